// Stand-in for the audio switch's headset states: the Bluetooth SCO steps and their failure.
package unnamed;

public enum HeadsetState {
    SCO_ENABLING, SCO_DISABLING, SCO_FAILED
}
