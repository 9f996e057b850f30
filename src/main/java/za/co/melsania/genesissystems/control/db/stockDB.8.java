package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKMaster;

/**
 * Each browse call overwrites the public paging fields, so read them right after the call whose
 * page they describe, before the next browse on this instance.
 */
public class stockDB {


    /**
     * PAGING INT
     */
    public int TOTAL_RECORDS = 0;
    /**
     * Number of pages for the last browse, rounded up; stays 0 when the browse did no paging.
     */
    public int TOTAL_PAGES = 0;
    /**
     * One-based page number; anything that would give a negative offset is reset to 1.
     */
    public int PAGE_NUM = 0;
    /**
     * Row offset of the first row on PAGE_NUM, e.g. page 3 of 20 rows starts at 40.
     */
    public int PAGE_POS = 0;
    // Database fields
    private SQLiteDatabase database;


    /**
     * BROWSE TABLES
     **/
    public List<STKCageItems> browserSTKCageItems(String CO, String BRANCH, String CAGECODE, HashMap<String, String> ParaMap, String SearchTxt, int START_FROM, int _TAKE) {
        // Lists cage items for one CO and BRANCH, optionally narrowed by CAGECODE, exact column
        // filters and a search text. A null CAGECODE, ParaMap or SearchTxt throws inside the try,
        // so the caller gets an empty list.
        List<STKCageItems> page = new ArrayList<STKCageItems>();

        // Check for an open database.
        try {

            /** OPEN DB if needs it **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            /** RESET VARS **/
            TOTAL_PAGES = 0;
            PAGE_NUM = START_FROM;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            /**FROM AND JOINS**/
            StringBuilder fROM = new StringBuilder();
            fROM.append(" FROM STKCageItems T0  ");

            /**WHERE*/
            StringBuilder wHERE = new StringBuilder();
            // Values are inlined through Utils.QuotedStr rather than bound as arguments, and the
            // same FROM and WHERE text feeds both the count and the page query, so the totals
            // match the rows.
            wHERE.append(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");


            if(!CAGECODE.isEmpty()){
                wHERE.append(" AND T0.CAGECODE=").append(Utils.QuotedStr(CAGECODE));
            }


            /** APPLY PARAMMETERS **/
            for (Map.Entry<String, String> e : ParaMap.entrySet()) {
                // ParaMap keys become column names and pass through quoteColumn; values are
                // compared for equality only.
                wHERE.append(" AND T0." + quoteColumn(e.getKey()) + "=").append(Utils.QuotedStr(e.getValue()));
            }


            /***SEARHCTXT **/
            if (!SearchTxt.isEmpty()) {
                wHERE.append(" AND (");
                wHERE.append(" T0.STOCKCODE=").append(Utils.QuotedStr(SearchTxt));
                //DESC
                wHERE.append(buildSTKDescWhere(SearchTxt));
                wHERE.append(" ) ");
            }


            /**SQK**/
            StringBuilder SQL = new StringBuilder();

            SQL.append(" SELECT T0.* ");
            SQL.append(fROM);
            SQL.append(wHERE);

            SQL.append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CAGECODE DESC,T0.DESCRIPTION1 ASC ");

            /** COUNT TOTAL RECORDS FIRST **/
            if (_TAKE > 0) {
                String CSQL = "";
                // COUNT(T0.RECID) counts only rows whose RECID is not null.
                CSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + fROM + wHERE;
                Cursor countc = database.rawQuery(CSQL, null);
                countc.moveToFirst();
                // Runs at most once because of the break, so it acts as an if on a non-empty
                // cursor.
                while (!countc.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(countc, "TOT");
                    break;
                }
                countc.close();
                // For example, 45 records with a take of 20 gives ceil(2.25) = 3 pages.
                TOTAL_PAGES = (int) Math.ceil((double) ((double) TOTAL_RECORDS / (double) _TAKE));
                // A START_FROM of 0 gives (0 - 1) * 20 = -20, which is clamped below to page 1 at
                // offset 0.
                PAGE_POS = (PAGE_NUM - 1) * _TAKE;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }
            /** LIMIT VALUES*/
            if (_TAKE > 0) {
                SQL.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, _TAKE, SQL);
                SQL.append(",");
                SQL.append(_TAKE);
            }

            /** PROCESSING **/
            Cursor CC = database.rawQuery(SQL.toString(), null);
            CC.moveToFirst();
            while (!CC.isAfterLast()) {
                page.add(cursorToSTKCageItems(CC));
                CC.moveToNext();
            }
            CC.close();

        } catch (Exception e1) {
            // Any failure is logged and the list is returned as filled so far, which may be empty
            // or a partial page.
            Checks.logException("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", e1);
        }

        return page;
    }

