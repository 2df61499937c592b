// Stand-in for protobuf-lite's Schema: how one message type is built, merged, sized, compared and written.
package unnamed;

public interface Schema {
    LiteMessage newInstance();

    boolean equals(LiteMessage first, LiteMessage second);

    int hashCode(LiteMessage message);

    void mergeFrom(Object message, Object other);

    void mergeFrom(Object message, FieldReader reader, ExtensionLookup extensionRegistry);

    void mergeFrom(Object message, byte[] data, int position, int limit, ParseRegisters registers);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    int getSerializedSize(LiteMessage message);

    void writeTo(Object message, VariantHolder writer);
}
