/*
 * Continuation wrapper that keeps a parent continuation's thread-context elements consistent when
 * it resumes. Per-thread state lives in a ThreadLocal holding a (context, old value) pair;
 * saveThreadContext fills it, restoreThreadLocal puts the old value back, and clearThreadContext
 * tells resumeWith whether it must still undo its own update. afterCompletion and resumeWith both
 * restore first, so stale thread state is removed before the parent runs.
 */
package unnamed;

public final class UndispatchedCoroutine extends ScopedTask {
    public final ThreadLocal threadStateToRestore;
    /**
     * Volatile and only ever set to true here; lets restoreThreadLocal skip the ThreadLocal lookup
     * when nothing was ever saved.
     */
    private volatile boolean threadLocalIsSet;

    public UndispatchedCoroutine(CallContext context, BaseContinuation continuation) {
        // The marker is added only when missing, so the context is not changed if it already
        // carries one.
        super(continuation, context.get(UndispatchedMarker.INSTANCE) == null ? context.plus(UndispatchedMarker.INSTANCE) : context);
        this.threadStateToRestore = new ThreadLocal();
        // Under a TaskDispatcher interceptor no thread state is captured.
        if (continuation.context().get(ContextKeys.INTERCEPTOR) instanceof TaskDispatcher) {
            return;
        }
        // Applying and immediately undoing the update captures the thread's prior value without
        // leaving the change in place; saving it lets restoreThreadLocal reinstall it later.
        Object oldValue = ContextSupport.updateThreadContext(context, null);
        ContextSupport.restoreThreadContext(context, oldValue);
        saveThreadContext(context, oldValue);
    }

    @Override // unnamed.ScopedTask
    public final void afterCompletion() {
        restoreThreadLocal();
    }

    public final boolean clearThreadContext() {
        // Example: after saveThreadContext then restoreThreadLocal on this thread, the flag is
        // true and the slot is empty, so this returns false and the caller skips its own restore.
        boolean savedButCleared = this.threadLocalIsSet && this.threadStateToRestore.get() == null;
        this.threadStateToRestore.remove();
        return !savedButCleared;
    }

    public final void restoreThreadLocal() {
        if (this.threadLocalIsSet) {
            kotlin.Pair saved = (kotlin.Pair) this.threadStateToRestore.get();
            if (saved != null) {
                ContextSupport.restoreThreadContext((CallContext) saved.getFirst(), saved.getSecond());
            }
            this.threadStateToRestore.remove();
        }
    }

    public final void saveThreadContext(CallContext context, Object oldValue) {
        this.threadLocalIsSet = true;
        this.threadStateToRestore.set(new kotlin.Pair(context, oldValue));
    }

    /**
     * Saved context is restored first. The parent then runs with its context installed, and the
     * update is undone on both normal and exceptional exit unless clearThreadContext returns false.
     */
    @Override // unnamed.ScopedTask
    public final void resumeWith(Object state) {
        restoreThreadLocal();
        Object result = StateSupport.recoverResult(state);
        Continuation continuation = this.parentContinuation;
        CallContext context = continuation.context();
        UndispatchedCoroutine undispatched = null;
        Object oldValue = ContextSupport.updateThreadContext(context, null);
        // NO_THREAD_ELEMENTS means nothing was installed, so no undispatched completion is looked
        // up.
        if (oldValue != ContextSupport.NO_THREAD_ELEMENTS) {
            undispatched = SharedHelpers.updateUndispatchedCompletion(continuation, context, oldValue);
        }
        try {
            continuation.resumeWith(result);
        } catch (Throwable th) {
            if (undispatched == null || undispatched.clearThreadContext()) {
                ContextSupport.restoreThreadContext(context, oldValue);
            }
            throw th;
        }
        if (undispatched == null || undispatched.clearThreadContext()) {
            ContextSupport.restoreThreadContext(context, oldValue);
        }
    }
}
