// Stand-in for the iterator of Kotlin's generateSequence: walks a NodeCollection's nodes in order.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class NodeCollectionIterator implements Iterator<Object>, KMappedMarker {
    private final NodeCollection nodes;
    private Object node;
    private boolean started;

    public NodeCollectionIterator(NodeCollection nodes) {
        this.nodes = nodes;
    }

    @Override
    public boolean hasNext() {
        if (!started) {
            started = true;
            node = nodes.first;
        }
        return node != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object current = node;
        // Gets the successor now, whereas Kotlin's generateSequence iterator waits for the next
        // hasNext call.
        node = nodes.next.apply(current);
        return current;
    }
}
