package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKBalance implements Serializable {
    public String WH = "";
    public String CO = "";
    public String BRANCH = "";
    public String STOCKCODE = "";
    public String LINKCODE = "";
    public double Onhand;
    public double SalesOrder;
    public int AP;
    public int Cases;
    public double Consignment;
    public double Damaged;
    public double Dispatch;
    public double Intransit;
    public double LastCostExcl;
    public String LastGRVNo = "";
    public String LastInvoiceNo = "";
    public double LastQuantity;
    public String LastSupplier = "";
    public double Laybye;
    public double PurOrder;
    public int SplitQty;
    public double Unpacked;
    public double Weight;
    public int RECID;
}
