// Stand-in for protobuf-lite's MessageLite as its writer sizes it.
package unnamed;

public interface SerializableMessage {
    int serializedSize(Schema schema);
}
