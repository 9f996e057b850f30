package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class FLTVehicles implements Serializable {
    public String CO = "";
    public String RegisterNo = "";
    public String Description = "";
    public double AssetValue;
    public String AssetValueDate = "";
    public String CostCenter = "";
    public String EngineNo = "";
    public String FinanceBy = "";
    public String FinanceNo = "";
    public int FinancePeriod;
    public int FuelCapacity;
    public String FuelType = "";
    public String InsurePolRenewal = "";
    public double InsureValue;
    public String InsuredBy = "";
    public String InsuredPolNo = "";
    public int LastKM;
    public String LastServiceDate = "";
    public int LastServiceKM;
    public String LicenseNo = "";
    public String LicenseRenewal = "";
    public String MaintPlanBy = "";
    public String MaintPlanExpDate = "";
    public String MaintPlanNo = "";
    public String Make = "";
    public String Model = "";
    public int ServiceIntervals;
    public String Status = "";
    public String TollTagID = "";
    public double Tonnage;
    public String TrackingID = "";
    public String TransType = "";
    public String VINNo = "";
    public String VehicleType = "";
    public String Year = "";
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public int RecID;
}
