// Stand-in for okhttp's HTTP/1 exchange codec: reads responses from its connection's source.
package unnamed;

import java.io.EOFException;

public final class HttpStreamCodec {
    public final HttpClient client;
    public final HttpConnection carrier;
    public final BufferedSource source;
    public final HeadersReader headersReader;
    public HeaderList trailerHeaders;
    public int bodiesCompleted;

    public HttpStreamCodec(HttpClient client, HttpConnection carrier) {
        this.client = client;
        this.carrier = carrier;
        this.source = carrier.source;
        this.headersReader = new HeadersReader(source);
    }

    public HttpConnection connection() {
        return carrier;
    }

    /** The status line and headers; null for an interim 100 when a continue is expected. */
    public ResponseBuilder readResponseHeaders(boolean expectContinue) {
        try {
            String[] statusLine = source.readUtf8LineStrict().split(" ", 3);
            int code = Integer.parseInt(statusLine[1]);
            if (expectContinue && code == 100) {
                return null;
            }
            return new ResponseBuilder(code, headersReader.readHeaders());
        } catch (EOFException e) {
            throw CoroutineUtils.<RuntimeException>sneaky(e);
        }
    }
}
