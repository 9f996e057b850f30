package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_CONTRACT_SUPPLIER;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;

/**
 * Reads and writes the stock, balance, price and promotion tables through one SQLiteDatabase. The
 * create methods return false instead of throwing. Single-row getters return null and list getters
 * return an empty list when nothing matches or the query fails.
 */
public class stockDB  {

    /**
     * Opened on demand at the start of each method rather than in a constructor, so callers never
     * need to open it first.
     */
    private SQLiteDatabase database;

    public boolean createPROMO_VARIANT_PRICE(PROMO_VARIANT_PRICE lData) {
        try {
            // The open() check also fires when this thread already holds the database lock, not
            // only when there is no connection or it is closed. Every method in this class repeats
            // this check before touching the database.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                values.put("VARIANTNAME", lData.VARIANTNAME);
                values.put("VARIANTCODE", lData.VARIANTCODE);
                values.put("VARIANTPROMO", lData.VARIANTPROMO);
                values.put("TOTAL_BUY_QTY", lData.TOTAL_BUY_QTY);
                values.put("PERQTY", lData.PERQTY);
                values.put("STATUS", lData.STATUS);
                values.put("FROMQTY", lData.FROMQTY);
                values.put("TOQTY", lData.TOQTY);
                values.put("ORIGSELLEXCL", lData.ORIGSELLEXCL);
                values.put("ORIGSELLINCL", lData.ORIGSELLINCL);
                values.put("PRICEEXCL", lData.PRICEEXCL);
                values.put("PRICEINCL", lData.PRICEINCL);
                values.put("PriceCode",  lData.PriceCode);
                values.put("VATCode",  lData.VATCode);
                values.put("OnlineRange",  lData.OnlineRange);
                // DTO is always stamped with the current time at insert. It is never taken from
                // the model object, so every write refreshes it.
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // SQLiteDatabase.insert returns -1 when the insert fails. Any id at or below zero
                // is treated as failure. Null input, a failed insert and any exception all give
                // false, so callers never see an exception.
                long insertId = database.insert("SysVariantDet", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createPROMO_VARIANT_PRICE failed",e);
            return false;
        }
    }

    public boolean createPROMO_CONTRACT_SUPPLIER(PROMO_CONTRACT_SUPPLIER lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("CPRNO", lData.CPRNO);
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                values.put("ACCOUNT", lData.ACCOUNT);
                values.put("PRICECODE", lData.PRICECODE);
                values.put("COSTPLUS", lData.COSTPLUS);
                values.put("COSTPLUSF", lData.COSTPLUSF);
                values.put("SELLPLUS", lData.SELLPLUS);
                values.put("SELLMINUS", lData.SELLMINUS);
                values.put("ALLOWPROMO", lData.ALLOWPROMO);
                values.put("EXCLUDEACC", lData.EXCLUDEACC);
                values.put("EXCLUDETENDER", lData.EXCLUDETENDER);
                values.put("SELLMINUSPROMO", lData.SELLMINUSPROMO);
                values.put("SELLPLUSPROMO", lData.SELLPLUSPROMO);
                values.put("DISCOUNT", lData.DISCOUNT);
                values.put("FORCEPRICE", lData.FORCEPRICE);
                values.put("PRICERULE", lData.PriceRule);
                values.put("CPRTYPE", lData.CPRTYPE);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("SysContactSuppliers", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createPROMO_CONTRACT_SUPPLIER failed",e);
            return false;
        }
    }

    public boolean createSTKMstSplitCodes(STKMstSplitCode lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                // Split codes are keyed by CO, BRANCH, StockCode and LinkCode like the other stock
                // tables. Values are stored exactly as given, with no trimming.
                values.put("StockCode", lData.StockCode);
                values.put("LinkCode", lData.LinkCode);
                values.put("SplitCode", lData.SplitCode);
                values.put("Description1", lData.Description1);
                values.put("Units", lData.Units);
                values.put("PriceExcl", lData.PriceExcl);
                values.put("PriceIncl", lData.PriceIncl);
                values.put("PromFDate", lData.PromFDate);
                values.put("PromTDate", lData.PromTDate);
                values.put("PromFTime", lData.PromFTime);
                values.put("PromTTime", lData.PromTTime);
                values.put("PromMaxQty", lData.PromMaxQty);
                values.put("PromQtySold", lData.PromQtySold);
                values.put("PromMCust", lData.PromMCust);
                values.put("DTODATE", lData.DTODATE);
                values.put("DTOTIME", lData.DTOTIME);
                values.put("DTOUSER", lData.DTOUSER);
                values.put("DTOMACID", lData.DTOMACID);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("STKMstSplitCodes", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createSTKMstSplitCodes failed",e);
            return false;
        }
    }

    public STKMaster getSTKMaster(String CO, String Branch, String StockORLinkCode) {
        STKMaster lData = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            StringBuilder sb = new StringBuilder();
            sb.append("SELECT * FROM STKMaster ");
            sb.append("WHERE CO=? AND BRANCH=? AND (STOCKCODE=? OR LINKCODE=?) ");
            sb.append("ORDER BY RECID ASC");

            String query = sb.toString();

            // The same value is bound twice, so a row matches on either STOCKCODE or LINKCODE.
            // Because rows are ordered by RECID ascending and only the first is read, the row with
            // the lowest RECID wins when several match.
            try (Cursor cc = database.rawQuery(query, new String[]{CO, Branch, StockORLinkCode, StockORLinkCode})) {
                cc.moveToFirst();
                // Works as an if: the break means at most one row is ever converted. An empty
                // cursor is already after last, so lData stays null.
                while (!cc.isAfterLast()) {
                    lData = cursorToSTKMaster(cc, true);
                    break;
                }
            }
            return lData;
        }catch(Exception e){
            // Errors are logged and swallowed. The method then returns whatever was read before
            // the failure, which is null if no row was converted.
            Checks.w("[getSTKMaster]::","SQL LITE ER",e);
        }
        return lData;
    }

