package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.DEBArea;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.STKDailyStats;

/**
 * Converts JSON objects into model objects, such as daily stock statistics,
 * debtor areas, debtor balances, debtor contacts and debtor master records.
 */
public class JSONObjectConvert {

    /**
     * Builds a daily stock statistics record from one JSON object, reading each field from a
     * single fixed key. A null object gives null rather than an empty record, so callers must
     * check the result. Missing keys are handled entirely by ObjectJsonUtils.
     */
    public static STKDailyStats JSON2DAILYSTATS(JsonObject jo){
        if(jo!=null) {
            STKDailyStats cls = new STKDailyStats();
            // Key casing is mixed within this method: RECID, CO and BRANCH are all-caps, while
            // StockCode onward are camel case. Each key must match the incoming spelling exactly
            // as written here.
            cls.RecID = ObjectJsonUtils.JSON_Int(jo, "RECID");
            cls.CO = ObjectJsonUtils.JSON_String(jo, "CO");
            cls.Branch = ObjectJsonUtils.JSON_String(jo, "BRANCH");
            cls.StockCode = ObjectJsonUtils.JSON_String(jo, "StockCode");

            cls.LinkCode = ObjectJsonUtils.JSON_String(jo, "LinkCode");
            cls.Period = ObjectJsonUtils.JSON_Int(jo, "Period");
            cls.DayNo = ObjectJsonUtils.JSON_Int(jo, "DayNo");
            cls.SaleQty = ObjectJsonUtils.JSON_Double(jo, "SaleQty");
            cls.SaleCostex = ObjectJsonUtils.JSON_Double(jo, "SaleCostex");
            cls.SaleExcl = ObjectJsonUtils.JSON_Double(jo, "SaleExcl");
            cls.RebateExcl = ObjectJsonUtils.JSON_Double(jo, "RebateExcl");
            cls.LinkQty = ObjectJsonUtils.JSON_Double(jo, "LinkQty");
            cls.Onhand = ObjectJsonUtils.JSON_Double(jo, "Onhand");
            cls.GrvQty = ObjectJsonUtils.JSON_Double(jo, "GrvQty");
            cls.GrvLinkQty = ObjectJsonUtils.JSON_Double(jo, "GrvLinkQty");
            cls.GrvTotalExcl = ObjectJsonUtils.JSON_Double(jo, "GrvTotalExcl");
            cls.GrvRebAmnt = ObjectJsonUtils.JSON_Double(jo, "GrvRebAmnt");
            cls.ReturnQty = ObjectJsonUtils.JSON_Double(jo, "ReturnQty");
            cls.ReturnCostex = ObjectJsonUtils.JSON_Double(jo, "ReturnCostex");
            cls.ReturnExcl = ObjectJsonUtils.JSON_Double(jo, "ReturnExcl");
            cls.PromoQty = ObjectJsonUtils.JSON_Double(jo, "PromoQty");
            cls.PromoLinkQty = ObjectJsonUtils.JSON_Double(jo, "PromoLinkQty");
            cls.PromoCost = ObjectJsonUtils.JSON_Double(jo, "PromoCost");
            cls.PromoSale = ObjectJsonUtils.JSON_Double(jo, "PromoSale");
            cls.InterQty = ObjectJsonUtils.JSON_Double(jo, "InterQty");
            cls.InterLinkQty = ObjectJsonUtils.JSON_Double(jo, "InterLinkQty");
            cls.InterCost = ObjectJsonUtils.JSON_Double(jo, "InterCost");
            cls.InterSale = ObjectJsonUtils.JSON_Double(jo, "InterSale");
            cls.Units = ObjectJsonUtils.JSON_Int(jo, "Units");
            return cls;
        }else{
            return null;
        }
    }
    /**
     * Builds a debtor area from one JSON object and returns null for null input. Only the area
     * code has a fallback key.
     */
    public static DEBArea JSON2DEBAREA(JsonObject jo){
        if(jo!=null) {
            DEBArea cls = new DEBArea();
            cls.CO = ObjectJsonUtils.JSON_String(jo, "CO");

            // AREACODE takes precedence over AREA. AREA is read only when AREACODE gives an empty
            // string, so a record carrying both keys keeps AREACODE. The isEmpty call needs
            // JSON_String to return a non-null string; a null here would throw before the fallback
            // runs.
            cls.AREA = ObjectJsonUtils.JSON_String(jo, "AREACODE");
            if(cls.AREA.isEmpty()) {
                cls.AREA = ObjectJsonUtils.JSON_String(jo, "AREA");
            }
            cls.DESCRIPTION = ObjectJsonUtils.JSON_String(jo, "DESCRIPTION");
            cls.Suburb = ObjectJsonUtils.JSON_String(jo, "SUBURB");
            cls.Telephone = ObjectJsonUtils.JSON_String(jo, "TELEPHONE");
            cls.PostCodeBox = ObjectJsonUtils.JSON_String(jo, "POSTCODEBOX");
            cls.PostCodeStr = ObjectJsonUtils.JSON_String(jo, "POSTCODESTR");
            // The delivery charges are read as floats, while amounts in the other converters are
            // read as doubles.
            cls.DelChargeExcl = ObjectJsonUtils.JSON_Float(jo, "DELCHARGEEXCL");
            cls.DelChargeIncl = ObjectJsonUtils.JSON_Float(jo, "DELCHARGEINCL");
            return cls;
        }else{
            return null;
        }
    }

