/*
 * Builds the app's main screen once the deferred call fires and then starts the app's background
 * work. The chooser callback and the media permission request are stored on activity fields under
 * request codes 101 and 102, so whatever handles those results can reach them. The order matters:
 * the WebView is configured fully, including the bridge and clients, before it is attached and
 * loads anything.
 */
package unnamed;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import online.fennovio.app.MainActivity;
import online.fennovio.app.NotificationJobService;
import online.fennovio.app.WebAppBridge;

/**
 * Runs when the splash ends: the WebView with the page's bridge and its chooser and permission
 * handlers replaces the splash and loads the launch URL; the update check and the notification
 * job start, asking for the notification permission where it is needed.
 */
public final class DeferredRunnable implements Runnable {
    private final MainActivity activity;

    public DeferredRunnable(MainActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the activity was destroyed before this deferred call ran, stopping here keeps a
        // WebView from being attached and jobs from being scheduled for an activity that is gone.
        if (activity.isDestroyed()) {
            return;
        }
        WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        // The page needs JavaScript for the bridge to be callable and DOM storage for its web
        // storage to work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The interface is added before loadUrl, so it already exists when the first page's
        // scripts run.
        webView.addJavascriptInterface(new WebAppBridge(activity), "FennovioAndroid");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Only one callback is held; a newer chooser overwrites an older one that has not
                // been answered.
                activity.fileChooserCallback = callback;
                activity.startActivityForResult(params.createIntent(), 101);
                // Returning true tells the WebView that the app will answer through the callback.
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                ArrayList<String> permissions = new ArrayList<>();
                // Only video and audio capture are mapped; any other resource adds nothing, so a
                // request for other resources alone leads to an empty permission array.
                for (String resource : request.getResources()) {
                    if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                        permissions.add(Manifest.permission.CAMERA);
                    } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                    }
                }
                // The request is kept so that the result for code 102 can grant or deny it.
                activity.permissionRequest = request;
                activity.requestPermissions(permissions.toArray(new String[0]), 102);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // The notification job signs in with the page's session, so its cookies are kept.
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished page, so the stored cookie is always the latest
                // one, and apply writes it in the background.
                activity.getSharedPreferences("fennovio_notification_sync", Context.MODE_PRIVATE).edit()
                        .putString("session_cookie", CookieManager.getInstance().getCookie("https://webapp.example/"))
                        .apply();
            }
        });
        activity.webView = webView;
        // Removing all views first drops the splash, so the WebView becomes the root's only child
        // and fills it.
        activity.root.removeAllViews();
        activity.root.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(MainActivity.extractUrl(activity.getIntent()));
        AppUpdater.startBackgroundDownload(activity);
        // Scheduling with the fixed id 2101 replaces any earlier job with that id instead of
        // adding another, so each launch leaves one periodic job, running every 15 minutes
        // (900,000 ms) when any network is present.
        activity.getSystemService(JobScheduler.class).schedule(new JobInfo.Builder(2101,
                new ComponentName(activity, NotificationJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(15 * 60 * 1000L)
                .build());
        // From API 33 the job's notifications show only once the user grants this.
        if (Build.VERSION.SDK_INT >= 33
                && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Code 104 sets this result apart from the chooser (101) and media (102) requests.
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 104);
        }
    }
}
