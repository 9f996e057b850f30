package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The contracts the screens register hand the started activity's answer back to their callback:
 * StartActivityForResult its code and data, BarcodeScanContract the scanned code, or nothing when
 * the scan was cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityResultContractTest {

    /** A registry whose "started activity" answers at once with the given code and data. */
    private static ActivityResultRegistry answering(int resultCode, Intent data) {
        return new ActivityResultRegistry() {
            @Override
            public <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input, ActivityOptionsCompat options) {
                dispatchResult(requestCode, resultCode, data);
            }
        };
    }

    @Test
    public void launchHandsBackCodeAndData() {
        Intent data = new Intent().putExtra("Status", "XX");
        List<ActivityResult> results = new ArrayList<>();
        ActivityResultLauncher<Intent> launcher = answering(Activity.RESULT_OK, data)
                .register("screen", new ActivityResultContracts.StartActivityForResult(), results::add);

        launcher.launch(new Intent("za.co.melsania.OPEN"));

        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK, results.get(0).getResultCode());
        assertSame(data, results.get(0).getData());
        assertEquals("XX", results.get(0).getData().getStringExtra("Status"));
    }

    @Test
    public void scanReadsTheCodeAndCancelReadsNothing() {
        Intent scanned = new Intent().putExtra("SCAN_RESULT", "6001234567890").putExtra("SCAN_RESULT_FORMAT", "EAN_13");
        List<BarcodeScanResult> results = new ArrayList<>();
        answering(Activity.RESULT_OK, scanned).register("scan", new BarcodeScanContract(), results::add)
                .launch(new BarcodeScanOptions());
        answering(Activity.RESULT_CANCELED, scanned).register("scan", new BarcodeScanContract(), results::add)
                .launch(new BarcodeScanOptions());

        assertEquals("6001234567890", results.get(0).contents);
        assertEquals("EAN_13", results.get(0).format);
        assertNull(results.get(1).contents);
        assertNull(results.get(1).format);
    }
}
