package unnamed;

import android.webkit.WebView;

import online.fennovio.app.MainActivity;

/**
 * Back goes back in the WebView while it has history; otherwise the activity is left.
 */
public final class MainBackCallback implements Runnable {
    private final MainActivity activity;

    public MainBackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WebView webView = activity.webView;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
