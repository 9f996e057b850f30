package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SVMTripRate implements Serializable {
    public String BRANCH = "";
    public String CO = "";
    public double FROMKM;
    public double RATE;
    public double TOKM;
    public String DTO = "";
    public int RecID;
}
