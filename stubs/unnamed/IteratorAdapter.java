// Stand-in for Kotlin's read-only iterator view: the values of another iterator, which cannot be removed through it.
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IteratorAdapter implements Iterator<Object>, KMappedMarker {
    private final Iterator<Object> iterator;

    public IteratorAdapter(Iterator<Object> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
