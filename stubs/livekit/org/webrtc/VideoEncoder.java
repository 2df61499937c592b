// Stand-in for WebRTC's VideoEncoder; no frames are encoded here.
package livekit.org.webrtc;

public interface VideoEncoder {
}
