/*
 * Detail line under a CPRNO. It holds the stock and link codes, the price code, free-item fields,
 * prices, several cost bases, the quantity range, page and spot placement, audit text and sales
 * totals. Identity for equals and hashCode is CO, Branch, CPRNO, CPRNONAME, STOCKCODE, LINKCODE,
 * FROMQTY, TOQTY and PRCODE. The same item can therefore appear as separate rows for different
 * quantity ranges or price codes. toString returns DESCRIPTION1, so list or combo displays show
 * only the description.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class STKCprDet implements Serializable, Cloneable
{
    public   int    RecID;
    public   String CO             = "";
    public   String Branch         = "";
    public   String CPRNO          = "";
    public   String CPRNONAME      = "";
    public   String CPRFROMDATE    = "";
    public   String CPRTODATE      = "";
    public   String STOCKCODE      = "";
    public   String LINKCODE       = "";
    public   String DESCRIPTION1   = "";
    public   String PRCODE         = "";
    public   String FREESTOCKCODE  = "";
    public   String FREELINKCODE   = "";
    public   String FREEDESCRIPTION1 = "";
    public   double PRICEEXCL      = 0.00;
    public   double PRICEINCL      = 0.00;
    public   double AVGCOSTEXCL    = 0.00;
    public   double LASTCOSTEXCL   = 0.00;
    public   double BUYCOSTEXCL    = 0.00;
    public   String SCALERANGE      = "";
    public   String PriceRule       = "";
    public   String Scale           = "";
    public   double DISCOUNTPERC   = 0.00;
    public   double MAXQTY         = 0.00;
    public   double MINBUY         = 0.00;
    /**
     * The 0.00 literal is a double and Java does not narrow a double implicitly to float, so the
     * explicit (float) cast is needed. SpifAmount follows the same rule.
     */
    public   float  OverCostExcl   = (float) 0.00;
    public   float  OverCostIncl   = (float) 0.00;
    public   String DTODATE        = "";
    public   String DTOTIME        = "";
    public   String DTOUSER        = "";
    public   String DTOMACID       = "";
    public   int    PAGENO         = 0;
    public   String SPOTNO         = "";
    public   double SALESQTY       = 0.00;
    public   double SALESEXCL      = 0.00;
    public   double FROMQTY        = 0.00;
    public   double TOQTY          = 0.00;
    public   int    DealRangeDays  = 0;
    public   double FREEQTY        = 0.00;
    public   double FREEPER        = 0.00;
    public   int    Units          = 0;
    public   String CPRTYPE        = "";
    /**
     * Java names are case-sensitive, so these audit fields are separate from DTODATE, DTOTIME,
     * DTOUSER and DTOMACID above. Each pair holds its own value, and writing one does not update
     * the other.
     */
    public   String DTODate        = "";
    public   String DTOTime        = "";
    public   String DTOUser        = "";
    public   String DTOMacID       = "";
    public   String SellBelowCost  = "";
    public   String SpifPromo      = "";
    public   String OnlineRange    = "";
    public   String ProductionDate = "";
    public   int    LoyaltyPnts    = 0;
    public   float  SpifAmount     = (float) 0.00;
    public   double REBAMNT        = 0.00;
    public   double BuyCostIncl    = 0.00;
    public   double LastCostIncl   = 0.00;
    public   double AvgCostIncl    = 0.00;
    public   String VATCode        = "";
    public   double SalesIncl      = 0.00;
    public   double SalesCostExcl  = 0.00;
    public   double SalesVAT       = 0.00;
    public   double SalesProfit    = 0.00;

    /**
     * Start at zero like the other totals and take no part in equality.
     */
    public double  VoucherDiscount = 0.00;
    public double  PriceDiscount   = 0.00;
    public double  SalesRebate     = 0.00;

    /**
     * Defaults to false and is excluded from equals and hashCode.
     */
    public boolean CHECKED;

    /**
     * Shallow copy: the many numeric totals are duplicated, so a copy can be adjusted without
     * changing the source. Returns null after ErrorReporter.report if cloning is refused.
     */
    @Override
    public STKCprDet clone()
    {
        try
        {
            return (STKCprDet) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }

    /**
     * FROMQTY and TOQTY are boxed to Double and hashed by their bit patterns, which agrees with
     * the Double.compare test in equals: 0.0 and -0.0 hash differently and compare as unequal, and
     * NaN matches NaN.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(CO, Branch, CPRNO, CPRNONAME, STOCKCODE, LINKCODE, FROMQTY, TOQTY, PRCODE);
    }

    /**
     * Returns DESCRIPTION1 as it is, which is null if the field was set to null.
     */
    @Override
    public String toString()
    {
        return this.DESCRIPTION1;
    }

    /**
     * The two quantity bounds are compared first, then the seven text keys null-safely. For
     * example, rows with FROMQTY 1 and 5 but identical codes are not equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null || getClass() != o.getClass()) return false;
        STKCprDet stkcprdet = (STKCprDet) o;
        return  Double.compare(FROMQTY , stkcprdet.FROMQTY) == 0 &&
                Double.compare(TOQTY   , stkcprdet.TOQTY  ) == 0 &&
                Objects.equals(this.CO           , stkcprdet.CO)           &&
                Objects.equals(this.Branch       , stkcprdet.Branch)       &&
                Objects.equals(this.CPRNO        , stkcprdet.CPRNO)        &&
                Objects.equals(this.CPRNONAME    , stkcprdet.CPRNONAME)    &&
                Objects.equals(this.STOCKCODE    , stkcprdet.STOCKCODE)    &&
                Objects.equals(this.LINKCODE     , stkcprdet.LINKCODE)     &&
                Objects.equals(this.PRCODE       , stkcprdet.PRCODE);
    }
}
