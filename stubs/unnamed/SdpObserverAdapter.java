// Stand-in for LiveKit's CoroutineSdpObserver: turns WebRTC's set callback into a result a coroutine awaits.
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import livekit.org.webrtc.SdpObserver;

public final class SdpObserverAdapter implements SdpObserver {
    /** 0: the observer of a set call. */
    public final byte kind;
    private SdpResult outcome;
    private Continuation waiter;

    public SdpObserverAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onSetSuccess() {
        Continuation resumed;
        synchronized (this) {
            outcome = new SdpSuccess();
            resumed = waiter;
        }
        if (resumed != null) {
            resumed.resumeWith(outcome);
        }
    }

    /** The outcome if it has come, else the suspension marker; the continuation is resumed with it then. */
    public synchronized Object await(Continuation continuation) {
        if (outcome != null) {
            return outcome;
        }
        waiter = continuation;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
