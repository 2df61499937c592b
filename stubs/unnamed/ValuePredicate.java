// Stand-in for a stream filter's test: whether a value goes on.
package unnamed;

public interface ValuePredicate {
    boolean test(Object value);
}
