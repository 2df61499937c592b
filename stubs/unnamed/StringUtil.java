// Stand-in for Kotlin's String.startsWith(prefix, ignoreCase); hands on to kotlin.text.
package unnamed;

public final class StringUtil {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
