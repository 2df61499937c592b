// Stand-in for LiveKit's wrapper that runs a Java encoder on its own thread; here it only holds the encoder.
package unnamed;

import livekit.org.webrtc.VideoEncoder;

public final class WrappedEncoder implements VideoEncoder {
    public final VideoEncoder encoder;

    public WrappedEncoder(VideoEncoder encoder) {
        this.encoder = encoder;
    }
}
