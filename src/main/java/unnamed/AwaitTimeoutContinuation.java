/*
 * Continuation state for SharedHelpers.awaitTimeout: invokeSuspend stores the resumed result, sets
 * label's sign bit and re-enters awaitTimeout with this object.
 */
package unnamed;

public final class AwaitTimeoutContinuation extends BaseContinuation {
    public TimeoutJob coroutine;
    public Object result;
    public int label;

    public AwaitTimeoutContinuation(Continuation completion) {
        super(completion);
    }

    @Override // unnamed.BaseContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SharedHelpers.awaitTimeout(0L, null, this);
    }
}
