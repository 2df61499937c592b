// Stand-in for the audio switch's hold on the AudioManager: turns Bluetooth SCO on or off.
package unnamed;

public interface ScoController {
    void setScoEnabled(boolean enabled);
}
