/*
 * Category record keyed by CO, Category1 and Category0. Because the parent code is part of equals
 * and hashCode, the same Category1 under two different Category0 values gives two distinct
 * entries. The constructor copies the code into Description when it is not empty.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKCategory1 implements Serializable, Cloneable
{
    public int     RecID;
    public String  CO             = "";
    public String  Category1      = "";
    public String  Description    = "N/A";
    public String  Category0      = "";
    public String  DEPTCODE       = "";

    public boolean CHECKED;

    /**
     * Arguments run parent first (co, category0, category1). Swapping the last two builds a
     * different key without any error. ("X", "P", "S") gives Description "S", and an empty
     * category1 keeps "N/A".
     */
    public STKCategory1(String co, String category0, String category1)
    {
        this.CO           = co;
        this.Category1 = category1;
        this.Category0 = category0;
        if ( category1 != null && !category1.isEmpty() ) this.Description = category1;
    }

    public STKCategory1() { }

    /**
     * Returns a shallow copy, or null after ErrorReporter.report.
     */
    @Override
    public STKCategory1 clone()
    {
        try
        {
            return (STKCategory1) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }


    /**
     * Covers all three equality fields, so it stays consistent with equals.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(this.CO, this.Category1, this.Category0);

    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null || getClass() != o.getClass()) return false;
        STKCategory1 stkcategory1 = (STKCategory1) o;

        return Objects.equals(this.CO       , stkcategory1.CO) &&
               Objects.equals(this.Category1, stkcategory1.Category1) &&
               Objects.equals(this.Category0, stkcategory1.Category0);
    }
}
