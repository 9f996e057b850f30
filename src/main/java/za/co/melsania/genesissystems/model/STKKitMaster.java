package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKKitMaster implements Serializable {
    public String STOCKCODE = "";
    public String CO = "";
    public String KITSTOCKCODE = "";
    public String BRANCH = "";
    public String KITLINKCODE = "";
    public String KITFIXEDCOST = "";
    public double KITLINKQTY;
    public double KITPRICEEXCL;
    public double KITPRICEINCL;
    public String KITPRINTPRICE = "";
    public double KITQTY;
    public int KITUNITS;
    public String KITWASTE = "";
    public String DESCRIPTION1 = "";
    public int RecID;
}
