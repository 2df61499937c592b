/*
 * Abstract exception base holding one static ErrorHandler instance.
 */
package unnamed;

public abstract class LiveKitException extends Exception {
    public static final uniffi.livekit_net.ErrorHandler errorHandler = new uniffi.livekit_net.ErrorHandler();
}
