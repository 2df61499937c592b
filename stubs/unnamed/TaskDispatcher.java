// Stand-in for kotlinx.coroutines' CoroutineDispatcher: runs blocks on its thread.
package unnamed;

public abstract class TaskDispatcher extends CallContext {
    public TaskDispatcher() {
        super(ContextKeys.INTERCEPTOR);
    }

    public abstract void dispatch(Runnable block);
}
