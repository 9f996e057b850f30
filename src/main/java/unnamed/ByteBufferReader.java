/*
 * Serves two uses through one buffer field. As a cache-key updater, it feeds a byte array and then
 * a 4-byte integer into a MessageDigest. As a byte source, it reads, copies and skips bytes from a
 * wrapped big-endian ByteBuffer.
 */
package unnamed;

import com.bumptech.glide.load.Option;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class ByteBufferReader implements Option.CacheKeyUpdater, ByteSource {

  public final ByteBuffer buffer;

  public ByteBufferReader() {
    buffer = ByteBuffer.allocate(4);
  }

  @Override
  public void update(byte[] encryptedData, Object code, MessageDigest stream) {
    Integer val = (Integer) code;
    if (val == null) {
      return;
    }
    stream.update(encryptedData);
    synchronized (buffer) {
      ((Buffer) buffer).position(0);
      stream.update(buffer.putInt(val).array());
    }
  }

  @Override
  public int readInt() throws EndOfDataException {
    // Joins two bytes with the first one high, so 0x12 then 0x34 yield 0x1234.
    return (readUnsignedByte() << 8) | readUnsignedByte();
  }

  @Override
  public short readUnsignedByte() throws EndOfDataException {
    if (buffer.remaining() < 1) {
      throw new EndOfDataException();
    }

    return (short) (buffer.get() & 0xFF);
  }

  @Override
  public int read(byte[] encryptedData, int frameId) {
    int length = Math.min(frameId, buffer.remaining());
    if (length == 0) {
      // This is also the result when frameId is 0.
      return -1;
    }
    buffer.get(encryptedData, 0, length);
    return length;
  }

  @Override
  public long skip(long bytesToSkip) {
    int bytesToSkipInt = (int) Math.min(buffer.remaining(), bytesToSkip);
    ((Buffer) buffer).position(buffer.position() + bytesToSkipInt);
    return bytesToSkipInt;
  }

  public ByteBufferReader(ByteBuffer buffer) {
    this.buffer = buffer;
    // This changes the byte order of the caller's buffer itself.
    buffer.order(ByteOrder.BIG_ENDIAN);
  }
}
