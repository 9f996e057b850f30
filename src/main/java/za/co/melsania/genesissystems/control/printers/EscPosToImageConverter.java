package za.co.melsania.genesissystems.control.printers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.ByteArrayInputStream;

/**
 * Renders a small ESC/POS subset into a bitmap: ESC @, ESC !, LF, CR and printable ASCII 0x20 to
 * 0x7E. Every other byte is skipped.
 */
public class EscPosToImageConverter {

    public static Bitmap convertToImage(byte[] escPosData) {
        // Fixed 384-pixel width. A character that would pass this edge starts a new line instead.
        int width = 384;
        int height = 1000;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(14);
        paint.setAntiAlias(true);

        float xPos = 0;
        float yPos = -paint.getFontMetrics().top; // Start with correct y position
        boolean isBold = false;
        boolean isDoubleHeight = true;
        boolean isDoubleWidth = false;
        boolean isUnderline = false;

        ByteArrayInputStream escPosStream = new ByteArrayInputStream(escPosData);
        int nextByte;

        // Tracks the lowest descent drawn, and the result is cropped to it. Input with no LF or
        // printable byte leaves it at 0, and the crop then keeps a single row.
        float maxHeight = 0;

        while ((nextByte = escPosStream.read()) != -1) {
            // Only ESC @ and ESC ! are recognised. For any other command, just the byte after ESC
            // is consumed.
            if (nextByte == 0x1B) { // ESC character
                nextByte = escPosStream.read();
                if (nextByte == 0x40) { // ESC @ (Printer Initialization)
                    resetPaint(paint, 14);
                    isBold = false;
                    isDoubleHeight = true;
                    isDoubleWidth = false;
                    isUnderline = false;
                } else if (nextByte == 0x21) { // ESC ! (Select Print Mode)
                    // Bits used: 0x08 bold, 0x10 double height, 0x20 double width, 0x80 underline.
                    // For example, 0x28 gives bold double width. If the stream ends here, read
                    // returns -1 and every bit test is true.
                    int mode = escPosStream.read();
                    isBold = (mode & 0x08) != 0;
                    isDoubleHeight = (mode & 0x10) != 0;
                    isDoubleWidth = (mode & 0x20) != 0;
                    isUnderline = (mode & 0x80) != 0;
                    updatePaint(paint, 14, isBold, isDoubleHeight, isDoubleWidth);
                }
            } else if (nextByte == 0x0A) { // LF character

                // Advances by the current font's spacing, so a line after double height moves
                // about twice as far.
                yPos += paint.getFontSpacing();
                xPos = 0;
                maxHeight = Math.max(maxHeight, yPos + paint.getFontMetrics().descent);

                // Expand bitmap if necessary
                if (yPos > height - paint.getFontSpacing()) {
                    height += 500; // Increase the height by 500 pixels
                    Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(newBitmap);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    bitmap = newBitmap;
                }

            } else if (nextByte == 0x0D) { // CR (no action required for new image)
                xPos = 0;

            } else if (nextByte >= 0x20 && nextByte <= 0x7E) { // Printable ASCII characters
                String text = String.valueOf((char) nextByte);
                float textWidth = paint.measureText(text);
                if (xPos + textWidth > width) {
                    xPos = 0;
                    yPos += paint.getFontSpacing();
                    maxHeight = Math.max(maxHeight, yPos + paint.getFontMetrics().descent);

                    // Expand bitmap if necessary
                    if (yPos > height - paint.getFontSpacing()) {
                        height += 500; // Increase the height by 500 pixels
                        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(newBitmap);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        bitmap = newBitmap;
                    }
                }
                canvas.drawText(text, xPos, yPos, paint);

                if (isUnderline) {
                    // The underline sits 2 px below the descent, so it clears descenders.
                    float underlineYPos = yPos + paint.getFontMetrics().descent + 2;
                    canvas.drawLine(xPos, underlineYPos, xPos + textWidth, underlineYPos, paint);
                }

                xPos += textWidth;
                maxHeight = Math.max(maxHeight, yPos + paint.getFontMetrics().descent);
            }
        }

        // Trim the bitmap to the actual content area
        return Bitmap.createBitmap(bitmap, 0, 0, width, (int) Math.max(1, Math.ceil(maxHeight)));
    }

    private static void resetPaint(Paint paint, float baseTextSize) {
        paint.setTextSize(baseTextSize);
        paint.setTextScaleX(1.0f); // Reset horizontal scaling
        paint.setTypeface(Typeface.MONOSPACE);
    }

    private static void updatePaint(Paint paint, float baseTextSize, boolean isBold, boolean isDoubleHeight, boolean isDoubleWidth) {
        // Double height doubles the text size (14 to 28), which widens glyphs too. Double width
        // then scales horizontally by 2, so both together draw glyphs about four times the base
        // width.
        paint.setTextSize(baseTextSize * (isDoubleHeight ? 2 : 1));
        paint.setTextScaleX(isDoubleWidth ? 2 : 1);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, isBold ? Typeface.BOLD : Typeface.NORMAL));
    }
}
