// Stand-in for androidx.core's IntentCompat.getParcelableExtra for the projection data (API 33+).
package unnamed;

import android.content.Intent;

public final class x0 {
    public static Object a(Intent intent) {
        return intent.getParcelableExtra("projection_data", Intent.class);
    }
}
