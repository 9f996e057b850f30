package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.APILogs;
import za.co.melsania.genesissystems.model.AdsDisplay;
import za.co.melsania.genesissystems.model.AppLogs;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.model.AppNotifications;
import za.co.melsania.genesissystems.model.vcAPPDevice;
import za.co.melsania.genesissystems.model.vcAppMaster;

/**
 * Local SQLite access for the hub tables. Every method catches every exception and logs it, so
 * callers only ever see a void return or false, never an exception.
 */
public class hubDB {
    // Database fields
    private SQLiteDatabase database;

    public void close() {

    }

    /**
     * setTransactionSuccessful only marks the transaction on the handle from getDb(). The changes
     * are committed when endTransaction is called on that handle. If no transaction is open, or it
     * is already marked, Android throws IllegalStateException, which is logged here and not
     * rethrown.
     */
    public void commitBatch() {
        try {
            getDb().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("hubDB", "commitBatch", e);
        }
    }

    /**
     * Scoped to the current profile's server code, so rows that belong to other server codes stay.
     * If GENESIS.CurrentProfile is null, the access throws, the catch logs it and nothing is
     * deleted.
     */
    public void clearSysUser() {
        try {
            // The handle is opened again when it is null, closed, or locked by this thread. Every
            // method below repeats this check before it touches its table.
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysUser", "CUSTOMER_NUM=?",
                    new String[]{String.valueOf(GENESIS.CurrentProfile.ServerCode)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }
    /**
     * Deletes every SysRabbitMQMaster row whose CODE is not in AllowedRabbitMQ. Rows with a listed
     * code survive.
     */
    public void clearSysRabbitMQMaster(String[] AllowedRabbitMQ) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            // Keep only the entries whose code is in the allowed list
            String CODE="";
            // A null array throws here. The catch logs it and nothing is deleted.
            for (String sItem : AllowedRabbitMQ) {
                // Both branches give the same result. A comma goes in only before the second and
                // later items, so the list never starts or ends with a separator.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!CODE.isEmpty()) CODE += ",";
                }
                else {
                    if (!CODE.toString().isEmpty()) CODE += ",";
                }
                sItem = Utils.QuotedStr(sItem);
                CODE += sItem;
            }
            // The codes are written into the SQL text, not bound, so delete gets null args. Items
            // X and Y give " CODE NOT IN (QuotedStr(X),QuotedStr(Y)) ". An empty array gives "CODE
            // NOT IN ()", which SQLite accepts and which matches every row, so the whole table is
            // cleared.
            String wsql=" CODE NOT IN ("+CODE+") ";
            this.database.delete("SysRabbitMQMaster",wsql,null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }
    public void clearSysCompany(String CO) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            // String.valueOf turns a null CO into the text "null". A null argument therefore
            // matches rows whose CO is literally "null" instead of throwing. The other filtered
            // deletes follow the same rule.
            this.database.delete("SysCompany", "CO=?", new String[]{String.valueOf(CO)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysBranch(String CO) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysBranch", "CO=?", new String[]{String.valueOf(CO)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    /**
     * Keeps only TemplateStores rows whose CODE is in the given list. A null array throws inside
     * the loop and is logged, and no rows are removed.
     */
    public void clearTemplateStores(String[] AllowedTemplateStores) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            String CODE="";
            for (String sItem : AllowedTemplateStores) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!CODE.isEmpty()) CODE += ",";
                }
                else {
                    if (!CODE.toString().isEmpty()) CODE += ",";
                }
                sItem = Utils.QuotedStr(sItem);
                CODE += sItem;
            }
            // This follows the same list rule as clearSysRabbitMQMaster. An empty array leaves
            // "CODE NOT IN ()", which matches every row and empties TemplateStores.
            String wsql=" CODE NOT IN ("+CODE+") ";
            this.database.delete("TemplateStores",wsql,null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    /**
     * Does not delete the registration. It blanks TILLNO and restamps DTO on the matching row, so
     * the row stays but no longer carries this till number. Returns true only when at least one
     * row changed. No match, or an error, gives false.
     */
    public boolean clearSysTillReg(String CO, String BRANCH, String TILLNO) {
        boolean result = false;
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            ContentValues cv = new ContentValues();
            // TILLNO becomes an empty string, not NULL.
            cv.put("TILLNO", "");
            cv.put("DTO", GENESIS.DTO.format(new Date()));
            String wsql = "CO=? AND " +
                    "BRANCH=? AND " +
                    "TILLNO=? ";
            // update returns the number of rows changed. It is widened to long here.
            long lresult = this.database.update("SysTillReg", cv, wsql,
                    new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(TILLNO)});
            if (lresult > 0) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    public void clearSysParams(String CO) {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysParam", "CO=?", new String[]{String.valueOf(CO)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysModule() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            // A null where clause deletes every row in SysModule. The other methods here that pass
            // null, null clear their whole tables the same way.
            this.database.delete("SysModule", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysTender() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysTender", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysTxtp() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysTxTp", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysTax() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysTAX", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysWH() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysWH", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysPrintTemplates() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysPrintTemplate", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysCodeMaster() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysCodeMaster", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysBrShares(String CO, String BRANCH) {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            // Removes shares for one company and branch pair only.
            this.database.delete("SysBrShare", "CO=? AND " +
                    "BRANCH=? ", new String[]{String.valueOf(CO), String.valueOf(BRANCH)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysUserGroup( ) {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            // Like clearSysUser, this is limited to the current profile's server code.
            this.database.delete("SysUserGroup",
                    "CUSTOMER_NUM=?",
                    new String[]{String.valueOf(GENESIS.CurrentProfile.ServerCode)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }
    /**
     * GROUPCODE is matched against the USERGROUP column.
     */
    public void clearSysUserGroupAccess(String CO, String BRANCH, String GROUPCODE) {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysGroupAccess", "CO=? AND " +
                    "BRANCH=? AND " +
                    "USERGROUP=?",
                    new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(GROUPCODE)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }
    public void clearSysUserAccess(String CO, String USERCODE) {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysUserAccess", "CO=? AND " +
                    "USERCODE=?", new String[]{String.valueOf(CO), String.valueOf(USERCODE)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysUserParam(String CO, String BRANCH, String USERCODE) {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysUserParam", "CO=? AND " +
                    "BRANCH=? AND " +
                    "USERCODE=?",
                    new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(USERCODE)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysUserGroupParam(String CO, String USERGROUP) {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysGroupParam", "CO=? AND " +
                    "USERGROUP=?", new String[]{String.valueOf(CO), String.valueOf(USERGROUP)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSvrTrig() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SvrTrig", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysCardDevice() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysCardDevices", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    /**
     * Returns true whenever the delete ran without throwing, even if no rows were removed.
     * clearSysTillReg, by contrast, checks the row count.
     */
    public boolean clearSysUserShift(String CO, String BRANCH) {
        boolean result = false;
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            String wsql = "CO=? AND " +
                    "BRANCH=? " +
                    " ";
            this.database.delete("SysUserShift", wsql, new String[]{String.valueOf(CO), String.valueOf(BRANCH)});
            result = true;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    public void clearSysAudit() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            // Only rows already marked UPLOADED='Y' are removed. Rows still waiting to upload are
            // kept.
            this.database.delete("SysAudit", "UPLOADED='Y'", null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSysCommonParams() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("CommonSysParams", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public void clearSYSCRDPAYMTHD() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SYSCRDPAYMTHD", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }
    public void clearSYSDIARY() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SYSDIARY", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }
    public void clearSVMTripRate() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SVMTripRate", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }
    public void clearSalesRep() {

        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SysSalesRep", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }
    public void clearSystemDisplay() {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SystemDisplay", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }
    public void clearSupportUser() {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            this.database.delete("SupportUser", null, null);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    public boolean createAPILogs(APILogs mdl) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            boolean result = false;
            // A null model skips the insert and returns false without raising an exception.
            if (mdl != null) {
                ContentValues cv = new ContentValues();
                cv.put("TITLE", mdl.TITLE);
                cv.put("API_TYPE", mdl.API_TYPE);
                cv.put("REQUEST", mdl.REQUEST);
                cv.put("RESPONSE", mdl.RESPONSE);
                cv.put("HOST_URL", mdl.HOST_URL);
                // DTO is set to the insert time, formatted by GENESIS.DTO, and is not read from
                // the model.
                cv.put("DTO", GENESIS.DTO.format(new Date()));
                // insert returns -1 when the row cannot be written and the new row id otherwise,
                // so only a positive id counts as success.
                long lresult = this.database.insert("APILogs", null, cv);
                if (lresult > 0) {
                    result = true;
                }
            }
            return result;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    public boolean createAdsDisplay(AdsDisplay mdl) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            boolean result = false;
            if (mdl != null) {
                ContentValues cv = new ContentValues();
                cv.put("CO", mdl.CO);
                cv.put("BRANCH", mdl.BRANCH);
                cv.put("ACCOUNT", mdl.ACCOUNT);
                cv.put("TYPE", mdl.TYPE);
                cv.put("LIVE", mdl.LIVE);
                cv.put("URL", mdl.URL);
                cv.put("DESCRIPTION", mdl.DESCRIPTION);
                cv.put("LOCAL_PATH", mdl.LOCAL_PATH);
                cv.put("TIMEOUT_SECONDS", mdl.TIMEOUT_SECONDS);
                cv.put("LINENO", mdl.LINENO);
                cv.put("FROMDATE", mdl.FROMDATE);
                cv.put("TODATE", mdl.TODATE);
                cv.put("DTO", GENESIS.DTO.format(new Date()));
                long lresult = this.database.insert("AdsDisplay", null, cv);
                if (lresult > 0) {
                    result = true;
                }
            }
            return result;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    public boolean createAppLogs(AppLogs mdl) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            boolean result = false;
            if (mdl != null) {
                ContentValues cv = new ContentValues();
                cv.put("CODE", mdl.CODE);
                cv.put("TITLE", mdl.TITLE);
                cv.put("DESCRIPTION", mdl.DESCRIPTION);
                cv.put("SUMMARY", mdl.SUMMARY);
                cv.put("AUTO_DELETE", mdl.AUTO_DELETE);
                cv.put("CREATED_DTO", mdl.CREATED_DTO);
                cv.put("ACTION_FORM", mdl.ACTION_FORM);
                cv.put("ACTION_SUB_FORM", mdl.ACTION_SUB_FORM);
                cv.put("DTO", GENESIS.DTO.format(new Date()));
                long lresult = this.database.insert("AppLogs", null, cv);
                if (lresult > 0) {
                    result = true;
                }
            }
            return result;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        // Reached only after an exception, so the method returns false as the other create methods
        // do.
        return false;
    }

    /**
     * Unlike the other create methods, this one writes no DTO column. DTODATE, DTOTIME, DTOUSER
     * and DTOMACID come from the model as given.
     */
    public boolean createAppMaster(vcAppMaster mdl) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            boolean result = false;
            if (mdl != null) {
                ContentValues cv = new ContentValues();
                cv.put("AppID", mdl.AppID);
                cv.put("AppLink", mdl.AppLink);
                cv.put("AppDescription", mdl.AppDescription);
                cv.put("IOsLink", mdl.IOsLink);
                cv.put("IsAndroid", mdl.IsAndroid);
                cv.put("IsIOs", mdl.IsIOs);
                cv.put("Version", mdl.Version);
                cv.put("DefCustomerNumber", mdl.DefCustomerNumber);
                cv.put("ViewOnStore", mdl.ViewOnStore);
                cv.put("DTODATE", mdl.DTODATE);
                cv.put("DTOTIME", mdl.DTOTIME);
                cv.put("DTOUSER", mdl.DTOUSER);
                cv.put("DTOMACID", mdl.DTOMACID);
                cv.put("Whitelist", mdl.Whitelist);
                cv.put("IsWhiteLabel", mdl.IsWhiteLabel);
                cv.put("ParentAppID", mdl.ParentAppID);
                cv.put("FCM_PROJECT_ID", mdl.FCM_PROJECT_ID);
                long lresult = this.database.insert("vcAppMaster", null, cv);
                if (lresult > 0) {
                    result = true;
                }
            }
            return result;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    public boolean createAppNote(AppNote mdl) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            boolean result = false;
            if (mdl != null) {
                ContentValues cv = new ContentValues();
                cv.put("APPID", mdl.APPID);
                cv.put("VERSION", mdl.VERSION);
                cv.put("LINENO", mdl.LINENO);
                cv.put("NOTES", mdl.NOTES);
                cv.put("STATUS", mdl.STATUS);
                cv.put("TYPE", mdl.TYPE);
                cv.put("DTO", GENESIS.DTO.format(new Date()));
                // The model is AppNote, but the row goes into the AppVersionNotes table.
                long lresult = this.database.insert("AppVersionNotes", null, cv);
                if (lresult > 0) {
                    result = true;
                }
            }
            return result;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    public boolean createAppNotifications(AppNotifications mdl) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            boolean result = false;
            if (mdl != null) {
                ContentValues cv = new ContentValues();
                cv.put("TITLE", mdl.TITLE);
                cv.put("DESCRIPTION", mdl.DESCRIPTION);
                cv.put("SUMMARY", mdl.SUMMARY);
                cv.put("AUTO_DELETE", mdl.AUTO_DELETE);
                cv.put("SEEN", mdl.SEEN);
                cv.put("CREATED_DTO", mdl.CREATED_DTO);
                cv.put("SEEN_DTODATE", mdl.SEEN_DTODATE);
                cv.put("SEEN_DTOTIME", mdl.SEEN_DTOTIME);
                cv.put("ACTION_FORM", mdl.ACTION_FORM);
                cv.put("ACTION_SUB_FORM", mdl.ACTION_SUB_FORM);
                cv.put("DTO", GENESIS.DTO.format(new Date()));
                long lresult = this.database.insert("AppNotifications", null, cv);
                if (lresult > 0) {
                    result = true;
                }
            }
            return result;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    public boolean createAPPDevice(vcAPPDevice mdl) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            boolean result = false;
            if (mdl != null) {
                ContentValues cv = new ContentValues();
                cv.put("CO", mdl.CO);
                cv.put("BRANCH", mdl.BRANCH);
                cv.put("CUSTOMER_NUMBER", mdl.CUSTOMER_NUMBER);
                cv.put("TOKEN", mdl.TOKEN);
                cv.put("APPVERSION", mdl.APPVERSION);
                cv.put("DEVICETYPE", mdl.DEVICETYPE);
                cv.put("DEVICEID", mdl.DEVICEID);
                cv.put("LAST_USERCODE", mdl.LAST_USERCODE);
                cv.put("DEVICENAME", mdl.DEVICENAME);
                cv.put("SHOPCODE", mdl.SHOPCODE);
                cv.put("STATUS", mdl.STATUS);
                cv.put("LONGITUDE", mdl.LONGITUDE);
                cv.put("LATITUDE", mdl.LATITUDE);
                cv.put("BATTERY", mdl.BATTERY);
                cv.put("DTO", GENESIS.DTO.format(new Date()));
                long lresult = this.database.insert("vcAPPDevice", null, cv);
                if (lresult > 0) {
                    result = true;
                }
            }
            return result;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }
}
