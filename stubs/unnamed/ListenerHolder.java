// Stand-in for the audio switch's listener slot: the listener currently set.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerHolder {
    public final AtomicReference<Object> listenerRef = new AtomicReference<>();
}
