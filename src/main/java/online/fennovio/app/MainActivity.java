/*
 * Hosts the app's web interface in a WebView inside a full-screen root layout, and first shows an
 * animated splash that a delayed task replaces about a second after the animation ends. onCreate
 * sets up edge-to-edge layout, the notification channels, a receiver for screen-share state
 * broadcasts and a back-press callback. Results from outside the activity come back through
 * onActivityResult and onRequestPermissionsResult: file picks, screen-capture consent, update
 * installs and WebView permission requests. The pending callback, request or credentials held in
 * fields are cleared once answered. AppUpdater's static maps and weak references are told which
 * instance is current on resume, and are cleared on pause and destroy.
 */
package online.fennovio.app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeferredRunnable;
import unnamed.EdgeToEdge;
import unnamed.BaseActivity;
import unnamed.CoroutineJob;
import unnamed.UpdateInfo;
import unnamed.MainBackCallback;
import unnamed.ScreenShareStateReceiver;
import unnamed.AppUpdater;
import unnamed.WindowInsetsHandler;

public final class MainActivity extends BaseActivity {
    /**
     * Cancelled before a new URL loads and again on destroy; null when there is nothing to cancel.
     */
    public CoroutineJob job;
    /**
     * Stays null until it is created after onCreate; every use below checks for null first.
     */
    public WebView webView;
    public FrameLayout root;
    /**
     * Held between opening a file picker and its result with request code 101, and answered at
     * most once.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    /**
     * The WebView permission request waiting on the runtime permission dialog with request code
     * 102.
     */
    public PermissionRequest permissionRequest;
    /**
     * Kept with authToken only until the screen-capture consent result with request code 103
     * arrives, then cleared.
     */
    public String serverUrl;
    public String authToken;
    /**
     * Registered in onCreate and unregistered in onDestroy, so there is exactly one registration
     * for each instance.
     */
    public final ScreenShareStateReceiver screenShareStateReceiver = new ScreenShareStateReceiver(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The API 30 and API 35 helpers handle newer devices; older devices fall back to the
        // deprecated system UI flags.
        if (Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.setUpApi35(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            EdgeToEdge.setUpApi30(window);
        } else {
            // Lay the content out behind the status and navigation bars.
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Channel ids must match the ids that notifications are posted to, such as
        // fennovio_messages in NotificationJobService and fennovio_screen_share in
        // ScreenShareService.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannels(CollectionsKt.listOf(new NotificationChannel[]{
                    new NotificationChannel("fennovio_messages", getString(R.string.messages_channel),
                            NotificationManager.IMPORTANCE_HIGH),
                    new NotificationChannel("fennovio_screen_share",
                            getString(R.string.screen_share_channel),
                            NotificationManager.IMPORTANCE_LOW),
                    new NotificationChannel("fennovio_updates", getString(R.string.updates_channel),
                            NotificationManager.IMPORTANCE_DEFAULT)}));
        }

        IntentFilter filter = new IntentFilter("online.fennovio.app.SCREEN_SHARE_STATE");
        // On API 33 and later, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this
        // app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(screenShareStateReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(screenShareStateReceiver, filter, ContextCompat.obtainAndCheckReceiverPermission(this), null);
        } else {
            registerReceiver(screenShareStateReceiver, filter, ContextCompat.obtainAndCheckReceiverPermission(this), null);
        }

        root = new FrameLayout(this);
        root.setBackgroundColor(Build.VERSION.SDK_INT >= 23 ? getColor(R.color.fennovio_background)
                : getResources().getColor(R.color.fennovio_background));
        // Insets are dispatched to the handler, and requestApplyInsets below asks for a pass once
        // the root is attached.
        root.setOnApplyWindowInsetsListener(new WindowInsetsHandler((byte) 12));
        setContentView(root);
        root.requestApplyInsets();

        // Registered with this activity as the lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.getValue().addCallback(this, new MainBackCallback(this));

        // Sizes are given in dp and converted here. For example, at density 2.0 the 24dp padding
        // becomes 48 pixels.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout splash = new LinearLayout(this);
        splash.setOrientation(LinearLayout.VERTICAL);
        splash.setGravity(Gravity.CENTER);
        splash.setPadding((int) (24 * density), 0, (int) (24 * density), 0);

        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.fennovio_splash_logo);
        logo.setAdjustViewBounds(true);
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // These starting values must match the start values of the animators below, or the logo
        // would jump when the animation begins.
        logo.setAlpha(0f);
        logo.setScaleX(0.9f);
        logo.setScaleY(0.9f);
        logo.setTranslationY(18 * density);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        logoParams.setMarginStart((int) (12 * density));
        logoParams.setMarginEnd((int) (12 * density));
        splash.addView(logo, logoParams);

        TextView credits = new TextView(this);
        credits.setText("Version: 1.0.5\nDeveloped By Alex Doe");
        credits.setTextSize(13);
        credits.setGravity(Gravity.CENTER);
        credits.setTextColor(Build.VERSION.SDK_INT >= 23 ? getColor(R.color.fennovio_ink)
                : getResources().getColor(R.color.fennovio_ink));
        credits.setAlpha(0f);
        // The tag lets the animation code find the credits view through the splash layout.
        credits.setTag("credits");
        splash.addView(credits, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (96 * density)));
        root.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView creditsView = splash.findViewWithTag("credits");
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(
                ObjectAnimator.ofFloat(logo, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(logo, View.SCALE_X, 0.9f, 1f),
                ObjectAnimator.ofFloat(logo, View.SCALE_Y, 0.9f, 1f),
                ObjectAnimator.ofFloat(logo, View.TRANSLATION_Y, 18 * density, 0f),
                ObjectAnimator.ofFloat(creditsView, View.ALPHA, 0f, 1f));
        // All five animators run together for 850 ms.
        animationSet.setDuration(850);
        animationSet.start();

        // Fires 1900 ms after onCreate, which is about a second after the 850 ms splash animation
        // has finished.
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredRunnable(this, (byte) 6), 1900);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets onPostResume inspect its action rather than the one the
        // activity was launched with.
        setIntent(intent);
        if ("online.fennovio.app.INSTALL_UPDATE".equals(intent.getAction())) {
            // The action is reset to MAIN so the install request is handled only once, and not
            // again on the next resume.
            intent.setAction(Intent.ACTION_MAIN);
            AppUpdater.setCurrentActivity(this, true);
            return;
        }
        // Any running job is cancelled before the WebView navigates to the URL carried by the new
        // intent.
        if (job != null) {
            job.cancel();
        }
        if (webView != null) {
            webView.loadUrl(extractUrl(intent));
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        Intent launch = getIntent();
        // A null intent, or any other action, counts as a plain resume and passes false to
        // AppUpdater.
        boolean installIntent = launch != null &&
                "online.fennovio.app.INSTALL_UPDATE".equals(launch.getAction());
        if (installIntent) {
            getIntent().setAction(Intent.ACTION_MAIN);
        }
        AppUpdater.setCurrentActivity(this, installIntent);
    }

    @Override
    public final void onPause() {
        // The reference is cleared only if it still points at this instance, because a newer
        // activity may already have registered itself.
        if (AppUpdater.currentActivity.get() == this) {
            AppUpdater.currentActivity.clear();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (AppUpdater.currentActivity.get() == this) {
            AppUpdater.currentActivity.clear();
        }
        // Entries keyed by this activity are dropped so the static maps no longer hold it after
        // destruction.
        AppUpdater.notifiedActivities.remove(this);
        AppUpdater.pendingInstall.remove(this);
        AppUpdater.pendingDialogs.remove(this);
        // The update dialog is dismissed only when this activity owns it, because a dialog must
        // not outlive its window.
        if (AppUpdater.dialogActivity.get() == this) {
            if (AppUpdater.updateDialog != null) {
                AppUpdater.updateDialog.dismiss();
            }
            AppUpdater.updateDialog = null;
            AppUpdater.dialogActivity.clear();
        }
        if (job != null) {
            job.cancel();
        }
        job = null;
        unregisterReceiver(screenShareStateReceiver);
        if (webView != null) {
            // The JavaScript bridge is removed and loading stopped before destroy, so no page
            // script reaches the activity while it is torn down.
            webView.removeJavascriptInterface("FennovioAndroid");
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // parseResult yields null when the picker was cancelled, and passing that null
                // still completes the page's pending file request.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                }
                // Nulled in every case so a later result cannot invoke a callback that has already
                // been answered.
                fileChooserCallback = null;
                break;
            case 103:
                if (resultCode == RESULT_OK && data != null) {
                    Intent service = new Intent(this, ScreenShareService.class);
                    service.setAction("online.fennovio.app.START_SCREEN_SHARE");
                    service.putExtra("server_url", serverUrl);
                    service.putExtra("token", authToken);
                    service.putExtra("projection_data", data);
                    // On API 26 and later, the service must call startForeground soon after
                    // startForegroundService; ScreenShareService does so first in its start
                    // branch.
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(service);
                    } else {
                        startService(service);
                    }
                    // The page is told that sharing is not yet active (false) while the service
                    // connects; the else branch reports refused consent.
                    dispatchScreenShareState("\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0627\u0634\u062a\u0631\u0627\u06a9 \u0635\u0641\u062d\u0647\u2026",
                            false);
                } else {
                    dispatchScreenShareState("\u0627\u062c\u0627\u0632\u0647\u0654 \u0627\u0634\u062a\u0631\u0627\u06a9 \u0635\u0641\u062d\u0647 \u062f\u0627\u062f\u0647 \u0646\u0634\u062f.",
                            false);
                }
                // The credentials are cleared after every consent result, whether it was granted
                // or not.
                serverUrl = null;
                authToken = null;
                break;
            case 106:
                // A ready update is still stored only if it was not installed. A result other than
                // RESULT_OK re-saves it and queues a message to show on this activity.
                UpdateInfo update = AppUpdater.loadReadyUpdate(this);
                if (update != null && resultCode != RESULT_OK) {
                    try { AppUpdater.saveReadyUpdate(this, update); } catch (JSONException e) { throw sneakyThrow(e); }
                    AppUpdater.pendingDialogs.put(this,
                            "\u0646\u0635\u0628 \u062a\u06a9\u0645\u06cc\u0644 \u0646\u0634\u062f. \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u062f\u0648\u0646 \u062f\u0627\u0646\u0644\u0648\u062f \u062f\u0648\u0628\u0627\u0631\u0647\u060c \u0646\u0635\u0628 \u0631\u0627 \u062a\u06a9\u0631\u0627\u0631 \u06a9\u0646\u06cc\u062f.");
                    // The message is shown now only if this activity is already resumed; otherwise
                    // the next onPostResume shows it.
                    if (AppUpdater.getResumedActivity() == this) {
                        AppUpdater.setCurrentActivity(this, false);
                    }
                }
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            PermissionRequest request = permissionRequest;
            // An empty grant array, as on a cancelled dialog, counts as denied. For example,
            // results {GRANTED, DENIED} stop the loop and deny the request.
            boolean granted = grantResults.length != 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted && request != null) {
                request.grant(request.getResources());
            } else if (request != null) {
                request.deny();
            }
            // Cleared after each result so a request is granted or denied at most once.
            permissionRequest = null;
        }
    }

    // Opens links on the app's own host; everything else falls back to the start page.
    public static String extractUrl(Intent intent) {
        // The scheme and host are compared exactly, so an http link, a link to another host, or a
        // null intent or null data all return the start page.
        Uri data = intent != null ? intent.getData() : null;
        if (Intrinsics.areEqual(data != null ? data.getScheme() : null, "https")
                && Intrinsics.areEqual(data.getHost(), Uri.parse("https://webapp.example/").getHost())) {
            return data.toString();
        }
        return "https://webapp.example/";
    }

    /**
     * When the WebView is still null, nothing is dispatched and the state change is lost.
     */
    public final void dispatchScreenShareState(String message, boolean active) {
        try {
            JSONObject detail = new JSONObject();
            detail.put("active", active);
            detail.put("message", message);
            // JSON serialisation escapes quotes and newlines in the message, so it forms a valid
            // object literal inside the script.
            String json = detail.toString();
            WebView view = this.webView;
            if (view != null) {
                view.evaluateJavascript("window.dispatchEvent(new CustomEvent('fennovio:screen-share-state',{detail:" + json
                        + "}));", null);
            }
        } catch (Throwable thrown) {
            // Checked exceptions from JSONObject are rethrown unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(e), so the
        // compiler sees that the branch ends.
        throw (T) thrown;
    }

}
