package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.FLTVehicles;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.NewsArticles;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.POSTillAudit;
import za.co.melsania.genesissystems.model.POSTillCount;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SysNumbers;
import za.co.melsania.genesissystems.model.genChatShop;

/**
 * Holds private row-to-model mappers. Each reads named columns from the cursor's current row
 * through the Utils getters and never advances or closes the cursor, so cursor lifetime stays with
 * the caller.
 */
public class hubDB {


 /**
  * Maps the cursor's current row onto a new FLTVehicles. The cursor is never moved here, so the
  * caller must position it on a valid row first. If any read throws, the exception is logged and
  * the object is still returned. Fields assigned before the failure keep their values, and the
  * rest stay at the model's defaults. Because of this, the order of the assignments below decides
  * which fields survive a failure.
  */
 private  FLTVehicles cursorToFLTVehicles(Cursor cursor) {
        FLTVehicles vehicles = new FLTVehicles();
        try {

            vehicles.RecID = Utils.getCursorINT(cursor, "RECID");
            vehicles.CO = Utils.getCursorString(cursor, "CO");
            vehicles.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            vehicles.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            vehicles.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            vehicles.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            vehicles.RegisterNo = Utils.getCursorString(cursor, "RegisterNo");
            vehicles.LicenseNo = Utils.getCursorString(cursor, "LicenseNo");
            vehicles.Description = Utils.getCursorString(cursor, "Description");
            vehicles.VehicleType = Utils.getCursorString(cursor, "VehicleType");
            vehicles.Make = Utils.getCursorString(cursor, "Make");
            vehicles.Model = Utils.getCursorString(cursor, "Model");
            vehicles.Year = Utils.getCursorString(cursor, "Year");
            vehicles.VINNo = Utils.getCursorString(cursor, "VINNo");
            vehicles.EngineNo = Utils.getCursorString(cursor, "EngineNo");
            vehicles.FuelType = Utils.getCursorString(cursor, "FuelType");
            vehicles.FuelCapacity = Utils.getCursorINT(cursor, "FuelCapacity");
            vehicles.TransType = Utils.getCursorString(cursor, "TransType");
            vehicles.Tonnage = Utils.getCursorDouble(cursor, "Tonnage");
            vehicles.TrackingID = Utils.getCursorString(cursor, "TrackingID");
            vehicles.TollTagID = Utils.getCursorString(cursor, "TollTagID");
            vehicles.LicenseRenewal = Utils.getCursorString(cursor, "LicenseRenewal");
            vehicles.CostCenter = Utils.getCursorString(cursor, "CostCenter");
            vehicles.AssetValue = Utils.getCursorDouble(cursor, "AssetValue");
            vehicles.AssetValueDate = Utils.getCursorString(cursor, "AssetValueDate");
            vehicles.InsuredBy = Utils.getCursorString(cursor, "InsuredBy");
            // The column is read as "InsurePolNo" while the field is InsuredPolNo. The string must
            // match the table's column name, not the field name.
            vehicles.InsuredPolNo = Utils.getCursorString(cursor, "InsurePolNo");
            vehicles.InsurePolRenewal = Utils.getCursorString(cursor, "InsurePolRenewal");
            vehicles.InsureValue = Utils.getCursorDouble(cursor, "InsureValue");
            vehicles.MaintPlanBy = Utils.getCursorString(cursor, "MaintPlanBy");
            vehicles.MaintPlanNo = Utils.getCursorString(cursor, "MaintPlanNo");
            vehicles.MaintPlanExpDate = Utils.getCursorString(cursor, "MaintPlanExpDate");
            vehicles.FinanceBy = Utils.getCursorString(cursor, "FinanceBy");
            vehicles.FinanceNo = Utils.getCursorString(cursor, "FinanceNo");
            vehicles.FinancePeriod = Utils.getCursorINT(cursor, "FinancePeriod");
            vehicles.ServiceIntervals = Utils.getCursorINT(cursor, "ServiceIntervals");
            vehicles.LastServiceDate = Utils.getCursorString(cursor, "LastServiceDate");
            vehicles.LastServiceKM = Utils.getCursorINT(cursor, "LastServiceKM");
            vehicles.LastKM = Utils.getCursorINT(cursor, "LastKM");
            vehicles.Status = Utils.getCursorString(cursor, "Status");

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return vehicles;
    }


 /**
  * Reads only the three columns below from the current row. Any other fields of genChatShop keep
  * the values the model gives them. A read failure is logged and a partial object is still
  * returned.
  */
 private genChatShop cursorToGenChatShop(Cursor cursor) {
        genChatShop shop = new genChatShop();
        try {
            shop.recID = Utils.getCursorINT(cursor, "RECID");
            shop.Code = Utils.getCursorString(cursor, "CODE");
            shop.Name = Utils.getCursorString(cursor, "NAME");


        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return shop;

    }

 /**
  * Maps one mail trigger row. TRIES is read as an int, and every other column, including
  * NEEDS_ATTACHMENT, is read as a string. Code that tests NEEDS_ATTACHMENT must therefore compare
  * strings, not booleans. On a read failure, the fields read up to that point are kept and the
  * object is still returned.
  */
 private MailTrigger
    cursorToMailTrigger(Cursor cursor) {
        MailTrigger trigger = new MailTrigger();
        try {
            trigger.RecID = Utils.getCursorINT(cursor, "RECID");
            trigger.TRIES = Utils.getCursorINT(cursor, "TRIES");
            trigger.CO = Utils.getCursorString(cursor, "CO");
            trigger.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            trigger.TASK = Utils.getCursorString(cursor, "TASK");
            trigger.TASK_ACTION = Utils.getCursorString(cursor, "TASK_ACTION");
            trigger.TXTP = Utils.getCursorString(cursor, "TXTP");
            trigger.DOCNO = Utils.getCursorString(cursor, "DOCNO");
            trigger.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            trigger.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            trigger.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
            trigger.STATUS = Utils.getCursorString(cursor, "STATUS");
            trigger.REQ_DATE = Utils.getCursorString(cursor, "REQ_DATE");
            trigger.REQ_TIME = Utils.getCursorString(cursor, "REQ_TIME");
            trigger.REQ_USER = Utils.getCursorString(cursor, "REQ_USER");
            trigger.RES_DATE = Utils.getCursorString(cursor, "RES_DATE");
            trigger.RES_TIME = Utils.getCursorString(cursor, "RES_TIME");
            trigger.RES_USER = Utils.getCursorString(cursor, "RES_USER");
            trigger.RES_MSG = Utils.getCursorString(cursor, "RES_MSG");
            trigger.PARAM_1 = Utils.getCursorString(cursor, "PARAM_1");
            trigger.PARAM_2 = Utils.getCursorString(cursor, "PARAM_2");
            trigger.PARAM_3 = Utils.getCursorString(cursor, "PARAM_3");
            trigger.PARAM_4 = Utils.getCursorString(cursor, "PARAM_4");
            trigger.PARAM_5 = Utils.getCursorString(cursor, "PARAM_5");
            trigger.MAIL_SUBJECT = Utils.getCursorString(cursor, "MAIL_SUBJECT");
            trigger.MAIL_TITLE = Utils.getCursorString(cursor, "MAIL_TITLE");
            trigger.MAIL_TO = Utils.getCursorString(cursor, "MAIL_TO");
            trigger.MAIL_CC = Utils.getCursorString(cursor, "MAIL_CC");
            trigger.MAIL_BCC = Utils.getCursorString(cursor, "MAIL_BCC");
            trigger.MAIL_BODY = Utils.getCursorString(cursor, "MAIL_BODY");
            trigger.NEEDS_ATTACHMENT = Utils.getCursorString(cursor, "NEEDS_ATTACHMENT");

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return trigger;
    }


    /**
     * Maps one article row. CREATED_DTO and DTO are both read as plain strings with no date
     * parsing, so any date format checks belong to the caller. On failure, a partial article is
     * returned after logging.
     */
    private NewsArticles cursorToNewsArticle(Cursor cursor) {
        NewsArticles article = new NewsArticles();
        try {
            article.RECID = Utils.getCursorINT(cursor, "RECID");
            article.CODE = Utils.getCursorString(cursor, "CODE");
            article.TITLE = Utils.getCursorString(cursor, "TITLE");
            article.BODY = Utils.getCursorString(cursor, "BODY");
            article.SUMMARY = Utils.getCursorString(cursor, "SUMMARY");
            article.TYPE = Utils.getCursorString(cursor, "TYPE");
            article.CATEGORY = Utils.getCursorString(cursor, "CATEGORY");
            article.CREATED_DTO = Utils.getCursorString(cursor, "CREATED_DTO");
            article.IMAGE_URL = Utils.getCursorString(cursor, "IMAGE_URL");
            article.THUMBNAIL_URL = Utils.getCursorString(cursor, "THUMBNAIL_URL");
            article.AUTHOR = Utils.getCursorString(cursor, "AUTHOR");
            article.ACTION = Utils.getCursorString(cursor, "ACTION");
            article.ACTION_SUB_FORM = Utils.getCursorString(cursor, "ACTION_SUB_FORM");
            article.DTO = Utils.getCursorString(cursor, "DTO");

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return article;
    }


    /**
     * Unlike every other mapper here, this one has no try/catch. Any exception thrown while
     * reading a column goes straight to the caller instead of being logged and swallowed. Callers
     * therefore get either a fully populated SysNumbers or an exception, never a partial one.
     */
    private SysNumbers cursorToNumber(Cursor cursor) {
        SysNumbers number = new SysNumbers();


        number.RecID = Utils.getCursorINT(cursor, "RECID");
        number.ModCode = Utils.getCursorString(cursor, "MODCODE");
        number.TxTp = Utils.getCursorString(cursor, "TXTP");
        number.CO = Utils.getCursorString(cursor, "CO");
        number.Branch = Utils.getCursorString(cursor, "BRANCH");
        number.Number = Utils.getCursorINT(cursor, "NUMBER");


        return number;
    }


    /**
     * Maps one cashier row. BIOID is read as a string here, while the till mapper reads its BioID
     * column as an int. Values from the two must be converted before they are compared.
     */
    private POSCashier cursorToPOSCashier(Cursor cursor) {
        POSCashier user = new POSCashier();
        try {
            user.RECID = Utils.getCursorINT(cursor, "RECID");
            user.CO = Utils.getCursorString(cursor, "CO");
            user.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            user.STATUS = Utils.getCursorString(cursor, "STATUS");
            user.EMPLNO = Utils.getCursorString(cursor, "EMPLNO");
            user.EMPLNAME = Utils.getCursorString(cursor, "EMPLNAME");
            user.DEFUSERGROUP = Utils.getCursorString(cursor, "DEFUSERGROUP");
            user.IDNUMBER = Utils.getCursorString(cursor, "IDNUMBER");
            user.BIOID = Utils.getCursorString(cursor, "BIOID");
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return user;
    }


    /**
     * Maps one till audit row from the current cursor position. On failure, a partial object is
     * returned after logging.
     */
    private POSTillAudit cursorToPOSTillAudit(Cursor cursor) {
        POSTillAudit auditTrail = new POSTillAudit();
        try {
            auditTrail.RECID = Utils.getCursorINT(cursor, "RECID");
            auditTrail.CO = Utils.getCursorString(cursor, "CO");
            auditTrail.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            auditTrail.TILLNO = Utils.getCursorString(cursor, "TILLNO");
            auditTrail.FUNCTIONCODE = Utils.getCursorString(cursor, "FUNCTIONCODE");
            auditTrail.UNLOCKKEY = Utils.getCursorString(cursor, "UNLOCKKEY");
            auditTrail.DETAILS = Utils.getCursorString(cursor, "DETAILS");
            auditTrail.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            auditTrail.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            auditTrail.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            auditTrail.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            // CASHUPNO is read as a long, the same as in the till count and till mappers, so
            // cash-up numbers can be matched across all three models without narrowing. RECID, by
            // contrast, stays an int.
            auditTrail.CASHUPNO = Utils.getCursorLONG(cursor, "CASHUPNO");
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return auditTrail;
    }


    /**
     * Maps one counted denomination row for a till cash-up. COIN_COUNT is read as a double, not an
     * int, so fractional values pass through unchanged.
     */
    private POSTillCount cursorToPOSTillCount(Cursor cursor) {
        POSTillCount count = new POSTillCount();
        try {
            count.RECID = Utils.getCursorINT(cursor, "RECID");
            count.CO = Utils.getCursorString(cursor, "CO");
            count.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            count.TILLNO = Utils.getCursorString(cursor, "TILLNO");
            count.CASHUPDATE = Utils.getCursorString(cursor, "CASHUPDATE");
            count.CASHUPNO = Utils.getCursorLONG(cursor, "CASHUPNO");
            count.COIN_CODE = Utils.getCursorString(cursor, "COIN_CODE");
            count.COIN_DESCRIPTION = Utils.getCursorString(cursor, "COIN_DESCRIPTION");
            count.COIN_COUNT = Utils.getCursorDouble(cursor, "COIN_COUNT");

        } catch (Exception ex) {

            Log.e("SQLDB", ex.getMessage());

        }

        return count;
    }


    /**
     * Builds a POSTillMaster from a history row. The method name and the returned type differ, so
     * look up callers by return type as well as by name. A read failure partway through still
     * returns the object with the earlier fields set.
     */
    private POSTillMaster cursorToPOSTillHistory(Cursor cursor) {


        POSTillMaster till = new POSTillMaster();
        try {
            till.RecID = Utils.getCursorINT(cursor, "RECID");
            till.DATEOPEN = Utils.getCursorString(cursor, "DATEOPEN");
            till.TIMEOPEN = Utils.getCursorString(cursor, "TIMEOPEN");
            till.DATECLOSE = Utils.getCursorString(cursor, "DATECLOSE");
            till.TIMECLOSE = Utils.getCursorString(cursor, "TIMECLOSE");
            till.CO = Utils.getCursorString(cursor, "CO");
            till.Branch = Utils.getCursorString(cursor, "BRANCH");
            till.TILLNO = Utils.getCursorString(cursor, "TILLNO");
            till.CASHUPDATE = Utils.getCursorString(cursor, "CASHUPDATE");
            till.UNLOCKKEY = Utils.getCursorString(cursor, "UNLOCKKEY");
            till.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            till.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            till.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            till.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            till.NAME = Utils.getCursorString(cursor, "NAME");
            till.STATUS = Utils.getCursorString(cursor, "STATUS");
            till.DOCPREFIX = Utils.getCursorString(cursor, "DOCPREFIX");

            // Read as a long so it stays consistent with CASHUPNO in POSTillAudit and
            // POSTillCount.
            till.CASHUPNO = Utils.getCursorLONG(cursor, "CASHUPNO");

            // VOIDCOUNT and EXPRESSCALLTIME are the only int columns in this block. Everything
            // from TENDERCODE1 through WALLETKEY is read as a string, even where the value looks
            // like a flag.
            till.VOIDCOUNT = Utils.getCursorINT(cursor, "VOIDCOUNT");
            till.ExpressCallTime = Utils.getCursorINT(cursor, "EXPRESSCALLTIME");
            till.TENDERCODE1 = Utils.getCursorString(cursor, "TENDERCODE1");
            till.TENDERCODE2 = Utils.getCursorString(cursor, "TENDERCODE2");
            till.TENDERCODE3 = Utils.getCursorString(cursor, "TENDERCODE3");
            till.TENDERCODE4 = Utils.getCursorString(cursor, "TENDERCODE4");
            till.TENDERFORM1 = Utils.getCursorString(cursor, "TENDERFORM1");
            till.TENDERFORM2 = Utils.getCursorString(cursor, "TENDERFORM2");
            till.TENDERFORM3 = Utils.getCursorString(cursor, "TENDERFORM3");
            till.TENDERFORM4 = Utils.getCursorString(cursor, "TENDERFORM4");

            till.LASTCASHUPDATE = Utils.getCursorString(cursor, "LASTCASHUPDATE");
            till.LASTCASHUPTIME = Utils.getCursorString(cursor, "LASTCASHUPTIME");
            till.LASTTXTP = Utils.getCursorString(cursor, "LASTTXTP");
            till.LASTDOCNO = Utils.getCursorString(cursor, "LASTDOCNO");
            till.TILLMESSAGE = Utils.getCursorString(cursor, "TILLMESSAGE");
            till.SEALNO = Utils.getCursorString(cursor, "SEALNO");
            till.SEALSECURITY = Utils.getCursorString(cursor, "SEALSECURITY");
            till.RELIEFTILL = Utils.getCursorString(cursor, "RELIEFTILL");
            till.RETURNVOUCHERS = Utils.getCursorString(cursor, "RETURNVOUCHERS");
            // These flag-like columns are read as strings. Callers compare the stored text and do
            // not get a boolean.
            till.AdminTill = Utils.getCursorString(cursor, "ADMINTILL");
            till.DefaultName = Utils.getCursorString(cursor, "DEFAULTNAME");
            till.SysLock = Utils.getCursorString(cursor, "SYSLOCK");
            till.ParkSalesOnly = Utils.getCursorString(cursor, "PARKSALESONLY");
            till.ExpressTill = Utils.getCursorString(cursor, "EXPRESSTILL");
            till.ExpressStatus = Utils.getCursorString(cursor, "EXPRESSSTATUS");
            till.ExpressCallTill = Utils.getCursorString(cursor, "EXPRESSCALLTILL");
            till.TellerTill = Utils.getCursorString(cursor, "TELLERTILL");
            till.WalletKey = Utils.getCursorString(cursor, "WALLETKEY");

            // Money and count columns from here to WALLETSCOUNT are read as doubles. Sums of these
            // values carry floating-point rounding, so totals should be compared with a tolerance
            // or rounded first.
            till.OPENFLOAT = Utils.getCursorDouble(cursor, "OPENFLOAT");
            till.CLOSEFLOAT = Utils.getCursorDouble(cursor, "CLOSEFLOAT");
            till.CASH = Utils.getCursorDouble(cursor, "CASH");
            till.CHEQUES = Utils.getCursorDouble(cursor, "CHEQUES");
            till.CREDITCARDS = Utils.getCursorDouble(cursor, "CREDITCARDS");
            till.VOUCHERS = Utils.getCursorDouble(cursor, "VOUCHERS");
            till.TRANSFERS = Utils.getCursorDouble(cursor, "TRANSFERS");
            till.TENDERAMOUNT1 = Utils.getCursorDouble(cursor, "TENDERAMOUNT1");
            till.TENDERAMOUNT2 = Utils.getCursorDouble(cursor, "TENDERAMOUNT2");
            till.TENDERAMOUNT3 = Utils.getCursorDouble(cursor, "TENDERAMOUNT3");
            till.TENDERAMOUNT4 = Utils.getCursorDouble(cursor, "TENDERAMOUNT4");

            till.CASHCOUNT = Utils.getCursorDouble(cursor, "CASHCOUNT");
            till.CHEQUESCOUNT = Utils.getCursorDouble(cursor, "CHEQUESCOUNT");
            till.CREDITCARDSCOUNT = Utils.getCursorDouble(cursor, "CREDITCARDSCOUNT");
            till.VOUCHERSCOUNT = Utils.getCursorDouble(cursor, "VOUCHERSCOUNT");
            till.TRANSFERSCOUNT = Utils.getCursorDouble(cursor, "TRANSFERSCOUNT");
            till.TENDER1COUNT = Utils.getCursorDouble(cursor, "TENDER1COUNT");
            till.TENDER2COUNT = Utils.getCursorDouble(cursor, "TENDER2COUNT");
            till.TENDER3COUNT = Utils.getCursorDouble(cursor, "TENDER3COUNT");
            till.TENDER4COUNT = Utils.getCursorDouble(cursor, "TENDER4COUNT");

            till.PICKUPS = Utils.getCursorDouble(cursor, "PICKUPS");
            till.PAYOUTS = Utils.getCursorDouble(cursor, "PAYOUTS");
            till.DEFAULTFLOAT = Utils.getCursorDouble(cursor, "DEFAULTFLOAT");
            till.ROUNDINGUP = Utils.getCursorDouble(cursor, "ROUNDINGUP");
            till.ROUNDINGDOWN = Utils.getCursorDouble(cursor, "ROUNDINGDOWN");

            till.CASHCOUNTGROSS = Utils.getCursorDouble(cursor, "CASHCOUNTGROSS");
            till.MANDISCOUNT = Utils.getCursorDouble(cursor, "MANDISCOUNT");
            till.MANTOTAL = Utils.getCursorDouble(cursor, "MANTOTAL");
            till.UnderOver = Utils.getCursorDouble(cursor, "UNDEROVER");

            till.Wallets = Utils.getCursorDouble(cursor, "WALLETS");
            till.WalletsCount = Utils.getCursorDouble(cursor, "WALLETSCOUNT");

            // This is the only column name in this method written in mixed case. It must be kept
            // matching the name the cursor actually exposes.
            till.BioID = Utils.getCursorINT(cursor, "BioID");
            till.CASHDEVICE = Utils.getCursorString(cursor, "CASHDEVICE");
            till.CASHIERID = Utils.getCursorString(cursor, "CASHIERID");
            till.EndPointURL = Utils.getCursorString(cursor, "EndPointURL");

            till.OFFLINETILL = Utils.getCursorString(cursor, "OFFLINETILL");
            till.COFTILLNO = Utils.getCursorString(cursor, "COFTILLNO");

            // This is the last assignment. An exception in any earlier read leaves this field and
            // every field after the failing one unset.
            till.OTLLICKEY = Utils.getCursorString(cursor, "OTLLICKEY");


        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        return till;
    }

}
