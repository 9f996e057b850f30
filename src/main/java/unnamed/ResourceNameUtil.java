package unnamed;

import android.content.res.Resources;

public abstract class ResourceNameUtil {
	public static Object resourceNamer;
	
	/**
	 * Returns the full resource name. Non-resource values and unknown ids come back as decimal
	 * text.
	 */
	public static String resourceName(Controller gizmo, int resourceId) {
		// values without a package byte are not looked up as resources
		if (resourceId <= 0xFFFFFF) {
			return String.valueOf(resourceId);
		}
		try {
			return gizmo.context.getResources().getResourceName(resourceId);
		} catch (Resources.NotFoundException e) {
			return String.valueOf(resourceId);
		}
	}
}
