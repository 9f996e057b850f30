/*
 * Holds one sales representative record. Equals and hashCode compare CO, Branch and RepCode, so
 * the same rep code under another branch is a different rep.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysSalesRep implements Serializable {
    public int RecID;
    public String CO;
    public String Branch;
    public String RepCode;                  //PK1
    public String RepName = "";
    public String EarnComm = "";
    public String SalesCategory = "";
    public int SAPREPCODE = 0;

    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        SysSalesRep that = (SysSalesRep) o;

        // The three keys have no initializers. The no-argument constructor sets them to empty
        // text, but the other constructors store whatever is passed, so a null CO, Branch or
        // RepCode makes this line throw NullPointerException.
        if ( CO.equals( that.CO ) && Branch.equals( that.Branch ) && RepCode.equals( that.RepCode ) )
            return true;
        return false;
    }

    @Override
    public int hashCode () {
        int result = CO.hashCode();
        result = 31 * result + Branch.hashCode();
        result = 31 * result + RepCode.hashCode();
        return result;
    }

    public SysSalesRep () {
        CO = "";
        Branch = "";
        RepCode = "";
        RepName = "";
        EarnComm = "";
        SalesCategory = "";
        SAPREPCODE = 0;
    }

    /**
     * RepName, EarnComm and SalesCategory keep their empty initializers and SAPREPCODE stays 0.
     */
    public SysSalesRep ( String CO, String branch, String RepCode ) {
        this.CO = CO;
        Branch = branch;
        this.RepCode = RepCode;
    }

    public SysSalesRep ( String CO, String branch, String RepCode, String RepName ) {
        this.CO = CO;
        Branch = branch;
        this.RepCode = RepCode;
        this.RepName = RepName;
    }

    @Override
    public String toString () {
        return RepName;
    }
}
