package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class BlueLabelTransType implements Serializable {
    public String CODE = "";
    public String NAME = "";
    public int RecID;
}
