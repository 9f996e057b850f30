package za.co.melsania.genesissystems.control.printers.bixolon;

import android.util.Log;

import com.bixolon.commonlib.emul.SLCSEmul;
import com.bixolon.commonlib.log.LogService;

import java.util.ArrayList;
import java.util.List;

import unnamed.BixolonPrinter;

/**
 * ZplToBixolonConverter
 *
 * Parses ZPL stored in the database and renders it on a Bixolon label printer
 * by feeding the printer's SLCS command emulator directly from Java.
 */
public class ZplToBixolonConverter {

    private static final String TAG = "ZPL-BIXOLON";

    // ── Default tracker values (ZPL spec defaults) ────────────────────────
    private int    homeX          = 0;
    private int    homeY          = 0;
    private int    fontHeight     = 30;
    private int    fontWidth      = 0;
    private int    curRotation    = 0;
    private int    printQty       = 1;

    // Barcode defaults (^BY)
    private int    barcodeNarrow  = 2;
    private int    barcodeHeight  = 80;

    // ── Accumulator — set by ^B*, ^BQ; consumed by ^FD and cleared by ^FS ─
    // null      → draw text as vector font
    // "BARCODE" → draw 1D barcode
    // "QR"      → draw QR code
    private String pendingType          = null;
    private int    pendingBarcodeType   = 1;       // Bixolon barcode id (^BC → 1)
    private int    pendingBarcodeRotation = 0;
    private int    pendingBarcodeHeight = 80;
    private boolean pendingBarcodeHRI   = true;

    // QR-specific pending state (^BQ)
    private int    pendingQrModule   = 4;   // module size (dots)
    private int    pendingQrModel    = 2;   // 1=Model1, 2=Model2
    private int    pendingQrEcc      = 1;   // 0=L, 1=M, 2=Q, 3=H

    // ── Coordinate tracker ────────────────────────────────────────────────
    private int    curX = 0;
    private int    curY = 0;

    // ═════════════════════════════════════════════════════════════════════
    //  PUBLIC ENTRY POINT
    // ═════════════════════════════════════════════════════════════════════

    /**
     * Parses zplCode and renders it on the printer.
     *
     * @param printer        the initialised printer to drive
     * @param zplCode        the raw ZPL string from the database
     * @param quantityOverride  override ^PQ; pass -1 or 0 to use ^PQ value
     */
    public static void render( BixolonPrinter printer, String zplCode, int quantityOverride) {
        // A fresh instance per call means home, font, barcode and quantity state never carries
        // from one label to the next.
        ZplToBixolonConverter conv = new ZplToBixolonConverter();
        conv.convert(printer,zplCode, quantityOverride);
    }

    // ═════════════════════════════════════════════════════════════════════
    //  INTERNAL CONVERT
    // ═════════════════════════════════════════════════════════════════════

    private void convert(BixolonPrinter printer,String zplCode, int quantityOverride) {
        if (zplCode == null || zplCode.isEmpty()) return;

        SLCSEmul emulator = printer.emulator;
        LogService.LogI(2, "BixolonLabelPrinter", "++ clearBuffer() ++");
        // The buffer clear is sent before any drawing so the new label starts from an empty
        // printer buffer.
        emulator.AddBufferClear();
        printer.write(emulator.PopAll());

        List<String> tokens = tokenize(zplCode);
        for (String token : tokens) {
            processToken(printer,token);
        }
        // An override of 0 or below falls back to ^PQ, which itself defaults to 1.
        int qty = (quantityOverride > 0) ? quantityOverride : printQty;
        LogService.LogI(2, "BixolonLabelPrinter", "++ print(" + qty + ",1)");
        // Drawing commands have already been written at this point, so an out-of-range quantity
        // skips only the print command.
        if (qty < 0 || qty > 65535) {
            LogService.LogI(2, "BixolonLabelPrinter", "Invalid parameter : " + qty);
            return;
        }
        emulator.AddPrints(qty, 1);
        printer.write(emulator.PopAll());
    }

