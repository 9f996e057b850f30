package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class CommonSysParams implements Serializable {
    public String SQLSTRING = "";
    public String FIELDTYPE = "";
    public String RUNSQL = "";
    public String PARMNAME = "";
    public String MODCODE = "";
    public int PARAMNO;
    public String PARMTYPE = "";
    public String DEFAULTVALUE = "";
    public String DISPSEQ = "";
    public String SQLALTSTRING = "";
    public String SQLCLAUSE = "";
    public String SQLORDERBY = "";
    public int recID;
}
