/*
 * Tests MainActivity features reached by the page through the WebChromeClient and the
 * FennovioAndroid bridge. These cover file upload (request code 101), camera and microphone
 * requests (102), back navigation, page-posted notifications, and screen-share requests (103) with
 * their validation. They also cover the stop action, state broadcasts passed to the page as a
 * JavaScript event, and edge-to-edge insets. EVENT is the prefix of the script the activity
 * evaluates to report screen-share state, and ScreenShareTest reuses it. answer is a one-slot
 * holder that lambdas and anonymous classes write into, because captured locals must be
 * effectively final.
 */
package online.fennovio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {
    static final String EVENT = "window.dispatchEvent(new CustomEvent('fennovio:screen-share-state',{detail:";
    Object[] answer = {null};

    /**
     * Builds a dynamic proxy implementing one interface, with every call routed to handler.
     */
    static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    @Test
    public void fileUploadAnswersThePageOnPickAndOnCancel() {
        // Robolectric has no WebView provider; this one parses a chooser result as Chromium does.
        WebViewFactoryProvider.Statics statics = proxy(WebViewFactoryProvider.Statics.class, (p, m, a) ->
                (int) a[0] == Activity.RESULT_OK && a[1] != null ? new Uri[]{((Intent) a[1]).getData()} : null);
        // Every provider method returns statics, so the framework's file-chooser result parsing
        // reaches the lambda above. With RESULT_OK and a data intent it yields a one-element Uri
        // array; otherwise it yields null.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance",
                proxy(WebViewFactoryProvider.class, (p, m, a) -> statics));
        MainActivity activity = MainActivityLaunchTest.launch(new Intent());
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return chooser; }
        };
        Uri picked = Uri.parse("content://media/1");
        // Two rounds: first a picked file, then a cancel with no result intent.
        for (Intent result : new Intent[]{new Intent().setData(picked), null}) {
            // A non-null sentinel, so the final null proves the callback really was called with
            // null.
            answer[0] = "none";
            // Returning true tells the WebView that the app will answer through the callback.
            assertTrue(chrome.onShowFileChooser(activity.webView, v -> answer[0] = v, params));
            assertEquals(101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
            // The callback is held only while the chooser is open and is cleared once the result
            // arrives.
            assertNotNull(activity.fileChooserCallback);
            shadowOf(activity).receiveResult(chooser, result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
            assertNull(activity.fileChooserCallback);
            if (result != null) assertArrayEquals(new Uri[]{picked}, (Uri[]) answer[0]);
        }
        // After the cancel round the page received null, which is how WebView is told the pick was
        // cancelled.
        assertNull(answer[0]);
    }

    @Test
    public void cameraAndMicrophoneAreGrantedOnlyWhenAllPermissionsAre() {
        MainActivity activity = MainActivityLaunchTest.launch(new Intent());
        String[] both = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        PermissionRequest request = new PermissionRequest() {
            public Uri getOrigin() { return null; }
            public String[] getResources() { return both; }
            public void grant(String[] resources) { answer[0] = resources; }
            public void deny() { answer[0] = "denied"; }
        };
        int ok = PackageManager.PERMISSION_GRANTED, no = PackageManager.PERMISSION_DENIED;
        // Three outcomes are tried: both granted, the microphone denied, and empty results (as
        // when the prompt is dismissed); only the first grants.
        for (int[] results : new int[][]{{ok, ok}, {ok, no}, {}}) {
            shadowOf(activity.webView).getWebChromeClient().onPermissionRequest(request);
            assertSame(request, activity.permissionRequest);
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            assertEquals(102, asked.requestCode);
            assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
            // Delivers a permission result through the activity-result path that Robolectric uses
            // for requestPermissions, with names and grant results as extras.
            shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 102, Activity.RESULT_OK,
                    new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            // On success, grant receives the same resource array that was requested; any other
            // outcome denies. In every case the stored request is dropped afterwards.
            assertEquals(results.length == 2 && results[1] == ok ? both : "denied", answer[0]);
            assertNull(activity.permissionRequest);
        }
    }

    @Test
    public void backGoesBackInThePageThenLeaves() {
        MainActivity activity = MainActivityLaunchTest.launch(new Intent());
        shadowOf(activity.webView).pushEntryToHistory("https://webapp.example/");
        shadowOf(activity.webView).pushEntryToHistory("https://webapp.example/inbox");
        // After one goBack the shadow history has nothing behind it, so the second press finishes
        // the activity, and the goBack count stays at 1.
        for (int i = 1; i <= 2; i++) {
            activity.onBackPressed();
            assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
            assertEquals(i == 2, activity.isFinishing());
        }
    }

    @Test
    public void bridgeAnswersNotifiesAndAsksForScreenCapture() {
        MainActivity activity = MainActivityLaunchTest.launch(new Intent());
        WebAppBridge bridge = (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("FennovioAndroid");
        // The version name reported to the page is expected to match versionName 1.0.5, the same
        // value UpdateFlowTest serves as "not newer".
        assertEquals("1.0.5", bridge.getVersionName());

        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Each row holds a title, a link, the expected title and the expected path. A blank title
        // is expected to become the fixed text in the third column, and a 150-character title is
        // cut to 100. A link without a leading slash, or with another host, opens /notifications.
        String[][] calls = {{" ", "/inbox", "قلم", "/inbox"}, {"t".repeat(150), "inbox", "t".repeat(100), "/notifications"},
                {"t", "//elsewhere.example/x", "t", "/notifications"}};
        for (String[] call : calls) {
            // Clearing first makes get(0) the notification from this call.
            manager.cancelAll();
            bridge.notifyMessage(call[0], "b".repeat(600), call[1]);
            Notification n = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("fennovio_messages", n.getChannelId());
            // A 600-character body is expected to be cut to 500 characters.
            assertEquals(500, n.extras.getCharSequence(Notification.EXTRA_TEXT).length());
            assertEquals(call[2], n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("https://webapp.example" + call[3], tap.getDataString());
        }

        // A 40-character token is accepted, while the same token one character shorter is
        // rejected.
        String token = "k".repeat(40);
        // Rejected requests: a non-wss scheme, wss with no host, and a token that is too short.
        String[][] rejected = {{"http://live.example", token}, {"wss://", token}, {"wss://live.example", token.substring(1)}};
        for (String[] call : rejected) {
            // Evaluating an empty script resets the last evaluated script, so the check below sees
            // only what this call produced.
            activity.webView.evaluateJavascript("", null);
            bridge.startScreenShare(call[0], call[1]);
            // Each rejected request answers the page with an inactive state event, starts no
            // activity and stores no URL.
            assertEquals(EVENT + "{\"active\":false,\"message\":\"اطلاعات اتصال اشتراک صفحه معتبر نیست.\"}}));", shadowOf(activity.webView).getLastEvaluatedJavascript());
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            assertNull(activity.serverUrl);
        }
        bridge.startScreenShare("wss://live.example", token);
        // A valid request asks for capture consent with code 103, and keeps the URL and token on
        // the activity until that result arrives.
        assertEquals(103, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals("wss://live.example", activity.serverUrl);
        assertEquals(token, activity.authToken);

        // Stopping sends an explicit service intent with the stop action rather than calling the
        // service directly.
        bridge.stopScreenShare();
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("online.fennovio.app.STOP_SCREEN_SHARE", stop.getAction());
        assertEquals(ScreenShareService.class.getName(), stop.getComponent().getClassName());
    }

    @Test
    public void stateBroadcastsReachThePageAndInsetsPadTheRoot() {
        MainActivity activity = MainActivityLaunchTest.launch(new Intent());
        // setPackage limits the broadcast to this app; the activity's receiver only gets it once
        // the main looper is idled.
        activity.sendBroadcast(new Intent("online.fennovio.app.SCREEN_SHARE_STATE")
                .setPackage(activity.getPackageName()).putExtra("active", true).putExtra("message", "on \"x\""));
        shadowOf(Looper.getMainLooper()).idle();
        // Quotes in the message are escaped inside the JSON, so the evaluated script stays valid.
        assertEquals(EVENT + "{\"active\":true,\"message\":\"on \\\"x\\\"\"}}));",
                shadowOf(activity.webView).getLastEvaluatedJavascript());

        // System-bar insets of 1, 2, 3, 4 become the root's left, top, right and bottom padding.
        // The window draws edge to edge and into the cutout, so this padding keeps the page out
        // from under the bars.
        activity.root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        assertArrayEquals(new int[]{1, 2, 3, 4}, new int[]{activity.root.getPaddingLeft(),
                activity.root.getPaddingTop(), activity.root.getPaddingRight(), activity.root.getPaddingBottom()});
        assertFalse(activity.getWindow().decorFitsSystemWindows());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }
}
