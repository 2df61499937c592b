// Stand-in for the keys of Kotlin's coroutine context elements.
package unnamed;

public final class ContextKeys {
    public static final Object JOB = new Object();
    public static final Object INTERCEPTOR = new Object();
}
