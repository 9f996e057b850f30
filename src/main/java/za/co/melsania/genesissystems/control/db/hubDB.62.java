package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SvrTrig;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysParameter;

/**
 * Data access over one SQLiteDatabase handle. Each public method reopens the handle if needed, and
 * turns any exception into a log entry plus a false or empty result, so callers never see a throw.
 */
public class hubDB {

    private SQLiteDatabase database;

    public boolean createPeripheral(DevPeripheral entity) {
        try
        {
            // The handle is reopened when it is null, closed, or its lock is held by the current
            // thread.
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }

            if (entity != null)
            {

                ContentValues values = new ContentValues();
                values.put("SEQ", entity.SEQ);
                values.put("DEVICE_CODE", entity.DEVICE_CODE);
                values.put("DEVICE_NAME", entity.DEVICE_NAME);
                values.put("DEVICE_TYPE", entity.DEVICE_TYPE);
                values.put("COM_TYPE", entity.COM_TYPE);
                values.put("DEVICE_HOST", entity.DEVICE_HOST);
                values.put("DEVICE_PORT", entity.DEVICE_PORT);
                values.put("DEVICE_MACID", entity.DEVICE_MACID);
                values.put("DEVICE_PRODUCT_ID", entity.DEVICE_PRODUCT_ID);
                values.put("DEVICE_VENDOR_ID", entity.DEVICE_VENDOR_ID);
                values.put("DEVICE_SERIAL_PATH", entity.DEVICE_SERIAL_PATH);
                values.put("DEVICE_BAUD_RATE", entity.DEVICE_BAUD_RATE);
                values.put("DTO", GENESIS.DTO.format(new Date()));
                // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
                // success.
                long insertId = database.insert("Peripherals", null, values);
                if (insertId > 0) {
                    return true;
                }
                else
                {
                    return false;
                }
            } else {
                return false;
            }
        }
        catch (Exception ec)
        {
            Log.e("SQLDB", ec.getMessage());
            return false;
        }

    }

    /**
     * Builds an ACCESSNO to option map for one user and module. The user's own value is preferred
     * over the group's, and rows with no usable ACCESSNO are dropped.
     */
    public SparseArray<String> getSysUserAccess(String p_CO, String p_BRANCH, String p_USERCODE, String p_MODCODE)
    {
        SparseArray<String> sysAccess = new SparseArray<>();
        try
        {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }

            // T0 joins on T2.MODCODE, so a row survives only where the user's group has an entry
            // for the module. A user override with no matching group row never shows up.
            String sWhere = " WHERE  T1.DEFCO="+ Utils.QuotedStr(p_CO) + " AND T1.DEFBRANCH="+ Utils.QuotedStr(p_BRANCH) +"   AND T1.USERCODE="+ Utils.QuotedStr(p_USERCODE) +"  AND (T2.MODCODE="+ Utils.QuotedStr(p_MODCODE) +"  OR T0.MODCODE="+ Utils.QuotedStr(p_MODCODE) +") " ;
            String sSQL = " SELECT T2.[CO] ,T0.[BRANCH] , T2.[USERGROUP] , T2.[MODCODE] ,T2.[ACCESSNO],T2.[ACCESSVALUE] AS 'G_OPTION',T0.[ACCESSVALUE] AS 'U_OPTION'";
            sSQL += "   FROM SysUser T1";
            sSQL += "   LEFT JOIN SysGroupAccess T2  ON T1.[DEFCO] = T2.[CO]  AND T1.[USERGROUP] = T2.[USERGROUP]";
            sSQL += " LEFT JOIN SysUserAccess T0 ON T1.[DEFCO] = T0.[CO] AND T2.[MODCODE] = T0.[MODCODE] AND  T1.[USERCODE] = T0.[USERCODE]  AND T0.[ACCESSNO] = T2.[ACCESSNO] ";
            sSQL = sSQL + sWhere;
            // SparseArray.put replaces an existing key, so with duplicate ACCESSNO rows the last
            // row read wins. With this DESC order that is the oldest DTO, then the lowest RECID.
            sSQL = sSQL + " ORDER BY T2.DTO DESC, T2.RECID DESC ";


            String UOption = "";
            String GOption = "";
            int ACCESSNO = 0;

            Cursor cursor = database.rawQuery(sSQL, null);

            try (cursor) {

                // On an empty result isAfterLast is already true, the loop is skipped and an empty
                // map is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    UOption = Utils.getCursorString(cursor,"U_OPTION");
                    GOption = Utils.getCursorString(cursor,"G_OPTION");
                    ACCESSNO = Utils.getCursorINT(cursor,"ACCESSNO");

                    // the user's own access value overrides the group's
                    if(ACCESSNO>0)
                    {
                        // An empty user value falls back to the group value, even when that one is
                        // empty too.
                        if(!UOption.isEmpty())
                        {
                            sysAccess.put(ACCESSNO,UOption);
                        }
                        else
                        {
                            sysAccess.put(ACCESSNO,GOption);
                        }
                    }

                    cursor.moveToNext();
                }
            }
        }
        catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        // After an exception this holds whatever rows were read before it, not necessarily
        // nothing.
        return sysAccess;
    }

    /**
     * Group-only variant of getSysUserAccess. It has no ORDER BY, so which row wins for a
     * duplicate ACCESSNO is left to SQLite.
     */
    public SparseArray<String> getSysUserGroupAccess(String p_CO, String p_BRANCH, String p_USERGROUP, String p_MODCODE)
    {
        SparseArray<String> sysAccess = new SparseArray<>();
        try
        {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }

            String GOption = "";
            int ACCESSNO = 0;

            // The bind order is CO, BRANCH, MODCODE, USERGROUP, which differs from the parameter
            // order. String.valueOf turns a null argument into the text "null", which then never
            // matches SQL NULL.
            Cursor cursor = database.query("SysGroupAccess", null, "CO=? AND BRANCH=? AND MODCODE=? AND  USERGROUP=?",
                    new String[]{String.valueOf(p_CO), String.valueOf(p_BRANCH), String.valueOf(p_MODCODE), String.valueOf(p_USERGROUP)},
                    null, null, null);
            try (cursor) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    GOption = Utils.getCursorString(cursor,"ACCESSVALUE");
                    ACCESSNO = Utils.getCursorINT(cursor,"ACCESSNO");

                    if(ACCESSNO>0)
                    {
                        sysAccess.put(ACCESSNO,GOption);
                    }

                    cursor.moveToNext();
                }
            }
        }
        catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return sysAccess;
    }

    public boolean createSYSDIARY(SYSDIARY entity) {
        try
        {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }

            if (entity != null)
            {

                ContentValues values = new ContentValues();
                values.put("CO", entity.CO);
                values.put("BRANCH", entity.BRANCH);
                values.put("MODCODE", entity.MODCODE);
                values.put("USERCODE", entity.USERCODE);
                values.put("ACCOUNT", entity.ACCOUNT);
                values.put("TITLE", entity.TITLE);
                values.put("ENTRYDATE", entity.ENTRYDATE);
                values.put("DUEDATE", entity.DUEDATE);
                values.put("COMPLETEDATE", entity.COMPLETEDATE);
                values.put("PRIVATE", entity.PRIVATE);
                values.put("NOTEPAD", entity.NOTEPAD);
                values.put("CREATEUSER", entity.CREATEUSER);
                values.put("CREATEDATE", entity.CREATEDATE);
                values.put("CREATETIME", entity.CREATETIME);
                values.put("CREATEMACID", entity.CREATEMACID);
                values.put("DTOUSER", entity.DTOUSER);
                values.put("DTODATE", entity.DTODATE);
                values.put("DTOTIME", entity.DTOTIME);
                values.put("DTOMACID", entity.DTOMACID);
                // DTO is always stamped with the current time; the entity has no say in it.
                values.put("DTO", GENESIS.DTO.format(new Date()));
                long insertId = database.insert("SYSDIARY", null, values);
                if (insertId > 0) {
                    return true;
                }
                else
                {
                    return false;
                }
            } else {
                return false;
            }
        }
        catch (Exception ec)
        {
            Log.e("SQLDB", ec.getMessage());
            return false;
        }

    }

    /**
     * Queues an app trigger as new (STATUS "0", TRIES 0) stamped with the current user and time.
     * This overload fills PARAM_1 and PARAM_2 only, so the other PARAM fields keep AppTrigger's
     * defaults.
     */
    public boolean createAppTrigger(String p_CO, String p_BRANCH, String p_TASK, String p_TASK_ACTION, String p_TXTP,String p_DOCNO,String p_STOCKCODE,String p_LINKCODE,String p_ACCOUNT,String p_PARAM_1,String p_PARAM_2)
    {
        try {

            AppTrigger entity = new AppTrigger();
            entity.CO = p_CO;
            entity.BRANCH = p_BRANCH;
            entity.TASK_ACTION = p_TASK_ACTION;
            entity.TRIES = 0;
            entity.TASK = p_TASK;
            entity.TXTP  = p_TXTP;
            entity.DOCNO  = p_DOCNO;
            entity.REQ_DATE = GENESIS.dateFormat.format(new Date());
            entity.REQ_TIME = GENESIS.timeFormat.format(new Date());
            entity.REQ_USER = GENESIS.CURRENT_USERCODE;
            entity.STATUS = "0";
            entity.STOCKCODE = p_STOCKCODE;
            entity.LINKCODE  = p_LINKCODE;
            entity.ACCOUNT   =  p_ACCOUNT;
            entity.PARAM_1   =  p_PARAM_1;
            entity.PARAM_2   =  p_PARAM_2;

            return updateAppTrigger_instance(entity);
        }
        catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Sets one parameter value, creating the parameter if the lookup finds none.
     */
    public boolean updateSysParameter(String p_CO,String p_BRANCH,String p_MODCODE,int p_paramNO,String p_paramValue)
    {
        try
        {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }

            SysParameter entity = getSysParameter(p_CO,p_BRANCH,p_MODCODE, p_paramNO);

            // A null result or paramNO of 0 is treated as not found. With p_paramNO of 0 an
            // existing row is never reused, so its paramName is not carried over and the new
            // entity gets an empty name.
            if(entity==null||entity.paramNO==0)
            {
                entity = new SysParameter();
                entity.CO = p_CO;
                entity.Branch = p_BRANCH;
                entity.MODCODE = p_MODCODE;
                entity.paramNO = p_paramNO;
                entity.paramName = "";
            }

            // Only the value changes on a found row; its other fields are passed through as read.
            entity.paramValue = p_paramValue;

            return updateSysParameter(entity);

        }
        catch (Exception ec)
        {
            Log.e("SQLDB", ec.getMessage());
            return false;
        }
    }

    public boolean createPrintJob(MyPrintJob entity) {
        try
        {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }

            if (entity != null)
            {

                ContentValues values = new ContentValues();
                values.put("CO", entity.CO);
                values.put("BRANCH", entity.BRANCH);
                values.put("JOB_ID", entity.JOB_ID);
                values.put("JOB_STATUS", entity.JOB_STATUS);
                values.put("JOB_TYPE", entity.JOB_TYPE);
                values.put("JOB_STATUS_MESSAGE", entity.JOB_STATUS_MESSAGE);
                values.put("PRINT_BODY", entity.PRINT_BODY);
                values.put("PRINTER_CODE", entity.PRINTER_CODE);
                values.put("PRINTER_TYPE", entity.PRINTER_TYPE);
                values.put("PRINTER_HOST", entity.PRINTER_HOST);
                values.put("PRINTER_PORT", entity.PRINTER_PORT);
                values.put("PRINTER_MACID", entity.PRINTER_MACID);
                values.put("PRINTER_PRODUCT_ID", entity.PRINTER_PRODUCT_ID);
                values.put("PRINTER_VENDOR_ID", entity.PRINTER_VENDOR_ID);
                values.put("PRINTER_SERIAL_PATH", entity.PRINTER_SERIAL_PATH);
                values.put("PRINTER_BAUD_RATE", entity.PRINTER_BAUD_RATE);
                values.put("WAIT_TIMEOUT", entity.WAIT_TIMEOUT);
                values.put("TRIES", entity.TRIES);
                values.put("PARAM1", entity.PARAM1);
                values.put("PARAM2", entity.PARAM2);
                values.put("PARAM3", entity.PARAM3);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("PrintJobs", null, values);
                if (insertId > 0) {
                    return true;
                }
                else
                {
                    return false;
                }
            } else {
                return false;
            }
        }
        catch (Exception ec)
        {
            Log.e("SQLDB", ec.getMessage());
            return false;
        }

    }

    /**
     * Same as the eleven-argument overload, plus PARAM_3.
     */
    public boolean createAppTrigger(String p_CO, String p_BRANCH, String p_TASK, String p_TASK_ACTION, String p_TXTP,String p_DOCNO,String p_STOCKCODE,String p_LINKCODE,String p_ACCOUNT,String p_PARAM_1,String p_PARAM_2,String p_PARAM_3)
    {
        try {

            AppTrigger entity = new AppTrigger();
            entity.CO = p_CO;
            entity.BRANCH = p_BRANCH;
            entity.TASK_ACTION = p_TASK_ACTION;
            entity.TRIES = 0;
            entity.TASK = p_TASK;
            entity.TXTP  = p_TXTP;
            entity.DOCNO  = p_DOCNO;
            entity.REQ_DATE = GENESIS.dateFormat.format(new Date());
            entity.REQ_TIME = GENESIS.timeFormat.format(new Date());
            entity.REQ_USER = GENESIS.CURRENT_USERCODE;
            entity.STATUS = "0";
            entity.STOCKCODE = p_STOCKCODE;
            entity.LINKCODE  = p_LINKCODE;
            entity.ACCOUNT   =  p_ACCOUNT;
            entity.PARAM_1   =  p_PARAM_1;
            entity.PARAM_2   =  p_PARAM_2;
            entity.PARAM_3   =  p_PARAM_3;

            return updateAppTrigger_instance(entity);
        }
        catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * There is no null check on entity here, unlike the other create methods. A null entity fails
     * on the first field read inside the try.
     */
    public boolean createPOSTillSuperReqAudit(POSTillSuperReqAudit entity) {

        try
        {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }

            ContentValues values = new ContentValues();
            // One Date is taken so every stamp in this row comes from the same instant.
            Date date = new Date();
            values.put("CO", entity.CO);
            values.put("BRANCH", entity.BRANCH);
            values.put("ReqNo", entity.ReqNo);
            values.put("TxTp", entity.TxTp);
            values.put("DocNo", entity.DocNo);
            values.put("Account", entity.Account);
            values.put("TillNo", entity.TillNo);
            values.put("Action", entity.Action);
            values.put("LineNo", entity.LineNo);
            values.put("StockCode", entity.StockCode);
            values.put("LinkCode", entity.LinkCode);
            values.put("Description1", entity.Description1);
            values.put("Description2", entity.Description2);
            values.put("Quantity", entity.Quantity);
            values.put("Price", entity.Price);
            values.put("RollNo", entity.RollNo);
            values.put("NewQty", entity.NewQty);
            values.put("NewPrice", entity.NewPrice);
            values.put("NewRollNo", entity.NewRollNo);
            values.put("DTO", GENESIS.DTO.format(date));
            long insertId = database.insert("POSTillSuperReqAudit", null, values);
            if (insertId > 0) {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception ec)
        {
            Log.e("SQLDB", ec.getMessage());
            return false;
        }

    }

    /**
     * The audit row is stamped with the current user, device id, date and time before it is
     * written.
     */
    public boolean createSysAudit(String p_CO, String p_BRANCH, String p_ModCode, String p_FormCode, String p_Account, String p_StockCode, String p_LinkCode, String p_Description1, String p_FieldName, String p_FieldDesc,  String p_OldText,  String p_NewText,  Double p_OldValue,  Double p_NewValue)
    {
        try {

            SysAudit entity = new SysAudit();
            entity.CO = p_CO;
            entity.BRANCH = p_BRANCH;
            entity.ModCode = p_ModCode;
            entity.FormCode = p_FormCode;
            entity.Account = p_Account;
            entity.StockCode  = p_StockCode;
            entity.LinkCode  = p_LinkCode;
            entity.Description1  = p_Description1;
            entity.FieldName  = p_FieldName;
            entity.FieldDesc = p_FieldDesc;
            entity.OldText   =  p_OldText;
            entity.NewText   =  p_NewText;
            entity.OldValue   =  p_OldValue;
            entity.NewValue   =  p_NewValue;

            entity.DTODate = GENESIS.dateFormat.format(new Date());
            entity.DTOTime = GENESIS.timeFormat.format(new Date());
            entity.DTOUser = GENESIS.CURRENT_USERCODE;
            entity.DTOMacID = GENESIS.DEVICE_ID;

            return createSysAudit( entity);
        }
        catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * With AllBranches, one trigger is written per branch returned by getSysBranches and p_BRANCH
     * is not used.
     */
    public boolean createSvrTrig(boolean AllBranches, String p_CO, String p_BRANCH, String p_TxTp, String p_DocNo, String p_StockCode, String p_LinkCode, String p_Account, String p_Description1,String p_TillNo,String p_Text1,String p_Text2,String p_Text3)
    {
        try {

            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }

            if(AllBranches)
            {
                //check branches for the company
                List<SysBranch> branches =  getSysBranches(p_CO);

                for (SysBranch entity : branches)
                {
                    SvrTrig svrt = new SvrTrig();
                    svrt.CO = p_CO;
                    svrt.BRANCH = entity.Branch;
                    svrt.RetryCnt = 0;
                    svrt.TxTp  = p_TxTp;
                    svrt.DocNo   =  p_DocNo;
                    svrt.CreateDate = GENESIS.dateFormat.format(new Date());
                    svrt.CreateTime = GENESIS.timeFormat.format(new Date());
                    svrt.CreateUser = GENESIS.CURRENT_USERCODE;
                    svrt.CreateMacID = GENESIS.DEVICE_ID;
                    svrt.Status = "0";
                    svrt.StockCode  = p_StockCode;
                    svrt.LinkCode   =  p_LinkCode;
                    svrt.Account    =  p_Account;
                    svrt.Description1    =  p_Description1;
                    svrt.Text1      =  p_Text1;
                    svrt.Text2      =  p_Text2;
                    svrt.Text3      =  p_Text3;
                    svrt.TillNo     =  p_TillNo;

                    // The result of each write is ignored.
                    updateSvrTrig(svrt);

                }

                // Returns true whatever the individual writes returned, including when the company
                // has no branches.
                return true;
            }
            else
            {
                // Single-branch path: one trigger for p_BRANCH, whose result is returned.
                SvrTrig entity = new SvrTrig();
                entity.CO = p_CO;
                entity.BRANCH = p_BRANCH;
                entity.RetryCnt = 0;
                entity.TxTp  = p_TxTp;
                entity.DocNo   =  p_DocNo;
                entity.CreateDate = GENESIS.dateFormat.format(new Date());
                entity.CreateTime = GENESIS.timeFormat.format(new Date());
                entity.CreateUser = GENESIS.CURRENT_USERCODE;
                entity.CreateMacID = GENESIS.DEVICE_ID;
                entity.Status = "0";
                entity.StockCode  = p_StockCode;
                entity.LinkCode   =  p_LinkCode;
                entity.Account    =  p_Account;
                entity.Text1      =  p_Text1;
                entity.Text2      =  p_Text2;
                entity.Text3      =  p_Text3;
                entity.TillNo     =  p_TillNo;

                return updateSvrTrig(entity);
            }

        }
        catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Same as the eleven-argument overload, plus PARAM_3 to PARAM_5.
     */
    public boolean createAppTrigger(String p_CO, String p_BRANCH, String p_TASK, String p_TASK_ACTION, String p_TXTP,String p_DOCNO,String p_STOCKCODE,String p_LINKCODE,String p_ACCOUNT,String p_PARAM_1,String p_PARAM_2,String p_PARAM_3,String p_PARAM_4,String p_PARAM_5)
    {
        try {

            AppTrigger entity = new AppTrigger();
            entity.CO = p_CO;
            entity.BRANCH = p_BRANCH;
            entity.TASK_ACTION = p_TASK_ACTION;
            entity.TRIES = 0;
            entity.TASK = p_TASK;
            entity.TXTP  = p_TXTP;
            entity.DOCNO  = p_DOCNO;
            entity.REQ_DATE = GENESIS.dateFormat.format(new Date());
            entity.REQ_TIME = GENESIS.timeFormat.format(new Date());
            entity.REQ_USER = GENESIS.CURRENT_USERCODE;
            entity.STATUS = "0";
            entity.STOCKCODE = p_STOCKCODE;
            entity.LINKCODE  = p_LINKCODE;
            entity.ACCOUNT   =  p_ACCOUNT;
            entity.PARAM_1   =  p_PARAM_1;
            entity.PARAM_2   =  p_PARAM_2;
            entity.PARAM_3   =  p_PARAM_3;
            entity.PARAM_4   =  p_PARAM_4;
            entity.PARAM_5   =  p_PARAM_5;

            return updateAppTrigger_instance(entity);
        }
        catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

    /**
     * Returns up to 500 audit rows for one company and branch that are not marked uploaded, newest
     * RECID first. A larger backlog needs repeated calls, and the oldest rows come out last.
     */
    public List<SysAudit> getSysAuditsToBeUploaded(String p_CO, String p_BRANCH)
    {
        List<SysAudit> comments = new ArrayList<>();
        try
        {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            {
                open();
            }

            // The IS NULL test is needed because in SQL NULL <> 'Y' is not true, so rows never
            // flagged would otherwise be skipped.
            String WhereClause = " WHERE  T0.CO="+ Utils.QuotedStr(p_CO) + " AND  T0.BRANCH="+ Utils.QuotedStr(p_BRANCH) +" AND  (T0.UPLOADED<>"+ Utils.QuotedStr("Y") +" OR T0.[UPLOADED] IS NULL )" ;
            String OrderBy = " ORDER BY T0.RECID DESC ";
            String Limit = " LIMIT 500";

            String sSQL = " SELECT T0.*  FROM SysAudit T0  " + WhereClause + OrderBy + Limit;


            Cursor cursor = database.rawQuery(sSQL, null);
            try (cursor) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysAudit comment = cursorToSysAudit(cursor);
                    comments.add(comment);
                    cursor.moveToNext();
                }
            }

        }
        catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        // After an exception this holds the rows read so far, so it can be a partial batch.
        return comments;
    }

    /**
     * Text-only audit entry: OldValue and NewValue are stored as 0.0.
     */
    public boolean createSysAudit(String p_CO, String p_BRANCH, String p_ModCode, String p_FormCode, String p_Account, String p_StockCode, String p_LinkCode, String p_Description1, String p_FieldName, String p_FieldDesc,  String p_OldText,  String p_NewText)
    {
        try {

            SysAudit entity = new SysAudit();
            entity.CO = p_CO;
            entity.BRANCH = p_BRANCH;
            entity.ModCode = p_ModCode;
            entity.FormCode = p_FormCode;
            entity.Account = p_Account;
            entity.StockCode  = p_StockCode;
            entity.LinkCode  = p_LinkCode;
            entity.Description1  = p_Description1;
            entity.FieldName  = p_FieldName;
            entity.FieldDesc = p_FieldDesc;
            entity.OldText   =  p_OldText;
            entity.NewText   =  p_NewText;
            entity.OldValue   =  0.0;
            entity.NewValue   =  0.0;

            entity.DTODate = GENESIS.dateFormat.format(new Date());
            entity.DTOTime = GENESIS.timeFormat.format(new Date());
            entity.DTOUser = GENESIS.CURRENT_USERCODE;
            entity.DTOMacID = GENESIS.DEVICE_ID;

            return  createSysAudit( entity);
        }
        catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }

}
