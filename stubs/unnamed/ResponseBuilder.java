// Stand-in for okhttp's Response.Builder: a response's status code and headers, and its exchange.
package unnamed;

public final class ResponseBuilder {
    public final int code;
    public final HeaderList headers;
    public HttpExchange exchange;

    public ResponseBuilder(int code, HeaderList headers) {
        this.code = code;
        this.headers = headers;
    }
}
