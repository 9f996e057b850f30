package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class genChatCartItem implements Serializable {
    public String ALT_ITEMCODE = "";
    public String BRANCH = "";
    public String CARTID = "";
    public String CO = "";
    public String CreateDTO = "";
    public String CreateDTODevice = "";
    public String CreateDTOUser = "";
    public String DESCRIPTION = "";
    public String DTO = "";
    public String DTODevice = "";
    public String DTOUser = "";
    public String ITEMCODE = "";
    public double MAX_QTY;
    public String NOTES = "";
    public double PRICE;
    public double QTY;
    public int RecID;
    public String SIZE = "";
    public int UNITS;
    public String VAT_CODE = "";
    public double VAT_RATE;
}
