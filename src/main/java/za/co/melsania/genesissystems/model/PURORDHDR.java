/*
 * Holds a purchase order header as public fields: supplier and delivery details, buyer and terms,
 * case, pallet, weight and money totals, approval and payment data, currency conversion figures,
 * and links to a destination company and a goods-received number. Its identity is company, branch
 * and order number, which both equals and hashCode use. Numeric fields start at zero and the
 * String fields at "".
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class PURORDHDR implements Serializable {
    public String CO = "";
    public String BRANCH = "";
    public String REFERENCE = "";
    public int ORDERNO = 0;
    public String ORDERDATE = "";
    public String ACCOUNT = "";
    public String SUBACCOUNT = "";
    public String DELIVERYDATE = "";
    public String DELIVERYTIME = "";
    public String NAME = "";
    public String ADDRESS1 = "";
    public String ADDRESS2 = "";
    public String ADDRESS3 = "";
    public String ADDRESS4 = "";
    public String POSTALCODE = "";
    public String TELEPHONE = "";
    public String FAX = "";
    public String EMAIL = "";
    public String CONTACT = "";
    public String BUYER = "";
    public String TERMCODE = "";
    public double TOTALCASES = 0.0;
    public String VATINDICATOR = "";
    public double TOTALPALLETTES = 0.0;
    public double TOTALWEIGHT = 0.0;
    public double TOTALDISCOUNT = 0;
    public double TOTALDIMENSION = 0.0;
    public double TOTALVAT = 0.0;
    public double TOTALEXCL = 0.0;
    public double TOTALINCL = 0.0;
    public String STATUS = "";
    public String NOTES = "";
    public String COMMMETHOD = "";
    public String APPROVED = "";
    public String APPROVEDATE = "";
    public String PAYMENTDATE = "";
    public String DUEOVERRIDE = "";
    public int AP = 0;
    public String EXTENDEDTERMS = "";
    public String EXTENDEDDATE = "";
    public int EXTENDEDDAYS = 0;
    public double SUGGORDEXCL = 0.0;
    public double SUGGORDINCL = 0.0;
    public String DESTCO = "";
    public String DEBACCOUNT = "";
    public String DESTBRANCH = "";
    public String INDICATORS = "";
    public String BASETYPE = "";
    public String BASEREF = "";
    public String SUPPACC = "";
    public String VERSION = "";
    public String ApprovedUser = "";
    public String WH = "";
    public String DEBRefAccount = "";
    public int DETAILLINES = 0;
    public String PurCardRule = "";
    public String CCYCode = "";
    public String CCYRateDate = "";
    public double DocTallyExcl = 0.0;
    public double DocTallyIncl = 0.0;
    public double CCYRate = 0.0;
    public double CCYTotalIncl = 0.0;
    public double CCYTotalVAT = 0.0;
    public double CCYTotalExcl = 0.0;
    /**
     * With no initializer this starts false and RECID starts at 0, like the other numeric
     * defaults.
     */
    public boolean CHECKED;
    public int GRVNO = 0;
    public int RECID;
    public int ORDCARDNO = 0;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PURORDHDR PURORDHDR = (PURORDHDR) o;
        // Objects.equals on ORDERNO boxes both ints and compares their values, which gives the
        // same result as ==. CO and BRANCH are compared null-safely here, but hashCode still
        // dereferences them.
        return Objects.equals(CO, PURORDHDR.CO) && Objects.equals(BRANCH, PURORDHDR.BRANCH) && Objects.equals(ORDERNO, PURORDHDR.ORDERNO);
    }

    @Override
    public int hashCode() {
        // Adds ORDERNO directly as the last term. For example, with CO and BRANCH both "" and
        // ORDERNO 5, the hash is 0*31*31 + 0*31 + 5 = 5. A null CO or BRANCH makes this throw,
        // even though equals accepts them.
        int hash = CO.hashCode();
        hash = 31 * hash + BRANCH.hashCode();
        hash = 31 * hash + ORDERNO;
        return hash;
    }
}
