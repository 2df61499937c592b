// Stand-in for livekit_net's uniffi error handler, one instance shared by its exception types.
package uniffi.livekit_net;

public final class ErrorHandler {
}
