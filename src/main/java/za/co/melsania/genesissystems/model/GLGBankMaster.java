package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class GLGBankMaster implements Serializable {
    public String BankCode = "";
    public String CO = "";
    public String BankName = "";
    public String BankAccNo = "";
    public String BranchCode = "";
    public String DTODate = "";
    public String DTOMacID = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public int GLAccNo;
    public int GLSubAccNo;
    public int LastCheqNo;
    public String PayFileFormat = "";
}
