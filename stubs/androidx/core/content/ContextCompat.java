// Stand-in for androidx.core's ContextCompat: the permission that guards a receiver registered as not exported.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    public static String obtainAndCheckReceiverPermission(Context context) {
        return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
