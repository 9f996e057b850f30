/*
 * Serializable, cloneable record of public fields, all starting as empty strings or zeros except
 * RecID. Money totals are held as double and counters as int. With no equals or hashCode override,
 * two instances are equal only when they are the same object.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class STKSTakeHead implements Serializable, Cloneable {
    public int RecID;
    public String CO = "";
    public String BRANCH = "";
    public int BatchNo = 0;
    public String BatchDate = "";
    public String Details = "";
    public String Status = "";
    public int AP = 0;
    public String WH = "";
    public String ExtractMthd = "";
    public int ItemCount = 0;
    public double StockValue = 0;
    public double CountValue = 0;
    public double AdjustValue = 0;
    public int AdjustNo = 0;
    public String DTODate = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public String DTOMacID = "";
    public String CountMthd = "";
    public String RefreshOH = "";
    public String ExtractSelection = "";
    public String ApplyProgress = "";

    public STKSTakeHead() {

    }

    /**
     * The field-by-field copy from super.clone is enough because every field is either a primitive
     * or an immutable String. On failure, ErrorReporter.report is called and null is returned.
     */
    @Override
    public STKSTakeHead clone() {
        try {
            return (STKSTakeHead) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

}
