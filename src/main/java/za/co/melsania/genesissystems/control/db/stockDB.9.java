package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_CONTRACT_SUPPLIER;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKAdjReason;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKBrand;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKCategory0;
import za.co.melsania.genesissystems.model.STKCategory1;
import za.co.melsania.genesissystems.model.STKCategory2;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKDailyStats;

/**
 * Existence checks for stock and promotion tables. Each method reports whether at least one row
 * matches the key fields of the given object. Any exception is logged and turned into false, so
 * false means either no match or a failed lookup.
 */
public class stockDB  {


    /**
     * Shared handle used by every check. Each method calls open() before querying when the handle
     * is null, closed, or held by the calling thread's lock.
     */
    private SQLiteDatabase database;


    /**
     * Matches on RECID alone, so the row is found whatever its company or branch. A null pojo
     * gives false.
     */
    public boolean checkPROMO_COMBO_PRICE_ID(PROMO_COMBO_PRICE pojo){
        boolean result = false;

        try {
            // This check runs before the null test on pojo, so a null argument can still lead to
            // open().
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "SysComboPrices";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "(RECID=?) ";
                // The id is bound as text. The query binds every argument as a string.
                String[] args_rs = new String[]{String.valueOf(pojo.RECID)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    // moveToFirst is true when the cursor holds at least one row, so duplicate
                    // keys still give true. Only RECID is fetched because only existence is used.
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            // Failures are logged, not rethrown. Callers cannot tell a failed query from a missing
            // row.
            Log.e("stockDB", "checkPROMO_COMBO_PRICE_ID failed", e);
        }

        return result;
    }
    /**
     * Looks in SysContactDet with the full price-break key: company, branch, contract number,
     * stock and link code, and both quantity bounds. Rows that differ only in FROMQTY or TOQTY
     * count as different.
     */
    public boolean checkPROMO_CONTRACT_PRICE(STKCprDet pojo){
        boolean result = false;

        try {
            if (pojo != null) {
                // Here the database is opened only after pojo is known to be non-null.
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null) {
                    String table_or = "SysContactDet";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = "CO=? AND BRANCH=? AND CPRNO=? " +
                            "AND STOCKCODE=? AND LINKCODE=? " +
                            "AND FROMQTY=? AND TOQTY=?";
                    // The argument order must follow the placeholders: CO, Branch, CPRNO,
                    // STOCKCODE, LINKCODE, FROMQTY, TOQTY. A null String field becomes the
                    // four-letter text "null" and is compared as that text, not as SQL NULL.
                    String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Branch),
                            String.valueOf(pojo.CPRNO), String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE),
                            String.valueOf(pojo.FROMQTY), String.valueOf(pojo.TOQTY)};
                    Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                    if (mCursor_or != null) {
                        result = mCursor_or.moveToFirst();
                    }

                    mCursor_or.close();
                }
            }

        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_CONTRACT_PRICE failed", e);
        }

        return result;
    }
    /**
     * Checks SysContactSuppliers for one supplier account under a contract number, within one
     * company and branch.
     */
    public boolean checkPROMO_CONTRACT_SUPPLIER(PROMO_CONTRACT_SUPPLIER pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }
                String table_or = "SysContactSuppliers";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CPRNO=? " +
                        "AND ACCOUNT=? " +
                        "AND CO=? " +
                        "AND BRANCH=? " ;
                // The values pair with the placeholders in the order CPRNO, ACCOUNT, CO, BRANCH,
                // which is not the column order used by the other checks.
                String[] args_rs = new String[]{String.valueOf(pojo.CPRNO), String.valueOf(pojo.ACCOUNT),
                        String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_CONTRACT_SUPPLIER failed", e);
        }

        return result;
    }
    /**
     * Matches on VARIANTPROMO alone, unlike checkPROMO_VARIANT_HDR_CodeExist, which also filters
     * on company and branch. The same promotion code under another branch makes this return true.
     */
    public boolean checkPROMO_VARIANT_HDR(PROMO_VARIANT_HDR pojo){
        boolean result = false;
        try {
            if (pojo != null) {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null) {
                    String table_or = "SysVariantHdr";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = "VARIANTPROMO=? ";
                    String[] args_rs = new String[]{String.valueOf(pojo.VARIANTPROMO)};
                    Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                    if (mCursor_or != null) {
                        result = mCursor_or.moveToFirst();
                    }

                    mCursor_or.close();
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_VARIANT_HDR failed", e);
        }

        return result;
    }
    /**
     * Takes raw codes instead of a model object and has no null guard. A null argument is bound as
     * the text "null".
     */
    public boolean checkPROMO_VARIANT_HDR_CodeExist(String CO, String BRANCH, String VARIANTPROMO){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            String table_or = "SysVariantHdr";
            String[] columns_or = new String[]{"RECID"};
            String where_rs = "CO=? AND BRANCH=? AND VARIANTPROMO=? ";
            String[] args_rs = new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(VARIANTPROMO)};
            Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

            if (mCursor_or != null) {
                result = mCursor_or.moveToFirst();
            }

            mCursor_or.close();

        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_VARIANT_HDR_CodeExist failed", e);
        }

        return result;
    }
    /**
     * Matches a variant price line by variant code, promotion and quantity bounds, with no company
     * or branch filter. checkPROMO_VARIANT_PRICE_ID checks the same table by RECID instead.
     */
    public boolean checkPROMO_VARIANT_PRICE(PROMO_VARIANT_PRICE pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "SysVariantDet";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "VARIANTCODE=? AND VARIANTPROMO=? AND FROMQTY=? AND TOQTY=?";
                String[] args_rs = new String[]{String.valueOf(pojo.VARIANTCODE), String.valueOf(pojo.VARIANTPROMO),
                        String.valueOf(pojo.FROMQTY), String.valueOf(pojo.TOQTY)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_VARIANT_PRICE failed", e);
        }

        return result;
    }
    public boolean checkPROMO_VARIANT_PRICE_ID(PROMO_VARIANT_PRICE pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "SysVariantDet";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "RECID=?";
                String[] args_rs = new String[]{String.valueOf(pojo.RECID)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_VARIANT_PRICE_ID failed", e);
        }

        return result;
    }

    /**
     * Adjustment reasons are keyed by company and Code only, so branch plays no part.
     */
    public boolean checkSTKAdjReasons(STKAdjReason pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKAdjReasons";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND Code=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Code)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();

                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKAdjReasons failed", e);
        }

        return result;
    }
    /**
     * A barcode counts as present only for this exact company, branch, stock code and link code.
     * The same barcode on another item gives false.
     */
    public boolean checkSTKAltBarcodes(STKAltBarcode pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKAltBarcodes";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND BARCODE=? ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                        String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE), String.valueOf(pojo.BARCODE)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKAltBarcodes failed", e);
        }

        return result;
    }

    public boolean checkSTKAltStockCodes(STKAltStockCode pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKAltStockCodes";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND ALTCODE=? ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                        String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE), String.valueOf(pojo.ALTCODE)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKAltStockCodes failed", e);
        }

        return result;
    }
    /**
     * Both ACCOUNT and SUPPCODE must match, so the same supplier code under another account is a
     * different row.
     */
    public boolean checkSTKAltSuppliers(STKAltSuppliers pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKAltSuppliers";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND ACCOUNT=? AND SUPPCODE=? ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                        String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE), String.valueOf(pojo.ACCOUNT),
                        String.valueOf(pojo.SUPPCODE)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKAltSuppliers failed", e);
        }

        return result;
    }
    /**
     * WH is part of the key. A balance row in one warehouse says nothing about another warehouse
     * for the same item.
     */
    public boolean checkSTKBalance(STKBalance pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKBalance";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND WH=? ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                        String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE), String.valueOf(pojo.WH)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKBalance failed", e);
        }

        return result;
    }
    /**
     * Brands are keyed by company and BrandID only, with no branch.
     */
    public boolean checkSTKBrands(STKBrand pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKBrands";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND BrandID=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BrandID)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKBrands failed", e);
        }

        return result;
    }
    /**
     * Same key as checkSTKCPRHDR_CodeExist, but the values come from a header object. A null pojo
     * skips both the open and the lookup.
     */
    public boolean checkSTKCPRHDR(STKCPRHDR pojo){
        boolean result = false;

        try {
            if (pojo != null) {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null){
                    String table_or = "SysCPRHdr";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = "CO=?"+
                            " AND BRANCH=?"+
                            " AND CPRNO=? " ;
                    String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Branch),
                            String.valueOf(pojo.CPRNO)};
                    Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                    if (mCursor_or != null){
                        result = mCursor_or.moveToFirst();
                    }

                    mCursor_or.close();
                }
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCPRHDR failed", e);
        }

        return result;
    }
    /**
     * Raw-value form of checkSTKCPRHDR. A null argument is bound as the text "null" rather than
     * being rejected.
     */
    public boolean checkSTKCPRHDR_CodeExist(String CO, String BRANCH, String CPRNO){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            String table_or = "SysCPRHdr";
            String[] columns_or = new String[]{"RECID"};
            String where_rs = "CO=?"+
                    " AND BRANCH=?"+
                    " AND CPRNO=? " ;
            String[] args_rs = new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(CPRNO)};
            Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);
            if (mCursor_or != null){
                result = mCursor_or.moveToFirst();
            }
            mCursor_or.close();

        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCPRHDR_CodeExist failed", e);
        }

        return result;
    }
    /**
     * An item is matched within a cage for a given company and branch. The same stock and link
     * code in another cage is a separate row.
     */
    public boolean checkSTKCageItems(STKCageItems pojo){
        boolean result = false;

        try {
            if (pojo != null) {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null){
                    String table_or = "STKCageItems";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = "CO=? AND BRANCH=? AND CAGECODE=? " +
                            "AND STOCKCODE=? AND LINKCODE=? "
                            ;
                    String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                            String.valueOf(pojo.CAGECODE), String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE)};
                    Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                    if (mCursor_or != null){
                        result = mCursor_or.moveToFirst();
                    }

                    mCursor_or.close();
                }
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCageItems failed", e);
        }

        return result;
    }
    /**
     * Matches the cage header on company, branch and CAGECODE only, so it says nothing about the
     * items in the cage.
     */
    public boolean checkSTKCageMst(STKCageMst pojo){
        boolean result = false;

        try {
            if (pojo != null) {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null){
                    String table_or = "STKCageMst";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = "CO=? AND BRANCH=? AND CAGECODE=? "
                            ;
                    String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                            String.valueOf(pojo.CAGECODE)};
                    Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                    if (mCursor_or != null){
                        result = mCursor_or.moveToFirst();
                    }

                    mCursor_or.close();
                }
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCageMst failed", e);
        }

        return result;
    }
    /**
     * Same key as checkSTKCageMst, built from raw values. Null arguments are bound as the text
     * "null".
     */
    public boolean checkSTKCageMst_CodeExist(String CO, String BRANCH, String CAGECODE){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            String table_or = "STKCageMst";
            String[] columns_or = new String[]{"RECID"};
            String where_rs = "CO=?"+
                    " AND BRANCH=?"+
                    " AND CAGECODE=? " ;
            String[] args_rs = new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(CAGECODE)};
            Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);
            if (mCursor_or != null){
                result = mCursor_or.moveToFirst();
            }
            mCursor_or.close();

        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCageMst_CodeExist failed", e);
        }

        return result;
    }
    /**
     * Top-level categories are keyed by company only.
     */
    public boolean checkSTKCategory0(STKCategory0 pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKCategory0";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND Category0=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Category0)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCategory0 failed", e);
        }

        return result;
    }
    /**
     * A Category1 value is checked within its parent Category0, so the same Category1 under a
     * different Category0 gives false.
     */
    public boolean checkSTKCategory1(STKCategory1 pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKCategory1";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND Category0=? AND Category1=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Category0),
                        String.valueOf(pojo.Category1)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCategory1 failed", e);
        }

        return result;
    }
    public boolean checkSTKCategory2(STKCategory2 pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKCategory2";
                String[] columns_or = new String[]{"RECID"};
                // The clause lists Category2 before Category1, and the argument array follows that
                // order. Swapping one without the other would compare each value against the wrong
                // column.
                String where_rs = "CO=? AND Category2=? AND Category1=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Category2),
                        String.valueOf(pojo.Category1)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCategory2 failed", e);
        }

        return result;
    }
    /**
     * Unlike the other checks, the whole WHERE text comes from whereSTKColorMaster and no bind
     * arguments are passed. That text therefore must not contain ? placeholders.
     */
    public boolean checkSTKColorMaster(STKColorMaster pojo){
        boolean result = false;

        try {
            if (pojo != null) {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null) {
                    String table_or = "STKColorMaster";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = whereSTKColorMaster(pojo.CO, pojo.COLORCODE);
                    // Try-with-resources closes the cursor even when moveToFirst throws. The other
                    // checks close only on the normal path.
                    try (Cursor mCursor_or = database.query(table_or, columns_or, where_rs, null, null, null, null)){
                        if (mCursor_or != null){
                            result = mCursor_or.moveToFirst();
                        }
                    }
                }
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKColorMaster failed", e);
        }

        return result;
    }
    /**
     * Departments are keyed by company and DEPTCODE, with no branch.
     */
    public boolean checkSTKDEPT(STKDEPT pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKDEPT";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND DEPTCODE=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.DEPTCODE)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKDEPT failed", e);
        }

        return result;
    }
    /**
     * Keyed per item per day: company, branch, stock and link code, plus Period and DayNo. A stats
     * row for the same day in another period does not match.
     */
    public boolean checkSTKDailyStats(STKDailyStats pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKDailyStats";
                String[] columns_or = new String[]{"RECID"};
                // The pieces join to "CO=? AND BRANCH=? AND StockCode=? AND LinkCode=? AND
                // Period=? AND DayNo=? ". The space before each AND comes from the end of the
                // piece before it, so dropping one would run "?AND" together.
                String where_rs = "CO=?" +
                        " AND BRANCH=?" +
                        " AND StockCode=?" +
                        " AND LinkCode=?" +
                        " AND Period=? " +
                        "AND DayNo=?" +
                        " ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Branch),
                        String.valueOf(pojo.StockCode), String.valueOf(pojo.LinkCode), String.valueOf(pojo.Period),
                        String.valueOf(pojo.DayNo)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKDailyStats failed", e);
        }

        return result;
    }

}
