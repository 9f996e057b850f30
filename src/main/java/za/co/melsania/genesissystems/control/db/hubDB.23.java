package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysParameter;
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
 * Writes configuration and user records into the local SQLite tables, one method per table.
 * Single-row methods return true only when a row was inserted. List methods return nothing and
 * insert the whole batch in one transaction.
 */
public class hubDB {

    // Database fields
    private SQLiteDatabase database;

    /**
     * Stores one message-broker connection record, including its credentials and default endpoint
     * settings. Returns false for a null argument, a failed insert or any exception.
     */
    public boolean createSysRabbitMQMaster(SysRabbitMQMaster sysRabbitMQMaster)  {

        try {
            // The handle is reopened when it is missing, closed, or held by this thread's lock.
            // Every method below repeats this guard before touching the database.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // This check runs after the open step, so a null argument can still cause the database
            // to be opened before false is returned.
            if (sysRabbitMQMaster==null) return false;

            ContentValues values = new ContentValues();
            values.put("CODE", sysRabbitMQMaster.CODE);
            values.put("NAME", sysRabbitMQMaster.NAME);
            values.put("DESCRIPTION", sysRabbitMQMaster.DESCRIPTION);
            values.put("HOST", sysRabbitMQMaster.HOST);
            values.put("USERNAME", sysRabbitMQMaster.USERNAME);
            values.put("PASSWORD", sysRabbitMQMaster.PASSWORD);
            values.put("CONSUMER_TAG", sysRabbitMQMaster.CONSUMER_TAG);
            values.put("VHOST", sysRabbitMQMaster.VHOST);
            values.put("PORT", sysRabbitMQMaster.PORT);
            values.put("LAST_CONNECT_TIME", sysRabbitMQMaster.LAST_CONNECT_TIME);
            values.put("LAST_CONNECT_DEVICE", sysRabbitMQMaster.LAST_CONNECT_DEVICE);
            values.put("SERVICE_NAME", sysRabbitMQMaster.SERVICE_NAME);
            values.put("LAST_DISCONNECT_TIME", sysRabbitMQMaster.LAST_DISCONNECT_TIME);
            values.put("LAST_ERROR_MESSAGE", sysRabbitMQMaster.LAST_ERROR_MESSAGE);
            values.put("DEF_Payment_URL", sysRabbitMQMaster.DEF_Payment_URL);
            values.put("DEF_Token_URL", sysRabbitMQMaster.DEF_Token_URL);
            values.put("DEF_Payment_Card_URL", sysRabbitMQMaster.DEF_Payment_Card_URL);
            values.put("DEF_VAS_URL", sysRabbitMQMaster.DEF_VAS_URL);
            values.put("DEF_Token_Client_ID", sysRabbitMQMaster.DEF_Token_Client_ID);
            values.put("DEF_Token_Client_Secret", sysRabbitMQMaster.DEF_Token_Client_Secret);
            values.put("DEF_VAS_API_Key", sysRabbitMQMaster.DEF_VAS_API_Key);
            // DTO is stamped with the time of this call, formatted by GENESIS.DTO. Any DTO value
            // the caller had is not used.
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // SQLiteDatabase.insert returns -1 on error instead of throwing. Only a positive row
            // id is treated as success.
            long taxID = database.insert("SysRabbitMQMaster", null, values);
            if (taxID > 0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            // Exceptions from the open step, from reading fields or from the insert all end here.
            // The caller only sees false.
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Stores one tax row. Returns false for null input, a failed insert or any exception.
     */
    public boolean createSysTax(SysTax sysTax) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (sysTax==null) return false;

            ContentValues values = new ContentValues();
            values.put("CODE", sysTax.taxCode);
            values.put("TAXRATE", sysTax.taxRate);
            // The field and column names differ here. taxDesc is written to TAXNAME, and taxCode
            // to CODE.
            values.put("TAXNAME", sysTax.taxDesc);
            values.put("DTO", GENESIS.DTO.format(new Date()));
            long taxID = database.insert("SysTAX", null, values);
            if (taxID > 0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Stores one tender-type row, stamped with the current time.
     */
    public boolean createSysTender(SysTender sysTender) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (sysTender==null) return false;

            ContentValues values = new ContentValues();
            values.put("CO", sysTender.CO);
            values.put("TENDERTYPE", sysTender.TENDERTYPE);
            values.put("ALLOWSUBTYPES", sysTender.ALLOWSUBTYPES);
            values.put("TENDERDESC", sysTender.TENDERDESC);
            values.put("GLACNO", sysTender.GLACNO);
            values.put("CODETYPE", sysTender.CodeType);
            values.put("DISPLAYSEQ", sysTender.DisplaySeq);
            values.put("TENDERFORM", sysTender.TenderForm);
            values.put("DTO", GENESIS.DTO.format(new Date()));
            long ID = database.insert("SysTender", null, values);
            if (ID > 0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Stores one till registration, including its scale flag and port number.
     */
    public boolean createSysTillReg(SysTillReg sysTillReg) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (sysTillReg==null) return false;

            ContentValues values = new ContentValues();
            values.put("CO", sysTillReg.CO);
            values.put("BRANCH", sysTillReg.Branch);
            values.put("TILLNO", sysTillReg.TillNo);
            values.put("TILLMACID", sysTillReg.TillMacID);
            values.put("AttachScale", sysTillReg.AttachScale);
            values.put("PortNo", sysTillReg.PortNo);
            values.put("DTO", GENESIS.DTO.format(new Date()));
            long ID = database.insert("SysTillReg", null, values);
            if (ID > 0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Stores one transaction-type row, stamped with the current time.
     */
    public boolean createSysTxtp(SysTxTp sysTxtp) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (sysTxtp==null) return false;

            ContentValues values = new ContentValues();
            values.put("TXTP", sysTxtp.TxTp);
            values.put("TXTPDESC", sysTxtp.TxTpDesc);
            values.put("DRCR", sysTxtp.DrCr);
            values.put("MODCODE", sysTxtp.ModCode);
            values.put("APPLYTAX", sysTxtp.ApplyTax);
            values.put("ALLOWDISCOUNT", sysTxtp.ALLOWDISCOUNT);
            values.put("ALLOWGL", sysTxtp.AllowGL);
            values.put("TXTPTYPE", sysTxtp.TxTpType);
            values.put("DTO", GENESIS.DTO.format(new Date()));
            long ID = database.insert("SysTxTp", null, values);
            if (ID > 0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Stores one user row, with the user's tender permissions and per-tender limits.
     */
    public boolean createSysUser(SysUser sysUser) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (sysUser==null) return false;

            ContentValues values = new ContentValues();
            // CUSTOMER_NUM comes from the active profile's ServerCode, not from sysUser. If
            // GENESIS.CurrentProfile is null, the exception is caught and false is returned.
            values.put("CUSTOMER_NUM", GENESIS.CurrentProfile.ServerCode);
            values.put("USERCODE", sysUser.USERCODE);
            values.put("USERID", sysUser.USERID);
            // The field USERPSWD is written to the column USERPWD.
            values.put("USERPWD", sysUser.USERPSWD);
            values.put("USERGROUP", sysUser.USERGROUP);
            // The field USERNAME is written to the column NAME. DEFSALESREP below goes to
            // DEFSALEREP.
            values.put("NAME", sysUser.USERNAME);
            values.put("EMAIL", sysUser.EMAIL);
            values.put("PHONE", sysUser.PHONE);
            values.put("STATUS", sysUser.STATUS);
            values.put("DEFCO", sysUser.DEFCO);
            values.put("DEFBRANCH", sysUser.DEFBRANCH);
            values.put("SUPERVISOR", sysUser.SUPERVISOR);
            values.put("DEFSALEREP", sysUser.DEFSALESREP);
            values.put("DEFACCOUNT", sysUser.DEFACCOUNT);
            values.put("DEFTILLNO", sysUser.DEFTILLNO);
            values.put("DEFWH", sysUser.DEFWH);
            values.put("SUPERCARDNO", sysUser.SUPERCARDNO);
            values.put("ProfitCalcCost", sysUser.ProfitCalcCost);
            values.put("AllowViewCost", sysUser.AllowViewCost);
            values.put("AllowViewProfit", sysUser.AllowViewProfit);
            values.put("ALLOWCASH", sysUser.AllowCash);
            values.put("ALLOWCHEQUES", sysUser.AllowCheques);
            values.put("ALLOWCREDITCARDS", sysUser.AllowCreditCards);
            values.put("ALLOWVOUCHERS", sysUser.AllowVouchers);
            values.put("ALLOWVOUCHERS", sysUser.AllowVouchers);
            values.put("ALLOWTRANSFERS", sysUser.AllowTransfers);
            values.put("ALLOWTENDERTYPE1", sysUser.AllowTenderType1);
            values.put("ALLOWTENDERTYPE2", sysUser.AllowTenderType2);
            values.put("ALLOWTENDERTYPE3", sysUser.AllowTenderType3);
            values.put("ALLOWTENDERTYPE4", sysUser.AllowTenderType4);
            values.put("TENDERTYPE1", sysUser.TenderType1);
            values.put("TENDERTYPE2", sysUser.TenderType2);
            values.put("TENDERTYPE3", sysUser.TenderType3);
            values.put("TENDERTYPE4", sysUser.TenderType4);
            values.put("TENDERFORM1", sysUser.TenderForm1);
            values.put("TENDERFORM2", sysUser.TenderForm2);
            values.put("TENDERFORM3", sysUser.TenderForm3);
            values.put("TENDERFORM4", sysUser.TenderForm4);
            values.put("LIMITCASH", sysUser.LimitCash);
            values.put("LIMITCHEQUES", sysUser.LimitCheques);
            values.put("LIMITCREDITCARDS", sysUser.LimitCreditCards);
            values.put("LIMITVOUCHERS", sysUser.LimitVouchers);
            values.put("LIMITTRANSFERS", sysUser.LimitTransfers);
            values.put("LIMITTENDERTYPE1", sysUser.LimitTenderType1);
            values.put("LIMITTENDERTYPE2", sysUser.LimitTenderType2);
            values.put("LIMITTENDERTYPE3", sysUser.LimitTenderType3);
            values.put("LIMITTENDERTYPE4", sysUser.LimitTenderType4);
            values.put("PSWDDATE", sysUser.PSWDDATE);
            values.put("LastLogDate", sysUser.LastLogDate);
            values.put("LastLogTime", sysUser.LastLogTime);
            values.put("LastLogMacID", sysUser.LastLogMacID);
            values.put("LastLogEXE", sysUser.LastLogEXE);
            values.put("UserSessionID", sysUser.UserSessionID);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            long taxID = database.insert("SysUser", null, values);
            if (taxID > 0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Inserts every access entry for users in one transaction. No result is returned, so callers
     * cannot tell which rows failed.
     */
    public void createSysUserAccess(List<SysAccess> sysAccessList) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // Wrapping the loop in one transaction means all rows are written together when it
            // ends, rather than one commit per insert.
            database.beginTransaction();

            try {
                // A null list throws here, outside the per-row catch. The transaction is then
                // ended without being marked successful, and the outer catch logs the error. An
                // empty list commits an empty transaction.
                for (SysAccess sysAccess : sysAccessList) {
                    // A failure on one row is logged and skipped, and the rest of the batch
                    // carries on. A null element lands here too.
                    try {
                        ContentValues values = new ContentValues();
                        values.put("CO", sysAccess.CO);
                        values.put("BRANCH", sysAccess.Branch);
                        values.put("MODCODE", sysAccess.MODCODE);
                        values.put("USERCODE", sysAccess.USERCODE);
                        values.put("ACCESSNO", sysAccess.AccessNO);
                        values.put("ACCESSVALUE", sysAccess.AccessValue);
                        values.put("ACCESSNAME", sysAccess.AccessName);
                        values.put("DTO", GENESIS.DTO.format(new Date()));

                        // The returned row id is ignored. A row that insert rejects with -1 is
                        // silently left out while the batch still commits.
                        database.insert("SysUserAccess", null, values);
                    } catch (Exception e) {
                        Log.e("SQLDB", e.getMessage());
                    }

                }
                // This must be the last step inside the try. Without it, endTransaction rolls back
                // every row inserted in the loop.
                database.setTransactionSuccessful();
            } finally {
                // endTransaction runs even when the loop throws, so the transaction is never left
                // open on this handle.
                database.endTransaction();
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    /**
     * Stores one user-group row, with the same permission and limit columns as a user. Unlike the
     * other single-row methods, no DTO value is written here.
     */
    public boolean createSysUserGroup(SysUserGroup sysUserGroup) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (sysUserGroup==null) return false;

            ContentValues values = new ContentValues();
            values.put("CO", sysUserGroup.CO);
            // CUSTOMER_NUM comes from the active profile's ServerCode. CO comes from the group
            // itself.
            values.put("CUSTOMER_NUM", GENESIS.CurrentProfile.ServerCode);
            values.put("USERGROUP", sysUserGroup.USERGROUP);
            // The field GROUPDESC is written to the column NAME.
            values.put("NAME", sysUserGroup.GROUPDESC);
            values.put("ProfitCalcCost", sysUserGroup.ProfitCalcCost);
            values.put("AllowViewCost", sysUserGroup.AllowViewCost);
            values.put("AllowViewProfit", sysUserGroup.AllowViewProfit);
            values.put("ALLOWCASH", sysUserGroup.AllowCash);
            values.put("ALLOWCHEQUES", sysUserGroup.AllowCheques);
            values.put("ALLOWCREDITCARDS", sysUserGroup.AllowCreditCards);
            values.put("ALLOWVOUCHERS", sysUserGroup.AllowVouchers);
            values.put("ALLOWVOUCHERS", sysUserGroup.AllowVouchers);
            values.put("ALLOWTRANSFERS", sysUserGroup.AllowTransfers);
            values.put("ALLOWTENDERTYPE1", sysUserGroup.AllowTenderType1);
            values.put("ALLOWTENDERTYPE2", sysUserGroup.AllowTenderType2);
            values.put("ALLOWTENDERTYPE3", sysUserGroup.AllowTenderType3);
            values.put("ALLOWTENDERTYPE4", sysUserGroup.AllowTenderType4);
            values.put("TENDERTYPE1", sysUserGroup.TenderType1);
            values.put("TENDERTYPE2", sysUserGroup.TenderType2);
            values.put("TENDERTYPE3", sysUserGroup.TenderType3);
            values.put("TENDERTYPE4", sysUserGroup.TenderType4);
            values.put("TENDERFORM1", sysUserGroup.TenderForm1);
            values.put("TENDERFORM2", sysUserGroup.TenderForm2);
            values.put("TENDERFORM3", sysUserGroup.TenderForm3);
            values.put("TENDERFORM4", sysUserGroup.TenderForm4);
            values.put("LIMITCASH", sysUserGroup.LimitCash);
            values.put("LIMITCHEQUES", sysUserGroup.LimitCheques);
            values.put("LIMITCREDITCARDS", sysUserGroup.LimitCreditCards);
            values.put("LIMITVOUCHERS", sysUserGroup.LimitVouchers);
            values.put("LIMITTRANSFERS", sysUserGroup.LimitTransfers);
            values.put("LIMITTENDERTYPE1", sysUserGroup.LimitTenderType1);
            values.put("LIMITTENDERTYPE2", sysUserGroup.LimitTenderType2);
            values.put("LIMITTENDERTYPE3", sysUserGroup.LimitTenderType3);
            values.put("LIMITTENDERTYPE4", sysUserGroup.LimitTenderType4);
            long taxID = database.insert("SysUserGroup", null, values);
            if (taxID > 0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Inserts access entries for user groups into SysGroupAccess in one transaction. The rollback
     * and per-row skip rules are the same as for user access, keyed by USERGROUP instead of
     * USERCODE.
     */
    public void createSysUserGroupAccess(List<SysAccess> sysAccessList) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.beginTransaction();

            try {
                for (SysAccess sysGroupAccess : sysAccessList) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("CO", sysGroupAccess.CO);
                        values.put("BRANCH", sysGroupAccess.Branch);
                        values.put("MODCODE", sysGroupAccess.MODCODE);
                        values.put("USERGROUP", sysGroupAccess.USERGROUP);
                        values.put("ACCESSNO", sysGroupAccess.AccessNO);
                        values.put("ACCESSVALUE", sysGroupAccess.AccessValue);
                        values.put("ACCESSNAME", sysGroupAccess.AccessName);
                        values.put("DTO", GENESIS.DTO.format(new Date()));

                        // As with user access, a -1 from insert is ignored.
                        database.insert("SysGroupAccess", null, values);
                    } catch (Exception e) {
                        Log.e("SQLDB", e.getMessage());
                    }

                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    /**
     * Inserts group parameters into SysGroupParam in one transaction. A bad row is logged and
     * skipped, and a null list inserts nothing.
     */
    public void createSysUserGroupParam(List<SysParameter> sysParameterList) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.beginTransaction();

            try {
                for (SysParameter sysGroupParam : sysParameterList) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("CO", sysGroupParam.CO);
                        values.put("BRANCH", sysGroupParam.Branch);
                        values.put("MODCODE", sysGroupParam.MODCODE);
                        values.put("USERGROUP", sysGroupParam.USERGROUP);
                        values.put("PARAMNO", sysGroupParam.paramNO);
                        values.put("PARAMVALUE", sysGroupParam.paramValue);
                        values.put("PARAMNAME", sysGroupParam.paramName);
                        values.put("DTO", GENESIS.DTO.format(new Date()));

                        database.insert("SysGroupParam", null, values);
                    } catch (Exception e) {
                        Log.e("SQLDB", e.getMessage());
                    }

                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    /**
     * Inserts user parameters into SysUserParam in one transaction, keyed by USERCODE. The per-row
     * and rollback rules match the other list methods.
     */
    public void createSysUserParam(List<SysParameter> sysParameterList) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.beginTransaction();

            try {
                for (SysParameter sysUserParam : sysParameterList) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("CO", sysUserParam.CO);
                        values.put("BRANCH", sysUserParam.Branch);
                        values.put("MODCODE", sysUserParam.MODCODE);
                        values.put("USERCODE", sysUserParam.USERCODE);
                        values.put("PARAMNO", sysUserParam.paramNO);
                        values.put("PARAMVALUE", sysUserParam.paramValue);
                        values.put("PARAMNAME", sysUserParam.paramName);
                        values.put("DTO", GENESIS.DTO.format(new Date()));

                        database.insert("SysUserParam", null, values);
                    } catch (Exception e) {
                        Log.e("SQLDB", e.getMessage());
                    }

                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    /**
     * Stores one shift record. Every column, including CUSTOMER_NUM and DTO, is taken from the
     * argument.
     */
    public boolean createSysUserShift(SysUserShift sysUserShift) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (sysUserShift==null) return false;

            ContentValues values = new ContentValues();
            values.put("CUSTOMER_NUM", sysUserShift.CUSTOMER_NUM);
            values.put("CO", sysUserShift.CO);
            values.put("BRANCH", sysUserShift.BRANCH);
            values.put("USERCODE", sysUserShift.USERCODE);
            values.put("SHIFTDATE_START", sysUserShift.SHIFTDATE_START);
            values.put("SHIFTDATE_END", sysUserShift.SHIFTDATE_END);
            values.put("SHIFTTIME_START", sysUserShift.SHIFTTIME_START);
            values.put("SHIFTTIME_END", sysUserShift.SHIFTTIME_END);
            // DTO is copied from the shift as given, not stamped with the current time, so a null
            // here stores NULL.
            values.put("DTO", sysUserShift.DTO);

            long taxID = database.insert("SysUserShift", null, values);
            if (taxID > 0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Stores one warehouse row, stamped with the current time.
     */
    public boolean createSysWH(SYSWH sysWH) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (sysWH==null) return false;

            ContentValues values = new ContentValues();
            values.put("CO", sysWH.CO);
            values.put("BRANCH", sysWH.Branch);
            // The warehouse code WH goes into CODE, and WHNAME into NAME.
            values.put("CODE", sysWH.WH);
            values.put("NAME", sysWH.WHNAME);
            values.put("DTO", GENESIS.DTO.format(new Date()));
            long taxID = database.insert("SysWH", null, values);
            if (taxID > 0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Stores one display setting for a hardware id. Returns false for null input or a failed
     * insert.
     */
    public boolean createSystemDisplay(SystemDisplay displaySettings) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (displaySettings==null) return false;

            ContentValues values = new ContentValues();
            values.put("HARDWAREID", displaySettings.HARDWAREID);
            values.put("NAME", displaySettings.NAME);
            values.put("ORIENTATION", displaySettings.ORIENTATION);
            values.put("TYPE", displaySettings.TYPE);
            // DTO is taken from the argument, not from the current time.
            values.put("DTO", displaySettings.DTO);
            long taxID = database.insert("SystemDisplay", null, values);
            if (taxID > 0){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

}
