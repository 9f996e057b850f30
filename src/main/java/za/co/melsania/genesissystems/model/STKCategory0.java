/*
 * Category record identified by CO and Category0 for equals and hashCode. It also carries a
 * description and three GL fields. The two-argument constructor takes the display description from
 * the code when no description is supplied. CHECKED and the GL fields do not affect equality.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKCategory0 implements Serializable, Cloneable
{
    public int     RecID;
    public String  CO             = "";
    public String  Category0      = "";
    /**
     * Kept as "N/A" unless a constructor overwrites it.
     */
    public String  Description    = "N/A";
    public String  GLAccNo        = "";
    public String  GLSubAccNo     = "";
    public String  GLPostGroupCode= "";

    public boolean CHECKED;

    /**
     * Stores description as given, including null or empty, with no fallback.
     */
    public STKCategory0(String co, String category0, String description)
    {
        this.CO           = co;
        this.Category0    = category0;
        this.Description  = description;
    }

    /**
     * ("X", "C0") sets Description to "C0". A null or empty category0 leaves "N/A".
     */
    public STKCategory0(String co, String category0)
    {
        this.CO          = co;
        this.Category0   = category0;
        if ( category0 != null && !category0.isEmpty() ) this.Description = category0;
    }

    public STKCategory0() { }

    /**
     * Shallow copy, or null after ErrorReporter.report if cloning is refused.
     */
    @Override
    public STKCategory0 clone()
    {
        try
        {
            return (STKCategory0) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }

    /**
     * Built from the same two fields that equals compares.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(this.CO, this.Category0);

    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null || getClass() != o.getClass()) return false;
        STKCategory0 stkcategory0 = (STKCategory0) o;

        return Objects.equals(this.CO       , stkcategory0.CO) &&
               Objects.equals(this.Category0, stkcategory0.Category0);
    }
}
