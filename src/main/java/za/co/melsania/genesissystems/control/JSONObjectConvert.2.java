package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.model.SysCompany;

// Static methods that convert JSON objects into code master, company, credit balance,
// contact, master and transaction model objects.
public class JSONObjectConvert {
	
	/**
	 * Builds a SysCodeMaster from a JSON object, reading every field as a string. A null entity
	 * gives a null result; otherwise a new object is returned with every listed field assigned.
	 */
	public static SysCodeMaster JSON2CODEMASTER(JsonObject entity) {
		SysCodeMaster codemaster = null;
		if (entity != null) {
			// Each assignment reads only its own key and writes only its own field. Lines can be
			// reordered, added or removed without affecting the others, in this method and the
			// ones below.
			codemaster = new SysCodeMaster();
			
			codemaster.CO = ObjectJsonUtils.JSON_String(entity, "CO");
			codemaster.CODETYPE = ObjectJsonUtils.JSON_String(entity, "CODETYPE");
			codemaster.CODE = ObjectJsonUtils.JSON_String(entity, "CODE");
			codemaster.DESCRIPTION = ObjectJsonUtils.JSON_String(entity, "DESCRIPTION");
			codemaster.USERFLD1 = ObjectJsonUtils.JSON_String(entity, "USERFLD1");
			codemaster.USERFLD2 = ObjectJsonUtils.JSON_String(entity, "USERFLD2");
			codemaster.USERFLD3 = ObjectJsonUtils.JSON_String(entity, "USERFLD3");
			codemaster.USERFLD4 = ObjectJsonUtils.JSON_String(entity, "USERFLD4");
			codemaster.ALLOWVAT = ObjectJsonUtils.JSON_String(entity, "ALLOWVAT");
			codemaster.TXTP = ObjectJsonUtils.JSON_String(entity, "TXTP");
			codemaster.SYSTEMFIELD = ObjectJsonUtils.JSON_String(entity, "SYSTEMFIELD");
			codemaster.GLSUBACCNO = ObjectJsonUtils.JSON_String(entity, "GLSUBACCNO");
			// The model field is GLAccNo but the key read is "GLACCNO". The string literal, not
			// the field name, decides which JSON property lands in the field.
			codemaster.GLAccNo = ObjectJsonUtils.JSON_String(entity, "GLACCNO");
		}
		
		return codemaster;
	}
	
	/**
	 * Builds a SysCompany from a JSON object; a null entity gives null. RECID is the only field
	 * read as an int, through JSON_Int; the rest are strings.
	 */
	public static SysCompany JSON2COMPANY(JsonObject entity) {
		SysCompany syscompany = null;
		if (entity != null) {
			syscompany = new SysCompany();
			
			syscompany.recID = ObjectJsonUtils.JSON_Int(entity, "RECID");
			syscompany.CO = ObjectJsonUtils.JSON_String(entity, "CO");
			syscompany.CONAME = ObjectJsonUtils.JSON_String(entity, "CONAME");
			syscompany.ShortName = ObjectJsonUtils.JSON_String(entity, "SHORTNAME");
			syscompany.COBUSADDRESS1 = ObjectJsonUtils.JSON_String(entity, "COBUSADDRESS1");
			syscompany.COBUSADDRESS2 = ObjectJsonUtils.JSON_String(entity, "COBUSADDRESS2");
			syscompany.COBUSADDRESS3 = ObjectJsonUtils.JSON_String(entity, "COBUSADDRESS3");
			syscompany.COBUSADDRESS4 = ObjectJsonUtils.JSON_String(entity, "COBUSADDRESS4");
			syscompany.COPHONE = ObjectJsonUtils.JSON_String(entity, "COPHONE");
			syscompany.COFAX = ObjectJsonUtils.JSON_String(entity, "COFAX");
			syscompany.COEMAIL = ObjectJsonUtils.JSON_String(entity, "COEMAIL");
			syscompany.COVATNO = ObjectJsonUtils.JSON_String(entity, "COVATNO");
			syscompany.COREGNO = ObjectJsonUtils.JSON_String(entity, "COREGNO");
			syscompany.COGroup = ObjectJsonUtils.JSON_String(entity, "COGROUP");			
		}
		
		return syscompany;
	}
	
