// Stand-in for OkHttp's EventListener.NONE factory: calls report no events.
package unnamed;

public final class SharedHelper {
    public SharedHelper(byte kind) {
    }
}
