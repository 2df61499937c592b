// Stand-in for WebRTC's VideoCodecInfo: a codec name, its SDP parameters and its scalability modes.
package livekit.org.webrtc;

import java.util.List;
import java.util.Map;

public class VideoCodecInfo {
    public final String name;
    public final Map<String, String> params;
    public final List<String> scalabilityModes;

    public VideoCodecInfo(String name, Map<String, String> params, List<String> scalabilityModes) {
        this.name = name;
        this.params = params;
        this.scalabilityModes = scalabilityModes;
    }
}
