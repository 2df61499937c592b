// Stand-in for Kotlin's Charsets.UTF_8; hands on to it.
package unnamed;

import java.nio.charset.Charset;

public final class TextCharsets {
    public static final Charset DEFAULT = kotlin.text.Charsets.UTF_8;
}
