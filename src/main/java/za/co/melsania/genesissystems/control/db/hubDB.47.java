package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SvrTrig;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.model.SysSalesRep;

/**
 * Paged, keyword-filtered listing searches over the local SQLite tables. Every search overwrites
 * the public paging fields, so the fields describe only the most recent call.
 */
public class hubDB
{
		private SQLiteDatabase database;

	//Page management stuff
		public int TOTAL_RECORDS = 0;
		/**
		 * These are filled in only when the page size is above zero. Otherwise TOTAL_RECORDS,
		 * TOTAL_PAGES and PAGE_POS stay 0, and PAGE_NUM keeps the requested page as given.
		 */
		public int TOTAL_PAGES   = 0;
		public int PAGE_NUM      = 0;
		public int PAGE_POS      = 0;


		/**
		 * Returns one page of sales reps for one company and branch, or every matching row when
		 * iPageSize is 0 or less. A failure inside the try is caught, and the list is returned
		 * with whatever rows were read before it.
		 */
		public List<SysSalesRep> searchSalesReps(String iCompany, String iBranch, String iKeyword, int iPageNum, int iPageSize)
		{
			List<SysSalesRep> mySysSalesReps = new ArrayList<SysSalesRep>();

			try
			{
				// The connection is opened again when it is missing, closed, or held locked by the
				// current thread.
				if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
				{
					open();
				}

				// The paging values are reset before querying, so a failed count leaves them at
				// zero instead of the previous search's values.
				TOTAL_PAGES = 0;
				PAGE_NUM    = iPageNum;
				PAGE_POS    = 0;
				TOTAL_RECORDS = 0;

				StringBuilder sbWhere = new StringBuilder();
				sbWhere.append(" WHERE T0.CO=").append(Utils.QuotedStr(iCompany));
				sbWhere.append(" AND T0.BRANCH=").append(Utils.QuotedStr(iBranch));
				// The count query below reuses this same WHERE, so TOTAL_RECORDS always matches
				// the rows the listing can page through.
				sbWhere.append("  ").append(Utils.buildFuzzyKeywordBlock(iKeyword, "T0.CODE", "T0.REPNAME"));

				StringBuilder sbQRY = new StringBuilder();
				sbQRY.append(" SELECT T0.* ");
				sbQRY.append(" FROM SysSalesRep T0  ");
				sbQRY.append(sbWhere);
				// Paging depends on this order. Changing it changes which rows fall on each page.
				sbQRY.append(" ORDER BY T0.CODE ASC ,T0.REPNAME ASC ");

				if (iPageSize > 0)
				{
					StringBuilder sbCount = new StringBuilder();
					// COUNT over RECID leaves out rows whose RECID is null.
					sbCount.append(" SELECT COUNT(T0.RECID) AS 'TOT' ");
					sbCount.append("  FROM SysSalesRep T0  ");
					sbCount.append(sbWhere);

					Cursor cursor = database.rawQuery(sbCount.toString(), null);
					try
					{
						cursor.moveToFirst();

						// Only the first row is read. If no row comes back, TOTAL_RECORDS stays 0.
						while (!cursor.isAfterLast())
						{
							TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
							break;
						}
					}
					finally
					{
						if (cursor != null) cursor.close();
					}

					// This rounds up so a partial last page still counts. For example, 45 records
					// at 20 per page gives 3 pages, and 0 records gives 0 pages.
					TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) iPageSize);
					// Page numbers start at 1, so page 3 at 20 per page starts at row 40. Page 0
					// or below is moved back to page 1 at row 0. A page past TOTAL_PAGES is not
					// limited here.
					PAGE_POS = (PAGE_NUM - 1 ) * iPageSize;
					if (PAGE_POS < 0)
					{
						PAGE_POS = 0; PAGE_NUM = 1;
					}
				}

