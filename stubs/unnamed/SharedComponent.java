// Stand-in for shared single values of the bundled libraries: OkHttp's Authenticator.NONE, CookieJar.NO_COOKIES, Dns.SYSTEM, and lazy providers.
package unnamed;

import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.function.Function;
import java.util.function.Supplier;

public final class SharedComponent {
    public static final SharedComponent NONE = new SharedComponent(() -> null);
    public static final SharedComponent EMPTY = new SharedComponent(Collections::emptyList);
    /**
     * The lookup wraps UnknownHostException in UncheckedIOException and returns an array, whereas
     * OkHttp's Dns.SYSTEM throws UnknownHostException and returns a List.
     */
    public static final SharedComponent SYSTEM = new SharedComponent(() -> (Function<String, InetAddress[]>) host -> {
        try {
            return InetAddress.getAllByName(host);
        } catch (UnknownHostException failure) {
            throw new UncheckedIOException(failure);
        }
    });

    private final Supplier<Object> supplier;

    public SharedComponent(Supplier<Object> supplier) {
        this.supplier = supplier;
    }

    public Object get() {
        return supplier.get();
    }
}
