package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.ButtonImage;
import za.co.melsania.genesissystems.model.DisplayDeckMedia;
import za.co.melsania.genesissystems.model.REPImage;
import za.co.melsania.genesissystems.model.STKImage;
import za.co.melsania.genesissystems.model.SVMJobImages;

/**
 * One process-wide instance built by getInstance. The constructor is private and the instance is
 * held in a static field, so each caller shares the same connection and the same public pagination
 * fields.
 */
public class sysimgDB {
    /**
     * These four pagination fields are written by the search methods and zeroed by RestPagination.
     * They are public so a caller can read them after a search. Because the instance is shared,
     * any later search or single-row get on the same instance overwrites them.
     */
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;
    public String DBERROR = "";
    /**
     * Holds the application context passed through getInstance, never an Activity context, so the
     * singleton does not keep a screen alive.
     */
    Context context;

    /**
     * Set by getInstance. It is replaced with a fresh object whenever its database field is still
     * null.
     */
    private static sysimgDB instance;
    /**
     * The one connection every query method uses. It stays null when getWritableDatabase throws in
     * the constructor. A null here makes later database calls throw NullPointerException, which
     * each method's catch turns into its default result.
     */
    private SQLiteDatabase database;

    private static final String TAG = "sysimgDB";
    private static final String DATABASE_NAME = "sysimg.db";
    /**
     * Passed to the SQLiteOpenHelper subclass. SQLiteOpenHelper compares it with the version
     * stored in the file and runs the helper's upgrade path when the stored one is lower, so
     * schema changes need this number raised.
     */
    private static final int DATABASE_VERSION = 7;

    private sysimgDB(Context context) {
        try {
            // The helper gets the file name, the schema version and an asset path. Nothing touches
            // the file until getWritableDatabase is called below.
            SQLiteOpenHelper openHelper = new DBSETUP(context, DATABASE_NAME, DATABASE_VERSION, "db/sysimgdb.xml");

            this.context = context;
            // getWritableDatabase creates the file or upgrades it when needed. If it throws,
            // database stays null, and getInstance will try to build a new instance on its next
            // call.
            database = openHelper.getWritableDatabase();

            // journal_mode returns a result row, so it goes through rawQuery. The cursor is
            // stepped with moveToFirst because an Android query cursor does not run its statement
            // until it is first moved. WAL lets readers keep working while a write is in progress.
            try (Cursor cursor = database.rawQuery("PRAGMA journal_mode=WAL", null)) {
                cursor.moveToFirst();
            }
            // Keeps LIKE case-insensitive for ASCII letters. The FILEURL and IMAGEDESC LIKE
            // filters in the search methods depend on this, so "logo" matches "Logo.png".
            database.execSQL("PRAGMA case_sensitive_like=OFF");
            // In WAL mode NORMAL skips an fsync on each commit. Under SQLite's documented
            // behaviour, the most recent commits can be lost on power failure but the file is not
            // corrupted.
            database.execSQL("PRAGMA synchronous=NORMAL");
            try (Cursor cursor = database.rawQuery("PRAGMA wal_autocheckpoint=200", null)) {
                cursor.moveToFirst();
            }

            // Wait up to 5000ms for a locked database instead of failing immediately
            setBusyTimeout(5000);

            Log.d(TAG, "Database connection initialized: " + DATABASE_NAME);
        } catch (Exception ex) {
            // Only logs the failure. The constructor still returns, so a caller can hold an
            // instance whose database is null until getInstance replaces it.
            Log.e("SQLDB", ex.getMessage());
        }
    }

    // --- CURSOR TO MODEL MAPPERS ---

