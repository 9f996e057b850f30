package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import unnamed.ResultUtils;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBContact;

/**
 * Database Access Class for the 'Account Database'
 * <p>
 * Account Transactions, etc
 * <p>
 */
public class accountDB {

    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    private SQLiteDatabase database;

    public SparseArray<String> exportToCSV(String tableName , int PAGE_RECORDS) {
        SparseArray<String> resultArray = new SparseArray<String>();
        try {
            RestPagination();
            String COUNT_QUERY = "";
            String ORDER_BY = "T0.RECID ASC";
            String SELECT_T0 = " SELECT T0.* ";
            String FROM_T0 = " FROM "+tableIdentifier(tableName)+" T0 ";
            String OrderBy = " ORDER BY " + ORDER_BY;

            String QUERY = SELECT_T0 + FROM_T0 + OrderBy;

            if (PAGE_RECORDS>0){
                COUNT_QUERY = " SELECT COUNT(T0.RECID) AS 'TOT' "+FROM_T0;
                Cursor cursorCount = getDb().rawQuery(COUNT_QUERY, null);
                try {
                    String TOT = "TOT";
                    if (cursorCount.moveToFirst()) {
                        TOTAL_RECORDS = cursorCount.getInt(cursorCount.getColumnIndexOrThrow(TOT));
                    }
                } finally {
                    if (cursorCount != null) {
                        cursorCount.close();
                    }
                }
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) PAGE_RECORDS);

                PAGE_POS = (PAGE_NUM - 1) * PAGE_RECORDS;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            int PAGE=0;
            StringBuilder ExportRes = new StringBuilder();


            if (TOTAL_PAGES > 0){
                for (int i = 1; i <= TOTAL_PAGES; i++) {
                    File file = new File(GENESIS.EXPORTS_DIR, tableName+"_"+GENESIS.CurrentProfile.S2SCODE + "_" + i + ".csv");
                    try {
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        try (FileWriter fw = new FileWriter(file);
                             BufferedWriter bw = new BufferedWriter(fw)) {
                            StringBuilder pageQuery = new StringBuilder();
                            pageQuery.append(QUERY);
                            pageQuery.append(" LIMIT ");
                            Checks.appendPageOffset(i, 1, PAGE_RECORDS, pageQuery);
                            try (Cursor cursor = getDb().rawQuery(pageQuery.append(", ").append(PAGE_RECORDS).toString(), null)) {

                                String[] headers = cursor.getColumnNames();

                                bw.write(TextUtils.join(",", headers));
                                bw.newLine();

                                while (cursor.moveToNext()) {
                                    List<String> row = new ArrayList<>();
                                    for (int j = 0; j < headers.length; j++) {
                                        String value = cursor.getString(j);
                                        // Commas inside values would break the CSV columns
                                        row.add(value != null ? value.replace(",", " ") : "");
                                    }
                                    bw.write(TextUtils.join(",", row));
                                    bw.newLine();
                                }
                            }

                            bw.flush();
                        }
                        PAGE++;
                    } catch (Exception e) {
                        ExportRes.append("[PAGE_" + i + "] ").append(e.getMessage());
                    }
                }
            }else {
                File file = new File(GENESIS.EXPORTS_DIR, tableName+"_"+GENESIS.CurrentProfile.S2SCODE + ".csv");
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    try (FileWriter fw = new FileWriter(file);
                         BufferedWriter bw = new BufferedWriter(fw)) {
                        try (Cursor cursor = getDb().rawQuery(QUERY, null)) {

                            String[] headers = cursor.getColumnNames();

                            bw.write(TextUtils.join(",", headers));
                            bw.newLine();

                            while (cursor.moveToNext()) {
                                List<String> row = new ArrayList<>();
                                for (int j = 0; j < headers.length; j++) {
                                    String value = cursor.getString(j);
                                    // Commas inside values would break the CSV columns
                                    row.add(value != null ? value.replace(",", " ") : "");
                                }
                                bw.write(TextUtils.join(",", row));
                                bw.newLine();
                            }
                        }

                        bw.flush();
                    }
                    PAGE = 1;
                } catch (Exception e) {
                    ExportRes.append("[PAGE] ").append(e.getMessage());
                }
            }