    /**
     * Same paging rules as the cage item browse, over STKCageMst; the search matches CAGECODE
     * exactly or the DESCRIPTION column.
     */
    public List<STKCageMst> browserSTKCageMsts(String CO, String BRANCH, HashMap<String, String> ParaMap, String SearchTxt, int START_FROM, int _TAKE) {
        List<STKCageMst> page = new ArrayList<STKCageMst>();

        // Check for an open database.
        try {

            /** OPEN DB if needs it **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            /** RESET VARS **/
            TOTAL_PAGES = 0;
            PAGE_NUM = START_FROM;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            /**FROM AND JOINS**/
            StringBuilder fROM = new StringBuilder();
            fROM.append(" FROM STKCageMst T0  ");

            /**WHERE*/
            StringBuilder wHERE = new StringBuilder();
            wHERE.append(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");


            /** APPLY PARAMMETERS **/
            for (Map.Entry<String, String> e : ParaMap.entrySet()) {
                wHERE.append(" AND T0." + quoteColumn(e.getKey()) + "=").append(Utils.QuotedStr(e.getValue()));
            }

            /***SEARHCTXT **/
            if (!SearchTxt.isEmpty()) {
                wHERE.append(" AND (");
                wHERE.append(" T0.CAGECODE=").append(Utils.QuotedStr(SearchTxt));
                //DESC
                wHERE.append(buildSTKSimpleWhere("T0.DESCRIPTION", SearchTxt));
                wHERE.append(" ) ");
            }


            /**SQK**/
            StringBuilder SQL = new StringBuilder();

            SQL.append(" SELECT T0.* ");
            SQL.append(fROM);
            SQL.append(wHERE);

            SQL.append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CAGECODE DESC,T0.DESCRIPTION ASC ");

            /** COUNT TOTAL RECORDS FIRST **/
            if (_TAKE > 0) {
                String CSQL = "";
                CSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + fROM + wHERE;
                Cursor countc = database.rawQuery(CSQL, null);
                countc.moveToFirst();
                while (!countc.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(countc, "TOT");
                    break;
                }
                countc.close();
                TOTAL_PAGES = (int) Math.ceil((double) ((double) TOTAL_RECORDS / (double) _TAKE));
                PAGE_POS = (PAGE_NUM - 1) * _TAKE;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }
            /** LIMIT VALUES*/
            if (_TAKE > 0) {
                SQL.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, _TAKE, SQL);
                SQL.append(",");
                SQL.append(_TAKE);
            }

            /** PROCESSING **/
            Cursor CC = database.rawQuery(SQL.toString(), null);
            CC.moveToFirst();
            while (!CC.isAfterLast()) {
                page.add(cursorToSTKCageMst(CC));
                CC.moveToNext();
            }
            CC.close();

        } catch (Exception e1) {
            Checks.logException("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", e1);
        }

        return page;
    }


