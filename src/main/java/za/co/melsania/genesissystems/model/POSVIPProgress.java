/*
 * Holds one progress entry as public fields: a code and description with level, sequence and
 * maximum-level numbers, plus audit fields. Identity is the company and code pair only.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class POSVIPProgress implements Serializable {

    public String CO = "";
    public String Code = "";
    public String Description = "";
    public int Level;
    public int SeqNo;
    public int MaxLevel;
    public String DTODate = "";
    public String DTOTime = "";
    public String DTOUser = "";
    public String DTOMacID = "";
    public int RecID;

    public POSVIPProgress() {
    }

    public POSVIPProgress(String CO, String Code, String Description) {
        this.CO = CO;
        this.Code = Code;
        this.Description = Description;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals compares null fields without throwing. A null argument or a different
        // class gives false. Level, description and the audit fields do not take part.
        if (o == null || getClass() != o.getClass()) return false;
        POSVIPProgress that = (POSVIPProgress) o;
        return Objects.equals(CO, that.CO) && Objects.equals(Code, that.Code);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal entries always hash alike.
        return Objects.hash(CO, Code);
    }
}
