/*
 * Receives the screen-share state broadcast and forwards its text and active flag to the activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import online.fennovio.app.MainActivity;

/**
 * Hands the screen-share service's state broadcasts to the page.
 */
public final class ScreenShareStateReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    public ScreenShareStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored.
        if ("online.fennovio.app.SCREEN_SHARE_STATE".equals(intent.getAction())) {
            // A missing active extra reads as false.
            activity.dispatchScreenShareState(intent.getStringExtra("message"),
                    intent.getBooleanExtra("active", false));
        }
    }
}
