// Stand-in for LiveKit's audio device module handle.
package unnamed;

public interface DeviceCallback {
    void attachListener(AudioListener listener);

    void close();
}
