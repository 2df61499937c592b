// Stand-in for WebRTC's PeerConnection: no engine here; it keeps the remote description and the ICE candidates it is given.
package livekit.org.webrtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class PeerConnection {
    public final ArrayList<IceCandidate> iceCandidates = new ArrayList<>();
    public SessionDescription remoteDescription;

    /** The observer hears later, on the main thread, as from WebRTC's own thread. */
    public void setRemoteDescription(SdpObserver observer, SessionDescription description) {
        new Handler(Looper.getMainLooper()).post(() -> {
            remoteDescription = description;
            observer.onSetSuccess();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        return iceCandidates.add(candidate);
    }
}
