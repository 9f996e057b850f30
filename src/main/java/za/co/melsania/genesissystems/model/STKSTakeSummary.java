/*
 * Serializable, cloneable record whose identity is the key CO, BRANCH, BatchNo, StockCode and
 * StockType. The quantity, cost and variance fields are plain doubles and take no part in
 * equality. A clone is therefore equal to its source, and instances can be used to look up
 * existing entries in hash collections.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKSTakeSummary implements Serializable, Cloneable {
    public int RecID;
    public String CO = "";
    public String BRANCH = "";
    public int BatchNo = 0;
    public String StockCode = "";
    public String StockType = "";
    public double TotalCount = 0;
    public double AdjustQty = 0;
    public String CountUpdated = "";
    public String Description1 = "";
    public double CostExcl = 0;
    public double CostIncl = 0;
    public double Onhand = 0;
    public double VarTotalExcl = 0;
    public double VarTotalIncl = 0;
    public double Dispatch = 0;

    public STKSTakeSummary() {

    }

    /**
     * Sets four of the five key fields. StockType keeps its initial empty string, and every
     * numeric field stays at 0.
     */
    public STKSTakeSummary(String co, String branch, int batchNo, String stockCode) {
        this.CO = co;
        this.BRANCH = branch;
        this.BatchNo = batchNo;
        this.StockCode = stockCode;
    }

    /**
     * Copies all fields shallowly. Sharing the String references is harmless because strings
     * cannot be changed. On failure, ErrorReporter.report is called and null is returned.
     */
    @Override
    public STKSTakeSummary clone() {
        try {
            return (STKSTakeSummary) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

    /**
     * StockType belongs to the key even though the four-argument constructor does not set it. For
     * example, two summaries with the same CO, BRANCH, BatchNo 5 and StockCode are unequal if one
     * has StockType "" and the other "X". BatchNo is an int, so it is compared with ==.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        STKSTakeSummary that = (STKSTakeSummary) o;
        return BatchNo == that.BatchNo &&
                Objects.equals(CO, that.CO) &&
                Objects.equals(BRANCH, that.BRANCH) &&
                Objects.equals(StockCode, that.StockCode) &&
                Objects.equals(StockType, that.StockType);
    }

    /**
     * Mixes the same five fields as equals, so equal summaries always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(CO, BRANCH, BatchNo, StockCode, StockType);
    }
}
