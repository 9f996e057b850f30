package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DEBMstAddresses implements Serializable {
    public String CO = "";
    public String Account = "";
    public String Branch = "";
    public String Description = "";
    public String FirstName = "";
    public String Surname = "";
    public String Address1 = "";
    public String Address2 = "";
    public String Address3 = "";
    public String Address4 = "";
    public String Cellphone = "";
    public String Company = "";
    public String Longitude = "";
    public String PostCode = "";
    public String Telephone = "";
    public String Latitude = "";
    public double TravelDistance;
    public String RegNo = "";
    public String VATNumber = "";
    public String BillingAddr = "";
    public String CityCode = "";
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String ShippingAddr = "";
    public int recID;
}
