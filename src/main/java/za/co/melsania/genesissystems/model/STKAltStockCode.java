package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKAltStockCode implements Serializable {
    public String CO = "";
    public String ALTCODE = "";
    public String BRANCH = "";
    public String LINKCODE = "";
    public String STOCKCODE = "";
    public String DESCRIPTION1 = "";
    public int RECID;
}
