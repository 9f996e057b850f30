package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysCardDevice implements Serializable {
    public String DEVICEID = "";
    public String BANKNAME = "";
    public String DEFAULTMACID = "";
    public String CO = "";
    public String ISSUER = "";
    public String BRANCH = "";
    public String HOSTADDRESS = "";
    public String STATUS = "";
    public String SERIALNO = "";
    public String UNIQUEID = "";
    public String DEFAULTTILL = "";
    public String DEVICETYPE = "";
    public String REFERENCEID = "";
    public int RECID;
    public String DEFAULTPRINTER = "";
}
