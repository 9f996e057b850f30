/*
 * Stand-in for the Sunmi printer library's com.sunmi.peripheral.printer.InnerPrinterCallback (no
 * registry serves the library): told when the printer service connects or goes away.
 */
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    public abstract void onConnected(SunmiPrinterService service);

    public abstract void onDisconnected();
}
