// Stand-in for kotlinx.coroutines' Dispatchers.IO: threads for blocking work.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BlockingDispatcher extends TaskDispatcher {
    public static final BlockingDispatcher INSTANCE = new BlockingDispatcher();

    /**
     * Unbounded, unlike Dispatchers.IO with its default cap of 64 threads.
     */
    private final ExecutorService threads = Executors.newCachedThreadPool();

    @Override
    public void dispatch(Runnable block) {
        threads.execute(block);
    }
}
