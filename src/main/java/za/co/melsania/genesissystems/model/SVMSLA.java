package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SVMSLA implements Serializable {
    public String ACCOUNT = "";
    public String BRANCH = "";
    public String CO = "";
    public String SLACODE = "";
    public String DTO = "";
    public int RecID;
}
