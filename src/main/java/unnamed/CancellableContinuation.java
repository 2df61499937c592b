/*
 * A continuation contract that adds an active check, cancellation with a cause, and a tryResume
 * that returns a holder.
 */
package unnamed;

public interface CancellableContinuation extends Continuation {

    boolean isActive();

    boolean cancel(Throwable t);

    void plusAssign(Object result);

    VariantHolder tryResume(Object value, TripleFunction function);
}
