// Stand-in for androidx.activity's OnBackPressedDispatcher: back goes to the newest callback, else to the fallback.
package androidx.activity;

import android.app.Activity;

import java.util.ArrayDeque;

public final class OnBackPressedDispatcher {
    private final ArrayDeque<Runnable> callbacks = new ArrayDeque<>();
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public final void addCallback(Activity owner, Runnable callback) {
        callbacks.push(callback);
    }

    public final void onBackPressed() {
        Runnable callback = callbacks.peek();
        (callback != null ? callback : fallback).run();
    }
}
