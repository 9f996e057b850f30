package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKMstSplitCode implements Serializable {
    public String CO = "";
    public int SplitCode;
    public String BRANCH = "";
    public String LinkCode = "";
    public String StockCode = "";
    public String DTODATE = "";
    public String Description1 = "";
    public double PriceExcl;
    public double PriceIncl;
    public String PromFDate = "";
    public String PromFTime = "";
    public double PromMCust;
    public double PromMaxQty;
    public double PromQtySold;
    public String PromTDate = "";
    public String PromTTime = "";
    public int Units;
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public int RECID;
}
