// Stand-in for UniFFI's RustCallStatus: a native call's status code and error buffer, in its native layout.
package uniffi.livekit_common;

import com.sun.jna.Structure;

@Structure.FieldOrder({"code", "error_buf"})
public class UniffiRustCallStatus extends Structure {
    public byte code;
    public RustBuffer.ByValue error_buf;

    public static class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
    }
}
