package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.Checks;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.STKDEPT;

/**
 * Wraps one SQLiteDatabase handle. The public paging fields hold the state of the last paged call,
 * so a shared instance mixes state between callers.
 */
public class stockDB {

    /**
     * Private class variables
     */
    private SQLiteDatabase database;

    /**
     * Pagination variables.
     */
    public int TOTAL_RECORDS = 0,
            TOTAL_PAGES = 0,
            PAGE_NUM = 0,
            PAGE_POS = 0;

    /**
     * Accepts a table name and exports all records as a csv file on the Export Folder
     *
     * @param tblName   the table name to dump
     * @param page_size the number of records to write in one file
     * @return Sparse Array
     */
    public SparseArray<String> exportToCSV(String tblName, int page_size) {
        // Result keys: 0 holds "0" on success and "" on per-file errors; 1 holds the message or
        // the collected errors.
        SparseArray<String> mReturn = new SparseArray<>();
        try {
            //reset
            resetPagination();

            //generate query
            //language=SQL
            String sql = (new StringBuilder())
                    .append(" FROM ").append(tblName).append(" T0 ")
                    .toString();

            //language=SQL
            String sel = (new StringBuilder())
                    .append(" SELECT T0.* ").append(sql)
                    .append(" ORDER BY T0.RECID ASC").toString();

            // With page_size 0 or less no count runs, so one file is written only if TOTAL_PAGES
            // is already 0 here. A table with zero rows gives TOTAL_PAGES 0 and also goes to the
            // single-file branch, which writes a header line only.
            if (page_size > 0) {
                //language=SQL
                String sqlCount = (new StringBuilder())
                        .append(" SELECT COUNT(T0.RECID) AS 'TOT' ").append(sql)
                        .toString();

                Cursor cursor = getDb().rawQuery(sqlCount, null);
                try {
                    if (cursor.moveToFirst()) {
                        TOTAL_RECORDS = cursor.getInt(cursor.getColumnIndexOrThrow("TOT"));
                    }

                } finally {
                    cursor.close();
                }

                //work out the number of pages;
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) page_size);
                //work out begin position
                PAGE_POS = (int) ((PAGE_NUM - 1) * (page_size));
                //ensure its valid
                if (PAGE_POS < 0) {
                    //reset
                    PAGE_NUM = 1;
                    // PAGE_POS is only set here; the export loop below takes its offsets from the
                    // page counter ii, not from PAGE_POS.
                    PAGE_POS = 0;
                }


            }

