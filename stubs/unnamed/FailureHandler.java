// Stand-in for kotlinx.coroutines' completion handler: told of a job's failure.
package unnamed;

public abstract class FailureHandler {
    /** Whether it is to be told when the job starts cancelling rather than when it has ended. */
    public abstract boolean isCancelHandler();

    public abstract void handle(Throwable cause);
}
