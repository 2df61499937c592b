// Stand-in for okio's RealBufferedSource under the first commit's BufferedSource: hands on to okio.
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

public final class OkioBufferedSource implements BufferedSource {
    public final okio.BufferedSource source;

    public OkioBufferedSource(okio.BufferedSource source) {
        this.source = source;
    }

    interface IoCall<T> {
        T call() throws IOException;
    }

    // I/O failures pass through unchanged, as they do from Kotlin code.
    static <T> T io(IoCall<T> call) {
        try {
            return call.call();
        } catch (IOException e) {
            throw CoroutineUtils.<RuntimeException>sneaky(e);
        }
    }

    /** The hexadecimal number that starts the line, e.g. a chunk size. */
    @Override
    public long readHexadecimalUnsignedLong() {
        return io(source::readHexadecimalUnsignedLong);
    }

    @Override
    public String readString(Charset charset) {
        return io(() -> source.readString(charset));
    }

    @Override
    public void rangeEquals(long offset, ByteString bytes) {
        // The match result is dropped, whereas okio's rangeEquals returns whether the bytes match.
        io(() -> source.rangeEquals(offset, bytes));
    }

    @Override
    public ByteString readByteString(long byteCount) {
        return io(() -> source.readByteString(byteCount));
    }

    /** The rest of the line without its line break; EOFException when no line break follows. */
    @Override
    public String readUtf8LineStrict() {
        return io(source::readUtf8LineStrict);
    }

    @Override
    public byte readByte() {
        return io(source::readByte);
    }

    @Override
    public void readFully(byte[] sink) {
        io(() -> {
            source.readFully(sink);
            return null;
        });
    }

    @Override
    public int readInt() {
        return io(source::readInt);
    }

    @Override
    public long readLong() {
        return io(source::readLong);
    }

    @Override
    public short readShort() {
        return io(source::readShort);
    }

    @Override
    public String readUtf8(long byteCount) {
        return io(() -> source.readUtf8(byteCount));
    }

    @Override
    public void skip(long byteCount) {
        io(() -> {
            source.skip(byteCount);
            return null;
        });
    }

    @Override
    public int select(Options options) {
        return io(() -> source.select(options));
    }

    @Override
    public void require(long byteCount) {
        io(() -> {
            source.require(byteCount);
            return null;
        });
    }

    @Override
    public long read(long byteCount, Buffer sink) {
        return io(() -> source.read(sink, byteCount));
    }

    @Override
    public int read(ByteBuffer sink) throws IOException {
        return source.read(sink);
    }

    @Override
    public boolean isOpen() {
        return source.isOpen();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
