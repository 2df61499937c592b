/*
 * JNA mapping of a native struct with a signed 8-bit result and a call status, in FieldOrder
 * order. Defaults come from the mask constructor, uniffiSetValue copies both fields, and
 * UniffiByValue passes the struct by value.
 */
package uniffi.livekit_common;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureResultI8 extends Structure {
    public byte returnValue;
    public UniffiRustCallStatus.ByValue callStatus;

    public UniffiForeignFutureResultI8(byte returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // The ternary widens to int, so the cast narrows back to byte, whose range is -128 to 127.
        // Bit 1 of mask gives 0, and bit 2 gives a new status object.
        this((byte) ((mask & 1) != 0 ? 0 : returnValue), (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    public final void uniffiSetValue$livekit_uniffi_android_release(UniffiForeignFutureResultI8 other) {
        this.returnValue = other.returnValue;
        this.callStatus = other.callStatus;
    }

    // Through mask 3 a default instance holds 0 and a non-null status, never the null passed here.
    public UniffiForeignFutureResultI8() {
        this((byte) 0, null, 3, null);
    }

    public UniffiForeignFutureResultI8(byte returnValue, UniffiRustCallStatus.ByValue callStatus) {
        super();
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public static final class UniffiByValue extends UniffiForeignFutureResultI8 implements ByValue {
        public UniffiByValue(byte returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((byte) ((mask & 1) != 0 ? 0 : returnValue), (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }

        public UniffiByValue() {
            this((byte) 0, null, 3, null);
        }

        public UniffiByValue(byte returnValue, UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
        }
    }
}
