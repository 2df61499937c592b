/*
 * Exception whose message is the tag with "v1=" in front: tag "abc" gives "v1=abc".
 */
package unnamed;

public final class VersionTagException extends AppException {
    public final String tag;

    public VersionTagException(String tag) {
        this.tag = tag;
    }

    @Override
    public final String getMessage() {
        return "v1=".concat(tag);
    }
}
