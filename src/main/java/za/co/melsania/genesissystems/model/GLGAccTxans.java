package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class GLGAccTxans implements Serializable {
    public String Account = "";
    public String CO = "";
    public String SourceBranch = "";
    public int AP;
    public double Amount;
    public String CostCenter = "";
    public double Credit;
    public String DTODate = "";
    public String DTOMacID = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public double Debit;
    public String Details = "";
    public String DocNo = "";
    public String DocTxTp = "";
    public String DrCr = "";
    public int GLAccNo;
    public int GLSubAccNo;
    public int GLTrace;
    public String PostingDate = "";
    public String Recon = "";
    public String ReconDate = "";
    public String Ref1 = "";
    public String Ref2 = "";
    public String Ref3 = "";
    public String Remarks = "";
    public String Reversal = "";
    public String TranDate = "";
    public String TxTp = "";
    public double VATAmount;
    public String VATCode = "";
    public int recID;
    public String OldTxan = "";
}
