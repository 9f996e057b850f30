package unnamed;

import android.util.Log;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import za.co.melsania.genesisauthenticatornative.MainActivity;

/**
 * The biometric sign-in of the home screen: a recognised finger lets the user go on; an error or
 * a cancelled prompt closes the screen, since it may not be used without it. A finger
 * that is not recognised leaves the prompt open for another try.
 */
public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final MainActivity activity;

    public BiometricAuthCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Log.i("GENESIS-SYSTEMS", "Biometric sign-in succeeded");
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Toast.makeText(activity, errString, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