    /**
     * Builds a debtor balance from one JSON object and returns null for null input. Every key is
     * upper-cased before lookup.
     */
    public static DEBBalance JSON2DEBBAL(JsonObject jo){
        if(jo!=null) {
            DEBBalance cls = new DEBBalance();
            cls.CO = ObjectJsonUtils.JSON_String(jo, "CO");
            cls.Branch = ObjectJsonUtils.JSON_String(jo, "BRANCH");
            cls.Account = ObjectJsonUtils.JSON_String(jo, "ACCOUNT");
            cls.DebtorType = ObjectJsonUtils.JSON_String(jo, "DEBTORTYPE");
            // Each key is upper-cased before lookup, so this converter reads all-caps keys
            // whatever spelling is written. For example, "DTODate" is looked up as "DTODATE".
            cls.DTODate = ObjectJsonUtils.JSON_String(jo, "DTODate".toUpperCase());
            cls.DTOTime  = ObjectJsonUtils.JSON_String(jo, "DTOTime".toUpperCase());
            cls.DTOUser = ObjectJsonUtils.JSON_String(jo, "DTOUser".toUpperCase());
            cls.DTOMacID = ObjectJsonUtils.JSON_String(jo, "DTOMacID".toUpperCase());
            // AP is the only integer in this record; all the aging amounts that follow are
            // doubles.
            cls.AP = ObjectJsonUtils.JSON_Int(jo, "AP".toUpperCase());
            cls.DCurr = ObjectJsonUtils.JSON_Double(jo, "DCurr".toUpperCase());
            // The literal "Dover" becomes "DOVER", so the lowercase letters in the literal do not
            // affect which key is read.
            cls.DOver = ObjectJsonUtils.JSON_Double(jo, "Dover".toUpperCase());
            cls.PDC = ObjectJsonUtils.JSON_Double(jo, "PDC".toUpperCase());
            cls.D030 = ObjectJsonUtils.JSON_Double(jo, "D030".toUpperCase());
            cls.D060 = ObjectJsonUtils.JSON_Double(jo, "D060".toUpperCase());
            cls.D090 = ObjectJsonUtils.JSON_Double(jo, "D090".toUpperCase());
            cls.D120 = ObjectJsonUtils.JSON_Double(jo, "D120".toUpperCase());
            cls.D150 = ObjectJsonUtils.JSON_Double(jo, "D150".toUpperCase());
            cls.D180 = ObjectJsonUtils.JSON_Double(jo, "D180".toUpperCase());
            cls.BCurr = ObjectJsonUtils.JSON_Double(jo, "BCurr".toUpperCase());
            cls.BOver = ObjectJsonUtils.JSON_Double(jo, "Bover".toUpperCase());
            cls.B030 = ObjectJsonUtils.JSON_Double(jo, "B030".toUpperCase());
            cls.B060 = ObjectJsonUtils.JSON_Double(jo, "B060".toUpperCase());
            cls.B090 = ObjectJsonUtils.JSON_Double(jo, "B090".toUpperCase());
            cls.B120 = ObjectJsonUtils.JSON_Double(jo, "B120".toUpperCase());
            cls.B150 = ObjectJsonUtils.JSON_Double(jo, "B150".toUpperCase());
            cls.B180 = ObjectJsonUtils.JSON_Double(jo, "B180".toUpperCase());
            return cls;
        }else{
            return null;
        }
    }
    /**
     * Builds a debtor contact from one JSON object and returns null for null input. Keys are used
     * exactly as written, with upper-case and mixed-case names side by side.
     */
    public static DEBContact JSON2DEBCONTACT(JsonObject jo){
        if(jo!=null) {
            DEBContact cls = new DEBContact();
            cls.CO = ObjectJsonUtils.JSON_String(jo, "CO");
            cls.Branch = ObjectJsonUtils.JSON_String(jo, "BRANCH");
            cls.Account = ObjectJsonUtils.JSON_String(jo, "ACCOUNT");
            cls.DEBTORTYPE = ObjectJsonUtils.JSON_String(jo, "DEBTORTYPE");
            cls.TITLE = ObjectJsonUtils.JSON_String(jo, "TITLE");
            // "Name" is mixed case while the neighbouring keys are all-caps; the lookup uses this
            // spelling as written.
            cls.Name = ObjectJsonUtils.JSON_String(jo, "Name");
            cls.SURNAME = ObjectJsonUtils.JSON_String(jo, "SURNAME");
            cls.BIRTHDAY = ObjectJsonUtils.JSON_String(jo, "BIRTHDAY");
            cls.DESIGNATION = ObjectJsonUtils.JSON_String(jo, "DESIGNATION");
            cls.RESTELCODE1  = ObjectJsonUtils.JSON_String(jo, "RESTELCODE1");
            cls.RESTELPHONE1 = ObjectJsonUtils.JSON_String(jo, "RESTELPHONE1");
            cls.RESTELCODE2 = ObjectJsonUtils.JSON_String(jo, "RESTELCODE2");
            cls.RESTELPHONE2 = ObjectJsonUtils.JSON_String(jo, "RESTELPHONE2");
            cls.BIZTELCODE1 = ObjectJsonUtils.JSON_String(jo, "BIZTELCODE1");
            cls.BIZTELPHONE1 = ObjectJsonUtils.JSON_String(jo, "BIZTELPHONE1");
            cls.CELLPHONE = ObjectJsonUtils.JSON_String(jo, "CELLPHONE");
            cls.BIZFAXCODE1 = ObjectJsonUtils.JSON_String(jo, "BIZFAXCODE1");
            cls.BIZFAX = ObjectJsonUtils.JSON_String(jo, "BIZFAX");
            cls.DEPARTMENT = ObjectJsonUtils.JSON_String(jo, "DEPARTMENT");
            cls.EMAIL = ObjectJsonUtils.JSON_String(jo, "EMAIL");
            cls.WEBSITE = ObjectJsonUtils.JSON_String(jo, "WEBSITE");
            cls.TELPHONE = ObjectJsonUtils.JSON_String(jo, "TELPHONE");
            cls.FAX = ObjectJsonUtils.JSON_String(jo, "FAX");
            cls.MailStmt = ObjectJsonUtils.JSON_String(jo, "MailStmt");
            cls.MailInv = ObjectJsonUtils.JSON_String(jo, "MailInv");
            cls.MailOTP = ObjectJsonUtils.JSON_String(jo, "MailOTP");
            cls.SMSOTP = ObjectJsonUtils.JSON_String(jo, "SMSOTP");
            cls.Status = ObjectJsonUtils.JSON_String(jo, "Status");
            // PrtySeq is the only integer field in the contact; the rest are read as strings,
            // including flag-like values such as MailStmt.
            cls.PrtySeq = ObjectJsonUtils.JSON_Int(jo, "PrtySeq");
            cls.SMSTxans = ObjectJsonUtils.JSON_String(jo, "SMSTxans");
            cls.SMSMarketing = ObjectJsonUtils.JSON_String(jo, "SMSMarketing");
            cls.WhatsAppStmt = ObjectJsonUtils.JSON_String(jo, "WhatsAppStmt");
            cls.WhatsAppTxans = ObjectJsonUtils.JSON_String(jo, "WhatsAppTxans");
            cls.WhatsAppOTP = ObjectJsonUtils.JSON_String(jo, "WhatsAppOTP");
            cls.WhatsAppMarketing = ObjectJsonUtils.JSON_String(jo, "WhatsAppMarketing");
            // Unlike JSON2DEBBAL, these audit keys are passed in mixed case ("DTODate", not
            // "DTODATE"). A payload that works for one converter may not fill these fields in the
            // other.
            cls.DTODATE = ObjectJsonUtils.JSON_String(jo, "DTODate");
            cls.DTOTIME = ObjectJsonUtils.JSON_String(jo, "DTOTime");
            cls.DTOUSER = ObjectJsonUtils.JSON_String(jo, "DTOUser");
            cls.DTOMACID = ObjectJsonUtils.JSON_String(jo, "DTOMacID");
            return cls;
        }else{
            return null;
        }
    }
    /**
     * Builds a debtor master record from one JSON object and returns null for null input. Most
     * keys are all-caps, and a trailing group from Longitude onward uses mixed case.
     */
    public static DEBMaster JSON2DEBMASTER(JsonObject jo){
        if(jo!=null) {
            DEBMaster cls = new DEBMaster();
            cls.CO = ObjectJsonUtils.JSON_String(jo, "CO");
            cls.Branch = ObjectJsonUtils.JSON_String(jo, "BRANCH");
            cls.Account = ObjectJsonUtils.JSON_String(jo, "ACCOUNT");
            cls.DebtorType = ObjectJsonUtils.JSON_String(jo, "DEBTORTYPE");
            cls.Name = ObjectJsonUtils.JSON_String(jo, "NAME");
            cls.TradeName = ObjectJsonUtils.JSON_String(jo, "TRADENAME");
            cls.BusAddress1 = ObjectJsonUtils.JSON_String(jo, "BUSADDRESS1");
            cls.BusAddress2 = ObjectJsonUtils.JSON_String(jo, "BUSADDRESS2");
            cls.BusAddress3 = ObjectJsonUtils.JSON_String(jo, "BUSADDRESS3");
            cls.BusAddress4 = ObjectJsonUtils.JSON_String(jo, "BUSADDRESS4");
            cls.BusPostCode = ObjectJsonUtils.JSON_String(jo, "BUSPOSTCODE");
            cls.PostAddress1 = ObjectJsonUtils.JSON_String(jo, "POSTADDRESS1");
            cls.PostAddress2 = ObjectJsonUtils.JSON_String(jo, "POSTADDRESS2");
            cls.PostAddress3 = ObjectJsonUtils.JSON_String(jo, "POSTADDRESS3");
            cls.PostAddress4 = ObjectJsonUtils.JSON_String(jo, "POSTADDRESS4");
            cls.PostCode  = ObjectJsonUtils.JSON_String(jo, "POSTCODE");
            cls.Telephone2  = ObjectJsonUtils.JSON_String(jo, "TELEPHONE2");
            cls.Fax  = ObjectJsonUtils.JSON_String(jo, "FAX");
            cls.Email  = ObjectJsonUtils.JSON_String(jo, "EMAIL");
            cls.CellPhone  = ObjectJsonUtils.JSON_String(jo, "CELLPHONE");
            cls.IdNo  = ObjectJsonUtils.JSON_String(jo, "IDNO");
            cls.Contact  = ObjectJsonUtils.JSON_String(jo, "CONTACT");
            cls.AccountType  = ObjectJsonUtils.JSON_String(jo, "ACCOUNTTYPE");
            cls.SaleType  = ObjectJsonUtils.JSON_String(jo, "SALETYPE");
            cls.VATIndicator  = ObjectJsonUtils.JSON_String(jo, "VATINDICATOR");
            cls.Interest  = ObjectJsonUtils.JSON_String(jo, "INTEREST");
            cls.Status  = ObjectJsonUtils.JSON_String(jo, "STATUS");

            cls.MainAccount  = ObjectJsonUtils.JSON_String(jo, "MAINACCOUNT");
            cls.Reason  = ObjectJsonUtils.JSON_String(jo, "REASON");
            // CreditLimit, Balance and the other numeric amounts are read as doubles. Values such
            // as LimitChk and AllowPromo stay strings, so their meaning is left to the model's
            // users.
            cls.CreditLimit  = ObjectJsonUtils.JSON_Double(jo, "CREDITLIMIT");
            cls.LimitChk  = ObjectJsonUtils.JSON_String(jo, "LIMITCHK");
            cls.TermCode  = ObjectJsonUtils.JSON_String(jo, "TERMCODE");
            cls.Area  = ObjectJsonUtils.JSON_String(jo, "AREA");
            cls.Region  = ObjectJsonUtils.JSON_String(jo, "REGION");
            cls.Route  = ObjectJsonUtils.JSON_String(jo, "ROUTE");
            cls.Salesrep  = ObjectJsonUtils.JSON_String(jo, "SALESREP");
            cls.Category2  = ObjectJsonUtils.JSON_String(jo, "CATEGORY2");
            cls.Balance  = ObjectJsonUtils.JSON_Double(jo, "BALANCE");
            cls.PriceCat  = ObjectJsonUtils.JSON_String(jo, "PRICECAT");
            cls.CostPlus  = ObjectJsonUtils.JSON_Double(jo, "COSTPLUS");
            cls.CostPlusF  = ObjectJsonUtils.JSON_Double(jo, "COSTPLUSF");
            cls.AllowPromo  = ObjectJsonUtils.JSON_String(jo, "ALLOWPROMO");
            cls.SellPlus  = ObjectJsonUtils.JSON_Double(jo, "SELLPLUS");
            cls.SellPlusPromo  = ObjectJsonUtils.JSON_String(jo, "SELLPLUSPROMO");
            cls.SellMinus = ObjectJsonUtils.JSON_Double(jo, "SELLMINUS");
            cls.SellMinusPromo = ObjectJsonUtils.JSON_String(jo, "SELLMINUSPROMO");
            cls.DeptPrice =  ObjectJsonUtils.JSON_String(jo, "DEPTPRICE");
            cls.LastPrice = ObjectJsonUtils.JSON_String(jo, "LASTPRICE");
            cls.AltCode  = ObjectJsonUtils.JSON_String(jo, "ALTCODE");
            cls.CgsLimit =ObjectJsonUtils.JSON_Double(jo, "CGSLIMIT");
            cls.CgsExpDT = ObjectJsonUtils.JSON_String(jo, "CGSEXPDT");
            cls.CGSFile= ObjectJsonUtils.JSON_String(jo, "CGSFILE");
            cls.Telephone= ObjectJsonUtils.JSON_String(jo, "TELEPHONE");
            cls.VATNumber =  ObjectJsonUtils.JSON_String(jo, "VATNUMBER");
            cls.GroupType = ObjectJsonUtils.JSON_String(jo, "GROUPTYPE");
            cls.PayMthd =  ObjectJsonUtils.JSON_String(jo, "PAYMTHD");
            cls.Currency =  ObjectJsonUtils.JSON_String(jo, "CURRENCY");
            cls.Category =  ObjectJsonUtils.JSON_String(jo, "CATEGORY");
            cls.GroupCode =  ObjectJsonUtils.JSON_String(jo, "GROUPCODE");
            cls.PartialOrders =  ObjectJsonUtils.JSON_String(jo, "PARTIALORDERS");
            cls.BankName =  ObjectJsonUtils.JSON_String(jo, "BANKNAME");
            cls.BankBranchName =  ObjectJsonUtils.JSON_String(jo, "BANKBRANCHNAME");
            cls.BankBranchCode =  ObjectJsonUtils.JSON_String(jo, "BANKBRANCHCODE");
            cls.BankAccNo =  ObjectJsonUtils.JSON_String(jo, "BANKACCNO");
            cls.BankAccName =  ObjectJsonUtils.JSON_String(jo, "BANKACCNAME");
            cls.CommsMthd =  ObjectJsonUtils.JSON_String(jo, "COMMSMTHD");
            cls.BankCheqLimit =  ObjectJsonUtils.JSON_Double(jo, "BANKCHEQLIMIT");
            cls.Inhouse =  ObjectJsonUtils.JSON_String(jo, "INHOUSE");
            cls.VIP =  ObjectJsonUtils.JSON_String(jo, "VIP");
            cls.TermFromValue =  ObjectJsonUtils.JSON_String(jo, "TERMFROMVALUE");
            cls.TermFromType=  ObjectJsonUtils.JSON_String(jo, "TERMFROMTYPE");
            cls.TermFrom  =  ObjectJsonUtils.JSON_String(jo, "TERMFORM");
            cls.TermDiscount  =  ObjectJsonUtils.JSON_String(jo, "TERMDISCOUNT");
            cls.MonthEnd  =  ObjectJsonUtils.JSON_String(jo, "MONTHEND");
            cls.DefBranch  =  ObjectJsonUtils.JSON_String(jo, "DEFBRANCH");
            cls.PDCs  =  ObjectJsonUtils.JSON_Double(jo, "PDCS");
            cls.RentalIncl  =  ObjectJsonUtils.JSON_Double(jo, "RENTALINCL");
            cls.Website  =  ObjectJsonUtils.JSON_String(jo, "WEBSITE");
            cls.DestCO  =  ObjectJsonUtils.JSON_String(jo, "DESTCO");
            cls.DestBranch  =  ObjectJsonUtils.JSON_String(jo, "DESTBRANCH");
            cls.CORegNo  =  ObjectJsonUtils.JSON_String(jo, "COREGNO");
            cls.DebDeal  =  ObjectJsonUtils.JSON_String(jo, "DEBDEAL");
            cls.Longitude  =  ObjectJsonUtils.JSON_String(jo, "LONGITUDE");
            cls.Latitude  =  ObjectJsonUtils.JSON_String(jo, "LATITUDE");
            cls.Grading  =  ObjectJsonUtils.JSON_String(jo, "GRADING");
            cls.TempCRLimit  =  ObjectJsonUtils.JSON_Double(jo, "TEMPCRLIMIT");
            cls.LicenseExpAction  =  ObjectJsonUtils.JSON_String(jo, "LICENSEEXPACTION");
            cls.CostPlusCode  =  ObjectJsonUtils.JSON_String(jo, "COSTPLUSCODE");
            cls.PreAuthInd  =  ObjectJsonUtils.JSON_String(jo, "PREAUTHIND");
            cls.BlockReturns  =  ObjectJsonUtils.JSON_String(jo, "BLOCKRETURNS");
            // The GENESIS_API_* keys are passed exactly as their field names, including the
            // underscores.
            cls.GENESIS_API_SHOPCODE  =  ObjectJsonUtils.JSON_String(jo, "GENESIS_API_SHOPCODE");
            cls.GENESIS_API_CLIENT  =  ObjectJsonUtils.JSON_String(jo, "GENESIS_API_CLIENT");
            cls.GENESIS_API_CO  =  ObjectJsonUtils.JSON_String(jo, "GENESIS_API_CO");
            cls.GENESIS_API_BRANCH  =  ObjectJsonUtils.JSON_String(jo, "GENESIS_API_BRANCH");
            cls.ECommPswd  =  ObjectJsonUtils.JSON_String(jo, "ECOMMPSWD");
            cls.StokvelPswd  =  ObjectJsonUtils.JSON_String(jo, "STOKVELPSWD");
            cls.CRMAccNo  =  ObjectJsonUtils.JSON_String(jo, "CRMACCNO");
            cls.BeesAccountID  =  ObjectJsonUtils.JSON_String(jo, "BESSACCOUNTID");
            // These mixed-case reads run after the upper-case LONGITUDE and LATITUDE reads above.
            // Whatever they return always replaces the earlier values, so both pairs must stay in
            // this order for the mixed-case keys to win.
            cls.Longitude  =  ObjectJsonUtils.JSON_String(jo, "Longitude");
            cls.Latitude  =  ObjectJsonUtils.JSON_String(jo, "Latitude");
            cls.LicenseExpDate  =  ObjectJsonUtils.JSON_String(jo, "LicenseExpDate");
            cls.LicenseNo  =  ObjectJsonUtils.JSON_String(jo, "LicenseNo");
            cls.LicenseDescription  =  ObjectJsonUtils.JSON_String(jo, "LicenseDescription");
            cls.LicenseType  =  ObjectJsonUtils.JSON_String(jo, "LicenseType");
            cls.Channel =  ObjectJsonUtils.JSON_String(jo, "Channel");
            cls.HasEmptiesLoan=  ObjectJsonUtils.JSON_String(jo, "HasEmptiesLoan");
            cls.PickupAllowed  =  ObjectJsonUtils.JSON_String(jo, "PickupAllowed");
            return cls;
        }else{
            return null;
        }
    }

}
