/*
 * Writes bytes uncompressed to an output stream while counting them. write adds the length to both
 * the offset and written totals, whereas writeRaw adds to neither. close ends the Deflater only
 * and leaves the output stream open.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ZipEntryWriter implements Closeable {
    public final Deflater deflater;
    public final OutputStream out;
    public final CRC32 crc = new CRC32();
    public final byte[] buffer = new byte[4096];

    public long written;
    public long offset;
    public long size;

    public ZipEntryWriter(Deflater deflater, OutputStream out) {
        this.deflater = deflater;
        this.out = out;
    }

    /**
     * The offset parameter shadows the field: write(10, 5, data) writes data[10..14] and adds 5 to
     * both this.offset and written.
     */
    public final void write(int offset, int length, byte[] data) throws IOException {
        writeRaw(offset, length, data);
        this.offset += length;
        written += length;
    }

    public final void writeRaw(int offset, int length, byte[] data) throws IOException {
        out.write(data, offset, length);
    }

    @Override
    public final void close() {
        deflater.end();
    }
}
