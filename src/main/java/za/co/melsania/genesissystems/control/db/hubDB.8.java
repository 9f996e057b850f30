package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.model.SysNumbers;
import za.co.melsania.genesissystems.model.SysUserGroup;
import za.co.melsania.genesissystems.model.SysUserShift;
import za.co.melsania.genesissystems.model.SystemDisplay;
import za.co.melsania.genesissystems.model.TemplateStore;

/**
 * Single shared access to the local SQLite database. It maps cursor rows to model objects and
 * issues document numbers.
 */
public class hubDB {

	private static hubDB instance = null;

	private SQLiteDatabase database;

	private SysUserGroup cursorToSysUserGroup(Cursor cursor) {

		SysUserGroup UserGroup = new SysUserGroup();
		// If a column read throws, the error is logged and the partly filled object is still
		// returned. Fields after the failing column keep their defaults.
		try {
			UserGroup.recID = Utils.getCursorINT(cursor, "RECID");
			UserGroup.CO = Utils.getCursorString(cursor, "CO");
			UserGroup.USERGROUP = Utils.getCursorString(cursor, "USERGROUP");
			UserGroup.GROUPDESC = Utils.getCursorString(cursor, "NAME");
			UserGroup.ProfitCalcCost = Utils.getCursorString(cursor, "ProfitCalcCost");
			UserGroup.AllowViewCost = Utils.getCursorString(cursor, "AllowViewCost");
			UserGroup.AllowViewProfit = Utils.getCursorString(cursor, "AllowViewProfit");
			UserGroup.AllowCash = Utils.getCursorString(cursor, "ALLOWCASH");
			UserGroup.AllowCheques = Utils.getCursorString(cursor, "ALLOWCHEQUES");
			UserGroup.AllowCreditCards = Utils.getCursorString(cursor, "ALLOWCREDITCARDS");
			UserGroup.AllowVouchers = Utils.getCursorString(cursor, "ALLOWVOUCHERS");
			UserGroup.AllowTransfers = Utils.getCursorString(cursor, "ALLOWTRANSFERS");
			UserGroup.AllowTenderType1 = Utils.getCursorString(cursor, "ALLOWTENDERTYPE1");
			UserGroup.TenderType1 = Utils.getCursorString(cursor, "TENDERTYPE1");
			UserGroup.TenderType2 = Utils.getCursorString(cursor, "TENDERTYPE2");
			UserGroup.TenderType3 = Utils.getCursorString(cursor, "TENDERTYPE3");
			UserGroup.TenderType4 = Utils.getCursorString(cursor, "TENDERTYPE4");
			UserGroup.TenderForm1 = Utils.getCursorString(cursor, "TENDERFORM1");
			UserGroup.TenderForm2 = Utils.getCursorString(cursor, "TENDERFORM2");
			UserGroup.TenderForm3 = Utils.getCursorString(cursor, "TENDERFORM3");
			UserGroup.TenderForm4 = Utils.getCursorString(cursor, "TENDERFORM4");
			UserGroup.LimitCash = Utils.getCursorDouble(cursor, "LIMITCASH");
			UserGroup.LimitCheques = Utils.getCursorDouble(cursor, "LIMITCHEQUES");
			UserGroup.LimitCreditCards = Utils.getCursorDouble(cursor, "LIMITCREDITCARDS");
			UserGroup.LimitVouchers = Utils.getCursorDouble(cursor, "LIMITVOUCHERS");
			UserGroup.LimitTransfers = Utils.getCursorDouble(cursor, "LIMITTRANSFERS");

			UserGroup.LimitTenderType1 = Utils.getCursorDouble(cursor, "LIMITTENDERTYPE1");
			UserGroup.LimitTenderType2 = Utils.getCursorDouble(cursor, "LIMITTENDERTYPE2");
			UserGroup.LimitTenderType3 = Utils.getCursorDouble(cursor, "LIMITTENDERTYPE3");
			UserGroup.LimitTenderType4 = Utils.getCursorDouble(cursor, "LIMITTENDERTYPE4");
			
		
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}

		return UserGroup;

	}