    public STKMaster getSTKMaster(String CO, String Branch, String StockCode, String LinkCode) {
        STKMaster lData = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            StringBuilder sb = new StringBuilder();
            sb.append("SELECT * FROM STKMaster ");
            sb.append("WHERE CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? ");
            sb.append("ORDER BY RECID ASC");

            String query = sb.toString();

            // All four keys must match exactly here, unlike the overload above. The lowest RECID
            // still wins on duplicates.
            try (Cursor cc = database.rawQuery(query, new String[]{CO, Branch, StockCode, LinkCode})) {
                cc.moveToFirst();
                while (!cc.isAfterLast()) {
                    lData = cursorToSTKMaster(cc, true);
                    break;
                }
            }
            return lData;
        }catch(Exception e){
            Checks.w("[getSTKMaster]::","SQL LITE ER",e);
        }
        return lData;
    }

    public List<PROMO_COMBO_PRICE> getPROMO_COMBO_PRICE(String co, String branch, String pcomboNo) {
        List<PROMO_COMBO_PRICE> llData = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // CO and BRANCH are inlined through Utils.QuotedStr and only COMBONO is bound as a
            // parameter. Nothing here trims the keys, so they must match the stored text exactly.
            // No match gives an empty list, never null.
            Cursor cc = database.query("SysComboPrices", null, "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(branch) + " AND COMBONO =?", new String[]{pcomboNo}, null, null, null);
            cc.moveToFirst();
            while (!cc.isAfterLast()) {
                llData.add(cursorToPROMO_COMBO_PRICE(cc));
                cc.moveToNext();
            }
            cc.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB" , "getPROMO_COMBO_PRICE failed",e);
        }
        return llData;
    }

    public boolean createPROMO_COMBO_HDR(PROMO_COMBO_HDR lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // The BEES rule below writes "Y" into the caller's object, so the caller sees the
            // changed BEESIND after this returns. If BEESIND is null under a BEES profile,
            // equalsIgnoreCase throws, and the catch returns false with no row written.
            if (lData!= null) {
                // BEES profiles always flag their combos as BEES
                if (GENESIS.CurrentProfile != null && GENESIS.CurrentProfile.PROFILE_GROUP != null && GENESIS.CurrentProfile.PROFILE_GROUP .equalsIgnoreCase("BEES") && !lData.BEESIND .equalsIgnoreCase("Y"))
                    lData.BEESIND = "Y";

                ContentValues values = new ContentValues();
                values.put("COMBONO", lData.COMBONO);
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                values.put("DESCRIPTION", lData.DESCRIPTION);
                values.put("STATUS", lData.STATUS);
                values.put("FROMDATE", lData.FROMDATE);
                values.put("TODATE", lData.TODATE);
                values.put("SELLEXCL", lData.SELLEXCL);
                values.put("SELLINCL", lData.SELLINCL);
                values.put("COSTEXCL", lData.COSTEXCL);
                values.put("COSTINCL", lData.COSTINCL);
                values.put("DEFSELLEXCL", lData.DEFSELLEXCL);
                values.put("DEFSELLINCL", lData.DEFSELLINCL);
                values.put("MAXCUST", lData.MAXCUST);
                values.put("PromoColour", lData.PROMOCOLOUR);
                // The stored BEESInd reflects the profile rule applied above, not necessarily the
                // value the caller passed in.
                values.put("BEESInd", lData.BEESIND);
                values.put("CostOverride", lData.CostOverride);
                values.put("DTODate", lData.DTODATE);
                values.put("DTOTime", lData.DTOTIME);
                values.put("DTOUser", lData.DTOUSER);
                values.put("DTOMacID", lData.DTOMACID);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("SysComboHdr", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createPROMO_COMBO_HDR failed",e);
            return false;
        }
    }

    public List<PROMO_COMBO_PRICE> getPROMO_COMBO_PRICE() {
        List<PROMO_COMBO_PRICE> llData = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // No WHERE clause, so this loads combo prices for every company, branch and combo in
            // the table.
            Cursor cc = database.query("SysComboPrices", null, null, null, null, null, null);
            cc.moveToFirst();
            while (!cc.isAfterLast()) {
                llData.add(cursorToPROMO_COMBO_PRICE(cc));
                cc.moveToNext();
            }
            cc.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB" , "getPROMO_COMBO_PRICE failed",e);
        }
        return llData;
    }

    public PROMO_COMBO_PRICE getPROMO_COMBO_PRICE(String co, String branch, String pcomboNo, String stockcode, String linkcode) {
        PROMO_COMBO_PRICE lData = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // Every matching row is read and each one overwrites lData, so the last row returned
            // is the one kept. There is no ORDER BY, so SQLite does not fix which duplicate comes
            // last.
            Cursor cc = database.query("SysComboPrices", null, "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(branch) + " AND COMBONO=? AND STOCKCODE=? AND LINKCODE=?", new String[]{pcomboNo, stockcode, linkcode}, null, null, null);
            cc.moveToFirst();
            while (!cc.isAfterLast()) {
                lData = cursorToPROMO_COMBO_PRICE(cc);
                cc.moveToNext();
            }

            cc.close();
        } catch (Exception e) {
            // On failure the result is the last row read before the error, or null if none was
            // read.
            e.fillInStackTrace();
            Log.e("stockDB" , "getPROMO_COMBO_PRICE failed", e);
        }
        return lData;
    }

    public boolean createSTKBalance( STKBalance lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                values.put("WH", lData.WH);
                values.put("STOCKCODE", lData.STOCKCODE);
                values.put("LINKCODE", lData.LINKCODE);
                values.put("LastSupplier", lData.LastSupplier);
                values.put("LastInvoiceNo", lData.LastInvoiceNo);
                values.put("LastGRVNo", lData.LastGRVNo);
                values.put("AP", lData.AP);
                values.put("Onhand", lData.Onhand);
                values.put("SalesOrder", lData.SalesOrder);
                values.put("PurOrder", lData.PurOrder);
                values.put("Laybye", lData.Laybye);
                values.put("Dispatch", lData.Dispatch);
                values.put("Consignment", lData.Consignment);
                values.put("Unpacked", lData.Unpacked);
                values.put("Intransit", lData.Intransit);
                values.put("Cases", lData.Cases);
                values.put("Damaged", lData.Damaged);
                values.put("SplitQty", lData.SplitQty);
                values.put("Weight", lData.Weight);
                values.put("LastQuantity", lData.LastQuantity);
                values.put("LastCostExcl", lData.LastCostExcl);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("STKBalance", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createSTKBalance failed",e);
            return false;
        }
    }

    public boolean createSTKPrice(STKPrice lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                // The key and text fields are trimmed before storing, so lookups against them must
                // pass trimmed values. CO and BRANCH are stored as given. A null in any trimmed
                // field throws, which the catch turns into false with no row written.
                values.put("PRICECODE", lData.PRICECODE.trim());
                values.put("STOCKCODE", lData.STOCKCODE.trim());
                values.put("LINKCODE", lData.LINKCODE.trim());
                values.put("DESCRIPTION", lData.DESCRIPTION.trim());
                values.put("FROMDATE", lData.FROMDATE.trim());
                values.put("TODATE", lData.TODATE.trim());
                values.put("EXCL", lData.EXCL);
                values.put("INCL", lData.INCL);
                values.put("MUP", lData.MUP);
                values.put("GP", lData.GP);
                values.put("DISCP", lData.DISCP);
                values.put("DISCV", lData.DISCV);
                values.put("MAXDISCP", lData.MAXDISCP);
                values.put("MAXDISCV",  lData.MAXDISCV);
                values.put("MINGP", lData.MINGP);
                values.put("DEFAULTMUP", lData.DEFAULTMUP);
                values.put("DEFAULTGP", lData.DEFAULTGP);
                // Rounding and PriceRule are trimmed too, so they must not be null either.
                values.put("Rounding", lData.Rounding.trim());
                values.put("PriceRule", lData.PriceRule.trim());
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("STKPrice", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createSTKPrice failed",e);
            return false;
        }
    }

    public PROMO_COMBO_PRICE getPROMO_COMBO_PRICE(String co, String branch, String pcomboNo, String variantcode) {
        PROMO_COMBO_PRICE lData = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // Same last-row-wins rule as the stock and link lookup, but keyed on VARIANTCODE
            // instead of STOCKCODE and LINKCODE.
            Cursor cc = database.query("SysComboPrices", null, "CO="+ Utils.QuotedStr(co)+" AND BRANCH="+ Utils.QuotedStr(branch)+" AND COMBONO=? AND VARIANTCODE=?", new String[]{pcomboNo, variantcode}, null, null, null);
            cc.moveToFirst();
            while (!cc.isAfterLast()) {
                lData= cursorToPROMO_COMBO_PRICE(cc);
                cc.moveToNext();
            }
            cc.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_COMBO_PRICE failed",e);
        }
        return lData;
    }

    public boolean createPROMO_COMBO_PRICE(PROMO_COMBO_PRICE lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("VARIANTNAME", lData.VARIANTNAME);
                values.put("VARIANTCODE", lData.VARIANTCODE);
                values.put("COMBONO", lData.COMBONO);
                values.put("STATUS", lData.STATUS);
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                values.put("STOCKCODE", lData.STOCKCODE);
                values.put("LINKCODE", lData.LINKCODE);
                values.put("DESCRIPTION", lData.DESCRIPTION);
                values.put("QUANTITY", lData.QUANTITY);
                values.put("GRIDQTY", lData.GRIDQTY);
                values.put("SELLEXCL", lData.SELLEXCL);
                values.put("SELLINCL", lData.SELLINCL);
                values.put("COSTEXCL", lData.COSTEXCL);
                values.put("COSTINCL", lData.COSTINCL);
                values.put("TOTCOSTEXCL", lData.TOTCOSTEXCL);
                values.put("TOTCOSTINCL", lData.TOTCOSTINCL);
                values.put("TOTALEXCL", lData.TOTALEXCL);
                values.put("TOTALINCL", lData.TOTALINCL);
                values.put("DEFSELLEXCL", lData.DEFSELLEXCL);
                values.put("DEFSELLINCL", lData.DEFSELLINCL);
                values.put("PERCOFTOTAL", lData.PERCOFTOTAL);
                values.put("CostOverride", lData.CostOverride);
                values.put("OverCostExcl", lData.OverCostExcl);
                values.put("OverCostIncl", lData.OverCostIncl);
                values.put("DTODate", lData.DTODATE);
                values.put("DTOTime", lData.DTOTIME);
                values.put("DTOUser", lData.DTOUSER);
                values.put("DTOMacID", lData.DTOMACID);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("SysComboPrices", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createPROMO_COMBO_PRICE failed",e);
            return false;
        }
    }

}
