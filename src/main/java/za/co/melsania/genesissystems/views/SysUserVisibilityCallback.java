/*
 * Shows the target view only when position 0 of the action result equals "0", ignoring case. Any
 * other value, or an error, hides it. Both paths log the current system user under the SYS-USER
 * tag.
 */
package za.co.melsania.genesissystems.views;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;

class SysUserVisibilityCallback implements ActionListenerCallback {
    final View target;
    final SetupProfileObserver parent;

    public SysUserVisibilityCallback(SetupProfileObserver activity, View target) {
        this.target = target;
        this.parent = activity;
    }

    @Override
    public void onActionComplete(SparseArray<String> result) {
        Log.w("SYS-USER", GENESIS.CURRENT_SYSUSER);

        // A missing or non-zero status, for example "1", falls into the hiding branch.
        if (Utils.Number_Map_String(result, 0).equalsIgnoreCase("0")){
            this.target.setVisibility(View.VISIBLE);
        } else {
            this.target.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActionError(Throwable e) {
        Log.w("SYS-USER", GENESIS.CURRENT_SYSUSER);
        // A failed lookup hides the target rather than leaving its previous visibility.
        this.target.setVisibility(View.GONE);
    }
}
