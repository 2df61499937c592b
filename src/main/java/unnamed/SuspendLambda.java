package unnamed;

public abstract class SuspendLambda extends BaseContinuation implements ValueProvider {
    public final byte arity;
    public SuspendLambda(int arity, Continuation completion) {
        super(completion);
        // The arity is kept in a byte; getArity reads it unsigned.
        this.arity = (byte) arity;
    }

    @Override
    public final int getArity() {
        return arity & 255;
    }

    @Override
    public final String toString() {
        return (completion == null)
            ? LambdaRenderer.render(this)
            : super.toString();
    }
}
