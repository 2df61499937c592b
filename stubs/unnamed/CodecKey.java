// Stand-in for LiveKit's codec identity in its encoder factory: equal name, parameters and scalability modes.
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import livekit.org.webrtc.VideoCodecInfo;

public final class CodecKey {
    private final String name;
    private final Map<String, String> params;
    private final List<String> scalabilityModes;
    public VideoCodecInfo originalInfo;

    public CodecKey(String name, Map<String, String> params, List<String> scalabilityModes) {
        this.name = name;
        this.params = params;
        this.scalabilityModes = scalabilityModes;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CodecKey)) {
            return false;
        }
        CodecKey that = (CodecKey) other;
        return name.equals(that.name) && params.equals(that.params) && scalabilityModes.equals(that.scalabilityModes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, params, scalabilityModes);
    }
}
