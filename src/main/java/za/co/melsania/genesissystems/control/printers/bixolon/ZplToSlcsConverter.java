package za.co.melsania.genesissystems.control.printers.bixolon;

import android.util.Log;

import com.bixolon.commonlib.emul.SLCSEmul;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultUtils;

/**
 * ZplToSlcsConverter
 *
 * Converts a Zebra ZPL string to SLCS binary bytes via the Bixolon SLCSEmul
 * engine (com.bixolon.commonlib.emul.SLCSEmul).
 *
 * Supported commands:
 *   ^XA / ^XZ   start / end label (ignored)
 *   ^LH x,y     label home (homeX/homeY)
 *   ^FO x,y     absolute field origin         (x = homeX + zpl_x, y = homeY + zpl_y)
 *   ^FT x,y     text field — treated as ^FO
 *   ^CF f,h,w   change font
 *   ^A orient,h[,w]  font in ^FD block
 *   ^GB w,h,t[,col]  graphic box (line / filled box)
 *   ^BY mod,ratio,h  barcode module/height defaults
 *   ^BC ^BA ^BE ^BU ^BJ ^BK ^B3  barcode types
 *   ^BQ o,model,mag,ecc   QR Code
 *   ^FD text^FS       field data (ends active field)
 *   ^PQ qty[,,,]      print quantity
 */
public class ZplToSlcsConverter {
	
    private static final String TAG = "ZPL-SLCS";
    
    // Barcode type constants
    private static final int BC_CODE128 =  0; 
    private static final int BC_CODE39  =  1; 
    private static final int BC_I2OF5   =  4; 
    private static final int BC_CODABAR =  6; 
    private static final int BC_CODE93  =  7;
    private static final int BC_UPC_A   =  8; 
    private static final int BC_UPC_E   =  9; 
    private static final int BC_EAN13   = 10; 
    private static final int BC_EAN8    = 11; 

    // QR Code model constants
    private static final int QR_MODEL1  = 1;
    private static final int QR_MODEL2  = 2;

    // =========================================================================
    // Parser state
    // =========================================================================

    private int curX, curY;
    private int homeX = 0, homeY = 0;            // ZPL label home (^LH)
    
    private int curRotation  = 0;
    private int fontHeight   = 30;  // SLCS logical font height
    private int fontWidth    = 0;   // 0 = same as height
    private int printQty     = 1;
    private int barcodeNarrow = 2;
    private int barcodeHeight = 80;

    // Pending field state
    private String   pendingType = null;          // BARCODE | QR | null for text
    private int      pendingBarcodeType   = BC_CODE128;
    private int      pendingBarcodeRotation = 0;
    private int      pendingBarcodeHeight = 80;
    private boolean  pendingBarcodeHRI   = true;  // human-readable line (third barcode param N = off)
    private int pendingQrModel     = QR_MODEL2;
    private int pendingQrModule    = 4;
    private int pendingQrEcc       = 1;

    // =========================================================================
    // Public API
    // =========================================================================

    public static byte[] convert(String original) {
        // Passes one copy, so any ^PQ quantity in the label is ignored on this path.
        return convert(original, 1);
    }

    /**
     * A fresh converter per call, so home, font and pending field state never carry over between
     * labels. copies <= 0 defers to the ^PQ quantity.
     */
    public static byte[] convert(String original, int copies) {
        return new ZplToSlcsConverter().doConvert(original, copies);
    }

    // =========================================================================
    // Core pipeline
    // =========================================================================

    private byte[] doConvert(String zpl, int copies) {
        // Null or empty input yields an empty array without touching the SLCS engine.
        if (zpl == null || zpl.isEmpty()) return new byte[0];

        SLCSEmul slcs = SLCSEmul.a();
        // Cleared first so nothing already in the engine buffer ends up in this label's output.
        slcs.BufferClear();

        curRotation  = 0;
        pendingBarcodeRotation = 0;

        List<String> tokens = tokenize(zpl);

        for (String token : tokens) {
            processToken(slcs, token);
        }

        // copies <= 0 falls back to the ^PQ quantity
        int actualCopies = (copies > 0) ? copies : printQty;
        slcs.AddPrints(actualCopies, 1);
        return slcs.PopAll();
    }

    // =========================================================================
    // Token dispatch
    // =========================================================================

