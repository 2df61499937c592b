// Stand-in for protobuf-lite's SchemaUtil.mergeUnknownFields.
package unnamed;

public final class SchemaHelpers {
    /**
     * The handler goes unused, whereas protobuf merges through it.
     */
    public static void mergeUnknownFields(UnknownFieldSetHandler handler, Object message, Object other) {
        LiteMessage target = (LiteMessage) message;
        UnknownFieldSet extra = ((LiteMessage) other).unknownFields;
        if (extra != UnknownFieldSet.DEFAULT) {
            target.unknownFields = UnknownFieldSet.mutableCopyOf(target.unknownFields, extra);
        }
    }
}
