/*
 * Opens a key-value store for the app's context and resolves an app identifier once, at
 * construction. A non-null sender ID is used as is. Otherwise the application ID is used; when it
 * begins with "1:" or "2:", only its second colon-separated field is kept. If neither source
 * yields a value, appId stays null.
 */
package unnamed;

public final class FirebaseAppId {
    public static final StoreKey pubKeyKey = new StoreKey("|S||P|");
    public static final StoreKey idKey = new StoreKey("|S|id");
    public static final String[] sources = {"*", "FCM", "GCM", ""};
    public final String appId;
    public final KeyValueStore store;

    public FirebaseAppId(FirebaseApp firebaseApp) {
        Object storeLock = KeyValueStore.sharedLock;
        firebaseApp.checkNotDeleted();
        this.store = new KeyValueStore(firebaseApp.context, "com.google.android.gms.appid");
        String resolved = null;
        firebaseApp.checkNotDeleted();
        AppOptions options = firebaseApp.options;
        String senderId = options.senderId;
        if (senderId != null) {
            resolved = senderId;
        } else {
            firebaseApp.checkNotDeleted();
            String applicationId = options.applicationId;
            // Example: "1:123:android:ab" splits into four parts and yields "123". "1:123:android"
            // has three parts and yields null, and an empty second field, as in "1::a:b", also
            // yields null.
            if (applicationId.startsWith("1:") || applicationId.startsWith("2:")) {
                String[] parts = applicationId.split(":");
                if (parts.length != 4) {
                    applicationId = null;
                } else {
                    applicationId = parts[1];
                    if (applicationId.isEmpty()) {
                        applicationId = null;
                    }
                }
            }
            if (applicationId != null) {
                resolved = applicationId;
            }
        }
        this.appId = resolved;
    }
}
