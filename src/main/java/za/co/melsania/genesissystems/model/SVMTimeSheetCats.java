package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SVMTimeSheetCats implements Serializable {
    public String CATCODE = "";
    public String CO = "";
    public String DESCRIPTION = "";
    public String BUSLINECODE = "";
    public int RecID;
    public String DTO = "";
}