    private List<String> tokenize(String zpl) {
        // Line breaks are removed before splitting, so they also vanish from field data.
        // "^XA^FO10,10^FDHi^FS^XZ" gives the tokens XA, FO10,10, FDHi, FS, XZ.
        zpl = zpl.replace("\r","").replace("\n","");
        // Every caret starts a new token, so field data cannot itself contain '^'. Empty pieces
        // are dropped, and any non-empty text before the first '^' becomes a token.
        String[] parts = zpl.split("\\^");
        List<String> result = new ArrayList<>();
        for (String p : parts) {
            if (!p.isEmpty()) result.add(p);
        }
        return result;
    }

    // ═════════════════════════════════════════════════════════════════════
    //  TOKEN DISPATCHER
    // ═════════════════════════════════════════════════════════════════════

    private void processToken(BixolonPrinter printer,String token) {
        if (token == null || token.isEmpty()) return;
        // The uppercase copy is used only for matching; substrings are cut from the original token
        // so field data keeps its case.
        String up = token.toUpperCase();

        // A failing token is logged and skipped, and the remaining tokens are still processed.
        try {
            if      (up.startsWith("XA") || up.startsWith("XZ")) { }
            else if (up.startsWith("LH")) parseLabelHome(token.substring(2));
            else if (up.startsWith("FO")) parseFieldOrigin(token.substring(2));
            else if (up.startsWith("FT")) parseFieldOrigin(token.substring(2));
            else if (up.startsWith("CF")) parseChangeFont(token.substring(2));
            else if (up.startsWith("A"))  parseFont(token.substring(1));
            else if (up.startsWith("BY")) parseBarcodeDefaults(token.substring(2));
            else if (up.startsWith("BC")) parseBarcodeCmd(token.substring(2), 1);
            else if (up.startsWith("BA")) parseBarcodeCmd(token.substring(2), 0);
            else if (up.startsWith("BE")) parseBarcodeCmd(token.substring(2), 8);
            else if (up.startsWith("BN")) { }   // ^BN is ignored
            else if (up.startsWith("BU")) parseBarcodeCmd(token.substring(2), 5);
            else if (up.startsWith("BJ")) parseBarcodeCmd(token.substring(2), 2);
            else if (up.startsWith("BK")) parseBarcodeCmd(token.substring(2), 3);
            else if (up.startsWith("B3")) parseBarcodeCmd(token.substring(2), 4);
            else if (up.startsWith("BQ")) parseQrCmd(token.substring(2));
            else if (up.startsWith("FD")) drawField(printer,extractFDData(token.substring(2)));
            else if (up.startsWith("FS")) pendingType = null;
            else if (up.startsWith("GB")) parseGraphicBox(printer,token.substring(2));
            else if (up.startsWith("PQ")) parsePQ(token.substring(2));
            // All other commands are silently ignored.

        } catch (Exception e) {
            Log.w(TAG, "Token [" + token + "]: " + e.getMessage());
        }
    }

    // ═════════════════════════════════════════════════════════════════════
    //  COMMAND HANDLERS
    // ═════════════════════════════════════════════════════════════════════

    /**
     * ^LH — Label home.
     * Sets the layout origin offset added to later field origins.
     */
    private void parseLabelHome(String data) {
        String[] v = split(data, 2);
        homeX = parseInt(v, 0, 0);
        homeY = parseInt(v, 1, 0);
    }

    /**
     * ^FO / ^FT — Field origin, relative to the label home.
     */
    private void parseFieldOrigin(String data) {
        String[] v = split(data, 3);
        // Origins are absolute once computed: with ^LH10,0 and ^FO50,20, curX is 60 and curY is
        // 20.
        curX = homeX + parseInt(v, 0, 0);
        curY = homeY + parseInt(v, 1, 0);
    }

