package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;
import java.util.List;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.STKSUBDEPT;
import za.co.melsania.genesissystems.model.STKSizeMaster;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.STKVARIANT;

// Stock database methods that create and delete stock rows, and the database field they share.
// Members used here but declared elsewhere in the class:
//   private ContentValues toSTKSizeMasterValues(STKSizeMaster master, String s)
//   public void open()
public class stockDB {

    // Database object
    private SQLiteDatabase database;
    

    /**
     * Inserts every quick-scan entry in one transaction, and all rows get the same DTO stamp. A
     * row whose insert throws is logged and skipped while the other rows still commit. A null list
     * throws at the loop after the transaction has begun, so the finally block ends it uncommitted
     * and nothing is written.
     */
    public void createSTKQuickScanSubMenu(List<STKQuickScan> objs) {
        // The handle is reopened when it is null, closed, or already locked by this thread, and
        // this happens before any transaction starts on it.
        if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
            open();
        }
        // Formatted once, so every row in this batch carries an identical DTO value.
        String DateTimeNowStr = ResultUtils.formatNow(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKQuickScan obj : objs) {
                try {
                    ContentValues values = new ContentValues();

                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("MENUCODE", obj.MENUCODE);
                    values.put("ITEMTYPE", obj.ITEMTYPE);
                    values.put("SPLITCODE", obj.SPLITCODE);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("Description1", obj.DESCRIPTION1);
                    values.put("BUTTONSEQ", obj.BUTTONSEQ);
                    values.put("QUANTITY", obj.QUANTITY);
                    values.put("ShortName", obj.ShortName);

                    values.put("DTO", DateTimeNowStr);
                    // insert() reports a constraint failure by returning -1 rather than throwing,
                    // so such rows are dropped without reaching the catch below.
                    database.insert("STKQuickScanSubMenu", null, values);

                } catch (final Exception e) {
                    // fillInStackTrace replaces the recorded trace with the current stack, so the
                    // logged trace starts at this catch block.
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKQuickScanSubMenu failed", e);
                }
            } // foreach
            // This is reached even when some rows failed, so the rows that did insert are kept. An
            // empty list commits an empty transaction.
            database.setTransactionSuccessful();

        } finally {
            // If setTransactionSuccessful did not run, this rolls back every insert made in the
            // loop.
            database.endTransaction();
        }
    }

    /**
     * Returns true only when a row was inserted. A null object, a failed insert or an exception
     * gives false. The DTO comes from a fresh Date here rather than a shared batch value.
     */
    public boolean createSTKSUBDEPT(STKSUBDEPT obj) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (obj != null) {
                ContentValues values = new ContentValues();
                values.put("CO", obj.CO);
                values.put("DEPTCODE", obj.DEPTCODE);
                values.put("SUBDEPT", obj.SUBDEPT);
                values.put("Description", obj.Description);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // insert returns the new row id, or -1 on failure, so only a positive id counts as
                // success.
                if (database.insert("STKSUBDEPT", null, values) > 0) {
                    return true;
                }
            }
        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKSUBDEPT failed", e);
        }
        return false;
    }

    /**
     * Batch form of createSTKSUBDEPT. Failing rows are skipped in the same way as in
     * createSTKQuickScanSubMenu, and the rest commit together.
     */
    public void createSTKSUBDEPTs(List<STKSUBDEPT> objs) {
        if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
            open();
        }
        String DateTimeNowStr = ResultUtils.formatNow(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKSUBDEPT obj : objs) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("DEPTCODE", obj.DEPTCODE);
                    values.put("SUBDEPT", obj.SUBDEPT);
                    values.put("Description", obj.Description);
                    values.put("DTO", DateTimeNowStr);

                    database.insert("STKSUBDEPT", null, values);

                } catch (final Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKSUBDEPTs failed", e);
                }
            } // foreach
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * The column mapping comes from toSTKSizeMasterValues, which receives the shared batch
     * timestamp, so all rows in one call get the same DTO.
     */
    public void createSTKSizeMaster(List<STKSizeMaster> objs) {
        if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
            open();
        }
        String DateTimeNowStr = ResultUtils.formatNow(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKSizeMaster obj : objs) {
                try {

                    database.insert("STKSizeMaster", null, toSTKSizeMasterValues(obj, DateTimeNowStr));

                } catch (final Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKSizeMaster failed", e);
                }
            } // foreach
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes stock transaction rows in one batch. A row that throws is logged and skipped, and the
     * remaining rows still commit.
     */
    public void createSTKTxan(List<STKTxan> objs) {
        if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
            open();
        }
        String DateTimeNowStr = ResultUtils.formatNow(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKTxan obj : objs) {
                // A null DTODate makes the isEmpty check below throw, so that row is logged and
                // skipped rather than stamped.
                try {
                    // Stamp rows that carry no audit details with the current date, time, user and device
                    if (obj.DTODate.isEmpty()) {
                        // These assignments change the caller's objects, so the stamps remain on
                        // them after the call. User and device are filled only here, so a row that
                        // already has a DTODate keeps whatever user and device it carries.
                        obj.DTODate = GENESIS.dateFormat.format(new Date());
                        obj.DTOTime = GENESIS.timeFormat.format(new Date());
                        obj.DTOUser = GENESIS.CURRENT_USERCODE;
                        obj.DTOMacID = GENESIS.DEVICE_ID;
                    }

                    ContentValues values = new ContentValues();

                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("WH", obj.WH);
                    values.put("AP", obj.AP);
                    values.put("DRCR", obj.DRCR);
                    values.put("Onhand", obj.Onhand);
                    values.put("QTY", obj.QTY);
                    values.put("LINKQTY", obj.LINKQTY);
                    values.put("KITQTY", obj.KITQTY);
                    values.put("PRICE", obj.PRICE);
                    values.put("AMOUNT", obj.AMOUNT);
                    values.put("TAXAMOUNT", obj.TAXAMOUNT);
                    values.put("TAXRATE", obj.TAXRATE);
                    values.put("LastCostExcl", obj.LastCostExcl);
                    values.put("LastCostIncl", obj.LastCostIncl);
                    values.put("AVGCostExcl", obj.AVGCostExcl);
                    values.put("AVGCostIncl", obj.AVGCostIncl);
                    values.put("DETAILS", obj.DETAILS);
                    values.put("ADJUSTMENT", obj.ADJUSTMENT);
                    values.put("SUPERVISOR", obj.SUPERVISOR);
                    values.put("TAXINDICATOR", obj.TAXINDICATOR);
                    values.put("BATCHNO", obj.BATCHNO);
                    values.put("TXTP", obj.TXTP);
                    values.put("DOCNO", obj.DOCNO);
                    values.put("TRANDATE", obj.TRANDATE);
                    values.put("TRANTIME", obj.TRANTIME);
                    values.put("REFNO", obj.REFNO);
                    values.put("UNITS", obj.UNITS);
                    values.put("CASES", obj.CASES);
                    values.put("LINENO", obj.LINENO);
                    values.put("REBATEAVGEXL", obj.REBATEAVGEXL);
                    values.put("REBATEAMNT", obj.REBATEAMNT);
                    values.put("VersionNo", obj.VersionNo);
                    values.put("DTODate", obj.DTODate);
                    values.put("DTOTime", obj.DTOTime);
                    values.put("DTOUser", obj.DTOUser);
                    values.put("DTOMacID", obj.DTOMacID);
                    values.put("OldTxan", obj.OldTxan);

                    // DTO is the batch timestamp, shared by all rows. It is separate from the
                    // per-row DTODate and DTOTime above.
                    values.put("DTO", DateTimeNowStr);

                    database.insert("STKTxan", null, values);

                } catch (final Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKTxan failed", e);
                }
            } // foreach
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Variant rows follow the same batch rules: one shared DTO, per-row skip on exception, and
     * commit of the rest.
     */
    public void createSTKVARIANT(List<STKVARIANT> objs) {
        if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
            open();
        }
        String DateTimeNowStr = ResultUtils.formatNow(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKVARIANT obj : objs) {
                try {
                    ContentValues values = new ContentValues();

                    values.put("CO", obj.CO);
                    values.put("VARIANTCODE", obj.VARIANTCODE);
                    values.put("DESCRIPTION", obj.DESCRIPTION);
                    values.put("DTO", DateTimeNowStr);
                    database.insert("STKVARIANT", null, values);

                } catch (final Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKVARIANT failed", e);
                }
            } // foreach
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns true only when at least one row matched RECID. Any exception leaves the count at 0,
     * so the result is false.
     */
    public boolean deletePOSVIPRewardDet(int recID) {
        boolean success = false;
        int deletedRows = 0;
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            // RECID is compared with the quoted text that Utils.QuotedStr produces for the boxed
            // integer.
            deletedRows = database.delete("POSVIPRewardDet", "RECID=" + Utils.QuotedStr(Integer.valueOf(recID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePOSVIPRewardDet failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Same result rule as deletePOSVIPRewardDet: true only when a row was removed.
     */
    public boolean deletePOSVIPRewardHdr(int recID) {
        boolean success = false;
        int deletedRows = 0;
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("POSVIPRewardHdr", "RECID=" + Utils.QuotedStr(Integer.valueOf(recID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePOSVIPRewardHdr failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Removes from SysComboHdr by RECID. The result is true only when a row was removed.
     */
    public boolean deletePROMO_COMBO_HDR(int RECID) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysComboHdr", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_COMBO_HDR failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * All three keys must match. Each key is built into the SQL text through Utils.QuotedStr
     * rather than bound as an argument.
     */
    public boolean deletePROMO_COMBO_PRICE(String Co, String Branch, String COMBONO) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysComboPrices", "CO=" + Utils.QuotedStr(Co) + " AND BRANCH=" + Utils.QuotedStr(Branch) + " AND COMBONO=" + Utils.QuotedStr(COMBONO), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_COMBO_PRICE failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Removes from SysContactDet by RECID. The result is true only when a row was removed.
     */
    public boolean deletePROMO_CONTRACT_PRICE(int RECID) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysContactDet", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_CONTRACT_PRICE failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Removes the SysContactDet rows for one company, branch and CPRNO. The result is true only
     * when at least one row was removed.
     */
    public boolean deletePROMO_CONTRACT_PRICE_BYCPRNO(String co, String branch, String CPRNO) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysContactDet", "CO=" + Utils.QuotedStr(co) + "AND BRANCH=" + Utils.QuotedStr(branch) + " AND CPRNO=" + Utils.QuotedStr(CPRNO), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_CONTRACT_PRICE_BYCPRNO failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Removes from SysVariantHdr by RECID. The result is true only when a row was removed.
     */
    public boolean deletePROMO_VARIANT_HDR(int RECID) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysVariantHdr", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_VARIANT_HDR failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * VARIANTPROMO is compared in the same quoted form as the RECID deletes.
     */
    public boolean deletePROMO_VARIANT_PRICE(String co, String branch, int VARIANTPROMO) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysVariantDet", "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(branch) + " AND VARIANTPROMO=" + Utils.QuotedStr(Integer.valueOf(VARIANTPROMO)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_VARIANT_PRICE failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Returns nothing, so callers cannot tell whether a row was removed or the delete failed. The
     * int is wrapped in single quotes, so 42 becomes RECID='42'.
     */
    public void deleteSTKAdjReasons(int objRecID) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKAdjReasons", "RECID='" + objRecID + "'", null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKAdjReasons failed", e);
        }
    }

    /**
     * Removes every alternate barcode for one company branch. CO is bound as an argument, and
     * String.valueOf turns a null co into the text "null". That text matches only rows storing it,
     * not SQL NULL.
     */
    public void deleteSTKAltBarcodes(String co, String branch) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKAltBarcodes", "CO=? AND BRANCH=" + Utils.QuotedStr(branch), new String[]{String.valueOf(co)});

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKAltBarcodes failed", e);
        }
    }

    /**
     * Same key rules as deleteSTKAltBarcodes: CO is bound and BRANCH is quoted into the SQL text.
     */
    public void deleteSTKAltStockCodes(String co, String branch) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKAltStockCodes", "CO=? AND BRANCH=" + Utils.QuotedStr(branch), new String[]{String.valueOf(co)});

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKAltStockCodes failed", e);
        }
    }

    /**
     * Same key rules as deleteSTKAltBarcodes, applied to STKAltSuppliers.
     */
    public void deleteSTKAltSuppliers(String co, String branch) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKAltSuppliers", "CO=? AND BRANCH=" + Utils.QuotedStr(branch), new String[]{String.valueOf(co)});

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKAltSuppliers failed", e);
        }
    }

    /**
     * Like deleteSTKAdjReasons, the caller gets no count and no failure signal.
     */
    public void deleteSTKBalance(int objRecID) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKBalance", "RECID='" + objRecID + "'", null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKBalance failed", e);
        }
    }

    /**
     * Returns true whenever the delete runs without an exception, even if no row matched. It
     * returns false only when something throws.
     */
    public boolean deleteSTKBrand(String sCO, String BrandId) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKBrands", "CO=? AND BrandID=?  ", new String[]{String.valueOf(sCO), String.valueOf(BrandId)});
            return true;
        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKBrand failed", e);
            return false;
        }
    }

    /**
     * Deletes by RECID instead of company and brand id, and reports nothing back.
     */
    public void deleteSTKBrands(int objRecID) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKBrands", "RECID='" + objRecID + "'", null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKBrands failed", e);
        }
    }

    /**
     * Removes from SysCPRHdr by RECID. The result is true only when a row was removed.
     */
    public boolean deleteSTKCPRHDR(int RECID) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysCPRHdr", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCPRHDR failed", e);
        }
        if (deletedRows > 0) success = true;
        return success;
    }

    /**
     * The result is true only when a cage item row with this RECID was removed.
     */
    public boolean deleteSTKCageItems(int RECID) {
        boolean success = false;
        int deletedRows = 0;
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("STKCageItems", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCageItems failed", e);
        }
        if (deletedRows > 0) success = true;
        return success;
    }

    /**
     * The result is true only when a cage master row was removed. STKCageItems rows are not
     * touched here.
     */
    public boolean deleteSTKCageMst(int RECID) {
        boolean success = false;
        int deletedRows = 0;
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("STKCageMst", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCageMst failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Returns true whenever no exception occurs, whether or not a row matched. STKCategory1 rows
     * under this Category0 are not removed.
     */
    public boolean deleteSTKCategory0(String objCo, String Cat0) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKCategory0", "CO=? AND Category0=?", new String[]{String.valueOf(objCo), String.valueOf(Cat0)});
            return true;
        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory0 failed", e);
            return false;
        }
    }

    /**
     * Removes every Category0 row of the company, whatever its Category0 value. STKCategory1 rows
     * are left as they are.
     */
    public void deleteSTKCategory0s(String objCo) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKCategory0", "CO=?", new String[]{String.valueOf(objCo)});

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory0s failed", e);
        }
    }

    /**
     * Returns true whenever no exception occurs, even when nothing matched all three keys.
     */
    public boolean deleteSTKCategory1(String objCo, String Cat0, String Cat1) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKCategory1", "CO=? AND Category0=? AND Category1=?  ", new String[]{String.valueOf(objCo), String.valueOf(Cat0), String.valueOf(Cat1)});
            return true;
        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory1 failed", e);
            return false;
        }
    }

    /**
     * Removes every Category1 row of the company, across all Category0 values.
     */
    public void deleteSTKCategory1s(String objCo) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKCategory1", "CO=?", new String[]{String.valueOf(objCo)});

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory1s failed", e);
        }
    }
}
