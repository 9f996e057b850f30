package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * What the barcode scanner read: the contents and the format name, both null when the scan was
 * cancelled.
 */
public final class BarcodeScanResult {
    public final String contents;
    public final String format;

    public BarcodeScanResult(int resultCode, Intent intent) {
        boolean read = resultCode == Activity.RESULT_OK && intent != null;
        this.contents = read ? intent.getStringExtra("SCAN_RESULT") : null;
        this.format = read ? intent.getStringExtra("SCAN_RESULT_FORMAT") : null;
    }
}
