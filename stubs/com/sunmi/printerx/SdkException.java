/*
 * Stand-in for the Sunmi printerx SDK's com.sunmi.printerx.SdkException (no registry serves the
 * SDK): a printer call that failed.
 */
package com.sunmi.printerx;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
