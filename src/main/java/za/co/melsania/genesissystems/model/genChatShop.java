/*
 * Holds a serializable shop record whose identity is its Code alone. hashCode and equals both use
 * only Code, so recID and Name do not affect set or map lookups, and two shops with a null Code
 * compare equal.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

//*********************************************************************
public class genChatShop implements Serializable {
    public String Code;
    public int recID;

    public String Name = "N/A";
    public int hashCode() {
        return Objects.hashCode(Code);
    }
    public boolean equals(Object obj) {
        boolean Result;
        genChatShop Compare;

        Result = false;
        if ((obj != null) && (getClass() == obj.getClass())) {
            Compare = (genChatShop) obj;
            Result = Objects.equals(this.Code, Compare.Code);
        }
        return Result;
    }
    public genChatShop(String iniCode) {
        Code = iniCode;
    }

    public genChatShop() {
    }
}
//*********************************************************************
