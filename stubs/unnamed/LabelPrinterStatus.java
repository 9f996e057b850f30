/*
 * Stand-in for part of the Zebra Link-OS SDK (no registry serves it), under the name the app
 * imports; see BasePrinterConnection for how the stand-in talks to a printer.
 */
package unnamed;

/** A label printer's state, from its ZPL host status reply (~HS). */
public class LabelPrinterStatus {
    public boolean readyToPrint;
    public boolean headOpen;
    public boolean paused;
    public boolean paperOut;
}
