package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMstAddresses;

/**
 * These are the lookups and counts on the account tables. Every method opens the handle on demand
 * and catches all exceptions, logging them under the tag "accountDB". On failure it returns 0 or
 * false rather than throwing.
 */
public class accountDB {
    private SQLiteDatabase database;

    /**
     * Counts DEBMaster rows for one CO and BRANCH. The count can be narrowed to the listed Status
     * values, leave out the listed accounts, and be limited to one sales rep.
     */
    public int Total_DEBMasters(int limit, String co, String branch, String action, String[] exclude, String[] defaultAll) {
        int result = 0;
        try {
            // The null test comes first so isOpen() is never called on a null handle. open() runs
            // when the handle is missing, closed, or locked by the current thread.
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            StringBuilder defaultAlls = new StringBuilder();
            // A null defaultAll or exclude array throws here. That is caught below, and the method
            // returns 0.
            for (String item : defaultAll) {
                // StringBuilder.isEmpty() only exists from API 35 (VANILLA_ICE_CREAM), so older
                // devices test toString().isEmpty() instead. Both branches give the same answer: a
                // comma goes before every item except the first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    if(!defaultAlls.isEmpty()) defaultAlls.append(",");
                }else {
                    if(!defaultAlls.toString().isEmpty()) defaultAlls.append(",");
                }
                defaultAlls.append(Utils.QuotedStr(item));
            }
            StringBuilder excludes = new StringBuilder();
            for (String item : exclude) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    if(!excludes.isEmpty()) excludes.append(",");
                }else {
                    if(!excludes.toString().isEmpty()) excludes.append(",");
                }
                excludes.append(Utils.QuotedStr(item));
            }
            StringBuilder where=new StringBuilder();
            where.append(" WHERE ");
            where.append(" T0.CO=");
            where.append(Utils.QuotedStr(co));
            where.append(" ");
            where.append(" AND ");
            where.append(" T0.BRANCH=");
            where.append(Utils.QuotedStr(branch));
            where.append(" ");
            // An empty defaultAll adds no Status filter at all rather than an empty "IN ()". With
            // {"A","B"} the clause becomes Status IN (QuotedStr("A"),QuotedStr("B")).
            if(!defaultAlls.toString().isEmpty()){
                where.append(" AND ");
                where.append("T0.Status IN (");
                where.append(defaultAlls);
                where.append(") ");
            }
            // An empty exclude list adds no NOT IN clause, so no account is left out.
            if(!excludes.toString().isEmpty()){
                where.append(" AND ");
                where.append("T0.Account NOT IN (");
                where.append(excludes);
                where.append(") ");
            }
            // A null or empty action adds no rep filter. Otherwise the account matches if action
            // is its own Salesrep or an alternate rep in DEBMstAltReps for the same CO, BRANCH and
            // Account. The outer parentheses keep the OR from escaping the AND chain.
            if(action!=null && !action.isEmpty()){
                where.append(" AND ( ");
                where.append(" T0.Salesrep=");
                where.append(Utils.QuotedStr(action));
                where.append(" ");
                where.append(" OR ");
                where.append(" EXISTS(SELECT 1 FROM DEBMstAltReps S0 ");
                where.append("WHERE ");
                where.append(" S0.CO=T0.CO ");
                where.append("AND ");
                where.append(" S0.BRANCH=T0.BRANCH ");
                where.append("AND ");
                where.append("S0.Account=T0.Account ");
                where.append(" ");
                where.append(" AND ");
                where.append("S0.[Salesrep] =");
                where.append(Utils.QuotedStr(action));
                where.append(" ");
                where.append(" ) ");
                where.append(" ) ");
            }

            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' ";
            sql += "  FROM DEBMaster T0 " +where;
            // COUNT returns a single row, so a positive limit never lowers the total. A limit of
            // zero or below adds no LIMIT clause.
            if (limit>0) sql += " LIMIT " +limit;
            Cursor cursor = database.rawQuery(sql, null);
            try {
                // Only the first row is read, and the break ends the loop after it. COUNT always
                // yields exactly that one row.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result = Utils.getCursorINT(cursor,"TOT");
                    break;
                }
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "Total_DEBMasters failed", e);
        }
        return result;
    }
    /**
     * Counts POSVIPProgressSub rows whose CO equals p01.
     */
    public int Total_POSVIPProgressSub(int limit,String p01) {
        int result = 0;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            StringBuilder where=new StringBuilder();
            where.append(" WHERE ");
            where.append(" T0.CO=");
            where.append(Utils.QuotedStr(p01));
            where.append(" ");
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' ";
            sql += "  FROM POSVIPProgressSub T0 " +where;
            if (limit>0) sql += " LIMIT " +limit;
            Cursor cursor = database.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result = Utils.getCursorINT(cursor,"TOT");
                    break;
                }
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "Total_POSVIPProgressSub failed", e);
        }
        return result;
    }
    /**
     * Counts VIPCategory rows whose CO equals p01.
     */
    public int Total_VIPCategory(int limit,String p01) {
        int result = 0;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            StringBuilder where=new StringBuilder();
            where.append(" WHERE ");
            where.append(" T0.CO=");
            where.append(Utils.QuotedStr(p01));
            where.append(" ");
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' ";
            sql += "  FROM VIPCategory T0 " +where;
            if (limit>0) sql += " LIMIT " +limit;
            Cursor cursor = database.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result = Utils.getCursorINT(cursor,"TOT");
                    break;
                }
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "Total_VIPCategory failed", e);
        }
        return result;
    }
    /**
     * Counts VIPMember rows for one CO, with the same Status and exclude filters as
     * Total_DEBMasters. Here the exclude list is matched against VIPNo, and there is no branch or
     * rep filter.
     */
    public int Total_VIPMembers(int limit, String co,String[] exclude, String[] defaultAll) {
        int result = 0;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            StringBuilder defaultAlls = new StringBuilder();
            for (String item : defaultAll) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    if(!defaultAlls.isEmpty()) defaultAlls.append(",");
                }else {
                    if(!defaultAlls.toString().isEmpty()) defaultAlls.append(",");
                }
                defaultAlls.append(Utils.QuotedStr(item));
            }
            StringBuilder excludes = new StringBuilder();
            for (String item : exclude) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    if(!excludes.isEmpty()) excludes.append(",");
                }else {
                    if(!excludes.toString().isEmpty()) excludes.append(",");
                }
                excludes.append(Utils.QuotedStr(item));
            }
            StringBuilder where=new StringBuilder();
            where.append(" WHERE ");
            where.append(" T0.CO=");
            where.append(Utils.QuotedStr(co));
            where.append(" ");
            if(!defaultAlls.toString().isEmpty()){
                where.append(" AND ");
                where.append("T0.Status IN (");
                where.append(defaultAlls);
                where.append(") ");
            }
            if(!excludes.toString().isEmpty()){
                where.append(" AND ");
                where.append("T0.VIPNo NOT IN (");
                where.append(excludes);
                where.append(") ");
            }
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' ";
            sql += "  FROM VIPMember T0 " +where;
            if (limit>0) sql += " LIMIT " +limit;
            Cursor cursor = database.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result = Utils.getCursorINT(cursor,"TOT");
                    break;
                }
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "Total_VIPMembers failed", e);
        }
        return result;
    }
    /**
     * Counts POSVIPProgress rows whose CO equals p01.
     */
    public int Total_VIPProgress(int limit,String p01) {
        int result = 0;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            StringBuilder where=new StringBuilder();
            where.append(" WHERE ");
            where.append(" T0.CO=");
            where.append(Utils.QuotedStr(p01));
            where.append(" ");
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' ";
            sql += "  FROM POSVIPProgress T0 " +where;
            if (limit>0) sql += " LIMIT " +limit;
            Cursor cursor = database.rawQuery(sql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result = Utils.getCursorINT(cursor,"TOT");
                    break;
                }
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "Total_VIPProgress failed", e);
        }
        return result;
    }
    public boolean checkCRDBalance(CRDBalance crdBalance) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            // A null argument skips the query and returns false.
            if (crdBalance != null) {
                // String.valueOf turns a null field into the text "null", so a null CO, Account or
                // AP is compared against that text, not against SQL NULL.
                Cursor cursor = database.query("CRDBalance", new String[]{"RECID"}, "CO=? AND Account=?  AND AP=? ",
                        new String[]{String.valueOf(crdBalance.CO), String.valueOf(crdBalance.Account), String.valueOf(crdBalance.AP)}, null, null, null);
                try {
                    // moveToFirst() is true when at least one row exists. Duplicate rows still
                    // give true.
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDBalance failed", e);
        }
        return result;
    }
    public boolean checkCRDContact(CRDContact crdContact) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (crdContact != null) {
                // Matches on RECID alone, so a contact with the same data under another RECID
                // counts as absent.
                Cursor cursor = database.query("CRDContacts", new String[]{"RECID"}, "RECID=? ",
                        new String[]{String.valueOf(crdContact.recID)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDContact failed", e);
        }
        return result;
    }
    public boolean checkCRDMaster(CRDMaster crdMaster) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (crdMaster != null) {
                // Existence is keyed on CO and Account only. Other fields of crdMaster play no
                // part.
                Cursor cursor = database.query("CRDMaster", new String[]{"RECID"}, "CO=? AND Account=? ",
                        new String[]{String.valueOf(crdMaster.CO), String.valueOf(crdMaster.Account)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDMaster failed", e);
        }
        return result;
    }
    public boolean checkCRDMasterNo(String p01,String p02) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            // This is the same test as checkCRDMaster but takes the keys directly. A null p01 or
            // p02 becomes the text "null".
            Cursor cursor = database.query("CRDMaster", new String[]{"RECID"}, "CO=? AND Account=?  ",
                    new String[]{String.valueOf(p01), String.valueOf(p02)}, null, null, null);
            try {
                result = cursor.moveToFirst();
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDMasterNo failed", e);
        }
        return result;
    }
    public boolean checkCRDTxan(CRDTxan crdTxan) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (crdTxan != null) {
                // All nine fields must match exactly. The values go into the SQL text through
                // Utils.QuotedStr rather than as bound arguments.
                Cursor cursor = database.query("CRDTxan", new String[]{"RECID"}, "CO="+Utils.QuotedStr(crdTxan.CO)+" AND Account="+Utils.QuotedStr(crdTxan.Account)+"  AND TxTp="+Utils.QuotedStr(crdTxan.TxTp)+" AND DocNo="+Utils.QuotedStr(crdTxan.DocNo)+"  AND GRVNO="+Utils.QuotedStr(crdTxan.GRVNO)+" AND DrCr="+Utils.QuotedStr(crdTxan.DrCr)+" AND TxNo="+Utils.QuotedStr(crdTxan.TxNo)+"  AND Reference="+Utils.QuotedStr(crdTxan.Reference)+" AND AP="+Utils.QuotedStr(crdTxan.AP)+" ", null, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDTxan failed", e);
        }
        return result;
    }
    public boolean checkCRDTxan_TXno(String co,String branch,String account,String txNo) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            // Unlike checkCRDTxan, this matches on Branch and only four columns, so a row
            // differing in DocNo, Reference or AP still counts.
            Cursor cursor = database.query("CRDTxan", new String[]{"RECID"}, "CO="+Utils.QuotedStr(co)+" AND Branch="+ Utils.QuotedStr(branch)+" AND Account="+Utils.QuotedStr(account)+"  AND TxNo="+Utils.QuotedStr(txNo)+"   ", null, null, null, null);
            try {
                result = cursor.moveToFirst();
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkCRDTxan_TXno failed", e);
        }
        return result;
    }
    public boolean checkDEBBalance(DEBBalance debBalance) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (debBalance != null) {
                Cursor cursor = database.query("DEBBalance", new String[]{"RECID"}, "CO=? AND Account=?  AND AP=? ",
                        new String[]{String.valueOf(debBalance.CO), String.valueOf(debBalance.Account), String.valueOf(debBalance.AP)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBBalance failed", e);
        }
        return result;
    }
    public boolean checkDEBContact(DEBContact debContact) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (debContact != null) {
                // All five columns must match exactly, so a changed Name or CELLPHONE makes an
                // existing contact look absent.
                Cursor cursor = database.query("DEBContacts", new String[]{"RECID"}, "CO=? AND BRANCH=? AND ACCOUNT=? AND Name=? AND CELLPHONE=? ",
                        new String[]{String.valueOf(debContact.CO), String.valueOf(debContact.Branch), String.valueOf(debContact.Account), String.valueOf(debContact.Name), String.valueOf(debContact.CELLPHONE)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBContact failed", e);
        }
        return result;
    }
    public boolean checkDEBMaster(DEBMaster debMaster) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (debMaster != null) {
                // Existence is keyed on CO and Account only. Branch is not part of the match.
                Cursor cursor = database.query("DEBMaster", new String[]{"RECID"}, "CO=? AND Account=? ",
                        new String[]{String.valueOf(debMaster.CO), String.valueOf(debMaster.Account)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBMaster failed", e);
        }
        return result;
    }
    public boolean checkDEBMasterNo(String p01,String p02) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            // This is the same test as checkDEBMaster but takes the keys directly. A null p01 or
            // p02 becomes the text "null".
            Cursor cursor = database.query("DEBMaster", new String[]{"RECID"}, "CO=? AND Account=?  ",
                    new String[]{String.valueOf(p01), String.valueOf(p02)}, null, null, null);
            try {
                result = cursor.moveToFirst();
            } finally {
                cursor.close(); // Ensure the cursor is closed
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBMasterNo failed", e);
        }
        return result;
    }
    public boolean checkDEBMstAddresses(DEBMstAddresses debMstAddresses) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (debMstAddresses != null) {
                // All seven columns must match exactly. Any difference in Description, Surname,
                // FirstName or Company makes an existing address look absent.
                Cursor cursor = database.query("DEBMstAddresses", new String[]{"RECID"}, "CO=? AND BRANCH=?  AND ACCOUNT=?   AND Description=? AND Surname=?  AND FirstName=?  AND Company=?  ",
                        new String[]{String.valueOf(debMstAddresses.CO), String.valueOf(debMstAddresses.Branch), String.valueOf(debMstAddresses.Account), String.valueOf(debMstAddresses.Description), String.valueOf(debMstAddresses.Surname), String.valueOf(debMstAddresses.FirstName), String.valueOf(debMstAddresses.Company)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBMstAddresses failed", e);
        }
        return result;
    }
    public boolean checkDEBMstAddresses_ID(DEBMstAddresses debMstAddresses) {
        boolean result = false;
        try {
            if(database==null || !database.isOpen() || database.isDbLockedByCurrentThread() ) open();
            if (debMstAddresses != null) {
                // Matches on RECID alone, unlike checkDEBMstAddresses, which compares the address
                // contents.
                Cursor cursor = database.query("DEBMstAddresses", new String[]{"RECID"}, "RECID=? ",
                        new String[]{String.valueOf(debMstAddresses.recID)}, null, null, null);
                try {
                    result = cursor.moveToFirst();
                } finally {
                    cursor.close(); // Ensure the cursor is closed
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "checkDEBMstAddresses_ID failed", e);
        }
        return result;
    }
}
