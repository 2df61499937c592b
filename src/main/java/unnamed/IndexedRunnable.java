package unnamed;

import online.fennovio.app.WebAppBridge;

/**
 * The bridge's stop request, run on the UI thread.
 */
public final class IndexedRunnable implements Runnable {
    private final WebAppBridge bridge;

    public IndexedRunnable(WebAppBridge bridge, byte kind) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        WebAppBridge.performStopScreenShare(bridge);
    }
}
