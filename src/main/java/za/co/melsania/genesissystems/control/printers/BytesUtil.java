package za.co.melsania.genesissystems.control.printers;

import android.graphics.Bitmap;

/** Byte helpers for PrinterCommands. */
public class BytesUtil {

    public static byte[] byteMerger(byte[] first, byte[] second) {
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /** Digits taken two at a time as byte values ("123456" gives 12, 34, 56), as CODE128 set C wants. */
    public static byte[] getBytesFromDecString(String digits) {
        byte[] out = new byte[(digits.length() + 1) / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(digits.substring(2 * i, Math.min(digits.length(), 2 * i + 2)));
        }
        return out;
    }

    /** The bitmap as a GS v 0 raster command, mode m (0 normal, 1 double width, 2 double height, 3 both). */
    public static byte[] getBytesFromBitMap(Bitmap bitmap, int mode) {
        return PrinterCommands.printBitmap(bitmap, mode);
    }
}
