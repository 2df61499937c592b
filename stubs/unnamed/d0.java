// Stand-in for androidx.core's ContextCompat.getColor.
package unnamed;

import android.content.Context;

public final class d0 {
    public static int b(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
