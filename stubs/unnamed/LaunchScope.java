// Stand-in for kotlinx.coroutines' CoroutineScope.
package unnamed;

/**
 * Holds only the context whose job and dispatcher launchJob uses.
 */
public final class LaunchScope {
    public final CallContext context;

    public LaunchScope(CallContext context) {
        this.context = context;
    }
}
