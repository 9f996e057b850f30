/*
 * Stand-in for the Sunmi printerx SDK's com.sunmi.printerx.enums.Command (no registry serves the
 * SDK): customer display commands; only CLEAR is called.
 */
package com.sunmi.printerx.enums;

public enum Command {
    CLEAR
}
