// Stand-in for the frame Kotlin compiles for FlowOperator's collect: keeps its state across a suspension and re-enters collect.
package unnamed;

public final class FlowOperatorContinuation extends BaseContinuation {
    public final FlowOperator operator;
    public Object adapter;
    public Object result;
    public int label;

    public FlowOperatorContinuation(FlowOperator operator, Continuation completion) {
        super(completion);
        this.operator = operator;
    }

    /** The sign bit of label marks the call as a resumption. */
    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return operator.collect(((CollectorAdapter) adapter).downstream, this);
    }
}
