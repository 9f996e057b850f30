/*
 * Receives the setup code emitted for a user, hides the busy indicator and opens the code dialog
 * with a 300 by 300 QR image, wiring AuthLinkCodeDialogListener to its buttons. An empty code, a
 * stream error or any exception ends in an error dialog instead.
 */
package za.co.melsania.genesissystems.views.ui;

import android.graphics.Bitmap;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysUser;

class AuthLinkCodeObserver implements Observer {
    final SysUser user;
    final UsersFragment fragment;

    public AuthLinkCodeObserver(UsersFragment usersFragment, SysUser curUser) {
        this.user = curUser;
        this.fragment = usersFragment;
    }

    @Override // unnamed.ResultObserver
    public void onComplete() {
    }

    @Override // unnamed.ResultObserver
    public void onError(Throwable e) {
        this.fragment.curActivity.dlg.ErrorDialog(e.getMessage());
    }

    public void onNext(String result) {
        try {
            this.fragment.curActivity.dlg.StatusView(false, "");
            // A null result throws here and is reported by the outer catch; an empty one skips the
            // dialog and falls through to the error below.
            if (!result.isEmpty()) {
                Bitmap qrImage = null;
                try {
                    qrImage = Utils.GenerateQRCode(result, 300, 300);
                } catch (Exception ex) {
                    // If QR generation fails the bitmap stays null and the dialog still opens;
                    // image sharing from it then does nothing.
                    ex.fillInStackTrace();
                }
                String dlgText = "Usercode: <b>" + this.user.USERCODE + "</b><br>Username: <b>" + this.user.USERNAME + "</b>";
                this.fragment.curActivity.dlg.ImageDialog("Setup Code", qrImage, dlgText, true, true, new AuthLinkCodeDialogListener(this, result, qrImage, this.user));
                return;
            }
            this.fragment.curActivity.dlg.ErrorDialog("Couldn't generate the authentication code. Please try again.");
        } catch (Exception e) {
            this.fragment.curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    @Override // unnamed.ResultObserver
    public void onSubscribe(Disposable d) {
    }

    @Override // unnamed.ResultObserver
    public void onNext(Object o) {
        // Untyped Observer entry point; a value that is not a String fails the cast and throws
        // ClassCastException.
        onNext((String) o);
    }
}
