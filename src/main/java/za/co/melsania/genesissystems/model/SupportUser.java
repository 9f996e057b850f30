/*
 * Serializable, cloneable record identified by USERCODE. USERNAME, DAYNO and RecID are ignored by
 * equals and hashCode, so a clone or another instance with the same code matches in hash
 * collections.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class SupportUser implements Serializable, Cloneable {
    public int RecID;
    public String USERCODE = "";
    public String USERNAME = "";
    public String DAYNO = "";

    /**
     * Copies all fields shallowly, and they are primitives and Strings. On failure,
     * ErrorReporter.report is called and null is returned.
     */
    @Override
    public SupportUser clone() {
        try {
            return (SupportUser) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

    /**
     * Null-tolerant, so two instances whose USERCODE is null compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        SupportUser that = (SupportUser) o;
        return Objects.equals(USERCODE, that.USERCODE);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(USERCODE);
    }
}
