// Stand-in for protobuf-lite's message info factories: INSTANCE for generated messages, kind 1 the empty fallback.
package unnamed;

public final class BaseInfoSource implements MessageInfoSource {
    public static final BaseInfoSource INSTANCE = new BaseInfoSource((byte) 0);

    public BaseInfoSource(byte kind) {
    }
}
