package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.APILogs;
import za.co.melsania.genesissystems.model.AdsDisplay;
import za.co.melsania.genesissystems.model.AppLogs;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.model.AppNotifications;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.vcAPPDevice;
import za.co.melsania.genesissystems.model.vcAppMaster;

/**
 * Every search overwrites the public paging fields TOTAL_RECORDS, TOTAL_PAGES, PAGE_NUM and
 * PAGE_POS. Read them right after the search that set them, on the same instance. Two searches
 * running at once on one instance overwrite each other's values.
 */
public class hubDB {

    private SQLiteDatabase database;

    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    /**
     * Returns SysWH rows for the company and branch that match the keyword on CODE or NAME. When
     * page_size > 0, only the requested page is returned and the paging fields are filled in. When
     * page_size <= 0, every match is returned and TOTAL_RECORDS, TOTAL_PAGES and PAGE_POS stay 0.
     * Any exception is logged, and the list holds whatever rows were read before it.
     */
    public List<SYSWH> searchSysWH(String CO, String BRANCH, String SearchKeyword, int page_num, int page_size) {
        List<SYSWH> mainList = new ArrayList<SYSWH>();
        try {
            // open() runs when there is no handle, when the handle is closed, or when the current
            // thread holds the database lock. Otherwise the existing handle is reused.
            if (this.database == null) {
                open();
            } else {
                if (!this.database.isOpen()) {
                    open();
                } else if (this.database.isDbLockedByCurrentThread()) {
                    open();
                }
            }

            this.TOTAL_PAGES = 0;
            this.PAGE_NUM = page_num;
            this.PAGE_POS = 0;

            this.TOTAL_RECORDS = 0;

            StringBuilder qryWhere = new StringBuilder()
                    .append(" WHERE T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH))
                    .append(Utils.buildFuzzyKeywordBlock(SearchKeyword, "T0.CODE", "T0.NAME"));

            StringBuilder SQL_TOP_LEVEL = new StringBuilder(" SELECT T0.* ");
            SQL_TOP_LEVEL.append(" FROM SysWH T0  ");
            SQL_TOP_LEVEL.append(qryWhere);
            // LIMIT pages only line up from call to call when the row order is fixed, so the
            // listing is always sorted.
            SQL_TOP_LEVEL.append(" ORDER BY T0.CODE ASC ,T0.NAME ASC ");

            if (page_size > 0) {
                // The count uses the same WHERE clause as the listing, so TOTAL_RECORDS matches
                // the rows being paged through.
                String SQL_COUNT_DETAIL = " SELECT COUNT(T0.RECID) AS 'TOT' ";
                SQL_COUNT_DETAIL = SQL_COUNT_DETAIL.concat("  FROM SysWH T0  ");
                SQL_COUNT_DETAIL = SQL_COUNT_DETAIL.concat(qryWhere.toString());

                Cursor C0 = database.rawQuery(SQL_COUNT_DETAIL, null);
                try {
                    C0.moveToFirst();
                    // COUNT returns a single row. If more came back, the last value would win.
                    while (!C0.isAfterLast()) {
                        this.TOTAL_RECORDS = Utils.getCursorINT(C0, "TOT");
                        C0.moveToNext();
                    }
                } finally {
                    C0.close();
                }
                // The page count rounds up so a partial last page still counts. For example, 45
                // rows at page_size 20 give 45/20 = 2.25, which is 3 pages. No matching rows gives
                // 0 pages.
                this.TOTAL_PAGES = (int) Math.ceil(((double) this.TOTAL_RECORDS / (double) page_size));
                // This is the offset of the page's first row, with pages counted from 1. Page 3 at
                // size 20 starts at row (3-1)*20 = 40.
                this.PAGE_POS = ((page_num - 1) * page_size);

                // A page_num of 0 or below gives a negative offset. The request is then served as
                // page 1 at offset 0, and PAGE_NUM reports 1.
                if (this.PAGE_POS < 0) {
                    this.PAGE_NUM = 1;
                    this.PAGE_POS = 0;
                }
            }

            if (page_size > 0) {
                // SQLite reads "LIMIT a,b" as offset a, then row count b. The offset must
                // therefore come before the page size appended below.
                SQL_TOP_LEVEL.append(" LIMIT ");
                // appends the row offset of the requested page
                Checks.appendLimitOffset(this.PAGE_NUM, 1, page_size, SQL_TOP_LEVEL);
                SQL_TOP_LEVEL.append(",").append(page_size);
            }

            Cursor C1 = database.rawQuery(SQL_TOP_LEVEL.toString(), null);
            try {
                C1.moveToFirst();
                while (!C1.isAfterLast()) {
                    SYSWH T0 = cursorToSysWH(C1);
                    mainList.add(T0);
                    C1.moveToNext();
                }
            } finally {
                C1.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return mainList;
    }

    /**
     * Returns how many notifications are not marked 'Y'. Returns 0 when there are none or when an
     * error is logged.
     */
    public int totAppNotifications_Unseen() {
        int TOT = 0;

        try {
            if (this.database == null) {
                open();
            } else {
                if (!this.database.isOpen()) {
                    open();
                } else if (this.database.isDbLockedByCurrentThread()) {
                    open();
                }
            }

            // A row whose SEEN is NULL is not counted, because NULL <> 'Y' is not true in SQL.
            // updateAppNotificationsAllSeen uses the same condition, so both methods treat such
            // rows alike.
            Cursor C0 = database.query("AppNotifications", new String[]{" COUNT(RECID) AS 'TOT' "}, " SEEN <> 'Y'", null, null, null, null);
            try {
                C0.moveToFirst();
                while (!C0.isAfterLast()) {
                    TOT = Utils.getCursorINT(C0, "TOT");
                    C0.moveToNext();
                }
            } finally {
                C0.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return TOT;
    }

    /**
     * Returns SysUser rows for the current profile's customer number, company and branch that have
     * a matching vcBiometricUsers row. Codes in GENESIS.bad_user are excluded, and rows are
     * filtered to the given statuses and the keyword. Paging follows the same rules as
     * searchSysWH.
     */
    public List<SysUser> searchSysUsers_Biometric(String CO,String BRANCH, String[] Status, String SearchKeyword, int page_num, int page_size) {
        List<SysUser> mainList = new ArrayList<SysUser>();
        try {
            if (this.database == null) {
                open();
            } else {
                if (!this.database.isOpen()) {
                    open();
                } else if (this.database.isDbLockedByCurrentThread()) {
                    open();
                }
            }

            this.TOTAL_PAGES = 0;
            this.PAGE_NUM = page_num;
            this.PAGE_POS = 0;

            this.TOTAL_RECORDS = 0;

            StringBuilder badUsers = new StringBuilder();
            for (String _badUser : GENESIS.bad_user) {
                // StringBuilder.isEmpty() exists only from API 35. Older devices test toString()
                // instead; both branches add a comma before every code except the first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!badUsers.isEmpty()) {
                        badUsers.append(",");
                    }
                } else {
                    if (!badUsers.toString().isEmpty()) {
                        badUsers.append(",");
                    }
                }
                badUsers.append(Utils.QuotedStr(_badUser));
            }

            StringBuilder tmpStatus = new StringBuilder();
            // A null Status array makes this loop throw. The exception is logged and an empty list
            // is returned. An empty array adds no status filter, so all statuses match.
            for (String _Status : Status) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!tmpStatus.isEmpty()) {
                        tmpStatus.append(",");
                    }
                } else {
                    if (!tmpStatus.toString().isEmpty()) {
                        tmpStatus.append(",");
                    }
                }
                tmpStatus.append(Utils.QuotedStr(_Status));
            }

            StringBuilder FROM_TOP_BUILDER = new StringBuilder();
            FROM_TOP_BUILDER.append(" FROM SysUser T0  ");
            FROM_TOP_BUILDER.append(" JOIN vcBiometricUsers T1 ON T1.[USERCODE]=T0.[USERCODE] AND T1.[USERCODE]='SYSUSER' ");


            StringBuilder qryWhere_BUILDER = new StringBuilder();
            qryWhere_BUILDER.append(" WHERE  T0.CUSTOMER_NUM='").append(GENESIS.CurrentProfile.ServerCode).append("' AND T0.DEFCO=").append(Utils.QuotedStr(CO)).append(" AND T0.DEFBRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");
            // The exclusion clause is added only when bad_user holds at least one code.
            if (!badUsers.toString().isEmpty()) {
                qryWhere_BUILDER.append(" AND T0.USERCODE NOT IN (").append(badUsers).append(") ");
            }
            if (!tmpStatus.toString().isEmpty()) {
                qryWhere_BUILDER.append(" AND T0.Status IN (").append(tmpStatus).append(") ");
            }
            qryWhere_BUILDER.append(Utils.buildFuzzyKeywordBlock(SearchKeyword, "T0.USERCODE", "T0.NAME"));

            StringBuilder SQL_TOP_BUILDER = new StringBuilder(" SELECT T0.* ");
            SQL_TOP_BUILDER.append(FROM_TOP_BUILDER.toString());
            SQL_TOP_BUILDER.append(qryWhere_BUILDER.toString());
            SQL_TOP_BUILDER.append(" ORDER BY T0.USERCODE ASC ,T0.NAME ASC ");

            if (page_size > 0) {
                String SQL_COUNT_DETAIL = " SELECT COUNT(T0.RECID) AS 'TOT'  ";
                // The count repeats the join and the filters so that TOTAL_RECORDS matches the
                // paged listing.
                SQL_COUNT_DETAIL = SQL_COUNT_DETAIL.concat(FROM_TOP_BUILDER.toString());
                SQL_COUNT_DETAIL = SQL_COUNT_DETAIL.concat(qryWhere_BUILDER.toString());

                Cursor C0 = database.rawQuery(SQL_COUNT_DETAIL, null);
                try {
                    C0.moveToFirst();
                    while (!C0.isAfterLast()) {
                        this.TOTAL_RECORDS = Utils.getCursorINT(C0, "TOT");
                        C0.moveToNext();
                    }
                } finally {
                    C0.close();
                }
                this.TOTAL_PAGES = (int) Math.ceil(((double) this.TOTAL_RECORDS / (double) page_size));
                // Example offset: page 2 at size 25 starts at row 25. A page_num of 0 or below is
                // reset to page 1 just below.
                this.PAGE_POS = ((page_num - 1) * page_size);

                if (this.PAGE_POS < 0) {
                    this.PAGE_NUM = 1;
                    this.PAGE_POS = 0;
                }
            }

            if (page_size > 0) {
                // As in searchSysWH, the offset is written first and then the page size, following
                // SQLite's "LIMIT offset,count".
                SQL_TOP_BUILDER.append(" LIMIT ");
                // appends the row offset of the requested page
                Checks.appendLimitOffset(this.PAGE_NUM, 1, page_size, SQL_TOP_BUILDER);
                SQL_TOP_BUILDER.append(",").append(page_size);
            }

            Cursor C1 = database.rawQuery(SQL_TOP_BUILDER.toString(), null);
            try {
                C1.moveToFirst();
                while (!C1.isAfterLast()) {
                    SysUser T0 = cursorToSysUser(C1);

                    mainList.add(T0);
                    C1.moveToNext();
                }
            } finally {
                C1.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return mainList;
    }

    /*APILogs*/
    public boolean updateAPILogs(APILogs _APILogs) {
        try {
            if (this.database == null) {
                open();
            } else {
                if (!this.database.isOpen()) {
                    open();
                } else if (this.database.isDbLockedByCurrentThread()) {
                    open();
                }
            }

            if (_APILogs == null) {
                return false;
            } else {
                if (!checkAPILogs(_APILogs)) {
                    return createAPILogs(_APILogs);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("TITLE", _APILogs.TITLE);
                    values.put("API_TYPE", _APILogs.API_TYPE);
                    values.put("REQUEST", _APILogs.REQUEST);
                    values.put("RESPONSE", _APILogs.RESPONSE);
                    values.put("HOST_URL", _APILogs.HOST_URL);

                    // DTO is always stamped with the current time here, so it marks the last local
                    // write, not a value carried on the object.
                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    if (database.update("APILogs", values, "RECID=?  ",
                            new String[]{String.valueOf(_APILogs.RecID)}) > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    /*vcAPPDevice*/
    public boolean updateAPPDevice(vcAPPDevice _vcAPPDevice) {
        try {
            if (this.database == null) {
                open();
            } else {
                if (!this.database.isOpen()) {
                    open();
                } else if (this.database.isDbLockedByCurrentThread()) {
                    open();
                }
            }

            if (_vcAPPDevice == null) {
                return false;
            } else {
                if (!checkAPPDevice(_vcAPPDevice)) {
                    return createAPPDevice(_vcAPPDevice);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("CO", _vcAPPDevice.CO);
                    values.put("BRANCH", _vcAPPDevice.BRANCH);
                    values.put("CUSTOMER_NUMBER", _vcAPPDevice.CUSTOMER_NUMBER);
                    values.put("TOKEN", _vcAPPDevice.TOKEN);
                    values.put("APPVERSION", _vcAPPDevice.APPVERSION);
                    values.put("DEVICETYPE", _vcAPPDevice.DEVICETYPE);
                    values.put("DEVICEID", _vcAPPDevice.DEVICEID);
                    values.put("LAST_USERCODE", _vcAPPDevice.LAST_USERCODE);
                    values.put("DEVICENAME", _vcAPPDevice.DEVICENAME);
                    values.put("SHOPCODE", _vcAPPDevice.SHOPCODE);
                    values.put("STATUS", _vcAPPDevice.STATUS);
                    values.put("LONGITUDE", _vcAPPDevice.LONGITUDE);
                    values.put("LATITUDE", _vcAPPDevice.LATITUDE);
                    values.put("BATTERY", _vcAPPDevice.BATTERY);
                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    if (database.update("vcAPPDevice", values,
                            "CO=? AND BRANCH=? AND TOKEN=?  "
                            , new String[]{String.valueOf(_vcAPPDevice.CO), String.valueOf(_vcAPPDevice.BRANCH), String.valueOf(_vcAPPDevice.TOKEN)}) > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    /*AdsDisplay*/
    public boolean updateAdsDisplay(AdsDisplay _AdsDisplay) {
        try {
            if (this.database == null) {
                open();
            } else {
                if (!this.database.isOpen()) {
                    open();
                } else if (this.database.isDbLockedByCurrentThread()) {
                    open();
                }
            }

            if (_AdsDisplay == null) {
                return false;
            } else {
                if (!checkAdsDisplay(_AdsDisplay)) {
                    return createAdsDisplay(_AdsDisplay);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("CO", _AdsDisplay.CO);
                    values.put("BRANCH", _AdsDisplay.BRANCH);
                    values.put("ACCOUNT", _AdsDisplay.ACCOUNT);
                    values.put("TYPE", _AdsDisplay.TYPE);
                    values.put("LIVE", _AdsDisplay.LIVE);
                    values.put("URL", _AdsDisplay.URL);
                    values.put("DESCRIPTION", _AdsDisplay.DESCRIPTION);
                    values.put("LOCAL_PATH", _AdsDisplay.LOCAL_PATH);
                    values.put("TIMEOUT_SECONDS", _AdsDisplay.TIMEOUT_SECONDS);
                    values.put("LINENO", _AdsDisplay.LINENO);
                    values.put("FROMDATE", _AdsDisplay.FROMDATE);
                    values.put("TODATE", _AdsDisplay.TODATE);
                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    if (database.update("AdsDisplay", values,
                            "CO=? AND BRANCH=? AND ACCOUNT=? AND URL=? "
                            , new String[]{String.valueOf(_AdsDisplay.CO), String.valueOf(_AdsDisplay.BRANCH), String.valueOf(_AdsDisplay.ACCOUNT), String.valueOf(_AdsDisplay.URL)}) > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    /*AppLogs*/
    public boolean updateAppLogs(AppLogs _AppLogs) {
        try {
            if (this.database == null) {
                open();
            } else {
                if (!this.database.isOpen()) {
                    open();
                } else if (this.database.isDbLockedByCurrentThread()) {
                    open();
                }
            }

            if (_AppLogs == null) {
                return false;
            } else {
                if (!checkAppLogs(_AppLogs)) {
                    return createAppLogs(_AppLogs);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("TITLE", _AppLogs.TITLE);
                    values.put("DESCRIPTION", _AppLogs.DESCRIPTION);
                    values.put("SUMMARY", _AppLogs.SUMMARY);
                    values.put("AUTO_DELETE", _AppLogs.AUTO_DELETE);

                    values.put("CODE", _AppLogs.CODE);
                    values.put("CREATED_DTO", _AppLogs.CREATED_DTO);
                    values.put("ACTION_FORM", _AppLogs.ACTION_FORM);
                    values.put("ACTION_SUB_FORM", _AppLogs.ACTION_SUB_FORM);

                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    if (database.update("AppLogs", values, "RECID=?  ",
                            new String[]{String.valueOf(_AppLogs.RecID)}) > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    /*AppMaster*/
    public boolean updateAppMaster(vcAppMaster _vcAppMaster) {
        try {
            if (this.database == null) {
                open();
            } else {
                if (!this.database.isOpen()) {
                    open();
                } else if (this.database.isDbLockedByCurrentThread()) {
                    open();
                }
            }

            if (_vcAppMaster == null) {
                return false;
            } else {
                if (!checkAppMaster(_vcAppMaster)) {
                    return createAppMaster(_vcAppMaster);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("AppID", _vcAppMaster.AppID);
                    values.put("AppLink", _vcAppMaster.AppLink);
                    values.put("AppDescription", _vcAppMaster.AppDescription);
                    values.put("IOsLink", _vcAppMaster.IOsLink);
                    values.put("IsAndroid", _vcAppMaster.IsAndroid);
                    values.put("IsIOs", _vcAppMaster.IsIOs);
                    values.put("Version", _vcAppMaster.Version);
                    values.put("DefCustomerNumber", _vcAppMaster.DefCustomerNumber);
                    values.put("ViewOnStore", _vcAppMaster.ViewOnStore);
                    values.put("DTODATE", _vcAppMaster.DTODATE);
                    values.put("DTOTIME", _vcAppMaster.DTOTIME);
                    values.put("DTOUSER", _vcAppMaster.DTOUSER);
                    values.put("DTOMACID", _vcAppMaster.DTOMACID);
                    values.put("Whitelist", _vcAppMaster.Whitelist);
                    values.put("IsWhiteLabel", _vcAppMaster.IsWhiteLabel);
                    values.put("ParentAppID", _vcAppMaster.ParentAppID);
                    values.put("FCM_PROJECT_ID", _vcAppMaster.FCM_PROJECT_ID);

                    if (database.update("vcAppMaster", values, "AppID=? ",
                            new String[]{String.valueOf(_vcAppMaster.AppID)}) > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    /*AppNote*/
    public boolean updateAppNote(final AppNote T0, boolean UpdateStatus) {
        try {
            if (this.database == null) {
                open();
            } else {
                if (!this.database.isOpen()) {
                    open();
                } else if (this.database.isDbLockedByCurrentThread()) {
                    open();
                }
            }

            if (T0 == null) {
                return false;
            } else {
                if (!checkAppNote(T0)) {
                    return createAppNote(T0);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("APPID", T0.APPID);
                    values.put("VERSION", T0.VERSION);
                    values.put("LINENO", T0.LINENO);
                    values.put("NOTES", T0.NOTES);

                    // When UpdateStatus is false, the stored STATUS is left untouched while the
                    // other columns are overwritten.
                    if (UpdateStatus) {
                        values.put("STATUS", T0.STATUS);
                    }

                    values.put("TYPE", T0.TYPE);

                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    if (database.update("AppVersionNotes", values, "APPID=? AND LINENO=? ",
                            new String[]{String.valueOf(T0.APPID), String.valueOf(T0.LINENO)}) > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    /*AppNotifications*/
    public boolean updateAppNotifications(AppNotifications _AppNotifications) {
        try {
            if (this.database == null) {
                open();
            } else {
                if (!this.database.isOpen()) {
                    open();
                } else if (this.database.isDbLockedByCurrentThread()) {
                    open();
                }
            }

            if (_AppNotifications == null) {
                return false;
            } else {
                if (!checkAppNotifications(_AppNotifications)) {
                    return createAppNotifications(_AppNotifications);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("TITLE", _AppNotifications.TITLE);
                    values.put("DESCRIPTION", _AppNotifications.DESCRIPTION);
                    values.put("SUMMARY", _AppNotifications.SUMMARY);
                    values.put("AUTO_DELETE", _AppNotifications.AUTO_DELETE);

                    values.put("SEEN", _AppNotifications.SEEN);
                    values.put("CREATED_DTO", _AppNotifications.CREATED_DTO);
                    values.put("SEEN_DTODATE", _AppNotifications.SEEN_DTODATE);
                    values.put("SEEN_DTOTIME", _AppNotifications.SEEN_DTOTIME);

                    values.put("ACTION_FORM", _AppNotifications.ACTION_FORM);
                    values.put("ACTION_SUB_FORM", _AppNotifications.ACTION_SUB_FORM);

                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    if (database.update("AppNotifications", values, "RECID=?  ",
                            new String[]{String.valueOf(_AppNotifications.RecID)}) > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    /**
     * Marks every unseen notification as seen with the current date and time. Returns false when
     * nothing was unseen, as well as on error.
     */
    public boolean updateAppNotificationsAllSeen() {
        try {
            if (this.database == null) {
                open();
            } else {
                if (!this.database.isOpen()) {
                    open();
                } else if (this.database.isDbLockedByCurrentThread()) {
                    open();
                }
            }

            ContentValues values = new ContentValues();
            values.put("SEEN", "Y");
            values.put("SEEN_DTODATE", GENESIS.dateFormat.format(new Date()));
            values.put("SEEN_DTOTIME", GENESIS.timeFormat.format(new Date()));

            values.put("DTO", GENESIS.DTO.format(new Date()));

            // This uses the same condition as totAppNotifications_Unseen. Afterwards that count is
            // 0, apart from rows whose SEEN is NULL.
            if (database.update("AppNotifications", values, "SEEN<>'Y'  ", null) > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }
    }

    /*AppParam*/
    public boolean updateAppParam(AppParam _AppParam, String UserCode) {
        boolean result = false;
        try {
            if (_AppParam == null) {
                result = false;
            } else {
                if (!checkAppParam(_AppParam.CO, _AppParam.MOD, _AppParam.ParamNo)) {
                    // The APP_PARAM trigger is created whether or not the insert succeeded. The
                    // method's result reflects only the insert.
                    result = createAppParam(_AppParam);

                    //creating AppTrigger
                    createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(_AppParam.ParamNo), UserCode);
                } else {
                    // The stored value is read before the update so that the audit can record the
                    // old value alongside the new one.
                    AppParam T0 = getAppParam(_AppParam.CO, _AppParam.MOD, _AppParam.ParamNo);

                    ContentValues values = new ContentValues();
                    values.put("CO", _AppParam.CO);
                    values.put("MODCODE", _AppParam.MOD);
                    values.put("ParamNo", _AppParam.ParamNo);
                    values.put("ParamName", _AppParam.ParamName);
                    values.put("ParamValue", _AppParam.ParamValue);
                    values.put("FieldType", _AppParam.FieldType);
                    values.put("FieldDetails", _AppParam.FieldDetails);
                    values.put("IsSystem", _AppParam.IsSystem);
                    values.put("DTODate", GENESIS.dateFormat.format(new Date()));
                    values.put("DTOTime", GENESIS.timeFormat.format(new Date()));
                    // DTOUser is the signed-in user from GENESIS, not the UserCode argument; the
                    // argument is used only for the trigger.
                    values.put("DTOUser", GENESIS.CURRENT_USERCODE);

                    result = (getDb().update("APPParam", values, "CO=? AND MODCODE=? AND ParamNo=? ",
                            new String[]{String.valueOf(_AppParam.CO), String.valueOf(_AppParam.MOD), String.valueOf(_AppParam.ParamNo)}) > 0);

                    // An audit entry is written only when the update changed a row. Newly created
                    // parameters get no audit entry.
                    if (result) {
                        SysAudit SysAudit = new SysAudit();
                        SysAudit.FieldDesc = "PARAMETER CHANGE [" + _AppParam.ParamNo + "]";
                        SysAudit.CO = GENESIS.CurrentProfile.CO;
                        SysAudit.BRANCH = GENESIS.CurrentProfile.BRANCH;
                        SysAudit.ModCode = "UTL";
                        SysAudit.FormCode = "UTL051";
                        SysAudit.Account = "APP";
                        SysAudit.FieldName = String.valueOf(_AppParam.ParamNo);
                        SysAudit.StockCode = "APP";
                        SysAudit.LinkCode = "";
                        SysAudit.Description1 = _AppParam.ParamName;

                        // If the earlier read returned nothing, OldText is left unset.
                        if (T0 != null) {
                            SysAudit.OldText = T0.ParamValue;
                        }

                        SysAudit.NewText = _AppParam.ParamValue;

                        // Parameter values are audited as text, so both numeric fields are
                        // recorded as zero.
                        SysAudit.OldValue = 0.0;
                        SysAudit.NewValue = 0.0;

                        createSysAudit(SysAudit);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        // The result stays false when an exception is logged.
        return result;
    }
}
