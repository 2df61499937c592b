// Stand-in for the audio switch's device error: which kind of audio device failed.
package unnamed;

public final class DeviceError {
    public final String device;

    public DeviceError(String device) {
        this.device = device;
    }
}
