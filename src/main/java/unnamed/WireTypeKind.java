/*
 * A set of shared WireTypeKind constants, each created through the TaggedValue constructor with a
 * byte tag. The constructor is public, so more instances can be created outside this class.
 */
package unnamed;

public final class WireTypeKind extends TaggedValue {
    /**
     * Every constant is built with the same tag value, but each one is a separate object.
     */
    public static final WireTypeKind TYPE_S = new WireTypeKind((byte) 20);
    public static final WireTypeKind TYPE_T = new WireTypeKind((byte) 20);
    public static final WireTypeKind TYPE_U = new WireTypeKind((byte) 20);
    public static final WireTypeKind TYPE_V = new WireTypeKind((byte) 20);
    public static final WireTypeKind TYPE_W = new WireTypeKind((byte) 20);
    public static final WireTypeKind TYPE_X = new WireTypeKind((byte) 20);
    public static final WireTypeKind TYPE_Y = new WireTypeKind((byte) 20);
    public static final WireTypeKind TYPE_Z = new WireTypeKind((byte) 20);
    public static final WireTypeKind TYPE_A = new WireTypeKind((byte) 20);
    public WireTypeKind(byte tag) {
        super(tag);
    }
}
