/*
 * Serializable record identified by AccessNO together with CO, Branch, MODCODE, USERCODE and
 * USERGROUP. AccessName and AccessValue do not count toward identity. The String fields have no
 * initializers and start null.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class SysAccess implements Serializable {
	public int recID;
	public String CO;
	public String Branch;
	public String MODCODE;
	public String USERCODE;
	public String USERGROUP;
	public String AccessName;
	public String AccessValue;
	public int AccessNO;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SysAccess sysAccess = (SysAccess) o;
		// Calls equals on each String field directly, so CO, Branch, MODCODE, USERCODE and
		// USERGROUP of this instance must be set before comparison.
		return AccessNO == sysAccess.AccessNO && CO.equals(sysAccess.CO) && Branch.equals(sysAccess.Branch) && MODCODE.equals(sysAccess.MODCODE) && USERCODE.equals(sysAccess.USERCODE) && USERGROUP.equals(sysAccess.USERGROUP);
	}

	@Override
	public int hashCode() {
		// Combines AccessNO and the five string hashes with the multiplier 31, using the same
		// fields as equals. int overflow wraps silently. All five strings must be non-null because
		// their hashCode is called directly.
		return (((((((((AccessNO * 31) + CO.hashCode()) * 31) + Branch.hashCode()) * 31) + MODCODE.hashCode()) * 31) + USERCODE.hashCode()) * 31) + USERGROUP.hashCode();
	}
}
