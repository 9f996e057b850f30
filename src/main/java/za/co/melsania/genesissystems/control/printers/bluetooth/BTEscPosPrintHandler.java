package za.co.melsania.genesissystems.control.printers.bluetooth;

import android.content.Context;

import za.co.melsania.genesissystems.control.printers.AsyncEscPosPrinter;
import za.co.melsania.genesissystems.control.printers.EscPosPrintHandler;

/** Prints over a Bluetooth (RFCOMM) printer connection. */
public class BTEscPosPrintHandler extends EscPosPrintHandler {
    public BTEscPosPrintHandler(Context context, AsyncEscPosPrinter printer, OnPrintFinished onPrintFinished) {
        super(context, printer, onPrintFinished);
    }
}
