// Stand-in for kotlinx.coroutines' CancellableContinuation as an HTTP callback resumes it: once, with the response or the failure.
package unnamed;

public final class PendingResult {
    private final Continuation continuation;
    private boolean resumed;

    public PendingResult(Continuation continuation) {
        this.continuation = continuation;
    }

    public void resume(Object value, ResponseTask onCancellation) {
        resumeWith(value);
    }

    public void resumeWith(Object result) {
        synchronized (this) {
            if (resumed) {
                return;
            }
            resumed = true;
        }
        continuation.resumeWith(result);
    }
}
