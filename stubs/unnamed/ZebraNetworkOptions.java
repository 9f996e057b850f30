/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

/** Open policy for a network connection. */
public class ZebraNetworkOptions extends ZebraConnectionOptions {
}
