/*
 * Holds one general-ledger account for a company. Two records are the same account when CO and
 * GLAccNo both match, whatever their description, VAT or journal settings.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class GLGAccMaster implements Serializable {
    public int recID;
    public String CO = "";
    public String AccType = "";
    public String GLCategory = "";
    public String Description = "";
    public String AllowJnls = "";
    public int GLAccNo = 0;
    public String AllowVAT = "";
    public String VATCode = "";
    public String ControlAcc = "";
    public String GroupDescription = "";
    public String SERVER_UPDATE_DTO = "";

    public GLGAccMaster() {
    }

    public GLGAccMaster(String co, int glAccNo, String description) {
        this.CO = co;
        this.GLAccNo = glAccNo;
        this.Description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        GLGAccMaster that = (GLGAccMaster) o;
        // GLAccNo is tested first as a cheap int comparison before the string check on CO. A null
        // CO matches only another null.
        return GLAccNo == that.GLAccNo && Objects.equals(CO, that.CO);
    }

    @Override
    public int hashCode() {
        return Objects.hash(CO, GLAccNo);
    }
}
