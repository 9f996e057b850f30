package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DEBMstAltReps implements Serializable {
    public String Account = "";
    public String Branch = "";
    public String CO = "";
    public String Salesrep = "";
    public int recID;
}
