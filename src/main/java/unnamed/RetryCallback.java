package unnamed;

/**
 * What the retry button of an update dialog runs.
 */
public interface RetryCallback extends Runnable {
}
