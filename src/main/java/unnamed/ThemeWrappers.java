/*
 * Two unrelated static helpers: one pulls a 33-bit value out of a byte reader after checking a
 * header, the other wraps a Context in a theme overlay read from view attributes. wrapContext is
 * wrapWithStyles with no extra style attributes.
 */
package unnamed;

import androidx.appcompat.view.ContextThemeWrapper;
import za.co.melsania.genesissystems.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class ThemeWrappers {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] styleAttrs = {R.attr.materialThemeOverlay};

    // Reads a 33-bit value from a 6-byte field when the 4-byte header matches the expected id and flags.
    public static long readFieldValue(ByteArrayReader data, int start, int expectedId) {
        data.setPosition(start);
        if (data.bytesLeft() >= 5) {
            int header = data.readInt();
            // Header must have bit 23 clear, bits 8 to 20 equal to expectedId and bit 5 set, then
            // a next byte of at least 7 and a flag byte with bit 4 set; && stops reading at the
            // first failed check, so the reader's final position depends on which one failed.
            if ((8388608 & header) == 0 && ((2096896 & header) >> 8) == expectedId && (header & 32) != 0 && data.readUnsignedByte() >= 7 && data.bytesLeft() >= 7 && (data.readUnsignedByte() & 16) == 16) {
                byte[] bArr = new byte[6];
                data.readBytes(0, 6, bArr);
                // Bytes 0 to 3 give the top 32 bits and the high bit of byte 4 the lowest, so 00
                // 00 00 01 80 gives (1 << 1) | 1 = 3.
                return ((bArr[0] & 255L) << 25) | ((bArr[1] & 255L) << 17) | ((bArr[2] & 255L) << 9) | ((bArr[3] & 255L) << 1) | ((bArr[4] & 255L) >> 7);
            }
            // Long.MIN_VALUE + 1 is returned whenever fewer than 5 bytes remain or any check
            // fails.
            return -9223372036854775807L;
        }
        return -9223372036854775807L;
    }

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return wrapWithStyles(context, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    public static Context wrapWithStyles(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] styleAttrResIds) {
        int[] ids = new int[1];
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        ids[0] = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        int themeId = ids[0];
        // Returning the context when it already carries the overlay avoids stacking the same theme
        // twice.
        boolean alreadyThemed = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == themeId;
        if (themeId == 0 || alreadyThemed) {
            return context;
        }
        ContextThemeWrapper themeContextWrapper = new ContextThemeWrapper(context, themeId);
        int length = styleAttrResIds.length;
        int[] styleIds = new int[length];
        if (styleAttrResIds.length > 0) {
            TypedArray styleArray = context.obtainStyledAttributes(attrs, styleAttrResIds, defStyleAttr, defStyleRes);
            for (int index = 0; index < styleAttrResIds.length; index++) {
                styleIds[index] = styleArray.getResourceId(index, 0);
            }
            styleArray.recycle();
        }
        // Extra styles are applied with force true in array order, so later ones override earlier
        // ones; ids of 0 are skipped.
        for (int index = 0; index < length; index++) {
            int styleId = styleIds[index];
            if (styleId != 0) {
                themeContextWrapper.getTheme().applyStyle(styleId, true);
            }
        }
        TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int resourceId = themeArray.getResourceId(0, 0);
        int fallbackResourceId = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        // android:theme wins; the app's own theme attribute is used only when it is absent, and
        // either is applied last so it overrides the overlay.
        if (resourceId == 0) {
            resourceId = fallbackResourceId;
        }
        if (resourceId != 0) {
            themeContextWrapper.getTheme().applyStyle(resourceId, true);
        }
        return themeContextWrapper;
    }
}
