/*
 * Decides, once a setup action completes, whether the app profile can be saved at once or the user
 * must first be asked about the APN. A non-empty apnName that Utils.isAPNAvailable reports missing
 * opens a Yes/No query dialog, and saving then waits for its buttons. In every other case the
 * profile is saved straight away. Each save path chooses updateAppProfile or updateAppProfile_ID
 * by RecID, then either finishes the activity with RESULT_OK or shows an error dialog. The static
 * click methods give the dialog listeners a way into the private save paths, and all state is
 * reached through parent.setupActivity.
 */
package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

class ApnSetupCallback implements ActionListenerCallback {
    /**
     * An empty name skips the availability check entirely and the profile is saved without any
     * prompt.
     */
    final String apnName;
    final AppProfile appProfile;
    final SetupProfileObserver parent;

    public ApnSetupCallback(SetupProfileObserver activity, String apn, AppProfile profile) {
        this.apnName = apn;
        this.appProfile = profile;
        this.parent = activity;
    }

    /**
     * Opens the device APN settings first and only then saves. If openAPNSettings throws, the save
     * is skipped because it sits later in the same try block.
     */
    private void openApnSettingsAndSave(AppProfile param, GenesisDialog dialog, View view) {
        try {
            Utils.openAPNSettings(parent.setupActivity.curActivity);

            // Choice of update method: a RecID of 0 or -1 goes to updateAppProfile, while a RecID
            // of 5 goes to updateAppProfile_ID. The same split is repeated in every save path.
            if (param.RecID <= 0) {
                if (parent.setupActivity.myDB.updateAppProfile(param)) {
                    Utils.deleteCache(parent.setupActivity.curActivity);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Status", "XX");
                    // The result is set before finish so that the calling activity receives
                    // RESULT_OK together with the Status extra.
                    parent.setupActivity.curActivity.setResult(Activity.RESULT_OK, resultIntent);
                    parent.setupActivity.curActivity.finish();
                } else {
                    parent.setupActivity.curActivity.dlg.ErrorDialog(
                            "Couldn't save the app profile. Please try again.");
                }
            } else if (parent.setupActivity.myDB.updateAppProfile_ID(param)) {
                Utils.deleteCache(parent.setupActivity.curActivity);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Status", "XX");
                parent.setupActivity.curActivity.setResult(Activity.RESULT_OK, resultIntent);
                parent.setupActivity.curActivity.finish();
            } else {
                parent.setupActivity.curActivity.dlg.ErrorDialog(
                        "Couldn't save the app profile. Please try again.");
            }

        } catch (Exception ex) {
            // Any exception from opening settings or from saving is reported here rather than
            // passed to the click listener.
            ResultUtils.showError(ex, new StringBuilder("Error: "), parent.setupActivity.curActivity, 1);
        }

        // Placed after the try/catch, so the dialog is dismissed on the success path, the failure
        // path and the exception path.
        dialog.dismiss();
    }

    public static void onSaveProfileClick(View view, AppProfile param, ApnSetupCallback cbk, GenesisDialog dialog) {
        cbk.saveProfileAndClose(dialog, param, view);
    }

    /**
     * Dismisses the dialog before saving, so a failed save shows its error dialog with the query
     * already closed. There is no catch here, so database exceptions reach the caller.
     */
    private void saveProfileAndClose(GenesisDialog dialog, AppProfile param, View view) {
        dialog.dismiss();
        if (param.RecID <= 0) {
            if (parent.setupActivity.myDB.updateAppProfile(param)) {
                Utils.deleteCache(parent.setupActivity.curActivity);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Status", "XX");
                parent.setupActivity.curActivity.setResult(Activity.RESULT_OK, resultIntent);
                parent.setupActivity.curActivity.finish();
            } else {
                parent.setupActivity.curActivity.dlg.ErrorDialog(
                        "Couldn't save the app profile. Please try again.");
            }
        } else if (parent.setupActivity.myDB.updateAppProfile_ID(param)) {
            Utils.deleteCache(parent.setupActivity.curActivity);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("Status", "XX");
            parent.setupActivity.curActivity.setResult(Activity.RESULT_OK, resultIntent);
            parent.setupActivity.curActivity.finish();
        } else {
            parent.setupActivity.curActivity.dlg.ErrorDialog(
                    "Couldn't save the app profile. Please try again.");
        }
    }

    public static void onOpenApnSettingsClick(View view, AppProfile param, ApnSetupCallback cbk, GenesisDialog dialog) {
        cbk.openApnSettingsAndSave(param, dialog, view);
    }

    public static void onDismissClick(GenesisDialog dialog, View view) {
        closeDialog(dialog, view);
    }

    /**
     * Closes the query without saving; the activity stays open and no result is set.
     */
    private static void closeDialog(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onActionComplete(SparseArray<String> result) {
        // The && short-circuits, so isAPNAvailable is only queried when a name was given.
        if (!apnName.isEmpty() && !Utils
                .isAPNAvailable(parent.setupActivity.curActivity, apnName)) {
            final GenesisDialog dialog = new GenesisDialog(parent.setupActivity.curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_query);

            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);

            ImageButton btnClose = (ImageButton) dialog
                    .findViewById(R.id.btnClose);
            // The close button gets its own listener, separate from the Yes and No buttons.
            btnClose.setOnClickListener(new DialogClickListener(dialog, (byte) 7));

            final Button confirm = (Button) dialog.findViewById(R.id.btnYes);
            final Button cancel = (Button) dialog.findViewById(R.id.btnNo);
            // Both buttons are built from the same callback, profile and dialog. Only the
            // constructor argument order tells the two listeners apart.
            cancel.setOnClickListener(new SetupNestedProfileClickListener(this, dialog, appProfile));
            confirm.setOnClickListener(new SetupNestedProfileClickListener(this, appProfile, dialog));
            cancel.setText("[No]");
            confirm.setText("[Yes]");
            title.setText(Utils.fromHtml("APN"));
            message.setText(Utils.fromHtml("Do you want to setup our APN?"));

            dialog.show();
            // Returning here defers the save until a dialog button is pressed, so the profile is
            // never saved twice.
            return;
        }

        if (appProfile.RecID <= 0) {
            if (parent.setupActivity.myDB.updateAppProfile(appProfile)) {
                Utils.deleteCache(parent.setupActivity.curActivity);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Status", "XX");
                parent.setupActivity.curActivity.setResult(Activity.RESULT_OK, resultIntent);
                parent.setupActivity.curActivity.finish();
            } else {
                parent.setupActivity.curActivity.dlg.ErrorDialog(
                        "Couldn't save the app profile. Please try again.");
            }
        } else if (parent.setupActivity.myDB.updateAppProfile_ID(appProfile)) {
            Utils.deleteCache(parent.setupActivity.curActivity);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("Status", "XX");
            parent.setupActivity.curActivity.setResult(Activity.RESULT_OK, resultIntent);
            parent.setupActivity.curActivity.finish();
        } else {
            parent.setupActivity.curActivity.dlg.ErrorDialog(
                    "Couldn't save the app profile. Please try again.");
        }
    }

    @Override
    public void onActionError(Throwable e) {
        // Uses setupActivity's own dlg, whereas the other paths show errors through
        // curActivity.dlg.
        parent.setupActivity.dlg.ErrorDialog(e.getMessage());
    }
}
