/*
 * Serializable record whose equality and hash depend only on the int AP. The other fields,
 * including CO, GLYear and the date strings, do not affect matching. For example, new SysAP(3)
 * equals any loaded record whose AP is 3.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysAP implements Serializable {

    public int GLYear;
    public int recID;
    public String CO = "";
    public String FROMDATE = "";
    public String TODATE = "";
    public String YEAREND = "";
    public String YEARENDRUN = "";
    public String APACTIVE = "";
    public String APOPEN = "";
    public int AP;

    public SysAP() {
    }

    /**
     * Builds a key-only instance with just AP set, suited to lookups, since equals compares
     * nothing else.
     */
    public SysAP(int p) {
        this.AP = p;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SysAP sysAP = (SysAP) o;
        return AP == sysAP.AP;
    }

    /**
     * Returns AP unchanged as the hash, which is consistent with equals comparing AP alone.
     */
    @Override
    public int hashCode() {
        return AP;
    }
}
