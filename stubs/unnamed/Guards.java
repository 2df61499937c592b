// Stand-in for Kotlin's non-null check.
package unnamed;

import java.util.Objects;

public final class Guards {
    public static void check(Object value) {
        Objects.requireNonNull(value);
    }
}
