// Stand-in for okhttp's HttpUrl: the URL of a request.
package unnamed;

import java.net.URI;

public final class RequestUrl {
    public final URI uri;

    public RequestUrl(String url) {
        this.uri = URI.create(url);
    }
}
