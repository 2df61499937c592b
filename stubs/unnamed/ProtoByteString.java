// Stand-in for protobuf's ByteString as the unknown fields hold it; hands on to com.google.protobuf.ByteString.
package unnamed;

import com.google.protobuf.ByteString;

public final class ProtoByteString {
    public final ByteString bytes;

    public ProtoByteString(ByteString bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.size();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProtoByteString && bytes.equals(((ProtoByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
