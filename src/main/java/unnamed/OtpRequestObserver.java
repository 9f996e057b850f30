/*
 * Handles the result of a one-time-password request for an owning activity. onSubscribe registers
 * the subscription with the owner, onNext either rejects a missing or stale code or shows a dialog
 * describing the request, and onError reports the failure. The owner's otpDialog field is shared
 * state, and any dialog already showing is dismissed before a new one replaces it. The callback
 * gets onClose when the code is stale or the shown dialog is dismissed, and onError when rendering
 * or the request fails.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Objects;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
public final class OtpRequestObserver implements Observer {

    public final DialogUtils.DialogListenerCallback callback;
    public final String                             message;
    public final BaseActivity                       owner;

    public OtpRequestObserver(BaseActivity owner,
                              String message,
                              DialogUtils.DialogListenerCallback callback) {
        this.owner    = owner;
        this.message  = message;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The disposable is stored as the current request and also in the owner's collection, so
        // it can be disposed along with the owner's other subscriptions.
        owner.otpRequest = d;
        owner.disposables.add(d);
    }

    @Override
    public void onNext(Object data) {
        // This cast sits outside the try, so a wrong item type throws out of onNext and the status
        // view below is not hidden.
        vcAppUserAuth user = (vcAppUserAuth) data;
        try {
            try {
                // If the older dialog was built here, dismissing it fires its own listener, so the
                // previous request's callback gets onClose first.
                if (owner.otpDialog != null && owner.otpDialog.isShowing())
                    owner.otpDialog.dismiss();
            } catch (Exception ex) {
                Log.e("APP-CORE", "dismiss dlg_otp error", ex);
            }
            long diff = Utils.getTimeAgo_Seconds(user.LAST_OTP_TIME, "yyyy/MM/dd HH:mm:ss");
            // The code counts as expired when LAST_OTP is empty or the age is negative or 500 or
            // more. For example, an age of 120 shows the dialog, while 500 shows a toast, calls
            // onClose and clears notifications with id 101.
            if (user.LAST_OTP.isEmpty() || diff < 0 || diff >= 500) {
                Log.e("VIEW_REQUEST", "OLD OTP["+diff+"]");
                Toast.makeText(owner.activeActivity, owner.getString(R.string.incorrect_otp_expired), Toast.LENGTH_LONG).show();
                callback.onClose();
                ErrorMessages.clearNotifications(owner.activeActivity, new int[]{101});
            } else {
                // The new dialog is stored on the owner before it is filled, so the close button
                // and any later request act on this instance.
                owner.otpDialog = new GenesisDialog(owner.activeActivity, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                owner.otpDialog.setContentView(R.layout.dlg_otp);
                TextView otpTitle    = owner.otpDialog.findViewById(R.id.otpTitle);
                TextView otpMessage  = owner.otpDialog.findViewById(R.id.otpMessage);
                TextView otpDesc     = owner.otpDialog.findViewById(R.id.otpDesc);
                ImageView otpImage   = owner.otpDialog.findViewById(R.id.otpImage);
                ImageButton otpClose = owner.otpDialog.findViewById(R.id.otpClose);
                Button otpRetry      = owner.otpDialog.findViewById(R.id.otpRetry);

                // The close button only dismisses; onClose reaches the callback through the
                // dismiss listener set further down.
                otpClose.setOnClickListener(vv -> {
                    try {
                        if (owner.otpDialog != null && owner.otpDialog.isShowing())
                            owner.otpDialog.dismiss();

                    } catch (Exception ex) {
                        Log.e("APP-CORE", "Close OTP dlg error", ex);
                    }
                });
                otpMessage.setText(message);

                // The description is HTML text: the request line first, then optional client,
                // branch, join, last-OTP-time and location lines, each added only when its source
                // fields are non-empty.
                StringBuilder stringBuilder = new StringBuilder();
                String txt = owner.getString(R.string._2fa_otp_request, ErrorMessages.getLinkTypeName(owner.activeActivity, user.LINK_TYPE));
                Drawable appIcon;
                boolean gc = user.APPID.equalsIgnoreCase("GENCHAT");
                appIcon = ErrorMessages.getAppIcon(owner.activeActivity, user.APPID);
                stringBuilder.append(txt);
                // When APPID matches the literal, ignoring case, the client and company-branch
                // strings are used; other apps get the customer-number and co-branch strings.
                if (gc) {
                    if (!user.CUSTOMER_NO.isEmpty())
                        stringBuilder.append(owner.getString(R.string._2fa_client, user.CUSTOMER_NO));

                    if (!user.BRANCH.isEmpty())
                        stringBuilder.append(owner.getString(R.string._2fa_comp_branch, user.CO, user.BRANCH));

                } else {

                    if (!user.CUSTOMER_NO.isEmpty())
                        stringBuilder.append(owner.getString(R.string._2fa_cust_no, user.CUSTOMER_NO));

                    if (!user.BRANCH.isEmpty())
                        stringBuilder.append(owner.getString(R.string._2fa_cobranch, user.CO, user.BRANCH));


                }

                if (!user.JOINDATE.isEmpty())
                    stringBuilder.append(owner.getString(R.string._2fa_joindatetimestamp, user.JOINDATE, user.JOINTIME));

                if (!user.LAST_OTP_TIME.isEmpty())
                    stringBuilder.append(owner.getString(R.string._2fa_lastotptime, user.LAST_OTP_TIME));

                if (!user.LAST_LATITUDE.isEmpty() && !user.LAST_LONGITUDE.isEmpty())
                    stringBuilder.append(owner.getString(R.string._2fa_last_request, user.LAST_LATITUDE, user.LAST_LONGITUDE));

                otpDesc.setText(Utils.fromHtml(stringBuilder.toString()));

                // The title falls back from LINK_TITLE to APPDESCRIPTION to APPID, taking the
                // first non-empty one.
                if (user.LINK_TITLE.isEmpty()) {
                    if (!user.APPDESCRIPTION.isEmpty()) otpTitle.setText(Utils.fromHtml(user.APPDESCRIPTION));
                    else otpTitle.setText(Utils.fromHtml(user.APPID));

                } else {
                    otpTitle.setText(Utils.fromHtml(user.LINK_TITLE));
                }

                otpTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, appIcon, null);
                // Image failures are only logged, so the dialog still shows without a logo.
                try {
                    if (user.APPID.equalsIgnoreCase("GENCHAT")) {
                            // Throws NullPointerException when there is no shared connection,
                            // which the surrounding catch logs.
                            Objects.requireNonNull(GENESIS.connection);
                            String genChatImage = "https://sys.example/FILE/COMPANY/" + user.CUSTOMER_NO+"/LOGO?h=72";
                            Utils.DisplayImage(owner.activeActivity, genChatImage, otpImage);
                    } else {
                        // Other apps load a small image from the connection's server URL, with
                        // client, co and branch appended as query parameters.
                        String imageUrlString = GENESIS.connection.ServerURL + "V2/LOCAL-IMAGE/" + user.APPID + "/IMAGESMALL?h=72";
                        String parameters = ("&client=" + user.CUSTOMER_NO);
                             parameters+= ("&co=" + user.CO);
                        parameters += ("&branch=" + user.BRANCH);
                        Utils.DisplayImage(owner.activeActivity, (imageUrlString + parameters), otpImage);
                    }
                } catch (Exception e) {
                    Log.e("APP-CORE", "ViewOTP DisplayImage error", e);
                }
                owner.dlg.StatusFullView(false, "");

                // Retry requests the same authorization again with the same message and callback.
                otpRetry.setOnClickListener(view -> {
                    owner.processOtpRequest(user.APPID, user.CUSTOMER_NO, user.USERCODE, user.CO, user.BRANCH, user.ACCOUNT, user.LINK_TYPE, message, callback);
                });
                // Every dismissal of this dialog calls callback.onClose, including the close
                // button and a later request replacing it.
                owner.otpDialog.setOnDismissListener(dlg -> {
                    callback.onClose();
                });

                owner.otpDialog.show();
            }
        } catch(Throwable err) {
            // Any Throwable while building the dialog becomes a toast and callback.onError, so the
            // caller still hears about the failure.
            Log.e("VIEW_REQUEST", "ViewOTP render error", err);
            Toast.makeText(owner.activeActivity, ErrorMessages.getErrorMessage(owner.activeActivity, err, R.string.api_call_failed), Toast.LENGTH_LONG).show();
            callback.onError(err);
        }

        // Runs after either branch and after a caught error, so the status view is hidden once a
        // result has been handled.
        owner.activeActivity.dlg.StatusFullView(false,"");
    }

    @Override
    public void onError(Throwable e) {
        try {
            // The callback is told first. If it throws, the toast is skipped and the failure is
            // logged, but the status view is still hidden.
            callback.onError(e);
            Toast.makeText(owner.activeActivity, ErrorMessages.getErrorMessage(owner.activeActivity, e, R.string.api_call_failed), Toast.LENGTH_LONG).show();
        } catch(Throwable err) {
            Log.e("APP-CORE", "ViewOTP onError handler error", err);
        }
        owner.activeActivity.dlg.StatusFullView(false, "");
    }

    @Override
    public void onComplete() {
        // no-op
    }
}
