package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysUserShift;
import za.co.melsania.genesissystems.model.SystemDisplay;
import za.co.melsania.genesissystems.model.TemplateStore;

/**
 * Data access for the hub tables. Each method opens the handle on demand, logs any exception under
 * the tag "SQLDB" instead of throwing it, and then reports false or does nothing.
 */
public class hubDB {
    private SQLiteDatabase database;

    /**
     * Writes a user parameter keyed by CO, Branch, USERCODE, MODCODE and paramNO. If no row with
     * that key exists, it inserts instead and returns that result. Otherwise it returns true only
     * when the update touched at least one row.
     */
    public boolean updateSysUserParam(SysParameter param, boolean logAudit) {

        boolean result = false;

        SysParameter prevParam = null;

        try {
            // A new open() happens when the handle is null, closed, or locked by this thread.
            // Otherwise the existing handle is reused.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (param != null) {

                // A missing row goes to the insert path, and that path writes no audit entry.
                if (!checkSysUserParam(param.CO, param.Branch, param.USERCODE, param.MODCODE, param.paramNO)) {
                    return createSysUserParam(param);
                }

                // The old value is read before the update runs, so the audit can record both old
                // and new text.
                prevParam = getSysUserParam(param.CO, param.Branch, param.USERCODE, param.MODCODE, param.paramNO);

                ContentValues cv = new ContentValues();
                cv.put("CO", param.CO);
                cv.put("BRANCH", param.Branch);
                cv.put("MODCODE", param.MODCODE);
                cv.put("USERCODE", param.USERCODE);
                cv.put("PARAMNO", param.paramNO);
                cv.put("PARAMVALUE", param.paramValue);
                cv.put("PARAMNAME", param.paramName);
                // DTO is stamped with the time of this write, not a value carried on the
                // parameter.
                cv.put("DTO", GENESIS.DTO.format(new Date()));

                long rc = database.update("SysUserParam", cv, "CO=? AND BRANCH=? AND  USERCODE=? AND MODCODE=? AND PARAMNO=? ",
                        new String[]{String.valueOf(param.CO), String.valueOf(param.Branch), String.valueOf(param.USERCODE),
                                String.valueOf(param.MODCODE), String.valueOf(param.paramNO)});

                if (rc > 0) {

                    result = true;

                    // the change is audited only once the row was actually updated
                    if (logAudit) {
                        SysAudit sysAudit = new SysAudit();
                        sysAudit.FieldDesc = "USER PARAMETER CHANGE [" + param.paramNO + "]";
                        // The audit row takes company and branch from the current profile, not
                        // from the parameter being changed.
                        sysAudit.CO = GENESIS.CurrentProfile.CO;
                        sysAudit.BRANCH = GENESIS.CurrentProfile.BRANCH;
                        sysAudit.ModCode = "UTL";
                        sysAudit.FormCode = "UTL051";
                        sysAudit.Account = param.USERCODE;
                        sysAudit.FieldName = String.valueOf(param.paramNO);
                        // The module code is stored in StockCode and the parameter number in
                        // FieldName.
                        sysAudit.StockCode = param.MODCODE;
                        sysAudit.LinkCode = "";
                        sysAudit.Description1 = param.paramName;
                        // If the previous row could not be read, OldText is left as SysAudit's
                        // default.
                        if (prevParam != null) sysAudit.OldText = prevParam.paramValue;
                        sysAudit.NewText = param.paramValue;
                        // This is a text change, so both numeric audit values are fixed at zero.
                        sysAudit.OldValue = 0.0;
                        sysAudit.NewValue = 0.0;

                        createSysAudit(sysAudit);

                    }

                }

            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return result;
        }

        return result;

    }

    /**
     * Upserts a shift. The key includes all four start and end date and time fields. Changing any
     * of them therefore cannot move an existing row: check and update look for the new values and
     * fall through to an insert. Only CUSTOMER_NUM and DTO can really change on an existing row.
     */
    public boolean updateSysUserShift(SysUserShift shift) {

        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (shift != null) {

                if (!checkSysUserShift(shift)) {
                    return createSysUserShift(shift);
                }

                ContentValues cv = new ContentValues();
                cv.put("CUSTOMER_NUM", shift.CUSTOMER_NUM);
                cv.put("CO", shift.CO);
                cv.put("BRANCH", shift.BRANCH);
                cv.put("USERCODE", shift.USERCODE);
                cv.put("SHIFTDATE_START", shift.SHIFTDATE_START);
                cv.put("SHIFTDATE_END", shift.SHIFTDATE_END);
                cv.put("SHIFTTIME_START", shift.SHIFTTIME_START);
                cv.put("SHIFTTIME_END", shift.SHIFTTIME_END);
                // Unlike the parameter and warehouse writes, DTO is copied from the caller rather
                // than set to now.
                cv.put("DTO", shift.DTO);

                // A null key field is bound as the text "null" by String.valueOf. It therefore
                // never matches a NULL column.
                long rc = database.update("SysUserShift", cv, "CO=? AND BRANCH=? AND USERCODE=? AND SHIFTDATE_START=? AND   SHIFTDATE_END=? AND SHIFTTIME_START=? AND SHIFTTIME_END=?  ",
                        new String[]{String.valueOf(shift.CO), String.valueOf(shift.BRANCH), String.valueOf(shift.USERCODE),
                                String.valueOf(shift.SHIFTDATE_START), String.valueOf(shift.SHIFTDATE_END),
                                String.valueOf(shift.SHIFTTIME_START), String.valueOf(shift.SHIFTTIME_END)});

                result = rc > 0;

            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return result;
        }

        return result;

    }

