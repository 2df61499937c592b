// Stand-in for kotlinx.coroutines' launch: a child job of the scope that starts the block on the scope's dispatcher.
package unnamed;

public final class CoroutineBuilders {
    public static CoroutineJob launchJob(LaunchScope scope, CallContext context, BinaryFunction block, int defaults) {
        CoroutineJob job = new CoroutineJob((CoroutineJob) scope.context.get(ContextKeys.JOB));
        job.context = scope.context.plus(job);
        ((TaskDispatcher) job.context.get(ContextKeys.INTERCEPTOR)).dispatch(() -> {
            if (job.completed) {
                return;
            }
            Object outcome;
            try {
                outcome = block.invoke(scope, job);
            } catch (Throwable thrown) {
                outcome = new ResultFailure(thrown);
            }
            if (outcome != CoroutineState.COROUTINE_SUSPENDED) {
                job.resumeWith(outcome);
            }
        });
        return job;
    }
}
