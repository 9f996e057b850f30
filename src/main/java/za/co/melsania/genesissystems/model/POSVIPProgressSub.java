/*
 * Holds one sub-entry beneath a progress code, keyed by company, code and sub-code, with its own
 * description, level and audit fields. Equality and hashing use that three-part key only.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class POSVIPProgressSub implements Serializable {

    public String CO = "";
    public String Code = "";
    public String SubCode = "";
    public String Description = "";
    public int Level;
    public String DTODate = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public String DTOMacID = "";
    public int RecID;

    public POSVIPProgressSub() {
    }

    public POSVIPProgressSub(String CO, String Code, String SubCode, String Description) {
        this.CO = CO;
        this.Code = Code;
        this.SubCode = SubCode;
        this.Description = Description;
    }

    @Override
    public boolean equals(Object o) {
        // Two sub-entries with the same code but different sub-codes are unequal. Null key fields
        // are compared through Objects.equals rather than dereferenced.
        if (o == null || getClass() != o.getClass()) return false;
        POSVIPProgressSub that = (POSVIPProgressSub) o;
        return Objects.equals(CO, that.CO) && Objects.equals(Code, that.Code) && Objects.equals(SubCode, that.SubCode);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same three fields keeps hashCode in step with equals and tolerates
        // nulls.
        return Objects.hash(CO, Code, SubCode);
    }
}
