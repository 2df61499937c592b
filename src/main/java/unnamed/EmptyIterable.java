/*
 * An Iterable whose iterator() returns the shared SharedHelpers.EMPTY_ITERATOR instance on every
 * call.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return SharedHelpers.EMPTY_ITERATOR;
    }
}
