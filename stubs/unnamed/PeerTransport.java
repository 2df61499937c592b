// Stand-in for LiveKit's PeerConnectionTransport: its peer connection, the ICE candidates queued until a remote description is set, the latest offer's id and whether it negotiates.
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.PeerConnection;

public final class PeerTransport {
    public final PeerConnection peerConnection;
    public final ArrayList<IceCandidate> pendingCandidates = new ArrayList<>();
    public final AtomicInteger latestOfferId = new AtomicInteger();
    public boolean negotiating;

    public PeerTransport(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }
}
