// Stand-in for Kotlin's CharSequence.trim(); hands on to kotlin.text.
package unnamed;

public final class CharSequenceUtil {
    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }
}
