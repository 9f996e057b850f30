package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SVMLineOfBusMst implements Serializable {
    public String BUSLINECODE = "";
    public String CO = "";
    public String DESCRIPTION = "";
    public int RecID;
    public String DTO = "";
}
