package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Forgets the update dialog once it is dismissed, if it is still the one on record.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    private final AlertDialog dialog;

    public DismissListener(AlertDialog dialog, byte kind) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dismissed) {
        if (AppUpdater.updateDialog == dialog) {
            AppUpdater.updateDialog = null;
            AppUpdater.dialogActivity.clear();
        }
    }
}
