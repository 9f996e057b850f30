/*
 * Stand-in for ML Kit's BarcodeScanner, which Maven Central does not serve. The decoding is handed to
 * the served ZXing core (one barcode a frame, from the luminance plane), on a background thread; the
 * result comes back as a play-services Task, as ML Kit's does.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class BarcodeScanner implements Closeable {
    /** ZXing's format for ML Kit's format bit i (1 << i). */
    private static final BarcodeFormat[] FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};
    private static final Executor DECODER = Executors.newSingleThreadExecutor();

    private final AtomicBoolean closed = new AtomicBoolean();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    BarcodeScanner(BarcodeScannerOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            if ((options.formats & (1 << i)) != 0) {
                formats.add(FORMATS[i]);
            }
        }
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    public Task<List<Barcode>> process(InputImage image) {
        if (closed.get()) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        if (image.getWidth() < 32 || image.getHeight() < 32) {
            return Tasks.forException(new IllegalArgumentException("InputImage width and height should be at least 32!"));
        }
        return Tasks.call(DECODER, () -> decode(image));
    }

    private List<Barcode> decode(InputImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] data = new byte[width * height];
        image.getByteBuffer().duplicate().get(data);
        if (image.getRotationDegrees() % 180 != 0) {
            // a 1D code upright on a portrait screen lies across the rows of the sensor's frame
            byte[] turned = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            data = turned;
            width = image.getHeight();
            height = image.getWidth();
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)));
        try {
            Result result = new MultiFormatReader().decode(bitmap, hints);
            int bit = Arrays.asList(FORMATS).indexOf(result.getBarcodeFormat());
            return Collections.singletonList(new Barcode(result.getText(), bit < 0 ? Barcode.FORMAT_UNKNOWN : 1 << bit));
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public void close() {
        closed.set(true);
    }
}