				if (iPageSize > 0)
				{
					// SQLite reads LIMIT a,b as skipping a rows and then returning at most b rows.
					sbQRY.append(" LIMIT "); Checks.appendOffset(PAGE_NUM, 1, iPageSize, sbQRY);
					sbQRY.append(",").append(iPageSize);
				}

				Cursor cursor = database.rawQuery(sbQRY.toString(), null);
				try
				{
					cursor.moveToFirst();

					while (!cursor.isAfterLast())
					{
						SysSalesRep vmySysSalesRep = cursorToSalesRep(cursor);
						mySysSalesReps.add(vmySysSalesRep);
						cursor.moveToNext();
					}
				}
				finally
				{
					if (cursor != null) cursor.close();
				}
			}
			catch (Exception ex) {	Log.e("SQLDB", ex.getMessage()); }
			return mySysSalesReps;
		}

	//*** ********************************************************* ***
	//*** SvrTrig Page listing search							  ***
	//*** ********************************************************* ***
	public List<SvrTrig> searchSvrTrig(String iKeyword, int iPageNum, int iPageSize)
	{
		// Trigger rows are not limited by company or branch. Only the keyword narrows them, and
		// they are listed in RECID order.
		List<SvrTrig> mySvrTrigs = new ArrayList<SvrTrig>();

		try
		{
			if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
			{
				open();
			}

			TOTAL_PAGES = 0;
			PAGE_NUM    = iPageNum;
			PAGE_POS    = 0;
			TOTAL_RECORDS = 0;

			StringBuilder sbWhere = new StringBuilder();
			// 1=1 is true for every row, so it gives a WHERE that further clauses can be added to.
			sbWhere.append(" WHERE 1=1 ");
			sbWhere.append(Utils.buildFuzzyKeywordBlock(iKeyword, "T0.TxTp", "T0.StockCode", "T0.Description1"));

			StringBuilder sbQRY = new StringBuilder();
			sbQRY.append(" SELECT T0.* ");
			sbQRY.append(" FROM SvrTrig T0  ");
			sbQRY.append(sbWhere);
			sbQRY.append(" ORDER BY T0.RECID ASC ");

			if (iPageSize > 0)
			{
				StringBuilder sbCount = new StringBuilder();
				sbCount.append(" SELECT COUNT(T0.RECID) AS 'TOT' ");
				sbCount.append("  FROM SvrTrig T0  ");
				sbCount.append(sbWhere);

				Cursor cursor = database.rawQuery(sbCount.toString(), null);
				try
				{
					cursor.moveToFirst();

					while (!cursor.isAfterLast())
					{
						TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
						break;
					}
				}
				finally
				{
					if (cursor != null) cursor.close();
				}

				TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) iPageSize);
				PAGE_POS = (PAGE_NUM - 1 ) * iPageSize;
				if (PAGE_POS < 0)
				{
					PAGE_POS = 0; PAGE_NUM = 1;
				}
			}

			if (iPageSize > 0)
			{
				sbQRY.append(" LIMIT "); Checks.appendOffset(PAGE_NUM, 1, iPageSize, sbQRY);
				sbQRY.append(",").append(iPageSize);
			}

			Cursor cursor = database.rawQuery(sbQRY.toString(), null);
			try
			{
				cursor.moveToFirst();

				while (!cursor.isAfterLast())
				{
					SvrTrig vmySvrTrig = cursorToSvrTrig(cursor);
					mySvrTrigs.add(vmySvrTrig);
					cursor.moveToNext();
				}
			}
			finally
			{
				if (cursor != null) cursor.close();
			}
		}
		catch (Exception ex) {	Log.e("SQLDB", ex.getMessage()); }
		return mySvrTrigs;
	}

	//*** ********************************************************* ***
	//*** SysAudit Page listing search							  ***
	//*** ********************************************************* ***
	public List<SysAudit> searchSysAudit(String iCompany, String iBranch, String iModCode, String iFormCode, String iAccount, String iStockCode, String iLinkCode, String iKeyword, int iPageNum, int iPageSize)
	{
		// Each of the module, form, account, stock and link codes filters only when it is
		// non-empty. None of them may be null, because isEmpty is called on each one.
		List<SysAudit> mySysAudits = new ArrayList<SysAudit>();

		try
		{
			if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
			{
				open();
			}

			TOTAL_PAGES = 0;
			PAGE_NUM    = iPageNum;
			PAGE_POS    = 0;
			TOTAL_RECORDS = 0;

			StringBuilder sbFrom = new StringBuilder();
			sbFrom.append(" FROM SysAudit T0  ");

			StringBuilder sbWhere = new StringBuilder();
			sbWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(iCompany));
			sbWhere.append(" AND  T0.BRANCH=").append(Utils.QuotedStr(iBranch));
			if (!iModCode.isEmpty())
			{
				sbWhere.append(" AND  T0.ModCode=").append(Utils.QuotedStr(iModCode));
			}
			if (!iFormCode.isEmpty())
			{
				sbWhere.append(" AND  T0.FormCode=").append(Utils.QuotedStr(iFormCode));
			}
			if (!iAccount.isEmpty())
			{
				sbWhere.append(" AND T0.Account=").append(Utils.QuotedStr(iAccount));
			}
			if (!iStockCode.isEmpty())
			{
				sbWhere.append(" AND T0.StockCode=").append(Utils.QuotedStr(iStockCode));
			}
			if (!iLinkCode.isEmpty())
			{
				sbWhere.append(" AND T0.LinkCode=").append(Utils.QuotedStr(iLinkCode));
			}
			sbWhere.append(Utils.buildFuzzyKeywordBlock(iKeyword, "T0.Description1", "T0.NewText", "T0.FieldDesc", "T0.FieldName"));

			StringBuilder sbQRY = new StringBuilder();
			sbQRY.append(" SELECT T0.* ");
			sbQRY.append(sbFrom);
			sbQRY.append(sbWhere);
			// The highest RECID comes first.
			sbQRY.append(" ORDER BY T0.RECID DESC ");

			if (iPageSize > 0)
			{
				StringBuilder sbCount = new StringBuilder();
				sbCount.append(" SELECT COUNT(T0.RECID) AS 'TOT' ");
				sbCount.append(" ").append(sbFrom);
				sbCount.append(sbWhere);

				Cursor cursor = database.rawQuery(sbCount.toString(), null);
				try
				{
					cursor.moveToFirst();

					while (!cursor.isAfterLast())
					{
						TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
						break;
					}
				}
				finally
				{
					if (cursor != null) cursor.close();
				}

				TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) iPageSize);
				PAGE_POS = (PAGE_NUM - 1 ) * iPageSize;
				if (PAGE_POS < 0)
				{
					PAGE_POS = 0; PAGE_NUM = 1;
				}
			}

			if (iPageSize > 0)
			{
				sbQRY.append(" LIMIT "); Checks.appendOffset(PAGE_NUM, 1, iPageSize, sbQRY);
				sbQRY.append(",").append(iPageSize);
			}

			Cursor cursor = database.rawQuery(sbQRY.toString(), null);
			try
			{
				cursor.moveToFirst();

				while (!cursor.isAfterLast())
				{
					SysAudit vmySysAudit = cursorToSysAudit(cursor);
					mySysAudits.add(vmySysAudit);
					cursor.moveToNext();
				}
			}
			finally
			{
				if (cursor != null) cursor.close();
			}
		}
		catch (Exception ex) {	Log.e("SQLDB", ex.getMessage()); }
		return mySysAudits;
	}

	//*** ********************************************************* ***
	//*** SysBranch Page listing search							  ***
	//*** ********************************************************* ***
	public List<SysBranch> searchSysBranch(String iCompany, String iKeyword, int iPageNum, int iPageSize)
	{
		// Branches are filtered by company and keyword only, and ordered by branch and then name.
		List<SysBranch> mySysBranches = new ArrayList<SysBranch>();

		try
		{
			if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
			{
				open();
			}

			TOTAL_PAGES = 0;
			PAGE_NUM    = iPageNum;
			PAGE_POS    = 0;
			TOTAL_RECORDS = 0;

			StringBuilder sbWhere = new StringBuilder();
			sbWhere.append(" WHERE T0.CO=").append(Utils.QuotedStr(iCompany));
			sbWhere.append("  ").append(Utils.buildFuzzyKeywordBlock(iKeyword, "T0.BRANCH", "T0.NAME"));

			StringBuilder sbQRY = new StringBuilder();
			sbQRY.append(" SELECT T0.* ");
			sbQRY.append(" FROM SysBranch T0  ");
			sbQRY.append(sbWhere);
			sbQRY.append(" ORDER BY T0.BRANCH ASC ,T0.NAME ASC ");

			if (iPageSize > 0)
			{
				StringBuilder sbCount = new StringBuilder();
				sbCount.append(" SELECT COUNT(T0.RECID) AS 'TOT' ");
				sbCount.append("  FROM SysBranch T0  ");
				sbCount.append(sbWhere);

				Cursor cursor = database.rawQuery(sbCount.toString(), null);
				try
				{
					cursor.moveToFirst();

					while (!cursor.isAfterLast())
					{
						TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
						break;
					}
				}
				finally
				{
					if (cursor != null) cursor.close();
				}

				TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) iPageSize);
				PAGE_POS = (PAGE_NUM - 1 ) * iPageSize;
				if (PAGE_POS < 0)
				{
					PAGE_POS = 0; PAGE_NUM = 1;
				}
			}

			if (iPageSize > 0)
			{
				sbQRY.append(" LIMIT "); Checks.appendOffset(PAGE_NUM, 1, iPageSize, sbQRY);
				sbQRY.append(",").append(iPageSize);
			}

			Cursor cursor = database.rawQuery(sbQRY.toString(), null);
			try
			{
				cursor.moveToFirst();

				while (!cursor.isAfterLast())
				{
					SysBranch vmySysBranch = cursorToSysBranch(cursor);
					mySysBranches.add(vmySysBranch);
					cursor.moveToNext();
				}
			}
			finally
			{
				if (cursor != null) cursor.close();
			}
		}
		catch (Exception ex) {	Log.e("SQLDB", ex.getMessage()); }
		return mySysBranches;
	}

	//*** ********************************************************* ***
	//*** SysCardDevice Page listing search							  ***
	//*** ********************************************************* ***
	public List<SysCardDevice> searchSysCardDevice(String iCompany,  String iKeyword, int iPageNum, int iPageSize)
	{
		// Only card devices whose DEFAULTMACID equals GENESIS.DEVICE_ID are listed, in addition to
		// the company and keyword filters.
		List<SysCardDevice> mySysCardDevices = new ArrayList<SysCardDevice>();

		try
		{
			if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
			{
				open();
			}

			TOTAL_PAGES = 0;
			PAGE_NUM    = iPageNum;
			PAGE_POS    = 0;
			TOTAL_RECORDS = 0;

			StringBuilder sbWhere = new StringBuilder();
			sbWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(iCompany));
			sbWhere.append("  AND  T0.DEFAULTMACID=").append(Utils.QuotedStr(GENESIS.DEVICE_ID)).append(" ");
			sbWhere.append(Utils.buildFuzzyKeywordBlock(iKeyword, "T0.DEVICEID", "T0.BANKNAME"));

			StringBuilder sbQRY = new StringBuilder();
			sbQRY.append(" SELECT T0.* ");
			sbQRY.append(" FROM SysCardDevices T0  ");
			sbQRY.append(sbWhere);
			sbQRY.append(" ORDER BY T0.[DEVICEID] ASC,T0.BANKNAME ASC ");

			if (iPageSize > 0)
			{
				StringBuilder sbCount = new StringBuilder();
				sbCount.append(" SELECT COUNT(T0.RECID) AS 'TOT' ");
				sbCount.append("  FROM SysCardDevices T0  ");
				sbCount.append(sbWhere);

				Cursor cursor = database.rawQuery(sbCount.toString(), null);
				try
				{
					cursor.moveToFirst();

					while (!cursor.isAfterLast())
					{
						TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
						break;
					}
				}
				finally
				{
					if (cursor != null) cursor.close();
				}

				TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) iPageSize);
				PAGE_POS = (PAGE_NUM - 1 ) * iPageSize;
				if (PAGE_POS < 0)
				{
					PAGE_POS = 0; PAGE_NUM = 1;
				}
			}

			if (iPageSize > 0)
			{
				sbQRY.append(" LIMIT "); Checks.appendOffset(PAGE_NUM, 1, iPageSize, sbQRY);
				sbQRY.append(",").append(iPageSize);
			}

			Cursor cursor = database.rawQuery(sbQRY.toString(), null);
			try
			{
				cursor.moveToFirst();

				while (!cursor.isAfterLast())
				{
					SysCardDevice vmySysCardDevice = cursorToSysCardDevice(cursor);
					mySysCardDevices.add(vmySysCardDevice);
					cursor.moveToNext();
				}
			}
			finally
			{
				if (cursor != null) cursor.close();
			}
		}
		catch (Exception ex) {	Log.e("SQLDB", ex.getMessage()); }
		return mySysCardDevices;
	}

	//*** ********************************************************* ***
	//*** SysCodeMaster Page listing search							  ***
	//*** ********************************************************* ***
	public List<SysCodeMaster> searchSysCodeMasters(String iCompany, String iCodeType, String iKeyword, int iPageNum, int iPageSize)
	{
		List<SysCodeMaster> mySysCodeMasters = new ArrayList<SysCodeMaster>();

		try
		{
			if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
			{
				open();
			}

			TOTAL_PAGES = 0;
			PAGE_NUM    = iPageNum;
			PAGE_POS    = 0;
			TOTAL_RECORDS = 0;

			StringBuilder sbFrom = new StringBuilder();
			sbFrom.append(" FROM SysCodeMaster T0  ");

			StringBuilder sbWhere = new StringBuilder();
			sbWhere.append(" WHERE  T0.CO=").append(Utils.QuotedStr(iCompany));
			sbWhere.append("  ");
			// An empty iCodeType lists every code type for the company.
			if (!iCodeType.isEmpty())
			{
				sbWhere.append(" AND T0.CODETYPE =").append(Utils.QuotedStr(iCodeType)).append(" ");
			}
			sbWhere.append(Utils.buildFuzzyKeywordBlock(iKeyword, "T0.CODE", "T0.DESCRIPTION"));

			StringBuilder sbQRY = new StringBuilder();
			sbQRY.append(" SELECT T0.* ");
			sbQRY.append(sbFrom);
			sbQRY.append(sbWhere);
			sbQRY.append(" ORDER BY T0.CODETYPE ASC ,T0.DESCRIPTION ASC ");

			if (iPageSize > 0)
			{
				StringBuilder sbCount = new StringBuilder();
				sbCount.append(" SELECT COUNT(T0.RECID) AS 'TOT' ");
				sbCount.append(" ").append(sbFrom);
				sbCount.append(sbWhere);

				Cursor cursor = database.rawQuery(sbCount.toString(), null);
				try
				{
					cursor.moveToFirst();

					while (!cursor.isAfterLast())
					{
						TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
						break;
					}
				}
				finally
				{
					if (cursor != null) cursor.close();
				}

				TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) iPageSize);
				PAGE_POS = (PAGE_NUM - 1 ) * iPageSize;
				if (PAGE_POS < 0)
				{
					PAGE_POS = 0; PAGE_NUM = 1;
				}
			}

			if (iPageSize > 0)
			{
				sbQRY.append(" LIMIT "); Checks.appendOffset(PAGE_NUM, 1, iPageSize, sbQRY);
				sbQRY.append(",").append(iPageSize);
			}

			Cursor cursor = database.rawQuery(sbQRY.toString(), null);
			try
			{
				cursor.moveToFirst();

				while (!cursor.isAfterLast())
				{
					SysCodeMaster vmySysCodeMaster = cursorToSysCodeMaster(cursor);
					mySysCodeMasters.add(vmySysCodeMaster);
					cursor.moveToNext();
				}
			}
			finally
			{
				if (cursor != null) cursor.close();
			}
		}
		catch (Exception ex) {	Log.e("SQLDB", ex.getMessage()); }
		return mySysCodeMasters;
	}

	//*** ********************************************************* ***
	//*** SysModule Page listing search							  ***
	//*** ********************************************************* ***
	public List<SysModule> searchSysModule(String[] iModCodes,  String iKeyword, int iPageNum, int iPageSize)
	{
		List<SysModule> mySysModules = new ArrayList<SysModule>();
		try
		{
			if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
			{
				open();
			}

			TOTAL_PAGES = 0;
			PAGE_NUM    = iPageNum;
			PAGE_POS    = 0;
			TOTAL_RECORDS = 0;

			StringBuilder sModCodes = new StringBuilder();
			// Neither the array nor any element may be null. Empty codes are skipped. If none
			// remain, no MODCODE filter is added and every module matching the keyword is listed.
			for (String vModCode : iModCodes)
			{
				if (!vModCode.isEmpty())
				{
					if (sModCodes.length() > 0) sModCodes.append(",");
					// Escape embedded quotes so a code cannot break out of the SQL literal
					sModCodes.append("'").append(vModCode.replace("'", "''")).append("'");
				}
			}
			StringBuilder sbFrom = new StringBuilder();
			sbFrom.append(" FROM SysModule T0  ");

			StringBuilder sbWhere = new StringBuilder();
			sbWhere.append(" WHERE 1=1 ");
			if (sModCodes.length() > 0)
			{
				sbWhere.append(" AND T0.MODCODE IN (").append(sModCodes).append(") ");
			}
			sbWhere.append(Utils.buildFuzzyKeywordBlock(iKeyword, "T0.MODNAME"));

			StringBuilder sbQRY = new StringBuilder();
			sbQRY.append(" SELECT T0.* ");
			sbQRY.append(sbFrom);
			sbQRY.append(sbWhere);
			sbQRY.append(" ORDER BY T0.MODNAME ASC, T0.MODCODE ASC ");

			if (iPageSize > 0)
			{
				StringBuilder sbCount = new StringBuilder();
				sbCount.append(" SELECT COUNT(T0.RECID) AS 'TOT' ");
				sbCount.append(" ").append(sbFrom);
				sbCount.append(sbWhere);

				Cursor cursor = database.rawQuery(sbCount.toString(), null);
				try
				{
					cursor.moveToFirst();

					while (!cursor.isAfterLast())
					{
						TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
						break;
					}
				}
				finally
				{
					if (cursor != null) cursor.close();
				}

				TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) iPageSize);
				PAGE_POS = (PAGE_NUM - 1) * iPageSize;
				if (PAGE_POS < 0)
				{
					PAGE_POS = 0; PAGE_NUM = 1;
				}
			}

			if (iPageSize > 0)
			{
				sbQRY.append(" LIMIT "); Checks.appendOffset(PAGE_NUM, 1, iPageSize, sbQRY);
				sbQRY.append(",").append(iPageSize);
			}

			Cursor cursor = database.rawQuery(sbQRY.toString(), null);
			try
			{
				cursor.moveToFirst();

				while (!cursor.isAfterLast())
				{
					SysModule vmySysModule = cursorToSysModule(cursor);
					mySysModules.add(vmySysModule);
					cursor.moveToNext();
				}
			}
			finally
			{
				if (cursor != null) cursor.close();
			}
		}
		catch (Exception ex) { Log.e("SQLDB", ex.getMessage()); }
		return mySysModules;
	}
}
