/*
 * One day's stock figures for a CO, Branch, stock code and link code at a given Period and DayNo.
 * It holds sale, goods-received, return, promo and inter quantities and values, Onhand, and Units.
 * All numbers start at zero. equals is not overridden, so two records compare by identity even
 * when their keys match.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class STKDailyStats implements Serializable, Cloneable
{
    public int    RecID;
    public String CO           = "";
    public String Branch       = "";
    public String StockCode    = "";
    public String LinkCode     = "";
    public int    Period       = 0;
    public int    DayNo        = 0;
    public double SaleQty      = 0.00;
    public double SaleCostex   = 0.00;
    public double SaleExcl     = 0.00;
    public double RebateExcl   = 0.00;
    public double LinkQty      = 0.00;
    public double Onhand       = 0.00;
    public double GrvQty       = 0.00;
    public double GrvLinkQty   = 0.00;
    public double GrvTotalExcl = 0.00;
    public double GrvRebAmnt   = 0.00;
    public double ReturnQty    = 0.00;
    public double ReturnCostex = 0.00;
    public double ReturnExcl   = 0.00;
    public double PromoQty     = 0.00;
    public double PromoLinkQty = 0.00;
    public double PromoCost    = 0.00;
    public double PromoSale    = 0.00;
    public double InterQty     = 0.00;
    public double InterLinkQty = 0.00;
    public double InterCost    = 0.00;
    public double InterSale    = 0.00;
    public int    Units        = 0;

    /**
     * Copies every primitive total, so a clone can be summed into or adjusted without changing the
     * source. Returns null after ErrorReporter.report if cloning is refused.
     */
    @Override
    public STKDailyStats clone()
    {
        try
        {
            return (STKDailyStats) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }

}
