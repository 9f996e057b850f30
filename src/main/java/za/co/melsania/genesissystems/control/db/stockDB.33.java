package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.STKSizeMaster;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.STKVARIANT;

/**
 * Data access for the stock tables in the local SQLite database. Each public method opens the
 * connection on demand and catches and logs every exception itself, so no method here throws to
 * its caller.
 */
public class stockDB
{
	private SQLiteDatabase database;

	public void updateSTKTxan(STKTxan s)
	{
		try
		{
			// Reopens when the handle is missing or closed, and also when the current thread
			// already holds the database lock. Most methods here repeat this test. It runs before
			// the null check, so even a null argument can trigger open().
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// Null input returns quietly, after the connection may already have been opened.
			if (s == null) {
				return;
			}
			// Audit fields are stamped only when DTODate is empty, so a record that already
			// carries them keeps its original user, device, date and time. A null DTODate throws
			// here and ends in the catch below with nothing written.
			if (s.DTODate.isEmpty())
			{
				s.DTODate = GENESIS.dateFormat.format(new Date());
				s.DTOTime = GENESIS.timeFormat.format(new Date());
				s.DTOUser = GENESIS.CURRENT_USERCODE;
				s.DTOMacID = GENESIS.DEVICE_ID;
			}
			// Upsert: the result of checkSTKTxan chooses between updating the matching row and
			// inserting through createSTKTxan.
			if (checkSTKTxan(s))
			{
				ContentValues updateValues = new ContentValues();
				updateValues.put("CO", s.CO);
				updateValues.put("BRANCH", s.BRANCH);
				updateValues.put("STOCKCODE", s.STOCKCODE);
				updateValues.put("LINKCODE", s.LINKCODE);
				updateValues.put("WH", s.WH);
				updateValues.put("AP", Integer.valueOf(s.AP));
				updateValues.put("DRCR", s.DRCR);
				updateValues.put("Onhand", Double.valueOf(s.Onhand));
				updateValues.put("QTY", Double.valueOf(s.QTY));
				updateValues.put("LINKQTY", Double.valueOf(s.LINKQTY));
				updateValues.put("KITQTY", Double.valueOf(s.KITQTY));
				updateValues.put("PRICE", Double.valueOf(s.PRICE));
				updateValues.put("AMOUNT", Double.valueOf(s.AMOUNT));
				updateValues.put("TAXAMOUNT", Double.valueOf(s.TAXAMOUNT));
				updateValues.put("TAXRATE", Double.valueOf(s.TAXRATE));
				updateValues.put("LastCostExcl", Double.valueOf(s.LastCostExcl));
				updateValues.put("LastCostIncl", Double.valueOf(s.LastCostIncl));
				updateValues.put("AVGCostExcl", Double.valueOf(s.AVGCostExcl));
				updateValues.put("AVGCostIncl", Double.valueOf(s.AVGCostIncl));
				updateValues.put("DETAILS", s.DETAILS);
				updateValues.put("ADJUSTMENT", s.ADJUSTMENT);
				updateValues.put("SUPERVISOR", s.SUPERVISOR);
				updateValues.put("TAXINDICATOR", s.TAXINDICATOR);
				updateValues.put("BATCHNO", s.BATCHNO);
				updateValues.put("TXTP", s.TXTP);
				updateValues.put("DOCNO", s.DOCNO);
				updateValues.put("TRANDATE", s.TRANDATE);
				updateValues.put("TRANTIME", s.TRANTIME);
				updateValues.put("REFNO", s.REFNO);
				updateValues.put("UNITS", Integer.valueOf(s.UNITS));
				updateValues.put("CASES", Integer.valueOf(s.CASES));
				updateValues.put("LINENO", Integer.valueOf(s.LINENO));
				updateValues.put("REBATEAVGEXL", Double.valueOf(s.REBATEAVGEXL));
				updateValues.put("REBATEAMNT", Double.valueOf(s.REBATEAMNT));
				updateValues.put("VersionNo", s.VersionNo);
				updateValues.put("DTODate", s.DTODate);
				updateValues.put("DTOTime", s.DTOTime);
				updateValues.put("DTOUser", s.DTOUser);
				updateValues.put("DTOMacID", s.DTOMacID);
				updateValues.put("OldTxan", s.OldTxan);
				// DTO is refreshed on every update, unlike the audit fields above, which are kept
				// once set.
				updateValues.put("DTO", GENESIS.DTO.format(new Date()));

				// The row is matched on twelve columns, and the same twelve columns are written
				// back with their current values, so this path never changes the key. Every
				// argument is bound as a string; for example, LINENO 3 is passed as "3". If
				// several rows match, all get the same values, and the count is ignored.
				this.database.update("STKTxan", updateValues, "CO=? AND BRANCH=? AND STOCKCODE=?"
						+ " AND LINKCODE=? AND TXTP=? AND DOCNO=? AND REFNO=? AND BATCHNO=?"
						+ " AND LINENO=?  AND WH=?  AND TRANDATE=? AND DRCR=? ",
						new String[] { String.valueOf(s.CO), String.valueOf(s.BRANCH), String.valueOf(s.STOCKCODE),
								String.valueOf(s.LINKCODE), String.valueOf(s.TXTP), String.valueOf(s.DOCNO), String.valueOf(s.REFNO), String.valueOf(s.BATCHNO),
								String.valueOf(s.LINENO), String.valueOf(s.WH), String.valueOf(s.TRANDATE), String.valueOf(s.DRCR) });
			}
			else
			{
				createSTKTxan(s);
			}
		}
		catch (Exception e) {
			// Failures are logged and swallowed, so callers get no signal that the write did not
			// happen.
			e.fillInStackTrace();
			Log.e("stockDB", "updateSTKTxan failed", e);
		}
	}

