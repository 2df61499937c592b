// Stand-in for WebRTC's SdpObserver: told when a description has been set.
package livekit.org.webrtc;

public interface SdpObserver {
    void onSetSuccess();
}
