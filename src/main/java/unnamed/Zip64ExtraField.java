package unnamed;

import java.util.zip.ZipException;

/**
 * Holds the optional Zip64 values. Each is written only when non-null, always in the order
 * uncompressed size, compressed size, header offset, disk number.
 */
public final class Zip64ExtraField implements ZipExtraField {
    public static final ZipShort HEADER_ID = new ZipShort(1);

    /** Size of uncompressed file. */
    public ZipEightByteInteger uncompressedSize;

    /** Size of compressed file. */
    public ZipEightByteInteger compressedSize;

    /** Offset of the corresponding Local File Header. */
    public ZipEightByteInteger relativeHeaderOffset;

    /** Number of the volume the entry starts on. */
    public ZipLong diskStartNumber;

    /**
     * The Header-ID.
     *
     * @return The Header-ID.
     */
    @Override
    public final ZipShort a() {
        return HEADER_ID;
    }

    /**
     * Length of the data holding both sizes, or zero when they are absent.
     *
     * @return a <code>ZipShort</code> for the length of the sizes.
     */
    @Override
    public final ZipShort b() {
        // Depends only on uncompressedSize. c() requires both sizes together, so 16 covers two
        // 8-byte values.
        return new ZipShort(uncompressedSize != null ? 16 : 0);
    }

    /**
     * Length of all values present in this extra field.
     *
     * @return a <code>ZipShort</code> for the length of the data of this extra field.
     */
    @Override
    public final ZipShort f() {
        // Each present long adds 8 and the disk number adds 4. For example, both sizes plus the
        // offset without a disk number gives 8 + 8 + 8 = 24.
        return new ZipShort(
                      (uncompressedSize != null ? 8 : 0)
                      + (compressedSize != null ? 8 : 0)
                      + (relativeHeaderOffset == null ? 0 : 8)
                      + (diskStartNumber != null ? 4 : 0));
    }

    /**
     * All values present in this extra field.
     *
     * @return the data for this extra field
     */
    @Override
    public final byte[] e() {
        // Sized from f(), so the writes below fill the array exactly.
        byte[] data = new byte[f().value];
        // The sizes go first, leaving pos at 0, 8 or 16.
        int pos = writeFirstSizes(data);
        if (relativeHeaderOffset != null) {
            System.arraycopy(
                ZipEightByteInteger.a(
                          relativeHeaderOffset.value), 0, data,
                    pos, 8);
            pos += 8;
        }
        if (diskStartNumber != null) {
            System.arraycopy(
                ZipLong.a(diskStartNumber.value), 0, data,
                    pos, 4);
        }

        return data;
    }

    /**
     * Both size values only; they must be present together or be absent together.
     *
     * @return the sizes, or null after reporting that only one of them is set
     */
    @Override
    public final byte[] c() {
        ZipEightByteInteger uncompressedSize = this.uncompressedSize;
        if (uncompressedSize == null && compressedSize == null) {
            // When neither size is set, this returns EmptyArrays.BYTES rather than null.
            return EmptyArrays.BYTES;
        }
        if (uncompressedSize != null && compressedSize != null) {
            byte[] data = new byte[16];
            writeFirstSizes(data);
            return data;
        }
        // Reached when exactly one size is set. The null below is returned only if this call
        // returns.
        MultiHandler.throwIllegalArgument(
            "Zip64 extended information must contain"
            + " both size values in the local file header.");
        return null;
    }

    /**
     * Write a part of a zip object in an array.
     *
     * @param data a byte array to output into
     * @return the next offset to write in an array
     */
    public final int writeFirstSizes(byte[] data) {
        int pos = 0;
        if (uncompressedSize != null) {
            System.arraycopy(
                ZipEightByteInteger.a(
                          uncompressedSize.value), 0, data,
                    pos, 8);
            pos += 8;
        }
        if (compressedSize != null) {
            System.arraycopy(
                ZipEightByteInteger.a(
                          compressedSize.value), 0, data,
                    pos, 8);
            pos += 8;
        }
        return pos;
    }

    /**
     * Parse the extra field data.
     *
     * @param buffer the array from which the data may be read
     * @throws ZipException on unexpected data contents
     */
    @Override
    public final void d(int offset, int length, byte[] buffer) throws ZipException {
        // A zero length leaves every field as it was.
        if (length == 0) {
            return;
        }

        // Fewer than 16 bytes cannot hold both 8-byte sizes.
        if (length < 16) {
            throw new ZipException("Zip64 extended information must contain"
                + " both size values in the local file header.");
        }

        uncompressedSize = new ZipEightByteInteger(buffer, offset);

        compressedSize = new ZipEightByteInteger(buffer, offset + 8);

        int newOffset = offset + 16;
        int len = length - 16;
        // The trailing values are read only when enough bytes remain. For example, length 28 gives
        // both sizes, the offset and the disk number, and fewer than 4 leftover bytes are ignored.
        if (len >= 8) {
            relativeHeaderOffset = new ZipEightByteInteger(buffer, newOffset);
            newOffset += 8;
            len -= 8;
        }

        if (len >= 4) {
            diskStartNumber = new ZipLong(buffer, newOffset);
        }
    }
}
