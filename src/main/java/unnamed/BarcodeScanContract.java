package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.Map;

/**
 * Asks a barcode scanner for one scan through the ZXing scan intent, which a ZXing capture
 * activity answers, and reads the code it returns.
 */
public final class BarcodeScanContract extends ActivityResultContract<BarcodeScanOptions, BarcodeScanResult> {

    @Override
    public Intent createIntent(Context context, BarcodeScanOptions options) {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (options.desiredFormats != null) {
            intent.putExtra("SCAN_FORMATS", String.join(",", options.desiredFormats));
        }
        for (Map.Entry<String, Object> extra : options.extras.entrySet()) {
            Object value = extra.getValue();
            if (value instanceof Boolean) {
                intent.putExtra(extra.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(extra.getKey(), (Integer) value);
            } else if (value != null) {
                intent.putExtra(extra.getKey(), value.toString());
            }
        }
        return intent;
    }

    @Override
    public BarcodeScanResult parseResult(int resultCode, Intent intent) {
        return new BarcodeScanResult(resultCode, intent);
    }
}
