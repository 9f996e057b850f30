package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A store of string values in the named shared preferences.
 */
public final class KeyValueStore {
    public static final Object sharedLock = new Object();

    public final SharedPreferences preferences;

    public KeyValueStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
