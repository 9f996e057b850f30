package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class VIPMemberSum implements Serializable {
    public String Name = "";
    public double TOTAL;
    public String CO = "";
    public int RecID;
    public String SourceBranch = "";
    public String VIPCardNo = "";
    public int VIPNo;
}
