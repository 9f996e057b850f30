package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.STKSUBDEPT;
import za.co.melsania.genesissystems.model.STKSizeMaster;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.STKVARIANT;

/**
 * Search queries over the stock tables, each returning one page of rows. The public TOTAL_RECORDS,
 * TOTAL_PAGES, PAGE_NUM and PAGE_POS fields are reset by every search call, so they describe only
 * the most recent search on this instance.
 */
public class stockDB {

   public int TOTAL_RECORDS=0;
   public int TOTAL_PAGES=0;
   public int PAGE_NUM=0;
   public int PAGE_POS=0;
   private SQLiteDatabase database;

   public List<STKQuickScan> searchSTKQuickScanSubMenu(String coCode, String branch, String warehouse, String menuCode, String string_search, int page_number, int itemsPerPage) {

      List<STKQuickScan> itemList = new ArrayList<STKQuickScan>();

      //open sqlite
      try {
         // The handle is reopened before each search if it is null, closed, or locked by the
         // calling thread.
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKQuickScanSubMenu T0  ");//build query


         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch))
                 .append("   AND  T0.MENUCODE=").append(Utils.QuotedStr(menuCode)).append("  ");


         // The setting must read "Y" (case is ignored) and a warehouse must be given. Without a
         // warehouse no balance filter is applied.
         if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y") && !warehouse.isEmpty()) { //stock items only when they have a balance in the warehouse
            // Only items of type M or S need an STKBalance row in this warehouse. Rows with an
            // empty STOCKCODE, and stock rows of any other type, always pass.
            query_where.append(" AND  (T0.STOCKCODE='' OR (T0.STOCKCODE<>'' AND T0.ITEMTYPE NOT IN ('M','S')) OR EXISTS(SELECT 1 FROM STKBalance S0").append(" WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =").append(Utils.QuotedStr(warehouse)).append(" )) ");
         }


         // string_search must not be null here. A null throws inside the try, and the method
         // returns an empty list.
         if (!string_search.isEmpty()) {

            // STOCKCODE and LINKCODE must match the search text exactly, while MENUCODE and
            // ShortName match it anywhere. The buildSTKDescWhere text sits inside the same
            // parenthesis, so it joins this OR group and not the outer AND chain.
            query_where.append(" AND (T0.STOCKCODE=").append(Utils.QuotedStr(string_search))
                    .append(" OR T0.LINKCODE=").append(Utils.QuotedStr(string_search))
                    .append(" OR T0.MENUCODE LIKE '%").append(Utils.escapeSql(string_search)).append("%' OR T0.ShortName LIKE '%").append(Utils.escapeSql(string_search)).append("%'")

                    .append(buildSTKDescWhere(string_search)).append(") ");
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.BUTTONSEQ ASC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor cursor2 = database.rawQuery(totals_query, null);
            // Only the first row is read; the break stops the loop after one pass. On an empty
            // cursor the loop is skipped and TOTAL_RECORDS stays 0.
            cursor2.moveToFirst();
            //iterate result
            while (!cursor2.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(cursor2, "TOT");
               break;
            }
            cursor2.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            // Page numbers start at 1. Page 3 at 10 per page gives PAGE_POS (3-1)*10 = 20. Page 0
            // gives -10, so it is reset to page 1 at offset 0. A page past TOTAL_PAGES is not
            // clamped, and the query simply returns no rows.
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            // The offset is built from PAGE_NUM after the reset above, so a page number below 1
            // reaches it as page 1.
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         // Any exception in this loop ends it early, and the rows already added are still
         // returned.
         while (!cursor.isAfterLast()) {
            STKQuickScan item = cursorToSTKQuickScanSubMenu(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         Checks.logWarning("[STKQuickScanSubMenu]::", "SQL LITE ER", ex);
      }


      return itemList;
   }

   public List<STKSUBDEPT> searchSTKSUBDEPT(String coCode, String deptCode, String string_search, int page_number, int itemsPerPage) {

      List<STKSUBDEPT> itemList = new ArrayList<STKSUBDEPT>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKSUBDEPT T0  ");//build query

         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append("  AND  T0.DEPTCODE=").append(Utils.QuotedStr(deptCode)).append(" ");


         if (!string_search.isEmpty()) {

            // SUBDEPT must match the search text exactly. The description condition is placed
            // inside the same parenthesis, so it is OR'd with the code match.
            query_where.append(" AND (T0.SUBDEPT=").append(Utils.QuotedStr(string_search))

                    .append(buildSTKSimpleWhere("T0.Description", string_search)).append(") ");
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.SUBDEPT ASC,T0.DEPTCODE ASC,T0.Description ASC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor cursor2 = database.rawQuery(totals_query, null);
            cursor2.moveToFirst();
            //iterate result
            while (!cursor2.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(cursor2, "TOT");
               break;
            }
            cursor2.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            STKSUBDEPT item = cursorToSTKSUBDEPT(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         ex.fillInStackTrace();
         Log.e("stockDB", "searchSTKSUBDEPT failed", ex);
      }


      return itemList;
   }

   //[SIZE MASTER]
   public List<STKSizeMaster> searchSTKSizeMaster(String coCode, String string_search, int page_number, int itemsPerPage) {

      List<STKSizeMaster> itemList = new ArrayList<STKSizeMaster>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKSizeMaster T0  ");//build query

         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" ");


         // This is the only search here that accepts a null string_search; null is treated as no
         // search text.
         if (string_search != null && !string_search.isEmpty()) {

            query_where.append(" AND (T0.SIZECODE=").append(Utils.QuotedStr(string_search))

                    .append(buildSTKSimpleWhere("T0.DESCRIPTION", string_search)).append(") ");
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.SIZECODE ASC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            try (Cursor cursor2 = database.rawQuery(totals_query, null)) {
               // moveToFirst returns false on an empty result, which leaves TOTAL_RECORDS at 0.
               if (cursor2.moveToFirst()) {
                  this.TOTAL_RECORDS = Utils.getCursorINT(cursor2, "TOT");
               }
            }
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }


            // This search writes PAGE_POS straight into the LIMIT instead of passing PAGE_NUM to
            // Checks.appendPageOffset. The LIMIT sits inside the itemsPerPage check, so an unpaged
            // search returns all rows.
            query.append(" LIMIT ").append(this.PAGE_POS).append(",").append(itemsPerPage);

         }

         try (Cursor cursor = database.rawQuery(query.toString(), null)) {
            // A new cursor starts before the first row, so moveToNext visits every row, and an
            // empty result adds nothing.
            while (cursor.moveToNext()) {
               STKSizeMaster item = cursorToSTKSizeMaster(cursor);
               itemList.add(item);
            }
         }

      } catch (Exception ex) {

         ex.fillInStackTrace();
         Log.e("stockDB", "searchSTKSizeMaster failed", ex);
      }


      return itemList;
   }

   /**
    * Lists the transactions of one stock code in one branch, newest first. linkcode and warehouse
    * narrow the list only when they are non-empty, and none of the strings may be null.
    */
   public List<STKTxan> searchSTKTxan(boolean BALANCE_LINKED, String coCode, String branch, String stockcode, String linkcode, String warehouse, String string_search, int page_number, int itemsPerPage) {

      List<STKTxan> itemList = new ArrayList<STKTxan>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKTxan T0  ");//build query


         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch))
                 .append("  ");


         // Rows with OldTxan = 'Y' are shown only when BALANCE_LINKED is true. Otherwise they are
         // left out.
         if (!BALANCE_LINKED) {
            query_where.append(" AND  T0.OldTxan<>'Y' ");
         }

         query_where.append(" AND  T0.STOCKCODE=").append(Utils.QuotedStr(stockcode)).append("  ");

         if (!linkcode.isEmpty()) {
            query_where.append(" AND  T0.LINKCODE=").append(Utils.QuotedStr(linkcode)).append("  ");
         }

         if (!warehouse.isEmpty()) { //warehouse specific
            query_where.append(" AND  T0.WH=").append(Utils.QuotedStr(warehouse)).append("  ");
         }


         if (!string_search.isEmpty()) {

            // The keyword block is appended straight after the AND chain, so it has to supply its
            // own leading AND.
            query_where.append(Utils.buildFuzzyKeywordBlock(string_search, "T0.DETAILS", "T0.DOCNO", "T0.REFNO"));
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor cursor2 = database.rawQuery(totals_query, null);
            cursor2.moveToFirst();
            //iterate result
            while (!cursor2.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(cursor2, "TOT");
               break;
            }
            cursor2.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            STKTxan item = cursorToSTKTxan(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         Checks.logWarning("[searchSTKTxan]::", "SQL LITE ER", ex);
      }


      return itemList;
   }

   /**
    * Lists the lines of a single document, where TXTP and DOCNO must match exactly.
    */
   public List<STKTxan> searchSTKTxan_Doc(String coCode, String branch, String TXTP, String docno, String string_search, int page_number, int itemsPerPage) {

      List<STKTxan> itemList = new ArrayList<STKTxan>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKTxan T0  ");//build query


         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch))
                 .append("   AND  T0.TXTP=").append(Utils.QuotedStr(TXTP))
                 .append("   AND  T0.DOCNO=").append(Utils.QuotedStr(docno))
                 .append("  ");


         if (!string_search.isEmpty()) {

            query_where.append(Utils.buildFuzzyKeywordBlock(string_search, "T0.DETAILS", "T0.DOCNO", "T0.REFNO"));
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor cursor2 = database.rawQuery(totals_query, null);
            cursor2.moveToFirst();
            //iterate result
            while (!cursor2.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(cursor2, "TOT");
               break;
            }
            cursor2.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            STKTxan item = cursorToSTKTxan(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         Checks.logWarning("[searchSTKTxan_Doc]::", "SQL LITE ER", ex);
      }


      return itemList;
   }

   /**
    * Same as searchSTKTxan_Doc, except that TXTP is matched as a prefix.
    */
   public List<STKTxan> searchSTKTxan_DocSub(String coCode, String branch, String TXTP, String docno, String string_search, int page_number, int itemsPerPage) {

      List<STKTxan> itemList = new ArrayList<STKTxan>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKTxan T0  ");//build query


         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch))
                 .append("   AND  T0.TXTP LIKE '").append(Utils.escapeSql(Utils.WrapText(TXTP, 5))).append("%'")
                 .append("   AND  T0.DOCNO=").append(Utils.QuotedStr(docno))
                 .append("  ");


         if (!string_search.isEmpty()) {

            query_where.append(Utils.buildFuzzyKeywordBlock(string_search, "T0.DETAILS", "T0.DOCNO", "T0.REFNO"));
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor cursor2 = database.rawQuery(totals_query, null);
            cursor2.moveToFirst();
            //iterate result
            while (!cursor2.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(cursor2, "TOT");
               break;
            }
            cursor2.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            STKTxan item = cursorToSTKTxan(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         // This method logs under the searchSTKTxan_Doc tag, so its failures share a tag with that
         // method's failures.
         Checks.logWarning("[searchSTKTxan_Doc]::", "SQL LITE ER", ex);
      }


      return itemList;
   }

   //[VARIANT MASTER]
   public List<STKVARIANT> searchSTKVARIANT(String coCode, String string_search, int page_number, int itemsPerPage) {

      List<STKVARIANT> itemList = new ArrayList<STKVARIANT>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKVARIANT T0  ");//build query

         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" ");


         if (!string_search.isEmpty()) {

            // VARIANTCODE must match the search text exactly, OR'd with the description condition
            // inside the same parenthesis.
            query_where.append(" AND (T0.VARIANTCODE=").append(Utils.QuotedStr(string_search))

                    .append(buildSTKSimpleWhere("T0.DESCRIPTION", string_search)).append(") ");
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.VARIANTCODE ASC,T0.DESCRIPTION ASC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor cursor2 = database.rawQuery(totals_query, null);
            cursor2.moveToFirst();
            //iterate result
            while (!cursor2.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(cursor2, "TOT");
               break;
            }
            cursor2.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            STKVARIANT item = cursorToSTKVARIANT(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         Checks.logWarning("[searchSTKVARIANT]::", "SQL LITE ER", ex);
      }


      return itemList;
   }

}
