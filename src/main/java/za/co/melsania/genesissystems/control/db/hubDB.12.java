package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AdsDisplay;
import za.co.melsania.genesissystems.model.AppLogs;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.model.AppNotifications;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.BlueMeterStock;
import za.co.melsania.genesissystems.model.BlueStock;
import za.co.melsania.genesissystems.model.DEBArea;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.model.FLTVehicles;
import za.co.melsania.genesissystems.model.genChatShop;
import za.co.melsania.genesissystems.model.vcAPPDevice;
import za.co.melsania.genesissystems.model.vcAppMaster;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.model.vcAppUsers;

// Methods that check whether a record already exists in the local SQLite database, one check per model type.
public class hubDB {

    /**
     * Connection shared by most checks. It is (re)opened through open() whenever the guard finds
     * it unusable.
     */
    private SQLiteDatabase database;

    /**
     * True when a vcAPPDevice row has the same CO, BRANCH and TOKEN.
     */
    public boolean checkAPPDevice(vcAPPDevice item) {
        boolean _Exists = false;
        try {

            // Calls open() when the field is null, closed, or locked by the current thread;
            // otherwise the existing connection is reused. The same guard comes before every query
            // that uses the field.
            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                // Each value goes through String.valueOf, so a null object field binds as the text
                // "null". An "=?" test never matches a column holding SQL NULL.
                Cursor _dbCursor = database.query("vcAPPDevice", new String[] {"RECID"},"CO=? AND BRANCH=? AND TOKEN=?", new String[] {String.valueOf(item.CO), String.valueOf(item.BRANCH), String.valueOf(item.TOKEN)}, null, null, null);
                try{
                    // moveToFirst is true when at least one row matched, so duplicate rows still
                    // give true.
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            // A null item skips the query and returns false.
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * True when an AdsDisplay row matches CO, BRANCH, ACCOUNT and URL.
     */
    public boolean checkAdsDisplay(AdsDisplay item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                Cursor _dbCursor = database.query("AdsDisplay", new String[] {"RECID"},"CO=? AND BRANCH=? AND ACCOUNT=? AND URL=?", new String[] {String.valueOf(item.CO), String.valueOf(item.BRANCH), String.valueOf(item.ACCOUNT), String.valueOf(item.URL)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * Matches on the local RECID only.
     */
    public boolean checkAppLogs(AppLogs item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                Cursor _dbCursor = database.query("AppLogs", new String[] {"RECID"},"RECID=?", new String[] {String.valueOf(item.RecID)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * Matches vcAppMaster on AppID alone.
     */
    public boolean checkAppMaster(vcAppMaster item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                Cursor _dbCursor = database.query("vcAppMaster", new String[] {"RECID"},"AppID=?", new String[] {String.valueOf(item.AppID)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * The table is AppVersionNotes; a note is identified by APPID plus LINENO.
     */
    public boolean checkAppNote(AppNote item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                Cursor _dbCursor = database.query("AppVersionNotes", new String[] {"RECID"},"APPID=? AND LINENO=?", new String[] {String.valueOf(item.APPID), String.valueOf(item.LINENO)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    public boolean checkAppNotifications(AppNotifications item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                Cursor _dbCursor = database.query("AppNotifications", new String[] {"RECID"},"RECID=?", new String[] {String.valueOf(item.RecID)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * Uses the connection from getDb() instead of the database field, so the open() guard does not
     * run here.
     */
    public boolean checkAppParam(String co,String modcode,int paramno ) {
        boolean _Exists = false;
        try {

            SQLiteDatabase db = getDb();

            // paramno is an int, so String.valueOf gives its decimal text; for example, 3 becomes
            // "3". co and modcode are not null-checked, so a null binds as "null".
            Cursor _dbCursor = db.query("APPParam", new String[] {"CO"},"CO=? AND MODCODE=? AND ParamNo=?", new String[] {String.valueOf(co), String.valueOf(modcode), String.valueOf(paramno)}, null, null, null);
            try{
                _Exists = _dbCursor.moveToFirst();
            }finally {
                if (_dbCursor != null){
                    _dbCursor.close();
                }
            }

            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * Also uses getDb(). A null item returns false without touching the database.
     */
    public boolean checkAppProfile(AppProfile item) {
        boolean _Exists = false;
        try {
            if (item  != null){
                SQLiteDatabase db = getDb();

                // The six values bind to placeholders by position: ServerCode is compared with
                // CUSTOMERNO and Account with DEBTOR. Reordering either array shifts every later
                // comparison.
                Cursor _dbCursor = db.query("APPProfiles", new String[] {"APPID"},"APPID=? AND CUSTOMERNO=? AND DEBTOR=? AND CO=? AND BRANCH=? AND S2SCODE=?", new String[] {String.valueOf(item.AppID), String.valueOf(item.ServerCode), String.valueOf(item.Account), String.valueOf(item.CO), String.valueOf(item.BRANCH), String.valueOf(item.S2SCODE)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * Matches on RECID only. checkAppTrigger_instance matches on content instead.
     */
    public boolean checkAppTrigger(AppTrigger item) {
        boolean _Exists = false;
        try {
            if (item  != null){
                SQLiteDatabase db = getDb();

                Cursor _dbCursor = db.query("AppTrigger", new String[] {"RECID"},"RECID=?", new String[] {String.valueOf(item.RecID)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    public boolean checkAppTrigger_instance(AppTrigger item) {
        boolean _Exists = false;
        try {
            if (item  != null){
                SQLiteDatabase db = getDb();

                // Fourteen placeholders and fourteen values, paired by position. A new column has
                // to be added to both at the same index. Unlike checkAppTrigger, this ignores
                // RECID and matches on the record's content.
                Cursor _dbCursor = db.query("AppTrigger", new String[] {"RECID"},"CO=? AND BRANCH=? AND TASK=? AND TASK_ACTION=? AND ACCOUNT=? AND STOCKCODE=? AND LINKCODE=? AND TXTP=? AND DOCNO=? AND PARAM_1=? AND PARAM_2=? AND PARAM_3=? AND PARAM_4=? AND PARAM_5=?", new String[] {String.valueOf(item.CO), String.valueOf(item.BRANCH), String.valueOf(item.TASK), String.valueOf(item.TASK_ACTION), String.valueOf(item.ACCOUNT), String.valueOf(item.STOCKCODE), String.valueOf(item.LINKCODE), String.valueOf(item.TXTP), String.valueOf(item.DOCNO), String.valueOf(item.PARAM_1), String.valueOf(item.PARAM_2), String.valueOf(item.PARAM_3), String.valueOf(item.PARAM_4), String.valueOf(item.PARAM_5)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * Looks up by USERNAME. checkAppUser_ID looks up the same table by ServerRecID.
     */
    public boolean checkAppUser(vcAppUsers item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                // USERNAME is trimmed before comparing, so " bob " matches a stored "bob" but not
                // a stored " bob ". A null USERNAME throws here, and the catch turns that into
                // false.
                Cursor _dbCursor = database.query("vcAppUsers", new String[] {"RECID"},"USERNAME=?", new String[] {item.USERNAME.trim()}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    public boolean checkAppUserAuth(vcAppUserAuth item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                // APPID matches either the item's APPID or the literal 'GENESIS', so a row stored
                // under 'GENESIS' counts for any app id. The other seven columns must all match
                // exactly.
                Cursor _dbCursor = database.query("vcAppUserAuth", new String[] {"RECID"},"CO=? AND BRANCH=? AND USERNAME=? AND APPID IN (?,'GENESIS') AND USERCODE=? AND CUSTOMER_NO=? AND ACCOUNT=? AND LINK_TYPE=?", new String[] {String.valueOf(item.CO), String.valueOf(item.BRANCH), String.valueOf(item.USERNAME), String.valueOf(item.APPID), String.valueOf(item.USERCODE), String.valueOf(item.CUSTOMER_NO), String.valueOf(item.ACCOUNT), String.valueOf(item.LINK_TYPE)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    public boolean checkAppUser_ID(vcAppUsers item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                // Matches on the server-side id, not the local RECID or the username.
                Cursor _dbCursor = database.query("vcAppUsers", new String[] {"RECID"},"ServerRecID=?", new String[] {String.valueOf(item.ServerRecID)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * There is no item object, so the four arguments are bound directly. Every call runs the
     * query, and a null argument binds as "null".
     */
    public boolean checkAutoReport(String co, String branch, String reportcode, String reporttype  ) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            Cursor _dbCursor = database.query("AutoReport", new String[] {"RECID"},"CO=? AND BRANCH=? AND REPORT_CODE=? AND REPORT_TYPE=?", new String[] {String.valueOf(co), String.valueOf(branch), String.valueOf(reportcode), String.valueOf(reporttype)}, null, null, null);
            try{
                _Exists = _dbCursor.moveToFirst();
            }finally {
                if (_dbCursor != null){
                    _dbCursor.close();
                }
            }


            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * USERTYPE and USERNAME must both match. A null argument binds as "null" rather than being
     * skipped.
     */
    public boolean checkBiometricUser(String type, String userid ) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            Cursor _dbCursor = database.query("vcBiometricUsers", new String[] {"RECID"},"USERTYPE=? AND USERNAME=?", new String[] {String.valueOf(type), String.valueOf(userid)}, null, null, null);
            try{
                _Exists = _dbCursor.moveToFirst();
            }finally {
                if (_dbCursor != null){
                    _dbCursor.close();
                }
            }

            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * Matches a BlueLabelMeter row on its five transaction keys. The _ID variant uses RECID alone.
     */
    public boolean checkBlueMeterStock(BlueMeterStock item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                Cursor _dbCursor = database.query("BlueLabelMeter", new String[] {"RECID"},"CO=? AND BRANCH=? AND TXTP=? AND DOCNO=? AND TransRef=?", new String[] {String.valueOf(item.CO), String.valueOf(item.Branch), String.valueOf(item.TXTP), String.valueOf(item.DocNo), String.valueOf(item.TransRef)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * Same table as checkBlueMeterStock, matched on the local RECID only.
     */
    public boolean checkBlueMeterStock_ID(BlueMeterStock item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                Cursor _dbCursor = database.query("BlueLabelMeter", new String[] {"RECID"},"RECID=?", new String[] {String.valueOf(item.RecID)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * Seven keys, including PIN, so two rows for the same transaction differ by StockID or PIN.
     */
    public boolean checkBlueStock(BlueStock item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                Cursor _dbCursor = database.query("BlueLabelStock", new String[] {"RECID"},"CO=? AND BRANCH=? AND TXTP=? AND DOCNO=? AND TransRef=? AND StockID=? AND PIN=?", new String[] {String.valueOf(item.CO), String.valueOf(item.Branch), String.valueOf(item.TXTP), String.valueOf(item.DOCNO), String.valueOf(item.TransRef), String.valueOf(item.StockID), String.valueOf(item.PIN)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * Same table as checkBlueStock, matched on the local RECID only.
     */
    public boolean checkBlueStock_ID(BlueStock item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                Cursor _dbCursor = database.query("BlueLabelStock", new String[] {"RECID"},"RECID=?", new String[] {String.valueOf(item.RecID)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    public boolean checkDEBArea(DEBArea item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                // Values are placed into the clause text by Utils.QuotedStr, so the selection args
                // array is null.
                Cursor _dbCursor = database.query("DEBAREA", new String[] {"RECID"},"CO=" + Utils.QuotedStr( item.CO) + " AND AREA=" + Utils.QuotedStr(item.AREA), null, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * A display is identified by HARDWAREID alone.
     */
    public boolean checkDisplayDeckDisplay(DisplayDeckDisplay item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                Cursor _dbCursor = database.query("DisplayDeckDisplay", new String[] {"RECID"},"HARDWAREID=?", new String[] {String.valueOf(item.HARDWAREID)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    /**
     * A vehicle is identified by CO plus RegisterNo.
     */
    public boolean checkFLTVehicles(FLTVehicles item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                Cursor _dbCursor = database.query("FLTVehicles", new String[] {"RECID"},"CO=? AND RegisterNo=?", new String[] {String.valueOf(item.CO), String.valueOf(item.RegisterNo)}, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
    public boolean checkGenChatShop(genChatShop item) {
        boolean _Exists = false;
        try {

            if (!(this.database  != null && this.database.isOpen() && !this.database.isDbLockedByCurrentThread())) {open();}

            if (item  != null){
                // CODE is also embedded through Utils.QuotedStr with no selection args. The
                // trailing space does not change the match.
                Cursor _dbCursor = database.query("genChatShops", new String[] {"RECID"},"CODE=" + Utils.QuotedStr(item.Code)+" ", null, null, null, null);
                try{
                    _Exists = _dbCursor.moveToFirst();
                }finally {
                    if (_dbCursor != null){
                        _dbCursor.close();
                    }
                }

            }
            return _Exists;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return _Exists;
        }
    }
}
