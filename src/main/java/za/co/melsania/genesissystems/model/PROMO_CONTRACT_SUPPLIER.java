package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class PROMO_CONTRACT_SUPPLIER implements Serializable {
    public String ACCOUNT = "";
    public String BRANCH = "";
    public String CO = "";
    public String CPRNO = "";
    public String ALLOWPROMO = "";
    public double COSTPLUS;
    public double COSTPLUSF;
    public String CPRTYPE = "";
    public double DISCOUNT;
    public String EXCLUDEACC = "";
    public String EXCLUDETENDER = "";
    public String FORCEPRICE = "";
    public String PRICECODE = "";
    public String PriceRule = "";
    public double SELLMINUS;
    public String SELLMINUSPROMO = "";
    public double SELLPLUS;
    public String SELLPLUSPROMO = "";
    public int RECID;
}
