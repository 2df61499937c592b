/*
 * Collects the mutable settings of an HTTP client in public fields that callers read and overwrite
 * directly. The constructor pre-fills defaults such as redirect following, retry on connection
 * failure, system DNS, the default socket factory and the shared protocol and connection-spec
 * lists. Nothing is validated on assignment. The two interceptor lists are the only final fields,
 * so their contents can change but the lists themselves cannot be replaced.
 */
package unnamed;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class ClientSettings {
    public boolean retryOnConnectionFailure;

    public ChainCleaner chainCleaner;
    public VariantHolder poolHolder;


    /**
     * The constructor never sets this field, so it stays null until assigned.
     */
    public VariantHolder routeDatabase;
    public SharedComponent authenticator;
    public SharedComponent cookieJar;
    public SharedComponent dns;
    public SharedComponent proxyAuthenticator;

    public boolean followRedirects;
    public boolean followSslRedirects;



    /**
     * Stays null unless assigned, and the constructor sets neither this nor trustManager.
     */
    public SSLSocketFactory sslSocketFactory = null;
    public X509TrustManager trustManager =  null;

    public HostnameVerifier hostnameVerifier;
    public PinningPolicy certificatePinner;

    public List protocols;
    public List connectionSpecs;

    /**
     * Timeouts are shorts: the 10000 defaults fit, but no value above 32767 can be stored.
     */
    public short connectTimeout;
    public short readTimeout;
    public short writeTimeout;
    public short minWebSocketMessageToCompress;

    public SharedHelper eventListenerFactory;
    public final ArrayList interceptors;
    public final ArrayList networkInterceptors;

    public ProxySelector proxySelector;

    public ClientSettings() {
        this.interceptors = new ArrayList();
        this.networkInterceptors = new ArrayList();
        this.dispatcher = new CallScheduler((byte)0);
        // Kind 4 makes the holder build a ConnectionPoolState on the shared TaskScheduler, as the
        // byte constructor of VariantHolder shows.
        this.poolHolder = new VariantHolder((byte)4);
        this.eventListenerFactory = new SharedHelper((byte)27);
        this.followRedirects = true;
        authenticator = SharedComponent.NONE;
        this.retryOnConnectionFailure = true;
        this.followSslRedirects = true;
        cookieJar = SharedComponent.EMPTY;
        dns = SharedComponent.SYSTEM;
        proxyAuthenticator = SharedComponent.NONE;
        socketFactory = SocketFactory.getDefault();
        // Both lists are assigned by reference from the HttpClient defaults, not copied, so every
        // fresh settings object starts out sharing the same list objects.
        connectionSpecs = HttpClient.DEFAULT_CONNECTION_SPECS;
        protocols = HttpClient.DEFAULT_PROTOCOLS;
        hostnameVerifier = DefaultHostnameVerifier.INSTANCE;
        certificatePinner = PinningPolicy.DEFAULT;
        connectTimeout = 10000;
        readTimeout = 10000;
        writeTimeout = 10000;
        minWebSocketMessageToCompress = 1024;
    }

    public CallScheduler dispatcher;
    public SocketFactory socketFactory;
}
