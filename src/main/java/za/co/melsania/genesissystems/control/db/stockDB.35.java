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
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKQuickScan;

/**
 * Data access for stock, promotion, contract-price and VIP-reward tables. Every create method
 * inserts one row and reports success as a boolean, and every get method returns a list.
 * Exceptions are caught and logged, and never reach the caller.
 */
public class stockDB {
    private SQLiteDatabase database;

    /**
     * Inserts one alternate stock code row. A null argument writes nothing and returns false.
     */
    public boolean createSTKAltStockCodes(STKAltStockCode pSTKAltStockCode) {
        try {
            // open() runs whenever there is no handle, the handle is closed, or the calling thread
            // already holds the database lock. Every method in this class begins with this same
            // check before it touches the database.
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKAltStockCode != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKAltStockCode.CO);
                initialValues.put("BRANCH", pSTKAltStockCode.BRANCH);
                initialValues.put("ALTCODE", pSTKAltStockCode.ALTCODE);
                initialValues.put("STOCKCODE", pSTKAltStockCode.STOCKCODE);
                initialValues.put("LINKCODE", pSTKAltStockCode.LINKCODE);
                // The model field DESCRIPTION1 is stored under the column name Description1.
                // SQLite column names are case-insensitive, so this still matches a DESCRIPTION1
                // column.
                initialValues.put("Description1", pSTKAltStockCode.DESCRIPTION1);
                // DTO is always the device's current time formatted by GENESIS.DTO, not a value
                // taken from the model. Re-inserting the same object therefore gives a different
                // DTO each time.
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                // SQLiteDatabase.insert returns the new row ID, not a count, and gives -1 when the
                // write fails. Any positive value therefore means the row was stored. A failed
                // insert returns false here rather than throwing.
                long affectedRows = this.database.insert("STKAltStockCodes", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKAltStockCodes failed", e);
            return false;
        }
    }

