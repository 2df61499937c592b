// Stand-in for kotlinx.coroutines' Dispatchers: d is the main-thread dispatcher.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class af {
    public static final TaskDispatcher d = new TaskDispatcher() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void dispatch(Runnable block) {
            handler.post(block);
        }
    };
}
