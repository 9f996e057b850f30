package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class AdsDisplay implements Serializable {
    public String ACCOUNT = "";
    public String BRANCH = "";
    public String CO = "";
    public String URL = "";
    public String DESCRIPTION = "";
    public String FROMDATE = "";
    public int LINENO;
    public String LIVE = "";
    public String LOCAL_PATH = "";
    public int TIMEOUT_SECONDS;
    public String TODATE = "";
    public String TYPE = "";
    public int RecID;
}
