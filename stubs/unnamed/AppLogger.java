// Stand-in for LiveKit's LKLog: writes to android.util.Log under the tag LiveKit.
package unnamed;

import android.util.Log;

public final class AppLogger {
    private static final int[] PRIORITIES = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};

    public static void log(LogLevel level, Throwable failure, String message) {
        Log.println(PRIORITIES[level.ordinal()], "LiveKit",
                failure == null ? message : message + "\n" + Log.getStackTraceString(failure));
    }
}
