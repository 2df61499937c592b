// Stand-in for Kotlin's CoroutineContext: elements looked up by key; a sum keeps the right side's element for a key.
package unnamed;

import java.util.HashMap;

public class CallContext {
    public final HashMap<Object, Object> elements = new HashMap<>();

    public CallContext() {
    }

    public CallContext(Object key) {
        elements.put(key, this);
    }

    public final Object get(Object key) {
        return elements.get(key);
    }

    public final CallContext plus(CallContext other) {
        CallContext sum = new CallContext();
        sum.elements.putAll(elements);
        sum.elements.putAll(other.elements);
        return sum;
    }
}
