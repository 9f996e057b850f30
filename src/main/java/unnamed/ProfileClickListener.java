/*
 * Handles clicks on ProfileActivity's buttons and on its remove and sign-out confirmation dialogs,
 * with the action byte picking what a click does. Actions 7 and 8 build those dialogs into the
 * activity's removeDialog and signOutDialog fields and attach new instances of this class to their
 * buttons, so dialog clicks come back here. Actions 1, 2 and 3 dismiss removeDialog, and 0, 9 and
 * the default dismiss signOutDialog, so each needs its dialog built first. Action 6 checks the
 * profile form and saves it, and 3 deletes the profile on a background thread. Failures inside the
 * try blocks are logged and shown as a toast.
 */
package unnamed;

import za.co.melsania.genesissystems.R;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public final class ProfileClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; the switch handles 0 to 9 by value and sends every other value,
     * including the 10 given to the sign-out dialog's no button, to the default branch.
     */
    public final byte action;
    public final ProfileActivity profileActivity;

    public ProfileClickListener(ProfileActivity profileActivity, byte action) {
        this.action = action;
        this.profileActivity = profileActivity;

    }

    @Override
    public final void onClick(View view) {
        int err;
        switch (this.action) {
            case 0:
                err = ProfileActivity.UNSET_VALUE;
                // Yes button of the sign-out dialog: closes it, then signs out; this dismiss sits
                // outside the try, so a failure from it is not toasted.
                this.profileActivity.signOutDialog.dismiss();

                try {
                    // The sign-out result goes to a TaggedDelegate built with tag 1 on this
                    // activity.
                    GENESIS.SignWebOut(this.profileActivity.activeActivity, new TaggedDelegate(this.profileActivity, (byte) 1));
                } catch (Exception e) {

                    Log.e("ProfileActivity", "SignOut error", e);
                    // The duration 1 is Toast.LENGTH_LONG, as in every toast in this class; each
                    // action passes its own string resource to ErrorMessages.getMessage.
                    Toast.makeText(this.profileActivity.activeActivity, ErrorMessages.getMessage(this.profileActivity.activeActivity, e, R.string.error_message_noprocess), 1).show();
                }

                return;
            case 1:
                err = ProfileActivity.UNSET_VALUE;
                // Cancel icon of the remove dialog: closes it and does nothing else.
                this.profileActivity.removeDialog.dismiss();
                return;
            case 2:
                err = ProfileActivity.UNSET_VALUE;
                // No button of the remove dialog: closes it and also finishes the activity.
                this.profileActivity.removeDialog.dismiss();
                this.profileActivity.activeActivity.finish();
                return;
            case 3:
                err = ProfileActivity.UNSET_VALUE;
                this.profileActivity.removeDialog.dismiss();

                try {
                    // Shown before subscribing, so the status view is already up while the delete
                    // task runs.
                    this.profileActivity.dlg.StatusFullView(true, this.profileActivity.getString(R.string.message_deleting_profile));
                    // Delete the profile off the main thread and report back on the main thread
                    ObservableFromCallable o = new ObservableFromCallable(new ProfileSetupTask(this.profileActivity, (byte) 1));
                    // ProfileSetupTask with tag 1 runs on the io scheduler, and
                    // ProfileDeleteObserver gets its result or error on the main thread. The catch
                    // below sees only errors raised while building and subscribing, since errors
                    // from the callable are delivered to the observer.
                    o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProfileDeleteObserver(this.profileActivity));
                } catch (Exception e) {
                    Log.e("ProfileActivity", "DeleteProfile error", e);
                    Toast.makeText(this.profileActivity.activeActivity, ErrorMessages.getMessage(this.profileActivity.activeActivity, e, R.string.error_message_general), 1).show();
                }

                return;
            case 4:
                err = ProfileActivity.UNSET_VALUE;
                // Action 4 hands "0" to returnResult.
                this.profileActivity.returnResult("0");
                return;
            case 5:
                err = ProfileActivity.UNSET_VALUE;
                // Action 5 opens DevicesActivity through the activity's activityLauncher.
                this.profileActivity.activityLauncher.launch(new Intent(this.profileActivity.activeActivity, DevicesActivity.class));
                return;
            case 6:
                err = ProfileActivity.UNSET_VALUE;

                try {
                    Editable userCodeObj = this.profileActivity.userCodeInput.getText();
                    // getText can return null; requireNonNull turns that into a
                    // NullPointerException, which the catch reports with the
                    // error_message_debuggable text.
                    Objects.requireNonNull(userCodeObj);
                    String pUserCode = userCodeObj.toString();
                    Editable fullNameObj = this.profileActivity.fullNameInput.getText();
                    Objects.requireNonNull(fullNameObj);
                    String fullName = fullNameObj.toString();
                    Editable phoneObj = this.profileActivity.phoneInput.getText();
                    Objects.requireNonNull(phoneObj);
                    String phone = phoneObj.toString();
                    Editable emailObj = this.profileActivity.emailInput.getText();
                    Objects.requireNonNull(emailObj);
                    String pEmail = emailObj.toString();

                    // Checks run in order and stop at the first failure, so only one field gets an
                    // error and focus per click. At least one of phone or email must be
                    // non-empty. For example, user "a", full name "b", phone "" and email "x@y"
                    // saves the profile.
                    if (pUserCode.isEmpty()) {
                        this.profileActivity.userCodeInput.setError(this.profileActivity.getString(R.string.validation_user_code));
                        this.profileActivity.userCodeInput.requestFocus();
                    } else if (fullName.isEmpty()) {
                        this.profileActivity.fullNameInput.setError(this.profileActivity.getString(R.string.validation_password));
                        this.profileActivity.fullNameInput.requestFocus();
                    } else if (!phone.isEmpty() || !pEmail.isEmpty()) {

                        this.profileActivity.dlg.StatusFullView(true, this.profileActivity.getString(R.string.message_logon_check));
                        this.profileActivity.saveProfile(pUserCode, fullName, phone, pEmail);
                    } else {
                        // The missing-contact error goes on phoneInput even though an email
                        // alone would also pass.
                        this.profileActivity.phoneInput.setError(this.profileActivity.getString(R.string.validation_contact_detail));
                        this.profileActivity.phoneInput.requestFocus();
                    }
                } catch (Exception e) {
                    Log.e("ProfileActivity", "SaveData error", e);
                    Toast.makeText(this.profileActivity.activeActivity, ErrorMessages.getMessage(this.profileActivity.activeActivity, e, R.string.error_message_debuggable), 1).show();
                }

                return;
            case 7:
                err = ProfileActivity.UNSET_VALUE;

                try {
                    // An earlier dialog still on screen is dismissed before the field is
                    // overwritten; otherwise it would stay visible with no reference left for
                    // actions 1 to 3 to dismiss it through.
                    Dialog gd = this.profileActivity.removeDialog;
                    if (gd != null && gd.isShowing()) {
                        this.profileActivity.removeDialog.dismiss();
                    }

                    // A new dialog is built on every press, so its texts and listeners are set
                    // afresh each time.
                    this.profileActivity.removeDialog = new GenesisDialog(this.profileActivity.activeActivity, 17);
                    // Both dialogs use the dialog_delete_profile layout and its dialog_addprofile
                    // ids; only the texts and button actions set below tell them apart.
                    this.profileActivity.removeDialog.setContentView(R.layout.dialog_delete_profile);

                    TextView title = this.profileActivity.removeDialog.findViewById(R.id.dialog_addprofile_title);
                    final TextView message = this.profileActivity.removeDialog.findViewById(R.id.dialog_addprofile_message);
                    ImageButton cancelButton = this.profileActivity.removeDialog.findViewById(R.id.dialog_addprofile_cancel);
                    Button noButton = this.profileActivity.removeDialog.findViewById(R.id.dialog_addprofile_no);
                    Button yesButton = this.profileActivity.removeDialog.findViewById(R.id.dialog_addprofile_yes);

                    // Cancel icon runs action 1, yes runs 3 (the delete) and no runs 2.
                    cancelButton.setOnClickListener(new ProfileClickListener(this.profileActivity, (byte) 1));
                    yesButton.setOnClickListener(new ProfileClickListener(this.profileActivity, (byte) 3));
                    noButton.setOnClickListener(new ProfileClickListener(this.profileActivity, (byte) 2));

                    yesButton.setText(R.string.action_true);
                    noButton.setText(R.string.action_false);
                    message.setText(Utils.fromHtml(this.profileActivity.getString(R.string.dialog_delete_profile1)));
                    title.setText(Utils.fromHtml(this.profileActivity.getString(R.string.dialog_delete_profile_title)));
                    this.profileActivity.removeDialog.show();
                } catch (Exception e) {
                    Log.e("ProfileActivity", "DeleteProfile dialog error", e);
                    Toast.makeText(this.profileActivity.activeActivity, ErrorMessages.getMessage(this.profileActivity.activeActivity, e, R.string.error_message), 1).show();
                }

                return;
            case 8:
                err = ProfileActivity.UNSET_VALUE;

                try {
                    // Same replace-and-rebuild steps as action 7, applied to signOutDialog.
                    Dialog gd = this.profileActivity.signOutDialog;
                    if (gd != null && gd.isShowing()) {
                        this.profileActivity.signOutDialog.dismiss();
                    }

                    this.profileActivity.signOutDialog = new GenesisDialog(this.profileActivity.activeActivity, 17);
                    this.profileActivity.signOutDialog.setContentView(R.layout.dialog_delete_profile);

                    TextView title = this.profileActivity.signOutDialog.findViewById(R.id.dialog_addprofile_title);
                    final TextView message = this.profileActivity.signOutDialog.findViewById(R.id.dialog_addprofile_message);
                    ImageButton cancelButton = this.profileActivity.signOutDialog.findViewById(R.id.dialog_addprofile_cancel);
                    Button noButton = this.profileActivity.signOutDialog.findViewById(R.id.dialog_addprofile_no);
                    Button yesButton = this.profileActivity.signOutDialog.findViewById(R.id.dialog_addprofile_yes);

                    // Cancel runs 9 and no runs 10, and both of those only dismiss; yes runs 0,
                    // the sign-out.
                    cancelButton.setOnClickListener(new ProfileClickListener(this.profileActivity, (byte) 9));
                    noButton.setOnClickListener(new ProfileClickListener(this.profileActivity, (byte) 10));
                    yesButton.setOnClickListener(new ProfileClickListener(this.profileActivity, (byte) 0));

                    noButton.setText(R.string.action_false);
                    yesButton.setText(R.string.action_true);
                    message.setText(Utils.fromHtml(this.profileActivity.getString(R.string.dialog_delete_profile2)));
                    title.setText(Utils.fromHtml(this.profileActivity.getString(R.string.dialog_signout_profile_title)));
                    this.profileActivity.signOutDialog.show();
                } catch (Exception e) {
                    Log.e("ProfileActivity", "SignOut dialog error", e);
                    Toast.makeText(this.profileActivity.activeActivity, ErrorMessages.getMessage(this.profileActivity.activeActivity, e, R.string.error_message), 1).show();
                }

                return;
            case 9:
                err = ProfileActivity.UNSET_VALUE;
                // Action 9: cancel icon of the sign-out dialog.
                this.profileActivity.signOutDialog.dismiss();
                return;
            default:
                err = ProfileActivity.UNSET_VALUE;
                // Reached by 10 and by any unlisted code; like 9, it only dismisses the sign-out
                // dialog.
                this.profileActivity.signOutDialog.dismiss();
        }

    }
}
