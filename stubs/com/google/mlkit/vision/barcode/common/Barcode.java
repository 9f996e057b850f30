/*
 * Stand-in for ML Kit's Barcode (com.google.mlkit.vision.barcode.common), which Maven Central does not
 * serve: one decoded barcode. Formats are ML Kit's bit values (FORMAT_CODE_128 = 1 … FORMAT_AZTEC = 4096).
 */
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_ALL_FORMATS = 0;

    private final String rawValue;
    private final int format;

    public Barcode(String rawValue, int format) {
        this.rawValue = rawValue;
        this.format = format;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }
}
