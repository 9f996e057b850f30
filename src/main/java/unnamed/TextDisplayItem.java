package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * A cue of timed text or a timed bitmap, with its position and size; the keys name its fields in
 * a bundle.
 */
public final class TextDisplayItem {
    public static final String KEY_TEXT = "text";
    public static final String KEY_SPANS = "spans";
    public static final String KEY_ALIGNMENT = "alignment";
    public static final String KEY_SECOND_ALIGNMENT = "secondAlignment";
    public static final String KEY_BITMAP = "bitmap";
    public static final String KEY_BITMAP_BYTES = "bitmapBytes";
    public static final String KEY_VERTICAL_POSITION = "verticalPosition";
    public static final String KEY_VERTICAL_POSITION_TYPE = "verticalPositionType";
    public static final String KEY_VERTICAL_ANCHOR = "verticalAnchor";
    public static final String KEY_HORIZONTAL_POSITION = "horizontalPosition";
    public static final String KEY_HORIZONTAL_ANCHOR = "horizontalAnchor";
    public static final String KEY_TEXT_SIZE = "textSize";
    public static final String KEY_TEXT_SIZE_TYPE = "textSizeType";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_BACKGROUND_COLOR = "backgroundColor";
    public static final String KEY_BACKGROUND_COLOR_SET = "backgroundColorSet";
    public static final String KEY_LAYOUT_TYPE = "layoutType";
    public static final String KEY_SKEW = "skew";
    public static final String KEY_LAYER = "layer";

    public final CharSequence text;
    public final Layout.Alignment alignment;
    public final Layout.Alignment secondAlignment;
    public final Bitmap bitmap;
    public final float verticalPosition;
    public final int verticalPositionType;
    public final int verticalAnchor;
    public final float horizontalPosition;
    public final int horizontalAnchor;
    public final int textSizeType;
    public final float textSize;
    public final float width;
    public final float height;
    public final boolean backgroundColorSet;
    public final int backgroundColor;
    public final int layoutType;
    public final float skew;
    public final int layer;

    public TextDisplayItem(CharSequence text, Layout.Alignment alignment, Layout.Alignment secondAlignment, Bitmap bitmap,
                           float verticalPosition, int verticalPositionType, int verticalAnchor, float horizontalPosition,
                           int horizontalAnchor, int textSizeType, float textSize, float width, float height,
                           boolean backgroundColorSet, int backgroundColor, int layoutType, float skew, int layer) {
        this.text = text;
        this.alignment = alignment;
        this.secondAlignment = secondAlignment;
        this.bitmap = bitmap;
        this.verticalPosition = verticalPosition;
        this.verticalPositionType = verticalPositionType;
        this.verticalAnchor = verticalAnchor;
        this.horizontalPosition = horizontalPosition;
        this.horizontalAnchor = horizontalAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.width = width;
        this.height = height;
        this.backgroundColorSet = backgroundColorSet;
        this.backgroundColor = backgroundColor;
        this.layoutType = layoutType;
        this.skew = skew;
        this.layer = layer;
    }
}
