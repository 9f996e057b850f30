package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKQuickScan implements Serializable {
    public String CO = "";
    public String BRANCH = "";
    public String LINKCODE = "";
    public String MENUCODE = "";
    public String STOCKCODE = "";
    public int BUTTONSEQ;
    public int SPLITCODE;
    public int RECID;
    public String DESCRIPTION1 = "";
    public String ShortName = "";
    public String ITEMTYPE = "";
    public double QUANTITY;
    public String IMAGEINDEX = "";
}
