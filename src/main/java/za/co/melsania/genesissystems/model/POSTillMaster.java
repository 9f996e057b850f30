/*
 * Holds one till's record as public fields: its company, branch and till number, open and close
 * dates, float and cash-up totals, four numbered tender slots, per-media amounts and counts, and
 * assorted flags and settings. Its identity is only the company, branch and till number. equals
 * and hashCode both use exactly those three fields, so two instances with different totals or
 * status still count as the same till in sets and maps.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class POSTillMaster implements Serializable, Cloneable{

    /**
     * The String fields start as "" rather than null, so equals and hashCode work on an instance
     * made with the no-argument constructor.
     */
    public String CO = "";
    public String Branch = "";
    public String TILLNO = "";
    public String NAME = "";
    public String STATUS = "";
    public String DATEOPEN = "";
    public String TIMEOPEN = "";
    public String DATECLOSE = "";
    public String TIMECLOSE = "";
    public String CASHUPDATE = "";
    public long CASHUPNO;
    public String DOCPREFIX = "";
    public double OPENFLOAT;
    public double UnderOver;
    public double CLOSEFLOAT;
    public String TENDERCODE1 = "";
    public double TENDERAMOUNT1;
    public double TENDER1COUNT;
    public String TENDERCODE2 = "";
    public double TENDERAMOUNT2;
    public double TENDER2COUNT;
    public String TENDERCODE3 = "";
    public double TENDERAMOUNT3;
    public double TENDER3COUNT;
    public String TENDERCODE4 = "";
    public double TENDERAMOUNT4;
    public double TENDER4COUNT;
    public double VOUCHERS;
    public double VOUCHERSCOUNT;
    public double CASH;
    public double CASHCOUNT;
    public double CASHCOUNTGROSS;
    public double CHEQUES;
    public double CHEQUESCOUNT;
    public double TRANSFERS;
    public double TRANSFERSCOUNT;
    public double CREDITCARDS;
    public double CREDITCARDSCOUNT;
    public double MANTOTAL;
    public double MANDISCOUNT;
    public double PICKUPS;
    public double PAYOUTS;
    public int VOIDCOUNT;
    public double ROUNDINGUP;
    public double ROUNDINGDOWN;
    public String LASTCASHUPDATE = "";
    public String LASTCASHUPTIME = "";
    public String LASTTXTP = "";
    public String LASTDOCNO = "";
    public String DTODATE = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String DTOMACID = "";
    public int RecID;
    public String TILLMESSAGE = "";
    public String SEALNO = "";
    public String SEALSECURITY = "";
    public String UNLOCKKEY = "";
    public String RELIEFTILL = "";
    public String TENDERFORM1 = "";
    public String TENDERFORM2 = "";
    public String TENDERFORM3 = "";
    public String TENDERFORM4 = "";
    public String RETURNTILL = "";
    public String RETURNVOUCHERS = "";
    public String AdminTill = "";
    public String DefaultName = "";
    public double DEFAULTFLOAT;
    public String SysLock = "";
    public String ParkSalesOnly = "";
    public String ExpressTill = "";
    public int ExpressCallTime;
    public String ExpressStatus = "";
    public String ExpressCallTill = "";
    public long BioID;
    public String TellerTill = "";
    public double Wallets;
    public double WalletsCount;
    public String WalletKey = "";
    public String EndPointURL = "";
    public String WalletPin = "";
    public String CASHDEVICE = "";
    public String OTLLICKEY = "";
    public String CASHIERID = "";
    public String OFFLINETILL = "";
    public String COFTILLNO = "";

    public POSTillMaster(){
    }

    /**
     * The caller must not pass null here, because equals and hashCode call methods directly on CO,
     * Branch and TILLNO and would throw NullPointerException.
     */
    public POSTillMaster(String CO, String Branch, String TILLNO) {
        this.CO = CO;
        this.Branch = Branch;
        this.TILLNO = TILLNO;
    }

    public POSTillMaster(String CO, String Branch, String TILLNO, String NAME) {
        this.CO = CO;
        this.Branch = Branch;
        this.TILLNO = TILLNO;
        this.NAME = NAME;
    }

    @Override
    public POSTillMaster clone() {
        try {
            return (POSTillMaster) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        POSTillMaster that = (POSTillMaster) o;
        return CO.equals(that.CO) && Branch.equals(that.Branch) && TILLNO.equals(that.TILLNO);
    }

    @Override
    public int hashCode() {
        // Starts from CO's hash and folds in Branch and TILLNO with the usual multiply-by-31 step.
        // For example, with CO "A" (65) and the other two empty (0), the result is 65*31*31 =
        // 62465.
        int hash = CO.hashCode();
        hash = 31 * hash + Branch.hashCode();
        hash = 31 * hash + TILLNO.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // Produces the display text, so till "01" named "Front" shows as "01 - Front".
        return TILLNO + " - " + NAME;
    }
}
