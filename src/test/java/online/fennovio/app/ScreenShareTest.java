/*
 * Tests ScreenShareService, started along the path the app uses. The bridge asks to share, the
 * consent result returns to the activity, and the activity starts the service with the URL, the
 * token and the projection intent. The RoomClient the service creates is then inspected to check
 * connecting and each way a share ends. The checks cover its state, engine URL and token,
 * screen-share source, close reason, released flags, state lock, delivered events and scope
 * cancellation. The page side is checked through the last state event evaluated in the WebView.
 * Connect and disconnect run as main-looper tasks, so tests step the looper one task at a time to
 * observe intermediate states.
 */
package online.fennovio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConnectionState;
import unnamed.ContextKeys;
import unnamed.CoroutineJob;
import unnamed.RoomClient;
import unnamed.RoomDisconnectedEvent;
import unnamed.TrackSource;

@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest {
    static final String TOKEN = "k".repeat(40);
    final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    /**
     * JUnit creates a new instance for every test method, so each test gets its own launched
     * activity.
     */
    MainActivity activity = MainActivityLaunchTest.launch(new Intent());
    /**
     * Plays the role of the projection consent data; its action lets a test find it again on the
     * room's screen-share source.
     */
    final Intent projection = new Intent("projection-result");

    /** The page asks to share, the user allows capture, and the service is started as the app starts it. */
    Intent startIntent(String url) {
        WebAppBridge bridge = (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("FennovioAndroid");
        // Records the activity's request to start the consent screen, which is answered below.
        bridge.startScreenShare(url, TOKEN);
        // The consent screen is answered with RESULT_OK and the projection intent, and the
        // activity then starts the service with it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, projection);
        // After consent and before the service runs, the page is expected to show the connecting
        // message.
        assertPage(false, "در حال اتصال اشتراک صفحه…");
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    void assertPage(boolean active, String message) {
        assertEquals(PageJobsTest.EVENT + "{\"active\":" + active + ",\"message\":\"" + message + "\"}}));",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    /**
     * A scope counts as cancelled when the job stored in its context has been cancelled.
     */
    static boolean cancelled(Object scope) {
        return ((CoroutineJob) ((unnamed.LaunchScope) scope).context.get(ContextKeys.JOB)).cancelled;
    }

    @Test
    public void shareBecomesActiveAndTheStopActionEndsIt() {
        ServiceController<ScreenShareService> controller =
                Robolectric.buildService(ScreenShareService.class, startIntent("wss://live.example/rtc")).create().startCommand(0, 1);
        ScreenShareService service = controller.get();
        // The service goes to the foreground with id 2201 on the screen-share channel as soon as
        // it is started.
        assertEquals(2201, shadowOf(service).getLastForegroundNotificationId());
        Notification note = shadowOf(service).getLastForegroundNotification();
        assertEquals("fennovio_screen_share", note.getChannelId());
        // Idling runs the queued connect tasks, after which the room should be connected to the
        // given URL with the given token.
        looper.idle();
        RoomClient room = service.shareSession;
        assertEquals("wss://live.example/rtc", room.engine.url);
        assertEquals(TOKEN, room.engine.token);
        assertEquals(ConnectionState.CONNECTED, room.currentState());
        assertEquals("projection-result", room.localPeer.sources.get(TrackSource.SCREEN_SHARE).data.getAction());
        assertPage(true, "اشتراک صفحه فعال است.");

        // The foreground notification's first action carries the stop intent.
        Intent stop = shadowOf(note.actions[0].actionIntent).getSavedIntent();
        assertEquals("online.fennovio.app.STOP_SCREEN_SHARE", stop.getAction());
        // Called directly, as the controller would idle the looper past what is checked here.
        service.onStartCommand(stop, 0, 2);
        // Runs only the stop task, so the disconnect event is still queued behind it.
        looper.runOneTask();
        // The stop task has run; the disconnect holds the state lock until its event is delivered.
        assertTrue(room.stateLock.locked);
        assertEquals(ConnectionState.DISCONNECTED, room.currentState());
        assertEquals("Normal Closure", room.engine.closeReason);
        assertTrue(room.localPeer.released && room.released);
        // Until that event is delivered, nothing has been delivered and the room's scope is not
        // yet cancelled.
        assertTrue(room.events.delivered.isEmpty() && !cancelled(room.coroutineScope));
        // The stop task itself already left the foreground and stopped the service.
        assertTrue(shadowOf(service).isForegroundStopped() && shadowOf(service).isStoppedBySelf());
        // Idling delivers RoomDisconnectedEvent; only after that is the scope cancelled and the
        // lock released.
        looper.idle();
        assertTrue(room.events.delivered.get(0) instanceof RoomDisconnectedEvent);
        assertTrue(cancelled(room.coroutineScope) && !room.stateLock.locked);
        assertPage(false, "اشتراک صفحه متوقف شد.");
    }

    @Test
    public void destroyWhileConnectingStopsTheRoomAndTheScope() {
        ServiceController<ScreenShareService> controller = Robolectric.buildService(ScreenShareService.class).create();
        // Called directly after create, so none of the connect tasks have run yet.
        controller.get().onStartCommand(startIntent("wss://live.example/rtc"), 0, 1);
        // A single task is enough for the room to reach CONNECTED here.
        looper.runOneTask();
        RoomClient room = controller.get().shareSession;
        assertEquals(ConnectionState.CONNECTED, room.currentState());
        // Destroying cancels the service's own scope at once; the room is closed by tasks that run
        // when the looper is idled.
        controller.destroy();
        assertTrue(cancelled(controller.get().scope));
        looper.idle();
        assertEquals("Normal Closure", room.engine.closeReason);
        // Exactly one event is delivered, even though the close was triggered by destroy.
        assertEquals(1, room.events.delivered.size());
        assertTrue(room.released);
        assertFalse(room.stateLock.locked);
        // The page still shows the connecting message, because destroy sends no new state event.
        assertPage(false, "در حال اتصال اشتراک صفحه…");
    }

    @Test
    public void missingDataOrARefusedConnectStopsTheShareAndTellsThePage() {
        Intent missing = startIntent("wss://live.example/rtc");
        // Without the token extra, the service stops before ever creating a room.
        missing.removeExtra("token");
        ScreenShareService service = Robolectric.buildService(ScreenShareService.class, missing).create().startCommand(0, 1).get();
        looper.idle();
        assertNull(service.shareSession);
        assertTrue(shadowOf(service).isForegroundStopped() && shadowOf(service).isStoppedBySelf());
        assertPage(false, "اطلاعات اشتراک صفحه کامل نیست.");

        // The page's check passes a host with a space; the room cannot parse the URL.
        service = Robolectric.buildService(ScreenShareService.class, startIntent("wss://live example")).create().startCommand(0, 1).get();
        // The URL is rejected when the room connects, after the room has been created.
        looper.idle();
        RoomClient room = service.shareSession;
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The failure message starts with a fixed prefix followed by the error text.
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().startsWith(
                PageJobsTest.EVENT + "{\"active\":false,\"message\":\"اشتراک صفحه برقرار نشد: "));
        // Never connected, so the disconnect only takes and releases the state lock.
        assertNull(room.engine.closeReason);
        assertFalse(room.localPeer.released || cancelled(room.coroutineScope) || room.stateLock.locked);
        assertTrue(room.events.delivered.isEmpty() && room.released);
    }
}
