/*
 * Category record keyed by CO, Category1 and Category2. Category1 is the parent code given to the
 * constructor. equals and hashCode use only those three fields. Description falls back to the
 * Category2 code when that code is not empty.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKCategory2 implements Serializable, Cloneable
{
    public int     RecID;
    public String  CO             = "";
    public String  Category2      = "";
    public String  Description    = "N/A";
    public String  Category1      = "";

    public boolean CHECKED;

    /**
     * Parent code comes before the child code. ("X", "P", "S") stores Category1 "P", Category2 "S"
     * and Description "S". A null or empty category2 leaves "N/A".
     */
    public STKCategory2(String co, String category1, String category2)
    {
        this.CO        = co;
        this.Category1 = category1;
        this.Category2 = category2;
        if ( category2 != null && !category2.isEmpty() ) this.Description = category2;
    }

    public STKCategory2() { }

    /**
     * Shallow copy, or null after ErrorReporter.report.
     */
    @Override
    public STKCategory2 clone()
    {
        try
        {
            return (STKCategory2) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }

    /**
     * Uses the same three fields as equals.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(this.CO, this.Category1, this.Category2);

    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null || getClass() != o.getClass()) return false;
        STKCategory2 stkcategory2 = (STKCategory2) o;

        return Objects.equals(this.CO       , stkcategory2.CO) &&
               Objects.equals(this.Category1, stkcategory2.Category1) &&
               Objects.equals(this.Category2, stkcategory2.Category2);
    }
}
