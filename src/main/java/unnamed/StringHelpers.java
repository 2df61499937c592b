package unnamed;

/**
 * String helpers that the app's jobs run through; the generic ones hand on to kotlin.text.
 */
public final class StringHelpers {
    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    public static String take(int count, String text) {
        return kotlin.text.StringsKt.take(text, count);
    }

    /** The start page with the given character trimmed from its end, e.g. https://webapp.example for '/'. */
    public static String baseUrlTrimEnd(char trimmed) {
        return kotlin.text.StringsKt.trimEnd("https://webapp.example/", new char[]{trimmed});
    }

    /** A string template's text: prefix, first, middle, second, e.g. "Expected: 5, actual: 3". */
    public static String concat(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }
}
