package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKMstSize implements Serializable {
    public String CO = "";
    public String BRANCH = "";
    public String SIZECODE = "";
    public String LINKCODE = "";
    public String STOCKCODE = "";
    public double CostExcl;
    public double CostIncl;
    public double Quantity;
    public int SEQ;
    public double SellExcl;
    public double SellIncl;
    public int RECID;
}
