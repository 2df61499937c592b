// Stand-in for UniFFI's foreign-future dropped callback: native code calls it with the future's handle.
package uniffi.livekit_common;

import com.sun.jna.Callback;

public interface UniffiForeignFutureDroppedCallback extends Callback {
    void callback(long handle);
}
