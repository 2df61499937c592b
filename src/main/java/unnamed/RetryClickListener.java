package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that runs the retry once the dialog has been dismissed.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    private final RetryCallback retry;

    public RetryClickListener(RetryCallback retry, byte kind) {
        this.retry = retry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUpdater.mainHandler.post(retry);
    }
}
