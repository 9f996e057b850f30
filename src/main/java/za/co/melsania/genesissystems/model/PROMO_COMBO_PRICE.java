package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class PROMO_COMBO_PRICE implements Serializable {
    public String CO = "";
    public String BRANCH = "";
    public String COMBONO = "";
    public String LINKCODE = "";
    public String STOCKCODE = "";
    public String VARIANTCODE = "";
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
    public double OverCostExcl;
    public double OverCostIncl;
    public double PERCOFTOTAL;
    public double QUANTITY;
    public double SELLEXCL;
    public double SELLINCL;
    public double TOTALEXCL;
    public double TOTALINCL;
    public double TOTCOSTEXCL;
    public double TOTCOSTINCL;
    public double GRIDQTY;
    public String STATUS = "";
    public String VARIANTNAME = "";
    public int RECID;
}
