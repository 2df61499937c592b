// Stand-in for LiveKit's audio device listener.
package unnamed;

public interface AudioListener {
}
