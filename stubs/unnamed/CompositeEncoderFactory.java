// Stand-in for WebRTC's simulcast/fallback encoder factory: the primary's codecs, then the secondary's.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;

public final class CompositeEncoderFactory implements VideoEncoderFactory {
    public VideoEncoderFactory primary;
    public VideoEncoderFactory secondary;

    public CompositeEncoderFactory(VideoEncoderFactory primary) {
        this.primary = primary;
    }

    public CompositeEncoderFactory(byte kind) {
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        ArrayList<VideoCodecInfo> codecs = new ArrayList<>(Arrays.asList(primary.getSupportedCodecs()));
        if (secondary != null) {
            codecs.addAll(Arrays.asList(secondary.getSupportedCodecs()));
        }
        return codecs.toArray(new VideoCodecInfo[0]);
    }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        VideoEncoder encoder = primary.createEncoder(info);
        return encoder != null || secondary == null ? encoder : secondary.createEncoder(info);
    }
}
