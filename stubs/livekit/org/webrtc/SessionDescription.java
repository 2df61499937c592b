// Stand-in for WebRTC's SessionDescription: an SDP text and its type.
package livekit.org.webrtc;

public final class SessionDescription {
    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    public enum Type {
        OFFER, ANSWER
    }
}
