/*
 * Stores one VIP member with contact and address details, card numbers, DEBAccount, category, pack
 * and grade codes, Status and DTO stamp fields. The constructor sets every String to an empty
 * value and VIPNo to 0. Identity is VIPNo alone, so two members with the same number are equal
 * whatever else differs. Cloning yields a copy equal to its source.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

import unnamed.ErrorReporter;

public class VIPMember implements Serializable, Cloneable {
    public int RecID;

    public int VIPNo;
    public String CO;
    public String SourceBranch;

    public String Name;
    public String Title;
    public String VIPCardNo;
    public String VendorCardNo;

    public String DEBAccount;

    public String Address1;
    public String Address2;
    public String Address3;
    public String Address4;
    public String PostCode;
    public String CellNo;
    public String Telephone;
    public String EMail;
    public String DateJoined;
    public String BirthDate;
    public String IDNo;
    public String Gender;

    public String VIPCatCode;
    public String VIPPackCode;
    public String VIPGradeCode;
    public String Status;

    public String DTODate;
    public String DTOTime;
    public String DTOUser;
    public String DTOMacID;

    //Additional fields
    public String Area;
    public String Suburb;
	public String MemberPswd;

    public VIPMember() {
        CO = "";
        VIPNo = 0;
        SourceBranch = "";

        Name = "";
        Title = "";

        VIPCardNo = "";
        VendorCardNo = "";
        DEBAccount = "";

        Address1 = "";
        Address2 = "";
        Address3 = "";
        Address4 = "";
        PostCode = "";
        CellNo = "";
        Telephone = "";
        EMail = "";

        DateJoined = "";
        BirthDate = "";
        IDNo = "";
        Gender = "";

        Status = "";
        VIPCatCode = "";
        VIPPackCode = "";
        VIPGradeCode = "";

        DTODate = "";
        DTOTime = "";
        DTOUser = "";
        DTOMacID = "";

        Area = "";
        Suburb = "";
        MemberPswd = "";
    }

    /**
     * A shallow Object.clone is enough because every field is a primitive or a String. If
     * CloneNotSupportedException is thrown, it calls ErrorReporter.report() and returns null.
     */
    @Override
    public VIPMember clone() {
        VIPMember object;
        try {
            object = (VIPMember) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
        return object;
    }

    /**
     * Example: freshly constructed members all have VIPNo 0 and so equal each other, which means a
     * HashSet holds only one of them until numbers are assigned.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass())
            return false;
        VIPMember VIP = (VIPMember) o;
        return this.VIPNo == (VIP.VIPNo);
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so VIPNo 1234 hashes to 1234.
        return Integer.valueOf(VIPNo).hashCode();
    }
}
