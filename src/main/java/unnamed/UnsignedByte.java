package unnamed;

public abstract class UnsignedByte extends BaseContinuation implements ValueProvider {
    public final byte value;
    public UnsignedByte(int value, Continuation profile) {
        super(profile);
        // Only the low 8 bits are kept, so 300 is stored as 44 and 200 as -56.
        this.value = (byte) value;
    }

    @Override
    public final int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return (completion == null)
            ? LambdaRenderer.render(this)
            : super.toString();
    }
}
