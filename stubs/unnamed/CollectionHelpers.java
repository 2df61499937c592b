// Stand-in for Kotlin's listOf(vararg); hands on to kotlin.collections.
package unnamed;

import java.util.List;

public final class CollectionHelpers {
    public static <T> List<T> listOf(T[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
