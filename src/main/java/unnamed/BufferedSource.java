/*
 * Declares a buffered byte source that is also a readable NIO channel. It offers reads of bytes,
 * shorts, ints, longs, hexadecimal longs, strings, lines and byte strings, along with skip,
 * require, prefix comparison and selection against okio Options. Most of these declare
 * EOFException for when the source ends before the requested bytes are read.
 */
package unnamed;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;
import okio.Options;

public interface BufferedSource extends ByteInput, ReadableByteChannel {

    long readHexadecimalUnsignedLong() throws EOFException;

    String readString(Charset charset);

    void rangeEquals(long offset, ByteString bytes) throws EOFException;

    ByteString readByteString(long byteCount) throws EOFException;

    String readUtf8LineStrict() throws EOFException;

    byte readByte() throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    int readInt() throws EOFException;

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    String readUtf8(long byteCount) throws EOFException;

    void skip(long byteCount) throws EOFException;

    /**
     * As in okio, this matches the upcoming bytes against one of the options and returns its
     * index, or -1 if none match.
     */
    int select(Options options);

    void require(long byteCount) throws EOFException;
}
