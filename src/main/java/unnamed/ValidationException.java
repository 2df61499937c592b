/*
 * Exception subtype carrying only a message, passed to MessageException.
 */
package unnamed;

public final class ValidationException extends MessageException {
    public ValidationException(String message) {
        super(message);
    }
}
