package za.co.melsania.genesissystems.control;

import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_Double;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_Int;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_Long;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_String;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.SVMTechMaster;
import za.co.melsania.genesissystems.model.SVMTimeSheet;
import za.co.melsania.genesissystems.model.SVMTimeSheetCats;
import za.co.melsania.genesissystems.model.SVMTripRate;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SYSCRDPAYMTHD;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.ServerTrigger;
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;
import za.co.melsania.genesissystems.model.SysTax;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.TemplateStore;

// Static methods that turn JSON objects into model records.
public class JSONObjectConvert {

    /**
     * Returns null for null input, as every converter here does, so callers must check the result
     * before using it.
     */
    public static SVMTechMaster JSON2SVMTechMaster(JsonObject jsonObject){
        if (jsonObject == null) return null;
        SVMTechMaster rec = new SVMTechMaster();

        rec.RecID = JSON_Int(jsonObject, "RECID");
        rec.CO = JSON_String(jsonObject, "CO");
        rec.BRANCH = JSON_String(jsonObject, "BRANCH");
        rec.TECHCODE = JSON_String(jsonObject, "TECHCODE");
        rec.TECHNAME = JSON_String(jsonObject, "TECHNAME");
        rec.SHORTNAME = JSON_String(jsonObject, "SHORTNAME");
        rec.CELLPHONE = JSON_String(jsonObject, "CELLPHONE");
        rec.EMAILADDY = JSON_String(jsonObject, "EMAILADDY");
        rec.GENESISUSERCODE = JSON_String(jsonObject, "GENESISUSERCODE");
        rec.DTO = JSON_String(jsonObject, "DTO");

        return rec;
    }

    /**
     * Besides copying fields, this fills a blank start time from the logged time and then calls
     * populateCompletedTime, so the returned record can differ from the JSON it came from.
     */
    public static SVMTimeSheet JSON2SVMTimeSheet(JsonObject jsonObject){

        if (jsonObject == null) return null;
        SVMTimeSheet rec = new SVMTimeSheet();

        rec.CO = JSON_String(jsonObject, "CO");
        rec.BRANCH = JSON_String(jsonObject, "BRANCH");
        // JOBNO and MONDAYTASKID are read as long, while TICKETNO below is read as int.
        rec.JOBNO = JSON_Long(jsonObject, "JOBNO");
        rec.BILLCODE = JSON_String(jsonObject, "BILLCODE");
        rec.BILLCODENAME = JSON_String(jsonObject, "BILLCODENAME");
        rec.BILLCODEGROUP = JSON_String(jsonObject, "BILLCODEGROUP");
        rec.BILLCODEGROUPNAME = JSON_String(jsonObject, "BILLCODEGROUPNAME");
        rec.TECHCODE = JSON_String(jsonObject, "TECHCODE");
        rec.TECHNAME = JSON_String(jsonObject, "TECHNAME");
        rec.DTODATE = JSON_String(jsonObject, "DTODATE");
        rec.DTOTIME = JSON_String(jsonObject, "DTOTIME");
        rec.DTOUSER = JSON_String(jsonObject, "DTOUSER");
        rec.DTOMACID = JSON_String(jsonObject, "DTOMACID");
        rec.NOTES = JSON_String(jsonObject, "NOTES");
        rec.LOB = JSON_String(jsonObject, "LOB");
        rec.LOBNAME = JSON_String(jsonObject, "LOBNAME");
        rec.CATEGORY = JSON_String(jsonObject, "CATEGORY");
        rec.PROJCODE = JSON_String(jsonObject, "PROJCODE");
        rec.PROJNAME = JSON_String(jsonObject, "PROJNAME");
        rec.MONDAYTASKID = JSON_Long(jsonObject, "MONDAYTASKID");
        rec.GENCHATTICKET = JSON_String(jsonObject, "GENCHATTICKET");
        rec.SERVER_RECID = JSON_Int(jsonObject, "SERVER_RECID");


        rec.DATELOGGED = JSON_String(jsonObject, "DATELOGGED");
        rec.TIMELOGGED = JSON_String(jsonObject, "TIMELOGGED");
        rec.ACCOUNT = JSON_String(jsonObject, "ACCOUNT");
        rec.NAME = JSON_String(jsonObject, "NAME");
        rec.CONTACT = JSON_String(jsonObject, "CONTACT");
        rec.CELLPHONE = JSON_String(jsonObject, "CELLPHONE");
        rec.DATESTARTED = JSON_String(jsonObject, "DATESTARTED");
        rec.TIMESTARTED = JSON_String(jsonObject, "TIMESTARTED");
        rec.DATECOMPLETE = JSON_String(jsonObject, "DATECOMPLETE");
        rec.TIMECOMPLETE = JSON_String(jsonObject, "TIMECOMPLETE");
        rec.TOTALHOURS = JSON_String(jsonObject, "TOTALHOURS");
        // HOURS is read as a number while TOTALHOURS stays text; each is copied from its own key
        // and neither is derived from the other here.
        rec.HOURS = JSON_Double(jsonObject, "HOURS");
        rec.TICKETNO = JSON_Int(jsonObject, "TICKETNO");
        rec.JOBTYPE = JSON_String(jsonObject, "JOBTYPE");
        rec.SLAEXTRAS = JSON_String(jsonObject, "SLAEXTRAS");
        rec.NOTES2 = JSON_String(jsonObject, "NOTES2");
        rec.SLAHOURSBAL = JSON_Double(jsonObject, "SLAHOURSBAL");
        rec.SERVER_RECID = JSON_Long(jsonObject, "SERVER_RECID");

        // A started entry without a start time falls back to the logged time
        if (!rec.DATESTARTED.isEmpty() && rec.TIMESTARTED.isEmpty()){
            rec.TIMESTARTED = rec.TIMELOGGED;
        }

        // Runs after the start-time fallback, so it already sees the filled-in TIMESTARTED;
        // swapping the two steps would hand it the blank value.
        populateCompletedTime(rec);

        return rec;

    }

