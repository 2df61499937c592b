// Stand-in for WebRTC's WrappedNativeVideoEncoder: an encoder that runs in the native engine.
package livekit.org.webrtc;

public abstract class WrappedNativeVideoEncoder implements VideoEncoder {
}
