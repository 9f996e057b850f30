package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKAdjReason implements Serializable {
    public String CO = "";
    public String Code = "";
    public String Description = "";
    public String GLAccNo = "";
    public String GLSubAccNo = "";
    public int RECID;
}
