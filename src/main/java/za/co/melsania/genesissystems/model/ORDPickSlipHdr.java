package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class ORDPickSlipHdr implements Serializable {
    public String DocNo = "";
    public String BRANCH = "";
    public String CO = "";
    public String Account = "";
    public String CloseDate = "";
    public String CloseTime = "";
    public String CloseUser = "";
    public String CreateDate = "";
    public String CreateTime = "";
    public String CreateUser = "";
    public String ImportDate = "";
    public String ImportDocNo = "";
    public String ImportTime = "";
    public String ImportTxTp = "";
    public String ImportUser = "";
    public int PickSlipNo;
    public String Picker = "";
    public String Status = "";
    public String TxTp = "";
    public String WH = "";
}
