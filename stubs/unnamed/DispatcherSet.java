// Stand-in for kotlinx.coroutines' Dispatchers.Default: the common pool.
package unnamed;

import java.util.concurrent.ForkJoinPool;

public final class DispatcherSet {
    public static final TaskDispatcher DEFAULT = new TaskDispatcher() {
        @Override
        public void dispatch(Runnable block) {
            ForkJoinPool.commonPool().execute(block);
        }
    };
}