	private SysUserShift cursorToSysUserShift(Cursor cursor) {

		SysUserShift UserShift = new SysUserShift();
		try {
			UserShift.recID = Utils.getCursorINT(cursor, "RECID");
			UserShift.CO = Utils.getCursorString(cursor, "CO");
			UserShift.BRANCH = Utils
					.getCursorString(cursor, "BRANCH");
			UserShift.USERCODE = Utils.getCursorString(cursor, "USERCODE");

			UserShift.SHIFTDATE_START = Utils.getCursorString(cursor,
					"SHIFTDATE_START");
			UserShift.SHIFTDATE_END = Utils.getCursorString(cursor,
					"SHIFTDATE_END");

			UserShift.SHIFTTIME_START = Utils.getCursorString(cursor,
					"SHIFTTIME_START");

			UserShift.SHIFTTIME_END = Utils.getCursorString(cursor,
					"SHIFTTIME_END");

		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}

		return UserShift;

	}

	private SYSWH cursorToSysWH(Cursor cursor) {

		SYSWH WH = new SYSWH();
		try {
			WH.RecID = Utils.getCursorINT(cursor, "RECID");
			WH.CO = Utils.getCursorString(cursor, "CO");
			WH.Branch = Utils.getCursorString(cursor, "BRANCH");
			WH.WH = Utils.getCursorString(cursor, "CODE");
			WH.WHNAME = Utils.getCursorString(cursor, "NAME");

		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}

		return WH;

	}


	private SystemDisplay cursorToSystemDisplay(Cursor cursor) {

		SystemDisplay Display = new SystemDisplay();
		try {
			Display.recID = Utils.getCursorINT(cursor, "RECID");
		

			Display.HARDWAREID = Utils.getCursorString(cursor, "HARDWAREID");
			Display.NAME = Utils.getCursorString(cursor, "NAME");
			Display.ORIENTATION = Utils.getCursorString(cursor, "ORIENTATION");
			Display.TYPE = Utils.getCursorString(cursor, "TYPE");
			Display.DTO = Utils.getCursorString(cursor, "DTO");
			
			
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}

		return Display;

	}
	
private TemplateStore cursorToTemplateStore(Cursor cursor) {
		
		TemplateStore Store = new TemplateStore();
		try
		{
			Store.recID = Utils.getCursorINT(cursor, "RECID");
			Store.CO 							= Utils.getCursorString(cursor,"CO");
			Store.Code 						= Utils.getCursorString(cursor,"CODE");
			Store.Name 						= Utils.getCursorString(cursor,"NAME");
			Store.LINENO 					= Utils.getCursorINT(cursor,"LINENO");
			Store.FEE 						= Utils.getCursorDouble(cursor, "FEE");					
			Store.MaxStock 					= Utils.getCursorINT(cursor, "MaxStock");
			Store.MaxUsers 					= Utils.getCursorINT(cursor, "MaxUsers");
			Store.MaxDebtors 				= Utils.getCursorINT(cursor, "MaxDebtors");
			Store.MaxCreditors 				= Utils.getCursorINT(cursor, "MaxCreditors");
			Store.ImportStock 				= Utils.getCursorString(cursor,"ImportStock");
			
			Store.OwnerUsergroup 			= Utils.getCursorString(cursor,"OwnerUsergroup");
			Store.EditTenderTypes 			= Utils.getCursorString(cursor,"EditTenderTypes");
			
			Store.AllowCash 				= Utils.getCursorString(cursor,"AllowCash");
			Store.AllowCreditCard 			= Utils.getCursorString(cursor,"AllowCreditCard");
			Store.AllowVoucher 				= Utils.getCursorString(cursor,"AllowVoucher");
			
			Store.AllowTender1 				= Utils.getCursorString(cursor,"AllowTender1");
			Store.AllowTender2 				= Utils.getCursorString(cursor,"AllowTender2");
			Store.AllowTender3 				= Utils.getCursorString(cursor,"AllowTender3");
			Store.AllowTender4 				= Utils.getCursorString(cursor,"AllowTender4");
			
			Store.Tender1Type 				= Utils.getCursorString(cursor,"Tender1Type");
			Store.Tender2Type 				= Utils.getCursorString(cursor,"Tender2Type");
			Store.Tender3Type 				= Utils.getCursorString(cursor,"Tender3Type");
			Store.Tender4Type 				= Utils.getCursorString(cursor,"Tender4Type");
			
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
		}
		return Store;
	}
	
	
	private void execSQL(String insert)
	{
		try{
			// Null SQL is ignored. Errors are logged and not thrown, so callers cannot detect a
			// failed statement.
			if(insert!=null)
				getDb().execSQL(insert);
		}catch(Exception e){
			ResultUtils.logError(e, new StringBuilder("execSQL Error: "), "GENESIS-SYSTEMS");
		}
	}

