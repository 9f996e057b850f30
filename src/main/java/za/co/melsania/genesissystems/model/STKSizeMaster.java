/*
 * Serializable, cloneable record keyed by CO and SIZECODE that holds an array of SIZE_COUNT size
 * labels. getSize and setSize reach the array by 1-based position and turn null into an empty
 * string. clone copies the array so that the two objects do not share it. equals and hashCode
 * ignore DESCRIPTION, UOM and the sizes.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKSizeMaster implements Serializable, Cloneable {
    /**
     * Fixed number of size slots. setSize rebuilds SIZES to this length whenever the array has a
     * different length.
     */
    public static final int SIZE_COUNT = 50;

    public int RecID;
    public String CO = "";
    public String SIZECODE = "";
    public String DESCRIPTION = "";
    public String UOM = "";
    /**
     * Starts with SIZE_COUNT empty strings, so no slot is null. The field is public and can be
     * replaced with null or with an array of another length, which the accessors below tolerate.
     */
    public String[] SIZES = newSizes();

    public STKSizeMaster() {
    }

    public STKSizeMaster(String co, String sizecode) {
        this.CO = co;
        this.SIZECODE = sizecode;
    }

    /**
     * Fills the array with "" so that callers reading the array directly see empty strings, not
     * nulls.
     */
    private static String[] newSizes() {
        String[] arr = new String[SIZE_COUNT];
        Arrays.fill(arr, "");
        return arr;
    }

    /**
     * super.clone would leave both objects pointing at one array, so a setSize on the copy would
     * change the original. Cloning the array gives the copy its own slots. A null SIZES becomes a
     * fresh empty array. On failure, ErrorReporter.report is called and null is returned.
     */
    @Override
    public STKSizeMaster clone() {
        try {
            STKSizeMaster orig = (STKSizeMaster) super.clone();
            orig.SIZES = (SIZES == null) ? newSizes() : SIZES.clone();
            return orig;
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        STKSizeMaster that = (STKSizeMaster) o;
        return Objects.equals(CO, that.CO) &&
                Objects.equals(SIZECODE, that.SIZECODE);
    }

    /**
     * Reads slot index1Based minus 1, bounded by the current array length, not by SIZE_COUNT.
     * getSize(1) returns SIZES[0]. getSize(0), getSize(51) on the default array, a null array and
     * a null slot all give "".
     */
    public String getSize(int index1Based) {  // getter for SIZES[index1Based-1]
        if (SIZES == null || index1Based < 1 || index1Based > SIZES.length) return "";
        String v = SIZES[index1Based - 1];
        return (v == null) ? "" : v;
    }

    @Override
    public int hashCode() {
        return Objects.hash(CO, SIZECODE);
    }

    /**
     * Positions outside 1 to SIZE_COUNT are ignored silently. If SIZES is null or has another
     * length, it is replaced by a fresh empty array before the write, and any values it held are
     * discarded. A null value is stored as "".
     */
    public void setSize(int index1Based, String value) { // setter for SIZES[index1Based-1]
        if (index1Based < 1 || index1Based > SIZE_COUNT) return;
        if (SIZES == null || SIZES.length != SIZE_COUNT) SIZES = newSizes();
        SIZES[index1Based - 1] = (value == null) ? "" : value;
    }
}
