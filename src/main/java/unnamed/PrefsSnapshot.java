package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Holds a SharedPreferences object together with an associated set.
 */
public final class PrefsSnapshot {
    public final SharedPreferences preferences;
    public final Set keys;

    public PrefsSnapshot(SharedPreferences p, Set k) {
        // Null preferences throw NullPointerException here. A null key set is accepted.
        p.getClass();
        preferences = p;
        keys = k;
    }
}
