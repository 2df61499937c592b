// Stand-in for an element array's holder: what IterableWrapper's kind 0 iterates.
package unnamed;

public final class ElementHolder {
    public final Object[] elements;

    public ElementHolder(Object[] elements) {
        this.elements = elements;
    }
}
