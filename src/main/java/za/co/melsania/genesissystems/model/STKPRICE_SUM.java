package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKPRICE_SUM implements Serializable {
    public double AvgCostExcl;
    public double AvgCostIncl;
    public String BRANCH = "";
    public double BuyCostExcl;
    public double BuyCostIncl;
    public String CO = "";
    public String DESCRIPTION = "";
    public double LastCostExcl;
    public double LastCostIncl;
    public String PRICECODE = "";
    public double PRICEEXCL;
    public double PRICEINCL;
    public String STOCKCODE = "";
    public double UNITS;
}
