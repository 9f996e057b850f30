package unnamed;

/**
 * Holds the fragment manager it was given; the field is final and never changes.
 */
public final class FragmentManagerHolder implements FragmentManagerProvider {
    public final androidx.fragment.app.z fragmentManager;

    public FragmentManagerHolder(androidx.fragment.app.z fragmentManager)
    {
        this.fragmentManager = fragmentManager;
    }
}
