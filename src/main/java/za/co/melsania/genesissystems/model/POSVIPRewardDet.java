package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class POSVIPRewardDet implements Serializable {
    public String CO = "";
    public String BRANCH = "";
    public String LinkCode = "";
    public String StockCode = "";
    public String VIPRewardCode = "";
    public String DTODate = "";
    public String DTOMacID = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public String Description1 = "";
    public double FromQty;
    public int Points;
    public double ToQty;
    public int RECID;
}
