package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class POSTillAudit implements Serializable {
    public String BRANCH = "";
    public long CASHUPNO;
    public String CO = "";
    public String DETAILS = "";
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String FUNCTIONCODE = "";
    public String TILLNO = "";
    public String UNLOCKKEY = "";
    public int RECID;
}
