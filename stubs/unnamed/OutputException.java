// Stand-in for protobuf's CodedOutputStream.OutOfSpaceException and write failures.
package unnamed;

import java.io.IOException;

public final class OutputException extends IOException {
    public OutputException(Throwable cause) {
        super(cause);
    }
}
