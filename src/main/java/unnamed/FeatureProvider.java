package unnamed;

import android.content.Context;

/**
 * Tells the local and the remote version of a module.
 */
public interface FeatureProvider {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
