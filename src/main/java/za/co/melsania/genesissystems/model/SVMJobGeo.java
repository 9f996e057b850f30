package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SVMJobGeo implements Serializable {
    public String DTO = "";
    public String BRANCH = "";
    public String CO = "";
    public long JOBNO;
    public String Latitude = "";
    public String Longitude = "";
    public String TECHCODE = "";
    public int RecID;
}
