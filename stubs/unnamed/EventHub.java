// Stand-in for the audio switch's listener hub: the listener slot it guards, and the handler its relayed items go to.
package unnamed;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class EventHub {
    public Object delegate;
    public BinaryFunction handler;

    /**
     * Relays each item to hub's handler (item, continuation) in turn; a handler may suspend. The
     * result (a Result) is Unit, or the first failure, after which no more items go.
     */
    public Object process(EventHub hub, Iterable<?> items, Continuation continuation) {
        IteratorContinuation frame;
        if (continuation instanceof IteratorContinuation && (((IteratorContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (IteratorContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new IteratorContinuation(this, continuation);
        }
        Iterator<?> iterator;
        switch (frame.label) {
            case 0:
                CoroutineUtils.throwOnFailure(frame.result);
                iterator = items.iterator();
                break;
            case 1:
                if (frame.result instanceof ResultFailure) {
                    return frame.result;
                }
                hub = frame.hub;
                iterator = frame.iterator;
                break;
            default:
                Checks.fail("resumed in a state it never suspended in");
                return null;
        }
        while (iterator.hasNext()) {
            frame.hub = hub;
            frame.iterator = iterator;
            frame.label = 1;
            try {
                if (hub.handler.invoke(iterator.next(), frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            } catch (Throwable thrown) {
                return new ResultFailure(thrown);
            }
        }
        return Unit.INSTANCE;
    }
}
