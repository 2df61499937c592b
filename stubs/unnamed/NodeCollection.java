// Stand-in for Kotlin's generateSequence: nodes from a first one, each next got from the one before, until null.
package unnamed;

import java.util.function.UnaryOperator;

public final class NodeCollection {
    public final Object first;
    public final UnaryOperator<Object> next;

    public NodeCollection(Object first, UnaryOperator<Object> next) {
        this.first = first;
        this.next = next;
    }
}
