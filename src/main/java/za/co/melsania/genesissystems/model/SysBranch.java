/*
 * Holds one branch record as public mutable fields, keyed by the pair CO and Branch. Field
 * initializers give every String except Branch and BRName empty text, and each constructor fills
 * those two. Equality and hashing use only CO and Branch, so objects that differ in name, address
 * or bank details still count as the same branch in sets and map keys.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysBranch implements Serializable {
    public int recID;
    public String CO = ""; //PK1
    public String GENCHATCO = "";
    public String Branch; //PK2
    public String BRName;
    public String ShortName = "";

    public String BRBusAddress1 = "";
    public String BRBusAddress2 = "";
    public String BRBusAddress3 = "";
    public String BRBusAddress4 = "";
    public String BRPostAddress1 = "";
    public String BRPostAddress2 = "";
    public String BRPostAddress3 = "";
    public String BRPostAddress4 = "";
    public String BRTel = "";
    public String BRFax = "";
    public String BREmail = "";
    public String TradingBranch = "";
    public String BranchCategory = "";
    public String BranchType = "";
    public String Online = "";
    public String Licence = "";
    public String BRWebSite = "";

    public String BRBankName = "";
    public String BRBranchName = "";
    public String BRBranchCode = "";
    public String BRAccNo = "";
    public String BRAccName = "";

    public String BRRegNo = "";
    public String BRVATNo = "";

    public String Longitude = "";
    public String Latitude = "";
    public String Loyalty = "";

    /**
     * Most lines repeat what the field initializers already set. The lines that matter are Branch,
     * which has no initializer and would otherwise leave equals and hashCode to throw, and BRName,
     * which toString returns.
     */
    public SysBranch() {
        CO = "";
        Branch = "";
        BRName = "";
        ShortName = "";

        BRBusAddress1 = "";
        BRBusAddress2 = "";
        BRBusAddress3 = "";
        BRBusAddress4 = "";

        BRPostAddress1 = "";
        BRPostAddress2 = "";
        BRPostAddress3 = "";
        BRPostAddress4 = "";

        BRTel = "";
        BRFax = "";
        BREmail = "";
        TradingBranch = "";

        BranchCategory = "";
        BranchType = "";
        Online = "";
        Licence = "";
        BRWebSite = "";

        BRBankName = "";
        BRBranchName = "";
        BRBranchCode = "";
        BRAccNo = "";
        BRAccName = "";

        BRRegNo = "";
        BRVATNo = "";
        Longitude = "";
        Latitude = "";
        Loyalty = "";
    }

    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        SysBranch sysBranch = (SysBranch) o;

        // CO and Branch must be non-null on this object, because equals is called on them. The
        // other object's values may be null and then simply compare unequal.
        if ( CO.equals( sysBranch.CO ) && Branch.equals( sysBranch.Branch )  ) return true;
        return false;
    }

    @Override
    public int hashCode () {
        // Uses the same two keys as equals, so equal branches hash alike; for example, both keys
        // empty gives 31 * 0 + 0 = 0.
        int result = CO.hashCode();
        result = 31 * result + Branch.hashCode();
        return result;
    }

    @Override
    public String toString () {
        return BRName;
    }

    /**
     * CO keeps its initializer's empty text, so branches built this way match each other on Branch
     * alone.
     */
    public SysBranch ( String branch, String BRName ) {
        this.Branch = branch;
        this.BRName = BRName;
    }
}
