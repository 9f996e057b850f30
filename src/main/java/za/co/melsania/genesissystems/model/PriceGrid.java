/*
 * Holds one price row as public fields: quantity bounds, minimum buy, discount percentages and
 * values with their caps, free-item codes and quantities, validity dates and times, and deal audit
 * text. Strings start empty and numbers start at zero, so a new row never holds null text. Rows
 * can be copied with clone and put in order with compareTo, which looks only at PriceIncl.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class PriceGrid implements Serializable, Cloneable, Comparable<PriceGrid>
{
    public String Prty             = "";
    public String Description      = "";
    public double PriceExcl        = 0.00;
    public double PriceIncl        = 0.00;
    public double FromQty          = 0.00;
    public double ToQty            = 0.00;
    public double MinBuy           = 0.00;
    public String DebDeal          = "";
    public String PromoCode        = "";
    public String PromoName        = "";
    public String PriceCode        = "";
    public String ValidFrom        = "";
    public String ValidTo          = "";
    public double DiscP            = 0.00;
    public double DiscV            = 0.00;
    public double MaxDiscP         = 0.00;
    public double MaxDiscV         = 0.00;
    public String FreeStCode       = "";
    public String FreeLCode        = "";
    public String FreeDescr        = "";
    public double FreeQty          = 0.00;
    public double FreePer          = 0.00;
    public String PromoNo          = "";
    public String BranchPrice      = "";
    public double Max_Cust         = 0.00;
    public double SaleQty          = 0.00;
    public String FromTime         = "";
    public String ToTime           = "";
    public String Code             = "";
    public String DealDate         = "";
    public String DealTime         = "";
    public String DealUser         = "";
    public double Effective_Price_Excl = 0.00;
    public String Scale_Contract   = "";

    /**
     * Defaults to false and is copied along with every other field by clone.
     */
    public boolean CHECKED;

    /**
     * Object.clone copies each field, so primitives are duplicated and String fields share the
     * same immutable objects, and editing the copy leaves the source untouched. The catch branch
     * runs only if cloning is refused. It then returns null after ErrorReporter.report, so callers
     * must cope with a null copy.
     */
    @Override
    public PriceGrid clone()
    {
        try
        {
            return (PriceGrid) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }

    /**
     * Orders by PriceIncl alone through Double.compare: 10.50 against 12.00 gives a negative
     * result, so sorting puts rows in ascending PriceIncl. Rows with equal PriceIncl compare as 0
     * even when every other field differs. A null argument throws NullPointerException on the
     * field access.
     */
    @Override
    public int compareTo(PriceGrid grid)
    {
        return Double.compare(this.PriceIncl, grid.PriceIncl);
    }
}
