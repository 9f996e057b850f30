package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class POSCashier implements Serializable {
    public String EMPLNO = "";
    public String BRANCH = "";
    public String CO = "";
    public String EMPLNAME = "";
    public String BIOID = "";
    public String DEFUSERGROUP = "";
    public String IDNUMBER = "";
    public String STATUS = "";
    public int RECID;
}