    public static SVMTimeSheetCats JSON2SVMTimeSheetCats(JsonObject jsonObject){
        if (jsonObject == null) return null;
        SVMTimeSheetCats rec = new SVMTimeSheetCats();

        rec.RecID = JSON_Int(jsonObject, "RECID");
        rec.CO = JSON_String(jsonObject, "CO");
        rec.CATCODE = JSON_String(jsonObject, "CATCODE");
        rec.DESCRIPTION = JSON_String(jsonObject, "DESCRIPTION");
        rec.BUSLINECODE = JSON_String(jsonObject, "BUSLINECODE");

        return rec;
    }

    public static SVMTripRate JSON2SVMTripRate(JsonObject jsonObject){
        if (jsonObject == null) return null;
        SVMTripRate rec = new SVMTripRate();

        rec.RecID = JSON_Int(jsonObject, "RECID");
        rec.CO = JSON_String(jsonObject, "CO");
        rec.BRANCH = JSON_String(jsonObject, "BRANCH");

        // The distances and the rate are read as doubles, so fractional values keep their
        // decimals.
        rec.FROMKM = JSON_Double(jsonObject, "FROMKM");
        rec.TOKM = JSON_Double(jsonObject, "TOKM");
        rec.RATE = JSON_Double(jsonObject, "RATE");

        rec.DTO = JSON_String(jsonObject, "DTO");

        return rec;
    }

    public static SYSBRSHARE JSON2SYSBRSHARE(JsonObject jsonObject){
        if (jsonObject == null) return null;
        SYSBRSHARE rec = new SYSBRSHARE();

        rec.CO = JSON_String(jsonObject, "CO");
        rec.BRANCH = JSON_String(jsonObject, "BRANCH");

        rec.SHSTK = JSON_String(jsonObject, "SHSTK");
        rec.SHCRD = JSON_String(jsonObject, "SHCRD");
        rec.SHDEB = JSON_String(jsonObject, "SHDEB");
        rec.SHGLG = JSON_String(jsonObject, "SHGLG");
        rec.SHPUR = JSON_String(jsonObject, "SHPUR");
        rec.SHVIP = JSON_String(jsonObject, "SHVIP");

        return rec;
    }

