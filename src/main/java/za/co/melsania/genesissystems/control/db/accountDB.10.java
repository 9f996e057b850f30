package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;

public class accountDB {
    private SQLiteDatabase database;

    public void deleteDEBBalance_Duplicates(String _CO) {
        //delete duplicates, keeping the row with the highest RECID
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            StringBuilder SQL = new StringBuilder();
            List<String> SQL_List = new ArrayList<>();

            StringBuilder Filter = new StringBuilder();

            Filter.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(_CO)).append("  ");

            String scheme = " SELECT T0.CO,T0.Account,T0.AP, "+
                    " COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID] "+
                    "   FROM DEBBalance T0  " + Filter+
                    " GROUP BY T0.CO ,T0.AP, T0.Account "+
                    "  HAVING COUNT(1)>1 ";


            String Account;
            int AP;
            int RECID;

            try (Cursor cur = database.rawQuery(scheme, null)) {

                cur.moveToFirst();
                while(!(cur.isAfterLast())){

                    Account = Utils.getCursorString(cur, "Account");
                    AP = Utils.getCursorINT(cur, "AP");
                    RECID = Utils.getCursorINT(cur, "LAST_ID");

                    SQL.append("DELETE FROM DEBBalance WHERE CO='");
                    SQL.append(_CO);
                    SQL.append("' AND AP='").append(AP);
                    SQL.append("' AND Account='").append(Account);
                    SQL.append("' AND  RECID<>'").append(RECID);

                    SQL.append("'; ");

                    SQL_List.add(SQL.toString());

                    SQL.setLength(0);

                    cur.moveToNext();
                }
            }

            if (!SQL.toString().isEmpty()){
                SQL_List.add(SQL.toString());
                SQL.setLength(0);
            }

            database.beginTransaction();

