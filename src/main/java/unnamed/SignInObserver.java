/*
 * Receives a server reply for the sign-in screen as a SparseArray, with a status code at key 0 and
 * a message at key 1, and turns it into dialogs, stored preferences or closing the activity. With
 * a dialog it handles a reply to a step started from that dialog: status 0 opens the
 * change-password dialog with the pending value, 101 shows the error with a SignInErrorAction, and
 * any other status shows the error. Each subscription goes into the activity's disposables.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.Date;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
public final class SignInObserver implements Observer {
    public final SignInActivity activity;
    public final GenesisDialog dialog;
    public final String pendingValue;
    /**
     * dialog and pendingValue may be null, which makes onNext take the sign-in reply path.
     */
    public SignInObserver(SignInActivity activity, GenesisDialog dialog, String pendingValue) {
        super();
        this.dialog = dialog;
        this.pendingValue = pendingValue;
        this.activity = activity;
    }

    /**
     * For the sign-in reply itself, which has no dialog: see onSignedIn.
     */
    public SignInObserver(SignInActivity activity) {
        this(activity, null, null);
    }

    /**
     * Status "0" keeps the web user (key 2 its code, the typed name) in the app preferences, sets
     * the web session and closes the screen with Status "0", as the sign-up does; any other status
     * shows the server's message.
     */
    private void onSignedIn(SignInActivity sign, SparseArray map) {
        String code = Utils.Number_Map_String(map, 0);
        if (!code.equalsIgnoreCase("0")) {
            sign.dlg.ErrorDialog(ErrorMessages.forText(2132017364, sign.activity, Utils.Number_Map_String(map, 1)));
            return;
        }
        String userCode = Utils.Number_Map_String(map, 2);
        SharedPreferences.Editor editor = sign.getSharedPreferences(sign.getResources().getString(R.string.app_name), 0).edit();
        editor.putString("WEB_USERNAME", String.valueOf(sign.userInput.getText()));
        editor.putString("WEB_USERCODE", userCode);
        if (!GENESIS.CURRENT_APPID.isEmpty()) {
            editor.putString("APP_ID", GENESIS.CURRENT_APPID);
            editor.putString("APP_MODULE", GENESIS.CURRENT_MODULE);
        }
        editor.putString("SIGN_TIME", GENESIS.DTO.format(new Date()));
        editor.apply();
        GENESIS.SetWebAuth(sign.activity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE, userCode);
        sign.activity.setResult(-1, ResultUtils.buildIntent("Status", "0", "Message", ""));
        sign.activity.finish();
    }

    @Override
    public void onNext(Object result) {
        SignInActivity sign = activity;
        SparseArray map = (SparseArray) result;
        try {
            // No dialog means the sign-in reply itself: the full-screen status view is hidden
            // first and onSignedIn does the rest.
            if (dialog == null) {
                sign.dlg.StatusFullView(false, "");
                onSignedIn(sign, map);
                return;
            }
            String num = Utils.Number_Map_String(map, 0);
            String text = Utils.Number_Map_String(map, 1);
            if (num.equalsIgnoreCase("0")) {
                dialog.dismiss();
                sign.showChangePasswordDialog(pendingValue);
            } else if (num.equalsIgnoreCase("101")) {
                dialog.dismiss();
                sign.dlg.ErrorDialog(ErrorMessages.forText(2132017364, sign.activity, text), new SignInErrorAction(this, pendingValue));
            } else {
                sign.dlg.ErrorDialog(ErrorMessages.forText(2132017364, sign.activity, text));
            }
            // The dialog branch hides the status view after any of the three outcomes.
            sign.dlg.StatusFullView(false, "");
        } catch (Exception e) {
            sign.dlg.StatusFullView(false, "");
            sign.userInput.setText("");
            sign.passwordInput.setText("");
            sign.dlg.ErrorDialog(ErrorMessages.forException(sign.activity, e, 2132017327));
        }
    }

    @Override
    public void onError(Throwable error) {
        SignInActivity sign = activity;
        sign.dlg.StatusFullView(false, "");
        if (dialog != null) {
            dialog.dismiss();
        }
        sign.dlg.ErrorDialog(ErrorMessages.forException(sign.activity, error, 2132017364));
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The subscription is kept in the activity's disposables container with its others.
        activity.disposables.add(disposable);
    }
}
