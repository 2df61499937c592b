/*
 * Robolectric tests for how MainActivity starts. During a splash period there is no WebView and no
 * permission prompt. After it, the root holds exactly one WebView, which loads the start page and
 * carries the FennovioAndroid bridge. VIEW links are followed only on the app's host. The static
 * launch helper is shared with the other test classes: it returns an activity already past the
 * splash, with notifications granted.
 */
package online.fennovio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {

    /** Launches past the splash as a user who has granted notifications, so nothing else is asked. */
    static MainActivity launch(Intent intent) {
        // Granting before setup means the activity asks for nothing after the splash, so later
        // checks of getLastRequestedPermission only see requests the test itself triggers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Advances the main looper's virtual clock past the splash; callers rely on webView being
        // set once this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        return activity;
    }

    @Test
    public void launcherIntentShowsTheStartPageWithTheBridgeAfterTheSplash() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("online.fennovio.app");
        // The creation time is taken before setup so the first idle stops 1800 ms after creation,
        // however long setup took; e.g. if setup used 30 ms of clock, it idles 1770 ms.
        long created = SystemClock.uptimeMillis();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800 - (SystemClock.uptimeMillis() - created)));
        // Just before the boundary there is no WebView and no prompt; this test does not grant
        // notifications, so a prompt is expected later.
        assertNull(activity.webView);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Another 200 ms crosses the boundary: the notification prompt (code 104) and the WebView
        // appear together.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(104, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        assertSame(activity.webView, activity.root.getChildAt(0));
        assertEquals(1, activity.root.getChildCount());
        assertEquals("https://webapp.example/", shadowOf(activity.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(activity.webView).getJavascriptInterface("FennovioAndroid"));
    }

    @Test
    public void withTheNotificationGrantNothingIsAsked() {
        assertNull(shadowOf(launch(new Intent())).getLastRequestedPermission());
    }

    @Test
    public void deepLinksOpenOnlyTheAppsOwnHost() {
        // A VIEW link on the app's own host is loaded exactly as given.
        MainActivity inbox = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://webapp.example/inbox")));
        assertEquals("https://webapp.example/inbox", shadowOf(inbox.webView).getLastLoadedUrl());

        // A link to any other host falls back to the start page instead.
        MainActivity other = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/inbox")));
        assertEquals("https://webapp.example/", shadowOf(other.webView).getLastLoadedUrl());
    }
}
