package unnamed;

import android.content.Context;

/**
 * Chooses between the local and the remote version of a module.
 */
public interface FlagResolver {
    CheckResult resolve(Context context, String moduleId, FeatureProvider versions);
}
