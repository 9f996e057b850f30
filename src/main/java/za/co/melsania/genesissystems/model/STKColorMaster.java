/*
 * Colour record identified by CO and COLORCODE. DESCRIPTION and RecID do not affect equals or
 * hashCode, and clone yields a shallow copy.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKColorMaster implements Serializable, Cloneable
{
    public int     RecID;
    public String  CO             = "";
    public String  COLORCODE      = "";
    public String  DESCRIPTION    = "";

    /**
     * Unlike the category and brand records, this constructor gives no description fallback, so
     * DESCRIPTION stays empty.
     */
    public STKColorMaster(String co, String colorCode)
    {
        this.CO            = co;
        this.COLORCODE     = colorCode;
    }

    public STKColorMaster() { }

    /**
     * Returns null after ErrorReporter.report if cloning is refused.
     */
    @Override
    public STKColorMaster clone()
    {
        try
        {
            return (STKColorMaster) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }

    /**
     * Uses the same two fields that equals compares.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(this.CO, this.COLORCODE);

    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null || getClass() != o.getClass()) return false;
        STKColorMaster stkcolormaster = (STKColorMaster) o;

        return Objects.equals(this.CO       , stkcolormaster.CO) &&
               Objects.equals(this.COLORCODE, stkcolormaster.COLORCODE);
    }
}
