// Stand-in for androidx.core's receiver permission name and kotlinx.coroutines' CoroutineScope(context).
package unnamed;

import android.content.Context;

public final class hq0 {
    public static String v(Context context) {
        return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }

    public static LaunchScope a(CallContext context) {
        return new LaunchScope(context);
    }
}