	private SQLiteDatabase getDb() 
	{
		// Every access goes through here, so a closed handle is reopened before use.
		if (database == null || !database.isOpen()) {
			open();
		}

		return database;
	}

	public static synchronized hubDB getInstance(Context context) {

		if (instance == null) {
			// The application context is kept so the singleton never holds an Activity.
			instance = new hubDB(context.getApplicationContext());
		}

		return instance;
	}

	private void setBusyTimeout(int ms) {
		try {
			Cursor cursor = database.rawQuery("PRAGMA busy_timeout = " + ms, null);
			try {
				cursor.moveToFirst();
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			Log.e("hubDB", "Failed to set PRAGMA busy_timeout", e);
		}
	}

	private boolean updateNumberDirect(SysNumbers Number) {
		int row = 0;
		try {
			// The connection is reopened when it is missing, closed, or locked by this thread.
			if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
				open();
			}
			ContentValues args = new ContentValues();
			args.put("MODCODE", Number.ModCode);
			args.put("TXTP", Number.TxTp);
			args.put("CO", Number.CO);
			args.put("BRANCH", Number.Branch);
			args.put("NUMBER", Number.Number);
			args.put("DTO", GENESIS.DTO.format(new Date()));
			// Only an existing row matching all four keys is changed. No row is inserted, and zero
			// matches returns false.
			row = this.database.update("SysNumbers", args, "MODCODE=? AND TXTP=? AND CO=? AND BRANCH=? ",
					new String[] { Number.ModCode, Number.TxTp, Number.CO, Number.Branch });
		} catch (Exception e) {
			Log.e("SQLDB", e.getMessage());
			return false;
		}
		return row > 0;
	}
	