            //if we have pages, write one file per page
            StringBuilder s_errors = new StringBuilder();
            int file_num = 0;
            // For example, 250 rows with page_size 100 give ceil(2.5) = 3 files, named
            // <table>_<S2SCODE>_1.csv through _3.csv.
            if (TOTAL_PAGES > 0) {
                for (int ii = 1; ii <= TOTAL_PAGES; ii++) {
                    //create
                    String filename = tblName + "_" + GENESIS.CurrentProfile.S2SCODE + "_" + ii + ".csv";
                    File csvFile = new File(GENESIS.EXPORTS_DIR, filename);
                    //create
                    try {
                        //file
                        if (!csvFile.exists()) {
                            csvFile.createNewFile();
                        }

                        // FileWriter truncates an existing file, so a re-export overwrites earlier
                        // output with the same name.
                        Writer writer = new FileWriter(csvFile);
                        try {
                            //chunk
                            BufferedWriter bw = new BufferedWriter(writer);

                            try {
                                StringBuilder sb = new StringBuilder()
                                        .append(sel).append(" LIMIT ");
                                // The offset text comes from Checks.appendPageOffset for page ii
                                // with base 1. SQLite reads "LIMIT a, b" as offset a, count b, so
                                // the page size is appended after the comma.
                                Checks.appendPageOffset(ii, 1, page_size, sb);
                                sb.append(", ").append(page_size);

                                Cursor cur = getDb().rawQuery(sb.toString(), null);
                                try {
                                    // The header row is written as the raw column names joined by
                                    // commas. Only data values have their commas replaced.
                                    String[] names = cur.getColumnNames();
                                    //write colum headers
                                    bw.write(TextUtils.join(",", names));
                                    bw.newLine();
                                    //partial segment
                                    List<String> newArray = new ArrayList<>(names.length);
                                    //import all records in segment
                                    while (cur.moveToNext()) {
                                        newArray.clear();
                                        for (int i = 0; i < names.length; i++) {
                                            String b = cur.getString(i);
                                            // Commas inside values become spaces so a value cannot
                                            // split into two columns. SQL NULL is written as an
                                            // empty field, so NULL and '' look the same in the
                                            // file.
                                            b = b != null ? b.replace(",", " ") : "";
                                            newArray.add(b);
                                        }
                                        bw.write(TextUtils.join(",", newArray));
                                        bw.newLine();
                                    }
                                } finally {
                                    cur.close();
                                }
                                bw.flush();
                            } finally {
                                bw.close();
                            }
                        } finally {
                            writer.close();
                        }
                        file_num++;
                    } catch (Exception ex) {
                        // A failed page is recorded and the loop goes on, so the other pages are
                        // still written. file_num counts only the pages that finished.
                        s_errors.append("[PAGE_").append(ii).append("] ").append(ex.getMessage());
                    }
                }
            } else {
                //single file all entries
                String filename = tblName + "_" + GENESIS.CurrentProfile.S2SCODE + ".csv";
                File csvFile = new File(GENESIS.EXPORTS_DIR, filename);
                //create
                try {
                    //file
                    if (!csvFile.exists()) {
                        csvFile.createNewFile();
                    }

                    Writer writer = new FileWriter(csvFile);
                    try {
                        //chunk
                        BufferedWriter bw = new BufferedWriter(writer);
                        try {
                            Cursor cur = getDb().rawQuery(sel, null);
                            try {
                                String[] names = cur.getColumnNames();
                                //write colum headers
                                bw.write(TextUtils.join(",", names));
                                bw.newLine();

                                //partial segment
                                List<String> newArray = new ArrayList<>(names.length);
                                //import all records in segment
                                while (cur.moveToNext()) {
                                    newArray.clear();
                                    for (int i = 0; i < names.length; i++) {
                                        String b = cur.getString(i);
                                        b = b != null ? b.replace(",", " ") : "";
                                        newArray.add(b);
                                    }
                                    bw.write(TextUtils.join(",", newArray));
                                    bw.newLine();
                                }
                            } finally {
                                cur.close();
                            }
                            bw.flush();
                        } finally {
                            bw.close();
                        }
                    } finally {
                        writer.close();
                    }
                    // The single-file export always reports one file. Any failure goes to s_errors
                    // instead.
                    file_num = 1;
                } catch (Exception ex) {
                    s_errors.append("[PAGE] ").append(ex.getMessage());
                }
            }