    /**
     * Upserts a warehouse keyed by CO, BRANCH and CODE. WHNAME is the only field that changes on
     * an existing row.
     */
    public boolean updateSysWH(SYSWH record) {

        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (record != null) {

                if (!checkSysWH(record)) {
                    return createSysWH(record);
                }

                ContentValues cv = new ContentValues();
                cv.put("CO", record.CO);
                cv.put("BRANCH", record.Branch);
                cv.put("CODE", record.WH);
                cv.put("NAME", record.WHNAME);
                cv.put("DTO", GENESIS.DTO.format(new Date()));

                // Key values are built into the clause through Utils.QuotedStr, so no argument
                // array is passed.
                long rc = database.update("SysWH", cv, "CO=" + Utils.QuotedStr(record.CO) + " AND BRANCH=" + Utils.QuotedStr(record.Branch) + " AND CODE=" + Utils.QuotedStr(record.WH) + " ", null);

                result = rc > 0;

            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return result;
        }

        return result;

    }

    /**
     * Upserts a display keyed only on HARDWAREID, so at most one row per hardware id is updated.
     * NAME, ORIENTATION, TYPE and DTO are taken from the record.
     */
    public boolean updateSystemDisplay(SystemDisplay record) {

        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (record != null) {

                if (!checkSystemDisplay(record)) {
                    return createSystemDisplay(record);
                }

                ContentValues cv = new ContentValues();
                cv.put("HARDWAREID", record.HARDWAREID);
                cv.put("NAME", record.NAME);
                cv.put("ORIENTATION", record.ORIENTATION);
                cv.put("TYPE", record.TYPE);
                cv.put("DTO", record.DTO);

                long rc = database.update("SystemDisplay", cv, " HARDWAREID=? ", new String[]{String.valueOf(record.HARDWAREID)});

                result = rc > 0;

            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return result;
        }

        return result;

    }

    /**
     * Upserts a store template keyed by CO and Code in the table TemplateStores. All limit, tender
     * and permission columns are overwritten from the record.
     */
    public boolean updateTemplateStore(TemplateStore record) {

        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (record != null) {

                if (!checkTemplateStore(record)) {
                    return createTemplateStore(record);
                }

                ContentValues cv = new ContentValues();
                cv.put("CO", record.CO);
                cv.put("CODE", record.Code);
                cv.put("NAME", record.Name);
                cv.put("LINENO", record.LINENO);
                cv.put("FEE", record.FEE);
                cv.put("ImportStock", record.ImportStock);
                cv.put("MaxStock", record.MaxStock);
                cv.put("MaxUsers", record.MaxUsers);
                cv.put("MaxDebtors", record.MaxDebtors);
                cv.put("MaxCreditors", record.MaxCreditors);
                cv.put("OwnerUsergroup", record.OwnerUsergroup);
                cv.put("EditTenderTypes", record.EditTenderTypes);

                cv.put("AllowCash", record.AllowCash);
                cv.put("AllowCreditCard", record.AllowCreditCard);
                cv.put("AllowVoucher", record.AllowVoucher);
                cv.put("AllowTender1", record.AllowTender1);
                cv.put("AllowTender2", record.AllowTender2);
                cv.put("AllowTender3", record.AllowTender3);
                cv.put("AllowTender4", record.AllowTender4);

                cv.put("Tender1Type", record.Tender1Type);
                cv.put("Tender2Type", record.Tender2Type);
                cv.put("Tender3Type", record.Tender3Type);
                cv.put("Tender4Type", record.Tender4Type);

                cv.put("DTO", GENESIS.DTO.format(new Date()));

                // Only CO and CODE select the row. LINENO is written as data and is not part of
                // the key.
                long rc = database.update("TemplateStores", cv, "CO=" + Utils.QuotedStr(record.CO) + " AND CODE=" + Utils.QuotedStr(record.Code) + " ", null);

                result = rc > 0;

            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return result;
        }

        return result;

    }

