// Stand-in for protobuf-lite's AbstractMessageLite.
package unnamed;

public abstract class BaseMessage implements SerializableMessage {
}