    private void processToken(SLCSEmul slcs, String token) {
        if (token == null || token.isEmpty()) return;

        // Upper-cased only for matching; parsers get the original token, so field data keeps its
        // case.
        String up = token.toUpperCase();
        // A failing token is logged and skipped, and the rest of the label still converts.
        try {
            // Each command has a distinct prefix, so the single-letter A test only catches ^A font
            // tokens.
            if      (up.startsWith("XA") || up.startsWith("XZ")) { /* start/end */ }
            else if (up.startsWith("LH")) parseLabelHome(token.substring(2));
            else if (up.startsWith("FO")) { parseFieldOrigin(token.substring(2)); }
            else if (up.startsWith("FT")) { parseFieldOrigin(token.substring(2)); }
            else if (up.startsWith("CF")) parseChangeFont(token.substring(2));
            else if (up.startsWith("A"))  parseFont(token.substring(1));
            else if (up.startsWith("BY")) parseBarcodeDefaults(token.substring(2));
            else if (up.startsWith("BC")) parseBarcodeCmd(token.substring(2), BC_CODE128);
            else if (up.startsWith("BA")) parseBarcodeCmd(token.substring(2), BC_CODE93);
            else if (up.startsWith("BE")) parseBarcodeCmd(token.substring(2), BC_EAN13);
            else if (up.startsWith("BU")) parseBarcodeCmd(token.substring(2), BC_UPC_A);
            else if (up.startsWith("BJ")) parseBarcodeCmd(token.substring(2), BC_I2OF5);
            else if (up.startsWith("BK")) parseBarcodeCmd(token.substring(2), BC_CODABAR);
            else if (up.startsWith("B3")) parseBarcodeCmd(token.substring(2), BC_CODE39);
            else if (up.startsWith("BQ")) parseQrCmd(token.substring(2));
            else if (up.startsWith("FD")) { drawField(slcs, extractFDData(token.substring(2))); }
            else if (up.startsWith("FS")) { pendingType = null; }
            else if (up.startsWith("GB")) parseGraphicBox(slcs, token.substring(2));
            else if (up.startsWith("PQ")) parsePQ(token.substring(2));
            // Unknown commands silently ignored
        } catch (Exception e) {
            Log.w(TAG, "Token [" + token + "]: " + e.getMessage());
        }
    }

    // =========================================================================
    // Command parsers
    // =========================================================================

    private void parseLabelHome(String p) {
        // ^LH only affects later ^FO and ^FT; origins already set are not shifted. Missing values
        // reset home to 0.
        String[] a = split(p, 2);
        homeX = parseInt(a, 0, 0);
        homeY = parseInt(a, 1, 0);
    }

    private void parseFieldOrigin(String p) {
        // Size 3 tolerates the optional justification argument, which is ignored. Example:
        // ^LH10,20 then ^FO5,5 gives curX 15, curY 25.
        String[] a = split(p, 3);
        curX = homeX + parseInt(a, 0, 0);
        curY = homeY + parseInt(a, 1, 0);
    }

    private void parseChangeFont(String p) {
        // The font name at index 0 is ignored; a missing width resets to 0, meaning same as
        // height.
        String[] a = split(p, 3);
        fontHeight = parseInt(a, 1, fontHeight);
        fontWidth  = parseInt(a, 2, 0);
    }

    private void parseFont(String p) {
        if (p.isEmpty()) return;
        // Skips the one-character font name so the next letter is taken as orientation. Example:
        // A0N,30,40 gives rotation 0, height 30, width 40.
        int i = 1;
        while (i < p.length() && !Character.isLetter(p.charAt(i))) i++;
        if (i < p.length()) { curRotation = zplRotation(p.charAt(i)); i++; }
        if (i < p.length() && p.charAt(i) == ',') i++;
        String[] a = p.substring(i).split(",", -1);
        // An empty height or width keeps the current value instead of resetting it.
        if (a.length > 0 && !a[0].trim().isEmpty()) fontHeight = parseInt(a, 0, fontHeight);
        if (a.length > 1 && !a[1].trim().isEmpty()) fontWidth  = parseInt(a, 1, 0);
    }

    private void parseBarcodeDefaults(String p) {
        // The ratio at index 1 is ignored; drawField always makes wide bars twice the narrow
        // width.
        String[] a = split(p, 3);
        barcodeNarrow = parseInt(a, 0, barcodeNarrow);
        barcodeHeight = parseInt(a, 2, barcodeHeight);
    }

    private void parseBarcodeCmd(String p, int bcType) {
        String[] a = split(p, 4);
        pendingType            = "BARCODE";
        pendingBarcodeType     = bcType;
        // Entries are already trimmed by split, so an empty first field means normal orientation.
        pendingBarcodeRotation = a[0].isEmpty() ? 0 : zplRotation(a[0].trim().charAt(0));
        // A missing height falls back to the ^BY height.
        pendingBarcodeHeight   = parseInt(a, 1, barcodeHeight);
        // The human-readable line is turned off only when the third parameter is N.
        pendingBarcodeHRI      = (a.length < 3 || !"N".equalsIgnoreCase(a[2].trim()));
    }

    private void parseQrCmd(String p) {
        String[] a = split(p, 4);
        pendingType    = "QR";
        // Only an explicit model 1 selects model 1; anything else, including a missing value,
        // gives model 2.
        pendingQrModel = (parseInt(a, 1, 2) == 1) ? QR_MODEL1 : QR_MODEL2;
        pendingQrModule= parseInt(a, 2, 4);
        
        // Error correction defaults to M when absent or blank.
        String eccStr = (a.length > 3) ? a[3].trim() : "M";
        char ecc = eccStr.isEmpty() ? 'M' : eccStr.charAt(0);
        pendingQrEcc = qrEcc(ecc);
        // QR shares the barcode rotation field, so it is reset here to stop an earlier barcode's
        // rotation carrying into the QR code.
        pendingBarcodeRotation = 0;
    }

