/*
 * Output stream for writing PDF data, layering CountingOutputStream over a SwitchingOutputStream
 * and keeping an ObjectTable seeded with PdfDefaults.DEFAULT.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;

public final class PdfWriter extends CountingOutputStream {
  static {
    Logger.getLogger(PdfWriter.class.getName());
    " obj\n".getBytes(StandardCharsets.US_ASCII);
    "\nendobj\n".getBytes(StandardCharsets.US_ASCII);
  }

  public final ObjectTable objectTable;

  public PdfWriter(OutputStream stream) {
    // Targets other than ByteArrayOutputStream and BufferedOutputStream get a
    // BufferedOutputStream, so in-memory or already-buffered targets don't get a second buffer.
    super(new SwitchingOutputStream(
        !(stream instanceof ByteArrayOutputStream) && !(stream instanceof BufferedOutputStream) ? new BufferedOutputStream(stream) : stream,
        (byte) 1
    ));
    new LinkedHashMap<>();
    this.objectTable = new ObjectTable((byte) 24);
    this.objectTable.defaults = PdfDefaults.DEFAULT;
  }
}
