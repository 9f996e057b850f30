/*
 * Department record identified by CO and DEPTCODE. It carries a description, DEFGP, GLSubAccNo and
 * PRICEROUNDING text. Only the two key fields drive equals and hashCode. The two-argument
 * constructor takes the description from the code when none is supplied.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKDEPT implements Serializable, Cloneable
{
    public int     RecID;
    public String  CO             = "";
    public String  DEPTCODE      = "";
    /**
     * Stays "N/A" unless a constructor replaces it.
     */
    public String  Description    = "N/A";
    public double  DEFGP          = 0.00;
    public String  GLSubAccNo     = "";
    public String  PRICEROUNDING  = "";

    public boolean CHECKED;

    /**
     * Stores description unchanged, even if it is null or empty.
     */
    public STKDEPT(String co, String deptCode, String description)
    {
        this.CO           = co;
        this.DEPTCODE     = deptCode;
        this.Description  = description;
    }

    /**
     * ("X", "D1") gives Description "D1", while a null or empty deptCode leaves "N/A".
     */
    public STKDEPT(String co, String deptCode)
    {
        this.CO           = co;
        this.DEPTCODE     = deptCode;
        if ( deptCode != null && !deptCode.isEmpty() ) this.Description = deptCode;
    }

    public STKDEPT() { }


    /**
     * Shallow copy, or null after ErrorReporter.report on refusal.
     */
    @Override
    public STKDEPT clone()
    {
        try
        {
            return (STKDEPT) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }

    /**
     * Same two fields as equals, so the two stay consistent.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(this.CO, this.DEPTCODE);

    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null || getClass() != o.getClass()) return false;
        STKDEPT stkdept = (STKDEPT) o;

        return Objects.equals(this.CO       , stkdept.CO) &&
               Objects.equals(this.DEPTCODE , stkdept.DEPTCODE);
    }
}