    /**
     * SPEICAL BROWSERS
     **/
    public List<STKMaster> browserSTKMasters(boolean SInclOnly, boolean _IncBARCODE, String CO, String BRANCH, String PRICECODE, String WH, String CAGECODE, HashMap<String, String> ParaMap, String SearchTxt, String[] Exclude, int START_FROM, int _TAKE) {
        // Lists stock items with their price for PRICECODE and their balance row, filtered by
        // system settings, an exclusion list, exact column filters and a search text. A null
        // Exclude array throws and yields an empty list.
        List<STKMaster> page = new ArrayList<STKMaster>();

        // Check for an open database.
        try {
            /** OPEN DB if needs it **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            /** RESET VARS **/
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                TOTAL_PAGES = 0;
                PAGE_NUM = START_FROM;
                PAGE_POS = 0;
                TOTAL_RECORDS = 0;

                // Formatted once so both price date bounds compare against the same day.
                String _date = GENESIS.dateFormat.format(new Date());

                Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");


                StringBuilder xLIST = new StringBuilder();

                // Empty codes are skipped so the IN list never holds an empty entry; if all are
                // empty, no exclusion clause is added.
                for (String ex : Exclude) {
                    if (!ex.isEmpty()) {
                        if (xLIST.length() > 0) {
                            xLIST.append(",");
                        }
                        xLIST.append(Utils.QuotedStr(ex));
                    }
                }

                /**FROM AND JOINS**/
                StringBuilder fROM = new StringBuilder();
                fROM.append(" FROM STKMaster T0  ");
                // The price filter sits in the ON clause so items with no matching price still
                // appear, with null TP columns. An empty FROMDATE or TODATE means no bound on that
                // side. The date comparison is textual, so it orders correctly only if
                // GENESIS.dateFormat sorts like the dates it formats.
                fROM.append(" LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=").append(Utils.QuotedStr(PRICECODE)).append("  AND (TP.[FROMDATE] <=").append(Utils.QuotedStr(_date)).append(" OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ").append(Utils.QuotedStr(_date)).append(" OR TP.[TODATE]='') ");
                fROM.append(" LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=").append(Utils.QuotedStr(CAGECODE)).append("   ");


                /**WHERE*/
                StringBuilder wHERE = new StringBuilder();
                wHERE.append(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");


                boolean _checkStkWH = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y"));
                // With setting 948 on and a non-empty WH, only items that have a balance row in
                // that WH are kept.
                if (_checkStkWH) {
                    if (!WH.isEmpty()) {
                        wHERE.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =").append(Utils.QuotedStr(WH)).append(" ) ");
                    }
                }

                /**INCLUDE ONLY INCL PRICES*/
                boolean _EnoUseAll = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 906).equalsIgnoreCase("Y"));
                if (_EnoUseAll) {
                    // Types outside S, M, X and E must have a positive inclusive price; since TP
                    // comes from a LEFT JOIN, a missing price row gives a null INCL and drops the
                    // item.
                    wHERE.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
                } else {
                    // SInclOnly applies the same rule only when setting 906 is off, because with
                    // 906 on the rule is already in place.
                    if (SInclOnly) {
                        wHERE.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
                    }
                }

                /**NO PACS **/
                wHERE.append(" AND T0.STOCKTYPE<>'P' ");



		/*Excluded Items**/
                if (xLIST.length() != 0) {
                    // The same list is checked against both STOCKCODE and LINKCODE, so a code in
                    // the list drops items that use it as either.
                    wHERE.append(" AND T0.[STOCKCODE] NOT IN (").append(xLIST).append(") AND T0.[LINKCODE] NOT IN (").append(xLIST).append(") ");
                }

                /** APPLY PARAMMETERS **/
                for (Map.Entry<String, String> e : ParaMap.entrySet()) {
                    wHERE.append(" AND T0." + quoteColumn(e.getKey()) + "=").append(Utils.QuotedStr(e.getValue()));
                }