    /**
     * This is the only converter that trims its strings; the others keep surrounding spaces
     * exactly as they arrive.
     */
    public static CommonSysParams JSON2SYSCOMMONPARAM(JsonObject jsonObject){
        if (jsonObject == null) return null;
        CommonSysParams rec = new CommonSysParams();

        rec.recID = JSON_Int(jsonObject, "RECID");
        // Each string is trimmed straight away, so JSON_String must give a non-null string for
        // every key here, or this throws a NullPointerException.
        rec.PARMTYPE = JSON_String(jsonObject, "PARMTYPE").trim();
        rec.DISPSEQ = JSON_String(jsonObject, "DISPSEQ").trim();
        rec.MODCODE = JSON_String(jsonObject, "MODCODE").trim();

        // The field PARAMNO is read from the key "PARMNO", not "PARAMNO".
        rec.PARAMNO = JSON_Int(jsonObject, "PARMNO");

        rec.DEFAULTVALUE = JSON_String(jsonObject, "DEFAULTVALUE").trim();
        rec.PARMNAME = JSON_String(jsonObject, "PARMNAME").trim();
        rec.FIELDTYPE = JSON_String(jsonObject, "FIELDTYPE").trim();
        rec.RUNSQL = JSON_String(jsonObject, "RUNSQL").trim();
        rec.SQLSTRING = JSON_String(jsonObject, "SQLSTRING").trim();
        rec.SQLCLAUSE = JSON_String(jsonObject, "SQLCLAUSE").trim();
        rec.SQLORDERBY = JSON_String(jsonObject, "SQLORDERBY").trim();
        rec.SQLALTSTRING = JSON_String(jsonObject, "SQLALTSTRING").trim();

        return rec;
    }

    public static SYSDIARY JSON2SYSDIARY(JsonObject jsonObject){
        if (jsonObject == null) return null;
        SYSDIARY rec = new SYSDIARY();

        rec.CO = JSON_String(jsonObject, "CO");
        rec.BRANCH = JSON_String(jsonObject, "BRANCH");
        rec.MODCODE = JSON_String(jsonObject, "MODCODE");
        rec.USERCODE = JSON_String(jsonObject, "USERCODE");

        rec.ACCOUNT = JSON_String(jsonObject, "ACCOUNT");
        rec.TITLE = JSON_String(jsonObject, "TITLE");
        rec.ENTRYDATE = JSON_String(jsonObject, "ENTRYDATE");
        rec.DUEDATE = JSON_String(jsonObject, "DUEDATE");
        rec.COMPLETEDATE = JSON_String(jsonObject, "COMPLETEDATE");
        rec.PRIVATE = JSON_String(jsonObject, "PRIVATE");
        rec.NOTEPAD = JSON_String(jsonObject, "NOTEPAD");
        rec.CREATEUSER = JSON_String(jsonObject, "CREATEUSER");
        rec.CREATETIME = JSON_String(jsonObject, "CREATETIME");
        rec.CREATEDATE = JSON_String(jsonObject, "CREATEDATE");
        rec.CREATEMACID = JSON_String(jsonObject, "CREATEMACID");

        return rec;
    }

    public static SYSCRDPAYMTHD JSON2SYSPAY(JsonObject jsonObject){
        if (jsonObject == null) return null;
        SYSCRDPAYMTHD rec = new SYSCRDPAYMTHD();

        rec.PAYMTHD = JSON_String(jsonObject, "PAYMTHD");
        rec.BANKCODE = JSON_String(jsonObject, "BANKCODE");

        return rec;
    }

    public static SysTender JSON2SYSTENDER(JsonObject jsonObject){
        if (jsonObject == null) return null;
        SysTender rec = new SysTender();

        rec.CO = JSON_String(jsonObject, "CO");
        rec.TENDERTYPE = JSON_String(jsonObject, "TENDERTYPE");
        rec.GLACNO = JSON_String(jsonObject, "GLACNO");
        rec.TENDERDESC = JSON_String(jsonObject, "TENDERDESC");
        rec.ALLOWSUBTYPES = JSON_String(jsonObject, "ALLOWSUBTYPES");

        // These mixed-case fields still read upper-case keys, e.g. DisplaySeq comes from
        // "DISPLAYSEQ".
        rec.CodeType = JSON_String(jsonObject, "CODETYPE");
        rec.DisplaySeq = JSON_Int(jsonObject, "DISPLAYSEQ");
        rec.TenderForm = JSON_String(jsonObject, "TENDERFORM");

        return rec;
    }

