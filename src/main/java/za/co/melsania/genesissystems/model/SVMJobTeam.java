package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SVMJobTeam implements Serializable {
    public String BRANCH = "";
    public String CO = "";
    public long JOBNO;
    public String TECHCODE = "";
    public long SERVER_RECID;
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public int RecID;
    public String TECHNAME = "";
    public String TECHEMAIL = "";
    public String TECHPHONE = "";
}