            if (ExportRes.length()==0) {
                resultArray.put(0, "0");
                resultArray.put(1, "Exported " + PAGE + " File"+(PAGE>1 ? "s" : ""));
            }else {
                resultArray.put(0, "");
                resultArray.put(1, ExportRes.toString());
            }

        } catch (Exception e) {
            ResultUtils.putError(resultArray , 0 ,"EX" , e, 1);
        }
        return resultArray;
    }

    public CRDBalance getCRDBalance(String CO, String BRANCH, String Account, int AP) {

        CRDBalance result = null;
        String QUERY_APPEND="";

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            QUERY_APPEND = " WHERE  T0." + "CO" + "=?"  +
                    " AND T0." + "BRANCH" + "=?"  +

                    "   AND  T0." + "Account" + "=?"  +

                    " AND  T0." + "AP" + "=?" + "  ";


            String QUERY = " SELECT T0.* " +
                    " " + " FROM " +
                    "CRDBalance" + " " + "T0" + " " + QUERY_APPEND + " ORDER BY T0." + "Account" + " ASC " +
                    ",T0." + "AP" + " ASC";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{CO, BRANCH, Account, String.valueOf(AP)})) {
                cursor.moveToFirst();

                // Only the first matching row is read
                if (!cursor.isAfterLast()) {
                    result = cursorToCRDBalance(cursor);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Checks.logException("[getCRDBalance]::", "SQL LITE ER" , e);
        }
        return result;
    }

    public List<CRDContact> getCRDContacts(String CO, String BRANCH, String ACCOUNT) {
        List<CRDContact> CRDContactList = new ArrayList<CRDContact>();
        try {
            if (ACCOUNT==null || ACCOUNT.isEmpty()){ return null;}

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}



            String QUERY_APPEND = "";

            QUERY_APPEND = " WHERE ";
            QUERY_APPEND += " T0." + "CO" + "=" + Utils.QuotedStr(CO);

            QUERY_APPEND += "   AND ";
            QUERY_APPEND += " (T0." + "BRANCH" + "=" + Utils.QuotedStr(BRANCH) + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "ACCOUNT" + "=?" + " )";


            String QUERY = " SELECT T0.* " +
                    " " + " FROM " +
                    "CRDContacts" + " " + "T0" + "  " + QUERY_APPEND + " ORDER BY T0." + "CONTACTNAME" + " ASC";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{CO, BRANCH, ACCOUNT})) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CRDContactList.add(cursorToCRDContact(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getCRDContacts failed", e);
        }
        return CRDContactList;
    }

    public CRDMaster getCRDMaster(String CO, String BRANCH, String Account, int AP) {

        CRDMaster result = null;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }



            String QUERY_APPEND = " FROM CRDMaster T0 " +
                    "  LEFT JOIN CRDBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[Account]=TB.[Account]  AND TB.[AP]=?"+"   "+
                    " WHERE  T0." + "CO" + "=?"  +
                    "   AND  T0." + "BRANCH" + "=?"  +

                    "   AND  T0." + "Account" + "=?"  + "  ";


            String QUERY = " SELECT T0.* ,(TB.[DCurr]+TB.[D030]+TB.[D060]+TB.[D090]+TB.[D120]+TB.[D150]+TB.[D180]+TB.[Dover])"+ " AS [DEFAULT_BALANCE]" +
                    QUERY_APPEND + " ORDER BY T0." + "Account" + " ASC " +
                    ",T0." + "Name" + " ASC";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{String.valueOf(AP), CO, BRANCH, Account})) {
                cursor.moveToFirst();

                // Only the first matching row is read
                if (!cursor.isAfterLast()) {
                    result = cursorToCRDMaster(cursor);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getCRDMaster failed", e);
        }
        return result;
    }

    public CRDTxan getCRDTxans(String CO, String BRANCH, String TxType, int TxNo) {


        CRDTxan result = null;

        try {
            StringBuilder QUERY_APPEND = new StringBuilder();
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }



            List<String> queryArgs = new ArrayList<>();
            QUERY_APPEND.append(" WHERE  T0." + "CO" + "=?")
                    .append("   AND  T0." + "BRANCH" + "=?")
                    .append("  ");
            queryArgs.add(CO);
            queryArgs.add(BRANCH);

            if (TxType != null && !TxType.isEmpty()) {
                QUERY_APPEND.append(" AND  T0." + "TxTp" + "=?")
                        .append("  ");
                queryArgs.add(TxType);
            }
            queryArgs.add(String.valueOf(TxNo));


            String QUERY = " SELECT T0.* " +
                    " " + " FROM " +
                    "CRDTxan" + " " + "T0" + "  " + QUERY_APPEND
                    .append(" AND  T0." + "TXNO" + "=?"  + "  ")
                    + " ORDER BY T0." + "TranDate" + " DESC " +
                    ",T0." + "RECID" + " DESC ";

            try (Cursor cursor = database.rawQuery(QUERY, queryArgs.toArray(new String[0]))) {
                cursor.moveToFirst();

                // Only the first matching row is read
                if (!cursor.isAfterLast()) {
                    result = cursorToCRDTxan(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Checks.logException("[searchCRDTxans_Doc]::", "SQL LITE ER", e);
        }
        return result;
    }

    public DEBBalance getDEBBalance(String CO, String BRANCH, String Account, int AP) {

        DEBBalance result = null;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }



            String QUERY_APPEND = " WHERE  T0." + "CO" + "=?"  +

                    " AND T0." + "BRANCH" + "=?"  +

                    "   AND  T0." + "Account" + "=?"  +

                    "   AND  T0." + "AP" + "=?" + "  ";


            String QUERY = " SELECT T0.* " +
                    " " + " FROM " +
                    "DEBBalance" + " " + "T0" + " " + QUERY_APPEND + " ORDER BY T0." + "Account" + " ASC " +
                    ",T0." + "AP" + " ASC";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{CO, BRANCH, Account, String.valueOf(AP)})) {
                cursor.moveToFirst();

                // Only the first matching row is read
                if (!cursor.isAfterLast()) {
                    result = cursorToDEBBalance(cursor);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Checks.logException("[getDEBBalance]::", "SQL LITE ER", e);
        }
        return result;
    }

    public List<DEBContact> getDEBContacts(String CO, String BRANCH, String ACCOUNT) {
        List<DEBContact> DEBContactList = new ArrayList<DEBContact>();
        try {
            if (ACCOUNT==null || ACCOUNT.isEmpty()){ return null;}

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}



            String QUERY_APPEND = "";

            QUERY_APPEND = " WHERE ";
            QUERY_APPEND += " T0." + "CO" + "=" + Utils.QuotedStr(CO);

            QUERY_APPEND += "   AND ";
            QUERY_APPEND += " (T0." + "BRANCH" + "=" + Utils.QuotedStr(BRANCH) + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "ACCOUNT" + "=?" + " )";


            String QUERY = " SELECT T0.* " +
                    " " + " FROM " +
                    "DEBContacts" + " " + "T0" + "  " + QUERY_APPEND +
                    " ORDER BY T0." + "DESIGNATION" + " ASC " +
                    ",T0.PrtySeq ASC ,T0.Name ASC " +
                    "";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{CO, BRANCH, ACCOUNT})) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    DEBContactList.add(cursorToDEBContact(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBContacts failed", e);
        }
        return DEBContactList;
    }

    public List<DEBContact> getDEBContacts_INV(String CO, String BRANCH, String ACCOUNT, String MAILINV, String WHATSAPPSTMT) {

        List<DEBContact> DEBContactList = new ArrayList<DEBContact>();
        try {
            if (ACCOUNT==null || ACCOUNT.isEmpty()){ return null;}

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}



            String QUERY_APPEND = "";

            QUERY_APPEND = " WHERE ";
            QUERY_APPEND += " T0." + "CO" + "=" + Utils.QuotedStr(CO);

            QUERY_APPEND += "   AND ";
            QUERY_APPEND += " (T0." + "BRANCH" + "=" + Utils.QuotedStr(BRANCH) + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "ACCOUNT" + "=" + Utils.QuotedStr(ACCOUNT) + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "Status" + "=" + "'A'" + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "MailInv" + "=?" + " )";

            QUERY_APPEND += " AND ";
            QUERY_APPEND += " (T0." + "WhatsAppStmt" + "=?" + " )";


            String QUERY = " SELECT T0.* " +
                    " FROM DEBContacts T0  " + QUERY_APPEND +
                    " ORDER BY T0.PrtySeq ASC," +
                    "T0." + "DESIGNATION" + " ASC " +
                    " ,T0.Name ASC " +
                    "";

            try (Cursor cursor = database.rawQuery(QUERY, new String[]{CO, BRANCH, ACCOUNT, MAILINV, WHATSAPPSTMT})) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    DEBContactList.add(cursorToDEBContact(cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "getDEBContacts_INV failed", e);
        }
        return DEBContactList;
    }

    private String tableIdentifier(String tableName) {
        try (Cursor cursor = getDb().rawQuery(
                "SELECT name FROM sqlite_master WHERE type IN ('table','view') AND name = ? COLLATE NOCASE",
                new String[]{tableName})) {
            if (!cursor.moveToFirst()) {
                throw new IllegalArgumentException("Unknown table: " + tableName);
            }
            return "\"" + cursor.getString(0).replace("\"", "\"\"") + "\"";
        }
    }

}
