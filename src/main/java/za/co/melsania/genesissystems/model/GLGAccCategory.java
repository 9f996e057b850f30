/*
 * Describes a general-ledger account category for a company, whose identity is the pair of CO and
 * GLCategory. Description, display order and account range play no part in equality.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class GLGAccCategory implements Serializable {
    public int recID;
    public String CO = "";
    public String AccType = "";
    public String GLCategory = "";
    public String Description = "";
    public int DisplaySeq = 0;
    public int FromAccount = 0;
    public int ToAccount = 0;
    public String SERVER_UPDATE_DTO = "";

    public GLGAccCategory() {
    }

    public GLGAccCategory(String co, String glcategory, String description) {
        this.CO = co;
        this.GLCategory = glcategory;
        this.Description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        GLGAccCategory that = (GLGAccCategory) o;
        return Objects.equals(CO, that.CO) && Objects.equals(GLCategory, that.GLCategory);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always share a hash
        // code.
        return Objects.hash(CO, GLCategory);
    }
}
