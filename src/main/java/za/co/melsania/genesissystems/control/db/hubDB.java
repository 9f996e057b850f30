package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.APILogs;
import za.co.melsania.genesissystems.model.AdsDisplay;
import za.co.melsania.genesissystems.model.AppLogs;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.model.AppNotifications;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.STKEnquiryHistory;
import za.co.melsania.genesissystems.model.vcAPPDevice;
import za.co.melsania.genesissystems.model.vcAppMaster;
import za.co.melsania.genesissystems.model.vcAppUsers;

// Manages the core SQLite database: opening it, configuring it,
// and converting cursor rows into model objects.
public class hubDB {

    private static final String TAG = "hubDB";
    private static final String DATABASE_NAME = "core.db";
    private static final int DATABASE_VERSION = 282;
    Context context;

    /**
     * Public paging and error state shared with callers; the methods shown here neither read nor
     * reset these fields.
     */
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;
    public String DBERROR = "";
    private SQLiteDatabase database;
    private static hubDB instance;

    /**
     * Opens the writable database from db/coredb.xml and configures the connection. WAL must be
     * set before synchronous=NORMAL for the durability described below. Any exception is only
     * logged, so the object can exist with database still null; the query methods below reopen
     * when they see that.
     */
    private hubDB(Context context) {
        try {
            DBSETUP dbhelper = new DBSETUP(context, DATABASE_NAME, DATABASE_VERSION, "db/coredb.xml");
            this.context = context;
            database = dbhelper.getWritableDatabase();

            // Switch to write-ahead logging; the PRAGMA returns a row, so it is run as a query.
            Cursor walCursor = database.rawQuery("PRAGMA journal_mode=WAL", null);
            try {
                walCursor.moveToFirst();
            } finally {
                walCursor.close();
            }

            // LIKE then compares ASCII letters without regard to case on this connection.
            // Non-ASCII letters still compare exactly.
            database.execSQL("PRAGMA case_sensitive_like=OFF");
            database.execSQL("PRAGMA synchronous=NORMAL");

            // Cap how many WAL frames accumulate before a checkpoint is forced.
            Cursor checkpointCursor = database.rawQuery("PRAGMA wal_autocheckpoint=200", null);
            try {
                // As with the WAL switch, the checkpoint limit only takes effect once the cursor
                // is stepped. 200 pages is below SQLite's default of 1000, so the WAL file is
                // folded back into the main file more often.
                checkpointCursor.moveToFirst();
            } finally {
                checkpointCursor.close();
            }

            setBusyTimeout(5000);

            Log.d(TAG, "Database connection initialized: " + DATABASE_NAME);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    /**
     * Reports whether a row with this item's RecID already exists. Only the first row is checked,
     * so duplicates still give true. A null item or any exception gives false.
     */
    private boolean checkSTKEnquiryHistory(STKEnquiryHistory item) {
        boolean res = false;
        try {
            if (item != null) {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                String where = "RECID='" + item.RecID + "' ";
                Cursor cursor = database.query("STKEnquiryHistory", new String[] { "RECID" }, where, null, null, null, null);
                try {
                    // moveToFirst is true exactly when the query returned at least one row.
                    res = cursor.moveToFirst();
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return res;
}
/**
 * Inserts the item as a new row and returns true only on success. RecID is not written, so the row
 * id comes from the insert, not from the item.
 */
private boolean createSTKEnquiryHistory(STKEnquiryHistory item) {
    boolean res = false;
    try {
        if (item != null) {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            ContentValues values = new ContentValues();
            values.put("CO", item.CO);
            values.put("BRANCH", item.BRANCH);
            values.put("MODCODE", item.MODCODE);
            values.put("STOCKCODE", item.STOCKCODE);
            values.put("LINKCODE", item.LINKCODE);
            values.put("TXTP", item.TXTP);
            values.put("ACTION", item.ACTION);
            values.put("VALUE1", item.VALUE1);
            values.put("VALUE2", item.VALUE2);
            values.put("VALUE3", item.VALUE3);
            values.put("VALUE4", item.VALUE4);
            values.put("VALUE5", item.VALUE5);
            values.put("TEXT1", item.TEXT1);
            values.put("TEXT2", item.TEXT2);
            values.put("TEXT3", item.TEXT3);
            values.put("TEXT4", item.TEXT4);
            values.put("TEXT5", item.TEXT5);
            values.put("DTOUSER", item.DTOUSER);
            values.put("DTO", item.DTO);
            values.put("STATUS", item.STATUS);
            values.put("DESCRIPTION1", item.Description1);
            values.put("DESCRIPTION2", item.Description2);
            values.put("ACCOUNT", item.Account);
            values.put("PRICECODE", item.PriceCode);
            long insertId = database.insert("STKEnquiryHistory", null, values);
            // insert returns -1 on a constraint conflict or error, and row ids start at 1, so only
            // a positive id counts as success.
            if (insertId > 0) {
                res = true;
            }
        }
    } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return res;
}
/**
 * Each cursorTo* method reads only the row the cursor currently points at; the caller must
 * position and close the cursor. The item is never null. If a column read throws, the fields after
 * it keep their defaults and the partly filled item is still returned.
 */
private APILogs cursorToAPILogs(Cursor cursor) {
    APILogs item = new APILogs();
    try {
        item.RecID = Utils.getCursorINT(cursor, "RECID");
        item.TITLE = Utils.getCursorString(cursor, "TITLE");
        item.REQUEST = Utils.getCursorString(cursor, "REQUEST");
        item.RESPONSE = Utils.getCursorString(cursor, "RESPONSE");
        item.HOST_URL = Utils.getCursorString(cursor, "HOST_URL");
        item.API_TYPE = Utils.getCursorString(cursor, "API_TYPE");
        item.DTO = Utils.getCursorString(cursor, "DTO");
    } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return item;
}
private vcAPPDevice cursorToAPPDevice(Cursor cursor) {
    vcAPPDevice item = new vcAPPDevice();
    try {
        item.RecID = Utils.getCursorINT(cursor, "RECID");
        item.CO = Utils.getCursorString(cursor, "CO");
        item.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        item.CUSTOMER_NUMBER = Utils.getCursorString(cursor, "CUSTOMER_NUMBER");
        item.TOKEN = Utils.getCursorString(cursor, "TOKEN");
        item.APPVERSION = Utils.getCursorString(cursor, "APPVERSION");
        item.DEVICETYPE = Utils.getCursorString(cursor, "DEVICETYPE");
        item.DEVICEID = Utils.getCursorString(cursor, "DEVICEID");
        item.LAST_USERCODE = Utils.getCursorString(cursor, "LAST_USERCODE");
        item.DEVICENAME = Utils.getCursorString(cursor, "DEVICENAME");
        item.SHOPCODE = Utils.getCursorString(cursor, "SHOPCODE");
        item.STATUS = Utils.getCursorString(cursor, "STATUS");
        item.LONGITUDE = Utils.getCursorString(cursor, "LONGITUDE");
        item.LATITUDE = Utils.getCursorString(cursor, "LATITUDE");
        // BATTERY is read as an int, unlike the text location columns above it.
        item.BATTERY = Utils.getCursorINT(cursor, "BATTERY");
    } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return item;
}
private AdsDisplay cursorToAdsDisplay(Cursor cursor) {
    AdsDisplay item = new AdsDisplay();
    try {
        item.RecID = Utils.getCursorINT(cursor, "RECID");
        item.CO = Utils.getCursorString(cursor, "CO");
        item.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        item.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
        item.TYPE = Utils.getCursorString(cursor, "TYPE");
        item.LIVE = Utils.getCursorString(cursor, "LIVE");
        item.URL = Utils.getCursorString(cursor, "URL");
        item.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
        item.LOCAL_PATH = Utils.getCursorString(cursor, "LOCAL_PATH");
        // TIMEOUT_SECONDS and LINENO are ints; FROMDATE and TODATE stay as stored strings and are
        // not parsed here.
        item.TIMEOUT_SECONDS = Utils.getCursorINT(cursor, "TIMEOUT_SECONDS");
        item.LINENO = Utils.getCursorINT(cursor, "LINENO");
        item.FROMDATE = Utils.getCursorString(cursor, "FROMDATE");
        item.TODATE = Utils.getCursorString(cursor, "TODATE");
    } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return item;
}
private AppLogs cursorToAppLogs(Cursor cursor) {
    AppLogs item = new AppLogs();
    try {
        item.RecID = Utils.getCursorINT(cursor, "RECID");
        item.TITLE = Utils.getCursorString(cursor, "TITLE");
        item.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
        item.SUMMARY = Utils.getCursorString(cursor, "SUMMARY");
        item.AUTO_DELETE = Utils.getCursorString(cursor, "AUTO_DELETE");
        item.CODE = Utils.getCursorString(cursor, "CODE");
        item.CREATED_DTO = Utils.getCursorString(cursor, "CREATED_DTO");
        item.ACTION_FORM = Utils.getCursorString(cursor, "ACTION_FORM");
        item.ACTION_SUB_FORM = Utils.getCursorString(cursor, "ACTION_SUB_FORM");
    } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return item;
}
    private vcAppMaster cursorToAppMaster(Cursor cursor) {
        vcAppMaster item = new vcAppMaster();
        try {
            item.RecID = Utils.getCursorINT(cursor, "RECID");
            item.AppID = Utils.getCursorString(cursor, "AppID");
            item.AppLink = Utils.getCursorString(cursor, "AppLink");
            item.AppDescription = Utils.getCursorString(cursor, "AppDescription");
            item.IOsLink = Utils.getCursorString(cursor, "IOsLink");
            item.IsAndroid = Utils.getCursorString(cursor, "IsAndroid");
            item.IsIOs = Utils.getCursorString(cursor, "IsIOs");
            item.Version = Utils.getCursorString(cursor, "Version");
            item.DefCustomerNumber = Utils.getCursorString(cursor, "DefCustomerNumber");
            item.ViewOnStore = Utils.getCursorString(cursor, "ViewOnStore");
            item.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            item.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            item.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            item.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            item.Whitelist = Utils.getCursorString(cursor, "Whitelist");
            item.IsWhiteLabel = Utils.getCursorString(cursor, "IsWhiteLabel");
            item.ParentAppID = Utils.getCursorString(cursor, "ParentAppID");
            item.FCM_PROJECT_ID = Utils.getCursorString(cursor, "FCM_PROJECT_ID");
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return item;
    }
private AppNote cursorToAppNote(Cursor cursor) {
    AppNote item = new AppNote();
    try {
        item.RecID = Utils.getCursorINT(cursor, "RECID");
        item.APPID = Utils.getCursorString(cursor, "APPID");
        item.NOTES = Utils.getCursorString(cursor, "NOTES");
        item.LINENO = Utils.getCursorINT(cursor, "LINENO");
        item.VERSION = Utils.getCursorString(cursor, "VERSION");
        item.TYPE = Utils.getCursorString(cursor, "TYPE");
        item.STATUS = Utils.getCursorString(cursor, "STATUS");
    } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return item;
}
private AppNotifications cursorToAppNotifications(Cursor cursor) {
    AppNotifications item = new AppNotifications();
    try {
        item.RecID = Utils.getCursorINT(cursor, "RECID");
        item.TITLE = Utils.getCursorString(cursor, "TITLE");
        item.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
        item.SUMMARY = Utils.getCursorString(cursor, "SUMMARY");
        item.AUTO_DELETE = Utils.getCursorString(cursor, "AUTO_DELETE");
        item.SEEN = Utils.getCursorString(cursor, "SEEN");
        item.CREATED_DTO = Utils.getCursorString(cursor, "CREATED_DTO");
        item.SEEN_DTODATE = Utils.getCursorString(cursor, "SEEN_DTODATE");
        item.SEEN_DTOTIME = Utils.getCursorString(cursor, "SEEN_DTOTIME");
        item.ACTION_FORM = Utils.getCursorString(cursor, "ACTION_FORM");
        item.ACTION_SUB_FORM = Utils.getCursorString(cursor, "ACTION_SUB_FORM");
    } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return item;
}
private AppParam cursorToAppParam(Cursor cursor) {
    AppParam item = new AppParam();
    try {
        item.RecID = Utils.getCursorINT(cursor, "RECID");
        item.CO = Utils.getCursorString(cursor, "CO");
        // The field is MOD but the column is MODCODE, matching the name used when
        // STKEnquiryHistory rows are written.
        item.MOD = Utils.getCursorString(cursor, "MODCODE");
        item.ParamNo = Utils.getCursorINT(cursor, "ParamNo");
        item.ParamName = Utils.getCursorString(cursor, "ParamName");
        item.ParamValue = Utils.getCursorString(cursor, "ParamValue");
        item.FieldType = Utils.getCursorString(cursor, "FieldType");
        item.FieldDetails = Utils.getCursorString(cursor, "FieldDetails");
        item.IsSystem = Utils.getCursorString(cursor, "IsSystem");
        item.DTODate = Utils.getCursorString(cursor, "DTODate");
        item.DTOTime = Utils.getCursorString(cursor, "DTOTime");
        item.DTOUser = Utils.getCursorString(cursor, "DTOUser");
    } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return item;
}
private AppProfile cursorToAppProfile(Cursor cursor) {
    AppProfile item = new AppProfile();
    try {
        // Identifier columns are uppercased. Host, protocol, title, database credentials and DTO
        // stamps keep their stored case.
        item.PROFILE_GROUP = Utils.getCursorString(cursor, "PROFILE_GROUP").toUpperCase();
        item.S2SCODE = Utils.getCursorString(cursor, "S2SCODE").toUpperCase();
        item.RecID = Utils.getCursorINT(cursor, "RECID");
        item.CO = Utils.getCursorString(cursor, "CO").toUpperCase();
        item.BRANCH = Utils.getCursorString(cursor, "BRANCH").toUpperCase();
        // Several fields take columns with other names: ServerCode comes from CUSTOMERNO, Account
        // from DEBTOR, Name from TITLE, and the Primary_DB_* fields from DB_*.
        item.ServerCode = Utils.getCursorString(cursor, "CUSTOMERNO").toUpperCase();
        item.AppID = Utils.getCursorString(cursor, "APPID").toUpperCase();
        item.ServerHost = Utils.getCursorString(cursor, "SERVER_HOST");
        item.ServerProtocol = Utils.getCursorString(cursor, "SERVER_PROTOCOL");
        item.Account = Utils.getCursorString(cursor, "DEBTOR").toUpperCase();
        item.Name = Utils.getCursorString(cursor, "TITLE");
        item.Primary_DB_HOST = Utils.getCursorString(cursor, "DB_HOST");
        item.Primary_DB_PORT = Utils.getCursorString(cursor, "DB_PORT");
        item.Primary_DB_USER = Utils.getCursorString(cursor, "DB_USER");
        item.Primary_DB_PWD = Utils.getCursorString(cursor, "DB_PWD");
        item.Primary_DB_NAME = Utils.getCursorString(cursor, "DB_NAME");
        item.DTODATE = Utils.getCursorString(cursor, "DTODate");
        item.DTOTIME = Utils.getCursorString(cursor, "DTOTime");
        item.DTOUSER = Utils.getCursorString(cursor, "DTOUser");
        item.TEMPLATE_CO = Utils.getCursorString(cursor, "TEMPLATE_CO");
        item.TEMPLATE_BRANCH = Utils.getCursorString(cursor, "TEMPLATE_BRANCH");
        item.LINK_SESSION = Utils.getCursorString(cursor, "LINK_SESSION");
        if (item.CO == null) {
            item.CO = "";
        }
        if (item.ServerProtocol.isEmpty()) {
            item.ServerProtocol = "https://";
        }
    } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return item;
}
private AppTrigger cursorToAppTrigger(Cursor cursor) {
    AppTrigger item = new AppTrigger();
    try {
        item.RecID = Utils.getCursorINT(cursor, "RECID");
        item.TRIES = Utils.getCursorINT(cursor, "TRIES");
        item.CO = Utils.getCursorString(cursor, "CO");
        item.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        item.TASK = Utils.getCursorString(cursor, "TASK");
        item.TASK_ACTION = Utils.getCursorString(cursor, "TASK_ACTION");
        item.TXTP = Utils.getCursorString(cursor, "TXTP");
        item.DOCNO = Utils.getCursorString(cursor, "DOCNO");
        item.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
        item.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
        item.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
        item.STATUS = Utils.getCursorString(cursor, "STATUS");
        item.REQ_DATE = Utils.getCursorString(cursor, "REQ_DATE");
        item.REQ_TIME = Utils.getCursorString(cursor, "REQ_TIME");
        item.REQ_USER = Utils.getCursorString(cursor, "REQ_USER");
        item.RES_DATE = Utils.getCursorString(cursor, "RES_DATE");
        item.RES_TIME = Utils.getCursorString(cursor, "RES_TIME");
        item.RES_USER = Utils.getCursorString(cursor, "RES_USER");
        item.RES_MSG = Utils.getCursorString(cursor, "RES_MSG");
        item.PARAM_1 = Utils.getCursorString(cursor, "PARAM_1");
        item.PARAM_2 = Utils.getCursorString(cursor, "PARAM_2");
        item.PARAM_3 = Utils.getCursorString(cursor, "PARAM_3");
        item.PARAM_4 = Utils.getCursorString(cursor, "PARAM_4");
        item.PARAM_5 = Utils.getCursorString(cursor, "PARAM_5");
        item.PARAM_6 = Utils.getCursorString(cursor, "PARAM_6");
        item.PARAM_7 = Utils.getCursorString(cursor, "PARAM_7");
        item.PARAM_8 = Utils.getCursorString(cursor, "PARAM_8");
        item.PARAM_9 = Utils.getCursorString(cursor, "PARAM_9");
        item.PARAM_10 = Utils.getCursorString(cursor, "PARAM_10");
        item.SYNC_METHOD = Utils.getCursorString(cursor, "SYNC_METHOD");
    } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return item;
}
private vcAppUsers cursorToAppUser(Cursor cursor) {
    vcAppUsers item = new vcAppUsers();
    try {
        item.RecID = Utils.getCursorINT(cursor, "RECID");
        // ServerRecID is kept apart from the local RecID; the two come from different columns.
        item.ServerRecID = Utils.getCursorINT(cursor, "ServerRecID");
        item.USERNAME = Utils.getCursorString(cursor, "USERNAME");
        item.FULLNAME = Utils.getCursorString(cursor, "FULLNAME");
        item.USERPHONE = Utils.getCursorString(cursor, "USERPHONE");
        item.USEREMAIL = Utils.getCursorString(cursor, "USEREMAIL");
        item.JOINDATE = Utils.getCursorString(cursor, "JOINDATE");
        item.JOINTIME = Utils.getCursorString(cursor, "JOINTIME");
        item.TEMP_OTP = Utils.getCursorString(cursor, "TEMP_OTP");
        item.TEMP_OTP_DTO = Utils.getCursorString(cursor, "TEMP_OTP_DTO");
        item.STATUS = Utils.getCursorString(cursor, "STATUS");
        item.DTODate = Utils.getCursorString(cursor, "DTODate");
        item.DTOTime = Utils.getCursorString(cursor, "DTOTime");
        item.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
        item.MAIN_DEVICEID = Utils.getCursorString(cursor, "MAIN_DEVICEID");
    } catch (Exception e) {
        Log.e("SQLDB", e.getMessage());
    }
    return item;
}
    /**
     * Returns the handle as it is, without reopening. It is null if construction failed, so
     * callers must check before use.
     */
    public static SQLiteDatabase getDatabase(hubDB db) {
        return db.database;
    }
}
