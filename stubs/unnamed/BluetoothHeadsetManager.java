// Stand-in for the audio switch's BluetoothHeadsetManager: the headset state, and the hub its errors are reported through.
package unnamed;

public final class BluetoothHeadsetManager {
    public EventHub eventHub;
    public HeadsetState state;

    public void updateState(HeadsetState state) {
        this.state = state;
    }
}
