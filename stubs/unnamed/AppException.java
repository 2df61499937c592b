// Stand-in for a uniffi error type whose variants carry fields and make their own message.
package unnamed;

public abstract class AppException extends Exception {
}
