package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import unnamed.ResultUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.STKSUBDEPT;
import za.co.melsania.genesissystems.model.STKSizeMaster;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.STKVARIANT;

/**
 * Existence checks and table clears for the stock tables. Existence checks return false for a null
 * key object, for no matching row, and when the query throws. Clears swallow errors and only write
 * them to logcat.
 */
public class stockDB {

    public void close() {
    }

    public boolean checkSTKKitMaster(STKKitMaster e) {
        boolean exists = false;
        try {
            // Calls open() when the handle is missing or closed, or when this thread already holds
            // its lock. Every method working on the field directly repeats this guard first.
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Each key is converted with String.valueOf. A null object field therefore becomes
                // the text "null" and only matches rows holding that text, never SQL NULL.
                Cursor cursor = database.query("STKKitMaster", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND STOCKCODE=? AND KITSTOCKCODE=? AND KITLINKCODE=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.KITSTOCKCODE), String.valueOf(e.KITLINKCODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            // The catch path returns whatever exists held when the throw happened. It can be true
            // if close() fails after a row was found.
            return exists;
        } catch (Exception err) {
            // This is the only check that also reports failures to ResultUtils.logError as well as
            // logcat.
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKKitMaster failed", err);
            ResultUtils.logError(err, new StringBuilder().append("[checkSTKKitMaster]"), "GENESIS-SYSTEMS");
        }
        return exists;
    }

    public boolean checkSTKKitSales(STKKitSales e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Matches one sales row per company, branch, stock code, period and day.
                Cursor cursor = database.query("STKKitSales", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND StockCode=? AND Period=? AND DayNo=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.Branch), String.valueOf(e.StockCode),
                        String.valueOf(e.Period), String.valueOf(e.DayNo)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKKitSales failed", err);
        }
        return exists;
    }