            try{

                for (String sql : SQL_List) {

                    try {
                        database.execSQL(sql);
                    }catch (SQLException sql_ex){
                        sql_ex.fillInStackTrace();
                        Log.e("accountDB", "deleteDEBBalance_Duplicates failed", sql_ex);
                    }
                }

                database.setTransactionSuccessful();
            }finally{
                database.endTransaction();
            }

        }catch(Exception ex){

            Log.e("SQLDB", ex.getMessage());
        }
    }

    public void deleteDEBContact(String CO, String BRANCH, String ACCOUNT) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DEBContacts", "CO='" + CO + "' AND BRANCH='" + BRANCH + "'  AND ACCOUNT='"+ Utils.escapeSql(ACCOUNT)+"'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBContact failed", ex);
        }
    }
    public void deleteDEBContacts() {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DEBContacts", null, null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBContacts failed", ex);
        }
    }
    public boolean deleteDEBMaster(String CO, String ACCOUNT) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("DEBMaster", "CO='" + CO + "' AND Account='"+ Utils.escapeSql(ACCOUNT)+"'  ", null);
            return true;
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBMaster failed", ex);
            return false;
        }
    }

    public void deleteDEBMaster_Duplicates(String _CO) {
        //delete duplicates, keeping the row with the highest RECID
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            StringBuilder SQL = new StringBuilder();
            List<String> SQL_List = new ArrayList<>();

            StringBuilder Filter = new StringBuilder();

            Filter.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(_CO)).append("  ");

            String scheme = " SELECT T0.CO,T0.Account, "+
                    " COUNT(1) AS [TOT],MAX(T0.[RECID]) AS [LAST_ID] "+
                    "   FROM DEBMaster T0  " + Filter+
                    " GROUP BY T0.CO ,T0.Account "+
                    "  HAVING COUNT(1)>1 ";


            String Account = "";
            int RECID;

            try (Cursor cur = database.rawQuery(scheme, null)) {

                cur.moveToFirst();
                while(!(cur.isAfterLast())){

                    Account = Utils.getCursorString(cur, "Account");
                    RECID = Utils.getCursorINT(cur, "LAST_ID");

                    SQL.append("DELETE FROM DEBMaster WHERE CO='");
                    SQL.append(_CO);
                    SQL.append("' AND Account='").append(Account);
                    SQL.append("' AND  RECID<>'").append(RECID);

                    SQL.append("'; ");

                    SQL_List.add(SQL.toString());

                    SQL.setLength(0);

                    cur.moveToNext();
                }
            }

            if (!SQL.toString().isEmpty()){
                SQL_List.add(SQL.toString());
                SQL.setLength(0);
            }

            database.beginTransaction();

            try{

                for (String sql : SQL_List) {

                    try {
                        database.execSQL(sql);
                    }catch (SQLException sql_ex){
                        sql_ex.fillInStackTrace();
                        Log.e("accountDB", "deleteDEBMaster_Duplicates failed", sql_ex);
                    }
                }

                database.setTransactionSuccessful();
            }finally{
                database.endTransaction();
            }

        }catch(Exception ex){

            Log.e("SQLDB", ex.getMessage());
        }
    }





    public void deleteDEBMstAddresses(String CO, String BRANCH, String ACCOUNT) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DEBMstAddresses", "CO='" + CO + "' AND BRANCH='" + BRANCH + "'  AND ACCOUNT='"+ Utils.escapeSql(ACCOUNT)+"'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBMstAddresses failed", ex);
        }
    }
    public void deleteDEBMstAltReps(String CO, String BRANCH, String ACCOUNT) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DEBMstAltReps", "CO='" + CO + "' AND BRANCH='" + BRANCH + "'  AND Account='"+ Utils.escapeSql(ACCOUNT)+"'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBMstAltReps failed", ex);
        }
    }

    public void deleteDEBPreAuth(int RECID) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("DEBPreAuth", "RECID='" + RECID + "'", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBPreAuth failed", ex);
        }
    }



    public void deleteDEBTxan(String CO, String BRANCH, String Account) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("DEBTxan", "CO='" + CO + "' AND BRANCH='" + BRANCH + "' AND Account='" + Account + "'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBTxan failed", ex);
        }
    }
    public void deleteDEBTxan_OldTXAN(String CO, String BRANCH, String Account, Date d) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("DEBTxan", "CO='" + Utils.escapeSql(CO) + "' AND BRANCH='" + Utils.escapeSql(BRANCH) + "'  AND Account='" + Utils.escapeSql(Account) + "' AND (OldTxan='Y' OR TranDate<" + Utils.QuotedStr(GENESIS.dateFormat.format(d)) + ")", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteDEBTxan_OldTXAN failed", ex);
        }
    }
    public void deletePOSVIPProgress(String CO, String Code) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("POSVIPProgress", "CO='" + CO + "' AND Code='" + Code + "'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deletePOSVIPProgress failed", ex);
        }
    }
    public void deletePOSVIPProgressSub(String CO, String Code, String SubCode) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("POSVIPProgressSub", "CO='" + CO + "' AND Code='" + Code + "' AND SubCode='" + SubCode + "' ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deletePOSVIPProgressSub failed", ex);
        }
    }
    public void deleteVIPCategory(String CO, String VIPCatCode) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("VIPCategory", "CO='" + CO + "' AND VIPCatCode='" + VIPCatCode + "'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPCategory failed", ex);
        }
    }


    public boolean deleteVIPMember(String CO, int VIPNo) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("VIPMember", "CO='" + CO + "' AND VIPNo='" + VIPNo + "'  ", null);
            return true;
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPMember failed", ex);
            return false;
        }
    }

    public void deleteVIPTxan(String CO, String SourceBranch, String AC_VIPNo) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("VIPTxan", "CO='" + CO + "' AND SourceBranch='" + SourceBranch + "'  AND VIPNo='" + AC_VIPNo + "'  ", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPTxan failed", ex);
        }
    }
    public void deleteVIPTxan_OldTXAN(String CO, String SourceBranch, String AC_VIPNo, Date d) {
        //delete
        try {
            if (database==null){
                open();
            }else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            database.delete("VIPTxan", "CO='" + CO + "' AND SourceBranch='" + SourceBranch + "'  AND VIPNo='" + AC_VIPNo + "' AND (OldTxan='Y' OR TranDate<" + Utils.QuotedStr(GENESIS.dateFormat.format(d)) + ")", null);
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "deleteVIPTxan_OldTXAN failed", ex);
        }
    }
}
