// Stand-in for the audio switch's error listener: told of a device error.
package unnamed;

public interface ErrorListener {
    void onError(DeviceError error);
}
