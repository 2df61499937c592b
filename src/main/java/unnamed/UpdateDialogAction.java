package unnamed;

/**
 * Retries of the update dialog. Kind 0, after a missing or invalid file: download again. Kind 1,
 * after the installer failed to open or returned without installing: open it again with the file
 * already kept.
 */
public final class UpdateDialogAction implements RetryCallback {
    private final BaseActivity activity;
    private final byte kind;

    public UpdateDialogAction(BaseActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AppUpdater.downloadExecutor.execute(new ContextTask(activity.getApplicationContext(), (byte) 2));
        } else {
            AppUpdater.notifiedActivities.remove(activity);
            AppUpdater.showPendingUpdateDialog();
        }
    }
}
