/*
 * Immutable wrapper holding one FragmentManager reference, set in the constructor and never
 * reassigned.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class FragmentManagerHolder {
    public final FragmentManager fragmentManager;

    public FragmentManagerHolder(FragmentManager fragmentManager)
    {
        this.fragmentManager = fragmentManager;
    }
}
