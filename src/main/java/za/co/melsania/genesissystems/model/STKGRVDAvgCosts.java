package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKGRVDAvgCosts implements Serializable {
    public String CO = "";
    public String GRVNO = "";
    public String Branch = "";
    public String TXTP = "";
    public String ACCOUNT = "";
    public double AvgCostAdjValue;
    public double AvgCostExcl;
    public double AvgCostIncl;
    public double BuyCostExcl;
    public double BuyCostIncl;
    public int CostDecimal;
    public double CostedRebate;
    public double CurrRebValue;
    public double CurrStkValue;
    public String Description1 = "";
    public double LastCostExcl;
    public double LastCostIncl;
    public String LinkCode = "";
    public double NewOnhand;
    public double NewRebValue;
    public double NewUnitAvgCost;
    public double NewUnitRebAmnt;
    public double NewValue;
    public double Onhand;
    public double RebateAvgExcl;
    public double RebateLastExcl;
    public double RecvCostExcl;
    public double RecvFreeQty;
    public double RecvQty;
    public double RecvRebAmnt;
    public double RecvTotalExcl;
    public double RecvUnitCostEx;
    public double RecvUnitFreeQty;
    public double RecvUnitQty;
    public double RecvUnitRebAmnt;
    public String StockCode = "";
    public String SubAccount = "";
    public int Units;
    public int recID;
}
