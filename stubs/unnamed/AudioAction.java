// Stand-in for LiveKit's audio device listener adapter: it holds the listener that the module's callbacks go to.
package unnamed;

public final class AudioAction {
    public final AudioListener listener;

    public AudioAction(AudioListener listener, byte kind) {
        this.listener = listener;
    }
}
