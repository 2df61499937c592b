// Stand-in for okhttp's HTTP/1 body source base: reads the codec's source and reports the body complete.
package unnamed;

import okio.Buffer;

public abstract class AbstractBodySource implements ByteInput {
    public final HttpStreamCodec codec;
    public boolean closed;

    public AbstractBodySource(HttpStreamCodec codec) {
        this.codec = codec;
    }

    @Override
    public long read(long byteCount, Buffer sink) {
        return codec.source.read(byteCount, sink);
    }

    public abstract void close();

    /** The body is read or given up: the codec is free for the connection's next exchange. */
    public final void responseBodyComplete() {
        codec.bodiesCompleted++;
    }
}
