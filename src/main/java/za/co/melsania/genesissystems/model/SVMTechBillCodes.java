package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SVMTechBillCodes implements Serializable {
    public String BILLCODE = "";
    public String BRANCH = "";
    public String CO = "";
    public String TECHCODE = "";
    public double RATE;
    public String STOCKCODE = "";
    public String TRAVELBILLABLE = "";
    public String TRAVELCODE = "";
    public String BILLCODENAME = "";
    public String DTO = "";
    public int RecID;
}
