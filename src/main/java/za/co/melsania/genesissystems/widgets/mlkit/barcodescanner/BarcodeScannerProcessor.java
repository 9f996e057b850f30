/*
 * Turns a comma-separated list of barcode format names into an ML Kit barcode scanner, then sends
 * each decoded barcode both to an on-screen overlay and to one shared result callback. The
 * constructor builds the scanner once. When a zoom callback is given, the scanner is limited to
 * the named formats and gets zoom suggestions; otherwise it uses the library defaults. The
 * detectInImage, onSuccess and onFailure methods override the base class's hooks. The callback
 * sits in a static field, so every instance reports to whichever callback was set last.
 */
package za.co.melsania.genesissystems.widgets.mlkit.barcodescanner;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.mlkit.VisionProcessorBase;
import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

public class BarcodeScannerProcessor extends VisionProcessorBase<List<Barcode>> {
    private static final String TAG = "BarcodeProcessor";
    /**
     * Static, so it is shared by all instances. It is null until setOnResultCallback is called,
     * and while it is null decoded barcodes are only drawn.
     */
    private static BarcodeScannerProcessor.ScanResultCallback resultCallback;

    private final BarcodeScanner barcodeScanner;

    /**
     * When options is null, formats is never read and the default client is used. Otherwise an
     * empty formats string is replaced by a system setting before parsing.
     */
    public BarcodeScannerProcessor(Context context, String formats, ZoomSuggestionOptions.ZoomCallback options) {
        super(context);

        if (options != null) {
            if (formats.isEmpty()) {
                formats = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 28);
            }

            String[] formatList = formats.split(",");

            // The first recognised format is kept on its own; every further one is collected and OR-ed in later.
            ArrayList<Integer> fList = new ArrayList<>();
            int combinedFormat = 0;
            int format = 0;

            // Names match case-insensitively but are not trimmed, so " QR" is skipped just like an
            // unknown name. Empty pieces, such as the one between ",,", are skipped too.
            for (String f : formatList) {
                if (!f.isEmpty()) {
                    int code;
                    if (f.equalsIgnoreCase("EAN13")) {
                        code = 32;
                        if (format != 0) {
                            fList.add(32);
                            continue;
                        }
                    } else if (f.equalsIgnoreCase("CODE128")) {
                        code = 1;
                        if (format != 0) {
                            fList.add(1);
                            continue;
                        }
                    } else if (f.equalsIgnoreCase("CODE93")) {
                        code = 4;
                        if (format != 0) {
                            fList.add(4);
                            continue;
                        }
                    } else if (f.equalsIgnoreCase("CODE39")) {
                        code = 2;
                        if (format != 0) {
                            fList.add(2);
                            continue;
                        }
                    } else if (f.equalsIgnoreCase("QR")) {
                        code = 256;
                        if (format != 0) {
                            fList.add(256);
                            continue;
                        }
                    } else if (f.equalsIgnoreCase("EAN8")) {
                        code = 64;
                        if (format != 0) {
                            fList.add(64);
                            continue;
                        }
                    } else if (f.equalsIgnoreCase("CODEBAR")) {
                        code = 8;
                        if (format != 0) {
                            fList.add(8);
                            continue;
                        }
                    } else if (f.equalsIgnoreCase("DATAMATRIX")) {
                        code = 16;
                        if (format != 0) {
                            fList.add(16);
                            continue;
                        }
                    } else if (f.equalsIgnoreCase("PDF417")) {
                        code = 2048;
                        if (format != 0) {
                            fList.add(2048);
                            continue;
                        }
                    } else if (f.equalsIgnoreCase("UPC_A")) {
                        code = 512;
                        if (format != 0) {
                            fList.add(512);
                            continue;
                        }
                    } else if (f.equalsIgnoreCase("UPC_E")) {
                        code = 1024;
                        if (format != 0) {
                            fList.add(1024);
                            continue;
                        }
                    } else {
                        continue;
                    }
                    // Only the first recognised name reaches here, since every later one is added
                    // to fList and continues.
                    format = code;
                }
            }

            // For "QR,EAN13,CODE128", format is 256 and fList holds 32 and 1, giving 256|32|1 =
            // 289. A repeated name such as "QR,QR" still ORs to 256. If no name was recognised,
            // combinedFormat stays 0.
            if (!fList.isEmpty()) {
                Integer[] iFormatList = fList.toArray(new Integer[0]);

                int[] ints;

                if (iFormatList == null) {
                    ints = null;
                } else if (iFormatList.length == 0) {
                    ints = new int[0];
                } else {
                    ints = new int[iFormatList.length];

                    for(int i = 0; i < iFormatList.length; i++) {
                        ints[i] = iFormatList[i];
                    }
                }

                if (ints != null) {
                    for (int formatItem : ints) {
                        format |= formatItem;
                    }
                }
                combinedFormat = format;
            } else if (format > 0) {
                combinedFormat = format;
            }

            // The zoom callback is wrapped into suggestion options, which the scanner is given
            // alongside the format mask.
            ZoomSuggestionOptions adapter = new ZoomSuggestionOptions.Builder(options).build();
            BarcodeScannerOptions scannerOptions = new BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(combinedFormat).setZoomSuggestionOptions(adapter).build();

            barcodeScanner = BarcodeScanning.getClient(scannerOptions);
        } else {
            barcodeScanner = BarcodeScanning.getClient();
        }

    }

    @Override
    public void stop() {
        // The base is stopped before the scanner is closed. Because barcodeScanner is final, a
        // stopped processor cannot get a new scanner and scan again.
        super.stop();

        barcodeScanner.close();
    }

    @Override
    public Task<List<Barcode>> detectInImage(InputImage image) {
        // The scanner refuses the image once closed, or when it is smaller than 32 by 32, and
        // decodes it on its own thread otherwise.
        return barcodeScanner.process(image);
    }

    @Override
    public void onSuccess(List<Barcode> barcodes, GraphicOverlay graphicOverlay) {
        // Each barcode gets its own overlay graphic and is then handed to the result callback, in
        // list order. An empty list adds nothing and calls nothing.
        for (int i = 0; i < barcodes.size(); ++i) {
            Barcode barcode = barcodes.get(i);
            graphicOverlay.add(new BarcodeGraphic(graphicOverlay, barcode));

            logExtrasForTesting(barcode);
        }
    }

    /**
     * Forwards the raw value, display value and format code of one barcode to the shared callback.
     * It does nothing when either the barcode or the callback is null.
     */
    private static void logExtrasForTesting(Barcode barcode) {
        if (barcode != null) {
            Barcode barcodeResult = barcode;
            ScanResultCallback callback = resultCallback;

            if (callback != null) {
                String rawVal = barcodeResult.getRawValue();
                String val = barcodeResult.getDisplayValue();
                int f = barcodeResult.getFormat();

                // Zero and any code above 4096 are reported as -1, so a callback sees either a
                // code from 1 to 4096 or -1. A QR result of 256 passes through unchanged.
                if (f > 4096 || f == 0) {
                    f = -1;
                }

                callback.onDone(rawVal, val, f);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Failures are only logged; the result callback is not told about them.
        Log.e(TAG, "Barcode detection failed " + e);
    }

    /**
     * Replaces the callback for every instance, since the field is static. Passing null stops
     * forwarding, while drawing goes on.
     */
    public void setOnResultCallback(ScanResultCallback callback) {
        resultCallback = callback;
    }

    public interface ScanResultCallback {

        void onDone(String rawResult, String result, int format);
    }
}
