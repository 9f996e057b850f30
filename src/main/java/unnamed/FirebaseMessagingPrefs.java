/*
 * Opens the private shared-preferences file named for Firebase messaging, preferring the
 * application context and falling back to the given context when that is null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class FirebaseMessagingPrefs {
  public static SharedPreferences getPrefs(Context context) {
    Context applicationContext = context.getApplicationContext();
    if (applicationContext == null) {
      applicationContext = context;
    }
    return applicationContext.getSharedPreferences(
        "com.google.firebase.messaging", Context.MODE_PRIVATE);
  }
}
