// Stand-in for androidx.lifecycle's LifecycleRegistry: the owner's current state.
package unnamed;

public final class LifecycleRegistry {
    public LifecycleState currentState = LifecycleState.INITIALIZED;
}
