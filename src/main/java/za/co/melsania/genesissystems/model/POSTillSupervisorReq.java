package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class POSTillSupervisorReq implements Serializable {
    public String BRANCH = "";
    public String CO = "";
    public int ReqNo;
    public String DocNo = "";
    public String TxTp = "";
    public String Account = "";
    public String TillNo = "";
    public String AuthDate = "";
    public String AuthMacID = "";
    public String AuthNotes = "";
    public String AuthTime = "";
    public String AuthUser = "";
    public String ReqDate = "";
    public String ReqMacID = "";
    public String ReqNotes = "";
    public String ReqTime = "";
    public String ReqType = "";
    public String ReqUser = "";
    public String Status = "";
    public String TempTableName = "";
    public int RECID;
}
