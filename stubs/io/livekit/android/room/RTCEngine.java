// Stand-in for LiveKit's RTCEngine: no WebRTC here; it keeps the server URL and token and records its close.
package io.livekit.android.room;

public final class RTCEngine {
    public String url;
    public String token;
    public String closeReason;

    public final void close(String reason) {
        closeReason = reason;
    }
}
