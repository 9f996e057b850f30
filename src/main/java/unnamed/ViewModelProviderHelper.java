package unnamed;

public abstract class ViewModelProviderHelper {
    /**
     * owner must also implement StoreOwner, or the cast throws ClassCastException.
     */
    public static ScopedManager create(LifecycleEvent owner) {
        return new ScopedManager(owner, ((StoreOwner) owner).getViewModelStore());
    }
}
