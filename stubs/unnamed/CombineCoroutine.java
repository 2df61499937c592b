// Stand-in for the block kotlinx's combine runs for each set of latest values: emits their transform.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CombineCoroutine extends SuspendLambda {
    private final CombineTransform transform;
    private StreamCollector collector;
    private Object[] values;
    private boolean emitted;

    public CombineCoroutine(Continuation completion, CombineTransform transform) {
        super(3, completion);
        this.transform = transform;
    }

    /** Runs the block for collector and values; continuation is resumed when it ends after a suspension. */
    public Object invoke(StreamCollector collector, Object[] values, Continuation continuation) {
        CombineCoroutine block = new CombineCoroutine(continuation, transform);
        block.collector = collector;
        block.values = values;
        return block.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        if (emitted) {
            return Unit.INSTANCE;
        }
        emitted = true;
        Object outcome = collector.emit(transform.combine(values), this);
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : Unit.INSTANCE;
    }
}
