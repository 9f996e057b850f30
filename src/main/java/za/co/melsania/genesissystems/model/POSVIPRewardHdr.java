package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class POSVIPRewardHdr implements Serializable {
    public String CO = "";
    public String BRANCH = "";
    public String VIPRewardCode = "";
    public String DTODate = "";
    public String DTOMacID = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public String Description = "";
    public String FROMDATE = "";
    public String Source = "";
    public String TODATE = "";
    public String VRType = "";
    public int RECID;
}
