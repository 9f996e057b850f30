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
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_CONTRACT_SUPPLIER;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.STKAdjReason;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKBrand;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.STKVARIANT;

/**
 * Every method opens the connection itself when it is null, closed or locked by the current
 * thread, and every method catches its own exceptions. Callers get an empty list, false or null on
 * failure, the same as for "no rows".
 */
public class stockDB {
	private SQLiteDatabase database;

	public void deleteSTKKitMaster() {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A null where clause deletes every row in the table, for all companies and branches.
			database.delete("STKKitMaster", null, null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKKitMaster failed", ex);
		}
	}	
	
	public void deleteSTKTxan(int RECID) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The int is written as a quoted literal, e.g. RECID 42 becomes RECID='42'.
			database.delete("STKTxan", "RECID='"
					+ RECID + "'", null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKTxan failed", ex);
		}
	}

	public void deleteSTKQuickScanSubMenu(String CO, String BRANCH, String MENUCODE) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// Only CO is bound through "?". BRANCH and MENUCODE are spliced into the SQL text via
			// Utils.QuotedStr. The argument array must keep exactly one element to match the
			// single placeholder.
			database.delete("STKQuickScanSubMenu", 
										"CO=? AND "
										+ "BRANCH="
										+ Utils.QuotedStr(BRANCH)
										+ " AND "
										+ "MENUCODE="
										+ Utils.QuotedStr(MENUCODE)
										, new String[] { CO });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKQuickScanSubMenu failed", ex);
		}
	}
	
	public void deleteSTKPrice(String CO, String BRANCH) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// CO is bound and BRANCH is inlined with Utils.QuotedStr, so the argument array holds
			// only CO.
			database.delete("STKPrice", "CO=? AND "
					+ "BRANCH="
					+ Utils.QuotedStr(BRANCH), new String[] { CO });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKPrice failed", ex);
		}
	}

	public void deleteSTKQuickScan(String CO, String BRANCH) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			database.delete("STKQuickScan", "CO=? AND "
					+ "BRANCH="
					+ Utils.QuotedStr(BRANCH), new String[] { CO });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKQuickScan failed", ex);
		}
	}
	
	public void deleteSTKTxan(String CO, String BRANCH) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			Log.e("stockDB", "Delete deleteSTKTxan(ALL)");
			
			// Removes all transactions for one company and branch. Both values are bound
			// parameters.
			database.delete("STKTxan", "CO=? AND "
					+ "BRANCH=? ", new String[] { CO, BRANCH });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKTxan failed", ex);
		}
	}	
	
	public void deleteSTKQuickScanSubMenu(String CO, String BRANCH) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			database.delete("STKQuickScanSubMenu", "CO=? AND "
					+ "BRANCH="
					+ Utils.QuotedStr(BRANCH), new String[] { CO });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKQuickScanSubMenu failed", ex);
		}
	}

	public void deleteSTKPrice() {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A null where clause removes all STKPrice rows. The (CO, BRANCH) overload limits the
			// delete to one branch.
			database.delete("STKPrice", null, null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKPrice failed", ex);
		}
	}

	public void deleteSTKQuickScan() {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A null where clause removes all STKQuickScan rows across every company and branch.
			database.delete("STKQuickScan", null, null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKQuickScan failed", ex);
		}
	}
	
	public void deleteSTKTxan() {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A null where clause removes every STKTxan row. The overloads narrow it by RECID,
			// branch or document.
			database.delete("STKTxan", null, null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKTxan failed", ex);
		}
	}	
	
	/**
	 * [POSVIPRewardHdr] OBJECTS
	 * 
	 */
	
	public List<POSVIPRewardHdr> getPOSVIPRewardHdr() {
		List<POSVIPRewardHdr> COMPANIES = new ArrayList<POSVIPRewardHdr>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A full-table read with no filter or ordering, so row order is whatever SQLite
			// returns.
			Cursor cursor = database.query("POSVIPRewardHdr", null,
					null, null, null, null,
					null);

			// On an empty result isAfterLast is already true, so the loop adds nothing and an
			// empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				POSVIPRewardHdr company = cursorToPOSVIPRewardHdr(cursor);
				COMPANIES.add(company);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			// Rows added before a failure stay in the list, so a partial list can be returned.
			ex.fillInStackTrace();
			Log.e("stockDB", "getPOSVIPRewardHdr failed", ex);
		}

		return COMPANIES;
	}
	
	/**
	 * [PROMO_COMBO_HDR] OBJECTS
	 * 
	 */
	
	public List<PROMO_COMBO_HDR> getPROMO_COMBO_HDR() {
		List<PROMO_COMBO_HDR> PROMOS = new ArrayList<PROMO_COMBO_HDR>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The model is PROMO_COMBO_HDR, but rows are read from SysComboHdr.
			Cursor cursor = database.query("SysComboHdr", null,
					null, null, null, null,
					null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PROMO_COMBO_HDR PROMO = cursorToPROMO_COMBO_HDR(cursor);
				PROMOS.add(PROMO);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getPROMO_COMBO_HDR failed", ex);
		}

		return PROMOS;
	}

	/**
	 * [PROMO_VARIANT_HDR] OBJECTS
	 * 
	 */
	
	public List<PROMO_VARIANT_HDR> getPROMO_VARIANT_HDR() {
		List<PROMO_VARIANT_HDR> PROMOS = new ArrayList<PROMO_VARIANT_HDR>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The model is PROMO_VARIANT_HDR, but rows are read from SysVariantHdr.
			Cursor cursor = database.query("SysVariantHdr", null,
					null, null, null, null,
					null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PROMO_VARIANT_HDR PROMO = cursorToPROMO_VARIANT_HDR(cursor);
				PROMOS.add(PROMO);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getPROMO_VARIANT_HDR failed", ex);
		}

		return PROMOS;
	}
	
	
	/**
	 * [STKCPRHDR] OBJECTS
	 * 
	 */
	
	public List<STKCPRHDR> getSTKCPRHDR() {
		List<STKCPRHDR> STKS = new ArrayList<STKCPRHDR>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The model is STKCPRHDR, but rows are read from SysCPRHdr.
			Cursor cursor = database.query("SysCPRHdr", null,
					null, null, null, null,
					null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				STKCPRHDR STK = cursorToSTKCPRHDR(cursor);
				STKS.add(STK);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKCPRHDR failed", ex);
		}

		return STKS;
	}

	
	public void deleteSTKMstSplitCodes(int RECID) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The RECID is quoted the same way as in deleteSTKTxan(int), e.g. RECID='7'.
			database.delete("STKMstSplitCodes", "RECID='"
					+ RECID + "'", null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKMstSplitCodes failed", ex);
		}
	}

	
	public void deleteSTKTxan(String CO, String BRANCH, String TXTP, String DOCNO) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// Removes one document's transactions. All four values are bound, so each must be
			// non-null.
			database.delete("STKTxan", "CO=? AND "
					+ "BRANCH=? AND "
					+ "TXTP=? AND "
					+ "DOCNO=? "
							, new String[] { CO, BRANCH, TXTP, DOCNO });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKTxan failed", ex);
		}
	}

	/**
	 * Returns false when the item is null, when the insert fails, or when an exception is thrown.
	 * The connection is opened even when the item is null.
	 */
	public boolean createSTKVARIANT(STKVARIANT selectedItem) {
		boolean result = false;
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			if (selectedItem != null) {
				ContentValues values = new ContentValues();
				values.put("CO", selectedItem.CO);
				values.put("VARIANTCODE", selectedItem.VARIANTCODE);
				values.put("DESCRIPTION", selectedItem.DESCRIPTION);
				// Each inserted row is stamped with the current time in the GENESIS.DTO format.
				values.put("DTO", GENESIS.DTO.format(new Date()));

				long insertId = database.insert("STKVARIANT", null, values);
				// SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
				// success.
				if (insertId > 0) {
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "createSTKVARIANT failed", ex);
		}
		return result;
	}	
	public void deleteSTKMstSplitCodes() {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A null where clause removes every split code. The int overload removes one RECID.
			database.delete("STKMstSplitCodes", null, null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKMstSplitCodes failed", ex);
		}
	}

	public List<STKMstSplitCode> getSTKMstSplitCodes(String CO, String BRANCH) {
	    List<STKMstSplitCode> STKS = new ArrayList<STKMstSplitCode>();
	    try {
	        // check if DB Connection is available
	        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
	            open();
	        }

	        // Results are ordered by RECID so callers see rows in insertion order of the record
	        // id.
	        Cursor cursor = database.query("STKMstSplitCodes", null, 
	            "CO=? AND " 
	            + "BRANCH=? ", new String[] { CO, BRANCH }, null, null, 
	            " RECID ASC");
	        cursor.moveToFirst();
	        while (!cursor.isAfterLast()) {
	            STKMstSplitCode STK = cursorToSTKMstSplitCodes(cursor, true);
	            STKS.add(STK);
	            cursor.moveToNext();
	        }

	        // make sure to close the cursor
	        cursor.close();
	    } catch (Exception ex) {
	        // Failures here are reported through Checks.w instead of Log.e, under the tag shown.
	        Checks.w("[getSTKMaster]::", "SQL LITE ER", ex);
	    }
	    return STKS;
	}

	
	public List<PROMO_CONTRACT_SUPPLIER> getPROMO_CONTRACT_SUPPLIERS() {
		List<PROMO_CONTRACT_SUPPLIER> STKS = new ArrayList<PROMO_CONTRACT_SUPPLIER>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The model is PROMO_CONTRACT_SUPPLIER, but rows are read from SysContactSuppliers.
			Cursor cursor = database.query("SysContactSuppliers", null,
					null, null, null, null,
					null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PROMO_CONTRACT_SUPPLIER STK = cursorToPROMO_CONTRACT_SUPPLIER(cursor);
				STKS.add(STK);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getPROMO_CONTRACT_SUPPLIERS failed", ex);
		}

		return STKS;
	}	

	public STKQuickScan getSTKQuickScan(int RECID) {
		STKQuickScan selectedQuickScan = null; 
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// Only the first row is read. If several rows share the RECID, the one with the lowest
			// BUTTONSEQ wins. The result is null when no row matches or the query fails.
			Cursor cursor = database.query("STKQuickScan", null,
					"RECID='" + RECID + "'  ", null, null, null,
					" BUTTONSEQ ASC");

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				// Rows from STKQuickScan are mapped with the same helper as STKQuickScanSubMenu
				// rows, so both tables must expose the columns that helper reads.
				selectedQuickScan = cursorToSTKQuickScanSubMenu(cursor);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKQuickScan failed", ex);
		}

		return selectedQuickScan;
	}
	
	public STKQuickScan getSTKQuickScanSubMenu(int RECID) {
		STKQuickScan selectedQuickSScanSubMenu = null; 
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// Only the first matching row is returned, ordered by BUTTONSEQ. The result is null
			// when none is found or on error.
			Cursor cursor = database.query("STKQuickScanSubMenu", null,
					"RECID='" + RECID + "'  ", null, null, null,
					" BUTTONSEQ ASC");

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				selectedQuickSScanSubMenu = cursorToSTKQuickScanSubMenu(cursor);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKQuickScanSubMenu failed", ex);
		}

		return selectedQuickSScanSubMenu;
	}

	public boolean createSTKBrands(STKBrand selectedItem) {
		boolean result = false;
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			if (selectedItem != null) {
				ContentValues values = new ContentValues();
				values.put("CO", selectedItem.CO);
				values.put("BrandID", selectedItem.BrandID);
				values.put("ParentID", selectedItem.ParentID);
				values.put("BrandName", selectedItem.BrandName);
				values.put("DTO", GENESIS.DTO.format(new Date()));

				// A rejected insert, for example a constraint violation, yields -1 and leaves
				// result false.
				long insertId = database.insert("STKBrands", null, values);
				if (insertId > 0) {
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "createSTKBrands failed", ex);
		}
		return result;
	}
	
	public List<STKPrice> getSTKPrices(String CO, String BRANCH,
			String STOCKCODE, String LINKCODE) {
		List<STKPrice> STKS = new ArrayList<STKPrice>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// TRIM is applied only to the stored columns, so stored codes with padding still
			// match. STOCKCODE and LINKCODE must be passed already trimmed, or nothing is found.
			Cursor cursor = database.query("STKPrice", null,
					"CO=? AND "
							+ "BRANCH=? AND "
							+ "TRIM(STOCKCODE)=?"
							+ " AND TRIM(LINKCODE)=?"
							+ " ", new String[] { CO, BRANCH, STOCKCODE, LINKCODE }, null, null,
					" RECID ASC");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				STKPrice STK = cursorToSTKPrice(cursor);
				STKS.add(STK);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKPrices failed", ex);
		}

		return STKS;
	}

	public void deleteSTKTxan_OldTXAN(String CO, String BRANCH, Date DELETEDATE) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			Log.e("stockDB", "Delete Old deleteSTKTxan_OldTXAN(ALL)("+GENESIS.DTO.format(DELETEDATE)+")");
			
			// The parentheses keep the OR inside the CO and BRANCH filter. Without them, every
			// flagged or old row of every company and branch would be deleted.
			database.delete("STKTxan", "CO=? AND "
					+ "BRANCH=? AND "
					+ "(OldTxan='Y' OR "
					+ "TRANDATE<"
					+ Utils.QuotedStr(GENESIS.dateFormat.format(DELETEDATE)) + ") ",
					new String[] { CO, BRANCH });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKTxan_OldTXAN failed", ex);
		}
	}
	
	public STKMstSplitCode getSTKMstSplitCodes(String CO, String BRANCH, String SplitCode) {
	    STKMstSplitCode stockSplits = null; ;
	    try {
	        // check if DB Connection is available
	        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
	            open();
	        }

	        // Returns the first match by lowest RECID, or null when no row matches or the query
	        // fails.
	        Cursor cursor = database.query("STKMstSplitCodes", null, 
	            "CO=? AND " 
	            + "BRANCH=? AND "
	            + "SplitCode=? ", new String[] { CO, BRANCH, SplitCode }, null, null, 
	            " RECID ASC");
	        cursor.moveToFirst();
	        if (!cursor.isAfterLast()) {
	            STKMstSplitCode STK = cursorToSTKMstSplitCodes(cursor, true);
	            stockSplits = STK;
	            cursor.moveToNext();
	        }

	        // make sure to close the cursor
	        cursor.close();
	    } catch (Exception ex) {
	        Checks.w("[getSTKMaster]::", "SQL LITE ER", ex);
	    }
	    return stockSplits;
	}


	public boolean createSTKAdjReasons(STKAdjReason selectedItem) {
		boolean result = false;
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			if (selectedItem != null) {
				ContentValues values = new ContentValues();
				values.put("CO", selectedItem.CO);
				values.put("Code", selectedItem.Code);
				values.put("Description", selectedItem.Description);
				values.put("GLAccNo", selectedItem.GLAccNo);
				values.put("GLSubAccNo", selectedItem.GLSubAccNo);
				values.put("DTO", GENESIS.DTO.format(new Date()));

				// Same success rule: only a positive row id sets result to true.
				long insertId = database.insert("STKAdjReasons", null, values);
				if (insertId > 0) {
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "createSTKAdjReasons failed", ex);
		}
		return result;
	}	
	
	/**
	 * Returns the buttons for one menu and item type, in BUTTONSEQ order for display.
	 */
	public List<STKQuickScan> getSTKQuickScan(String CO, String BRANCH, String MENUCODE, String ITEMTYPE) {
		List<STKQuickScan> STKS = new ArrayList<STKQuickScan>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			Cursor cursor = database.query("STKQuickScan", null,
					"CO=? AND "
							+ "BRANCH=? AND "
							+ "MENUCODE=?"
							+ "  AND ITEMTYPE=?"
							+ " ", new String[] { CO, BRANCH, MENUCODE, ITEMTYPE }, null, null,
					" BUTTONSEQ ASC");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				STKQuickScan STK = cursorToSTKQuickScanSubMenu(cursor);
				STKS.add(STK);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKQuickScan failed", ex);
		}

		return STKS;
	}

	/**
	 * Same filter and ordering as getSTKQuickScan, but read from the sub-menu table.
	 */
	public List<STKQuickScan> getSTKQuickScanSubMenu(String CO, String BRANCH,
			String MENUCODE, String ITEMTYPE) {
		List<STKQuickScan> STKS = new ArrayList<STKQuickScan>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			Cursor cursor = database.query("STKQuickScanSubMenu", null,
					"CO=? AND "
							+ "BRANCH=? AND "
							+ "MENUCODE=?"
							+ "  AND ITEMTYPE=?"
							+ " ", new String[] { CO, BRANCH, MENUCODE, ITEMTYPE }, null, null,
					" BUTTONSEQ ASC");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				STKQuickScan STK = cursorToSTKQuickScanSubMenu(cursor);
				STKS.add(STK);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKQuickScanSubMenu failed", ex);
		}

		return STKS;
	}	
	
	public boolean createSTKAltBarcodes(STKAltBarcode selectedItem) {
		boolean result = false;
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			if (selectedItem != null) {
				ContentValues values = new ContentValues();
				values.put("CO", selectedItem.CO);
				values.put("BRANCH", selectedItem.BRANCH);
				values.put("BARCODE", selectedItem.BARCODE);
				values.put("STOCKCODE", selectedItem.STOCKCODE);
				values.put("LINKCODE", selectedItem.LINKCODE);
				values.put("Description1", selectedItem.DESCRIPTION1);
				values.put("DTO", GENESIS.DTO.format(new Date()));

				// The model field DESCRIPTION1 is written to the column "Description1".
				long insertId = database.insert("STKAltBarcodes", null, values);
				if (insertId > 0) {
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "createSTKAltBarcodes failed", ex);
		}
		return result;
	}	
	
}
