package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class PROMO_VARIANT_PRICE implements Serializable {
    public String CO = "";
    public int VARIANTPROMO;
    public double TOQTY;
    public String BRANCH = "";
    public double FROMQTY;
    public String VARIANTCODE = "";
    public String OnlineRange = "";
    public double PERQTY;
    public double PRICEEXCL;
    public double PRICEINCL;
    public String PriceCode = "";
    public String VATCode = "";
    public String VARIANTNAME = "";
    public double ORIGSELLEXCL;
    public double ORIGSELLINCL;
    public String STATUS = "";
    public double TOTAL_BUY_QTY;
    public int RECID;
    public String VARIANTFROMDATE = "";
    public String VARIANTPROMONAME = "";
    public String VARIANTTODATE = "";
}
