/*
 * Holds one tax code with its description and rate, identified only by taxCode.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class SysTax implements Serializable {
    public int recID;
    public String taxCode;                  //PK1
    public String taxDesc = "N/A";
    public double taxRate;

    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        SysTax sysTax = (SysTax) o;
        // Null-safe on taxCode for both equality and hashing; a null code hashes to 0.
        return Objects.equals( taxCode, sysTax.taxCode );
    }

    @Override
    public int hashCode () {
        return taxCode != null ? taxCode.hashCode() : 0;
    }

    @Override
    public String toString () {
        // Shows N/A when no description has been assigned.
        return taxDesc;
    }

    public SysTax () {

    }

    public SysTax ( String taxCode ) {
        this.taxCode = taxCode;
    }
}
