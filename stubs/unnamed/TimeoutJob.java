// Stand-in for kotlinx.coroutines' TimeoutCoroutine: the job of a block run under a time limit; the block's outcome or the timeout goes to the caller, once.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;

public final class TimeoutJob extends CoroutineJob implements Runnable {
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final long timeMillis;
    private final Continuation caller;
    private boolean claimed;

    /** Where the block's outcome goes after a suspension. */
    public final Continuation blockCompletion = new Continuation() {
        @Override
        public CallContext context() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            if (claim()) {
                caller.resumeWith(result);
            }
        }
    };

    public TimeoutJob(long timeMillis, Continuation caller) {
        super((CoroutineJob) caller.context().get(ContextKeys.JOB));
        this.timeMillis = timeMillis;
        this.caller = caller;
        context = caller.context().plus(this);
        timer.postDelayed(this, timeMillis);
    }

    /** The first of the block's outcome and the timeout wins: true for it, which ends the job. */
    public boolean claim() {
        synchronized (this) {
            if (claimed) {
                return false;
            }
            claimed = true;
        }
        timer.removeCallbacks(this);
        resumeWith(Unit.INSTANCE);
        return true;
    }

    /** The time ran out first: the block's job is cancelled and the caller resumed with the timeout. */
    @Override
    public void run() {
        synchronized (this) {
            if (claimed) {
                return;
            }
            claimed = true;
        }
        cancel();
        caller.resumeWith(new ResultFailure(new TimeoutCancellationException("no result within " + timeMillis + " ms", this)));
    }
}