            //output
            if (s_errors.length() == 0) {
                mReturn.put(0, "0");
                // The suffix is added for 2 or more, so this reads "Exported 1 File" or "Exported
                // 3 Files".
                mReturn.put(1, "Exported " + file_num + " File" + (file_num > 1 ? "s" : ""));
            } else {
                mReturn.put(0, "");
                mReturn.put(1, s_errors.toString());
            }

        } catch (Exception x) {
            ResultUtils.putError(mReturn, 0, "EX", x, 1);

        }
        return mReturn;
    }
    /**
     * TABLE: STKDEPT
     */

    /**
     * Page size is USER set
     *
     * @param: iPAGE_NUM   User requested page
     * @param: naPageSize  Selected PageSize
     * @return: List of RECORDS
     */
    public List<STKDEPT> getActiveSTKDept(String co, String branch, String mFilter1, int iPAGE_NUM, int naPageSize) {
        List<STKDEPT> stkDept = new ArrayList<>();

        //validate open
        try {

            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                // The database is reopened when the handle is missing, closed, or holds a lock
                // taken by this thread.
                this.open();
            }
            //ready
            this.TOTAL_PAGES = 0;
            // Paging state is reset on every call, so an earlier call leaves no page count behind.
            this.PAGE_NUM = iPAGE_NUM;
            this.PAGE_POS = 0;
            this.TOTAL_RECORDS = 0;

            // EXISTS keeps only departments that have at least one STKMaster row for this company
            // and branch. A null mFilter1 throws here. That exception is caught below and the list
            // comes back empty.
            String sql = (" FROM STKDEPT T0 "
                    + (" WHERE "
                    + " T0.CO=" + Utils.QuotedStr(co)
                    /* show only depts with active stock in them eg: AVTOMOBILE or SHOES */
                    + " " + " AND EXISTS(SELECT 1 FROM STKMaster S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=" + Utils.QuotedStr(branch) + " AND S0.DEPTCODE=T0.DEPTCODE " + ") "
                    + (mFilter1.isEmpty() ? ("") : (" AND (T0.DEPTCODE=" + Utils.QuotedStr(mFilter1) +
                    buildSTKSimpleWhere("T0.Description", mFilter1)
                    + ") ")))
            );

            String sel = (" SELECT T0.* " + sql + " ORDER BY T0.DEPTCODE ASC,T0.Description ASC  ");

            //retrieve the count only if require
            if (naPageSize > 0) {
                String sqlCount = (" SELECT COUNT(T0.RECID) AS 'TOT' " + sql);
                Cursor cursor1 = this.database.rawQuery((sqlCount), null);
                cursor1.moveToFirst();
                while (!cursor1.isAfterLast()) {
                    // Only the first row of the count is read; the loop breaks straight away.
                    this.TOTAL_RECORDS = Utils.getCursorINT(cursor1, "TOT");
                    break;
                }
                cursor1.close();

                //work out the number of pages;
                this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) naPageSize);
                //work out begin position
                this.PAGE_POS = (int) ((this.PAGE_NUM - 1) * (naPageSize));
                //ensure its valid
                if (this.PAGE_POS < 0) {
                    //reset
                    this.PAGE_NUM = 1;
                    // A page number of 0 or less resets to page 1. The LIMIT below uses the
                    // corrected PAGE_NUM.
                    this.PAGE_POS = 0;
                }

            }

            //adjust
            if (naPageSize > 0) {
                StringBuilder limit = new StringBuilder(sel).append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, naPageSize, limit);
                sel = limit.append(",").append(naPageSize).toString();
            }

            // With page size 0 or less, every matching department is returned and the TOTAL_*
            // fields stay 0.
            Cursor cursor = this.database.rawQuery(sel, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // extract
                STKDEPT m = cursorToSTKDEPT(cursor);
                stkDept.add(m);
                // move onto next item
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

        } catch (Exception x) {
            Checks.warn("[STKDEPT]::", "SQL LITE ER", x);

        }

        // On an exception, the rows read up to that point are still returned.
        return stkDept;

    }

    /**
     * POS VIP: POSVIPRewardDet
     */
    public List<POSVIPRewardDet> getPOSVIPRewardDet() {
        // Returns every POSVIPRewardDet row with no filter and no ordering. An empty list means no
        // rows or a logged error.
        List<POSVIPRewardDet> arrRecs = new ArrayList<>();
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //runQuery
            String TABLE = "POSVIPRewardDet";
            String[] dbcolumns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;

            Cursor cursor = this.database.query(TABLE, dbcolumns, selection, selectionArgs, groupBy, having, orderBy);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                POSVIPRewardDet cat = cursorToPOSVIPRewardDet(cursor);
                arrRecs.add(cat);
                //move
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getPOSVIPRewardDet failed", ex);
        }
        return arrRecs;
    }

    /**
     * Returns detail rows for one stock and link code whose quantity band holds nQty. Both FromQty
     * and ToQty are inclusive. Rows are limited to headers active today.
     */
    public List<POSVIPRewardDet> getPOSVIPRewardDets(String co, String branch, String stockCode, String linkCode, double nQty) {
        List<POSVIPRewardDet> arrRecs = new ArrayList<>();

        //validate open
        try {

            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //ready


            String sysDate = GENESIS.dateFormat.format(new Date());
            //fields
            //language=SQL
            String sql = (" FROM POSVIPRewardDet T0  "
                    + " JOIN POSVIPRewardHdr TH ON T0.[CO]=TH.[CO] AND T0.[BRANCH]=TH.[BRANCH] AND T0.[VIPRewardCode]=TH.[VIPRewardCode]"
                    + " AND (TH.[FROMDATE] <=" + Utils.QuotedStr(sysDate) + " OR TH.[FROMDATE]='') AND (TH.[TODATE] >= " + Utils.QuotedStr(sysDate) + " OR TH.[TODATE]='') "
                    + (" WHERE "
                    + " T0.CO=" + Utils.QuotedStr(co) + " AND T0.BRANCH=" + Utils.QuotedStr(branch)
                    + (" AND T0.StockCode=" + Utils.QuotedStr(stockCode) + " AND T0.LinkCode=" + Utils.QuotedStr(linkCode))
                    + (" AND (T0.[FromQty] <=" + Utils.QuotedStr(nQty) + " ) AND (T0.[ToQty] >= " + Utils.QuotedStr(nQty) + " ) "))
                    + (" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.VIPRewardCode DESC,T0.Description1 ASC,TH.FROMDATE DESC ,TH.TODATE DESC ")
                    );

            //complete
            String sel = (" SELECT T0.* " + sql);

            // Ordered by VIPRewardCode descending, so callers that take the first row get the
            // highest reward code.
            Cursor cursor = this.database.rawQuery(sel, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                POSVIPRewardDet m = cursorToPOSVIPRewardDet(cursor);
                arrRecs.add(m);
                // move onto next item
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

        } catch (Exception x) {
            Checks.warn("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", x);

        }

        return arrRecs;

    }


    /**
     * TABLE: POSVIPRewardHdr
     */
    public POSVIPRewardHdr getPOSVIPRewardHdr(String co, String resolveBRANCH, String naVIPRewardCode) {
        // Returns null when no header matches or the query fails.
        POSVIPRewardHdr cat = null;
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //runQuery
            String TABLE = "POSVIPRewardHdr";
            String[] dbcolumns = null;
            String selection = "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(resolveBRANCH) + " AND VIPRewardCode=" + Utils.QuotedStr(naVIPRewardCode);
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;

            // There is no ORDER BY, so when several rows match, SQLite decides which one comes
            // first.
            Cursor cursor = this.database.query(TABLE, dbcolumns, selection, selectionArgs, groupBy, having, orderBy);
            cursor.moveToFirst();

            // first match only
            if (!cursor.isAfterLast()) {
                cat = cursorToPOSVIPRewardHdr(cursor);
                //move
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getPOSVIPRewardHdr failed", ex);
        }
        return cat;
    }


    /**
     * TABLE: PROMO_COMBO_HDR
     */
    public PROMO_COMBO_HDR getPROMO_COMBO_HDR(String co, String resolveBRANCH, String naCOMBONO) {
        // Reads from SysComboHdr and returns null when no combo matches or the query fails.
        PROMO_COMBO_HDR cat = null;
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //runQuery
            String TABLE = "SysComboHdr";
            String[] dbcolumns = null;
            String selection = "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(resolveBRANCH) + " AND COMBONO=" + Utils.QuotedStr(naCOMBONO);
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;

            Cursor cursor = this.database.query(TABLE, dbcolumns, selection, selectionArgs, groupBy, having, orderBy);
            cursor.moveToFirst();

            // first match only
            if (!cursor.isAfterLast()) {
                cat = cursorToPROMO_COMBO_HDR(cursor);
                //move
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getPROMO_COMBO_HDR failed", ex);
        }
        return cat;
    }

    /**
     * Uses the same open-ended date window as the VIP reward headers, across all companies and
     * branches.
     */
    public List<PROMO_COMBO_HDR> getPROMO_COMBO_HDR_VALID() {
        List<PROMO_COMBO_HDR> arrRecs = new ArrayList<>();
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //runQuery
            String TABLE = "SysComboHdr";
            String[] dbcolumns = null;
            String sysDate = GENESIS.dateFormat.format(new Date());
            // An empty FROMDATE or TODATE counts as unbounded. The text comparison depends on the
            // date format sorting in date order.
            String selection = "(FROMDATE <=" + Utils.QuotedStr(sysDate) + " OR FROMDATE='') AND (TODATE >= " + Utils.QuotedStr(sysDate) + " OR TODATE='')";
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;

            Cursor cursor = this.database.query(TABLE, dbcolumns, selection, selectionArgs, groupBy, having, orderBy);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                PROMO_COMBO_HDR cat = cursorToPROMO_COMBO_HDR(cursor);
                arrRecs.add(cat);
                //move
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getPROMO_COMBO_HDR_VALID failed", ex);
        }
        return arrRecs;
    }

    /**
     * TABLE: PROMO_COMBO_PRICE
     */
    public PROMO_COMBO_PRICE getPROMO_COMBO_PRICE(String co, String resolveBRANCH, String naRefNo, String cComboVariant, String naStockCode, String naLinkCode) {
        // Returns null when no price row matches or the query fails.
        PROMO_COMBO_PRICE cat = null;
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //runQuery
            String TABLE = "SysComboPrices";
            String[] dbcolumns = null;
            String selection = null;
            String[] selectionArgs = null;
            // An empty stock code looks the price up by combo and variant only. A null stock code
            // throws, is logged, and gives null.
            if (naStockCode.isEmpty()) {
                selection = "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(resolveBRANCH) + " AND (COMBONO=? AND VARIANTCODE=?)";
                selectionArgs = new String[]{String.valueOf(naRefNo), String.valueOf(cComboVariant)};
            } else {
                // With both a stock code and a variant, a row matches on either the stock/link
                // pair or the variant.
                if (!cComboVariant.isEmpty()) {
                    selection = "CO=" + Utils.QuotedStr(co)
                            + " AND BRANCH=" + Utils.QuotedStr(resolveBRANCH)
                            + " AND COMBONO=? AND "
                            + " ((STOCKCODE=? AND LINKCODE=?) OR VARIANTCODE=?)";
                    selectionArgs = new String[]{String.valueOf(naRefNo), String.valueOf(naStockCode), String.valueOf(naLinkCode), String.valueOf(cComboVariant)};
                } else {
                    // With no variant, the combo, stock code and link code must all match.
                    selection = "CO=" + Utils.QuotedStr(co)
                            + " AND BRANCH=" + Utils.QuotedStr(resolveBRANCH)
                            + " AND COMBONO=? AND STOCKCODE=? AND LINKCODE=? ";
                    selectionArgs = new String[]{String.valueOf(naRefNo), String.valueOf(naStockCode), String.valueOf(naLinkCode)};
                }
            }
            String groupBy = null;
            String having = null;
            String orderBy = null;

            Cursor cursor = this.database.query(TABLE, dbcolumns, selection, selectionArgs, groupBy, having, orderBy);
            cursor.moveToFirst();

            // last match wins
            while (!cursor.isAfterLast()) {
                PROMO_COMBO_PRICE row = cursorToPROMO_COMBO_PRICE(cursor);
                cat = row;
                //move
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getPROMO_COMBO_PRICE failed", ex);
        }
        return cat;
    }

}
