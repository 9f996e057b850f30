/*
 * Holds one voucher as public fields: issue details, holder contact details, payment details,
 * links to a base and a target voucher, and audit fields. Unlike the other records here, its
 * equality spans nine fields. These include the dates, the transaction type, STATUS and IDNO, not
 * just the voucher number. clone gives a shallow copy, and toString shows only the description.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class POSVoucher implements Serializable, Cloneable {

    public String CO = "";
    public String VOUCHERBRANCH = "";
    public String VOUCHERNO = "";
    public String VOUCHERTYPE = "";
    public String DATECREATED = "";
    public String VOUCHEREXPDATE = "";
    public String VOUCHERTXTP = "";
    public String STATUS = "";
    public String DOCTXTP = "";
    public String DOCNO = "";
    public String TILLNO = "";
    public String ACCOUNT = "";
    public double AMOUNT;
    public String NAME = "";
    public String ADDRESS1 = "";
    public String ADDRESS2 = "";
    public String ADDRESS3 = "";
    public String ADDRESS4 = "";
    public String PHONE = "";
    public String IDNO = "";
    public String DESCRIPTION = "";
    public String PAIDDATE = "";
    public String PAIDTILLNO = "";
    public String PAIDTXTP = "";
    public String PAIDDOCNO = "";
    public long CashUpNo;
    public String CASHED = "";
    public long OrderNo;
    public String BASEBRANCH = "";
    public String BASEVOUCHERNO = "";
    public double BASEVOUCHERAMNT;
    public String TARGETBRANCH = "";
    public String TARGETVOUCHERNO = "";
    public double TARGETVOUCHERAMNT;
    public String DTODATE = "";
    public String DTOTIME = "";
    public String DTOUSER = "";
    public String DTOMACID = "";
    public int RecID;
    public int BufferPeriod;
    public String VOUCHERKEY = "";
    public double HANDLINGFEE;
    public double VAT;
    public String PENSIONNO = "";
    public String EXTERNALNO = "";
    public String RetnCounterNo = "";
    public String OrigInvoiceNo = "";
    public String PickupDate = "";
    public String PickupTime = "";
    public String PickupTill = "";
    public String EmptiesVerified = "";
    public String ReferenceNo = "";

    @Override
    public POSVoucher clone() {
        try {
            return (POSVoucher) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        // STATUS and the date fields are part of identity here. Changing any of them on a voucher
        // already stored in a HashSet or used as a HashMap key makes later lookups miss it. Each
        // of the nine fields is dereferenced, so none of them may be null.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        POSVoucher POSVoucher = (POSVoucher) o;
        return CO.equals(POSVoucher.CO) && VOUCHERBRANCH.equals(POSVoucher.VOUCHERBRANCH) && VOUCHERNO.equals(POSVoucher.VOUCHERNO)
                && VOUCHERTYPE.equals(POSVoucher.VOUCHERTYPE) && DATECREATED.equals(POSVoucher.DATECREATED) && VOUCHEREXPDATE.equals(POSVoucher.VOUCHEREXPDATE)
                && VOUCHERTXTP.equals(POSVoucher.VOUCHERTXTP) && STATUS.equals(POSVoucher.STATUS) && IDNO.equals(POSVoucher.IDNO);
    }

    @Override
    public int hashCode() {
        // Folds the same nine fields as equals in order, multiplying by 31 at each step. With all
        // nine empty the result is 0, and with only CO set it is CO's hash times 31 to the eighth
        // power, wrapped to int.
        int hash = CO.hashCode();
        hash = 31 * hash + VOUCHERBRANCH.hashCode();
        hash = 31 * hash + VOUCHERNO.hashCode();
        hash = 31 * hash + VOUCHERTYPE.hashCode();
        hash = 31 * hash + DATECREATED.hashCode();
        hash = 31 * hash + VOUCHEREXPDATE.hashCode();
        hash = 31 * hash + VOUCHERTXTP.hashCode();
        hash = 31 * hash + STATUS.hashCode();
        hash = 31 * hash + IDNO.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // Only DESCRIPTION is shown, so an empty description displays as blank text.
        return DESCRIPTION;
    }
}
