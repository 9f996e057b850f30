/*
 * Stand-in for ML Kit's ZoomSuggestionOptions, which Maven Central does not serve: it carries the
 * camera's zoom callback. The ZXing-based scanner stand-in makes no zoom suggestions.
 */
package com.google.mlkit.vision.barcode;

public class ZoomSuggestionOptions {
    private final ZoomCallback zoomCallback;

    private ZoomSuggestionOptions(ZoomCallback zoomCallback) {
        this.zoomCallback = zoomCallback;
    }

    public ZoomCallback getZoomCallback() {
        return zoomCallback;
    }

    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }

    public static class Builder {
        private final ZoomCallback zoomCallback;

        public Builder(ZoomCallback zoomCallback) {
            this.zoomCallback = zoomCallback;
        }

        public ZoomSuggestionOptions build() {
            return new ZoomSuggestionOptions(zoomCallback);
        }
    }
}
