package za.co.melsania.genesissystems.control.printers.usb;

import android.content.Context;

import za.co.melsania.genesissystems.control.printers.AsyncEscPosPrinter;
import za.co.melsania.genesissystems.control.printers.EscPosPrintHandler;

/** Prints over a USB printer connection (bulk OUT endpoint). */
public class USBEscPosPrintHandler extends EscPosPrintHandler {
    public USBEscPosPrintHandler(Context context, AsyncEscPosPrinter printer, OnPrintFinished onPrintFinished) {
        super(context, printer, onPrintFinished);
    }
}
