/*
 * Wraps a ConnectivityManager network callback so that the platform unregister call happens at
 * most once per registration and never after closing. Two atomic flags hold the state: registered
 * is cleared before the platform call, and closed turns both unregister and close into no-ops.
 * Both methods are synchronized on the handle, so a close cannot interleave with an unregister.
 */
package unnamed;

import android.net.ConnectivityManager;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NetworkCallbackHandle implements Closeable {

    public final ConnectivityManager.NetworkCallback callback;

    public final VariantHolder manager;

    public final AtomicBoolean registered = new AtomicBoolean(false);

    public final AtomicBoolean closed = new AtomicBoolean(false);

    public NetworkCallbackHandle(ConnectivityManager.NetworkCallback callback, VariantHolder manager) {
        this.callback = callback;
        this.manager = manager;
    }

    public final synchronized void unregister() {
        if (this.closed.get()) {
            return;
        }
        // compareAndSet clears the flag before the platform call, so a repeated call skips it. A
        // platform IllegalArgumentException is only logged, at WARN, when that level passes
        // LogConfig.minLevel.
        if (this.registered.compareAndSet(true, false)) {
            try {
                ((ConnectivityManager) this.manager.value).unregisterNetworkCallback(this.callback);
            } catch (IllegalArgumentException unused) {
                LogLevel level = LogLevel.WARN;
                if (level.compareTo(LogConfig.minLevel) >= 0) {
                    AppLogger.log(level, null, "NetworkCallback was unregistered multiple times?");
                }
            }
        }
    }

    @Override
    public final synchronized void close() {
        if (this.closed.get()) {
            return;
        }
        if (this.registered.get()) {
            unregister();
        }
        // Set last, so the unregister call above is not stopped by its own closed check.
        this.closed.set(true);
    }
}
