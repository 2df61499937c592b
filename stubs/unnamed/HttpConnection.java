// Stand-in for okhttp's RealConnection: a socket's source and sink, with its failure counts.
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import okio.BufferedSink;

public final class HttpConnection {
    public final InetSocketAddress route;
    public final Socket socket;
    public final BufferedSource source;
    public final BufferedSink sink;
    /** Set when the connection speaks HTTP/2. */
    public Object http2Connection;
    public boolean noNewExchanges;
    public int refusedStreamCount;
    public int routeFailureCount;
    public int successCount;

    public HttpConnection(InetSocketAddress route, Socket socket, BufferedSource source, BufferedSink sink) {
        this.route = route;
        this.socket = socket;
        this.source = source;
        this.sink = sink;
    }

    public synchronized void noNewExchanges() {
        noNewExchanges = true;
    }

    /** The socket now carries other streams, such as a web socket's, and no HTTP exchanges. */
    public void useAsSocket() {
        noNewExchanges();
    }

    /** Remembers the route, so the client tries others first. */
    public static void connectFailed(HttpClient client, InetSocketAddress failedRoute, IOException failure) {
        synchronized (client.failedRoutes) {
            client.failedRoutes.add(failedRoute);
        }
    }
}
