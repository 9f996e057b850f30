package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysAudit implements Serializable {
    public String Account = "";
    public String FieldDesc = "";
    public String FormCode = "";
    public String LinkCode = "";
    public String ModCode = "";
    public String NewText = "";
    public String OldText = "";
    public String StockCode = "";
    public double NewValue;
    public double OldValue;
    public String FieldName = "";
    public String BRANCH = "";
    public String CO = "";
    public String Description1 = "";
    public String DTOUser = "";
    public String DTODate = "";
    public String DTOTime = "";
    public String DTOMacID = "";
    public String Uploaded = "";
    public int recID;
}
