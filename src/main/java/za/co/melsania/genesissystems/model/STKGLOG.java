package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKGLOG implements Serializable {
    public String CO = "";
    public String GRVNO = "";
    public String Branch = "";
    public String TXTP = "";
    public String ACCOUNT = "";
    public String AUTHDATE = "";
    public String AUTHMACID = "";
    public String AUTHTIME = "";
    public String AUTHUSER = "";
    public String DOCTYPE = "";
    public String GRVDATE = "";
    public String GRVTYPE = "";
    public String POSTDATE = "";
    public String POSTMACID = "";
    public String POSTTIME = "";
    public String POSTUSER = "";
    public String PRINTDATE = "";
    public String PRINTMACID = "";
    public String PRINTTIME = "";
    public String PRINTUSER = "";
    public String RECONDATE = "";
    public String RECONMACID = "";
    public String RECONTIME = "";
    public String RECONUSER = "";
    public String RECVDATE = "";
    public String RECVMACID = "";
    public String RECVTIME = "";
    public String RECVUSER = "";
    public String ScanDate = "";
    public String ScanMacID = "";
    public String ScanTime = "";
    public String ScanUser = "";
    public String SubAccount = "";
    public String Transporter = "";
    public int recID;
}
