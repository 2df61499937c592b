// Stand-in for Kotlin's string templates ending in a character.
package unnamed;

public final class StringJoin {
    public static String append(StringBuilder builder, String text, char last) {
        return builder.append(text).append(last).toString();
    }
}
