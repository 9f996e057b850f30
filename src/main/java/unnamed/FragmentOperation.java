/*
 * Holds one fragment command with its target fragment, four animation fields, before and after
 * lifecycle states, and a flag set only by the three-argument constructor.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class FragmentOperation {
    public FragmentOperation(androidx.fragment.app.Fragment to, int command) {
        this.command = command;
        this.fragment = to;
        fromExpanded = false;
        oldState = Lifecycle.State.RESUMED;
        newState = Lifecycle.State.RESUMED;
    }

    /**
     * The flags argument is not stored; setting fromExpanded to true is the only difference from
     * the other constructor.
     */
    public FragmentOperation(int command, androidx.fragment.app.Fragment to, int flags) {
        this.command = command;
        this.fragment = to;
        fromExpanded = true;
        oldState = Lifecycle.State.RESUMED;
        newState = Lifecycle.State.RESUMED;
    }

    /**
     * Leaves every field at its Java default, so both states and the fragment are null.
     */
    public FragmentOperation() {
    }

    public int command;
    public androidx.fragment.app.Fragment fragment;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public Lifecycle.State oldState;
    public Lifecycle.State newState;
    public boolean fromExpanded;
}
