/*
 * Holds one byte array under a fixed key. setRange stores a copy of a slice, both byte getters
 * return a fresh clone or null, and both buffer getters report UnsignedShort.lengthOf of the
 * array.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayHolder implements BufferSource {
  public static final UnsignedShort KEY = new UnsignedShort(44225);
  public byte[] data;

  @Override
  public UnsignedShort getKey() {
    return KEY;
  }

  @Override
  public void setRange(int from, int length, byte[] bytes) {
    // Copies bytes[from, from + length). For example, from 2 with length 3 keeps indices 2 to 4.
    data = Arrays.copyOfRange(bytes, from, length + from);
  }

  @Override
  public byte[] toByteArray() {
    return (data == null ? null : data.clone());
  }

  @Override
  public byte[] toBytes() {
    return (data == null ? null : data.clone());
  }

  @Override
  public UnsignedShort toBuffer() {
    return UnsignedShort.lengthOf(data);
  }

  @Override
  public UnsignedShort toBuffer2() {
    return UnsignedShort.lengthOf(data);
  }
}
