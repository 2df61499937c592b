// Stand-in for LiveKit's ScreenCaptureParams: the projection result the capture would start from.
package unnamed;

import android.content.Intent;

public final class ScreenCaptureParams {
    public final Intent data;

    public ScreenCaptureParams(Intent data) {
        this.data = data;
    }
}
