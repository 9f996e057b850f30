package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKMasterSum implements Serializable {
    public String DESCRIPTION1 = "";
    public double TOTAL;
    public String BARCODE = "";
    public String BRANCH = "";
    public String BRANDID = "";
    public String CO = "";
    public int COSTDECIMAL;
    public double DEFAULT_EXCL;
    public double DEFAULT_INCL;
    public double DEFAULT_ONHAND;
    public double DEFAULT_ONSALES;
    public String DESCRIPTION2 = "";
    public String LINKCODE = "";
    public String PRICECODE = "";
    public int QTYDECIMAL;
    public int RECID;
    public int SELLDECIMAL;
    public String STATUS = "";
    public String STOCKCODE = "";
    public String STOCKTYPE = "";
    public int UNITS;
    public String VATCODE = "";
}
