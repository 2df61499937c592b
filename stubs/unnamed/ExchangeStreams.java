// Stand-in for okhttp's web socket streams: a connection's source and sink taken over from its exchange.
package unnamed;

import okio.BufferedSink;

public final class ExchangeStreams {
    public final BufferedSource source;
    public final BufferedSink sink;
    public final HttpExchange exchange;

    public ExchangeStreams(BufferedSource source, BufferedSink sink, HttpExchange exchange) {
        this.source = source;
        this.sink = sink;
        this.exchange = exchange;
    }
}
