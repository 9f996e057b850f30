/*
 * Routes a click to one of two static AboutActivity handlers, passing the stored activity and the
 * clicked view. Kind 0 selects the live-chats handler, and any other kind selects the power
 * handler.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.AboutActivity;

public final class AboutActivityClickListener implements View.OnClickListener {


    public final byte kind;
    public final AboutActivity activity;

    public AboutActivityClickListener(AboutActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override 
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AboutActivity.onLiveChatsClick(this.activity, view);
                return;
            default:
                AboutActivity.onPowerClicked(this.activity, view);
                return;
        }
    }

}
