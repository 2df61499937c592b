// Stand-in for okhttp's CookieJar: keeps the cookies a response sets.
package unnamed;

import java.net.HttpCookie;
import java.util.List;

public interface CookieStore {
    void saveFromResponse(RequestUrl url, List<HttpCookie> cookies);
}
