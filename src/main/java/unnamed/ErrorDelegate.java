/*
 * A FailureHandler that is not a cancel handler; it handles each failure by closing its channel
 * with that cause.
 */
package unnamed;

public final class ErrorDelegate extends FailureHandler {
    public final ErrorChannel channel;

    public ErrorDelegate(ErrorChannel channel) {
        this.channel = channel;
    }

    @Override // unnamed.FailureHandler
    public final boolean isCancelHandler() {
        return false;
    }

    @Override // unnamed.FailureHandler
    public final void handle(Throwable cause) {
        this.channel.closeWithError(cause);
    }
}
