/*
 * Records one serial number captured against a stock line of a transaction, with an optional
 * linked serial. No field is initialised, so every String starts null and equals and hashCode use
 * null-safe comparisons. Identity covers LINENO, the document keys, TRANDATE, the stock and link
 * codes and both serials. RecID, CHECKED and NoOfBox are left out.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class TempSerials implements Serializable {
    public int LINENO;
    public int RecID;
    public boolean CHECKED;
    public String CO;
    public String BRANCH;
    public String ACCOUNT;
    public String TILLNO;
    public String TXTP;
    public String DOCNO;
    public String TRANDATE;
    public String STOCKCODE;
    public String LINKCODE;
    public String SerialNo;
    public String LinkedSerialNo;
    public int NoOfBox;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TempSerials that = (TempSerials) o;
        return LINENO == that.LINENO &&
                Objects.equals(CO, that.CO) &&
                Objects.equals(BRANCH, that.BRANCH) &&
                Objects.equals(ACCOUNT, that.ACCOUNT) &&
                Objects.equals(TILLNO, that.TILLNO) &&
                Objects.equals(TXTP, that.TXTP) &&
                Objects.equals(DOCNO, that.DOCNO) &&
                Objects.equals(TRANDATE, that.TRANDATE) &&
                Objects.equals(STOCKCODE, that.STOCKCODE) &&
                Objects.equals(LINKCODE, that.LINKCODE) &&
                Objects.equals(SerialNo, that.SerialNo) &&
                Objects.equals(LinkedSerialNo, that.LinkedSerialNo);
    }

    /**
     * A null field contributes 0. Example with every String null and LINENO 2: result stays 0
     * through TXTP and becomes 2 at LINENO. The six later null fields then multiply it by 31 each
     * time, giving 62, 1922, 59582, 1847042, 57258302 and finally 1775007362.
     */
    public int hashCode() {
        int result = CO != null ? CO.hashCode() : 0;
        result = 31 * result + (BRANCH != null ? BRANCH.hashCode() : 0);
        result = 31 * result + (ACCOUNT != null ? ACCOUNT.hashCode() : 0);
        result = 31 * result + (TILLNO != null ? TILLNO.hashCode() : 0);
        result = 31 * result + (TXTP != null ? TXTP.hashCode() : 0);
        result = 31 * result + LINENO;
        result = 31 * result + (DOCNO != null ? DOCNO.hashCode() : 0);
        result = 31 * result + (TRANDATE != null ? TRANDATE.hashCode() : 0);
        result = 31 * result + (STOCKCODE != null ? STOCKCODE.hashCode() : 0);
        result = 31 * result + (LINKCODE != null ? LINKCODE.hashCode() : 0);
        result = 31 * result + (SerialNo != null ? SerialNo.hashCode() : 0);
        result = 31 * result + (LinkedSerialNo != null ? LinkedSerialNo.hashCode() : 0);
        return result;
    }

    /**
     * Shows only CO, BRANCH, ACCOUNT, TILLNO, LINENO, DOCNO, STOCKCODE and LINKCODE; TXTP,
     * TRANDATE and both serial numbers are omitted, and null fields print as the text null.
     */
    public String toString() {
        return "TempSerials{" +
                "CO='" + CO + '\'' +
                ", BRANCH='" + BRANCH + '\'' +
                ", ACCOUNT='" + ACCOUNT + '\'' +
                ", TILLNO='" + TILLNO + '\'' +
                ", LINENO=" + LINENO +
                ", DOCNO='" + DOCNO + '\'' +
                ", STOCKCODE='" + STOCKCODE + '\'' +
                ", LINKCODE='" + LINKCODE + '\'' +
                '}';
    }
}
