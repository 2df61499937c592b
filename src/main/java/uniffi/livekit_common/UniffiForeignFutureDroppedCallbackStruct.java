package uniffi.livekit_common;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The field order must match the native layout: the 64-bit handle first, then the callback.
 * Reordering would change what native code reads.
 */
@Structure.FieldOrder({"handle", "free"})
public class UniffiForeignFutureDroppedCallbackStruct extends Structure {
    public long handle;
    public UniffiForeignFutureDroppedCallback free;

    // Mask bit 1 replaces handle with 0 and bit 2 replaces free with null. The marker argument is
    // never read. Mask 3 gives handle 0 and no callback.
    public UniffiForeignFutureDroppedCallbackStruct(long j, UniffiForeignFutureDroppedCallback uniffiForeignFutureDroppedCallback, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? 0 : j, (i & 2) != 0 ? null : uniffiForeignFutureDroppedCallback);
    }

    // The callback reference is shared with other, not duplicated.
    public final void uniffiSetValue$livekit_uniffi_android_release(UniffiForeignFutureDroppedCallbackStruct other) {
        this.handle = other.handle;
        this.free = other.free;
    }

    public UniffiForeignFutureDroppedCallbackStruct() {
        this(0, (UniffiForeignFutureDroppedCallback) null, 3, (DefaultConstructorMarker) null);
    }

    public UniffiForeignFutureDroppedCallbackStruct(long handle, UniffiForeignFutureDroppedCallback free) {
        this.handle = handle;
        this.free = free;
    }

    // Implementing ByValue makes JNA pass this struct inline instead of through a pointer.
    public static final class UniffiByValue extends UniffiForeignFutureDroppedCallbackStruct implements ByValue {
        public UniffiByValue(long j, UniffiForeignFutureDroppedCallback uniffiForeignFutureDroppedCallback, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? 0 : j, (i & 2) != 0 ? null : uniffiForeignFutureDroppedCallback);
        }

        public UniffiByValue() {
            this(0, (UniffiForeignFutureDroppedCallback) null, 3, (DefaultConstructorMarker) null);
        }

        public UniffiByValue(long handle, UniffiForeignFutureDroppedCallback free) {
            super(handle, free);
        }
    }
}
