package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class BlueStock implements Serializable {
    public int TransRef;
    public int RecID;
    public String Branch = "";
    public String CO = "";
    public String DOCNO = "";
    public String PAID = "";
    public String Reference = "";
    public String CategoryDescription = "";
    public String Manufacturer = "";
    public String PIN = "";
    public String StockID = "";
    public String TXTP = "";
    public String ProductName = "";
    public float Amount;
    public String BarCode = "";
    public String CategoryCode = "";
    public String Date = "";
    public String ExternalMerchant = "";
    public int Ref;
    public String Reprint = "";
    public String Serial = "";
    public String SessionID = "";
    public String TextBody = "";
    public String TextHeader = "";
    public String TextHelp = "";
}
