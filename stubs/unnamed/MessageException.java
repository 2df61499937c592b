// Stand-in for a uniffi flat error type: its variants carry only a message.
package unnamed;

public class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
