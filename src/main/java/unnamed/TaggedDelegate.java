package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;

/**
 * ProfileActivity's sign-out callback (tag 1): target holds the activity, and either outcome
 * returns the "ZZ" result.
 */
public final class TaggedDelegate implements ActionListenerCallback {
    public final byte tag;
    public Object target;

    public TaggedDelegate(Object obj, byte b) {
        this.tag = b;
        this.target = obj;
    }

    @Override
    public void onActionError(Throwable th) {
        ProfileActivity activity = (ProfileActivity) this.target;
        int unset = ProfileActivity.UNSET_VALUE;
        // Both success and error return the same "ZZ" result.
        activity.returnResult("ZZ");
    }

    @Override
    public void onActionComplete(SparseArray sparseArray) {
        ProfileActivity activity = (ProfileActivity) this.target;
        int unset = ProfileActivity.UNSET_VALUE;
        activity.returnResult("ZZ");
    }
}
