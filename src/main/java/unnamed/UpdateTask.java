package unnamed;

import android.content.Context;

/**
 * Kind 0 (main thread, once the update is saved): the ready notification and the offer to install.
 * Kind 1 (update thread): checks the downloaded file against its SHA-256 and hands the outcome to
 * UpdateInstallTask on the main thread.
 */
public final class UpdateTask implements Runnable {
    private final Context context;
    private final UpdateInfo info;
    private final byte kind;

    public UpdateTask(Context context, UpdateInfo info, byte kind) {
        this.context = context;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AppUpdater.showReadyNotification(context, info);
            AppUpdater.showPendingUpdateDialog();
            return;
        }
        boolean valid;
        try {
            java.io.File apk = AppUpdater.updateApkFile(context, info.versionCode);
            valid = apk.isFile() && AppUpdater.sha256Of(apk).equals(info.sha256);
        } catch (Exception failure) {
            valid = false;
        }
        AppUpdater.mainHandler.post(new UpdateInstallTask(valid, context, info));
    }
}
