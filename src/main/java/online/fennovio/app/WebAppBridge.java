/*
 * Exposes methods to the page in the WebView through @JavascriptInterface: a fixed version string,
 * starting and stopping screen sharing, and posting message notifications. Starting a share runs
 * on the UI thread. It checks the connection URL and token, stores both on the owning
 * MainActivity, and asks the system for capture consent. A request that fails the checks is
 * reported back through the activity instead. performStopScreenShare sends a stop action to
 * ScreenShareService. Notifications open MainActivity at a page path under the base URL.
 */
package online.fennovio.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.IndexedRunnable;
import unnamed.NotificationBuilder;
import unnamed.StringHelpers;
import unnamed.TextStyle;

public final class WebAppBridge {
    private final MainActivity activity;

    public WebAppBridge(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a fixed string and reads no package info.
     */
    @JavascriptInterface
    public final String getVersionName() {
        return "1.0.5";
    }

    @JavascriptInterface
    public final void startScreenShare(final String meetingUrl, final String frameToken) {
        // JavaScript interface calls do not arrive on the main thread, so the checks and the
        // activity calls are posted to the UI thread.
        activity.runOnUiThread(() -> {
            Uri parsedUrl = Uri.parse(meetingUrl);
            boolean isTrustedScheme = CollectionsKt.listOf(new String[]{"wss", "https"}).contains(parsedUrl.getScheme());
            String host = parsedUrl.getHost();

            if (isTrustedScheme &&
                    host != null && !StringsKt.isBlank(host) &&
                    frameToken.length() >= 40) {
                // Both values are stored before the consent screen opens, so they are already set
                // when the result for request code 103 comes back.
                activity.serverUrl = meetingUrl;
                activity.authToken = frameToken;

                Intent createScreenCaptureIntent = ((MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
                activity.startActivityForResult(createScreenCaptureIntent, 103);
            } else {
                // Any failed check sends a fixed message with false and starts no capture.
                activity.dispatchScreenShareState("اطلاعات اتصال اشتراک صفحه معتبر نیست.", false);
            }
        });
    }

    @JavascriptInterface
    public final void stopScreenShare() {
        activity.runOnUiThread(new IndexedRunnable(this, (byte)12));
    }

    /**
     * Sends the stop action as a start command to the service; it neither binds nor checks whether
     * sharing is running.
     */
    public static void performStopScreenShare(WebAppBridge webAppBridge) {
        MainActivity activity = webAppBridge.activity;
        activity.startService(new Intent(activity, ScreenShareService.class).setAction("online.fennovio.app.STOP_SCREEN_SHARE"));
    }

    @JavascriptInterface
    public final void notifyMessage(String title, String body, String path) {
        Context context = this.activity;
        // The title is cut to 100 characters and the body to 500; a blank or empty title gets a
        // fixed fallback.
        String shownTitle = StringsKt.take(title, 100);
        if (StringsKt.isBlank(shownTitle)) {
            shownTitle = "قلم";
        }
        String shownBody = StringsKt.take(body, 500);
        // Only site-relative paths are kept: "/chat/7" stays, while "chat/7" and "//host/x" are
        // replaced.
        if (!StringsKt.startsWith(path, "/", false) || StringsKt.startsWith(path, "//", false)) {
            // fall back to the /notifications page
            path = "/notifications";
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(Uri.parse(StringHelpers.baseUrlTrimEnd('/') + path));
        // An existing MainActivity is reused rather than stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is the path's hash, so each distinct path gets its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, path.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationBuilder builder = new NotificationBuilder(context, "fennovio_messages");
        builder.notification.icon = R.drawable.fennovio_app_icon;
        builder.contentTitle = NotificationBuilder.limitCharSequence(shownTitle);
        builder.contentText = NotificationBuilder.limitCharSequence(shownBody);
        TextStyle style = new TextStyle((byte)6);
        style.bigText = NotificationBuilder.limitCharSequence(shownBody);
        builder.setStyle(style);
        builder.contentIntent = pendingIntent;
        // Tapping the notification dismisses it.
        builder.addFlag(Notification.FLAG_AUTO_CANCEL);
        builder.showWhen = true;
        Notification fullNotification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Masking with 0x7fffffff clears the sign bit, so the id is never negative. Because the id
        // comes from the clock, a new notification usually adds to earlier ones rather than
        // replacing them.
        notificationManager.notify((int) (System.nanoTime() & 0x7fffffffL), fullNotification);
    }
}