    /**
     * ^CF — Change default font.
     * v[1]=height  v[2]=width (optional)
     */
    private void parseChangeFont(String data) {
        String[] v = split(data, 3);
        fontHeight = parseInt(v, 1, fontHeight);
        // Omitting the width resets it to 0, which makes the drawn text width follow the height.
        fontWidth  = parseInt(v, 2, 0);
    }

    /**
     * ^A — Scalable font.
     * Format: ^A<f><o>,<h>,<w>
     * The font name character is skipped, then any non-letters; the next letter is the rotation.
     */
    private void parseFont(String data) {
        if (data.isEmpty()) return;
        int i = 1;
        // Skip any leading non-alpha characters
        while (i < data.length() && !Character.isLetter(data.charAt(i))) i++;
        // Rotation letter
        if (i < data.length()) {
            // Rotation is kept across fields; ^FS does not reset it.
            curRotation = zplRotation(data.charAt(i));
            i++;
        }
        // Skip comma
        if (i < data.length() && data.charAt(i) == ',') i++;
        // For ^A0N,30,20 the data is "0N,30,20". '0' is skipped, 'N' gives rotation 0, and the
        // rest yields height 30 and width 20.
        String[] v = data.substring(i).split(",", -1);
        if (v.length > 0 && !v[0].trim().isEmpty()) fontHeight = parseInt(v, 0, fontHeight);
        if (v.length > 1 && !v[1].trim().isEmpty()) fontWidth  = parseInt(v, 1, 0);
    }

    /**
     * ^BY — Barcode field defaults.
     * v[0]=narrow  v[1]=ratio(ignored)  v[2]=height
     */
    private void parseBarcodeDefaults(String data) {
        String[] v = split(data, 3);
        barcodeNarrow = parseInt(v, 0, barcodeNarrow);
        barcodeHeight = parseInt(v, 2, barcodeHeight);
    }

    /**
     * ^BC / ^BA / ^BE / ^BU / ^BJ / ^BK / ^B3 — 1D barcode commands.
     * These set the pending barcode type. The actual drawing is deferred to
     * ^FD so we have the data before drawing the barcode.
     *
     * Format: ^<Bx><orient>,<height>,<hri>,<underline>
     *   v[0]=orientation  v[1]=height  v[2]=HRI('Y'/'N')
     */
    private void parseBarcodeCmd(String data, int bixolonType) {
        String[] v = split(data, 4);

        pendingType          = "BARCODE";
        pendingBarcodeType   = bixolonType;
        // split has already trimmed v[0], so a non-empty field always has a first character here.
        pendingBarcodeRotation = v[0].isEmpty() ? 0 : zplRotation(v[0].trim().charAt(0));
        // When the height field is empty or not numeric, the ^BY height is used.
        pendingBarcodeHeight = parseInt(v, 1, barcodeHeight);
        // HRI stays on unless the third field is N (any case).
        pendingBarcodeHRI    = (v.length < 3) || !"N".equalsIgnoreCase(v[2].trim());
    }

    /**
     * ^BQ — QR Code.
     * Format: ^BQ<orient>,<model>,<magnification>,<ecc>
     * magnification is used as the QR module size.
     */
    private void parseQrCmd(String data) {
        String[] v = split(data, 4);

        pendingType    = "QR";
        // Any model other than 1, including an empty field, becomes model 2.
        pendingQrModel = (parseInt(v, 1, 2) == 1) ? 1 : 2;
        pendingQrModule = parseInt(v, 2, 4);   // magnification
        String eccStr = (v.length > 3) ? v[3].trim() : "M";
        // An empty ECC field maps to M, which is 1.
        pendingQrEcc   = qrEcc(eccStr.isEmpty() ? 'M' : eccStr.charAt(0));

        // QR codes are always drawn unrotated
        pendingBarcodeRotation = 0;
    }

