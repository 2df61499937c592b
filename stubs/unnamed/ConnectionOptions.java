// Stand-in for LiveKit's ConnectOptions, left at its defaults.
package unnamed;

public final class ConnectionOptions {
}