	/**
	 * Builds a CRDBalance from a JSON object; a null entity gives null. AP is read as an int, and
	 * DELIVERYBALANCE, PDC and the D- and B- prefixed amounts as doubles.
	 */
	public static CRDBalance JSON2CRDBAL(JsonObject entity) {
		CRDBalance crdbal = null;
		if (entity != null) {
			crdbal = new CRDBalance();
			
			crdbal.CO = ObjectJsonUtils.JSON_String(entity, "CO");
			crdbal.Branch = ObjectJsonUtils.JSON_String(entity, "BRANCH");
			crdbal.Account = ObjectJsonUtils.JSON_String(entity, "ACCOUNT");
			// Every key in this method passes through toUpperCase(), so the lookup always uses the
			// all-caps form whatever the literal's case. For example, "Dover" and "Bover" become
			// "DOVER" and "BOVER", and "DCurr" becomes "DCURR". Any edit to a literal must still
			// match the incoming property name once upper-cased.
			crdbal.DTODate = ObjectJsonUtils.JSON_String(entity, "DTODate".toUpperCase());
			crdbal.DTOTime = ObjectJsonUtils.JSON_String(entity, "DTOTime".toUpperCase());
			crdbal.DTOUser = ObjectJsonUtils.JSON_String(entity, "DTOUser".toUpperCase());
			crdbal.DTOMacID = ObjectJsonUtils.JSON_String(entity, "DTOMacID".toUpperCase());
			crdbal.AP = ObjectJsonUtils.JSON_Int(entity, "AP".toUpperCase());
			crdbal.DELIVERYBALANCE = ObjectJsonUtils.JSON_Double(entity, "DELIVERYBALANCE".toUpperCase());
			crdbal.DCurr = ObjectJsonUtils.JSON_Double(entity, "DCurr".toUpperCase());
			crdbal.DOver = ObjectJsonUtils.JSON_Double(entity, "Dover".toUpperCase());
			crdbal.PDC = ObjectJsonUtils.JSON_Double(entity, "PDC".toUpperCase());
			crdbal.D030 = ObjectJsonUtils.JSON_Double(entity, "D030".toUpperCase());
			crdbal.D060 = ObjectJsonUtils.JSON_Double(entity, "D060".toUpperCase());
			crdbal.D090 = ObjectJsonUtils.JSON_Double(entity, "D090".toUpperCase());
			crdbal.D120 = ObjectJsonUtils.JSON_Double(entity, "D120".toUpperCase());
			crdbal.D150 = ObjectJsonUtils.JSON_Double(entity, "D150".toUpperCase());
			crdbal.D180 = ObjectJsonUtils.JSON_Double(entity, "D180".toUpperCase());
			crdbal.BCurr = ObjectJsonUtils.JSON_Double(entity, "BCurr".toUpperCase());
			crdbal.BOver = ObjectJsonUtils.JSON_Double(entity, "Bover".toUpperCase());
			crdbal.B030 = ObjectJsonUtils.JSON_Double(entity, "B030".toUpperCase());
			crdbal.B060 = ObjectJsonUtils.JSON_Double(entity, "B060".toUpperCase());
			crdbal.B090 = ObjectJsonUtils.JSON_Double(entity, "B090".toUpperCase());
			crdbal.B120 = ObjectJsonUtils.JSON_Double(entity, "B120".toUpperCase());
			crdbal.B150 = ObjectJsonUtils.JSON_Double(entity, "B150".toUpperCase());
			crdbal.B180 = ObjectJsonUtils.JSON_Double(entity, "B180".toUpperCase());
		}
		
		return crdbal;
	}

