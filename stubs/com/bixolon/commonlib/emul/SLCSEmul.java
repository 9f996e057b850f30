/*
 * Stand-in for the Bixolon commonlib's SLCS command builder (com.bixolon.commonlib.emul.SLCSEmul),
 * which no registry serves. Each Add… call appends one command line in the SLCS label language
 * (two-letter or letter+digit command, comma-separated parameters, text in single quotes, CR LF);
 * PopAll hands the buffer over and empties it. Text is sent as ISO-8859-1.
 */
package com.bixolon.commonlib.emul;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class SLCSEmul {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    /** A new command builder. */
    public static SLCSEmul a() {
        return new SLCSEmul();
    }

    public void BufferClear() {
        buffer.reset();
    }

    /** CB: clears the printer's image buffer before a label is drawn. */
    public void AddBufferClear() {
        add("CB");
    }

    /** P: prints the label, copies times, in sets of sets. */
    public void AddPrints(int copies, int sets) {
        add("P" + copies + "," + sets);
    }

    /** V: vector-font text at x,y, rotation 0-3 (as text), alignment 'L'/'C'/'R'. */
    public void AddVectorFont(int x, int y, byte font, int height, int width, String rotation, boolean bold,
                              boolean reverse, boolean italic, int alignment, byte direction, int rightSpacing,
                              String data, int codePage) {
        add("V" + x + "," + y + "," + (char) font + "," + height + "," + width + "," + rightSpacing + ","
                + (bold ? "B" : "N") + "," + (reverse ? "R" : "N") + "," + (italic ? "I" : "N") + ","
                + rotation + "," + (char) alignment + "," + direction + ",'" + data + "'");
    }

    /** B1: 1D barcode of the given type at x,y. */
    public void Add1DBarcode(int type, int x, int y, int height, int narrow, int wide, int rotation, int count,
                             int hri, String data) {
        Add1DBarcode(x, y, type, height, narrow, wide, rotation, hri, data);
    }

    public void Add1DBarcode(int x, int y, int type, int height, int narrow, int wide, int rotation, int hri,
                             String data) {
        add("B1" + x + "," + y + "," + type + "," + narrow + "," + wide + "," + height + "," + rotation + ","
                + hri + ",'" + data + "'");
    }

    /** B2 … Q: QR code, model 1 or 2, error correction L/M/Q/H (0-3), module size in dots. */
    public void AddQRCode(int x, int y, int model, int moduleSize, int ecc, int rotation, String data) {
        add("B2" + x + "," + y + ",Q," + model + "," + "LMQH".charAt(Math.max(0, Math.min(3, ecc))) + ","
                + moduleSize + "," + rotation + ",'" + data + "'");
    }

    /** BD: block from x1,y1 to x2,y2; option O, E, D, S or B (box) and line thickness. */
    public void AddDrawBlock(int x1, int y1, int x2, int y2, int option, int thickness) {
        String opt = option >= 'A' && option <= 'Z' ? String.valueOf((char) option) : String.valueOf(option);
        add("BD" + x1 + "," + y1 + "," + x2 + "," + y2 + "," + opt + "," + thickness);
    }

    public byte[] PopAll() {
        byte[] out = buffer.toByteArray();
        buffer.reset();
        return out;
    }

    private void add(String command) {
        byte[] bytes = (command + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
        buffer.write(bytes, 0, bytes.length);
    }
}
