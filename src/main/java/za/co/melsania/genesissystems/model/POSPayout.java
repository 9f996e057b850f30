package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class POSPayout implements Serializable {
    public double AMOUNT;
    public String REFERENCE = "";
    public String DETAILS = "";
    public String PAYOUTCODE = "";
    public long CASHUPNO;
    public String BRANCH = "";
    public String CO = "";
    public String TILLNO = "";
    public String DocNo = "";
    public String PAYDATE = "";
    public String PAYEE = "";
    public String PAYTIME = "";
    public String TXTP = "";
    public String DTODate = "";
    public String DTOMacID = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public String GLACNO = "";
    public long GRVNo;
    public String SAPGLACNO = "";
    public String SUPERVISOR = "";
    public double VATAMOUNT;
}
