/*
 * Holds one tender type for a company, keyed by CO and TENDERTYPE, with its description, display
 * sequence and account codes as public mutable fields.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysTender implements Serializable {
    public int RecID;
    public String CO; //PK1
    public String TENDERTYPE; //PK2
    public String TENDERDESC;

    public int DisplaySeq;
    public String GLACNO;
    public String SAPGLCODE;
    public String CodeType;
    public String TenderForm;
    public String ALLOWSUBTYPES;

    public SysTender () {

    }

    public SysTender ( String CO, String TENDERTYPE ) {
        this.CO = CO;
        this.TENDERTYPE = TENDERTYPE;
    }

    public SysTender ( String CO, String TENDERTYPE, String TENDERDESC ) {
        this.CO = CO;
        this.TENDERTYPE = TENDERTYPE;
        this.TENDERDESC = TENDERDESC;
    }

    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        SysTender sysTender = (SysTender) o;

        // No field has an initializer, so the no-argument constructor leaves CO and TENDERTYPE
        // null. Both must be set before equals or hashCode, which dereference them.
        if ( CO.equals( sysTender.CO ) && TENDERTYPE.equals( sysTender.TENDERTYPE ) ) return true;
        return false;
    }

    @Override
    public int hashCode () {
        int result = CO.hashCode();
        result = 31 * result + TENDERTYPE.hashCode();
        return result;
    }

    @Override
    public String toString () {
        // Returns null when the two-argument constructor was used and TENDERDESC was not assigned
        // later.
        return TENDERDESC;
    }
}
