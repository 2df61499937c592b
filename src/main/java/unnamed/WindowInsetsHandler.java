/*
 * Listener that turns the window's system-bar insets into padding on the view it is set on.
 */
package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Pads the view by the system bars' insets, so edge-to-edge content stays clear of them.
 */
public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    /**
     * The kind is not used.
     */
    public WindowInsetsHandler(byte kind) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // WindowInsets.Type.systemBars exists from API 30; older versions use the system-window
        // getters.
        if (Build.VERSION.SDK_INT >= 30) {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            // Any padding the view had before is replaced.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        } else {
            view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
