// Stand-in for WebRTC's camera capturer: its capture session starts and stops.
package livekit.org.webrtc;

public class CameraCapturer {
    public final Session session = new Session();

    public static final class Session {
        public boolean capturing;

        public void start() {
            capturing = true;
        }

        public void stop() {
            capturing = false;
        }
    }
}
