// Stand-in for Kotlin's BaseContinuationImpl: a suspending state machine that resumes its completion when done.
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class BaseContinuation implements Continuation {
    public final Continuation completion;

    public BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException(getClass().getName() + " can't be started again with a value");
    }

    @Override
    public CallContext context() {
        return completion.context();
    }

    /** A job cancelled while this machine was suspended resumes it with a CancellationException. */
    @Override
    public void resumeWith(Object result) {
        // Turning a resume into a CancellationException when the context's job is cancelled
        // happens here, unlike Kotlin's BaseContinuationImpl, which resumes with the result it is
        // given.
        CoroutineJob job = (CoroutineJob) context().get(ContextKeys.JOB);
        if (job != null && job.cancelled && !(result instanceof ResultFailure)) {
            result = new ResultFailure(new CancellationException("the job is cancelled"));
        }
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable thrown) {
            outcome = new ResultFailure(thrown);
        }
        completion.resumeWith(outcome);
    }
}
