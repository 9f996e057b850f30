package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.SqlPaging;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.model.SysNumbers;

public class hubDB {

    private SQLiteDatabase database;

    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    public List<SysModule> searchSysModule(String strkeyword, int intPageNum, int pageSize) {
        List<SysModule> ttl = new ArrayList<>();
        try {
            if ( (database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()) )
                open();
            //PAGINATION//
            TOTAL_RECORDS = 0;
            TOTAL_PAGES = 0;
            PAGE_NUM = intPageNum;
            PAGE_POS = 0;

            StringBuilder whrcls = new StringBuilder(" WHERE 1=1 ");
            whrcls.append( Utils.buildFuzzyKeywordBlock(strkeyword, "T0.MODCODE", "T0.MODNAME") );
            StringBuilder strSQL = new StringBuilder(" SELECT T0.*  FROM SysModule T0  ");
            strSQL.append( whrcls );

            strSQL.append(" ORDER BY T0.MODNAME ASC, T0.MODCODE ASC ");

            if(pageSize>0) {
                String strSQL_NumRecs = " SELECT COUNT(T0.RECID) AS 'TOT'   FROM SysModule T0  " + whrcls;
                try ( Cursor cursor = database.rawQuery(strSQL_NumRecs, null) ) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) { TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT"); break; } }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_POS = 0;
                    PAGE_NUM = 1;
                }
            }
            //PAGINATION//
            if(pageSize>0) {
                strSQL.append(" LIMIT ");
                // appends the row offset of the requested page
                SqlPaging.appendLimitOffset(PAGE_NUM,1 , pageSize  ,  strSQL);
                strSQL.append(",");
                strSQL.append( pageSize );
            }
            try ( Cursor cursor = database.rawQuery(strSQL.toString(), null) ) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) { SysModule ob = cursorToSysModule(cursor); ttl.add(ob); cursor.moveToNext(); } }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        //RETURN AND END//
        return ttl;
    }

    public boolean createAppTrigger(String co, String branch, String task,String taskaction, String txtp, String docno, String stockcode, String linkcode, String account, String param_1, String param_2, String param_3, String param_4, String param_5, String param_6, String param_7) {
        try {
            AppTrigger ob = new AppTrigger();
            ob.CO = co;
            ob.BRANCH = branch;
            ob.TASK_ACTION = taskaction;
            ob.TRIES = 0;
            ob.TASK = task;
            ob.TXTP= txtp;
            ob.DOCNO= docno;
            ob.REQ_DATE = GENESIS.dateFormat.format(new Date());
            ob.REQ_TIME = GENESIS.timeFormat.format(new Date());
            ob.REQ_USER = GENESIS.CURRENT_USERCODE;
            ob.STATUS = "0";
            ob.STOCKCODE = stockcode;
            ob.LINKCODE = linkcode;
            ob.ACCOUNT = account;
            ob.PARAM_1 = param_1;
            ob.PARAM_2 = param_2;
            ob.PARAM_3 = param_3;
            ob.PARAM_4 = param_4;
            ob.PARAM_5 = param_5;
            ob.PARAM_6 = param_6;
            ob.PARAM_7 = param_7;
            return updateAppTrigger_instance(ob);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }
    public boolean updateSysUserAccess(String co,String branch,String usercode,String modcode,int accessno,String value) {
        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();
            ContentValues values = new ContentValues();
            values.put("ACCESSVALUE", value);
            values.put("DTO", GENESIS.DTO.format(new Date()));
            long rowsaffected = database.update("SysUserAccess", values, "CO=? AND BRANCH=? AND MODCODE=? AND USERCODE=? AND ACCESSNO=? ",
                    new String[]{String.valueOf(co), String.valueOf(branch), String.valueOf(modcode), String.valueOf(usercode), String.valueOf(accessno)});
            return (rowsaffected > 0);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }
    public boolean updateSysUserParam(String co,String branch,String usercode,String modcode,int paramno,String value) {
        try {
            if ((database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()))
                open();
            ContentValues values = new ContentValues();
            values.put("PARAMVALUE", value);
            values.put("DTO", GENESIS.DTO.format(new Date()));
            long rowsaffected = database.update("SysUserParam", values, "CO=? AND BRANCH=? AND MODCODE=? AND USERCODE=? AND PARAMNO=? ",
                    new String[]{String.valueOf(co), String.valueOf(branch), String.valueOf(modcode), String.valueOf(usercode), String.valueOf(paramno)});
            return (rowsaffected > 0);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }
    public boolean createSysAudit(String CO, String BRANCH, String ModCode, String FormCode, String Account, String StockCode, String LinkCode, String Description1, String FieldName, String FieldDesc, Double OldVal, Double NewValue) {
        try {
            SysAudit ob = new SysAudit();
            ob.CO = CO;
            ob.BRANCH = BRANCH;
            ob.ModCode = ModCode;
            ob.FormCode = FormCode;
            ob.Account = Account;
            ob.StockCode = StockCode;
            ob.LinkCode = LinkCode;
            ob.Description1 = Description1;
            ob.FieldName = FieldName;
            ob.FieldDesc = FieldDesc;
            ob.OldText = "";
            ob.NewText = "";
            ob.OldValue = OldVal;
            ob.NewValue = NewValue;
            ob.DTODate = GENESIS.dateFormat.format(new Date());
            ob.DTOTime = GENESIS.timeFormat.format(new Date());
            ob.DTOUser = GENESIS.CURRENT_USERCODE;
            ob.DTOMacID = GENESIS.DEVICE_ID;
            return createSysAudit(ob);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return false;
    }
    public boolean updateAppParam(String co, String modCode, int ParamNo, String ParamValue){
        try {
            ContentValues values = new ContentValues();
            values.put("ParamValue", ParamValue);
            values.put("DTODate", GENESIS.dateFormat.format(new Date()));
            values.put("DTOTime", GENESIS.timeFormat.format(new Date()));
            values.put("DTOUser", GENESIS.CURRENT_USERCODE);
            long rowsaffected = getDb().update("APPParam", values, "CO=? AND MODCODE=? AND ParamNo=? ",
                    new String[]{String.valueOf(co), String.valueOf(modCode), String.valueOf(ParamNo)});
            boolean rv = (rowsaffected > 0) ? true : false;
            if (rv == false) Log.e("SQLDB", "Failed To Update[CO='" + co + "' AND MODCODE='" + modCode + "' AND ParamNo='" + ParamNo + "' ]");
            return rv;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return false;
        }
    }
    public List<SysAudit> searchSysAudit(String co,String branch,String strkeyword, int intPageNum, int pageSize) {
        List<SysAudit> ttl = new ArrayList<>();
        try {
            if ( (database == null) || (!database.isOpen()) || (database.isDbLockedByCurrentThread()) )
                open();
            //PAGINATION//
            TOTAL_RECORDS = 0;
            TOTAL_PAGES = 0;
            PAGE_NUM = intPageNum;
            PAGE_POS = 0;

            StringBuilder whrcls = new StringBuilder(" WHERE ");
            whrcls.append(" T0.CO=").append(Utils.QuotedStr(co));
            whrcls.append(" AND  T0.BRANCH=").append(Utils.QuotedStr(branch));
            whrcls.append( Utils.buildFuzzyKeywordBlock(strkeyword, "T0.Description1", "T0.NewText", "T0.FieldDesc", "T0.FieldName") );
            StringBuilder strSQL = new StringBuilder(" SELECT T0.*  FROM SysAudit T0  ");
            strSQL.append( whrcls );
            strSQL.append(" ORDER BY T0.RECID DESC ");

            if(pageSize>0) {
                String strSQL_NumRecs = " SELECT COUNT(T0.RECID) AS 'TOT'   FROM SysAudit T0  " + whrcls;
                try ( Cursor cursor = database.rawQuery(strSQL_NumRecs, null) ) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) { TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT"); break; } }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_POS = 0;
                    PAGE_NUM = 1;
                }
            }
            //PAGINATION//
            if(pageSize>0) {
                strSQL.append(" LIMIT ");
                // appends the row offset of the requested page
                SqlPaging.appendLimitOffset(PAGE_NUM,1 , pageSize  ,  strSQL);
                strSQL.append(",");
                strSQL.append( pageSize );
            }
            try ( Cursor cursor = database.rawQuery(strSQL.toString(), null) ) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) { SysAudit ob = cursorToSysAudit(cursor); ttl.add(ob); cursor.moveToNext(); } }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        //RETURN AND END//
        return ttl;
    }
    public String GenerateDocNo(String co, String branch, String txTp, String modCode){
        try {
            SysNumbers number = getNumber(txTp, modCode, co, branch);
            if (number == null) {
                number = new SysNumbers();
                number.ModCode = modCode;
                number.TxTp = txTp;
                number.CO = co;
                number.Branch = branch;
                number.Number = 10000;
                number.FieldCode = "";
            }

            number.Number+=1;
            String docno=String.valueOf(number.Number);
            if (Utils.isValidNumber(Utils.String2Long(docno))==false) {number.Number=1;}
            createAppTrigger(co, branch, "SYSNUMBER", "UPDATE", txTp, docno, "", "", "", modCode,"");
            updateNumber(number);

            return docno;
        } catch (Exception e) {
            return "";
        }
    }
    public String GenerateDocNo(String co, String branch, String txTp, String modCode, String Prefix){
        try {
            SysNumbers number = getNumber(txTp, modCode, co, branch);
            if (number == null) {
                number = new SysNumbers();
                number.ModCode = modCode;
                number.TxTp = txTp;
                number.CO = co;
                number.Branch = branch;
                number.Number = 10000;
                number.FieldCode = "";
            }

            number.Number+=1;
            String docno=Prefix+String.valueOf(number.Number);
            if (Utils.isValidNumber(Utils.String2Long(docno))==false) {
                number.Number=1;
                docno=Prefix+String.valueOf(number.Number);
            }
            createAppTrigger(co, branch, "SYSNUMBER", "UPDATE", txTp, String.valueOf(number.Number), "", "", "", modCode,"");
            updateNumber(number);

            return docno;
        } catch (Exception e) {
            return "";
        }
    }
    public String GenerateDocNo(String co, String branch, String txTp, String modCode,  int startNumber, String Prefix){
        try {
            SysNumbers number = getNumber(txTp, modCode, co, branch);
            boolean updateDirect = false;
            if ((number != null) && (number.RecID>0)) updateDirect=true;
            if (number == null) {
                number = new SysNumbers();
                number.ModCode = modCode;
                number.TxTp = txTp;
                number.CO = co;
                number.Branch = branch;
                number.Number = startNumber;
                number.FieldCode = "";
            }

            number.Number+=1;
            String docno=Prefix+String.valueOf(number.Number);
            if (Utils.isValidNumber(Utils.String2Long(docno))==false) {
                number.Number=startNumber+1;
                docno=Prefix+String.valueOf(number.Number);
            }
            createAppTrigger(co, branch, "SYSNUMBER", "UPDATE", txTp, String.valueOf(number.Number), "", "", "", modCode,"");
            if (updateDirect) { updateNumberDirect(number); return docno;}
            createNumber(number);

            return docno;
        } catch (Exception e) {
            return "";
        }
    }
    public String GenerateDocNo(String co, String branch, String txTp, String Prefix, String prePrefix, String DTODateTmfx){
        String Doc = "";
        try {
            // the module code is taken from the first three characters of the transaction type
            String modCode_3 ="";
            if (txTp.length()>3) {modCode_3=txTp.substring(0,3);}
            if (modCode_3.isEmpty()) return Doc;
            SysNumbers number = getNumber(txTp, modCode_3, co, branch);
            if (number == null) {
                number = new SysNumbers();
                number.ModCode = modCode_3;
                number.TxTp = txTp;
                number.CO = co;
                number.Branch = branch;
                number.Number = 10000;
                number.FieldCode = "";
            }

            number.Number+=1;
            Doc=String.valueOf(number.Number);
            createAppTrigger(co, branch, "SYSNUMBER", "UPDATE", txTp, Doc, "", "", "", modCode_3,"");
            updateNumber(number);

            if (Doc.isEmpty()) return Doc;
            if (prePrefix.equalsIgnoreCase("Y"))
                Doc=Prefix+Doc;
            switch (DTODateTmfx){
                case "A":
                {Doc=Doc+GENESIS.APFormat.format(new Date());break;}
                case "Y":
                {Doc=Doc+ GENESIS.yearFormat.format(new Date());break;}
                case "T": {Doc=Doc+Prefix;break;}
            }
            if (Utils.isValidNumber(Utils.String2Long(Doc))==false) {
                number = getNumber(txTp, modCode_3, co, branch);
                if (number!=null) {
                    number.Number=0;
                    Doc=String.valueOf(number.Number);
                    createAppTrigger(co, branch, "SYSNUMBER", "UPDATE", txTp, Doc, "", "", "", modCode_3,"");
                    updateNumber(number);
                    if (prePrefix.equalsIgnoreCase("Y"))
                        Doc=Prefix+Doc;
                    switch (DTODateTmfx){
                        case "A":
                        {Doc=Doc+GENESIS.APFormat.format(new Date());break;}
                        case "Y":
                        {Doc=Doc+ GENESIS.yearFormat.format(new Date());break;}
                        case "T": {Doc=Doc+Prefix;break;}
                    }
                }

            }
            return Doc;
        } catch (Exception e) {
            return "";
        }
    }
}
