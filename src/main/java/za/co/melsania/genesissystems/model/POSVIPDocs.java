package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class POSVIPDocs implements Serializable {
    public String CO = "";
    public String DocNo = "";
    public String DocTotalExcl = "";
    public String DocTotalIncl = "";
    public String GP = "";
    public String HouseCostExcl = "";
    public String HouseCostIncl = "";
    public String HouseExcl = "";
    public String HouseGP = "";
    public String HouseIncl = "";
    public String HouseProfit = "";
    public String Points = "";
    public String Profit = "";
    public String SourceBranch = "";
    public String TotCostExcl = "";
    public String TotCostIncl = "";
    public String TranDate = "";
    public String TxTp = "";
    public String VIPNo = "";
}
