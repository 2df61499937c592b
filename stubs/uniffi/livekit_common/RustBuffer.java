// Stand-in for UniFFI's RustBuffer: a byte buffer owned by the native side, in its native layout.
package uniffi.livekit_common;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

@Structure.FieldOrder({"capacity", "len", "data"})
public class RustBuffer extends Structure {
    public long capacity;
    public long len;
    public Pointer data;

    public static class ByValue extends RustBuffer implements Structure.ByValue {
    }
}
