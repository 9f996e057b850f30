package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;
import unnamed.AnchorNames;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysTillReg;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserGroup;

/**
 * Data access for the system tables: till registration, transaction types, users, user groups and
 * their access and parameter rows. Every getter calls open() first when the handle is null,
 * closed, or locked by the current thread. Every getter swallows exceptions and logs them under
 * "SQLDB".
 */
public class hubDB
{

    // XXX ************** database
    private SQLiteDatabase database;
    /**
     * Paging state. Among these methods only getSysUserGroups_Active touches it, resetting it to
     * page 1 with zero totals.
     */
    public int TOTAL_RECORDS=0;
    public int TOTAL_PAGES=0;
    public int PAGE_NUM=0;
    public int PAGE_POS=0;

    // XXX *************************** SysTillReg ********************************//
    public SysTillReg getSysTillReg_Till(String CO, String Branch, String TillNO) {
        // Stays null when no row matches or the query throws. Only the first matching row is
        // mapped.
        SysTillReg result = null;
        try {
            // XXX ***** DATABASE CONNECT ***** //
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();}
            // String.valueOf on a null String gives the text "null", so a null argument matches
            // that literal text, not SQL NULL.
            Cursor cursor = database.query("SysTillReg", null, " CO= ?  AND BRANCH= ? AND TILLNO= ?", new String[]{String.valueOf(CO), String.valueOf(Branch), String.valueOf(TillNO)}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    result = cursorToSysTillReg(cursor);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }


    // XXX *************************** SysTxTp ********************************//
    public SysTxTp getSysTxtp(String MODCODE,String TXTP) {
        SysTxTp result = null;
        try {
            // XXX ***** DATABASE CONNECT ***** //
            if (database == null || !database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            // TXTP and MODCODE are embedded as quoted literals through Utils.QuotedStr rather than
            // bound as arguments.
            Cursor cursor = database.query("SysTxTp", null, "TXTP=" + Utils.QuotedStr(TXTP) + " AND MODCODE=" + Utils.QuotedStr(MODCODE) + " ", null, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    result = cursorToSysTxtp(cursor);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    /**
     * Returns every SysTxTp row, or an empty list when there are none. Rows mapped before an
     * exception stay in the list.
     */
    public List<SysTxTp> getSysTxtps() {
        List<SysTxTp> result = new ArrayList();
        try {
            // XXX ***** DATABASE CONNECT ***** //
            if (database == null || !database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            Cursor cursor = database.query("SysTxTp", null, null, null, null, null, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result.add(cursorToSysTxtp(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    // XXX *************************** SysUser ********************************//
    public SysUser getSysUser(String CO, String Branch, String USERCODE) {
        SysUser result = null;
        int orcs=0;
        // ok means "run the loop again". Both success and the final failure clear it.
        boolean ok=true;
        // retries the query until it succeeds or has failed four times
        do
        {
            try {
                // XXX ***** DATABASE CONNECT ***** //
                if (database == null || !database.isOpen()||database.isDbLockedByCurrentThread()) {
                    open();
                }
                // Each retry reopens only if the open check fails. There is no pause between
                // attempts.
                Cursor cursor = database.query("SysUser", null, "DEFCO=? AND DEFBRANCH=? AND UPPER(USERCODE)=UPPER(?)  ", new String[]{String.valueOf(CO), String.valueOf(Branch), String.valueOf(USERCODE)}, null, null, null);
                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        result = cursorToSysUser(cursor);
                        cursor.moveToNext();
                    }
                } finally {
                    cursor.close();
                }
                // A query that finds no row still counts as success: result stays null and the
                // loop does not retry.
                ok=false;
            } catch (Exception e) {
                orcs++;
                // Failures 1 to 3 go to AnchorNames.logAttempt and the loop runs again. The 4th
                // failure goes to Checks.logError and ends the loop.
                if (orcs>3)
                {
                    ok=false;
                    Checks.logError("[getSysUser]::", "SQL LITE ER",e);
                } else {AnchorNames.logAttempt(orcs, "[getSysUser]::TRY:", "SQL LITE");}
                Log.e("SQLDB", e.getMessage());
            }
        }while(ok);

        return result;
    }



    // XXX *************************** SysUserAccess ********************************//
    public SysAccess getSysUserAccess(String CO, String Branch,String USERCODE, String MODCODE, int ACCESSNO) {
        SysAccess result = null;
        try {
            // XXX ***** DATABASE CONNECT ***** //
            if (database == null || !database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            Cursor cursor = database.query("SysUserAccess", null, "CO=? AND BRANCH=? AND MODCODE=? AND  USERCODE=?  AND  ACCESSNO=?", new String[]{String.valueOf(CO), String.valueOf(Branch), String.valueOf(MODCODE), String.valueOf(USERCODE), String.valueOf(ACCESSNO)}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    SysAccess prod= new SysAccess();
                    try{
                        prod.recID= Utils.getCursorINT(cursor,"RECID");
                        prod.CO=Utils.getCursorString(cursor,"CO");
                        prod.Branch=Utils.getCursorString(cursor,"BRANCH");
                        prod.MODCODE=Utils.getCursorString(cursor,"MODCODE");
                        prod.USERCODE=Utils.getCursorString(cursor,"USERCODE");
                        prod.AccessNO=Utils.getCursorINT(cursor,"ACCESSNO");
                        prod.AccessValue=Utils.getCursorString(cursor,"ACCESSVALUE");
                        prod.AccessName=Utils.getCursorString(cursor,"ACCESSNAME");
                    }
                    catch (Exception e) {
                        Log.e("SQLDB", e.getMessage());
                    }
                    // Assigned outside the inner try, so a column read that throws still returns a
                    // partly filled SysAccess.
                    result=prod;
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }

    /**
     * Fills the GENESIS.USER_*_Access collections for one user and returns nothing. Each access
     * number takes the user's own value when it is non-empty, otherwise the group's value. Entries
     * from earlier calls are not removed here, only overwritten by matching numbers.
     */
    public void getSysUserAccesses(String CO, String Branch,String USERCODE) {
        try {
            String filter=" WHERE ";
            filter +=" T1.DEFCO=" + Utils.QuotedStr(CO);
            filter +=" AND T1.DEFBRANCH=" + Utils.QuotedStr(Branch);
            filter +=" " + "  AND T1.USERCODE=" + Utils.QuotedStr(USERCODE);
            String wmod="'TIL','POS','COF','STK','SYS','APP','UTL','DEB','CRD','GLG','VIP','CTB'";
            // Because WHERE tests T2.MODCODE, a user with no SysGroupAccess rows in these modules
            // yields no rows at all, despite the LEFT JOIN.
            filter +="  AND T2.MODCODE IN ("+wmod+")";
            String sql="";
            // G_OPTION is the group's value from T2. U_OPTION is the user-specific value from T0,
            // absent when the user has no override row.
            sql +=" SELECT T2.[CO] ,T0.[BRANCH] , T2.[USERGROUP] , T2.[MODCODE] ,T2.[ACCESSNO],T2.[ACCESSVALUE] AS 'G_OPTION',T0.[ACCESSVALUE] AS 'U_OPTION' ";
            sql +="  FROM SysUser T1 ";
            sql +="  LEFT JOIN SysGroupAccess T2" ;
            sql +="  ON T1.[DEFCO] = T2.[CO]  AND T1.[USERGROUP] = T2.[USERGROUP] " ;
            // A user override must match company, module, user code and access number of the group
            // row.
            sql +="LEFT JOIN SysUserAccess T0 ON T1.[DEFCO] = T0.[CO] AND T2.[MODCODE] = T0.[MODCODE] AND  T1.[USERCODE] = T0.[USERCODE]  AND T0.[ACCESSNO] = T2.[ACCESSNO] ";
            sql +=filter;
            // Rows are processed from highest group RECID to lowest, so a repeated module and
            // access number is put again by the lower RECID row.
            sql +=" ORDER BY  T2.RECID DESC ";
            // Goes through getDb() instead of the inline open check the other methods use.
            Cursor cursor = this.getDb().rawQuery( sql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String uSEROPTION= Utils.getCursorString(cursor,"U_OPTION");
                    String gROUPOPTION= Utils.getCursorString(cursor,"G_OPTION");
                    String mODCODE=Utils.getCursorString(cursor,"MODCODE");
                    int aCCESSNO=Utils.getCursorINT(cursor,"ACCESSNO");
                    // Rows with an access number of 0 or below are ignored.
                    if (aCCESSNO > 0) {
                        switch (mODCODE) {
                            case "TIL":
                                // An empty user value means "no override" and falls back to the
                                // group value.
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_TIL_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_TIL_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "POS":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_POS_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_POS_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "COF":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_COF_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_COF_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "STK":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_STK_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_STK_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "SYS":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_SYS_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_SYS_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "APP":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_APP_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_APP_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "UTL":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_UTL_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_UTL_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "DEB":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_DEB_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_DEB_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "CRD":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_CRD_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_CRD_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "GLG":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_GLG_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_GLG_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "VIP":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_VIP_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_VIP_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "CTB":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_CTB_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_CTB_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                            case "PUR":
                                if (!uSEROPTION.isEmpty()) {
                                    GENESIS.USER_PUR_Access.put(aCCESSNO, uSEROPTION);
                                }
                                else {GENESIS.USER_PUR_Access.put(aCCESSNO, gROUPOPTION);}
                                break;
                        }
                    }
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());

        }

    }


    // XXX *************************** SysUserGroup ********************************//
    public SysUserGroup getSysUserGroup(String CO, String USERGROUP) {
        SysUserGroup result = null;
        try {
            // XXX ***** DATABASE CONNECT ***** //
            if (database == null || !database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            Cursor cursor = database.query("SysUserGroup", null, "CUSTOMER_NUM=? AND USERGROUP=? AND CO=?  ", new String[]{String.valueOf(GENESIS.CurrentProfile.ServerCode), String.valueOf(USERGROUP), String.valueOf(CO)}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    result = cursorToSysUserGroup(cursor);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }


    // XXX *************************** SysGroupAccess ********************************//
    public SysAccess getSysUserGroupAccess(String CO, String Branch,String USERGROUP, String MODCODE, int ACCESSNO) {
        SysAccess result = null;
        try {
            // XXX ***** DATABASE CONNECT ***** //
            if (database == null || !database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            Cursor cursor = database.query("SysGroupAccess", null, "CO=? AND BRANCH=? AND MODCODE=? AND  USERGROUP=?  AND  ACCESSNO=?", new String[]{String.valueOf(CO), String.valueOf(Branch), String.valueOf(MODCODE), String.valueOf(USERGROUP), String.valueOf(ACCESSNO)}, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    SysAccess prod= new SysAccess();
                    try{
                        prod.recID= Utils.getCursorINT(cursor,"RECID");
                        prod.CO=Utils.getCursorString(cursor,"CO");
                        prod.Branch=Utils.getCursorString(cursor,"BRANCH");
                        prod.MODCODE=Utils.getCursorString(cursor,"MODCODE");
                        prod.USERGROUP=Utils.getCursorString(cursor,"USERGROUP");
                        prod.AccessNO=Utils.getCursorINT(cursor,"ACCESSNO");
                        prod.AccessValue=Utils.getCursorString(cursor,"ACCESSVALUE");
                        prod.AccessName=Utils.getCursorString(cursor,"ACCESSNAME");
                    }
                    catch (Exception e) {
                        Log.e("SQLDB", e.getMessage());
                    }
                    // As in getSysUserAccess, a partly read row is still returned.
                    result=prod;
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }
    /**
     * Unlike the single-row getter, a row whose field read throws is left out, because add runs
     * inside the inner try.
     */
    public List<SysAccess> getSysUserGroupAccesses(String CO, String Branch,String USERGROUP, String MODCODE) {
        List<SysAccess> result = new ArrayList<>();
        SysAccess prod;
        try {
            // XXX ***** DATABASE CONNECT ***** //
            if (database == null || !database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            Cursor cursor = database.query("SysGroupAccess", null, "CO=? AND BRANCH=? AND MODCODE=? AND  USERGROUP=?  ", new String[]{String.valueOf(CO), String.valueOf(Branch), String.valueOf(MODCODE), String.valueOf(USERGROUP)}, null, null, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    prod= new SysAccess();
                    try{
                        prod.recID= Utils.getCursorINT(cursor,"RECID");
                        prod.CO=Utils.getCursorString(cursor,"CO");
                        prod.Branch=Utils.getCursorString(cursor,"BRANCH");
                        prod.MODCODE=Utils.getCursorString(cursor,"MODCODE");
                        prod.USERGROUP=Utils.getCursorString(cursor,"USERGROUP");
                        prod.AccessNO=Utils.getCursorINT(cursor,"ACCESSNO");
                        prod.AccessValue=Utils.getCursorString(cursor,"ACCESSVALUE");
                        prod.AccessName=Utils.getCursorString(cursor,"ACCESSNAME");
                        // Reached only when every column read above succeeded.
                        result.add(prod);
                    }
                    catch (Exception e) {
                        Log.e("SQLDB", e.getMessage());
                    }
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {Log.e("SQLDB", e.getMessage());}
        return result;
    }


    // XXX *************************** SysGroupParam ********************************//
    public SparseArray<String> getSysUserGroupParams(String CO, String Branch,String USERGROUP, String MODCODE) {
        SparseArray<String> result = new SparseArray<>();
        try {
            // XXX ***** DATABASE CONNECT ***** //
            if (database == null || !database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            Cursor cursor = database.query("SysGroupParam", null, "CO=? AND BRANCH=? AND MODCODE=? AND  USERGROUP=?", new String[]{String.valueOf(CO), String.valueOf(Branch), String.valueOf(MODCODE), String.valueOf(USERGROUP)}, null, null, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String gVALUE= Utils.getCursorString(cursor,"PARAMVALUE");
                    int pARAMNO=Utils.getCursorINT(cursor,"PARAMNO");
                    if (pARAMNO > 0) {
                        result.put(pARAMNO,gVALUE);
                    }
                    cursor.moveToNext();}
            } finally {cursor.close();}
        } catch (Exception e) {Log.e("SQLDB", e.getMessage());}
        return result;
    }


    // XXX *************************** SysUserGroup ********************************//
    public List<SysUserGroup> getSysUserGroups(String CO) {
        List<SysUserGroup> result = new ArrayList();
        try {
            // XXX ***** DATABASE CONNECT ***** //
            if (database == null || !database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            Cursor cursor = database.query("SysUserGroup", null, "CUSTOMER_NUM=? AND CO=?  ", new String[]{String.valueOf(GENESIS.CurrentProfile.ServerCode), String.valueOf(CO)}, null, null, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result.add(cursorToSysUserGroup(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }

        return result;
    }
    /**
     * Groups that have at least one user whose default company is CO, sorted by USERGROUP. The
     * plain JOIN gives one row per such user, so a group with three users appears three times.
     */
    public List<SysUserGroup> getSysUserGroups_Active(String CO) {
        List<SysUserGroup> result = new ArrayList();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Paging counters are reset before the query and are not updated afterwards.
            TOTAL_PAGES=0;
            PAGE_NUM=1;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            String query = " SELECT T0.*  FROM SysUserGroup T0   ";
            query += "JOIN SysUser T1 ON T0.[CO]=T1.[DEFCO] AND T0.[USERGROUP]=T1.[USERGROUP] ";
            query += "  WHERE T0.CUSTOMER_NUM=?";
            // ServerCode is bound as an argument while CO is embedded as a quoted literal.
            query += " AND T1.DEFCO=" + Utils.QuotedStr(CO);
            query += " ORDER BY T0.USERGROUP ASC ";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(GENESIS.CurrentProfile.ServerCode)});
            try {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result.add(cursorToSysUserGroup(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        return result;
    }


}
