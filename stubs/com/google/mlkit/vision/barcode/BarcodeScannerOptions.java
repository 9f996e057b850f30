/*
 * Stand-in for ML Kit's BarcodeScannerOptions, which Maven Central does not serve: the formats to
 * look for (ML Kit's bit values OR-ed; 0 = all) and the zoom options.
 */
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    final int formats;
    final ZoomSuggestionOptions zoomSuggestionOptions;

    private BarcodeScannerOptions(int formats, ZoomSuggestionOptions zoomSuggestionOptions) {
        this.formats = formats;
        this.zoomSuggestionOptions = zoomSuggestionOptions;
    }

    public static class Builder {
        private int formats;
        private ZoomSuggestionOptions zoomSuggestionOptions;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int f : moreFormats) {
                formats |= f;
            }
            return this;
        }

        public Builder setZoomSuggestionOptions(ZoomSuggestionOptions options) {
            zoomSuggestionOptions = options;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats, zoomSuggestionOptions);
        }
    }
}
