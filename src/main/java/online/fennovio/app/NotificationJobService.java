/*
 * Polls the server as a scheduled job and posts a system notification when the newest notification
 * id differs from the last one seen. onStartJob hands the job parameters to a runnable on a single
 * background thread. syncNotifications reads the session cookie from a private preferences file,
 * fetches JSON over HTTP and records the latest id in the same file before calling
 * showNotification. showNotification builds a notification whose tap opens MainActivity on a path
 * under the base URL.
 */
package online.fennovio.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationBuilder;
import unnamed.StringHelpers;
import unnamed.SyncRunnable;
import unnamed.TextStyle;

public final class NotificationJobService extends JobService {
    /**
     * A single thread means syncs queued by overlapping jobs run one after another and never at
     * the same time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final boolean onStartJob(JobParameters params) {
        executor.execute(new SyncRunnable(this, params, (byte) 3));
        // Returning true tells the system the work continues on another thread after this method
        // returns.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to reschedule the job when the system stops it early.
        return true;
    }

    @Override
    public final void onDestroy() {
        // Interrupts a sync that is still running when the service is destroyed.
        executor.shutdownNow();
        super.onDestroy();
    }

    public final void syncNotifications() throws IOException, JSONException {
        SharedPreferences prefs = getSharedPreferences("fennovio_notification_sync", MODE_PRIVATE);
        String cookies = prefs.getString("session_cookie", null);
        // Without a stored, non-blank cookie, no request is made.
        if (cookies == null || StringsKt.isBlank(cookies)) return;
        HttpURLConnection c = (HttpURLConnection)
                new URL(StringHelpers.baseUrlTrimEnd('/') + "/api/android-notifications")
                        .openConnection();
        // Connecting and reading are each limited to 8 seconds, so a stalled server cannot hold
        // the worker thread for longer than that.
        c.setConnectTimeout(8000);
        c.setReadTimeout(8000);
        c.setRequestProperty("Accept", "application/json");
        c.setRequestProperty("Cookie", cookies);
        try {
            // Any status other than 200 returns early, and the finally block still disconnects.
            if (c.getResponseCode() != 200) return;
            String body;
            try (BufferedReader r = new BufferedReader(
                    new InputStreamReader(c.getInputStream(), Charsets.UTF_8), 8192)) {
                body = TextStreamsKt.readText(r);
            }
            JSONObject data = new JSONObject(body);
            String latest = data.optString("latestId");
            // optString returns an empty string for a missing key and the text "null" for a JSON
            // null, so both mean there is nothing new.
            if (StringsKt.isBlank(latest) || latest.equals("null")) return;
            String lastSeen = prefs.getString("latest_notification_id", null);
            // The same id as the last stored one means this notification was already shown, so
            // nothing is posted again.
            if (latest.equals(lastSeen)) return;
            // The id is saved before the notification is shown, so a failure while showing it does
            // not cause a repost on the next run.
            prefs.edit().putString("latest_notification_id", latest).apply();
            showNotification(
                    data.optString("title", "\u067e\u06cc\u0627\u0645 \u062c\u062f\u06cc\u062f \u062f\u0631 \u0642\u0644\u0645"),
                    data.optString("body", "\u06cc\u06a9 \u067e\u06cc\u0627\u0645 \u062c\u062f\u06cc\u062f \u062f\u0627\u0631\u06cc\u062f."),
                    data.optString("link", "/notifications")
            );
        } finally {
            c.disconnect();
        }
    }

    public final void showNotification(String title, String body, String link) {
        if (!StringsKt.startsWith(link, "/", false) || StringsKt.startsWith(link, "//", false)) {
            link = "/notifications";
        }
        Intent open = new Intent(this, MainActivity.class);
        open.setData(Uri.parse(StringHelpers.baseUrlTrimEnd('/') + link));
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, which receives the link through
        // onNewIntent.
        open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using the link's hash as the request code gives each distinct link its own
        // PendingIntent; UPDATE_CURRENT refreshes one whose link repeats.
        PendingIntent action = PendingIntent.getActivity(this, link.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationBuilder builder = new NotificationBuilder(this, "fennovio_messages");
        builder.notification.icon = R.drawable.fennovio_app_icon;
        // The title is cut to 100 characters and the body to 500 before the builder applies its
        // own length limit.
        builder.contentTitle = NotificationBuilder.limitCharSequence(StringsKt.take(title, 100));
        builder.contentText = NotificationBuilder.limitCharSequence(StringsKt.take(body, 500));
        TextStyle style = new TextStyle((byte) 6);
        style.bigText = NotificationBuilder.limitCharSequence(StringsKt.take(body, 500));
        builder.setStyle(style);
        builder.contentIntent = action;
        builder.addFlag(Notification.FLAG_AUTO_CANCEL);
        builder.showWhen = true;
        // The id posted on the next line is nanoTime masked to a non-negative int, so each
        // notification gets a fresh id and does not replace earlier ones.
        Notification n = builder.build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify((int) (System.nanoTime() & Integer.MAX_VALUE), n);
    }

}
