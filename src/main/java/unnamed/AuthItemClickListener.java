/*
 * Handles taps on a row of the app-authentication list. Action 0 opens an options dialog for the
 * tapped entry, and every other action opens the activity's confirmation dialog for it. Both paths
 * find the entry by taking the view holder's binding position as an index into MainActivity's
 * adapter item list. Both stop without doing anything when the adapter has no listener or the
 * holder is unbound. The options dialog replaces any one still showing, shows only the buttons the
 * entry has data for, and gives each button a listener that carries the entry and an action code.
 */
package unnamed;

import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class AuthItemClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour in onClick: 0 builds the options dialog, and any other value falls
     * through to the confirmation dialog.
     */
    public final byte actionType;
    public final AppAuthAdapter adapter;
    public final AppAuthViewHolder viewHolder;

    public AuthItemClickListener(AppAuthAdapter adapter, AppAuthViewHolder viewHolder, byte actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        AppAuthViewHolder appAuthViewHolder = this.viewHolder;
        AppAuthAdapter appAuthAdapter = this.adapter;
        switch (this.actionType) {
            case 0:
                if (appAuthAdapter.listener == null) {
                    return;
                }
                // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder
                // is not bound to an item, so a tap during a layout change or removal is ignored.
                int adapterPosition = appAuthViewHolder.getBindingAdapterPosition();
                if (adapterPosition == -1) {
                    return;
                }
                MainActivity mainActivity = appAuthAdapter.listener.activity;
                // The holder's position is used as an index into the activity adapter's item list.
                // A null item at that index gives an error message instead of a dialog.
                vcAppUserAuth authAtPosition = (vcAppUserAuth) mainActivity.adapter.items.get(adapterPosition);
                if (authAtPosition == null) {
                    mainActivity.dlg.ErrorDialog(mainActivity.getString(2132017329));
                } else {
                    String linkTitle;
                    try {
                        // The title falls back in order: LINK_TITLE, then APPDESCRIPTION, then
                        // APPID. For example, an empty LINK_TITLE and a description of "Payroll"
                        // give "Payroll". A null field throws here, and the catch below turns that
                        // into an error dialog.
                        if (!authAtPosition.LINK_TITLE.isEmpty()) {
                            linkTitle = authAtPosition.LINK_TITLE;
                        } else if (!authAtPosition.APPDESCRIPTION.isEmpty()) {
                            linkTitle = authAtPosition.APPDESCRIPTION;
                        } else {
                            linkTitle = authAtPosition.APPID;
                        }
                        // A dialog left open from an earlier tap is dismissed before the field is
                        // overwritten, so only one options dialog is on screen at a time.
                        if (mainActivity.optionDialog != null && mainActivity.optionDialog.isShowing()) {
                            mainActivity.optionDialog.dismiss();
                        }
                        mainActivity.optionDialog = new GenesisDialog(mainActivity.activeActivity, 17);
                        mainActivity.optionDialog.setContentView(R.layout.dlg_profile_tasks);
                        TextView title = (TextView) mainActivity.optionDialog.findViewById(R.id.title);
                        ((ImageButton) mainActivity.optionDialog.findViewById(R.id.btnClose)).setOnClickListener(new MainActivityClickListener(mainActivity, (byte) 5));
                        Button btn1 = (Button) mainActivity.optionDialog.findViewById(R.id.btn1);
                        Button btn2 = (Button) mainActivity.optionDialog.findViewById(R.id.btn2);
                        Button btn3 = (Button) mainActivity.optionDialog.findViewById(R.id.btn3);
                        Button btn4 = (Button) mainActivity.optionDialog.findViewById(R.id.btn4);
                        Button btn5 = (Button) mainActivity.optionDialog.findViewById(R.id.btn5);
                        Button btn6 = (Button) mainActivity.optionDialog.findViewById(R.id.btn6);
                        Button btn8 = (Button) mainActivity.optionDialog.findViewById(R.id.btn8);
                        // Visibility 8 is View.GONE and 0 is View.VISIBLE. btn1 needs both the
                        // last latitude and the last longitude to be non-empty.
                        btn1.setVisibility((authAtPosition.LAST_LATITUDE.isEmpty() || authAtPosition.LAST_LONGITUDE.isEmpty()) ? 8 : 0);
                        // GENCHAT entries never get btn2. Other entries get it only when LINK_TYPE
                        // is "USER", ignoring case.
                        if (authAtPosition.APPID.equalsIgnoreCase("GENCHAT")) {
                            btn2.setVisibility(8);
                        } else {
                            btn2.setVisibility(authAtPosition.LINK_TYPE.equalsIgnoreCase("USER") ? 0 : 8);
                        }
                        btn3.setVisibility(authAtPosition.LAST_OTP.isEmpty() ? 8 : 0);
                        // btn4 shows only when a request body exists but no result has been
                        // recorded yet.
                        btn4.setVisibility((authAtPosition.REQUEST_RESULT.isEmpty() && !authAtPosition.REQUEST_BODY.isEmpty()) ? 0 : 8);
                        // btn5 follows the opposite rule to btn2: it shows only for GENCHAT
                        // entries.
                        btn5.setVisibility(authAtPosition.APPID.equalsIgnoreCase("GENCHAT") ? 0 : 8);
                        // btn6 shows only on devices that have an NFC adapter. btn8 always shows; the
                        // layout hides every button the code does not show.
                        btn6.setVisibility(NfcAdapter.getDefaultAdapter(mainActivity.activeActivity) != null ? 0 : 8);
                        btn8.setVisibility(0);
                        btn1.setText(2132017493);
                        btn2.setText(2132017505);
                        btn3.setText(2132017510);
                        btn4.setText(2132017511);
                        btn5.setText(2132017509);
                        btn6.setText(2132017494);
                        btn8.setText(2132017501);
                        btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(mainActivity.activeActivity, 2131231190), null, null);
                        btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(mainActivity.activeActivity, 2131231228), null, null);
                        btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(mainActivity.activeActivity, 2131231375), null, null);
                        btn4.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(mainActivity.activeActivity, 2131231375), null, null);
                        btn5.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(mainActivity.activeActivity, 2131231375), null, null);
                        btn6.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(mainActivity.activeActivity, 2131230981), null, null);
                        btn8.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(mainActivity.activeActivity, 2131230991), null, null);
                        // Each AuthActionClickListener receives the same entry plus a distinct
                        // code from 1 to 6 that selects its action. btn2 also reacts to long
                        // presses, and btn1 uses a separate listener type that also receives the
                        // resolved title.
                        btn2.setOnClickListener(new AuthActionClickListener(mainActivity, authAtPosition, (byte) 1));
                        btn2.setOnLongClickListener(new LongClickDispatcher(mainActivity, authAtPosition, (byte) 1));
                        btn1.setOnClickListener(new ActionClickListener4(mainActivity, linkTitle, authAtPosition, (byte) 10));
                        btn5.setOnClickListener(new AuthActionClickListener(mainActivity, authAtPosition, (byte) 2));
                        btn4.setOnClickListener(new AuthActionClickListener(mainActivity, authAtPosition, (byte) 3));
                        btn3.setOnClickListener(new AuthActionClickListener(mainActivity, authAtPosition, (byte) 4));
                        btn6.setOnClickListener(new AuthActionClickListener(mainActivity, authAtPosition, (byte) 5));
                        btn8.setOnClickListener(new AuthActionClickListener(mainActivity, authAtPosition, (byte) 6));
                        // The title string is formatted with linkTitle and parsed as HTML. The
                        // entry's app icon is then placed at the title's right edge.
                        title.setText(Utils.fromHtml(mainActivity.getString(2132017987, linkTitle)));
                        title.setCompoundDrawablesWithIntrinsicBounds(null, null, ErrorMessages.getAppIcon(mainActivity.activeActivity, authAtPosition.APPID), null);
                        // The dialog is shown only after every button has its visibility, text,
                        // icon and listener, so no half-configured dialog ever appears.
                        mainActivity.optionDialog.show();
                    } catch (Exception e) {
                        MyAppActivity activity = mainActivity.activeActivity;
                        activity.dlg.ErrorDialog(ErrorMessages.getErrorMessage(activity, e, 2132017327));
                    }
                }
                return;
            default:
        }
        // Every actionType other than 0 reaches this point and repeats the same listener and
        // position guards before asking for confirmation.
        if (appAuthAdapter.listener == null) {
            return;
        }
        int adapterPosition = appAuthViewHolder.getBindingAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        MainActivity mainActivity2 = appAuthAdapter.listener.activity;
        vcAppUserAuth auth = (vcAppUserAuth) mainActivity2.adapter.items.get(adapterPosition);
        if (auth == null) {
            mainActivity2.dlg.ErrorDialog(mainActivity2.getString(2132017329));
        } else {
            mainActivity2.ShowConfirmDialog(auth);
        }
    }
}
