/*
 * Holds one code-table entry keyed by CO, CODETYPE and CODE, with a description, four user fields
 * and account codes as public mutable fields.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class SysCodeMaster implements Serializable {
    public int RECID;
    public String CO;		                //PK1
    public String CODETYPE;		            //PK2
    public String CODE;		                //PK3
    public String DESCRIPTION = "N/A";
    public String USERFLD1 = "";
    public String USERFLD2 = "";
    public String USERFLD3 = "";
    public String USERFLD4 = "";
    public String ALLOWVAT = "";
    public String TXTP = "";
    public String SYSTEMFIELD = "";
    public String GLSUBACCNO = "";
    public String GLAccNo = "";

    @Override
    public boolean equals ( Object o ) {
        // Compares the three keys with Objects.equals, so null keys are allowed and two nulls
        // match. It has no same-reference shortcut, but it gives the same answer without one.
        if ( o == null || getClass() != o.getClass() ) return false;
        SysCodeMaster that = (SysCodeMaster) o;
        return Objects.equals( CO, that.CO ) && Objects.equals( CODETYPE, that.CODETYPE ) && Objects.equals( CODE, that.CODE );
    }

    @Override
    public int hashCode () {
        // Hashes the same three keys, tolerating nulls, so it stays consistent with equals.
        return Objects.hash( CO, CODETYPE, CODE );
    }

    public SysCodeMaster () {
        CO = "";
        CODETYPE = "";
        CODE = "";
        DESCRIPTION = "N/A";
        USERFLD1 = "";
        USERFLD2 = "";
        USERFLD3 = "";
        USERFLD4 = "";
        ALLOWVAT = "";
        TXTP = "";
        SYSTEMFIELD = "";
        GLSUBACCNO = "";
        GLAccNo = "";
    }

    /**
     * The other fields keep their initializers, so DESCRIPTION reads N/A rather than empty.
     */
    public SysCodeMaster ( String CO, String CODETYPE, String CODE ) {
        this.CO = CO;
        this.CODETYPE = CODETYPE;
        this.CODE = CODE;
    }
}
