/*
 * Serializable, cloneable record with public fields. Every field starts at an empty string or
 * zero, except RecID and CHECKED, which take the Java defaults of 0 and false. The class defines
 * no equals or hashCode, so instances compare by identity, and a clone is never equal to its
 * source.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class STKSTakeCounts implements Serializable, Cloneable {
    public int RecID;
    public String CO = "";
    public String BRANCH = "";
    public int BatchNo = 0;
    public String StockCode = "";
    public String LinkCode = "";
    public String StockType = "";
    public int Units = 0;
    public double CountQty = 0;
    public double CountLinkQty = 0;
    public String PageNo = "";
    public int LineNo = 0;
    public String CountName = "";
    public String ScannerFile = "";
    public String ScannerDTO = "";
    public String Description1 = "";
    public String BarCode = "";
    public String PackSize = "";
    public double CostExcl = 0;
    public double CostIncl = 0;
    public double SecondCountQty = 0;
    public double SecondCountLinkQty = 0;
    public int CounterID = 0;
    public String SizeCode = "";
    public boolean CHECKED;

    public STKSTakeCounts() {

    }

    /**
     * super.clone copies every field into a new object, and the String fields share immutable
     * references, so assigning a field on the copy leaves the original unchanged. If cloning
     * fails, ErrorReporter.report is called and null is returned, so callers get null instead of
     * an exception.
     */
    @Override
    public STKSTakeCounts clone() {
        try {
            return (STKSTakeCounts) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

}
