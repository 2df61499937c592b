// Stand-in for kotlinx.coroutines' thread context and Kotlin's array iterator: context elements that put a value in the running thread; an array's iterator.
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ContextSupport {
    public static final Object NO_THREAD_ELEMENTS = new Object();

    /** A context element that puts its value in the thread while a coroutine of its context runs. */
    public interface ThreadElement {
        Object updateThreadContext(CallContext context);

        void restoreThreadContext(CallContext context, Object oldState);
    }

    /** Installs each thread element of context; gives the old states, or NO_THREAD_ELEMENTS (the count is not needed here). */
    public static Object updateThreadContext(CallContext context, Object countOrElement) {
        LinkedHashMap<ThreadElement, Object> oldStates = new LinkedHashMap<>();
        for (Object element : context.elements.values()) {
            if (element instanceof ThreadElement) {
                oldStates.put((ThreadElement) element, ((ThreadElement) element).updateThreadContext(context));
            }
        }
        return oldStates.isEmpty() ? NO_THREAD_ELEMENTS : oldStates;
    }

    @SuppressWarnings("unchecked")
    public static void restoreThreadContext(CallContext context, Object oldState) {
        if (oldState == NO_THREAD_ELEMENTS) {
            return;
        }
        for (Map.Entry<ThreadElement, Object> entry : ((Map<ThreadElement, Object>) oldState).entrySet()) {
            entry.getKey().restoreThreadContext(context, entry.getValue());
        }
    }

    public static Iterator<Object> wrapArray(Object[] array) {
        return kotlin.jvm.internal.ArrayIteratorKt.iterator(array);
    }
}
