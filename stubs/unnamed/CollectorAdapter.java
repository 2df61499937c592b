// Stand-in for kotlinx.coroutines' operator collectors: kind 0 passes values on while its action answers true, 2 maps, 3 filters.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CollectorAdapter implements StreamCollector {
    public final StreamCollector downstream;
    private final Object function;
    private final byte kind;

    public CollectorAdapter(BinaryFunction action, StreamCollector downstream) {
        this(downstream, action, (byte) 0);
    }

    public CollectorAdapter(StreamCollector downstream, Object function, byte kind) {
        this.downstream = downstream;
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        if (kind == 2) {
            return downstream.emit(((ValueMapper) function).map(value), continuation);
        }
        if (kind == 3) {
            return ((ValuePredicate) function).test(value) ? downstream.emit(value, continuation) : Unit.INSTANCE;
        }
        // The action (value, continuation) may suspend before it answers; the first false answer
        // aborts the collection with this adapter as the owner.
        BaseContinuation step = new BaseContinuation(continuation) {
            private boolean answered;

            @Override
            public Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                if (answered) {
                    return result;
                }
                answered = true;
                if (!(Boolean) result) {
                    throw new AbortException(CollectorAdapter.this);
                }
                return downstream.emit(value, this);
            }
        };
        Object answer = ((BinaryFunction) function).invoke(value, step);
        return answer == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? answer : step.invokeSuspend(answer);
    }
}
