package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKGRVDPrice implements Serializable {
    public String ACCOUNT = "";
    public String Branch = "";
    public String CO = "";
    public String Description = "";
    public String Excl = "";
    public String FreeItem = "";
    public String GP = "";
    public String GRVNO = "";
    public String Incl = "";
    public String LineNo = "";
    public String LinkCode = "";
    public String MUP = "";
    public String OldExcl = "";
    public String OldGP = "";
    public String OldIncl = "";
    public String OldMUP = "";
    public String PriceCode = "";
    public String StockCode = "";
    public String TXTP = "";
    public String UpdateVariants = "";
}
