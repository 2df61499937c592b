package unnamed;

/**
 * Runs when an activity is registered: a message queued for it is shown (with a retry that opens
 * the installer again), otherwise a ready update is offered.
 */
public final class ActivityTask implements Runnable {
    private final BaseActivity activity;

    public ActivityTask(BaseActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Object message = AppUpdater.pendingDialogs.get(activity);
        if (message == null) {
            AppUpdater.showPendingUpdateDialog();
        } else if (AppUpdater.getResumedActivity() == activity) {
            AppUpdater.pendingDialogs.remove(activity);
            AppUpdater.showInstallErrorDialog(activity, (String) message, new UpdateDialogAction(activity, (byte) 1));
        }
    }
}
