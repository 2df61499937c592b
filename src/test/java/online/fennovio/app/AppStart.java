/*
 * Test entry point that drives one app launch on a paused main looper. main forwards an optional
 * link through a system property, runs the single test, and exits 0 on success or 1 on failure.
 * The test starts the local server and then builds and resumes the activity. It advances the clock
 * 1000 ms for the splash capture and 900 ms more to reach the 1.9 s mark. It then dumps the view
 * tree and captures again.
 */
package online.fennovio.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

/**
 * Starts the app in Robolectric, its host here: MainActivity from the launcher intent (or from the
 * deep link given as the first argument), resumed, past the 1.9 s splash, with the stand-in server
 * (stubs/server) answering for webapp.example and updates.example. Prints what the screen holds and,
 * with native graphics (x86_64), writes target/splash.png and target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // JUnitCore cannot pass arguments to a test, so the link travels as a system property.
        if (args.length > 0) {
            System.setProperty("fennovio.start", args[0]);
        }
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The server starts before the activity so that the first page load and the update check
        // can reach it.
        StandInServer.start();
        String link = System.getProperty("fennovio.start", "");
        // An empty property means no link was given, so the launcher intent is used.
        Intent intent = link.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage("online.fennovio.app")
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setup takes the activity through create, start, post-create and resume, and makes it
        // visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Under Robolectric's paused looper the clock only moves here; at 1000 ms the splash is
        // still showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        screenshot(activity, "target/splash.png");
        // 1000 + 900 = 1900 ms reaches the end of the splash, so the deferred WebView setup has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        System.out.println("Screen of " + activity.getComponentName().getClassName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
        screenshot(activity, "target/screen.png");
    }

    /**
     * Depth-first walk that indents each level by two more spaces.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight();
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            // The shadow reports the last URL passed to loadUrl and the object registered under
            // the bridge name, or null if none was registered.
            line += " url=" + web.getLastLoadedUrl()
                    + " bridge FennovioAndroid=" + web.getJavascriptInterface("FennovioAndroid");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screenshot(MainActivity activity, String path) throws IOException {
        // Only native graphics draw real pixels, so in any other mode no file is written.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("No screenshot: native graphics are off on this machine.");
            return;
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
