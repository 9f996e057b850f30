/*
 * Line row that ties a CAGECODE under CO and BRANCH to a stock and link code, with quantity,
 * prices and audit fields. equals is not overridden, so rows compare by identity, and clone gives
 * an independent shallow copy.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class STKCageItems implements Serializable, Cloneable
{
    public int    RecID;
    public String CO           = "";
    public String BRANCH      = "";
    public String CAGECODE     = "";
    public String STOCKCODE    = "";
    public String LINKCODE     = "";
    public String DESCRIPTION1 = "";
    public String DTODate      = "";
    public String DTOTime      = "";
    public String DTOUser      = "";
    public String DTOMacID     = "";
    public double Quantity     = 0.00;
    public double Price        = 0.00;
    public double PriceExcl    = 0.00;
    public double PriceIncl    = 0.00;


    /**
     * Returns null after ErrorReporter.report if cloning is refused.
     */
    @Override
    public STKCageItems clone()
    {
        try
        {
            return (STKCageItems) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            ErrorReporter.report(); return null;
        }
    }
}
