// Stand-in for kotlinx.coroutines' launch and combine: a child job of the scope that starts the block on the scope's dispatcher; the streams' latest values combined.
package unnamed;

import java.util.function.IntFunction;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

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
            if (outcome != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                job.resumeWith(outcome);
            }
        });
        return job;
    }

    /**
     * Collects the streams one after another (no concurrency here); once each has given a value,
     * every new value runs the block over a copy of the latest ones.
     */
    public static Object combineInternal(Continuation continuation, StreamCollector collector,
                                         IntFunction<Object[]> arrayFactory, CombineCoroutine block, Stream[] streams) {
        Object[] latest = arrayFactory.apply(streams.length);
        BaseContinuation frame = new BaseContinuation(continuation) {
            private int index = -1;
            private int filled;

            @Override
            public Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                while (++index < streams.length) {
                    int slot = index;
                    boolean[] given = {false};
                    Object outcome = streams[slot].collect((value, emitContinuation) -> {
                        if (!given[0]) {
                            given[0] = true;
                            filled++;
                        }
                        latest[slot] = value;
                        return filled < streams.length ? Unit.INSTANCE
                                : block.invoke(collector, latest.clone(), emitContinuation);
                    }, this);
                    if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return outcome;
                    }
                }
                return Unit.INSTANCE;
            }
        };
        return frame.invokeSuspend(Unit.INSTANCE);
    }
}
