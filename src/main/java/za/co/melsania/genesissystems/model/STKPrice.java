package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKPrice implements Serializable {
    public String CO = "";
    public String BRANCH = "";
    public double INCL;
    public String PRICECODE = "";
    public double EXCL;
    public String LINKCODE = "";
    public String STOCKCODE = "";
    public double DEFAULTGP;
    public double DEFAULTMUP;
    public String DESCRIPTION = "";
    public double DISCP;
    public double DISCV;
    public String FROMDATE = "";
    public double GP;
    public double MAXDISCP;
    public double MAXDISCV;
    public double MINGP;
    public double MUP;
    public String PriceRule = "";
    public String Rounding = "";
    public String TODATE = "";
    public int RECID;
}
