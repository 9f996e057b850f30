package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class PROMO_COMBO_HDR implements Serializable {
    public String CO = "";
    public String BEESIND = "";
    public String COMBONO = "";
    public String BRANCH = "";
    public double COSTEXCL;
    public double COSTINCL;
    public String CostOverride = "";
    public double DEFSELLEXCL;
    public double DEFSELLINCL;
    public String DESCRIPTION = "";
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String FROMDATE = "";
    public int MAXCUST;
    public String PROMOCOLOUR = "";
    public double SELLEXCL;
    public double SELLINCL;
    public String STATUS = "";
    public String TODATE = "";
    public int RECID;
}
