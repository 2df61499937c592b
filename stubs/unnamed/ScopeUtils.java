// Stand-in for kotlinx.coroutines' scope functions: cancel a scope's job, run a block in a scope of the caller's context.
package unnamed;

public final class ScopeUtils {
    public static void cancelScope(LaunchScope scope) {
        ((CoroutineJob) scope.context.get(ContextKeys.JOB)).cancel();
    }

    public static Object runScoped(BinaryFunction block, Continuation continuation) {
        return block.invoke(new LaunchScope(continuation.context()), continuation);
    }
}
