// Stand-in for okhttp's OkHttpClient: its defaults (HTTP/2 then HTTP/1.1; modern TLS, then cleartext), cookie jar and failed routes.
package unnamed;

import java.net.InetSocketAddress;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class HttpClient {
    public static final List<String> DEFAULT_PROTOCOLS = List.of("h2", "http/1.1");
    public static final List<String> DEFAULT_CONNECTION_SPECS = List.of("MODERN_TLS", "CLEARTEXT");

    public final CookieStore cookieJar;
    public final Set<InetSocketAddress> failedRoutes = new LinkedHashSet<>();

    public HttpClient(CookieStore cookieJar) {
        this.cookieJar = cookieJar;
    }
}
