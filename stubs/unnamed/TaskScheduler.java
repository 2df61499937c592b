// Stand-in for OkHttp's TaskRunner.INSTANCE, which runs the connection pool's cleanup.
package unnamed;

public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();
}
