/*
 * Snapshot of persisted session state: each constructor call copies values from one
 * SharedPreferences file, named after the app_name resource, into public fields. Each field is
 * read from the key of the same name. Some keys are upper-cased, and some keys have defaults that
 * differ from the field initialisers. The preferences object is created once and cached
 * statically, so later instances skip the lookup. Nothing in this class writes back: changing a
 * field affects only that instance, and a new instance is needed to see later stored changes.
 */
package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

import za.co.melsania.genesissystems.R;

public class LOCAL_SESSION {

    /**
     * Volatile so that the double-checked creation in getSessionPreferences publishes a fully
     * built reference to other threads.
     */
    private static volatile SharedPreferences sessionPreferences;
    /**
     * These initialisers only survive when the constructor fails before reaching the key. An
     * absent key uses the default passed to the getter instead.
     */
    public boolean
            IN_TRANSACTION = false,
            VALIDATE_LINES = true,
            CURRENT_DOCNO_FORCE = false;
    /**
     * An absent API_LICENSE_SKIP key leaves "" rather than the initial "N", because the
     * constructor passes "" as its default, whereas NO_CASHUP_SESSION keeps "N".
     */
    public String
            API_LICENSE_SKIP = "N",
            NO_CASHUP_SESSION = "N",
            CURRENT_ADDRESS1 = "",
            CURRENT_ADDRESS2 = "",
            CURRENT_ADDRESS3 = "",
            CURRENT_ADDRESS4 = "",
            CURRENT_TEL = "",
            CURRENT_EMAIL = "",
            CURRENT_COUNTERNAME = "",
            CURRENT_BATCHNO = "",
            CURRENT_LOCALNO = "",
            CURRENT_CROSSORDER = "",
            CURRENT_EXTRACT_SELECTION = "";
    /**
     * Loaded with getInt, so the key must have been stored as an int.
     */
    public int CURRENT_COUNTER_ID = 0;
    public String
            APP_ID = "",
            APP_MODULE = "",
            SIGN_TIME = "",
            GENCHAT_CELL = "",
            GENCHAT_NAME = "",
            GENCHAT_TICKET = "",
            GENCHAT_KEYWORD = "",
            CURRENT_PICKING_SLIP = "",
            ACCOUNT = "",
            NAME = "",
            VATINDICATOR = "",
            TYPE = "",
            CO = "",
            BRANCH = "",
            USERCODE = "",
            USERID = "",
            SUPERCARDNO = "",
            SUPERVISOR = "",
            USERNAME = "",
            USERGROUP = "",
            USERSUPER = "",
            TILLNO = "",
            TILLMAC = "",
            TILLPORTNO = "",
            TILLATTACHSCALE = "",
            DEFACCOUNT = "",
            PRICECODE = "",
            ACCOUNT_PRICECODE = "",
            DEFSALESREP = "",
            SALESREP = "",
            DEBGROUPCODE = "",
            ACCOUNTTYPE = "",
            PROCESS_TYPE = "",
            DEFWH = "",
            CURRENT_PICKER = "",
            CURRENT_TXTP = "",
            CURRENT_MOD = "",
            CURRENT_DOCNO = "",
            CURRENT_VIPNO = "",
            CURRENT_AREA = "",
            LOCAL_TXTP = "",
            LOCAL_MOD = "",
            LOCAL_DOCNO = "",
            VIEW_TXTP = "",
            VIEW_MOD = "",
            VIEW_DOCNO = "",
            CURRENT_ACTION = "";
    public boolean CURRENT_LAST_STOCK = false;
    public String
            LAST_OPEN_KEY_DISPLAY = "",
            LAST_CLOSE_KEY_DISPLAY = "",
            LAST_OPEN_KEY = "",
            LAST_CLOSE_KEY = "";
    public String
            LAST_CLIENT_ID = "",
            LAST_CLIENT_CO = "",
            LAST_CLIENT_BRANCH = "";
    public String
            ORDER_NO = "",
            ACCOUNT_NO = "";
    public String
            GRV_NO = "",
            GRV_TXTP = "",
            ORD_NO = "",
            ORD_TXTP = "",
            DOC_NO = "",
            DOC_TXTP = "",
            DOC_REF = "",
            DOC_FREE = "",
            DOC_TYPE = "",
            DOC_WH = "";
    /**
     * Loaded with getFloat. A value stored under these keys as another type makes the read throw.
     */
    public float
            DOC_TOTAL_EXCL = 0.0F,
            DOC_TOTAL_INCL = 0.0F,
            DOC_TAX = 0.0F;
    public String
            DOC_DATE = "",
            DRIVER = "",
            TRUCK = "";

