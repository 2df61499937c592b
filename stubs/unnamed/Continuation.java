// Stand-in for Kotlin's Continuation: where a suspended computation goes on with its result.
package unnamed;

public interface Continuation {
    CallContext context();

    void resumeWith(Object result);
}
