/*
 * Holds one print template keyed by CODE, with its body text, type, density, two numeric values
 * CM_X and CM_Y, and a system flag that defaults to true.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class SysPrintTemplate implements Serializable {
    public int RecID;
    public String CODE;					                    //PK1
    public String DESCRIPTION = "";
    public String BODY = "";
    public String TYPE = "";
    public String DENSITY = "";
    public double CM_X= 0;
    public double CM_Y= 0;
    public boolean IsSystem = true;

    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        SysPrintTemplate that = (SysPrintTemplate) o;
        // Equality and hashing are both null-safe on CODE: a null code hashes to 0, and two null
        // codes are equal.
        return Objects.equals( CODE, that.CODE );
    }

    @Override
    public int hashCode () {
        return CODE != null ? CODE.hashCode() : 0;
    }

    @Override
    public String toString () {
        return DESCRIPTION;
    }

    public SysPrintTemplate () {
        CODE = "";
        DESCRIPTION = "";
        BODY = "";
        TYPE = "";
        DENSITY = "";
        CM_X= 0;
        CM_Y= 0;
        IsSystem = true;
    }

    /**
     * The other fields keep their initializers, so IsSystem is true and the Strings are empty.
     */
    public SysPrintTemplate ( String CODE ) {
        this.CODE = CODE;
    }
}
