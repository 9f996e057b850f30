/*
 * Reacts to the buttons of the dialog that shows a generated authenticator setup code. It keeps
 * the code text, its QR bitmap and the user, and reaches the activity's dialogs and printer
 * through the owning observer's fragment. Printing builds a QR slip and hands the printer a
 * PrintResultDispatcher with selector 2, which routes the outcome back through handlePrintResult
 * into checkPrintResult. Sharing sends either the bitmap or the raw code text. Exceptions thrown
 * inside the actions are logged, while a failed share or print status is shown in an error dialog.
 */
package za.co.melsania.genesissystems.views.ui;

import android.graphics.Bitmap;
import android.util.SparseArray;

import unnamed.ExceptionLogger;

import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.widgets.DialogUtils;

class AuthLinkCodeDialogListener implements DialogUtils.DialogImageListenerCallback {
    final String result;
    final Bitmap qrImage;
    final SysUser user;
    final AuthLinkCodeObserver owner;

    public AuthLinkCodeDialogListener(AuthLinkCodeObserver owner, String result, Bitmap qrImage, SysUser user) {
        this.result = result;
        this.qrImage = qrImage;
        this.user = user;
        this.owner = owner;
    }

    /**
     * Static entry used by the default branch of PrintResultDispatcher, which is reached for
     * selector 2.
     */
    public static void handlePrintResult(AuthLinkCodeDialogListener owner, SparseArray data) {
        owner.checkPrintResult(data);
    }

    private void checkPrintResult(SparseArray data) {
        String res = Utils.Number_Map_String(data, 0);
        // Status entry 0 equal to "0", in any case, means success and nothing is shown; any other
        // value, including an empty one, raises the error dialog.
        if (!res.equalsIgnoreCase("0")) {
            this.owner.fragment.curActivity.dlg.ErrorDialog("Couldn't print the QR code. Please try again.");
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onError(Throwable e) {
        this.owner.fragment.curActivity.dlg.ErrorDialog("Couldn't generate the authentication code. Please try again.");
    }

    @Override
    public void onPrint() {
        try {
            String strToPrint = "Usercode: " + this.user.USERCODE + "\nUsername: " + this.user.USERNAME;
            // The code string, a fixed title and the user lines go to the slip builder, and the
            // text it returns is printed as a job named after the usercode.
            StringBuilder res = MyPrinter.QR_CODE_Slip(null, null, this.result, "Nimbus Authenticator Code", strToPrint);
            this.owner.fragment.myPrinter.PrintSlip(this.owner.fragment.curActivity, "genAuthCode" + this.user.USERCODE, res, new PrintResultDispatcher(this, (byte) 2));
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    @Override
    public void onShareImage() {
        try {
            // Nothing happens when QR generation failed and no bitmap exists; otherwise a false
            // return from ShareImage means no app took the share.
            if (this.qrImage != null && !Utils.ShareImage(this.owner.fragment.curActivity, "genAuthCode_" + this.user.USERCODE, this.qrImage)) {
                this.owner.fragment.curActivity.dlg.ErrorDialog("No app on this device can share text.");
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    @Override
    public void onShareText() {
        try {
            String subject = "Nimbus Authenticator Code";
            if (!Utils.ShareText(this.owner.fragment.curActivity, subject, this.result)) {
                this.owner.fragment.curActivity.dlg.ErrorDialog("No app on this device can share text.");
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }
}