    private ButtonImage cursorToButtonImage(Cursor cursor) {
        // Maps a ButtonImages row into a model without IMAGEDATA, so the result carries metadata
        // only. If any column read throws, the catch returns the object with the fields read so
        // far and leaves the rest at their defaults.
        ButtonImage data = new ButtonImage();
        try {
            data.RecID = Utils.getCursorINT(cursor, "RECID");
            data.CO = Utils.getCursorString(cursor, "CO");
            data.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            data.CODE = Utils.getCursorString(cursor, "CODE");
            data.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            data.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            data.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            data.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            data.IMAGETYPE = Utils.getCursorString(cursor, "IMAGETYPE");
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "cursorToSVMJobImages error", ex);
        }
        return data;
    }

    // --- CURSOR TO MODEL MAPPERS ---

    private ButtonImage cursorToButtonImage_WithData(Cursor cursor) {
        // Same mapping as the metadata version plus the IMAGEDATA blob. getButtonImage uses it, so
        // the model it returns carries the image bytes.
        ButtonImage data = new ButtonImage();
        try {
            data.RecID = Utils.getCursorINT(cursor, "RECID");
            data.CO = Utils.getCursorString(cursor, "CO");
            data.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            data.CODE = Utils.getCursorString(cursor, "CODE");
            data.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            data.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            data.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            data.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            data.IMAGETYPE = Utils.getCursorString(cursor, "IMAGETYPE");
            data.IMAGEDATA = Utils.getCursorBLOB(cursor, "IMAGEDATA");
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "cursorToSVMJobImages_WithData error", ex);
        }
        return data;
    }

    // --- CURSOR TO MODEL MAPPERS ---

    private DisplayDeckMedia cursorToDisplayDeckMedia(Cursor cursor) {
        // Reads a DisplayDeckMedia row without IMAGEDATA. Both DisplayDeckMedia search methods use
        // it, so their list items hold scheduling and URL data but no bytes; callers fetch the
        // bytes through getDisplayDeckMediaData or the RECID overload of getDisplayDeckMedia.
        DisplayDeckMedia data = new DisplayDeckMedia();
        try {
            data.recID = Utils.getCursorINT(cursor, "RECID");
            data.DURATION = Utils.getCursorINT(cursor, "DURATION");
            data.ID = Utils.getCursorINT(cursor, "ID");
            data.DISPLAYID = Utils.getCursorINT(cursor, "DISPLAYID");
            data.MENUID = Utils.getCursorINT(cursor, "MENUID");
            data.MEDIAFILEID = Utils.getCursorINT(cursor, "MEDIAFILEID");
            data.CAMPAIGNID = Utils.getCursorINT(cursor, "CAMPAIGNID");
            data.DISPLAYORDER = Utils.getCursorINT(cursor, "DISPLAYORDER");
            data.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            data.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            data.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            data.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            data.ITEMTYPE = Utils.getCursorString(cursor, "ITEMTYPE");
            data.MEDIAUPDATEAT = Utils.getCursorString(cursor, "MEDIAUPDATEAT");
            data.FILEURL = Utils.getCursorString(cursor, "FILEURL");

        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "cursorToSVMJobImages error", ex);
        }
        return data;
    }

    // --- CURSOR TO MODEL MAPPERS ---

    private DisplayDeckMedia cursorToDisplayDeckMedia_WithData(Cursor cursor) {
        // Full-row DisplayDeckMedia mapping including the blob, used by getDisplayDeckMedia with
        // the three-part key. A read error part-way returns a partly filled object instead of
        // null.
        DisplayDeckMedia data = new DisplayDeckMedia();
        try {
            data.recID = Utils.getCursorINT(cursor, "RECID");
            data.DURATION = Utils.getCursorINT(cursor, "DURATION");
            data.ID = Utils.getCursorINT(cursor, "ID");
            data.MENUID = Utils.getCursorINT(cursor, "MENUID");
            data.DISPLAYID = Utils.getCursorINT(cursor, "DISPLAYID");
            data.MEDIAFILEID = Utils.getCursorINT(cursor, "MEDIAFILEID");
            data.CAMPAIGNID = Utils.getCursorINT(cursor, "CAMPAIGNID");
            data.DISPLAYORDER = Utils.getCursorINT(cursor, "DISPLAYORDER");
            data.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            data.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            data.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            data.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            data.ITEMTYPE = Utils.getCursorString(cursor, "ITEMTYPE");
            data.MEDIAUPDATEAT = Utils.getCursorString(cursor, "MEDIAUPDATEAT");
            data.FILEURL = Utils.getCursorString(cursor, "FILEURL");
            data.IMAGEDATA = Utils.getCursorBLOB(cursor, "IMAGEDATA");
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "cursorToSVMJobImages_WithData error", ex);
        }
        return data;
    }

    // --- CURSOR TO MODEL MAPPERS ---

    private REPImage cursorToREPImage(Cursor cursor) {
        // REPImages row to model without the blob. It follows the same partial-on-error rule as
        // the other mappers.
        REPImage data = new REPImage();
        try {
            data.RecID = Utils.getCursorINT(cursor, "RECID");
            data.CO = Utils.getCursorString(cursor, "CO");
            data.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            data.CODE = Utils.getCursorString(cursor, "CODE");
            data.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            data.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            data.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            data.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            data.IMAGETYPE = Utils.getCursorString(cursor, "IMAGETYPE");
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "cursorToSVMJobImages error", ex);
        }
        return data;
    }

    // --- CURSOR TO MODEL MAPPERS ---

    private REPImage cursorToREPImage_WithData(Cursor cursor) {
        // REPImages mapping that also reads IMAGEDATA, used by getREPImage.
        REPImage data = new REPImage();
        try {
            data.RecID = Utils.getCursorINT(cursor, "RECID");
            data.CO = Utils.getCursorString(cursor, "CO");
            data.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            data.CODE = Utils.getCursorString(cursor, "CODE");
            data.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            data.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            data.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            data.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            data.IMAGETYPE = Utils.getCursorString(cursor, "IMAGETYPE");
            data.IMAGEDATA = Utils.getCursorBLOB(cursor, "IMAGEDATA");
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "cursorToSVMJobImages_WithData error", ex);
        }
        return data;
    }

    // --- CURSOR TO MODEL MAPPERS ---

    private STKImage cursorToSTKImage(Cursor cursor) {
        // STKImages row to model without the blob. IMAGENO is read as an int because it is part of
        // the five-column key used by checkSTKImage and updateSTKImage.
        STKImage data = new STKImage();
        try {
            data.RecID = Utils.getCursorINT(cursor, "RECID");
            data.CO = Utils.getCursorString(cursor, "CO");
            data.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            data.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            data.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            data.IMAGENO = Utils.getCursorINT(cursor, "IMAGENO");
            data.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            data.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            data.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            data.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            data.IMAGETYPE = Utils.getCursorString(cursor, "IMAGETYPE");
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "cursorToSVMJobImages error", ex);
        }
        return data;
    }

    // --- CURSOR TO MODEL MAPPERS ---

    private STKImage cursorToSTKImage_WithData(Cursor cursor) {
        // STKImages mapping with IMAGEDATA, used by getSTKImages. The model returned there
        // therefore holds the image bytes as well as its key fields.
        STKImage data = new STKImage();
        try {
            data.RecID = Utils.getCursorINT(cursor, "RECID");
            data.CO = Utils.getCursorString(cursor, "CO");
            data.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            data.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            data.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            data.IMAGENO = Utils.getCursorINT(cursor, "IMAGENO");
            data.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            data.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            data.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            data.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            data.IMAGETYPE = Utils.getCursorString(cursor, "IMAGETYPE");
            data.IMAGEDATA = Utils.getCursorBLOB(cursor, "IMAGEDATA");
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "cursorToSVMJobImages_WithData error", ex);
        }
        return data;
    }

    // --- CURSOR TO MODEL MAPPERS ---

    private SVMJobImages cursorToSVMJobImages(Cursor cursor) {
        // SVMJobImages row to model without the blob, used by searchSVMJobImages. JOBNO, TASKID,
        // FILEID and SERVER_RECID are read as long values; RECID, LINENUMBER and IMAGESIZE are
        // read as int.
        SVMJobImages data = new SVMJobImages();
        try {
            data.RecID = Utils.getCursorINT(cursor, "RECID");
            data.CO = Utils.getCursorString(cursor, "CO");
            data.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            data.JOBNO = Utils.getCursorLONG(cursor, "JOBNO");
            data.TASKID = Utils.getCursorLONG(cursor, "TASKID");
            data.FILEID = Utils.getCursorLONG(cursor, "FILEID");
            data.SERVER_RECID = Utils.getCursorLONG(cursor, "SERVER_RECID");
            data.LINENUMBER = Utils.getCursorINT(cursor, "LINENUMBER");
            data.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            data.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            data.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            data.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            data.IMAGEDESC = Utils.getCursorString(cursor, "IMAGEDESC");
            data.IMAGETYPE = Utils.getCursorString(cursor, "IMAGETYPE");
            data.IMAGESIZE = Utils.getCursorINT(cursor, "IMAGESIZE");
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "cursorToSVMJobImages error", ex);
        }
        return data;
    }

    // --- CURSOR TO MODEL MAPPERS ---

    private SVMJobImages cursorToSVMJobImages_WithData(Cursor cursor) {
        // SVMJobImages mapping that also loads IMAGEDATA, used by getSVMJobImage, so that getter's
        // result holds the full image.
        SVMJobImages data = new SVMJobImages();
        try {
            data.RecID = Utils.getCursorINT(cursor, "RECID");
            data.CO = Utils.getCursorString(cursor, "CO");
            data.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            data.JOBNO = Utils.getCursorLONG(cursor, "JOBNO");
            data.TASKID = Utils.getCursorLONG(cursor, "TASKID");
            data.FILEID = Utils.getCursorLONG(cursor, "FILEID");
            data.SERVER_RECID = Utils.getCursorLONG(cursor, "SERVER_RECID");
            data.LINENUMBER = Utils.getCursorINT(cursor, "LINENUMBER");
            data.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            data.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            data.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            data.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            data.IMAGEDESC = Utils.getCursorString(cursor, "IMAGEDESC");
            data.IMAGETYPE = Utils.getCursorString(cursor, "IMAGETYPE");
            data.IMAGESIZE = Utils.getCursorINT(cursor, "IMAGESIZE");
            data.IMAGEDATA = Utils.getCursorBLOB(cursor, "IMAGEDATA");
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "cursorToSVMJobImages_WithData error", ex);
        }
        return data;
    }

    /**
     * Runs a raw statement on the shared connection. A null string is ignored, and any SQL error
     * is logged together with the statement text instead of being thrown.
     */
    private void execSQL(String qry) {
        if (qry == null) return;
        try {
            open();
            database.execSQL(qry);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "execSQL error: " + qry, ex);
        }
    }

    // --- SINGLETON INSTANCE ---

    public static synchronized sysimgDB getInstance(Context context) {
        // Builds a new instance when none exists or when the previous constructor failed to open
        // the database. Being synchronized stops two threads from each building their own instance
        // on the first call.
        if (instance == null || instance.database == null) {
            // Uses the application context so the singleton, which lives as long as the process,
            // never holds a reference to a short-lived Activity.
            instance = new sysimgDB(context.getApplicationContext());
        }
        return instance;
    }

    // --- HELPER METHOD: SET PRAGMA BUSY_TIMEOUT ---
    private void setBusyTimeout(int milliseconds) {
        try (Cursor cursor = database.rawQuery("PRAGMA busy_timeout = " + milliseconds, null)) {
            cursor.moveToFirst();
        } catch (Exception ex) {
            Log.e(TAG, "Failed to set PRAGMA busy_timeout", ex);
        }
    }

    /**
     * Sets the four pagination fields back to zero. The single-row getters call it and then set
     * PAGE_NUM to 1, which wipes out the figures from any earlier search.
     */
    public void RestPagination() {
        this.TOTAL_RECORDS = 0;
        this.TOTAL_PAGES = 0;
        this.PAGE_NUM = 0;
        this.PAGE_POS = 0;
    }

    // --- QUERY METHODS ---

    public int Total_SVMJobImages(String CO, String BRANCH, long JOBNO, long TASKID) {
        // Counts SVMJobImages rows for one company, branch and job, optionally narrowed to one
        // task. A caught error or an unopened database returns 0, so 0 does not prove the job has
        // no images.
        int result = 0;
        try {
            open();
            // This is the only method that checks the connection before querying. Here a failed
            // constructor gives 0 directly instead of going through the exception path.
            if (database == null || !database.isOpen()) return 0;

            StringBuilder sbWhere = new StringBuilder("CO = ? AND BRANCH = ? AND JOBNO = ?");
            List<String> args = new ArrayList<>();
            args.add(CO);
            args.add(BRANCH);
            args.add(String.valueOf(JOBNO));

            // A TASKID of zero or below adds no task filter, so the count covers every task of the
            // job. For example TASKID 0 with JOBNO 42 counts all images of job 42.
            if (TASKID > 0) {
                sbWhere.append(" AND TASKID = ?");
                args.add(String.valueOf(TASKID));
            }

            // COUNT(RECID) counts rows whose RECID is not NULL. The alias TOT is the name the
            // result is read back by on the next lines.
            String[] columns = {"COUNT(RECID) AS TOT"};

            try (Cursor cursor = database.query("SVMJobImages", columns, sbWhere.toString(), args.toArray(new String[0]), null, null, null)) {
                if (cursor.moveToFirst()) {
                    result = Utils.getCursorINT(cursor, "TOT");
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "Total_SVMJobImages error", ex);
        }
        return result;
    }

    public boolean checkButtonImage(ButtonImage data) {
        // Tells whether a ButtonImages row exists for CO, BRANCH and CODE; updateButtonImage uses
        // it to choose update or insert. A null model returns false. Android refuses null bind
        // strings, so a null key field throws here, and the catch reports it as not found.
        boolean exists = false;
        if (data == null) return false;
        open();
        try {
            // Selects the constant 1 and limits the query to one row, so no blob is read and the
            // search stops at the first match.
            String[] columns = {"1"};
            String[] args = {data.CO, data.BRANCH, data.CODE};

            try (Cursor cursor = database.query("ButtonImages", columns, "CO = ? AND BRANCH = ? AND CODE = ? ", args, null, null, null, "1")) {
                if (cursor.moveToFirst()) exists = true;
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "checkSVMJobImages error", ex);
        }
        return exists;
    }

    public boolean checkDisplayDeckMedia(DisplayDeckMedia data) {
        // DisplayDeckMedia rows are identified by DISPLAYID, CAMPAIGNID and MEDIAFILEID together.
        // These are ints turned into strings for binding, so they are never null.
        boolean exists = false;
        if (data == null) return false;
        open();
        try {
            String[] columns = {"1"};
            String[] args = {String.valueOf(data.DISPLAYID), String.valueOf(data.CAMPAIGNID), String.valueOf(data.MEDIAFILEID)};

            try (Cursor cursor = database.query("DisplayDeckMedia", columns, "DISPLAYID = ? AND CAMPAIGNID = ? AND MEDIAFILEID = ?", args, null, null, null, "1")) {
                if (cursor.moveToFirst()) exists = true;
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "checkDisplayDeckMedia error", ex);
        }
        return exists;
    }

    public boolean checkREPImage(REPImage data) {
        // REPImages uses the same CO, BRANCH, CODE key as ButtonImages. Only the table differs.
        boolean exists = false;
        if (data == null) return false;
        open();
        try {
            String[] columns = {"1"};
            String[] args = {data.CO, data.BRANCH, data.CODE};

            try (Cursor cursor = database.query("REPImages", columns, "CO = ? AND BRANCH = ? AND CODE = ? ", args, null, null, null, "1")) {
                if (cursor.moveToFirst()) exists = true;
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "checkSVMJobImages error", ex);
        }
        return exists;
    }

    public boolean checkSTKImage(STKImage data) {
        // The STKImages key has five parts including IMAGENO, so one stock and link code can hold
        // several numbered images, and each number is checked separately.
        boolean exists = false;
        if (data == null) return false;
        open();
        try {
            String[] columns = {"1"};
            String[] args = {data.CO, data.BRANCH, data.STOCKCODE, data.LINKCODE, String.valueOf(data.IMAGENO)};

            try (Cursor cursor = database.query("STKImages", columns, "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND IMAGENO = ?", args, null, null, null, "1")) {
                if (cursor.moveToFirst()) exists = true;
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "checkSVMJobImages error", ex);
        }
        return exists;
    }

    public boolean checkSVMJobImages(SVMJobImages data) {
        // Existence is decided by FILEID alone, not by CO or BRANCH. A matching FILEID under
        // another company or branch still counts as present, and updateSVMJobImages then updates
        // that row.
        boolean exists = false;
        if (data == null) return false;
        open();
        try {
            String[] columns = {"1"};
            String[] args = {String.valueOf(data.FILEID)};

            try (Cursor cursor = database.query("SVMJobImages", columns, "FILEID = ?", args, null, null, null, "1")) {
                if (cursor.moveToFirst()) exists = true;
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "checkSVMJobImages error", ex);
        }
        return exists;
    }

    public boolean checkSVMJobImages_ID(SVMJobImages data) {
        // Looks up by the local RECID instead of FILEID. This is the check updateSVMJobImages_ID
        // uses to decide between update and insert.
        boolean exists = false;
        if (data == null) return false;
        open();
        try {
            String[] columns = {"1"};
            String[] args = {String.valueOf(data.RecID)};

            try (Cursor cursor = database.query("SVMJobImages", columns, "RECID = ?", args, null, null, null, "1")) {
                if (cursor.moveToFirst()) exists = true;
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "checkSVMJobImages_ID error", ex);
        }
        return exists;
    }

    public void clearButtonImages() {
        try {
            open();
            // A null where clause deletes every row in ButtonImages.
            database.delete("ButtonImages", null, null);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "clearSTKImages error", ex);
        }
    }

    public void clearDisplayDeckMedias(boolean includeAll) {
        try {
            open();
            // With includeAll false, only rows whose SERVER_RECID is above zero are removed. Rows
            // with 0, a negative value or NULL survive, because NULL > 0 is not true in SQL.
            String where = "SERVER_RECID > 0";
            if (includeAll) database.delete("DisplayDeckMedia", null, null);
            else database.delete("DisplayDeckMedia", where, null);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "clearSVMJobImages error", ex);
        }
    }

    public void clearREPImages() {
        try {
            open();
            // Empties REPImages completely, with no filter and no way to keep any rows.
            database.delete("REPImages", null, null);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "clearSTKImages error", ex);
        }
    }

    public void clearSTKImages() {
        try {
            open();
            // Empties STKImages completely.
            database.delete("STKImages", null, null);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "clearSTKImages error", ex);
        }
    }

    public void clearSVMJobImages(boolean includeAll) {
        try {
            open();
            // Same split as clearDisplayDeckMedias: includeAll true wipes the table, false removes
            // only rows with SERVER_RECID above zero.
            String where = "SERVER_RECID > 0";
            if (includeAll) database.delete("SVMJobImages", null, null);
            else database.delete("SVMJobImages", where, null);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "clearSVMJobImages error", ex);
        }
    }

    /**
     * Has an empty body, so the shared connection stays open for the life of the process. Callers
     * can call it without affecting later use of the instance.
     */
    public void close() {
    }

    public boolean createButtonImage(ButtonImage data) {
        // Inserts one ButtonImages row without checking for an existing key. RECID is not written,
        // so its value comes from the table definition. Call updateButtonImage instead when a
        // duplicate key must not be created.
        if (data == null) return false;
        try {
            open();
            ContentValues values = new ContentValues();
            values.put("CO", data.CO);
            values.put("BRANCH", data.BRANCH);
            values.put("CODE", data.CODE);
            values.put("IMAGETYPE", data.IMAGETYPE);
            values.put("IMAGEDATA", data.IMAGEDATA);
            values.put("DTODATE", data.DTODATE);
            values.put("DTOTIME", data.DTOTIME);
            values.put("DTOMACID", data.DTOMACID);
            values.put("DTOUSER", data.DTOUSER);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so the insert's
            // success is judged from that value. An exception from elsewhere in the method is
            // caught and also returns false.
            long id = database.insert("ButtonImages", null, values);
            return id != -1;
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "createSVMJobImages error", ex);
            return false;
        }
    }

    public boolean createDisplayDeckMedia(DisplayDeckMedia data) {
        if (data == null) return false;
        try {
            open();
            ContentValues values = new ContentValues();
            // The insert stores the model's ID as a column. SERVER_RECID is not among the values,
            // so the table's own default applies to it, which matters for
            // clearDisplayDeckMedias(false).
            values.put("ID", data.ID);
            values.put("DISPLAYID", data.DISPLAYID);
            values.put("CAMPAIGNID", data.CAMPAIGNID);
            values.put("MEDIAFILEID", data.MEDIAFILEID);
            values.put("ITEMTYPE", data.ITEMTYPE);
            values.put("MENUID", data.MENUID);
            values.put("DISPLAYORDER", data.DISPLAYORDER);
            values.put("DURATION", data.DURATION);
            values.put("MEDIAUPDATEAT", data.MEDIAUPDATEAT);
            values.put("FILEURL", data.FILEURL);
            values.put("IMAGEDATA", data.IMAGEDATA);
            values.put("DTODATE", data.DTODATE);
            values.put("DTOTIME", data.DTOTIME);
            values.put("DTOMACID", data.DTOMACID);
            values.put("DTOUSER", data.DTOUSER);
            long id = database.insert("DisplayDeckMedia", null, values);
            return id != -1;
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "createDisplayDeckMedia error", ex);
            return false;
        }
    }

    public boolean createREPImage(REPImage data) {
        if (data == null) return false;
        try {
            open();
            ContentValues values = new ContentValues();
            values.put("CO", data.CO);
            values.put("BRANCH", data.BRANCH);
            values.put("CODE", data.CODE);
            values.put("IMAGETYPE", data.IMAGETYPE);
            values.put("IMAGEDATA", data.IMAGEDATA);
            values.put("DTODATE", data.DTODATE);
            values.put("DTOTIME", data.DTOTIME);
            values.put("DTOMACID", data.DTOMACID);
            values.put("DTOUSER", data.DTOUSER);
            // Plain insert into REPImages. The caller's RecID is ignored, and a null model returns
            // false before anything is touched.
            long id = database.insert("REPImages", null, values);
            return id != -1;
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "createSVMJobImages error", ex);
            return false;
        }
    }

    public boolean createSTKImage(STKImage data) {
        if (data == null) return false;
        try {
            open();
            ContentValues values = new ContentValues();
            values.put("CO", data.CO);
            values.put("BRANCH", data.BRANCH);
            values.put("STOCKCODE", data.STOCKCODE);
            values.put("LINKCODE", data.LINKCODE);
            // IMAGENO is stored alongside the stock and link codes because checkSTKImage and
            // updateSTKImage match on all five key columns.
            values.put("IMAGENO", data.IMAGENO);
            values.put("IMAGETYPE", data.IMAGETYPE);
            values.put("IMAGEDATA", data.IMAGEDATA);
            values.put("DTODATE", data.DTODATE);
            values.put("DTOTIME", data.DTOTIME);
            values.put("DTOMACID", data.DTOMACID);
            values.put("DTOUSER", data.DTOUSER);
            long id = database.insert("STKImages", null, values);
            return id != -1;
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "createSVMJobImages error", ex);
            return false;
        }
    }

    public boolean createSVMJobImages(SVMJobImages data) {
        if (data == null) return false;
        try {
            open();
            ContentValues values = new ContentValues();
            values.put("CO", data.CO);
            values.put("BRANCH", data.BRANCH);
            // JOBNO, TASKID, FILEID and SERVER_RECID go in as long values. The caller's RecID is
            // not written, so a fresh row gets whatever RECID the table assigns.
            values.put("JOBNO", data.JOBNO);
            values.put("TASKID", data.TASKID);
            values.put("FILEID", data.FILEID);
            values.put("LINENUMBER", data.LINENUMBER);
            values.put("SERVER_RECID", data.SERVER_RECID);
            values.put("IMAGEDESC", data.IMAGEDESC);
            values.put("IMAGETYPE", data.IMAGETYPE);
            values.put("IMAGESIZE", data.IMAGESIZE);
            values.put("IMAGEDATA", data.IMAGEDATA);
            values.put("DTODATE", data.DTODATE);
            values.put("DTOTIME", data.DTOTIME);
            values.put("DTOMACID", data.DTOMACID);
            values.put("DTOUSER", data.DTOUSER);
            long id = database.insert("SVMJobImages", null, values);
            return id != -1;
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "createSVMJobImages error", ex);
            return false;
        }
    }

    public void deleteButtonImage(String CO, String BRANCH, String CODE) {
        try {
            open();
            String where = "CO = ? AND BRANCH = ? AND CODE = ? ";
            String[] args = {CO, BRANCH, CODE};
            // Removes every ButtonImages row matching the three-part key. A null key part makes
            // the bind throw, which is caught and logged, so nothing is deleted.
            database.delete("ButtonImages", where, args);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "deleteSVMJobImages error", ex);
        }
    }

    public void deleteButtonImages(int RECID) {
        try {
            open();
            String where = "RECID = ?";
            String[] args = {String.valueOf(RECID)};
            // Deletes by local RECID. An id with no matching row deletes nothing and reports
            // nothing.
            database.delete("ButtonImages", where, args);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "deleteSTKImages(recid) error", ex);
        }
    }

    public void deleteDisplayDeckMedias(int DISPLAYID, int CAMPAIGNID, int MEDIAFILEID) {
        try {
            open();
            String where = "DISPLAYID = ? AND CAMPAIGNID = ? AND MEDIAFILEID = ?";
            String[] args = {String.valueOf(DISPLAYID), String.valueOf(CAMPAIGNID), String.valueOf(MEDIAFILEID)};
            // Removes one media file from one campaign on one display. The two-argument overload
            // removes that file from the campaign on every display.
            database.delete("DisplayDeckMedia", where, args);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "deleteDisplayDeckMedia error", ex);
        }
    }

    public void deleteREPImages(int RECID) {
        try {
            open();
            String where = "RECID = ?";
            String[] args = {String.valueOf(RECID)};
            // Deletes a REPImages row by its local RECID. The three-string overload deletes by
            // business key instead.
            database.delete("REPImages", where, args);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "deleteSTKImages(recid) error", ex);
        }
    }

    public void deleteSTKImages(int RECID) {
        try {
            open();
            String where = "RECID = ?";
            String[] args = {String.valueOf(RECID)};
            // Deletes one STKImages row by RECID, which removes a single numbered image. The
            // four-string overload removes every IMAGENO for a stock and link code.
            database.delete("STKImages", where, args);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "deleteSTKImages(recid) error", ex);
        }
    }

    public void deleteSVMJobImages(int RECID) {
        try {
            open();
            String where = "RECID = ?";
            String[] args = {String.valueOf(RECID)};
            // Deletes one SVMJobImages row by local RECID, whatever its FILEID or SERVER_RECID.
            database.delete("SVMJobImages", where, args);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "deleteSVMJobImages(recid) error", ex);
        }
    }

    public ButtonImage getButtonImage(String CO, String BRANCH, String CODE) {
        ButtonImage data = null;
        try {
            open();
            // Single-row getters reset the shared pagination fields and set PAGE_NUM to 1. Any
            // search totals must therefore be read before calling this.
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = null; // Select All
            String selection = "CO = ? AND BRANCH = ? AND CODE = ? ";
            String[] selectionArgs = {CO, BRANCH, CODE};
            String orderBy = null;
            String limit = "1";

            // Passing null columns selects every column, including IMAGEDATA, which the _WithData
            // mapper needs. No match, or a caught error, returns null.
            try (Cursor cursor = database.query("ButtonImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    data = cursorToButtonImage_WithData(cursor);
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getREPImage error", ex);
        }
        return data;
    }

    public byte[] getButtonImageData(long RECID) {
        // The result starts as an empty array, so a missing row or a caught error gives zero bytes
        // instead of null; callers can test the length.
        byte[] result = new byte[0];
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = {"IMAGEDATA"};
            String selection = "RECID = ?";
            String[] selectionArgs = {String.valueOf(RECID)};
            String orderBy = null;
            String limit = "1";

            // Reads only the IMAGEDATA column by RECID. The long RECID is bound as its decimal
            // string.
            try (Cursor cursor = database.query("ButtonImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    result = Utils.getCursorBLOB(cursor, "IMAGEDATA");
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSTKImage error", ex);
        }
        return result;
    }

    /**
     * Returns the full DisplayDeckMedia row, blob included, for one display, campaign and media
     * file. Null means no row, or that an error was logged.
     */
    public DisplayDeckMedia getDisplayDeckMedia(int DISPLAYID, int CAMPAIGNID, int MEDIAFILEID) {
        DisplayDeckMedia data = null;
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = null; // Select All
            String selection = "DISPLAYID = ? AND CAMPAIGNID = ? AND MEDIAFILEID = ?";
            String[] selectionArgs = {String.valueOf(DISPLAYID), String.valueOf(CAMPAIGNID), String.valueOf(MEDIAFILEID)};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("DisplayDeckMedia", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    data = cursorToDisplayDeckMedia_WithData(cursor);
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSVMJobImage error", ex);
        }
        return data;
    }

    /**
     * Bytes-only version of getDisplayDeckMedia for the same three-part key. It avoids building a
     * model when only the image is needed.
     */
    public byte[] getDisplayDeckMediaData(int DISPLAYID, int CAMPAIGNID, int MEDIAFILEID) {
        byte[] result = new byte[0];
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = {"IMAGEDATA"};
            String selection = "DISPLAYID = ? AND CAMPAIGNID = ? AND MEDIAFILEID = ?";
            String[] selectionArgs = {String.valueOf(DISPLAYID), String.valueOf(CAMPAIGNID), String.valueOf(MEDIAFILEID)};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("DisplayDeckMedia", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    result = Utils.getCursorBLOB(cursor, "IMAGEDATA");
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSVMJobImageData(CO, BRANCH, FILEID) error", ex);
        }
        return result;
    }

    /**
     * Full REPImages row including the blob, looked up by company, branch and code. It returns
     * null when nothing matches.
     */
    public REPImage getREPImage(String CO, String BRANCH, String CODE) {
        REPImage data = null;
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = null; // Select All
            String selection = "CO = ? AND BRANCH = ? AND CODE = ? ";
            String[] selectionArgs = {CO, BRANCH, CODE};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("REPImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    data = cursorToREPImage_WithData(cursor);
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getREPImage error", ex);
        }
        return data;
    }

    /**
     * IMAGEDATA for one REPImages row by RECID. A miss returns an empty array.
     */
    public byte[] getREPImageData(long RECID) {
        byte[] result = new byte[0];
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = {"IMAGEDATA"};
            String selection = "RECID = ?";
            String[] selectionArgs = {String.valueOf(RECID)};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("REPImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    result = Utils.getCursorBLOB(cursor, "IMAGEDATA");
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSTKImage error", ex);
        }
        return result;
    }

    /**
     * Matches four key parts but not IMAGENO, and has no ORDER BY. When a stock and link code has
     * several numbered images, the query does not fix which one's bytes come back.
     */
    public byte[] getSTKImage(String CO, String BRANCH, String STOCKCODE, String LINKCODE) {
        byte[] result = new byte[0];
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = {"IMAGEDATA"};
            String selection = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ?";
            String[] selectionArgs = {CO, BRANCH, STOCKCODE, LINKCODE};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("STKImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    result = Utils.getCursorBLOB(cursor, "IMAGEDATA");
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSTKImage error", ex);
        }
        return result;
    }

    /**
     * Despite the plural name, returns one STKImage with its blob, chosen by the same four-part
     * match as getSTKImage, with the same uncertainty when several IMAGENO rows exist.
     */
    public STKImage getSTKImages(String CO, String BRANCH, String STOCKCODE, String LINKCODE) {
        STKImage data = null;
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = null; // Select All
            String selection = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ?";
            String[] selectionArgs = {CO, BRANCH, STOCKCODE, LINKCODE};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("STKImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    data = cursorToSTKImage_WithData(cursor);
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSTKImage error", ex);
        }
        return data;
    }

    /**
     * IMAGEDATA for one STKImages row by RECID. Use this when a specific numbered image is wanted.
     */
    public byte[] getSTKImagesData(long RECID) {
        byte[] result = new byte[0];
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = {"IMAGEDATA"};
            String selection = "RECID = ?";
            String[] selectionArgs = {String.valueOf(RECID)};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("STKImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    result = Utils.getCursorBLOB(cursor, "IMAGEDATA");
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSTKImage error", ex);
        }
        return result;
    }

    /**
     * Looks up by CO, BRANCH and FILEID. checkSVMJobImages matches on FILEID alone, so this getter
     * can miss a row that check reports as present.
     */
    public SVMJobImages getSVMJobImage(String CO, String BRANCH, long FILEID) {
        SVMJobImages data = null;
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = null; // Select All
            String selection = "CO = ? AND BRANCH = ? AND FILEID = ?";
            String[] selectionArgs = {CO, BRANCH, String.valueOf(FILEID)};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("SVMJobImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    data = cursorToSVMJobImages_WithData(cursor);
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSVMJobImage error", ex);
        }
        return data;
    }

    /**
     * Bytes for the SVMJobImages row matching company, branch and FILEID. An empty array means no
     * match or a caught error.
     */
    public byte[] getSVMJobImageData(String CO, String BRANCH, long FILEID) {
        byte[] result = new byte[0];
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = {"IMAGEDATA"};
            String selection = "CO = ? AND BRANCH = ? AND FILEID = ?";
            String[] selectionArgs = {CO, BRANCH, String.valueOf(FILEID)};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("SVMJobImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    result = Utils.getCursorBLOB(cursor, "IMAGEDATA");
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSVMJobImageData(CO, BRANCH, FILEID) error", ex);
        }
        return result;
    }

    /**
     * Has an empty body. The connection is opened once in the constructor, so the calls to it
     * throughout the class do nothing.
     */
    public void open() {
    }

    /**
     * Lists the DisplayDeckMedia rows of one display, optionally filtered by a FILEURL fragment.
     * When PAGESIZE is positive the rows are paged and the public pagination fields are filled;
     * list items carry no image bytes.
     */
    public List<DisplayDeckMedia> searchDisplayDeckMedia_ByDisplay(int DISPLAYID, String FILEURL, int PAGENO, int PAGESIZE) {
        List<DisplayDeckMedia> result = new ArrayList<>();
        try {
            open();
            // Pagination state is cleared and PAGE_NUM is taken from the caller before anything
            // else, so a caught failure leaves PAGE_NUM set to the requested page with every other
            // field at zero.
            TOTAL_PAGES = 0;
            PAGE_NUM = PAGENO;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder sbWhere = new StringBuilder("DISPLAYID = ? ");
            List<String> args = new ArrayList<>();
            args.add(String.valueOf(DISPLAYID));

            if (FILEURL != null && !FILEURL.isEmpty()) {
                sbWhere.append(" AND FILEURL LIKE ?");
                args.add("%" + FILEURL + "%");
            }

            String selection = sbWhere.toString();
            String[] selectionArgs = args.toArray(new String[0]);

            // The count query runs only when paging is on. With PAGESIZE 0 or below, every
            // matching row is returned in one list and TOTAL_RECORDS and TOTAL_PAGES stay 0.
            if (PAGESIZE > 0) {
                String[] countCols = {"COUNT(RECID) AS TOT"};
                try (Cursor cursor = database.query("DisplayDeckMedia", countCols, selection, selectionArgs, null, null, null)) {
                    if (cursor.moveToFirst()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                    }
                }
                // Division is done in double so the last partial page counts. For example 23 rows
                // with PAGESIZE 10 give 2.3, rounded up to 3 pages; 0 rows give 0 pages.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGESIZE);
                // Converts the one-based page number to a row offset. PAGENO 3 with PAGESIZE 10
                // gives offset 20; PAGENO 0 gives -10, which is corrected below.
                PAGE_POS = (PAGE_NUM - 1) * PAGESIZE;
                // A page number of zero or below is moved to page 1 at offset 0. A page beyond
                // TOTAL_PAGES is not clamped; its offset lies past the last row and the list comes
                // back empty.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            String[] columns = null;
            // DISPLAYID is fixed by the filter, so rows are in effect grouped by campaign and then
            // ordered by DISPLAYORDER within each campaign.
            String orderBy = "DISPLAYID ASC,CAMPAIGNID ASC, DISPLAYORDER ASC";
            // Android passes this as the SQLite LIMIT clause, where the form "offset,count" means
            // skip offset rows and return up to count. For example "20,10" returns rows 21 to 30,
            // or 3 rows when only 23 exist.
            String limit = (PAGESIZE > 0) ? PAGE_POS + "," + PAGESIZE : null;

            try (Cursor cursor = database.query("DisplayDeckMedia", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                // The cursor walk starts only when at least one row exists, and moves forward
                // until past the last row, so each row is mapped once in query order.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        DisplayDeckMedia data = cursorToDisplayDeckMedia(cursor);
                        result.add(data);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "searchSVMJobImages error", ex);
        }
        return result;
    }

    /**
     * Same paging and FILEURL filtering as searchDisplayDeckMedia_ByDisplay, but rows are selected
     * by CAMPAIGNID across all displays. The pagination fields are filled the same way.
     */
    public List<DisplayDeckMedia> searchDisplayDeckMedias(int CAMPAIGNID, String FILEURL, int PAGENO, int PAGESIZE) {
        List<DisplayDeckMedia> result = new ArrayList<>();
        try {
            open();
            TOTAL_PAGES = 0;
            PAGE_NUM = PAGENO;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder sbWhere = new StringBuilder("CAMPAIGNID = ? ");
            List<String> args = new ArrayList<>();
            args.add(String.valueOf(CAMPAIGNID));

            if (FILEURL != null && !FILEURL.isEmpty()) {
                sbWhere.append(" AND FILEURL LIKE ?");
                args.add("%" + FILEURL + "%");
            }

            String selection = sbWhere.toString();
            String[] selectionArgs = args.toArray(new String[0]);

            if (PAGESIZE > 0) {
                String[] countCols = {"COUNT(RECID) AS TOT"};
                try (Cursor cursor = database.query("DisplayDeckMedia", countCols, selection, selectionArgs, null, null, null)) {
                    if (cursor.moveToFirst()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGESIZE);
                // Same offset rule as the display search: PAGENO 2 with PAGESIZE 25 gives offset
                // 25, and a non-positive page falls back to page 1 at offset 0.
                PAGE_POS = (PAGE_NUM - 1) * PAGESIZE;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            String[] columns = null;
            // Rows come out in DISPLAYORDER within the campaign. Rows from different displays that
            // share a DISPLAYORDER value have no fixed order between them.
            String orderBy = "CAMPAIGNID ASC, DISPLAYORDER ASC";
            String limit = (PAGESIZE > 0) ? PAGE_POS + "," + PAGESIZE : null;

            try (Cursor cursor = database.query("DisplayDeckMedia", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        DisplayDeckMedia data = cursorToDisplayDeckMedia(cursor);
                        result.add(data);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "searchSVMJobImages error", ex);
        }
        return result;
    }

    /**
     * Pages through the images of one job, with optional task and description filters. The
     * pagination fields are filled as in the DisplayDeckMedia searches, and list items carry no
     * image bytes.
     */
    public List<SVMJobImages> searchSVMJobImages(String CO, String BRANCH, long JOBNO, long TASKID, String IMAGEDESC, int PAGENO, int PAGESIZE) {
        List<SVMJobImages> result = new ArrayList<>();
        try {
            open();
            TOTAL_PAGES = 0;
            PAGE_NUM = PAGENO;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder sbWhere = new StringBuilder("CO = ? AND BRANCH = ? AND JOBNO = ?");
            List<String> args = new ArrayList<>();
            args.add(CO);
            args.add(BRANCH);
            args.add(String.valueOf(JOBNO));

            // As in Total_SVMJobImages, a TASKID of zero or below leaves tasks unfiltered, so the
            // count and list stay consistent with that method for the same arguments.
            if (TASKID > 0) {
                sbWhere.append(" AND TASKID = ?");
                args.add(String.valueOf(TASKID));
            }

            if (IMAGEDESC != null && !IMAGEDESC.isEmpty()) {
                // Substring match on IMAGEDESC. It is case-insensitive for ASCII letters, and % or
                // _ in the input act as wildcards.
                sbWhere.append(" AND IMAGEDESC LIKE ?");
                args.add("%" + IMAGEDESC + "%");
            }

            String selection = sbWhere.toString();
            String[] selectionArgs = args.toArray(new String[0]);

            if (PAGESIZE > 0) {
                String[] countCols = {"COUNT(RECID) AS TOT"};
                try (Cursor cursor = database.query("SVMJobImages", countCols, selection, selectionArgs, null, null, null)) {
                    if (cursor.moveToFirst()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGESIZE);
                PAGE_POS = (PAGE_NUM - 1) * PAGESIZE;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            String[] columns = null;
            // CO, BRANCH and JOBNO are fixed by the filter, so the effective order is highest
            // TASKID first, then highest LINENUMBER, then IMAGEDESC alphabetically.
            String orderBy = "CO ASC, BRANCH ASC, JOBNO DESC, TASKID DESC, LINENUMBER DESC, IMAGEDESC ASC";
            String limit = (PAGESIZE > 0) ? PAGE_POS + "," + PAGESIZE : null;

            try (Cursor cursor = database.query("SVMJobImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        SVMJobImages data = cursorToSVMJobImages(cursor);
                        result.add(data);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "searchSVMJobImages error", ex);
        }
        return result;
    }

    // --- UPDATE METHODS ---

    public boolean updateButtonImage(ButtonImage data) {
        // Upsert on CO, BRANCH and CODE: an existing row is overwritten, otherwise
        // createButtonImage inserts one. The check and the write are separate statements with no
        // transaction around them.
        if (data == null) return false;
        try {
            open();
            String where = "CO = ? AND BRANCH = ? AND CODE = ? ";
            // checkButtonImage returns false on its own caught errors, so a failed lookup sends
            // the data down the insert branch.
            if (checkButtonImage(data)) {
                ContentValues values = new ContentValues();
                values.put("CO", data.CO);
                values.put("BRANCH", data.BRANCH);
                values.put("CODE", data.CODE);
                values.put("IMAGETYPE", data.IMAGETYPE);
                values.put("IMAGEDATA", data.IMAGEDATA);
                values.put("DTODATE", data.DTODATE);
                values.put("DTOTIME", data.DTOTIME);
                values.put("DTOMACID", data.DTOMACID);
                values.put("DTOUSER", data.DTOUSER);
                String[] args = {data.CO, data.BRANCH, data.CODE};
                // update returns the number of rows changed. More than one row only happens if
                // duplicate keys already exist, and then all of them receive these values.
                int rows = database.update("ButtonImages", values, where, args);
                return rows > 0;
            } else {
                return createButtonImage(data);
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "updateSVMJobImages error", ex);
            return false;
        }
    }

    /**
     * Upsert on DISPLAYID, CAMPAIGNID and MEDIAFILEID. Key columns are rewritten with their own
     * values, so the row stays under the same key.
     */
    public boolean updateDisplayDeckMedia(DisplayDeckMedia data) {
        if (data == null) return false;
        try {
            open();
            String where = "DISPLAYID = ? AND CAMPAIGNID = ? AND MEDIAFILEID = ?";
            if (checkDisplayDeckMedia(data)) {
                ContentValues values = new ContentValues();
                values.put("ID", data.ID);
                values.put("DISPLAYID", data.DISPLAYID);
                values.put("CAMPAIGNID", data.CAMPAIGNID);
                values.put("MEDIAFILEID", data.MEDIAFILEID);
                values.put("ITEMTYPE", data.ITEMTYPE);
                values.put("MENUID", data.MENUID);
                values.put("DISPLAYORDER", data.DISPLAYORDER);
                values.put("DURATION", data.DURATION);
                values.put("MEDIAUPDATEAT", data.MEDIAUPDATEAT);
                values.put("FILEURL", data.FILEURL);
                values.put("IMAGEDATA", data.IMAGEDATA);
                values.put("DTODATE", data.DTODATE);
                values.put("DTOTIME", data.DTOTIME);
                values.put("DTOMACID", data.DTOMACID);
                values.put("DTOUSER", data.DTOUSER);
                String[] args = {String.valueOf(data.DISPLAYID), String.valueOf(data.CAMPAIGNID), String.valueOf(data.MEDIAFILEID)};
                int rows = database.update("DisplayDeckMedia", values, where, args);
                // True when at least one row was rewritten. Zero rows can only happen if the row
                // disappeared between the check and the update.
                return rows > 0;
            } else {
                return createDisplayDeckMedia(data);
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "updateSVMJobImages error", ex);
            return false;
        }
    }

    /**
     * Upsert for REPImages on CO, BRANCH and CODE, using the same check-then-update-or-insert
     * steps as updateButtonImage.
     */
    public boolean updateREPImage(REPImage data) {
        if (data == null) return false;
        try {
            open();
            String where = "CO = ? AND BRANCH = ? AND CODE = ? ";
            if (checkREPImage(data)) {
                ContentValues values = new ContentValues();
                values.put("CO", data.CO);
                values.put("BRANCH", data.BRANCH);
                values.put("CODE", data.CODE);
                values.put("IMAGETYPE", data.IMAGETYPE);
                values.put("IMAGEDATA", data.IMAGEDATA);
                values.put("DTODATE", data.DTODATE);
                values.put("DTOTIME", data.DTOTIME);
                values.put("DTOMACID", data.DTOMACID);
                values.put("DTOUSER", data.DTOUSER);
                String[] args = {data.CO, data.BRANCH, data.CODE};
                int rows = database.update("REPImages", values, where, args);
                return rows > 0;
            } else {
                return createREPImage(data);
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "updateSVMJobImages error", ex);
            return false;
        }
    }

    /**
     * Upsert on the five-part STKImages key. A model with a new IMAGENO for an existing stock code
     * is inserted as an extra numbered image rather than replacing the old one.
     */
    public boolean updateSTKImage(STKImage data) {
        if (data == null) return false;
        try {
            open();
            String where = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND IMAGENO = ?";
            if (checkSTKImage(data)) {
                ContentValues values = new ContentValues();
                values.put("CO", data.CO);
                values.put("BRANCH", data.BRANCH);
                values.put("STOCKCODE", data.STOCKCODE);
                values.put("LINKCODE", data.LINKCODE);
                values.put("IMAGENO", data.IMAGENO);
                values.put("IMAGETYPE", data.IMAGETYPE);
                values.put("IMAGEDATA", data.IMAGEDATA);
                values.put("DTODATE", data.DTODATE);
                values.put("DTOTIME", data.DTOTIME);
                values.put("DTOMACID", data.DTOMACID);
                values.put("DTOUSER", data.DTOUSER);
                String[] args = {data.CO, data.BRANCH, data.STOCKCODE, data.LINKCODE, String.valueOf(data.IMAGENO)};
                int rows = database.update("STKImages", values, where, args);
                return rows > 0;
            } else {
                return createSTKImage(data);
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "updateSVMJobImages error", ex);
            return false;
        }
    }

    /**
     * Upsert keyed only by FILEID. The SET list includes CO and BRANCH, so a row found under
     * another company or branch is moved to this model's values.
     */
    public boolean updateSVMJobImages(SVMJobImages data) {
        if (data == null) return false;
        try {
            open();
            String where = "FILEID = ?";
            if (checkSVMJobImages(data)) {
                ContentValues values = new ContentValues();
                values.put("CO", data.CO);
                values.put("BRANCH", data.BRANCH);
                values.put("JOBNO", data.JOBNO);
                values.put("TASKID", data.TASKID);
                values.put("FILEID", data.FILEID);
                values.put("LINENUMBER", data.LINENUMBER);
                values.put("SERVER_RECID", data.SERVER_RECID);
                values.put("IMAGEDESC", data.IMAGEDESC);
                values.put("IMAGETYPE", data.IMAGETYPE);
                values.put("IMAGESIZE", data.IMAGESIZE);
                values.put("IMAGEDATA", data.IMAGEDATA);
                values.put("DTODATE", data.DTODATE);
                values.put("DTOTIME", data.DTOTIME);
                values.put("DTOMACID", data.DTOMACID);
                values.put("DTOUSER", data.DTOUSER);
                String[] args = {String.valueOf(data.FILEID)};
                // The where clause and checkSVMJobImages both use FILEID alone. Every row sharing
                // that FILEID is updated.
                int rows = database.update("SVMJobImages", values, where, args);
                return rows > 0;
            } else {
                return createSVMJobImages(data);
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "updateSVMJobImages error", ex);
            return false;
        }
    }

    /**
     * Upsert keyed by local RECID. When no row has that RECID, createSVMJobImages inserts a new
     * row, and because the insert does not write RecID, the new row's RECID can differ from the
     * model's.
     */
    public boolean updateSVMJobImages_ID(SVMJobImages data) {
        if (data == null) return false;
        try {
            open();
            String where = "RECID = ?";
            if (checkSVMJobImages_ID(data)) {
                ContentValues values = new ContentValues();
                values.put("CO", data.CO);
                values.put("BRANCH", data.BRANCH);
                values.put("JOBNO", data.JOBNO);
                values.put("TASKID", data.TASKID);
                values.put("FILEID", data.FILEID);
                values.put("LINENUMBER", data.LINENUMBER);
                values.put("SERVER_RECID", data.SERVER_RECID);
                values.put("IMAGEDESC", data.IMAGEDESC);
                values.put("IMAGETYPE", data.IMAGETYPE);
                values.put("IMAGESIZE", data.IMAGESIZE);
                values.put("IMAGEDATA", data.IMAGEDATA);
                values.put("DTODATE", data.DTODATE);
                values.put("DTOTIME", data.DTOTIME);
                values.put("DTOMACID", data.DTOMACID);
                values.put("DTOUSER", data.DTOUSER);
                String[] args = {String.valueOf(data.RecID)};
                // FILEID is among the columns written, so this variant can change a row's FILEID
                // while keeping its RECID, which the FILEID-keyed update cannot do.
                int rows = database.update("SVMJobImages", values, where, args);
                return rows > 0;
            } else {
                return createSVMJobImages(data);
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "updateSVMJobImages_ID error", ex);
            return false;
        }
    }

    /**
     * Deletes REPImages rows by business key rather than RECID. A null key part throws during
     * binding, which is caught and logged.
     */
    public void deleteREPImages(String CO, String BRANCH, String CODE) {
        try {
            open();
            String where = "CO = ? AND BRANCH = ? AND CODE = ? ";
            String[] args = {CO, BRANCH, CODE};
            database.delete("REPImages", where, args);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "deleteSVMJobImages error", ex);
        }
    }

    /**
     * No IMAGENO in the filter, so this removes every numbered image for the stock and link code
     * in one call.
     */
    public void deleteSTKImages(String CO, String BRANCH, String STOCKCODE, String LINKCODE) {
        try {
            open();
            String where = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ?";
            String[] args = {CO, BRANCH, STOCKCODE, LINKCODE};
            database.delete("STKImages", where, args);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "deleteSVMJobImages error", ex);
        }
    }

    /**
     * Deletes by CO, BRANCH and FILEID together, a narrower match than the FILEID-only rule used
     * by checkSVMJobImages and updateSVMJobImages.
     */
    public void deleteSVMJobImages(String CO, String BRANCH, long FILEID) {
        try {
            open();
            String where = "CO = ? AND BRANCH = ? AND FILEID = ?";
            String[] args = {CO, BRANCH, String.valueOf(FILEID)};
            database.delete("SVMJobImages", where, args);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "deleteSVMJobImages error", ex);
        }
    }

    /**
     * Removes the media file from the campaign on every display at once. The three-argument
     * overload limits this to one display.
     */
    public void deleteDisplayDeckMedias(int CAMPAIGNID, int MEDIAFILEID) {
        try {
            open();
            String where = "CAMPAIGNID = ? AND MEDIAFILEID = ?";
            String[] args = {String.valueOf(CAMPAIGNID), String.valueOf(MEDIAFILEID)};
            database.delete("DisplayDeckMedia", where, args);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "deleteDisplayDeckMedia error", ex);
        }
    }

    /**
     * Deletes one DisplayDeckMedia row by local RECID. It shares its name with the key-based
     * overloads and is told apart by taking a single int.
     */
    public void deleteDisplayDeckMedias(int RECID) {
        try {
            open();
            String where = "RECID = ?";
            String[] args = {String.valueOf(RECID)};
            database.delete("DisplayDeckMedia", where, args);
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "deleteDisplayDeckMedia(recid) error", ex);
        }
    }

    /**
     * Bytes-only ButtonImages lookup by business key. It returns an empty array instead of null
     * when nothing matches, unlike getButtonImage, which returns null.
     */
    public byte[] getButtonImageData(String CO, String BRANCH, String CODE) {
        byte[] result = new byte[0];
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = {"IMAGEDATA"};
            String selection = "CO = ? AND BRANCH = ? AND CODE = ? ";
            String[] selectionArgs = {CO, BRANCH, CODE};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("ButtonImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    result = Utils.getCursorBLOB(cursor, "IMAGEDATA");
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSTKImage error", ex);
        }
        return result;
    }

    /**
     * Bytes-only REPImages lookup by CO, BRANCH and CODE, with the same empty-array default as the
     * RECID overload.
     */
    public byte[] getREPImageData(String CO, String BRANCH, String CODE) {
        byte[] result = new byte[0];
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = {"IMAGEDATA"};
            String selection = "CO = ? AND BRANCH = ? AND CODE = ? ";
            String[] selectionArgs = {CO, BRANCH, CODE};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("REPImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    result = Utils.getCursorBLOB(cursor, "IMAGEDATA");
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSTKImage error", ex);
        }
        return result;
    }

    /**
     * IMAGEDATA for one SVMJobImages row by local RECID. Because it returns a byte array, it is a
     * different overload from the CO, BRANCH, FILEID version.
     */
    public byte[] getSVMJobImageData(long RECID) {
        byte[] result = new byte[0];
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = {"IMAGEDATA"};
            String selection = "RECID = ?";
            String[] selectionArgs = {String.valueOf(RECID)};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("SVMJobImages", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    result = Utils.getCursorBLOB(cursor, "IMAGEDATA");
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSVMJobImageData(RECID) error", ex);
        }
        return result;
    }

    /**
     * Despite sharing the name of the model getter, this overload returns only the IMAGEDATA bytes
     * for a RECID, or an empty array when the row is missing or the query fails.
     */
    public byte[] getDisplayDeckMedia(long RECID) {
        byte[] result = new byte[0];
        try {
            open();
            RestPagination();
            PAGE_NUM = 1;

            String[] columns = {"IMAGEDATA"};
            String selection = "RECID = ?";
            String[] selectionArgs = {String.valueOf(RECID)};
            String orderBy = null;
            String limit = "1";

            try (Cursor cursor = database.query("DisplayDeckMedia", columns, selection, selectionArgs, null, null, orderBy, limit)) {
                if (cursor.moveToFirst()) {
                    result = Utils.getCursorBLOB(cursor, "IMAGEDATA");
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "getSVMJobImageData(RECID) error", ex);
        }
        return result;
    }
}
