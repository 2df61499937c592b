// Stand-in for okio's Source as the first commit reads it: byte count first, then the buffer.
package unnamed;

import okio.Buffer;

public interface ByteInput {
    /** Reads at most byteCount bytes into sink; -1 at the end of the stream. */
    long read(long byteCount, Buffer sink);
}
