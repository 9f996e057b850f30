package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ResultUtils;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;

public class stockDB{

    private SQLiteDatabase database;

    public void deleteSTKCategory2s(String company)
    {
        try
        {
            // open() is called when there is no handle, the handle is closed, or the current
            // thread holds the database lock. Every single-table delete in this class repeats this
            // check.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKCategory2", "CO=?", new String[]{company});
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory2s failed", laspe);
        }
    }

    public void deleteSTKDEPTs(String company)
    {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("STKDEPT", "CO=?", new String[]{company});
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "deleteSTKDEPTs failed", ex);
        }
    }
    public boolean deleteSTKColorMaster(String ba_company,String ba_branch)
    {
        int deleted;
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // Returns true only when at least one row was removed. A failure is logged and
            // reported as false.
            deleted = database.delete("STKColorMaster",whereSTKColorMaster(ba_company,ba_branch), null);
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKColorMaster failed", laspe);
            return false;
        }
        return deleted > 0;
    }
    /**
     * Returns true even when no row matched, because the delete count is ignored. False means only
     * that an exception was caught.
     */
    public boolean deleteSTKCategory2(String company,String category1,String category2)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // The argument order is company, category2, category1, matching the order of the
            // placeholders in the WHERE text rather than the order of the method's parameters.
            database.delete("STKCategory2", "CO=? AND Category2=? AND Category1=?", new String[]{company, category2, category1});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory2 failed", laspe);
            return false;
        }
    }
    public boolean deleteSTKDEPT(String company,String deptcode)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKDEPT", "CO=? AND DEPTCODE=?", new String[]{company, deptcode});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKDEPT failed", laspe);
            return false;
        }
    }
    public void deleteSTKMstSizes(String ba_company,String ba_branch)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // Only the company is bound as an argument. The branch is placed directly into the
            // WHERE text through Utils.QuotedStr.
            database.delete("STKMstSizes", "CO=? AND BRANCH=" + Utils.QuotedStr(ba_branch), new String[]{ba_company});
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKMstSizes failed", laspe);
        }
    }
    public void deleteSTKMstSplitCodess(String ba_company,String ba_branch)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKMstSplitCodes", "CO=? AND BRANCH=" + Utils.QuotedStr(ba_branch), new String[]{ba_company});
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKMstSplitCodess failed", laspe);
        }
    }
    public boolean deleteSTKPrice(String ba_company,String ba_branch,String stockCode,String Link,String priceCode)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // The stored columns are trimmed before comparison, so padded values still match. The
            // supplied stockCode, Link and priceCode are compared as given.
            database.delete("STKPrice", "CO=? AND BRANCH=" + Utils.QuotedStr(ba_branch) + " AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ",
                    new String[]{ba_company, stockCode, Link, priceCode});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKPrice failed", laspe);
            return false;
        }
    }
    public boolean deleteSTKKitMaster(String company,String branch,String stockCode,String kitStockCode,String kitLinkCode)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKKitMaster", "CO=?" +
                    " AND BRANCH=?" +
                    " AND STOCKCODE=?" +
                    " AND KITSTOCKCODE=?" +
                    " AND KITLINKCODE=? ", new String[]{company, branch, stockCode, kitStockCode, kitLinkCode});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKKitMaster failed", laspe);
            return false;
        }
    }
    public boolean deleteSTKMstSplitCodes(String ba_company,String ba_branch,String stockCode,String Link,int SplitCode)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // Every key except the company goes into the WHERE text through Utils.QuotedStr,
            // including the int SplitCode.
            database.delete("STKMstSplitCodes", "CO=? AND BRANCH=" + Utils.QuotedStr(ba_branch) + " AND  StockCode="+Utils.QuotedStr(stockCode)+" AND LinkCode="+Utils.QuotedStr(Link)
                    + " AND SplitCode="+Utils.QuotedStr(SplitCode)+"  ", new String[]{ba_company});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKMstSplitCodes failed", laspe);
            return false;
        }
    }
    public boolean deleteSTKQuickScanSubMenus(int recid)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // RECID is compared against the number written as a quoted literal. Like the other
            // boolean deletes, this returns true whether or not a row matched.
            database.delete("STKQuickScanSubMenu", "RECID='" + recid +"'", null);

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKQuickScanSubMenus failed", laspe);
            return false;
        }
    }
    /**
     * Removes rows that share CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE and ITEMTYPE within one
     * company and branch, keeping only the row with the highest RECID in each group. Groups with a
     * single row are left alone.
     */
    public void deleteSTKQuickScanSubMenus_Duplicates(String company, String branch) {
        // Delete duplicates keeping the one with highest RECID

        String tbName = "STKQuickScanSubMenu";
        String primaryKeyColumns = "CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE, ITEMTYPE"; // primary colum index
        // CO and BRANCH appear in GROUP BY even though the WHERE clause already fixes them, which
        // keeps the grouping identical to the key listed above.
        String query = " SELECT STOCKCODE, LINKCODE,MENUCODE, ITEMTYPE," +
                "COUNT(1) AS TOT, MAX(RECID) AS LAST_ID " +
                " FROM " + tbName + " WHERE CO = ? AND BRANCH = ? " +
                " GROUP BY " + primaryKeyColumns + " HAVING COUNT(1) > 1 ";

        // Use a transaction for batch delete operations
        SQLiteDatabase db = this.getDb();
        // All deletes run in one transaction. If any query or delete throws,
        // setTransactionSuccessful is skipped, so endTransaction rolls back every delete made so
        // far and the table is left as it was.
        db.beginTransaction();
        try {
            // Query to find all duplicated groups and their MAX(RECID) where count > 1
            Cursor cursor = db.rawQuery(query, new String[]{company, branch});

            try {
                while (cursor.moveToNext()) {
                    String stockCode = Utils.getCursorString(cursor, "STOCKCODE");
                    String linkCode = Utils.getCursorString(cursor, "LINKCODE");
                    String menuCode = Utils.getCursorString(cursor, "MENUCODE");
                    String itemType = Utils.getCursorString(cursor, "ITEMTYPE");
                    int maxRecId = Utils.getCursorINT(cursor, "LAST_ID");

                    // DELETE THE OTHERS
                    // Delete rows of the group that are NOT the maxRecId
                    String deleteQuery = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND MENUCODE = ? AND LINKCODE = ?  AND ITEMTYPE = ? AND RECID <> ?";

                    // Create an ArrayList to hold your arguments
                    List<String> argsList = new ArrayList<>();
                    // Values must be added in the same order as the placeholders in deleteQuery
                    // (MENUCODE before LINKCODE), not the column order of the SELECT.
                    argsList.add(company);
                    argsList.add(branch);
                    argsList.add(stockCode);
                    argsList.add(menuCode);
                    argsList.add(linkCode);
                    argsList.add(itemType);
                    argsList.add(String.valueOf(maxRecId)); // Convert int to String

                    // Convert the ArrayList to a String[] for the db.delete method
                    String[] args = argsList.toArray(new String[0]);
                    // Runs once per duplicate group, so a table with many groups issues many
                    // delete statements inside the single transaction.
                    db.delete(tbName, deleteQuery, args);
                }
                // Reached only after every group has been processed. The transaction is marked
                // successful before the cursor is closed, and it commits in the outer finally.
                db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from " + tbName + ": " + ex.getMessage());
        } finally {
            // Always ends the transaction, whether it committed or failed, so a failed sweep does
            // not leave this handle inside an open transaction.
            db.endTransaction();
        }
    }
    public boolean deleteSTKQuickScanSubMenu(String company,String branch,String menuCode,String stockCode,String linkCode)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKQuickScanSubMenu", "CO=?"+
                    " AND BRANCH="+Utils.QuotedStr(branch) +
                    " AND MENUCODE="+Utils.QuotedStr(menuCode) +
                    "  AND STOCKCODE=? "+
                    " AND LINKCODE=? ", new String[]{company, stockCode, linkCode});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKQuickScanSubMenu failed", laspe);
            return false;
        }
    }
    public boolean deleteSTKQuickScan(String company,String branch,String stockCode,String linkCode,String menuCode)
    {
        try
        {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKQuickScan", "CO=?"+
                            " AND BRANCH="+Utils.QuotedStr(branch) +

                            " AND STOCKCODE=? "+
                            " AND LINKCODE=? "+
                            " AND MENUCODE=? " +
                            " ", new String[]{company, stockCode, linkCode, menuCode});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKQuickScan failed", laspe);
            return false;
        }
    }

    public void deleteSTKKitSales(int recid) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("STKKitSales", "RECID='" + recid + "'", null);
        } catch (Exception laspe) {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKKitSales failed", laspe);
        }
    }

    /**
     * Purges STKKitSales rows whose SERVER_UPDATE_DTO is set and older than Days days before now.
     * Rows with a null or empty SERVER_UPDATE_DTO are never removed. For example, Days = 30
     * deletes rows stamped more than 30 days ago, and Days = 0 uses the current moment as the
     * cutoff.
     */
    public void deleteSTKKitSales_Days(int Days) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Negating Days moves the cutoff into the past. A negative Days would put the cutoff
            // in the future and remove every row that has a stamp.
            java.util.Date creation_date = Utils.IncrementDay(new Date(), Days * -1);
            // If no cutoff date can be produced, nothing is deleted.
            if (creation_date != null) {
                // SERVER_UPDATE_DTO is compared with the cutoff formatted by GENESIS.DTO, so the
                // stored values have to use that same format for the less-than test to pick older
                // rows.
                database.delete("STKKitSales", "(SERVER_UPDATE_DTO IS NOT NULL AND SERVER_UPDATE_DTO != '') AND SERVER_UPDATE_DTO<" + Utils.QuotedStr(GENESIS.DTO.format(creation_date)), null);
            }
        } catch (Exception ex) {
            Checks.w("[deleteSTKKitSales_Days]::", "SQL LITE ER", ex);
        }
    }

    public void deleteSTKDailyStats(int recid) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("STKDailyStats", "RECID='" + recid + "'", null);
        } catch (Exception laspe) {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKDailyStats failed", laspe);
        }
    }

    /**
     * Same retention rule as deleteSTKKitSales_Days, applied to STKDailyStats.
     */
    public void deleteSTKDailyStats_Days(int Days) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            java.util.Date creation_date = Utils.IncrementDay(new Date(), Days * -1);
            if (creation_date != null) {
                database.delete("STKDailyStats", "(SERVER_UPDATE_DTO IS NOT NULL AND SERVER_UPDATE_DTO != '') AND SERVER_UPDATE_DTO<" + Utils.QuotedStr(GENESIS.DTO.format(creation_date)), null);
            }
        } catch (Exception ex) {
            Checks.w("[deleteSTKDailyStats_Days]::", "SQL LITE ER", ex);
        }
    }
    /**
     * Uses getDb() directly rather than the open check above. Any error is passed to
     * ResultUtils.logError and is not rethrown.
     */
    public void deleteSTKMasters(String company,String branch) {


        String tbName="STKMaster";

        try {
            SQLiteDatabase db = this.getDb();
            db.delete(tbName, "CO = ? AND BRANCH = ?", new String[]{company,branch});
        }catch (Exception ex){
            ResultUtils.logError(ex, new StringBuilder("deleteSTKMasters Error: "), "GENESIS-SYSTEMS");
        }

    }

    public boolean deleteSTKMaster(String company,String branch,String stockCode, String linkCode)
    {

        String tbName="STKMaster";
        // Starts at 0 so that a caught exception also yields false. True means at least one row
        // was removed.
        int row_affected = 0;
        try {
            SQLiteDatabase db = this.getDb();
            row_affected = db.delete(tbName, "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ?",
                    new String[]{company,branch,stockCode,linkCode});
        }catch (Exception ex){
            ResultUtils.logError(ex, new StringBuilder("deleteSTKMaster Error: "), "GENESIS-SYSTEMS");
        }
        return row_affected>0;
    }

    /**
     * Same keep-highest-RECID sweep for STKKitMaster, keyed on CO, BRANCH, STOCKCODE, KITSTOCKCODE
     * and KITLINKCODE, inside a single transaction that rolls back entirely on any exception.
     */
    public void deleteSTKKitMaster_Duplicates(String company,String branch) {
        // primary colums CO, BRANCH, STOCKCODE, KITSTOCKCODE, KITLINKCODE

        String tbName = "STKKitMaster";
        String primaryKeyColumns = "CO, BRANCH, STOCKCODE, KITSTOCKCODE, KITLINKCODE"; // primary colum index
        String query = " SELECT STOCKCODE, KITSTOCKCODE, KITLINKCODE," +
                "COUNT(1) AS TOT, MAX(RECID) AS LAST_ID " +
                " FROM " + tbName + " WHERE CO = ? AND BRANCH = ? " +
                " GROUP BY " + primaryKeyColumns + " HAVING COUNT(1) > 1 ";

        // Use a transaction for batch delete operations
        SQLiteDatabase db = this.getDb();
        db.beginTransaction();
        try {
            // Query to find all duplicated groups and their MAX(RECID) where count > 1
            Cursor cursor = db.rawQuery(query, new String[]{company,branch});

            try {
                while (cursor.moveToNext()) {
                    String stockCode = Utils.getCursorString(cursor, "STOCKCODE");
                    String KITstockCode = Utils.getCursorString(cursor, "KITSTOCKCODE");
                    String KITlinkCode = Utils.getCursorString(cursor, "KITLINKCODE");
                    int maxRecId = Utils.getCursorINT(cursor, "LAST_ID");

                    // DELETE THE OTHERS
                    // Delete rows of the group that are NOT the maxRecId
                    String deleteQuery = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND KITSTOCKCODE = ? AND KITLINKCODE = ? AND RECID <> ?";

                    // Create an ArrayList to hold your arguments
                    List<String> argsList = new ArrayList<>();
                    // Order must match the placeholders in deleteQuery: CO, BRANCH, STOCKCODE,
                    // KITSTOCKCODE, KITLINKCODE, RECID.
                    argsList.add(company);
                    argsList.add(branch);
                    argsList.add(stockCode);
                    argsList.add(KITstockCode);
                    argsList.add(KITlinkCode);
                    argsList.add(String.valueOf(maxRecId)); // Convert int to String

                    // Convert the ArrayList to a String[] for the db.delete method
                    String[] args = argsList.toArray(new String[0]);
                    db.delete(tbName, deleteQuery, args);
                }
                db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from " + tbName + ": " + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs three separate duplicate sweeps over STKMaster, STKPrice and STKBalance, each keeping
     * the highest RECID per key. Each sweep has its own transaction, so a failure rolls back only
     * that table's deletes and the later sweeps still run.
     */
    public void deleteSTKMasters_Duplicates(String company, String branch)
    {
        SQLiteDatabase db = this.getDb();
        String tbName = "STKMaster";
        // Use a transaction for batch delete operations
        db.beginTransaction();
        // Groups are only formed from rows whose STOCKTYPE is not 'P'. The key is CO, BRANCH,
        // STOCKCODE and LINKCODE.
        try {
            // Query to find all STOCKCODE groups and their MAX(RECID) where count > 1
            String query = "SELECT STOCKCODE, LINKCODE, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID" +
                    " FROM STKMaster" +
                    " WHERE CO = ? AND BRANCH = ? AND STOCKTYPE <> 'P'" +
                    " GROUP BY CO, BRANCH, STOCKCODE, LINKCODE" +
                    " HAVING COUNT(1) > 1";

            Cursor cursor = db.rawQuery(query,new String[]{company,branch});

            try {
                while (cursor.moveToNext()) {
                    String stockCode = Utils.getCursorString(cursor, "STOCKCODE");
                    String linkCode = Utils.getCursorString(cursor, "LINKCODE");
                    int maxRecId = Utils.getCursorINT(cursor, "LAST_ID");
                    // DELETE THE OTHERS
                    // Delete rows matching STOCKCODE, LINKCODE that are NOT the maxRecId
                    String deleteQuery = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND RECID <> ?";
                    db.delete(tbName, deleteQuery, new String[]{company, branch, stockCode, linkCode, String.valueOf(maxRecId)});
                }
                db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from "+tbName+": " + ex.getMessage());
        } finally {
            db.endTransaction();
        }

        // The second sweep reuses the same handle and starts a fresh transaction, independent of
        // the STKMaster result.
        tbName = "STKPrice";
        // Use a transaction for batch delete operations
        db.beginTransaction();
        try {
            // Query to find all STOCKCODE, LINKCODE, PRICECODE groups and their MAX(RECID) where count > 1
            String query = "SELECT STOCKCODE, LINKCODE, PRICECODE, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID" +
                    " FROM STKPrice" +
                    " WHERE CO = ? AND BRANCH = ?" +
                    " GROUP BY CO, BRANCH, STOCKCODE, LINKCODE, PRICECODE" +
                    " HAVING COUNT(1) > 1";

            Cursor cursor = db.rawQuery(query,new String[]{company,branch});

            try {
                while (cursor.moveToNext()) {
                    String stockCode = Utils.getCursorString(cursor, "STOCKCODE");
                    String linkCode = Utils.getCursorString(cursor, "LINKCODE");
                    int maxRecId = Utils.getCursorINT(cursor, "LAST_ID");
                    String PriceCode = Utils.getCursorString(cursor, "PRICECODE");
                    // An empty PRICECODE from the group is bound as "01" in the delete below, so
                    // the delete matches rows whose PRICECODE equals "01".
                    if(PriceCode.isEmpty()){PriceCode ="01";}
                    // DELETE THE OTHERS
                    // Delete rows matching STOCKCODE, LINKCODE, PRICECODE that are NOT the maxRecId
                    String deleteQuery = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND PRICECODE = ? AND RECID <> ?";
                    db.delete(tbName, deleteQuery, new String[]{company, branch, stockCode, linkCode,PriceCode, String.valueOf(maxRecId)});
                }
                db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from "+tbName+": " + ex.getMessage());
        } finally {
            db.endTransaction();
        }

        // The third sweep is keyed on CO, BRANCH, STOCKCODE, LINKCODE and WH.
        tbName = "STKBalance";

        // Use a transaction for batch delete operations
        db.beginTransaction();
        try {
            // Query to find all STOCKCODE, LINKCODE, WH groups and their MAX(RECID) where count > 1
            String query = "SELECT STOCKCODE, LINKCODE, WH, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID" +
                    " FROM STKBalance" +
                    " WHERE CO = ? AND BRANCH = ?" +
                    " GROUP BY CO, BRANCH, STOCKCODE, LINKCODE, WH" +
                    " HAVING COUNT(1) > 1";

            Cursor cursor = db.rawQuery(query,new String[]{company,branch});

            try {
                while (cursor.moveToNext()) {
                    String stockCode = Utils.getCursorString(cursor, "STOCKCODE");
                    String linkCode = Utils.getCursorString(cursor, "LINKCODE");
                    int maxRecId = Utils.getCursorINT(cursor, "LAST_ID");
                    // The variable named PriceCode holds the WH value here. An empty WH is bound
                    // as "01", just as in the STKPrice sweep.
                    String PriceCode = Utils.getCursorString(cursor, "WH");
                    if(PriceCode.isEmpty()){PriceCode ="01";}
                    // DELETE THE OTHERS
                    // Delete rows matching STOCKCODE, LINKCODE, WH that are NOT the maxRecId
                    String deleteQuery = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND WH = ? AND RECID <> ?";
                    db.delete(tbName, deleteQuery, new String[]{company, branch, stockCode, linkCode,PriceCode, String.valueOf(maxRecId)});
                }
                db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from "+tbName+": " + ex.getMessage());
        } finally {
            db.endTransaction();
        }

    }

}
