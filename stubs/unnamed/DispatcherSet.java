// Stand-in for kotlinx.coroutines' Dispatchers: DEFAULT is the common pool, MAIN the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ForkJoinPool;

public final class DispatcherSet {
    public static final TaskDispatcher DEFAULT = new TaskDispatcher() {
        @Override
        public void dispatch(Runnable block) {
            ForkJoinPool.commonPool().execute(block);
        }
    };
    public static final TaskDispatcher MAIN = new TaskDispatcher() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void dispatch(Runnable block) {
            handler.post(block);
        }
    };
}
