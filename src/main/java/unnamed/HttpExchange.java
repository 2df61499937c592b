/*
 * Manages one request and response on an HTTP connection. It reads headers through the stream
 * codec, reports body completion back to the owning call, and can hand the raw connection over as
 * WebSocket streams. Every IOException seen here goes through trackFailure, which tells the
 * listener and updates the connection's shared failure counters.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

import okio.BufferedSink;

public final class HttpExchange {
    public boolean hasFailure;
    public final HttpCall call;
    public final FailureListener eventListener;
    public final HttpStreamCodec codec;
    public final HttpConnection connection;

    public HttpExchange(HttpCall call, FailureListener eventListener, HttpStreamCodec codec) {
        this.call = call;
        this.eventListener = eventListener;
        this.codec = codec;
        this.connection = codec.connection();
    }

    /**
     * The failure is recorded first; the call then decides which IOException, if any, is returned.
     */
    public final IOException bodyComplete(boolean responseDone, boolean requestDone, IOException e) {
        if (e != null) {
            trackFailure(e);
        }
        return this.call.messageDone(this, requestDone, responseDone, e);
    }

    public final ExchangeStreams newWebSocketStreams() throws SocketException {
        // earlyExit may only be set once, so a second call ends in Checks.fail.
        if (this.call.earlyExit) {
            Checks.fail("Check failed.");
            return null;
        }
        this.call.earlyExit = true;
        this.call.timeout.exit();
        HttpConnection current = this.codec.connection();
        Socket socket = current.socket;
        BufferedSource source = current.source;
        BufferedSink sink = current.sink;
        // A socket timeout of 0 means reads wait indefinitely, since the streams now outlive the
        // request.
        socket.setSoTimeout(0);
        current.useAsSocket();
        return new ExchangeStreams(source, sink, this);
    }

    public final ResponseBuilder readResponseHeaders(boolean expectContinue) {
        try {
            ResponseBuilder builder = this.codec.readResponseHeaders(expectContinue);
            if (builder != null) {
                // The exchange is attached only to a non-null builder; null is passed through to
                // the caller.
                builder.exchange = this;
            }
            return builder;
        } catch (Exception e) {
            if (e instanceof IOException) {
                // Only IOExceptions count as connection failures; other exceptions are rethrown
                // untracked.
                trackFailure((IOException) e);
            }
            throw e;
        }
    }

    public final void trackFailure(IOException e) {
        this.hasFailure = true;
        this.eventListener.onFailure(e);
        HttpConnection current = this.codec.connection();
        // Locked on the connection because its counters are shared by every exchange using it.
        synchronized (current) {
            if (e instanceof StreamErrorException) {
                int errorCode = ((StreamErrorException) e).errorCode;
                // Code 8 is tolerated once: the first refusal only bumps refusedStreamCount, and
                // the second (count 2) stops new exchanges and counts a route failure.
                if (errorCode == 8) {
                    current.refusedStreamCount++;
                    if (current.refusedStreamCount > 1) {
                        current.noNewExchanges = true;
                        current.routeFailureCount++;
                    }
                } else if (errorCode != 9 || !call.canceled) {
                    current.noNewExchanges = true;
                    current.routeFailureCount++;
                }
            } else if (current.http2Connection == null || (e instanceof ConnectionShutdownException)) {
                current.noNewExchanges = true;
                if (current.successCount == 0) {
                    HttpConnection.connectFailed(call.client, current.route, e);
                    current.routeFailureCount++;
                }
            }
        }
    }
}
