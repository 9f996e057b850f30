package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class POSTillPickup implements Serializable {
    public double CASH;
    public double CREDITCARDS;
    public double CHEQUES;
    public double VOUCHERS;
    public double Wallets;
    public double TENDERAMOUNT1;
    public double TENDERAMOUNT2;
    public double TENDERAMOUNT3;
    public double TENDERAMOUNT4;
    public long CASHUPNO;
    public double TRANSFERS;
    public double PickUpCoins;
    public String PICKUPDATE = "";
    public String PICKUPTIME = "";
    public String BRANCH = "";
    public String CO = "";
    public double PickUpNotes;
    public String TILLNO = "";
    public String CASHOFFICETILL = "";
    public String DTODATE = "";
    public String DTOMACID = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String COFTILLNO = "";
    public String REF = "";
    public int RECID;
}
