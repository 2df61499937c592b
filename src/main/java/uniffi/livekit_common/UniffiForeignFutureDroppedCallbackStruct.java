/*
 * JNA mapping of a native struct that holds a long handle and a callback, laid out in FieldOrder
 * order. In the mask constructor, bit 1 zeroes handle and bit 2 drops free to null, so the
 * no-argument form (mask 3) gives handle 0 and no callback. UniffiByValue has the same layout,
 * passed by value.
 */
package uniffi.livekit_common;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Structure.FieldOrder({"handle", "free"})
public class UniffiForeignFutureDroppedCallbackStruct extends Structure {
    public long handle;
    public UniffiForeignFutureDroppedCallback free;

    public UniffiForeignFutureDroppedCallbackStruct(long handle, UniffiForeignFutureDroppedCallback free, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : handle, (mask & 2) != 0 ? null : free);
    }

    // Assigns both fields from other, so the two structs then share one callback object.
    public final void uniffiSetValue$livekit_uniffi_android_release(UniffiForeignFutureDroppedCallbackStruct other) {
        this.handle = other.handle;
        this.free = other.free;
    }

    public UniffiForeignFutureDroppedCallbackStruct() {
        this(0, null, 3, null);
    }

    public UniffiForeignFutureDroppedCallbackStruct(long handle, UniffiForeignFutureDroppedCallback free) {
        this.handle = handle;
        this.free = free;
    }

    public static final class UniffiByValue extends UniffiForeignFutureDroppedCallbackStruct implements ByValue {
        public UniffiByValue(long handle, UniffiForeignFutureDroppedCallback free, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0 : handle, (mask & 2) != 0 ? null : free);
        }

        public UniffiByValue() {
            this(0, null, 3, null);
        }

        public UniffiByValue(long handle, UniffiForeignFutureDroppedCallback free) {
            super(handle, free);
        }
    }
}
