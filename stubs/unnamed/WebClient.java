// Stand-in for OkHttp's client defaults: HTTP/2 then HTTP/1.1; modern TLS, then cleartext.
package unnamed;

import java.util.List;

public final class WebClient {
    public static final List<String> DEFAULT_PROTOCOLS = List.of("h2", "http/1.1");
    public static final List<String> DEFAULT_CONNECTION_SPECS = List.of("MODERN_TLS", "CLEARTEXT");
}
