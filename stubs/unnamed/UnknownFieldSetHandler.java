// Stand-in for protobuf-lite's UnknownFieldSetLiteSchema.
package unnamed;

public final class UnknownFieldSetHandler {
    /** The message's own mutable unknown-field set, made on first use. */
    public static UnknownFieldSet builderFromMessage(Object message) {
        LiteMessage lite = (LiteMessage) message;
        if (lite.unknownFields == UnknownFieldSet.DEFAULT) {
            lite.unknownFields = UnknownFieldSet.newInstance();
        }
        return lite.unknownFields;
    }
}
