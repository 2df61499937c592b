// Stand-in for androidx.activity's edge-to-edge helpers: setUpApi30 from API 30, setUpApi35 from API 35.
package unnamed;

import android.view.Window;
import android.view.WindowManager;

public final class EdgeToEdge {
    public static void setUpApi30(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void setUpApi35(Window window) {
        setUpApi30(window);
        window.getAttributes().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
