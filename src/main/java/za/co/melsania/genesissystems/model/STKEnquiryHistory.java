package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class STKEnquiryHistory implements Serializable {
    public String Account = "";
    public String BRANCH = "";
    public String CO = "";
    public String Description1 = "";
    public String Description2 = "";
    public String LINKCODE = "";
    public String PriceCode = "";
    public int RecID;
    public String STATUS = "";
    public String STOCKCODE = "";
    public String TEXT1 = "";
    public String TEXT2 = "";
    public String TEXT3 = "";
    public String TEXT4 = "";
    public String TEXT5 = "";
    public String TXTP = "";
    public double VALUE1;
    public double VALUE2;
    public double VALUE3;
    public double VALUE4;
    public double VALUE5;
    public String ACTION = "";
    public String DTO = "";
    public String DTOUSER = "";
    public String MODCODE = "";
}
