// Stand-in for androidx.activity's edge-to-edge helpers: b from API 30, c from API 35.
package unnamed;

import android.view.Window;
import android.view.WindowManager;

public final class jn {
    public static void b(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void c(Window window) {
        b(window);
        window.getAttributes().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
