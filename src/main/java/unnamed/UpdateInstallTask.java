/*
 * Runs the last step of an update on the currently resumed activity, using static state shared in
 * AppUpdater. When installAllowed is false it cancels notification 2301, drops the "ready_update"
 * preference and shows an error dialog. Otherwise it skips an activity already notified about this
 * versionCode. If the platform lets the app install packages, it launches the system installer on
 * the downloaded file through a FileProvider URI. If not, it shows a dialog asking for install
 * permission, at most once per activity and version.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;

public final class UpdateInstallTask implements Runnable {
    public final boolean installAllowed;
    public final Context context;
    public final UpdateInfo updateInfo;

    public UpdateInstallTask(boolean installAllowed, Context context, UpdateInfo updateInfo) {
        this.installAllowed = installAllowed;
        this.context = context;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void run() {
        // Cleared first, so the flag is reset on every path, including the early returns.
        AppUpdater.updateInProgress = false;

        if (!installAllowed) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2301);
            // apply writes the removal asynchronously.
            context.getSharedPreferences("fennovio_update", Context.MODE_PRIVATE).edit().remove("ready_update").apply();

            // With no resumed activity the cleanup above still happens, but no dialog is shown.
            BaseActivity activity = AppUpdater.getResumedActivity();
            if (activity != null) {
                String message = "\u0641\u0627\u06cc\u0644 \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0627\u0645\u0644 \u06cc\u0627 \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a. \u0644\u0637\u0641\u0627\u064b \u062f\u0648\u0628\u0627\u0631\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0646\u06cc\u062f.";
                UpdateDialogAction listener = new UpdateDialogAction(activity, (byte) 0);
                AppUpdater.showInstallErrorDialog(activity, message, listener);
            }
            return;
        }

        BaseActivity activity = AppUpdater.getResumedActivity();
        if (activity != null) {
            final Integer currentVersion = AppUpdater.notifiedActivities.get(activity);
            final int targetVersion = updateInfo.versionCode;

            // If this activity already has this version recorded, for example 42 against a target
            // of 42, nothing is relaunched.
            if (currentVersion != null && currentVersion == targetVersion) return;

            // Below API 26 no per-app install permission exists; the short-circuit also keeps
            // canRequestPackageInstalls, added in API 26, from being called on older releases.
            if (Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls()) {
                // Recorded before the launch, so even a failed launch is not retried for the same
                // version in this activity.
                AppUpdater.notifiedActivities.put(activity, targetVersion);

                try {
                    String authority = activity.getPackageName() + ".files";
                    File file = AppUpdater.updateApkFile(activity, targetVersion);
                    // getUriForFile throws IllegalArgumentException when the authority or file
                    // path is not configured for the FileProvider; the outer catch handles that.
                    Uri uri = FileProvider.getUriForFile(activity, authority, file);

                    try {
                        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.setClipData(ClipData.newRawUri("fennovio-update", uri));
                        // The clip data and read-grant flag give the installer read access to the
                        // content URI; EXTRA_RETURN_RESULT asks for a result delivered under
                        // request code 106.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                        activity.startActivityForResult(intent, 106);
                    } catch (ActivityNotFoundException activityError) {
                        // Used when no activity handles ACTION_INSTALL_PACKAGE; this intent is
                        // built the same way.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.setClipData(ClipData.newRawUri("fennovio-update", uri));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                        activity.startActivityForResult(intent, 106);
                    }
                } catch (Exception error) {
                    Log.e("FennovioUpdate", "Unable to launch Android package installer", error);
                    String message = "\u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u0646\u0635\u0628\u200c\u06a9\u0646\u0646\u062f\u0647\u0654 \u0627\u0646\u062f\u0631\u0648\u06cc\u062f \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f. \u0641\u0627\u06cc\u0644 \u062f\u0627\u0646\u0644\u0648\u062f\u0634\u062f\u0647 \u0645\u062d\u0641\u0648\u0638 \u0627\u0633\u062a.";
                    UpdateDialogAction listener = new UpdateDialogAction(activity, (byte) 1);
                    AppUpdater.showInstallErrorDialog(activity, message, listener);
                }
            } else {
                final Integer pendingVersion = (Integer) AppUpdater.pendingInstall.get(activity);
                // pendingInstall keeps the permission dialog from showing twice for the same
                // activity and version.
                if (pendingVersion == null || pendingVersion != targetVersion) {
                    AppUpdater.pendingInstall.put(activity, targetVersion);
                    // A weak reference does not keep the activity from being garbage collected.
                    AppUpdater.dialogActivity = new WeakReference<>(activity);

                    String title = "\u0627\u062c\u0627\u0632\u0647 \u0646\u0635\u0628 \u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f";
                    String message = "\u0628\u0631\u0627\u06cc \u0628\u0627\u0632 \u0634\u062f\u0646 \u0646\u0635\u0628\u200c\u06a9\u0646\u0646\u062f\u0647\u060c \u0627\u062c\u0627\u0632\u0647\u0654 \u00ab\u0646\u0635\u0628 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u0646\u0627\u0634\u0646\u0627\u0633 \u0627\u0632 \u0642\u0644\u0645\u00bb \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f \u0648 \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0631\u06af\u0631\u062f\u06cc\u062f. \u0646\u0635\u0628 \u067e\u0633 \u0627\u0632 \u0628\u0631\u06af\u0634\u062a \u0627\u062f\u0627\u0645\u0647 \u067e\u06cc\u062f\u0627 \u0645\u06cc\u200c\u06a9\u0646\u062f.";
                    String positive = "\u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a";
                    String negative = "\u0628\u0639\u062f\u0627\u064b";

                    InstallPermissionAction positiveAction = new InstallPermissionAction(activity, (byte) 0);

                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle(title).setMessage(message)
                            .setPositiveButton(positive, positiveAction)
                            .setNegativeButton(negative, null).create();

                    dialog.setOnDismissListener(new DismissListener(dialog, (byte) 0));
                    dialog.show();
                    // Stored only after show, so AppUpdater.updateDialog holds the dialog now on
                    // screen.
                    AppUpdater.updateDialog = dialog;
                }
            }
        }
    }
}
