package unnamed;

import java.io.Closeable;

/**
 * Scans images for barcodes with the models it depends on.
 */
public interface BarcodeScanner extends Closeable {
    ModelDescriptor[] getDependencies();

    @Override
    void close();
}
