/*
 * Builds receipt-printer command sequences, either as Strings of single chars made by chr or as
 * byte arrays, covering text modes, paper handling, the cash drawer, barcodes, QR codes and raster
 * images. Images can take two routes. printBitmapCentered pads the image onto a white canvas, and
 * printBitmap turns it into a dithered, bit-packed GS v 0 raster command. decodeBitmap instead
 * turns pixels into binary strings, then into hex through binaryListToHexStringList and
 * myBinaryStrToHexString, then into bytes through hexList2Byte, hexStringToBytes and sysCopy.
 * getPrintQRCode chains its private helpers in a fixed order. All members are static and keep no
 * state between calls.
 */
package za.co.melsania.genesissystems.control.printers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.ImportStatusUtils;

public class PrinterCommands {
    public static final String TAG = "";

    public static final byte[] UNICODE_TEXT = new byte[]{35, 35, 35, 35, 35, 35, 35, 35,
            35, 35, 35, 35, 35, 35, 35, 35
            , 35, 35, 35, 35,
            35, 35, 35, 35,
            35, 35, 35, 35, 35, 35};

    public static final byte HT = 9;
    public static final byte LF = 10;
    public static final byte FF = 12;
    public static final byte CR = 13;
    public static final byte ESC = 0x1B;
    public static final byte DLE = 16;
    public static final byte ENQ = 5;
    public static final byte SP = 32;
    public static final byte FS = 28;
    public static final byte CAN = 24;

    public static final byte EOT = 4;
    public static final byte GS = 29;

    public static String BACKGROUND_MODE(int v) {
        return chr(GS) + "" + chr(v);
    }


    public static byte[] SELECT_BIT_IMAGE_MODE = new byte[]{};


    private final static String hexStr = "0123456789ABCDEF";
    /**
     * Index i of this table lines up with character i of hexStr, so a four-character nibble found
     * at index i becomes that hex digit; for example "0000" at index 0 gives '0' and "1111" at
     * index 15 gives 'F'.
     */
    private final static String[] binaryArray = {"0000", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "1111"};


    public static String BACKSPACE() {
        return chr(0x08);
    }

    /**
     * Emits height, width, alignment and the barcode itself. It then restores left alignment and
     * writes ESC a 0 and a newline. It prints the content again as plain text under the chosen
     * alignment and resets alignment once more, so later text is not left centred or
     * right-aligned.
     */
    public static String BARCODE(int height, int width, int sel, int alignment, String content, boolean print_details) {
        String out = BARCODE_HEIGHT(height) + BARCODE_WIDTH(width) + V_ALIGN(alignment) + BARCODE_CONTENT(sel, content) +
                V_ALIGN(0) + chr(ESC) + chr('a') + chr(0) + "\n" + V_ALIGN(alignment) + content +
                V_ALIGN(0) + "\n";
        return out;
    }

    public static String BARCODE_CONTENT(int sel, String content) {
        return chr(29) + "" + chr(sel) + content + chr(0);
    }





    public static String BARCODE_HEIGHT(int h) {
        return chr(29) + "" + chr(h);
    }

    public static String BARCODE_WIDTH(int h) {
        return chr(29) + "" + chr(h);
    }






    public static String BEEPER() {
        return chr((byte) 7);
    }








    public static String CANCEL_EMPHASIZED() {
        return chr(ESC) + chr((byte) 70);
    }

    public static String CANCEL_UNDERLINING() {
        return chr(ESC) + chr('-') + chr(48);
    }









    public static String CARRIAGE_RETURN() {
        return chr(CR);
    }

    public static String CLEAR_HORIZONTAL_TAB() {
        return chr(ESC) + chr((byte) 68) + chr(0);
    }

    public static String CLEAR_VERTICAL_TAB() {
        return chr(ESC) + chr((byte) 66) + chr(0);
    }

    public static String CONDENSED_MODE() {
        return chr((byte) 15);
    }


    public static String CONDENSED_MODE_CANCEL() {
        return chr(18);
    }

