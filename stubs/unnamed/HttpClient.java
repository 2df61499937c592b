// Stand-in for okhttp's OkHttpClient: its cookie jar and the routes that failed to connect.
package unnamed;

import java.net.InetSocketAddress;
import java.util.LinkedHashSet;
import java.util.Set;

public final class HttpClient {
    public final CookieStore cookieJar;
    public final Set<InetSocketAddress> failedRoutes = new LinkedHashSet<>();

    public HttpClient(CookieStore cookieJar) {
        this.cookieJar = cookieJar;
    }
}
