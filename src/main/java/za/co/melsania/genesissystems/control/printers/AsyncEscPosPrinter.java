package za.co.melsania.genesissystems.control.printers;

import za.co.melsania.genesissystems.control.devices.DeviceConnection;
import za.co.melsania.genesissystems.model.MyPrintJob;

@SuppressWarnings({"ResultOfMethodCallIgnored", "UnusedReturnValue", "unused"})
public class AsyncEscPosPrinter extends EscPosPrinterSize {
    // Starts as an empty array so addTextToPrint can read its length even when no setter has run.
    private String[] textsToPrint = new String[0];
    private MyPrintJob[] jobsToPrint = new MyPrintJob[0];
    private  final DeviceConnection printerConnection;

    /**
     * Create an instance of AsyncEscPosPrinter to easily access some printer specs.
     *
     * @param printerConnection This printer connection.
     * @param printerDpi The printer printingDpi.
     * @param printerWidthMm The printer printing width in mm.
     * @param printerNbrCharactersPerLine The number of character per line for the default text font.
     */
    public AsyncEscPosPrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMm, int printerNbrCharactersPerLine, int marginBottom) {
        super(printerDpi, printerWidthMm, printerNbrCharactersPerLine, marginBottom);
        this.printerConnection = printerConnection;
    }

    /**
     * Set the data to be printed
     *
     * @param textsToPrint The text data
     */
    public AsyncEscPosPrinter setTextsToPrint(String[] textsToPrint) {
        // Keeps the caller's array itself, not a copy, so later changes the caller makes to it
        // show up here.
        this.textsToPrint = textsToPrint;
        return this;
    }

    /**
     * Set the data to be printed
     * @param jobsToPrint The MyPrintJob list
     * @return This instance.
     */
    public AsyncEscPosPrinter setJobsToPrint(MyPrintJob[] jobsToPrint) {
        this.jobsToPrint = jobsToPrint;
        return this;
    }

    /**
     * Use it if you want to add dynamic text
     * @param textToPrint: Raw text to print
     * @return : This instance
     */
    public AsyncEscPosPrinter addTextToPrint(String textToPrint) {
        // Each call copies the whole array into one a slot longer. With 3 texts the new array has
        // 4, and the new text lands at index 3.
        String[] newTextsToPrint = new String[this.textsToPrint.length + 1];
        System.arraycopy(this.textsToPrint, 0, newTextsToPrint, 0, this.textsToPrint.length);
        newTextsToPrint[this.textsToPrint.length] = textToPrint;
        this.textsToPrint = newTextsToPrint;
        return this;
    }

    public MyPrintJob[] getJobsToPrint() { return jobsToPrint; }

    public DeviceConnection getPrinterConnection() {
        return printerConnection;
    }

    // Returns the internal array, so writes into it change what this printer holds.
    public String[] getTextsToPrint() {
        return textsToPrint;
    }
}
