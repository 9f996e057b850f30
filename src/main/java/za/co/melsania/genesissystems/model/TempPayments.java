/*
 * Holds one tender line of a transaction as plain public fields, covering cash, cheque, card,
 * voucher and card-terminal details plus amounts and currency values. Every String field starts as
 * an empty string, so equals and hashCode can call methods on the compared ones directly. Identity
 * rests on sixteen fields: LINENO, CO, BRANCH, PAYCODE, TILLNO, TXTP, DOCNO, CHEQNO, CHEQACCNO,
 * CARDNO, PHONE, IDNO, AUTHCODE, BATCHNO, STATUS and VOUCHERNO. Amounts, dates, names, terminal
 * data, RecID and CHECKED play no part, so editing them never changes how a stored instance
 * compares or hashes.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class TempPayments implements Serializable {
    public int LINENO;
    public int CARDBUDGET;
    public double VOUCHAMOUNT;
    public double AMOUNT;
    public double CCYAmount;
    public double CCYChange;
    public int CCTxanID;
    public int RecID;
    public boolean CHECKED;
    /**
     * The empty-string defaults matter because equals and hashCode dereference the compared
     * strings, so assigning null to any of those makes them throw NullPointerException.
     */
    public String CO = "";
    public String BRANCH = "";
    public String PAYCODE = "";
    public String TILLNO = "";
    public String TXTP = "";
    public String DOCNO = "";
    public String CHEQNO = "";
    public String CHEQDATE = "";
    public String CHEQACCNO = "";
    public String CHEQNAME = "";
    public String CHEQBANK = "";
    public String CARDNO = "";
    public String CARDNAME = "";
    public String CARDTYPE = "";
    public String CARDEXPDATE = "";
    public String CARDCVC = "";
    public String PHONE = "";
    public String IDNO = "";
    public String AUTHCODE = "";
    public String BATCHNO = "";
    public String SUPERVISOR = "";
    public String STATUS = "";
    public String VOUCHERNO = "";
    public String VOUCHERBRANCH = "";
    public String VOUCHEREXPDATE = "";
    public String VOUCHDATE = "";
    public String VOUCHNAME = "";
    public String VOUCHERTYPE = "";
    public String CASHUPNUMBER = "";
    public String SOURCEBRANCH = "";
    public String CASHUPDATE = "";
    public String CASHUPTIME = "";
    public String TRANDATE = "";
    public String ACCOUNT = "";
    public String CCTerminalID = "";
    public String CCSessionID = "";
    public String CCAcceptorID = "";
    public String CCAuthID = "";
    public String CCRRN = "";
    public String CCMerchantID = "";
    public String CCMerchantRef = "";
    public String CCUUID = "";
    public String CCPOSEntry = "";
    public String CCPinStatement = "";
    public String CCEMVAppLabel = "";       // 9F12 Application Preferred Name
    public String CCEMVAID = "";            // 84   Dedicated File
    public String CCEMVTVR = "";            // 95   Terminal Verification Results
    public String CCEMVTSI = "";            // 9B   Transaction Status Information
    public String CCEMVTC = "";             // 9F26 Transaction Cryptogram
    public String ReconNo = "";             // Reconciliation No for CC Terminal
    public String CCYCode = "";             // Foreign Currency
    public String CCYRateDate = "";         // Foreign Currency
    public String Response = "";
    public String Signature = "";
    public String BPNumber = "";

    /**
     * Compares LINENO first, then fifteen strings with String.equals, stopping at the first
     * mismatch. Example: two lines with identical keys but AMOUNT 50.0 and 75.0 are equal, so
     * adding both to a HashSet keeps only the first.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TempPayments that = (TempPayments) o;
        return LINENO == that.LINENO &&
                CO.equals(that.CO) &&
                BRANCH.equals(that.BRANCH) &&
                PAYCODE.equals(that.PAYCODE) &&
                TILLNO.equals(that.TILLNO) &&
                TXTP.equals(that.TXTP) &&
                DOCNO.equals(that.DOCNO) &&
                CHEQNO.equals(that.CHEQNO) &&
                CHEQACCNO.equals(that.CHEQACCNO) &&
                CARDNO.equals(that.CARDNO) &&
                PHONE.equals(that.PHONE) &&
                IDNO.equals(that.IDNO) &&
                AUTHCODE.equals(that.AUTHCODE) &&
                BATCHNO.equals(that.BATCHNO) &&
                STATUS.equals(that.STATUS) &&
                VOUCHERNO.equals(that.VOUCHERNO);
    }

    /**
     * Folds the same sixteen fields as equals into a multiply-by-31 chain, in a different order
     * from the equals checks. The order only changes the hash value, not consistency, because
     * equal objects feed identical inputs; int overflow simply wraps as Java arithmetic defines.
     */
    public int hashCode() {
        int result = CO.hashCode();
        result = 31 * result + BRANCH.hashCode();
        result = 31 * result + PAYCODE.hashCode();
        result = 31 * result + TILLNO.hashCode();
        result = 31 * result + TXTP.hashCode();
        result = 31 * result + LINENO;
        result = 31 * result + DOCNO.hashCode();
        result = 31 * result + CHEQNO.hashCode();
        result = 31 * result + CHEQACCNO.hashCode();
        result = 31 * result + CARDNO.hashCode();
        result = 31 * result + PHONE.hashCode();
        result = 31 * result + IDNO.hashCode();
        result = 31 * result + AUTHCODE.hashCode();
        result = 31 * result + BATCHNO.hashCode();
        result = 31 * result + STATUS.hashCode();
        result = 31 * result + VOUCHERNO.hashCode();
        return result;
    }
}
