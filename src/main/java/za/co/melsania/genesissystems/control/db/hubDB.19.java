package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.BlueStock;
import za.co.melsania.genesissystems.model.DEBArea;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.model.FLTVehicles;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.NewsArticles;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.POSTillCount;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SysNumbers;
import za.co.melsania.genesissystems.model.genChatShop;

/**
 * Each create method writes one row into one table and reports the outcome as a boolean: true only
 * when the insert returned a positive row ID, false for a null item, a rejected insert or any
 * exception. None of them throws to the caller.
 */
public class hubDB {
	// Database fields
	private SQLiteDatabase database;
	
	// BlueStockTransactions
	public boolean createBlueStock(BlueStock BlueStockItem){
		try{		
			// open() is called not only when there is no open handle but also when the current
			// thread already holds the database lock. The same check is repeated at the top of
			// every create method, so a change here must be copied to all of them.
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}
			// A null item skips the insert and returns false, but open() has already run by this
			// point.
			if (BlueStockItem != null){			
		  		ContentValues values = new ContentValues();
		  		values.put("CO", BlueStockItem.CO);
		  		values.put("BRANCH", BlueStockItem.Branch);
		  		values.put("TXTP", BlueStockItem.TXTP);
		  		values.put("DOCNO", BlueStockItem.DOCNO);
		  		values.put("PAID", BlueStockItem.PAID);
		  		values.put("MANUFACTURER", BlueStockItem.Manufacturer);
		  		values.put("CATEGORY_CODE", BlueStockItem.CategoryCode);
		  		values.put("CATEGORY_DESC", BlueStockItem.CategoryDescription);
		  		values.put("ExternalMerchant", BlueStockItem.ExternalMerchant);
		  		values.put("TransRef", BlueStockItem.TransRef);
		  		values.put("StockID", BlueStockItem.StockID);
		  		values.put("Reference", BlueStockItem.Reference);
		  		values.put("ProductName", BlueStockItem.ProductName);
		  		values.put("PIN", BlueStockItem.PIN);
		  		values.put("Amount", BlueStockItem.Amount);
		  		// Column keys do not always match field names (SerialNo holds Serial). The key
		  		// string must match the BlueLabelStock column, and renaming the field does not
		  		// rename the column.
		  		values.put("SerialNo", BlueStockItem.Serial);
		  		values.put("Ref", BlueStockItem.Ref);
		  		values.put("Date", BlueStockItem.Date);
		  		values.put("Barcode", BlueStockItem.BarCode);
		  		values.put("Reprint", BlueStockItem.Reprint);
		  		values.put("SessionID", BlueStockItem.SessionID);
		  		values.put("TextHeader", BlueStockItem.TextHeader);
		  		values.put("TextBody", BlueStockItem.TextBody);
		  		values.put("TextHelp", BlueStockItem.TextHelp);
		  		// DTO records when this row was written on the device. It is not taken from the
		  		// item.
		  		values.put("DTO", GENESIS.DTO.format(new Date()));
		  				  		
				// SQLiteDatabase.insert returns the new row ID, or -1 when the row is rejected
				// (for example by a constraint). Only a positive ID is treated as success.
				if (database.insert("BlueLabelStock", null, values)>0){				
		  			return true;
		  		}
			}
			// Reached for a null item or when insert did not return a positive row ID.
			return false;
		}catch(Exception e){
			// Every failure, including one thrown by open(), is logged under the tag "SQLDB" and
			// turned into false. Callers cannot tell a database error from a null item.
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
			
	
	// Create DEB Area
	public boolean createDEBArea(DEBArea createDEBArea){
		try{		
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}
			if (createDEBArea != null){			
		  		ContentValues values = new ContentValues();
		  		values.put("CO", createDEBArea.CO);
		  		values.put("AREA", createDEBArea.AREA);
		  		values.put("DESCRIPTION", createDEBArea.DESCRIPTION);
		  		values.put("SUBURB", createDEBArea.Suburb);
		  		values.put("TELEPHONE", createDEBArea.Telephone);
		  		values.put("POSTCODEBOX", createDEBArea.PostCodeBox);
		  		values.put("POSTCODESTR", createDEBArea.PostCodeStr);
		  		values.put("DELCHARGEEXCL", createDEBArea.DelChargeExcl);
		  		values.put("DELCHARGEINCL", createDEBArea.DelChargeIncl);
		  		values.put("DTO", GENESIS.DTO.format(new Date()));
		  				  		
				if (database.insert("DEBAREA", null, values)>0){				
		  			return true;
		  		}
			}
			return false;
		}catch(Exception e){
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	
	//Create Display Deck Display
	public boolean createDisplayDeckDisplay(DisplayDeckDisplay displayItem){
		try{
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			if (displayItem != null){			
		  		ContentValues values = new ContentValues();
		  		values.put("HARDWAREID",  displayItem.HARDWAREID);
		  		values.put("NAME",  displayItem.NAME);
		  		values.put("DEVICEID",  displayItem.DEVICEID);
		  		values.put("ORIENTATION",  displayItem.ORIENTATION);
		  		values.put("TOKEN",  displayItem.TOKEN);
		  		// This table gets no DTO insert stamp. TOKEN_DTO is whatever value the item
		  		// carries.
		  		values.put("TOKEN_DTO",  displayItem.TOKEN_DTO);
		  				  		
				if (database.insert("DisplayDeckDisplay", null, values)>0){				
		  			return true;
		  		}
			}
			return false;
		}catch(Exception e){
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	
	// Create Fleet Vehicle
	public boolean createFLTVehicles(FLTVehicles createFLTVehicles){
		try{		
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}
			if (createFLTVehicles != null){			
		  		ContentValues values = new ContentValues();
		  		values.put("CO", createFLTVehicles.CO);
		  		values.put("RegisterNo", createFLTVehicles.RegisterNo);
		  		values.put("LicenseNo", createFLTVehicles.LicenseNo);
		  		values.put("Description", createFLTVehicles.Description);
		  		values.put("VehicleType", createFLTVehicles.VehicleType);
		  		values.put("Make", createFLTVehicles.Make);
		  		values.put("Model", createFLTVehicles.Model);
		  		values.put("Year", createFLTVehicles.Year);
		  		values.put("VINNo", createFLTVehicles.VINNo);
		  		values.put("EngineNo", createFLTVehicles.EngineNo);
		  		values.put("FuelType", createFLTVehicles.FuelType);
		  		values.put("FuelCapacity", createFLTVehicles.FuelCapacity);
		  		values.put("TransType", createFLTVehicles.TransType);
		  		values.put("Tonnage", createFLTVehicles.Tonnage);
		  		values.put("TrackingID", createFLTVehicles.TrackingID);
		  		values.put("TollTagID", createFLTVehicles.TollTagID);
		  		values.put("LicenseRenewal", createFLTVehicles.LicenseRenewal);
		  		values.put("CostCenter", createFLTVehicles.CostCenter);
		  		values.put("AssetValue", createFLTVehicles.AssetValue);
		  		values.put("AssetValueDate",createFLTVehicles.AssetValueDate);
		  		values.put("InsuredBy", createFLTVehicles.InsuredBy);
		  		// The column is InsurePolNo, but the field read is InsuredPolNo. Keep the key in
		  		// step with the FLTVehicles schema, not with the model.
		  		values.put("InsurePolNo", createFLTVehicles.InsuredPolNo);
		  		values.put("InsurePolRenewal", createFLTVehicles.InsurePolRenewal);
		  		values.put("InsureValue", createFLTVehicles.InsureValue);
		  		values.put("MaintPlanBy", createFLTVehicles.MaintPlanBy);
		  		values.put("MaintPlanNo", createFLTVehicles.MaintPlanNo);
		  		values.put("MaintPlanExpDate", createFLTVehicles.MaintPlanExpDate);
		  		values.put("FinanceBy", createFLTVehicles.FinanceBy);
		  		values.put("FinanceNo", createFLTVehicles.FinanceNo);
		  		values.put("FinancePeriod", createFLTVehicles.FinancePeriod);
		  		values.put("ServiceIntervals", createFLTVehicles.ServiceIntervals);
		  		values.put("LastServiceDate", createFLTVehicles.LastServiceDate);
		  		values.put("LastServiceKM", createFLTVehicles.LastServiceKM);
		  		values.put("LastKM", createFLTVehicles.LastKM);
		  		values.put("Status", createFLTVehicles.Status);
		  		// The date and time are formatted from two separate Date instances, so they come
		  		// from two reads of the clock, not one.
		  		values.put("DTODATE", GENESIS.dateFormat.format(new Date()));
	  			values.put("DTOTIME", GENESIS.timeFormat.format(new Date()));
	  			// The user code and device ID are taken from GENESIS globals at insert time, not
	  			// from the item.
	  			values.put("DTOUSER", GENESIS.CURRENT_USERCODE);
	  			values.put("DTOMACID", GENESIS.DEVICE_ID);
		  		
		  		
				if (database.insert("FLTVehicles", null, values)>0){				
		  			return true;
		  		}
			}
			return false;
		}catch(Exception e){
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	
	//Create Chat Shop
	public boolean createGenChatShop(genChatShop createGenChatShop){
		try{		
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}
			if (createGenChatShop != null){			
		  		ContentValues values = new ContentValues();
		  		values.put("CODE", createGenChatShop.Code);
		  		values.put("NAME", createGenChatShop.Name);
		  		values.put("DTO", GENESIS.DTO.format(new Date()));
		  		
				if (database.insert("genChatShops", null, values)>0){				
		  			return true;
		  		}
			}
			return false;
		}catch(Exception e){
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	
	//Create Mail Trigger
	public boolean createMailTrigger(MailTrigger CreateItem){
		try{		
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}
			if (CreateItem != null){			
		  		ContentValues values = new ContentValues();
		  		values.put("TASK", CreateItem.TASK);
		  		// TRIES always starts at 0 for a new trigger, whatever the item holds.
		  		values.put("TRIES", 0);
		  		values.put("TASK_ACTION", CreateItem.TASK_ACTION);
		  		values.put("CO", CreateItem.CO);
		  		values.put("BRANCH", CreateItem.BRANCH);
		  		values.put("TXTP", CreateItem.TXTP);
		  		values.put("DOCNO", CreateItem.DOCNO);
		  		values.put("STOCKCODE", CreateItem.STOCKCODE);
		  		values.put("LINKCODE", CreateItem.LINKCODE);
		  		values.put("ACCOUNT", CreateItem.ACCOUNT);
		  		values.put("STATUS", CreateItem.STATUS);
		  		values.put("REQ_DATE", CreateItem.REQ_DATE);
		  		values.put("REQ_TIME", CreateItem.REQ_TIME);
		  		values.put("REQ_USER", CreateItem.REQ_USER);
		  		values.put("RES_DATE", CreateItem.RES_DATE);
		  		values.put("RES_TIME", CreateItem.RES_TIME);
		  		values.put("RES_USER", CreateItem.RES_USER);
		  		values.put("RES_MSG", CreateItem.RES_MSG);
		  		values.put("PARAM_1", CreateItem.PARAM_1);
		  		values.put("PARAM_2", CreateItem.PARAM_2);
		  		values.put("PARAM_3", CreateItem.PARAM_3);
		  		values.put("PARAM_4", CreateItem.PARAM_4);
		  		values.put("PARAM_5", CreateItem.PARAM_5);
		  		values.put("MAIL_SUBJECT", CreateItem.MAIL_SUBJECT);
		  		values.put("MAIL_TITLE", CreateItem.MAIL_TITLE);
		  		values.put("MAIL_TO", CreateItem.MAIL_TO);
		  		values.put("MAIL_CC", CreateItem.MAIL_CC);
		  		values.put("MAIL_BCC", CreateItem.MAIL_BCC);
		  		values.put("MAIL_BODY", CreateItem.MAIL_BODY);
		  		values.put("NEEDS_ATTACHMENT", CreateItem.NEEDS_ATTACHMENT);
		  		values.put("DTO", GENESIS.DTO.format(new Date()));
		  				  		
				if (database.insert("MailTrigger", null, values)>0){				
		  			return true;
		  		}
			}
			return false;
		}catch(Exception e){
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	
	//Create News Article
	public boolean createNewsArticle(NewsArticles createItem){
		try{		
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}
			if (createItem != null){			
		  		ContentValues values = new ContentValues();
		  		
		  		values.put("CODE", createItem.CODE);
		  		values.put("TITLE", createItem.TITLE);
		  		values.put("BODY", createItem.BODY);
		  		values.put("SUMMARY", createItem.SUMMARY);
		  		values.put("TYPE", createItem.TYPE);
		  		values.put("CATEGORY", createItem.CATEGORY);
		  		// CREATED_DTO comes from the item, while DTO below is the local insert time, so
		  		// the two can differ.
		  		values.put("CREATED_DTO", createItem.CREATED_DTO);
		  		values.put("IMAGE_URL", createItem.IMAGE_URL);
		  		values.put("THUMBNAIL_URL", createItem.THUMBNAIL_URL);
		  		values.put("AUTHOR", createItem.AUTHOR);
		  		values.put("ACTION", createItem.ACTION);
		  		values.put("ACTION_SUB_FORM", createItem.ACTION_SUB_FORM);
		  		
		  		values.put("DTO", GENESIS.DTO.format(new Date()));
		  				  		
				if (database.insert("NewsArticles", null, values)>0){				
		  			return true;
		  		}
			}
			return false;
		}catch(Exception e){
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	
	//Sys Numbers
	public boolean createNumber(SysNumbers createNumber){
		try{		
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}
			if (createNumber != null){			
		  		ContentValues values = new ContentValues();
		  		values.put("MODCODE", createNumber.ModCode);
		  		values.put("TXTP", createNumber.TxTp);
		  		values.put("CO", createNumber.CO);
		  		values.put("BRANCH", createNumber.Branch);
		  		// NUMBER is written exactly as supplied. No increment or uniqueness check happens
		  		// here, so a duplicate row is only rejected if the table schema forbids it.
		  		values.put("NUMBER", createNumber.Number);
		  		values.put("DTO", GENESIS.DTO.format(new Date()));
		  				  		
				if (database.insert("SysNumbers", null, values)>0){				
		  			return true;
		  		}
			}
			return false;
		}catch(Exception e){
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	
	// POS Cashier
	public boolean createPOSCashier(POSCashier createPOSCashier){
		try{		
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}
			if (createPOSCashier != null){			
		  		ContentValues values = new ContentValues();
		  		values.put("CO", createPOSCashier.CO);
		  		values.put("BRANCH", createPOSCashier.BRANCH);
		  		values.put("EMPLNO", createPOSCashier.EMPLNO);
		  		values.put("EMPLNAME", createPOSCashier.EMPLNAME);
		  		values.put("DEFUSERGROUP", createPOSCashier.DEFUSERGROUP);
		  		values.put("IDNUMBER", createPOSCashier.IDNUMBER);
		  		values.put("BIOID", createPOSCashier.BIOID);
		  		values.put("STATUS", createPOSCashier.STATUS);
		  		values.put("DTO", GENESIS.DTO.format(new Date()));
		  				  		
				// A duplicate cashier is rejected only if the POSCashiers schema has a constraint
				// that forbids it. Otherwise a second row is added.
				if (database.insert("POSCashiers", null, values)>0){				
		  			return true;
		  		}
			}
			return false;
		}catch(Exception e){
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	
	// POS Till Audit
	public boolean createPOSTillAudit(String CO, String BRANCH, String TILLNO, String FUNCTIONCODE, String UNLOCKKEY, String DETAILS, long CASHUPNO){
		try{		
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}			
	  		// This method has no null guard. A null String argument is stored as SQL NULL in its
	  		// column, and the row is still inserted.
	  		ContentValues values = new ContentValues();
	  		values.put("CO", CO);
	  		values.put("BRANCH", BRANCH);
	  		values.put("TILLNO", TILLNO);
	  		values.put("FUNCTIONCODE", FUNCTIONCODE);
	  		values.put("UNLOCKKEY", UNLOCKKEY);
	  		values.put("DETAILS", DETAILS);
	  		values.put("DTODATE", GENESIS.dateFormat.format(new Date()));
  			values.put("DTOTIME", GENESIS.timeFormat.format(new Date()));
  			values.put("DTOUSER", GENESIS.CURRENT_USERCODE);
  			values.put("DTOMACID", GENESIS.DEVICE_ID);
  			// CASHUPNO is passed as a long and stored as an integer value, unlike the String
  			// columns above it.
  			values.put("CASHUPNO", CASHUPNO);
	  		
			if (database.insert("POSTillAudit", null, values)>0){				
	  			return true;
	  		}			
			return false;
		}catch(Exception e){
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	
	/**
	 * Stores one POSTillCount row per call, so a full count for a cash-up takes one call per
	 * COIN_CODE.
	 */
	public boolean createPOSTillCount(POSTillCount CreateItem){
		try{		
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}
			if (CreateItem != null){			
		  		ContentValues values = new ContentValues();
		  		values.put("CO", CreateItem.CO);
		  		values.put("BRANCH", CreateItem.BRANCH);
		  		values.put("TILLNO", CreateItem.TILLNO);
		  		values.put("CASHUPNO", CreateItem.CASHUPNO);
		  		values.put("CASHUPDATE", CreateItem.CASHUPDATE);
		  		values.put("COIN_CODE", CreateItem.COIN_CODE);
		  		values.put("COIN_DESCRIPTION", CreateItem.COIN_DESCRIPTION);
		  		values.put("COIN_COUNT", CreateItem.COIN_COUNT);
		  		values.put("DTO", GENESIS.DTO.format(new Date()));
		  				  		
				if (database.insert("POSTillCount", null, values)>0){				
		  			return true;
		  		}
			}
			return false;
		}catch(Exception e){
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
	
	//Create POS Till History
	public boolean createPOSTillHistory(POSTillMaster CreateItem){
		try{		
			if((database == null || !database.isOpen()) || database.isDbLockedByCurrentThread()) {
				open();
			}
			if (CreateItem != null){			
		  		ContentValues values = new ContentValues();
		  		values.put("DATEOPEN", CreateItem.DATEOPEN);
		  		values.put("TIMEOPEN", CreateItem.TIMEOPEN);
		  		values.put("DATECLOSE", CreateItem.DATECLOSE);
		  		values.put("TIMECLOSE", CreateItem.TIMECLOSE);
		  		values.put("CO", CreateItem.CO);
		  		values.put("BRANCH", CreateItem.Branch);
		  		values.put("TILLNO", CreateItem.TILLNO);
		  		values.put("NAME", CreateItem.NAME);
		  		values.put("STATUS", CreateItem.STATUS);
		  		values.put("CASHUPDATE", CreateItem.CASHUPDATE);
		  		values.put("DOCPREFIX", CreateItem.DOCPREFIX);
		  		// Unlike the other create methods, the audit columns here are copied from the item
		  		// rather than stamped with the current time. Whoever builds the item must fill
		  		// DTODATE, DTOTIME, DTOUSER and DTOMACID.
		  		values.put("DTODATE", CreateItem.DTODATE);
		  		values.put("DTOTIME", CreateItem.DTOTIME);
		  		values.put("DTOUSER", CreateItem.DTOUSER);
		  		values.put("DTOMACID", CreateItem.DTOMACID);
		  		values.put("CASHUPNO", CreateItem.CASHUPNO);
		  		values.put("VOIDCOUNT", CreateItem.VOIDCOUNT);
		  		values.put("EXPRESSCALLTIME", CreateItem.ExpressCallTime);
		  		values.put("TENDERCODE1", CreateItem.TENDERCODE1);
		  		values.put("TENDERCODE2", CreateItem.TENDERCODE2);
		  		values.put("TENDERCODE3", CreateItem.TENDERCODE3);
		  		values.put("TENDERCODE4", CreateItem.TENDERCODE4);
		  		values.put("TENDERFORM1", CreateItem.TENDERFORM1);
		  		values.put("TENDERFORM2", CreateItem.TENDERFORM2);
		  		values.put("TENDERFORM3", CreateItem.TENDERFORM3);
		  		values.put("TENDERFORM4", CreateItem.TENDERFORM4);
		  		values.put("LASTCASHUPDATE", CreateItem.LASTCASHUPDATE);
		  		values.put("LASTCASHUPTIME", CreateItem.LASTCASHUPTIME);
		  		values.put("LASTTXTP", CreateItem.LASTTXTP);
		  		values.put("LASTDOCNO", CreateItem.LASTDOCNO);
		  		values.put("TILLMESSAGE", CreateItem.TILLMESSAGE);
		  		values.put("SEALNO", CreateItem.SEALNO);
		  		values.put("SEALSECURITY", CreateItem.SEALSECURITY);
		  		values.put("UNLOCKKEY", CreateItem.UNLOCKKEY);
		  		values.put("RELIEFTILL", CreateItem.RELIEFTILL);
		  		values.put("RETURNVOUCHERS", CreateItem.RETURNVOUCHERS);
		  		values.put("ADMINTILL", CreateItem.AdminTill);
		  		values.put("DEFAULTNAME", CreateItem.DefaultName);
		  		values.put("SYSLOCK", CreateItem.SysLock);		  		
		  		values.put("PARKSALESONLY", CreateItem.ParkSalesOnly);		  		
		  		
		  		values.put("EXPRESSTILL", CreateItem.ExpressTill);
		  		values.put("EXPRESSSTATUS", CreateItem.ExpressStatus);
		  		values.put("EXPRESSCALLTILL", CreateItem.ExpressCallTill);
		  		values.put("TELLERTILL", CreateItem.TellerTill);		  		
		  		values.put("WALLETKEY", CreateItem.WalletKey);
		  				  		
		  		values.put("OPENFLOAT", CreateItem.OPENFLOAT);
		  		values.put("CLOSEFLOAT", CreateItem.CLOSEFLOAT);
		  		values.put("CASH", CreateItem.CASH);
		  		values.put("CHEQUES", CreateItem.CHEQUES);
		  		values.put("CREDITCARDS", CreateItem.CREDITCARDS);
		  		values.put("VOUCHERS", CreateItem.VOUCHERS);
		  		values.put("TRANSFERS", CreateItem.TRANSFERS);
		  		values.put("TENDERAMOUNT1", CreateItem.TENDERAMOUNT1);
		  		values.put("TENDERAMOUNT2", CreateItem.TENDERAMOUNT2);
		  		values.put("TENDERAMOUNT3", CreateItem.TENDERAMOUNT3);
		  		values.put("TENDERAMOUNT4", CreateItem.TENDERAMOUNT4);
		  		values.put("CASHCOUNT", CreateItem.CASHCOUNT);
		  		values.put("CHEQUESCOUNT", CreateItem.CHEQUESCOUNT);
		  		values.put("CREDITCARDSCOUNT", CreateItem.CREDITCARDSCOUNT);
		  		values.put("VOUCHERSCOUNT", CreateItem.VOUCHERSCOUNT);
		  		values.put("TRANSFERSCOUNT", CreateItem.TRANSFERSCOUNT);
		  		values.put("TENDER1COUNT", CreateItem.TENDER1COUNT);
		  		values.put("TENDER2COUNT", CreateItem.TENDER2COUNT);
		  		values.put("TENDER3COUNT", CreateItem.TENDER3COUNT);
		  		values.put("TENDER4COUNT", CreateItem.TENDER4COUNT);
		  		values.put("PICKUPS", CreateItem.PICKUPS);
		  		values.put("PAYOUTS", CreateItem.PAYOUTS);
		  		values.put("DEFAULTFLOAT", CreateItem.DEFAULTFLOAT);
		  		values.put("ROUNDINGUP", CreateItem.ROUNDINGUP);
		  		values.put("ROUNDINGDOWN", CreateItem.ROUNDINGDOWN);
		  		values.put("CASHCOUNTGROSS", CreateItem.CASHCOUNTGROSS);
		  		values.put("MANDISCOUNT", CreateItem.MANDISCOUNT);
		  		values.put("MANTOTAL", CreateItem.MANTOTAL);
		  		values.put("UNDEROVER", CreateItem.UnderOver);
		  		values.put("WALLETS", CreateItem.Wallets);
		  		values.put("WALLETSCOUNT", CreateItem.WalletsCount);
		  		// BioID is the only mixed-case key in this list. SQLite matches column names
		  		// without regard to case, but the key must still name an existing column.
		  		values.put("BioID", CreateItem.BioID);
		  		values.put("CASHDEVICE", CreateItem.CASHDEVICE);
		  		values.put("CASHIERID", CreateItem.CASHIERID);
		  		// EndPointURL is stored as given, with no check on its format.
		  		values.put("EndPointURL", CreateItem.EndPointURL);
		  		values.put("OFFLINETILL", CreateItem.OFFLINETILL);
		  		values.put("COFTILLNO", CreateItem.COFTILLNO);
		  		values.put("OTLLICKEY", CreateItem.OTLLICKEY);
		  				  		
				// The row goes to POSTillHistory even though the item is a POSTillMaster, so
				// column keys must exist in the history table.
				if (database.insert("POSTillHistory", null, values)>0){				
		  			return true;
		  		}
			}
			return false;
		}catch(Exception e){
			Log.e("SQLDB", e.getMessage());
			return false;
		}
	}
}
