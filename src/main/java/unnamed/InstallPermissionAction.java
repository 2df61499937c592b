/*
 * Dialog button that opens the system's per-app setting for installing unknown apps.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system's "install unknown apps" setting for this package.
 */
public final class InstallPermissionAction implements DialogInterface.OnClickListener {
    private final BaseActivity activity;

    public InstallPermissionAction(BaseActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI opens this app's own switch rather than the list of all apps.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
