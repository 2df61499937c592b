/*
 * Drives HTTP/1 body sources and exchange failure tracking over in-memory wire text. Each test
 * builds a codec whose connection reads a Buffer, then reads or closes a body. It then checks the
 * codec's bodiesCompleted, the connection's noNewExchanges and routeFailureCount, and the cookies
 * that reached jar. Further tests cover handing out WebSocket streams and HttpResponse equality,
 * hashing and text.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import okio.Buffer;
import org.junit.Test;

public class HttpTest {
    private static final InetSocketAddress ROUTE = InetSocketAddress.createUnresolved("webapp.example", 443);
    private static final RequestUrl URL = new RequestUrl("https://webapp.example/");
    /**
     * Receives every cookie list the client's callback is given, so a test can see exactly when
     * chunked trailers are applied.
     */
    private final List<HttpCookie> jar = new ArrayList<>();

    /**
     * Each call builds a fresh client, connection and codec over the given text, so state such as
     * noNewExchanges or failedRoutes is never shared between cases.
     */
    private HttpStreamCodec codec(String wire) {
        HttpConnection connection = new HttpConnection(ROUTE, new Socket(), new OkioBufferedSource(new Buffer().writeUtf8(wire)), new Buffer());
        return new HttpStreamCodec(new HttpClient((url, cookies) -> jar.addAll(cookies)), connection);
    }

    @Test
    public void chunkedBodyIsReadAcrossChunksAndItsTrailersReachTheJarAtTheEnd() {
        HttpStreamCodec codec = codec("3;name=x\r\nabc\r\n2 \r\nde\r\n0\r\nSet-Cookie: session=1\r\n\r\n");
        ChunkedSource body = new ChunkedSource(codec, URL);
        Buffer sink = new Buffer();
        // A read stops at the end of the current chunk: 2 of the 3 bytes of abc here, the
        // remaining c next, then de from a size line with a trailing space.
        assertEquals(2, body.read(2, sink));
        assertEquals(1, body.read(100, sink));
        assertEquals(2, body.read(100, sink));
        // Trailers are applied only once the zero-size chunk is read, which has not happened yet.
        assertTrue(jar.isEmpty());
        assertEquals(-1, body.read(100, sink));
        assertEquals("abcde", sink.readUtf8());
        assertEquals("session", jar.get(0).getName());
        // A read after the end still gives -1, and with the close below the completion count stays
        // at 1.
        assertEquals(-1, body.read(100, sink));
        body.close();
        assertEquals(1, codec.bodiesCompleted);
        assertFalse(codec.carrier.noNewExchanges);

        // UnknownLengthSource reads to the end; completion is reported once, by read or else by close.
        HttpStreamCodec plain = codec("hello");
        UnknownLengthSource whole = new UnknownLengthSource(plain);
        assertEquals(1, whole.read(1, sink));
        assertEquals(4, whole.read(100, sink));
        assertEquals(-1, whole.read(1, sink));
        assertEquals(-1, whole.read(1, sink));
        whole.close();
        // A second source on the same, now exhausted codec is closed twice but adds only one,
        // giving 2 in all with the first source.
        UnknownLengthSource early = new UnknownLengthSource(plain);
        early.close();
        early.close();
        assertEquals(2, plain.bodiesCompleted);
        assertThrows(IllegalStateException.class, () -> early.read(1, sink));
    }

    @Test
    public void brokenChunkedBodiesAreProtocolErrorsAndStopNewExchanges() {
        HttpStreamCodec codec = codec("3 x\r\nabc\r\n");
        ProtocolException badSize = assertThrows(ProtocolException.class, () -> new ChunkedSource(codec, URL).read(100, new Buffer()));
        // The message quotes the size line as 3x, without the space the wire line has.
        assertEquals("expected chunk size and optional extensions but was \"3x\"", badSize.getMessage());
        assertThrows(ProtocolException.class, () -> new ChunkedSource(codec("zz\r\n"), URL).read(100, new Buffer()));
        // The exchange that owns the body takes the failure: an HTTP/1 connection stops.
        HttpExchange exchange = new HttpExchange(new HttpCall(codec.client), e -> { }, codec);
        assertSame(badSize, exchange.bodyComplete(true, false, badSize));
        assertTrue(codec.carrier.noNewExchanges);

        HttpStreamCodec cut = codec("5\r\nab");
        ChunkedSource body = new ChunkedSource(cut, URL);
        // The 2 bytes present of the 5 announced come back first; the failure only arrives on the
        // next read.
        assertEquals(2, body.read(100, new Buffer()));
        ProtocolException end = assertThrows(ProtocolException.class, () -> body.read(100, new Buffer()));
        assertEquals("unexpected end of stream", end.getMessage());
        // With no exchange involved, the source itself stops the connection and reports completion
        // when the stream ends early.
        assertTrue(cut.carrier.noNewExchanges);
        assertEquals(1, cut.bodiesCompleted);

        // Closing before the last chunk: what cannot be skipped keeps the connection from new exchanges.
        HttpStreamCodec unfinished = codec("3\r\nabc\r\n");
        new ChunkedSource(unfinished, URL).close();
        assertTrue(unfinished.carrier.noNewExchanges);
        assertEquals(1, unfinished.bodiesCompleted);
    }

    @Test
    public void trackFailureToleratesARefusedStreamOnceAndACanceledCallsCancel() {
        HttpStreamCodec codec = codec("");
        HttpConnection connection = codec.carrier;
        // A non-null http2Connection is what separates these HTTP/2 cases from the HTTP/1 case
        // below, which leaves it null.
        connection.http2Connection = new Object();
        HttpCall call = new HttpCall(codec.client);
        call.canceled = true;
        List<IOException> reported = new ArrayList<>();
        HttpExchange exchange = new HttpExchange(call, reported::add, codec);
        // None of the first three failures stops the connection: the first code-8 error, a code-9
        // error while the call is canceled, and a plain IOException. The second code-8 error stops
        // it and is the one route failure counted.
        exchange.trackFailure(new StreamErrorException(8));
        exchange.trackFailure(new StreamErrorException(9));
        exchange.trackFailure(new IOException("stream only"));
        assertFalse(connection.noNewExchanges);
        exchange.trackFailure(new StreamErrorException(8));
        assertTrue(connection.noNewExchanges);
        assertEquals(1, connection.routeFailureCount);
        // Every failure reaches the listener, whether tolerated or not.
        assertEquals(4, reported.size());
        assertTrue(exchange.hasFailure);

        // A shut-down HTTP/2 connection that has served stops without a route failure; a cancel
        // code on a live call counts.
        HttpStreamCodec served = codec("");
        served.carrier.http2Connection = new Object();
        // One earlier success lets the shutdown stop the connection without counting a route
        // failure.
        served.carrier.successCount = 1;
        HttpExchange live = new HttpExchange(new HttpCall(served.client), e -> { }, served);
        live.trackFailure(new ConnectionShutdownException());
        assertTrue(served.carrier.noNewExchanges);
        assertEquals(0, served.carrier.routeFailureCount);
        live.trackFailure(new StreamErrorException(9));
        assertEquals(1, served.carrier.routeFailureCount);

        // A first HTTP/1 connection that fails is counted and its route remembered.
        HttpStreamCodec first = codec("");
        // With no http2Connection and no success, a plain IOException stops the connection, counts
        // one failure and adds its route to the client's failedRoutes.
        new HttpExchange(new HttpCall(first.client), e -> { }, first).trackFailure(new IOException("refused"));
        assertTrue(first.carrier.noNewExchanges);
        assertEquals(1, first.carrier.routeFailureCount);
        assertEquals(Set.of(ROUTE), first.client.failedRoutes);
        assertTrue(served.client.failedRoutes.isEmpty());
    }

    @Test
    public void webSocketStreamsAreHandedOutOnce() throws Exception {
        HttpStreamCodec codec = codec("");
        // A non-zero timeout is set first so that the reset to 0, which means no read timeout for
        // a Socket, is visible.
        codec.carrier.socket.setSoTimeout(5000);
        HttpExchange exchange = new HttpExchange(new HttpCall(codec.client), e -> { }, codec);
        ExchangeStreams streams = exchange.newWebSocketStreams();
        assertSame(codec.source, streams.source);
        assertSame(codec.carrier.sink, streams.sink);
        assertEquals(0, codec.carrier.socket.getSoTimeout());
        // Taking the raw streams stops new exchanges on the connection, and a second request for
        // them fails.
        assertTrue(codec.carrier.noNewExchanges);
        assertThrows(IllegalStateException.class, exchange::newWebSocketStreams);
    }

    @Test
    public void httpResponseEqualityHashAndText() {
        byte[] body = {1, 2};
        HttpResponse a = response((short) 200, body);
        HttpResponse b = response((short) 200, body.clone());
        assertEquals(a, b);
        // 6200 is status 200 times 31, so the hash is (31 * status + headers hash) * 31 + the
        // body's content hash. The cloned body therefore hashes the same.
        assertEquals((a.headers.hashCode() + 6200) * 31 + Arrays.hashCode(body), a.hashCode());
        assertEquals(a.hashCode(), b.hashCode());
        b.status = -1;
        assertNotEquals(a, b);
        // The short -1 prints as 65535, its unsigned 16-bit value.
        assertEquals("HttpResponse(status=65535, headers=[X: 1], body=[1, 2])", b.toString());
    }

    private static HttpResponse response(short status, byte[] body) {
        HttpResponse response = new HttpResponse();
        response.status = status;
        response.headers = new ArrayList<>(List.of("X: 1"));
        response.body = body;
        return response;
    }
}
