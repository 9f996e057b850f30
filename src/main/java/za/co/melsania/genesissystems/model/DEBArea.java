package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DEBArea implements Serializable {
    public String AREA = "";
    public String CO = "";
    public String DESCRIPTION = "";
    public float DelChargeExcl;
    public float DelChargeIncl;
    public String PostCodeBox = "";
    public String PostCodeStr = "";
    public String Suburb = "";
    public String Telephone = "";
    public int recID;

    public DEBArea() {
    }

    public DEBArea(String co, String area, String description) {
        this.CO = co;
        this.AREA = area;
        this.DESCRIPTION = description;
    }
}
