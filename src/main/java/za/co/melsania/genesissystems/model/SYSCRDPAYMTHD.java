/*
 * Serializable record keyed by CO, BRANCH and PAYMTHD, with BANKCODE as a non-key value. Both
 * constructors start BANKCODE as an empty string. equals and hashCode use only the three key
 * fields, so two entries that differ only in BANKCODE are treated as the same.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class SYSCRDPAYMTHD implements Serializable {
    public int RECID;
    public String CO;
    public String BRANCH;
    public String PAYMTHD;
    public String BANKCODE;

    public SYSCRDPAYMTHD() {
        this.CO = "";
        this.BRANCH = "";
        this.PAYMTHD = "";
        this.BANKCODE = "";
    }

    /**
     * Leaves out RECID and BANKCODE. Objects.equals lets null key fields compare without throwing.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        SYSCRDPAYMTHD that = (SYSCRDPAYMTHD) o;
        return Objects.equals(CO, that.CO) &&
                Objects.equals(BRANCH, that.BRANCH) &&
                Objects.equals(PAYMTHD, that.PAYMTHD);
    }

    @Override
    public int hashCode() {
        return Objects.hash(CO, BRANCH, PAYMTHD);
    }

    /**
     * The key fields are taken as given and may be null. equals and hashCode handle null through
     * Objects.
     */
    public SYSCRDPAYMTHD(String co, String branch, String PAYMTHD) {
        BANKCODE = "";
        CO = co;
        this.BRANCH = branch;
        this.PAYMTHD = PAYMTHD;
    }
}
