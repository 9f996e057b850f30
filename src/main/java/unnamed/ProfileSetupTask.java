/*
 * Runs background profile work for a ProfileActivity, choosing the job by a type byte. With 0 it
 * loads the current user and fetches it from the server when the local copy is missing or
 * unsynced. Any other value deletes the profile remotely and then locally. Both jobs use the
 * session's user code and the activity's local database.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.vcAppUsers;

public final class ProfileSetupTask implements Callable {
    public final byte taskType;
    public final ProfileActivity activity;

    public ProfileSetupTask(ProfileActivity profileActivity, byte type) {
        this.taskType = type;
        this.activity = profileActivity;
    }

    public final Object call() {
        ProfileActivity profActivity = activity;

        switch (taskType) {
            case 0: // Initial profile load and synchronization
                vcAppUsers appUser = null;
                try {
                    // Clean up duplicate records
                    profActivity.hubDatabase.deleteAppUser_Duplicates();
                    profActivity.hubDatabase.deleteAppUser_DuplicatesIDs();

                    // An empty user code skips both lookups, so null is returned.
                    if (!profActivity.session.WEB_USERCODE.isEmpty()) {
                        // Check local database first
                        appUser = profActivity.hubDatabase.getAppUser(profActivity.session.WEB_USERCODE);

                        // Sync with remote server if local record is missing or invalid
                        if (appUser == null || appUser.ServerRecID <= 0) {
                            // A ServerRecID of zero or less counts as unsynced, and a non-null
                            // server copy is saved locally.
                            appUser = GENESIS.connection.GetAppUser(profActivity.session.WEB_USERCODE, false);
                            if (appUser != null) {
                                profActivity.hubDatabase.updateAppUser(appUser);
                            }
                        }
                    }
                } catch (Throwable th) {
                    // After a failure, appUser keeps whatever value it last held, which may be the
                    // stale local record or null.
                    Log.e("ProfileActivity", "SetupPage callable error", th);
                }
                return appUser;

            default: // Profile deletion task
                SparseArray<String> results = new SparseArray<>();
                try {
                    // Remove profile from remote server
                    results = GENESIS.connection.WebRemoveProfile(
                            profActivity.session.WEB_USERCODE,
                            new ProfileResultHandler(profActivity, (byte) 2));

                    // Clear local data if remote deletion succeeded
                    if (Utils.Number_Map_String(results, 0).equalsIgnoreCase("0")) {
                        profActivity.hubDatabase.clearAppUser(profActivity.session.WEB_USERCODE);
                    }

                    // Reset main device association
                    GENESIS.connection.WebUpdateMainDevice(
                            profActivity.session.WEB_USERCODE,
                            new ProfileResultHandler(profActivity, (byte) 3));

                } catch (Exception e) {
                    // If the first server call threw, these entries go into the empty array
                    // created above. If a later step threw, they overwrite keys 0 and 1 of the
                    // server's result.
                    results.put(0, "X-NULL");
                    results.put(1, ErrorMessages.format(
                            profActivity.activeActivity,
                            e,
                            2132017323));
                }
                return results;
        }
    }
}
