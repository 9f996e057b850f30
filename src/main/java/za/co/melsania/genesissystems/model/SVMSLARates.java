package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SVMSLARates implements Serializable {
    public String ACCOUNT = "";
    public String BILLGROUP = "";
    public String BRANCH = "";
    public String CO = "";
    public double TRIPRATE;
    public int TRIPS;
    public double HOURS;
    public String NAME = "";
    public double RATE;
    public String DTO = "";
    public int RecID;
    public double TOT_HOURS;
    public int TOT_TRIPS;
}
