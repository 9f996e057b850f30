/*
 * Returns the LoaderManager for an owner; the intersection cast requires it to be both a
 * LifecycleOwner and a ViewModelStoreOwner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

public abstract class ViewModelProviderHelper {
    public static LoaderManager create(LifecycleOwner owner) {
        return LoaderManager.getInstance((LifecycleOwner & ViewModelStoreOwner) owner);
    }
}
