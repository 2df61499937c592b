/*
 * Tests the background notification sync. Once a page has finished loading with a session cookie,
 * a periodic job with id 2101 is scheduled. The job fetches notifications from StandInServer and
 * posts each new one once. The server reads tab-separated lines from a temp file that the tests
 * append to. runJob drives NotificationJobService directly and returns the sorted links of all
 * posted notifications. A temporary default ProxySelector records every URI the job connects to,
 * so a test can prove that no request was made.
 */
package online.fennovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.webkit.CookieManager;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects connection URIs across every runJob call in one test, so an empty list means no
     * request at all so far.
     */
    private final List<URI> opened = new ArrayList<>();
    private Path store;

    @Before
    public void serve() throws Exception {
        // A fresh empty file per test; every line appended before a run is served on the next
        // fetch.
        store = folder.newFile().toPath();
        StandInServer.notifications = store;
        StandInServer.start();
    }

    private void add(String id, String link) throws IOException {
        // One line per notification, in the order id, title, body, link; e.g. add("n1",
        // "/inbox/1") writes "n1\tTitle n1\tBody\t/inbox/1".
        Files.writeString(store, id + "\tTitle " + id + "\tBody\t" + link + "\n", StandardOpenOption.APPEND);
    }

    private void cookie(String value) {
        // Writes the preference the job reads its cookie from; commit is synchronous, so the next
        // runJob sees the new value, and a null value removes the key.
        app.getSharedPreferences("fennovio_notification_sync", 0).edit().putString("session_cookie", value).commit();
    }

    /** Runs the job as the system does, records the connections it opens, and lists the posted notifications' links. */
    private List<String> runJob() throws Exception {
        NotificationJobService service = Robolectric.buildService(NotificationJobService.class).create().get();
        ProxySelector system = ProxySelector.getDefault();
        // URL connections consult the default ProxySelector before connecting, so each URI logged
        // here is a request the job made; NO_PROXY keeps the connection direct.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                opened.add(uri);
                return List.of(Proxy.NO_PROXY);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException failure) {
            }
        });
        try {
            // Returning true means the job keeps working after onStartJob returns, so the test
            // must wait for it below.
            assertTrue(service.onStartJob(null));
            // Blocks until an empty task queued behind the job's work has run, so the checks that
            // follow see the job's results.
            service.executor.submit(() -> { }).get();
        } finally {
            // Restored in finally so a failing job cannot leave the recording selector installed
            // for later tests.
            ProxySelector.setDefault(system);
        }
        // The job must report completion itself, including when it posted nothing.
        assertTrue(shadowOf(service).getIsJobFinished());
        List<String> links = new ArrayList<>();
        // The notification manager keeps every notification posted during the test, so the list
        // covers all earlier runs, not just this one.
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            assertEquals("fennovio_messages", n.getChannelId());
            links.add(shadowOf(n.contentIntent).getSavedIntent().getDataString());
        }
        // Sorted so that the order of posting does not matter to the comparisons.
        links.sort(null);
        return links;
    }

    @Test
    public void theScheduledJobPostsEachNewNotificationOnce() throws Exception {
        add("n1", "/inbox/1");
        MainActivity activity = MainActivityLaunchTest.launch(new Intent(Intent.ACTION_MAIN));
        // Setting the cookie and then firing onPageFinished is what leads the activity to schedule
        // the job checked next.
        CookieManager.getInstance().setCookie("https://webapp.example/", "session=s1");
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://webapp.example/");
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(2101);
        assertEquals(NotificationJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic() && job.getNetworkType() == JobInfo.NETWORK_TYPE_ANY);

        // A relative link is resolved against the app's origin before it goes into the tap intent.
        assertEquals(List.of("https://webapp.example/inbox/1"), runJob());
        assertEquals("Title n1", shadowOf(app.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // A second run with no new lines leaves exactly one notification, so n1 is not posted
        // again.
        assertEquals(1, runJob().size());
        add("n2", "/inbox/2");
        // After n2 is added, both links appear and n1 still appears only once.
        assertEquals(List.of("https://webapp.example/inbox/1", "https://webapp.example/inbox/2"), runJob());
    }

    @Test
    public void noCookieNoIdOrAFailedAnswerPostsNothingAndOtherLinksOpenNotifications() throws Exception {
        add("n1", "/inbox/1");
        // Both a missing cookie and a blank cookie must stop the job before any connection is
        // opened.
        for (String none : new String[] {null, " "}) {
            cookie(none);
            assertEquals(List.of(), runJob());
            assertEquals(List.of(), opened);
        }
        cookie("session=s1");
        // A missing file makes the server's answer a failure, and nothing is posted.
        StandInServer.notifications = store.resolveSibling("missing");
        assertEquals(List.of(), runJob());
        StandInServer.notifications = store = folder.newFile().toPath();
        assertEquals(List.of(), runJob());
        // A line with an empty id is not posted.
        add("", "/inbox/2");
        assertEquals(List.of(), runJob());

        // A link with another host and a link with no leading slash are both expected to open
        // /notifications instead.
        add("n3", "//elsewhere.example/x");
        add("n4", "inbox");
        runJob();
        add("n5", "inbox");
        assertEquals(List.of("https://webapp.example/notifications", "https://webapp.example/notifications"), runJob());
    }
}
