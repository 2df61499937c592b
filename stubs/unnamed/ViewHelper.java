// Stand-in for androidx.core's WindowInsetsControllerCompat (API 30+): the view whose window it controls.
package unnamed;

import android.view.View;

public final class ViewHelper {
    public View targetView;

    public ViewHelper(View view, byte kind) {
    }
}
