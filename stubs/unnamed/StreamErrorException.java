// Stand-in for okhttp's StreamResetException: an HTTP/2 stream ended by the peer with an error code.
package unnamed;

import java.io.IOException;

public final class StreamErrorException extends IOException {
    public final int errorCode;

    public StreamErrorException(int errorCode) {
        super("the peer ended the stream with error " + errorCode);
        this.errorCode = errorCode;
    }
}
