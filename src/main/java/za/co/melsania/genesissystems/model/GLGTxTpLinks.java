package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class GLGTxTpLinks implements Serializable {
    public String CO = "";
    public int GLAccNo;
    public String TxTp = "";
    public String AmountType = "";
    public String DTODate = "";
    public String DTOMacID = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public String DrCr = "";
    public int GLSubAccNo;
    public String ModCode = "";
    public String VATCode = "";
}
