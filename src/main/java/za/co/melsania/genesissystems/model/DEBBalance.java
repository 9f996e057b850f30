package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class DEBBalance implements Serializable {
    public String Account = "";
    public String CO = "";
    public double D030;
    public double D060;
    public double D090;
    public double D120;
    public double D150;
    public double D180;
    public double DCurr;
    public double DOver;
    public int AP;
    public String Branch = "";
    public double B030;
    public double B060;
    public double B090;
    public double B120;
    public double B150;
    public double B180;
    public double BCurr;
    public double BOver;
    public String DTODate = "";
    public String DTOMacID = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public String DebtorType = "";
    public double PDC;
    public int recID;
}
