// Stand-in for Kotlin and kotlinx.coroutines internals the fragments call through one class: the empty iterator, the undispatched completion, withTimeoutOrNull.
package unnamed;

import java.util.Collections;
import java.util.Iterator;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SharedHelpers {
    public static final Iterator<Object> EMPTY_ITERATOR = Collections.emptyIterator();

    /**
     * In a context with the UndispatchedMarker, the UndispatchedCoroutine that the
     * continuation's chain completes into keeps oldValue to restore; gives it, or null.
     */
    public static UndispatchedCoroutine updateUndispatchedCompletion(Continuation continuation, CallContext context, Object oldValue) {
        if (context.get(UndispatchedMarker.INSTANCE) == null) {
            return null;
        }
        while (continuation instanceof BaseContinuation) {
            continuation = ((BaseContinuation) continuation).completion;
            if (continuation instanceof UndispatchedCoroutine) {
                ((UndispatchedCoroutine) continuation).saveThreadContext(context, oldValue);
                return (UndispatchedCoroutine) continuation;
            }
        }
        return null;
    }

    /** Runs block (scope, continuation) for at most timeMillis: its value, or null once the time runs out first. */
    public static Object awaitTimeout(long timeMillis, BinaryFunction block, Continuation continuation) {
        AwaitTimeoutContinuation frame;
        if (continuation instanceof AwaitTimeoutContinuation && (((AwaitTimeoutContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (AwaitTimeoutContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new AwaitTimeoutContinuation(continuation);
        }
        Object outcome = frame.result;
        try {
            switch (frame.label) {
                case 0:
                    CoroutineUtils.throwOnFailure(outcome);
                    if (timeMillis <= 0) {
                        return null;
                    }
                    TimeoutJob job = new TimeoutJob(timeMillis, frame);
                    frame.coroutine = job;
                    frame.label = 1;
                    try {
                        outcome = block.invoke(new LaunchScope(job.context), job.blockCompletion);
                    } catch (Throwable thrown) {
                        outcome = new ResultFailure(thrown);
                    }
                    if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() || !job.claim()) {
                        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    }
                    // fall through: the block ended without suspending
                case 1:
                    CoroutineUtils.throwOnFailure(outcome);
                    return outcome;
                default:
                    Checks.fail("resumed in a state it never suspended in");
                    return null;
            }
        } catch (TimeoutCancellationException timeout) {
            if (timeout.coroutine == frame.coroutine) {
                return null;
            }
            throw timeout;
        }
    }
}
