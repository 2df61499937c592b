// Stand-in for Kotlin's string templates and string comparisons.
package unnamed;

public final class Strings {
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String finish(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Equal ignoring case. */
    public static boolean matches(String text, String other) {
        return text.equalsIgnoreCase(other);
    }
}
