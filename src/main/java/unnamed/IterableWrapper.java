/*
 * Adapts one of two source types to Iterable, chosen by kind: kind 0 iterates the elements of an
 * ElementHolder, any other kind iterates a NodeCollection.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IterableWrapper implements Iterable<Object>, KMappedMarker {
    public final byte kind;
    public final Object source;

    public IterableWrapper(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new IteratorAdapter(ContextSupport.wrapArray(((ElementHolder) this.source).elements));
            default:
                return new NodeCollectionIterator((NodeCollection) this.source);
        }
    }
}
