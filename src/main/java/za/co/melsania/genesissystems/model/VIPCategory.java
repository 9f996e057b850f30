/*
 * Holds a VIP category per company, with a Description and four DTO fields. Identity is CO plus
 * VIPCatCode alone, compared null-safely.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class VIPCategory implements Serializable  {

    public int RecID;

    public String CO;
	public String VIPCatCode;
	public String Description;
    public String DTODate;
    public String DTOTime;
    public String DTOUser;
    public String DTOMacID;
 
    public VIPCategory() {
        CO = "";
        VIPCatCode = "";
        Description = "";
        DTODate = "";
        DTOTime = "";
        DTOUser = "";
        DTOMacID = "";
    }

	/**
	 * Leaves CO, VIPCatCode and Description exactly as passed, so null arguments stay null; equals
	 * and hashCode tolerate that through Objects.equals and Objects.hash.
	 */
	public VIPCategory(String CO, String VIPCatCode, String Description) {
        DTODate = "";
        DTOTime = "";
        DTOUser = "";
        DTOMacID = "";
        this.CO = CO;
        this.VIPCatCode = VIPCatCode;
        this.Description = Description;
    }
       
	public boolean equals(Object o) {
		if (o == null || getClass() != o.getClass())
			return false;
		VIPCategory VIP = (VIPCategory) o;
		return Objects.equals(CO, VIP.CO) &&
		       Objects.equals(VIPCatCode, VIP.VIPCatCode);
	}

	public int hashCode() {
	    return Objects.hash(CO, VIPCatCode);
	}

}
