package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class PROMO_VARIANT_HDR implements Serializable {
    public String CO = "";
    public int VARIANTPROMO;
    public String BRANCH = "";
    public String BeesStatus = "";
    public String DESCRIPTION = "";
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String FROMDATE = "";
    public String PromoColour = "";
    public String STATUS = "";
    public String TODATE = "";
    public String VARPROMTYPE = "";
    public String VIPProgressLevel = "";
    public int RECID;
}
