package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SVMTechMaster implements Serializable {
    public String TECHCODE = "";
    public String BRANCH = "";
    public String CO = "";
    public String TECHNAME = "";
    public String CELLPHONE = "";
    public String EMAILADDY = "";
    public String GENESISUSERCODE = "";
    public String SHORTNAME = "";
    public String DTO = "";
    public int RecID;
}
