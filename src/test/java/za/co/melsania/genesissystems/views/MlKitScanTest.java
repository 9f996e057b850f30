package za.co.melsania.genesissystems.views;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.mlkit.barcodescanner.BarcodeScannerProcessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera scanner (MyAppActivity.ScanBarcode_MLKIT): a frame's barcode, of an allowed format, is the screen's result. */
@RunWith(RobolectricTestRunner.class)
public class MlKitScanTest {
    private static InputImage frame(String text, BarcodeFormat format) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 240, 240);
        byte[] luminance = new byte[240 * 240];
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 240; x++) luminance[y * 240 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
        return InputImage.fromByteArray(luminance, 240, 240, 0, InputImage.IMAGE_FORMAT_NV21);
    }

    private static List<Barcode> decode(BarcodeScannerProcessor processor, InputImage image) throws Exception {
        Task<List<Barcode>> task = processor.detectInImage(image);
        assertTrue(Screens.await(task::isComplete));
        return task.getResult();
    }

    @Test
    public void aScannedCodeOfTheAskedFormatsIsReturned() throws Exception {
        Screens.fresh();
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), MLKITActivity.class).putExtra("BARCODE_FORMATS", "EAN13, QR");
        MLKITActivity screen = Robolectric.buildActivity(MLKITActivity.class, scan).setup().get();

        BarcodeScannerProcessor onlyEan = new BarcodeScannerProcessor(screen, "EAN13", zoom -> false);
        assertTrue(decode(onlyEan, frame("TILL-7", BarcodeFormat.QR_CODE)).isEmpty());

        // Same formats as the screen's: the screen's result callback hears what this processor finds.
        BarcodeScannerProcessor processor = new BarcodeScannerProcessor(screen, "EAN13,QR", zoom -> false);
        processor.onSuccess(decode(processor, frame("TILL-7", BarcodeFormat.QR_CODE)), screen.findViewById(R.id.graphic_overlay));
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("TILL-7", result.getStringExtra("SCAN_CODE"));
        assertEquals("256", result.getStringExtra("SCAN_FORMAT"));
        assertTrue(screen.isFinishing());
    }
}