	/**
	 * Builds a CRDContact from a JSON object; a null entity gives null. All fields are read as
	 * strings.
	 */
	public static CRDContact JSON2CRDCONTACT(JsonObject entity) {
		CRDContact crdcontact = null;
		
		if (entity != null) {
			crdcontact = new CRDContact();
			
			crdcontact.CO = ObjectJsonUtils.JSON_String(entity, "CO");
			crdcontact.Branch = ObjectJsonUtils.JSON_String(entity, "BRANCH");
			crdcontact.Account = ObjectJsonUtils.JSON_String(entity, "ACCOUNT");
			crdcontact.CONTACTNAME = ObjectJsonUtils.JSON_String(entity, "CONTACTNAME");
			crdcontact.DESIGNATION = ObjectJsonUtils.JSON_String(entity, "DESIGNATION");
			crdcontact.CELLPHONE = ObjectJsonUtils.JSON_String(entity, "CELLPHONE");
			crdcontact.EMAIL = ObjectJsonUtils.JSON_String(entity, "EMAIL");
			crdcontact.TELPHONE = ObjectJsonUtils.JSON_String(entity, "TELPHONE");
			crdcontact.FAX = ObjectJsonUtils.JSON_String(entity, "FAX");
			// Gson's JsonObject lookup is case-sensitive, so these four read the mixed-case keys
			// "DTODate", "DTOTime", "DTOUser" and "DTOMacID" exactly as written. The keys above in
			// this method are all caps, and JSON2CRDMASTER reads "DTODATE"; changing the case here
			// changes which property is read.
			crdcontact.DTODATE = ObjectJsonUtils.JSON_String(entity, "DTODate");
			crdcontact.DTOTIME = ObjectJsonUtils.JSON_String(entity, "DTOTime");
			crdcontact.DTOUSER = ObjectJsonUtils.JSON_String(entity, "DTOUser");
			crdcontact.DTOMACID = ObjectJsonUtils.JSON_String(entity, "DTOMacID");
		}
		
		return crdcontact;
	}
	
