package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class ORDPickSlipDet implements Serializable {
    public String Account = "";
    public double AlreadyPicked;
    public String BRANCH = "";
    public String CO = "";
    public String Description1 = "";
    public String Description2 = "";
    public String DocNo = "";
    public String LinkCode = "";
    public double OrdQty;
    public String PickBinLoc = "";
    public double PickQty;
    public int PickSlipNo;
    public String StockCode = "";
    public String TxTp = "";
    public String SerialTrack = "";
    public String StockType = "";
    public int Unit;
}
