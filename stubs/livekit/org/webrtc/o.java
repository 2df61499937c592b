// Stand-in for WebRTC's camera capturer: k is its capture session, m() starts and o() stops it.
package livekit.org.webrtc;

public class o {
    public final Session k = new Session();

    public static final class Session {
        public boolean capturing;

        public void m() {
            capturing = true;
        }

        public void o() {
            capturing = false;
        }
    }
}
