// Stand-in for OkHttp's named daemon thread factory.
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PoolThreadFactory implements ThreadFactory {
    private final String name;

    public PoolThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = new Thread(task, name);
        // OkHttp's factory takes this as an argument.
        thread.setDaemon(true);
        return thread;
    }
}
