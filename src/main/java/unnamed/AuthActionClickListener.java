package unnamed;

import android.content.Intent;
import android.view.View;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * The buttons of an authorization's options dialog on the home screen; the dialog closes first.
 * Kind 1 shows the last one-time password, 2 opens live chat (GENCHAT links), 3 shows the pending
 * approval request, 4 shows the details, 5 presents the authorization as a virtual card and 6 asks
 * to delete it.
 */
public final class AuthActionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final vcAppUserAuth auth;
    public final byte kind;

    public AuthActionClickListener(MainActivity activity, vcAppUserAuth auth, byte kind) {
        this.activity = activity;
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (activity.optionDialog != null) {
            activity.optionDialog.dismiss();
        }
        switch (kind) {
            case 1:
                activity.processOtpRequest(auth.APPID, auth.CUSTOMER_NO, auth.USERCODE, auth.CO, auth.BRANCH, auth.ACCOUNT,
                        auth.LINK_TYPE, auth.LAST_OTP, new InfoDialogCallback());
                break;
            case 2: {
                Intent intent = new Intent(activity.activeActivity, LiveChatActivity.class);
                intent.putExtra("CUSTOMER_NO", auth.CUSTOMER_NO);
                activity.resultLauncher.launch(intent);
                break;
            }
            case 3:
                activity.processAuthRequest(auth.APPID, auth.CUSTOMER_NO, auth.USERCODE, auth.CO, auth.BRANCH, auth.ACCOUNT,
                        auth.LINK_TYPE, auth.REQUEST_TYPE, auth.REQUEST_BODY, auth.REQUEST_OPTIONS, new InfoDialogCallback());
                break;
            case 4:
                activity.dlg.InfoDialog(activity.getString(R.string.action_details),
                        auth.APPID + " - " + auth.CUSTOMER_NO + "<br/>" + auth.CO + " / " + auth.BRANCH + "<br/>"
                                + auth.USERCODE + " " + auth.ACCOUNT + "<br/>" + auth.JOINDATE + " " + auth.JOINTIME,
                        new InfoDialogCallback());
                break;
            case 5:
                activity.presentVirtualCard(auth);
                break;
            default:
                activity.ShowConfirmDialog(auth);
                break;
        }
    }
}
