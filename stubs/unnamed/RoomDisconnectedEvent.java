// Stand-in for LiveKit's RoomEvent.Disconnected.
package unnamed;

public final class RoomDisconnectedEvent {
}
