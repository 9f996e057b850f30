package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;
import unnamed.AnchorNames;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.BlueLabelVoucher;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.STKEnquiryHistory;
import za.co.melsania.genesissystems.model.SVMJobGeo;
import za.co.melsania.genesissystems.model.SVMTimeSheet;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysParameter;

public class hubDB {
	
	/**
	 * Paging state shared by queries on this instance. getSVMTimeSheet resets it.
	 */
	public int TOTAL_RECORDS=0,TOTAL_PAGES=0, PAGE_NUM=0,PAGE_POS=0;
	private SQLiteDatabase database;


	/**
	 * A failure is logged and gives an empty list rather than an exception.
	 */
	public List<SysCardDevice> getSysCardDevice(String CO, String BRANCH) {
			List<SysCardDevice> SysCardDevices = new ArrayList<SysCardDevice>();
			try {
				// Before each query, open() is called again if the handle is missing, closed, or
				// locked by the current thread.
				if (database == null || !database.isOpen()
						|| database.isDbLockedByCurrentThread()) {
					open();
				}
				// Only devices whose DEFAULTMACID equals this device's GENESIS.DEVICE_ID are
				// returned, scoped to the given CO and BRANCH.
				final Cursor cursor = database.query("SysCardDevices", null,
						 "CO="+ Utils.QuotedStr(CO)+" AND BRANCH="+Utils.QuotedStr(BRANCH)+" AND DEFAULTMACID="+Utils.QuotedStr(GENESIS.DEVICE_ID)+"  "
						, null, null, null, null);
				try{
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					SysCardDevice SysCardDevice = cursorToSysCardDevice(cursor);
					SysCardDevices.add(SysCardDevice);
					cursor.moveToNext();
				}
				}finally {if(cursor!=null) {cursor.close(); }}
			} catch (final Exception e) {
				Log.e("SQLDB", e.getMessage());
			}
			return SysCardDevices;
		}
	
	/**
	 * Returns true only when the insert produces a positive row id. Any exception is logged and
	 * gives false.
	 */
	public boolean createBlueLabelVoucher(BlueLabelVoucher mBlueLabelVoucher) {
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}
			// A null voucher returns false without inserting anything.
			if (mBlueLabelVoucher != null) {
				ContentValues initialValues = new ContentValues();
				initialValues.put("CODE", mBlueLabelVoucher.CODE);
				initialValues.put("NAME", mBlueLabelVoucher.NAME);
				initialValues.put("VALUE", mBlueLabelVoucher.VALUE);
				initialValues.put("MANUFACTURER", mBlueLabelVoucher.MANUFACTURER);
				initialValues.put("CATEGORY_CODE", mBlueLabelVoucher.CATEGORY_CODE);
				initialValues.put("CATEGORY_DESC", mBlueLabelVoucher.CATEGORY_DESC);
				// DTO records the time of insertion, formatted with GENESIS.DTO.
				initialValues.put("DTO", GENESIS.DTO.format(new Date()));
				// SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
				// success.
				long rid = database.insert("BlueLabelVoucher", null, initialValues);
				if (rid > 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (final Exception e) {
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	
	public boolean createSysUserAccess(SysAccess SysAccess) {
		boolean ret = false;
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}
			// There is no null check here. A null SysAccess fails inside this block, is logged,
			// and the method returns false.
			try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("CO", SysAccess.CO);
			initialValues.put("BRANCH", SysAccess.Branch);
			initialValues.put("MODCODE", SysAccess.MODCODE);
			initialValues.put("USERCODE", SysAccess.USERCODE);
			// This writes the per-user row (USERCODE). createSysUserGroupAccess writes the same
			// fields keyed by USERGROUP into SysGroupAccess.
			initialValues.put("ACCESSNO", SysAccess.AccessNO);
			initialValues.put("ACCESSVALUE", SysAccess.AccessValue);
			initialValues.put("ACCESSNAME", SysAccess.AccessName);
			initialValues.put("DTO", GENESIS.DTO.format(new Date()));
			long rid =  database.insert("SysUserAccess", null,
					initialValues);
			if (rid > 0) {
				ret =  true;
			}
			}catch(Exception e){ Log.e("SQLDB", e.getMessage());}
		} catch (final Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return ret;
	}
	
	public boolean createSysUserGroupAccess(SysAccess SysAccess) {
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}
			if (SysAccess != null) {
				ContentValues initialValues = new ContentValues();
				initialValues.put("CO", SysAccess.CO);
				initialValues.put("BRANCH", SysAccess.Branch);
				initialValues.put("MODCODE", SysAccess.MODCODE);
				initialValues.put("USERGROUP", SysAccess.USERGROUP);
				initialValues.put("ACCESSNO", SysAccess.AccessNO);
				initialValues.put("ACCESSVALUE", SysAccess.AccessValue);
				initialValues.put("ACCESSNAME", SysAccess.AccessName);
				initialValues.put("DTO", GENESIS.DTO.format(new Date()));
				long rid = database
						.insert("SysGroupAccess", null, initialValues);
				if (rid > 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (final Exception e) {
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	public boolean createSysUserGroupParam(SysParameter SysParameter) {
		boolean re = false;
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}
			// A null SysParameter is caught here, and the method returns false.
			try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("CO", SysParameter.CO);
			initialValues.put("BRANCH", SysParameter.Branch);
			initialValues.put("MODCODE", SysParameter.MODCODE);
			initialValues.put("USERGROUP", SysParameter.USERGROUP);
			initialValues.put("PARAMNO", SysParameter.paramNO);
			initialValues.put("PARAMVALUE", SysParameter.paramValue);
			initialValues.put("PARAMNAME", SysParameter.paramName);
			initialValues.put("DTO", GENESIS.DTO.format(new Date()));
			long rid = database
					.insert("SysGroupParam", null, initialValues);
			if (rid > 0) {
				re= true;
			}
			}catch(final Exception e){ Log.e("SQLDB", e.getMessage());
			}
		} catch (final Exception e) {
			Log.e("SQLDB", e.getMessage());
		
		}
		return re;
	}
	/**
	 * The per-user counterpart of createSysUserGroupParam. It writes USERCODE into SysUserParam
	 * instead of USERGROUP into SysGroupParam.
	 */
	public boolean createSysUserParam(SysParameter SysParameter) {
		boolean re = false;
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}
			try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("CO", SysParameter.CO);
			initialValues.put("BRANCH", SysParameter.Branch);
			initialValues.put("MODCODE", SysParameter.MODCODE);
			initialValues.put("USERCODE", SysParameter.USERCODE);
			initialValues.put("PARAMNO", SysParameter.paramNO);
			initialValues.put("PARAMVALUE", SysParameter.paramValue);
			initialValues.put("PARAMNAME", SysParameter.paramName);
			initialValues.put("DTO", GENESIS.DTO.format(new Date()));
			long rid = database.insert("SysUserParam", null,
					initialValues);
			if (rid > 0) {
				
				re= true;
			}
			}catch(final Exception e){ Log.e("SQLDB", e.getMessage());
			}
		} catch (final Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return re;
	}
	public List<MyPrintJob> getPrintJobs() {
		List<MyPrintJob> PrintJobs = new ArrayList<MyPrintJob>();
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}


			//BY RECID
			final Cursor cursor = database.query("PrintJobs", null,
					null
					, null, null, null, "RECID ASC");
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					MyPrintJob printjb = cursorToPrintJob(cursor);
					PrintJobs.add(printjb);
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (final Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return PrintJobs;
	}
	
	public List<STKEnquiryHistory> getSTKEnquiryHistories(String co,String branch , String filterValues){
		List<STKEnquiryHistory> STKEnquiryHistories = new ArrayList<STKEnquiryHistory>();
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open(); 
			}
			// The filter is escaped once here and then used inside both LIKE patterns. An empty
			// filter becomes '%%', which matches every row where STOCKCODE or LINKCODE is not
			// null.
			filterValues=Utils.escapeSql(filterValues);
			//search
			
		final Cursor cursor = database.query("STKEnquiryHistory", null,
				"CO='"+ Utils.escapeSql(co)+"'" +
						" AND BRANCH='"+ Utils.escapeSql(branch) +"'"+
				" AND " + 
						"(STOCKCODE LIKE '%"+ filterValues+"%' "
						+ " OR LINKCODE LIKE '%"+ filterValues+"%') "				
				+ " "
				, null, null, null, " RECID DESC ");
		try{
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			STKEnquiryHistory STKEnquiryHistory = cursorToSTKEnquiryHistory(cursor);
			STKEnquiryHistories.add(STKEnquiryHistory);
			cursor.moveToNext();
		}
		}finally {if(cursor!=null) {cursor.close(); }}
	} catch (final Exception e) {
		Log.e("SQLDB", e.getMessage());
	}
	return STKEnquiryHistories;
	}


	
	public POSTillMaster getPOSTillMaster(String CO, String BRANCH, String TILLNO) {
		POSTillMaster POSTillMaster = null;
		int te=0;
		boolean rop=true;
		// Up to four attempts with no pause between them: te counts attempts, and the loop stops
		// on the first success or once te passes 3. If every attempt fails, the method returns
		// null.
		while(rop)
		{
			te++;
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}
			final Cursor cursor = database.query("POSTillMaster", null,
					"CO="+ Utils.QuotedStr(CO)+" AND BRANCH="+Utils.QuotedStr(BRANCH)+" AND TILLNO="+Utils.QuotedStr(TILLNO)
					, null, null, null, null);			
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
				 // Each matching row overwrites the previous one, so if several rows match, the
				 // last row the cursor returns is the one returned.
				 POSTillMaster = cursorToPOSTillMaster(cursor);
			 
				cursor.moveToNext();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			rop=false;
		} catch (final Exception e) {
			if (te > 3) {
				Checks.z("[getPOSTillMaster]::", "SQL LITE ER", e);
				rop = false;
			} else {
				AnchorNames.o(te, "[getPOSTillMaster]::TRY:","SQL LITE");
			}
			Log.e("SQLDB", e.getMessage());
		}
		}
		return POSTillMaster;
	}
	
	public SVMTimeSheet getSVMTimeSheet(long RECID) {
		SVMTimeSheet SVMTimeSheet = null;
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}
			// This lookup resets the shared paging fields, with PAGE_NUM starting at 1 and the
			// other fields at 0.
			TOTAL_PAGES=0;
			PAGE_NUM=1;
			PAGE_POS=0;
			TOTAL_RECORDS=0;
			String where = " WHERE   T0.RECID ="+Utils.QuotedStr(RECID);
			// Every join is a LEFT JOIN, so the timesheet row is still returned when a lookup row
			// is missing; the joined columns are then null. T6 is reached through T4.USERFLD2, so
			// the bill code group can only be filled when the T4 bill code row matches. The joined
			// DESCRIPTION and CODE columns are aliased so they do not clash with T0.* columns.
			String sql=" SELECT T0.* "+
					" ,TBIL.[RATE] AS [BILL_RATE],TBIL.[STOCKCODE] AS [BILL_STOCKCODE],TBIL.[TRAVELCODE] AS [BILL_TRAVELCODE]"+
					" ,TP.[PROJNAME],TLOB.[DESCRIPTION] AS [LOBNAME],T1.[TECHNAME],T1.[CELLPHONE] AS [TECHPHONE]," +
					"T1.[EMAILADDY] AS [TECHEMAIL] "+
					" ,T6.[CODE] AS [BILLCODEGROUP],T6.[DESCRIPTION] AS [BILLCODEGROUPNAME],T4.[DESCRIPTION] AS [BILLCODENAME],T5.[DESCRIPTION] AS [JOBTYPENAME],TC.[DESCRIPTION] AS [CATNAME] "+
					" ,TH.[TXTP],TH.[DOCNO] "+
					" FROM SVMTimeSheet T0"+
					" "+
					" LEFT JOIN SVMJobHeader TH On TH.[CO]=T0.[CO] AND TH.[BRANCH]=T0.[BRANCH] AND TH.[JOBNO]=T0.[JOBNO]" +
					" "+
					" LEFT JOIN SVMTechMaster T1 On T1.[CO]=T0.[CO] AND T1.[BRANCH]=T0.[BRANCH] AND T1.[TECHCODE]=T0.[TECHCODE]"+					
					" "+ 
					" LEFT JOIN SVMProjectMst TP On TP.[CO]=T0.[CO] AND TP.[PROJCODE]=T0.[PROJCODE] "+
					" "+
					" LEFT JOIN SysCodeMaster T4 On T4.[CO]=T0.[CO] AND T4.[CODE]=T0.[BILLCODE] AND T4.[CODETYPE]='SVMBIL'"+
					" LEFT JOIN [SysCodeMaster] T6 ON T6.[CO]=T0.[CO] AND T6.[CODETYPE]='SVMBLG' AND T6.[CODE]=T4.[USERFLD2] "+
					" LEFT JOIN SysCodeMaster T5 On T5.[CO]=T0.[CO] AND T5.[CODE]=T0.[JOBTYPE] AND T5.[CODETYPE]='SVMTVP'"+
					" LEFT JOIN SVMLineOfBusMst TLOB On TLOB.[CO]=T0.[CO] AND TLOB.[BUSLINECODE]=T0.[LOB]"+
					" LEFT JOIN SVMTechBillCodes TBIL On TBIL.[CO]=T0.[CO] AND TBIL.[BRANCH]=T0.[BRANCH] AND TBIL.[BILLCODE]=T0.[BILLCODE] AND TBIL.[TECHCODE]=T0.[TECHCODE] "+
					" LEFT JOIN SVMTimeSheetCats TC On TC.[CO]=T0.[CO] AND TC.[CATCODE]=T0.[CATEGORY] AND TC.[BUSLINECODE]=T0.[LOB] "+
					" "+where+""+
					" ORDER BY T0.CO ASC,T0.BRANCH ASC,T0.JOBNO DESC,T0.DATELOGGED DESC,T0.TIMELOGGED ASC "+
					"";
			final Cursor cursor = database.rawQuery(sql,null);
			try{
			cursor.moveToFirst();
			
			// If a join matches more than one row, the timesheet repeats. Only the last row after
			// the ORDER BY is kept.
			while (!cursor.isAfterLast()) {
				SVMTimeSheet = cursorToSVMTimeSheet(cursor);
				cursor.moveToNext();
			}
			
			}finally {if(cursor!=null) {cursor.close(); }}
		} catch (final Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return SVMTimeSheet;
	}

	
	
	public List<SysParameter> getSysUserParams(String CO,String BRANCH,String USERCODE,String MODCODE,int PARAMNO) {
		List<SysParameter> SysParameters = new ArrayList<SysParameter>();
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}
			// CO, BRANCH, USERCODE and MODCODE are bound as arguments. String.valueOf turns a null
			// argument into the text "null". PARAMNO is written into the text as a quoted literal.
			final Cursor cursor = database.query("SysUserParam", null,
					" CO= ?"+
				" AND "+" BRANCH= ? "+" AND USERCODE= ? AND MODCODE= ?"+" AND PARAMNO= '"+PARAMNO+"'"
					, new String[] {String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(USERCODE), String.valueOf(MODCODE)}
					, null, null, " PARAMNO ASC");
			try{
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SysParameter SysParameter = cursorToSysParameterUser(cursor);
				SysParameters.add(SysParameter);
				cursor.moveToNext();
			}
		}finally {if(cursor!=null){ cursor.close();}    }
		} catch (final Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return SysParameters;
	}
	
	/**
	 * Returns PARAMNO to PARAMVALUE. The result is empty when the query fails or no rows match.
	 */
	public SparseArray<String> getSysParams(String CO,String BRANCH,String MODCODE) {
		SparseArray<String> SysParams = new SparseArray<String>();
		try {
			final Cursor cursor =getDb().query("SysParam", 
				new String[] {"PARAMVALUE","PARAMNO" },
					" CO= ?"+
				" AND "+" BRANCH= ? "+" AND MODCODE= ?"
					, new String[] {String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(MODCODE)}
					, null, null, " PARAMNO ASC");
			try{
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String Val=Utils.getCursorString(cursor, "PARAMVALUE");
				int Key=Utils.getCursorINT(cursor, "PARAMNO");
				// Keys of zero or below are skipped. If a PARAMNO repeats, put keeps the value
				// from the later row.
				if(Key>0) {SysParams.put(Key, Val);}
				cursor.moveToNext();
			}
			}finally {if(cursor!=null) {cursor.close(); }}
		} catch (final Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return SysParams;
	}
	
	public AppProfile getAppProfile(String APPID,String CUSTOMERNO,String DEBTOR,String S2SCODE) {
		AppProfile mAppProfile = null;
		int te=0;
		boolean rop=true;
		// Same retry loop as getPOSTillMaster: at most four attempts, and null is returned if all
		// of them fail.
		while(rop)
		{
			te++;
		try {
			final Cursor cursor = getDb().query("APPProfiles", null,
					" APPID= ?"+
				" AND "+" CUSTOMERNO= ? "+" AND DEBTOR= ? AND S2SCODE= ? "
					, new String[] {String.valueOf(APPID), String.valueOf(CUSTOMERNO), String.valueOf(DEBTOR), String.valueOf(S2SCODE)}
					, null, null, null);
			try{
			cursor.moveToFirst();
			// Only the first matching row is used, even if more rows match.
			if(!cursor.isAfterLast()) {
				mAppProfile = cursorToAppProfile(cursor);
				cursor.moveToNext();
			}
			
		}finally {if(cursor!=null) {cursor.close();}  }
			rop=false;
		} catch (final Exception e) {
			if (te > 3) {
				Checks.z("[getAppProfile]::", "SQL LITE ER", e);
				rop = false;
			} else {
				AnchorNames.o(te, "[getAppProfile]::TRY:","SQL LITE");
			}
			Log.e("SQLDB", e.getMessage());
		}
		}
		return mAppProfile;
	}
	
	public List<SVMJobGeo> getSVMJobGeos(String CO,String BRANCH,long JOBNO) {
		List<SVMJobGeo> SVMJobGeos = new ArrayList<SVMJobGeo>();
		int te=0;
		boolean rop=true;
		// Retry loop of at most four attempts. Unlike the other retry loops, a failure here is not
		// written to Log.e.
		while(rop)
		{
			te++;
		try {
			if (database == null || !database.isOpen()
					|| database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// CO and BRANCH are compared in upper case, so stored values match whatever their
			// case. JOBNO is placed into the text as a number.
			final Cursor cursor = database.query("SVMJobGeo", null, "UPPER(CO)=UPPER(?) AND UPPER(BRANCH)=UPPER(?) AND JOBNO="+ JOBNO+" "
						, new String[] {String.valueOf(CO), String.valueOf(BRANCH)}, null, null, null);
			try{
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SVMJobGeo SVMJobGeo = cursorToSVMJobGeo(cursor);
				SVMJobGeos.add(SVMJobGeo);
				cursor.moveToNext();
			}} finally {if(cursor!=null) {cursor.close(); }}
			rop=false;
		} catch (final Exception e) {
			if (te > 3) {
				Checks.v(e, "SQL LITE ER");
				rop = false;
			} else {
				AnchorNames.o(te, "TRY:","SQL LITE");
			}
		}
		}
		return SVMJobGeos;
	}
	
	public  AppProfile getAppProfile(int RECID) {
		AppProfile mAppProfile = null;
		int te=0;
		boolean rop=true;
		// Same four-attempt retry as the other getAppProfile. RECID goes into the text as a quoted
		// literal.
		while(rop)
		{
			te++;
		try {
			final Cursor cursor = getDb().query("APPProfiles", null,
					" RECID= '"+RECID+"'  " 
					, null, null, null, null);
			try{
			cursor.moveToFirst();
			if(!cursor.isAfterLast()) {
				mAppProfile = cursorToAppProfile(cursor);
				cursor.moveToNext();
			}
			
		}finally {if(cursor!=null) {cursor.close(); }}
			rop=false;
		} catch (final Exception e) {
			if (te > 3) {
				Checks.z("[getAppProfile]::", "SQL LITE ER", e);
				rop = false;
			} else {
				AnchorNames.o(te, "[getAppProfile]::TRY:","SQL LITE");
			}
			Log.e("SQLDB", e.getMessage());
		}
		}
		return mAppProfile;
	}
	
}
