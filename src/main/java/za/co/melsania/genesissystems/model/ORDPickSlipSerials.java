package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class ORDPickSlipSerials implements Serializable {
    public String Account = "";
    public String BRANCH = "";
    public String CO = "";
    public String DocNo = "";
    public String LinkCode = "";
    public String PickSlipNo = "";
    public String SerialNo = "";
    public String StockCode = "";
    public String TxTp = "";
}
