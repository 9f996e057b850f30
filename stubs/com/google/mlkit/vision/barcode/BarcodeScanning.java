/*
 * Stand-in for ML Kit's BarcodeScanning entry point, which Maven Central does not serve: it hands out
 * the ZXing-based BarcodeScanner stand-in.
 */
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    public static BarcodeScanner getClient() {
        return new BarcodeScanner(new BarcodeScannerOptions.Builder().build());
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