    /**
     * Returns the detail rows of one variant promotion, each carrying its header's description and
     * date range. A blank promotion code or any error yields an empty list.
     */
    public List<PROMO_VARIANT_PRICE> getPROMO_VARIANT_PRICE(String prevCO, String prevBranch, String VariantPromo) {
        List<PROMO_VARIANT_PRICE> PriceList = new ArrayList<>();
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            // A null or empty promotion code skips the query entirely, and the caller gets an
            // empty list rather than every detail row for the branch.
            if ((VariantPromo != null) && (!VariantPromo.isEmpty())) {
                // All three filters are inlined as quoted literals through Utils.QuotedStr rather
                // than bound arguments. Any change to quoting must keep the T0 alias, because both
                // tables share the CO, BRANCH and VARIANTPROMO column names.
                String WhereClause = " WHERE "
                        + " "
                        + " T0.CO=" + Utils.QuotedStr(prevCO) + " "
                        + " AND T0.BRANCH=" + Utils.QuotedStr(prevBranch) + "  "
                        + " AND  T0.VARIANTPROMO=" + Utils.QuotedStr(VariantPromo) + " "
                        + "  ";

                String sQry = " SELECT T0.* ,"
                        + "TP.[DESCRIPTION] AS 'VARIANTPROMONAME',"
                        + "TP.[FROMDATE] AS 'VARIANTFROMDATE',"
                        + "TP.[TODATE] AS 'VARIANTTODATE' "
                        + " FROM SysVariantDet T0  "
                        + " LEFT JOIN SysVariantHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[VARIANTPROMO]=TP.[VARIANTPROMO] "
                        + " "
                        + WhereClause
                        + " "
                        + " ORDER BY  T0.CO ASC ,T0.BRANCH ASC ,T0.VARIANTPROMO ASC ,T0.VARIANTCODE ASC "
                        + " ";

                Cursor cursor = this.database.rawQuery(sQry, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PROMO_VARIANT_PRICE PriceBay = cursorToPROMO_VARIANT_PRICE(cursor);
                    PriceList.add(PriceBay);
                    cursor.moveToNext();
                }
                // Make sure to close the cursor
                cursor.close();
            }
            // The same list object is returned on success and on failure. After an exception it
            // holds only the rows that were read before the error, so an empty or short list does
            // not prove the promotion has no rows.
            return PriceList;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_VARIANT_PRICE failed", e);
            return PriceList;
        }
    }

    public boolean createSTKCageItems(STKCageItems pSTKCageItems) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKCageItems != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKCageItems.CO);
                initialValues.put("BRANCH", pSTKCageItems.BRANCH);
                initialValues.put("DESCRIPTION1", pSTKCageItems.DESCRIPTION1);
                initialValues.put("STOCKCODE", pSTKCageItems.STOCKCODE);
                initialValues.put("CAGECODE", pSTKCageItems.CAGECODE);
                initialValues.put("LINKCODE", pSTKCageItems.LINKCODE);
                initialValues.put("DTODate", pSTKCageItems.DTODate);
                initialValues.put("DTOTime", pSTKCageItems.DTOTime);
                initialValues.put("DTOUser", pSTKCageItems.DTOUser);
                initialValues.put("DTOMacID", pSTKCageItems.DTOMacID);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKCageItems", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCageItems failed", e);
            return false;
        }
    }

    public boolean createSTKCageMst(STKCageMst pSTKCageMst) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKCageMst != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKCageMst.CO);
                initialValues.put("BRANCH", pSTKCageMst.BRANCH);
                initialValues.put("DESCRIPTION", pSTKCageMst.DESCRIPTION);
                initialValues.put("CAGETYPE", pSTKCageMst.CAGETYPE);
                initialValues.put("CAGECODE", pSTKCageMst.CAGECODE);
                initialValues.put("NETPRINTER", pSTKCageMst.NETPRINTER);
                initialValues.put("DTODate", pSTKCageMst.DTODate);
                initialValues.put("DTOTime", pSTKCageMst.DTOTime);
                initialValues.put("DTOUser", pSTKCageMst.DTOUser);
                initialValues.put("DTOMacID", pSTKCageMst.DTOMacID);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKCageMst", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCageMst failed", e);
            return false;
        }
    }

    /**
     * Returns every contract-price detail row for one company, branch and contract number. An
     * error yields the rows read so far.
     */
    public List<STKCprDet> getPROMO_CONTRACT_PRICE(String prevCO, String prevBranch, String prevCPRNO) {
        List<STKCprDet> STKCprList = new ArrayList<>();
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }

            String WhereClause = "CO=? AND BRANCH=? AND CPRNO=? ";

            // String.valueOf turns a null argument into the text "null", so a null CO, BRANCH or
            // CPRNO matches that literal, not SQL NULL. The values go in as bound selection
            // arguments, and all columns of SysContactDet are returned.
            Cursor cursor = this.database.query("SysContactDet", null,
                    WhereClause, new String[]{String.valueOf(prevCO), String.valueOf(prevBranch),
                            String.valueOf(prevCPRNO)}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCprDet ContractDet = cursorToPROMO_CONTRACT_PRICE(cursor, false);
                STKCprList.add(ContractDet);
                cursor.moveToNext();
            }
            // Make sure to close the cursor
            cursor.close();
            return STKCprList;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_CONTRACT_PRICE failed", e);
            return STKCprList;
        }
    }

    /**
     * Inserts one VIP reward header. Its CO, BRANCH and VIPRewardCode are the values that the
     * detail rows written by createPOSVIPRewardDet also carry.
     */
    public boolean createPOSVIPRewardHdr(POSVIPRewardHdr pPOSVIPRewardHdr) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pPOSVIPRewardHdr != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pPOSVIPRewardHdr.CO);
                initialValues.put("VIPRewardCode", pPOSVIPRewardHdr.VIPRewardCode);
                initialValues.put("BRANCH", pPOSVIPRewardHdr.BRANCH);
                initialValues.put("Description", pPOSVIPRewardHdr.Description);
                initialValues.put("Source", pPOSVIPRewardHdr.Source);
                initialValues.put("VRType", pPOSVIPRewardHdr.VRType);
                initialValues.put("FROMDATE", pPOSVIPRewardHdr.FROMDATE);
                initialValues.put("TODATE", pPOSVIPRewardHdr.TODATE);
                initialValues.put("DTODate", pPOSVIPRewardHdr.DTODate);
                initialValues.put("DTOTime", pPOSVIPRewardHdr.DTOTime);
                initialValues.put("DTOUser", pPOSVIPRewardHdr.DTOUser);
                initialValues.put("DTOMacID", pPOSVIPRewardHdr.DTOMacID);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("POSVIPRewardHdr", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardHdr failed", e);
            return false;
        }
    }

    public boolean createSTKQuickScan(STKQuickScan pSTKQuickScan) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKQuickScan != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKQuickScan.CO);
                initialValues.put("BRANCH", pSTKQuickScan.BRANCH);
                initialValues.put("MENUCODE", pSTKQuickScan.MENUCODE);
                initialValues.put("ITEMTYPE", pSTKQuickScan.ITEMTYPE);
                initialValues.put("SPLITCODE", pSTKQuickScan.SPLITCODE);
                initialValues.put("STOCKCODE", pSTKQuickScan.STOCKCODE);
                initialValues.put("LINKCODE", pSTKQuickScan.LINKCODE);
                initialValues.put("Description1", pSTKQuickScan.DESCRIPTION1);
                initialValues.put("BUTTONSEQ", pSTKQuickScan.BUTTONSEQ);
                initialValues.put("QUANTITY", pSTKQuickScan.QUANTITY);
                initialValues.put("ShortName", pSTKQuickScan.ShortName);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKQuickScan", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKQuickScan failed", e);
            return false;
        }
    }

    /**
     * Writes the same fields as createSTKQuickScan, but into the STKQuickScanSubMenu table.
     */
    public boolean createSTKQuickScanSubMenu(STKQuickScan pSTKQuickScanSubMenu) {

        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKQuickScanSubMenu != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKQuickScanSubMenu.CO);
                initialValues.put("BRANCH", pSTKQuickScanSubMenu.BRANCH);
                initialValues.put("MENUCODE", pSTKQuickScanSubMenu.MENUCODE);
                initialValues.put("ITEMTYPE", pSTKQuickScanSubMenu.ITEMTYPE);
                initialValues.put("SPLITCODE", pSTKQuickScanSubMenu.SPLITCODE);
                initialValues.put("STOCKCODE", pSTKQuickScanSubMenu.STOCKCODE);
                initialValues.put("LINKCODE", pSTKQuickScanSubMenu.LINKCODE);
                initialValues.put("Description1", pSTKQuickScanSubMenu.DESCRIPTION1);
                initialValues.put("BUTTONSEQ", pSTKQuickScanSubMenu.BUTTONSEQ);
                initialValues.put("QUANTITY", pSTKQuickScanSubMenu.QUANTITY);
                initialValues.put("ShortName", pSTKQuickScanSubMenu.ShortName);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKQuickScanSubMenu", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            // Failures in this method are reported through Checks.w, not Log.e under the stockDB
            // tag, so they will not show up when filtering the log on that tag.
            Checks.w("[createSTKQuickScanSubMenu]::", "SQL LITE ER", e);
            return false;
        }
    }

    /**
     * Narrows the contract-price lookup to a single stock code and link code. It can still return
     * more than one row if the table holds duplicates for that key.
     */
    public List<STKCprDet> getPROMO_CONTRACT_PRICE(String prevCO, String prevBranch, String prevCPRNO,
                                                   String prevStockCode, String prevLinkCode) {
        List<STKCprDet> STKCprList = new ArrayList<>();
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }

            String WhereClause = "CO=? AND BRANCH=? AND CPRNO=?  AND STOCKCODE=? AND LINKCODE=?";

            // String.valueOf turns a null argument into the four-letter text "null", so a null
            // code matches rows holding that literal text, never SQL NULL rows. Every column,
            // including STOCKCODE and LINKCODE, must match exactly. Because the values are passed
            // as bound selection arguments, they are never spliced into the SQL text.
            Cursor cursor = this.database.query("SysContactDet", null,
                    WhereClause, new String[]{String.valueOf(prevCO), String.valueOf(prevBranch),
                            String.valueOf(prevCPRNO), String.valueOf(prevStockCode),
                            String.valueOf(prevLinkCode)}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCprDet ContractDet = cursorToPROMO_CONTRACT_PRICE(cursor, false);
                STKCprList.add(ContractDet);
                cursor.moveToNext();
            }
            // Make sure to close the cursor
            cursor.close();
            return STKCprList;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_CONTRACT_PRICE failed", e);
            return STKCprList;
        }
    }

    /**
     * Inserts one variant promotion header into SysVariantHdr, which getPROMO_VARIANT_PRICE joins
     * on CO, BRANCH and VARIANTPROMO.
     */
    public boolean createPROMO_VARIANT_HDR(PROMO_VARIANT_HDR pPROMO_VARIANT_HDR) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pPROMO_VARIANT_HDR != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pPROMO_VARIANT_HDR.CO);
                initialValues.put("VARIANTPROMO", pPROMO_VARIANT_HDR.VARIANTPROMO);
                initialValues.put("BRANCH", pPROMO_VARIANT_HDR.BRANCH);
                initialValues.put("DESCRIPTION", pPROMO_VARIANT_HDR.DESCRIPTION);
                initialValues.put("STATUS", pPROMO_VARIANT_HDR.STATUS);
                initialValues.put("FROMDATE", pPROMO_VARIANT_HDR.FROMDATE);
                initialValues.put("TODATE", pPROMO_VARIANT_HDR.TODATE);
                initialValues.put("VARPROMTYPE", pPROMO_VARIANT_HDR.VARPROMTYPE);
                initialValues.put("VIPProgressLevel", pPROMO_VARIANT_HDR.VIPProgressLevel);
                initialValues.put("PromoColour", pPROMO_VARIANT_HDR.PromoColour);
                initialValues.put("BeesStatus", pPROMO_VARIANT_HDR.BeesStatus);
                initialValues.put("DTODate", pPROMO_VARIANT_HDR.DTODATE);
                initialValues.put("DTOTime", pPROMO_VARIANT_HDR.DTOTIME);
                initialValues.put("DTOUser", pPROMO_VARIANT_HDR.DTOUSER);
                initialValues.put("DTOMacID", pPROMO_VARIANT_HDR.DTOMACID);
                // Unlike the other inserts in this class, no DTO stamp is added here. Only the
                // DTODate, DTOTime, DTOUser and DTOMacID values carried on the model are written.
                long affectedRows = this.database.insert("SysVariantHdr", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPROMO_VARIANT_HDR failed", e);
            return false;
        }
    }

    /**
     * Inserts one VIP reward detail row, a quantity band from FromQty to ToQty with the points it
     * awards.
     */
    public boolean createPOSVIPRewardDet(POSVIPRewardDet pPOSVIPRewardDet) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pPOSVIPRewardDet != null) {

                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pPOSVIPRewardDet.CO);
                initialValues.put("VIPRewardCode", pPOSVIPRewardDet.VIPRewardCode);
                initialValues.put("BRANCH", pPOSVIPRewardDet.BRANCH);
                initialValues.put("Description1", pPOSVIPRewardDet.Description1);
                initialValues.put("StockCode", pPOSVIPRewardDet.StockCode);
                initialValues.put("LinkCode", pPOSVIPRewardDet.LinkCode);
                initialValues.put("FromQty", pPOSVIPRewardDet.FromQty);
                initialValues.put("ToQty", pPOSVIPRewardDet.ToQty);
                initialValues.put("Points", pPOSVIPRewardDet.Points);
                initialValues.put("DTODate", pPOSVIPRewardDet.DTODate);
                initialValues.put("DTOTime", pPOSVIPRewardDet.DTOTime);
                initialValues.put("DTOUser", pPOSVIPRewardDet.DTOUser);
                initialValues.put("DTOMacID", pPOSVIPRewardDet.DTOMacID);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("POSVIPRewardDet", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardDet failed", e);
            return false;
        }
    }

    /**
     * Inserts one size row for a stock item, carrying its sequence, quantity and both the
     * exclusive and inclusive cost and sell values exactly as given.
     */
    public boolean createSTKMstSizes(STKMstSize pSTKMstSize) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKMstSize != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKMstSize.CO);
                initialValues.put("BRANCH", pSTKMstSize.BRANCH);
                initialValues.put("SIZECODE", pSTKMstSize.SIZECODE);
                initialValues.put("STOCKCODE", pSTKMstSize.STOCKCODE);
                initialValues.put("LINKCODE", pSTKMstSize.LINKCODE);
                initialValues.put("SEQ", pSTKMstSize.SEQ);
                initialValues.put("Quantity", pSTKMstSize.Quantity);
                initialValues.put("CostExcl", pSTKMstSize.CostExcl);
                initialValues.put("CostIncl", pSTKMstSize.CostIncl);
                initialValues.put("SellExcl", pSTKMstSize.SellExcl);
                initialValues.put("SellIncl", pSTKMstSize.SellIncl);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKMstSizes", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKMstSizes failed", e);
            return false;
        }
    }

    /**
     * Inserts one alternate supplier row for a stock item, including pack, case and pallet sizes
     * and its reorder settings.
     */
    public boolean createSTKAltSuppliers(STKAltSuppliers pSTKAltSuppliers) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKAltSuppliers != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKAltSuppliers.CO);
                initialValues.put("BRANCH", pSTKAltSuppliers.BRANCH);
                initialValues.put("STOCKCODE", pSTKAltSuppliers.STOCKCODE);
                initialValues.put("LINKCODE", pSTKAltSuppliers.LINKCODE);
                initialValues.put("SUPPCODE", pSTKAltSuppliers.SUPPCODE);
                initialValues.put("ACCOUNT", pSTKAltSuppliers.ACCOUNT);
                initialValues.put("NAME", pSTKAltSuppliers.NAME);
                initialValues.put("UNITS", pSTKAltSuppliers.UNITS);
                initialValues.put("PACKSIZE", pSTKAltSuppliers.PACKSIZE);
                initialValues.put("PACKCASE", pSTKAltSuppliers.PACKCASE);
                initialValues.put("CASEPALL", pSTKAltSuppliers.CASEPALL);
                initialValues.put("REORDERTYPE", pSTKAltSuppliers.REORDERTYPE);
                initialValues.put("PINRULECODE", pSTKAltSuppliers.PINRULECODE);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKAltSuppliers", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKAltSuppliers failed", e);
            return false;
        }
    }

    /**
     * Inserts one kit sales row for a period and day. The flag controls whether the server update
     * stamp is written along with it.
     */
    public boolean createSTKKitSales(STKKitSales pSTKKitSales, boolean lastUploadDate) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKKitSales != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKKitSales.CO);
                // The model's Branch field goes into the BRANCH column, and StockCode is stored
                // under StockCode without a LINKCODE value.
                initialValues.put("BRANCH", pSTKKitSales.Branch);
                initialValues.put("StockCode", pSTKKitSales.StockCode);
                initialValues.put("Period", pSTKKitSales.Period);
                initialValues.put("DayNo", pSTKKitSales.DayNo);
                initialValues.put("SaleQty", pSTKKitSales.SaleQty);
                initialValues.put("SaleExcl", pSTKKitSales.SaleExcl);
                initialValues.put("RebateExcl", pSTKKitSales.RebateExcl);
                initialValues.put("ReturnQty", pSTKKitSales.ReturnQty);
                initialValues.put("ReturnCostex", pSTKKitSales.ReturnCostex);
                initialValues.put("ReturnExcl", pSTKKitSales.ReturnExcl);
                initialValues.put("ReturnRebate", pSTKKitSales.ReturnRebate);
                // SERVER_UPDATE_DTO is written only when the flag is set. Otherwise the column is
                // left out of the insert and takes whatever the table gives by default. Each new
                // Date() is taken separately, so this stamp and DTO can differ by a few
                // milliseconds.
                if (lastUploadDate) {
                    initialValues.put("SERVER_UPDATE_DTO", GENESIS.DTO.format(new Date()));
                }
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKKitSales", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKKitSales failed", e);
            return false;
        }
    }

    /**
     * Inserts one contract-price header into SysCPRHdr. A null argument writes nothing and returns
     * false.
     */
    public boolean createSTKCPRHDR(STKCPRHDR pSTKCPRHDR) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKCPRHDR != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKCPRHDR.CO);
                initialValues.put("CPRNO", pSTKCPRHDR.CPRNO);
                // The model's Branch and Status fields map to the BRANCH and STATUS columns. The
                // header row goes to SysCPRHdr, not to a table named after the model.
                initialValues.put("BRANCH", pSTKCPRHDR.Branch);
                initialValues.put("DESCRIPTION", pSTKCPRHDR.DESCRIPTION);
                initialValues.put("STATUS", pSTKCPRHDR.Status);
                initialValues.put("FROMDATE", pSTKCPRHDR.FROMDATE);
                initialValues.put("TODATE", pSTKCPRHDR.TODATE);
                initialValues.put("CPRTYPE", pSTKCPRHDR.CPRTYPE);
                initialValues.put("SCALE", pSTKCPRHDR.SCALE);
                initialValues.put("PriceRule", pSTKCPRHDR.PriceRule);
                initialValues.put("VIPProgressLevel", pSTKCPRHDR.VIPProgressLevel);
                initialValues.put("DTODate", pSTKCPRHDR.DTODate);
                initialValues.put("DTOTime", pSTKCPRHDR.DTOTime);
                initialValues.put("DTOUser", pSTKCPRHDR.DTOUser);
                initialValues.put("DTOMacID", pSTKCPRHDR.DTOMacID);
                initialValues.put("BeesStatus", pSTKCPRHDR.BeesStatus);
                initialValues.put("OnlineRange", pSTKCPRHDR.OnlineRange);
                initialValues.put("Source", pSTKCPRHDR.Source);
                initialValues.put("PromoColour", pSTKCPRHDR.PromoColour);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("SysCPRHdr", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCPRHDR failed", e);
            return false;
        }
    }

}