	/**
	 * Builds a CRDMaster from a JSON object; a null entity gives null. All keys in this method are
	 * upper case, and most fields are strings, with the numeric reads noted below.
	 */
	public static CRDMaster JSON2CRDMASTER(JsonObject entity) {
		CRDMaster crdmaster = null;
		
		if (entity != null) {
			crdmaster = new CRDMaster();
			
			crdmaster.CO = ObjectJsonUtils.JSON_String(entity, "CO");
			crdmaster.Branch = ObjectJsonUtils.JSON_String(entity, "BRANCH");
			crdmaster.Account = ObjectJsonUtils.JSON_String(entity, "ACCOUNT");
			crdmaster.Telephone = ObjectJsonUtils.JSON_String(entity, "TELEPHONE");
			crdmaster.Name = ObjectJsonUtils.JSON_String(entity, "NAME");
			crdmaster.BusAddress1 = ObjectJsonUtils.JSON_String(entity, "BUSADDRESS1");
			crdmaster.BusAddress2 = ObjectJsonUtils.JSON_String(entity, "BUSADDRESS2");
			crdmaster.BusAddress3 = ObjectJsonUtils.JSON_String(entity, "BUSADDRESS3");
			crdmaster.BusAddress4 = ObjectJsonUtils.JSON_String(entity, "BUSADDRESS4");
			crdmaster.BusPostCode = ObjectJsonUtils.JSON_String(entity, "BUSPOSTCODE");
			crdmaster.CellPhone = ObjectJsonUtils.JSON_String(entity, "CELLPHONE");
			crdmaster.Email = ObjectJsonUtils.JSON_String(entity, "EMAIL");
			crdmaster.Contact = ObjectJsonUtils.JSON_String(entity, "CONTACT");
			crdmaster.AccountType = ObjectJsonUtils.JSON_String(entity, "ACCOUNTTYPE");
			crdmaster.VATIndicator = ObjectJsonUtils.JSON_String(entity, "VATINDICATOR");
			crdmaster.Status = ObjectJsonUtils.JSON_String(entity, "STATUS");
			crdmaster.CreateDate = ObjectJsonUtils.JSON_String(entity, "CREATEDATE");
			crdmaster.CreateTime = ObjectJsonUtils.JSON_String(entity, "CREATETIME");
			crdmaster.CreateUser = ObjectJsonUtils.JSON_String(entity, "CREATEUSER");
			crdmaster.CreateMacID = ObjectJsonUtils.JSON_String(entity, "CREATEMACID");
			crdmaster.DTODate = ObjectJsonUtils.JSON_String(entity, "DTODATE");
			crdmaster.DTOTime = ObjectJsonUtils.JSON_String(entity, "DTOTIME");
			crdmaster.DTOUser = ObjectJsonUtils.JSON_String(entity, "DTOUSER");
			crdmaster.DTOMacID = ObjectJsonUtils.JSON_String(entity, "DTOMACID");
			crdmaster.VATNumber = ObjectJsonUtils.JSON_String(entity, "VATNUMBER");
			crdmaster.SUPPACC = ObjectJsonUtils.JSON_String(entity, "SUPPACC");
			crdmaster.CATEGORY = ObjectJsonUtils.JSON_String(entity, "CATEGORY");
			crdmaster.TRADE = ObjectJsonUtils.JSON_String(entity, "TRADE");
			crdmaster.PAYMTHD = ObjectJsonUtils.JSON_String(entity, "PAYMTHD");
			crdmaster.COMMSMTHD = ObjectJsonUtils.JSON_String(entity, "COMMSMTHD");
			crdmaster.CORegNo = ObjectJsonUtils.JSON_String(entity, "COREGNO");
			crdmaster.TERMCODE = ObjectJsonUtils.JSON_String(entity, "TERMCODE");
			// The helper chosen for each field must return a type assignable to that field. Here
			// TERMFROMVALUE, CRLIMIT, TERMDISCOUNT and BALANCE go through JSON_Double and MONTHEND
			// through JSON_Int. Changing a field's declared type means switching the helper as
			// well.
			crdmaster.TERMFROMVALUE = ObjectJsonUtils.JSON_Double(entity, "TERMFROMVALUE");
			crdmaster.TERMFROMTYPE = ObjectJsonUtils.JSON_String(entity, "TERMFROMTYPE");
			crdmaster.TERMFROM = ObjectJsonUtils.JSON_String(entity, "TERMFROM");
			crdmaster.CRLIMIT = ObjectJsonUtils.JSON_Double(entity, "CRLIMIT");
			crdmaster.MONTHEND = ObjectJsonUtils.JSON_Int(entity, "MONTHEND");
			crdmaster.TERMDISCOUNT = ObjectJsonUtils.JSON_Double(entity, "TERMDISCOUNT");
			crdmaster.BUYER = ObjectJsonUtils.JSON_String(entity, "BUYER");
			crdmaster.ALLOWRETURNS = ObjectJsonUtils.JSON_String(entity, "ALLOWRETURNS");
			crdmaster.CROSSORDER = ObjectJsonUtils.JSON_String(entity, "CROSSORDER");
			crdmaster.ORDERCALENDER = ObjectJsonUtils.JSON_String(entity, "ORDERCALENDER");
			crdmaster.DELIVERYCALENDER = ObjectJsonUtils.JSON_String(entity, "DELIVERYCALENDER");
			crdmaster.Currency = ObjectJsonUtils.JSON_String(entity, "CURRENCY");
			crdmaster.Balance = ObjectJsonUtils.JSON_Double(entity, "BALANCE");
			crdmaster.Fax = ObjectJsonUtils.JSON_String(entity, "FAX");
			crdmaster.BANKNAME = ObjectJsonUtils.JSON_String(entity, "BANKNAME");
			crdmaster.BANKBRANCHNAME = ObjectJsonUtils.JSON_String(entity, "BANKBRANCHNAME");
			crdmaster.BANKBRANCHCODE = ObjectJsonUtils.JSON_String(entity, "BANKBRANCHCODE");
			crdmaster.BANKACCNO = ObjectJsonUtils.JSON_String(entity, "BANKACCNO");
			crdmaster.BANKACCNAME = ObjectJsonUtils.JSON_String(entity, "BANKACCNAME");
			crdmaster.GRVDocType = ObjectJsonUtils.JSON_String(entity, "GRVDOCTYPE");
			crdmaster.GRVCredPost = ObjectJsonUtils.JSON_String(entity, "GRVCREDPOST");
			crdmaster.GRVVATInd = ObjectJsonUtils.JSON_String(entity, "GRVVATIND");
			crdmaster.GRVVATCalc = ObjectJsonUtils.JSON_String(entity, "GRVVATCALC");
			crdmaster.GRVAutoGLog = ObjectJsonUtils.JSON_String(entity, "GRVAUTOGLOG");
			crdmaster.GRVProcess = ObjectJsonUtils.JSON_String(entity, "GRVPROCESS");
			crdmaster.Notepad = ObjectJsonUtils.JSON_String(entity, "NOTEPAD");
			
			crdmaster.GENESIS_API_SHOPCODE = ObjectJsonUtils.JSON_String(entity, "GENESIS_API_SHOPCODE");
			crdmaster.GENESIS_API_CLIENT = ObjectJsonUtils.JSON_String(entity, "GENESIS_API_CLIENT");
			crdmaster.GENESIS_API_CO = ObjectJsonUtils.JSON_String(entity, "GENESIS_API_CO");
			crdmaster.GENESIS_API_BRANCH = ObjectJsonUtils.JSON_String(entity, "GENESIS_API_BRANCH");
			crdmaster.PURCARDRULE = ObjectJsonUtils.JSON_String(entity, "PURCARDRULE");
			// The stock and period settings from AVGSTKBULK to PERIODORDER are read as ints, but
			// BULKFORMULA, REPLENISHFORMULA and PERIODAVGCALCIND are strings.
			crdmaster.AvgStkBulk = ObjectJsonUtils.JSON_Int(entity, "AVGSTKBULK");
			crdmaster.AvgStkReplenish = ObjectJsonUtils.JSON_Int(entity, "AVGSTKREPLENISH");
			crdmaster.Buffer = ObjectJsonUtils.JSON_Int(entity, "BUFFER");
			crdmaster.LeadTime = ObjectJsonUtils.JSON_Int(entity, "LEADTIME");
			crdmaster.MinimumFactor = ObjectJsonUtils.JSON_Int(entity, "MINIMUMFACTOR");
			crdmaster.MaximumFactor = ObjectJsonUtils.JSON_Int(entity, "MAXIMUMFACTOR");
			crdmaster.SalesMonths = ObjectJsonUtils.JSON_Int(entity, "SALESMONTHS");
			crdmaster.BulkFormula = ObjectJsonUtils.JSON_String(entity, "BULKFORMULA");
			crdmaster.ReplenishFormula = ObjectJsonUtils.JSON_String(entity, "REPLENISHFORMULA");
			crdmaster.PeriodDays = ObjectJsonUtils.JSON_Int(entity, "PERIODDAYS");
			crdmaster.Periods = ObjectJsonUtils.JSON_Int(entity, "PERIODS");
			crdmaster.PeriodOrder = ObjectJsonUtils.JSON_Int(entity, "PERIODORDER");
			crdmaster.PeriodAvgCalcInd = ObjectJsonUtils.JSON_String(entity, "PERIODAVGCALCIND");
			crdmaster.AllowBackOrders = ObjectJsonUtils.JSON_String(entity, "ALLOWBACKORDERS");
			crdmaster.OrdersEMail = ObjectJsonUtils.JSON_String(entity, "ORDERSEMAIL");
			crdmaster.Transporter = ObjectJsonUtils.JSON_String(entity, "TRANSPORTER");
			crdmaster.BEEExpDate = ObjectJsonUtils.JSON_String(entity, "BEEEXPDATE");
			crdmaster.BEEScore = ObjectJsonUtils.JSON_String(entity, "BEESCORE");
			crdmaster.BEE = ObjectJsonUtils.JSON_String(entity, "BEE");
			crdmaster.HoldingAccount = ObjectJsonUtils.JSON_String(entity, "HOLDINGACCOUNT");
			crdmaster.XPCVendorCode = ObjectJsonUtils.JSON_String(entity, "XPCVENDORCODE");
			crdmaster.BuyGroupAccNo = ObjectJsonUtils.JSON_String(entity, "BUYGROUPACCNO");
			crdmaster.OrderMandatory = ObjectJsonUtils.JSON_String(entity, "ORDERMANDATORY");
			// BCPRICEINCR, BCADJFACTOR, BCADJFROM and BCADJTO are read as strings, so no numeric
			// conversion happens here.
			crdmaster.BCPriceIncr = ObjectJsonUtils.JSON_String(entity, "BCPRICEINCR");
			crdmaster.BCAdjFactor = ObjectJsonUtils.JSON_String(entity, "BCADJFACTOR");
			crdmaster.BCAdjFrom = ObjectJsonUtils.JSON_String(entity, "BCADJFROM");
			crdmaster.BCAdjTo = ObjectJsonUtils.JSON_String(entity, "BCADJTO");
			crdmaster.ContraDEBAccount = ObjectJsonUtils.JSON_String(entity, "CONTRADEBACCOUNT");
			crdmaster.DCSUPPLIER = ObjectJsonUtils.JSON_String(entity, "DCSUPPLIER");
			crdmaster.DESTCO = ObjectJsonUtils.JSON_String(entity, "DESTCO");
			crdmaster.DESTBRANCH = ObjectJsonUtils.JSON_String(entity, "DESTBRANCH");
			crdmaster.DEBACCOUNT = ObjectJsonUtils.JSON_String(entity, "DEBACCOUNT");
			crdmaster.CRDSELITEMS = ObjectJsonUtils.JSON_String(entity, "CRDSELITEMS");
			crdmaster.BILLTOACCOUNT = ObjectJsonUtils.JSON_String(entity, "BILLTOACCOUNT");
			crdmaster.PARTIALORDERS = ObjectJsonUtils.JSON_String(entity, "PARTIALORDERS");
			crdmaster.GLNO = ObjectJsonUtils.JSON_String(entity, "GLNO");
			
		}
		
		return crdmaster;
	}

