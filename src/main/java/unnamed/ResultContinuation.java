/*
 * Holds resumption state for SuspendOperation.await. On resume it stores the result, sets the
 * label's sign bit to mark the resumption, and calls await again with itself, returning whatever
 * await returns.
 */
package unnamed;

public final class ResultContinuation extends BaseContinuation {

    public Object result;
    public int label;
    public final SuspendOperation operation;

    public ResultContinuation(SuspendOperation operation, Continuation continuation) {
        super(continuation);
        this.operation = operation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.operation.await(null, this);
    }

}
