// Stand-in for OkHttp's RealConnectionPool: the scheduler its cleanup runs on.
package unnamed;

public final class ConnectionPoolState {
    public final TaskScheduler scheduler;

    public ConnectionPoolState(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
