/*
 * Stand-in for the Sunmi printerx SDK's com.sunmi.printerx.api.PrintResult (no registry serves the
 * SDK): the outcome of a printer job, code and message.
 */
package com.sunmi.printerx.api;

public abstract class PrintResult {
    public abstract void onResult(int code, String message);
}
