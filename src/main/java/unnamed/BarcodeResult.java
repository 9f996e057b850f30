/*
 * Accessors for a barcode: raw value, text, format and type codes, bounding box and corner points.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

public interface BarcodeResult {
    String getRawValue();

    int getFormat();

    String getText();

    int getType();

    Rect getBoundingBox();

    Point[] getCornerPoints();
}
