/*
 * Searches a view tree for views listed as containing unhandled-key listeners, holding views
 * weakly so tracking does not keep them alive.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

import online.fennovio.app.R;

public final class UnhandledKeyDispatcher {
    public static final ArrayList viewsWithListeners = new ArrayList();
    public WeakHashMap<View, Boolean> viewsContainingListeners;
    public WeakReference<View> rootView;
    public SparseArray<WeakHashMap<View, Boolean>> keyListenerTags;

    public final View findListenerView(View view) {
        // Views not recorded as containing a listener end the search at once, so subtrees without
        // listeners are never walked.
        if (this.viewsContainingListeners == null || !this.viewsContainingListeners.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are visited from the last index down, so later children, which draw above
            // earlier ones by default, are searched first and the first match wins.
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View found = findListenerView(viewGroup.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        ArrayList listeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
        if (listeners != null) {
            int last = listeners.size() - 1;
            if (last >= 0) {
                listeners.get(last).getClass();
                Checks.unsupported();
            }
        }
        return null;
    }
}
