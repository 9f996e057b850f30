/*
 * Holds one company record as public mutable fields. Its identity in equals and hashCode is the
 * combination of CO, COREGNO, COVATNO and SERIALNO.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysCompany implements Serializable{
    public int recID;
    public String  CO;		                //PK1
    public String CONAME;
    public String ShortName;
    public String COBUSADDRESS1;
    public String COBUSADDRESS2;
    public String COBUSADDRESS3;
    public String COBUSADDRESS4;
    public String COPOSTADDRESS1;
    public String COPOSTADDRESS2;
    public String COPOSTADDRESS3;
    public String COPOSTADDRESS4;
    public String COPHONE;
    public String COFAX;
    public String COEMAIL;
    public String COREGNO;		            //PK2
    public String COVATNO;		            //PK3
    public int BRANCHES;
    public String COWebSite;

    public String SERIALNO;
    public String COGroup;

    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        SysCompany that = (SysCompany) o;

        // There is no constructor and no initializer, so every String field starts null. These
        // four must be set before equals or hashCode is called, or dereferencing them throws
        // NullPointerException.
        if ( CO.equals( that.CO ) && COREGNO.equals( that.COREGNO ) && COVATNO.equals( that.COVATNO ) && SERIALNO.equals( that.SERIALNO ) ) return true;
        return false;
    }

    @Override
    public int hashCode () {
        // Folds the same four keys as equals, in order, with the factor 31, so equal companies
        // hash alike.
        int result = CO.hashCode();
        result = 31 * result + COREGNO.hashCode();
        result = 31 * result + COVATNO.hashCode();
        result = 31 * result + SERIALNO.hashCode();
        return result;
    }

    @Override
    public String toString () {
        return CONAME;
    }
}
