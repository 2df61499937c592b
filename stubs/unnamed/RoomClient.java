// Stand-in for LiveKit's Room: no LiveKit server or WebRTC engine here, so connect and publish record what they get.
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;

public final class RoomClient {
    public final AsyncLock stateLock = new AsyncLock();
    public final io.livekit.android.room.RTCEngine engine = new io.livekit.android.room.RTCEngine();
    public final LocalPeer localPeer = new LocalPeer();
    public final Watcher watcher = new Watcher();
    public final EventBus events = new EventBus();
    public final LaunchScope coroutineScope = new LaunchScope(new SupervisorJob().plus(DispatcherSet.MAIN));
    public final Closeable resources = () -> this.released = true;
    public boolean active;
    public boolean released;
    private ConnectionState state = ConnectionState.DISCONNECTED;

    public ConnectionState currentState() {
        return state;
    }

    public void updateState(ConnectionState state) {
        this.state = state;
    }

    /** The stand-in keeps no remote participants or subscriptions, so there is nothing more to clear. */
    public void cleanup() {
    }

    /** Runs the disconnect state machine now; it finishes later if another holds the state lock. */
    public void disconnect() {
        new ScreenShareCoroutine(this, CloseReason.CLIENT_INITIATED, null).invoke(coroutineScope, new CoroutineJob(null));
    }

    public static final class LocalPeer {
        public final HashMap<TrackSource, ScreenCaptureParams> sources = new HashMap<>();
        public boolean released;

        public Object setSourceEnabled(TrackSource source, boolean enabled, ScreenCaptureParams params,
                                       Continuation continuation) {
            if (enabled) {
                sources.put(source, params);
            } else {
                sources.remove(source);
            }
            return Unit.INSTANCE;
        }

        public void release() {
            sources.clear();
            released = true;
        }
    }

    public static final class Watcher {
        public boolean running;

        public void stop() {
            running = false;
        }
    }

    public static final class EventBus {
        public final ArrayList<Object> delivered = new ArrayList<>();

        /** Delivers the event on the scope's dispatcher; the returned job completes once it is delivered. */
        public CoroutineJob emit(Object event, LaunchScope scope) {
            return CoroutineBuilders.launchJob(scope, null, (receiver, continuation) -> {
                delivered.add(event);
                return Unit.INSTANCE;
            }, 3);
        }
    }
}