	/**
	 * Takes the next counter value for the resolved type, saves it, and returns it formatted by
	 * branch parameters.
	 */
	public String GenerateDocNo(String CO, String BR , String TxTp,String HeaderCode , String ValuesMap, double CashReceived)  {
		String num = "";
		try{
	   		String Modcode = "";
	   		String NewTxTp = TxTp;
	   		String Number = "";

		 	Date DocDate = new Date();	
		 	boolean specialCSH = false ;
		 	// Param 78 "Y" makes POSASL share the POSCSH counter and POSART share the POSCSR
		 	// counter.
		 	if(Utils.Number_Map_String(GENESIS.BR_Param, 78).equalsIgnoreCase("Y")){
		 		specialCSH = true;
		 	}
		 	
		 	if(specialCSH){
		 		if(TxTp.equalsIgnoreCase("POSCSH")||TxTp.equalsIgnoreCase("POSASL")){
		 			NewTxTp = "POSCSH";
		 		}
		 		if(TxTp.equalsIgnoreCase("POSCSR")||TxTp.equalsIgnoreCase("POSART")){
		 			NewTxTp = "POSCSR";	
		 		}	
		 	}
			// Param 76 tests the caller's TxTp, not the type picked by param 78. A POSASL is still
			// examined here after being folded into POSCSH.
			if(Utils.Number_Map_String(GENESIS.BR_Param, 76).equalsIgnoreCase("Y")){
					
				if(TxTp.equalsIgnoreCase("POSCSH")) {
				// With no cash received, POSCSH draws from a separate POSCCS counter. A non-empty
				// param 77 equal to ValuesMap (ignoring case) overrides this and keeps POSCSH.
				if(CashReceived == 0)
					NewTxTp = "POSCCS";
				
				if(!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty()){
					if(Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(ValuesMap)) {
					  NewTxTp = "POSCSH";
					}
				}
			  } 
				
				if(TxTp.equalsIgnoreCase("POSASL")){
					if(!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty()){
						if(Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(ValuesMap)) {
							NewTxTp = "POSCSH";							
						}
					}	
				}
				
				if(TxTp.equalsIgnoreCase("POSCSR")){
				  if(CashReceived == 0)
					NewTxTp = "POSCCR";
				  if(!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty()) {
					if(Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(ValuesMap)) {
					  NewTxTp = "POSCSR";
					}
				  }	
			    }			
				if(TxTp.equalsIgnoreCase("POSART")){
					if(!Utils.Number_Map_String(GENESIS.BR_Param, 77).isEmpty()){
						if(Utils.Number_Map_String(GENESIS.BR_Param, 77).equalsIgnoreCase(ValuesMap)) {
							NewTxTp = "POSCSR";
						}
					}
				}				
			}
		 	// The module code is the first three characters of the chosen type, so "POSCSH" gives
		 	// "POS". A type shorter than three characters throws, and the method returns "".
		 	Modcode = NewTxTp.substring(0, 3);
			
			SysNumbers sysNumber = getNumber(NewTxTp,Modcode,CO, BR);
			
			if(sysNumber==null) {
				sysNumber = new SysNumbers();
				sysNumber.ModCode = Modcode;
				sysNumber.TxTp = NewTxTp;
				sysNumber.CO = CO;
				sysNumber.Branch = BR;
				// A counter that does not exist yet starts at 10000, so the first number issued is
				// 10001.
				sysNumber.Number = 10000;
				sysNumber.FieldCode = "";
			}
			int no= sysNumber.Number;
					no += 1;
			sysNumber.Number = no;
			
			Number = String.valueOf(no);

			String GenNo = Number;
			// The trigger carries the new number and is recorded before the counter row is saved.
			createAppTrigger(CO, BR,"SYSNUMBER","UPDATE" ,NewTxTp ,Number, "", "", "", Modcode, "");
			// Update The CURRENT Number
			updateNumber(sysNumber);

			// Every value of param 62 except "N" puts HeaderCode in front. For example, counter
			// 10042 with HeaderCode "INV" gives "INV10042".
			if(!Utils.Number_Map_String(GENESIS.BR_Param, 62).equalsIgnoreCase("N"))
				GenNo = HeaderCode + GenNo; // prefix

			// Param 70 "T" appends the trimmed HeaderCode and then APFormat of today. "Y" appends
			// yearFormat of today. Any other value adds nothing.
			if(!Utils.Number_Map_String(GENESIS.BR_Param, 70).equalsIgnoreCase("N")){
			
			// append   year - apnr
			if(Utils.Number_Map_String(GENESIS.BR_Param, 70).equalsIgnoreCase("T"))
			{
				GenNo += HeaderCode.trim();
			}
			if(Utils.Number_Map_String(GENESIS.BR_Param, 70).equalsIgnoreCase("Y"))
			{
				GenNo += GENESIS.yearFormat.format(DocDate);
			}
			if(Utils.Number_Map_String(GENESIS.BR_Param, 70).equalsIgnoreCase("T"))
			{
				GenNo += GENESIS.APFormat.format(DocDate);
			}
			}

			// if the Number is not valid
			long nNNo = Utils.String2Long(GenNo);
			// The check runs on the full number, including prefix and suffix. If it fails, the
			// counter restarts at 1, is saved, and the number is rebuilt the same way.
			if (Utils.isValidNumber(nNNo)==false) {
				// Restart at 1
				sysNumber.Number = 1;
				Number = String.valueOf(sysNumber.Number);
				GenNo = Number;
				createAppTrigger(CO, BR,"SYSNUMBER","UPDATE" ,NewTxTp ,Number, "", "", "", Modcode, "");
				// Update The CURRENT Number
				updateNumber(sysNumber);
	
				if(!Utils.Number_Map_String(GENESIS.BR_Param, 62).equalsIgnoreCase("N"))
					GenNo = HeaderCode + GenNo; // prefix
	
				if(!Utils.Number_Map_String(GENESIS.BR_Param, 70).equalsIgnoreCase("N")){
				
				// append   year - apnr
				if(Utils.Number_Map_String(GENESIS.BR_Param, 70).equalsIgnoreCase("T"))
				{
					GenNo += HeaderCode.trim();
				}
				if(Utils.Number_Map_String(GENESIS.BR_Param, 70).equalsIgnoreCase("Y"))
				{
					GenNo += GENESIS.yearFormat.format(DocDate);
				}
				if(Utils.Number_Map_String(GENESIS.BR_Param, 70).equalsIgnoreCase("T"))
				{
					GenNo += GENESIS.APFormat.format(DocDate);
				}
				}
			}
			
			// Any exception leaves num as "", so callers get an empty string instead of an error.
			num = GenNo;
	 	}catch(Exception e){
	 		
	 		
	 	}
	 	return num;
	}
	
