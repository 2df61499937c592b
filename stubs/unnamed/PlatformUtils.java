// Stand-in for Kotlin's closeFinally and androidx.core's ContextCompat.checkSelfPermission.
package unnamed;

import android.content.Context;

import java.io.Closeable;

public final class PlatformUtils {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
