package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DOCSizes implements Serializable {
    public String CO = "";
    public String BRANCH = "";
    public String DOCNO = "";
    public String Account = "";
    public double CostExcl;
    public double CostIncl;
    public int LineNo;
    public double Quantity;
    public double SellExcl;
    public double SellIncl;
    public int Seq;
    public String SizeCode = "";
    public String SourceBranch = "";
    public String StockCode = "";
    public String TXTP = "";
    public String TranDate = "";
    public int recID;
}
