// Stand-in for LiveKit's DisconnectReason.
package unnamed;

public enum CloseReason {
    CLIENT_INITIATED
}
