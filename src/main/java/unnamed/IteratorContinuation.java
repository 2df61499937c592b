/*
 * Holds resumption state for a suspending EventHub.process call. It stores the resumed result,
 * flags the label as resumed, and calls process again with itself so the call can continue where
 * it stopped.
 */
package unnamed;

import java.util.Iterator;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class IteratorContinuation extends BaseContinuation {

    /**
     * Fields that hold the iterator and hub across a suspension.
     */
    public Iterator iterator;
    public EventHub hub;
    public Object result;
    public int label;

    public final EventHub owner;

    public IteratorContinuation(EventHub eventHub, Continuation completion) {
        super(completion);
        this.owner = eventHub;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumed call rather than a fresh one. For example, label 1
        // becomes 0x80000001 while its low bits still hold the state.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.process(null, null, this);
        // The suspension marker is passed up unchanged. Any other value is wrapped in a
        // BoxedResult.
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return new BoxedResult(outcome);
    }
}
