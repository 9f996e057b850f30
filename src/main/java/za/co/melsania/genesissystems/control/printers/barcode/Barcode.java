package za.co.melsania.genesissystems.control.printers.barcode;

import za.co.melsania.genesissystems.control.printers.EscPosPrinterSize;

/**
 * A barcode to print: its type, its content and its printed size. Subclasses give the code length
 * and the number of module columns.
 */
public abstract class Barcode {
    protected final EscPosPrinterSize printerSize;
    protected final int barcodeType;
    protected String code;
    protected final float widthMM;
    protected final float heightMM;
    protected final int textPosition;

    Barcode(EscPosPrinterSize printerSize, int barcodeType, String code, float widthMM, float heightMM, int textPosition) {
        this.printerSize = printerSize;
        this.barcodeType = barcodeType;
        this.code = code;
        this.widthMM = widthMM;
        this.heightMM = heightMM;
        this.textPosition = textPosition;
    }

    public abstract int getCodeLength();

    public abstract int getColsCount();
}
