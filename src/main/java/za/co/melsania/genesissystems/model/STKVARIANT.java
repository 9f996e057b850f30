/*
 * Serializable, cloneable record keyed by CO and VARIANTCODE. DESCRIPTION and CHECKED are carried
 * along but ignored by equals and hashCode. A clone or a freshly built instance with the same two
 * codes therefore finds an existing entry in a set or map.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKVARIANT implements Serializable, Cloneable {
    public int RecID;
    public String CO = "";
    public String VARIANTCODE = "";
    public String DESCRIPTION = "";
    public boolean CHECKED;

    public STKVARIANT() {
    }

    /**
     * Shallow field copy, which is complete for these primitive and String fields. On failure,
     * ErrorReporter.report is called and null is returned.
     */
    @Override
    public STKVARIANT clone() {
        try {
            return (STKVARIANT) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

    /**
     * Null-tolerant comparison of CO and VARIANTCODE only. Instances whose CHECKED flags differ
     * still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        STKVARIANT stkvariant = (STKVARIANT) o;
        return Objects.equals(CO, stkvariant.CO) &&
                Objects.equals(VARIANTCODE, stkvariant.VARIANTCODE);
    }

    @Override
    public int hashCode() {
        return Objects.hash(CO, VARIANTCODE);
    }
}