    /**
     * Check if STKMaster record exists
     */
    public boolean checkSTKMaster(STKMaster master) {
        // A null master is rejected before any database access.
        if (master == null) return false;
        try {
            String sql = "SELECT RECID FROM STKMaster WHERE CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ?";

            // The fields are passed as bind arguments without String.valueOf. A null field makes
            // Android reject the query, which lands in the catch and returns false.
            // try-with-resources closes the cursor on every path.
            try (Cursor cursor = getDb().rawQuery(sql, new String[]{
                    master.CO,
                    master.BRANCH,
                    master.STOCKCODE,
                    master.LINKCODE
            })) {
                return cursor.moveToFirst();
            }
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder().append("checkSTKMaster Error: "), "GENESIS-SYSTEMS");
            return false;
        }
    }

    /**
     * Check if STKMaster exists by CO, BRANCH and STOCKCODE
     */
    public boolean checkSTKMasterCode(String sCO, String sBranch, String sStockCode) {
        try {
            // Matches any link code, so this is true if the stock code exists under any link in
            // the branch.
            String sql = "SELECT RECID FROM STKMaster WHERE CO = ? AND BRANCH = ? AND STOCKCODE = ?";

            try (Cursor cursor = getDb().rawQuery(sql, new String[]{
                    sCO,
                    sBranch,
                    sStockCode
            })) {
                return cursor.moveToFirst();
            }
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder().append("checkSTKMasterCode Error: "), "GENESIS-SYSTEMS");
            return false;
        }
    }

    public boolean checkSTKMstSizes(STKMstSize e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                Cursor cursor = database.query("STKMstSizes", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND SIZECODE=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.LINKCODE), String.valueOf(e.SIZECODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKMstSizes failed", err);
        }
        return exists;
    }

    public boolean checkSTKMstSplitCode(String Company, String Branch, int SplitCode) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // There is no null guard here. Stock code and link code are not filtered, so this is
            // true if any stock item in the branch uses the split code.
            Cursor cursor = database.query("STKMstSplitCodes", new String[] {
                    "RECID"
            }, "CO=? AND BRANCH=? AND SplitCode=?  "
            , new String[] {
                    String.valueOf(Company), String.valueOf(Branch), String.valueOf(SplitCode)
            }, null, null, null);
            if (cursor.moveToFirst())
                exists = true;
            cursor.close();
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKMstSplitCode failed", err);
        }
        return exists;
    }

    public boolean checkSTKMstSplitCodes(STKMstSplitCode e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Narrower than checkSTKMstSplitCode: the split code must belong to this stock
                // code and link code.
                Cursor cursor = database.query("STKMstSplitCodes", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND StockCode=? AND LinkCode=? AND SplitCode=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.StockCode),
                        String.valueOf(e.LinkCode), String.valueOf(e.SplitCode)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKMstSplitCodes failed", err);
        }
        return exists;
    }

    public boolean checkSTKPrice(STKPrice e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Only the stored columns are trimmed. A padded stored code still matches a
                // trimmed key, but a key passed with padding never matches.
                Cursor cursor = database.query("STKPrice", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.LINKCODE), String.valueOf(e.PRICECODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKPrice failed", err);
        }
        return exists;
    }

    public boolean checkSTKQuickScan(STKQuickScan e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                Cursor cursor = database.query("STKQuickScan", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=? AND SPLITCODE=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.LINKCODE), String.valueOf(e.MENUCODE), String.valueOf(e.SPLITCODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKQuickScan failed", err);
        }
        return exists;
    }

    public boolean checkSTKQuickScanSubMenu(STKQuickScan e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Same key as checkSTKQuickScan, but this reads the sub-menu table.
                Cursor cursor = database.query("STKQuickScanSubMenu", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=? AND SPLITCODE=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.LINKCODE), String.valueOf(e.MENUCODE), String.valueOf(e.SPLITCODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKQuickScanSubMenu failed", err);
        }
        return exists;
    }

    public boolean checkSTKQuickScanSubMenu_ID(STKQuickScan e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Matches on RECID alone, with no company or branch filter.
                Cursor cursor = database.query("STKQuickScanSubMenu", new String[] {
                        "RECID"
                }, "RECID=? "
                , new String[] { String.valueOf(e.RECID) }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKQuickScanSubMenu_ID failed", err);
        }
        return exists;
    }

    public boolean checkSTKQuickScan_ID(STKQuickScan e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Matches on RECID alone, with no company or branch filter.
                Cursor cursor = database.query("STKQuickScan", new String[] {
                        "RECID"
                }, "RECID=? "
                , new String[] { String.valueOf(e.RECID) }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKQuickScan_ID failed", err);
        }
        return exists;
    }

    public boolean checkSTKSUBDEPT(STKSUBDEPT e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Sub-departments are keyed by company and department only, with no branch.
                Cursor cursor = database.query("STKSUBDEPT", new String[] {
                        "RECID"
                }, "CO=? AND SUBDEPT=? AND DEPTCODE=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.SUBDEPT), String.valueOf(e.DEPTCODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKSUBDEPT failed", err);
        }
        return exists;
    }

    public boolean checkSTKSizeMaster(STKSizeMaster e) {
        boolean exists = false;
        try {
            // Unlike the other checks, the null test comes before the open guard, so a null key
            // never touches the database.
            if (e != null) {
                if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                    open();

                // No selection arguments are passed, so the clause from whereSTKSizeMaster must
                // contain no ? placeholders.
                try (Cursor cursor = database.query("STKSizeMaster", new String[] {
                          "RECID"
                  }, whereSTKSizeMaster(e.CO, e.SIZECODE)
                  , null, null, null, null)) {
                    if (cursor.moveToFirst())
                        exists = true;
                }
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKSizeMaster failed", err);
        }
        return exists;
    }

    public boolean checkSTKTxan(STKTxan e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Twelve columns must all match, including line number, warehouse, date and
                // debit/credit flag. Rows that differ in any one of them count as separate
                // transactions.
                Cursor cursor = database.query("STKTxan", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND TXTP=? AND DOCNO=? AND REFNO=? AND BATCHNO=? AND LINENO=? " +
                   " AND WH=? " +
                   " AND TRANDATE=? " +
                   "AND DRCR=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.LINKCODE), String.valueOf(e.TXTP), String.valueOf(e.DOCNO),
                        String.valueOf(e.REFNO), String.valueOf(e.BATCHNO), String.valueOf(e.LINENO),
                        String.valueOf(e.WH), String.valueOf(e.TRANDATE), String.valueOf(e.DRCR)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKTxan failed", err);
        }
        return exists;
    }

    public boolean checkSTKVARIANT(STKVARIANT e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Variants are keyed by company only, with no branch.
                Cursor cursor = database.query("STKVARIANT", new String[] {
                        "RECID"
                }, "CO=? AND VARIANTCODE=?  "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.VARIANTCODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKVARIANT failed", err);
        }
        return exists;
    }

    public void clearPOSVIPRewardDet() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // A null where clause deletes every row in the table, for all companies and branches.
            database.delete("POSVIPRewardDet", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPOSVIPRewardDet failed", e);
        }
    }

    public void clearPOSVIPRewardHdr() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            database.delete("POSVIPRewardHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPOSVIPRewardHdr failed", e);
        }
    }

    public void clearPROMO_COMBO_HDR() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysComboHdr.
            database.delete("SysComboHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_COMBO_HDR failed", e);
        }
    }

    public void clearPROMO_COMBO_PRICE() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysComboPrices.
            database.delete("SysComboPrices", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_COMBO_PRICE failed", e);
        }
    }

    public void clearPROMO_CONTRACT_PRICE() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysContactDet.
            database.delete("SysContactDet", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_CONTRACT_PRICE failed", e);
        }
    }

    public void clearPROMO_CONTRACT_SUPPLIER() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysContactSuppliers.
            database.delete("SysContactSuppliers", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_CONTRACT_SUPPLIER failed", e);
        }
    }

    public void clearPROMO_VARIANT_HDR() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysVariantHdr.
            database.delete("SysVariantHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_VARIANT_HDR failed", e);
        }
    }

    public void clearPROMO_VARIANT_PRICE() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysVariantDet.
            database.delete("SysVariantDet", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_VARIANT_PRICE failed", e);
        }
    }

    public void clearSTKCPRHDR() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysCPRHdr.
            database.delete("SysCPRHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKCPRHDR failed", e);
        }
    }

    public void clearSTKCageItems(String sCompany, String sBranch, String sCageCode) {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // Removes only one cage's items in one branch. A null argument becomes the text "null"
            // and deletes nothing unless a row holds that text.
            database.delete("STKCageItems", "CO=? AND BRANCH=? AND CAGECODE=? "
            , new String[] {
                    String.valueOf(sCompany), String.valueOf(sBranch), String.valueOf(sCageCode)
            });
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKCageItems failed", e);
        }
    }

    public void clearSTKCageMst() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            database.delete("STKCageMst", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKCageMst failed", e);
        }
    }

    public void clearSTKColorMaster(String CO) {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // Only the given company's colours are removed. The value goes into the clause text
            // through Utils.QuotedStr rather than as a bind argument.
            String sSQL = "CO=" + Utils.QuotedStr(CO);
            database.delete("STKColorMaster", sSQL, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKColorMaster failed", e);
        }
    }

    public void clearSTKDailyStats() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            database.delete("STKDailyStats", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKDailyStats failed", e);
        }
    }

    public void clearSTKSizeMaster(String CO) {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // Only the given company's sizes are removed. The value goes into the clause text
            // through Utils.QuotedStr rather than as a bind argument.
            String sSQL = "CO=" + Utils.QuotedStr(CO);
            database.delete("STKSizeMaster", sSQL, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKSizeMaster failed", e);
        }
    }

    public void commitBatch() {
        try {
            // This only marks the open transaction as successful. Nothing is committed until
            // endTransaction runs on the same thread. Android throws if no transaction is open or
            // if it is already marked, and that is caught and logged here.
            getDb().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("stockDB", "commitBatch", e);
        }
    }

    /**
     * Shared handle used by every method that applies the reopen guard.
     */
    private SQLiteDatabase database;
}
