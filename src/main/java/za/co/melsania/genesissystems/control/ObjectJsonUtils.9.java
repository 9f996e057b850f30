package za.co.melsania.genesissystems.control;

import org.json.JSONException;
import org.json.JSONObject;
import unnamed.Checks;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillAudit;
import za.co.melsania.genesissystems.model.POSTillCount;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKSizeMaster;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysUser;

/**
 * Converts model objects to JSON.
 */
public class ObjectJsonUtils {
	/**
	 * Builds the JSON form of an alternate barcode row. Keys are the lower-cased field names, and
	 * a null model yields null rather than an empty object, so callers must check the result
	 * before using or nesting it.
	 */
	public static JSONObject getJSON(STKAltBarcode m) throws JSONException
	{
		// This guard is the only null handling here. Null fields inside a non-null model go to
		// JSONObject.put, which drops the key for a null value, so such fields are absent from the
		// output rather than written as JSON null.
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("barcode", m.BARCODE) ;
			obj.put("stockcode", m.STOCKCODE) ;
			obj.put("linkcode", m.LINKCODE) ;
			obj.put("description1", m.DESCRIPTION1) ;

			return obj;
		}
		// Returning null, not an empty JSONObject, lets callers tell a missing row from a row
		// whose fields are all null.
		return null;
	}
	/**
	 * Builds the JSON form of an alternate supplier row. The key names are what consumers read, so
	 * renaming a key here breaks them even if the field keeps its name.
	 */
	public static JSONObject getJSON(STKAltSuppliers m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("stockcode", m.STOCKCODE) ;
			obj.put("linkcode", m.LINKCODE) ;
			obj.put("suppcode", m.SUPPCODE) ;
			obj.put("account", m.ACCOUNT) ;
			obj.put("name", m.NAME) ;
			obj.put("units", m.UNITS) ;
			obj.put("packsize", m.PACKSIZE) ;
			obj.put("packcase", m.PACKCASE) ;
			obj.put("casepall", m.CASEPALL) ;
			obj.put("reordertype", m.REORDERTYPE) ;
			obj.put("pinrulecode", m.PINRULECODE) ;

			return obj;
		}
		return null;
	}
	/**
	 * Builds the JSON form of a cashier row. Like every overload here, it throws JSONException if
	 * put rejects a value, for example a non-finite double.
	 */
	public static JSONObject getJSON(POSCashier m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("emplno", m.EMPLNO) ;
			obj.put("emplname", m.EMPLNAME) ;
			obj.put("defusergroup", m.DEFUSERGROUP) ;
			obj.put("idnumber", m.IDNUMBER) ;
			obj.put("bioid", m.BIOID) ;
			obj.put("status", m.STATUS) ;
			return obj;
		}
		return null;
	}
	/**
	 * Builds the JSON form of a payout row. Mixed-case fields such as DocNo and GRVNo still get
	 * all-lower-case keys ("docno", "grvno").
	 */
	public static JSONObject getJSON(POSPayout m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("txtp", m.TXTP) ;
			obj.put("docno", m.DocNo) ;
			obj.put("tillno", m.TILLNO) ;
			obj.put("payoutcode", m.PAYOUTCODE) ;
			obj.put("paydate", m.PAYDATE) ;
			obj.put("paytime", m.PAYTIME) ;
			obj.put("payee", m.PAYEE) ;
			obj.put("details", m.DETAILS) ;
			obj.put("reference", m.REFERENCE) ;
			obj.put("supervisor", m.SUPERVISOR) ;
			obj.put("amount", m.AMOUNT) ;
			obj.put("vatamount", m.VATAMOUNT) ;
			obj.put("glacno", m.GLACNO) ;
			obj.put("sapglacno", m.SAPGLACNO) ;
			obj.put("grvno", m.GRVNo) ;
			obj.put("cashupno", m.CASHUPNO) ;
			obj.put("dtodate", m.DTODate) ;
			obj.put("dtotime", m.DTOTime) ;
			obj.put("dtouser", m.DTOUser) ;
			obj.put("dtomacid", m.DTOMacID) ;

			return obj;
		}
		return null;
	}
	/**
	 * Builds the JSON form of a debtor master row. The GENESIS_API_* fields keep their underscores
	 * in the keys ("genesis_api_shopcode" and so on); only the case changes.
	 */
	public static JSONObject getJSON(DEBMaster m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("account", m.Account);
			obj.put("name", m.Name);
			obj.put("debtortype", m.DebtorType);
			obj.put("tradename", m.TradeName);
			obj.put("telephone", m.Telephone);
			obj.put("busaddress1", m.BusAddress1);
			obj.put("busaddress2", m.BusAddress2);
			obj.put("busaddress3", m.BusAddress3);
			obj.put("busaddress4", m.BusAddress4);
			obj.put("buspostcode", m.BusPostCode);
			obj.put("cellphone", m.CellPhone);
			obj.put("email", m.Email);
			obj.put("contact", m.Contact);
			obj.put("accounttype", m.AccountType);
			obj.put("saletype", m.SaleType);
			obj.put("vatindicator", m.VATIndicator);
			obj.put("interest", m.Interest);
			obj.put("status", m.Status);
			obj.put("limitchk", m.LimitChk);
			obj.put("termcode", m.TermCode);
			obj.put("salesrep", m.Salesrep);
			obj.put("category2", m.Category2);
			obj.put("pricecat", m.PriceCat);
			obj.put("costpluscode", m.CostPlusCode);
			obj.put("allowpromo", m.AllowPromo);
			obj.put("sellpluspromo", m.SellPlusPromo);
			obj.put("sellminuspromo", m.SellMinusPromo);
			obj.put("deptprice", m.DeptPrice);
			obj.put("lastprice", m.LastPrice);
			obj.put("altcode", m.AltCode);
			obj.put("createdate", m.CreateDate);
			obj.put("createtime", m.CreateTime);
			obj.put("createuser", m.CreateUser);
			obj.put("createmacid", m.CreateMacID);
			obj.put("dtodate", m.DTODate);
			obj.put("dtotime", m.DTOTime);
			obj.put("dtouser", m.DTOUser);
			obj.put("dtomacid", m.DTOMacID);
			obj.put("vatnumber", m.VATNumber);
			obj.put("bpnumber", m.BPNumber);
			obj.put("legalname", m.LegalName);
			obj.put("beesind", m.BEESInd);
			obj.put("grouptype", m.GroupType);
			obj.put("paymthd", m.PayMthd);
			obj.put("currency", m.Currency);
			obj.put("category", m.Category);
			obj.put("groupcode", m.GroupCode);
			obj.put("defbranch", m.DefBranch);
			obj.put("mailind", m.MailInd);
			obj.put("smsind", m.SMSInd);
			obj.put("stokvelind", m.StokvelInd);
			obj.put("coregno", m.CORegNo);
			obj.put("ecommind", m.ECommInd);
			obj.put("cgslimit", m.CgsLimit);
			obj.put("sellminus", m.SellMinus);
			obj.put("sellplus", m.SellPlus);
			obj.put("costplusf", m.CostPlusF);
			obj.put("costplus", m.CostPlus);
			obj.put("balance", m.Balance);
			obj.put("tempcrlimit", m.TempCRLimit);
			obj.put("creditlimit", m.CreditLimit);
			obj.put("genesis_api_shopcode", m.GENESIS_API_SHOPCODE);
			obj.put("genesis_api_client", m.GENESIS_API_CLIENT);
			obj.put("genesis_api_co", m.GENESIS_API_CO);
			obj.put("genesis_api_branch", m.GENESIS_API_BRANCH);
			obj.put("preauthind", m.PreAuthInd);
			obj.put("ecommpswd", m.ECommPswd);
			obj.put("stokvelpswd", m.StokvelPswd);
			obj.put("beesaccountid", m.BeesAccountID);
			obj.put("crmaccno", m.CRMAccNo);
			obj.put("longitude", m.Longitude);
			obj.put("latitude", m.Latitude);
			obj.put("licenseexpdate", m.LicenseExpDate);
			obj.put("licenseno", m.LicenseNo);
			obj.put("licensedescription", m.LicenseDescription);
			obj.put("licensetype", m.LicenseType);
			obj.put("licenseexpaction", m.LicenseExpAction);
			obj.put("channel", m.Channel);
			obj.put("hasemptiesloan", m.HasEmptiesLoan);
			obj.put("pickupallowed", m.PickupAllowed);

			return obj;
		}
		return null;
	}
	/**
	 * Builds the JSON form of a creditor master row. Numeric fields such as crlimit, balance and
	 * buffer are put as they are, without the Utils.formatDecimal step used for prices and till
	 * counts.
	 */
	public static JSONObject getJSON(CRDMaster m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("account", m.Account);
			obj.put("name", m.Name);
			obj.put("telephone", m.Telephone);
			obj.put("busaddress1", m.BusAddress1);
			obj.put("busaddress2", m.BusAddress2);
			obj.put("busaddress3", m.BusAddress3);
			obj.put("busaddress4", m.BusAddress4);
			obj.put("buspostcode", m.BusPostCode);
			obj.put("cellphone", m.CellPhone);
			obj.put("email", m.Email);
			obj.put("contact", m.Contact);
			obj.put("accounttype", m.AccountType);
			obj.put("vatindicator", m.VATIndicator);
			obj.put("status", m.Status);
			obj.put("createdate", m.CreateDate);
			obj.put("createtime", m.CreateTime);
			obj.put("createuser", m.CreateUser);
			obj.put("createmacid", m.CreateMacID);
			obj.put("dtodate", m.DTODate);
			obj.put("dtotime", m.DTOTime);
			obj.put("dtouser", m.DTOUser);
			obj.put("dtomacid", m.DTOMacID);
			obj.put("vatnumber", m.VATNumber);
			obj.put("currency", m.Currency);
			obj.put("balance", m.Balance);
			obj.put("fax", m.Fax);
			obj.put("bankname", m.BANKNAME);
			obj.put("bankbranchname", m.BANKBRANCHNAME);
			obj.put("bankbranchcode", m.BANKBRANCHCODE);
			obj.put("bankaccno", m.BANKACCNO);
			obj.put("bankaccname", m.BANKACCNAME);
			obj.put("grvdoctype", m.GRVDocType);
			obj.put("grvcredpost", m.GRVCredPost);
			obj.put("grvvatind", m.GRVVATInd);
			obj.put("grvvatcalc", m.GRVVATCalc);
			obj.put("grvautoglog", m.GRVAutoGLog);
			obj.put("grvprocess", m.GRVProcess);
			obj.put("notepad", m.Notepad);
			obj.put("genesis_api_shopcode", m.GENESIS_API_SHOPCODE);
			obj.put("genesis_api_client", m.GENESIS_API_CLIENT);
			obj.put("genesis_api_co", m.GENESIS_API_CO);
			obj.put("genesis_api_branch", m.GENESIS_API_BRANCH);
			obj.put("suppacc", m.SUPPACC);
			obj.put("category", m.CATEGORY);
			obj.put("trade", m.TRADE);
			obj.put("paymthd", m.PAYMTHD);
			obj.put("commsmthd", m.COMMSMTHD);
			obj.put("termcode", m.TERMCODE);
			obj.put("termfromvalue", m.TERMFROMVALUE);
			obj.put("termfromtype", m.TERMFROMTYPE);
			obj.put("termfrom", m.TERMFROM);
			obj.put("crlimit", m.CRLIMIT);
			obj.put("monthend", m.MONTHEND);
			obj.put("termdiscount", m.TERMDISCOUNT);
			obj.put("buyer", m.BUYER);
			obj.put("allowreturns", m.ALLOWRETURNS);
			obj.put("crossorder", m.CROSSORDER);
			obj.put("ordercalender", m.ORDERCALENDER);
			obj.put("deliverycalender", m.DELIVERYCALENDER);
			obj.put("purcardrule", m.PURCARDRULE);
			obj.put("coregno", m.CORegNo);
			obj.put("avgstkbulk", m.AvgStkBulk);
			obj.put("avgstkreplenish", m.AvgStkReplenish);
			obj.put("buffer", m.Buffer);
			obj.put("leadtime", m.LeadTime);
			obj.put("minimumfactor", m.MinimumFactor);
			obj.put("maximumfactor", m.MaximumFactor);
			obj.put("salesmonths", m.SalesMonths);
			obj.put("bulkformula", m.BulkFormula);
			obj.put("replenishformula", m.ReplenishFormula);
			obj.put("perioddays", m.PeriodDays);
			obj.put("periods", m.Periods);
			obj.put("periodorder", m.PeriodOrder);
			obj.put("periodavgcalcind", m.PeriodAvgCalcInd);
			obj.put("allowbackorders", m.AllowBackOrders);
			obj.put("ordersemail", m.OrdersEMail);
			obj.put("transporter", m.Transporter);
			obj.put("beeexpdate", m.BEEExpDate);
			obj.put("beescore", m.BEEScore);
			obj.put("bee", m.BEE);
			obj.put("holdingaccount", m.HoldingAccount);
			obj.put("xpcvendorcode", m.XPCVendorCode);
			obj.put("buygroupaccno", m.BuyGroupAccNo);
			obj.put("ordermandatory", m.OrderMandatory);
			obj.put("bcpriceincr", m.BCPriceIncr);
			obj.put("bcadjfactor", m.BCAdjFactor);
			obj.put("bcadjfrom", m.BCAdjFrom);
			obj.put("bcadjto", m.BCAdjTo);
			obj.put("contradebaccount", m.ContraDEBAccount);
			obj.put("dcsupplier", m.DCSUPPLIER);
			obj.put("destco", m.DESTCO);
			obj.put("destbranch", m.DESTBRANCH);
			obj.put("debaccount", m.DEBACCOUNT);
			obj.put("crdselitems", m.CRDSELITEMS);
			obj.put("billtoaccount", m.BILLTOACCOUNT);
			obj.put("partialorders", m.PARTIALORDERS);
			obj.put("glno", m.GLNO);

			return obj;
		}
		return null;
	}
	/**
	 * Builds the JSON form of a user row. Not every key is the lower-cased field name, so match
	 * keys, not field names, when mapping JSON back to this type.
	 */
	public static JSONObject getJSON(SysUser m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("usercode", m.USERCODE);
			obj.put("userid", m.USERID);
			// The key is "userpwd" although the field is USERPSWD.
			obj.put("userpwd", m.USERPSWD);
			obj.put("usergroup", m.USERGROUP);
			// The key is "name", not "username".
			obj.put("name", m.USERNAME);
			obj.put("email", m.EMAIL);
			obj.put("phone", m.PHONE);
			obj.put("status", m.STATUS);
			obj.put("defco", m.DEFCO);
			obj.put("defbranch", m.DEFBRANCH);
			obj.put("supervisor", m.SUPERVISOR);
			// The key is "defsalerep", one letter shorter than the field DEFSALESREP.
			obj.put("defsalerep", m.DEFSALESREP);
			obj.put("defaccount", m.DEFACCOUNT);
			obj.put("deftillno", m.DEFTILLNO);
			obj.put("defwh", m.DEFWH);
			obj.put("supercardno", m.SUPERCARDNO);
			obj.put("profitcalccost", m.ProfitCalcCost);
			obj.put("allowviewcost", m.AllowViewCost);
			obj.put("allowviewprofit", m.AllowViewProfit);
			obj.put("allowcash", m.AllowCash);
			obj.put("allowcheques", m.AllowCheques);
			obj.put("allowcreditcards", m.AllowCreditCards);
			obj.put("allowvouchers", m.AllowVouchers);
			obj.put("allowtransfers", m.AllowTransfers);
			obj.put("allowtendertype1", m.AllowTenderType1);
			obj.put("allowtendertype2", m.AllowTenderType2);
			obj.put("allowtendertype3", m.AllowTenderType3);
			obj.put("allowtendertype4", m.AllowTenderType4);
			obj.put("tendertype1", m.TenderType1);
			obj.put("tendertype2", m.TenderType2);
			obj.put("tendertype3", m.TenderType3);
			obj.put("tendertype4", m.TenderType4);
			obj.put("tenderform1", m.TenderForm1);
			obj.put("tenderform2", m.TenderForm2);
			obj.put("tenderform3", m.TenderForm3);
			obj.put("tenderform4", m.TenderForm4);
			obj.put("limitcash", m.LimitCash);
			obj.put("limitcheques", m.LimitCheques);
			obj.put("limitcreditcards", m.LimitCreditCards);
			obj.put("limitvouchers", m.LimitVouchers);
			obj.put("limittransfers", m.LimitTransfers);
			obj.put("limittendertype1", m.LimitTenderType1);
			obj.put("limittendertype2", m.LimitTenderType2);
			obj.put("limittendertype3", m.LimitTenderType3);
			obj.put("limittendertype4", m.LimitTenderType4);
			obj.put("pswddate", m.PSWDDATE);
			obj.put("lastlogdate", m.LastLogDate);
			obj.put("lastlogtime", m.LastLogTime);
			obj.put("lastlogmacid", m.LastLogMacID);
			obj.put("lastlogexe", m.LastLogEXE);

			return obj;
		}
		return null;
	}
	/**
	 * Builds the JSON form of a branch row. "branch" is written before "co" here, but JSONObject
	 * keeps no key order, so the order of puts does not affect consumers.
	 */
	public static JSONObject getJSON(SysBranch m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("branch", m.Branch);
			obj.put("co", m.CO);
			obj.put("brname", m.BRName);
			obj.put("shortname", m.ShortName);
			obj.put("brbusaddress1", m.BRBusAddress1);
			obj.put("brbusaddress2", m.BRBusAddress2);
			obj.put("brbusaddress3", m.BRBusAddress3);
			obj.put("brbusaddress4", m.BRBusAddress4);
			obj.put("brtel", m.BRTel);
			obj.put("brfax", m.BRFax);
			obj.put("bremail", m.BREmail);
			obj.put("brwebsite", m.BRWebSite);
			obj.put("brbankname", m.BRBankName);
			obj.put("brbranchname", m.BRBranchName);
			obj.put("brbranchcode", m.BRBranchCode);
			obj.put("braccno", m.BRAccNo);
			obj.put("braccname", m.BRAccName);
			obj.put("brregno", m.BRRegNo);
			obj.put("brvatno", m.BRVATNo);
			obj.put("longitude", m.Longitude);
			obj.put("latitude", m.Latitude);
			obj.put("genchatco", m.GENCHATCO);

			return obj;
		}
		return null;
	}
	/**
	 * Builds the JSON form of a size master row: four header fields plus one entry per size slot.
	 */
	public static JSONObject getJSON(STKSizeMaster m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();
			obj.put("co", m.CO) ;
			obj.put("sizecode", m.SIZECODE) ;
			obj.put("description", m.DESCRIPTION) ;
			obj.put("uom", m.UOM) ;
			// one entry per size slot, keyed by "size" and the slot number
			for( int i = 1; i <= 50; i++ )
			{
				// Slots run from 1 to 50 inclusive, so getSize must accept every index in that
				// range. Changing either bound adds or removes keys that consumers may expect.
				obj.put(Checks.concat(i, "size"), m.getSize(i)) ;
			}
			return obj;
		}
		return null;
	}
	/**
	 * Builds the JSON form of a price row. The decimal fields from excl to defaultgp pass through
	 * Utils.formatDecimal first, while rounding and pricerule are put unchanged, so the two groups
	 * can arrive in different JSON types.
	 */
	public static JSONObject getJSON(STKPrice m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();

			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("pricecode", m.PRICECODE) ;
			obj.put("stockcode", m.STOCKCODE) ;
			obj.put("linkcode", m.LINKCODE) ;
			obj.put("description", m.DESCRIPTION) ;
			obj.put("fromdate", m.FROMDATE) ;
			obj.put("todate", m.TODATE) ;
			// Every field from here to defaultgp has to go through the same formatter. Putting one
			// of them raw would change its JSON form for any reader that parses these fields
			// alike.
			obj.put("excl", Utils.formatDecimal(m.EXCL)) ;
			obj.put("incl", Utils.formatDecimal(m.INCL)) ;
			obj.put("mup", Utils.formatDecimal(m.MUP)) ;
			obj.put("gp", Utils.formatDecimal(m.GP)) ;
			obj.put("discp", Utils.formatDecimal(m.DISCP)) ;
			obj.put("discv", Utils.formatDecimal(m.DISCV)) ;
			obj.put("maxdiscp", Utils.formatDecimal(m.MAXDISCP)) ;
			obj.put("maxdiscv", Utils.formatDecimal(m.MAXDISCV)) ;
			obj.put("mingp", Utils.formatDecimal(m.MINGP)) ;
			obj.put("defaultmup", Utils.formatDecimal(m.DEFAULTMUP)) ;
			obj.put("defaultgp", Utils.formatDecimal(m.DEFAULTGP)) ;
			// Rounding and PriceRule are put as they are, with no formatting.
			obj.put("rounding", m.Rounding);
			obj.put("pricerule", m.PriceRule);

			return obj;
		}
		return null;
	}
	/**
	 * Builds the JSON form of a till audit row. All fields are put as they are; none is formatted.
	 */
	public static JSONObject getJSON(POSTillAudit m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();

			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("tillno", m.TILLNO) ;
			obj.put("functioncode", m.FUNCTIONCODE) ;
			obj.put("unlockkey", m.UNLOCKKEY) ;
			obj.put("details", m.DETAILS) ;
			obj.put("dtodate", m.DTODATE) ;
			obj.put("dtotime", m.DTOTIME) ;
			obj.put("dtouser", m.DTOUSER) ;
			obj.put("dtomacid", m.DTOMACID) ;
			obj.put("cashupno", m.CASHUPNO) ;
			return obj;
		}
		return null;
	}
	/**
	 * Builds the JSON form of a till count row. Only coin_count goes through Utils.formatDecimal;
	 * the other fields are put unchanged.
	 */
	public static JSONObject getJSON(POSTillCount m) throws JSONException
	{
		if( m != null )
		{
			JSONObject obj = new JSONObject();

			obj.put("co", m.CO) ;
			obj.put("branch", m.BRANCH) ;
			obj.put("tillno", m.TILLNO) ;
			obj.put("cashupdate", m.CASHUPDATE) ;
			obj.put("coin_code", m.COIN_CODE) ;
			obj.put("coin_description", m.COIN_DESCRIPTION) ;
			// coin_count is formatted like the price decimals, so it reaches consumers in the same
			// form as those values.
			obj.put("coin_count", Utils.formatDecimal(m.COIN_COUNT)) ;
			obj.put("cashupno", m.CASHUPNO) ;
			return obj;
		}
		return null;
	}
}