    /**
     * ^FD — Send captured field data. Triggers the actual draw call.
     */
    private void drawField(BixolonPrinter printer ,String data) {

        if ("BARCODE".equals(pendingType)) {
            // With the default narrow width of 2, the wide bar is 4 dots.
            int wide = barcodeNarrow * 2;   // wide bar = 2 × narrow
            // Human-readable text is sent as 2 when on and 0 when off.
            int hri = pendingBarcodeHRI ? 2 : 0;
            LogService.LogI(2, "BixolonLabelPrinter",
                    "++ draw1dBarcode(" + data + ", " + pendingBarcodeType + ". " + curX + ", " + curY + ", "
                            + pendingBarcodeHeight + ", " + barcodeNarrow + ", " + wide + ", "
                            + pendingBarcodeRotation + ", 1, " + hri + ") ++");
            // Empty ^FD data draws nothing but still consumes the pending type.
            if (data.length() != 0) {
                printer.emulator.Add1DBarcode(
                        pendingBarcodeType,
                        curX,
                        curY,
                        pendingBarcodeHeight,
                        barcodeNarrow,
                        wide,
                        pendingBarcodeRotation,
                        1,
                        hri,
                        data
                );
                // Each field is flushed to the printer immediately, so commands reach it in token
                // order.
                printer.write(printer.emulator.PopAll());
            }

        } else if ("QR".equals(pendingType)) {
            // ZPL QR field data starts with the error-correction and input-mode prefix, e.g. QA,
            if (data.matches("(?s)[HQMLhqml][AMam],.*")) data = data.substring(3);
            LogService.LogI(2, "BixolonLabelPrinter",
                    "++ drawQrCode(" + data + ", " + curX + ", " + curY + ", " + pendingQrModel + ", "
                            + pendingQrModule + ", " + pendingQrEcc + ", " + pendingBarcodeRotation + ") ++");
            // Only a module size of 1 to 10 (the ^BQ magnification range) with model 1 or 2 and
            // non-empty data reaches the emulator. Anything else draws nothing, and pendingType is
            // still cleared below.
            if (data.length() != 0 && 1 <= pendingQrModel && pendingQrModel <= 2
                    && 1 <= pendingQrModule && pendingQrModule <= 10) {
                printer.emulator.AddQRCode(
                        curX,
                        curY,
                        pendingQrModel,
                        pendingQrModule,
                        pendingQrEcc,
                        pendingBarcodeRotation,
                        data
                );
                printer.write(printer.emulator.PopAll());
            }

        } else {
            // Default: vector font text
            int h = (fontHeight > 0) ? fontHeight : 30;
            // A missing width makes glyphs square; ^CF0,40 draws 40 by 40.
            int w = (fontWidth  > 0) ? fontWidth  : h;

            LogService.LogI(2, "BixolonLabelPrinter",
                    "++ drawVectorFontText(" + data + ", " + curX + ", " + curY + ", 85, " + h + ", " + w + ", "
                            + curRotation + ", false, false, false, 76, 0, 0) ++");
            if (data.length() != 0) {
                printer.emulator.AddVectorFont(
                        curX,
                        curY,
                        (byte) 85,     // fontName
                        h,             // height
                        w,             // width
                        String.valueOf(curRotation),
                        false,
                        false,
                        false,
                        76,
                        (byte) 0,
                        0,
                        data,
                        437
                );
                printer.write(printer.emulator.PopAll());
            }
        }

        // Consume the pending type (each ^FD is self-contained)
        pendingType = null;
    }

