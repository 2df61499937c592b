// Stand-in for kotlinx.coroutines' ScopeCoroutine: a coroutine in its own context whose outcome goes on to the caller's continuation.
package unnamed;

public abstract class ScopedTask implements Continuation {
    public final Continuation parentContinuation;
    private final CallContext context;

    public ScopedTask(Continuation parentContinuation, CallContext context) {
        this.parentContinuation = parentContinuation;
        this.context = context;
    }

    @Override
    public CallContext context() {
        return context;
    }

    /** Runs once the task's job has completed. */
    public abstract void afterCompletion();
}
