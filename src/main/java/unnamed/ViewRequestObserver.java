/*
 * Observes an authorization request of type vcAppUserAuth and turns it into an approval dialog on
 * the host activity. onSubscribe hands the subscription to the host. onNext dismisses any earlier
 * request dialog and checks that the request is still pending and recent. If it is, onNext builds
 * a dialog with details, a title, a logo and either option buttons or a PIN field. If it is not,
 * onNext shows a toast and reports a close through the callback. Render failures and stream errors
 * both reach the callback's onError, and both paths end by hiding the host's full-view status.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
public final class ViewRequestObserver implements Observer {
    /**
     * These seven values are passed unchanged to every click listener that the dialog creates.
     */
    public final String requestId;
    public final String linkType;
    public final String appIdentifier;
    public final String customerNo;
    public final String branch;
    public final String company;
    public final String joinDate;
    public final String bodyHtml;
    /**
     * Option entries are separated by semicolons, and each entry may be written as tag=label.
     */
    public final String optionsList;
    /**
     * The value "C", in any case, selects option buttons; any other value selects PIN entry.
     */
    public final String renderMode;
    public final DialogUtils.DialogListenerCallback dialogCallback;
    /**
     * onSubscribe and onNext read and write this activity's fields: authRequest, disposables,
     * requestDialog, authPending, activeActivity and dlg.
     */
    public final BaseActivity host;

    public ViewRequestObserver(BaseActivity activity, String requestId, String linkType, String appIdentifier, String customerNo,
                        String branch, String company, String joinDate, String bodyHtml, String optionsList,
                        String renderMode, DialogUtils.DialogListenerCallback callback) {
        this.requestId = requestId;
        this.linkType = linkType;
        this.appIdentifier = appIdentifier;
        this.customerNo = customerNo;
        this.branch = branch;
        this.company = company;
        this.joinDate = joinDate;
        this.bodyHtml = bodyHtml;
        this.optionsList = optionsList;
        this.renderMode = renderMode;
        this.dialogCallback = callback;
        this.host = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Storing the Disposable in authRequest lets the host reach this subscription, and adding
        // it to disposables ties it to the host's container as well.
        host.authRequest = d;
        host.disposables.add(d);
    }

    @Override
    public final void onNext(Object r) {
        final vcAppUserAuth auth = (vcAppUserAuth) r;
        final DialogUtils.DialogListenerCallback cb = dialogCallback;
        final BaseActivity mainActivity = host;
        try {
            // The flag is set before the validity check, so it is set even when the request is
            // rejected as old. Nothing here clears it.
            mainActivity.authPending = true;
            Log.d("VIEW_REQUEST", auth.REQUEST_BODY);
            try {
                // Any earlier request dialog is closed first so that only one is shown. A failure
                // is only logged, so rendering the new request goes on.
                Dialog dlg2 = mainActivity.requestDialog;
                if (dlg2 != null && dlg2.isShowing()) {
                    mainActivity.requestDialog.dismiss();
                }
            } catch (Exception e) {
                Log.e("GENESIS-SYSTEMS", "dismiss dlg_request error", e);
            }
            // The request's age in seconds, parsed with the pattern shown. A request time in the
            // future gives a negative age.
            long reqTimeInSecs = Utils.getTimeAgo_Seconds(auth.REQUEST_TIME,"yyyy/MM/dd HH:mm:ss");
            // A request is shown only when it has no result yet, has a body, and is 0 to 499
            // seconds old. With an empty result and a body, an age of 120 is accepted, while an
            // age of 600 or -5 falls to the old-request branch.
            if (auth.REQUEST_RESULT.isEmpty() && !auth.REQUEST_BODY.isEmpty() && reqTimeInSecs >= 0 && reqTimeInSecs < 500) {
                Log.d("VIEW_REQUEST", "VALID REQUEST[" + reqTimeInSecs + "]");
                // The new dialog replaces the host's requestDialog reference, and the dismiss step
                // above acts on that reference on the next call.
                mainActivity.requestDialog = new GenesisDialog(mainActivity.activeActivity, Gravity.CENTER, -1, -1);
                mainActivity.requestDialog.setContentView(2131558589);
                TextView applTitle = mainActivity.requestDialog.findViewById(R.id.txtDescription);
                TextView description = mainActivity.requestDialog.findViewById(R.id.txt_body);
                TextView details = mainActivity.requestDialog.findViewById(R.id.txt_info);
                ImageView logo = mainActivity.requestDialog.findViewById(R.id.iv_logo);
                LinearLayout actionLayout = mainActivity.requestDialog.findViewById(R.id.layoutAction);
                TextInputLayout textInputLayout = mainActivity.requestDialog.findViewById(R.id.usrPIN);
                TextInputEditText password = mainActivity.requestDialog.findViewById(R.id.usrPWD);
                ImageButton close = mainActivity.requestDialog.findViewById(R.id.imageBack);
                // The close button gets the same request values as the option buttons, with mode
                // 0.
                close.setOnClickListener(new ClickListener(this, requestId, linkType, appIdentifier, customerNo, branch, company, joinDate, (byte) 0));
                description.setText(Utils.fromHtml(bodyHtml));
                // Each detail line is appended only when its source field is non-empty. The lines
                // are then shown as HTML in the details view.
                StringBuilder detailsValue = new StringBuilder();
                String linkTypeLabel = ErrorMessages.linkTypeName(mainActivity.activeActivity, auth.LINK_TYPE);
                Drawable drawable = ErrorMessages.appIcon(mainActivity.activeActivity, auth.APPID);
                detailsValue.append(mainActivity.getString(2132017922, new Object[]{linkTypeLabel}));
                // The app id comparison ignores case. It picks which pair of format strings is
                // used for the customer number and branch lines, and both branch formats receive
                // CO and BRANCH.
                boolean isGenchatApp = auth.APPID.equalsIgnoreCase("GENCHAT");
                String ucnOrAcc = auth.CUSTOMER_NO;
                if (isGenchatApp) {
                    if (!ucnOrAcc.isEmpty()) {
                        detailsValue.append(mainActivity.getString(2132017906, new Object[]{auth.CUSTOMER_NO}));
                    }
                    if (!auth.BRANCH.isEmpty()) {
                        detailsValue.append(mainActivity.getString(2132017919, new Object[]{auth.CO, auth.BRANCH}));
                    }
                } else {
                    if (!ucnOrAcc.isEmpty()) {
                        detailsValue.append(mainActivity.getString(2132017908, new Object[]{auth.CUSTOMER_NO}));
                    }
                    if (!auth.BRANCH.isEmpty()) {
                        detailsValue.append(mainActivity.getString(2132017905, new Object[]{auth.CO, auth.BRANCH}));
                    }
                }
                if (!auth.JOINDATE.isEmpty()) {
                    // Only JOINDATE is checked, but JOINTIME is formatted in as well.
                    detailsValue.append(mainActivity.getString(2132017913, new Object[]{auth.JOINDATE, auth.JOINTIME}));
                }
                if (!auth.REQUEST_TIME.isEmpty()) {
                    detailsValue.append(mainActivity.getString(2132017920, new Object[]{auth.REQUEST_TIME}));
                }
                // The location line needs both latitude and longitude to be non-empty.
                if (!auth.LAST_LATITUDE.isEmpty() && !auth.LAST_LONGITUDE.isEmpty()) {
                    detailsValue.append(mainActivity.getString(2132017916, new Object[]{auth.LAST_LATITUDE, auth.LAST_LONGITUDE}));
                }
                details.setText(Utils.fromHtml(detailsValue.toString()));
                // The title falls back in order: LINK_TITLE, then APPDESCRIPTION, then APPID.
                if (auth.LINK_TITLE.isEmpty()) {
                    if (!auth.APPDESCRIPTION.isEmpty()) {
                        applTitle.setText(Utils.fromHtml(auth.APPDESCRIPTION));
                    } else {
                        applTitle.setText(Utils.fromHtml(auth.APPID));
                    }
                } else {
                    applTitle.setText(Utils.fromHtml(auth.LINK_TITLE));
                }
                // The app icon is drawn at the end of the title text.
                applTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                // Logo loading has its own try, so a failure here only logs and the dialog is
                // still shown.
                try {
                    if (auth.APPID.equalsIgnoreCase("GENCHAT")) {
                        // If the connection is null, this throws, and the catch below only logs
                        // it.
                        Objects.requireNonNull(GENESIS.connection);
                        // For this app id the logo comes from a fixed file host, keyed by customer
                        // number.
                        String logoURL = "https://files.example/FILE/COMPANY/" + auth.CUSTOMER_NO + "/LOGO?h=72";
                        Utils.DisplayImage(mainActivity.activeActivity, logoURL, logo);
                    }
                    else {
                        // Other apps take the logo from the connection's server URL by app id,
                        // with client, co and branch added as query parameters.
                        String logoURL = GENESIS.connection.ServerURL + "V2/LOCAL-IMAGE/" + auth.APPID + "/IMAGESMALL?h=72";
                        logoURL += "&client=" + auth.CUSTOMER_NO + "&co=" + auth.CO + "&branch=" + auth.BRANCH;
                        Utils.DisplayImage(mainActivity.activeActivity, logoURL, logo);
                    }
                } catch (Exception ex1) {
                    Log.e("GENESIS-SYSTEMS", "ViewRequest DisplayImage error", ex1);
                }
                // 5 dp is converted to pixels for the current display density. It becomes the
                // margin on every side of each full-width button.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mainActivity.getResources().getDisplayMetrics());
                LinearLayout.LayoutParams cllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cllp.setMargins(padding, padding, padding, padding);
                // For example, "A=Approve;D=Decline" gives two buttons tagged A and D, labelled
                // Approve and Decline. An empty list still gives one element, so one button with
                // an empty tag and an empty label.
                String[] OPTIONS = optionsList.split(";");
                // Counts the buttons built so far, so the first button can be styled differently.
                int i2 = 0;
                Button button;
                if (renderMode.equalsIgnoreCase("C")) {
                    // Option mode hides the PIN input. The answer comes from the button that is
                    // pressed.
                    textInputLayout.setVisibility(View.GONE);
                    String[] opts = OPTIONS;
                    int optionCount = OPTIONS.length;
                    int optionIndex = 0;
                    while (true) {
                        if (optionIndex >= optionCount) {
                            break;
                        }
                        String opt = opts[optionIndex];
                        ++i2;
                        // Each option is "tag=label"; a bare value serves as both
                        String[] parts = opt.split("=");
                        String name;
                        if (parts.length > 1) {
                            name = parts[0];
                            opt = parts[1];
                        } else {
                            name = opt;
                        }

                        // The label is empty only when the second part is empty, as in "a==b", and
                        // then the tag is used as the label.
                        if (opt.isEmpty()) {
                            opt = name;
                        }

                        ContextThemeWrapper ctw = new ContextThemeWrapper(mainActivity.activeActivity, 2132084266);
                        // Only the first button gets the second theme; every later button shares
                        // the first one.
                        if (i2 == 1) {
                            ctw = new ContextThemeWrapper(mainActivity.activeActivity, 2132084262);
                        }
                        button = new Button(ctw, null, 0);
                        button.setId(View.generateViewId());
                        button.setVisibility(View.VISIBLE);
                        button.setLayoutParams(cllp);
                        // The tag is the only thing that tells the buttons apart, because every
                        // button's listener is built with the same arguments.
                        button.setTag(name);
                        button.setText(opt);
                        button.setOnClickListener(new ClickListener(this, requestId, linkType, appIdentifier, customerNo, branch, company, joinDate, (byte) 1));
                        actionLayout.addView(button);
                        ++optionIndex;
                    }
                } else {
                    // PIN mode shows the input with a hint and one submit button. That button's
                    // listener is given the password field, so it can read what was entered.
                    textInputLayout.setVisibility(View.VISIBLE);
                    textInputLayout.setHint(mainActivity.getString(2132017471));
                    ContextThemeWrapper ctw = new ContextThemeWrapper(mainActivity.activeActivity, 2132084262);
                    button = new Button(ctw, null, 0);
                    button.setId(View.generateViewId());
                    button.setVisibility(View.VISIBLE);
                    button.setLayoutParams(cllp);
                    button.setText(2132017968);
                    button.setOnClickListener(new ActionClickListener2(this, password, requestId, linkType, appIdentifier, customerNo, branch, company, joinDate, (byte) 3));
                    actionLayout.addView(button);
                    // The password field's key listener is given the submit button.
                    password.setOnKeyListener(new KeyDispatchListener(button, (byte) 6));
                }

                // The dismiss listener is set before show, so every way of closing the dialog
                // reaches it along with the callback.
                mainActivity.requestDialog.setOnDismissListener(new DismissListener(this, cb, (byte) 2));
                mainActivity.dlg.StatusFullView(false, "");
                mainActivity.requestDialog.show();
            } else {
                Log.e("VIEW_REQUEST", "OLD REQUEST[" + reqTimeInSecs + "]");
                // Old or invalid requests build no dialog. The user sees a toast, and the callback
                // gets onClose.
                Toast.makeText(mainActivity.activeActivity, mainActivity.getString(2132017348), Toast.LENGTH_LONG).show();
                cb.onClose();
            }

            // Clears id 102 after either branch. This step is skipped if rendering threw before
            // it.
            ErrorMessages.clear(mainActivity.activeActivity, new int[]{102});
        } catch (Throwable throwable) {
            Log.e("VIEW_REQUEST", "ViewRequest render error", throwable);
            cb.onError(throwable);
            Toast.makeText(mainActivity.activeActivity, ErrorMessages.errorText(mainActivity.activeActivity, throwable, 2132017349), Toast.LENGTH_LONG).show();
        }
        // Runs after both the normal path and the catch, because it sits outside the try.
        mainActivity.activeActivity.dlg.StatusFullView(false, "");
    }

    @Override
    public final void onError(Throwable t) {
        final BaseActivity thiz = host;
        try {
            // The callback is told first and a toast follows. A failure in either one is logged
            // and swallowed, so the status view is still hidden.
            dialogCallback.onError(t);
            Toast.makeText(thiz.activeActivity, ErrorMessages.errorText(thiz.activeActivity, t, 2132017349), Toast.LENGTH_LONG).show();
        } catch (Throwable handlerError) {
            Log.e("GENESIS-SYSTEMS", "ViewRequest onError handler error", handlerError);
        }
        thiz.activeActivity.dlg.StatusFullView(false, "");
    }

    @Override
    public final void onComplete() {
    }
}
