// Stand-in for okhttp's ConnectionShutdownException: the HTTP/2 connection is shutting down.
package unnamed;

import java.io.IOException;

public final class ConnectionShutdownException extends IOException {
}
