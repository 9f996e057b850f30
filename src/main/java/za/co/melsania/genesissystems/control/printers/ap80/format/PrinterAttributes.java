package za.co.melsania.genesissystems.control.printers.ap80.format;

/** Text attributes for the inner printer: typeface (FormatTypefaceHelper's NORMAL/BOLD/SERIF) and line spacing. */
public class PrinterAttributes {
    private int typeface = FormatTypefaceHelper.NORMAL;
    private int linespace;

    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }

    public void setLinespace(int linespace) {
        this.linespace = linespace;
    }
}
