// Stand-in for okhttp's receiveHeaders: hands a response's Set-Cookie headers to the cookie jar.
package unnamed;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public final class CookieHeaders {
    public static void receiveHeaders(CookieStore cookieJar, RequestUrl url, HeaderList headers) {
        List<HttpCookie> cookies = new ArrayList<>();
        for (String header : headers.values("Set-Cookie")) {
            try {
                cookies.addAll(HttpCookie.parse(header));
            } catch (IllegalArgumentException malformed) {
                // a cookie that does not parse is left out
            }
        }
        if (!cookies.isEmpty()) {
            cookieJar.saveFromResponse(url, cookies);
        }
    }
}
