// Stand-in for kotlinx.coroutines' Job: completes once, cancels its children with it, and resumes those who join it.
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class CoroutineJob extends CallContext implements Continuation {
    public final ArrayList<CoroutineJob> children = new ArrayList<>();
    private final ArrayList<Continuation> joiners = new ArrayList<>();
    private final CoroutineJob parent;
    public CallContext context = this;
    public boolean completed;
    public boolean cancelled;

    public CoroutineJob(CoroutineJob parent) {
        super(ContextKeys.JOB);
        this.parent = parent;
        // A job started in a cancelled scope is cancelled at once, so its block never runs.
        if (parent != null && parent.cancelled) {
            cancelled = completed = true;
        } else if (parent != null) {
            parent.children.add(this);
        }
    }

    public final void cancel() {
        if (completed) {
            return;
        }
        cancelled = true;
        for (CoroutineJob child : new ArrayList<>(children)) {
            child.cancel();
        }
        complete();
    }

    /** Returns Unit when already complete, else the suspension marker and resumes the caller on completion. */
    public final Object join(Continuation continuation) {
        if (completed) {
            return Unit.INSTANCE;
        }
        joiners.add(continuation);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public final CallContext context() {
        return context;
    }

    /** The launched block's outcome: a failure other than a cancellation is thrown, as an uncaught one. */
    @Override
    public final void resumeWith(Object result) {
        if (completed) {
            return;
        }
        complete();
        Throwable failure = Results.exceptionOrNull(result);
        if (failure != null && !(failure instanceof CancellationException)) {
            CoroutineUtils.throwOnFailure(result);
        }
    }

    private void complete() {
        completed = true;
        if (parent != null) {
            parent.children.remove(this);
        }
        ArrayList<Continuation> waiting = new ArrayList<>(joiners);
        joiners.clear();
        for (Continuation joiner : waiting) {
            joiner.resumeWith(Unit.INSTANCE);
        }
    }
}
