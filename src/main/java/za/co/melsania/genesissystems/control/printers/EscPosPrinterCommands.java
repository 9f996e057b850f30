package za.co.melsania.genesissystems.control.printers;

import android.graphics.Bitmap;

/**
 * ESC/POS command bytes for text styling, written from the public ESC/POS command set, and the
 * raster image conversion (GS v 0).
 */
public class EscPosPrinterCommands {
    public static final byte LF = 0x0A;

    public static final byte[] TEXT_ALIGN_LEFT = new byte[]{0x1B, 0x61, 0x00};
    public static final byte[] TEXT_ALIGN_CENTER = new byte[]{0x1B, 0x61, 0x01};
    public static final byte[] TEXT_ALIGN_RIGHT = new byte[]{0x1B, 0x61, 0x02};

    public static final byte[] TEXT_WEIGHT_NORMAL = new byte[]{0x1B, 0x45, 0x00};
    public static final byte[] TEXT_WEIGHT_BOLD = new byte[]{0x1B, 0x45, 0x01};

    public static final byte[] TEXT_FONT_A = new byte[]{0x1B, 0x4D, 0x00};
    public static final byte[] TEXT_FONT_B = new byte[]{0x1B, 0x4D, 0x01};

    public static final byte[] TEXT_UNDERLINE_OFF = new byte[]{0x1B, 0x2D, 0x00};
    public static final byte[] TEXT_UNDERLINE_ON = new byte[]{0x1B, 0x2D, 0x01};

    // GS ! n: high nibble width multiplier, low nibble height multiplier (0 = x1).
    public static final byte[] TEXT_SIZE_NORMAL = new byte[]{0x1D, 0x21, 0x00};
    public static final byte[] TEXT_SIZE_BIG = new byte[]{0x1D, 0x21, 0x11};

    /**
     * GS v 0 raster of the bitmap. With gradient the grey levels are dithered; without, each pixel
     * is black when its luminance is below half.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean gradient) {
        if (gradient) return PrinterCommands.printBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesByLine = (width + 7) / 8;
        byte[] image = new byte[8 + bytesByLine * height];
        image[0] = 0x1D;
        image[1] = 0x76;
        image[2] = 0x30;
        image[3] = 0x00;
        image[4] = (byte) (bytesByLine & 0xFF);
        image[5] = (byte) ((bytesByLine >> 8) & 0xFF);
        image[6] = (byte) (height & 0xFF);
        image[7] = (byte) ((height >> 8) & 0xFF);
        int i = 8;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x += 8) {
                int b = 0;
                for (int bit = 0; bit < 8 && x + bit < width; bit++) {
                    int pixel = bitmap.getPixel(x + bit, y);
                    int alpha = (pixel >>> 24);
                    int luminance = (((pixel >> 16) & 0xFF) * 299 + ((pixel >> 8) & 0xFF) * 587 + (pixel & 0xFF) * 114) / 1000;
                    if (alpha > 127 && luminance < 128) b |= 1 << (7 - bit);
                }
                image[i++] = (byte) b;
            }
        }
        return image;
    }
}
