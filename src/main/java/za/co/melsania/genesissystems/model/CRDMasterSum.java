package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class CRDMasterSum implements Serializable {
    public String Name = "";
    public double TOTAL;
    public String Account = "";
    public String Branch = "";
    public String CO = "";
    public int recID;
}
