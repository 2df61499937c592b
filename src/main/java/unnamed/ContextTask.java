package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The background update check: fetch the manifest, and for a release newer than this build (6)
 * download its APK and keep it as the ready update. A failure is only logged.
 */
public final class ContextTask implements Runnable {
    private final Context context;

    public ContextTask(Context context, byte kind) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            UpdateInfo info = AppUpdater.fetchManifest();
            if (info.versionCode > 6) {
                AppUpdater.downloadApk(context, info);
                AppUpdater.saveReadyUpdate(context, info);
            }
        } catch (Exception failure) {
            Log.w("AppUpdate", "Background update failed", failure);
        }
    }
}
