/*
 * Serializable record of public String fields, every one starting as "", whose identity is RECID
 * alone. equals and hashCode ignore every other field. As a result, instances that have not yet
 * been given a RECID all have 0 and compare equal, and a HashSet keeps only one of them.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SYSDIARY implements Serializable {
    public int RECID;
    public String CO ="";
    public	String BRANCH="";
    public	String MODCODE="";
    public	String USERCODE="";
    public	String ACCOUNT="";
    public	String TITLE="";
    public	String ENTRYDATE="";
    public	String DUEDATE="";
    public	String COMPLETEDATE="";
    public	String PRIVATE="";
    public	String NOTEPAD="";
    public	String CREATEUSER="";
    public	String CREATETIME="";
    public	String CREATEDATE="";
    public	String CREATEMACID="";

    public	String DTOUSER="";
    public	String DTODATE="";
    public	String DTOTIME="";
    public	String DTOMACID="";

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        SYSDIARY sysdiary = (SYSDIARY) o;
        return RECID == sysdiary.RECID ;
    }

    /**
     * Integer.valueOf(RECID).hashCode() equals RECID itself, so hash and equality follow the same
     * single field.
     */
    @Override
    public int hashCode() {
        return  Integer.valueOf(RECID).hashCode();
    }
}
