package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.TemplateStore;

/*
 * Local database access: existence checks and clear operations that delete
 * rows from many tables.
 */
public class hubDB {
    /**
     * Shared handle used by every method; it is checked before each use and open() is called when
     * it is null.
     */
    private SQLiteDatabase database;  //the db object

    /**
     * Returns true only when TemplateStores has a row with the given CO and CODE. A null ts or any
     * exception gives false.
     */
    public boolean checkTemplateStore(TemplateStore ts) {
        boolean ret = false;
        try {

            // Calls open() when the handle is null, closed, or locked by the current thread; most
            // methods here begin with this same check.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (ts != null) {
                // Values are inlined through Utils.QuotedStr instead of bound arguments.
                // Try-with-resources closes the cursor even if moveToFirst throws.
                try (Cursor cursor = database.query("TemplateStores",
                        new String[]{"RECID"},
                        "CO=" + Utils.QuotedStr(ts.CO) + " AND CODE=" + Utils.QuotedStr(ts.Code) + " ", null, null, null, null)) {
                    // moveToFirst is false for an empty result, which leaves ret false.
                    if (cursor.moveToFirst()) {
                        ret = true;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return ret;
    }

    /**
     * Returns true when POSTillMaster holds a row for this CO, BRANCH and TILLNO; any exception
     * gives false.
     */
    public boolean checkTillNoExist(String shopId, String terminalId,String tillNo) {
        boolean ret = false;
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // The three placeholders are bound in order: shopId to CO, terminalId to BRANCH,
            // tillNo to TILLNO.
            String whereHeader = "CO=? AND BRANCH=? AND TILLNO=?  ";

            // String.valueOf turns a null argument into the text "null", which only matches rows
            // holding that literal.
            try (Cursor cursor = database.query("POSTillMaster",
                    new String[]{"RECID"},
                    whereHeader, new String[]{String.valueOf(shopId), String.valueOf(terminalId), String.valueOf(tillNo)},
                    null, null, null)) {
                if (cursor.moveToFirst()) {
                    ret = true;
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return ret;
    }


    public void clearAPILogs() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // A null where clause deletes every row in the table.
            database.delete("APILogs", null, null);
        } catch (Exception ex) {
            // Errors are only logged, so the void clear methods give the caller no sign of
            // failure.
            Log.e("SQLDB", ex.getMessage());
        }
    }


    /**
     * Deletes vcAPPDevice rows for this CO and BRANCH whose TOKEN is not in androidIDList, so only
     * the listed devices remain for that company and branch.
     */
    public void clearAPPDevice(String co, String branch, String[] androidIDList) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Builds the exclusion list as QuotedStr(id1),QuotedStr(id2),...; three IDs give text
            // with two commas.
            StringBuilder androidIDs = new StringBuilder();
            // A null list throws here; the exception is caught below and no rows are deleted.
            for (String androidID : androidIDList) {
                // StringBuilder.isEmpty() exists only from API level 35, so older devices test the
                // built text through toString(); both paths add a comma only before the second and
                // later IDs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!androidIDs.isEmpty()) androidIDs.append(",");
                } else {
                    if (!androidIDs.toString().isEmpty()) androidIDs.append(",");
                }
                androidIDs.append(Utils.QuotedStr(androidID));
            }
            // CO and BRANCH are bound as arguments, while the token list is spliced into the
            // clause text.
            database.delete("vcAPPDevice", "CO=? AND BRANCH=? " +
                    "AND  TOKEN NOT IN (" + androidIDs + ") ",
                    new String[]{String.valueOf(co), String.valueOf(branch)});

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Returns true whenever delete does not throw, including when no row matched.
     */
    public boolean clearAdsDisplay(String shopId, String terminalId) {
        boolean success = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // shopId is matched against CO and terminalId against BRANCH.
            database.delete("AdsDisplay", "CO=? AND BRANCH=?",
                    new String[]{String.valueOf(shopId), String.valueOf(terminalId)});
            success = true;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return success;
    }

    public void clearAppLogs() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("AppLogs", null, null);
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Removes every vcAppMaster row for this AppID. Returns true whenever delete does not throw,
     * even if none matched.
     */
    public boolean clearAppMaster(String AppID) {
        boolean success = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("vcAppMaster", "AppID=? ", new String[]{String.valueOf(AppID)});
            success = true;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return success;
    }


    public void clearAppNotes() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("AppVersionNotes", null, null);
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearAppNotifications() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("AppNotifications", null, null);
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Goes through getDb() rather than the reopen check used elsewhere; only APPParam rows with CO
     * equal to shopId are removed.
     */
    public void clearAppParams(String shopId) {
        try {
            getDb().delete("APPParam", "CO=?", new String[]{String.valueOf(shopId)});

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearAppProfiles() {
        try {
            getDb().delete("APPProfiles", null, null);
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }


    public void clearAppTriggers() {
        try {
            getDb().delete("AppTrigger", null, null);
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }


    /**
     * Removes the vcAppUsers rows for this USERNAME; the result reflects only whether delete
     * threw.
     */
    public boolean clearAppUser(String UserName) {
        boolean success = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("vcAppUsers", "USERNAME=? ", new String[]{String.valueOf(UserName)});
            success = true;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return success;
    }

    /**
     * Removes the vcAppUserAuth rows for this USERNAME; the result reflects only whether delete
     * threw.
     */
    public boolean clearAppUserAuth(String UserName) {
        boolean success = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("vcAppUserAuth", "USERNAME=? ", new String[]{String.valueOf(UserName)});
            success = true;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return success;
    }

    /**
     * Removes AutoReport rows for CO = shopId and BRANCH = terminalId; returns true unless delete
     * throws.
     */
    public boolean clearAutoReports(String shopId, String terminalId) {
        boolean success = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("AutoReport", "CO=? AND BRANCH=?  ",
                    new String[]{String.valueOf(shopId), String.valueOf(terminalId)});
            success = true;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return success;
    }


    /**
     * UserCat is matched against USERTYPE, and both it and USERNAME must match for a row to be
     * removed.
     */
    public boolean clearBiometricUser(String UserCat, String USERNAME) {
        boolean success = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("vcBiometricUsers", "USERTYPE=? AND USERNAME=? ",
                    new String[]{String.valueOf(UserCat), String.valueOf(USERNAME)});
            success = true;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return success;
    }

    /**
     * Unlike clearBiometricUser, this removes every biometric user of every type.
     */
    public void clearBiometricUsers() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("vcBiometricUsers", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearBlueLabelManufacturer() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("BlueLabelManufacturer", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }
    public void clearBlueLabelTypes() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("BlueLabelTransType", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearBlueLabelVoucher() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("BlueLabelVoucher", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }
    public void clearBlueMeterStock() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("BlueLabelMeter", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }


    public void clearBlueStock() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("BlueLabelStock", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearDEBArea() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DEBAREA", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearDisplayDeckDisplay() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DisplayDeckDisplay", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearFLTVehicles() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("FLTVehicles", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Keeps only the genChatShops rows whose CODE is in the list. There is no CO or BRANCH filter,
     * so rows for every company are affected.
     */
    public void clearGenChatShops(String[] chatShopCodeList) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // Uses the same comma joining as clearAPPDevice, with commas only between codes.
            StringBuilder codes = new StringBuilder();
            for (String code : chatShopCodeList) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!codes.isEmpty()) codes.append(",");
                } else {
                    if (!codes.toString().isEmpty()) codes.append(",");
                }
                codes.append(Utils.QuotedStr(code));
            }
            // whereArgs is null because the codes are already part of the clause text.
            database.delete("genChatShops", " CODE NOT IN (" + codes + ") ", null);
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }
    public void clearMailTriggers() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("MailTrigger", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * shopId is matched against the TYPE column, not CO.
     */
    public boolean clearNewsArticles(String shopId) {
        boolean success = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("NewsArticles", "TYPE=?  ", new String[]{String.valueOf(shopId)});
            success = true;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return success;
    }

    public void clearPOSCashier() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("POSCashiers", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearPOSTillAudit() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("POSTillAudit", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearPOSTillCount() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("POSTillCount", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearPOSTillHistory() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("POSTillHistory", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Removes every till row, so checkTillNoExist returns false for all tills afterwards.
     */
    public void clearPOSTillMaster() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("POSTillMaster", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearPOSTillPickups() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("POSTillPickups", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * ReqNo goes into the clause as quoted text, so 42 becomes ReqNo='42'; CO and BRANCH are
     * bound. Returns true whenever delete does not throw.
     */
    public boolean clearPOSTillSuperReqAudit(String shopId, String terminalId, int ReqNo) {
        boolean success = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("POSTillSuperReqAudit", "CO=? AND BRANCH=?" +
                    "  AND ReqNo='" + ReqNo + "' ", new String[]{String.valueOf(shopId), String.valueOf(terminalId)});
            success = true;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return success;
    }

    /**
     * Uses the same clause shape as clearPOSTillSuperReqAudit, applied to POSTillSupervisorReq.
     */
    public boolean clearPOSTillSupervisorReq(String shopId, String terminalId, int ReqNo) {
        boolean success = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("POSTillSupervisorReq", "CO=? AND BRANCH=?" +
                    "  AND ReqNo='" + ReqNo + "' ", new String[]{String.valueOf(shopId), String.valueOf(terminalId)});
            success = true;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return success;
    }

    public void clearPeripherals() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("Peripherals", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearPrintJobs() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("PrintJobs", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Removes ReportTemplate rows for CO = shopId and BRANCH = terminalId; returns true unless
     * delete throws.
     */
    public boolean clearReportTemplate(String shopId, String terminalId) {
        boolean success = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("ReportTemplate", "CO=? AND BRANCH=?  ",
                    new String[]{String.valueOf(shopId), String.valueOf(terminalId)});
            success = true;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return success;
    }


    /**
     * With all false, only rows with SERVER_RECID above zero are removed. Rows whose SERVER_RECID
     * is zero, negative or NULL stay, because NULL > 0 is not true in SQL.
     */
    public void clearSVMJobDetails(boolean all) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (all) {
                database.delete("SVMJobDetails", null, null);
            } else {
                database.delete("SVMJobDetails", "SERVER_RECID > 0", null);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }
    public void clearSVMJobGeo() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("SVMJobGeo", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Follows the same SERVER_RECID > 0 rule as clearSVMJobDetails when all is false.
     */
    public void clearSVMJobHeader(boolean all) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (all) {
                database.delete("SVMJobHeader", null, null);
            } else {
                database.delete("SVMJobHeader", "SERVER_RECID > 0", null);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Follows the same SERVER_RECID > 0 rule as clearSVMJobDetails when all is false.
     */
    public void clearSVMJobTeam(boolean all) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (all) {
                database.delete("SVMJobTeam", null, null);
            } else {
                database.delete("SVMJobTeam", "SERVER_RECID > 0", null);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearSVMLineOfBusMst() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("SVMLineOfBusMst", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearSVMProjectMst() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("SVMProjectMst", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearSVMSLA() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("SVMSLA", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearSVMSLARates() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("SVMSLARates", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }


    public void clearSVMTechBillCodes() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("SVMTechBillCodes", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearSVMTechMaster() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("SVMTechMaster", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Follows the same SERVER_RECID > 0 rule as clearSVMJobDetails when all is false.
     */
    public void clearSVMTimeSheet(boolean all) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (all) {
                database.delete("SVMTimeSheet", null, null);
            } else {
                database.delete("SVMTimeSheet", "SERVER_RECID > 0", null);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void clearSVMTimeSheetCats() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("SVMTimeSheetCats", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }
}