    private void parsePQ(String p) {
        String[] a = split(p, 1);
        // A missing or non-numeric quantity resets to 1. It is only used when the caller passes
        // copies <= 0.
        printQty = parseInt(a, 0, 1);
    }

    /**
     * ^GB width,height,thickness[,color[,rounding]]
     *
     * Draws a block spanning [curX, curY, curX+w, curY+h]: a box (B) of the thickness, or for color W
     * a deleted block (D).
     */
    private void parseGraphicBox(SLCSEmul slcs, String p) {
        String[] a   = split(p, 5);
        // Missing or non-numeric dimensions default to 1. Example: ^FO10,10^GB100,2,2 draws from
        // (10,10) to (110,12) with thickness 2.
        int  w       = parseInt(a, 0, 1);
        int  h       = parseInt(a, 1, 1);
        int  thick   = parseInt(a, 2, 1);
        boolean white = (a.length > 3 && "W".equalsIgnoreCase(a[3].trim()));

        slcs.AddDrawBlock(curX, curY, curX + w, curY + h, white ? 'D' : 'B', thick);
    }

    // =========================================================================
    // Field drawing
    // =========================================================================

    private void drawField(SLCSEmul slcs, String data) {
        if ("BARCODE".equals(pendingType)) {
            // Wide bars are always twice the narrow module. Example: ^BY3 gives narrow 3, wide 6.
            int w = barcodeNarrow; 
            
            int hri = pendingBarcodeHRI ? 0x02 : 0x00;

            int renderY = curY;
            
            slcs.Add1DBarcode(curX, renderY, pendingBarcodeType, pendingBarcodeHeight,
                              w, w * 2, pendingBarcodeRotation, hri, data);

        } else if ("QR".equals(pendingType)) {
            // ZPL QR field data starts with the error-correction and input-mode prefix, e.g. QA,
            if (data.matches("(?s)[HQMLhqml][AMam],.*")) data = data.substring(3);
            slcs.AddQRCode(curX, curY, pendingQrModel, pendingQrModule, pendingQrEcc,
                           pendingBarcodeRotation, data);

        } else {
            // TEXT field
            int h = (fontHeight > 0) ? fontHeight : 30;
            // A non-positive width uses the height, matching fontWidth 0 meaning same as height.
            int w = (fontWidth  > 0) ? fontWidth  : h;

            int printRotation = curRotation;

            slcs.AddVectorFont(curX, curY, (byte) 85, h, w,
                               String.valueOf(printRotation), false, false, false, 76, (byte) 0x00, 0, data, 437);
        }
        // curX and curY are not advanced here: ZPL ^FO coordinates are absolute.
        pendingType = null;
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    private String extractFDData(String p) {
        // Tokens are split on carets, so ^FS normally arrives as its own token; this only acts
        // when FS is attached to the data, in any case.
        return p.toUpperCase().endsWith("FS") ? ResultUtils.removeLastChars(2, 0, p) : p;
    }

    /** ZPL orientation char -> SLCS: N=0 R=1 I=2 B=3 */
    private int zplRotation(char c) {
        // N and any unrecognised orientation map to 0.
        switch (Character.toUpperCase(c)) {
            case 'R': return 1;
            case 'I': return 2;
            case 'B': return 3;
            default:  return 0;
        }
    }

    private int qrEcc(char c) {
        // L and any unrecognised level map to 0.
        switch (Character.toUpperCase(c)) {
            case 'H': return 3;
            case 'Q': return 2;
            case 'M': return 1;
            default:  return 0;
        }
    }

    private String[] split(String p, int n) {
        // Limit -1 keeps trailing empty fields, so "10," still yields two entries.
        String[] a = p.split(",", -1);
        // Pads to n entries with empty strings so callers can read indexes up to n-1 without
        // bounds checks; longer lists keep every entry. All entries are trimmed.
        if (a.length < n) {
            String[] f = new String[n];
            for (int i = 0; i < n; i++) f[i] = (i < a.length) ? a[i].trim() : "";
            a = f;
        } else {
            for (int i = 0; i < a.length; i++) a[i] = a[i].trim();
        }
        return a;
    }

    private int parseInt(String[] a, int idx, int def) {
        // Missing, empty or non-numeric values return the default.
        if (idx >= a.length || a[idx].isEmpty()) return def;
        try { return Integer.parseInt(a[idx]); } catch (NumberFormatException e) { return def; }
    }

    private List<String> tokenize(String zpl) {
        // Line breaks are removed first, so a command split across lines is rejoined and a break
        // inside field data disappears.
        zpl = zpl.replace("\r", "").replace("\n", "");
        // Only the caret starts a command; empty pieces from a leading caret or ^^ are dropped.
        // Example: ^XA^FO10,20^FDHi^FS^XZ gives XA, FO10,20, FDHi, FS, XZ.
        String[] raw = zpl.split("\\^");
        List<String> list = new ArrayList<String>();
        for (String t : raw) {
            if (!t.isEmpty()) list.add(t);
        }
        return list;
    }
}
