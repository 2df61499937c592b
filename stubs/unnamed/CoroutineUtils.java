// Stand-in for Kotlin's ResultKt.throwOnFailure.
package unnamed;

public final class CoroutineUtils {
    public static void throwOnFailure(Object result) {
        if (result instanceof ResultFailure) {
            throw CoroutineUtils.<RuntimeException>sneaky(((ResultFailure) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
