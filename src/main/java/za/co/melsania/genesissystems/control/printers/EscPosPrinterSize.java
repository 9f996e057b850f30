package za.co.melsania.genesissystems.control.printers;

/**
 * Paper geometry of an ESC/POS printer: resolution, printable width and characters per line.
 */
public abstract class EscPosPrinterSize {
    protected int printerDpi;
    protected float printerWidthMM;
    protected int printerNbrCharactersPerLine;
    protected int marginBottom;

    protected EscPosPrinterSize(int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine, int marginBottom) {
        this.printerDpi = printerDpi;
        this.printerWidthMM = printerWidthMM;
        this.printerNbrCharactersPerLine = printerNbrCharactersPerLine;
        this.marginBottom = marginBottom;
    }
}
