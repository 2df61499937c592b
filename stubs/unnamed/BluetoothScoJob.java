// Stand-in for the audio switch's BluetoothScoJob: a Bluetooth SCO step (execute) and what a step's failure does (onFailure).
package unnamed;

import android.os.Handler;

public abstract class BluetoothScoJob {
    public final TaskTimer timer;
    public final Handler handler;
    public final TaskTimer timeoutTimer;

    public BluetoothScoJob(TaskTimer timer, Handler handler, TaskTimer timeoutTimer) {
        this.timer = timer;
        this.handler = handler;
        this.timeoutTimer = timeoutTimer;
    }

    public abstract void execute();

    public abstract void onFailure();
}
