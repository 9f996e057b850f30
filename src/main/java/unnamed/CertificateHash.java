package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.util.AndroidUtilsLight;
import com.google.android.gms.common.util.Hex;

public final class CertificateHash {
    /**
     * The hash of the app's signing certificate, or null when the package can't be found.
     */
    public static String fromContext(Context context) {
        try {
            byte[] hash = AndroidUtilsLight.getPackageCertificateHashBytes(context, context.getPackageName());
            return hash == null ? null : Hex.bytesToStringUppercase(hash, false);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
