// Stand-in for Kotlin's ResultKt.throwOnFailure, and its rethrow of a checked exception unchecked.
package unnamed;

public final class CoroutineUtils {
    public static void throwOnFailure(Object result) {
        if (result instanceof ResultFailure) {
            throw CoroutineUtils.<RuntimeException>sneaky(((ResultFailure) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> T sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
