/*
 * Serializable, cloneable record of public fields for one stock entry: codes and references as
 * Strings, quantities, prices, amounts, tax and cost values as double, and counts as int. Every
 * field starts at an empty string or zero, and CHECKED starts false. There is no equals or
 * hashCode override, so two entries with identical data are still distinct in collections.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class STKTxan implements Serializable, Cloneable {
    public int RecID = 0;
    public String CO = "";
    public String BRANCH = "";
    public String STOCKCODE = "";
    public String LINKCODE = "";
    public String DRCR = "";
    public String OldTxan = "";
    public String WH = "";
    public int AP = 0;
    public double Onhand = 0;
    public double QTY = 0;
    public double LINKQTY = 0;
    public double KITQTY = 0;
    public double PRICE = 0;
    public double AMOUNT = 0;
    public double TAXAMOUNT = 0;
    public double TAXRATE = 0;
    public double LastCostExcl = 0;
    public double LastCostIncl = 0;
    public double AVGCostExcl = 0;
    public double AVGCostIncl = 0;
    public String DETAILS = "";
    public String ADJUSTMENT = "";
    public String SUPERVISOR = "";
    public String TAXINDICATOR = "";
    public String BATCHNO = "";
    public String TXTP = "";
    public String DOCNO = "";
    public String TRANDATE = "";
    public String TRANTIME = "";
    public String REFNO = "";
    public int UNITS = 0;
    public int CASES = 0;
    public int LINENO = 0;
    public double REBATEAVGEXL = 0;
    public double REBATEAMNT = 0;
    public String VersionNo = "";
    public String DTODate = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public String DTOMacID = "";
    /**
     * Has no initializer, so it takes the boolean default false. clone copies its value along with
     * the rest.
     */
    public boolean CHECKED;

    public STKTxan() {

    }

    /**
     * Each field is a primitive or an immutable String, so the shallow copy from super.clone is
     * fully independent of the source. On failure, ErrorReporter.report is called and null is
     * returned.
     */
    @Override
    public STKTxan clone() {
        try {
            return (STKTxan) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

}
