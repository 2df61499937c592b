// Stand-in for a callback-style operation a coroutine awaits: start gets the input and the continuation its answer may come through later.
package unnamed;

public final class SuspendOperation {
    public final BinaryFunction start;

    public SuspendOperation(BinaryFunction start) {
        this.start = start;
    }

    /** Starts the operation with input and gives its answer, suspending until it comes if need be. */
    public Object await(Object input, Continuation continuation) {
        ResultContinuation frame;
        if (continuation instanceof ResultContinuation && (((ResultContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ResultContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ResultContinuation(this, continuation);
        }
        Object answer = frame.result;
        switch (frame.label) {
            case 0:
                CoroutineUtils.throwOnFailure(answer);
                frame.label = 1;
                return start.invoke(input, frame);
            case 1:
                CoroutineUtils.throwOnFailure(answer);
                return answer;
            default:
                Checks.fail("resumed in a state it never suspended in");
                return null;
        }
    }
}
