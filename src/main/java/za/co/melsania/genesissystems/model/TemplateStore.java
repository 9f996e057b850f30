/*
 * Holds a store template per company and code, with tender switches and types, the Max counts,
 * OwnerUsergroup, ImportStock and a FEE. Two templates are the same when CO and Code match, with
 * nulls compared safely. Name and every other field are ignored by equals and hashCode.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class TemplateStore implements Serializable  {

    public int recID;
    public int LINENO;

    public String CO;
    public String Code;
    public String Name;

    public String AllowVoucher;
    public String AllowCreditCard;
    public String AllowCash;
    public String EditTenderTypes;
    public String Tender1Type;
    public String Tender2Type;
    public String Tender3Type;
    public String Tender4Type;

    public String AllowTender1;
    public String AllowTender2;
    public String AllowTender3;
    public String AllowTender4;


    public int MaxStock;
    public int MaxDebtors;
    public int MaxCreditors;
    public int MaxUsers;

    public String OwnerUsergroup;
    public String ImportStock;
    public double FEE;

    public TemplateStore() {
        Name = "N/A";
    }

    public TemplateStore(String CO, String Code) {
        Name = "N/A";
        this.CO = CO;
        this.Code = Code;
    }

    /**
     * Unlike the other two constructors, this one takes Name as given, so passing null leaves Name
     * null instead of "N/A".
     */
    public TemplateStore(String CO, String Code, String Name) {
        this.CO = CO;
        this.Code = Code;
        this.Name = Name;
    }

    /**
     * Without an identity shortcut, comparing an object to itself still goes through the CO and
     * Code checks and returns true.
     */
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass())
            return false;
        TemplateStore STR = (TemplateStore) o;
        return Objects.equals(CO, STR.CO) &&
                Objects.equals(Code, STR.Code);
    }

    public int hashCode() {
        return Objects.hash(CO, Code);
    }

}
