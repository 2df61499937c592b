/*
 * CancellationException that carries its message and the job passed in at construction.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellationException extends CancellationException {
    /**
     * Transient, so the job is skipped when the exception is serialized.
     */
    public final transient CoroutineJob coroutine;

    public TimeoutCancellationException(String message, TimeoutJob coroutine) {
        super(message);
        this.coroutine = coroutine;
    }
}
