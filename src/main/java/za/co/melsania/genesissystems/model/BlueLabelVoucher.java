package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class BlueLabelVoucher implements Serializable {
    public String CODE = "";
    public String MANUFACTURER = "";
    public String NAME = "";
    public double VALUE;
    public String CATEGORY_CODE = "";
    public String CATEGORY_DESC = "";
    public int RecID;
}
