// Stand-in for androidx.core's ContextCompat.startForegroundService.
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class jb {
    public static void h(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
