// Stand-in for kotlinx.coroutines' ensureActive: a context whose job is cancelled throws.
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobChecks {
    public static void ensureActive(CallContext context) {
        CoroutineJob job = (CoroutineJob) context.get(ContextKeys.JOB);
        if (job != null && job.cancelled) {
            throw new CancellationException("the job is cancelled");
        }
    }
}
