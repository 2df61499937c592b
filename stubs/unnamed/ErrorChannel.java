// Stand-in for kotlinx.coroutines' channel close: a channel that a failure closes, with that cause.
package unnamed;

public interface ErrorChannel {
    void closeWithError(Throwable cause);
}