	/**
	 * Builds a CRDTxan from a JSON object; a null entity gives null. Unlike JSON2CRDBAL, keys here
	 * are used as written, with no case conversion.
	 */
	public static CRDTxan JSON2CRDTXAN(JsonObject entity) {
		CRDTxan crdtxan = null;
		
		if (entity != null) {
			crdtxan = new CRDTxan();
			
			crdtxan.CO = ObjectJsonUtils.JSON_String(entity, "CO");
			crdtxan.Branch = ObjectJsonUtils.JSON_String(entity, "BRANCH");
			crdtxan.Account = ObjectJsonUtils.JSON_String(entity, "ACCOUNT");
			// From here most keys are mixed case (e.g. "RebateCode", "TxTp", "Previouspost",
			// "TargetdocType"), while CO, BRANCH and ACCOUNT above are upper case. Since lookup is
			// case-sensitive, each literal must match the incoming name character for character.
			crdtxan.RebateCode = ObjectJsonUtils.JSON_String(entity, "RebateCode");
			crdtxan.DTODate = ObjectJsonUtils.JSON_String(entity, "DTODate");
			crdtxan.DTOTime = ObjectJsonUtils.JSON_String(entity, "DTOTime");
			crdtxan.DTOUser = ObjectJsonUtils.JSON_String(entity, "DTOUser");
			crdtxan.DTOMacID = ObjectJsonUtils.JSON_String(entity, "DTOMacID");
			crdtxan.AP = ObjectJsonUtils.JSON_Int(entity, "AP");
			crdtxan.DCurr = ObjectJsonUtils.JSON_Double(entity, "DCurr");
			crdtxan.DOver = ObjectJsonUtils.JSON_Double(entity, "DOver");
			crdtxan.D030 = ObjectJsonUtils.JSON_Double(entity, "D030");
			crdtxan.D060 = ObjectJsonUtils.JSON_Double(entity, "D060");
			crdtxan.D090 = ObjectJsonUtils.JSON_Double(entity, "D090");
			crdtxan.D120 = ObjectJsonUtils.JSON_Double(entity, "D120");
			crdtxan.D150 = ObjectJsonUtils.JSON_Double(entity, "D150");
			crdtxan.D180 = ObjectJsonUtils.JSON_Double(entity, "D180");			
			crdtxan.SubAccount = ObjectJsonUtils.JSON_String(entity, "SubAccount");
			crdtxan.SourceBranch = ObjectJsonUtils.JSON_String(entity, "SourceBranch");
			crdtxan.TranDate = ObjectJsonUtils.JSON_String(entity, "TranDate");
			crdtxan.DocType = ObjectJsonUtils.JSON_String(entity, "DocType");
			crdtxan.DocNo = ObjectJsonUtils.JSON_String(entity, "DocNo");
			crdtxan.Reference = ObjectJsonUtils.JSON_String(entity, "Reference");
			crdtxan.TxTp = ObjectJsonUtils.JSON_String(entity, "TxTp");
			crdtxan.Details = ObjectJsonUtils.JSON_String(entity, "Details");
			crdtxan.DrCr = ObjectJsonUtils.JSON_String(entity, "DrCr");
			crdtxan.VATCode = ObjectJsonUtils.JSON_String(entity, "VATCode");
			crdtxan.BaseDocType = ObjectJsonUtils.JSON_String(entity, "BaseDocType");
			crdtxan.BaseDocNo = ObjectJsonUtils.JSON_String(entity, "BaseDocNo");
			crdtxan.BaseDocDate = ObjectJsonUtils.JSON_String(entity, "BaseDocDate");
			crdtxan.TermCode = ObjectJsonUtils.JSON_String(entity, "TermCode");
			crdtxan.PaymentDue = ObjectJsonUtils.JSON_String(entity, "PaymentDue");
			crdtxan.PaymentMethod = ObjectJsonUtils.JSON_String(entity, "PaymentMethod");
			crdtxan.PaymentRef = ObjectJsonUtils.JSON_String(entity, "PaymentRef");
			crdtxan.PaymentStatus = ObjectJsonUtils.JSON_String(entity, "PaymentStatus");
			crdtxan.Previouspost = ObjectJsonUtils.JSON_String(entity, "Previouspost");
			crdtxan.TargetdocType = ObjectJsonUtils.JSON_String(entity, "TargetdocType");
			crdtxan.TargetDocNo = ObjectJsonUtils.JSON_String(entity, "TargetDocNo");
			crdtxan.PaymentDate = ObjectJsonUtils.JSON_String(entity, "PaymentDate");
			crdtxan.Notepad = ObjectJsonUtils.JSON_String(entity, "Notepad");
			crdtxan.PaymentBank = ObjectJsonUtils.JSON_String(entity, "PaymentBank");
			crdtxan.PostingDate = ObjectJsonUtils.JSON_String(entity, "PostingDate");
			crdtxan.ProductionDate = ObjectJsonUtils.JSON_String(entity, "ProductionDate");
			crdtxan.ReasonCode = ObjectJsonUtils.JSON_String(entity, "ReasonCode");
			// AllocNo, RebateNo, Gltrace, TxNo and GRVNO are read as ints, and the amounts, rates
			// and balances below as doubles. Dates such as TranDate, PostingDate and GRVDATE stay
			// strings and are not parsed here.
			crdtxan.AllocNo = ObjectJsonUtils.JSON_Int(entity,"AllocNo");
			crdtxan.RebateNo = ObjectJsonUtils.JSON_Int(entity,"RebateNo");
			crdtxan.Gltrace = ObjectJsonUtils.JSON_Int(entity,"Gltrace");
			crdtxan.TxNo = ObjectJsonUtils.JSON_Int(entity, "TxNo");
			crdtxan.RebatePerc = ObjectJsonUtils.JSON_Double(entity, "RebatePerc");
			crdtxan.Amount = ObjectJsonUtils.JSON_Double(entity, "Amount");
			crdtxan.VATAmount = ObjectJsonUtils.JSON_Double(entity, "VATAmount");
			crdtxan.VATRate = ObjectJsonUtils.JSON_Double(entity, "VATRate");
			crdtxan.Balance = ObjectJsonUtils.JSON_Double(entity, "Balance");
			crdtxan.Discount = ObjectJsonUtils.JSON_Double(entity, "Discount");
			crdtxan.DiscVATRate = ObjectJsonUtils.JSON_Double(entity, "DiscVATRate");
			crdtxan.DiscVATAmount = ObjectJsonUtils.JSON_Double(entity, "DiscVATAmount");
			// These three keys are all caps, unlike the mixed-case keys around them in this
			// method.
			crdtxan.PAIDAMOUNT = ObjectJsonUtils.JSON_Double(entity, "PAIDAMOUNT");
			crdtxan.GRVDATE = ObjectJsonUtils.JSON_String(entity, "GRVDATE");
			crdtxan.GRVNO = ObjectJsonUtils.JSON_Int(entity, "GRVNO");
			
		}
		
		return crdtxan;
	}
	
}
