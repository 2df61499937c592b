package unnamed;

public final class PendingCallContinuation extends BaseContinuation {
    public TimeoutJob continuation;
    public Object result;
    public int label;

    public PendingCallContinuation(Continuation completion) {
        super(completion);
    }

    /**
     * Stores the result and sets the top bit of label before re-entering awaitTimeout with zero
     * timeout.
     */
    @Override // unnamed.BaseContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SharedHelpers.awaitTimeout(0L, null, this);
    }
}
