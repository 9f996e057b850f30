/*
 * Carries one free-goods row as public fields: the bought item's codes and quantity range, its
 * original and current prices, the free item's codes, FreeQty and FreePer, plus Num and Count.
 * Strings default to empty and numbers to zero. equals is not overridden, so two rows match only
 * if they are the same object.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class PromoFreeGrid implements Serializable, Cloneable
{
    public String StockCode       = "";
    public String LinkCode        = "";
    public double FromQty         = 0.00;
    public double ToQty           = 0.00;
    public double MinBuy          = 0.00;
    public double Original_PriceExcl = 0.00;
    public double Original_PriceIncl = 0.00;
    public double Num             = 0.00;
    public String FreeStockCode   = "";
    public String FreeLinkCode    = "";
    public double FreeQty         = 0.00;
    public double FreePer         = 0.00;
    public double PriceExcl       = 0.00;
    public double PriceIncl       = 0.00;

    public double Count           = 0.00;


    /**
     * Shallow copy through Object.clone. If cloning is refused it returns null after
     * ErrorReporter.report.
     */
    @Override
    public PromoFreeGrid clone()
    {
        try
        {
            return (PromoFreeGrid) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }
}
