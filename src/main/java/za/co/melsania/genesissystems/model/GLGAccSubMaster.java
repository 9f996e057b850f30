package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class GLGAccSubMaster implements Serializable {
    public String CO = "";
    public int GLAccNo;
    public String Description = "";
    public int GLSubAccNo;
}
