package unnamed;

import android.content.Intent;
import android.view.View;

import za.co.melsania.genesisauthenticatornative.views.SignUpActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * The sign-up screen's buttons, as on the sign-in screen: kind 1 opens live chat, 2 (the status
 * label) checks for app updates, 3 signs up, 0 (power) and 4 go back to sign-in.
 */
public final class SignUpClickHandler implements View.OnClickListener {
    public final SignUpActivity activity;
    public final byte kind;

    public SignUpClickHandler(SignUpActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                activity.resultLauncher.launch(new Intent(activity.activity, LiveChatActivity.class));
                break;
            case 2:
                GENESIS.CheckUpdates(false, activity.activity, hubDB.getInstance(activity.activity), GENESIS.CURRENT_APPID);
                break;
            case 3:
                activity.signUp();
                break;
            default:
                activity.Out();
                break;
        }
    }
}
