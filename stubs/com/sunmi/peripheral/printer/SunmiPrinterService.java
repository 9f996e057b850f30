/*
 * Stand-in for the Sunmi printer library's com.sunmi.peripheral.printer.SunmiPrinterService (no
 * registry serves the library): the calls the app makes on the bound printer service.
 */
package com.sunmi.peripheral.printer;

import android.os.RemoteException;

public interface SunmiPrinterService {
    void printerInit(InnerResultCallback callback) throws RemoteException;

    void enterPrinterBuffer(boolean clean) throws RemoteException;

    void sendRAWData(byte[] data, InnerResultCallback callback) throws RemoteException;

    void commitPrinterBuffer() throws RemoteException;
}
