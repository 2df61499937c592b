/*
 * Response body source read until the stream itself ends. It reports completion once, at end of
 * stream or on an early close, and uses exhausted to tell the two apart.
 */
package unnamed;

import okio.Buffer;

public final class UnknownLengthSource extends AbstractBodySource {
    public boolean exhausted;

    public UnknownLengthSource(HttpStreamCodec reader) {
        super(reader);
    }

    @Override // unnamed.AbstractBodySource
    public final void close() {
        if (closed) {
            return;
        }
        // Closing before end of stream still reports completion; once exhausted, read has already
        // reported it, so it is not repeated.
        if (!this.exhausted) {
            responseBodyComplete();
        }
        closed = true;
    }

    @Override // unnamed.AbstractBodySource
    public final long read(long byteCount, Buffer sink) {
        if (closed) {
            Checks.fail("closed");
            return 0L;
        } else if (this.exhausted) {
            return -1L;
        } else {
            long read = super.read(byteCount, sink);
            // -1 marks the end; the flag makes later reads return -1 without touching the stream
            // again.
            if (read == -1) {
                this.exhausted = true;
                responseBodyComplete();
                return -1L;
            }
            return read;
        }
    }
}