    public static ServerTrigger JSON2ServerTrigger(JsonObject jsonObject){
        if (jsonObject == null) return null;
        ServerTrigger rec = new ServerTrigger();

        // The retry count comes from the key "RES_TRIES", not "TRIES".
        rec.TRIES = JSON_Int(jsonObject, "RES_TRIES");

        rec.RecID = JSON_Int(jsonObject, "RECID");
        rec.CO = JSON_String(jsonObject, "CO");
        rec.BRANCH = JSON_String(jsonObject, "BRANCH");
        rec.ACTION = JSON_String(jsonObject, "ACTION");
        rec.ACTION_TYPE = JSON_String(jsonObject, "ACTION_TYPE");
        rec.TITLE = JSON_String(jsonObject, "TITLE");
        rec.DESCRIPTION = JSON_String(jsonObject, "DESCRIPTION");
        rec.DEVICEID = JSON_String(jsonObject, "DEVICEID");
        rec.STATUS = JSON_String(jsonObject, "STATUS");

        rec.REQ_DATE = JSON_String(jsonObject, "REQ_DATE");
        rec.REQ_TIME = JSON_String(jsonObject, "REQ_TIME");
        rec.REQ_USER = JSON_String(jsonObject, "REQ_USER");

        rec.RES_DATE = JSON_String(jsonObject, "RES_DATE");
        rec.RES_TIME = JSON_String(jsonObject, "RES_TIME");
        rec.RES_USER = JSON_String(jsonObject, "RES_USER");
        rec.RES_MSG = JSON_String(jsonObject, "RES_MSG");

        // The keys have no underscore: PARAM_1 is read from "PARAM1", and so on through PARAM_5
        // from "PARAM5".
        rec.PARAM_1 = JSON_String(jsonObject, "PARAM1");
        rec.PARAM_2 = JSON_String(jsonObject, "PARAM2");
        rec.PARAM_3 = JSON_String(jsonObject, "PARAM3");
        rec.PARAM_4 = JSON_String(jsonObject, "PARAM4");
        rec.PARAM_5 = JSON_String(jsonObject, "PARAM5");

        return rec;
    }

    public static SysRabbitMQMaster JSON2SysRabbitMQMaster(JsonObject jsonObject){
        if (jsonObject == null) return null;
        SysRabbitMQMaster rec = new SysRabbitMQMaster();

        rec.RECID = JSON_Int(jsonObject, "RECID");
        rec.CODE = JSON_String(jsonObject, "CODE");
        rec.NAME = JSON_String(jsonObject, "NAME");
        rec.DESCRIPTION = JSON_String(jsonObject, "DESCRIPTION");
        rec.HOST = JSON_String(jsonObject, "HOST");
        rec.USERNAME = JSON_String(jsonObject, "USERNAME");
        rec.PASSWORD = JSON_String(jsonObject, "PASSWORD");
        rec.CONSUMER_TAG = JSON_String(jsonObject, "CONSUMER_TAG");
        rec.VHOST = JSON_String(jsonObject, "VHOST");
        rec.PORT = JSON_Int(jsonObject, "PORT");
        rec.LAST_CONNECT_TIME = JSON_String(jsonObject, "LAST_CONNECT_TIME");
        rec.LAST_CONNECT_DEVICE = JSON_String(jsonObject, "LAST_CONNECT_DEVICE");

        rec.SERVICE_NAME = JSON_String(jsonObject, "SERVICE_NAME");
        rec.LAST_DISCONNECT_TIME = JSON_String(jsonObject, "LAST_DISCONNECT_TIME");
        rec.LAST_ERROR_MESSAGE = JSON_String(jsonObject, "LAST_ERROR_MESSAGE");

        // Unlike the other keys in this file, these are looked up in mixed case exactly as
        // written, e.g. "DEF_Payment_URL".
        rec.DEF_Payment_URL = JSON_String(jsonObject, "DEF_Payment_URL");
        rec.DEF_Token_URL = JSON_String(jsonObject, "DEF_Token_URL");
        rec.DEF_Payment_Card_URL = JSON_String(jsonObject, "DEF_Payment_Card_URL");
        rec.DEF_VAS_URL = JSON_String(jsonObject, "DEF_VAS_URL");
        rec.DEF_Token_Client_ID = JSON_String(jsonObject, "DEF_Token_Client_ID");
        rec.DEF_Token_Client_Secret = JSON_String(jsonObject, "DEF_Token_Client_Secret");
        rec.DEF_VAS_API_Key = JSON_String(jsonObject, "DEF_VAS_API_Key");

        return rec;
    }

