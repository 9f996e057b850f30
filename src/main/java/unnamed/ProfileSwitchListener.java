/*
 * Reacts to a compound button toggle by switching on a variant byte fixed at construction. Variant
 * 0 enrols or deletes the session user's encrypted biometric profile through the owning
 * ProfileActivity's profile manager and profile database, and reports the outcome in a success or
 * error dialog. Every other variant forwards the event to the UISettingsFragment owner.
 */
package unnamed;

import com.google.gson.Gson;

import android.util.Log;
import android.widget.CompoundButton;

import org.json.JSONObject;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.security.SecureProfileManager;
import za.co.melsania.genesissystems.model.EncryptedProfile;
import za.co.melsania.genesissystems.views.ui.generalsettings.UISettingsFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Checked-change listener shared by the biometric profile switch of
 * {@link ProfileActivity} (variant 0) and {@link UISettingsFragment} (any other variant).
 */
public final class ProfileSwitchListener
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Typed only as Object: onCheckedChanged casts it according to variant, so an owner that does
     * not match its variant throws ClassCastException on the first toggle.
     */
    public final Object owner;
    public final byte variant;

    public ProfileSwitchListener(Object owner, byte variant) {
        this.owner   = owner;
        this.variant = variant;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (variant) {
            case 0: {
                ProfileActivity activity = (ProfileActivity) owner;
                // When biometricEnabled is false the toggle is ignored, and the switch keeps
                // whatever state the user gave it.
                if (activity.biometricEnabled) {
                    if (isChecked) {
                        // Enrol a biometric profile for the current session user
                        try {
                            // The app user is serialised with Gson and parsed back into a
                            // JSONObject, whose toString becomes the profile payload passed to
                            // enrollProfile.
                            JSONObject profileJson = new JSONObject(new Gson().toJson(activity.appUser));
                            SecureProfileManager manager = activity.profileManager;
                            LOCAL_SESSION session = activity.session;
                            // The result is assigned to the activity before it is saved, so
                            // activity.encryptedProfile holds the new profile even if saveProfile
                            // then throws.
                            EncryptedProfile profile = activity.encryptedProfile = manager.enrollProfile(
                                    session.WEB_USERCODE, session.WEB_USERNAME, "", profileJson.toString());
                            activity.bioProfileDb.saveProfile(profile);
                            activity.activeActivity.dlg.SuccessDialog(activity.getString(2132017751));
                        } catch (Exception e) {
                            Log.e("ProfileActivity", "enrollBiometricProfile error", e);
                            MyAppActivity appActivity = activity.activeActivity;
                            appActivity.dlg.ErrorDialog(ErrorMessages.describe(appActivity, e, 2132017318));
                            // Unchecks the switch so it does not show an enrolment that failed.
                            activity.biometricSwitch.setChecked(false);
                        }
                    } else {
                        // Remove the stored biometric profile
                        try {
                            activity.bioProfileDb.deleteProfile(activity.session.WEB_USERCODE);
                            // Cleared only after deleteProfile returns, so a failed delete leaves
                            // the in-memory profile in place.
                            activity.encryptedProfile = null;
                            activity.activeActivity.dlg.SuccessDialog(activity.getString(2132017750));
                        } catch (Exception e) {
                            Log.e("ProfileActivity", "removeBiometricProfile error", e);
                            MyAppActivity appActivity = activity.activeActivity;
                            appActivity.dlg.ErrorDialog(ErrorMessages.describe(appActivity, e, 2132017319));
                        }
                    }
                }
                break;
            }
            // Any variant other than 0 hands both the button and its new state to the fragment.
            default: ((UISettingsFragment) owner).onPayInOutToggled(buttonView, isChecked); break;
        }
    }
}
