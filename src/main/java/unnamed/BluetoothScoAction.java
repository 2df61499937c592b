/*
 * A job that turns Bluetooth SCO audio on or off through the controller and records the transition
 * in the headset manager. A mode of 0 disables SCO and any other value enables it. On failure it
 * marks SCO as failed, and when enabling it also reports a Bluetooth device error to the listener
 * reached through the manager's event hub. The timers and handler are passed unchanged to
 * BluetoothScoJob.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

public final class BluetoothScoAction extends BluetoothScoJob {

    /**
     * Zero selects disabling and any other value selects enabling, in both execute and onFailure.
     */
    public final byte mode;
    public final BluetoothHeadsetManager manager;
    public final ScoController scoSwitch;

    public BluetoothScoAction(BluetoothHeadsetManager manager, TaskTimer timer, ScoController scoController, Handler handler, TaskTimer timeoutTimer, byte kind) {
        super(timer, handler, timeoutTimer);
        this.mode = kind;
        this.manager = manager;
        this.scoSwitch = scoController;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0:
                Log.d("AS/BluetoothHeadsetManager", "Attempting to disable bluetooth SCO");
                scoSwitch.setScoEnabled(false);
                // The manager's state moves to the in-progress value right after the controller is
                // asked to switch.
                manager.updateState(HeadsetState.SCO_DISABLING);
                return;
            default:
                Log.d("AS/BluetoothHeadsetManager", "Attempting to enable bluetooth SCO");
                scoSwitch.setScoEnabled(true);
                manager.updateState(HeadsetState.SCO_ENABLING);
                return;
        }
    }

    @Override
    public final void onFailure() {
        switch (mode) {
            case 0:
                // A failed disable only records SCO_FAILED and reports no error.
                manager.updateState(HeadsetState.SCO_FAILED);
                return;
            default:
                manager.updateState(HeadsetState.SCO_FAILED);
                EventHub hub = manager.eventHub;
                // The error is reported only when the manager has an event hub. The hub's lock is
                // held while the listener is fetched and called.
                if (hub != null) {
                    synchronized (hub) {
                        DeviceError error = new DeviceError("Bluetooth");
                        // The listener comes from a reference held by the hub's delegate.
                        ErrorListener listener = (ErrorListener) ((ListenerHolder) hub.delegate).listenerRef.get();
                        listener.onError(error);
                    }
                }
        }
    }
}
