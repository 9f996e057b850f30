package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DisplayDeckDisplay implements Serializable {
    public int DEVICEID;
    public String HARDWAREID = "";
    public String TOKEN = "";
    public String NAME = "";
    public String ORIENTATION = "";
    public String TOKEN_DTO = "";
    public int recID;
}
