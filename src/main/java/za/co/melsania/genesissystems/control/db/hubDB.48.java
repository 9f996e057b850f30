package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.SysTxTp;

/**
 * SQLHUBDB Database Access Object
 */

public class hubDB {
    public int TOTAL_RECORDS=0;
    public int TOTAL_PAGES=0;
    public int PAGE_NUM=0;
    public int PAGE_POS=0;
    // Database fields
    private SQLiteDatabase database;




    // Get the sysparams
    public List<SysParameter>searchSysParams(String CO, String BRANCH, String MODCODE,String keyword, int pageNumber,int pageSize){
        List<SysParameter> sysparams = new ArrayList<>();
        try {
            TOTAL_PAGES=0;
            PAGE_NUM=pageNumber;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            StringBuilder wherePart=new StringBuilder();

            // Filter values are bound as arguments, in the order of the placeholders
            String[] whereArgs = {String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(MODCODE)};
            wherePart.append(" WHERE  T0.CO=?").append(" AND T0.BRANCH=?").append(" AND T0.MODCODE=?");
            wherePart.append(Utils.buildFuzzyKeywordBlock(keyword,"T0.PARAMNO","T0.PARAMVALUE","T0.PARAMNAME"));

            String comment="";

            StringBuilder SQLStmt= new StringBuilder();
            SQLStmt.append(" SELECT T0.*,TC.[SQLSTRING] AS [C_SQLSTRING],TB.[SQLSTRING] AS [B_SQLSTRING],TM.[SQLSTRING] AS [M_SQLSTRING]  FROM SysParam T0  " ) ;
            SQLStmt.append(" LEFT JOIN CommonSysParams TC "  );
            SQLStmt.append(" ON TRIM(TC.[PARMTYPE]) ='C' " );
            SQLStmt.append(" AND TRIM(TC.MODCODE) = TRIM(T0.[MODCODE]) "  );
            SQLStmt.append(" AND TC.[PARAMNO] = T0.[PARAMNO] " );
            //BRANCH SPECIFIC CONTENT
            SQLStmt.append(" LEFT JOIN CommonSysParams TB "  );
            SQLStmt.append(" ON TRIM(TB.[PARMTYPE]) ='B' " );
            SQLStmt.append(" AND TRIM(TB.MODCODE) = TRIM(T0.[MODCODE]) "  );
            SQLStmt.append(" AND TB.[PARAMNO] = T0.[PARAMNO] " );
            //MODCODE SPECIFIC CONTENT
            SQLStmt.append(" LEFT JOIN CommonSysParams TM "  );
            SQLStmt.append(" ON TRIM(TM.[PARMTYPE]) ='M' " );
            SQLStmt.append(" AND TRIM(TM.MODCODE) = TRIM(T0.[MODCODE]) "  );
            SQLStmt.append(" AND TM.[PARAMNO] = T0.[PARAMNO] " );


            SQLStmt.append(wherePart );
            SQLStmt.append(" ORDER BY T0.BRANCH ASC ," );
            SQLStmt.append("T0.PARAMNO ASC,");
            SQLStmt.append("T0.PARAMNAME ASC ");



            if (pageSize>0){

                comment=" SELECT COUNT(T0.RECID) AS 'TOT' ";
                comment += "  FROM SysParam T0  " ;
                comment += " LEFT JOIN CommonSysParams TC " ;
                comment += " ON TRIM(TC.[PARMTYPE]) ='C' " ;
                comment += " AND TRIM(TC.MODCODE) = TRIM(T0.[MODCODE]) ";
                comment += " AND TC.[PARAMNO] = T0.[PARAMNO] ";
                //BRANCH
                comment += " LEFT JOIN CommonSysParams TB " ;
                comment += " ON TRIM(TB.[PARMTYPE]) ='B' " ;
                comment += " AND TRIM(TB.MODCODE) = TRIM(T0.[MODCODE]) ";
                comment += " AND TB.[PARAMNO] = T0.[PARAMNO] ";
                //MOD CODE
                comment += " LEFT JOIN CommonSysParams TM " ;
                comment += " ON TRIM(TM.[PARMTYPE]) ='M' " ;
                comment += " AND TRIM(TM.MODCODE) = TRIM(T0.[MODCODE]) ";
                comment += " AND TM.[PARAMNO] = T0.[PARAMNO] " ;
                comment += wherePart.toString()    ;

                Cursor cursor = getDb().rawQuery(comment,whereArgs);
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor,"TOT");
                        break;
                    }
                } finally {
                    cursor.close();
                }

                TOTAL_PAGES= (int) (Math.ceil((double)TOTAL_RECORDS / pageSize));
                PAGE_POS= (PAGE_NUM - 1) * pageSize;

