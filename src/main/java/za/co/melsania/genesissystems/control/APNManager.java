package za.co.melsania.genesissystems.control;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import unnamed.ResultUtils;

/**
 * APNManager - Programmatic APN configuration via the system telephony
 * ContentResolver. Writing requires the WRITE_APN_SETTINGS permission.
 */
public class APNManager {
    private static final String TAG = "APNManager";

    // Android system APN content URIs
    private static final Uri APN_URI = Uri.parse("content://telephony/carriers");
    private static final Uri PREFER_URI = Uri.parse("content://telephony/carriers/preferapn");

    // =========================================================================
    // POJO: APN configuration fields
    // =========================================================================

    public static class APNConfig {
        // Required fields
        private String name;
        private String apn;

        // Optional carrier fields (null = not set, omitted from insert)
        private String mcc;
        private String mnc;
        private String type;
        private String proxy;
        private String port;
        private String mmsc;
        private String mmsProxy;
        private String mmsPort;
        private String user;
        private String password;
        private String protocol;
        private String roamingProtocol;

        public APNConfig(String name, String apn) {
            this.name = name;
            this.apn  = apn;
            this.type = "default";
        }

        public APNConfig() { }

        // Getters / Setters
        public String getName()             { return name; }
        public void setName(String v)       { this.name = v; }

        public String getApn()              { return apn; }
        public void setApn(String v)        { this.apn = v; }

        public String getMcc()              { return mcc; }
        public void setMcc(String v)        { this.mcc = v; }

        public String getMnc()              { return mnc; }
        public void setMnc(String v)        { this.mnc = v; }

        public String getType()             { return type; }
        public void setType(String v)       { this.type = v; }

        public String getProxy()            { return proxy; }
        public void setProxy(String v)      { this.proxy = v; }

        public String getPort()             { return port; }
        public void setPort(String v)       { this.port = v; }

        public String getMmsc()             { return mmsc; }
        public void setMmsc(String v)       { this.mmsc = v; }

        public String getMmsProxy()         { return mmsProxy; }
        public void setMmsProxy(String v)   { this.mmsProxy = v; }

        public String getMmsPort()          { return mmsPort; }
        public void setMmsPort(String v)    { this.mmsPort = v; }

        public String getUser()             { return user; }
        public void setUser(String v)       { this.user = v; }

        public String getPassword()         { return password; }
        public void setPassword(String v)   { this.password = v; }

        public String getProtocol()             { return protocol; }
        public void setProtocol(String v)       { this.protocol = v; }

        public String getRoamingProtocol()             { return roamingProtocol; }
        public void setRoamingProtocol(String v)       { this.roamingProtocol = v; }
    }

    // =========================================================================
    // PUBLIC API
    // =========================================================================

    /**
     * Check whether an APN with the same name and apn string already exists.
     *
     * @param context Application context
     * @param config  APN config — matched on name + apn fields
     * @return The row _id if found, -1 if not found
     */
    public static long findAPN(Context context, APNConfig config) {
        try {
            // Matches on exact name and apn. If several rows match, the id of the first cursor row
            // is returned.
            Cursor cursor = context.getContentResolver().query(
                    APN_URI,
                    new String[]{"_id"},
                    "name = ? AND apn = ?",
                    new String[]{config.getName(), config.getApn()},
                    null);

            // A null cursor is treated the same as no match.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        Log.d(TAG, "APN found, id=" + id);
                        return id;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Errors also give -1, so callers cannot tell a failure from "not found".
            ResultUtils.logError(e, new StringBuilder("findAPN failed: "), TAG);
        }
        return -1;
    }

