/*
 * Exercises coroutine and flow fragments by calling their suspend entry points with hand-made
 * continuations. later records each value and parks the continuation in held, so a test can resume
 * a suspended operation by hand, while Recorder keeps whatever a completion receives. These fields
 * are shared by every test, so each resumption must follow the call that parked it. Other cases
 * run the remote-description coroutine, Bluetooth SCO actions, unhandled-key lookup and iterable
 * wrappers on Robolectric's main looper.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;
import online.fennovio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {
    static final Object SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
    static final Object UNIT = Unit.INSTANCE;
    static final BinaryFunction ALL = (v, k) -> true;
    final ArrayList<Object> given = new ArrayList<>();
    Continuation held;
    final BinaryFunction later = (value, k) -> {
        given.add(value);
        held = (Continuation) k;
        return SUSPENDED;
    };

    /**
     * Emits 1 to n through the collector, then completes with UNIT; the value each emit returns is
     * ignored.
     */
    static SharedStream count(int n) {
        return (collector, k) -> {
            for (int i = 1; i <= n; i++) {
                collector.emit(i, k);
            }
            return UNIT;
        };
    }

    /**
     * Collects into given. ArrayList.add always returns true, so each emit answers UNIT, and the
     * assertion demands that the whole collection finishes without suspending.
     */
    List<Object> collect(Stream stream, Continuation continuation) {
        given.clear();
        assertSame(UNIT, stream.collect((value, k) -> given.add(value) ? UNIT : null, continuation));
        return given;
    }

    @Test
    public void flowOperatorKinds() {
        Recorder done = new Recorder();
        // Byte 2 maps and byte 3 filters: 1 and 2 become 10 and 20, and of 1 to 4 only the odd 1
        // and 3 pass.
        assertEquals(List.of(10, 20), collect(new FlowOperator(count(2), (ValueMapper) v -> (int) v * 10, (byte) 2), done));
        assertEquals(List.of(1, 3), collect(new FlowOperator(count(4), (ValuePredicate) v -> (int) v % 2 == 1, (byte) 3), done));
        // The outer abort passes through the inner operator, which does not own it, and ends quietly.
        FlowOperator inner = new FlowOperator(count(5), ALL, (byte) 0);
        // The outer function returns false at 3, so collection stops after 1 and 2, and collect
        // still returns UNIT.
        assertEquals(List.of(1, 2), collect(new FlowOperator(inner, (BinaryFunction) (v, k) -> (int) v < 3, (byte) 0), done));
        CoroutineJob cancelled = new CoroutineJob(null);
        cancelled.cancel();
        FlowOperator none = new FlowOperator(count(3), (BinaryFunction) (v, k) -> false, (byte) 0);
        // With the completion's job already cancelled, the first false return surfaces as a
        // CancellationException that is not an AbortException.
        assertFalse(assertThrows(CancellationException.class, () -> collect(none, new Recorder(cancelled))) instanceof AbortException);
        // Resumed after its upstream suspended, its own abort still ends quietly.
        assertSame(SUSPENDED, new FlowOperator((Stream) later::invoke, ALL, (byte) 0).collect((v, k) -> UNIT, done));
        // The abort is built with this operator's own adapter, so resuming with it completes done
        // with UNIT instead of failing.
        held.resumeWith(new ResultFailure(new AbortException(((FlowOperatorContinuation) held).adapter)));
        assertEquals(List.of(UNIT), done);

        Stream letters = (collector, k) -> collector.emit("x", k) == UNIT ? collector.emit("y", k) : null;
        CombineTransform join = values -> values[0] + "-" + values[1];
        // Byte 1 combines the latest value of each stream. count(3) has already reached 3 before
        // letters emits, so 3 is paired with x and then with y.
        assertEquals(List.of("3-x", "3-y"), collect(new FlowOperator(new Stream[]{count(3), letters}, join, (byte) 1), done));
    }

    static final ThreadLocal<Object> NAME = new ThreadLocal<>();

    /** A context element that puts itself in NAME while a coroutine of its context runs. */
    static final class Named extends CallContext implements ContextSupport.ThreadElement {
        Named() {
            super(new Object());
        }

        public Object updateThreadContext(CallContext context) {
            Object old = NAME.get();
            NAME.set(this);
            return old;
        }

        public void restoreThreadContext(CallContext context, Object oldState) {
            NAME.set(oldState);
        }
    }

    @Test
    public void continuations() {
        NAME.set("thread");
        Named parent = new Named();
        Recorder done = new Recorder(parent);
        // The body returns whatever NAME holds while it runs, so the result shows which context
        // element was installed.
        UndispatchedCoroutine task = new UndispatchedCoroutine(new Named(), new BaseContinuation(done) {
            public Object invokeSuspend(Object result) {
                return NAME.get();
            }
        });
        NAME.set("inside");
        // The first afterCompletion puts back thread, the value NAME held when the coroutine was
        // built, even though NAME has changed since.
        task.afterCompletion();
        assertEquals("thread", NAME.get());
        NAME.set("later");
        // A second afterCompletion changes nothing, so NAME keeps later.
        task.afterCompletion();
        task.resumeWith(UNIT);
        // While the body ran, NAME held parent, the Named of the completion's context; afterwards
        // later is back.
        assertEquals(List.of(parent), done);
        assertEquals("later", NAME.get());

        // Each continuation re-enters its operation.
        EventHub hub = new EventHub();
        hub.handler = later;
        done.clear();
        // The two resumptions step process through a and b, after which done holds a BoxedResult
        // wrapping UNIT.
        assertSame(SUSPENDED, hub.process(hub, List.of("a", "b"), done));
        held.resumeWith(UNIT);
        held.resumeWith(UNIT);
        assertSame(UNIT, ((BoxedResult) done.remove(0)).value);

        assertSame(SUSPENDED, new SuspendOperation(later).await("c", done));
        held.resumeWith("answer");

        io.livekit.android.room.RTCEngine engine = new io.livekit.android.room.RTCEngine();
        engine.url = "d";
        SessionHandle session = (url, token, k) -> later.invoke(url, k);
        // perform suspends inside the session call; resuming it with true completes done with the
        // session object itself.
        assertSame(SUSPENDED, RoomOperations.perform(session, engine, done));
        held.resumeWith(true);

        // Resumed within 1000 ms, the wait completes with the given value. The second wait is
        // never resumed, so one second on the main looper completes it with null.
        assertSame(SUSPENDED, SharedHelpers.awaitTimeout(1000, later, done));
        held.resumeWith("in time");
        assertSame(SUSPENDED, SharedHelpers.awaitTimeout(1000, later, done));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("answer", session, "in time", null), done);
    }

    /** A completion that keeps what it is resumed with. */
    static final class Recorder extends ArrayList<Object> implements Continuation {
        final CallContext context;

        Recorder(CallContext context) {
            this.context = context;
        }

        Recorder() {
            this(new CallContext());
        }

        public CallContext context() {
            return context;
        }

        public void resumeWith(Object result) {
            add(result);
        }
    }

    @Test
    public void setRemoteDescription() {
        PeerConnection connection = new PeerConnection();
        PeerTransport transport = new PeerTransport(connection);
        IceCandidate candidate = new IceCandidate("0", 0, "candidate:1");
        // A queued candidate, a negotiation in progress and latest offer 5 set up both outcomes
        // below.
        transport.pendingCandidates.add(candidate);
        transport.negotiating = true;
        transport.latestOfferId.set(5);
        SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, "v=0");
        LaunchScope scope = new LaunchScope(new SupervisorJob().plus(DispatcherSet.MAIN));
        Recorder done = new Recorder();
        // Invoked directly with offer 3, the coroutine returns an SdpError at once, since 3 is
        // older than 5, and idling shows that no description was applied.
        Object old = new SetRemoteDescriptionCoroutine(transport, answer, 3, done).invoke(scope, done);
        assertEquals("Old offer, ignoring. Expected: 5, actual: 3", ((SdpError) old).message);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(connection.remoteDescription);
        // Launched as the app launches coroutines: built with no completion, the job completes it.
        CoroutineJob job = CoroutineBuilders.launchJob(scope, null, new SetRemoteDescriptionCoroutine(transport, answer, 5, null), 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(answer, connection.remoteDescription);
        assertTrue(job.completed);
        assertEquals(List.of(candidate), connection.iceCandidates);
        assertEquals(List.of(), transport.pendingCandidates);
        assertFalse(transport.negotiating);
    }

    @Test
    public void bluetoothScoAndCaptureFailure() {
        ArrayList<Object> calls = new ArrayList<>();
        BluetoothHeadsetManager manager = new BluetoothHeadsetManager();
        BluetoothScoAction disable = new BluetoothScoAction(manager, null, calls::add, null, null, (byte) 0);
        BluetoothScoAction enable = new BluetoothScoAction(manager, null, calls::add, null, null, (byte) 1);
        // Byte 0 disables and byte 1 enables, each moving the manager to the matching transitional
        // state.
        disable.execute();
        assertEquals(HeadsetState.SCO_DISABLING, manager.state);
        enable.execute();
        assertEquals(HeadsetState.SCO_ENABLING, manager.state);
        enable.onFailure();
        manager.eventHub = new EventHub();
        ListenerHolder holder = new ListenerHolder();
        holder.listenerRef.set((ErrorListener) calls::add);
        manager.eventHub.delegate = holder;
        disable.onFailure();
        enable.onFailure();
        assertEquals(HeadsetState.SCO_FAILED, manager.state);
        // calls ends with three entries: a DeviceError naming Bluetooth at index 2, with false and
        // then true before it.
        assertEquals("Bluetooth", ((DeviceError) calls.remove(2)).device);
        assertEquals(List.of(false, true), calls);

        // All-null arguments are accepted, and the failure is only logged under the Camera2Session
        // tag.
        new CameraCaptureCallback().onCaptureFailed(null, null, null);
        assertEquals("Capture failed: null", ShadowLog.getLogsForTag("Camera2Session").get(0).msg);
    }

    @Test
    public void unhandledKeySearchOrderAndIterables() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        View first = new View(context);
        View last = new View(context);
        root.addView(first);
        root.addView(last);
        UnhandledKeyDispatcher dispatcher = new UnhandledKeyDispatcher();
        dispatcher.viewsContainingListeners = new WeakHashMap<>();
        // A null listener throws NullPointerException, another UnsupportedOperationException.
        for (View view : List.of(root, first, last)) {
            dispatcher.viewsContainingListeners.put(view, true);
            // last gets this test object as its listener, and the other views get a list holding
            // null.
            view.setTag(R.id.tag_unhandled_key_listeners, new ArrayList<>(Arrays.asList(view == last ? this : null)));
        }
        // UnsupportedOperationException rather than NullPointerException shows that last is tried
        // before root and first.
        assertThrows(UnsupportedOperationException.class, () -> dispatcher.findListenerView(root));
        dispatcher.viewsContainingListeners.remove(last);
        first.setTag(R.id.tag_unhandled_key_listeners, new ArrayList<>());
        // With last out of the map and first's list empty, the search reaches root's null
        // listener.
        assertThrows(NullPointerException.class, () -> dispatcher.findListenerView(root));
        root.setTag(R.id.tag_unhandled_key_listeners, null);
        assertNull(dispatcher.findListenerView(root));

        IterableWrapper array = new IterableWrapper(new ElementHolder(new Object[]{"a", "b"}), (byte) 0);
        assertEquals(List.of("a", "b"), CollectionsKt.toList(array));
        // Starts at 1 and asks the function for the next node until it returns null, giving 1, 2,
        // 3.
        NodeCollection nodes = new NodeCollection(1, n -> (int) n < 3 ? (Object) ((int) n + 1) : null);
        assertEquals(List.of(1, 2, 3), CollectionsKt.toList(new IterableWrapper(nodes, (byte) 1)));
    }
}
