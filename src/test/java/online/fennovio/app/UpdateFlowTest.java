/*
 * Tests the in-app update flow run by AppUpdater. When MainActivity starts, it fetches the update
 * info served by StandInServer. A newer APK is downloaded into files/updates and its hash checked,
 * then a ready notification (2301) is posted and the installer is opened via a FileProvider URI
 * with request code 106. A failed install offers a retry dialog, and a missing install permission
 * sends the user to the unknown-sources setting once per version. A release that is not newer, or
 * not valid, leaves nothing behind. AppUpdater keeps static state that outlives activities and
 * tests, so serve() drains its executor and resets every field before each test.
 */
package online.fennovio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import server.StandInServer;
import unnamed.AppUpdater;
import unnamed.UpdateInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {
    /**
     * Update properties describing release 7; tests point StandInServer.updates elsewhere to make
     * the info missing or not newer.
     */
    private static final Path SERVED = Path.of("stubs/server/updates.properties");
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file name carries the version code, so the kept APK for version 7 is always at this
     * path.
     */
    private final File apk = new File(app.getFilesDir(), "updates/fennovio-7.apk");

    @Before
    public void serve() throws Exception {
        // A download that an earlier test started ends here, with no activity to offer it to.
        AppUpdater.downloadExecutor.submit(() -> { }).get();
        // Clearing the activity before idling means the leftover result finds nothing to offer
        // itself to.
        AppUpdater.currentActivity.clear();
        shadowOf(Looper.getMainLooper()).idle();
        // The flags, sets and dialog are reset so each test starts as a fresh process would.
        AppUpdater.downloadStarted.set(false);
        AppUpdater.notifiedActivities.clear();
        AppUpdater.pendingInstall.clear();
        AppUpdater.pendingDialogs.clear();
        AppUpdater.updateDialog = null;
        AppUpdater.updateInProgress = false;
        StandInServer.updates = SERVED;
        StandInServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Installs are allowed by default; the permission test revokes this itself.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    private ActivityController<MainActivity> start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Gets past the splash, then lets the fetch and download complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        settle();
        return controller;
    }

    /** Lets the update thread and the main thread hand work to each other until both are done. */
    private static void settle() throws Exception {
        // Each round waits for the executor's queued work, then runs what it posted to the main
        // looper. Three rounds cover the hand-offs these tests trigger, such as a fetch that leads
        // to a download that leads to an installer.
        for (int i = 0; i < 3; i++) {
            AppUpdater.downloadExecutor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    private ShadowActivity.IntentForResult installer(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(106, started.requestCode);
        // The URI is built from the FileProvider authority and the updates path of the kept file.
        assertEquals("content://online.fennovio.app.files/updates/fennovio-7.apk", started.intent.getDataString());
        return started;
    }

    private static void retry() throws Exception {
        // The retry and permission prompts are the latest AlertDialog, and its positive button
        // carries the action under test.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void aNewerReleaseIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        MainActivity activity = start().get();
        byte[] release = Files.readAllBytes(Path.of("target/server/fennovio-7.apk"));
        // The kept file must be byte for byte the APK the server holds.
        assertArrayEquals(release, Files.readAllBytes(apk.toPath()));
        assertEquals(7, AppUpdater.loadReadyUpdate(app).versionCode);
        assertEquals(1, notifications().getNotification(2301).actions.length);
        ShadowActivity.IntentForResult started = installer(activity);
        // Reading through the content resolver proves the installer's URI resolves to the
        // downloaded file.
        try (InputStream served = app.getContentResolver().openInputStream(started.intent.getData())) {
            assertArrayEquals(release, served.readAllBytes());
        }
        // The roots come from the app's own meta-data, as in androidx.
        ProviderInfo provider = app.getPackageManager().resolveContentProvider("online.fennovio.app.files", PackageManager.GET_META_DATA);
        // With the provider's meta-data removed, getUriForFile throws, which shows that the
        // shareable paths come from that meta-data.
        provider.metaData = null;
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(app, "online.fennovio.app.files", apk));
    }

    @Test
    public void aFailedInstallOffersItAgainAndABrokenFileIsDownloadedAgain() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        // A cancelled installer result counts as a failed install and brings up the retry dialog.
        shadowOf(activity).receiveResult(installer(activity).intent, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("\u0646\u0635\u0628 \u062a\u06a9\u0645\u06cc\u0644 \u0646\u0634\u062f."));
        // The server is gone: the installer opens again from the kept file.
        StandInServer.updates = folder.getRoot().toPath().resolve("missing");
        // Retrying reopens the installer from the kept file, without needing the server.
        retry();
        installer(activity);

        // Corrupting the kept file and sending INSTALL_UPDATE makes the check fail: the file is no
        // longer ready, and the ready notification is removed.
        Files.writeString(apk.toPath(), "broken");
        controller.newIntent(new Intent("online.fennovio.app.INSTALL_UPDATE"));
        settle();
        assertNull(AppUpdater.loadReadyUpdate(app));
        assertNull(notifications().getNotification(2301));
        StandInServer.updates = SERVED;
        // With the server back, retrying downloads again and posts the notification again.
        retry();
        installer(activity);
        assertNotNull(notifications().getNotification(2301));
    }

    @Test
    public void withoutInstallPermissionTheSettingIsOfferedOncePerVersion() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        // Without install permission, the dialog's positive button opens the unknown-sources
        // setting for this package.
        retry();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:online.fennovio.app", settings.getDataString());

        // Returning still without permission opens no second settings screen and shows no dialog,
        // because the setting is offered once per version.
        controller.pause().resume();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Once permission is granted, resuming opens the installer directly.
        controller.pause().resume();
        settle();
        installer(activity);
    }

    @Test
    public void nothingUnsafeOrNotNewerIsKept() throws Exception {
        Path equal = folder.newFile().toPath();
        // Version code 6 is served here, and no update is downloaded for it, so the updates
        // directory is never created.
        Files.writeString(equal, "versionCode=6\nversionName=1.0.5\napk=" + Path.of("target/server/fennovio-7.apk").toAbsolutePath());
        StandInServer.updates = equal;
        start();
        // File.list returns null for a directory that does not exist.
        assertNull(apk.getParentFile().list());
        assertNull(notifications().getNotification(2301));

        Files.createDirectories(apk.toPath().getParent());
        Files.writeString(apk.toPath(), "older");
        String url = "https://updates.example/app/fennovio-7.apk";
        // downloadApk throws for this info and leaves the existing file untouched, with no extra
        // file left beside it.
        UpdateInfo mismatch = new UpdateInfo("1.0.6", url, 7, "0".repeat(64));
        assertThrows(IllegalStateException.class, () -> AppUpdater.downloadApk(app, mismatch));
        assertEquals("older", Files.readString(apk.toPath()));
        assertArrayEquals(new String[] {"fennovio-7.apk"}, apk.getParentFile().list());

        String hash = "ab".repeat(32);
        // The refused cases are another host, user info in the URL, plain http, a 62-character
        // hash and a non-hex hash.
        String[][] refused = {{"https://elsewhere.example/app/f.apk", hash}, {"https://me@updates.example/app/f.apk", hash},
                {"http://updates.example/app/f.apk", hash}, {url, "ab".repeat(31)}, {url, "xy".repeat(32)}};
        for (String[] manifest : refused) {
            assertThrows(IllegalStateException.class, () -> AppUpdater.parseUpdateInfo(new JSONObject()
                    .put("versionCode", 7).put("versionName", "1.0.6").put("apkUrl", manifest[0]).put("sha256", manifest[1])));
        }
        // A version code of 0 is refused as well.
        assertThrows(IllegalStateException.class, () -> AppUpdater.parseUpdateInfo(new JSONObject()
                .put("versionCode", 0).put("versionName", "1.0.6").put("apkUrl", url).put("sha256", hash)));
    }
}
