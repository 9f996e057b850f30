/*
 * Serializable, cloneable record keyed by CO, DEPTCODE and SUBDEPT. Description starts as "N/A"
 * and is taken over by the SUBDEPT value when the three-argument constructor receives a non-empty
 * one. equals and hashCode ignore RecID and Description, so instances with the same three codes
 * match in hash collections.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKSUBDEPT implements Serializable, Cloneable {

    public int RecID;
    public String CO = "";
    public String DEPTCODE = "";
    /**
     * Stays "N/A" unless the three-argument constructor copies a non-empty SUBDEPT into it, or a
     * caller assigns it directly.
     */
    public String Description = "N/A";
    public String SUBDEPT = "";

    public STKSUBDEPT(String CO, String DEPTCODE, String SUBDEPT) {
        super();
        this.CO = CO;
        this.DEPTCODE = DEPTCODE;
        this.SUBDEPT = SUBDEPT;
        // Checks for null before calling isEmpty, so a null SUBDEPT does not throw. For example,
        // new STKSUBDEPT("A", "D", "") and new STKSUBDEPT("A", "D", null) both keep "N/A", while
        // SUBDEPT "X" makes Description "X".
        if (SUBDEPT != null && !SUBDEPT.isEmpty())
            Description = SUBDEPT;
    }

    public STKSUBDEPT() {
    }

    /**
     * Copies all fields shallowly, and every field is a primitive or a String. On failure,
     * ErrorReporter.report is called and null is returned.
     */
    @Override
    public STKSUBDEPT clone() {
        try {
            return (STKSUBDEPT) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

    /**
     * Objects.equals allows null codes on either side. Description is left out, so it can differ
     * between equal instances.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        STKSUBDEPT stksubdept = (STKSUBDEPT) o;
        return Objects.equals(CO, stksubdept.CO) &&
                Objects.equals(DEPTCODE, stksubdept.DEPTCODE) &&
                Objects.equals(SUBDEPT, stksubdept.SUBDEPT);
    }

    @Override
    public int hashCode() {
        return Objects.hash(CO, DEPTCODE, SUBDEPT);
    }
}