    /**
     * Starts with the same ESC @ sequence as RESET, so the printer is reinitialised before GS V
     * with parameter 1 cuts, and a carriage return follows.
     */
    public static String CUT_PAPER() {
        return chr(ESC) + "@" + chr(GS) + chr((byte) 86)
                + chr((byte) 1)
                + chr(CR);
    }

    public static String DESELECT_PRINTER() {
        return chr(19);
    }

    public static String DISABLE_PAPER_OUT_SENSOR() {
        return chr(ESC) + chr((byte) 56);
    }

    public static String DOUBLE_WIDTH_ONE_LINE() {
        return chr(14);
    }

    public static String DOUBLE_WIDTH_ONE_LINE_CANCEL() {
        return chr(20);
    }




    public static String ENABLE_PAPER_OUT_SENSOR() {
        return chr(ESC) + chr((byte) 57);
    }

    /**
     * The line count is sent as one char, so FEED(3) yields ESC, 100, 3.
     */
    public static String FEED(int lines) {
        return chr(ESC) + chr(100) + chr(lines);
    }





    public static String FORM_FEED() {
        return chr(FF);
    }

    public static String HALF_SPEED_MODE_OFF() {
        return chr(ESC) + chr((byte) 115) + chr(48);
    }

    public static String HALF_SPEED_MODE_ON() {
        return chr(ESC) + chr((byte) 115) + chr(49);
    }

    public static String HORIZONTAL_TAB() {
        return chr(HT);
    }

    public static String LINE_FEED() {
        return chr(LF);
    }

    /**
     * v goes out as one char after ESC and 33, so a caller sets several print modes at once by
     * OR-ing their bit flags into v.
     */
    public static String MASTER_SELECT(int v) {
        return chr(27) + chr(33) + chr(v);
    }

    public static String OPEN_CASHDRAWER() {
        // ESC p m t1 t2: pulse on drawer pin 2 (m = 0), 50 ms on, 240 ms off.
        return new String(new byte[]{ESC, 112, 0, 25, 120});
    }

    public static String OPEN_CASHDRAWER_2() {
        return new String(new byte[]{});
    }

    /**
     * Uses the same pulse timing (25 then 120) as OPEN_CASHDRAWER, but takes the drawer pin
     * selector from p and appends a carriage return.
     */
    public static String OPEN_CASHDRAWER_PINS(int p) {
        return chr(ESC) + chr('p') + chr(p) + chr(25) + chr(120) + chr(CR);
    }

    /**
     * Lays out three GS setting commands in bytes 0 to 8, then GS k with type 69 in bytes 9 to 11
     * and a length byte at 12, followed by the string's bytes. For "12345" the array is 18 bytes
     * long and bytes[12] is 5.
     */
    public static byte[] PrintBarcode(String str) {
        byte[] bytes = new byte[13 + str.length()];
        bytes[0] = 29;
        bytes[1] = 104;
        bytes[2] = 96;
        bytes[3] = 29;
        bytes[4] = 119;
        bytes[5] = 2;
        bytes[6] = 29;
        bytes[7] = 72;
        bytes[8] = 2;

        bytes[9] = 29;
        bytes[10] = 107;
        bytes[11] = 69;
        bytes[12] = (byte) str.length();
        System.arraycopy(str.getBytes(), 0, bytes, 13, str.getBytes().length);
        return bytes;
    }









    public static String RESET() {
        return chr(ESC) + "@";
    }

    public static String SELECT_EMPHASIZED() {
        return chr(ESC) + chr('E');
    }

    public static String SELECT_PRINTER() {
        return chr(17);
    }

    public static String SELECT_UNDERLINING() {
        return chr(ESC) + chr('-') + chr(49);
    }

    public static String SHEET_FEEDER_OFF() {
        return chr(ESC) + chr((byte) 25) + chr(48);
    }

    public static String SHEET_FEEDER_ON() {
        return chr(ESC) + chr((byte) 25) + chr(52);
    }

    public static String UNIDIRECTIONAL_MODE() {
        return chr(ESC) + chr((byte) 85) + chr(49);
    }

    public static String UNIDIRECTIONAL_MODE_CANCEL() {
        return chr(ESC) + chr((byte) 85) + chr(48);
    }

    public static String UNIDIRECTIONAL_MODE_ONE_LINE() {
        return chr(ESC) + chr((byte) 60);
    }

