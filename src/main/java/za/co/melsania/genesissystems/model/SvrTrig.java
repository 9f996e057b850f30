package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SvrTrig implements Serializable {
    public String Account = "";
    public String BRANCH = "";
    public String CO = "";
    public String DocNo = "";
    public String LinkCode = "";
    public String StockCode = "";
    public String Text1 = "";
    public String Text2 = "";
    public String Text3 = "";
    public String TillNo = "";
    public String TxTp = "";
    public String CreateDate = "";
    public String CreateMacID = "";
    public String CreateTime = "";
    public String CreateUser = "";
    public String PriceCode = "";
    public int RetryCnt;
    public String Status = "";
    public String SubAccount = "";
    public String Description1 = "";
    public String APIRequest = "";
    public String APIResponse = "";
    public String ProcessDate = "";
    public String ProcessMacID = "";
    public String ProcessTime = "";
    public String ProcessUser = "";
    public String ReturnMsg = "";
    public String SAPKey = "";
    public String SAPRetnCode = "";
    public String SAPRetnMsg = "";
    public int RecID;
}
