/*
 * Header record that implements PromotionHDR and is identified by CO, Branch and CPRNO. hashCode
 * and equals use exactly those three fields, so dates, type, status and the other descriptive
 * fields do not affect set membership or map lookups. Instances are mutable beans with public
 * fields, and clone gives a shallow copy that can be edited separately.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKCPRHDR implements PromotionHDR, Serializable, Cloneable
{
    public int    RecID;
    public String CO             = "";
    public String Branch         = "";
    public String CPRNO          = "";
    public String FROMDATE       = "";
    public String TODATE         = "";
    public String DESCRIPTION    = "";
    public String CPRTYPE        = "";
    public String SCALE          = "";

    public String DTODate        = "";
    public String DTOTime        = "";
    public String DTOUser        = "";
    public String DTOMacID       = "";
    public String BeesStatus     = "";
    public String OnlineRange    = "";
    public String Source         = "";
    public String PromoColour    = "";
    public String PriceRule      = "";
    public String Status         = "";
    public String VIPProgressLevel = "";

    /**
     * Returns null after ErrorReporter.report if Object.clone refuses.
     */
    @Override
    public STKCPRHDR clone()
    {
        try
        {
            return (STKCPRHDR) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }

    /**
     * Matches the fields used by equals. Changing them while the object is stored in a hash
     * collection leaves it under the old hash.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(this.CO, this.Branch, this.CPRNO);

    }

    /**
     * Requires the exact same class, then compares the three key fields null-safely.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null || getClass() != o.getClass()) return false;
        STKCPRHDR stkcprhdr = (STKCPRHDR) o;

        return Objects.equals(this.CO    , stkcprhdr.CO)     &&
               Objects.equals(this.Branch, stkcprhdr.Branch) &&
               Objects.equals(this.CPRNO , stkcprhdr.CPRNO);
    }
}
