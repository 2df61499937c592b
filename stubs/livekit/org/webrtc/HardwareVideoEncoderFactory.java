// Stand-in for WebRTC's HardwareVideoEncoderFactory: the codecs of the device's video encoders (MediaCodecList).
package livekit.org.webrtc;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.EncoderContext;

public final class HardwareVideoEncoderFactory implements VideoEncoderFactory {
    private static final Map<String, String> CODECS = new LinkedHashMap<>();

    static {
        CODECS.put("video/x-vnd.on2.vp8", "VP8");
        CODECS.put("video/x-vnd.on2.vp9", "VP9");
        CODECS.put("video/avc", "H264");
    }

    private final EncoderContext context;

    public HardwareVideoEncoderFactory(EncoderContext context) {
        this.context = context;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        ArrayList<VideoCodecInfo> codecs = new ArrayList<>();
        for (MediaCodecInfo codec : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            // Any encoder counts, software ones too, and each matching encoder adds an entry, so a
            // codec can repeat; WebRTC lists hardware encoders only.
            if (!codec.isEncoder()) {
                continue;
            }
            for (String type : codec.getSupportedTypes()) {
                String name = CODECS.get(type);
                if (name != null) {
                    // Entries carry no parameters, where WebRTC gives H264 its profile-level-id
                    // and packetization-mode.
                    codecs.add(new VideoCodecInfo(name, Collections.emptyMap(), Collections.emptyList()));
                }
            }
        }
        return codecs.toArray(new VideoCodecInfo[0]);
    }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        for (VideoCodecInfo supported : getSupportedCodecs()) {
            if (supported.name.equalsIgnoreCase(info.name)) {
                return new VideoEncoder() {
                };
            }
        }
        return null;
    }
}
