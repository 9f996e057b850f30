package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class TrolleyImports implements Serializable {
    public String Account = "";
    public String DocNo = "";
    public String INVDocno = "";
    public String INVTxTp = "";
    public String TillNo = "";
    public String TxTp = "";
}
