package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppNotifications;
import za.co.melsania.genesissystems.model.BlueLabelCategory;
import za.co.melsania.genesissystems.model.BlueLabelManufacturer;
import za.co.melsania.genesissystems.model.BlueLabelTransType;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.model.vcAppUsers;

public class hubDB {

    public int
            TOTAL_RECORDS = 0
            ,TOTAL_PAGES = 0
            ,PAGE_NUM = 0
            ,PAGE_POS = 0;

    private SQLiteDatabase database;

    public List<AppNotifications> searchAppNotifications(String readState, String searchWord, int page_num, int records_per_page) {
        List<AppNotifications> entries = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            TOTAL_PAGES = 0;
            PAGE_NUM = page_num;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder fromQry = new StringBuilder(" FROM AppNotifications T0  ");
            StringBuilder filterQry = new StringBuilder(" WHERE 1=1 ");
            if (!readState.isEmpty())
                filterQry.append(" AND T0.SEEN=").append(Utils.QuotedStr(readState)).append(" ");
            String[] columns = {"T0.TITLE","T0.SUMMARY","T0.DESCRIPTION"};
            filterQry.append(Utils.buildFuzzyKeywordBlock(searchWord,columns));
            StringBuilder sql = new StringBuilder(" SELECT T0.* ").append(fromQry).append(filterQry).append(" ORDER BY T0.CREATED_DTO DESC, T0.RECID DESC ");
            if (records_per_page > 0){
                String countSql = " SELECT COUNT(T0.RECID) AS 'TOT'  " + fromQry + filterQry;
                try(Cursor cursor = database.rawQuery(countSql, null)){
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        break;
                    }
                }
                TOTAL_PAGES = (int)(Math.ceil((double) TOTAL_RECORDS / records_per_page));
                PAGE_POS = (PAGE_NUM - 1) * records_per_page;
                if (PAGE_POS < 0){
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            if (records_per_page > 0) {
                sql.append(" LIMIT ");
                // appends the row offset of the requested page
                Checks.appendPageOffset(PAGE_NUM,1,records_per_page,sql);
                sql.append(",").append(records_per_page);
            }
            try(Cursor cursor = database.rawQuery(sql.toString(), null)){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    AppNotifications item = cursorToAppNotifications(cursor);
                    entries.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return entries;
    }
    public List<vcAppUsers> searchAppUser(String searchWord, int page_num, int records_per_page) {
        List<vcAppUsers> entries = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = page_num;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder fromQry = new StringBuilder(" FROM vcAppUsers T0  ");
            StringBuilder filterQry = new StringBuilder(" WHERE 1=1 ");
            if (!searchWord.isEmpty()) {
                String[] columns = {"T0.FULLNAME","T0.USERNAME"};
                filterQry.append(Utils.buildFuzzyKeywordBlock(searchWord, columns));
            }
            StringBuilder sql = new StringBuilder(" SELECT T0.* ").append(fromQry).append(filterQry).append(" ORDER BY T0.FULLNAME ASC,T0.USERNAME ASC ");
            if (records_per_page > 0) {
                String countSql = " SELECT COUNT(T0.RECID) AS 'TOT'  " + fromQry + filterQry;
                try (Cursor cursor = database.rawQuery(countSql, null)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        break;
                    }
                }
                TOTAL_PAGES = (int) (Math.ceil((double) TOTAL_RECORDS / records_per_page));
                PAGE_POS = (PAGE_NUM - 1) * records_per_page;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (records_per_page > 0) {
                sql.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,records_per_page,sql);
                sql.append(",").append(records_per_page);
            }
            try (Cursor cursor = database.rawQuery(sql.toString(), null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    vcAppUsers item = cursorToAppUser(cursor);
                    entries.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return entries;
    }
    public List<vcAppUserAuth> searchAppUserAuth(String userName,String _LINK_TYPE,String searchWord,int page_num, int records_per_page) {
        List<vcAppUserAuth> entries = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = page_num;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder fromQry = new StringBuilder(" FROM vcAppUserAuth T0  ");
            // single quotes are doubled so the values stay inside their SQL literals
            StringBuilder filterQry = new StringBuilder(" WHERE T0.USERNAME='").append(String.valueOf(userName).replace("'", "''")).append("'  ");
            if (!_LINK_TYPE.isEmpty())
                filterQry.append(" AND T0.LINK_TYPE='").append(_LINK_TYPE.replace("'", "''")).append("'  ");
            String[] columns = {"T0.LINK_TITLE","T0.CUSTOMER_NO","T0.APPID","T0.USERCODE","T0.ACCOUNT"};
            filterQry.append(Utils.buildFuzzyKeywordBlock(searchWord,columns));

            StringBuilder sql = new StringBuilder(" SELECT T0.* ").append(fromQry).append(filterQry).append(" ORDER BY T0.JOINDATE DESC,T0.JOINTIME DESC ");
            if (records_per_page > 0){
                String countSql = " SELECT COUNT(T0.RECID) AS 'TOT'  " + fromQry + filterQry;
                try(Cursor cursor = database.rawQuery(countSql, null)){
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        break;
                    }
                }
                TOTAL_PAGES = (int)(Math.ceil((double) TOTAL_RECORDS / records_per_page));
                PAGE_POS = (PAGE_NUM - 1) * records_per_page;
                if (PAGE_POS < 0){
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            if (records_per_page > 0) {
                sql.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,records_per_page,sql);
                sql.append(",").append(records_per_page);
            }
            try(Cursor cursor = database.rawQuery(sql.toString(), null)){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    vcAppUserAuth item = cursorToAppUserAuth(cursor);
                    entries.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return entries;
    }
    public List<vcAppUsers> searchAppUser_Biometric(String searchWord, int page_num, int records_per_page) {
        List<vcAppUsers> entries = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = page_num;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder fromQry = new StringBuilder(" FROM vcAppUsers T0 ")
                    .append("  JOIN vcBiometricUsers T1 ON T1.[USERCODE]=T0.[USERNAME] AND T1.[USERCODE]='APPUSER' ");
            StringBuilder filterQry = new StringBuilder(" WHERE 1=1 ");
            if (!searchWord.isEmpty()) {
                String[] columns = {"T0.FULLNAME","T0.USERNAME"};
                filterQry.append(Utils.buildFuzzyKeywordBlock(searchWord,columns));
            }
            StringBuilder sql = new StringBuilder(" SELECT T0.* ").append(fromQry).append(filterQry).append(" ORDER BY T0.FULLNAME ASC,T0.USERNAME ASC ");
            if (records_per_page > 0) {
                String countSql = " SELECT COUNT(T0.RECID) AS 'TOT'  " + fromQry + filterQry;
                try(Cursor cursor = database.rawQuery(countSql, null)){
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        break;
                    }
                }
                TOTAL_PAGES = (int) (Math.ceil((double) TOTAL_RECORDS / records_per_page));
                PAGE_POS = (PAGE_NUM - 1) * records_per_page;
                if (PAGE_POS < 0){
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            if (records_per_page > 0) {
                sql.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,records_per_page,sql);
                sql.append(",").append(records_per_page);
            }
            try(Cursor cursor = database.rawQuery(sql.toString(), null)){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    vcAppUsers item = cursorToAppUser(cursor);
                    entries.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return entries;
    }
    public List<ReportTemplate> searchAutoReports(String co,String branch,String reportType,String searchWord, int page_num, int records_per_page) {
        List<ReportTemplate> entries = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            TOTAL_PAGES = 0;
            PAGE_NUM = page_num;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder fromQry = new StringBuilder(" FROM AutoReport T1 ")
                    .append("  JOIN ReportTemplate T0 ON T0.[CO]=T1.[CO] AND T0.[BRANCH]=T1.[BRANCH] AND T0.[CODE]=T1.[REPORT_CODE] ");
            StringBuilder filterQry = new StringBuilder(" WHERE 1=1 ");

            if (!co.isEmpty())
                filterQry.append(" AND T1.CO =").append(Utils.QuotedStr(co));
            if (!branch.isEmpty())
                filterQry.append(" AND T1.BRANCH =").append(Utils.QuotedStr(branch));
            if (!reportType.isEmpty())
                filterQry.append(" AND T1.REPORT_TYPE =").append(Utils.QuotedStr(reportType));

            if (!searchWord.isEmpty()) {
                String[] columns = {"T0.CODE","T0.NAME","T0.DESCRIPTION"};
                filterQry.append(Utils.buildFuzzyKeywordBlock(searchWord,columns));
            }
            StringBuilder sql = new StringBuilder(" SELECT T0.*,T1.[REPORT_TYPE] ").append(fromQry).append(filterQry).append(" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.NAME ASC ");
            if (records_per_page > 0){
                String countSql = " SELECT COUNT(T0.RECID) AS 'TOT'  " + fromQry + filterQry;
                try(Cursor cursor = database.rawQuery(countSql, null)){
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        break;
                    }
                }
                TOTAL_PAGES = (int)(Math.ceil((double) TOTAL_RECORDS / records_per_page));
                PAGE_POS = (PAGE_NUM - 1) * records_per_page;
                if (PAGE_POS < 0){
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            if (records_per_page > 0) {
                sql.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,records_per_page,sql);
                sql.append(",").append(records_per_page);
            }
            try(Cursor cursor = database.rawQuery(sql.toString(), null)){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ReportTemplate item = cursorToReportTemplate(cursor,true);
                    entries.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return entries;
    }
    public List<BlueLabelCategory> searchBlueLabelCategory(String mCode) {
        List<BlueLabelCategory> entries = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            StringBuilder sql = new StringBuilder(" SELECT T0.* ")
                    .append(" FROM BlueLabelVoucher T0 ")
                    .append("  WHERE  T0.[MANUFACTURER]=").append(Utils.QuotedStr(mCode))
                    .append("  GROUP BY T0.CATEGORY_CODE,T0.CATEGORY_DESC");

            try (Cursor cursor = database.rawQuery(sql.toString(), null)){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    BlueLabelCategory item = new BlueLabelCategory();
                    item.CATEGORY_CODE = Utils.getCursorString(cursor,"CATEGORY_CODE");
                    item.CATEGORY_DESC = Utils.getCursorString(cursor,"CATEGORY_DESC");
                    entries.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return entries;
    }
    public List<BlueLabelManufacturer> searchBlueLabelManufacturer(String searchWord,int page_num, int records_per_page) {
        List<BlueLabelManufacturer> entries = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = page_num;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder filterQry = new StringBuilder(" WHERE  1=1 ");
            String[] columns = {"T0.NAME","T0.CODE"};
            filterQry.append(Utils.buildFuzzyKeywordBlock(searchWord,columns));
            StringBuilder sql = new StringBuilder(" SELECT T0.* ")
                    .append(" FROM BlueLabelManufacturer T0  ").append(filterQry)
                    .append(" ORDER BY T0.NAME ASC,T0.CODE ASC,T0.RECID DESC ");

            if (records_per_page > 0){
                String countSql = " SELECT COUNT(T0.RECID) AS 'TOT'  "
                        + " FROM BlueLabelManufacturer T0  "
                        + filterQry;
                try(Cursor cursor = database.rawQuery(countSql, null)){
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        break;
                    }
                }
                TOTAL_PAGES = (int)(Math.ceil((double) TOTAL_RECORDS / records_per_page));
                PAGE_POS = (PAGE_NUM - 1) * records_per_page;
                if (PAGE_POS < 0){
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            if (records_per_page > 0) {
                sql.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,records_per_page,sql);
                sql.append(",").append(records_per_page);
            }
            try (Cursor cursor = database.rawQuery(sql.toString(), null)){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    BlueLabelManufacturer item = cursorToBlueLabelManufacturer(cursor);
                    entries.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return entries;
    }
    public List<BlueLabelTransType> searchBlueLabelType(String searchWord,int page_num, int records_per_page) {
        List<BlueLabelTransType> entries = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = page_num;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder filterQry = new StringBuilder(" WHERE  1=1 ");
            String[] columns = {"T0.NAME","T0.CODE"};
            filterQry.append(Utils.buildFuzzyKeywordBlock(searchWord,columns));
            StringBuilder sql = new StringBuilder(" SELECT T0.* ")
                    .append(" FROM BlueLabelTransType T0  ").append(filterQry)
                    .append(" ORDER BY T0.RECID DESC ");

            if (records_per_page > 0){
                String countSql = " SELECT COUNT(T0.RECID) AS 'TOT'  "
                        + " FROM BlueLabelTransType T0  "
                        + filterQry;
                try(Cursor cursor = database.rawQuery(countSql, null)){
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        break;
                    }
                }
                TOTAL_PAGES = (int)(Math.ceil((double) TOTAL_RECORDS / records_per_page));
                PAGE_POS = (PAGE_NUM - 1) * records_per_page;
                if (PAGE_POS < 0){
                    PAGE_NUM=1;
                    PAGE_POS=0;
                }
            }
            if (records_per_page > 0) {
                sql.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM,1,records_per_page,sql);
                sql.append(",").append(records_per_page);
            }
            try (Cursor cursor = database.rawQuery(sql.toString(), null)){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    BlueLabelTransType item = cursorToBlueLabelType(cursor);
                    entries.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return entries;
    }
}