	/**
	 * Returns true only when an existing row changed. For a new variant it returns whatever
	 * createSTKVARIANT returns. For null input or an error it returns false.
	 */
	public boolean updateSTKVARIANT(STKVARIANT s)
	{
		boolean export = false;
		try
		{
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			if (s != null) {
				if (!checkSTKVARIANT(s))
				{
					// An unknown variant is inserted, and its insert result becomes the return
					// value.
					return createSTKVARIANT(s);
				}
				ContentValues updateValues = new ContentValues();

				updateValues.put("CO", s.CO);
				updateValues.put("VARIANTCODE", s.VARIANTCODE);
				updateValues.put("DESCRIPTION", s.DESCRIPTION);
				updateValues.put("DTO", GENESIS.DTO.format(new Date()));

				// Matches on CO and VARIANTCODE only, so DESCRIPTION and DTO are the values that
				// actually change.
				if (this.database.update("STKVARIANT", updateValues, "CO=? AND VARIANTCODE=?  ",
						new String[] { String.valueOf(s.CO), String.valueOf(s.VARIANTCODE) }) > 0L) {
					export = true;
				}
			}
		}
		catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "updateSTKVARIANT failed", e);
		}
		return export;
	}

	public void deleteSTKMaster(int recid)
	{
		try {
			// Goes through getDb() instead of the open check used elsewhere, and logs only the
			// message at verbose level.
			getDb().delete("STKMaster", "RECID = ?", new String[] { String.valueOf(recid) });
		} catch (Exception e) {
			Log.v("GENESIS-SYSTEMS", "deleteSTKMaster(id) Error: " + e.getMessage());
		}
	}

	public void deleteSTKMaster()
	{
		try {
			// A null where clause deletes every row in STKMaster.
			getDb().delete("STKMaster", null, null);
		} catch (Exception e) {
			Log.v("GENESIS-SYSTEMS", "deleteSTKMaster Error: " + e.getMessage());
		}
	}

	public void deleteSTKAdjReasons()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// A null where clause clears the whole table. The other no-argument deletes in this
			// class do the same to their own tables.
			this.database.delete("STKAdjReasons", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAdjReasons failed", e);
		}
	}

	public void deleteSTKBalance()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKBalance", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKBalance failed", e);
		}
	}

	public void deleteSTKBrands()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKBrands", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKBrands failed", e);
		}
	}

	public void deleteSTKCategory0s()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory0", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory0s failed", e);
		}
	}

	public void deleteSTKCategory1s()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory1", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory1s failed", e);
		}
	}

	public void deleteSTKCategory2s()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory2", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory2s failed", e);
		}
	}

	public void deleteSTKDEPTs()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKDEPT", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKDEPTs failed", e);
		}
	}

	public void deleteSTKKitSales()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKKitSales", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKKitSales failed", e);
		}
	}

	public void deleteSTKSUBDEPTs()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKSUBDEPT", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKSUBDEPTs failed", e);
		}
	}

	public void deleteSTKQuickScanSubMenus()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKQuickScanSubMenu", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKQuickScanSubMenus failed", e);
		}
	}

	public void deleteSTKAdjReasons(String co)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// String.valueOf turns a null co into the text "null", so a null argument matches only
			// rows whose CO holds that text.
			this.database.delete("STKAdjReasons", "CO=?", new String[] { String.valueOf(co) });
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAdjReasons failed", e);
		}
	}

	public void deleteSTKBrands(String brand)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// The argument is matched against the CO column, so every row with that CO value is
			// removed.
			this.database.delete("STKBrands", "CO=?", new String[] { String.valueOf(brand) });
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKBrands failed", e);
		}
	}

	public void deleteSTKAltBarcodes(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// recid is an int, so the quoted literal holds only digits and an optional minus sign.
			// The delete count is not returned.
			this.database.delete("STKAltBarcodes", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAltBarcodes failed", e);
		}
	}

	public void deleteSTKAltStockCodes(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKAltStockCodes", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAltStockCodes failed", e);
		}
	}

	public void deleteSTKAltSuppliers(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKAltSuppliers", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAltSuppliers failed", e);
		}
	}

	public void deleteSTKMstSizes(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKMstSizes", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKMstSizes failed", e);
		}
	}

	public void deleteSTKCategory0(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory0", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory0 failed", e);
		}
	}

	public void deleteSTKDEPT(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKDEPT", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKDEPT failed", e);
		}
	}

	public void deleteSTKVARIANT(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKVARIANT", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKVARIANT failed", e);
		}
	}

	public void deleteSTKAltBarcodes()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKAltBarcodes", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAltBarcodes failed", e);
		}
	}

	public void deleteSTKAltSuppliers()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKAltSuppliers", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAltSuppliers failed", e);
		}
	}

	public void deleteSTKVARIANT(String code)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// Removes every variant whose CO equals the argument, not a single variant code.
			this.database.delete("STKVARIANT", "CO=? " , new String[] { String.valueOf(code) });
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKVARIANT failed", e);
		}
	}

	public void clearSTKCageItems()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCageItems", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "clearSTKCageItems failed", e);
		}
	}

	public void deleteSTKCategory1(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory1", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory1 failed", e);
		}
	}

	public void deleteSTKCategory2(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory2", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory2 failed", e);
		}
	}

	public void deleteSTKSUBDEPT(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKSUBDEPT", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKSUBDEPT failed", e);
		}
	}

	public void deleteSTKVARIANT()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKVARIANT", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKVARIANT failed", e);
		}
	}

	public boolean createSTKColorMaster(STKColorMaster s)
	{
		boolean result = false;
		try
		{
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			if (s != null) {
				// SQLiteDatabase.insert returns -1 on failure, so result is true only for a
				// positive row id. A null argument returns false without touching the table.
				result = this.database.insert("STKColorMaster", null, toSTKColorMasterValues(s,GENESIS.DTO.format(new Date()))) > 0L;
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "createSTKColorMaster failed", e);
		}
		return result;
	}

	public boolean createSTKSizeMaster(STKSizeMaster s)
	{
		boolean result = false;
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			if (s != null) {
				// True only for a positive row id from insert. Null input and errors both give
				// false.
				result = this.database.insert("STKSizeMaster", null, toSTKSizeMasterValues(s,GENESIS.DTO.format(new Date()))) > 0L;
			}
		}
		catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "createSTKSizeMaster failed", e);
		}
		return result;
	}

	 public boolean deletePROMO_COMBO_PRICE(int recid)
	 {
		 int rowsaffected = 0;
	 	try {
	 		if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
	 		{
	 			open();
	 		}
	 		// Returns true only when at least one row was removed, so an unknown RECID gives false
	 		// just as an error does.
	 		rowsaffected = this.database.delete("SysComboPrices", "RECID=" + Utils.QuotedStr(Integer.valueOf(recid)), null);
	 	} catch (Exception e) {
	 		e.fillInStackTrace();
	 		Log.e("stockDB", "deletePROMO_COMBO_PRICE failed", e);
	 	}
	 	return rowsaffected > 0;
	 }

	 public boolean deleteSTKKitMaster(int recid)
	 {
		 boolean result = false;
		 try
		 {
			 if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			 {
				 open();
			 }

			 // Result becomes true once the call returns without throwing, even if no row had this
			 // RECID. The PROMO deletes, by contrast, check the row count.
			 this.database.delete("STKKitMaster", "RECID='" + recid +"'", null);
			 result = true;

		 } catch (Exception e) {
			 e.fillInStackTrace();
			 Log.e("stockDB", "deleteSTKKitMaster failed", e);
		 }
		 return result;
	 }

	 public boolean deletePROMO_VARIANT_PRICE(int recid)
	 {
		 int rowsaffected = 0;
		 try
		 {
			 if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			 {
				 open();
			 }
			 rowsaffected = this.database.delete("SysVariantDet", "RECID=" +  Utils.QuotedStr(Integer.valueOf(recid)), null);

		 } catch (Exception e) {
			 e.fillInStackTrace();
			 Log.e("stockDB", "deletePROMO_VARIANT_PRICE failed", e);
		 }
		 return rowsaffected > 0;
	 }

	 public void deleteSTKPrice(int recid)
	 {
		 try
		 {
			 if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			 {
				 open();
			 }
			 this.database.delete("STKPrice", "RECID='" + recid + "'", null);

		 } catch (Exception e) {
			 e.fillInStackTrace();
			 Log.e("stockDB", "deleteSTKPrice failed", e);
		 }
	 }

	 public boolean deleteSTKQuickScan(int recid)
	 {
		 boolean result = false;
		 try
		 {
			 if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			 {
				 open();
			 }

			 // True means only that no exception was thrown, not that a row existed.
			 this.database.delete("STKQuickScan", "RECID='" + recid +"'", null);
			 result = true;

		 } catch (Exception e) {
			 e.fillInStackTrace();
			 Log.e("stockDB", "deleteSTKQuickScan failed", e);
		 }
		 return result;
	 }
}
