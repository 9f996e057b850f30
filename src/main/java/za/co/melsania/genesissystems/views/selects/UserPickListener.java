/*
 * Turns a tap on a user row into the activity's result. It takes the SysUser at the tapped
 * position from the page's list and returns it with Status "0" and the caller's TASK under
 * RESULT_OK, then finishes the activity. A new listener is made for each loaded page, and every
 * other adapter callback does nothing.
 */
package za.co.melsania.genesissystems.views.selects;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerUsersAdapter;

class UserPickListener implements RecyclerUsersAdapter.ClickListener {

    /**
     * This is the same list given to that page's adapter, so the tapped position indexes straight
     * into it.
     */
    final List                 result;

    final UserPageObserver owner;


    public UserPickListener(UserPageObserver owner, List result)
    {
        this.result = result;
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // SysUser Model ...
        SysUser aUser = (SysUser) result.get(position);
        /*-----------------------------------------------------------------------------------*/
        if(aUser != null) {
            try {
                // A null row is skipped without any result.
                Intent data = new Intent();
                // Extra Data ...
                data.putExtra("Status", "0".trim());	// Done ...
                // The user travels inside the intent, so SysUser must be a type that putExtra
                // accepts.
                data.putExtra("SYSUSER", aUser);
                // TASK echoes the value the caller sent in, or "" if it sent none.
                data.putExtra("TASK", SelectUserActivity.getTask(owner.activity));
                // Respond Back ...
                owner.activity.setResult(Activity.RESULT_OK, data);
                // Cancel State ...
                owner.activity.curActivity.finish();
            } catch (Exception ex){
                // Dismiss ...
                owner.activity.dlg.ErrorDialog(ex.getMessage());
            }
        }
    }
    /*------------------------------------------------------------------------*/
    @Override
    public void onItemLongClick(View view, int position) { /*UNUSED*/ }
    @Override
    public void onSysAccessClick(View v, SysUser obj) { /*UNUSED*/ }
    @Override
    public void onSysParamsClick(View v, SysUser obj) { /*UNUSED*/ }
    @Override
    public void onResetClick(View v, int position) { /*UNUSED*/ }
    @Override
    public void onEditClick(View v, int position) { /*UNUSED*/ }
    @Override
    public void onDeleteClick(View v, int position) { /*UNUSED*/ }

}
