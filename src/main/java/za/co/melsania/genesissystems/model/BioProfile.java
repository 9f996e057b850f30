package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class BioProfile implements Serializable {
    public String BRANCH = "";
    public String CO = "";
    public String NAME = "";
    public String id = "";
    public String token = "";
}
