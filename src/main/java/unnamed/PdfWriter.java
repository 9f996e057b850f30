package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;

public final class PdfWriter extends CountingOutputStream {
  static {
    new ClassLogger(PdfWriter.class);
    NativeLoader.toBytes(" obj\n");
    NativeLoader.toBytes("\nendobj\n");
  }

  public final ObjectTable objectTable;

  public PdfWriter(OutputStream stream) {
    super(new SwitchingOutputStream(
        !(stream instanceof ByteArrayOutputStream) && !(stream instanceof BufferedOutputStream) ? new BufferedOutputStream(stream) : stream,
        (byte) 1
    ));
    new LinkedHashMap<>();
    this.objectTable = new ObjectTable((byte) 24);
    // Defaults are set before the table is used by any write.
    this.objectTable.defaults = PdfDefaults.DEFAULT;
  }
}
