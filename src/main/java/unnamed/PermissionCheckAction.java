/*
 * run() checks the required permission through AccessController; a denial throws
 * AccessControlException, and otherwise it returns null.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedAction;

public final class PermissionCheckAction implements PrivilegedAction {
	public final Object run() {
		AccessController.checkPermission(PermissionHolder.REQUIRED_PERMISSION);
		return null;
	}
}
