/*
 * Serializable, cloneable record of public String fields, identified by WH alone. equals and
 * hashCode use only WH, and toString returns WHNAME, so list or combo displays show the name while
 * lookups go by the code. The constructors set WH and WHNAME and leave the other fields empty.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class SYSWH implements Serializable, Cloneable {
    public int RecID;
    public String CO = "";
    public String Branch = "";
    public String WH = "";
    public String WHNAME = "";
    public String ADDRESS1 = "";
    public String ADDRESS2 = "";
    public String ADDRESS3 = "";
    public String ADDRESS4 = "";
    public String POSTCODE = "";
    public String TELEPHONE = "";
    public String FAX = "";

    public SYSWH() {
    }

    @Override
    public SYSWH clone() {
        try {
            return (SYSWH) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

    /**
     * Calls WH.equals directly, so the WH of this instance must be non-null. WH values are
     * compared with case sensitivity, so "a" and "A" differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SYSWH syswh = (SYSWH) o;
        return WH.equals(syswh.WH);
    }

    /**
     * Also calls WH.hashCode directly, which requires a non-null WH, and it matches equals by
     * using WH alone.
     */
    @Override
    public int hashCode() {
        return WH.hashCode();
    }

    /**
     * Returns WHNAME with no code, so an instance built with SYSWH(String) displays as an empty
     * string.
     */
    @Override
    public String toString() {
        return this.WHNAME;
    }

    public SYSWH(String WH, String WHNAME) {
        this.WH = WH;
        this.WHNAME = WHNAME;
    }

    public SYSWH(String WH) {
        this.WH = WH;
        this.WHNAME = "";
    }
}
