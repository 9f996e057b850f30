package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class POSTillSuperReqAudit implements Serializable {
    public String BRANCH = "";
    public String CO = "";
    public int ReqNo;
    public String Account = "";
    public String DocNo = "";
    public String TillNo = "";
    public String TxTp = "";
    public String Action = "";
    public String Description1 = "";
    public String Description2 = "";
    public int LineNo;
    public String LinkCode = "";
    public double NewPrice;
    public double NewQty;
    public int NewRollNo;
    public double Price;
    public double Quantity;
    public int RollNo;
    public String StockCode = "";
    public int RECID;
}
