package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class POSTillCount implements Serializable {
    public double COIN_COUNT;
    public String BRANCH = "";
    public long CASHUPNO;
    public String CO = "";
    public String COIN_CODE = "";
    public String TILLNO = "";
    public String CASHUPDATE = "";
    public String COIN_DESCRIPTION = "";
    public int RECID;
}
