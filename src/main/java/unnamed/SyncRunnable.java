/*
 * Runnable that performs one notification sync for a scheduled job and then reports the job as
 * done.
 */
package unnamed;

import android.app.job.JobParameters;
import android.util.Log;

import online.fennovio.app.NotificationJobService;

/**
 * One notification sync on the job service's executor; the job is finished whatever the outcome.
 */
public final class SyncRunnable implements Runnable {
    private final NotificationJobService service;
    private final JobParameters params;

    public SyncRunnable(NotificationJobService service, JobParameters params, byte kind) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        // Only Exceptions are logged; an Error still propagates, though finally reports the job
        // first.
        try {
            service.syncNotifications();
        } catch (Exception failure) {
            Log.w("NotificationSync", "Notification sync failed", failure);
        } finally {
            // false asks for no retry; the periodic schedule runs the next sync anyway.
            service.jobFinished(params, false);
        }
    }
}
