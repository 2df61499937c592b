// Stand-in for a library's stream-session settings: the client provider and the store and cache references.
package unnamed;

public final class SessionConfig {
    public Object clientProvider;
    public Object storeRef;
    public Object cacheRef;
}
