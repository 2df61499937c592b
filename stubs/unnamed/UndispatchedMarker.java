// Stand-in for kotlinx.coroutines' UndispatchedMarker: a context element telling that a continuation of it may keep a thread context to restore.
package unnamed;

public final class UndispatchedMarker extends CallContext {
    public static final UndispatchedMarker INSTANCE = new UndispatchedMarker();

    private UndispatchedMarker() {
        elements.put(this, this);
    }
}
