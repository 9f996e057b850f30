package za.co.melsania.genesissystems.control.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysPrintTemplate;
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;
import za.co.melsania.genesissystems.model.SysTax;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.SysTillReg;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserGroup;
import za.co.melsania.genesissystems.model.SysUserShift;
import za.co.melsania.genesissystems.model.SystemDisplay;

/**
 * Existence checks against the local SQLite tables. Each method returns true when at least one row
 * matches the key fields it is given. It returns false when no row matches, when a checked
 * argument is null, or when anything in the lookup throws.
 */
public class hubDB {
    /**
     * Each check calls open() on demand before it queries. None of the check methods close it.
     */
    private SQLiteDatabase database;

    /*
    * Check Functions
    * */
    public boolean checkSysCardDevice_ID(SysCardDevice cardDevice){
        boolean result = false;
        try {
            // Runs open() when there is no handle, when the handle is closed, or when the current
            // thread holds the database lock. Every check in this class repeats this step before
            // its query.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (cardDevice != null){
                Cursor cursor = database.query("SysCardDevices",
                        new String[]{"RECID"},
                        "RECID=" + Utils.QuotedStr(cardDevice.RECID)  + "  ",
                        null, null, null, null);

                try{
                    // moveToFirst is false on an empty cursor, so result becomes true only when a
                    // row exists. The finally block closes the cursor even if moveToFirst throws.
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            // Every failure is only logged under "SQLDB", including one raised by open(). result
            // stays false, so a failed lookup looks the same to the caller as "no matching row".
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysCodeMaster(SysCodeMaster codeMaster){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            // A null argument skips the query and leaves result false. The same holds in every
            // check that takes a model object.
            if (codeMaster != null){
                // Only RECID is projected because the cursor is used just to test for a row, never
                // read. The other checks follow the same pattern.
                Cursor cursor = database.query("SysCodeMaster",
                        new String[]{"RECID"},
                        "CO=" + Utils.QuotedStr(codeMaster.CO) + " AND CODETYPE=" + Utils.QuotedStr(codeMaster.CODETYPE) + " AND CODE=" + Utils.QuotedStr(codeMaster.CODE) + " ",
                        null, null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysCommonParameter(CommonSysParams params){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (params != null){
                Cursor cursor = database.query("CommonSysParams",
                        new String[]{"RECID"},
                        "PARMTYPE=? AND  MODCODE=?  AND  PARAMNO=" + params.PARAMNO +" ",
                        new String[]{String.valueOf(params.PARMTYPE), String.valueOf(params.MODCODE)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysCompany(SysCompany company){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (company != null){
                Cursor cursor = database.query("SysCompany",
                        new String[]{"CO"},
                        "CO=?  ",
                        new String[]{String.valueOf(company.CO)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysModule(SysModule module){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (module != null){
                Cursor cursor = database.query("SysModule",
                        new String[]{"RECID"},
                        "MODCODE=? ",
                        new String[]{String.valueOf(module.MODCODE)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysParameter(SysParameter sysParameter){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (sysParameter != null){
                Cursor cursor = database.query("SysParam",
                        new String[]{"RECID"},
                        "CO=? AND  BRANCH=? AND  MODCODE=? AND  PARAMNO=" + sysParameter.paramNO +" ",
                        new String[]{String.valueOf(sysParameter.CO), String.valueOf(sysParameter.Branch), String.valueOf(sysParameter.MODCODE)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
           Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysPrintTemplate(SysPrintTemplate sysPrintTemplate){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (sysPrintTemplate != null){
                Cursor cursor = database.query("SysPrintTemplate",
                        new String[]{"RECID"},
                        "RECID=? ",
                        new String[]{String.valueOf(sysPrintTemplate.RecID)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysRabbitMQMaster(SysRabbitMQMaster rabbitMQMaster){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (rabbitMQMaster != null){
                Cursor cursor = database.query("SysRabbitMQMaster",
                        new String[]{"RECID"},
                        "CODE=? ",
                        new String[]{String.valueOf(rabbitMQMaster.CODE)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysTax(SysTax tax){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (tax != null){
                // SQLite compares table names without regard to case, so "SysTAX" reaches the same
                // table whatever case it was created with.
                Cursor cursor = database.query("SysTAX",
                        new String[]{"RECID"},
                        "CODE=" + Utils.QuotedStr(tax.taxCode) + " ",
                        null, null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysTender(SysTender tender){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (tender != null){
                Cursor cursor = database.query("SysTender",
                        new String[]{"RECID"},
                        "CO=" + Utils.QuotedStr(tender.CO) + " AND TENDERTYPE=" + Utils.QuotedStr(tender.TENDERTYPE) + "  ",
                        null, null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysTillReg(SysTillReg tillReg){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (tillReg != null){
                Cursor cursor = database.query("SysTillReg",
                        new String[]{"RECID"},
                        "CO=? AND BRANCH=? AND TILLMACID=? ",
                        new String[]{String.valueOf(tillReg.CO), String.valueOf(tillReg.Branch), String.valueOf(tillReg.TillMacID)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysTxtp(SysTxTp txTp){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (txTp != null){
                Cursor cursor = database.query("SysTxTp",
                        new String[]{"RECID"},
                        "TXTP=" + Utils.QuotedStr(txTp.TxTp) + " AND MODCODE=" + Utils.QuotedStr(txTp.ModCode) + " ",
                        null, null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysUser(SysUser sysUser){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (sysUser != null){
                Cursor cursor = database.query("SysUser",
                        new String[]{"USERCODE"},
                        "DEFCO=? AND DEFBRANCH=? AND USERCODE=?  ",
                        new String[]{String.valueOf(sysUser.DEFCO), String.valueOf(sysUser.DEFBRANCH), String.valueOf(sysUser.USERCODE)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    /**
     * True when SysUserAccess has a row for this company, branch, user, module and access number.
     * There is no null guard. A null String key goes through String.valueOf and is bound as the
     * text "null", which matches only rows holding that text.
     */
    public boolean checkSysUserAccess(String CO, String Branch, String USERCODE, String modCode, int accessNo){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

                Cursor cursor = database.query("SysUserAccess",
                        new String[]{"CO"},
                        "CO=? AND BRANCH=? AND  USERCODE=? AND MODCODE=? AND ACCESSNO='"+ accessNo + "' ",
                        new String[]{String.valueOf(CO), String.valueOf(Branch), String.valueOf(USERCODE), String.valueOf(modCode)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }

        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysUserGroup(SysUserGroup sysUserGroup){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (sysUserGroup != null){
                Cursor cursor = database.query("SysUserGroup",
                        new String[]{"USERGROUP"},
                        "CUSTOMER_NUM=? AND USERGROUP=?  AND CO=?  ",
                        new String[]{String.valueOf(GENESIS.CurrentProfile.ServerCode), String.valueOf(sysUserGroup.USERGROUP), String.valueOf(sysUserGroup.CO)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    /**
     * Same shape as checkSysUserAccess, but it reads SysGroupAccess keyed by USERGROUP instead of
     * USERCODE. Null keys are bound as the text "null".
     */
    public boolean checkSysUserGroupAccess(String CO, String Branch, String USERGROUP, String modCode, int accessNo){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            Cursor cursor = database.query("SysGroupAccess",
                    new String[]{"CO"},
                    "CO=? AND BRANCH=? AND  USERGROUP=? AND MODCODE=? AND ACCESSNO='"+ accessNo + "' ",
                    new String[]{String.valueOf(CO), String.valueOf(Branch), String.valueOf(USERGROUP), String.valueOf(modCode)},
                    null, null, null);

            try{
                result = cursor.moveToFirst();

            }finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    /**
     * Reads SysGroupParam for a group's module parameter. paramNo is inlined as quoted text, e.g.
     * 5 gives "PARAMNO='5'".
     */
    public boolean checkSysUserGroupParam(String CO, String Branch, String USERGROUP, String modCode, int paramNo){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            Cursor cursor = database.query("SysGroupParam",
                    new String[]{"CO"},
                    "CO=? AND BRANCH=? AND  USERGROUP=? AND MODCODE=? AND PARAMNO='"+ paramNo + "' ",
                    new String[]{String.valueOf(CO), String.valueOf(Branch), String.valueOf(USERGROUP), String.valueOf(modCode)},
                    null, null, null);

            try{
                result = cursor.moveToFirst();

            }finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    /**
     * Reads SysUserParam for a user's module parameter. paramNo is inlined as quoted text in the
     * same way as in checkSysUserGroupParam.
     */
    public boolean checkSysUserParam(String CO, String Branch, String USERCODE, String modCode,int paramNo){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            Cursor cursor = database.query("SysUserParam",
                    new String[]{"CO"},
                    "CO=? AND BRANCH=? AND  USERCODE=? AND MODCODE=? AND PARAMNO='"+ paramNo + "' ",
                    new String[]{String.valueOf(CO), String.valueOf(Branch), String.valueOf(USERCODE), String.valueOf(modCode)},
                    null, null, null);

            try{
                result = cursor.moveToFirst();

            }finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysUserShift(SysUserShift sysUserShift){

        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (sysUserShift != null){
                Cursor cursor = database.query("SysUserShift",
                        new String[]{"RECID"},
                        "CO=? AND BRANCH=? AND USERCODE=? AND SHIFTDATE_START=? AND " +
                                "  SHIFTDATE_END=? AND SHIFTTIME_START=? AND SHIFTTIME_END=?  ",
                        new String[]{String.valueOf(sysUserShift.CO), String.valueOf(sysUserShift.BRANCH), String.valueOf(sysUserShift.USERCODE),
                                String.valueOf(sysUserShift.SHIFTDATE_START), String.valueOf(sysUserShift.SHIFTDATE_END),
                                String.valueOf(sysUserShift.SHIFTTIME_START), String.valueOf(sysUserShift.SHIFTTIME_END)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    /**
     * A USERID of 0 returns true before the database is touched, so zero always counts as an
     * existing user even when no SysUser row holds it. Any other value needs a row whose USERID
     * matches.
     */
    public boolean checkSysUser_UserExist(int USERID){
        boolean result = false;

        if (USERID == 0){
            return true;
        }

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            Cursor cursor = database.query("SysUser",
                    new String[]{"RECID"},
                    " USERID='"+ USERID + "' ",
                    null, null, null, null);

            try{
                result = cursor.moveToFirst();

            }finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSysWH(SYSWH sysWH){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (sysWH != null){
                Cursor cursor = database.query("SysWH",
                        new String[]{"RECID"},
                        "CO=" + Utils.QuotedStr(sysWH.CO) + " AND BRANCH=" + Utils.QuotedStr(sysWH.Branch) + " AND CODE=" + Utils.QuotedStr(sysWH.WH) +" ",
                        null, null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

    public boolean checkSystemDisplay(SystemDisplay systemDisplay){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }

            if (systemDisplay != null){
                Cursor cursor = database.query("SystemDisplay",
                        new String[]{"RECID"},
                        " HARDWAREID=?",
                        new String[]{String.valueOf(systemDisplay.HARDWAREID)},
                        null, null, null);

                try{
                    result = cursor.moveToFirst();

                }finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB",e.getMessage());
        }
        return result;
    }

}
