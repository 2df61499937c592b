/*
 * Downloads, checks and offers app updates, keeping all state in static fields. fetchManifest
 * reads a JSON manifest and validates it through parseUpdateInfo. downloadApk stores the APK in
 * private storage only after its SHA-256 matches. saveReadyUpdate records the update in shared
 * preferences, and loadReadyUpdate reads it back or discards it along with its APK and
 * notification. UI work goes through a weak reference to the current activity, weak per-activity
 * maps and one shared dialog, so dialogs appear only on a resumed activity and these methods show
 * one at a time.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import online.fennovio.app.MainActivity;
import online.fennovio.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUpdater {
    /**
     * Single thread, so queued tasks run one at a time in submission order; the task queued by
     * showPendingUpdateDialog waits behind any running download task.
     */
    public static final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Guards startBackgroundDownload: the download task is queued only by the call that flips this
     * from false to true.
     */
    public static final AtomicBoolean downloadStarted = new AtomicBoolean(false);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak so this static field does not keep a finished activity alive; read through
     * getResumedActivity.
     */
    public static WeakReference<BaseActivity> currentActivity = new WeakReference<>(null);
    /**
     * Version code recorded per activity; showPendingUpdateDialog returns early when it equals the
     * ready update's version code.
     */
    public static final WeakHashMap<BaseActivity, Integer> notifiedActivities = new WeakHashMap<>();
    public static final WeakHashMap<BaseActivity, Object> pendingInstall = new WeakHashMap<>();
    /**
     * One dialog shared by all activities; both dialog paths do nothing while it is showing.
     */
    public static AlertDialog updateDialog;
    public static WeakReference<BaseActivity> dialogActivity = new WeakReference<>(null);
    public static final WeakHashMap<BaseActivity, Object> pendingDialogs = new WeakHashMap<>();
    /**
     * Set before the update task is queued in showPendingUpdateDialog, and blocks further calls to
     * it while true.
     */
    public static boolean updateInProgress;

    public static BaseActivity getResumedActivity() {
        BaseActivity activity = currentActivity.get();
        // Yields null when the reference is cleared, the activity is finishing or destroyed, or
        // its lifecycle state is ordered below RESUMED.
        return (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.lifecycleRegistry.currentState.compareTo(LifecycleState.RESUMED) < 0) ? null : activity;
    }

    public static void startBackgroundDownload(BaseActivity activity) {
        // clearState false keeps the activity's existing records in the weak maps.
        setCurrentActivity(activity, false);
        if (downloadStarted.compareAndSet(false, true)) {
            // The application context is passed so the queued task holds no activity.
            downloadExecutor.execute(new ContextTask(activity.getApplicationContext(), (byte) 2));
        }
    }

    public static void downloadApk(Context context, UpdateInfo info) throws IOException, NoSuchAlgorithmException {
        File apkFile = updateApkFile(context, info.versionCode);
        File parentFile = apkFile.getParentFile();
        parentFile.mkdirs();
        // An APK already kept for this version whose hash matches is reused with no network
        // access.
        if (apkFile.isFile()) {
            if (sha256Of(apkFile).equals(info.sha256)) {
                return;
            }
        }
        // Data goes to a ".part" sibling first, so an interrupted transfer is not left under the
        // final name.
        File partFile = new File(apkFile.getParentFile(), apkFile.getName() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(info.apkUrl).openConnection();
        // Timeouts are in milliseconds: 12 s to connect, 45 s between reads.
        connection.setConnectTimeout(12000);
        connection.setReadTimeout(45000);
        connection.setUseCaches(false);
        try {
            try {
                int responseCode = connection.getResponseCode();
                // Any status outside 200 to 299, such as 304 or 404, aborts before the temporary
                // file is created.
                if (200 > responseCode || responseCode >= 300) {
                    throw new IllegalStateException("APK HTTP " + connection.getResponseCode());
                }
                InputStream inputStream = connection.getInputStream();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(partFile);
                    try {
                        byte[] buffer = new byte[8192];
                        // read returns -1 only at end of stream, so the loop copies every chunk
                        // until then.
                        for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } catch (Throwable th) {
                        // closeFinally closes the stream and adds any close error as suppressed to
                        // the original failure before it is rethrown.
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(inputStream, th);
                    throw th;
                }
                inputStream.close();
            } catch (Throwable th) {
                connection.disconnect();
                throw th;
            }
            connection.disconnect();
            // The hash is checked on the complete temporary file; both sides are lowercase hex,
            // since parseUpdateInfo lowercases and sha256Of prints lowercase.
            if (!sha256Of(partFile).equals(info.sha256)) {
                throw new IllegalStateException("APK checksum mismatch");
            }
            // A file still here failed the earlier hash check, so it is removed to let the rename
            // take its name.
            if (apkFile.exists() && !apkFile.delete()) {
                throw new IllegalStateException("Unable to replace incomplete update");
            }
            if (!partFile.renameTo(apkFile)) {
                throw new IllegalStateException("Unable to retain downloaded APK");
            }
        } finally {
            // After a successful rename the ".part" file no longer exists; on any failure this
            // removes the partial download.
            partFile.delete();
        }
    }

    public static UpdateInfo fetchManifest() throws IOException, URISyntaxException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://updates.example/app/latest.json").openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        connection.setUseCaches(false);
        // no-cache asks intermediate caches to revalidate instead of serving an older manifest.
        connection.setRequestProperty("Cache-Control", "no-cache");
        connection.setRequestProperty("Accept", "application/json");
        UpdateInfo info;
        try {
            int responseCode = connection.getResponseCode();
            if (200 > responseCode || responseCode >= 300) {
                throw new IllegalStateException("Update manifest HTTP " + connection.getResponseCode());
            }
            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
            String text;
            try {
                // Reads the whole body as UTF-8 text before parsing.
                text = TextStreamsKt.readText(reader);
            } catch (Throwable th) {
                CloseableKt.closeFinally(reader, th);
                throw th;
            }
            reader.close();
            // Parsing happens inside the try, so JSON or validation errors also disconnect the
            // connection before propagating.
            info = parseUpdateInfo(new JSONObject(text));
        } catch (Throwable th) {
            connection.disconnect();
            throw th;
        }
        connection.disconnect();
        return info;
    }

    public static void showReadyNotification(Context context, UpdateInfo info) {
        Object result;
        try {
            // From API 33 posting needs the runtime permission; without it the method returns
            // quietly.
            if (Build.VERSION.SDK_INT >= 33 && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction("online.fennovio.app.INSTALL_UPDATE");
            // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing MainActivity on top
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT refreshes an earlier matching PendingIntent; FLAG_IMMUTABLE is
            // required for PendingIntents from API 31.
            PendingIntent activity = PendingIntent.getActivity(context, 106, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationBuilder builder = new NotificationBuilder(context, "fennovio_updates");
            builder.notification.icon = R.drawable.fennovio_app_icon;
            builder.contentTitle = NotificationBuilder.limitCharSequence("\u0646\u0633\u062e\u0647 " + info.versionName
                    + " \u0628\u0631\u0646\u0627\u0645\u0647 \u0622\u0645\u0627\u062f\u0647 \u0646\u0635\u0628 \u0627\u0633\u062a");
            builder.contentText = NotificationBuilder.limitCharSequence("\u0628\u0631\u0627\u06cc \u0634\u0631\u0648\u0639 \u0646\u0635\u0628 \u0628\u0632\u0646\u06cc\u062f\u061b \u0641\u0627\u06cc\u0644 \u0646\u06cc\u0627\u0632\u06cc \u0628\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u062f\u0648\u0628\u0627\u0631\u0647 \u0646\u062f\u0627\u0631\u062f.");
            builder.contentIntent = activity;
            builder.actions.add(new NotificationAction("\u0646\u0635\u0628", activity));
            // Alerts only on first post, and tapping removes the notification.
            builder.addFlag(Notification.FLAG_ONLY_ALERT_ONCE);
            builder.addFlag(Notification.FLAG_AUTO_CANCEL);
            // Posted under the same id that loadReadyUpdate cancels, so discarding a record also
            // clears this notification.
            Notification notification = builder.build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2301, notification);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // Every failure is captured as a ResultFailure rather than thrown, in the manner of
            // Kotlin runCatching.
            result = new ResultFailure(th);
        }
        Throwable failure = Results.exceptionOrNull(result);
        if (failure != null) {
            // A failure is only logged as a warning and never reaches the caller.
            Log.w("AppUpdate", "Update notification unavailable; foreground installation is independent", failure);
        }
    }

    public static void setCurrentActivity(BaseActivity activity, boolean clearState) {
        currentActivity = new WeakReference<>(activity);
        if (clearState) {
            // Clearing this activity's entries in all three weak maps lets an update whose version
            // was already recorded for it be offered again.
            notifiedActivities.remove(activity);
            pendingInstall.remove(activity);
            pendingDialogs.remove(activity);
        }
        // Posted rather than run inline, so the follow-up work runs on the main thread whatever
        // thread calls this.
        mainHandler.post(new ActivityTask(activity, (byte) 1));
    }

    public static void saveReadyUpdate(Context context, UpdateInfo info) throws JSONException {
        // Writes the same four keys that parseUpdateInfo reads, so loadReadyUpdate can rebuild the
        // record.
        JSONObject json = new JSONObject();
        json.put("versionCode", info.versionCode);
        json.put("versionName", info.versionName);
        json.put("apkUrl", info.apkUrl);
        json.put("sha256", info.sha256);
        // commit writes synchronously and reports success; the main-thread task is posted only for
        // a stored record, otherwise Checks.fail is called.
        if (context.getSharedPreferences("fennovio_update", Context.MODE_PRIVATE).edit().putString("ready_update", json.toString()).commit()) {
            mainHandler.post(new UpdateTask(context, info, (byte) 0));
            return;
        }
        Checks.fail("Unable to retain downloaded update");
    }

    public static UpdateInfo parseUpdateInfo(JSONObject json) throws URISyntaxException, JSONException {
        String apkUrl = json.getString("apkUrl");
        URI uri = new URI(apkUrl);
        URI manifestUri = new URI("https://updates.example/app/latest.json");
        // An http scheme, a host differing from the manifest URL's host, or a user-info part such
        // as user@ in the APK URL all lead to Checks.fail.
        if (!Intrinsics.areEqual(uri.getScheme(), "https") || !Intrinsics.areEqual(uri.getHost(), manifestUri.getHost()) || uri.getUserInfo() != null) {
            Checks.fail("APK must use the trusted update host");
            return null;
        }
        int versionCode = json.getInt("versionCode");
        String versionName = json.getString("versionName");
        String sha256 = json.getString("sha256");
        // Lowercasing first lets uppercase hex digests pass the pattern and compare equal to
        // sha256Of output.
        String lowerCase = sha256.toLowerCase(Locale.ROOT);
        UpdateInfo info = new UpdateInfo(versionName, apkUrl, versionCode, lowerCase);
        // Example: versionCode 0, a name made only of spaces, or a 63-character hash each fall
        // through to Checks.fail.
        if (versionCode > 0 && !StringsKt.isBlank(versionName)) {
            if (Pattern.compile("[a-f0-9]{64}").matcher(lowerCase).matches()) {
                return info;
            }
        }
        Checks.fail("Invalid update metadata");
        return null;
    }

    public static void showPendingUpdateDialog() {
        BaseActivity activity = getResumedActivity();
        // Nothing happens without a resumed activity or while an update task is already queued.
        if (activity == null || updateInProgress) {
            return;
        }
        Dialog dialog = updateDialog;
        if (dialog == null || !dialog.isShowing()) {
            Context applicationContext = activity.getApplicationContext();
            UpdateInfo info = loadReadyUpdate(applicationContext);
            if (info == null) {
                return;
            }
            Integer num = notifiedActivities.get(activity);
            // This activity already has this version code recorded, so nothing further is queued.
            if (num != null && num.intValue() == info.versionCode) {
                return;
            }
            // The flag is set before queuing, so a second call arriving before the task runs
            // returns early.
            updateInProgress = true;
            downloadExecutor.execute(new UpdateTask(applicationContext, info, (byte) 1));
        }
    }

    public static UpdateInfo loadReadyUpdate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("fennovio_update", Context.MODE_PRIVATE);
        // A missing key means no update was ever saved.
        String string = preferences.getString("ready_update", null);
        if (string == null) {
            return null;
        }
        Object parsed;
        try {
            parsed = parseUpdateInfo(new JSONObject(string));
        } catch (Throwable th) {
            parsed = new ResultFailure(th);
        }
        // Any parse or validation failure is turned into null and handled like a stale record
        // below.
        UpdateInfo info = (UpdateInfo) (parsed instanceof ResultFailure ? null : parsed);
        // Example: a stored versionCode 7 is returned; 6 or lower falls through to the cleanup.
        if (info != null && info.versionCode > 6) {
            return info;
        }
        // Drop a stored update that is unreadable or not newer than this build.
        preferences.edit().remove("ready_update").apply();
        // Deleting by version code removes the kept APK named by updateApkFile; the notification
        // is cancelled even when the record did not parse.
        if (info != null) {
            updateApkFile(context, info.versionCode).delete();
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2301);
        return null;
    }

    public static String sha256Of(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            // Hashing in 64 KiB chunks keeps memory use flat however large the APK is.
            byte[] buffer = new byte[65536];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(fileInputStream, th);
            throw th;
        }
        fileInputStream.close();
        byte[] digest = messageDigest.digest();
        // Hex-encode the digest.
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // %02x prints each byte as two lowercase digits, negative ones as unsigned (-1 gives
            // ff), so the 32-byte digest becomes the 64 characters parseUpdateInfo expects.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static void showInstallErrorDialog(BaseActivity activity, String message, RetryCallback retry) {
        // Only the activity that is currently resumed may show the dialog.
        if (getResumedActivity() != activity) {
            return;
        }
        Dialog dialog = updateDialog;
        if (dialog == null || !dialog.isShowing()) {
            // Records which activity owns the dialog now being built.
            dialogActivity = new WeakReference<>(activity);
            AlertDialog create = new AlertDialog.Builder(activity)
                    .setTitle("\u0646\u0635\u0628 \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0628\u0631\u0646\u0627\u0645\u0647")
                    .setMessage(message)
                    .setPositiveButton("\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647", new RetryClickListener(retry, (byte) 1))
                    .setNegativeButton("\u0628\u0639\u062f\u0627\u064b", null).create();
            // The listener receives the dialog it belongs to.
            create.setOnDismissListener(new DismissListener(create, (byte) 1));
            create.show();
            // Stored after show so later isShowing checks see this dialog.
            updateDialog = create;
        }
    }

    public static File updateApkFile(Context context, int versionCode) {
        // One file per version code under the private "updates" directory, so a rejected version's
        // APK can be deleted by its number alone.
        return new File(new File(context.getFilesDir(), "updates"), Strings.wrap(versionCode, "fennovio-", ".apk"));
    }
}
