package unnamed;

public abstract class UnsignedByte extends BaseContinuation implements ValueProvider {
    public final byte value;
    public UnsignedByte(int value, Continuation profile) {
        super(profile);
        // Only the low 8 bits are kept, so 300 is stored as 44; getValue reads them unsigned, so 200
        // gives 200.
        this.value = (byte) value;
    }

    @Override
    public final int getValue() {
        return value & 255;
    }

    @Override
    public final String toString() {
        return (completion == null)
            ? LambdaRenderer.render(this)
            : super.toString();
    }
}
