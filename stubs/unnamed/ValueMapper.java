// Stand-in for a stream map's function: a new value for each value.
package unnamed;

public interface ValueMapper {
    Object map(Object value);
}
