/*
 * Reads a response body framed with chunked transfer encoding from the codec's source, one chunk
 * at a time. read treats bytesRemaining as a small state machine: -1 before the first size line, 0
 * once a chunk's data is used up, and otherwise the bytes left in the current chunk. After the
 * zero-size chunk it reads the trailer headers, hands them to the client's cookie store for the
 * url and calls responseBodyComplete. close drains any unread chunks so the body can end normally,
 * and gives up on the exchange's carrier when that fails.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

import kotlin.text.StringsKt;

import okio.Buffer;

/**
 * Response body sent with chunked transfer encoding: reads each chunk-size line and the chunk data,
 * and after the zero-size chunk reads the trailer headers.
 */
public final class ChunkedSource extends AbstractBodySource {
    public final HttpStreamCodec exchange;
    public final RequestUrl url;

    /**
     * -1 means no size line has been read yet; 0 means the chunk's data has ended but its line
     * terminator is still unread.
     */
    public long bytesRemaining;
    public boolean hasMoreChunks;

    public ChunkedSource(HttpStreamCodec exchange, RequestUrl url) {
        super(exchange);
        // Fails with NullPointerException at construction when url is null.
        url.getClass();
        this.exchange = exchange;
        this.url = url;
        bytesRemaining = -1L;
        hasMoreChunks = true;
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        if (hasMoreChunks) {
            boolean discarded = false;
            try {
                // Tries to skip the unread chunks by reading through them; both a false result and
                // an IOException lead to the failure branch below.
                discarded = HttpUtil.discard(this, 100);
            } catch (Exception e) {
                // an I/O failure while skipping the rest of the body counts as not discarded
                if (!(e instanceof IOException)) {
                    throw e;
                }
            }
            if (!discarded) {
                // Body bytes are still left on the source here, so noNewExchanges is called on the
                // carrier before the body is reported complete.
                exchange.carrier.noNewExchanges();
                responseBodyComplete();
            }
        }
        this.closed = true;
    }

    @Override
    public final long read(long byteCount, Buffer sink) {
        try {
            BufferedSource source;
            HttpStreamCodec exchange;
            source = (exchange = this.exchange).source;

            if (this.closed) {
                Checks.fail("closed");
                return 0L;
            }
            if (!this.hasMoreChunks)
                return -1L;
            long bytesRemaining = this.bytesRemaining;
            if (bytesRemaining == 0L || bytesRemaining == -1L) {
                // Between chunks, the line ending after the previous chunk's data must be consumed
                // before the next size line; before the first chunk (-1) there is none to consume.
                if (bytesRemaining != -1L) {
                    source.readUtf8LineStrict();
                }

                try {
                    this.bytesRemaining = source.readHexadecimalUnsignedLong();
                    String chunkParameters = StringsKt.trim(source.readUtf8LineStrict()).toString();
                    // The size must be hex followed by nothing or by ";" extensions: "1a;name=x"
                    // gives 26 bytes, while "1a x" leaves "x" and is rejected; a size that reads
                    // as negative is rejected too.
                    if (this.bytesRemaining < 0L || ((chunkParameters.length() > 0) && !StringsKt.startsWith(chunkParameters, ";", false))) {
                        throw new ProtocolException("expected chunk size and optional extensions" + " but was \"" + this.bytesRemaining + chunkParameters + '\"');
                    }
                } catch (NumberFormatException e) {
                    // A malformed size is reported as a protocol error instead of a number error.
                    throw new ProtocolException(e.getMessage());
                }

                if (this.bytesRemaining == 0L) {
                    this.hasMoreChunks = false;
                    // A zero-size chunk ends the body, so the trailers are read right after it;
                    // hasMoreChunks is cleared first so later reads return -1.
                    exchange.trailerHeaders = exchange.headersReader.readHeaders();
                    HttpClient client = exchange.client;
                    CookieStore cookieJar = client.cookieJar;

                    HeaderList trailerHeaders = exchange.trailerHeaders;
                    trailerHeaders.getClass();

                    CookieHeaders.receiveHeaders(cookieJar, url, trailerHeaders);

                    responseBodyComplete();
                }

                if (!this.hasMoreChunks) {
                    return -1L;
                }
            }

            // Reads at most byteCount bytes and never past the end of the current chunk.
            long result = super.read(Math.min(byteCount, this.bytesRemaining), sink);
            // End of stream inside a chunk means the body was cut short.
            if (result == -1L) {
                exchange.carrier.noNewExchanges();
                ProtocolException error = new ProtocolException("unexpected end of stream");
                responseBodyComplete();
                throw error;
            } else {
                this.bytesRemaining -= result;
                return result;
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as ProtocolException escape a method that declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
