package unnamed;

import java.util.concurrent.CancellationException;

public final class ValueCancellationException extends CancellationException {
    /**
     * Transient, so the job is left out when the exception is serialized.
     */
    public final transient CoroutineJob cause;

    public ValueCancellationException(String message, TimeoutJob cause) {
        super(message);
        this.cause = cause;
    }
}