                /***SEARCHTXT**/
                if (!SearchTxt.isEmpty()) {
                    wHERE.append(" AND (");
                    wHERE.append(" T0.VARIANT=").append(Utils.QuotedStr(SearchTxt));
                    wHERE.append(" OR  T0.STOCKCODE=").append(Utils.QuotedStr(SearchTxt));
                    wHERE.append("  OR T0.LINKCODE =").append(Utils.QuotedStr(SearchTxt));
                    wHERE.append(buildSTKDescWhere(SearchTxt));

                    if (_IncBARCODE) {

                        // With _IncBARCODE the barcode and alternate code checks become substring
                        // LIKE matches instead of exact matches; SQLite LIKE also ignores ASCII
                        // case.
                        wHERE.append(" OR T0.BARCODE LIKE '%").append(Utils.escapeSql(SearchTxt)).append("%' ");
                        wHERE.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE " +
                                "S0.CO=T0.CO AND " +
                                " S0.BRANCH=T0.BRANCH AND " +
                                "S0.STOCKCODE=T0.STOCKCODE AND " +
                                "S0.LINKCODE=T0.LINKCODE AND " +
                                "S0.BARCODE LIKE '%").append(Utils.escapeSql(SearchTxt)).append("%' ) ");

                        wHERE.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE " +
                                "S0.CO=T0.CO AND " +
                                " S0.BRANCH=T0.BRANCH AND " +
                                "S0.STOCKCODE=T0.STOCKCODE AND " +
                                "S0.LINKCODE=T0.LINKCODE AND " +
                                "S0.ALTCODE LIKE '%").append(Utils.escapeSql(SearchTxt)).append("%' ) ");


                    } else {

                        wHERE.append(" OR T0.BARCODE='").append(Utils.escapeSql(SearchTxt)).append("' ");
                        wHERE.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE " +
                                "S0.CO=T0.CO AND " +
                                " S0.BRANCH=T0.BRANCH AND " +
                                "S0.STOCKCODE=T0.STOCKCODE AND " +
                                "S0.LINKCODE=T0.LINKCODE AND " +
                                "S0.BARCODE='").append(Utils.escapeSql(SearchTxt)).append("' ) ");

                        wHERE.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE " +
                                "S0.CO=T0.CO AND " +
                                " S0.BRANCH=T0.BRANCH AND " +
                                "S0.STOCKCODE=T0.STOCKCODE AND " +
                                "S0.LINKCODE=T0.LINKCODE AND " +
                                "S0.ALTCODE='").append(Utils.escapeSql(SearchTxt)).append("' ) ");
                    }


                    wHERE.append(" ) ");
                }


                /**SQK**/
                StringBuilder SQL = new StringBuilder();

                SQL.append(" SELECT T0.* ");
                // These extra columns are null when no price or balance row matched.
                SQL.append(",TP.[PRICECODE],TP.[EXCL],TP.[INCL]");
                SQL.append(",TB.[WH],TB.[Onhand],TB.[SalesOrder]");


                SQL.append(fROM);
                SQL.append(wHERE);
                SQL.append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ");

                /** COUNT TOTAL RECORDS FIRST **/
                if (_TAKE > 0) {
                    String CSQL = "";
                    CSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + fROM + wHERE;
                    if (database != null && database.isOpen()) {
                        try (Cursor countc = database.rawQuery(CSQL, null)) {
                            countc.moveToFirst();
                            while (!countc.isAfterLast()) {
                                TOTAL_RECORDS = Utils.getCursorINT(countc, "TOT");
                                break;
                            }
                        }
                        TOTAL_PAGES = (int) Math.ceil((double) ((double) TOTAL_RECORDS / (double) _TAKE));
                        PAGE_POS = (PAGE_NUM - 1) * _TAKE;
                        if (PAGE_POS < 0) {
                            PAGE_NUM = 1;
                            PAGE_POS = 0;
                        }
                    }

                }
                /** LIMIT VALUES*/
                if (_TAKE > 0) {
                    SQL.append(" LIMIT ");
                    Checks.appendPageOffset(PAGE_NUM, 1, _TAKE, SQL);
                    SQL.append(",");
                    SQL.append(_TAKE);
                }
                /** PROCESSING **/
                if (database != null && database.isOpen()) {
                    // Try-with-resources closes the cursor even if reading a row throws.
                    try (Cursor CC = database.rawQuery(SQL.toString(), null)) {
                        CC.moveToFirst();
                        while (!CC.isAfterLast()) {
                            page.add(cursorToSTKMaster(CC, false));
                            CC.moveToNext();
                        }
                    }
                }
            }
        } catch (Exception e1) {
            Checks.logException("[browserSTKMasters]::", "SQL LITE ER", e1);
        }

        return page;
    }


    /**
     * CHECK EXISTYNG
     **/
    public boolean checkPOSVIPRewardDet(POSVIPRewardDet u) {
        // Reports whether a detail row exists for the same CO, BRANCH, VIPRewardCode, StockCode
        // and LinkCode. A null argument or a query failure gives false.
        boolean vRET = false;
        /** CHECK FOR NULL **/
        if (u != null) {
            try {
                /** OPEN IF NEEDED **/
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                // Arguments are bound, not inlined; String.valueOf turns a null field into the
                // text "null", so it matches only rows holding that text.
                Cursor C = database.query("POSVIPRewardDet", new String[]{"RECID"},
                        "CO=? AND BRANCH=? AND VIPRewardCode=? AND StockCode=? AND LinkCode=? ",
                        new String[]{String.valueOf(u.CO), String.valueOf(u.BRANCH), String.valueOf(u.VIPRewardCode), String.valueOf(u.StockCode), String.valueOf(u.LinkCode)}, null, null, null);

                /* successfull entry **/
                vRET = C.moveToFirst();
                /** CLOSE **/
                C.close();
            } catch (Exception e) {
                e.fillInStackTrace();
                Log.e("stockDB", "checkPOSVIPRewardDet failed", e);
            }
        }
        return vRET;
    }

    /**
     * Reports whether a header row exists for the CO, BRANCH and VIPRewardCode of u; false on null
     * or failure.
     */
    public boolean checkPOSVIPRewardHdr(POSVIPRewardHdr u) {
        boolean vRET = false;
        /** CHECK FOR NULL **/
        if (u != null) {
            try {
                /** OPEN IF NEEDED **/
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                Cursor C = database.query("POSVIPRewardHdr", new String[]{"RECID"},
                        "CO=? AND BRANCH=? AND VIPRewardCode=? ",
                        new String[]{String.valueOf(u.CO), String.valueOf(u.BRANCH), String.valueOf(u.VIPRewardCode)}, null, null, null);

                /* successfull entry **/
                vRET = C.moveToFirst();
                /** CLOSE **/
                C.close();
            } catch (Exception e) {
                e.fillInStackTrace();
                Log.e("stockDB", "checkPOSVIPRewardHdr failed", e);
            }
        }
        return vRET;
    }

    /**
     * Same check as checkPOSVIPRewardHdr, taking the key values directly.
     */
    public boolean checkPOSVIPRewardHdr_CodeExist(String _CO, String _BRANCH, String _VIPRewardCode) {
        boolean vRET = false;
        try {
            /** OPEN IF NEEDED **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor C = database.query("POSVIPRewardHdr", new String[]{"RECID"},
                    "CO=? AND BRANCH=? AND VIPRewardCode=? ",
                    new String[]{String.valueOf(_CO), String.valueOf(_BRANCH), String.valueOf(_VIPRewardCode)}, null, null, null);

            /* successfull entry **/
            vRET = C.moveToFirst();
            /** CLOSE **/
            C.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPOSVIPRewardHdr_CodeExist failed", e);
        }
        return vRET;
    }

    /**
     * Unlike the reward checks, the database is opened before the null test, so a null u still
     * opens it and then returns false.
     */
    public boolean checkPROMO_COMBO_HDR(PROMO_COMBO_HDR u) {
        boolean vRET = false;
        try {
            /** OPEN IF NEEDED **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            /** CHECK FOR NULL **/
            if (u != null) {
                Cursor C = database.query("SysComboHdr", new String[]{"RECID"},
                        "CO=? AND BRANCH=? AND COMBONO=? ",
                        new String[]{String.valueOf(u.CO), String.valueOf(u.BRANCH), String.valueOf(u.COMBONO)}, null, null, null);
                /* successfull entry **/
                vRET = C.moveToFirst();
                /** CLOSE **/
                C.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_COMBO_HDR failed", e);
        }
        return vRET;
    }

    /**
     * Existence check on SysComboHdr by CO, BRANCH and COMBONO, taking the key values directly;
     * false on failure.
     */
    public boolean checkPROMO_COMBO_HDR_CodeExist(String _CO, String _BRANCH, String _PROMO_COMBO_CODE) {
        boolean vRET = false;
        try {
            /** OPEN IF NEEDED **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            Cursor C = database.query("SysComboHdr", new String[]{"RECID"},
                    "CO=? AND BRANCH=? AND COMBONO=? ",
                    new String[]{String.valueOf(_CO), String.valueOf(_BRANCH), String.valueOf(_PROMO_COMBO_CODE)}, null, null, null);
            /* successfull entry **/
            vRET = C.moveToFirst();
            /** CLOSE **/
            C.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_COMBO_HDR_CodeExist failed", e);
        }
        return vRET;
    }

    /**
     * A price row counts only when the variant, stock code, link code, CO, BRANCH and COMBONO all
     * match.
     */
    public boolean checkPROMO_COMBO_PRICE(PROMO_COMBO_PRICE u) {
        boolean vRET = false;
        try {
            /** OPEN IF NEEDED **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            /** CHECK FOR NULL **/
            if (u != null) {
                Cursor C = database.query("SysComboPrices", new String[]{"RECID"},
                        "(VARIANTCODE=?) AND (STOCKCODE=? AND LINKCODE=?) AND CO=? AND BRANCH=? AND COMBONO=? ",
                        new String[]{String.valueOf(u.VARIANTCODE), String.valueOf(u.STOCKCODE), String.valueOf(u.LINKCODE), String.valueOf(u.CO), String.valueOf(u.BRANCH), String.valueOf(u.COMBONO)}, null, null, null);
                /* successfull entry **/
                vRET = C.moveToFirst();
                /** CLOSE **/
                C.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_COMBO_PRICE failed", e);
        }
        return vRET;
    }

    /**
     * Wraps a name in double quotes and doubles any embedded double quote, e.g. a"b becomes
     * "a""b", so SQLite always reads the key as one identifier.
     */
    private static String quoteColumn(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

}
