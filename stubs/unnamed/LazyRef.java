// Stand-in for a library's lazily set reference.
package unnamed;

public final class LazyRef {
    public Object value;
}