    /**
     * ^GB — Graphic box.
     * Format: ^GB<w>,<h>,<thickness>,<color>[,<rounding>]
     *   v[0]=width  v[1]=height  v[2]=thickness  v[3]=color  (W=white, B=black)
     */
    private void parseGraphicBox(BixolonPrinter printer, String data) {
        String[] v = split(data, 5);
        int boxW      = parseInt(v, 0, 1);
        int boxH      = parseInt(v, 1, 1);
        int thickness = parseInt(v, 2, 1);
        // White ink is 1 only when the fourth field is W; anything else draws black.
        int whiteInk = ((v.length > 3) && "W".equalsIgnoreCase(v[3].trim())) ? 1 : 0;

        // The box corners are absolute: ^FO10,20 with ^GB100,50 gives 10,20 to 110,70.
        int x2 = curX + boxW;
        int y2 = curY + boxH;

        LogService.LogI(2, "BixolonLabelPrinter",
                "++ drawBlock(" + curX + ", " + curY + ", " + x2 + ", " + y2 + ", " + thickness + ", "
                        + whiteInk + ") ++");
        // The emulator only accepts the option characters 'O', 'E', 'D', 'S' and 'B': a black box
        // is drawn as a box (B) of the thickness, white ink deletes the block (D).
        int option = whiteInk == 1 ? 'D' : 'B';
        if (curX < 0 || curY < 0
                || option != 79 && option != 69 && option != 68 && option != 83 && option != 66) {
            return;
        }
        printer.emulator.AddDrawBlock(
                curX,
                curY,
                x2,
                y2,
                (byte) option,
                thickness
        );
        printer.write(printer.emulator.PopAll());
    }

    /**
     * ^PQ — Print quantity.
     * Stored and used as default when render() is called without an override.
     */
    private void parsePQ(String data) {
        String[] v = split(data, 1);
        // An empty or non-numeric ^PQ resets the quantity to 1.
        printQty = parseInt(v, 0, 1);
    }

    // ═════════════════════════════════════════════════════════════════════
    //  UTILITY METHODS
    // ═════════════════════════════════════════════════════════════════════

    /**
     * Strips a trailing FS end-marker from the ^FD token data.
     * "My barcode" stays as is; "My barcodeFS" → "My barcode"
     */
    private String extractFDData(String raw) {
        // Token already has ^FD stripped
        if (raw.toUpperCase().endsWith("FS")) {
            // Removes the last two characters whenever the data ends in "FS" in any case.
            return raw.substring(0, raw.length() - 2);
        }
        return raw;
    }

    /**
     * Splits a ZPL parameter string on ',' and guarantees the returned array
     * has at least 'minParts' elements (padding with empty strings).
     */
    private String[] split(String data, int minParts) {
        // The limit of -1 keeps trailing empty fields, so "10,,5" gives "10", "", "5".
        String[] v = data.split(",", -1);
        if (v.length >= minParts) {
            for (int i = 0; i < v.length; i++) v[i] = v[i].trim();
            return v;
        }
        // Padding means callers can index up to minParts - 1 without bounds checks; padded slots
        // are empty and fall back to defaults in parseInt.
        String[] padded = new String[minParts];
        for (int i = 0; i < minParts; i++) {
            padded[i] = (i < v.length) ? v[i].trim() : "";
        }
        return padded;
    }

    /** Safe integer parse with fallback default. */
    private int parseInt(String[] v, int idx, int defaultVal) {
        // Values are already trimmed by split. Empty, out-of-range or non-numeric entries return
        // the default; negative numbers parse as is.
        if (idx >= v.length || v[idx].isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(v[idx]);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * Maps a ZPL rotation character to a Bixolon rotation int.
     * N (or unknown) → 0     R → 1
     * I              → 2     B → 3
     */
    private int zplRotation(char c) {
        return switch (Character.toUpperCase(c)) {
            case 'R' -> 1;
            case 'I' -> 2;
            case 'B' -> 3;
            default  -> 0;
        };
    }

    /**
     * Maps a ZPL QR correction level char to Bixolon value (0–3).
     * L or unknown → 0  M → 1  Q → 2  H → 3
     */
    private int qrEcc(char c) {
        return switch (Character.toUpperCase(c)) {
            case 'M' -> 1;
            case 'Q' -> 2;
            case 'H' -> 3;
            default  -> 0;   // L or unknown
        };
    }
}