    /*GEN CHAT*/
    public String                       WEB_USERCODE = "", WEB_USERNAME = "";
    /**
     * Loaded with a default of false when the key is absent.
     */
    public boolean GENCHAT_READY;
    public long                         GENCHAT_LASTID = 0;
    public long                         GENCHAT_LAST_TIME = 0;
    public boolean ICON_CREATED = false;

    /**
     * Reads the keys in a fixed order. If one key was stored with a different type, its getter
     * throws ClassCastException. Fields read before that key keep stored values, and all later
     * fields keep their initialisers.
     */
    public LOCAL_SESSION(Context con) {
        try {
            SharedPreferences sess_info = getSessionPreferences(con);
            this.WEB_USERCODE = getString(sess_info, "WEB_USERCODE", "");
            this.WEB_USERNAME = getString(sess_info, "WEB_USERNAME", "");
            this.CURRENT_AREA = getString(sess_info, "CURRENT_AREA", "");
            this.CURRENT_MOD = getString(sess_info, "CURRENT_MOD", "");
            this.CURRENT_VIPNO = getString(sess_info, "CURRENT_VIPNO", "");
            this.VIEW_MOD = getString(sess_info, "VIEW_MOD", "");
            this.LOCAL_MOD = getString(sess_info, "LOCAL_MOD", "");
            this.NO_CASHUP_SESSION = getString(sess_info, "NO_CASHUP_SESSION", "N");
            this.CURRENT_PICKING_SLIP = getString(sess_info, "CURRENT_PICKING_SLIP", "");
            this.API_LICENSE_SKIP = getString(sess_info, "API_LICENSE_SKIP", "");
            this.LAST_OPEN_KEY_DISPLAY = getString(sess_info, "LAST_OPEN_KEY_DISPLAY", "");
            this.LAST_CLOSE_KEY_DISPLAY = getString(sess_info, "LAST_CLOSE_KEY_DISPLAY", "");
            this.LAST_OPEN_KEY = getString(sess_info, "LAST_OPEN_KEY", "");
            this.LAST_CLOSE_KEY = getString(sess_info, "LAST_CLOSE_KEY", "");
            // Stored client identifiers are upper-cased on load. For example, abc12 becomes ABC12,
            // so comparisons elsewhere can rely on upper case.
            this.LAST_CLIENT_ID = getUpperString(sess_info, "LAST_CLIENT_ID");
            this.LAST_CLIENT_CO = getUpperString(sess_info, "LAST_CLIENT_CO");
            this.LAST_CLIENT_BRANCH = getUpperString(sess_info, "LAST_CLIENT_BRANCH");
            this.PROCESS_TYPE = getString(sess_info, "PROCESS_TYPE", "");
            this.APP_ID = getString(sess_info, "APP_ID", "");
            this.APP_MODULE = getString(sess_info, "APP_MODULE", "");
            this.SUPERVISOR = getString(sess_info, "SUPERVISOR", "");
            this.SUPERCARDNO = getString(sess_info, "SUPERCARDNO", "");
            this.GENCHAT_CELL = getString(sess_info, "GENCHAT_CELL", "");
            this.GENCHAT_NAME = getString(sess_info, "GENCHAT_NAME", "");
            this.GENCHAT_TICKET = getString(sess_info, "GENCHAT_TICKET", "");
            this.GENCHAT_KEYWORD = getString(sess_info, "GENCHAT_KEYWORD", "");
            // The numeric defaults of 0 apply when the keys are absent, the same as the
            // initialisers.
            this.GENCHAT_LASTID = sess_info.getLong("GENCHAT_LASTID", 0);
            this.GENCHAT_LAST_TIME = sess_info.getLong("GENCHAT_LAST_TIME", 0);
            this.GENCHAT_READY = sess_info.getBoolean("GENCHAT_READY", false);
            this.ORD_TXTP = getUpperString(sess_info, "ORD_TXTP");
            this.ORD_NO = getString(sess_info, "ORD_NO", "");
            this.GRV_TXTP = getUpperString(sess_info, "GRV_TXTP");
            this.DOC_TXTP = getUpperString(sess_info, "DOC_TXTP");
            this.CURRENT_CROSSORDER = getString(sess_info, "CURRENT_CROSSORDER", "");
            this.ORDER_NO = getString(sess_info, "ORDER_NO", "");
            this.ACCOUNT_NO = getUpperString(sess_info, "ACCOUNT_NO");
            this.GRV_NO = getString(sess_info, "GRV_NO", "");
            this.DOC_NO = getString(sess_info, "DOC_NO", "");
            this.DOC_REF = getString(sess_info, "DOC_REF", "");
            this.DOC_FREE = getString(sess_info, "DOC_FREE", "");
            this.DOC_TYPE = getString(sess_info, "DOC_TYPE", "");
            this.DOC_WH = getString(sess_info, "DOC_WH", "");
            this.DOC_TOTAL_EXCL = sess_info.getFloat("DOC_TOTAL_EXCL", 0);
            this.DOC_TOTAL_INCL = sess_info.getFloat("DOC_TOTAL_INCL", 0);
            this.DOC_TAX = sess_info.getFloat("DOC_TAX", 0);
            this.DOC_DATE = getString(sess_info, "DOC_DATE", "");
            this.DRIVER = getString(sess_info, "DRIVER", "");
            this.TRUCK = getString(sess_info, "TRUCK", "");
            this.SIGN_TIME = getString(sess_info, "SIGN_TIME", "");
            // Defaults to true when absent, matching the field's initial value.
            this.VALIDATE_LINES = sess_info.getBoolean("VALIDATE_LINES", true);
            this.ICON_CREATED = sess_info.getBoolean("ICON_CREATED", false);
            this.CURRENT_COUNTERNAME = getString(sess_info, "CURRENT_COUNTERNAME", "");
            this.CURRENT_LOCALNO = getString(sess_info, "CURRENT_LOCALNO", "");
            this.CURRENT_BATCHNO = getString(sess_info, "CURRENT_BATCHNO", "");
            // Defaults to "A" when absent, unlike the "" initialiser, which only applies if
            // loading fails earlier.
            this.CURRENT_EXTRACT_SELECTION = getString(sess_info, "CURRENT_EXTRACT_SELECTION", "A");
            this.CURRENT_COUNTER_ID = sess_info.getInt("CURRENT_COUNTER_ID", 0);
            this.CURRENT_ACTION = getString(sess_info, "CURRENT_ACTION", "");
            this.CURRENT_ADDRESS1 = getString(sess_info, "CURRENT_ADDRESS1", "");
            this.CURRENT_ADDRESS2 = getString(sess_info, "CURRENT_ADDRESS2", "");
            this.CURRENT_ADDRESS3 = getString(sess_info, "CURRENT_ADDRESS3", "");
            this.CURRENT_ADDRESS4 = getString(sess_info, "CURRENT_ADDRESS4", "");
            this.CURRENT_TEL = getString(sess_info, "CURRENT_TEL", "");
            this.CURRENT_EMAIL = getString(sess_info, "CURRENT_EMAIL", "");
            this.ACCOUNTTYPE = getString(sess_info, "ACCOUNTTYPE", "");
            this.DEBGROUPCODE = getString(sess_info, "DEBGROUPCODE", "");
            this.ACCOUNT = getString(sess_info, "ACCOUNT", "");
            this.ACCOUNT_PRICECODE = getString(sess_info, "ACCOUNT_PRICECODE", "");
            this.NAME = getString(sess_info, "NAME", "");
            this.VATINDICATOR = getString(sess_info, "VATINDICATOR", "");
            this.TYPE = getString(sess_info, "TYPE", "");
            // Upper-cased like the client fields, with "" when absent.
            this.CO = getUpperString(sess_info, "CO");
            this.BRANCH = getUpperString(sess_info, "BRANCH");
            this.USERCODE = getString(sess_info, "USERCODE", "");
            this.USERID = getString(sess_info, "USERID", "");
            this.USERNAME = getString(sess_info, "USERNAME", "");
            this.USERGROUP = getString(sess_info, "USERGROUP", "");
            this.USERSUPER = getString(sess_info, "USERSUPER", "");
            this.TILLNO = getString(sess_info, "TILLNO", "");
            this.TILLMAC = getString(sess_info, "TILLMAC", "");
            this.TILLPORTNO = getString(sess_info, "TILLPORTNO", "");
            this.TILLATTACHSCALE = getString(sess_info, "TILLATTACHSCALE", "");
            this.DEFACCOUNT = getString(sess_info, "DEFACCOUNT", "");
            this.PRICECODE = getString(sess_info, "PRICECODE", "");
            this.DEFSALESREP = getString(sess_info, "DEFSALESREP", "");
            this.SALESREP = getString(sess_info, "SALESREP", "");
            this.DEFWH = getString(sess_info, "DEFWH", "");
            this.CURRENT_PICKER = getString(sess_info, "CURRENT_PICKER", "");
            this.CURRENT_TXTP = getString(sess_info, "CURRENT_TXTP", "");
            this.CURRENT_DOCNO = getString(sess_info, "CURRENT_DOCNO", "");
            this.CURRENT_DOCNO_FORCE = sess_info.getBoolean("CURRENT_DOCNO_FORCE", false);
            this.LOCAL_TXTP = getString(sess_info, "LOCAL_TXTP", "");
            this.LOCAL_DOCNO = getString(sess_info, "LOCAL_DOCNO", "");
            this.CURRENT_LAST_STOCK = sess_info.getBoolean("CURRENT_LAST_STOCK", false);
            this.IN_TRANSACTION = sess_info.getBoolean("IN_TRANSACTION", false);
            this.VIEW_TXTP = getString(sess_info, "VIEW_TXTP", "");
            this.VIEW_DOCNO = getString(sess_info, "VIEW_DOCNO", "");
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", e.getMessage());
            // The failure is shown to the user as a toast as well as logged. Making a Toast needs
            // a thread with a Looper, so this path assumes the constructor runs on such a thread,
            // normally the main thread.
            Toast.makeText(con, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Double-checked lazy creation. The lock-free read serves every call after the first, and the
     * second check inside the lock stops two threads from both creating the object. The context
     * passed after the first call is ignored.
     */
    private static SharedPreferences getSessionPreferences(Context context) {
        final SharedPreferences existing = sessionPreferences;
        if (existing != null) {
            return existing;
        }
        synchronized (LOCAL_SESSION.class) {
            SharedPreferences cached = sessionPreferences;
            if (cached == null) {
                // The application context is used so that the cached object never keeps an
                // Activity alive. MODE_PRIVATE limits the file to this app.
                cached = context.getApplicationContext().getSharedPreferences(
                        context.getString(R.string.app_name),
                        Context.MODE_PRIVATE
                );
                sessionPreferences = cached;
            }
            return cached;
        }
    }

    /**
     * Returns defaultValue only when the key is absent. A key stored as a non-string type throws.
     */
    private static String getString(SharedPreferences sessionInfo, String key, String defaultValue) {
        return sessionInfo.getString(key, defaultValue);
    }

    /**
     * Locale.ROOT keeps upper-casing the same on every device. For example, "i" becomes "I" even
     * under a Turkish locale.
     */
    private static String getUpperString(SharedPreferences sessionInfo, String key) {
        return getString(sessionInfo, key, "").toUpperCase(Locale.ROOT);
    }

}
