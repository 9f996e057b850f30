package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DEBPreAuth implements Serializable {
    public String CO = "";
    public String Account = "";
    public String Branch = "";
    public String AUTHNO = "";
    public double BALANCE;
    public double CRLIMIT;
    public String TRANDATE = "";
    public String TxTp = "";
    public double CHEQLIMIT;
    public double CHEQUES;
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String HQAUTHNO = "";
    public String NAME = "";
    public double OPENTOBUY;
    public String OTP = "";
    public double PDC;
    public String RetnDocNo = "";
    public String Status = "";
    public double TOTALUSED;
    public String UnAlloc = "";
    public int recID;
}