                if (PAGE_POS<0){
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }


            if (pageSize>0) {
                SQLStmt.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,SQLStmt);
                SQLStmt.append(",") ;
                SQLStmt.append(pageSize) ;
            }

            Cursor cursor = getDb().rawQuery(SQLStmt.toString(),whereArgs);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysParameter sysparam = cursorToSysParameter(cursor);
                    sysparams.add(sysparam);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

            return sysparams;
        }catch (Exception ex){
            Log.e("SQLDB", ex.getMessage());
            return sysparams;
        }
    }


    // Get the SY RABBIT MQ queues
    public List<SysRabbitMQMaster>searchSysRabbitMQMaster(String keyword, int pageNumber,int pageSize){
        List<SysRabbitMQMaster> sysMQMaster = new ArrayList<>();
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())open();
            TOTAL_PAGES=0;
            PAGE_NUM=pageNumber;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            StringBuilder wherePart=new StringBuilder();
            wherePart.append(" WHERE 1=1 ");

            wherePart.append(Utils.buildFuzzyKeywordBlock(keyword,"T0.CODE","T0.NAME"));
            String comment="";

            StringBuilder SQLStmt= new StringBuilder();
            SQLStmt.append(" SELECT T0.*  FROM SysRabbitMQMaster T0  " ) ;
            SQLStmt.append(wherePart );
            SQLStmt.append(" ORDER BY T0.DESCRIPTION ASC, T0.NAME ASC, T0.CODE ASC ");



            if (pageSize>0){

                comment=" SELECT COUNT(T0.RECID) AS 'TOT' " ;
                comment += "  FROM SysRabbitMQMaster T0  " ;
                comment += wherePart.toString()    ;
                Cursor cursor = database.rawQuery(comment,null);
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor,"TOT");
                        break;
                    }
                } finally {
                    cursor.close();
                }

                TOTAL_PAGES= (int) (Math.ceil((double)TOTAL_RECORDS / pageSize));
                PAGE_POS= (PAGE_NUM - 1) * pageSize;

                if (PAGE_POS<0){
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }


            if (pageSize>0) {
                SQLStmt.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,SQLStmt);
                SQLStmt.append(",") ;
                SQLStmt.append(pageSize) ;
            }

            Cursor cursor = database.rawQuery(SQLStmt.toString(),null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysRabbitMQMaster item = cursorToSysRabbitMQMaster(cursor);
                    sysMQMaster.add(item);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

            return sysMQMaster;
        }catch (Exception ex){
            Log.e("SQLDB", ex.getMessage());
            return sysMQMaster;
        }
    }


    //SYS PARAMETERS COMMON
    // Get the SY SysSysCommonParams
    public List<CommonSysParams>searchSysSysCommonParams(String PARMTYPE, String MODCODE, String keyword, int pageNumber, int pageSize){
        List<CommonSysParams> sysSysCommonParams = new ArrayList<>();
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())open();
            TOTAL_PAGES=0;
            PAGE_NUM=pageNumber;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            StringBuilder wherePart=new StringBuilder();
            // Filter values are bound as arguments, in the order of the placeholders
            String[] whereArgs = {String.valueOf(PARMTYPE), String.valueOf(MODCODE)};
            wherePart.append(" WHERE  T0.PARMTYPE=?").append(" AND  TRIM(T0.MODCODE)=?");
            wherePart.append(Utils.buildFuzzyKeywordBlock(keyword,"T0.PARAMNO","T0.DEFAULTVALUE","T0.PARAMNAME"));
            String comment="";
            StringBuilder SQLStmt= new StringBuilder();
            SQLStmt.append(" SELECT T0.*  FROM CommonSysParams T0  " ) ;
            SQLStmt.append(wherePart );
            SQLStmt.append(" ORDER BY T0.PARMTYPE ASC ," );
            SQLStmt.append("T0.PARAMNO ASC,");
            SQLStmt.append("T0.PARAMNAME ASC ");
            if (pageSize>0){
                comment=" SELECT COUNT(T0.RECID) AS 'TOT' " ;
                comment += "  FROM CommonSysParams T0  " ;
                comment += wherePart.toString()    ;

                Cursor cursor = database.rawQuery(comment,whereArgs);
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor,"TOT");
                        break;
                    }
                } finally {
                    cursor.close();
                }

                TOTAL_PAGES= (int) (Math.ceil((double)TOTAL_RECORDS / pageSize));
                PAGE_POS= (PAGE_NUM - 1) * pageSize;

                if (PAGE_POS<0){
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize>0) {
                SQLStmt.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,SQLStmt);
                SQLStmt.append(",") ;
                SQLStmt.append(pageSize) ;
            }

            Cursor cursor = database.rawQuery(SQLStmt.toString(),whereArgs);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CommonSysParams item = cursorToSysCommonParameter(cursor);
                    sysSysCommonParams.add(item);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

            return sysSysCommonParams;
        }catch (Exception ex){
            Log.e("SQLDB", ex.getMessage());
            return sysSysCommonParams;
        }
    }

    // Get the SysTenders
    public List<SysTender>searchSysTenders(String CO, String keyword, int pageNumber,int pageSize){
        List<SysTender>    listdata = new ArrayList<>();
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())open();
            TOTAL_PAGES=0;
            PAGE_NUM=pageNumber;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            StringBuilder wherePart=new StringBuilder();

            // Filter values are bound as arguments, in the order of the placeholders
            String[] whereArgs = {String.valueOf(CO)};
            wherePart.append(" WHERE  T0.CO=? ");
            wherePart.append(Utils.buildFuzzyKeywordBlock(keyword,"T0.TENDERTYPE","T0.TENDERDESC"));
            String comment="";

            StringBuilder SQLStmt= new StringBuilder();
            SQLStmt.append(" SELECT T0.*  FROM SysTender T0  " ) ;
            SQLStmt.append(wherePart );
            SQLStmt.append(" ORDER BY T0.[DISPLAYSEQ] ASC," );
            SQLStmt.append("T0.TENDERTYPE ASC ,");
            SQLStmt.append("T0.TENDERDESC ASC ");



            if (pageSize>0){
                comment=" SELECT COUNT(T0.RECID) AS 'TOT' ";
                comment += "  FROM SysTender T0  " ;
                comment += wherePart.toString()    ;

                Cursor cursor = database.rawQuery(comment,whereArgs);
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor,"TOT");
                        break;
                    }
                } finally {
                    cursor.close();
                }

                TOTAL_PAGES= (int) (Math.ceil((double)TOTAL_RECORDS / pageSize));
                PAGE_POS= (PAGE_NUM - 1) * pageSize;

                if (PAGE_POS<0){
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }


            if (pageSize>0) {
                SQLStmt.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,SQLStmt);
                SQLStmt.append(",") ;
                SQLStmt.append(pageSize) ;
            }

            Cursor cursor = database.rawQuery(SQLStmt.toString(),whereArgs);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysTender data = cursorToSysTender(cursor);
                    listdata.add(data);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

            return listdata;
        }catch (Exception ex){
            Log.e("SQLDB", ex.getMessage());
            return listdata;
        }
    }


    // Get the SysTxtp
    public List<SysTxTp>searchSysTxtps(String keyword, int pageNumber,int pageSize){
        List<SysTxTp>    listdata = new ArrayList<>();
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())open();
            TOTAL_PAGES=0;
            PAGE_NUM=pageNumber;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            StringBuilder wherePart=new StringBuilder();

            wherePart.append(" WHERE 1=1  ");
            wherePart.append(Utils.buildFuzzyKeywordBlock(keyword,"T0.TXTP","T0.TXTPDESC"));
            String comment="";

            StringBuilder SQLStmt= new StringBuilder();
            SQLStmt.append(" SELECT T0.*  FROM SysTxTp T0  " ) ;
            SQLStmt.append(wherePart );
            SQLStmt.append(" ORDER BY T0.TXTP ASC ," );
            SQLStmt.append("T0.TXTPDESC ASC ");



            if (pageSize>0){
                comment=" SELECT COUNT(T0.RECID) AS 'TOT' ";
                comment += "  FROM SysTxTp T0  " ;
                comment += wherePart.toString()    ;

                Cursor cursor = database.rawQuery(comment,null);
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor,"TOT");
                        break;
                    }
                } finally {
                    cursor.close();
                }

                TOTAL_PAGES= (int) (Math.ceil((double)TOTAL_RECORDS / pageSize));
                PAGE_POS= (PAGE_NUM - 1) * pageSize;

                if (PAGE_POS<0){
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }


            if (pageSize>0) {
                SQLStmt.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,SQLStmt);
                SQLStmt.append(",") ;
                SQLStmt.append(pageSize) ;
            }

            Cursor cursor = database.rawQuery(SQLStmt.toString(),null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SysTxTp data = cursorToSysTxtp(cursor);
                    listdata.add(data);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

            return listdata;
        }catch (Exception ex){
            Log.e("SQLDB", ex.getMessage());
            return listdata;
        }
    }

    // Get the user access rights; the user's own value wins over the group value
    public List<SysAccess> searchSysUserAccess(String CO, String BRANCH, String USERCODE, String MODCODE, String keyword, int pageNumber,int pageSize){
        List<SysAccess>    listdata = new ArrayList<>();
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread())open();
            TOTAL_PAGES=0;
            PAGE_NUM=pageNumber;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            StringBuilder wherePart=new StringBuilder();

            // Filter values are bound as arguments, in the order of the placeholders
            String[] whereArgs = {String.valueOf(CO), String.valueOf(USERCODE), String.valueOf(MODCODE)};
            wherePart.append(" WHERE  T2.CO=?").append(" AND T1.USERCODE=?").append(" AND T2.MODCODE=?");
            wherePart.append(Utils.buildFuzzyKeywordBlock(keyword,"T2.ACCESSNO","T2.ACCESSNAME"));
            String comment="";
            StringBuilder SQLStmt= new StringBuilder();
            SQLStmt.append(" SELECT T2.[CO] ,T0.[BRANCH] ,T0.[USERCODE] , T2.[USERGROUP] , T2.[MODCODE] ,T2.[ACCESSNO],T2.[ACCESSNAME],T2.[ACCESSVALUE] AS 'G_OPTION',T0.[ACCESSVALUE] AS 'U_OPTION' ");
            SQLStmt.append(" FROM SysUser T1  ");
            SQLStmt.append(" LEFT JOIN SysGroupAccess T2 ");
            SQLStmt.append(" ON T1.[DEFCO] = T2.[CO] ");
            SQLStmt.append(" AND T1.[USERGROUP] = T2.[USERGROUP]");

            SQLStmt.append(" LEFT JOIN SysUserAccess T0");

            SQLStmt.append(" ON T1.[DEFCO] = T0.[CO]");
            SQLStmt.append(" AND T2.[MODCODE] = T0.[MODCODE]");
            SQLStmt.append(" AND  T1.[USERCODE] = T0.[USERCODE] ");
            SQLStmt.append(" AND T0.[ACCESSNO] = T2.[ACCESSNO] ");


            SQLStmt.append(wherePart );
            SQLStmt.append(" ORDER BY T2.ACCESSNO ASC,T2.ACCESSNAME ASC " );


            if (pageSize>0){
                comment=" SELECT COUNT(T2.RECID) AS 'TOT' ";
                comment += "  FROM SysUser T1  ";
                comment += " LEFT JOIN SysGroupAccess T2 ";
                comment += " ON T1.[DEFCO] = T2.[CO] ";
                comment += " AND T1.[USERGROUP] = T2.[USERGROUP]";

                comment += " LEFT JOIN SysUserAccess T0";

                comment += " ON T1.[DEFCO] = T0.[CO]";
                comment += " AND T2.[MODCODE] = T0.[MODCODE]";
                comment += " AND  T1.[USERCODE] = T0.[USERCODE] ";
                comment += " AND T0.[ACCESSNO] = T2.[ACCESSNO] ";
                comment +=  wherePart.toString()    ;

                Cursor cursor = database.rawQuery(comment,whereArgs);
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor,"TOT");
                        break;
                    }
                } finally {
                    cursor.close();
                }

                TOTAL_PAGES= (int) (Math.ceil((double)TOTAL_RECORDS / pageSize));
                PAGE_POS= (PAGE_NUM - 1) * pageSize;

                if (PAGE_POS<0){
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }


            if (pageSize>0) {
                SQLStmt.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,pageSize,SQLStmt);
                SQLStmt.append(",") ;
                SQLStmt.append(pageSize) ;
            }

            Cursor cursor = database.rawQuery(SQLStmt.toString(),whereArgs);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String U_OPTION =  Utils.getCursorString(cursor,"U_OPTION");
                    String G_OPTION =  Utils.getCursorString(cursor,"G_OPTION");

                    SysAccess data = new SysAccess();

                    data.CO =  Utils.getCursorString(cursor,"CO");
                    data.Branch =  Utils.getCursorString(cursor,"BRANCH");
                    data.USERCODE =  Utils.getCursorString(cursor,"USERCODE");
                    data.MODCODE =  Utils.getCursorString(cursor,"MODCODE");
                    data.AccessNO =  Utils.getCursorINT(cursor,"ACCESSNO");
                    data.AccessName =  Utils.getCursorString(cursor,"ACCESSNAME");

                    if (!U_OPTION.isEmpty()){
                        data.AccessValue =U_OPTION ;
                    }else {
                        data.AccessValue =G_OPTION ;
                    }
                    listdata.add(data);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

            return listdata;
        }catch (Exception ex){
            Log.e("SQLDB", ex.getMessage());
            return listdata;
        }
    }
}
