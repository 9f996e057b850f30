package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKKitSales implements Serializable {
    public String Branch = "";
    public String CO = "";
    public int DayNo;
    public int Period;
    public String StockCode = "";
    public double RebateExcl;
    public double ReturnCostex;
    public double ReturnExcl;
    public double ReturnQty;
    public double ReturnRebate;
    public double SaleExcl;
    public double SaleQty;
    public int RECID;
}
