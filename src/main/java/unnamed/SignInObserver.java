package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Handles the sign-in reply, a SparseArray whose key 0 holds a status code and key 1 a message
 * text.
 */
public final class SignInObserver implements ResultObserver {
    public final SignInActivity activity;
    public final GenesisDialog dialog;
    public final String pendingValue;
    public SignInObserver(SignInActivity activity, GenesisDialog dialog, String pendingValue) {
        super();
        this.dialog = dialog;
        this.pendingValue = pendingValue;
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        SignInActivity sign = activity;
        SparseArray map = (SparseArray) result;
        try {
            String num = Utils.Number_Map_String(map, 0);
            String text = Utils.Number_Map_String(map, 1);
            // Status "0" dismisses the dialog and opens the password change dialog for
            // pendingValue. "101" dismisses it and shows the error with an action that carries
            // pendingValue. Any other status shows the error and leaves the dialog open.
            if (num.equalsIgnoreCase("0")) {
                dialog.dismiss();
                sign.showChangePasswordDialog(pendingValue);
            } else if (num.equalsIgnoreCase("101")) {
                dialog.dismiss();
                sign.dlg.ErrorDialog(ErrorMessages.forText(2132017364, sign.activity, text), new SignInErrorAction(this, pendingValue));
            } else {
                sign.dlg.ErrorDialog(ErrorMessages.forText(2132017364, sign.activity, text));
            }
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
        dialog.dismiss();
        sign.dlg.ErrorDialog(ErrorMessages.forException(sign.activity, error, 2132017364));
    }

    @Override
    public void onComplete() {
    }

    /**
     * The subscription is added to the activity's disposables.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        SignInActivity sign = activity;
        sign.disposables.add(disposable);
    }
}
