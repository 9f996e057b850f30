/*
 * Serializable record with public fields whose identity is the five fields CO, BRANCH, TXTP, DOCNO
 * and PAGE. Both constructors set PAGE_NAME to an empty string and leave RECID at 0. equals and
 * hashCode use only the five key fields, so two instances that differ only in RECID or PAGE_NAME
 * count as the same entry in a hash set or map.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class STKPAGES implements Serializable {
    public int RECID;
    public String CO;
    public String BRANCH;
    public String TXTP;
    public String DOCNO;
    public String PAGE;
    public String PAGE_NAME;

    public STKPAGES() {
        CO = "";
        BRANCH = "";
        TXTP = "";
        DOCNO = "";
        PAGE = "";
        PAGE_NAME = "";
    }

    public STKPAGES(String co, String branch, String txtp, String docno, String page) {
        PAGE_NAME = "";
        this.CO = co;
        this.BRANCH = branch;
        this.TXTP = txtp;
        this.DOCNO = docno;
        this.PAGE = page;
    }

    /**
     * Objects.equals treats two null fields as equal, so instances built with null arguments by
     * the five-argument constructor compare without throwing.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        STKPAGES stkpages = (STKPAGES) o;
        return Objects.equals(CO, stkpages.CO) &&
                Objects.equals(BRANCH, stkpages.BRANCH) &&
                Objects.equals(TXTP, stkpages.TXTP) &&
                Objects.equals(DOCNO, stkpages.DOCNO) &&
                Objects.equals(PAGE, stkpages.PAGE);
    }

    /**
     * Hashes the same five fields that equals compares, so equal instances hash alike. Changing a
     * key field after the object is placed in a HashSet or HashMap leaves the entry under its old
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(CO, BRANCH, TXTP, DOCNO, PAGE);
    }
}
