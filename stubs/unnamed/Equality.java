// Stand-in for Kotlin's null-safe equals; hands on to kotlin.jvm.internal.Intrinsics.
package unnamed;

public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
