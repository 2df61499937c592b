// Stand-in for WebRTC's VideoEncoderFactory.
package livekit.org.webrtc;

public interface VideoEncoderFactory {
    VideoEncoder createEncoder(VideoCodecInfo info);

    VideoCodecInfo[] getSupportedCodecs();

    default VideoCodecInfo[] getImplementations() {
        return getSupportedCodecs();
    }

    default VideoEncoderSelector getEncoderSelector() {
        return null;
    }

    /**
     * Empty here; WebRTC's selector declares encoder-choice callbacks.
     */
    interface VideoEncoderSelector {
    }
}
