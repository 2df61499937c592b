// Stand-in for LiveKit's LiveKit.create(context).
package unnamed;

import android.content.Context;

public final class RoomFactory {
    public static RoomClient create(Context context) {
        // The context goes unused.
        return new RoomClient();
    }
}
