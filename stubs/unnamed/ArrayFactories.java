// Stand-in for kotlinx.coroutines' array factory for combine: an array of nulls, one slot per stream.
package unnamed;

import java.util.function.IntFunction;

public final class ArrayFactories {
    public static final IntFunction<Object[]> DEFAULT = Object[]::new;
}
