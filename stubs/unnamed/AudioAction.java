// Stand-in for LiveKit's audio device listener adapter.
package unnamed;

public final class AudioAction {
    public AudioAction(byte kind) {
    }
}
