// Stand-in for protobuf-lite's MessageLite.Builder.
package unnamed;

public interface MessageBuilder {
    LiteMessage build();
}
