package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class GLGAccMasterSum implements Serializable {
    public String Description = "";
    public float TOTAL;
}
