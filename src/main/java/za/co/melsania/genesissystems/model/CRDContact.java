package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class CRDContact implements Serializable {
    public String CO = "";
    public String DESIGNATION = "";
    public String Account = "";
    public String Branch = "";
    public String CELLPHONE = "";
    public String CONTACTNAME = "";
    public String EMAIL = "";
    public String FAX = "";
    public String TELPHONE = "";
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public int recID;
}