    /**
     * Lets other threads reach the database during a long batch. yieldIfContendedSafely has to run
     * inside one open, non-nested transaction that has not been marked successful. If it yields,
     * the work so far is committed and a new transaction is started. Its boolean result is
     * ignored.
     */
    public void yieldBatch() {
        try {
            // This goes through getDb() rather than the open-on-demand check used elsewhere.
            SQLiteDatabase db = getDb();
            db.yieldIfContendedSafely();
        } catch (Exception ex) {
            Log.e("hubDB", "yieldBatch", ex);
        }
    }

    /**
     * Removes every row from SysBranch. The other no-argument clear methods likewise empty their
     * whole table.
     */
    public void clearSysBranch() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            database.delete("SysBranch", null, null);
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }
    }

    public void clearSysCompany() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SysCompany", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }


    }

    public void clearSysParams() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SysParam", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearAppMaster() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("vcAppMaster", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearAppUser() {
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("vcAppUsers", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearAppUserAuth() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("vcAppUserAuth", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearNewsArticles() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("NewsArticles", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void deleteNewsArticle(int recid) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            // The id is written into the clause as a quoted literal. For example, recid 42 gives
            // RECID='42'. The other delete-by-recid methods build their clause the same way.
            database.delete("NewsArticles", "RECID='" + recid + "' ", null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void deletePeripheral(String deviceCode) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("Peripherals", "DEVICE_CODE=" + Utils.QuotedStr(deviceCode), null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearSysUserAccess() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SysUserAccess", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearSysUserGroupParam() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            // This clears SysGroupParam; the method name does not match the table.
            database.delete("SysGroupParam", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void deleteFLTVehicles(int recid) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("FLTVehicles", "RECID='" + recid + "' ", null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearAdsDisplay() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("AdsDisplay", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearAutoReports() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("AutoReport", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearReportTemplate() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("ReportTemplate", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearSysUserShift() {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            database.delete("SysUserShift", null, null);
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
    }

    /**
     * Deletes access rows for one company only. A null CO becomes the text "null" and matches no
     * rows.
     */
    public void clearSysUserAccess(String CO) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SysUserAccess", "CO=? ", new String[]{String.valueOf(CO)});

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearSysUserGroupParam(String CO) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SysGroupParam", "CO=? ", new String[]{String.valueOf(CO)});

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    /**
     * Clears SysGroupAccess for one company. The overload below narrows this to one branch, and
     * the no-argument one clears every company.
     */
    public void clearSysUserGroupAccess(String CO) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SysGroupAccess", "CO=?", new String[]{String.valueOf(CO)});

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearSysUserParam() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SysUserParam", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearPOSTillSuperReqAudit() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("POSTillSuperReqAudit", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearPOSTillSupervisorReq() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("POSTillSupervisorReq", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void deleteAPPDevice(int recid) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("vcAPPDevice", "RECID='" + recid + "'", null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void deleteReportTemplate(int recid) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            // Rows with IsSystem='Y' are kept. Rows whose IsSystem is NULL are also kept, because
            // NULL<>'Y' is not true in SQL.
            database.delete("ReportTemplate", "RECID='" + recid + "' AND IsSystem<>'Y'", null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearSysUserGroupAccess(String CO, String BRANCH) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SysGroupAccess", "CO=?  AND BRANCH=?", new String[]{String.valueOf(CO), String.valueOf(BRANCH)});

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    /**
     * Deletes user parameters for one company and branch pair. Both values must match.
     */
    public void clearSysUserParam(String CO, String BRANCH) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SysUserParam", "CO=?  AND BRANCH=?", new String[]{String.valueOf(CO), String.valueOf(BRANCH)});

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void deleteAppTrigger(int recid) {

        try {

            // getDb() supplies the handle here instead of the open-on-demand check.
            SQLiteDatabase db = getDb();

            db.delete("AppTrigger", "RECID='" + recid + "'", null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void clearSysUserGroupAccess() {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SysGroupAccess", null, null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void deleteBlueMeterStock(int recid) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("BlueLabelMeter", "RECID='" + recid + "'", null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void deleteBlueStock(int recid) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("BlueLabelStock", "RECID='" + recid + "'", null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void deletePOSTillPickup(int recid) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("POSTillPickups", "RECID='" + recid + "'", null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

    }

    public void deleteSVMSLA(int recid) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SVMSLA", "RECID='" + recid + "' ", null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    public void deleteAdsDisplay(int recid) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("AdsDisplay", "RECID='" + recid + "'", null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return;
        }

    }

    /**
     * Returns true whenever the delete runs without an exception, even if no row matched. It
     * returns false only on an exception.
     */
    public boolean deleteAutoReport(String CO, String BRANCH, String REPORT_CODE) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            // The report is selected by company, branch and REPORT_CODE, and all three must match.
            database.delete("AutoReport", "CO=? AND BRANCH=? AND REPORT_CODE=? ",
                    new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(REPORT_CODE)});

            return true;

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return false;
        }

    }

    public void deleteSVMJobHeader(int recid) {

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            database.delete("SVMJobHeader", "RECID='" + recid + "' ", null);

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

    }

}