	/**
	 * Advances the local counter for the type and returns the saved row, or null if nothing was
	 * saved.
	 */
	public  SysNumbers GenerateLocalDocNo (String CO, String BR , String Modcode, String TxTp)
	{
		SysNumbers result = new SysNumbers();
		boolean breturn = false;
		try
		{	
			if(this.database==null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
				open();
			
			int no= 1000;
			
			if (TxTp.equalsIgnoreCase("POSPIK"))
				no = 100;
			
				
			result = new SysNumbers();
			
			result.ModCode = Modcode;
			result.TxTp = TxTp;
			result.CO = CO;
			result.Branch = BR;
			result.Number = no;
			result.FieldCode = "";
			
				SysNumbers exist = getNumber(result.TxTp,result.ModCode,result.CO, result.Branch);
				
				// A row found with RecID 0 or less counts as absent, so a new row is created
				// instead.
				if(exist!=null && exist.RecID>0){
				   no= exist.Number;
				   no += 1;
				   result = exist;
				   result.Number = no;
				   // For every type but POSPIK, any value above -2 becomes -999999. These counters
				   // therefore run -999999, -999998 and so on up to -2, and the step that would
				   // reach -1 wraps back to -999999. POSPIK simply counts up.
				   if (TxTp.equalsIgnoreCase("POSPIK")==false && no>-2) result.Number = -999999;
				   breturn = updateNumberDirect(result);
				} else {
					// A new counter is written with its first value already applied: -999999 for
					// every type but POSPIK, and 100 for POSPIK.
					if (TxTp.equalsIgnoreCase("POSPIK")==false && no>-2) no =  -999999;
					result.Number = no;
					breturn = createNumber(result);
				}
			
			// Null means nothing was written: the update matched no row, or the insert failed.
			if(breturn==false) return null;
			else return result;
		}catch(Exception e)
		{
			Log.e("SQLDB", e.getMessage());
			return null;
		}
	}
	
}
