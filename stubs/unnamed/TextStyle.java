// Stand-in for androidx.core's NotificationCompat.BigTextStyle.
package unnamed;

public final class TextStyle {
    public CharSequence bigText;

    public TextStyle(byte kind) {
    }
}