    public static SysTax JSON2TAX(JsonObject jsonObject){
        if (jsonObject == null) return null;
        SysTax rec = new SysTax();

        rec.taxCode = JSON_String(jsonObject, "CODE");
        rec.taxDesc = JSON_String(jsonObject, "DESC");
        // When DESC reads as an empty string, NAME is used instead; if NAME is also empty the
        // description stays empty.
        if (rec.taxDesc.isEmpty())
            rec.taxDesc = JSON_String(jsonObject, "NAME");
        rec.taxRate = JSON_Double(jsonObject, "RATE");

        return rec;
    }

    public static TemplateStore JSON2TEMPSTORE(JsonObject jsonObject){
        if (jsonObject == null) return null;
        TemplateStore rec = new TemplateStore();

        rec.recID = JSON_Int(jsonObject, "RECID");
        rec.CO = JSON_String(jsonObject, "CO");
        // The field names and key names differ here: Code is taken from the "BRANCH" key and Name
        // from "DESCRIPTION".
        rec.Code = JSON_String(jsonObject, "BRANCH");
        rec.Name = JSON_String(jsonObject, "DESCRIPTION");
        rec.LINENO = JSON_Int(jsonObject, "LINENO");
        rec.FEE = JSON_Double(jsonObject, "FEE");

        // Each key is upper-cased before lookup, so OwnerUsergroup reads "OWNERUSERGROUP"; the
        // mixed-case spelling only mirrors the field name.
        rec.OwnerUsergroup = JSON_String(jsonObject, "OwnerUsergroup".toUpperCase());
        rec.EditTenderTypes = JSON_String(jsonObject, "EditTenderTypes".toUpperCase());
        rec.AllowCash = JSON_String(jsonObject, "AllowCash".toUpperCase());
        rec.AllowCreditCard = JSON_String(jsonObject, "AllowCreditCard".toUpperCase());
        rec.AllowVoucher = JSON_String(jsonObject, "AllowVoucher".toUpperCase());
        rec.AllowTender1 = JSON_String(jsonObject, "AllowTender1".toUpperCase());
        rec.AllowTender2 = JSON_String(jsonObject, "AllowTender2".toUpperCase());
        rec.AllowTender3 = JSON_String(jsonObject, "AllowTender3".toUpperCase());
        rec.AllowTender4 = JSON_String(jsonObject, "AllowTender4".toUpperCase());
        rec.Tender1Type = JSON_String(jsonObject, "Tender1Type".toUpperCase());
        rec.Tender2Type = JSON_String(jsonObject, "Tender2Type".toUpperCase());
        rec.Tender3Type = JSON_String(jsonObject, "Tender3Type".toUpperCase());
        rec.Tender4Type = JSON_String(jsonObject, "Tender4Type".toUpperCase());

        // These literals are already upper case, so toUpperCase leaves them unchanged.
        rec.ImportStock = JSON_String(jsonObject, "IMPORTSTOCK".toUpperCase());
        rec.MaxCreditors = JSON_Int(jsonObject, "MAXCREDITORS".toUpperCase());
        rec.MaxDebtors = JSON_Int(jsonObject, "MAXDEBTORS".toUpperCase());
        rec.MaxUsers = JSON_Int(jsonObject, "MAXUSERS".toUpperCase());
        rec.MaxStock = JSON_Int(jsonObject, "MAXSTOCK".toUpperCase());

        return rec;
    }

}