    /**
     * Insert a new APN row into the system APN table.
     *
     * @param context Application context
     * @param config  Fully populated APNConfig
     * @return The new row _id on success, -1 on failure
     */
    public static long addAPN(Context context, APNConfig config) {
        try {
            ContentValues values = buildValues(config);
            Uri newRow = context.getContentResolver().insert(APN_URI, values);

            if (newRow != null) {
                // The id is parsed from the last path segment of the returned Uri. A non-numeric
                // segment throws NumberFormatException, which the generic catch turns into -1.
                long id = Long.parseLong(newRow.getLastPathSegment());
                Log.d(TAG, "APN added, id=" + id);
                return id;
            } else {
                Log.e(TAG, "APN insert returned null — check WRITE_APN_SETTINGS permission");
                return -1;
            }
        } catch (SecurityException e) {
            Log.e(TAG, "WRITE_APN_SETTINGS denied (app is not a system/privileged app): " + e.getMessage());
            return -1;
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder("addAPN failed: "), TAG);
            return -1;
        }
    }

    /**
     * Set the APN with the given _id as the preferred (active) APN.
     *
     * @param context Application context
     * @param apnId   The _id of the APN row to prefer
     * @return true if the update affected at least one row
     */
    public static boolean setPreferredAPN(Context context, long apnId) {
        try {
            ContentValues values = new ContentValues();
            // Only the apn_id value is written, with no selection, so the whole preferred entry is
            // replaced.
            values.put("apn_id", apnId);

            int updated = context.getContentResolver().update(
                    PREFER_URI,
                    values,
                    null,
                    null);

            if (updated > 0) {
                Log.d(TAG, "Preferred APN set to id=" + apnId);
                return true;
            } else {
                Log.e(TAG, "setPreferredAPN update returned 0 rows");
                return false;
            }
        } catch (SecurityException e) {
            Log.e(TAG, "WRITE_APN_SETTINGS denied when setting preferred APN: " + e.getMessage());
            return false;
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder("setPreferredAPN failed: "), TAG);
            return false;
        }
    }

    /**
     * Delete all APN rows matching the given name and apn string.
     *
     * @param context Application context
     * @param config  APN config — matched on name + apn fields
     * @return Number of rows deleted (0 if none found, -1 on error)
     */
    public static int deleteAPN(Context context, APNConfig config) {
        try {
            // Removes every matching row, not just the first one findAPN would return.
            int deleted = context.getContentResolver().delete(
                    APN_URI,
                    "name = ? AND apn = ?",
                    new String[]{config.getName(), config.getApn()});
            Log.d(TAG, "Deleted " + deleted + " APN row(s)");
            return deleted;
        } catch (SecurityException e) {
            Log.e(TAG, "WRITE_APN_SETTINGS denied when deleting APN: " + e.getMessage());
            return -1;
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder("deleteAPN failed: "), TAG);
            return -1;
        }
    }

    /**
     * All-in-one: find existing APN → insert if missing → set as preferred.
     *
     * @param context Application context
     * @param config  Fully populated APNConfig
     * @return true if APN is configured and preferred, false if anything failed
     */
    public static boolean ensureAPN(Context context, APNConfig config) {
        try {
            long existingId = findAPN(context, config);

            // An existing row is reused so repeated calls do not insert duplicates. Valid ids are
            // >= 0, and -1 means "none".
            long apnId = (existingId >= 0) ? existingId : addAPN(context, config);

            // When the insert fails, the preferred APN is left unchanged.
            if (apnId < 0) return false;
            return setPreferredAPN(context, apnId);
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder("ensureAPN failed: "), TAG);
            return false;
        }
    }

    /**
     * Return the _id of the currently active preferred APN.
     *
     * @param context Application context
     * @return _id of the preferred APN, or -1 if not set / error
     */
    public static long getPreferredAPNId(Context context) {
        try {
            Cursor cursor = context.getContentResolver().query(
                    PREFER_URI,
                    new String[]{"_id"},
                    null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder("getPreferredAPNId failed: "), TAG);
        }
        return -1;
    }

    // =========================================================================
    // INTERNAL HELPERS
    // =========================================================================

    private static ContentValues buildValues(APNConfig config) {
        // Name and apn are always put, even when null. Every inserted row gets current = 1.
        ContentValues v = new ContentValues();
        v.put("name", config.getName());
        v.put("apn", config.getApn());
        v.put("current", 1);

        putIfNotNull(v, "mcc", config.getMcc());
        putIfNotNull(v, "mnc", config.getMnc());
        putIfNotNull(v, "type", config.getType());
        putIfNotNull(v, "proxy", config.getProxy());
        putIfNotNull(v, "port", config.getPort());
        putIfNotNull(v, "mmsc", config.getMmsc());
        putIfNotNull(v, "mmsproxy", config.getMmsProxy());
        putIfNotNull(v, "mmsport", config.getMmsPort());
        putIfNotNull(v, "user", config.getUser());
        putIfNotNull(v, "password", config.getPassword());
        putIfNotNull(v, "protocol", config.getProtocol());
        putIfNotNull(v, "roaming_protocol", config.getRoamingProtocol());

        return v;
    }

    private static void putIfNotNull(ContentValues v, String key, String value) {
        if (value != null) v.put(key, value);
    }
}
