// Stand-in for WebRTC's Logging: writes to android.util.Log at the severity given.
package livekit.org.webrtc;

import android.util.Log;

public final class Logging {
    /** Severity 0 verbose, 1 info, 2 warning, 3 error; 4 (none) writes nothing. */
    public static void log(int severity, String tag, String message) {
        if (severity < 4) {
            Log.println(new int[]{Log.VERBOSE, Log.INFO, Log.WARN, Log.ERROR}[severity], tag, message);
        }
    }
}
