/*
 * Brand record whose equals and hashCode use only CO and BrandID. RecID, BrandName, ParentID and
 * CHECKED may differ between equal instances. The constructors fill BrandName, falling back to the
 * ID when no name is given.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKBrand implements Serializable, Cloneable
{
    public int     RecID;
    public String  CO           = "";
    public String  BrandID     = "";
    /**
     * Stays "N/A" for the no-argument constructor, and for the two-argument one when brandID is
     * null or empty.
     */
    public String  BrandName   = "N/A";
    public String  ParentID    = "";

    public boolean CHECKED;

    /**
     * Uses the ID as the display name: ("X", "B1") gives BrandName "B1", while ("X", "") keeps
     * "N/A".
     */
    public STKBrand(String co, String brandID)
    {
        this.CO          = co;
        this.BrandID = brandID;
        if ( brandID != null && !brandID.isEmpty() ) this.BrandName = BrandID;
    }

    /**
     * Stores brandName as given, even if it is null or empty; this constructor has no "N/A"
     * fallback.
     */
    public STKBrand(String co, String brandID, String brandName)
    {
        this.CO          = co;
        this.BrandID = brandID;
        this.BrandName = brandName;
    }

    public STKBrand() { }

    /**
     * Shallow copy. It returns null after ErrorReporter.report if cloning is refused.
     */
    @Override
    public STKBrand clone()
    {
        try
        {
            return (STKBrand) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.CO, this.BrandID);

    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null || getClass() != o.getClass()) return false;
        STKBrand stkBrand = (STKBrand) o;

        return Objects.equals(this.CO    , stkBrand.CO) &&
               Objects.equals(this.BrandID, stkBrand.BrandID);
    }
}
