package unnamed;

/**
 * String helpers that the app's jobs run through.
 */
public final class StringHelpers {
    /** The start page with the given character trimmed from its end, e.g. https://webapp.example for '/'. */
    public static String baseUrlTrimEnd(char trimmed) {
        return kotlin.text.StringsKt.trimEnd("https://webapp.example/", new char[]{trimmed});
    }

    /** A string template's text: prefix, first, middle, second, e.g. "Expected: 5, actual: 3". */
    public static String concat(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }
}
