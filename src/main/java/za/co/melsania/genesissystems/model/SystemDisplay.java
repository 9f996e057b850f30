package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SystemDisplay implements Serializable {
    public String HARDWAREID = "";
    public String NAME = "";
    public String TYPE = "";
    public String ORIENTATION = "";
    public String DTO = "";
    public int recID;
}
