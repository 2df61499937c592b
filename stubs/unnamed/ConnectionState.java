// Stand-in for LiveKit's Room.State.
package unnamed;

public enum ConnectionState {
    CONNECTED, DISCONNECTED
}
