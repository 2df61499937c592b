// Stand-in for protobuf-lite's CompositeMessageInfoFactory: its sources, asked in order.
package unnamed;

public final class CompositeInfoSource implements MessageInfoSource {
    public MessageInfoSource[] sources;
}
