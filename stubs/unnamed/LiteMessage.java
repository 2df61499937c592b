// Stand-in for protobuf-lite's GeneratedMessageLite: a message here carries only its unknown fields.
package unnamed;

public class LiteMessage extends BaseMessage {
    public UnknownFieldSet unknownFields = UnknownFieldSet.DEFAULT;

    public LiteMessage newMutableInstance() {
        return new LiteMessage();
    }

    /** Method 5 is NEW_BUILDER, the only one asked for here. */
    public Object dynamicMethod(int method) {
        if (method != 5) {
            throw new UnsupportedOperationException("dynamicMethod " + method);
        }
        return (MessageBuilder) this::newMutableInstance;
    }

    @Override
    public int serializedSize(Schema schema) {
        return schema.getSerializedSize(this);
    }
}
