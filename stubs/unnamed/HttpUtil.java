// Stand-in for okhttp's Source.discard: reads a body to its end within a time limit.
package unnamed;

import java.util.concurrent.TimeUnit;

import okio.Buffer;

public final class HttpUtil {
    /** True when the end was reached within timeoutMillis. */
    public static boolean discard(ByteInput source, int timeoutMillis) {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        Buffer skipped = new Buffer();
        while (source.read(8192L, skipped) != -1L) {
            skipped.clear();
            if (System.nanoTime() > deadline) {
                return false;
            }
        }
        return true;
    }
}
