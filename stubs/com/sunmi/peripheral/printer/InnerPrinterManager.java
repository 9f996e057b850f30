/*
 * Stand-in for the Sunmi printer library's com.sunmi.peripheral.printer.InnerPrinterManager (no
 * registry serves the library). The Sunmi printer service is part of the device, which is not
 * rebuilt: bindService reports that no service could be bound (false) and never calls back, so the
 * app takes its other printing paths.
 */
package com.sunmi.peripheral.printer;

import android.content.Context;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) {
        return false;
    }
}