    public static String VERTICAL_TAB() {
        return chr(11);
    }

    /**
     * align goes out as one char between ESC a and a trailing carriage return; BARCODE calls this
     * with 0 to return to the default alignment.
     */
    public static String V_ALIGN(int align) {
        return chr(ESC) + "a" + chr(align) + chr(CR);
    }

    /**
     * Each input string is cut into 8-character chunks, and each chunk becomes two hex digits, so
     * a 16-character row yields 4 hex characters. The row length must be a multiple of 8 or
     * substring throws StringIndexOutOfBoundsException.
     */
    public static List<String> binaryListToHexStringList(List<String> list) {
        List<String> hexList = new ArrayList<String>();
        for (String binaryStr : list) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < binaryStr.length(); i += 8) {
                String str = binaryStr.substring(i, i + 8);

                String hexString = myBinaryStrToHexString(str);
                sb.append(hexString);
            }
            hexList.add(sb.toString());

        }
        return hexList;

    }

    /**
     * Keeps diffused grey values within 0 to 255 so that accumulated dithering error cannot push a
     * pixel out of range; 300 becomes 255 and -20 becomes 0.
     */
    private static int bitmapClamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public static byte[] boldOff() {
        byte[] bytes = new byte[3];
        bytes[0] = 0x1B;
        bytes[1] = 0x45;
        bytes[2] = 0x00;
        return bytes;
    }

    public static byte[] boldOn() {
        return new byte[]{0x1B, 0x45, 0x01};
    }

    /**
     * Returns the position of c in the hex digit string, so 'A' gives 10; hexStringToBytes
     * uppercases its input first so that lowercase digits also match.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * The (char) cast keeps only the low 16 bits of a, so each command parameter becomes exactly
     * one char of the returned String.
     */
    public static String chr(int a) {
        return String.valueOf((char) a);
    }

    public static byte[] cutter() {
        return new byte[]{};
    }


    /**
     * Rows are padded to whole bytes, because the width is encoded in bytes. The width and height
     * go in a header line before the pixel rows, and the whole list is then converted to bytes.
     */
    public static byte[] decodeBitmap(Bitmap bmp) {

        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        List<String> list = new ArrayList<String>();
        StringBuffer sb;
        // The remainder says how many columns short of a full byte each row is; a 100-pixel row
        // has remainder 4 and needs 4 padding columns.
        int zeroCount = bmpWidth % 8;
        String zeroStr = "";
        if (zeroCount > 0) {
            for (int i = 0; i < (8 - zeroCount); i++) {
                zeroStr = zeroStr + "";
            }
        }
        for (int i = 0; i < bmpHeight; i++) {
            sb = new StringBuffer();
            for (int j = 0; j < bmpWidth; j++) {
                int color = bmp.getPixel(j, i);
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                // A pixel counts as light only when all three channels exceed 160; any darker
                // channel puts it in the other class.
                if (r > 160 && g > 160 && b > 160)
                    sb.append("");
                else
                    sb.append("");
            }
            if (zeroCount > 0) {
                sb.append(zeroStr);
            }
            list.add(sb.toString());
        }
        List<String> bmpHexList = binaryListToHexStringList(list);

        // Width in bytes is rounded up, so 100 pixels gives 13 bytes, written as "d".
        String widthHexString = bmpWidth % 8 == 0 ? Integer.toHexString(bmpWidth / 8) : Integer.toHexString(bmpWidth / 8 + 1);

        // More than two hex digits means over 255 bytes per row, that is wider than 2040 pixels,
        // which the one-byte width field cannot hold, so the method gives up and returns null.
        if (widthHexString.length() > 2) {
            Log.e(TAG, "");
            return null;
        } else if (widthHexString.length() == 1) {
            widthHexString = "" + widthHexString;
        }
        widthHexString = widthHexString + "";

        // The height is likewise limited to one byte: a height of 256 gives "100", three digits,
        // and the method returns null.
        String heightHexString = Integer.toHexString(bmpHeight);

        if (heightHexString.length() > 2) {
            Log.e(TAG, "");
            return null;
        } else if (heightHexString.length() == 1) {
            heightHexString = "" + heightHexString;
        }
        heightHexString = heightHexString + "";
        List<String> commandList = new ArrayList<String>();
        commandList.add("" + widthHexString + "" + heightHexString + "");
        commandList.addAll(bmpHexList);

        return hexList2Byte(commandList);
    }

    /**
     * Prints the symbol already stored by getQCodeBytes; the 3 and 0 are the low and high bytes of
     * the parameter count, and a line feed (10) follows the command.
     */
    private static byte[] getBytesForPrintQRCode() {
        byte[] bytes = new byte[9];
        bytes[0] = 29;
        bytes[1] = 40;
        bytes[2] = 107;
        bytes[3] = 3;
        bytes[4] = 0;
        bytes[5] = 49;
        bytes[6] = 81;
        bytes[7] = 48;
        bytes[8] = 10;
        return bytes;
    }

    public static byte[] getCode93(String str) {
        byte[] prefix = new byte[]{};

        byte[] bytes = null;
        try {
            byte[] source = str.getBytes("");

            bytes = source;
        } catch (UnsupportedEncodingException e) {
            e.fillInStackTrace();
        }
        byte[] byteArray = new byte[512];
        System.arraycopy(prefix, 0, byteArray, 0, 4);
        Objects.requireNonNull(bytes);
        System.arraycopy(bytes, 0, byteArray, 4, bytes.length);
        byteArray[3] = (byte) bytes.length;
        return byteArray;
    }


    /**
     * Invalid input is mostly clamped rather than rejected. An out-of-range alignment value
     * becomes 2, hrifont becomes 0 and height becomes 162, so align 7 prints as 2. Only an unknown
     * type makes the method return a bare line feed with no barcode.
     */
    public static byte[] getPrintBarCode(String str, int type, int height, int align, int hrifont) {

        if (type < 0 || type > 10) {
            return new byte[]{0x0a};
        }
        if (align < 2 || align > 6)
            align = 2;
        if (hrifont < 0 || hrifont > 3)
            hrifont = 0;
        if (height < 1 || height > 255)
            height = 162;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            byte[] set_size = new byte[]{0x1D, 0x66, 0x01, 0x1D, 0x48, (byte) hrifont, 0x1D, 0x77, (byte) align, 0x1D,
                    0x68, (byte) height, 0x0a};
            outputStream.write(set_size);

            byte[] mpayload;
            // Type 10 gets its payload from BytesUtil.getBytesFromDecString, while every other
            // type sends the string's ASCII bytes unchanged.
            if (type == 10) {
                mpayload = BytesUtil.getBytesFromDecString(str);
            } else {
                mpayload = str.getBytes("US-ASCII");
            }

            // The length byte counts the two code-set bytes as well, so a 10-byte payload gives
            // length 12 and type 9 selects 0x42.
            if (type > 7) {
                // CODE128 (GS k 73) with the code set {A, {B or {C (type 8, 9, 10) in front of the data.
                byte[] ndata = new byte[]{0x1D, 0x6B, 0x49, (byte) (mpayload.length + 2), 0x7B, (byte) (0x41 + type - 8)};
                outputStream.write(ndata);
            } else {
                // Types 0 to 7 map to barcode system 65 + type, so type 4 sends 69; the (byte)
                // cast keeps only the low 8 bits of the payload length.
                byte[] ndata = new byte[]{0x1D, 0x6B, (byte) (65 + type), (byte) (mpayload.length)};
                outputStream.write(ndata);
            }

            outputStream.write(mpayload);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return outputStream.toByteArray();
    }

    /**
     * Uses the same range checks and size header as getPrintBarCode, and for types up to 7 writes
     * the same GS k header before the payload.
     */
    public static byte[] getPrintBarCode_old(String str, int type, int height, int align, int hrifont) {

        if (type < 0 || type > 10) {
            return new byte[]{0x0a};
        }
        if (align < 2 || align > 6)
            align = 2;
        if (hrifont < 0 || hrifont > 3)
            hrifont = 0;
        if (height < 1 || height > 255)
            height = 162;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            byte[] set_size = new byte[]{0x1D, 0x66, 0x01, 0x1D, 0x48, (byte) hrifont, 0x1D, 0x77, (byte) align, 0x1D,
                    0x68, (byte) height, 0x0a};
            outputStream.write(set_size);

            byte[] mpayload;
            if (type == 10) {
                mpayload = BytesUtil.getBytesFromDecString(str);
            } else {
                mpayload = str.getBytes("");
            }

            if (type > 7) {
                byte[] ndata = new byte[]{};
                outputStream.write(ndata);
            } else {
                byte[] ndata = new byte[]{0x1D, 0x6B, (byte) (65 + type), (byte) (mpayload.length)};
                outputStream.write(ndata);
            }

            outputStream.write(mpayload);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return outputStream.toByteArray();
    }

    /**
     * The order matters: module size and error level are set first, then the data is stored, and
     * only then is the stored symbol printed. Printing before storing would have no data to print.
     */
    public static byte[] getPrintQRCode(String qrcodeString, int qrcodeSize, int qrcodeErrorLevel) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            outputStream.write(setQRCodeSize(qrcodeSize));
            outputStream.write(setQRCodeErrorLevel(qrcodeErrorLevel));
            outputStream.write(getQCodeBytes(qrcodeString));
            outputStream.write(getBytesForPrintQRCode());
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        return outputStream.toByteArray();
    }

    /**
     * Builds the GS ( k store command; its two-byte length covers the data plus the three bytes
     * 49, 80 and 48 that follow the length.
     */
    private static byte[] getQCodeBytes(String content) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] bytes = content.getBytes("UTF-8");
            // A 20-byte string gives 23, and a 300-byte string gives 303; the cap keeps the length
            // at 7092 or less.
            int store_len = bytes.length + 3;
            if (store_len > 7092) {
                store_len = 7092;
            }
            outputStream.write(29);
            outputStream.write(40);
            outputStream.write(107);
            // The length goes out low byte first: 303 is sent as 0x2F and then 0x01.
            outputStream.write((byte) store_len);
            outputStream.write((byte) (store_len >> 8));
            outputStream.write(49);
            outputStream.write(80);
            outputStream.write(48);

            // The loop stops at the smaller of the data length and store_len, so no more than
            // store_len data bytes are written.
            for (int i = 0; i < bytes.length && i < store_len; i++) {
                outputStream.write(bytes[i]);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return outputStream.toByteArray();
    }

    /**
     * Converts each hex string on its own and joins the resulting arrays in list order through
     * sysCopy.
     */
    public static byte[] hexList2Byte(List<String> list) {
        List<byte[]> commandList = new ArrayList<byte[]>();
        for (String hexStr : list) {
            commandList.add(hexStringToBytes(hexStr));
        }
        return sysCopy(commandList);
    }

    /**
     * Null or empty input returns null rather than an empty array.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || "".equals(hexString)) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Two hex digits make one byte, so an odd trailing digit is ignored; "1F3" yields a single
        // byte.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high nibble is shifted left by 4 and OR-ed with the low nibble, so "1F" becomes
            // 1 << 4 | 15 = 31.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Reads only the first 8 characters and looks up each 4-character half in binaryArray,
     * appending the matching hex digit. A half that matches no entry adds nothing to the result.
     */
    public static String myBinaryStrToHexString(String binaryStr) {
        String hex = "";
        String f4 = binaryStr.substring(0, 4);
        String b4 = binaryStr.substring(4, 8);
        for (int i = 0; i < binaryArray.length; i++) {
            if (f4.equals(binaryArray[i]))
                hex += hexStr.substring(i, i + 1);
        }
        for (int i = 0; i < binaryArray.length; i++) {
            if (b4.equals(binaryArray[i]))
                hex += hexStr.substring(i, i + 1);
        }
        return hex;
    }

    /**
     * Returns lineNum line-feed bytes; 0 gives an empty array, and a negative count throws
     * NegativeArraySizeException when the array is created.
     */
    public static byte[] nextLine(int lineNum) {
        byte[] result = new byte[lineNum];
        for (int i = 0; i < lineNum; i++) {
            result[i] = LF;
        }
        return result;
    }

    /**
     * Converts the image to grey, dithers it to pure black and white, and packs 8 pixels per byte
     * behind a GS v 0 header, with bbmFlow going into the mode byte. A null bitmap yields an empty
     * array, so nothing is printed.
     */
    public static byte[] printBitmap(Bitmap bitmapPrint, int bbmFlow) {
        if (bitmapPrint == null) return new byte[0];

        int originalWidth = bitmapPrint.getWidth();
        int height = bitmapPrint.getHeight();

        // Raster rows must be whole bytes, so the width is rounded up to a multiple of 8; 100
        // becomes 104, giving 13 bytes per row.
        int width = (originalWidth + 7) & ~7;
        int bytesPerRow = width / 8;

        // Pixels are read at the original width, so the stride here differs from the padded stride
        // used for the gray array.
        int[] pixels = new int[originalWidth * height];
        bitmapPrint.getPixels(pixels, 0, originalWidth, 0, 0, originalWidth, height);

        // Grayscale, with transparent pixels blended onto white and row padding set to white
        int[] gray = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < originalWidth; x++) {
                int pixel = pixels[y * originalWidth + x];
                int alpha = (pixel >> 24) & 0xFF;
                // Each channel is blended onto white by its alpha. A fully transparent pixel
                // (alpha 0) gives (c * 0 + 255 * 255) / 255 = 255, which is white, so transparent
                // areas print nothing.
                int red = ((((pixel >> 16) & 0xFF) * alpha) + ((0xFF - alpha) * 0xFF)) / 0xFF;
                int green = ((((pixel >> 8) & 0xFF) * alpha) + ((0xFF - alpha) * 0xFF)) / 0xFF;
                int blue = (((pixel & 0xFF) * alpha) + ((0xFF - alpha) * 0xFF)) / 0xFF;
                // Mixes the channels with the 0.299, 0.587 and 0.114 luma weights, so pure red
                // becomes about 76 grey.
                gray[y * width + x] = (int) (red * 0.299 + green * 0.587 + blue * 0.114);
            }
            for (int x = originalWidth; x < width; x++) {
                gray[y * width + x] = 0xFF;
            }
        }
        // Floyd-Steinberg dithering to black and white
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int oldPixel = gray[index];
                // Values below 128 become black (0) and the rest white (255). The difference is
                // the error that is spread to pixels not yet visited, going left to right and top
                // to bottom.
                int newPixel = oldPixel < 128 ? 0 : 255;
                gray[index] = newPixel;
                int error = oldPixel - newPixel;
                // When a pixel was already exactly 0 or 255 it carries no error, so its neighbours
                // are left untouched.
                if (error == 0) continue;
                if (x + 1 < width) {
                    gray[index + 1] = bitmapClamp(ImportStatusUtils.mulDivAdd(error, 7, 16, gray[index + 1]));
                }
                if (y + 1 < height) {
                    if (x > 0) {
                        gray[index + width - 1] = bitmapClamp(ImportStatusUtils.mulDivAdd(error, 3, 16, gray[index + width - 1]));
                    }
                    gray[index + width] = bitmapClamp(ImportStatusUtils.mulDivAdd(error, 5, 16, gray[index + width]));
                    if (x + 1 < width) {
                        // The pixel below and to the right gets a weight of 1/16 by plain integer
                        // division, which truncates toward zero, so an error of -100 adds -6.
                        gray[index + width + 1] = bitmapClamp(gray[index + width + 1] + (error / 16));
                    }
                }
            }
        }

        // GS v 0 raster image header
        int headerSize = 8;
        int imageSize = bytesPerRow * height;
        byte[] command = new byte[headerSize + imageSize];

        command[0] = 0x1D;
        command[1] = 0x76;
        command[2] = 0x30;
        // The overload without a mode passes 0 here.
        command[3] = (byte) bbmFlow;
        // The byte width and the height are each split into a low byte and a high byte, low first,
        // so a height of 300 is stored as 44 and 1.
        command[4] = (byte) (bytesPerRow & 0xFF);
        command[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        command[6] = (byte) (height & 0xFF);
        command[7] = (byte) ((height >> 8) & 0xFF);

        int index = 8;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x += 8) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    // Black pixels set a bit, with the leftmost pixel in bit 7, so black followed
                    // by seven whites packs to 0x80. The padded width keeps x + bit inside each
                    // row.
                    if (gray[y * width + x + bit] == 0) {
                        b |= (1 << (7 - bit));
                    }
                }
                command[index++] = (byte) b;
            }
        }
        return command;
    }

    /**
     * Centres the image by drawing it onto a white bitmap as wide as the printer and converting
     * that bitmap.
     */
    public static byte[] printBitmapCentered(Bitmap bitmap, int printerWidth) {
        if (bitmap == null) return new byte[0];
        // A printer width of zero or less, or an image already at least as wide as the printer,
        // skips the centring and converts the image as it is.
        if (printerWidth <= 0 || bitmap.getWidth() >= printerWidth) {
            return printBitmap(bitmap);
        }
        // A 200-pixel image on a 384-dot printer gets 92 blank pixels on the left; any odd
        // remainder ends up on the right.
        int pad = (printerWidth - bitmap.getWidth()) / 2;
        Bitmap canvas = Bitmap.createBitmap(printerWidth, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(canvas);
        c.drawColor(0xFFFFFFFF);
        c.drawBitmap(bitmap, pad, 0f, new Paint(Paint.FILTER_BITMAP_FLAG));
        byte[] result = printBitmap(canvas);
        // The temporary canvas is recycled only after its command bytes have been built; the
        // caller's bitmap is not recycled.
        canvas.recycle();
        return result;
    }

    /**
     * Stretches the image horizontally to a multiple of 8 and leaves the height unchanged.
     */
    public static Bitmap scaleImage(Bitmap org) {
        int width = org.getWidth();
        int height = org.getHeight();
        // The width always grows to the next multiple of 8 above width / 8, so 100 becomes 104 and
        // 96, already a multiple, also becomes 104.
        width = (width / 8 + 1) * 8;
        float scaleWidth = ((float) width) / org.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, 1f);
        return Bitmap.createBitmap(org, 0, 0, org.getWidth(), height, matrix, true);
    }


    /**
     * Returns the bytes that BytesUtil.getBytesFromBitMap builds for this bitmap and mode, passed
     * through BytesUtil.byteMerger.
     */
    public static byte[] selectBitmap(Bitmap bitmap, int mode) {
        return BytesUtil.byteMerger(BytesUtil.byteMerger(
                        new byte[0], BytesUtil.getBytesFromBitMap(bitmap, mode)),
                new byte[0]);
    }

    private static byte[] setQRCodeErrorLevel(int level) {
        // GS ( k fn 69: error correction L, M, Q, H = 48 + level.
        return new byte[]{29, 40, 107, 3, 0, 49, 69, (byte) (48 + level)};
    }

    private static byte[] setQRCodeSize(int size) {
        // GS ( k fn 67: module size in dots.
        return new byte[]{29, 40, 107, 3, 0, 49, 67, (byte) size};
    }

    /**
     * Sums all the lengths first so that the result is allocated once, then copies each array in
     * list order; an empty list gives a zero-length array.
     */
    public static byte[] sysCopy(List<byte[]> srcArrays) {
        int len = 0;
        for (byte[] srcArray : srcArrays) {
            len += srcArray.length;
        }
        byte[] destArray = new byte[len];
        int destLen = 0;
        for (byte[] srcArray : srcArrays) {
            System.arraycopy(srcArray, 0, destArray, destLen, srcArray.length);
            destLen += srcArray.length;
        }
        return destArray;
    }

    /**
     * nativeInt holds the number tied to each alignment choice.
     */
    public enum Align {
        CENTER(0),

        LEFT(1),

        RIGHT(2),

        /**
         * DEFAULT carries the same value as LEFT.
         */
        DEFAULT(1);

        final int nativeInt;

        Align(final int align) {
            this.nativeInt = align;
        }
    }

    /**
     * Passes 0 as the raster mode byte.
     */
    public static byte[] printBitmap(Bitmap bitmapPrint) {
        return printBitmap(bitmapPrint, 0);
    }

    public static byte[] printBitmap(byte[] data) {
        return BytesUtil.byteMerger(new byte[]{}, data);

    }
}
