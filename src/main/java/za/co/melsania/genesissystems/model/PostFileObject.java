/*
 * Describes a file to be posted: its owner keys, title, type and extension, ten free-form
 * parameters, and the content as an InputStream. Identity is company, branch and code.
 */
package za.co.melsania.genesissystems.model;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class PostFileObject implements Serializable, Cloneable {

    public String CO = "";
    public String Branch = "";
    public String Code = "";
    public String Title = "";
    public String Description = "";
    public String FileType = "";
    public String Extension = "";
    public String Param1 = "";
    public String Param2 = "";
    public String Param3 = "";
    public String Param4 = "";
    public String Param5 = "";
    public String Param6 = "";
    public String Param7 = "";
    public String Param8 = "";
    public String Param9 = "";
    public String Param10 = "";
    /**
     * The stream is held by reference, so whoever reads it consumes it for every holder of this
     * object, clones included.
     */
    public InputStream Data;
    public int RecID;

    public PostFileObject() {
    }

    @Override
    public PostFileObject clone() {
        // super.clone() is shallow, so the copy shares the same Data stream as the original, and
        // reading through one advances the other.
        try {
            return (PostFileObject) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorReporter.report();
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PostFileObject that = (PostFileObject) o;
        return Objects.equals(CO, that.CO) && Objects.equals(Branch, that.Branch) && Objects.equals(Code, that.Code);
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 across CO, Branch and Code to match equals, but dereferences them, so
        // none of the three may be null here.
        int hash = CO.hashCode();
        hash = 31 * hash + Branch.hashCode();
        hash = 31 * hash + Code.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // Shows the code and title, for example "INV - Invoice".
        return Code + " - " + Title;
    }
}
