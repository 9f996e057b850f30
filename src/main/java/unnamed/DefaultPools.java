/*
 * Shared static instances of MultiTypeValue and ByteLogger, both built with the byte 18.
 */
package unnamed;

public final class DefaultPools {
    public static final MultiTypeValue byteArrayPool = new MultiTypeValue((byte) 18);
    public static final ByteLogger bytePool = new ByteLogger((byte) 18);
}
