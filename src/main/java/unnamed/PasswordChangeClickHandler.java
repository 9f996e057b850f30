package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Submit button of the change-password dialog: the old and the new password must be filled in;
 * the server checks the old one and that the two new ones match. Status "0" closes the dialog.
 */
public final class PasswordChangeClickHandler implements View.OnClickListener {
    public final SignInActivity activity;
    public final TextInputEditText passOld, passNew1, passNew2;
    public final String username;
    public final GenesisDialog dialog;

    public PasswordChangeClickHandler(SignInActivity activity, TextInputEditText passOld, TextInputEditText passNew1,
                                      TextInputEditText passNew2, String username, GenesisDialog dialog) {
        this.activity = activity;
        this.passOld = passOld;
        this.passNew1 = passNew1;
        this.passNew2 = passNew2;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String oldPassword = Objects.requireNonNull(passOld.getText()).toString();
        String newPassword = Objects.requireNonNull(passNew1.getText()).toString();
        String confirm = Objects.requireNonNull(passNew2.getText()).toString();
        for (TextInputEditText field : new TextInputEditText[]{passOld, passNew1}) {
            if (Objects.requireNonNull(field.getText()).toString().isEmpty()) {
                field.setError(activity.getString(R.string.validation_password_change));
                field.requestFocus();
                return;
            }
        }
        activity.dlg.StatusFullView(true, activity.getString(R.string.title_change_password));
        activity.disposables.add(new ObservableFromCallable<>(() -> GENESIS.connection.WebUserChangePassword(username, oldPassword, newPassword, confirm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    activity.dlg.StatusFullView(false, "");
                    SparseArray reply = (SparseArray) result;
                    if (Utils.Number_Map_String(reply, 0).equalsIgnoreCase("0")) {
                        dialog.dismiss();
                        activity.dlg.SuccessDialog(Utils.Number_Map_String(reply, 1));
                    } else {
                        activity.dlg.ErrorDialog(Utils.Number_Map_String(reply, 1));
                    }
                }, error -> {
                    activity.dlg.StatusFullView(false, "");
                    activity.dlg.ErrorDialog(error.getMessage());
                }));
    }
}
