/*
 * Holds one object in delegate and uses it according to the constructor chosen. With a
 * ProfileActivity it serves as an Rx observer: onSubscribe registers the subscription with the
 * activity, onNext fills the profile fields from a vcAppUsers result, and failures route to the
 * activity's showError. The Context constructor instead stores the app-id SharedPreferences and
 * clears them when a newly created no-backup marker file shows the data was restored. The
 * no-argument constructor leaves delegate null, so the observer methods then fail.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import android.util.Log;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.model.vcAppUsers;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
/**
 * Each method casts delegate to the type it needs, so only the methods that match the object the
 * constructor stored can be used; the others throw ClassCastException.
 * The Rx observer of ProfileActivity's page load: delegate holds the activity.
 */
public final class CompositeAdapter implements Observer {

    public Object delegate;

    public CompositeAdapter(Object obj) {
        this.delegate = obj;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ProfileActivity", "SetupPage onError", e);
        ((ProfileActivity)this.delegate).showError();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object o) {
        // This cast sits outside the try, so a value that is not a vcAppUsers throws
        // ClassCastException to the caller rather than reaching showError.
        vcAppUsers response = (vcAppUsers) o;
        ProfileActivity activity = (ProfileActivity)delegate;
        try {
            if (response != null) {
            	// appUser is assigned first because the following lines read their values back
            	// through activity.appUser.
            	activity.appUser = response;
                activity.userCodeInput.setText(response.USERNAME);
                activity.fullNameInput.setText(activity.appUser.FULLNAME);
                activity.phoneInput.setText(activity.appUser.USERPHONE);
                activity.emailInput.setText(activity.appUser.USEREMAIL);
                activity.biometricEnabled = true;
                activity.dlg.StatusFullView(false, "");
                // Returning here skips the showError below, which only runs for a null response.
                return;
            }
            activity.showError();
        } catch (Throwable e) {
            Log.e("ProfileActivity", "SetupPage onNext error", e);
            activity.showError();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        ((ProfileActivity)delegate).profileDisposables.add(disposable);
    }

    // The formatted result is not used.
    public static void formatMessage(String s, Object... args) {
        String.format(Locale.US, s, args);
    }

    public File getLibraryFile(Context context) {
        // mapLibraryName adds the platform prefix and suffix, giving libpl_droidsonroids_gif.so on
        // Android.
        String l = System.mapLibraryName("pl_droidsonroids_gif");
        // getDir creates the private lib directory if it is missing; the returned file may not
        // exist yet.
        return new File(context.getDir("lib", 0), l);
    }

    public CompositeAdapter() {
    }

    public CompositeAdapter(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        delegate = sharedPreferences;
        File nobackupDir = context.getNoBackupFilesDir();
        File file = new File(nobackupDir, "com.google.android.gms.appid-no-backup");
        // The check runs only while the marker is absent, so after the first successful creation
        // the preferences are never cleared again.
        if (!file.exists()) {
            try {
                // A newly created marker file with existing preferences means the app data was restored.
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            sharedPreferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                // Level 3 is Log.DEBUG, so the message is built only when debug logging is enabled
                // for the tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    String s = e.getMessage();
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + s);
                }
            }
        }
    }
}
