package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.model.BioProfile;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.vcAppMaster;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.model.vcAppUserDevices;
import za.co.melsania.genesissystems.model.vcAppUsers;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.SysCodeMaster;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.model.DEBArea;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.DEBMstAddresses;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.DOCDeliveryTasks;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.DOCImports;
import za.co.melsania.genesissystems.model.DOCSizes;
import za.co.melsania.genesissystems.model.TempSerials;
import za.co.melsania.genesissystems.model.FLTVehicles;
import za.co.melsania.genesissystems.model.GLGAccCategory;
import za.co.melsania.genesissystems.model.GLGAccMaster;
import za.co.melsania.genesissystems.model.GLGAccSubMaster;
import za.co.melsania.genesissystems.model.GLGBankMaster;
import za.co.melsania.genesissystems.model.GLGTxTpLinks;
import za.co.melsania.genesissystems.model.STKGLOG;
import za.co.melsania.genesissystems.model.genChatCartItem;
import za.co.melsania.genesissystems.model.genChatShop;
import za.co.melsania.genesissystems.model.genchat_CHATS;
import za.co.melsania.genesissystems.model.GLGAccTxans;
import za.co.melsania.genesissystems.model.STKGRVDAvgCosts;
import za.co.melsania.genesissystems.model.STKGRVDDISC;
import za.co.melsania.genesissystems.model.STKGRVDETL;
import za.co.melsania.genesissystems.model.ORDPickSlipDet;
import za.co.melsania.genesissystems.model.ORDPickSlipHdr;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.STKGRVHEAD;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.model.SysNumbers;
import za.co.melsania.genesissystems.model.POSVoucher;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.PURORDDET;
import za.co.melsania.genesissystems.model.PURORDHDR;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.SysSalesRep;
import android.util.Log;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.STKAdjReason;
import za.co.melsania.genesissystems.model.STKBrand;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKCategory0;
import za.co.melsania.genesissystems.model.STKCategory1;
import za.co.melsania.genesissystems.model.STKCategory2;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKImage;
import za.co.melsania.genesissystems.model.STKSizeMaster;
import za.co.melsania.genesissystems.model.vcAPPDevice;
import za.co.melsania.genesissystems.model.STKSTakeCounts;
import za.co.melsania.genesissystems.model.STKSTakeHead;
import za.co.melsania.genesissystems.model.STKSTakeSummary;
import za.co.melsania.genesissystems.model.STKSUBDEPT;
import za.co.melsania.genesissystems.model.STKVARIANT;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SupportUser;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobImages;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SVMLineOfBusMst;
import za.co.melsania.genesissystems.model.SVMProjectMst;
import za.co.melsania.genesissystems.model.SVMSLA;
import za.co.melsania.genesissystems.model.SVMSLARates;
import za.co.melsania.genesissystems.model.SVMTechBillCodes;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_Double;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_Int;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_Long;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_String;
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
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SysTillReg;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserGroup;
import za.co.melsania.genesissystems.model.SysUserShift;
import za.co.melsania.genesissystems.model.VIPCategory;
import java.util.Date;
import unnamed.ResultUtils;
import unnamed.ExceptionLogger;
import za.co.melsania.genesissystems.model.POSVIPProgress;
import za.co.melsania.genesissystems.model.POSVIPProgressSub;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;

/**
 * Static methods that turn JSON objects into model records.
 */
public class JSONObjectConvert {

    /**
     * Builds a branch record from a Gson object, or returns null when given null. Gson key lookups
     * are case-sensitive, so each key must match the sender's spelling exactly.
     */
    public static SysBranch JSON2BRANCH(JsonObject oJS) {
        if (oJS != null) {
            SysBranch record = new SysBranch();
            record.recID = ObjectJsonUtils.JSON_Int(oJS, "RECID");
            record.Branch = ObjectJsonUtils.JSON_String(oJS, "BRANCH");
            record.CO = ObjectJsonUtils.JSON_String(oJS, "CO");
            record.BRName = ObjectJsonUtils.JSON_String(oJS, "BRNAME");
            record.ShortName = ObjectJsonUtils.JSON_String(oJS, "SHORTNAME");
            record.BRBusAddress1 = ObjectJsonUtils.JSON_String(oJS, "BRBUSADDRESS1");
            record.BRBusAddress2 = ObjectJsonUtils.JSON_String(oJS, "BRBUSADDRESS2");
            record.BRBusAddress3 = ObjectJsonUtils.JSON_String(oJS, "BRBUSADDRESS3");
            record.BRBusAddress4 = ObjectJsonUtils.JSON_String(oJS, "BRBUSADDRESS4");
            record.BRTel = ObjectJsonUtils.JSON_String(oJS, "BRTEL");
            record.BRFax = ObjectJsonUtils.JSON_String(oJS, "BRFAX");
            record.BREmail = ObjectJsonUtils.JSON_String(oJS, "BREMAIL");
            record.BranchCategory = ObjectJsonUtils.JSON_String(oJS, "BRANCHCATEGORY");
            record.BranchType = ObjectJsonUtils.JSON_String(oJS, "BRANCHTYPE");
            record.Loyalty = ObjectJsonUtils.JSON_String(oJS, "LOYALTY");

            // These keys are mixed case, unlike the upper-case keys above. Changing their case
            // would stop them from matching.
            record.BRWebSite = ObjectJsonUtils.JSON_String(oJS, "BRWebSite");
            record.BRBankName = ObjectJsonUtils.JSON_String(oJS, "BRBankName");
            record.BRBranchName = ObjectJsonUtils.JSON_String(oJS, "BRBranchName");
            record.BRBranchCode = ObjectJsonUtils.JSON_String(oJS, "BRBranchCode");
            record.BRAccNo = ObjectJsonUtils.JSON_String(oJS, "BRAccNo");
            record.BRAccName = ObjectJsonUtils.JSON_String(oJS, "BRAccName");
            record.BRRegNo = ObjectJsonUtils.JSON_String(oJS, "BRRegNo");
            record.BRVATNo = ObjectJsonUtils.JSON_String(oJS, "BRVATNo");

            // Longitude and Latitude are kept as strings and are not parsed as numbers.
            record.Longitude = ObjectJsonUtils.JSON_String(oJS, "Longitude");
            record.Latitude = ObjectJsonUtils.JSON_String(oJS, "Latitude");
            record.GENCHATCO = ObjectJsonUtils.JSON_String(oJS, "GENCHATCO");

            return record;
        }
        return null;
    }

    /**
     * This is the only converter that takes an org.json JSONObject instead of a Gson JsonObject,
     * so it uses the ObjectJsonUtils overloads for that type. It returns null for null input.
     */
    public static BioProfile JSON2BIOUSER(JSONObject oJS) {
        if (oJS != null) {
            BioProfile record = new BioProfile();
            record.id = ObjectJsonUtils.JSON_String(oJS, "id");
            record.NAME = ObjectJsonUtils.JSON_String(oJS, "NAME");
            record.CO = ObjectJsonUtils.JSON_String(oJS, "CO");
            record.BRANCH = ObjectJsonUtils.JSON_String(oJS, "BRANCH");
            record.token = ObjectJsonUtils.JSON_String(oJS, "token");
            return record;
        }
        return null;
    }

   /**
    * Maps a card device whose keys match the SysCardDevice field names one to one. It returns null
    * for null input.
    */
   public static SysCardDevice JSON2CARDDEVICE(JsonObject oJS) {
        if (oJS != null) {
            SysCardDevice record = new SysCardDevice();
            record.CO = ObjectJsonUtils.JSON_String(oJS, "CO");
            record.BRANCH = ObjectJsonUtils.JSON_String(oJS, "BRANCH");
            record.DEVICEID = ObjectJsonUtils.JSON_String(oJS, "DEVICEID");
            record.BANKNAME = ObjectJsonUtils.JSON_String(oJS, "BANKNAME");
            record.DEVICETYPE = ObjectJsonUtils.JSON_String(oJS, "DEVICETYPE");
            record.REFERENCEID = ObjectJsonUtils.JSON_String(oJS, "REFERENCEID");
            record.DEFAULTMACID = ObjectJsonUtils.JSON_String(oJS, "DEFAULTMACID");
            record.DEFAULTTILL = ObjectJsonUtils.JSON_String(oJS, "DEFAULTTILL");
            record.HOSTADDRESS = ObjectJsonUtils.JSON_String(oJS, "HOSTADDRESS");
            record.UNIQUEID = ObjectJsonUtils.JSON_String(oJS, "UNIQUEID");
            record.SERIALNO = ObjectJsonUtils.JSON_String(oJS, "SERIALNO");
            record.ISSUER = ObjectJsonUtils.JSON_String(oJS, "ISSUER");
            record.STATUS = ObjectJsonUtils.JSON_String(oJS, "STATUS");
            return record;
        }
        return null;
    }

    /**
     * Builds a card device from a terminal payload in a different shape. CO, BRANCH and the other
     * fields not assigned here keep the defaults that SysCardDevice gives them.
     */
    public static SysCardDevice JSON2CARDDEVICE_S2S(JsonObject oJS){
        if (oJS != null) {
            // The three parts are read first because BANKNAME is assembled from them below.
            String plcDesc = ObjectJsonUtils.JSON_String(oJS, "description");
            String plcManu = ObjectJsonUtils.JSON_String(oJS, "manufacturer");
            String plcModel = ObjectJsonUtils.JSON_String(oJS, "model");
            SysCardDevice record = new SysCardDevice();
            // DEVICEID, UNIQUEID and SERIALNO all hold the same terminalId, so lookups by any of
            // the three find this device.
            record.DEVICEID = ObjectJsonUtils.JSON_String(oJS, "terminalId");
            record.BANKNAME = plcDesc;
            // Each suffix is added only when its part is non-empty. For example, description "Desk
            // unit", manufacturer "Acme" and model "M2" give "Desk unit Acme-M2". Without a
            // manufacturer this becomes "Desk unit-M2". With an empty description the result
            // starts with the separator, such as " Acme-M2".
            if(!plcManu.isEmpty()){
               record.BANKNAME = record.BANKNAME + " " + plcManu;
            }
            if(!plcModel.isEmpty()){
               record.BANKNAME = record.BANKNAME + "-" + plcModel;
            }
            record.UNIQUEID = ObjectJsonUtils.JSON_String(oJS, "terminalId");
            record.SERIALNO = ObjectJsonUtils.JSON_String(oJS, "terminalId");
            // ISSUER and STATUS are fixed here, whatever the payload holds. The payload has no
            // status of its own to read.
            record.ISSUER = "SHOP2SHOP";
            record.STATUS = "Y";
        return record;
     }
     return null;

    }

    /**
     * Like the variant above, but every identifier comes from terminal_sn. BANKNAME, CO and BRANCH
     * are never set here.
     */
    public static SysCardDevice JSON2CARDDEVICE_PAYCLOUD(JsonObject oJS){
       if (oJS != null) {
           SysCardDevice record = new SysCardDevice();
           record.DEVICEID = ObjectJsonUtils.JSON_String(oJS, "terminal_sn");
           record.UNIQUEID = ObjectJsonUtils.JSON_String(oJS, "terminal_sn");
           record.SERIALNO = ObjectJsonUtils.JSON_String(oJS, "terminal_sn");
           // This fixed ISSUER is what tells these devices apart from the ones created by the
           // other converters.
           record.ISSUER = "ADDPAY";
           record.STATUS = "Y";
        return record;
     }
     return null;
    }

    /**
     * Maps a single app note line. It returns null for null input.
     */
    public static AppNote JSON2APPNOTE(JsonObject oJS) {
        if (oJS != null) {
            AppNote record = new AppNote();
            record.APPID = ObjectJsonUtils.JSON_String(oJS, "APPID");
            record.VERSION = ObjectJsonUtils.JSON_String(oJS, "VERSION");
            record.NOTES = ObjectJsonUtils.JSON_String(oJS, "NOTES");
            record.TYPE = ObjectJsonUtils.JSON_String(oJS, "TYPE");
            record.LINENO = ObjectJsonUtils.JSON_Int(oJS, "LINENO");
            // STATUS is always reset to "0" on import and is never read from the JSON.
            record.STATUS = "0";
            return record;
        }
        return null;
    }

    /**
     * Maps an app user. It returns null for null input.
     */
    public static vcAppUsers JSON2APPUSER(JsonObject oJS){
        if (oJS != null) {
            vcAppUsers record = new vcAppUsers();
            // RecID and ServerRecID both take the server's RECID. This means a freshly imported
            // record starts with its local id equal to the server id.
            record.RecID = ObjectJsonUtils.JSON_Int(oJS, "RECID");
            record.ServerRecID = ObjectJsonUtils.JSON_Int(oJS, "RECID");

            record.DTODate = ObjectJsonUtils.JSON_String(oJS, "DTODATE");
            record.DTOTime = ObjectJsonUtils.JSON_String(oJS, "DTOTIME");
            record.DTOMacID = ObjectJsonUtils.JSON_String(oJS, "DTOMACID");
            record.JOINDATE = ObjectJsonUtils.JSON_String(oJS, "JOINDATE");
            record.JOINTIME = ObjectJsonUtils.JSON_String(oJS, "JOINTIME");

            record.USERNAME = ObjectJsonUtils.JSON_String(oJS, "USERNAME");
            record.FULLNAME = ObjectJsonUtils.JSON_String(oJS, "FULLNAME");
            record.USERPHONE = ObjectJsonUtils.JSON_String(oJS, "USERPHONE");
            record.USEREMAIL = ObjectJsonUtils.JSON_String(oJS, "USEREMAIL");
            record.USERPWD = ObjectJsonUtils.JSON_String(oJS, "USERPWD");

            record.TEMP_OTP = ObjectJsonUtils.JSON_String(oJS, "TEMP_OTP");
            record.TEMP_OTP_DTO = ObjectJsonUtils.JSON_String(oJS, "TEMP_OTP_DTO");

            record.STATUS = ObjectJsonUtils.JSON_String(oJS, "STATUS");

            return record;
        }
        return null;
    }

     /**
      * Maps a user authorisation and request record. It returns null for null input. All fields
      * are strings apart from RecID, ServerRecID and REQUEST_GENESIS_NO.
      */
     public static vcAppUserAuth JSON2APPUSERAUTH(JsonObject oJS){
        if (oJS != null) {
            vcAppUserAuth record = new vcAppUserAuth();
            record.RecID = ObjectJsonUtils.JSON_Int(oJS, "RECID");
            record.ServerRecID = ObjectJsonUtils.JSON_Int(oJS, "RECID");

            record.ACCOUNT = ObjectJsonUtils.JSON_String(oJS, "ACCOUNT");
            record.LINK_TYPE = ObjectJsonUtils.JSON_String(oJS, "LINK_TYPE");
            record.LINK_TITLE = ObjectJsonUtils.JSON_String(oJS, "LINK_TITLE");
            record.CO = ObjectJsonUtils.JSON_String(oJS, "CO");
            record.BRANCH = ObjectJsonUtils.JSON_String(oJS, "BRANCH");
            record.DTODate = ObjectJsonUtils.JSON_String(oJS, "DTODATE");
            record.DTOTime = ObjectJsonUtils.JSON_String(oJS, "DTOTIME");
            record.DTOUser = ObjectJsonUtils.JSON_String(oJS, "DTOUSER");
            record.DTOMacID = ObjectJsonUtils.JSON_String(oJS, "DTOMACID");
            record.JOINDATE = ObjectJsonUtils.JSON_String(oJS, "JOINDATE");
            record.JOINTIME = ObjectJsonUtils.JSON_String(oJS, "JOINTIME");
            record.USERNAME = ObjectJsonUtils.JSON_String(oJS, "USERNAME");
            record.APPID = ObjectJsonUtils.JSON_String(oJS, "APPID");
            record.APPDESCRIPTION = ObjectJsonUtils.JSON_String(oJS, "APPDESCRIPTION");
            record.CUSTOMER_NO = ObjectJsonUtils.JSON_String(oJS, "CUSTOMER_NO");
            record.USERCODE = ObjectJsonUtils.JSON_String(oJS, "USERCODE");

            record.LAST_OTP = ObjectJsonUtils.JSON_String(oJS, "LAST_OTP");
            record.LAST_OTP_TIME = ObjectJsonUtils.JSON_String(oJS, "LAST_OTP_TIME");
            record.REQUEST_TYPE = ObjectJsonUtils.JSON_String(oJS, "REQUEST_TYPE");
            record.REQUEST_BODY = ObjectJsonUtils.JSON_String(oJS, "REQUEST_BODY");
            record.REQUEST_OPTIONS = ObjectJsonUtils.JSON_String(oJS, "REQUEST_OPTIONS");
            record.REQUEST_TIME = ObjectJsonUtils.JSON_String(oJS, "REQUEST_TIME");
            record.REQUEST_USER = ObjectJsonUtils.JSON_String(oJS, "REQUEST_USER");
            record.REQUEST_DEVICE = ObjectJsonUtils.JSON_String(oJS, "REQUEST_DEVICE");
            record.REQUEST_RESULT = ObjectJsonUtils.JSON_String(oJS, "REQUEST_RESULT");
            record.REQUEST_RESULT_TIME = ObjectJsonUtils.JSON_String(oJS, "REQUEST_RESULT_TIME");
            record.REQUEST_RESULT_DEVICE_TOKEN = ObjectJsonUtils.JSON_String(oJS, "REQUEST_RESULT_DEVICE_TOKEN");
            record.LAST_OTP_DEVICE = ObjectJsonUtils.JSON_String(oJS, "LAST_OTP_DEVICE");
            record.LAST_LATITUDE = ObjectJsonUtils.JSON_String(oJS, "LAST_LATITUDE");
            record.LAST_LONGITUDE = ObjectJsonUtils.JSON_String(oJS, "LAST_LONGITUDE");
            record.REQUEST_VALUE = ObjectJsonUtils.JSON_String(oJS, "REQUEST_VALUE");
            // This is the only integer field in the request block. It is read with JSON_Int, so
            // the JSON value must be numeric for it to come through.
            record.REQUEST_GENESIS_NO = ObjectJsonUtils.JSON_Int(oJS, "REQUEST_GENESIS_NO");

            return record;
        }
        return null;
    }

    /**
     * Maps a registered user device. It returns null for null input. RecID and ServerRecID again
     * both come from RECID.
     */
    public static vcAppUserDevices JSON2APPUSERDEVICE(JsonObject oJS){
        if (oJS != null) {
            vcAppUserDevices record = new vcAppUserDevices();
            record.RecID = ObjectJsonUtils.JSON_Int(oJS, "RECID");
            record.ServerRecID = ObjectJsonUtils.JSON_Int(oJS, "RECID");

            record.DTODate = ObjectJsonUtils.JSON_String(oJS, "DTODATE");
            record.DTOTime = ObjectJsonUtils.JSON_String(oJS, "DTOTIME");
            record.DTOMacID = ObjectJsonUtils.JSON_String(oJS, "DTOMACID");
            record.JOINDATE = ObjectJsonUtils.JSON_String(oJS, "JOINDATE");
            record.JOINTIME = ObjectJsonUtils.JSON_String(oJS, "JOINTIME");

            record.USERNAME = ObjectJsonUtils.JSON_String(oJS, "USERNAME");
            record.STATUS = ObjectJsonUtils.JSON_String(oJS, "STATUS");
            record.DEVICE_TOKEN = ObjectJsonUtils.JSON_String(oJS, "DEVICE_TOKEN");
            record.DEVICENAME = ObjectJsonUtils.JSON_String(oJS, "DEVICENAME");
            record.DEVICETYPE = ObjectJsonUtils.JSON_String(oJS, "DEVICETYPE");
            record.DEVICEID = ObjectJsonUtils.JSON_String(oJS, "DEVICEID");

            // BATTERY is read as an int, while the coordinates below stay strings.
            record.BATTERY = ObjectJsonUtils.JSON_Int(oJS, "BATTERY");
            record.LONGITUDE = ObjectJsonUtils.JSON_String(oJS, "LONGITUDE");
            record.LATITUDE = ObjectJsonUtils.JSON_String(oJS, "LATITUDE");

            record.ACTIVE_DATE = ObjectJsonUtils.JSON_String(oJS, "ACTIVE_DATE");
            record.ACTIVE_TIME = ObjectJsonUtils.JSON_String(oJS, "ACTIVE_TIME");

            return record;
        }
        return null;
    }

    /**
     * Maps app master data. It returns null for null input. Most keys are written in field-name
     * case and upper-cased at run time, so they must arrive fully upper case in the JSON.
     */
    public static vcAppMaster JSON2APPMaster(JsonObject oJS) {
        if (oJS != null) {
            vcAppMaster record = new vcAppMaster();
            record.RecID = ObjectJsonUtils.JSON_Int(oJS, "RECID");
            record.ServerRecID = ObjectJsonUtils.JSON_Int(oJS, "RECID");
            // For example, "AppID".toUpperCase() looks up "APPID", and "IsIOs" becomes "ISIOS".
            // Removing toUpperCase() would make these keys miss.
            record.AppID = ObjectJsonUtils.JSON_String(oJS, "AppID".toUpperCase());
            record.AppLink = ObjectJsonUtils.JSON_String(oJS, "AppLink".toUpperCase());
            record.AppDescription = ObjectJsonUtils.JSON_String(oJS, "AppDescription".toUpperCase());
            record.IOsLink = ObjectJsonUtils.JSON_String(oJS, "IOsLink".toUpperCase());
            record.IsAndroid = ObjectJsonUtils.JSON_String(oJS, "IsAndroid".toUpperCase());
            record.IsIOs = ObjectJsonUtils.JSON_String(oJS, "IsIOs".toUpperCase());
            record.Version = ObjectJsonUtils.JSON_String(oJS, "Version".toUpperCase());
            record.DefCustomerNumber = ObjectJsonUtils.JSON_String(oJS, "DefCustomerNumber".toUpperCase());
            record.ViewOnStore = ObjectJsonUtils.JSON_String(oJS, "ViewOnStore".toUpperCase());
            record.DTODATE = ObjectJsonUtils.JSON_String(oJS, "DTODATE");
            record.DTOTIME = ObjectJsonUtils.JSON_String(oJS, "DTOTIME");
            record.DTOUSER = ObjectJsonUtils.JSON_String(oJS, "DTOUSER");
            record.DTOMACID = ObjectJsonUtils.JSON_String(oJS, "DTOMACID");
            record.Whitelist = ObjectJsonUtils.JSON_String(oJS, "Whitelist".toUpperCase());
            record.IsWhiteLabel = ObjectJsonUtils.JSON_String(oJS, "IsWhiteLabel".toUpperCase());
            record.ParentAppID = ObjectJsonUtils.JSON_String(oJS, "ParentAppID".toUpperCase());
            // This key is already upper case and is passed as written, like the DTO keys above.
            record.FCM_PROJECT_ID = ObjectJsonUtils.JSON_String(oJS, "FCM_PROJECT_ID");
            return record;
        }
        return null;
    }

   /**
    * Maps an alternate stock code. It returns null for null input.
    */
   public static STKAltStockCode JSON2ALTCDOE(JsonObject oJS) {
        if (oJS != null) {
            STKAltStockCode record = new STKAltStockCode();
            record.RECID = ObjectJsonUtils.JSON_Int(oJS, "RECID");
            record.CO = ObjectJsonUtils.JSON_String(oJS, "CO");
            record.BRANCH = ObjectJsonUtils.JSON_String(oJS, "BRANCH");
            // Prefer ALTLINKCODE; fall back to ALTSTOCKCODE when it is empty
            String additionalAltCode = ObjectJsonUtils.JSON_String(oJS, "ALTLINKCODE");
            if (additionalAltCode.isEmpty()) {
                record.ALTCODE = ObjectJsonUtils.JSON_String(oJS, "ALTSTOCKCODE");
            } else {
                record.ALTCODE = additionalAltCode;
            }
            // LINKCODE is still read on its own, even when ALTCODE was taken from ALTLINKCODE.
            record.STOCKCODE = ObjectJsonUtils.JSON_String(oJS, "STOCKCODE");
            record.LINKCODE = ObjectJsonUtils.JSON_String(oJS, "LINKCODE");
            record.DESCRIPTION1 = ObjectJsonUtils.JSON_String(oJS, "DESCRIPTION1");
            return record;
        }
        return null;
    }

    /**
     * Maps an alternate supplier entry. It returns null for null input. UNITS is an int, PACKCASE
     * and CASEPALL are doubles, and PACKSIZE stays a string.
     */
    public static STKAltSuppliers JSON2ALTSUPPLIER(JsonObject object) {
        if (object != null) {
            STKAltSuppliers record = new STKAltSuppliers();
            record.RECID = ObjectJsonUtils.JSON_Int(object, "RECID");
            record.CO = ObjectJsonUtils.JSON_String(object, "CO");
            record.BRANCH = ObjectJsonUtils.JSON_String(object, "BRANCH");
            record.SUPPCODE = ObjectJsonUtils.JSON_String(object, "SUPPCODE");
            record.STOCKCODE = ObjectJsonUtils.JSON_String(object, "STOCKCODE");
            record.LINKCODE = ObjectJsonUtils.JSON_String(object, "LINKCODE");
            record.ACCOUNT = ObjectJsonUtils.JSON_String(object, "ACCOUNT");
            record.UNITS = ObjectJsonUtils.JSON_Int(object, "UNITS");
            record.NAME = ObjectJsonUtils.JSON_String(object, "NAME");
            // PACKCASE and CASEPALL are read as doubles, so fractional values survive the import.
            record.PACKCASE = ObjectJsonUtils.JSON_Double(object, "PACKCASE");
            record.PACKSIZE = ObjectJsonUtils.JSON_String(object, "PACKSIZE");
            record.CASEPALL = ObjectJsonUtils.JSON_Double(object, "CASEPALL");
            record.REORDERTYPE = ObjectJsonUtils.JSON_String(object, "REORDERTYPE");
            record.PINRULECODE = ObjectJsonUtils.JSON_String(object, "PINRULECODE");
            return record;
        }
        return null;
    }

    /**
     * Maps an alternate barcode. It returns null for null input. Only the barcode key differs from
     * the alternate stock code mapping.
     */
    public static STKAltBarcode JSON2ALTBARCDOE(JsonObject oJS) {
        if (oJS != null) {
            STKAltBarcode record = new STKAltBarcode();
            record.RECID = ObjectJsonUtils.JSON_Int(oJS, "RECID");
            record.CO = ObjectJsonUtils.JSON_String(oJS, "CO");
            record.BRANCH = ObjectJsonUtils.JSON_String(oJS, "BRANCH");
            record.BARCODE = ObjectJsonUtils.JSON_String(oJS, "BARCODE");
            record.STOCKCODE = ObjectJsonUtils.JSON_String(oJS, "STOCKCODE");
            record.LINKCODE = ObjectJsonUtils.JSON_String(oJS, "LINKCODE");
            record.DESCRIPTION1 = ObjectJsonUtils.JSON_String(oJS, "DESCRIPTION1");
            return record;
        }
        return null;
    }

    /**
     * Maps a POS cashier. It returns null for null input. No RECID is read for this record.
     */
    public static POSCashier JSON2CASHIER(JsonObject objOJS){
        if (objOJS != null) {
            POSCashier object = new POSCashier();
            object.CO = ObjectJsonUtils.JSON_String(objOJS, "CO");
            object.BRANCH = ObjectJsonUtils.JSON_String(objOJS, "BRANCH");
            object.EMPLNO = ObjectJsonUtils.JSON_String(objOJS, "EMPLNO");
            // The JSON key is NAME, not EMPLNAME. Renaming the key to match the field would leave
            // the name empty.
            object.EMPLNAME = ObjectJsonUtils.JSON_String(objOJS, "NAME");
            object.STATUS = ObjectJsonUtils.JSON_String(objOJS, "STATUS");
            object.BIOID = ObjectJsonUtils.JSON_String(objOJS, "BIOID");
            object.IDNUMBER = ObjectJsonUtils.JSON_String(objOJS, "IDNUMBER");
            object.DEFUSERGROUP = ObjectJsonUtils.JSON_String(objOJS, "DEFUSERGROUP");
            return object;
        }
        return null;
    }

// Static methods that convert JSON objects into code master, company, credit balance,
// contact, master and transaction model objects.

	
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
	

/**
 * Converts JSON objects into model objects, such as daily stock statistics,
 * debtor areas, debtor balances, debtor contacts and debtor master records.
 */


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




    /**
     * Returns null for a null input and otherwise a new DEBMstAddresses. CO, BRANCH, ACCOUNT and
     * TRAVELDISTANCE are read from upper-case keys. The audit keys use mixed case ("DTODate",
     * "DTOTime", "DTOUser", "DTOMacID"). A renamed model field does not change the key that is
     * read.
     */
    public static DEBMstAddresses JSON2DEBMSTADDRESS(JsonObject address) {
        DEBMstAddresses aAddress;
        if (address != null) {
            aAddress = new DEBMstAddresses();
            aAddress.CO = ObjectJsonUtils.JSON_String(address, "CO");
            aAddress.Branch = ObjectJsonUtils.JSON_String(address, "BRANCH");
            aAddress.Account = ObjectJsonUtils.JSON_String(address, "ACCOUNT");
            aAddress.Description = ObjectJsonUtils.JSON_String(address, "Description");
            aAddress.Surname = ObjectJsonUtils.JSON_String(address, "Surname");
            aAddress.FirstName = ObjectJsonUtils.JSON_String(address, "FirstName");
            aAddress.Company = ObjectJsonUtils.JSON_String(address, "Company");
            aAddress.Telephone = ObjectJsonUtils.JSON_String(address, "Telephone");
            aAddress.Cellphone = ObjectJsonUtils.JSON_String(address, "Cellphone");
            aAddress.Address1 = ObjectJsonUtils.JSON_String(address, "Address1");
            aAddress.Address2 = ObjectJsonUtils.JSON_String(address, "Address2");
            aAddress.Address3 = ObjectJsonUtils.JSON_String(address, "Address3");
            aAddress.Address4 = ObjectJsonUtils.JSON_String(address, "Address4");
            aAddress.PostCode = ObjectJsonUtils.JSON_String(address, "PostCode");
            aAddress.CityCode = ObjectJsonUtils.JSON_String(address, "CityCode");
            aAddress.VATNumber = ObjectJsonUtils.JSON_String(address, "VATNumber");
            aAddress.RegNo = ObjectJsonUtils.JSON_String(address, "RegNo");
            aAddress.Longitude = ObjectJsonUtils.JSON_String(address, "Longitude");
            aAddress.Latitude = ObjectJsonUtils.JSON_String(address, "Latitude");
            // TravelDistance is the only numeric field in the address and is read with
            // JSON_Double. Longitude and Latitude are kept as strings, so any arithmetic on them
            // needs its own parsing.
            aAddress.TravelDistance = ObjectJsonUtils.JSON_Double(address, "TRAVELDISTANCE");
            aAddress.BillingAddr = ObjectJsonUtils.JSON_String(address, "BillingAddr");
            aAddress.ShippingAddr = ObjectJsonUtils.JSON_String(address, "ShippingAddr");
            aAddress.DTODATE = ObjectJsonUtils.JSON_String(address, "DTODate");
            aAddress.DTOTIME = ObjectJsonUtils.JSON_String(address, "DTOTime");
            aAddress.DTOUSER = ObjectJsonUtils.JSON_String(address, "DTOUser");
            aAddress.DTOMACID = ObjectJsonUtils.JSON_String(address, "DTOMacID");
        } else {
            aAddress = null;
        }
        return aAddress;
    }

    /**
     * Returns null for a null input and otherwise a new DEBPreAuth. Its audit keys are all upper
     * case ("DTODATE", "DTOTIME", "DTOUSER", "DTOMACID"), unlike the mixed-case keys the address
     * and transaction converters read. A payload meant for more than one converter has to carry
     * each spelling its converter expects.
     */
    public static DEBPreAuth JSON2DEBPREAUTH(JsonObject preauth) {
        DEBPreAuth aPreAuth;
        if (preauth != null) {
            aPreAuth = new DEBPreAuth();
            aPreAuth.CO = ObjectJsonUtils.JSON_String(preauth, "CO");
            aPreAuth.Branch = ObjectJsonUtils.JSON_String(preauth, "BRANCH");
            aPreAuth.Account = ObjectJsonUtils.JSON_String(preauth, "ACCOUNT");
            aPreAuth.CO = ObjectJsonUtils.JSON_String(preauth, "CO");
            aPreAuth.Branch = ObjectJsonUtils.JSON_String(preauth, "BRANCH");
            aPreAuth.Account = ObjectJsonUtils.JSON_String(preauth, "Account");
            aPreAuth.TRANDATE = ObjectJsonUtils.JSON_String(preauth, "TRANDATE");
            aPreAuth.AUTHNO = ObjectJsonUtils.JSON_String(preauth, "AUTHNO");
            aPreAuth.NAME = ObjectJsonUtils.JSON_String(preauth, "NAME");
            aPreAuth.HQAUTHNO = ObjectJsonUtils.JSON_String(preauth, "HQAUTHNO");
            aPreAuth.Status = ObjectJsonUtils.JSON_String(preauth, "Status");
            aPreAuth.TxTp = ObjectJsonUtils.JSON_String(preauth, "TxTp");
            aPreAuth.UnAlloc = ObjectJsonUtils.JSON_String(preauth, "UnAlloc");
            aPreAuth.RetnDocNo = ObjectJsonUtils.JSON_String(preauth, "RetnDocNo");
            aPreAuth.OTP = ObjectJsonUtils.JSON_String(preauth, "OTP");
            aPreAuth.DTODATE = ObjectJsonUtils.JSON_String(preauth, "DTODATE");
            aPreAuth.DTOTIME = ObjectJsonUtils.JSON_String(preauth, "DTOTIME");
            aPreAuth.DTOUSER = ObjectJsonUtils.JSON_String(preauth, "DTOUSER");
            aPreAuth.DTOMACID = ObjectJsonUtils.JSON_String(preauth, "DTOMACID");
            // The limit, balance, open-to-buy and cheque figures are read as doubles. Status,
            // TxTp, UnAlloc and the authorisation numbers stay strings, so comparisons on them are
            // text comparisons.
            aPreAuth.CRLIMIT = ObjectJsonUtils.JSON_Double(preauth, "CRLIMIT");
            aPreAuth.BALANCE = ObjectJsonUtils.JSON_Double(preauth, "BALANCE");
            aPreAuth.OPENTOBUY = ObjectJsonUtils.JSON_Double(preauth, "OPENTOBUY");
            aPreAuth.CHEQLIMIT = ObjectJsonUtils.JSON_Double(preauth, "CHEQLIMIT");
            aPreAuth.CHEQUES = ObjectJsonUtils.JSON_Double(preauth, "CHEQUES");
            aPreAuth.PDC = ObjectJsonUtils.JSON_Double(preauth, "PDC");
            aPreAuth.TOTALUSED = ObjectJsonUtils.JSON_Double(preauth, "TOTALUSED");
        } else {
            aPreAuth = null;
        }
        return aPreAuth;
    }

    /**
     * Returns null for a null input and otherwise a new DEBTxan, held in a local named aDebtor.
     * CO, BRANCH, ACCOUNT and DEBTORTYPE use upper-case keys, while the audit keys use the
     * mixed-case "DTODate" style.
     */
    public static DEBTxan JSON2DEBTXAN(JsonObject txan) {
        DEBTxan aDebtor;
        if (txan != null) {
            aDebtor = new DEBTxan();
            aDebtor.CO = ObjectJsonUtils.JSON_String(txan, "CO");
            aDebtor.Branch = ObjectJsonUtils.JSON_String(txan, "BRANCH");
            aDebtor.Account = ObjectJsonUtils.JSON_String(txan, "ACCOUNT");
            aDebtor.DebtorType = ObjectJsonUtils.JSON_String(txan, "DEBTORTYPE");
            aDebtor.DTODate = ObjectJsonUtils.JSON_String(txan, "DTODate");
            aDebtor.DTOTime = ObjectJsonUtils.JSON_String(txan, "DTOTime");
            aDebtor.DTOUser = ObjectJsonUtils.JSON_String(txan, "DTOUser");
            aDebtor.DTOMacID = ObjectJsonUtils.JSON_String(txan, "DTOMacID");
            // AP is read with JSON_Int, and the ageing buckets that follow (DCurr, DOver, D030 to
            // D180) are read with JSON_Double. Changing a model field's type means changing the
            // reader used here to match.
            aDebtor.AP = ObjectJsonUtils.JSON_Int(txan, "AP");
            aDebtor.DCurr = ObjectJsonUtils.JSON_Double(txan, "DCurr");
            aDebtor.DOver = ObjectJsonUtils.JSON_Double(txan, "DOver");
            aDebtor.D030 = ObjectJsonUtils.JSON_Double(txan, "D030");
            aDebtor.D060 = ObjectJsonUtils.JSON_Double(txan, "D060");
            aDebtor.D090 = ObjectJsonUtils.JSON_Double(txan, "D090");
            aDebtor.D120 = ObjectJsonUtils.JSON_Double(txan, "D120");
            aDebtor.D150 = ObjectJsonUtils.JSON_Double(txan, "D150");
            aDebtor.D180 = ObjectJsonUtils.JSON_Double(txan, "D180");
            aDebtor.SubAccount = ObjectJsonUtils.JSON_String(txan, "SubAccount");
            aDebtor.SourceBranch = ObjectJsonUtils.JSON_String(txan, "SourceBranch");
            // Every date on the transaction, including TranDate, PaymentDue, PaymentDate,
            // PostingDate and ProductionDate, is carried as a string exactly as received. No date
            // parsing or validation happens in this converter.
            aDebtor.TranDate = ObjectJsonUtils.JSON_String(txan, "TranDate");
            aDebtor.DocType = ObjectJsonUtils.JSON_String(txan, "DocType");
            aDebtor.DocNo = ObjectJsonUtils.JSON_String(txan, "DocNo");
            aDebtor.Reference = ObjectJsonUtils.JSON_String(txan, "Reference");
            aDebtor.TxTp = ObjectJsonUtils.JSON_String(txan, "TxTp");
            aDebtor.Details = ObjectJsonUtils.JSON_String(txan, "Details");
            aDebtor.DrCr = ObjectJsonUtils.JSON_String(txan, "DrCr");
            aDebtor.VATCode = ObjectJsonUtils.JSON_String(txan, "VATCode");
            aDebtor.BaseDocType = ObjectJsonUtils.JSON_String(txan, "BaseDocType");
            aDebtor.BaseDocNo = ObjectJsonUtils.JSON_String(txan, "BaseDocNo");
            aDebtor.BaseDocDate = ObjectJsonUtils.JSON_String(txan, "BaseDocDate");
            aDebtor.TermCode = ObjectJsonUtils.JSON_String(txan, "TermCode");
            aDebtor.PaymentDue = ObjectJsonUtils.JSON_String(txan, "PaymentDue");
            aDebtor.PaymentMethod = ObjectJsonUtils.JSON_String(txan, "PaymentMethod");
            aDebtor.PaymentRef = ObjectJsonUtils.JSON_String(txan, "PaymentRef");
            aDebtor.PaymentStatus = ObjectJsonUtils.JSON_String(txan, "PaymentStatus");
            aDebtor.Previouspost = ObjectJsonUtils.JSON_String(txan, "Previouspost");
            aDebtor.TargetdocType = ObjectJsonUtils.JSON_String(txan, "TargetdocType");
            aDebtor.TargetDocNo = ObjectJsonUtils.JSON_String(txan, "TargetDocNo");
            aDebtor.PaymentDate = ObjectJsonUtils.JSON_String(txan, "PaymentDate");
            aDebtor.Notepad = ObjectJsonUtils.JSON_String(txan, "Notepad");
            aDebtor.PaymentBank = ObjectJsonUtils.JSON_String(txan, "PaymentBank");
            aDebtor.PostingDate = ObjectJsonUtils.JSON_String(txan, "PostingDate");
            aDebtor.ProductionDate = ObjectJsonUtils.JSON_String(txan, "ProductionDate");
            aDebtor.ReasonCode = ObjectJsonUtils.JSON_String(txan, "ReasonCode");
            // DealRangeDays and the GL and trace numbers are read as ints, so they go through
            // JSON_Int rather than JSON_String even though the same account codes elsewhere are
            // strings.
            aDebtor.DealRangeDays = ObjectJsonUtils.JSON_Int(txan, "DealRangeDays");
            aDebtor.GLAccNo = ObjectJsonUtils.JSON_Int(txan, "GLAccNo");
            aDebtor.Gltrace = ObjectJsonUtils.JSON_Int(txan, "Gltrace");
            aDebtor.TxNo = ObjectJsonUtils.JSON_Int(txan, "TxNo");
            aDebtor.GLSubAccNo = ObjectJsonUtils.JSON_Int(txan, "GLSubAccNo");
            // The monetary figures from Amount to PaidAmount are read as doubles, as are the VAT
            // and discount rates.
            aDebtor.Amount = ObjectJsonUtils.JSON_Double(txan, "Amount");
            aDebtor.VATAmount = ObjectJsonUtils.JSON_Double(txan, "VATAmount");
            aDebtor.VATRate = ObjectJsonUtils.JSON_Double(txan, "VATRate");
            aDebtor.Balance = ObjectJsonUtils.JSON_Double(txan, "Balance");
            aDebtor.Discount = ObjectJsonUtils.JSON_Double(txan, "Discount");
            aDebtor.DiscVATRate = ObjectJsonUtils.JSON_Double(txan, "DiscVATRate");
            aDebtor.DiscVATAmount = ObjectJsonUtils.JSON_Double(txan, "DiscVATAmount");
            aDebtor.PaidAmount = ObjectJsonUtils.JSON_Double(txan, "PaidAmount");
        } else {
            aDebtor = null;
        }
        return aDebtor;
    }

    /**
     * Returns null for a null input and otherwise a new DOCDetails. recID is read from the
     * upper-case key "RECID", and BRANCH and TXTP are also upper case. The remaining keys match
     * the field names' casing.
     */
    public static DOCDetails JSON2DOCDET(JsonObject docDet) {
        DOCDetails aDocDetails;
        if (docDet != null) {
            aDocDetails = new DOCDetails();
            aDocDetails.CO = ObjectJsonUtils.JSON_String(docDet, "CO");
            aDocDetails.recID = ObjectJsonUtils.JSON_Int(docDet, "RECID");
            aDocDetails.recID = ObjectJsonUtils.JSON_Int(docDet, "RECID");
            aDocDetails.CO = ObjectJsonUtils.JSON_String(docDet, "CO");
            aDocDetails.BRANCH = ObjectJsonUtils.JSON_String(docDet, "BRANCH");
            aDocDetails.TXTP = ObjectJsonUtils.JSON_String(docDet, "TXTP");
            aDocDetails.TillNo = ObjectJsonUtils.JSON_String(docDet, "TillNo");
            aDocDetails.DocNo = ObjectJsonUtils.JSON_String(docDet, "DocNo");
            aDocDetails.Account = ObjectJsonUtils.JSON_String(docDet, "Account");
            aDocDetails.TranDate = ObjectJsonUtils.JSON_String(docDet, "TranDate");
            aDocDetails.StockCode = ObjectJsonUtils.JSON_String(docDet, "StockCode");
            aDocDetails.LinkCode = ObjectJsonUtils.JSON_String(docDet, "LinkCode");
            aDocDetails.Description1 = ObjectJsonUtils.JSON_String(docDet, "Description1");
            aDocDetails.Description2 = ObjectJsonUtils.JSON_String(docDet, "Description2");
            aDocDetails.DiscountType = ObjectJsonUtils.JSON_String(docDet, "DiscountType");
            aDocDetails.VATCode = ObjectJsonUtils.JSON_String(docDet, "VATCode");
            aDocDetails.VATIndicator = ObjectJsonUtils.JSON_String(docDet, "VATIndicator");
            aDocDetails.Wh = ObjectJsonUtils.JSON_String(docDet, "Wh");
            aDocDetails.SalesRep = ObjectJsonUtils.JSON_String(docDet, "SalesRep");
            aDocDetails.Dept = ObjectJsonUtils.JSON_String(docDet, "Dept");
            aDocDetails.SubDept = ObjectJsonUtils.JSON_String(docDet, "SubDept");
            aDocDetails.StockType = ObjectJsonUtils.JSON_String(docDet, "StockType");
            aDocDetails.Text1 = ObjectJsonUtils.JSON_String(docDet, "Text1");
            aDocDetails.Text2 = ObjectJsonUtils.JSON_String(docDet, "Text2");
            aDocDetails.PriceCode = ObjectJsonUtils.JSON_String(docDet, "PriceCode");
            aDocDetails.Promotion = ObjectJsonUtils.JSON_String(docDet, "Promotion");
            aDocDetails.PromotionType = ObjectJsonUtils.JSON_String(docDet, "PromotionType");
            aDocDetails.PromotionCode = ObjectJsonUtils.JSON_String(docDet, "PromotionCode");
            aDocDetails.AuthoriseCode = ObjectJsonUtils.JSON_String(docDet, "AuthoriseCode");
            aDocDetails.PackSize = ObjectJsonUtils.JSON_String(docDet, "PackSize");
            aDocDetails.SerialTrack = ObjectJsonUtils.JSON_String(docDet, "SerialTrack");
            aDocDetails.TileSize = ObjectJsonUtils.JSON_String(docDet, "TileSize");
            aDocDetails.TileGrade = ObjectJsonUtils.JSON_String(docDet, "TileGrade");
            aDocDetails.FreeLineInd = ObjectJsonUtils.JSON_String(docDet, "FreeLineInd");
            aDocDetails.CreditNoteReason = ObjectJsonUtils.JSON_String(docDet, "CreditNoteReason");
            aDocDetails.BarCode = ObjectJsonUtils.JSON_String(docDet, "BarCode");
            aDocDetails.EODDate = ObjectJsonUtils.JSON_String(docDet, "EODDate");
            aDocDetails.Supervisor = ObjectJsonUtils.JSON_String(docDet, "Supervisor");
            aDocDetails.SapDocNo = ObjectJsonUtils.JSON_String(docDet, "SapDocNo");
            aDocDetails.Supervisor2 = ObjectJsonUtils.JSON_String(docDet, "Supervisor2");
            aDocDetails.Variant = ObjectJsonUtils.JSON_String(docDet, "Variant");
            aDocDetails.SourceBranch = ObjectJsonUtils.JSON_String(docDet, "SourceBranch");
            aDocDetails.BasePriceCode = ObjectJsonUtils.JSON_String(docDet, "BasePriceCode");
            aDocDetails.PriceChange = ObjectJsonUtils.JSON_String(docDet, "PriceChange");
            aDocDetails.SaleGroup = ObjectJsonUtils.JSON_String(docDet, "SaleGroup");
            aDocDetails.DispatchBranch = ObjectJsonUtils.JSON_String(docDet, "DispatchBranch");
            aDocDetails.SizeItem = ObjectJsonUtils.JSON_String(docDet, "SizeItem");
            aDocDetails.SizeCode = ObjectJsonUtils.JSON_String(docDet, "SizeCode");
            aDocDetails.FabricItem = ObjectJsonUtils.JSON_String(docDet, "FabricItem");
            aDocDetails.DelMthd = ObjectJsonUtils.JSON_String(docDet, "DelMthd");
            aDocDetails.CCYCode = ObjectJsonUtils.JSON_String(docDet, "CCYCode");
            aDocDetails.CCYRateDate = ObjectJsonUtils.JSON_String(docDet, "CCYRateDate");
            aDocDetails.Text3 = ObjectJsonUtils.JSON_String(docDet, "Text3");
            aDocDetails.Text4 = ObjectJsonUtils.JSON_String(docDet, "Text4");
            aDocDetails.ImportTxTp = ObjectJsonUtils.JSON_String(docDet, "ImportTxTp");
            aDocDetails.ImportDocNo = ObjectJsonUtils.JSON_String(docDet, "ImportDocNo");
            aDocDetails.LineNotes = ObjectJsonUtils.JSON_String(docDet, "LineNotes");
            aDocDetails.DispatchItem = ObjectJsonUtils.JSON_String(docDet, "DispatchItem");
            aDocDetails.PORequest = ObjectJsonUtils.JSON_String(docDet, "PORequest");
            // From here the numeric fields are read as doubles, covering quantities, prices,
            // totals, costs and currency values. POReqQty, Quantity and the other quantities are
            // therefore fractional. PORequest just above is the string reference, and POReqNo
            // further down is its int counterpart.
            aDocDetails.POReqQty = ObjectJsonUtils.JSON_Double(docDet, "POReqQty");
            aDocDetails.Quantity = ObjectJsonUtils.JSON_Double(docDet, "Quantity");
            aDocDetails.Price = ObjectJsonUtils.JSON_Double(docDet, "Price");
            aDocDetails.PriceExcl = ObjectJsonUtils.JSON_Double(docDet, "PriceExcl");
            aDocDetails.PriceIncl = ObjectJsonUtils.JSON_Double(docDet, "PriceIncl");
            aDocDetails.DiscountValue = ObjectJsonUtils.JSON_Double(docDet, "DiscountValue");
            aDocDetails.LineDiscount = ObjectJsonUtils.JSON_Double(docDet, "LineDiscount");
            aDocDetails.LineVAT = ObjectJsonUtils.JSON_Double(docDet, "LineVAT");
            aDocDetails.LineTotal = ObjectJsonUtils.JSON_Double(docDet, "LineTotal");
            aDocDetails.LineTotalExcl = ObjectJsonUtils.JSON_Double(docDet, "LineTotalExcl");
            aDocDetails.LineTotalIncl = ObjectJsonUtils.JSON_Double(docDet, "LineTotalIncl");
            aDocDetails.LinkQty = ObjectJsonUtils.JSON_Double(docDet, "LinkQty");
            aDocDetails.VATRate = ObjectJsonUtils.JSON_Double(docDet, "VATRate");
            aDocDetails.CostExcl = ObjectJsonUtils.JSON_Double(docDet, "CostExcl");
            aDocDetails.CostIncl = ObjectJsonUtils.JSON_Double(docDet, "CostIncl");
            aDocDetails.TotalCostExcl = ObjectJsonUtils.JSON_Double(docDet, "TotalCostExcl");
            aDocDetails.TotalCostIncl = ObjectJsonUtils.JSON_Double(docDet, "TotalCostIncl");
            aDocDetails.Profit = ObjectJsonUtils.JSON_Double(docDet, "Profit");
            aDocDetails.Weight = ObjectJsonUtils.JSON_Double(docDet, "Weight");
            aDocDetails.OldPrice = ObjectJsonUtils.JSON_Double(docDet, "OldPrice");
            aDocDetails.SqmBox = ObjectJsonUtils.JSON_Double(docDet, "SqmBox");
            aDocDetails.Cases = ObjectJsonUtils.JSON_Double(docDet, "Cases");
            aDocDetails.Palettes = ObjectJsonUtils.JSON_Double(docDet, "Palettes");
            aDocDetails.DispatchQty = ObjectJsonUtils.JSON_Double(docDet, "DispatchQty");
            aDocDetails.DispatchReturns = ObjectJsonUtils.JSON_Double(docDet, "DispatchReturns");
            aDocDetails.DispatchBalance = ObjectJsonUtils.JSON_Double(docDet, "DispatchBalance");
            aDocDetails.RebAmnt = ObjectJsonUtils.JSON_Double(docDet, "RebAmnt");
            aDocDetails.QtyInvoice = ObjectJsonUtils.JSON_Double(docDet, "QtyInvoice");
            aDocDetails.QtyReturned = ObjectJsonUtils.JSON_Double(docDet, "QtyReturned");
            aDocDetails.QtyBalance = ObjectJsonUtils.JSON_Double(docDet, "QtyBalance");
            aDocDetails.BaseDocAmnt = ObjectJsonUtils.JSON_Double(docDet, "BaseDocAmnt");
            aDocDetails.BaseDocBal = ObjectJsonUtils.JSON_Double(docDet, "BaseDocBal");
            aDocDetails.BasePayamnt = ObjectJsonUtils.JSON_Double(docDet, "BasePayamnt");
            aDocDetails.BasePayDisc = ObjectJsonUtils.JSON_Double(docDet, "BasePayDisc");
            aDocDetails.Dimensions = ObjectJsonUtils.JSON_Double(docDet, "Dimensions");
            aDocDetails.TotalDiscount = ObjectJsonUtils.JSON_Double(docDet, "TotalDiscount");
            aDocDetails.FinalTotal = ObjectJsonUtils.JSON_Double(docDet, "FinalTotal");
            aDocDetails.ManProfit = ObjectJsonUtils.JSON_Double(docDet, "ManProfit");
            aDocDetails.ManDiscount = ObjectJsonUtils.JSON_Double(docDet, "ManDiscount");
            aDocDetails.ManVAT = ObjectJsonUtils.JSON_Double(docDet, "ManVAT");
            aDocDetails.ManTotal = ObjectJsonUtils.JSON_Double(docDet, "ManTotal");
            aDocDetails.Onhand = ObjectJsonUtils.JSON_Double(docDet, "Onhand");
            aDocDetails.AvgWeekSale = ObjectJsonUtils.JSON_Double(docDet, "AvgWeekSale");
            aDocDetails.AvgCostExcl = ObjectJsonUtils.JSON_Double(docDet, "AvgCostExcl");
            aDocDetails.AvgCostIncl = ObjectJsonUtils.JSON_Double(docDet, "AvgCostIncl");
            aDocDetails.RebAvgAmnt = ObjectJsonUtils.JSON_Double(docDet, "RebAvgAmnt");
            aDocDetails.BasePrice = ObjectJsonUtils.JSON_Double(docDet, "BasePrice");
            aDocDetails.ManQty = ObjectJsonUtils.JSON_Double(docDet, "ManQty");
            aDocDetails.ManPrice = ObjectJsonUtils.JSON_Double(docDet, "ManPrice");
            aDocDetails.PickQty = ObjectJsonUtils.JSON_Double(docDet, "PickQty");
            // The currency fields are copied independently of CCYCode and CCYRateDate. Nothing
            // here recomputes the CCY prices or totals from CCYRate, so they keep whatever values
            // were sent.
            aDocDetails.CCYRate = ObjectJsonUtils.JSON_Double(docDet, "CCYRate");
            aDocDetails.CCYPriceExcl = ObjectJsonUtils.JSON_Double(docDet, "CCYPriceExcl");
            aDocDetails.CCYPriceIncl = ObjectJsonUtils.JSON_Double(docDet, "CCYPriceIncl");
            aDocDetails.CCYTotalExcl = ObjectJsonUtils.JSON_Double(docDet, "CCYTotalExcl");
            aDocDetails.CCYTotalIncl = ObjectJsonUtils.JSON_Double(docDet, "CCYTotalIncl");
            aDocDetails.CCYTax = ObjectJsonUtils.JSON_Double(docDet, "CCYTax");
            aDocDetails.SallyDiscExcl = ObjectJsonUtils.JSON_Double(docDet, "SallyDiscExcl");
            aDocDetails.SallyDiscIncl = ObjectJsonUtils.JSON_Double(docDet, "SallyDiscIncl");
            // The count-like fields from LineNo to POReqNo are read with JSON_Int. These include
            // line numbers, unit and box counts, split values, loyalty points and the import and
            // dispatch ids.
            aDocDetails.LineNo = ObjectJsonUtils.JSON_Int(docDet, "LineNo");
            aDocDetails.Units = ObjectJsonUtils.JSON_Int(docDet, "Units");
            aDocDetails.AP = ObjectJsonUtils.JSON_Int(docDet, "AP");
            aDocDetails.SerialCount = ObjectJsonUtils.JSON_Int(docDet, "SerialCount");
            aDocDetails.NoOfBox = ObjectJsonUtils.JSON_Int(docDet, "NoOfBox");
            aDocDetails.BaseLine = ObjectJsonUtils.JSON_Int(docDet, "BaseLine");
            aDocDetails.DispatchBox = ObjectJsonUtils.JSON_Int(docDet, "DispatchBox");
            aDocDetails.SplitCode = ObjectJsonUtils.JSON_Int(docDet, "SplitCode");
            aDocDetails.SplitQty = ObjectJsonUtils.JSON_Int(docDet, "SplitQty");
            aDocDetails.SplitUnits = ObjectJsonUtils.JSON_Int(docDet, "SplitUnits");
            aDocDetails.LoyaltyPnts = ObjectJsonUtils.JSON_Int(docDet, "LoyaltyPnts");
            aDocDetails.PickBox = ObjectJsonUtils.JSON_Int(docDet, "PickBox");
            aDocDetails.ImportRecID = ObjectJsonUtils.JSON_Int(docDet, "ImportRecID");
            aDocDetails.DispatchID = ObjectJsonUtils.JSON_Int(docDet, "DispatchID");
            aDocDetails.POReqNo = ObjectJsonUtils.JSON_Int(docDet, "POReqNo");
        } else {
            aDocDetails = null;
        }
        return aDocDetails;
    }





/**
 * Static, stateless converters from Gson JsonObject rows to the document model classes. Gson looks
 * up member names by exact, case-sensitive match. Several keys here differ in case from the field
 * they fill (RECID into recID, DocNo into DOCNO, EMAIL into Email), so change a key only together
 * with whatever produces the JSON.
 */


    /**
     * Builds a DOCHeader from one header row. It returns null when the row itself is null, so
     * callers must check before use. A key that is present but absent from the row gets whatever
     * the matching ObjectJsonUtils accessor returns for a missing member.
     */
    public static DOCHeader JSON2DOCHEAD(JsonObject logJSON) {
        DOCHeader out;
        // This null check is the only guard on the whole row. Each field after it is read
        // independently, so the order of the assignments below does not matter.
        if(logJSON != null) {
            out = new DOCHeader();
            out.CO = ObjectJsonUtils.JSON_String(logJSON, "CO");
            // The key is upper-case RECID, while the field is recID.
            out.recID = ObjectJsonUtils.JSON_Int(logJSON, "RECID");
            out.BRANCH = ObjectJsonUtils.JSON_String(logJSON, "BRANCH");
            out.TXTP = ObjectJsonUtils.JSON_String(logJSON, "TXTP");
            out.TillNo = ObjectJsonUtils.JSON_String(logJSON, "TillNo");
            out.DocNo = ObjectJsonUtils.JSON_String(logJSON, "DocNo");
            out.Account = ObjectJsonUtils.JSON_String(logJSON, "Account");
            // Dates and times are kept as the strings sent, with no parsing here. Any format check
            // or comparison happens wherever these fields are used.
            out.TranDate = ObjectJsonUtils.JSON_String(logJSON, "TranDate");
            out.TranTime = ObjectJsonUtils.JSON_String(logJSON, "TranTime");
            out.Name = ObjectJsonUtils.JSON_String(logJSON, "Name");
            out.Address1 = ObjectJsonUtils.JSON_String(logJSON, "Address1");
            out.Address2 = ObjectJsonUtils.JSON_String(logJSON, "Address2");
            out.Address3 = ObjectJsonUtils.JSON_String(logJSON, "Address3");
            out.Address4 = ObjectJsonUtils.JSON_String(logJSON, "Address4");
            out.Contact = ObjectJsonUtils.JSON_String(logJSON, "Contact");
            out.Telephone = ObjectJsonUtils.JSON_String(logJSON, "Telephone");
            out.Fax = ObjectJsonUtils.JSON_String(logJSON, "Fax");
            out.VATNumber = ObjectJsonUtils.JSON_String(logJSON, "VATNumber");
            out.SalesRep = ObjectJsonUtils.JSON_String(logJSON, "SalesRep");
            out.Reference = ObjectJsonUtils.JSON_String(logJSON, "Reference");
            out.BaseType = ObjectJsonUtils.JSON_String(logJSON, "BaseType");
            out.BaseRef = ObjectJsonUtils.JSON_String(logJSON, "BaseRef");
            out.VATIndicator = ObjectJsonUtils.JSON_String(logJSON, "VATIndicator");
            // Amounts are copied as received and never recomputed. Nothing here checks that
            // TotalIncl equals TotalExcl plus TotalVAT, or that the tender amounts add up to
            // Tendered.
            out.DocDiscount = ObjectJsonUtils.JSON_Double(logJSON, "DocDiscount");
            out.TotalVAT = ObjectJsonUtils.JSON_Double(logJSON, "TotalVAT");
            out.TotalExcl = ObjectJsonUtils.JSON_Double(logJSON, "TotalExcl");
            out.TotalIncl = ObjectJsonUtils.JSON_Double(logJSON, "TotalIncl");
            out.TotalTaxable = ObjectJsonUtils.JSON_Double(logJSON, "TotalTaxable");
            out.TotalExempt = ObjectJsonUtils.JSON_Double(logJSON, "TotalExempt");
            out.TotalCostExcl = ObjectJsonUtils.JSON_Double(logJSON, "TotalCostExcl");
            out.TotalCostIncl = ObjectJsonUtils.JSON_Double(logJSON, "TotalCostIncl");
            out.Profit = ObjectJsonUtils.JSON_Double(logJSON, "Profit");
            out.AP = ObjectJsonUtils.JSON_Int(logJSON, "AP");
            out.WH = ObjectJsonUtils.JSON_String(logJSON, "WH");
            out.PaymentDate = ObjectJsonUtils.JSON_String(logJSON, "PaymentDate");
            out.Details = ObjectJsonUtils.JSON_String(logJSON, "Details");
            out.Notes = ObjectJsonUtils.JSON_String(logJSON, "Notes");
            out.DeliveryMethod = ObjectJsonUtils.JSON_String(logJSON, "DeliveryMethod");
            out.DeliveryDate = ObjectJsonUtils.JSON_String(logJSON, "DeliveryDate");
            out.Dispatch = ObjectJsonUtils.JSON_String(logJSON, "Dispatch");
            out.DTODate = ObjectJsonUtils.JSON_String(logJSON, "DTODate");
            out.DTOTime = ObjectJsonUtils.JSON_String(logJSON, "DTOTime");
            out.DTOUser = ObjectJsonUtils.JSON_String(logJSON, "DTOUser");
            out.DTOMacID = ObjectJsonUtils.JSON_String(logJSON, "DTOMacID");
            out.CashUpdate = ObjectJsonUtils.JSON_String(logJSON, "CashUpdate");
            out.CashUptime = ObjectJsonUtils.JSON_String(logJSON, "CashUptime");
            out.UField1 = ObjectJsonUtils.JSON_String(logJSON, "UField1");
            out.UField2 = ObjectJsonUtils.JSON_String(logJSON, "UField2");
            out.UField3 = ObjectJsonUtils.JSON_String(logJSON, "UField3");
            out.UField4 = ObjectJsonUtils.JSON_String(logJSON, "UField4");
            out.UnAllocated = ObjectJsonUtils.JSON_String(logJSON, "UnAllocated");
            out.ReturnInvoice = ObjectJsonUtils.JSON_String(logJSON, "ReturnInvoice");
            out.RefInv = ObjectJsonUtils.JSON_String(logJSON, "RefInv");
            out.OrderBy = ObjectJsonUtils.JSON_String(logJSON, "OrderBy");
            out.PurchaseOrder = ObjectJsonUtils.JSON_String(logJSON, "PurchaseOrder");
            out.Status = ObjectJsonUtils.JSON_String(logJSON, "Status");
            out.SBO_TimeStamp = ObjectJsonUtils.JSON_String(logJSON, "SBO_TimeStamp");
            out.DeliveryAddress1 = ObjectJsonUtils.JSON_String(logJSON, "DeliveryAddress1");
            out.DeliveryAddress2 = ObjectJsonUtils.JSON_String(logJSON, "DeliveryAddress2");
            out.DeliveryAddress3 = ObjectJsonUtils.JSON_String(logJSON, "DeliveryAddress3");
            out.DeliveryAddress4 = ObjectJsonUtils.JSON_String(logJSON, "DeliveryAddress4");
            out.EODDate = ObjectJsonUtils.JSON_String(logJSON, "EODDate");
            out.Supervisor = ObjectJsonUtils.JSON_String(logJSON, "Supervisor");
            out.SAPDocNo = ObjectJsonUtils.JSON_String(logJSON, "SAPDocNo");
            out.ServerStatus = ObjectJsonUtils.JSON_String(logJSON, "ServerStatus");
            out.ServerDate = ObjectJsonUtils.JSON_String(logJSON, "ServerDate");
            out.ServerTime = ObjectJsonUtils.JSON_String(logJSON, "ServerTime");
            out.Version = ObjectJsonUtils.JSON_String(logJSON, "Version");
            out.ScanUser = ObjectJsonUtils.JSON_String(logJSON, "ScanUser");
            out.ScanDate = ObjectJsonUtils.JSON_String(logJSON, "ScanDate");
            out.ScanTime = ObjectJsonUtils.JSON_String(logJSON, "ScanTime");
            out.SourceBranch = ObjectJsonUtils.JSON_String(logJSON, "SourceBranch");
            out.InUse = ObjectJsonUtils.JSON_String(logJSON, "InUse");
            out.CellPhone = ObjectJsonUtils.JSON_String(logJSON, "CellPhone");
            out.DispatchBranch = ObjectJsonUtils.JSON_String(logJSON, "DispatchBranch");
            out.OnlineAccount = ObjectJsonUtils.JSON_String(logJSON, "OnlineAccount");
            out.LicenseNo = ObjectJsonUtils.JSON_String(logJSON, "LicenseNo");
            out.LicenseExpDate = ObjectJsonUtils.JSON_String(logJSON, "LicenseExpDate");
            out.CashierID = ObjectJsonUtils.JSON_String(logJSON, "CashierID");
            out.ExportDoc = ObjectJsonUtils.JSON_String(logJSON, "ExportDoc");
            out.CCYSale = ObjectJsonUtils.JSON_String(logJSON, "CCYSale");
            out.RegNo = ObjectJsonUtils.JSON_String(logJSON, "RegNo");
            out.InUsePick = ObjectJsonUtils.JSON_String(logJSON, "InUsePick");
            out.DocOrigin = ObjectJsonUtils.JSON_String(logJSON, "DocOrigin");
            out.DocOriginRef = ObjectJsonUtils.JSON_String(logJSON, "DocOriginRef");
            out.DrCr = ObjectJsonUtils.JSON_String(logJSON, "DrCr");
            // PrintCount and TermDays use the int accessor, unlike the surrounding amounts. The
            // accessor chosen for each key has to stay assignable to the model field's declared
            // type.
            out.PrintCount = ObjectJsonUtils.JSON_Int(logJSON, "PrintCount");
            out.TermDays = ObjectJsonUtils.JSON_Int(logJSON, "TermDays");
            out.Cash = ObjectJsonUtils.JSON_Double(logJSON, "Cash");
            out.Cheques = ObjectJsonUtils.JSON_Double(logJSON, "Cheques");
            out.CreditCards = ObjectJsonUtils.JSON_Double(logJSON, "CreditCards");
            out.Vouchers = ObjectJsonUtils.JSON_Double(logJSON, "Vouchers");
            out.Transfers = ObjectJsonUtils.JSON_Double(logJSON, "Transfers");
            out.TenderAmount1 = ObjectJsonUtils.JSON_Double(logJSON, "TenderAmount1");
            out.TenderAmount2 = ObjectJsonUtils.JSON_Double(logJSON, "TenderAmount2");
            out.TenderAmount3 = ObjectJsonUtils.JSON_Double(logJSON, "TenderAmount3");
            out.TenderAmount4 = ObjectJsonUtils.JSON_Double(logJSON, "TenderAmount4");
            out.Tendered = ObjectJsonUtils.JSON_Double(logJSON, "Tendered");
            out.TenderChange = ObjectJsonUtils.JSON_Double(logJSON, "TenderChange");
            out.RoundingDown = ObjectJsonUtils.JSON_Double(logJSON, "RoundingDown");
            out.RoundingUp = ObjectJsonUtils.JSON_Double(logJSON, "RoundingUp");
            out.Deposit = ObjectJsonUtils.JSON_Double(logJSON, "Deposit");
            out.Paid = ObjectJsonUtils.JSON_Double(logJSON, "Paid");
            out.Balance = ObjectJsonUtils.JSON_Double(logJSON, "Balance");
            out.DCurr = ObjectJsonUtils.JSON_Double(logJSON, "DCurr");
            out.D030 = ObjectJsonUtils.JSON_Double(logJSON, "D030");
            out.D060 = ObjectJsonUtils.JSON_Double(logJSON, "D060");
            out.D090 = ObjectJsonUtils.JSON_Double(logJSON, "D090");
            out.D120 = ObjectJsonUtils.JSON_Double(logJSON, "D120");
            out.D150 = ObjectJsonUtils.JSON_Double(logJSON, "D150");
            out.D180 = ObjectJsonUtils.JSON_Double(logJSON, "D180");
            out.DOver = ObjectJsonUtils.JSON_Double(logJSON, "DOver");
            out.TotalLineDisc = ObjectJsonUtils.JSON_Double(logJSON, "TotalLineDisc");
            out.TotalRebAmnt = ObjectJsonUtils.JSON_Double(logJSON, "TotalRebAmnt");
            out.Weight = ObjectJsonUtils.JSON_Double(logJSON, "Weight");
            out.Cases = ObjectJsonUtils.JSON_Double(logJSON, "Cases");
            out.Pallets = ObjectJsonUtils.JSON_Double(logJSON, "Pallets");
            out.Dimensions = ObjectJsonUtils.JSON_Double(logJSON, "Dimensions");
            out.TotalDiscount = ObjectJsonUtils.JSON_Double(logJSON, "TotalDiscount");
            out.FinalTotal = ObjectJsonUtils.JSON_Double(logJSON, "FinalTotal");
            out.ManProfit = ObjectJsonUtils.JSON_Double(logJSON, "ManProfit");
            out.ManDiscount = ObjectJsonUtils.JSON_Double(logJSON, "ManDiscount");
            out.ManVAT = ObjectJsonUtils.JSON_Double(logJSON, "ManVAT");
            out.ManTotal = ObjectJsonUtils.JSON_Double(logJSON, "ManTotal");
            out.DocDiscVAT = ObjectJsonUtils.JSON_Double(logJSON, "DocDiscVAT");
            out.DropSafe = ObjectJsonUtils.JSON_Double(logJSON, "DropSafe");
            out.Wallets = ObjectJsonUtils.JSON_Double(logJSON, "Wallets");
            out.Transport = ObjectJsonUtils.JSON_Double(logJSON, "Transport");
            out.SallyDiscExcl = ObjectJsonUtils.JSON_Double(logJSON, "SallyDiscExcl");
            out.SallyDiscIncl = ObjectJsonUtils.JSON_Double(logJSON, "SallyDiscIncl");
            out.SallyDiscVAT = ObjectJsonUtils.JSON_Double(logJSON, "SallyDiscVAT");
            out.LoyaltyPnts = ObjectJsonUtils.JSON_Int(logJSON, "LoyaltyPnts");
            out.DetailLines = ObjectJsonUtils.JSON_Int(logJSON, "DetailLines");
            // This is the only field in the header read as a long.
            out.CashUpnumber = ObjectJsonUtils.JSON_Long(logJSON, "CashUpnumber");
            out.ExportRef = ObjectJsonUtils.JSON_String(logJSON, "ExportRef");
            out.ExportType = ObjectJsonUtils.JSON_String(logJSON, "ExportType");
            // The key is all upper-case EMAIL, unlike the mixed-case keys above.
            out.Email = ObjectJsonUtils.JSON_String(logJSON, "EMAIL");
        } else return null;
        return out;
    }

    /**
     * Builds a DOCImports row and returns null for a null row. The Imp* fields describe the
     * imported document, separate from the TXTP and DocNo of the document that holds the import.
     */
    public static DOCImports JSON2DOCIMPORTS(JsonObject logJSON) {
        DOCImports out;
        if(logJSON != null) {
            out = new DOCImports();
            out.recID = ObjectJsonUtils.JSON_Int(logJSON, "RECID");
            out.CO = ObjectJsonUtils.JSON_String(logJSON, "CO");
            out.BRANCH = ObjectJsonUtils.JSON_String(logJSON, "BRANCH");
            out.TXTP = ObjectJsonUtils.JSON_String(logJSON, "TXTP");
            // The key is DocNo, while the field is DOCNO.
            out.DOCNO = ObjectJsonUtils.JSON_String(logJSON, "DocNo");
            out.Account = ObjectJsonUtils.JSON_String(logJSON, "Account");
            out.SourceBranch = ObjectJsonUtils.JSON_String(logJSON, "SourceBranch");
            out.ImpTxTp = ObjectJsonUtils.JSON_String(logJSON, "ImpTxTp");
            out.ImpDocNo = ObjectJsonUtils.JSON_String(logJSON, "ImpDocNo");
            out.ImpAccount = ObjectJsonUtils.JSON_String(logJSON, "ImpAccount");
            out.ImpTillNo = ObjectJsonUtils.JSON_String(logJSON, "ImpTillNo");
            out.ImpDocDate = ObjectJsonUtils.JSON_String(logJSON, "ImpDocDate");
            out.ImpDocType = ObjectJsonUtils.JSON_String(logJSON, "ImpDocType");
        } else return null;
        return out;
    }

    /**
     * Builds a TempSerials row from one serial-number record, returning null for a null row.
     * LINENO links the serial to a detail line of the same document.
     */
    public static TempSerials JSON2DOCSERIALS(JsonObject logJSON) {
        TempSerials out;
        if(logJSON != null) {
            out = new TempSerials();
            // On this model the field is RecID, but the key is still RECID.
            out.RecID = ObjectJsonUtils.JSON_Int(logJSON, "RECID");
            out.CO = ObjectJsonUtils.JSON_String(logJSON, "CO");
            out.BRANCH = ObjectJsonUtils.JSON_String(logJSON, "BRANCH");
            out.TXTP = ObjectJsonUtils.JSON_String(logJSON, "TXTP");
            // The keys stay mixed-case (TillNo, DocNo, Account, TranDate) even though the fields
            // here are upper-case.
            out.TILLNO = ObjectJsonUtils.JSON_String(logJSON, "TillNo");
            out.DOCNO = ObjectJsonUtils.JSON_String(logJSON, "DocNo");
            out.ACCOUNT = ObjectJsonUtils.JSON_String(logJSON, "Account");
            out.TRANDATE = ObjectJsonUtils.JSON_String(logJSON, "TranDate");
            out.LINENO = ObjectJsonUtils.JSON_Int(logJSON, "LineNo");
            out.STOCKCODE = ObjectJsonUtils.JSON_String(logJSON, "StockCode");
            out.LINKCODE = ObjectJsonUtils.JSON_String(logJSON, "LinkCode");
            out.NoOfBox = ObjectJsonUtils.JSON_Int(logJSON, "NoOfBox");
            out.LinkedSerialNo = ObjectJsonUtils.JSON_String(logJSON, "LinkedSerialNo");
            out.SerialNo = ObjectJsonUtils.JSON_String(logJSON, "SerialNo");
        } else return null;
        return out;
    }

    /**
     * Builds a DOCSizes row for one size breakdown of a document line, returning null for a null
     * row. LineNo and Seq together place the size within the document.
     */
    public static DOCSizes JSON2DOCSIZE(JsonObject logJSON) {
        DOCSizes out;
        if(logJSON != null) {
            out = new DOCSizes();
            out.recID = ObjectJsonUtils.JSON_Int(logJSON, "RECID");
            out.CO = ObjectJsonUtils.JSON_String(logJSON, "CO");
            out.BRANCH = ObjectJsonUtils.JSON_String(logJSON, "BRANCH");
            out.TXTP = ObjectJsonUtils.JSON_String(logJSON, "TXTP");
            out.DOCNO = ObjectJsonUtils.JSON_String(logJSON, "DocNo");
            out.Account = ObjectJsonUtils.JSON_String(logJSON, "Account");
            out.SourceBranch = ObjectJsonUtils.JSON_String(logJSON, "SourceBranch");
            out.TranDate = ObjectJsonUtils.JSON_String(logJSON, "TranDate");
            out.LineNo = ObjectJsonUtils.JSON_Int(logJSON, "LineNo");
            out.StockCode = ObjectJsonUtils.JSON_String(logJSON, "StockCode");
            out.SizeCode = ObjectJsonUtils.JSON_String(logJSON, "SizeCode");
            out.Seq = ObjectJsonUtils.JSON_Int(logJSON, "Seq");
            // Quantity and the four prices are read as doubles and stored unchanged. The Excl and
            // Incl pairs are not derived from each other here.
            out.Quantity = ObjectJsonUtils.JSON_Double(logJSON, "Quantity");
            out.CostExcl = ObjectJsonUtils.JSON_Double(logJSON, "CostExcl");
            out.CostIncl = ObjectJsonUtils.JSON_Double(logJSON, "CostIncl");
            out.SellExcl = ObjectJsonUtils.JSON_Double(logJSON, "SellExcl");
            out.SellIncl = ObjectJsonUtils.JSON_Double(logJSON, "SellIncl");
        } else return null;
        return out;
    }

    /**
     * Builds a DOCDeliveryTasks row and returns null for a null row. Unlike the other converters,
     * no RECID key is read here.
     */
    public static DOCDeliveryTasks JSON2DOCTASKID(JsonObject logJSON) {
        DOCDeliveryTasks out;
        if(logJSON != null) {
            out = new DOCDeliveryTasks();
            out.CO = ObjectJsonUtils.JSON_String(logJSON, "CO");
            // The key is upper-case BRANCH, while the field is Branch.
            out.Branch = ObjectJsonUtils.JSON_String(logJSON, "BRANCH");
            out.TXTP = ObjectJsonUtils.JSON_String(logJSON, "TXTP");
            // The task is tied to its document through CO, BRANCH, TXTP and DocNo, the same keys
            // the header carries.
            out.DOCNO = ObjectJsonUtils.JSON_String(logJSON, "DocNo");
            out.APITYPE = ObjectJsonUtils.JSON_String(logJSON, "APITYPE");
            out.TASKTYPE = ObjectJsonUtils.JSON_String(logJSON, "TASKTYPE");
            out.TASKID = ObjectJsonUtils.JSON_String(logJSON, "TASKID");
            out.STATUS = ObjectJsonUtils.JSON_String(logJSON, "STATUS");
            out.STATUS_MSG = ObjectJsonUtils.JSON_String(logJSON, "STATUS_MSG");
            out.PARAM1 = ObjectJsonUtils.JSON_String(logJSON, "PARAM1");
            out.PARAM2 = ObjectJsonUtils.JSON_String(logJSON, "PARAM2");
            out.PARAM3 = ObjectJsonUtils.JSON_String(logJSON, "PARAM3");
            out.PARAM4 = ObjectJsonUtils.JSON_String(logJSON, "PARAM4");
            out.PARAM5 = ObjectJsonUtils.JSON_String(logJSON, "PARAM5");
            out.SHEETNO = ObjectJsonUtils.JSON_String(logJSON, "SHEETNO");
            out.TRACKING_LINK = ObjectJsonUtils.JSON_String(logJSON, "TRACKING_LINK");
            out.WAYBILLNUMBER = ObjectJsonUtils.JSON_String(logJSON, "WAYBILLNUMBER");
            out.DUEDATE = ObjectJsonUtils.JSON_String(logJSON, "DUEDATE");
            out.DUETIME = ObjectJsonUtils.JSON_String(logJSON, "DUETIME");
            // Pick and delivery coordinates stay as strings. Any numeric conversion is left to the
            // code that uses them.
            out.PICK_LONGITUDE = ObjectJsonUtils.JSON_String(logJSON, "PICK_LONGITUDE");
            out.PICK_LATITUDE = ObjectJsonUtils.JSON_String(logJSON, "PICK_LATITUDE");
            out.PICK_ADDRESS = ObjectJsonUtils.JSON_String(logJSON, "PICK_ADDRESS");
            out.DELIVERY_LONGITUDE = ObjectJsonUtils.JSON_String(logJSON, "DELIVERY_LONGITUDE");
            out.DELIVERY_LATITUDE = ObjectJsonUtils.JSON_String(logJSON, "DELIVERY_LATITUDE");
            out.DELIVERY_ADDRESS = ObjectJsonUtils.JSON_String(logJSON, "DELIVERY_ADDRESS");
            // REVIEW_RATE is the only numeric field on a task. Everything else, including due
            // dates and times, is read as a string.
            out.REVIEW_RATE = ObjectJsonUtils.JSON_Int(logJSON, "REVIEW_RATE");
            out.REVIEW_COMMENTS = ObjectJsonUtils.JSON_String(logJSON, "REVIEW_COMMENTS");
            out.CREATEDATE = ObjectJsonUtils.JSON_String(logJSON, "CREATEDATE");
            out.CREATETIME = ObjectJsonUtils.JSON_String(logJSON, "CREATETIME");
            out.CREATEUSER = ObjectJsonUtils.JSON_String(logJSON, "CREATEUSER");
        } else return null;
        return out;
    }


/*
 * Static methods that convert JSON objects into model records, such as
 * vehicles, chat cart items, chats, shops, and general ledger accounts,
 * banks, categories and links.
 */


    /**
     * Builds a vehicle record from a Gson object. Keys use mixed-case names and must match the
     * sender exactly. Capacity, finance period, service interval and kilometre fields are read as
     * ints. Tonnage and the two values are read as doubles. Everything else, including every date,
     * stays a string, so no date parsing happens here. A null input returns null, so callers must
     * check before use.
     */
    public static FLTVehicles JSON2FLTVEHICLES(JsonObject objJson){

        if(objJson != null){

            FLTVehicles objData = new FLTVehicles();

            objData.CO = ObjectJsonUtils.JSON_String(objJson,"CO");
            objData.DTODATE = ObjectJsonUtils.JSON_String(objJson,"DTODATE");
            objData.DTOTIME = ObjectJsonUtils.JSON_String(objJson,"DTOTIME");
            objData.DTOUSER = ObjectJsonUtils.JSON_String(objJson,"DTOUSER");
            objData.DTOMACID = ObjectJsonUtils.JSON_String(objJson,"DTOMACID");
            objData.RegisterNo = ObjectJsonUtils.JSON_String(objJson,"RegisterNo");
            objData.LicenseNo = ObjectJsonUtils.JSON_String(objJson,"LicenseNo");
            objData.Description = ObjectJsonUtils.JSON_String(objJson,"Description");
            objData.VehicleType = ObjectJsonUtils.JSON_String(objJson,"VehicleType");
            objData.Make = ObjectJsonUtils.JSON_String(objJson,"Make");
            objData.Model = ObjectJsonUtils.JSON_String(objJson,"Model");
            objData.Year = ObjectJsonUtils.JSON_String(objJson,"Year");
            objData.VINNo = ObjectJsonUtils.JSON_String(objJson,"VINNo");
            objData.EngineNo = ObjectJsonUtils.JSON_String(objJson,"EngineNo");
            objData.FuelType = ObjectJsonUtils.JSON_String(objJson,"FuelType");
            objData.FuelCapacity = ObjectJsonUtils.JSON_Int(objJson,"FuelCapacity");
            objData.TransType = ObjectJsonUtils.JSON_String(objJson,"TransType");
            objData.Tonnage = ObjectJsonUtils.JSON_Double(objJson,"Tonnage");
            objData.TrackingID = ObjectJsonUtils.JSON_String(objJson,"TrackingID");
            objData.TollTagID = ObjectJsonUtils.JSON_String(objJson,"TollTagID");
            objData.LicenseRenewal = ObjectJsonUtils.JSON_String(objJson,"LicenseRenewal");
            objData.CostCenter = ObjectJsonUtils.JSON_String(objJson,"CostCenter");
            objData.AssetValue = ObjectJsonUtils.JSON_Double(objJson,"AssetValue");
            objData.AssetValueDate = ObjectJsonUtils.JSON_String(objJson,"AssetValueDate");
            objData.InsuredBy = ObjectJsonUtils.JSON_String(objJson,"InsuredBy");
            // The key read is "InsurePolNo", which has no d, while the field is InsuredPolNo.
            // Renaming either one alone changes what is read.
            objData.InsuredPolNo = ObjectJsonUtils.JSON_String(objJson,"InsurePolNo");
            objData.InsurePolRenewal = ObjectJsonUtils.JSON_String(objJson,"InsurePolRenewal");
            objData.InsureValue = ObjectJsonUtils.JSON_Double(objJson,"InsureValue");
            objData.MaintPlanBy = ObjectJsonUtils.JSON_String(objJson,"MaintPlanBy");
            objData.MaintPlanNo = ObjectJsonUtils.JSON_String(objJson,"MaintPlanNo");
            objData.MaintPlanExpDate = ObjectJsonUtils.JSON_String(objJson,"MaintPlanExpDate");
            objData.FinanceBy = ObjectJsonUtils.JSON_String(objJson,"FinanceBy");
            objData.FinanceNo = ObjectJsonUtils.JSON_String(objJson,"FinanceNo");
            objData.FinancePeriod = ObjectJsonUtils.JSON_Int(objJson,"FinancePeriod");
            objData.ServiceIntervals = ObjectJsonUtils.JSON_Int(objJson,"ServiceIntervals");
            objData.LastServiceDate = ObjectJsonUtils.JSON_String(objJson,"LastServiceDate");
            objData.LastServiceKM = ObjectJsonUtils.JSON_Int(objJson,"LastServiceKM");
            objData.LastKM = ObjectJsonUtils.JSON_Int(objJson,"LastKM");
            objData.Status = ObjectJsonUtils.JSON_String(objJson,"Status");

            return objData;

        }

        // A null input yields null rather than an empty record. Every converter in this class
        // follows the same rule.
        return null;

    }

    /**
     * Unlike most converters here, this one takes an org.json JSONObject rather than a Gson
     * JsonObject, so it uses the other ObjectJsonUtils overloads. Pass the parsed org.json object,
     * not a Gson tree. A null input returns null.
     */
    public static genChatCartItem JSON2GENCHAT_CARTITEM(JSONObject objJson){

        if(objJson != null){

            genChatCartItem objData = new genChatCartItem();

            // The key is "RECID" while the field is RecID. Key spellings are independent of field
            // names, so renaming the field does not change the key.
            objData.RecID = ObjectJsonUtils.JSON_Int(objJson,"RECID");
            objData.CO = ObjectJsonUtils.JSON_String(objJson,"CO");
            objData.BRANCH = ObjectJsonUtils.JSON_String(objJson,"BRANCH");
            objData.CARTID = ObjectJsonUtils.JSON_String(objJson,"CARTID");
            objData.ITEMCODE = ObjectJsonUtils.JSON_String(objJson,"ITEMCODE");
            objData.DESCRIPTION = ObjectJsonUtils.JSON_String(objJson,"DESCRIPTION");
            objData.NOTES = ObjectJsonUtils.JSON_String(objJson,"NOTES");
            objData.UNITS = ObjectJsonUtils.JSON_Int(objJson,"UNITS");
            // QTY, PRICE and MAX_QTY are read as doubles, so fractional quantities are kept. UNITS
            // above is read as an int.
            objData.QTY = ObjectJsonUtils.JSON_Double(objJson,"QTY");
            objData.PRICE = ObjectJsonUtils.JSON_Double(objJson,"PRICE");
            objData.MAX_QTY = ObjectJsonUtils.JSON_Double(objJson,"MAX_QTY");

            objData.VAT_RATE = ObjectJsonUtils.JSON_Double(objJson,"VAT_RATE");
            objData.VAT_CODE = ObjectJsonUtils.JSON_String(objJson,"VAT_CODE");
            objData.ALT_ITEMCODE = ObjectJsonUtils.JSON_String(objJson,"ALT_ITEMCODE");
            objData.SIZE = ObjectJsonUtils.JSON_String(objJson,"SIZE");

            objData.DTO = ObjectJsonUtils.JSON_String(objJson,"DTO");
            objData.DTODevice = ObjectJsonUtils.JSON_String(objJson,"DTODEVICE");
            objData.DTOUser = ObjectJsonUtils.JSON_String(objJson,"DTOUSER");
            objData.CreateDTO = ObjectJsonUtils.JSON_String(objJson,"CREATEDTO");
            objData.CreateDTODevice = ObjectJsonUtils.JSON_String(objJson,"CREATEDTODEVICE");
            objData.CreateDTOUser = ObjectJsonUtils.JSON_String(objJson,"CREATEDTOUSER");

            return objData;

        }

        return null;

    }

    /**
     * This also takes an org.json JSONObject, like the cart item converter. Every key is upper
     * case and must match the sender exactly, because key lookup in either JSON library is
     * case-sensitive. A null input returns null.
     */
    public static genchat_CHATS JSON2GENCHAT_CHAT(JSONObject objJson){

        if(objJson != null){

            genchat_CHATS objData = new genchat_CHATS();

            objData.RECID = ObjectJsonUtils.JSON_Int(objJson,"RECID");
            // TIMESTAMP and the media file size are read with the same int accessor as RECID. The
            // date and time fields below stay strings.
            objData.TIMESTAMP = ObjectJsonUtils.JSON_Int(objJson,"TIMESTAMP");
            objData.MSG_MEDIA_FILESIZE = ObjectJsonUtils.JSON_Int(objJson,"MSG_MEDIA_FILESIZE");

            objData.CO = ObjectJsonUtils.JSON_String(objJson,"CO");
            objData.TICKET = ObjectJsonUtils.JSON_String(objJson,"TICKET");

            objData.CODE = ObjectJsonUtils.JSON_String(objJson,"CODE");
            objData.FROM = ObjectJsonUtils.JSON_String(objJson,"FROM");
            objData.TO = ObjectJsonUtils.JSON_String(objJson,"TO");
            objData.TYPE = ObjectJsonUtils.JSON_String(objJson,"TYPE");
            objData.MESSENGER = ObjectJsonUtils.JSON_String(objJson,"MESSENGER");
            objData.USER = ObjectJsonUtils.JSON_String(objJson,"USER");

            objData.TRANSDATE = ObjectJsonUtils.JSON_String(objJson,"TRANSDATE");
            objData.TRANSTIME = ObjectJsonUtils.JSON_String(objJson,"TRANSTIME");

            objData.DTODATE = ObjectJsonUtils.JSON_String(objJson,"DTODATE");
            objData.DTOTIME = ObjectJsonUtils.JSON_String(objJson,"DTOTIME");
            objData.DTOUSER = ObjectJsonUtils.JSON_String(objJson,"DTOUSER");

            // The forwarded, live chat, status and delivery flags below are kept as strings, not
            // booleans, so callers compare the exact text the sender used.
            objData.FORWARDED = ObjectJsonUtils.JSON_String(objJson,"FORWARDED");
            objData.FREQUENTLY_FORWARDED = ObjectJsonUtils.JSON_String(objJson,"FREQUENTLY_FORWARDED");

            objData.CONTEXT_FROMCODE = ObjectJsonUtils.JSON_String(objJson,"CONTEXT_FROMCODE");
            objData.CONTEXT_IDCODE = ObjectJsonUtils.JSON_String(objJson,"CONTEXT_IDCODE");
            objData.IS_LIVE_CHAT = ObjectJsonUtils.JSON_String(objJson,"IS_LIVE_CHAT");

            objData.STATUS = ObjectJsonUtils.JSON_String(objJson,"STATUS");
            objData.STATUSDATE = ObjectJsonUtils.JSON_String(objJson,"STATUSDATE");
            objData.STATUSTIME = ObjectJsonUtils.JSON_String(objJson,"STATUSTIME");
            objData.STATUSUSER = ObjectJsonUtils.JSON_String(objJson,"STATUSUSER");

            objData.FROM_NAME = ObjectJsonUtils.JSON_String(objJson,"FROM_NAME");
            objData.USER_NAME = ObjectJsonUtils.JSON_String(objJson,"USER_NAME");

            objData.MSG_TEXT = ObjectJsonUtils.JSON_String(objJson,"MSG_TEXT");

            objData.INTERACTIVE_TYPE = ObjectJsonUtils.JSON_String(objJson,"INTERACTIVE_TYPE");
            objData.INTERACTIVE_REPLY_ID = ObjectJsonUtils.JSON_String(objJson,"INTERACTIVE_REPLY_ID");
            objData.INTERACTIVE_REPLY_TITLE = ObjectJsonUtils.JSON_String(objJson,"INTERACTIVE_REPLY_TITLE");
            objData.INTERACTIVE_PARENT_CODE = ObjectJsonUtils.JSON_String(objJson,"INTERACTIVE_PARENT_CODE");

            objData.INTERACTIVE_ACTION_TYPE = ObjectJsonUtils.JSON_String(objJson,"INTERACTIVE_ACTION_TYPE");

            objData.LOCATION_NAME = ObjectJsonUtils.JSON_String(objJson,"LOCATION_NAME");
            objData.LOCATION_ADDRESS = ObjectJsonUtils.JSON_String(objJson,"LOCATION_ADDRESS");
            // Coordinates stay strings here, so callers that need numbers must parse them.
            objData.LOCATION_LONGITUDE = ObjectJsonUtils.JSON_String(objJson,"LOCATION_LONGITUDE");
            objData.LOCATION_LATITUDE = ObjectJsonUtils.JSON_String(objJson,"LOCATION_LATITUDE");

            objData.MSG_EMOJI = ObjectJsonUtils.JSON_String(objJson,"MSG_EMOJI");
            objData.MSG_MAIN_MSG = ObjectJsonUtils.JSON_String(objJson,"MSG_MAIN_MSG");
            objData.MSG_MEDIA_CAPTION = ObjectJsonUtils.JSON_String(objJson,"MSG_MEDIA_CAPTION");
            objData.MSG_MEDIA_LINK = ObjectJsonUtils.JSON_String(objJson,"MSG_MEDIA_LINK");
            objData.MSG_MEDIA_ID = ObjectJsonUtils.JSON_String(objJson,"MSG_MEDIA_ID");
            objData.MSG_MEDIA_FILENAME = ObjectJsonUtils.JSON_String(objJson,"MSG_MEDIA_FILENAME");
            objData.MSG_MEDIA_FILENAME2 = ObjectJsonUtils.JSON_String(objJson,"MSG_MEDIA_FILENAME2");

            objData.MSG_ERRORS = ObjectJsonUtils.JSON_String(objJson,"MSG_ERRORS");

            objData.MSG_SENT = ObjectJsonUtils.JSON_String(objJson,"MSG_SENT");
            objData.MSG_DELIVERED = ObjectJsonUtils.JSON_String(objJson,"MSG_DELIVERED");
            objData.MSG_READ = ObjectJsonUtils.JSON_String(objJson,"MSG_READ");

            return objData;

        }

        return null;

    }

    /**
     * Only the "CODE" and "NAME" keys are read. Any other keys in the shop object are ignored. A
     * null input returns null.
     */
    public static genChatShop JSON2GENCHAT_SHOP(JsonObject objJson){

        if(objJson != null){

            genChatShop objData = new genChatShop();

            objData.Code = ObjectJsonUtils.JSON_String(objJson,"CODE");
            objData.Name = ObjectJsonUtils.JSON_String(objJson,"NAME");

            return objData;

        }

        return null;

    }

    /**
     * GLAccNo is read as an int, while type, category, VAT and the yes/no style settings stay
     * strings. Keys are mixed case and must match exactly. A null input returns null.
     */
    public static GLGAccMaster JSON2GLACC(JsonObject objJson){

        if(objJson != null){

            GLGAccMaster objData = new GLGAccMaster();

            objData.CO = ObjectJsonUtils.JSON_String(objJson,"CO");
            objData.AccType = ObjectJsonUtils.JSON_String(objJson,"AccType");
            objData.GLCategory = ObjectJsonUtils.JSON_String(objJson,"GLCategory");
            objData.Description = ObjectJsonUtils.JSON_String(objJson,"Description");
            objData.GLAccNo = ObjectJsonUtils.JSON_Int(objJson,"GLAccNo");
            objData.AllowJnls = ObjectJsonUtils.JSON_String(objJson,"AllowJnls");
            objData.AllowVAT = ObjectJsonUtils.JSON_String(objJson,"AllowVAT");
            objData.VATCode = ObjectJsonUtils.JSON_String(objJson,"VATCode");
            objData.ControlAcc = ObjectJsonUtils.JSON_String(objJson,"ControlAcc");
            objData.GroupDescription = ObjectJsonUtils.JSON_String(objJson,"GroupDescription");

            return objData;

        }

        return null;

    }

    /**
     * Reads both account numbers as ints alongside the company and description. A record needs
     * both GLAccNo and GLSubAccNo to match a sub-account read by the links or bank converters. A
     * null input returns null.
     */
    public static GLGAccSubMaster JSON2GLACCSUB(JsonObject objJson){

        if(objJson != null){

            GLGAccSubMaster objData = new GLGAccSubMaster();

            objData.CO = ObjectJsonUtils.JSON_String(objJson,"CO");
            objData.Description = ObjectJsonUtils.JSON_String(objJson,"Description");
            objData.GLAccNo = ObjectJsonUtils.JSON_Int(objJson,"GLAccNo");
            objData.GLSubAccNo = ObjectJsonUtils.JSON_Int(objJson,"GLSubAccNo");

            return objData;

        }

        return null;

    }

    /**
     * Keys for this record are all upper case, such as "BANKCODE" and "GLACCNO", while the fields
     * are mixed case. Renaming a field does not change which key is read. LASTCHEQNO and both
     * account numbers are read as ints, and everything else stays a string. A null input returns
     * null.
     */
    public static GLGBankMaster JSON2GLBANK(JsonObject objJson){

        if(objJson != null){

            GLGBankMaster objData = new GLGBankMaster();

            objData.CO = ObjectJsonUtils.JSON_String(objJson,"CO");

            objData.BankCode = ObjectJsonUtils.JSON_String(objJson,"BANKCODE");
            objData.BankName = ObjectJsonUtils.JSON_String(objJson,"BANKNAME");
            objData.BankAccNo = ObjectJsonUtils.JSON_String(objJson,"BANKACCNO");
            objData.BranchCode = ObjectJsonUtils.JSON_String(objJson,"BRANCHCODE");
            objData.GLAccNo = ObjectJsonUtils.JSON_Int(objJson,"GLACCNO");
            objData.GLSubAccNo = ObjectJsonUtils.JSON_Int(objJson,"GLSUBACCNO");

            objData.LastCheqNo = ObjectJsonUtils.JSON_Int(objJson,"LASTCHEQNO");

            objData.PayFileFormat = ObjectJsonUtils.JSON_String(objJson,"PAYFILEFORMAT");

            objData.DTODate = ObjectJsonUtils.JSON_String(objJson,"DTODATE");
            objData.DTOTime = ObjectJsonUtils.JSON_String(objJson,"DTOTIME");
            objData.DTOUser = ObjectJsonUtils.JSON_String(objJson,"DTOUSER");
            objData.DTOMacID = ObjectJsonUtils.JSON_String(objJson,"DTOMACID");

            return objData;

        }

        return null;

    }

    /**
     * The first four keys are mixed case and the last three are upper case ("DISPLAYSEQ",
     * "FROMACCOUNT", "TOACCOUNT"). A sender that changes either style stops filling those fields.
     * A null input returns null.
     */
    public static GLGAccCategory JSON2GLCAT(JsonObject objJson){

        if(objJson != null){

            GLGAccCategory objData = new GLGAccCategory();

            objData.CO = ObjectJsonUtils.JSON_String(objJson,"CO");
            objData.AccType = ObjectJsonUtils.JSON_String(objJson,"AccType");
            objData.GLCategory = ObjectJsonUtils.JSON_String(objJson,"GLCategory");
            objData.Description = ObjectJsonUtils.JSON_String(objJson,"Description");
            objData.DisplaySeq = ObjectJsonUtils.JSON_Int(objJson,"DISPLAYSEQ");
            objData.FromAccount = ObjectJsonUtils.JSON_Int(objJson,"FROMACCOUNT");
            objData.ToAccount = ObjectJsonUtils.JSON_Int(objJson,"TOACCOUNT");

            return objData;

        }

        return null;

    }

    /**
     * Keys here are mixed case, such as "ModCode" and "DTODate". The bank converter uses the
     * upper-case "DTODATE" for the same kind of field. Each converter must keep the exact spelling
     * its own source sends. A null input returns null.
     */
    public static GLGTxTpLinks JSON2GLLINKS(JsonObject objJson){

        if(objJson != null){

            GLGTxTpLinks objData = new GLGTxTpLinks();

            objData.CO = ObjectJsonUtils.JSON_String(objJson,"CO");
            objData.ModCode = ObjectJsonUtils.JSON_String(objJson,"ModCode");
            objData.GLAccNo = ObjectJsonUtils.JSON_Int(objJson,"GLAccNo");
            objData.GLSubAccNo = ObjectJsonUtils.JSON_Int(objJson,"GLSubAccNo");
            objData.DrCr = ObjectJsonUtils.JSON_String(objJson,"DrCr");
            objData.AmountType = ObjectJsonUtils.JSON_String(objJson,"AmountType");
            objData.TxTp = ObjectJsonUtils.JSON_String(objJson,"TxTp");
            objData.VATCode = ObjectJsonUtils.JSON_String(objJson,"VATCode");
            objData.DTODate = ObjectJsonUtils.JSON_String(objJson,"DTODate");
            objData.DTOTime = ObjectJsonUtils.JSON_String(objJson,"DTOTime");
            objData.DTOUser = ObjectJsonUtils.JSON_String(objJson,"DTOUser");
            objData.DTOMacID = ObjectJsonUtils.JSON_String(objJson,"DTOMacID");

            return objData;

        }

        return null;

    }

    /**
     * Converts a Gson object into an STKGLOG record. Only RECID is read as an int. Account,
     * sub-account, document numbers and every date, time, user and machine field stay strings.
     * Most keys are upper case, but the Scan fields, SubAccount and Transporter use mixed case.
     */
    public static STKGLOG JSON2GLOG(JsonObject objJson){

        if(objJson != null){

            STKGLOG objData = new STKGLOG();

            // The key is "RECID" while the field is recID. Only the key spelling decides what is
            // read.
            objData.recID = ObjectJsonUtils.JSON_Int(objJson,"RECID");
            objData.CO = ObjectJsonUtils.JSON_String(objJson,"CO");
            objData.Branch = ObjectJsonUtils.JSON_String(objJson,"BRANCH");
            objData.TXTP = ObjectJsonUtils.JSON_String(objJson,"TXTP");
            objData.GRVNO = ObjectJsonUtils.JSON_String(objJson,"GRVNO");
            objData.ACCOUNT = ObjectJsonUtils.JSON_String(objJson,"ACCOUNT");
            objData.SubAccount = ObjectJsonUtils.JSON_String(objJson,"SubAccount");
            objData.GRVDATE = ObjectJsonUtils.JSON_String(objJson,"GRVDATE");
            objData.DOCTYPE = ObjectJsonUtils.JSON_String(objJson,"DOCTYPE");
            objData.RECVDATE = ObjectJsonUtils.JSON_String(objJson,"RECVDATE");
            objData.RECVTIME = ObjectJsonUtils.JSON_String(objJson,"RECVTIME");
            objData.RECVUSER = ObjectJsonUtils.JSON_String(objJson,"RECVUSER");
            objData.RECVMACID = ObjectJsonUtils.JSON_String(objJson,"RECVMACID");
            objData.PRINTDATE = ObjectJsonUtils.JSON_String(objJson,"PRINTDATE");
            objData.PRINTTIME = ObjectJsonUtils.JSON_String(objJson,"PRINTTIME");
            objData.PRINTUSER = ObjectJsonUtils.JSON_String(objJson,"PRINTUSER");
            objData.PRINTMACID = ObjectJsonUtils.JSON_String(objJson,"PRINTMACID");
            objData.RECONDATE = ObjectJsonUtils.JSON_String(objJson,"RECONDATE");
            objData.RECONTIME = ObjectJsonUtils.JSON_String(objJson,"RECONTIME");
            objData.RECONUSER = ObjectJsonUtils.JSON_String(objJson,"RECONUSER");
            objData.RECONMACID = ObjectJsonUtils.JSON_String(objJson,"RECONMACID");
            objData.AUTHDATE = ObjectJsonUtils.JSON_String(objJson,"AUTHDATE");
            objData.AUTHTIME = ObjectJsonUtils.JSON_String(objJson,"AUTHTIME");
            objData.AUTHUSER = ObjectJsonUtils.JSON_String(objJson,"AUTHUSER");
            objData.AUTHMACID = ObjectJsonUtils.JSON_String(objJson,"AUTHMACID");
            objData.POSTDATE = ObjectJsonUtils.JSON_String(objJson,"POSTDATE");
            objData.POSTTIME = ObjectJsonUtils.JSON_String(objJson,"POSTTIME");
            objData.POSTUSER = ObjectJsonUtils.JSON_String(objJson,"POSTUSER");
            objData.POSTMACID = ObjectJsonUtils.JSON_String(objJson,"POSTMACID");
            objData.GRVTYPE = ObjectJsonUtils.JSON_String(objJson,"GRVTYPE");
            // These four keys switch to mixed case, unlike the upper-case RECV, PRINT, RECON, AUTH
            // and POST groups above.
            objData.ScanDate = ObjectJsonUtils.JSON_String(objJson,"ScanDate");
            objData.ScanTime = ObjectJsonUtils.JSON_String(objJson,"ScanTime");
            objData.ScanUser = ObjectJsonUtils.JSON_String(objJson,"ScanUser");
            objData.ScanMacID = ObjectJsonUtils.JSON_String(objJson,"ScanMacID");
            objData.Transporter = ObjectJsonUtils.JSON_String(objJson,"Transporter");

            return objData;

        }

        return null;

    }


/**
 * Static mappers from a Gson JsonObject to the goods-received and ledger model classes, one method
 * per model. Each method reads only the keys it names and ignores any other keys in the object.
 */


    /**
     * Returns null when inObj is null, so callers must null-check the result. Otherwise it builds
     * a new STKGRVDAvgCosts on every call and fills it field by field.
     */
    public static STKGRVDAvgCosts JSON2GRVDCOSTS(JsonObject inObj){
        STKGRVDAvgCosts objAvgC = null ;
        if(inObj != null){
            objAvgC = new STKGRVDAvgCosts() ;
            // Gson keys are case-sensitive, so each key must match the source exactly. Here the
            // field is recID but the key is "RECID", and the model field names cannot be used as
            // the keys.
            objAvgC.recID = ObjectJsonUtils.JSON_Int(inObj, "RECID");
            objAvgC.CO = ObjectJsonUtils.JSON_String(inObj, "CO" ) ;
            // The key is upper-case "BRANCH" while the field is Branch. The same casing is used in
            // all three GRV mappers.
            objAvgC.Branch = ObjectJsonUtils.JSON_String(inObj, "BRANCH") ;
            objAvgC.TXTP = ObjectJsonUtils.JSON_String(inObj, "TXTP") ;
            objAvgC.GRVNO = ObjectJsonUtils.JSON_String(inObj, "GRVNO") ;
            // This mapper reads "ACCOUNT" in upper case, while JSON2GLTXAN and JSON2GRVDET read
            // "Account". A key with the other casing will not match.
            objAvgC.ACCOUNT = ObjectJsonUtils.JSON_String(inObj, "ACCOUNT");
            objAvgC.SubAccount = ObjectJsonUtils.JSON_String(inObj, "SubAccount");
            objAvgC.StockCode = ObjectJsonUtils.JSON_String(inObj, "StockCode");
            objAvgC.LinkCode = ObjectJsonUtils.JSON_String(inObj, "LinkCode");
            objAvgC.Description1 = ObjectJsonUtils.JSON_String(inObj, "Description1");
            // Units is read as an int here but as a double ("UNITS") in JSON2GRVDET. The reader
            // for each key follows the type of the target field, so changing a field's type means
            // changing its reader too.
            objAvgC.Units = ObjectJsonUtils.JSON_Int(inObj, "Units");
            objAvgC.CostDecimal = ObjectJsonUtils.JSON_Int(inObj, "CostDecimal");
            // Quantities and costs are copied as doubles with no rounding. CostDecimal is read as
            // a separate int and is not applied to any value in this method.
            objAvgC.Onhand = ObjectJsonUtils.JSON_Double(inObj, "Onhand");
            objAvgC.LastCostExcl = ObjectJsonUtils.JSON_Double(inObj, "LastCostExcl");
            objAvgC.LastCostIncl = ObjectJsonUtils.JSON_Double(inObj, "LastCostIncl");
            objAvgC.AvgCostExcl = ObjectJsonUtils.JSON_Double(inObj, "AvgCostExcl");
            objAvgC.AvgCostIncl = ObjectJsonUtils.JSON_Double(inObj, "AvgCostIncl");
            objAvgC.BuyCostExcl = ObjectJsonUtils.JSON_Double(inObj, "BuyCostExcl");
            objAvgC.BuyCostIncl = ObjectJsonUtils.JSON_Double(inObj, "BuyCostIncl");
            objAvgC.RebateAvgExcl = ObjectJsonUtils.JSON_Double(inObj, "RebateAvgExcl");
            objAvgC.RebateLastExcl = ObjectJsonUtils.JSON_Double(inObj, "RebateLastExcl");
            objAvgC.RecvQty = ObjectJsonUtils.JSON_Double(inObj, "RecvQty");
            objAvgC.RecvFreeQty = ObjectJsonUtils.JSON_Double(inObj, "RecvFreeQty");
            objAvgC.RecvUnitQty = ObjectJsonUtils.JSON_Double(inObj, "RecvUnitQty");
            objAvgC.RecvUnitFreeQty = ObjectJsonUtils.JSON_Double(inObj, "RecvUnitFreeQty");
            objAvgC.RecvCostExcl = ObjectJsonUtils.JSON_Double(inObj, "RecvCostExcl");
            objAvgC.RecvRebAmnt = ObjectJsonUtils.JSON_Double(inObj, "RecvRebAmnt");
            objAvgC.RecvUnitCostEx = ObjectJsonUtils.JSON_Double(inObj, "RecvUnitCostEx");
            objAvgC.RecvUnitRebAmnt = ObjectJsonUtils.JSON_Double(inObj, "RecvUnitRebAmnt");
            objAvgC.RecvTotalExcl = ObjectJsonUtils.JSON_Double(inObj, "RecvTotalExcl");
            objAvgC.CurrStkValue = ObjectJsonUtils.JSON_Double(inObj, "CurrStkValue");
            objAvgC.CurrRebValue = ObjectJsonUtils.JSON_Double(inObj, "CurrRebValue");
            objAvgC.NewOnhand = ObjectJsonUtils.JSON_Double(inObj, "NewOnhand");
            objAvgC.NewValue = ObjectJsonUtils.JSON_Double(inObj, "NewValue");
            objAvgC.NewRebValue = ObjectJsonUtils.JSON_Double(inObj, "NewRebValue");
            objAvgC.NewUnitAvgCost = ObjectJsonUtils.JSON_Double(inObj, "NewUnitAvgCost");
            objAvgC.NewUnitRebAmnt = ObjectJsonUtils.JSON_Double(inObj, "NewUnitRebAmnt");
            objAvgC.CostedRebate = ObjectJsonUtils.JSON_Double(inObj, "CostedRebate");
            objAvgC.AvgCostAdjValue = ObjectJsonUtils.JSON_Double(inObj, "AvgCostAdjValue");
        }
        return objAvgC;
    }

    /**
     * Same contract as JSON2GRVDCOSTS: null in gives null out, otherwise a new GLGAccTxans.
     */
    public static GLGAccTxans JSON2GLTXAN(JsonObject inObj){
        GLGAccTxans objTxAn = null ;
        if(inObj != null){
            objTxAn = new GLGAccTxans() ;

            objTxAn.recID = ObjectJsonUtils.JSON_Int(inObj, "RECID");
            objTxAn.CO = ObjectJsonUtils.JSON_String(inObj, "CO") ;
            objTxAn.SourceBranch = ObjectJsonUtils.JSON_String(inObj, "SourceBranch") ;
            // The account, sub-account, trace and AP fields are read as ints, not strings. Only
            // keys whose values the int reader accepts will map cleanly.
            objTxAn.GLAccNo = ObjectJsonUtils.JSON_Int(inObj, "GLAccNo") ;
            objTxAn.GLSubAccNo = ObjectJsonUtils.JSON_Int(inObj, "GLSubAccNo") ;
            objTxAn.GLTrace = ObjectJsonUtils.JSON_Int(inObj, "GLTrace") ;
            objTxAn.AP = ObjectJsonUtils.JSON_Int(inObj, "AP") ;
            // All dates and times here are kept as raw strings. No format is parsed or checked, so
            // the value keeps whatever form the source sent.
            objTxAn.TranDate = ObjectJsonUtils.JSON_String(inObj, "TranDate") ;
            objTxAn.TxTp = ObjectJsonUtils.JSON_String(inObj, "TxTp") ;
            objTxAn.Details = ObjectJsonUtils.JSON_String(inObj, "Details") ;
            // Debit, Credit, Amount and DrCr are each read on their own. Nothing here checks that
            // they agree, for example that Amount matches whichever of Debit or Credit DrCr points
            // to.
            objTxAn.Debit = ObjectJsonUtils.JSON_Double(inObj, "Debit") ;
            objTxAn.Credit = ObjectJsonUtils.JSON_Double(inObj, "Credit") ;
            objTxAn.Amount  = ObjectJsonUtils.JSON_Double(inObj, "Amount") ;
            objTxAn.DrCr = ObjectJsonUtils.JSON_String(inObj, "DrCr") ;
            objTxAn.Remarks = ObjectJsonUtils.JSON_String(inObj, "Remarks") ;
            objTxAn.Account = ObjectJsonUtils.JSON_String(inObj, "Account") ;
            objTxAn.DocNo = ObjectJsonUtils.JSON_String(inObj, "DocNo") ;
            objTxAn.Ref1 = ObjectJsonUtils.JSON_String(inObj, "Ref1") ;
            objTxAn.Ref2 = ObjectJsonUtils.JSON_String(inObj, "Ref2") ;
            objTxAn.Ref3 = ObjectJsonUtils.JSON_String(inObj, "Ref3") ;
            objTxAn.DocTxTp = ObjectJsonUtils.JSON_String(inObj, "DocTxTp") ;
            objTxAn.CostCenter = ObjectJsonUtils.JSON_String(inObj, "CostCenter") ;
            objTxAn.Reversal = ObjectJsonUtils.JSON_String(inObj, "Reversal") ;
            objTxAn.Recon = ObjectJsonUtils.JSON_String(inObj, "Recon") ;
            objTxAn.ReconDate = ObjectJsonUtils.JSON_String(inObj, "ReconDate") ;
            objTxAn.PostingDate = ObjectJsonUtils.JSON_String(inObj, "PostingDate") ;
            objTxAn.VATCode = ObjectJsonUtils.JSON_String(inObj, "VATCode") ;
            // VATAmount is a double, while VATCode above it is a string.
            objTxAn.VATAmount = ObjectJsonUtils.JSON_Double(inObj, "VATAmount") ;
            objTxAn.DTODate = ObjectJsonUtils.JSON_String(inObj, "DTODate") ;
            objTxAn.DTOTime = ObjectJsonUtils.JSON_String(inObj, "DTOTime") ;
            objTxAn.DTOUser = ObjectJsonUtils.JSON_String(inObj, "DTOUser") ;
            objTxAn.DTOMacID = ObjectJsonUtils.JSON_String(inObj, "DTOMacID") ;
        }
        return objTxAn;
    }

    /**
     * Same contract: null in gives null out, otherwise a new STKGRVDETL. It uses mixed key casing.
     * Most keys are upper case ("STOCKCODE", "RECVQTY"), but the ones read from "Account" down to
     * "ScaleType" and from "InvWeight" to "OrderLineRecID" follow the field's own mixed case.
     */
    public static STKGRVDETL JSON2GRVDET(JsonObject inObj){
        STKGRVDETL objGRVD = null ;
        if(inObj != null ){
            objGRVD = new STKGRVDETL() ;
            objGRVD.recID = ObjectJsonUtils.JSON_Int(inObj, "RECID") ;
            objGRVD.CO = ObjectJsonUtils.JSON_String(inObj, "CO") ;
            objGRVD.Branch = ObjectJsonUtils.JSON_String(inObj, "BRANCH") ;
            objGRVD.TXTP = ObjectJsonUtils.JSON_String(inObj, "TXTP") ;
            objGRVD.GRVNO = ObjectJsonUtils.JSON_String(inObj, "GRVNO") ;
            // The key is "Account" here, but "ACCOUNT" in the avg-cost and discount mappers.
            objGRVD.Account = ObjectJsonUtils.JSON_String(inObj, "Account") ;
            objGRVD.GRVDATE = ObjectJsonUtils.JSON_String(inObj, "GRVDATE") ;
            objGRVD.STOCKCODE = ObjectJsonUtils.JSON_String(inObj, "STOCKCODE") ;
            objGRVD.LINKCODE = ObjectJsonUtils.JSON_String(inObj, "LINKCODE") ;
            objGRVD.DESCRIPTION1 = ObjectJsonUtils.JSON_String(inObj, "DESCRIPTION1") ;
            objGRVD.DESCRIPTION2 = ObjectJsonUtils.JSON_String(inObj, "DESCRIPTION2") ;
            objGRVD.STOCKTYPE = ObjectJsonUtils.JSON_String(inObj, "STOCKTYPE") ;
            objGRVD.WH = ObjectJsonUtils.JSON_String(inObj, "WH") ;
            objGRVD.RECVTAXCODE = ObjectJsonUtils.JSON_String(inObj, "RECVTAXCODE") ;
            objGRVD.PACKSIZE = ObjectJsonUtils.JSON_String(inObj, "PACKSIZE") ;
            objGRVD.SUPPCODE = ObjectJsonUtils.JSON_String(inObj, "SUPPCODE") ;
            objGRVD.BARCODE = ObjectJsonUtils.JSON_String(inObj, "BARCODE") ;
            objGRVD.FOREIGNCCY = ObjectJsonUtils.JSON_String(inObj, "FOREIGNCCY") ;
            // INPUTRTOTAL and INPUTITOTAL are read as strings, even though the neighbouring totals
            // below are doubles.
            objGRVD.INPUTRTOTAL = ObjectJsonUtils.JSON_String(inObj, "INPUTRTOTAL") ;
            objGRVD.INPUTITOTAL = ObjectJsonUtils.JSON_String(inObj, "INPUTITOTAL") ;
            objGRVD.BASETYPE = ObjectJsonUtils.JSON_String(inObj, "BASETYPE") ;
            objGRVD.BASEREF = ObjectJsonUtils.JSON_String(inObj, "BASEREF") ;
            objGRVD.GRVDATE = ObjectJsonUtils.JSON_String(inObj, "GRVDATE") ;
            objGRVD.TAXINDICATOR = ObjectJsonUtils.JSON_String(inObj, "TAXINDICATOR") ;
            objGRVD.ReturnLine = ObjectJsonUtils.JSON_String(inObj, "ReturnLine") ;
            objGRVD.SerialTrack = ObjectJsonUtils.JSON_String(inObj, "SerialTrack") ;
            objGRVD.VirtualCard = ObjectJsonUtils.JSON_String(inObj, "VirtualCard") ;
            objGRVD.ScaleItem = ObjectJsonUtils.JSON_String(inObj, "ScaleItem") ;
            objGRVD.ScaleType = ObjectJsonUtils.JSON_String(inObj, "ScaleType") ;
            objGRVD.Status = ObjectJsonUtils.JSON_String(inObj, "Status") ;
            objGRVD.ReturnReason = ObjectJsonUtils.JSON_String(inObj, "ReturnReason") ;
            objGRVD.TileItem = ObjectJsonUtils.JSON_String(inObj, "TileItem") ;
            objGRVD.TileBatchTrack = ObjectJsonUtils.JSON_String(inObj, "TileBatchTrack") ;
            objGRVD.SizeItem = ObjectJsonUtils.JSON_String(inObj, "SizeItem") ;
            // The receive, order and invoice quantity and price fields are all doubles, so
            // fractional quantities pass through unchanged.
            objGRVD.RECVQTY = ObjectJsonUtils.JSON_Double(inObj, "RECVQTY") ;
            objGRVD.RECVFREEQTY = ObjectJsonUtils.JSON_Double(inObj, "RECVFREEQTY") ;
            objGRVD.RECVPRICE = ObjectJsonUtils.JSON_Double(inObj, "RECVPRICE") ;
            objGRVD.RECVDISCOUNT = ObjectJsonUtils.JSON_Double(inObj, "RECVDISCOUNT") ;
            objGRVD.RECVTOTAL = ObjectJsonUtils.JSON_Double(inObj, "RECVTOTAL") ;
            objGRVD.RECVTAX = ObjectJsonUtils.JSON_Double(inObj, "RECVTAX") ;
            objGRVD.RECVNETUNIT = ObjectJsonUtils.JSON_Double(inObj, "RECVNETUNIT") ;
            objGRVD.RECVNNET = ObjectJsonUtils.JSON_Double(inObj, "RECVNNET") ;
            objGRVD.TAXRATE = ObjectJsonUtils.JSON_Double(inObj, "TAXRATE") ;
            // UNITS is a double on this model. Compare Units, which is an int on STKGRVDAvgCosts.
            objGRVD.UNITS = ObjectJsonUtils.JSON_Double(inObj, "UNITS") ;
            objGRVD.RECVTOTALINCL = ObjectJsonUtils.JSON_Double(inObj, "RECVTOTALINCL") ;
            objGRVD.RECVDOCCHARGES = ObjectJsonUtils.JSON_Double(inObj, "RECVDOCCHARGES") ;
            objGRVD.RECVDOCDISC = ObjectJsonUtils.JSON_Double(inObj, "RECVDOCDISC") ;
            objGRVD.ORDERQTY = ObjectJsonUtils.JSON_Double(inObj, "ORDERQTY") ;
            objGRVD.ORDERFREEQTY = ObjectJsonUtils.JSON_Double(inObj, "ORDERFREEQTY") ;
            objGRVD.ORDERPRICE = ObjectJsonUtils.JSON_Double(inObj, "ORDERPRICE") ;
            objGRVD.INVQTY = ObjectJsonUtils.JSON_Double(inObj, "INVQTY") ;
            objGRVD.INVFREEQTY = ObjectJsonUtils.JSON_Double(inObj, "INVFREEQTY") ;
            objGRVD.INVPRICE = ObjectJsonUtils.JSON_Double(inObj, "INVPRICE") ;
            objGRVD.INVTOTAL = ObjectJsonUtils.JSON_Double(inObj, "INVTOTAL") ;
            objGRVD.INVDISCOUNT = ObjectJsonUtils.JSON_Double(inObj, "INVDISCOUNT") ;
            objGRVD.INVTAX = ObjectJsonUtils.JSON_Double(inObj, "INVTAX") ;
            objGRVD.SQMBOX = ObjectJsonUtils.JSON_Double(inObj, "SQMBOX") ;
            objGRVD.CASES = ObjectJsonUtils.JSON_Double(inObj, "CASES") ;
            objGRVD.RATE = ObjectJsonUtils.JSON_Double(inObj, "RATE") ;
            objGRVD.REBATECOST = ObjectJsonUtils.JSON_Double(inObj, "REBATECOST") ;
            objGRVD.REBATENCOST = ObjectJsonUtils.JSON_Double(inObj, "REBATENCOST") ;
            objGRVD.LINKQTY = ObjectJsonUtils.JSON_Double(inObj, "LINKQTY") ;
            objGRVD.LINKCODENETCOST = ObjectJsonUtils.JSON_Double(inObj, "LINKCODENETCOST") ;
            objGRVD.INVLinkQty = ObjectJsonUtils.JSON_Double(inObj, "INVLinkQty") ;
            objGRVD.RECVFreeLinkQty = ObjectJsonUtils.JSON_Double(inObj, "RECVFreeLinkQty") ;
            objGRVD.INVFreeLinkQty = ObjectJsonUtils.JSON_Double(inObj, "INVFreeLinkQty") ;
            objGRVD.DocCharges = ObjectJsonUtils.JSON_Double(inObj, "DocCharges") ;
            objGRVD.DocDiscounts = ObjectJsonUtils.JSON_Double(inObj, "DocDiscounts") ;
            objGRVD.DocTallyExcl = ObjectJsonUtils.JSON_Double(inObj, "DocTallyExcl") ;
            objGRVD.DocTallyIncl = ObjectJsonUtils.JSON_Double(inObj, "DocTallyIncl") ;
            objGRVD.LineTallyExcl = ObjectJsonUtils.JSON_Double(inObj, "LineTallyExcl") ;
            objGRVD.LineTallyIncl = ObjectJsonUtils.JSON_Double(inObj, "LineTallyIncl") ;
            objGRVD.TonnageRebCosted = ObjectJsonUtils.JSON_Double(inObj, "TonnageRebCosted") ;
            objGRVD.TonnageRebNonCosted = ObjectJsonUtils.JSON_Double(inObj, "TonnageRebNonCosted") ;
            objGRVD.InvWeight = ObjectJsonUtils.JSON_Double(inObj, "InvWeight") ;
            objGRVD.RecvWeight = ObjectJsonUtils.JSON_Double(inObj, "RecvWeight") ;
            // Line numbers, order references and the decimal-place counts are ints. BASELINE and
            // OrderLineRecID are read as plain ints like the rest.
            objGRVD.AP = ObjectJsonUtils.JSON_Int(inObj, "AP") ;
            objGRVD.BASELINE = ObjectJsonUtils.JSON_Int(inObj, "BASELINE") ;
            objGRVD.LINENO = ObjectJsonUtils.JSON_Int(inObj, "LINENO") ;
            objGRVD.InvCases = ObjectJsonUtils.JSON_Int(inObj, "InvCases") ;
            objGRVD.RecvCases = ObjectJsonUtils.JSON_Int(inObj, "RecvCases") ;
            objGRVD.QtyDecimal = ObjectJsonUtils.JSON_Int(inObj, "QtyDecimal") ;
            objGRVD.CostDecimal = ObjectJsonUtils.JSON_Int(inObj, "CostDecimal") ;
            objGRVD.ORDERNO = ObjectJsonUtils.JSON_Int(inObj, "ORDERNO") ;
            objGRVD.OrderLineNo = ObjectJsonUtils.JSON_Int(inObj, "OrderLineNo") ;
            objGRVD.OrderLineRecID = ObjectJsonUtils.JSON_Int(inObj, "OrderLineRecID") ;
        }
        return objGRVD;
    }

    /**
     * Same contract: null in gives null out, otherwise a new STKGRVDDISC.
     */
    public static STKGRVDDISC JSON2GRVDISC(JsonObject inObj){
        STKGRVDDISC objGRVDis = null ;
        if (inObj != null){
            objGRVDis = new STKGRVDDISC() ;
            objGRVDis.recID = ObjectJsonUtils.JSON_Int(inObj,"RECID") ;
            objGRVDis.CO = ObjectJsonUtils.JSON_String(inObj, "CO" ) ;
            objGRVDis.Branch = ObjectJsonUtils.JSON_String(inObj, "BRANCH" ) ;
            objGRVDis.TXTP  = ObjectJsonUtils.JSON_String(inObj, "TXTP" ) ;
            objGRVDis.GRVNO  = ObjectJsonUtils.JSON_String(inObj, "GRVNO" ) ;
            objGRVDis.recID = ObjectJsonUtils.JSON_Int(inObj,"RECID") ;
            objGRVDis.CO = ObjectJsonUtils.JSON_String(inObj, "CO" ) ;
            objGRVDis.Branch = ObjectJsonUtils.JSON_String(inObj, "BRANCH" ) ;
            objGRVDis.TXTP  = ObjectJsonUtils.JSON_String(inObj, "TXTP" ) ;
            objGRVDis.GRVNO  = ObjectJsonUtils.JSON_String(inObj, "GRVNO" ) ;
            // Account on this model comes from the upper-case "ACCOUNT" key.
            objGRVDis.Account  = ObjectJsonUtils.JSON_String(inObj, "ACCOUNT" ) ;
            objGRVDis.STOCKCODE = ObjectJsonUtils.JSON_String(inObj, "STOCKCODE" ) ;
            objGRVDis.LINKCODE = ObjectJsonUtils.JSON_String(inObj, "LINKCODE" ) ;
            // LINENO and SEQNO are read as ints. They sit next to the string keys STOCKCODE and
            // LINKCODE, which are not numeric.
            objGRVDis.LINENO = ObjectJsonUtils.JSON_Int(inObj, "LINENO") ;
            objGRVDis.SEQNO  = ObjectJsonUtils.JSON_Int(inObj, "SEQNO") ;
            objGRVDis.DESCRIPTION  = ObjectJsonUtils.JSON_String(inObj, "DESCRIPTION" ) ;
            objGRVDis.DISCMETHOD  = ObjectJsonUtils.JSON_String(inObj, "DISCMETHOD" ) ;
            objGRVDis.DISCTYPE  = ObjectJsonUtils.JSON_String(inObj, "DISCTYPE" ) ;
            objGRVDis.DISCVALUE = ObjectJsonUtils.JSON_Double(inObj, "DISCVALUE" ) ;
            objGRVDis.DISCOUNT  = ObjectJsonUtils.JSON_Double(inObj, "DISCOUNT" ) ;
            objGRVDis.RECVPRICE  = ObjectJsonUtils.JSON_Double(inObj, "RECVPRICE" ) ;
            objGRVDis.COSTED  = ObjectJsonUtils.JSON_String(inObj, "COSTED" ) ;
            // The GL account appears twice under different keys and types. "GLACNO" is read as a
            // string, while "GLAccNo" and "GLSubAccNo" below are read as ints. Each is read
            // independently, and nothing checks that they match.
            objGRVDis.GLACNO  = ObjectJsonUtils.JSON_String(inObj, "GLACNO" ) ;
            objGRVDis.Code  = ObjectJsonUtils.JSON_String(inObj, "Code" ) ;
            objGRVDis.DiscountVAT  = ObjectJsonUtils.JSON_Double(inObj, "DiscountVAT" ) ;
            objGRVDis.DiscountIncl  = ObjectJsonUtils.JSON_Double(inObj, "DiscountIncl" ) ;
            objGRVDis.GLAccNo  = ObjectJsonUtils.JSON_Int(inObj, "GLAccNo" ) ;
            objGRVDis.GLSubAccNo  = ObjectJsonUtils.JSON_Int(inObj, "GLSubAccNo" ) ;
            objGRVDis.DiscountExcl  = ObjectJsonUtils.JSON_Double(inObj, "DiscountExcl" ) ;
            // The currency code and rate date are strings, and the rate and total are doubles. No
            // conversion between currencies is done here.
            objGRVDis.CCYCode = ObjectJsonUtils.JSON_String(inObj,"CCYCode") ;
            objGRVDis.CCYRateDate = ObjectJsonUtils.JSON_String(inObj,"CCYRateDate") ;
            objGRVDis.CCYRate = ObjectJsonUtils.JSON_Double(inObj,"CCYRate") ;
            objGRVDis.CCYTotal = ObjectJsonUtils.JSON_Double(inObj,"CCYTotal") ;
        }
        return objGRVDis;
    }


/**
 * Static helpers that build model objects (goods receipts, kits, system modules
 * and numbers, pick slips, POS payouts, till pickups and VIP rewards) from JSON
 * objects. Each returns null when given a null object.
 */


    //STK JSON TO OBJECTS
    public static STKGRVHEAD JSON2GRVHEAD(JsonObject JSONObject) {

        // Builds a goods-received header. Most keys are upper case, but "DocNo", "Account", "Name"
        // and the GRVTally, GRVReturns and Tonnage keys are mixed case, and each must match the
        // JSON exactly. The "BRANCH" key fills the Branch field.
        if (JSONObject != null) {
            STKGRVHEAD o = new STKGRVHEAD();
            o.recID = ObjectJsonUtils.JSON_Int(JSONObject, "RECID");
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.Branch = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.TXTP = ObjectJsonUtils.JSON_String(JSONObject, "TXTP");
            o.DocNo = ObjectJsonUtils.JSON_String(JSONObject, "DocNo");
            o.GRVNO = ObjectJsonUtils.JSON_String(JSONObject, "GRVNO");
            o.Account = ObjectJsonUtils.JSON_String(JSONObject, "Account");
            o.Name = ObjectJsonUtils.JSON_String(JSONObject, "Name");
            // All dates and times on this header are read as strings. Nothing here parses them or
            // checks their format.
            o.GRVDATE = ObjectJsonUtils.JSON_String(JSONObject, "GRVDATE");
            o.DOCDATE = ObjectJsonUtils.JSON_String(JSONObject, "DOCDATE");
            o.DOCTYPE = ObjectJsonUtils.JSON_String(JSONObject, "DOCTYPE");
            o.DOCREFERENCE = ObjectJsonUtils.JSON_String(JSONObject, "DOCREFERENCE");
            o.AUTHUSER = ObjectJsonUtils.JSON_String(JSONObject, "AUTHUSER");
            o.AUTHDATE = ObjectJsonUtils.JSON_String(JSONObject, "AUTHDATE");
            o.AUTHTIME = ObjectJsonUtils.JSON_String(JSONObject, "AUTHTIME");
            o.AUTHMACID = ObjectJsonUtils.JSON_String(JSONObject, "AUTHMACID");
            o.POSTDATE = ObjectJsonUtils.JSON_String(JSONObject, "POSTDATE");
            o.DUEDATE = ObjectJsonUtils.JSON_String(JSONObject, "DUEDATE");
            o.INVDATE = ObjectJsonUtils.JSON_String(JSONObject, "INVDATE");
            o.DRIVER = ObjectJsonUtils.JSON_String(JSONObject, "DRIVER");
            o.TRUCKREGNO = ObjectJsonUtils.JSON_String(JSONObject, "TRUCKREGNO");
            o.CURRENCY = ObjectJsonUtils.JSON_String(JSONObject, "CURRENCY");
            // TAXINDICATOR and CREDITORPOST, like GRVSTATUS and FreeStockGRV further down, are
            // read as strings, not booleans.
            o.TAXINDICATOR = ObjectJsonUtils.JSON_String(JSONObject, "TAXINDICATOR");
            o.CREDITORPOST = ObjectJsonUtils.JSON_String(JSONObject, "CREDITORPOST");
            o.DOCTOTALINCL = ObjectJsonUtils.JSON_Double(JSONObject, "DOCTOTALINCL");
            o.DOCTOTALEXCL = ObjectJsonUtils.JSON_Double(JSONObject, "DOCTOTALEXCL");
            o.DOCTAX = ObjectJsonUtils.JSON_Double(JSONObject, "DOCTAX");
            o.GRVTOTALEXCL = ObjectJsonUtils.JSON_Double(JSONObject, "GRVTOTALEXCL");
            o.GRVTOTALINCL = ObjectJsonUtils.JSON_Double(JSONObject, "GRVTOTALINCL");
            o.GRVTAX = ObjectJsonUtils.JSON_Double(JSONObject, "GRVTAX");
            o.GRVDISCOUNT = ObjectJsonUtils.JSON_Double(JSONObject, "GRVDISCOUNT");
            o.RATE = ObjectJsonUtils.JSON_Double(JSONObject, "RATE");
            o.INVTOTAL = ObjectJsonUtils.JSON_Double(JSONObject, "INVTOTAL");
            o.INVTAX = ObjectJsonUtils.JSON_Double(JSONObject, "INVTAX");
            o.GRVTallyExcl = ObjectJsonUtils.JSON_Double(JSONObject, "GRVTallyExcl");
            o.GRVTallyIncl = ObjectJsonUtils.JSON_Double(JSONObject, "GRVTallyIncl");
            o.GRVReturnsExcl = ObjectJsonUtils.JSON_Double(JSONObject, "GRVReturnsExcl");
            o.GRVReturnsVAT = ObjectJsonUtils.JSON_Double(JSONObject, "GRVReturnsVAT");
            o.Tonnage = ObjectJsonUtils.JSON_Double(JSONObject, "Tonnage");
            o.TonnageRebExcl = ObjectJsonUtils.JSON_Double(JSONObject, "TonnageRebExcl");
            o.TonnageRebIncl = ObjectJsonUtils.JSON_Double(JSONObject, "TonnageRebIncl");
            // AP, ORDERNO and DETAILLINES are the only integers besides recID. Every amount above
            // is a double.
            o.AP = ObjectJsonUtils.JSON_Int(JSONObject, "AP");
            o.ORDERNO = ObjectJsonUtils.JSON_Int(JSONObject, "ORDERNO");
            o.DETAILLINES = ObjectJsonUtils.JSON_Int(JSONObject, "DETAILLINES");
            o.WH = ObjectJsonUtils.JSON_String(JSONObject, "WH");
            o.GRVSTATUS = ObjectJsonUtils.JSON_String(JSONObject, "GRVSTATUS");
            o.FreeStockGRV = ObjectJsonUtils.JSON_String(JSONObject, "FreeStockGRV");


            return o;
        } else {
            return null;
        }
    }

    //Kits
    public static STKKitMaster JSON2KITMST(JsonObject JSONObject) {

        // Builds one kit component row. KITUNITS is the only integer; quantities and prices are
        // doubles.
        if (JSONObject != null) {
            STKKitMaster o = new STKKitMaster();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.KITSTOCKCODE = ObjectJsonUtils.JSON_String(JSONObject, "KITSTOCKCODE");
            o.STOCKCODE = ObjectJsonUtils.JSON_String(JSONObject, "STOCKCODE");
            o.KITLINKCODE = ObjectJsonUtils.JSON_String(JSONObject, "KITLINKCODE");
            o.KITUNITS = ObjectJsonUtils.JSON_Int(JSONObject, "KITUNITS");
            o.KITLINKQTY = ObjectJsonUtils.JSON_Double(JSONObject, "KITLINKQTY");
            o.KITQTY = ObjectJsonUtils.JSON_Double(JSONObject, "KITQTY");
            o.KITPRICEEXCL = ObjectJsonUtils.JSON_Double(JSONObject, "KITPRICEEXCL");
            o.KITPRICEINCL = ObjectJsonUtils.JSON_Double(JSONObject, "KITPRICEINCL");
            // KITFIXEDCOST, KITPRINTPRICE and KITWASTE are read with the string reader, not as
            // numbers, even though they sit beside the price fields.
            o.KITFIXEDCOST = ObjectJsonUtils.JSON_String(JSONObject, "KITFIXEDCOST");
            o.KITPRINTPRICE = ObjectJsonUtils.JSON_String(JSONObject, "KITPRINTPRICE");
            o.KITWASTE = ObjectJsonUtils.JSON_String(JSONObject, "KITWASTE");
            o.DESCRIPTION1 = ObjectJsonUtils.JSON_String(JSONObject, "DESCRIPTION1");

            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds a kit sales record. Period and DayNo are integers, and all quantities and values are
     * doubles. Branch comes from the upper-case key "BRANCH", while "StockCode" and the rest are
     * mixed case.
     */
    public static STKKitSales JSON2KITSALES(JsonObject JSONObject) {

        if (JSONObject != null) {
            STKKitSales o = new STKKitSales();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.Branch = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.StockCode = ObjectJsonUtils.JSON_String(JSONObject, "StockCode");
            o.Period = ObjectJsonUtils.JSON_Int(JSONObject, "Period");
            o.DayNo = ObjectJsonUtils.JSON_Int(JSONObject, "DayNo");
            o.SaleQty = ObjectJsonUtils.JSON_Double(JSONObject, "SaleQty");
            o.SaleExcl = ObjectJsonUtils.JSON_Double(JSONObject, "SaleExcl");
            o.RebateExcl = ObjectJsonUtils.JSON_Double(JSONObject, "RebateExcl");
            o.ReturnQty = ObjectJsonUtils.JSON_Double(JSONObject, "ReturnQty");
            o.ReturnCostex = ObjectJsonUtils.JSON_Double(JSONObject, "ReturnCostex");
            o.ReturnExcl = ObjectJsonUtils.JSON_Double(JSONObject, "ReturnExcl");
            o.ReturnRebate = ObjectJsonUtils.JSON_Double(JSONObject, "ReturnRebate");

            return o;
        } else {
            return null;
        }
    }


    //System Modules
    public static SysModule JSON2MOD(JsonObject JSONObject) {

        // Builds a system module entry. RECID, ACCESSNO and PARAMNO are integers; the rest are
        // strings.
        if (JSONObject != null) {
            SysModule o = new SysModule();
            o.RECID = ObjectJsonUtils.JSON_Int(JSONObject, "RECID");
            // The key is "Display" in mixed case while the field is DISPLAY. Gson matches keys
            // case-sensitively, so "DISPLAY" would not find this entry.
            o.DISPLAY = ObjectJsonUtils.JSON_String(JSONObject, "Display");
            o.MODCODE = ObjectJsonUtils.JSON_String(JSONObject, "MODCODE");
            o.MODNAME = ObjectJsonUtils.JSON_String(JSONObject, "MODNAME");
            o.ACCESSNO = ObjectJsonUtils.JSON_Int(JSONObject, "ACCESSNO");
            // The same rule applies to "ParamNo", "Swop" and "ExeName" below: each key must be
            // spelled exactly as it appears in the JSON, not as the field is named.
            o.PARAMNO = ObjectJsonUtils.JSON_Int(JSONObject, "ParamNo");
            o.MONTHEND = ObjectJsonUtils.JSON_String(JSONObject, "MONTHEND");
            o.SWOP = ObjectJsonUtils.JSON_String(JSONObject, "Swop");
            o.EXENAME = ObjectJsonUtils.JSON_String(JSONObject, "ExeName");

            return o;
        } else {
            return null;
        }
    }

    /**
     * Unlike every other converter here, this one takes an org.json JSONObject rather than a Gson
     * JsonObject, so it relies on ObjectJsonUtils readers for that type. A caller holding a Gson
     * object cannot pass it without converting first.
     */
    public static SysNumbers JSON2NUMBERS(JSONObject JSONObject) {

        if (JSONObject != null) {
            SysNumbers o = new SysNumbers();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.Branch = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.TxTp = ObjectJsonUtils.JSON_String(JSONObject, "TXTP");
            o.ModCode = ObjectJsonUtils.JSON_String(JSONObject, "MODCODE");
            o.FieldCode = ObjectJsonUtils.JSON_String(JSONObject, "FIELDCODE");
            o.Number = ObjectJsonUtils.JSON_Int(JSONObject, "NUMBER");

            return o;
        } else {
            return null;
        }
    }


    //Pick List
    public static ORDPickSlipHdr JSON2ORDPICKSLIP(JsonObject JSONObject) {

        // Builds a pick slip header. Apart from CO, BRANCH and WH, the keys here are mixed case
        // ("TxTp", "DocNo", "PickSlipNo"). They do not share spellings with the goods-received
        // header's "TXTP".
        if (JSONObject != null) {
            ORDPickSlipHdr o = new ORDPickSlipHdr();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.PickSlipNo = ObjectJsonUtils.JSON_Int(JSONObject, "PickSlipNo");
            o.Account = ObjectJsonUtils.JSON_String(JSONObject, "Account");
            o.TxTp = ObjectJsonUtils.JSON_String(JSONObject, "TxTp");
            o.DocNo = ObjectJsonUtils.JSON_String(JSONObject, "DocNo");
            o.Status = ObjectJsonUtils.JSON_String(JSONObject, "Status");
            o.Picker = ObjectJsonUtils.JSON_String(JSONObject, "Picker");
            o.CreateDate = ObjectJsonUtils.JSON_String(JSONObject, "CreateDate");
            o.CreateTime = ObjectJsonUtils.JSON_String(JSONObject, "CreateTime");
            o.CreateUser = ObjectJsonUtils.JSON_String(JSONObject, "CreateUser");
            o.CloseUser = ObjectJsonUtils.JSON_String(JSONObject, "CloseUser");
            o.CloseDate = ObjectJsonUtils.JSON_String(JSONObject, "CloseDate");
            o.CloseTime = ObjectJsonUtils.JSON_String(JSONObject, "CloseTime");
            o.ImportTxTp = ObjectJsonUtils.JSON_String(JSONObject, "ImportTxTp");
            o.ImportDocNo = ObjectJsonUtils.JSON_String(JSONObject, "ImportDocNo");
            o.ImportDate = ObjectJsonUtils.JSON_String(JSONObject, "ImportDate");
            o.ImportTime = ObjectJsonUtils.JSON_String(JSONObject, "ImportTime");
            o.ImportUser = ObjectJsonUtils.JSON_String(JSONObject, "ImportUser");
            o.WH = ObjectJsonUtils.JSON_String(JSONObject, "WH");

            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one pick slip line. It uses the same key spellings as the pick slip header for CO,
     * BRANCH, PickSlipNo, TxTp and DocNo. Unit is read as int while the quantities are doubles.
     */
    public static ORDPickSlipDet JSON2ORDPICKSLIP_ITEM(JsonObject JSONObject) {

        if (JSONObject != null) {
            ORDPickSlipDet o = new ORDPickSlipDet();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.PickSlipNo = ObjectJsonUtils.JSON_Int(JSONObject, "PickSlipNo");
            o.Account = ObjectJsonUtils.JSON_String(JSONObject, "Account");
            o.TxTp = ObjectJsonUtils.JSON_String(JSONObject, "TxTp");
            o.DocNo = ObjectJsonUtils.JSON_String(JSONObject, "DocNo");
            o.StockCode = ObjectJsonUtils.JSON_String(JSONObject, "StockCode");
            o.LinkCode = ObjectJsonUtils.JSON_String(JSONObject, "LinkCode");
            o.Account = ObjectJsonUtils.JSON_String(JSONObject, "Account");
            o.Description1 = ObjectJsonUtils.JSON_String(JSONObject, "Description1");
            o.Description2 = ObjectJsonUtils.JSON_String(JSONObject, "Description2");
            o.PickBinLoc = ObjectJsonUtils.JSON_String(JSONObject, "PickBinLoc");
            o.OrdQty = ObjectJsonUtils.JSON_Double(JSONObject, "OrdQty");
            o.AlreadyPicked = ObjectJsonUtils.JSON_Double(JSONObject, "AlreadyPicked");
            o.PickQty = ObjectJsonUtils.JSON_Double(JSONObject, "PickQty");
            o.SerialTrack = ObjectJsonUtils.JSON_String(JSONObject, "SerialTrack");
            o.StockType = ObjectJsonUtils.JSON_String(JSONObject, "StockType");
            o.Unit = ObjectJsonUtils.JSON_Int(JSONObject, "Unit");

            return o;
        } else {
            return null;
        }
    }


    //POS Payout
    public static POSPayout JSON2POSPAYOUT(JsonObject JSONObject) {

        // Builds a POS payout. The TILLNO field is filled from the mixed-case key "TillNo", unlike
        // the till pickup converter, which reads "TILLNO".
        if (JSONObject != null) {
            POSPayout o = new POSPayout();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.TXTP = ObjectJsonUtils.JSON_String(JSONObject, "TXTP");
            o.DocNo = ObjectJsonUtils.JSON_String(JSONObject, "DocNo");
            o.TILLNO = ObjectJsonUtils.JSON_String(JSONObject, "TillNo");
            o.PAYOUTCODE = ObjectJsonUtils.JSON_String(JSONObject, "PAYOUTCODE");
            o.PAYDATE = ObjectJsonUtils.JSON_String(JSONObject, "PAYDATE");
            o.PAYTIME = ObjectJsonUtils.JSON_String(JSONObject, "PAYTIME");
            o.PAYEE = ObjectJsonUtils.JSON_String(JSONObject, "PAYEE");
            o.DETAILS = ObjectJsonUtils.JSON_String(JSONObject, "DETAILS");
            o.REFERENCE = ObjectJsonUtils.JSON_String(JSONObject, "REFERENCE");
            o.SUPERVISOR = ObjectJsonUtils.JSON_String(JSONObject, "SUPERVISOR");
            // AMOUNT and VATAMOUNT are read independently; nothing here checks one against the
            // other.
            o.AMOUNT = ObjectJsonUtils.JSON_Double(JSONObject, "AMOUNT");
            o.VATAMOUNT = ObjectJsonUtils.JSON_Double(JSONObject, "VATAMOUNT");
            o.GLACNO = ObjectJsonUtils.JSON_String(JSONObject, "GLACNO");
            o.SAPGLACNO = ObjectJsonUtils.JSON_String(JSONObject, "SAPGLACNO");
            // GRVNo and CASHUPNO are read as long here, while the till pickup converter reads its
            // CASHUPNO as int. The same key therefore maps to different widths depending on the
            // entity.
            o.GRVNo = ObjectJsonUtils.JSON_Long(JSONObject, "GRVNo");
            o.CASHUPNO = ObjectJsonUtils.JSON_Long(JSONObject, "CASHUPNO");
            o.DTODate = ObjectJsonUtils.JSON_String(JSONObject, "DTODate");
            o.DTOTime = ObjectJsonUtils.JSON_String(JSONObject, "DTOTime");
            o.DTOUser = ObjectJsonUtils.JSON_String(JSONObject, "DTOUser");
            o.DTOMacID = ObjectJsonUtils.JSON_String(JSONObject, "DTOMacID");

            return o;
        } else {
            return null;
        }
    }


    //POS Till Pickup
    public static POSTillPickup JSON2POSPICKUP(JsonObject JSONObject) {

        // Builds a till pickup record. All tender, note, coin and wallet amounts are doubles,
        // while CASHOFFICETILL and COFTILLNO are strings.
        if (JSONObject != null) {
            POSTillPickup o = new POSTillPickup();
            o.RECID = ObjectJsonUtils.JSON_Int(JSONObject, "RECID");
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.PICKUPDATE = ObjectJsonUtils.JSON_String(JSONObject, "PICKUPDATE");
            o.PICKUPTIME = ObjectJsonUtils.JSON_String(JSONObject, "PICKUPTIME");
            o.TILLNO = ObjectJsonUtils.JSON_String(JSONObject, "TILLNO");
            // CASHUPNO is read as int here, unlike the payout converter, which reads it as long.
            o.CASHUPNO = ObjectJsonUtils.JSON_Int(JSONObject, "CASHUPNO");
            o.CASH = ObjectJsonUtils.JSON_Double(JSONObject, "CASH");
            o.CHEQUES = ObjectJsonUtils.JSON_Double(JSONObject, "CHEQUES");
            o.CREDITCARDS = ObjectJsonUtils.JSON_Double(JSONObject, "CREDITCARDS");
            o.VOUCHERS = ObjectJsonUtils.JSON_Double(JSONObject, "VOUCHERS");
            o.TRANSFERS = ObjectJsonUtils.JSON_Double(JSONObject, "TRANSFERS");
            o.TENDERAMOUNT1 = ObjectJsonUtils.JSON_Double(JSONObject, "TENDERAMOUNT1");
            o.TENDERAMOUNT2 = ObjectJsonUtils.JSON_Double(JSONObject, "TENDERAMOUNT2");
            o.TENDERAMOUNT3 = ObjectJsonUtils.JSON_Double(JSONObject, "TENDERAMOUNT3");
            o.TENDERAMOUNT4 = ObjectJsonUtils.JSON_Double(JSONObject, "TENDERAMOUNT4");
            o.CASHOFFICETILL = ObjectJsonUtils.JSON_String(JSONObject, "CASHOFFICETILL");
            o.PickUpNotes = ObjectJsonUtils.JSON_Double(JSONObject, "PickUpNotes");
            o.PickUpCoins = ObjectJsonUtils.JSON_Double(JSONObject, "PickUpCoins");
            o.Wallets = ObjectJsonUtils.JSON_Double(JSONObject, "Wallets");
            o.COFTILLNO = ObjectJsonUtils.JSON_String(JSONObject, "COFTILLNO");
            o.DTODATE = ObjectJsonUtils.JSON_String(JSONObject, "DTODATE");
            o.DTOTIME = ObjectJsonUtils.JSON_String(JSONObject, "DTOTIME");
            o.DTOUSER = ObjectJsonUtils.JSON_String(JSONObject, "DTOUSER");
            o.DTOMACID = ObjectJsonUtils.JSON_String(JSONObject, "DTOMACID");

            return o;
        } else {
            return null;
        }
    }

    //POS VIP Rewards

    public static POSVIPRewardDet JSON2POSVIPRewardDet(JsonObject JSONObject) {

        // Builds one VIP reward detail row. The JSON keys are upper case while the fields are
        // mixed case; for example "FROMQTY" fills FromQty and "POINTS" fills Points.
        if (JSONObject != null) {
            POSVIPRewardDet o = new POSVIPRewardDet();
            o.RECID = ObjectJsonUtils.JSON_Int(JSONObject, "RECID");
            o.Points = ObjectJsonUtils.JSON_Int(JSONObject, "POINTS");
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            // FromQty and ToQty are read independently, and no ordering between them is enforced
            // here.
            o.FromQty = ObjectJsonUtils.JSON_Double(JSONObject, "FROMQTY");
            o.ToQty = ObjectJsonUtils.JSON_Double(JSONObject, "TOQTY");
            o.StockCode = ObjectJsonUtils.JSON_String(JSONObject, "STOCKCODE");
            o.LinkCode = ObjectJsonUtils.JSON_String(JSONObject, "LINKCODE");
            o.VIPRewardCode = ObjectJsonUtils.JSON_String(JSONObject, "VIPREWARDCODE");
            o.Description1 = ObjectJsonUtils.JSON_String(JSONObject, "DESCRIPTION1");
            o.DTODate = ObjectJsonUtils.JSON_String(JSONObject, "DTODATE");
            o.DTOTime = ObjectJsonUtils.JSON_String(JSONObject, "DTOTIME");
            o.DTOUser = ObjectJsonUtils.JSON_String(JSONObject, "DTOUSER");
            o.DTOMacID = ObjectJsonUtils.JSON_String(JSONObject, "DTOMACID");

            return o;
        } else {
            return null;
        }
    }

    public static POSVIPRewardHdr JSON2POSVIPRewardHdr(JsonObject JSONObject) {

        // Builds a VIP reward header with the same upper-case key convention as the detail row.
        // FROMDATE and TODATE are read as strings with no range check.
        if (JSONObject != null) {
            POSVIPRewardHdr o = new POSVIPRewardHdr();
            o.RECID = ObjectJsonUtils.JSON_Int(JSONObject, "RECID");
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.FROMDATE = ObjectJsonUtils.JSON_String(JSONObject, "FROMDATE");
            o.TODATE = ObjectJsonUtils.JSON_String(JSONObject, "TODATE");
            o.VRType = ObjectJsonUtils.JSON_String(JSONObject, "VRTYPE");
            o.Source = ObjectJsonUtils.JSON_String(JSONObject, "SOURCE");
            o.VIPRewardCode = ObjectJsonUtils.JSON_String(JSONObject, "VIPREWARDCODE");
            o.Description = ObjectJsonUtils.JSON_String(JSONObject, "DESCRIPTION");
            o.DTODate = ObjectJsonUtils.JSON_String(JSONObject, "DTODATE");
            o.DTOTime = ObjectJsonUtils.JSON_String(JSONObject, "DTOTIME");
            o.DTOUser = ObjectJsonUtils.JSON_String(JSONObject, "DTOUSER");
            o.DTOMacID = ObjectJsonUtils.JSON_String(JSONObject, "DTOMACID");

            return o;
        } else {
            return null;
        }
    }

/**
 * Static converters from Gson JsonObjects to model objects. Each field is filled only from the key
 * named beside it, so the key strings here must match the sender's names exactly. The only check
 * is for a null object; what a missing key yields depends on ObjectJsonUtils.
 */


    /**
     * Builds a POSVoucher from one JSON object and returns null when the object is null. Keys are
     * read in upper case whatever the casing of the target field, so the later mixed-case fields
     * still expect keys such as RETNCOUNTERNO and PICKUPDATE.
     */
    public static POSVoucher JSON2POSVOUCHER(JsonObject json) {
        if (json == null) {
            return null;
        }
        POSVoucher posVoucher = new POSVoucher();
        posVoucher.CO = ObjectJsonUtils.JSON_String(json, "CO");
        posVoucher.VOUCHERBRANCH = ObjectJsonUtils.JSON_String(json, "VOUCHERBRANCH");
        posVoucher.VOUCHERNO = ObjectJsonUtils.JSON_String(json, "VOUCHERNO");
        posVoucher.VOUCHERTYPE = ObjectJsonUtils.JSON_String(json, "VOUCHERTYPE");
        // Dates and times stay as the strings sent in the JSON. No parsing or format check happens
        // here, so callers comparing them work on raw text.
        posVoucher.DATECREATED = ObjectJsonUtils.JSON_String(json, "DATECREATED");
        posVoucher.VOUCHEREXPDATE = ObjectJsonUtils.JSON_String(json, "VOUCHEREXPDATE");
        posVoucher.AMOUNT = ObjectJsonUtils.JSON_Double(json, "AMOUNT");
        posVoucher.VAT = ObjectJsonUtils.JSON_Double(json, "VAT");
        posVoucher.VOUCHERTXTP = ObjectJsonUtils.JSON_String(json, "VOUCHERTXTP");
        posVoucher.STATUS = ObjectJsonUtils.JSON_String(json, "STATUS");
        posVoucher.DOCTXTP = ObjectJsonUtils.JSON_String(json, "DOCTXTP");
        posVoucher.DOCNO = ObjectJsonUtils.JSON_String(json, "DOCNO");
        posVoucher.TILLNO = ObjectJsonUtils.JSON_String(json, "TILLNO");
        posVoucher.ACCOUNT = ObjectJsonUtils.JSON_String(json, "ACCOUNT");
        posVoucher.NAME = ObjectJsonUtils.JSON_String(json, "NAME");
        posVoucher.ADDRESS1 = ObjectJsonUtils.JSON_String(json, "ADDRESS1");
        posVoucher.ADDRESS2 = ObjectJsonUtils.JSON_String(json, "ADDRESS2");
        posVoucher.ADDRESS3 = ObjectJsonUtils.JSON_String(json, "ADDRESS3");
        posVoucher.ADDRESS4 = ObjectJsonUtils.JSON_String(json, "ADDRESS4");
        posVoucher.PHONE = ObjectJsonUtils.JSON_String(json, "PHONE");
        posVoucher.IDNO = ObjectJsonUtils.JSON_String(json, "IDNO");
        posVoucher.DESCRIPTION = ObjectJsonUtils.JSON_String(json, "DESCRIPTION");
        posVoucher.PAIDDATE = ObjectJsonUtils.JSON_String(json, "PAIDDATE");
        posVoucher.PAIDTILLNO = ObjectJsonUtils.JSON_String(json, "PAIDTILLNO");
        posVoucher.PAIDTXTP = ObjectJsonUtils.JSON_String(json, "PAIDTXTP");
        posVoucher.PAIDDOCNO = ObjectJsonUtils.JSON_String(json, "PAIDDOCNO");
        posVoucher.CASHED = ObjectJsonUtils.JSON_String(json, "CASHED");
        posVoucher.BASEBRANCH = ObjectJsonUtils.JSON_String(json, "BASEBRANCH");
        posVoucher.BASEVOUCHERNO = ObjectJsonUtils.JSON_String(json, "BASEVOUCHERNO");
        posVoucher.BASEVOUCHERAMNT = ObjectJsonUtils.JSON_Double(json, "BASEVOUCHERAMNT");
        posVoucher.TARGETBRANCH = ObjectJsonUtils.JSON_String(json, "TARGETBRANCH");
        posVoucher.TARGETVOUCHERNO = ObjectJsonUtils.JSON_String(json, "TARGETVOUCHERNO");
        posVoucher.TARGETVOUCHERAMNT = ObjectJsonUtils.JSON_Double(json, "TARGETVOUCHERAMNT");
        posVoucher.DTODATE = ObjectJsonUtils.JSON_String(json, "DTODATE");
        posVoucher.DTOTIME = ObjectJsonUtils.JSON_String(json, "DTOTIME");
        posVoucher.DTOUSER = ObjectJsonUtils.JSON_String(json, "DTOUSER");
        posVoucher.DTOMACID = ObjectJsonUtils.JSON_String(json, "DTOMACID");
        posVoucher.VOUCHERKEY = ObjectJsonUtils.JSON_String(json, "VOUCHERKEY");
        posVoucher.PENSIONNO = ObjectJsonUtils.JSON_String(json, "PENSIONNO");
        posVoucher.EXTERNALNO = ObjectJsonUtils.JSON_String(json, "EXTERNALNO");
        posVoucher.HANDLINGFEE = ObjectJsonUtils.JSON_Double(json, "HANDLINGFEE");
        posVoucher.RetnCounterNo = ObjectJsonUtils.JSON_String(json, "RETNCOUNTERNO");
        // The JSON key is spelled ORGINVOICENO while the field is OrigInvoiceNo, so renaming
        // either side to match the other silently stops this value being read.
        posVoucher.OrigInvoiceNo = ObjectJsonUtils.JSON_String(json, "ORGINVOICENO");
        posVoucher.PickupDate = ObjectJsonUtils.JSON_String(json, "PICKUPDATE");
        posVoucher.PickupTime = ObjectJsonUtils.JSON_String(json, "PICKUPTIME");
        // CASHUPNO, ORDERNO and BUFFERPERIOD are read as ints, while money values such as AMOUNT
        // and VAT are read as doubles.
        posVoucher.CashUpNo = ObjectJsonUtils.JSON_Int(json, "CASHUPNO");
        posVoucher.PickupTill = ObjectJsonUtils.JSON_String(json, "PICKUPTILL");
        posVoucher.EmptiesVerified = ObjectJsonUtils.JSON_String(json, "EMPTIESVERIFIED");
        posVoucher.ReferenceNo = ObjectJsonUtils.JSON_String(json, "REFERENCENO");
        posVoucher.OrderNo = ObjectJsonUtils.JSON_Int(json, "ORDERNO");
        posVoucher.BufferPeriod = ObjectJsonUtils.JSON_Int(json, "BUFFERPERIOD");
        return posVoucher;
    }

    /**
     * Builds a combo promotion header from a JSON object, or returns null when the object is null.
     * Its COMBONO is a string and must match the COMBONO of its price rows.
     */
    public static PROMO_COMBO_HDR JSON2PROMO_COMBO_HDR(JsonObject json) {
        if (json == null) {
            return null;
        }
        PROMO_COMBO_HDR comboHdr = new PROMO_COMBO_HDR();
        comboHdr.RECID = ObjectJsonUtils.JSON_Int(json, "RECID");
        comboHdr.CO = ObjectJsonUtils.JSON_String(json, "CO");
        comboHdr.BRANCH = ObjectJsonUtils.JSON_String(json, "BRANCH");
        comboHdr.FROMDATE = ObjectJsonUtils.JSON_String(json, "FROMDATE");
        comboHdr.TODATE = ObjectJsonUtils.JSON_String(json, "TODATE");
        comboHdr.COMBONO = ObjectJsonUtils.JSON_String(json, "COMBONO");
        comboHdr.STATUS = ObjectJsonUtils.JSON_String(json, "STATUS");
        comboHdr.BEESIND = ObjectJsonUtils.JSON_String(json, "BEESIND");
        comboHdr.CostOverride = ObjectJsonUtils.JSON_String(json, "COSTOVERRIDE");
        comboHdr.DESCRIPTION = ObjectJsonUtils.JSON_String(json, "DESCRIPTION");
        comboHdr.PROMOCOLOUR = ObjectJsonUtils.JSON_String(json, "PROMOCOLOUR");
        comboHdr.MAXCUST = ObjectJsonUtils.JSON_Int(json, "MAXCUST");
        comboHdr.SELLEXCL = ObjectJsonUtils.JSON_Double(json, "SELLEXCL");
        comboHdr.SELLINCL = ObjectJsonUtils.JSON_Double(json, "SELLINCL");
        comboHdr.COSTEXCL = ObjectJsonUtils.JSON_Double(json, "COSTEXCL");
        comboHdr.COSTINCL = ObjectJsonUtils.JSON_Double(json, "COSTINCL");
        comboHdr.DEFSELLEXCL = ObjectJsonUtils.JSON_Double(json, "DEFSELLEXCL");
        comboHdr.DEFSELLINCL = ObjectJsonUtils.JSON_Double(json, "DEFSELLINCL");
        comboHdr.DTODATE = ObjectJsonUtils.JSON_String(json, "DTODATE");
        comboHdr.DTOTIME = ObjectJsonUtils.JSON_String(json, "DTOTIME");
        comboHdr.DTOUSER = ObjectJsonUtils.JSON_String(json, "DTOUSER");
        comboHdr.DTOMACID = ObjectJsonUtils.JSON_String(json, "DTOMACID");
        return comboHdr;
    }

    /**
     * Builds one combo price row from a JSON object, or returns null when the object is null. The
     * unit, total and default prices are copied as sent. Nothing here recomputes totals from
     * QUANTITY or checks PERCOFTOTAL against them.
     */
    public static PROMO_COMBO_PRICE JSON2PROMO_COMBO_PRICE(JsonObject json) {
        if (json == null) {
            return null;
        }
        PROMO_COMBO_PRICE comboPrice = new PROMO_COMBO_PRICE();
        comboPrice.RECID = ObjectJsonUtils.JSON_Int(json, "RECID");
        comboPrice.VARIANTCODE = ObjectJsonUtils.JSON_String(json, "VARIANTCODE");
        comboPrice.VARIANTNAME = ObjectJsonUtils.JSON_String(json, "VARIANTNAME");
        comboPrice.COMBONO = ObjectJsonUtils.JSON_String(json, "COMBONO");
        comboPrice.CO = ObjectJsonUtils.JSON_String(json, "CO");
        comboPrice.STATUS = ObjectJsonUtils.JSON_String(json, "STATUS");
        comboPrice.BRANCH = ObjectJsonUtils.JSON_String(json, "BRANCH");
        comboPrice.STOCKCODE = ObjectJsonUtils.JSON_String(json, "STOCKCODE");
        comboPrice.LINKCODE = ObjectJsonUtils.JSON_String(json, "LINKCODE");
        comboPrice.DESCRIPTION = ObjectJsonUtils.JSON_String(json, "DESCRIPTION");
        comboPrice.QUANTITY = ObjectJsonUtils.JSON_Double(json, "QUANTITY");
        comboPrice.GRIDQTY = ObjectJsonUtils.JSON_Double(json, "GRIDQTY");
        comboPrice.SELLEXCL = ObjectJsonUtils.JSON_Double(json, "SELLEXCL");
        comboPrice.SELLINCL = ObjectJsonUtils.JSON_Double(json, "SELLINCL");
        comboPrice.COSTEXCL = ObjectJsonUtils.JSON_Double(json, "COSTEXCL");
        comboPrice.COSTINCL = ObjectJsonUtils.JSON_Double(json, "COSTINCL");
        comboPrice.TOTCOSTEXCL = ObjectJsonUtils.JSON_Double(json, "TOTCOSTEXCL");
        comboPrice.TOTCOSTINCL = ObjectJsonUtils.JSON_Double(json, "TOTCOSTINCL");
        comboPrice.TOTALEXCL = ObjectJsonUtils.JSON_Double(json, "TOTALEXCL");
        comboPrice.TOTALINCL = ObjectJsonUtils.JSON_Double(json, "TOTALINCL");
        comboPrice.DEFSELLEXCL = ObjectJsonUtils.JSON_Double(json, "DEFSELLEXCL");
        comboPrice.DEFSELLINCL = ObjectJsonUtils.JSON_Double(json, "DEFSELLINCL");
        comboPrice.PERCOFTOTAL = ObjectJsonUtils.JSON_Double(json, "PERCOFTOTAL");
        comboPrice.OverCostExcl = ObjectJsonUtils.JSON_Double(json, "OVERCOSTEXCL");
        comboPrice.OverCostIncl = ObjectJsonUtils.JSON_Double(json, "OVERCOSTINCL");
        comboPrice.CostOverride = ObjectJsonUtils.JSON_String(json, "COSTOVERRIDE");
        comboPrice.DTODATE = ObjectJsonUtils.JSON_String(json, "DTODATE");
        comboPrice.DTOTIME = ObjectJsonUtils.JSON_String(json, "DTOTIME");
        comboPrice.DTOUSER = ObjectJsonUtils.JSON_String(json, "DTOUSER");
        comboPrice.DTOMACID = ObjectJsonUtils.JSON_String(json, "DTOMACID");
        return comboPrice;
    }

    /**
     * Builds a variant promotion header from a JSON object, or returns null when the object is
     * null.
     */
    public static PROMO_VARIANT_HDR JSON2PROMO_VARIANT_HDR(JsonObject json) {
        if (json == null) {
            return null;
        }
        PROMO_VARIANT_HDR variantHdr = new PROMO_VARIANT_HDR();
        variantHdr.RECID = ObjectJsonUtils.JSON_Int(json, "RECID");
        variantHdr.CO = ObjectJsonUtils.JSON_String(json, "CO");
        variantHdr.BRANCH = ObjectJsonUtils.JSON_String(json, "BRANCH");
        variantHdr.FROMDATE = ObjectJsonUtils.JSON_String(json, "FROMDATE");
        variantHdr.TODATE = ObjectJsonUtils.JSON_String(json, "TODATE");
        variantHdr.VARPROMTYPE = ObjectJsonUtils.JSON_String(json, "VARPROMTYPE");
        variantHdr.STATUS = ObjectJsonUtils.JSON_String(json, "STATUS");
        // The header's promotion number arrives under the key VARPROMNO, not VARIANTPROMO, and is
        // read as an int. It must stay the same key as the one read for the price rows so the two
        // can be matched.
        variantHdr.VARIANTPROMO = ObjectJsonUtils.JSON_Int(json, "VARPROMNO");
        variantHdr.DESCRIPTION = ObjectJsonUtils.JSON_String(json, "DESCRIPTION");
        variantHdr.VIPProgressLevel = ObjectJsonUtils.JSON_String(json, "VIPPROGRESSLEVEL");
        variantHdr.PromoColour = ObjectJsonUtils.JSON_String(json, "PROMOCOLOUR");
        variantHdr.BeesStatus = ObjectJsonUtils.JSON_String(json, "BEESSTATUS");
        variantHdr.DTODATE = ObjectJsonUtils.JSON_String(json, "DTODATE");
        variantHdr.DTOTIME = ObjectJsonUtils.JSON_String(json, "DTOTIME");
        variantHdr.DTOUSER = ObjectJsonUtils.JSON_String(json, "DTOUSER");
        variantHdr.DTOMACID = ObjectJsonUtils.JSON_String(json, "DTOMACID");
        return variantHdr;
    }

    /**
     * Builds one variant price row from a JSON object, or returns null when the object is null.
     * FROMQTY and TOQTY are read as doubles, so fractional quantity bounds survive the conversion.
     */
    public static PROMO_VARIANT_PRICE JSON2PROMO_VARIANT_PRICE(JsonObject json) {
        if (json == null) {
            return null;
        }
        PROMO_VARIANT_PRICE variantPrice = new PROMO_VARIANT_PRICE();
        variantPrice.RECID = ObjectJsonUtils.JSON_Int(json, "RECID");
        variantPrice.CO = ObjectJsonUtils.JSON_String(json, "CO");
        variantPrice.BRANCH = ObjectJsonUtils.JSON_String(json, "BRANCH");
        variantPrice.VARIANTCODE = ObjectJsonUtils.JSON_String(json, "VARIANTCODE");
        variantPrice.VARIANTNAME = ObjectJsonUtils.JSON_String(json, "VARIANTNAME");
        // The key VARPROMNO is shared with the variant header, so a price row and its header carry
        // the same int promotion number.
        variantPrice.VARIANTPROMO = ObjectJsonUtils.JSON_Int(json, "VARPROMNO");
        variantPrice.FROMQTY = ObjectJsonUtils.JSON_Double(json, "FROMQTY");
        variantPrice.TOQTY = ObjectJsonUtils.JSON_Double(json, "TOQTY");
        // The price rows send their prices under the short keys EXCL and INCL, not PRICEEXCL and
        // PRICEINCL.
        variantPrice.PRICEEXCL = ObjectJsonUtils.JSON_Double(json, "EXCL");
        variantPrice.PRICEINCL = ObjectJsonUtils.JSON_Double(json, "INCL");
        variantPrice.PriceCode = ObjectJsonUtils.JSON_String(json, "PRICECODE");
        variantPrice.VATCode = ObjectJsonUtils.JSON_String(json, "VATCODE");
        variantPrice.OnlineRange = ObjectJsonUtils.JSON_String(json, "ONLINERANGE");
        return variantPrice;
    }

// Converts JsonObject values into purchase order detail and header records,
// quick scan records, sales reps and report templates.

    /**
     * Builds a PURORDDET from one purchase order detail row. Keys are matched exactly as written,
     * since JsonObject lookups are case-sensitive, so "Supplier" and "SUPPCODE" must keep their
     * mixed and upper case as sent. Returns null for a null object rather than an empty record.
     */
    public static PURORDDET JSON2PURORDDET(JsonObject json) {
        if(json != null){
            PURORDDET pd = new PURORDDET();

            // RECID, ORDERNO and LINENO are read as integers. Their keys must match the sender's
            // names exactly for these numbers to be picked up.
            pd.RECID = ObjectJsonUtils.JSON_Int(json,"RECID");
            pd.CO = ObjectJsonUtils.JSON_String(json,"CO");
            pd.BRANCH = ObjectJsonUtils.JSON_String(json,"BRANCH");
            pd.SUBACCOUNT = ObjectJsonUtils.JSON_String(json,"SUBACCOUNT");
            pd.ORDERNO = ObjectJsonUtils.JSON_Int(json,"ORDERNO");
            pd.ACCOUNT = ObjectJsonUtils.JSON_String(json,"ACCOUNT");
            pd.STOCKCODE = ObjectJsonUtils.JSON_String(json,"STOCKCODE");
            pd.LINKCODE = ObjectJsonUtils.JSON_String(json,"LINKCODE");
            pd.DESCRIPTION1 = ObjectJsonUtils.JSON_String(json,"DESCRIPTION1");
            pd.DESCRIPTION2 = ObjectJsonUtils.JSON_String(json,"DESCRIPTION2");
            pd.SERIALTRACK = ObjectJsonUtils.JSON_String(json,"SERIALTRACK");
            pd.WH = ObjectJsonUtils.JSON_String(json,"WH");
            pd.VATCODE = ObjectJsonUtils.JSON_String(json,"VATCODE");
            pd.PACKSIZE = ObjectJsonUtils.JSON_String(json,"PACKSIZE");
            pd.SUPPCODE = ObjectJsonUtils.JSON_String(json,"SUPPCODE");
            pd.BARCODE = ObjectJsonUtils.JSON_String(json,"BARCODE");
            pd.Supplier = ObjectJsonUtils.JSON_String(json,"Supplier");
            pd.PeriodAvgCalcInd = ObjectJsonUtils.JSON_String(json,"PeriodAvgCalcInd");
            pd.PurCardRule = ObjectJsonUtils.JSON_String(json,"PurCardRule");
            pd.VATINDICATOR = ObjectJsonUtils.JSON_String(json,"VATINDICATOR");
            pd.FREESTOCKIND = ObjectJsonUtils.JSON_String(json,"FREESTOCKIND");
            pd.TileItem = ObjectJsonUtils.JSON_String(json,"TileItem");
            pd.SizeItem = ObjectJsonUtils.JSON_String(json,"SizeItem");

            // Quantities, prices, costs and currency totals are read as doubles. Each value is
            // copied as received, so nothing here recalculates a total from price, quantity and
            // VAT.
            pd.QUANTITY = ObjectJsonUtils.JSON_Double(json,"QUANTITY");
            pd.FREEQTY = ObjectJsonUtils.JSON_Double(json,"FREEQTY");
            pd.RECVQTY = ObjectJsonUtils.JSON_Double(json,"RECVQTY");
            pd.BALQTY = ObjectJsonUtils.JSON_Double(json,"BALQTY");
            pd.PRICEINCL = ObjectJsonUtils.JSON_Double(json,"PRICEINCL");
            pd.DISCOUNT = ObjectJsonUtils.JSON_Double(json,"DISCOUNT");
            pd.VAT = ObjectJsonUtils.JSON_Double(json,"VAT");
            pd.TOTALEXCL = ObjectJsonUtils.JSON_Double(json,"TOTALEXCL");
            pd.TOTALINCL = ObjectJsonUtils.JSON_Double(json,"TOTALINCL");
            // UNITS is read as an integer, unlike the quantity and cost fields around it.
            pd.UNITS = ObjectJsonUtils.JSON_Int(json,"UNITS");
            pd.SELLEXCL = ObjectJsonUtils.JSON_Double(json,"SELLEXCL");
            pd.SELLINCL = ObjectJsonUtils.JSON_Double(json,"SELLINCL");
            pd.AVGCOSTEXCL = ObjectJsonUtils.JSON_Double(json,"AVGCOSTEXCL");
            pd.AVGCOSTINCL = ObjectJsonUtils.JSON_Double(json,"AVGCOSTINCL");
            pd.GRVQUANTITY = ObjectJsonUtils.JSON_Double(json,"GRVQUANTITY");
            pd.GRVCOSTEXCL = ObjectJsonUtils.JSON_Double(json,"GRVCOSTEXCL");
            pd.GRVCOSTINCL = ObjectJsonUtils.JSON_Double(json,"GRVCOSTINCL");
            pd.TOTALUNITS = ObjectJsonUtils.JSON_Double(json,"TOTALUNITS");
            pd.TOTALCASES = ObjectJsonUtils.JSON_Double(json,"TOTALCASES");
            pd.TOTALPALETTES = ObjectJsonUtils.JSON_Double(json,"TOTALPALETTES");
            pd.TOTALWEIGHT = ObjectJsonUtils.JSON_Double(json,"TOTALWEIGHT");
            pd.DIMENSION = ObjectJsonUtils.JSON_Double(json,"DIMENSION");
            pd.VATRATE = ObjectJsonUtils.JSON_Double(json,"VATRATE");
            pd.SUGGEXCL = ObjectJsonUtils.JSON_Double(json,"SUGGEXCL");
            pd.SUGGINCL = ObjectJsonUtils.JSON_Double(json,"SUGGINCL");
            pd.BALANCEQTY = ObjectJsonUtils.JSON_Double(json,"BALANCEQTY");
            pd.RECFREEQTY = ObjectJsonUtils.JSON_Double(json,"RECFREEQTY");
            pd.BALFREEQTY = ObjectJsonUtils.JSON_Double(json,"BALFREEQTY");
            pd.PRICE = ObjectJsonUtils.JSON_Double(json,"PRICE");
            pd.PRICEEXCL = ObjectJsonUtils.JSON_Double(json,"PRICEEXCL");
            pd.LinkQty = ObjectJsonUtils.JSON_Double(json,"LinkQty");
            pd.LinkFreeQty = ObjectJsonUtils.JSON_Double(json,"LinkFreeQty");
            pd.LinkRecvQty = ObjectJsonUtils.JSON_Double(json,"LinkRecvQty");
            pd.LinkBalQty = ObjectJsonUtils.JSON_Double(json,"LinkBalQty");
            pd.LinkRecvFreeQty = ObjectJsonUtils.JSON_Double(json,"LinkRecvFreeQty");
            pd.LinkBalFreeQty = ObjectJsonUtils.JSON_Double(json,"LinkBalFreeQty");
            pd.DocClaimExcl = ObjectJsonUtils.JSON_Double(json,"DocClaimExcl");
            pd.DocClaimIncl = ObjectJsonUtils.JSON_Double(json,"DocClaimIncl");
            pd.LineClaimExcl = ObjectJsonUtils.JSON_Double(json,"LineClaimExcl");
            pd.LineClaimIncl = ObjectJsonUtils.JSON_Double(json,"LineClaimIncl");
            pd.ScanQty = ObjectJsonUtils.JSON_Double(json,"ScanQty");
            pd.ScanLinkQty = ObjectJsonUtils.JSON_Double(json,"ScanLinkQty");
            pd.Onhand = ObjectJsonUtils.JSON_Double(json,"Onhand");
            pd.MinQty = ObjectJsonUtils.JSON_Double(json,"MinQty");
            pd.MaxQty = ObjectJsonUtils.JSON_Double(json,"MaxQty");
            pd.BackOrders = ObjectJsonUtils.JSON_Double(json,"BackOrders");
            pd.BuyCostExcl = ObjectJsonUtils.JSON_Double(json,"BuyCostExcl");
            pd.BuyCostIncl = ObjectJsonUtils.JSON_Double(json,"BuyCostIncl");
            pd.ListCostExcl = ObjectJsonUtils.JSON_Double(json,"ListCostExcl");
            pd.ListCostIncl = ObjectJsonUtils.JSON_Double(json,"ListCostIncl");
            pd.SqmBox = ObjectJsonUtils.JSON_Double(json,"SqmBox");
            pd.CCYRate = ObjectJsonUtils.JSON_Double(json,"CCYRate");
            pd.CCYTotalExcl = ObjectJsonUtils.JSON_Double(json,"CCYTotalExcl");
            pd.CCYTotalIncl = ObjectJsonUtils.JSON_Double(json,"CCYTotalIncl");
            pd.CCYTotalVAT = ObjectJsonUtils.JSON_Double(json,"CCYTotalVAT");

            // Period and box counts and the line number come back as integers.
            pd.Periods = ObjectJsonUtils.JSON_Int(json,"Periods");
            pd.NoOfBox = ObjectJsonUtils.JSON_Int(json,"NoOfBox");
            pd.LINENO = ObjectJsonUtils.JSON_Int(json,"LINENO");
            pd.PeriodOrder = ObjectJsonUtils.JSON_Int(json,"PeriodOrder");

            return pd;
        }

        // A null input gives a null record, so callers must check the result before using it.
        return null;
    }

    /**
     * Builds a PURORDHDR from one purchase order header row. The dates and times are kept as the
     * strings received and are not parsed here. Returns null for a null object.
     */
    public static PURORDHDR JSON2PURORDHDR(JsonObject json) {
        if(json != null){
            PURORDHDR pd = new PURORDHDR();

            pd.RECID = ObjectJsonUtils.JSON_Int(json,"RECID");
            pd.CO = ObjectJsonUtils.JSON_String(json,"CO");
            pd.BRANCH = ObjectJsonUtils.JSON_String(json,"BRANCH");
            pd.REFERENCE = ObjectJsonUtils.JSON_String(json,"REFERENCE");
            pd.ORDERNO = ObjectJsonUtils.JSON_Int(json,"ORDERNO");
            pd.ORDERDATE = ObjectJsonUtils.JSON_String(json,"ORDERDATE");
            pd.ACCOUNT = ObjectJsonUtils.JSON_String(json,"ACCOUNT");
            pd.SUBACCOUNT = ObjectJsonUtils.JSON_String(json,"SUBACCOUNT");
            pd.DELIVERYDATE = ObjectJsonUtils.JSON_String(json,"DELIVERYDATE");
            pd.DELIVERYTIME = ObjectJsonUtils.JSON_String(json,"DELIVERYTIME");
            pd.NAME = ObjectJsonUtils.JSON_String(json,"NAME");
            pd.ADDRESS1 = ObjectJsonUtils.JSON_String(json,"ADDRESS1");
            pd.ADDRESS2 = ObjectJsonUtils.JSON_String(json,"ADDRESS2");
            pd.ADDRESS3 = ObjectJsonUtils.JSON_String(json,"ADDRESS3");
            pd.ADDRESS4 = ObjectJsonUtils.JSON_String(json,"ADDRESS4");
            pd.POSTALCODE = ObjectJsonUtils.JSON_String(json,"POSTALCODE");
            pd.TELEPHONE = ObjectJsonUtils.JSON_String(json,"TELEPHONE");
            pd.FAX = ObjectJsonUtils.JSON_String(json,"FAX");
            pd.EMAIL = ObjectJsonUtils.JSON_String(json,"EMAIL");
            pd.CONTACT = ObjectJsonUtils.JSON_String(json,"CONTACT");
            pd.BUYER = ObjectJsonUtils.JSON_String(json,"BUYER");
            pd.TERMCODE = ObjectJsonUtils.JSON_String(json,"TERMCODE");
            pd.VATINDICATOR = ObjectJsonUtils.JSON_String(json,"VATINDICATOR");
            pd.STATUS = ObjectJsonUtils.JSON_String(json,"STATUS");
            pd.NOTES = ObjectJsonUtils.JSON_String(json,"NOTES");
            pd.COMMMETHOD = ObjectJsonUtils.JSON_String(json,"COMMMETHOD");
            pd.APPROVED = ObjectJsonUtils.JSON_String(json,"APPROVED");
            pd.APPROVEDATE = ObjectJsonUtils.JSON_String(json,"APPROVEDATE");
            pd.PAYMENTDATE = ObjectJsonUtils.JSON_String(json,"PAYMENTDATE");
            pd.DUEOVERRIDE= ObjectJsonUtils.JSON_String(json,"DUEOVERRIDE");
            pd.EXTENDEDTERMS = ObjectJsonUtils.JSON_String(json,"EXTENDEDTERMS");
            pd.EXTENDEDDATE = ObjectJsonUtils.JSON_String(json,"EXTENDEDDATE");
            pd.DESTCO = ObjectJsonUtils.JSON_String(json,"DESTCO");
            pd.DEBACCOUNT = ObjectJsonUtils.JSON_String(json,"DEBACCOUNT");
            pd.DESTBRANCH = ObjectJsonUtils.JSON_String(json,"DESTBRANCH");
            pd.INDICATORS = ObjectJsonUtils.JSON_String(json,"INDICATORS");
            pd.BASETYPE = ObjectJsonUtils.JSON_String(json,"BASETYPE");
            pd.BASEREF = ObjectJsonUtils.JSON_String(json,"BASEREF");
            pd.SUPPACC = ObjectJsonUtils.JSON_String(json,"SUPPACC");
            pd.VERSION = ObjectJsonUtils.JSON_String(json,"VERSION");
            pd.ApprovedUser = ObjectJsonUtils.JSON_String(json,"ApprovedUser");
            pd.DEBRefAccount = ObjectJsonUtils.JSON_String(json,"DEBRefAccount");
            pd.PurCardRule = ObjectJsonUtils.JSON_String(json,"PurCardRule");
            pd.CCYCode = ObjectJsonUtils.JSON_String(json,"CCYCode");
            pd.CCYRateDate = ObjectJsonUtils.JSON_String(json,"CCYRateDate");

            pd.TOTALCASES = ObjectJsonUtils.JSON_Double(json,"TOTALCASES");
            // The header key is spelled TOTALPALLETTES, while the detail key is TOTALPALETTES.
            // Each key must match the name the sender uses for its own record.
            pd.TOTALPALLETTES = ObjectJsonUtils.JSON_Double(json,"TOTALPALLETTES");
            pd.TOTALWEIGHT = ObjectJsonUtils.JSON_Double(json,"TOTALWEIGHT");
            pd.TOTALDISCOUNT = ObjectJsonUtils.JSON_Double(json,"TOTALDISCOUNT");
            pd.TOTALDIMENSION = ObjectJsonUtils.JSON_Double(json,"TOTALDIMENSION");
            pd.TOTALVAT = ObjectJsonUtils.JSON_Double(json,"TOTALVAT");
            pd.TOTALEXCL = ObjectJsonUtils.JSON_Double(json,"TOTALEXCL");
            pd.TOTALINCL = ObjectJsonUtils.JSON_Double(json,"TOTALINCL");
            pd.SUGGORDEXCL = ObjectJsonUtils.JSON_Double(json,"SUGGORDEXCL");
            pd.SUGGORDINCL = ObjectJsonUtils.JSON_Double(json,"SUGGORDINCL");
            pd.DocTallyExcl = ObjectJsonUtils.JSON_Double(json,"DocTallyExcl");
            pd.DocTallyIncl = ObjectJsonUtils.JSON_Double(json,"DocTallyIncl");
            // The currency rate and currency totals are copied as received, so CCYTotalIncl is not
            // worked out from CCYTotalExcl and CCYTotalVAT here.
            pd.CCYRate = ObjectJsonUtils.JSON_Double(json,"CCYRate");
            pd.CCYTotalIncl = ObjectJsonUtils.JSON_Double(json,"CCYTotalIncl");
            pd.CCYTotalVAT = ObjectJsonUtils.JSON_Double(json,"CCYTotalVAT");
            pd.CCYTotalExcl = ObjectJsonUtils.JSON_Double(json,"CCYTotalExcl");

            pd.AP = ObjectJsonUtils.JSON_Int(json,"AP");
            pd.EXTENDEDDAYS = ObjectJsonUtils.JSON_Int(json,"EXTENDEDDAYS");
            pd.DETAILLINES = ObjectJsonUtils.JSON_Int(json,"DETAILLINES");
            // WH is read as a string, although it sits among the integer fields.
            pd.WH = ObjectJsonUtils.JSON_String(json,"WH");

            // GRVNO and ORDCARDNO are read as integers.
            pd.GRVNO = ObjectJsonUtils.JSON_Int(json,"GRVNO");
            pd.ORDCARDNO = ObjectJsonUtils.JSON_Int(json,"ORDCARDNO");

            return pd;
        }

        return null;
    }

    /**
     * Builds an STKQuickScan from one quick scan row. Returns null for a null object.
     */
    public static STKQuickScan JSON2QUICKSCAN(JsonObject json) {
        if(json != null){
            STKQuickScan qs = new STKQuickScan();

            qs.RECID = ObjectJsonUtils.JSON_Int(json,"RECID");
            qs.CO    = ObjectJsonUtils.JSON_String(json,"CO");
            qs.BRANCH = ObjectJsonUtils.JSON_String(json,"BRANCH");
            // BUTTONSEQ and SPLITCODE are read as integers, and QUANTITY as a double.
            qs.BUTTONSEQ = ObjectJsonUtils.JSON_Int(json,"BUTTONSEQ");
            qs.QUANTITY = ObjectJsonUtils.JSON_Double(json,"QUANTITY");
            qs.SPLITCODE = ObjectJsonUtils.JSON_Int(json,"SPLITCODE");
            qs.STOCKCODE = ObjectJsonUtils.JSON_String(json,"STOCKCODE");
            qs.LINKCODE = ObjectJsonUtils.JSON_String(json,"LINKCODE");
            qs.DESCRIPTION1 = ObjectJsonUtils.JSON_String(json,"DESCRIPTION1");
            qs.MENUCODE = ObjectJsonUtils.JSON_String(json,"MENUCODE");
            qs.ITEMTYPE = ObjectJsonUtils.JSON_String(json,"ITEMTYPE");
            // The field is ShortName but the key is all upper case, SHORTNAME. Renaming either one
            // on its own stops the value from being read.
            qs.ShortName =  ObjectJsonUtils.JSON_String(json,"SHORTNAME");

            return qs;
        }

        return  null;
    }

    /**
     * Builds a SysSalesRep from one sales rep row. The fields use mixed case, but the keys are
     * upper case (BRANCH, REPCODE, REPNAME). Returns null for a null object.
     */
    public static SysSalesRep JSON2REPS(JsonObject json) {
        if(json != null){
            SysSalesRep r = new SysSalesRep();

            r.CO = ObjectJsonUtils.JSON_String(json,"CO");
            r.Branch = ObjectJsonUtils.JSON_String(json,"BRANCH");
            r.RepCode = ObjectJsonUtils.JSON_String(json,"REPCODE");
            r.RepName = ObjectJsonUtils.JSON_String(json,"REPNAME");

            return r;
        }

        return  null;
    }

    /**
     * Builds a ReportTemplate from one template row. The query parts (BASE_TABLE, COLUMNS, JOINS,
     * FILTERS, GROUP_BY, ORDER_BY, RAWQUERY) are kept as the strings received. Returns null for a
     * null object.
     */
    public static ReportTemplate JSON2ReportTemplate(JsonObject json) {
        if(json != null){
            ReportTemplate t = new ReportTemplate();

            t.CO = ObjectJsonUtils.JSON_String(json,"CO");
            t.BRANCH = ObjectJsonUtils.JSON_String(json,"BRANCH");
            t.CO = ObjectJsonUtils.JSON_String(json,"CO");
            t.BRANCH = ObjectJsonUtils.JSON_String(json,"BRANCH");
            t.DATABASE = ObjectJsonUtils.JSON_String(json,"DATABASE");
            t.DATABASE_SECOND_FILE = ObjectJsonUtils.JSON_String(json,"DATABASE_SECOND_FILE");
            t.PLATFORM = ObjectJsonUtils.JSON_String(json,"PLATFORM");
            t.STYLE = ObjectJsonUtils.JSON_String(json,"STYLE");
            t.CODE = ObjectJsonUtils.JSON_String(json,"CODE");
            t.NAME = ObjectJsonUtils.JSON_String(json,"NAME");
            t.DESCRIPTION = ObjectJsonUtils.JSON_String(json,"DESCRIPTION");
            t.BASE_TABLE = ObjectJsonUtils.JSON_String(json,"BASE_TABLE");
            t.COLUMNS = ObjectJsonUtils.JSON_String(json,"COLUMNS");
            t.JOINS = ObjectJsonUtils.JSON_String(json,"JOINS");
            t.FILTERS = ObjectJsonUtils.JSON_String(json,"FILTERS");
            t.GROUP_BY = ObjectJsonUtils.JSON_String(json,"GROUP_BY");
            t.ORDER_BY = ObjectJsonUtils.JSON_String(json,"ORDER_BY");
            t.DTODATE = ObjectJsonUtils.JSON_String(json,"DTODATE");
            t.DTOTIME =ObjectJsonUtils.JSON_String(json,"DTOTIME");
            t.DTOUSER = ObjectJsonUtils.JSON_String(json,"DTOUSER");
            // IsSystem is kept as a string, not turned into a boolean.
            t.IsSystem =ObjectJsonUtils.JSON_String(json,"IsSystem");
            t.PARAM1 = ObjectJsonUtils.JSON_String(json,"PARAM1");
            t.PARAM2 = ObjectJsonUtils.JSON_String(json,"PARAM2");
            t.PARAM3 = ObjectJsonUtils.JSON_String(json,"PARAM3");
            t.PARAM4 = ObjectJsonUtils.JSON_String(json,"PARAM4");
            t.PARAM5 = ObjectJsonUtils.JSON_String(json,"PARAM5");
            t.LABEL_PARAM1 = ObjectJsonUtils.JSON_String(json,"LABEL_PARAM1");
            t.LABEL_PARAM2 = ObjectJsonUtils.JSON_String(json,"LABEL_PARAM2");
            t.LABEL_PARAM3 = ObjectJsonUtils.JSON_String(json,"LABEL_PARAM3");
            t.LABEL_PARAM4 = ObjectJsonUtils.JSON_String(json,"LABEL_PARAM4");
            t.LABEL_PARAM5 = ObjectJsonUtils.JSON_String(json,"LABEL_PARAM5");
            t.GROUP_BY_FILTERS = ObjectJsonUtils.JSON_String(json,"GROUP_BY_FILTERS");
            // BuildType and RawQuery are read from the upper-case keys BUILDTYPE and RAWQUERY, not
            // from keys matching the field names.
            t.BuildType = ObjectJsonUtils.JSON_String(json,"BUILDTYPE");
            t.RawQuery = ObjectJsonUtils.JSON_String(json,"RAWQUERY");
            // LIMITS is the only integer in the template. Every other template field is a string.
            t.LIMITS = ObjectJsonUtils.JSON_Int(json,"LIMITS");


            return t;
        }

        return  null;
    }


/**
 * Static helpers that convert JSON objects into the shop, stock, category,
 * colour, size, price rule and image model objects.
 */



    /**
     * Like every converter in this class, this returns null for a null object and otherwise a new
     * instance. Each field is filled through ObjectJsonUtils, so the null rule covers only the
     * object itself and not its individual keys.
     */
    public static vcAPPDevice JSON2SHOP_TOKEN(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            vcAPPDevice item = new vcAPPDevice();
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.BRANCH = ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            item.CUSTOMER_NUMBER = ObjectJsonUtils.JSON_String(jsonObject,"CUSTOMER_NUMBER");
            item.TOKEN = ObjectJsonUtils.JSON_String(jsonObject,"TOKEN");
            item.APPVERSION = ObjectJsonUtils.JSON_String(jsonObject,"APPVERSION");
            item.DEVICETYPE = ObjectJsonUtils.JSON_String(jsonObject,"DEVICETYPE");
            item.DEVICEID = ObjectJsonUtils.JSON_String(jsonObject,"DEVICEID");
            item.LAST_USERCODE = ObjectJsonUtils.JSON_String(jsonObject,"LAST_USERCODE");
            item.DEVICENAME = ObjectJsonUtils.JSON_String(jsonObject,"DEVICENAME");
            item.SHOPCODE = ObjectJsonUtils.JSON_String(jsonObject,"SHOPCODE");
            item.STATUS = ObjectJsonUtils.JSON_String(jsonObject,"STATUS");
            item.LONGITUDE = ObjectJsonUtils.JSON_String(jsonObject,"LONGITUDE");
            item.LATITUDE = ObjectJsonUtils.JSON_String(jsonObject,"LATITUDE");
            // BATTERY is the only numeric field here. LONGITUDE and LATITUDE are kept as strings
            // exactly as received.
            item.BATTERY = ObjectJsonUtils.JSON_Int(jsonObject,"BATTERY");
            return item;
        }
        return null;
    }

    /**
     * No RECID is read for adjustment reasons, so RecID keeps its default value.
     */
    public static STKAdjReason JSON2STKADJR(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKAdjReason item = new STKAdjReason();
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            // The upper-case key "CODE" maps onto the mixed-case field Code.
            item.Code = ObjectJsonUtils.JSON_String(jsonObject,"CODE");
            item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.GLAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLACCNO");
            item.GLSubAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLSUBACCNO");
            return item;
        }
    return null;
    }
    public static STKBrand JSON2STKBRAND(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKBrand item = new STKBrand();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.BrandID = ObjectJsonUtils.JSON_String(jsonObject,"BRANDID");
            item.BrandName = ObjectJsonUtils.JSON_String(jsonObject,"BRANDNAME");
            item.ParentID = ObjectJsonUtils.JSON_String(jsonObject,"PARENTID");
            return item;
        }
        return null;
    }

    public static STKCageMst JSON2STKCAGE(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCageMst item = new STKCageMst();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.BRANCH = ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            item.CAGECODE = ObjectJsonUtils.JSON_String(jsonObject,"CAGECODE");
            item.DESCRIPTION = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.NETPRINTER = ObjectJsonUtils.JSON_String(jsonObject,"NETPRINTER");
            item.CAGETYPE = ObjectJsonUtils.JSON_String(jsonObject,"CAGETYPE");
            // Audit keys use the mixed-case spelling "DTODate", "DTOTime", "DTOUser" and
            // "DTOMacID".
            item.DTODate = ObjectJsonUtils.JSON_String(jsonObject,"DTODate");
            item.DTOTime = ObjectJsonUtils.JSON_String(jsonObject,"DTOTime");
            item.DTOUser = ObjectJsonUtils.JSON_String(jsonObject,"DTOUser");
            item.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject,"DTOMacID");
            return item;
        }
        return null;
    }
    public static STKCageItems JSON2STKCAGEITEM(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCageItems item = new STKCageItems();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.BRANCH = ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            item.CAGECODE = ObjectJsonUtils.JSON_String(jsonObject,"CAGECODE");
            item.DESCRIPTION1 = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION1");
            item.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject,"STOCKCODE");
            item.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject,"LINKCODE");
            item.DTODate = ObjectJsonUtils.JSON_String(jsonObject,"DTODate");
            item.DTOTime = ObjectJsonUtils.JSON_String(jsonObject,"DTOTime");
            item.DTOUser = ObjectJsonUtils.JSON_String(jsonObject,"DTOUser");
            item.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject,"DTOMacID");
            return item;
        }
        return null;
    }

    public static STKCategory0 JSON2STKCAT(JsonObject jsonObject) {
    if ( jsonObject != null )
    {
        STKCategory0 item = new STKCategory0();
        item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
        item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
        item.Category0 = ObjectJsonUtils.JSON_String(jsonObject,"CATEGORY0");
        item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
        item.GLAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLACCNO");
        item.GLSubAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLSUBACCNO");
        item.GLPostGroupCode = ObjectJsonUtils.JSON_String(jsonObject,"GLPOSTGROUPCODE");
        return item;
    }
    return null;
    }
    /**
     * Same target type as JSON2STKCAT, but the category code is read from "CODE" instead of
     * "CATEGORY0". Use this variant only for objects shaped that way, or Category0 comes back as
     * the helper's missing-key value.
     */
    public static STKCategory0 JSON2STKCAT0_GENERIC(JsonObject jsonObject) {
    if ( jsonObject != null )
    {
        STKCategory0 item = new STKCategory0();
        item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
        item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
        // CODE, not CATEGORY0, is the only difference from JSON2STKCAT.
        item.Category0 = ObjectJsonUtils.JSON_String(jsonObject,"CODE");
        item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
        item.GLAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLACCNO");
        item.GLSubAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLSUBACCNO");
        item.GLPostGroupCode = ObjectJsonUtils.JSON_String(jsonObject,"GLPOSTGROUPCODE");
        return item;
    }
    return null;
    }

    public static STKCategory1 JSON2STKCAT1(JsonObject jsonObject) {
    if ( jsonObject != null )
    {
        STKCategory1 item = new STKCategory1();
        item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
        item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
        // The parent category link for a level-1 category is read from "FOODLINK" and stored in
        // Category0.
        item.Category0 = ObjectJsonUtils.JSON_String(jsonObject,"FOODLINK");
        item.DEPTCODE = ObjectJsonUtils.JSON_String(jsonObject,"DEPTCODE");
        item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
        item.Category1 = ObjectJsonUtils.JSON_String(jsonObject,"CATEGORY1");
        return item;
    }
    return null;
    }
    /**
     * Generic shape for level-1 categories. "PARENT" fills Category0 and "CODE" fills Category1,
     * in place of FOODLINK and CATEGORY1.
     */
    public static STKCategory1 JSON2STKCAT1_GENERIC(JsonObject jsonObject) {
    if ( jsonObject != null )
    {
        STKCategory1 item = new STKCategory1();
        item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
        item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
        item.Category0 = ObjectJsonUtils.JSON_String(jsonObject,"PARENT");
        item.DEPTCODE = ObjectJsonUtils.JSON_String(jsonObject,"DEPTCODE");
        item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
        item.Category1 = ObjectJsonUtils.JSON_String(jsonObject,"CODE");
        return item;
    }
    return null;
}

    public static STKCategory2 JSON2STKCAT2(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCategory2 item = new STKCategory2();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.Category2 = ObjectJsonUtils.JSON_String(jsonObject,"CATEGORY2");
            item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.Category1 = ObjectJsonUtils.JSON_String(jsonObject,"CATEGORY1");
            return item;
        }
        return null;
    }
    /**
     * Generic shape for level-2 categories. "CODE" fills Category2 and "PARENT" fills Category1.
     */
    public static STKCategory2 JSON2STKCAT2_GENERIC(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCategory2 item = new STKCategory2();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.Category2 = ObjectJsonUtils.JSON_String(jsonObject,"CODE");
            item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.Category1 = ObjectJsonUtils.JSON_String(jsonObject,"PARENT");
            return item;
        }
        return null;
    }
    public static STKColorMaster JSON2STKCOLORMASTER(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKColorMaster item = new STKColorMaster();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.COLORCODE = ObjectJsonUtils.JSON_String(jsonObject,"COLORCODE");
            item.DESCRIPTION = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            return item;
        }
        return null;
    }
    /**
     * Converts one price rule detail line. Quantities, prices, costs and sales totals are read as
     * doubles, PAGENO, UNITS, DEALRANGEDAYS and LOYALTYPNTS as ints, and the three fields at the
     * end as floats.
     */
    public static STKCprDet JSON2STKCPRDET(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCprDet item = new STKCprDet();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.Branch = ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            item.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject,"STOCKCODE");
            item.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject,"LINKCODE");
            item.CPRTYPE = ObjectJsonUtils.JSON_String(jsonObject,"CPRTYPE");
            item.DESCRIPTION1 = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION1");
            item.PriceRule = ObjectJsonUtils.JSON_String(jsonObject,"PRICERULE");
            item.CPRNO = ObjectJsonUtils.JSON_String(jsonObject,"CPRNO");
            item.FROMQTY = ObjectJsonUtils.JSON_Double(jsonObject,"FROMQTY");
            item.TOQTY = ObjectJsonUtils.JSON_Double(jsonObject,"TOQTY");
            item.PRCODE = ObjectJsonUtils.JSON_String(jsonObject,"PRCODE");
            item.DISCOUNTPERC = ObjectJsonUtils.JSON_Double(jsonObject,"DISCOUNTPERC");
            item.PRICEEXCL = ObjectJsonUtils.JSON_Double(jsonObject,"PRICEEXCL");
            item.PRICEINCL = ObjectJsonUtils.JSON_Double(jsonObject,"PRICEINCL");
            item.MINBUY = ObjectJsonUtils.JSON_Double(jsonObject,"MINBUY");
            item.MAXQTY = ObjectJsonUtils.JSON_Double(jsonObject,"MAXQTY");
            item.FREESTOCKCODE = ObjectJsonUtils.JSON_String(jsonObject,"FREESTOCKCODE");
            item.FREELINKCODE = ObjectJsonUtils.JSON_String(jsonObject,"FREELINKCODE");
            item.FREEDESCRIPTION1 = ObjectJsonUtils.JSON_String(jsonObject,"FREEDESCRIPTION1");
            item.FREEQTY = ObjectJsonUtils.JSON_Double(jsonObject,"FREEQTY");
            item.FREEPER = ObjectJsonUtils.JSON_Double(jsonObject,"FREEPER");
            item.LASTCOSTEXCL = ObjectJsonUtils.JSON_Double(jsonObject,"LASTCOSTEXCL");
            item.LastCostIncl = ObjectJsonUtils.JSON_Double(jsonObject,"LASTCOSTINCL");
            item.AVGCOSTEXCL = ObjectJsonUtils.JSON_Double(jsonObject,"AVGCOSTEXCL");
            item.AvgCostIncl = ObjectJsonUtils.JSON_Double(jsonObject,"AVGCOSTINCL");
            item.BUYCOSTEXCL = ObjectJsonUtils.JSON_Double(jsonObject,"BUYCOSTEXCL");
            item.BuyCostIncl = ObjectJsonUtils.JSON_Double(jsonObject,"BUYCOSTINCL");
            item.REBAMNT = ObjectJsonUtils.JSON_Double(jsonObject,"REBAMNT");
            item.SALESQTY = ObjectJsonUtils.JSON_Double(jsonObject,"SALESQTY");
            item.SALESEXCL = ObjectJsonUtils.JSON_Double(jsonObject,"SALESEXCL");
            item.SalesIncl = ObjectJsonUtils.JSON_Double(jsonObject,"SALESINCL");
            item.SalesCostExcl = ObjectJsonUtils.JSON_Double(jsonObject,"SALESCOSTEXCL");
            item.SalesProfit = ObjectJsonUtils.JSON_Double(jsonObject,"SALESPROFIT");
            item.SalesVAT = ObjectJsonUtils.JSON_Double(jsonObject,"SALESVAT");
            item.SalesRebate = ObjectJsonUtils.JSON_Double(jsonObject,"SALESREBATE");
            item.PAGENO = ObjectJsonUtils.JSON_Int(jsonObject,"PAGENO");
            item.SPOTNO = ObjectJsonUtils.JSON_String(jsonObject,"SPOTNO");
            item.SCALERANGE = ObjectJsonUtils.JSON_String(jsonObject,"SCALERANGE");
            item.Units = ObjectJsonUtils.JSON_Int(jsonObject,"UNITS");
            item.VATCode = ObjectJsonUtils.JSON_String(jsonObject,"VATCODE");
            item.ProductionDate = ObjectJsonUtils.JSON_String(jsonObject,"PRODUCTIONDATE");
            item.DealRangeDays = ObjectJsonUtils.JSON_Int(jsonObject,"DEALRANGEDAYS");
            item.LoyaltyPnts = ObjectJsonUtils.JSON_Int(jsonObject,"LOYALTYPNTS");
            item.PriceDiscount = ObjectJsonUtils.JSON_Double(jsonObject,"PRICEDISCOUNT");
            item.VoucherDiscount = ObjectJsonUtils.JSON_Double(jsonObject,"VOUCHERDISCOUNT");
            // Gson JsonObject keys are case-sensitive. These audit keys are looked up as "DTODate"
            // and similar here, while JSON2STKImages looks them up as "DTODATE". Matching the
            // incoming casing matters.
            item.DTODate = ObjectJsonUtils.JSON_String(jsonObject,"DTODate");
            item.DTOTime = ObjectJsonUtils.JSON_String(jsonObject,"DTOTime");
            item.DTOUser = ObjectJsonUtils.JSON_String(jsonObject,"DTOUser");
            item.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject,"DTOMacID");
            // From here on the keys are mixed case, unlike the upper-case keys above. Each must
            // match the incoming name exactly.
            item.SellBelowCost = ObjectJsonUtils.JSON_String(jsonObject,"SellBelowCost");
            item.SpifPromo = ObjectJsonUtils.JSON_String(jsonObject,"SpifPromo");
            item.OnlineRange = ObjectJsonUtils.JSON_String(jsonObject,"OnlineRange");
            // These three values go through JSON_Float, not JSON_Double like the other amounts in
            // this method.
            item.OverCostExcl = ObjectJsonUtils.JSON_Float(jsonObject,"OverCostExcl");
            item.OverCostIncl = ObjectJsonUtils.JSON_Float(jsonObject,"OverCostIncl");
            item.SpifAmount = ObjectJsonUtils.JSON_Float(jsonObject,"SpifAmount");

            return item;
        }
        return null;
    }
    /**
     * Converts the header of a price rule. FROMDATE and TODATE are kept as strings, with no date
     * parsing done here.
     */
    public static STKCPRHDR JSON2STKCPRHDR(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKCPRHDR item = new STKCPRHDR();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.Branch = ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            item.FROMDATE = ObjectJsonUtils.JSON_String(jsonObject,"FROMDATE");
            item.TODATE = ObjectJsonUtils.JSON_String(jsonObject,"TODATE");
            item.CPRTYPE = ObjectJsonUtils.JSON_String(jsonObject,"CPRTYPE");
            item.SCALE = ObjectJsonUtils.JSON_String(jsonObject,"SCALE");
            item.PriceRule = ObjectJsonUtils.JSON_String(jsonObject,"PRICERULE");
            item.CPRNO = ObjectJsonUtils.JSON_String(jsonObject,"CPRNO");
            item.DESCRIPTION = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.VIPProgressLevel = ObjectJsonUtils.JSON_String(jsonObject,"VIPPROGRESSLEVEL");
            item.Status = ObjectJsonUtils.JSON_String(jsonObject,"STATUS");
            item.DTODate = ObjectJsonUtils.JSON_String(jsonObject,"DTODate");
            item.DTOTime = ObjectJsonUtils.JSON_String(jsonObject,"DTOTime");
            item.DTOUser = ObjectJsonUtils.JSON_String(jsonObject,"DTOUser");
            item.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject,"DTOMacID");
            // As with the detail line, these trailing keys are mixed case and must match exactly.
            item.BeesStatus = ObjectJsonUtils.JSON_String(jsonObject,"BeesStatus");
            item.OnlineRange = ObjectJsonUtils.JSON_String(jsonObject,"OnlineRange");
            item.Source = ObjectJsonUtils.JSON_String(jsonObject,"Source");
            item.PromoColour = ObjectJsonUtils.JSON_String(jsonObject,"PromoColour");
            return item;
        }
        return null;
    }

    public static STKDEPT JSON2STKDEPT(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKDEPT item = new STKDEPT();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.DEPTCODE = ObjectJsonUtils.JSON_String(jsonObject,"DEPTCODE");
            item.Description = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.PRICEROUNDING = ObjectJsonUtils.JSON_String(jsonObject,"PRICEROUNDING");
            item.GLSubAccNo = ObjectJsonUtils.JSON_String(jsonObject,"GLSUBACCNO");
            // DEFGP is the only numeric value besides RecID. PRICEROUNDING is kept as a string.
            item.DEFGP = ObjectJsonUtils.JSON_Double(jsonObject,"DEFGP");
            return item;
        }
        return null;
    }
    /**
     * Builds the image record from its metadata and then fetches the picture itself. The fetch
     * depends on global state, so the same JSON can give an image with or without data.
     */
    public static STKImage JSON2STKImages(JsonObject jsonObject){
        if ( jsonObject != null )
        {
            STKImage img = new STKImage();
            img.CO=ObjectJsonUtils.JSON_String(jsonObject,"CO");
            img.BRANCH=ObjectJsonUtils.JSON_String(jsonObject,"BRANCH");
            img.STOCKCODE=ObjectJsonUtils.JSON_String(jsonObject,"STOCKCODE");
            img.LINKCODE=ObjectJsonUtils.JSON_String(jsonObject,"LINKCODE");
            img.IMAGENO=ObjectJsonUtils.JSON_Int(jsonObject,"IMAGENO");
            img.IMAGETYPE=ObjectJsonUtils.JSON_String(jsonObject,"IMAGETYPE");
            // Audit keys here are fully upper case, unlike the other converters in this class.
            img.DTODATE=ObjectJsonUtils.JSON_String(jsonObject,"DTODATE");
            img.DTOTIME=ObjectJsonUtils.JSON_String(jsonObject,"DTOTIME");
            img.DTOUSER=ObjectJsonUtils.JSON_String(jsonObject,"DTOUSER");
            img.DTOMACID=ObjectJsonUtils.JSON_String(jsonObject,"DTOMACID");
            // Building the URL and downloading sit inside one try. Any exception from either step
            // is only logged, and the metadata-only image is still returned rather than null.
            try{
                // With no current profile, no request is made and IMAGEDATA keeps whatever value a
                // new STKImage starts with.
                if ( GENESIS.CurrentProfile != null )
                {
                    // The image data is fetched from the server rather than read from the JSON
                    String url = GENESIS.connection.ServerURL + "V2/" + "LOCAL-IMAGE/" + GENESIS.CURRENT_APPID + "/STK/"+img.STOCKCODE+"/"+img.LINKCODE+"?h=300" + "&client="+GENESIS.CurrentProfile.ServerCode + "&co="+img.CO+"&branch="+img.BRANCH;
                    // The stock and link codes are placed in the path as they stand. For STOCKCODE
                    // "A1" and LINKCODE "B2" the path ends in "/STK/A1/B2", followed by the h,
                    // client, co and branch query values.
                    img.IMAGEDATA = Utils.downloadFileAsync(url);
                }

            }catch(Exception e){
                // Logged under the IMAGE_ERROR tag only. Callers cannot tell a failed download
                // from a skipped one except by looking at IMAGEDATA.
                Log.e("IMAGE_ERROR",String.valueOf(e.getMessage()));
            }
            return img;
        }
        return null;
    }
    public static STKSizeMaster JSON2STKSIZEMASTER(JsonObject jsonObject) {
        if ( jsonObject != null )
        {
            STKSizeMaster item = new STKSizeMaster();
            item.RecID = ObjectJsonUtils.JSON_Int(jsonObject,"RECID");
            item.CO = ObjectJsonUtils.JSON_String(jsonObject,"CO");
            item.SIZECODE = ObjectJsonUtils.JSON_String(jsonObject,"SIZECODE");
            item.DESCRIPTION = ObjectJsonUtils.JSON_String(jsonObject,"DESCRIPTION");
            item.UOM = ObjectJsonUtils.JSON_String(jsonObject,"UOM");
            // Reads keys SIZE1 to SIZE50 inclusive and passes the same 1-based index to setSize.
            // For i = 7 the key is "SIZE7" and the slot is 7. Changing the bound changes which
            // keys are read.
            for ( int i = 1; i <= 50; i++ )
                item.setSize(i,ObjectJsonUtils.JSON_String(jsonObject,"SIZE"+String.valueOf(i)));

            return item;
        }
        return null;
    }


// Static methods that convert JSON objects into stock-take and stock model objects.


    /**
     * Maps one sub-department record. A null object gives null rather than an empty STKSUBDEPT.
     */
    public static STKSUBDEPT JSON2STKSUBDEPT(JsonObject js){
        if (js != null) {
            STKSUBDEPT SD = new STKSUBDEPT();
            SD.RecID = ObjectJsonUtils.JSON_Int(js, "RECID");
            SD.CO = ObjectJsonUtils.JSON_String(js, "CO");
            SD.DEPTCODE = ObjectJsonUtils.JSON_String(js, "DEPTCODE");
            SD.Description = ObjectJsonUtils.JSON_String(js, "DESCRIPTION");
            SD.SUBDEPT = ObjectJsonUtils.JSON_String(js, "SUBDEPT");

            return SD;
        } else {
            return null;
        }
    }

    /**
     * Maps one stock-take count line, identified by company, branch and batch number. Each
     * assignment reads its own key, so the order of the lines has no effect.
     */
    public static STKSTakeCounts JSON2STKTAKECOUNT(JsonObject js){
        if (js != null) {
            STKSTakeCounts STC = new STKSTakeCounts();

            STC.CO = ObjectJsonUtils.JSON_String(js, "CO");
            STC.BRANCH = ObjectJsonUtils.JSON_String(js, "BRANCH");
            STC.BatchNo = ObjectJsonUtils.JSON_Int(js, "BATCHNO");
            STC.StockCode = ObjectJsonUtils.JSON_String(js, "STOCKCODE");
            // "LinkCode" is mixed case, unlike the upper-case keys around it. Gson key lookup is
            // case-sensitive, so this string must match the incoming JSON's spelling exactly.
            STC.LinkCode = ObjectJsonUtils.JSON_String(js, "LinkCode");
            STC.StockType = ObjectJsonUtils.JSON_String(js, "STOCKTYPE");
            STC.Units = ObjectJsonUtils.JSON_Int(js, "UNITS");
            STC.CountQty = ObjectJsonUtils.JSON_Double(js, "COUNTQTY");
            STC.CountLinkQty = ObjectJsonUtils.JSON_Double(js, "COUNTLINKQTY");
            // PAGENO is read as text, while LINENO below is read as an int.
            STC.PageNo = ObjectJsonUtils.JSON_String(js, "PAGENO");
            STC.LineNo = ObjectJsonUtils.JSON_Int(js, "LINENO");
            STC.CountName = ObjectJsonUtils.JSON_String(js, "COUNTNAME");
            STC.ScannerFile = ObjectJsonUtils.JSON_String(js, "SCANNERFILE");
            STC.ScannerDTO = ObjectJsonUtils.JSON_String(js, "SCANNERDTO");
            STC.Description1 = ObjectJsonUtils.JSON_String(js, "DESCRIPTION1");
            STC.BarCode = ObjectJsonUtils.JSON_String(js, "BARCODE");
            STC.PackSize = ObjectJsonUtils.JSON_String(js, "PACKSIZE");
            STC.CostExcl = ObjectJsonUtils.JSON_Double(js, "COSTEXCL");
            STC.CostIncl = ObjectJsonUtils.JSON_Double(js, "COSTINCL");
            STC.SecondCountQty = ObjectJsonUtils.JSON_Double(js, "SECONDCOUNTQTY");
            STC.SecondCountLinkQty = ObjectJsonUtils.JSON_Double(js, "SECONDCOUNTLINKQTY");
            STC.CounterID = ObjectJsonUtils.JSON_Int(js, "COUNTERID");
            STC.SizeCode = ObjectJsonUtils.JSON_String(js, "SIZECODE");


            return STC;
        } else {
            return null;
        }
    }

    /**
     * Maps a stock-take batch header. A null object gives null rather than an empty header.
     */
    public static STKSTakeHead JSON2STKTAKEHDR(JsonObject js){
        if (js != null) {
            STKSTakeHead STH = new STKSTakeHead();
            STH.CO = ObjectJsonUtils.JSON_String(js, "CO");
            STH.BRANCH = ObjectJsonUtils.JSON_String(js, "BRANCH");
            STH.BatchNo = ObjectJsonUtils.JSON_Int(js, "BATCHNO");
            STH.BatchDate = ObjectJsonUtils.JSON_String(js, "BATCHDATE");
            STH.Details = ObjectJsonUtils.JSON_String(js, "DETAILS");
            STH.Status = ObjectJsonUtils.JSON_String(js, "STATUS");
            STH.AP = ObjectJsonUtils.JSON_Int(js, "AP");
            STH.WH = ObjectJsonUtils.JSON_String(js, "WH");
            STH.ExtractMthd = ObjectJsonUtils.JSON_String(js, "EXTRACTMTHD");
            STH.ItemCount = ObjectJsonUtils.JSON_Int(js, "ITEMCOUNT");
            STH.StockValue = ObjectJsonUtils.JSON_Double(js, "STOCKVALUE");
            STH.CountValue = ObjectJsonUtils.JSON_Double(js, "COUNTVALUE");
            STH.AdjustValue = ObjectJsonUtils.JSON_Double(js, "ADJUSTVALUE");
            STH.AdjustNo = ObjectJsonUtils.JSON_Int(js, "ADJUSTNO");
            // The keys from DTODate through ApplyProgress are mixed case, while the keys above are
            // upper case. Since lookup is case-sensitive, changing their case would stop these
            // fields from being read.
            STH.DTODate = ObjectJsonUtils.JSON_String(js, "DTODate");
            STH.DTOTime = ObjectJsonUtils.JSON_String(js, "DTOTime");
            STH.DTOUser = ObjectJsonUtils.JSON_String(js, "DTOUser");
            STH.DTOMacID = ObjectJsonUtils.JSON_String(js, "DTOMacID");
            STH.CountMthd = ObjectJsonUtils.JSON_String(js, "CountMthd");
            STH.RefreshOH = ObjectJsonUtils.JSON_String(js, "RefreshOH");
            STH.ExtractSelection = ObjectJsonUtils.JSON_String(js, "ExtractSelection");
            STH.ApplyProgress = ObjectJsonUtils.JSON_String(js, "ApplyProgress");

            return STH;
        } else {
            return null;
        }
    }

    /**
     * Maps one per-item summary row of a batch. Quantities and values are read as doubles; the
     * batch number is read as an int.
     */
    public static STKSTakeSummary JSON2STKTAKESUM(JsonObject js){
        if (js != null) {
            STKSTakeSummary STS = new STKSTakeSummary();
            STS.CO = ObjectJsonUtils.JSON_String(js, "CO");
            STS.BRANCH = ObjectJsonUtils.JSON_String(js, "BRANCH");
            STS.BatchNo = ObjectJsonUtils.JSON_Int(js, "BATCHNO");
            STS.StockCode = ObjectJsonUtils.JSON_String(js, "STOCKCODE");
            STS.StockType = ObjectJsonUtils.JSON_String(js, "STOCKTYPE");
            STS.TotalCount = ObjectJsonUtils.JSON_Double(js, "TOTALCOUNT");
            STS.AdjustQty = ObjectJsonUtils.JSON_Double(js, "ADJUSTQTY");
            STS.CountUpdated = ObjectJsonUtils.JSON_String(js, "COUNTUPDATED");
            STS.Description1 = ObjectJsonUtils.JSON_String(js, "DESCRIPTION1");
            STS.CostExcl = ObjectJsonUtils.JSON_Double(js, "COSTEXCL");
            STS.CostIncl = ObjectJsonUtils.JSON_Double(js, "COSTINCL");
            STS.Onhand = ObjectJsonUtils.JSON_Double(js, "ONHAND");
            STS.VarTotalExcl = ObjectJsonUtils.JSON_Double(js, "VARTOTALEXCL");
            STS.VarTotalIncl = ObjectJsonUtils.JSON_Double(js, "VARTOTALINCL");
            STS.Dispatch = ObjectJsonUtils.JSON_Double(js, "DISPATCH");

            return STS;
        } else {
            return null;
        }
    }

    /**
     * Maps one variant record. As with the other converters, a null object gives null.
     */
    public static STKVARIANT JSON2STKVARIANT(JsonObject js){
        if (js != null) {
            STKVARIANT SV = new STKVARIANT();
            SV.RecID = ObjectJsonUtils.JSON_Int(js, "RECID");
            SV.CO = ObjectJsonUtils.JSON_String(js, "CO");
            SV.VARIANTCODE = ObjectJsonUtils.JSON_String(js, "VARIANTCODE");
            SV.DESCRIPTION = ObjectJsonUtils.JSON_String(js, "DESCRIPTION");

            return SV;
        } else {
            return null;
        }
    }


/**
 * Static helper that maps a Gson JsonObject of stock fields onto a new STKMaster. The JSON keys
 * are upper case and mostly match the field names. The exceptions are noted where they occur, so
 * renaming a field never changes which key is read.
 */


    /**
     * Returns null when Obj is null, otherwise a new STKMaster with every listed field filled from
     * Obj. The reader chosen for each field (JSON_Int, JSON_Double or JSON_String) must match the
     * field's declared type. If a field's type changes, its reader must change with it.
     */
    public static STKMaster JSON2STOCK(JsonObject Obj) {
        // Stays null when no object is given, so callers must null-check the result before use.
        STKMaster AMaster = null;
        if (Obj != null) {
            AMaster = new STKMaster();
            AMaster.RECID = ObjectJsonUtils.JSON_Int(Obj, "RECID");
            AMaster.CO = ObjectJsonUtils.JSON_String(Obj, "CO");
            AMaster.BRANCH = ObjectJsonUtils.JSON_String(Obj, "BRANCH");
            AMaster.STOCKTYPE = ObjectJsonUtils.JSON_String(Obj, "STOCKTYPE");
            AMaster.STOCKCODE = ObjectJsonUtils.JSON_String(Obj, "STOCKCODE");
            AMaster.LINKCODE = ObjectJsonUtils.JSON_String(Obj, "LINKCODE");
            AMaster.BARCODE = ObjectJsonUtils.JSON_String(Obj, "BARCODE");
            
            AMaster.DESCRIPTION1 = ObjectJsonUtils.JSON_String(Obj, "DESCRIPTION1");
            AMaster.DESCRIPTION2 = ObjectJsonUtils.JSON_String(Obj, "DESCRIPTION2");
            // DESCRIPTION1 falls back to the plain "DESCRIPTION" key only when it came back empty.
            // This check must stay after DESCRIPTION1 is read. It calls isEmpty on the result, so
            // JSON_String returning null here would throw a NullPointerException.
            if (AMaster.DESCRIPTION1.isEmpty()) {
                AMaster.DESCRIPTION1 = ObjectJsonUtils.JSON_String(Obj, "DESCRIPTION");
            }
            AMaster.VATCODE = ObjectJsonUtils.JSON_String(Obj, "VATCODE");
            AMaster.STATUS = ObjectJsonUtils.JSON_String(Obj, "STATUS");
            AMaster.DEPTCODE = ObjectJsonUtils.JSON_String(Obj, "DEPTCODE");
            AMaster.SUBDEPT = ObjectJsonUtils.JSON_String(Obj, "SUBDEPT");
             
            AMaster.CATEGORY0 = ObjectJsonUtils.JSON_String(Obj, "CATEGORY0");
            // CATEGORY0 falls back to the value under the "FOOD" key when its own key gave an
            // empty string. As above, a null from JSON_String would throw here.
            if (AMaster.CATEGORY0.isEmpty()) {
                AMaster.CATEGORY0 = ObjectJsonUtils.JSON_String(Obj, "FOOD");
            }
            AMaster.CATEGORY1 = ObjectJsonUtils.JSON_String(Obj, "CATEGORY1");
            AMaster.CATEGORY2 = ObjectJsonUtils.JSON_String(Obj, "CATEGORY2");
            AMaster.CATEGORY3 = ObjectJsonUtils.JSON_String(Obj, "CATEGORY3");
            AMaster.CATEGORY4 = ObjectJsonUtils.JSON_String(Obj, "CATEGORY4");
            AMaster.SUPPLIER = ObjectJsonUtils.JSON_String(Obj, "SUPPLIER");
            AMaster.MANUFACTURER = ObjectJsonUtils.JSON_String(Obj, "MANUFACTURER");
            AMaster.SUPPCODE = ObjectJsonUtils.JSON_String(Obj, "SUPPCODE");
            AMaster.VARIANT = ObjectJsonUtils.JSON_String(Obj, "VARIANT");
            // BINLOCATION is read again further down from the same key, so that later assignment
            // is the one that stands. A key rename has to be made in both places.
            AMaster.BINLOCATION = ObjectJsonUtils.JSON_String(Obj, "BINLOCATION");
            AMaster.TILESIZE = ObjectJsonUtils.JSON_String(Obj, "TILESIZE");
            AMaster.TILEGRADE = ObjectJsonUtils.JSON_String(Obj, "TILEGRADE");
            AMaster.OEMNUMBER = ObjectJsonUtils.JSON_String(Obj, "OEMNUMBER");
            AMaster.COSTCODE = ObjectJsonUtils.JSON_String(Obj, "COSTCODE");
            AMaster.CUSTOMSGROUP = ObjectJsonUtils.JSON_String(Obj, "CUSTOMSGROUP");
            AMaster.DEFAULTWH = ObjectJsonUtils.JSON_String(Obj, "DEFAULTWH");
            AMaster.SEASONCODE = ObjectJsonUtils.JSON_String(Obj, "SEASONCODE");
            
             AMaster.DISPATCHWH = ObjectJsonUtils.JSON_String(Obj, "DISPATCHWH");
             // Decimal counts are read as integers, unlike the monetary and measure fields around
             // them, which use JSON_Double.
             AMaster.COSTDECIMAL = ObjectJsonUtils.JSON_Int(Obj, "COSTDECIMAL");
            AMaster.QTYDECIMAL = ObjectJsonUtils.JSON_Int(Obj, "QTYDECIMAL");
            AMaster.SELLDECIMAL = ObjectJsonUtils.JSON_Int(Obj, "SELLDECIMAL");
             AMaster.SQMBOX = ObjectJsonUtils.JSON_Double(Obj, "SQMBOX");
             AMaster.BRANDID = ObjectJsonUtils.JSON_String(Obj, "BRANDID");
            // The key here is "INCL", not "DEFAULT_INCL". Likewise the next line reads "EXCL" into
            // DEFAULT_EXCL.
            AMaster.DEFAULT_INCL = ObjectJsonUtils.JSON_Double(Obj, "INCL");
            AMaster.DEFAULT_EXCL = ObjectJsonUtils.JSON_Double(Obj, "EXCL");
            AMaster.PRICECODE = ObjectJsonUtils.JSON_String(Obj, "PRICECODE");
             AMaster.PACKSIZE = ObjectJsonUtils.JSON_String(Obj, "PACKSIZE");
             AMaster.UNITS = ObjectJsonUtils.JSON_Int(Obj, "UNITS");
             // The mixed-case fields from here on (Singles, PackCase, CasePall and the like) still
             // read upper-case keys.
             AMaster.Singles = ObjectJsonUtils.JSON_Int(Obj, "SINGLES");
             AMaster.PackCase = ObjectJsonUtils.JSON_Int(Obj, "PACKCASE");
             AMaster.CasePall = ObjectJsonUtils.JSON_Int(Obj, "CASEPALL");
             AMaster.WEIGHT = ObjectJsonUtils.JSON_Double(Obj, "WEIGHT");
             AMaster.BINLOCATION = ObjectJsonUtils.JSON_String(Obj, "BINLOCATION");
             AMaster.ITEMLENGTH = ObjectJsonUtils.JSON_Double(Obj, "ITEMLENGTH");
             AMaster.ITEMBREADTH = ObjectJsonUtils.JSON_Double(Obj, "ITEMBREADTH");
             AMaster.ITEMHEIGHT = ObjectJsonUtils.JSON_Double(Obj, "ITEMHEIGHT");
             AMaster.SERIALTRACK = ObjectJsonUtils.JSON_String(Obj, "SERIALTRACK");
             AMaster.LinkedSerial = ObjectJsonUtils.JSON_String(Obj, "LINKEDSERIAL");
             AMaster.KitFunction = ObjectJsonUtils.JSON_String(Obj, "KITFUNCTION");
             AMaster.NegativeQty = ObjectJsonUtils.JSON_String(Obj, "NEGATIVEQTY");
             AMaster.PURCHASEITEM = ObjectJsonUtils.JSON_String(Obj, "PURCHASEITEM");
             AMaster.SALEITEM = ObjectJsonUtils.JSON_String(Obj, "SALEITEM");
             AMaster.INVENTORYITEM = ObjectJsonUtils.JSON_String(Obj, "INVENTORYITEM");
             AMaster.PrintLabel = ObjectJsonUtils.JSON_String(Obj, "PRINTLABEL");
             AMaster.MISCGP = ObjectJsonUtils.JSON_Double(Obj, "MISCGP");
             AMaster.SCTemplate = ObjectJsonUtils.JSON_String(Obj, "SCTEMPLATE");
             AMaster.LengthColor = ObjectJsonUtils.JSON_Int(Obj, "LENGTHCOLOR");
             AMaster.LengthSize = ObjectJsonUtils.JSON_Int(Obj, "LENGTHSIZE");
             AMaster.Descriptions = ObjectJsonUtils.JSON_String(Obj, "DESCRIPTIONS");
             AMaster.KVI = ObjectJsonUtils.JSON_String(Obj, "KVI");
             AMaster.DivertCode = ObjectJsonUtils.JSON_String(Obj, "DIVERTCODE");
             AMaster.SCALETYPE = ObjectJsonUtils.JSON_String(Obj, "SCALETYPE");
             // STATUS was already read near the top from the same key. This second read overwrites
             // it with the value from the same key.
             AMaster.STATUS = ObjectJsonUtils.JSON_String(Obj, "STATUS");
             AMaster.WTCaseStart = ObjectJsonUtils.JSON_Int(Obj, "WTCASESTART");
             AMaster.WTCaseLength = ObjectJsonUtils.JSON_Int(Obj, "WTCASELENGTH");
             AMaster.WTCaseFactor = ObjectJsonUtils.JSON_Int(Obj, "WTCASEFACTOR");
           
             AMaster.LastCostExcl = ObjectJsonUtils.JSON_Double(Obj, "LASTCOSTEXCL");
            AMaster.LastCostIncl = ObjectJsonUtils.JSON_Double(Obj, "LASTCOSTINCL");
            AMaster.AvgCostExcl = ObjectJsonUtils.JSON_Double(Obj, "AVGCOSTEXCL");
            AMaster.AvgCostIncl = ObjectJsonUtils.JSON_Double(Obj, "AVGCOSTINCL");
            AMaster.BuyCostExcl = ObjectJsonUtils.JSON_Double(Obj, "BUYCOSTEXCL");
            AMaster.BuyCostIncl = ObjectJsonUtils.JSON_Double(Obj, "BUYCOSTINCL");
            
             AMaster.RebateAvgExcl = ObjectJsonUtils.JSON_Double(Obj, "REBATEAVGEXCL");
            AMaster.RebateLastExcl = ObjectJsonUtils.JSON_Double(Obj, "REBATELASTEXCL");
            // COSTCODE, and later CUSTOMSGROUP, DEFAULTWH, MANUFACTURER, SEASONCODE, DISPATCHWH,
            // BRANDID and OEMNUMBER, are each read a second time from the key used earlier. The
            // last assignment is what the object keeps, so a key change must be applied to every
            // occurrence.
            AMaster.COSTCODE = ObjectJsonUtils.JSON_String(Obj, "COSTCODE");
            
             AMaster.SugSell = ObjectJsonUtils.JSON_Double(Obj, "SUGSELL");
            AMaster.MinQty = ObjectJsonUtils.JSON_Double(Obj, "MINQTY");
            AMaster.MaxQty = ObjectJsonUtils.JSON_Double(Obj, "MAXQTY");
            AMaster.ReOrderType = ObjectJsonUtils.JSON_String(Obj, "REORDERTYPE");
           AMaster.DTODate = ObjectJsonUtils.JSON_String(Obj, "DTODATE");
            AMaster.DTOTime = ObjectJsonUtils.JSON_String(Obj, "DTOTIME");
            AMaster.DTOUser = ObjectJsonUtils.JSON_String(Obj, "DTOUSER");
             AMaster.DTOMacID = ObjectJsonUtils.JSON_String(Obj, "DTOMACID");
            AMaster.CreateDate = ObjectJsonUtils.JSON_String(Obj, "CREATEDATE");
            AMaster.CreateTime = ObjectJsonUtils.JSON_String(Obj, "CREATETIME");
            AMaster.CreateUser = ObjectJsonUtils.JSON_String(Obj, "CREATEUSER");
            AMaster.CreateMacID = ObjectJsonUtils.JSON_String(Obj, "CREATEMACID");
            AMaster.CUSTOMSGROUP = ObjectJsonUtils.JSON_String(Obj, "CUSTOMSGROUP");
            AMaster.CustomsRate = ObjectJsonUtils.JSON_Double(Obj, "CUSTOMSRATE");
            AMaster.DEFAULTWH = ObjectJsonUtils.JSON_String(Obj, "DEFAULTWH");
            AMaster.ForeignBuyCost = ObjectJsonUtils.JSON_Double(Obj, "FOREIGNBUYCOST");
             AMaster.ForeignCCY = ObjectJsonUtils.JSON_String(Obj, "FOREIGNCCY");
             AMaster.MANUFACTURER = ObjectJsonUtils.JSON_String(Obj, "MANUFACTURER");
            
             AMaster.LastCountedDate = ObjectJsonUtils.JSON_String(Obj, "LASTCOUNTEDDATE");
            AMaster.LastSaleDate = ObjectJsonUtils.JSON_String(Obj, "LASTSALEDATE");
            AMaster.LeadTimeDays = ObjectJsonUtils.JSON_Int(Obj, "LEADTIMEDAYS");
            AMaster.GLSalesAcc = ObjectJsonUtils.JSON_String(Obj, "GLSALESACC");
            AMaster.GLExpenseAcc = ObjectJsonUtils.JSON_String(Obj, "GLEXPENSEACC");
             AMaster.PurCardPrty = ObjectJsonUtils.JSON_Int(Obj, "PURCARDPRTY");
            
             AMaster.AverageSTK = ObjectJsonUtils.JSON_Int(Obj, "AVERAGESTK");
          AMaster.CostPlusExcl = ObjectJsonUtils.JSON_Double(Obj, "COSTPLUSEXCL");
            AMaster.CostPlusIncl = ObjectJsonUtils.JSON_Double(Obj, "COSTPLUSINCL");
             AMaster.DCItem = ObjectJsonUtils.JSON_String(Obj, "DCITEM");
           
             AMaster.TDSS = ObjectJsonUtils.JSON_String(Obj, "TDSS");
            AMaster.SEASONCODE = ObjectJsonUtils.JSON_String(Obj, "SEASONCODE");
            AMaster.ChangeSelling = ObjectJsonUtils.JSON_String(Obj, "CHANGESELLING");
             // The key is "PURCARDRUL" as written, shorter than the field name PurCardRule. It
             // must match the incoming JSON exactly, not the field.
             AMaster.PurCardRule = ObjectJsonUtils.JSON_String(Obj, "PURCARDRUL");
            AMaster.KitPrint = ObjectJsonUtils.JSON_String(Obj, "KITPRINT");
            AMaster.KitBuildPer = ObjectJsonUtils.JSON_Int(Obj, "KITBUILDPER");
           
             AMaster.ItemID = ObjectJsonUtils.JSON_Int(Obj, "ITEMID");
            AMaster.Frequency = ObjectJsonUtils.JSON_String(Obj, "FREQUENCY");
            AMaster.STOCKTAKEDATE = ObjectJsonUtils.JSON_String(Obj, "STOCKTAKEDATE");
            AMaster.OrdCase = ObjectJsonUtils.JSON_String(Obj, "ORDCASE");
            AMaster.Express = ObjectJsonUtils.JSON_String(Obj, "EXPRESS");
            AMaster.IgnorePallet = ObjectJsonUtils.JSON_String(Obj, "IGNOREPALLET");
           
             AMaster.Template = ObjectJsonUtils.JSON_String(Obj, "TEMPLATE");
             AMaster.SellBelowCost = ObjectJsonUtils.JSON_String(Obj, "SELLBELOWCOST");
            AMaster.ExclGRVDisc = ObjectJsonUtils.JSON_String(Obj, "EXCLGRVDISC");
           
             AMaster.Version = ObjectJsonUtils.JSON_String(Obj, "VERSION");
             AMaster.ExpressItem = ObjectJsonUtils.JSON_String(Obj, "EXPRESSITEM");
             AMaster.SCALEITEM = ObjectJsonUtils.JSON_String(Obj, "SCALEITEM");
            AMaster.BCAdjFactor = ObjectJsonUtils.JSON_Double(Obj, "BCADJFACTOR");
            AMaster.BCAdjFrom = ObjectJsonUtils.JSON_String(Obj, "BCADJFROM");
            AMaster.BCAdjTo = ObjectJsonUtils.JSON_String(Obj, "BCADJTO");
           // The field is BCPriceIncr but the key is "BCPRICEINC". Keep the key as it stands.
           AMaster.BCPriceIncr = ObjectJsonUtils.JSON_String(Obj, "BCPRICEINC");

             AMaster.BaseCostExcl = ObjectJsonUtils.JSON_Double(Obj, "BASECOSTEXCL");
            AMaster.BaseCostIncl = ObjectJsonUtils.JSON_Double(Obj, "BASECOSTINCL");
            
             AMaster.BCAdjFactorPerc = ObjectJsonUtils.JSON_Double(Obj, "BCADJFACTORPERC");
             AMaster.BCAdjFactorVal = ObjectJsonUtils.JSON_Double(Obj, "BCADJFACTORVAL");
           
             AMaster.Description3 = ObjectJsonUtils.JSON_String(Obj, "DESCRIPTION3");
           
             // The field is OutSesnOrd while the key is "OUTSESONORD". The two spellings differ
             // and only the key spelling affects what is read.
             AMaster.OutSesnOrd = ObjectJsonUtils.JSON_String(Obj, "OUTSESONORD");
            AMaster.DefaultGP = ObjectJsonUtils.JSON_Double(Obj, "DEFAULTGP");
            AMaster.ALLOWRETURNS = ObjectJsonUtils.JSON_String(Obj, "ALLOWRETURNS");
           
            AMaster.VirtualCard = ObjectJsonUtils.JSON_String(Obj, "VIRTUALCARD");
            AMaster.KitCostDesc1 = ObjectJsonUtils.JSON_String(Obj, "KITCOSTDESC1");
           AMaster.KitCostDesc2 = ObjectJsonUtils.JSON_String(Obj, "KITCOSTDESC2");
            AMaster.KitCostDesc3 = ObjectJsonUtils.JSON_String(Obj, "KITCOSTDESC3");
           AMaster.KitCost1 = ObjectJsonUtils.JSON_Double(Obj, "KITCOST1");
          AMaster.KitCost2 = ObjectJsonUtils.JSON_Double(Obj, "KITCOST2");
             AMaster.KitCost3 = ObjectJsonUtils.JSON_Double(Obj, "KITCOST3");
            
             AMaster.KitWastePerc = ObjectJsonUtils.JSON_Double(Obj, "KITWASTEPERC");
          
             AMaster.BinlocMax = ObjectJsonUtils.JSON_Double(Obj, "BINLOCMAX");
              AMaster.BinlocRate = ObjectJsonUtils.JSON_Double(Obj, "BINLOCRATE");
            AMaster.ReportingItem = ObjectJsonUtils.JSON_String(Obj, "REPORTINGITEM");
            AMaster.SaleGroup = ObjectJsonUtils.JSON_String(Obj, "SALEGROUP");
             AMaster.LastRecvSupp = ObjectJsonUtils.JSON_String(Obj, "LASTRECVSUPP");
             AMaster.AvgSalesQty = ObjectJsonUtils.JSON_Double(Obj, "AVGSALESQTY");
            AMaster.ScalePrice = ObjectJsonUtils.JSON_String(Obj, "SCALEPRICE");
             AMaster.KitWeightTol = ObjectJsonUtils.JSON_Double(Obj, "KITWEIGHTTOL");
             AMaster.GLPostGroup = ObjectJsonUtils.JSON_String(Obj, "GLPOSTGROUP");
            AMaster.OnlineRange = ObjectJsonUtils.JSON_String(Obj, "ONLINERANGE");
            AMaster.FABRICITEM = ObjectJsonUtils.JSON_String(Obj, "FABRICITEM");
             AMaster.WEIGHTEDITEM = ObjectJsonUtils.JSON_String(Obj, "WEIGHTEDITEM");
             AMaster.BestBeforeCode = ObjectJsonUtils.JSON_String(Obj, "BESTBEFORECODE");
             AMaster.PALLETITEM = ObjectJsonUtils.JSON_String(Obj, "PALLETITEM");
            AMaster.SplitCodeItem = ObjectJsonUtils.JSON_String(Obj, "SPLITCODEITEM");
             AMaster.TareWeight = ObjectJsonUtils.JSON_Double(Obj, "TAREWEIGHT");
             AMaster.LoyaltyPnts = ObjectJsonUtils.JSON_Int(Obj, "LOYALTYPNTS");
             AMaster.KitCostFactor = ObjectJsonUtils.JSON_Double(Obj, "KITCOSTFACTOR");
            AMaster.SellByDays = ObjectJsonUtils.JSON_Int(Obj, "SELLBYDAYS");
             AMaster.UNIPin = ObjectJsonUtils.JSON_String(Obj, "UNIPIN");
             AMaster.DISPATCHITEM = ObjectJsonUtils.JSON_String(Obj, "DISPATCHITEM");
             AMaster.DISPATCHWH = ObjectJsonUtils.JSON_String(Obj, "DISPATCHWH");
             AMaster.ShelfLifeDays = ObjectJsonUtils.JSON_Int(Obj, "SHELFLIFEDAYS");
             AMaster.ListCostExcl = ObjectJsonUtils.JSON_Double(Obj, "LISTCOSTEXCL");
             AMaster.ListCostIncl = ObjectJsonUtils.JSON_Double(Obj, "LISTCOSTINCL");
             AMaster.CustomVATRate = ObjectJsonUtils.JSON_Double(Obj, "CUSTOMVATRATE");
             AMaster.NOTES = ObjectJsonUtils.JSON_String(Obj, "NOTES");
            AMaster.TileBatchTrack = ObjectJsonUtils.JSON_String(Obj, "TILEBATCHTRACK");
             AMaster.SIZEITEM = ObjectJsonUtils.JSON_String(Obj, "SIZEITEM");
            AMaster.OEMNUMBER = ObjectJsonUtils.JSON_String(Obj, "OEMNUMBER");
             // WooID is read as an integer, while most other identifier fields in this method
             // (BRANDID, ContainerID, PackageID, SubBrandID) are read as strings.
             AMaster.WooID = ObjectJsonUtils.JSON_Int(Obj, "WOOID");
             AMaster.ONLINEURL = ObjectJsonUtils.JSON_String(Obj, "ONLINEURL");
             AMaster.AutoPurOrder = ObjectJsonUtils.JSON_String(Obj, "AUTOPURORDER");
           
             AMaster.BOMITEM = ObjectJsonUtils.JSON_String(Obj, "BOMITEM");
             AMaster.BEVERAGEITEM = ObjectJsonUtils.JSON_String(Obj, "BEVERAGEITEM");
            AMaster.AlcoholVolume = ObjectJsonUtils.JSON_Double(Obj, "ALCOHOLVOLUME");
             AMaster.BRANDID = ObjectJsonUtils.JSON_String(Obj, "BRANDID");
            AMaster.CasingTemplate = ObjectJsonUtils.JSON_String(Obj, "CASINGTEMPLATE");
             AMaster.ContainerID = ObjectJsonUtils.JSON_String(Obj, "CONTAINERID");
            AMaster.CountryOfOrigin = ObjectJsonUtils.JSON_String(Obj, "COUNTRYOFORIGIN");
            AMaster.DefaultLanguage = ObjectJsonUtils.JSON_String(Obj, "DEFAULTLANGUAGE");
            AMaster.BriefDescription = ObjectJsonUtils.JSON_String(Obj, "BRIEFDESCRIPTION");
           AMaster.IsEnabled = ObjectJsonUtils.JSON_String(Obj, "ISENABLED");
             AMaster.IsHidden = ObjectJsonUtils.JSON_String(Obj, "ISHIDDEN");
                 AMaster.IsAlcoholic = ObjectJsonUtils.JSON_String(Obj, "ISALCOHOLIC");
            AMaster.IsNarcotic = ObjectJsonUtils.JSON_String(Obj, "ISNARCOTIC");
           AMaster.FriendlyName = ObjectJsonUtils.JSON_String(Obj, "FRIENDLYNAME");
          AMaster.PackageID = ObjectJsonUtils.JSON_String(Obj, "PACKAGEID");
          AMaster.PalletQuantity = ObjectJsonUtils.JSON_Int(Obj, "PALLETQUANTITY");
            AMaster.SubBrandID = ObjectJsonUtils.JSON_String(Obj, "SUBBRANDID");
           AMaster.VariableWeight = ObjectJsonUtils.JSON_String(Obj, "VARIABLEWEIGHT");
           AMaster.IsVariant = ObjectJsonUtils.JSON_String(Obj, "ISVARIANT");
           AMaster.IntegrationFlags = ObjectJsonUtils.JSON_String(Obj, "INTEGRATIONFLAGS");
            AMaster.MiscCostInput = ObjectJsonUtils.JSON_String(Obj, "MISCCOSTINPUT");
           AMaster.MiscReserved = ObjectJsonUtils.JSON_String(Obj, "MISCRESERVED");
            AMaster.FabricGramsSQM = ObjectJsonUtils.JSON_Double(Obj, "FABRICGRAMSSQM");
            AMaster.FabricWidth = ObjectJsonUtils.JSON_Double(Obj, "FABRICWIDTH");
            AMaster.FabricGramsMeter = ObjectJsonUtils.JSON_Double(Obj, "FABRICGRAMSMETER");
           AMaster.FabricCoreWeight = ObjectJsonUtils.JSON_Double(Obj, "FABRICCOREWEIGHT");
            AMaster.BinlocMin = ObjectJsonUtils.JSON_Double(Obj, "BINLOCMIN");
            AMaster.GRVBinLocation = ObjectJsonUtils.JSON_String(Obj, "GRVBINLOCATION");
            AMaster.MiscBuyoutItem = ObjectJsonUtils.JSON_String(Obj, "MISCBUYOUTITEM");
            AMaster.DeliveryItem = ObjectJsonUtils.JSON_String(Obj, "DELIVERYITEM");
           AMaster.TilePieces = ObjectJsonUtils.JSON_Int(Obj, "TILEPIECES");
             AMaster.ScaleVerify = ObjectJsonUtils.JSON_String(Obj, "SCALEVERIFY");
           AMaster.ScaleTolerance = ObjectJsonUtils.JSON_Double(Obj, "SCALETOLERANCE");
            AMaster.BalerItem = ObjectJsonUtils.JSON_String(Obj, "BALERITEM");
            AMaster.PackBale = ObjectJsonUtils.JSON_Int(Obj, "PACKBALE");
            AMaster.FabricRolls = ObjectJsonUtils.JSON_String(Obj, "FABRICROLLS");
            AMaster.SizeCode = ObjectJsonUtils.JSON_String(Obj, "SIZECODE");
            AMaster.ColorCode = ObjectJsonUtils.JSON_String(Obj, "COLORCODE");
          AMaster.SizeColorGrp = ObjectJsonUtils.JSON_String(Obj, "SIZECOLORGRP");
          AMaster.SizeGrpCode = ObjectJsonUtils.JSON_String(Obj, "SIZEGRPCODE");
        }
        
        
        // Either null, for a null input, or a fully populated STKMaster. No partially filled
        // object is ever returned.
        return AMaster;
    }
   

// Static helpers that convert JSON objects into stock, price, till supervisor and support user
// model objects.


    /**
     * Builds a stock balance from JSON. A null object returns null, so callers must check the
     * result before reading fields. AP, Cases and SplitQty are read as ints, and the quantity and
     * cost fields as doubles.
     */
    public static STKBalance JSON2STOCKBAL(JsonObject jsonObject){

        if (jsonObject != null){

            STKBalance bal_ = new STKBalance();
            bal_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            bal_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            bal_.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject, "STOCKCODE");
            bal_.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject, "LINKCODE");
            bal_.WH = ObjectJsonUtils.JSON_String(jsonObject, "WH");
            bal_.AP = ObjectJsonUtils.JSON_Int(jsonObject, "AP");
            bal_.Onhand = ObjectJsonUtils.JSON_Double(jsonObject, "Onhand");
            bal_.LastSupplier = ObjectJsonUtils.JSON_String(jsonObject, "LastSupplier");
            bal_.LastInvoiceNo = ObjectJsonUtils.JSON_String(jsonObject, "LastInvoiceNo");
            bal_.LastGRVNo = ObjectJsonUtils.JSON_String(jsonObject, "LastGRVNo");
            bal_.SalesOrder = ObjectJsonUtils.JSON_Double(jsonObject, "SalesOrder");
            bal_.PurOrder = ObjectJsonUtils.JSON_Double(jsonObject, "PurOrder");
            bal_.Laybye = ObjectJsonUtils.JSON_Double(jsonObject, "Laybye");
            bal_.Dispatch = ObjectJsonUtils.JSON_Double(jsonObject, "Dispatch");
            bal_.Consignment = ObjectJsonUtils.JSON_Double(jsonObject, "Consignment");
            bal_.Unpacked = ObjectJsonUtils.JSON_Double(jsonObject, "Unpacked");
            bal_.Intransit = ObjectJsonUtils.JSON_Double(jsonObject, "Intransit");
            bal_.Cases = ObjectJsonUtils.JSON_Int(jsonObject, "Cases");
            bal_.Damaged = ObjectJsonUtils.JSON_Double(jsonObject, "Damaged");
            bal_.SplitQty = ObjectJsonUtils.JSON_Int(jsonObject, "SplitQty");
            bal_.Weight = ObjectJsonUtils.JSON_Double(jsonObject, "Weight");
            bal_.LastQuantity = ObjectJsonUtils.JSON_Double(jsonObject, "LastQuantity");
            bal_.LastCostExcl = ObjectJsonUtils.JSON_Double(jsonObject, "LastCostExcl");

            return bal_;

        }

        // No object is created for null input, so callers must handle null rather than expect an
        // empty balance.
        return null;
    }

    /**
     * Builds a price record from JSON. A null object returns null. Dates and the rounding and rule
     * settings stay as strings, and the price, markup, GP and discount values are read as doubles.
     */
    public static STKPrice JSON2STOCKPRICE(JsonObject jsonObject){

        if (jsonObject != null){

            STKPrice pric_ = new STKPrice();
            pric_.RECID = ObjectJsonUtils.JSON_Int(jsonObject, "RECID");
            pric_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            pric_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            pric_.PRICECODE = ObjectJsonUtils.JSON_String(jsonObject, "PRICECODE");
            pric_.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject, "STOCKCODE");
            pric_.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject, "LINKCODE");
            pric_.DESCRIPTION = ObjectJsonUtils.JSON_String(jsonObject, "DESCRIPTION");
            pric_.FROMDATE = ObjectJsonUtils.JSON_String(jsonObject, "FROMDATE");
            pric_.TODATE = ObjectJsonUtils.JSON_String(jsonObject, "TODATE");
            pric_.Rounding = ObjectJsonUtils.JSON_String(jsonObject, "Rounding");
            // This key is upper case while the field is mixed case. Gson JsonObject lookups are
            // case-sensitive, so the key must match the sender's spelling exactly, not the field
            // name.
            pric_.PriceRule = ObjectJsonUtils.JSON_String(jsonObject, "PRICERULE");
            pric_.EXCL = ObjectJsonUtils.JSON_Double(jsonObject, "EXCL");
            pric_.INCL = ObjectJsonUtils.JSON_Double(jsonObject, "INCL");
            pric_.MUP = ObjectJsonUtils.JSON_Double(jsonObject, "MUP");
            pric_.GP = ObjectJsonUtils.JSON_Double(jsonObject, "GP");
            pric_.DISCP = ObjectJsonUtils.JSON_Double(jsonObject, "DISCP");
            pric_.DISCV = ObjectJsonUtils.JSON_Double(jsonObject, "DISCV");
            pric_.MAXDISCP = ObjectJsonUtils.JSON_Double(jsonObject, "MAXDISCP");
            pric_.MAXDISCV = ObjectJsonUtils.JSON_Double(jsonObject, "MAXDISCV");
            pric_.MINGP = ObjectJsonUtils.JSON_Double(jsonObject, "MINGP");
            pric_.DEFAULTMUP = ObjectJsonUtils.JSON_Double(jsonObject, "DEFAULTMUP");
            pric_.DEFAULTGP = ObjectJsonUtils.JSON_Double(jsonObject, "DEFAULTGP");

            return pric_;

        }

        // Null input gives null, not an empty price with zero values.
        return null;
    }

    /**
     * Builds a stock size row from JSON. A null object returns null. SEQ and RECID are ints, and
     * the quantity and cost or sell values are doubles.
     */
    public static STKMstSize JSON2STOCKSIZE(JsonObject jsonObject){

        if (jsonObject != null){

            STKMstSize size_ = new STKMstSize();
            size_.RECID = ObjectJsonUtils.JSON_Int(jsonObject, "RECID");
            size_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            size_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            size_.SIZECODE = ObjectJsonUtils.JSON_String(jsonObject, "SIZECODE");
            size_.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject, "STOCKCODE");
            size_.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject, "LINKCODE");
            size_.SEQ = ObjectJsonUtils.JSON_Int(jsonObject, "SEQ");
            size_.Quantity = ObjectJsonUtils.JSON_Double(jsonObject, "Quantity");
            size_.CostExcl = ObjectJsonUtils.JSON_Double(jsonObject, "CostExcl");
            size_.CostIncl = ObjectJsonUtils.JSON_Double(jsonObject, "CostIncl");
            size_.SellExcl = ObjectJsonUtils.JSON_Double(jsonObject, "SellExcl");
            size_.SellIncl = ObjectJsonUtils.JSON_Double(jsonObject, "SellIncl");

            return size_;

        }

        return null;
    }

    /**
     * Builds a split-code record. All keys here are upper case even where the fields are mixed
     * case. SPLITCODE and UNITS are read as ints, and the promotion dates and times are kept as
     * strings.
     */
    public static STKMstSplitCode JSON2STOCKSPLIT(JsonObject jsonObject){

        if (jsonObject != null){

            STKMstSplitCode spli_ = new STKMstSplitCode();
            spli_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            spli_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            spli_.SplitCode = ObjectJsonUtils.JSON_Int(jsonObject, "SPLITCODE");
            spli_.StockCode = ObjectJsonUtils.JSON_String(jsonObject, "STOCKCODE");
            spli_.LinkCode = ObjectJsonUtils.JSON_String(jsonObject, "LINKCODE");
            spli_.Units = ObjectJsonUtils.JSON_Int(jsonObject, "UNITS");
            spli_.PromMaxQty = ObjectJsonUtils.JSON_Double(jsonObject, "PROMMAXQTY");
            spli_.PromQtySold = ObjectJsonUtils.JSON_Double(jsonObject, "PROMQTYSOLD");
            spli_.PriceExcl = ObjectJsonUtils.JSON_Double(jsonObject, "PRICEEXCL");
            spli_.PriceIncl = ObjectJsonUtils.JSON_Double(jsonObject, "PRICEINCL");
            spli_.PromFDate = ObjectJsonUtils.JSON_String(jsonObject, "PROMFDATE");
            spli_.PromTDate = ObjectJsonUtils.JSON_String(jsonObject, "PROMTDATE");
            spli_.PromFTime = ObjectJsonUtils.JSON_String(jsonObject, "PROMFTIME");
            spli_.PromTTime = ObjectJsonUtils.JSON_String(jsonObject, "PROMTTIME");
            spli_.PromMCust = ObjectJsonUtils.JSON_Double(jsonObject, "PROMMCUST");
            spli_.Description1 = ObjectJsonUtils.JSON_String(jsonObject, "DESCRIPTION1");
            spli_.DTODATE = ObjectJsonUtils.JSON_String(jsonObject, "DTODATE");

            return spli_;

        }

        return null;
    }

    /**
     * Builds a stock transaction from JSON. Unlike the other converters it does not copy every
     * value as sent: UNITS and LINKQTY are normalised below, so a round trip can change those two
     * fields.
     */
    public static STKTxan JSON2STOCKTXAN(JsonObject jsonObject){

        if (jsonObject != null){

            STKTxan txan_ = new STKTxan();
            txan_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            txan_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            txan_.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject, "STOCKCODE");
            txan_.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject, "LINKCODE");
            txan_.WH = ObjectJsonUtils.JSON_String(jsonObject, "WH");
            txan_.DRCR = ObjectJsonUtils.JSON_String(jsonObject, "DRCR");
            txan_.AP = ObjectJsonUtils.JSON_Int(jsonObject, "AP");
            txan_.Onhand = ObjectJsonUtils.JSON_Double(jsonObject, "Onhand");
            txan_.UNITS = ObjectJsonUtils.JSON_Int(jsonObject, "UNITS");
            // UNITS is forced to at least 1 before LINKQTY is handled, so the derivation below
            // never multiplies by zero or a negative unit count. A missing or zero UNITS ends up
            // as 1.
            if (txan_.UNITS <= 0){ txan_.UNITS = 1;}
            // QTY and UNITS must both be read before the LINKQTY check, because the comparison and
            // the product use the values from this object.
            txan_.QTY = ObjectJsonUtils.JSON_Double(jsonObject, "QTY");
            // For example, QTY 3 with UNITS 12 and LINKQTY 0 gives LINKQTY 36. LINKQTY 5 with QTY
            // 2 is kept as 5, even though it is not QTY times UNITS.
            txan_.LINKQTY = ObjectJsonUtils.JSON_Double(jsonObject, "LINKQTY");
            // a linked quantity below the quantity is derived from the quantity and units
            if (txan_.LINKQTY < txan_.QTY){ txan_.LINKQTY = txan_.QTY * txan_.UNITS; }
            txan_.KITQTY = ObjectJsonUtils.JSON_Double(jsonObject, "KITQTY");
            txan_.PRICE = ObjectJsonUtils.JSON_Double(jsonObject, "PRICE");
            txan_.AMOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "AMOUNT");
            txan_.TAXAMOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TAXAMOUNT");
            txan_.TAXRATE = ObjectJsonUtils.JSON_Double(jsonObject, "TAXRATE");
            txan_.LastCostExcl = ObjectJsonUtils.JSON_Double(jsonObject, "LastCostExcl");
            txan_.LastCostIncl = ObjectJsonUtils.JSON_Double(jsonObject, "LastCostIncl");
            txan_.AVGCostExcl = ObjectJsonUtils.JSON_Double(jsonObject, "AVGCostExcl");
            txan_.AVGCostIncl = ObjectJsonUtils.JSON_Double(jsonObject, "AVGCostIncl");
            txan_.DETAILS = ObjectJsonUtils.JSON_String(jsonObject, "DETAILS");
            txan_.ADJUSTMENT = ObjectJsonUtils.JSON_String(jsonObject, "ADJUSTMENT");
            txan_.SUPERVISOR = ObjectJsonUtils.JSON_String(jsonObject, "SUPERVISOR");
            txan_.TAXINDICATOR = ObjectJsonUtils.JSON_String(jsonObject, "TAXINDICATOR");
            txan_.BATCHNO = ObjectJsonUtils.JSON_String(jsonObject, "BATCHNO");
            txan_.TXTP = ObjectJsonUtils.JSON_String(jsonObject, "TXTP");
            txan_.DOCNO = ObjectJsonUtils.JSON_String(jsonObject, "DOCNO");
            txan_.TRANDATE = ObjectJsonUtils.JSON_String(jsonObject, "TRANDATE");
            txan_.TRANTIME = ObjectJsonUtils.JSON_String(jsonObject, "TRANTIME");
            txan_.REFNO = ObjectJsonUtils.JSON_String(jsonObject, "REFNO");
            txan_.CASES = ObjectJsonUtils.JSON_Int(jsonObject, "CASES");
            txan_.LINENO = ObjectJsonUtils.JSON_Int(jsonObject, "LINENO");
            txan_.REBATEAVGEXL = ObjectJsonUtils.JSON_Double(jsonObject, "REBATEAVGEXL");
            txan_.REBATEAMNT = ObjectJsonUtils.JSON_Double(jsonObject, "REBATEAMNT");
            txan_.VersionNo = ObjectJsonUtils.JSON_String(jsonObject, "VersionNo");
            // The mixed-case fields DTODate, DTOTime, DTOUser and DTOMacID are read from
            // upper-case keys. Renaming a field does not change which key is read.
            txan_.DTODate = ObjectJsonUtils.JSON_String(jsonObject, "DTODATE");
            txan_.DTOTime = ObjectJsonUtils.JSON_String(jsonObject, "DTOTIME");
            txan_.DTOUser = ObjectJsonUtils.JSON_String(jsonObject, "DTOUSER");
            txan_.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject, "DTOMACID");

            return txan_;

        }

        // Null input gives null. The UNITS and LINKQTY adjustments only run when an object is
        // present.
        return null;
    }

    /**
     * Builds a supervisor request audit entry. A null object returns null. Keys use the mixed-case
     * spelling of the fields. Quantity and price are doubles, while the roll numbers and line
     * number are ints.
     */
    public static POSTillSuperReqAudit JSON2SUPERAUDIT(JsonObject jsonObject){

        if (jsonObject != null){

            POSTillSuperReqAudit audit_ = new POSTillSuperReqAudit();
            audit_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            audit_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            audit_.ReqNo = ObjectJsonUtils.JSON_Int(jsonObject, "ReqNo");
            audit_.TxTp = ObjectJsonUtils.JSON_String(jsonObject, "TxTp");
            audit_.DocNo = ObjectJsonUtils.JSON_String(jsonObject, "DocNo");
            audit_.Account = ObjectJsonUtils.JSON_String(jsonObject, "Account");
            audit_.TillNo = ObjectJsonUtils.JSON_String(jsonObject, "TillNo");
            audit_.Action = ObjectJsonUtils.JSON_String(jsonObject, "Action");
            audit_.LineNo = ObjectJsonUtils.JSON_Int(jsonObject, "LineNo");
            audit_.StockCode = ObjectJsonUtils.JSON_String(jsonObject, "StockCode");
            audit_.LinkCode = ObjectJsonUtils.JSON_String(jsonObject, "LinkCode");
            audit_.Description1 = ObjectJsonUtils.JSON_String(jsonObject, "Description1");
            audit_.Description2 = ObjectJsonUtils.JSON_String(jsonObject, "Description2");
            audit_.Quantity = ObjectJsonUtils.JSON_Double(jsonObject, "Quantity");
            audit_.Price = ObjectJsonUtils.JSON_Double(jsonObject, "Price");
            audit_.RollNo = ObjectJsonUtils.JSON_Int(jsonObject, "RollNo");
            audit_.NewQty = ObjectJsonUtils.JSON_Double(jsonObject, "NewQty");
            audit_.NewPrice = ObjectJsonUtils.JSON_Double(jsonObject, "NewPrice");
            audit_.NewRollNo = ObjectJsonUtils.JSON_Int(jsonObject, "NewRollNo");

            return audit_;

        }

        return null;
    }

    /**
     * Builds a supervisor request. A null object returns null. Every value except ReqNo is kept as
     * a string, including the request and authorisation dates and times.
     */
    public static POSTillSupervisorReq JSON2SUPERREQ(JsonObject jsonObject){

        if (jsonObject != null){

            POSTillSupervisorReq supe_ = new POSTillSupervisorReq();
            supe_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            supe_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            supe_.ReqNo = ObjectJsonUtils.JSON_Int(jsonObject, "ReqNo");
            supe_.TxTp = ObjectJsonUtils.JSON_String(jsonObject, "TxTp");
            supe_.DocNo = ObjectJsonUtils.JSON_String(jsonObject, "DocNo");
            supe_.Account = ObjectJsonUtils.JSON_String(jsonObject, "Account");
            supe_.TillNo = ObjectJsonUtils.JSON_String(jsonObject, "TillNo");
            supe_.TempTableName = ObjectJsonUtils.JSON_String(jsonObject, "TempTableName");
            supe_.ReqDate = ObjectJsonUtils.JSON_String(jsonObject, "ReqDate");
            supe_.ReqTime = ObjectJsonUtils.JSON_String(jsonObject, "ReqTime");
            supe_.ReqUser = ObjectJsonUtils.JSON_String(jsonObject, "ReqUser");
            supe_.ReqMacID = ObjectJsonUtils.JSON_String(jsonObject, "ReqMacID");
            supe_.ReqType = ObjectJsonUtils.JSON_String(jsonObject, "ReqType");
            supe_.ReqNotes = ObjectJsonUtils.JSON_String(jsonObject, "ReqNotes");
            supe_.Status = ObjectJsonUtils.JSON_String(jsonObject, "Status");
            supe_.AuthNotes = ObjectJsonUtils.JSON_String(jsonObject, "AuthNotes");
            supe_.AuthDate = ObjectJsonUtils.JSON_String(jsonObject, "AuthDate");
            supe_.AuthTime = ObjectJsonUtils.JSON_String(jsonObject, "AuthTime");
            supe_.AuthUser = ObjectJsonUtils.JSON_String(jsonObject, "AuthUser");
            supe_.AuthMacID = ObjectJsonUtils.JSON_String(jsonObject, "AuthMacID");

            return supe_;

        }

        return null;
    }

    /**
     * Builds a support user from three string keys. A null object returns null. DAYNO is read as a
     * string, not a number.
     */
    public static SupportUser JSON2SUPPORTUSER(JsonObject jsonObject){

        if (jsonObject != null){

            SupportUser user_ = new SupportUser();
            user_.USERCODE = ObjectJsonUtils.JSON_String(jsonObject, "USERCODE");
            user_.DAYNO = ObjectJsonUtils.JSON_String(jsonObject, "DAYNO");
            user_.USERNAME = ObjectJsonUtils.JSON_String(jsonObject, "USERNAME");

            return user_;

        }

        return null;
    }



/**
 * Static converters from Gson JsonObject records into the SVM model classes. Each one maps server
 * keys, mostly upper case, onto fields of a new model object. Each returns null for a null input,
 * so callers must check the result before use.
 */


    /**
     * Convert a JsonObject into a SVMJobDetails object
     *
     * @return SVMJobDetails Object Reference Value or Null
     */
    public static SVMJobDetails JSON2SVMJobDetails(JsonObject jobj) {
        // A null object gives a null result instead of an empty SVMJobDetails. No fields are read
        // in that case.
        if (jobj != null) {
            SVMJobDetails jd = new SVMJobDetails();
            jd.CO = ObjectJsonUtils.JSON_String(jobj, "CO");
            jd.BRANCH = ObjectJsonUtils.JSON_String(jobj, "BRANCH");
            jd.ACCOUNT = ObjectJsonUtils.JSON_String(jobj, "ACCOUNT");
            jd.JOBNO = ObjectJsonUtils.JSON_Long(jobj, "JOBNO");
            jd.TASKID = ObjectJsonUtils.JSON_Long(jobj, "TASKID");
            jd.TECHCODE = ObjectJsonUtils.JSON_String(jobj, "TECHCODE");
            jd.TECHNAME = ObjectJsonUtils.JSON_String(jobj, "TECHNAME");
            jd.DTODATE = ObjectJsonUtils.JSON_String(jobj, "DTODATE");
            jd.DTOTIME = ObjectJsonUtils.JSON_String(jobj, "DTOTIME");
            jd.DTOUSER = ObjectJsonUtils.JSON_String(jobj, "DTOUSER");
            jd.DTOMACID = ObjectJsonUtils.JSON_String(jobj, "DTOMACID");
            jd.NOTES = ObjectJsonUtils.JSON_String(jobj, "NOTES");
            jd.LOB = ObjectJsonUtils.JSON_String(jobj, "LOB");
            jd.LOBNAME = ObjectJsonUtils.JSON_String(jobj, "LOBNAME");
            // TIMETOTAL is assigned again further down from the same key, so both reads give the
            // same value.
            jd.TIMETOTAL = ObjectJsonUtils.JSON_String(jobj, "TIMETOTAL");
            jd.CATEGORY = ObjectJsonUtils.JSON_String(jobj, "CATEGORY");

            jd.PROJCODE = ObjectJsonUtils.JSON_String(jobj, "PROJCODE");
            jd.PROJNAME = ObjectJsonUtils.JSON_String(jobj, "PROJNAME");

            // MONDAYTASKID is read as a string here, while the job header converter reads the same
            // key as a long.
            jd.MONDAYTASKID = ObjectJsonUtils.JSON_String(jobj, "MONDAYTASKID");
            jd.GENCHATTICKET = ObjectJsonUtils.JSON_String(jobj, "GENCHATTICKET");
            jd.TRANDATE = ObjectJsonUtils.JSON_String(jobj, "TRANDATE");
            jd.TRANTIME = ObjectJsonUtils.JSON_String(jobj, "TRANTIME");
            jd.BILLCODE = ObjectJsonUtils.JSON_String(jobj, "BILLCODE");
            // LINENUMBER is read as an int, while JOBNO and TASKID are read as longs.
            jd.LINENUMBER = ObjectJsonUtils.JSON_Int(jobj, "LINENUMBER");
            jd.STOCKCODE = ObjectJsonUtils.JSON_String(jobj, "STOCKCODE");
            jd.LINKCODE = ObjectJsonUtils.JSON_String(jobj, "LINKCODE");
            jd.DESCRIPTION1 = ObjectJsonUtils.JSON_String(jobj, "DESCRIPTION1");
            jd.DESCRIPTION2 = ObjectJsonUtils.JSON_String(jobj, "DESCRIPTION2");
            // Quantities and prices are read as doubles. The distance and rate fields further down
            // use the same type.
            jd.QUANTITY = ObjectJsonUtils.JSON_Double(jobj, "QUANTITY");
            jd.PRICEEXCL = ObjectJsonUtils.JSON_Double(jobj, "PRICEEXCL");
            jd.PRICEINCL = ObjectJsonUtils.JSON_Double(jobj, "PRICEINCL");
            jd.SERIALNO = ObjectJsonUtils.JSON_String(jobj, "SERIALNO");
            jd.TIMEBILLABLE = ObjectJsonUtils.JSON_String(jobj, "TIMEBILLABLE");
            jd.TIMENONBILLABLE = ObjectJsonUtils.JSON_String(jobj, "TIMENONBILLABLE");
            jd.TIMETOTAL = ObjectJsonUtils.JSON_String(jobj, "TIMETOTAL");
            jd.TRAVELBILLABLE = ObjectJsonUtils.JSON_String(jobj, "TRAVELBILLABLE");
            jd.TECHPHONE = ObjectJsonUtils.JSON_String(jobj, "TECHPHONE");
            jd.TECHEMAIL = ObjectJsonUtils.JSON_String(jobj, "TECHEMAIL");
            jd.TASKTYPE = ObjectJsonUtils.JSON_String(jobj, "TASKTYPE");
            // Coordinates are kept as strings, not numbers, so any arithmetic on them needs a
            // parse first.
            jd.Longitude = ObjectJsonUtils.JSON_String(jobj, "Longitude");
            jd.Latitude = ObjectJsonUtils.JSON_String(jobj, "Latitude");
            jd.VehicleNo = ObjectJsonUtils.JSON_String(jobj, "VehicleNo");
            jd.EndAddress1 = ObjectJsonUtils.JSON_String(jobj, "EndAddress1");
            jd.EndAddress2 = ObjectJsonUtils.JSON_String(jobj, "EndAddress2");
            jd.EndAddress3 = ObjectJsonUtils.JSON_String(jobj, "EndAddress3");
            jd.EndAddress4 = ObjectJsonUtils.JSON_String(jobj, "EndAddress4");
            jd.EndPostCode = ObjectJsonUtils.JSON_String(jobj, "EndPostCode");
            jd.CustomerName = ObjectJsonUtils.JSON_String(jobj, "CustomerName");
            jd.TravelStartTime = ObjectJsonUtils.JSON_String(jobj, "TravelStartTime");
            jd.TravelEndTime = ObjectJsonUtils.JSON_String(jobj, "TravelEndTime");
            jd.StartLongitude = ObjectJsonUtils.JSON_String(jobj, "StartLongitude");
            jd.StartLatitude = ObjectJsonUtils.JSON_String(jobj, "StartLatitude");
            jd.EndLongitude = ObjectJsonUtils.JSON_String(jobj, "EndLongitude");
            jd.EndLatitude = ObjectJsonUtils.JSON_String(jobj, "EndLatitude");
            // The kilometre readings are read as doubles, separately from the coordinate strings
            // above.
            jd.StartKM = ObjectJsonUtils.JSON_Double(jobj, "StartKM");
            jd.EndKM = ObjectJsonUtils.JSON_Double(jobj, "EndKM");
            jd.BillableKM = ObjectJsonUtils.JSON_Double(jobj, "BillableKM");
            jd.TotalKM = ObjectJsonUtils.JSON_Double(jobj, "TotalKM");
            jd.BILL_STOCKCODE = ObjectJsonUtils.JSON_String(jobj, "BILL_STOCKCODE");
            jd.BILL_TRAVELCODE = ObjectJsonUtils.JSON_String(jobj, "BILL_TRAVELCODE");
            jd.BILL_RATE = ObjectJsonUtils.JSON_Double(jobj, "BILL_RATE");
            jd.BILLCODENAME = ObjectJsonUtils.JSON_String(jobj, "BILLCODENAME");
            jd.JOBTYPENAME = ObjectJsonUtils.JSON_String(jobj, "JOBTYPENAME");
            jd.JOBTYPE = ObjectJsonUtils.JSON_String(jobj, "JOBTYPE");
            jd.VATRATE = ObjectJsonUtils.JSON_Double(jobj, "VATRATE");
            jd.VATCODE = ObjectJsonUtils.JSON_String(jobj, "VATCODE");
            jd.ROUNDTRIP = ObjectJsonUtils.JSON_String(jobj, "ROUNDTRIP");
            jd.PLANNEDTASK = ObjectJsonUtils.JSON_String(jobj, "PLANNEDTASK");
            jd.SLAHOURSBAL = ObjectJsonUtils.JSON_Double(jobj, "SLAHOURSBAL");
            // SLATRIPBAL is an int count, while SLAHOURSBAL above is a double.
            jd.SLATRIPBAL = ObjectJsonUtils.JSON_Int(jobj, "SLATRIPBAL");
            jd.SLAHOURS_RATE = ObjectJsonUtils.JSON_Double(jobj, "SLAHOURS_RATE");
            jd.SLATRIP_RATE = ObjectJsonUtils.JSON_Double(jobj, "SLATRIP_RATE");
            jd.SLAUSED = ObjectJsonUtils.JSON_String(jobj, "SLAUSED");
            jd.SERVER_RECID = ObjectJsonUtils.JSON_Long(jobj, "SERVER_RECID");
            return jd;
        } else return null;
    }

    /**
     * Convert a JsonObject into a SVMJobHeader object
     *
     * @return SVMJobHeader Object Reference Value or Null
     */
    public static SVMJobHeader JSON2SVMJobHeader(JsonObject jobj) {
        if (jobj != null) {
            SVMJobHeader jh = new SVMJobHeader();
            // The server key is "RECID" for the RecID field, here and in every converter below.
            // SERVER_RECID further down is a separate key read as a long, while RecID is read as
            // an int.
            jh.RecID = ObjectJsonUtils.JSON_Int(jobj, "RECID");
            jh.CO = ObjectJsonUtils.JSON_String(jobj, "CO");
            jh.BRANCH = ObjectJsonUtils.JSON_String(jobj, "BRANCH");
            jh.JOBNO = ObjectJsonUtils.JSON_Long(jobj, "JOBNO");
            jh.TECHCODE = ObjectJsonUtils.JSON_String(jobj, "TECHCODE");
            jh.TECHNAME = ObjectJsonUtils.JSON_String(jobj, "TECHNAME");
            jh.DTODATE = ObjectJsonUtils.JSON_String(jobj, "DTODATE");
            jh.DTOTIME = ObjectJsonUtils.JSON_String(jobj, "DTOTIME");
            jh.DTOUSER = ObjectJsonUtils.JSON_String(jobj, "DTOUSER");
            jh.DTOMACID = ObjectJsonUtils.JSON_String(jobj, "DTOMACID");
            jh.DESCRIPTION = ObjectJsonUtils.JSON_String(jobj, "DESCRIPTION");
            jh.NOTES = ObjectJsonUtils.JSON_String(jobj, "NOTES");
            jh.DATELOGGED = ObjectJsonUtils.JSON_String(jobj, "DATELOGGED");
            jh.TIMELOGGED = ObjectJsonUtils.JSON_String(jobj, "TIMELOGGED");
            jh.JOBTYPE = ObjectJsonUtils.JSON_String(jobj, "JOBTYPE");
            jh.LOB = ObjectJsonUtils.JSON_String(jobj, "LOB");
            jh.LOBNAME = ObjectJsonUtils.JSON_String(jobj, "LOBNAME");
            jh.LOGMETHOD = ObjectJsonUtils.JSON_String(jobj, "LOGMETHOD");
            jh.STATUS = ObjectJsonUtils.JSON_String(jobj, "STATUS");
            jh.PRIORITY = ObjectJsonUtils.JSON_Int(jobj, "PRIORITY");
            jh.ACCOUNT = ObjectJsonUtils.JSON_String(jobj, "ACCOUNT");
            jh.NAME = ObjectJsonUtils.JSON_String(jobj, "NAME");
            jh.CONTACT = ObjectJsonUtils.JSON_String(jobj, "CONTACT");
            jh.CONTACTPHONE = ObjectJsonUtils.JSON_String(jobj, "CONTACTPHONE");
            jh.SCHEDULEDATE = ObjectJsonUtils.JSON_String(jobj, "SCHEDULEDATE");
            jh.SCHEDULETIME = ObjectJsonUtils.JSON_String(jobj, "SCHEDULETIME");
            jh.DATECOMPLETE = ObjectJsonUtils.JSON_String(jobj, "DATECOMPLETE");
            jh.TIMECOMPLETE = ObjectJsonUtils.JSON_String(jobj, "TIMECOMPLETE");
            jh.TIMEBILLABLE = ObjectJsonUtils.JSON_String(jobj, "TIMEBILLABLE");
            jh.TIMETOTAL = ObjectJsonUtils.JSON_String(jobj, "TIMETOTAL");
            jh.TXTP = ObjectJsonUtils.JSON_String(jobj, "TXTP");
            jh.DOCNO = ObjectJsonUtils.JSON_String(jobj, "DOCNO");
            jh.REFERENCE = ObjectJsonUtils.JSON_String(jobj, "REFERENCE");
            jh.SCHEDULEENABLED = ObjectJsonUtils.JSON_String(jobj, "SCHEDULEENABLED");
            jh.CATEGORY = ObjectJsonUtils.JSON_String(jobj, "CATEGORY");

            jh.PROJCODE = ObjectJsonUtils.JSON_String(jobj, "PROJCODE");
            jh.PROJNAME = ObjectJsonUtils.JSON_String(jobj, "PROJNAME");

            // MONDAYTASKID is read as a long here, but the job details converter reads the same
            // key as a string, so copying this value between the two models needs a conversion.
            jh.MONDAYTASKID = ObjectJsonUtils.JSON_Long(jobj, "MONDAYTASKID");
            jh.GENCHATTICKET = ObjectJsonUtils.JSON_String(jobj, "GENCHATTICKET");
            jh.TravelJob = ObjectJsonUtils.JSON_String(jobj, "TravelJob");
            jh.TECHPHONE = ObjectJsonUtils.JSON_String(jobj, "TECHPHONE");
            jh.TECHEMAIL = ObjectJsonUtils.JSON_String(jobj, "TECHEMAIL");
            jh.STATUSNAME = ObjectJsonUtils.JSON_String(jobj, "STATUSNAME");
            jh.LOGMETHODNAME = ObjectJsonUtils.JSON_String(jobj, "LOGMETHODNAME");
            jh.JOBTYPENAME = ObjectJsonUtils.JSON_String(jobj, "JOBTYPENAME");
            jh.LINES = ObjectJsonUtils.JSON_Int(jobj, "LINES");
            jh.TIMENONBILLABLE = ObjectJsonUtils.JSON_String(jobj, "TIMENONBILLABLE");
            // The JSON key is upper case "TRIPTASKID" while the field is TripTaskID. The key must
            // match the server's spelling, not the field name.
            jh.TripTaskID = ObjectJsonUtils.JSON_Long(jobj, "TRIPTASKID");
            jh.SERVER_RECID = ObjectJsonUtils.JSON_Long(jobj, "SERVER_RECID");
            return jh;
        } else return null;
    }

    /**
     * Convert a JsonObject into a SVMJobImages object
     *
     * @return SVMJobImages Object Reference Value or Null
     */
    public static SVMJobImages JSON2SVMJobImages(JsonObject jobj) {
        // Unlike the other converters, this one may make a network request as a side effect.
        if (jobj != null) {
            SVMJobImages jm = new SVMJobImages();
            jm.CO = ObjectJsonUtils.JSON_String(jobj, "CO");
            jm.BRANCH = ObjectJsonUtils.JSON_String(jobj, "BRANCH");
            jm.JOBNO = ObjectJsonUtils.JSON_Long(jobj, "JOBNO");
            jm.TASKID = ObjectJsonUtils.JSON_Long(jobj, "TASKID");
            jm.FILEID = ObjectJsonUtils.JSON_Long(jobj, "FILEID");
            jm.IMAGEDESC = ObjectJsonUtils.JSON_String(jobj, "IMAGEDESC");
            jm.IMAGETYPE = ObjectJsonUtils.JSON_String(jobj, "IMAGETYPE");
            jm.DTODATE = ObjectJsonUtils.JSON_String(jobj, "DTODATE");
            jm.DTOTIME = ObjectJsonUtils.JSON_String(jobj, "DTOTIME");
            jm.DTOUSER = ObjectJsonUtils.JSON_String(jobj, "DTOUSER");
            jm.DTOMACID = ObjectJsonUtils.JSON_String(jobj, "DTOMACID");
            // IMAGESIZE is read as an int, so its range is limited to int values.
            jm.IMAGESIZE = ObjectJsonUtils.JSON_Int(jobj, "IMAGESIZE");
            jm.LINENUMBER = ObjectJsonUtils.JSON_Int(jobj, "LINENUMBER");
            jm.SERVER_RECID = ObjectJsonUtils.JSON_Long(jobj, "SERVER_RECID");
            // The image is fetched here, during conversion, so converting a list of image records
            // makes one download request per record. FILEID, JOBNO and TASKID must already be read
            // above, because they form the path of the request.
            try {
                // With no current profile there is no ServerCode for the client parameter, so no
                // request is made and IMAGEDATA keeps whatever default SVMJobImages gives it.
                if (GENESIS.CurrentProfile != null) {
                    // **** Get Image ****
                    String imageFile = GENESIS.connection.ServerURL + "V2/LOCAL-IMAGE/" + GENESIS.CURRENT_APPID +
                            "/SVM/" + jm.FILEID + "/" + jm.JOBNO + "/" + jm.TASKID + "?x=x";
                    // The "?x=x" pair opens the query string so every following parameter can be
                    // appended with "&". For example, FILEID 12, JOBNO 345 and TASKID 6 give a URL
                    // ending "/SVM/12/345/6?x=x&client=...&co=...&branch=...".
                    imageFile = imageFile + "&client=" + GENESIS.CurrentProfile.ServerCode;
                    // CO and BRANCH are concatenated as they stand, with no URL encoding, so
                    // values holding "&", "=" or spaces change the query string.
                    imageFile = imageFile + "&co=" + jm.CO + "&branch=" + jm.BRANCH;
                    jm.IMAGEDATA = Utils.downloadFileAsync(imageFile);
                }
            } catch (Exception ex) {
                // Any exception from building the URL or downloading is logged under the tag
                // IMAGE_ERROR and swallowed. The record is still returned with its other fields
                // set, so callers must handle image records without image data.
                Log.e("IMAGE_ERROR", String.valueOf(ex.getMessage()));
            }
            return jm;
        } else return null;
    }

    /**
     * Convert a JsonObject into a SVMJobTeam object
     *
     * @return SVMJobTeam Object Reference Value or Null
     */
    public static SVMJobTeam JSON2SVMJobTeam(JsonObject jobj) {
        if (jobj != null) {
            SVMJobTeam jt = new SVMJobTeam();
            jt.RecID = ObjectJsonUtils.JSON_Int(jobj, "RECID");
            jt.CO = ObjectJsonUtils.JSON_String(jobj, "CO");
            jt.BRANCH = ObjectJsonUtils.JSON_String(jobj, "BRANCH");
            jt.JOBNO = ObjectJsonUtils.JSON_Long(jobj, "JOBNO");
            jt.TECHCODE = ObjectJsonUtils.JSON_String(jobj, "TECHCODE");
            jt.DTODATE = ObjectJsonUtils.JSON_String(jobj, "DTODATE");
            jt.DTOTIME = ObjectJsonUtils.JSON_String(jobj, "DTOTIME");
            jt.DTOUSER = ObjectJsonUtils.JSON_String(jobj, "DTOUSER");
            jt.DTOMACID = ObjectJsonUtils.JSON_String(jobj, "DTOMACID");
            jt.TECHNAME = ObjectJsonUtils.JSON_String(jobj, "TECHNAME");
            jt.SERVER_RECID = ObjectJsonUtils.JSON_Long(jobj, "SERVER_RECID");
            return jt;
        } else return null;
    }

    /**
     * Convert a JsonObject into a SVMLineOfBusMst object
     *
     * @return SVMLineOfBusMst Object Reference Value or Null
     */
    public static SVMLineOfBusMst JSON2SVMLineOfBusMst(JsonObject jobj) {
        if (jobj != null) {
            SVMLineOfBusMst mst = new SVMLineOfBusMst();
            mst.RecID = ObjectJsonUtils.JSON_Int(jobj, "RECID");
            mst.CO = ObjectJsonUtils.JSON_String(jobj, "CO");
            mst.BUSLINECODE = ObjectJsonUtils.JSON_String(jobj, "BUSLINECODE");
            mst.DESCRIPTION = ObjectJsonUtils.JSON_String(jobj, "DESCRIPTION");
            return mst;
        } else return null;
    }

    /**
     * Convert a JsonObject into a SVMProjectMst object
     *
     * @return SVMProjectMst Object Reference Value or Null
     */
    public static SVMProjectMst JSON2SVMProjectMst(JsonObject jobj) {
        if (jobj != null) {
            SVMProjectMst mst = new SVMProjectMst();
            mst.RecID = ObjectJsonUtils.JSON_Int(jobj, "RECID");
            mst.CO = ObjectJsonUtils.JSON_String(jobj, "CO");
            mst.BRANCH = ObjectJsonUtils.JSON_String(jobj, "BRANCH");
            mst.PROJCODE = ObjectJsonUtils.JSON_String(jobj, "PROJCODE");
            mst.PROJNAME = ObjectJsonUtils.JSON_String(jobj, "PROJNAME");
            mst.STATUS = ObjectJsonUtils.JSON_String(jobj, "STATUS");
            mst.DTODATE = ObjectJsonUtils.JSON_String(jobj, "DTODATE");
            mst.DTOTIME = ObjectJsonUtils.JSON_String(jobj, "DTOTIME");
            mst.DTOUSER = ObjectJsonUtils.JSON_String(jobj, "DTOUSER");
            mst.DTOMACID = ObjectJsonUtils.JSON_String(jobj, "DTOMACID");
            return mst;
        } else return null;
    }

    /**
     * Convert a JsonObject into a SVMSLA object
     *
     * @return SVMSLA Object Reference Value or Null
     */
    public static SVMSLA JSON2SVMSLA(JsonObject jobj) {
        if (jobj != null) {
            SVMSLA sla = new SVMSLA();
            sla.RecID = ObjectJsonUtils.JSON_Int(jobj, "RECID");
            sla.CO = ObjectJsonUtils.JSON_String(jobj, "CO");
            sla.BRANCH = ObjectJsonUtils.JSON_String(jobj, "BRANCH");
            sla.ACCOUNT = ObjectJsonUtils.JSON_String(jobj, "ACCOUNT");
            sla.SLACODE = ObjectJsonUtils.JSON_String(jobj, "SLACODE");
            // SLA records carry a single "DTO" key, while the job records split this into DTODATE,
            // DTOTIME, DTOUSER and DTOMACID.
            sla.DTO = ObjectJsonUtils.JSON_String(jobj, "DTO");
            return sla;
        } else return null;
    }

    /**
     * Convert a JsonObject into a SVMSLARates object
     *
     * @return SVMSLARates Object Reference Value or Null
     */
    public static SVMSLARates JSON2SVMSLARates(JsonObject jobj) {
        if (jobj != null) {
            SVMSLARates sr = new SVMSLARates();
            sr.RecID = ObjectJsonUtils.JSON_Int(jobj, "RECID");
            sr.CO = ObjectJsonUtils.JSON_String(jobj, "CO");
            sr.BRANCH = ObjectJsonUtils.JSON_String(jobj, "BRANCH");
            sr.ACCOUNT = ObjectJsonUtils.JSON_String(jobj, "ACCOUNT");
            sr.BILLGROUP = ObjectJsonUtils.JSON_String(jobj, "BILLGROUP");
            sr.NAME = ObjectJsonUtils.JSON_String(jobj, "NAME");
            sr.HOURS = ObjectJsonUtils.JSON_Double(jobj, "HOURS");
            sr.TRIPRATE = ObjectJsonUtils.JSON_Double(jobj, "TRIPRATE");
            // TRIPS is read as an int, while HOURS, TRIPRATE and RATE are doubles.
            sr.TRIPS = ObjectJsonUtils.JSON_Int(jobj, "TRIPS");
            sr.RATE = ObjectJsonUtils.JSON_Double(jobj, "RATE");
            sr.DTO = ObjectJsonUtils.JSON_String(jobj, "DTO");
            return sr;
        } else return null;
    }

    /**
     * Convert a JsonObject into a SVMSLARates object, with balance totals
     *
     * @return SVMSLARates Object Reference Value or Null
     */
    public static SVMSLARates JSON2SVMSLARates_Bal(JsonObject jobj) {
        // This repeats every field of JSON2SVMSLARates and also reads TOT_HOURS and TOT_TRIPS. A
        // field added to or renamed in one converter has to be changed in the other as well.
        if (jobj != null) {
            SVMSLARates sr = new SVMSLARates();
            sr.RecID = ObjectJsonUtils.JSON_Int(jobj, "RECID");
            sr.CO = ObjectJsonUtils.JSON_String(jobj, "CO");
            sr.BRANCH = ObjectJsonUtils.JSON_String(jobj, "BRANCH");
            sr.ACCOUNT = ObjectJsonUtils.JSON_String(jobj, "ACCOUNT");
            sr.BILLGROUP = ObjectJsonUtils.JSON_String(jobj, "BILLGROUP");
            sr.NAME = ObjectJsonUtils.JSON_String(jobj, "NAME");
            sr.HOURS = ObjectJsonUtils.JSON_Double(jobj, "HOURS");
            sr.TRIPRATE = ObjectJsonUtils.JSON_Double(jobj, "TRIPRATE");
            sr.TRIPS = ObjectJsonUtils.JSON_Int(jobj, "TRIPS");
            sr.RATE = ObjectJsonUtils.JSON_Double(jobj, "RATE");
            sr.DTO = ObjectJsonUtils.JSON_String(jobj, "DTO");
            // TOT_HOURS is read as a double and TOT_TRIPS as an int, matching HOURS and TRIPS
            // above.
            sr.TOT_HOURS = ObjectJsonUtils.JSON_Double(jobj, "TOT_HOURS");
            sr.TOT_TRIPS = ObjectJsonUtils.JSON_Int(jobj, "TOT_TRIPS");
            return sr;
        } else return null;
    }

    /**
     * Convert a JsonObject into a SVMTechBillCodes object
     *
     * @return SVMTechBillCodes Object Reference Value or Null
     */
    public static SVMTechBillCodes JSON2SVMTechBillCodes(JsonObject jobj) {
        if (jobj != null) {
            SVMTechBillCodes tc = new SVMTechBillCodes();
            tc.RecID = ObjectJsonUtils.JSON_Int(jobj, "RECID");
            tc.CO = ObjectJsonUtils.JSON_String(jobj, "CO");
            tc.BRANCH = ObjectJsonUtils.JSON_String(jobj, "BRANCH");
            tc.TECHCODE = ObjectJsonUtils.JSON_String(jobj, "TECHCODE");
            tc.TRAVELCODE = ObjectJsonUtils.JSON_String(jobj, "TRAVELCODE");
            tc.BILLCODE = ObjectJsonUtils.JSON_String(jobj, "BILLCODE");
            // The server sends the bill code description under the key "BILLDESC", not
            // "BILLCODENAME". The job details converter reads the key "BILLCODENAME" for its field
            // of the same name, so the two sources use different keys for this field.
            tc.BILLCODENAME = ObjectJsonUtils.JSON_String(jobj, "BILLDESC");
            tc.STOCKCODE = ObjectJsonUtils.JSON_String(jobj, "STOCKCODE");
            tc.TRAVELBILLABLE = ObjectJsonUtils.JSON_String(jobj, "TRAVELBILLABLE");
            tc.RATE = ObjectJsonUtils.JSON_Double(jobj, "RATE");
            tc.DTO = ObjectJsonUtils.JSON_String(jobj, "DTO");
            return tc;
        } else return null;
    }

// Static methods that turn JSON objects into model records.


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


/**
 * Maps JSON objects onto till, till registration, transaction type, user,
 * user group, user shift and VIP category models.
 */


    /**
     * Builds a till registration from a JSON row. A null object gives null rather than an empty
     * registration, so callers must check the result. Every field is read as a string, including
     * PORTNO and ATTACHSCALE.
     */
    public static SysTillReg JSON2TILLREG(JsonObject jsonObject){
        if(jsonObject==null) return null;
        SysTillReg sysTillReg = new SysTillReg();

        sysTillReg.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
        sysTillReg.Branch = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
        sysTillReg.TillNo = ObjectJsonUtils.JSON_String(jsonObject, "TILLNO");
        sysTillReg.TillMacID = ObjectJsonUtils.JSON_String(jsonObject, "TILLMACID");
        sysTillReg.PortNo = ObjectJsonUtils.JSON_String(jsonObject, "PORTNO");
        sysTillReg.AttachScale = ObjectJsonUtils.JSON_String(jsonObject, "ATTACHSCALE");

        return sysTillReg;
    }

    /**
     * Builds a till master from a JSON row, or returns null for a null object. CASHUPNO,
     * VOIDCOUNT, EXPRESSCALLTIME and BioID are read as ints. The amounts and the COUNT fields are
     * read as doubles, and the rest as strings. DATECLOSE and UnderOver each have a second key to
     * fall back on. applyCurrentOpenDateTime runs last, once every field is set.
     */
    public static POSTillMaster JSON2TILL(JsonObject jsonObject){
        if(jsonObject==null) return null;
        POSTillMaster posTillMaster = new POSTillMaster();
        posTillMaster.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
        posTillMaster.Branch = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
        posTillMaster.TILLNO = ObjectJsonUtils.JSON_String(jsonObject, "TILLNO");
        posTillMaster.UNLOCKKEY = ObjectJsonUtils.JSON_String(jsonObject, "UNLOCKKEY");
        posTillMaster.DATEOPEN = ObjectJsonUtils.JSON_String(jsonObject, "DATEOPEN");
        posTillMaster.DATECLOSE = ObjectJsonUtils.JSON_String(jsonObject, "DATECLOSE");
        // Falls back to CASHUPDATE only when DATECLOSE comes back empty. Calling isEmpty here
        // means a null DATECLOSE would throw, so this step relies on JSON_String returning a
        // string for the key.
        if(posTillMaster.DATECLOSE.isEmpty()) posTillMaster.DATECLOSE = ObjectJsonUtils.JSON_String(jsonObject, "CASHUPDATE");
        posTillMaster.TIMEOPEN = ObjectJsonUtils.JSON_String(jsonObject, "TIMEOPEN");
        posTillMaster.TIMECLOSE = ObjectJsonUtils.JSON_String(jsonObject, "TIMECLOSE");
        posTillMaster.DTODATE = ObjectJsonUtils.JSON_String(jsonObject, "DTODATE");
        posTillMaster.DTOTIME = ObjectJsonUtils.JSON_String(jsonObject, "DTOTIME");
        posTillMaster.DTOUSER = ObjectJsonUtils.JSON_String(jsonObject, "DTOUSER");
        posTillMaster.DTOMACID = ObjectJsonUtils.JSON_String(jsonObject, "DTOMACID");
        posTillMaster.NAME = ObjectJsonUtils.JSON_String(jsonObject, "NAME");
        posTillMaster.STATUS = ObjectJsonUtils.JSON_String(jsonObject, "STATUS");
        posTillMaster.DOCPREFIX = ObjectJsonUtils.JSON_String(jsonObject, "DOCPREFIX");
        posTillMaster.CASHUPNO = ObjectJsonUtils.JSON_Int(jsonObject, "CASHUPNO");
        posTillMaster.VOIDCOUNT = ObjectJsonUtils.JSON_Int(jsonObject, "VOIDCOUNT");
        posTillMaster.ExpressCallTime = ObjectJsonUtils.JSON_Int(jsonObject, "EXPRESSCALLTIME");
        posTillMaster.TENDERCODE1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERCODE1");
        posTillMaster.TENDERCODE2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERCODE2");
        posTillMaster.TENDERCODE3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERCODE3");
        posTillMaster.TENDERCODE4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERCODE4");
        posTillMaster.TENDERFORM1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM1");
        posTillMaster.TENDERFORM2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM2");
        posTillMaster.TENDERFORM3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM3");
        posTillMaster.TENDERFORM4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM4");
        posTillMaster.LASTCASHUPDATE = ObjectJsonUtils.JSON_String(jsonObject, "LASTCASHUPDATE");
        posTillMaster.LASTCASHUPTIME = ObjectJsonUtils.JSON_String(jsonObject, "LASTCASHUPTIME");
        posTillMaster.LASTTXTP = ObjectJsonUtils.JSON_String(jsonObject, "LASTTXTP");
        posTillMaster.LASTDOCNO = ObjectJsonUtils.JSON_String(jsonObject, "LASTDOCNO");
        posTillMaster.TILLMESSAGE = ObjectJsonUtils.JSON_String(jsonObject, "TILLMESSAGE");
        posTillMaster.SEALNO = ObjectJsonUtils.JSON_String(jsonObject, "SEALNO");
        posTillMaster.SEALSECURITY = ObjectJsonUtils.JSON_String(jsonObject, "SEALSECURITY");
        posTillMaster.RELIEFTILL = ObjectJsonUtils.JSON_String(jsonObject, "RELIEFTILL");
        posTillMaster.RETURNVOUCHERS = ObjectJsonUtils.JSON_String(jsonObject, "RETURNVOUCHERS");
        posTillMaster.AdminTill = ObjectJsonUtils.JSON_String(jsonObject, "ADMINTILL");
        posTillMaster.DefaultName = ObjectJsonUtils.JSON_String(jsonObject, "DEFAULTNAME");
        posTillMaster.SysLock = ObjectJsonUtils.JSON_String(jsonObject, "SYSLOCK");
        posTillMaster.ParkSalesOnly = ObjectJsonUtils.JSON_String(jsonObject, "PARKSALESONLY");
        posTillMaster.ExpressTill = ObjectJsonUtils.JSON_String(jsonObject, "EXPRESSTILL");
        posTillMaster.ExpressStatus = ObjectJsonUtils.JSON_String(jsonObject, "EXPRESSSTATUS");
        posTillMaster.ExpressCallTill = ObjectJsonUtils.JSON_String(jsonObject, "EXPRESSCALLTILL");
        posTillMaster.TellerTill = ObjectJsonUtils.JSON_String(jsonObject, "TELLERTILL");
        posTillMaster.WalletKey = ObjectJsonUtils.JSON_String(jsonObject, "WALLETKEY");
        // The float, tender, count, pickup, payout and rounding figures are all doubles from here
        // to WalletsCount.
        posTillMaster.OPENFLOAT = ObjectJsonUtils.JSON_Double(jsonObject, "OPENFLOAT");
        posTillMaster.CLOSEFLOAT = ObjectJsonUtils.JSON_Double(jsonObject, "CLOSEFLOAT");
        posTillMaster.CASH = ObjectJsonUtils.JSON_Double(jsonObject, "CASH");
        posTillMaster.CHEQUES = ObjectJsonUtils.JSON_Double(jsonObject, "CHEQUES");
        posTillMaster.CREDITCARDS = ObjectJsonUtils.JSON_Double(jsonObject, "CREDITCARDS");
        posTillMaster.VOUCHERS = ObjectJsonUtils.JSON_Double(jsonObject, "VOUCHERS");
        posTillMaster.TRANSFERS = ObjectJsonUtils.JSON_Double(jsonObject, "TRANSFERS");
        posTillMaster.TENDERAMOUNT1 = ObjectJsonUtils.JSON_Double(jsonObject, "TENDERAMOUNT1");
        posTillMaster.TENDERAMOUNT2 = ObjectJsonUtils.JSON_Double(jsonObject, "TENDERAMOUNT2");
        posTillMaster.TENDERAMOUNT3 = ObjectJsonUtils.JSON_Double(jsonObject, "TENDERAMOUNT3");
        posTillMaster.TENDERAMOUNT4 = ObjectJsonUtils.JSON_Double(jsonObject, "TENDERAMOUNT4");
        posTillMaster.CASHCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "CASHCOUNT");
        posTillMaster.CHEQUESCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "CHEQUESCOUNT");
        posTillMaster.CREDITCARDSCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "CREDITCARDSCOUNT");
        posTillMaster.VOUCHERSCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "VOUCHERSCOUNT");
        posTillMaster.TRANSFERSCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TRANSFERSCOUNT");
        posTillMaster.TENDER1COUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TENDER1COUNT");
        posTillMaster.TENDER2COUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TENDER2COUNT");
        posTillMaster.TENDER3COUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TENDER3COUNT");
        posTillMaster.TENDER4COUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TENDER4COUNT");
        posTillMaster.PICKUPS = ObjectJsonUtils.JSON_Double(jsonObject, "PICKUPS");
        posTillMaster.PAYOUTS = ObjectJsonUtils.JSON_Double(jsonObject, "PAYOUTS");
        posTillMaster.DEFAULTFLOAT = ObjectJsonUtils.JSON_Double(jsonObject, "DEFAULTFLOAT");
        posTillMaster.ROUNDINGUP = ObjectJsonUtils.JSON_Double(jsonObject, "ROUNDINGUP");
        posTillMaster.ROUNDINGDOWN = ObjectJsonUtils.JSON_Double(jsonObject, "ROUNDINGDOWN");
        posTillMaster.CASHCOUNTGROSS = ObjectJsonUtils.JSON_Double(jsonObject, "CASHCOUNTGROSS");
        posTillMaster.MANDISCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "MANDISCOUNT");
        posTillMaster.MANTOTAL = ObjectJsonUtils.JSON_Double(jsonObject, "MANTOTAL");
        posTillMaster.UnderOver = ObjectJsonUtils.JSON_Double(jsonObject, "UNDEROVER");
        // A zero UNDEROVER is treated as absent and replaced by OVERUNDER. A real zero under
        // UNDEROVER therefore cannot win over a non-zero OVERUNDER. For example, UNDEROVER 0 with
        // OVERUNDER -12.5 gives -12.5. UNDEROVER 3.2 keeps 3.2 whatever OVERUNDER holds.
        if(posTillMaster.UnderOver==0) posTillMaster.UnderOver = ObjectJsonUtils.JSON_Double(jsonObject, "OVERUNDER");
        posTillMaster.Wallets = ObjectJsonUtils.JSON_Double(jsonObject, "WALLETS");
        posTillMaster.WalletsCount = ObjectJsonUtils.JSON_Double(jsonObject, "WALLETSCOUNT");
        // This key is mixed case, unlike its neighbours. JsonObject lookups are case-sensitive, so
        // a payload sending BIOID would not match it.
        posTillMaster.BioID = ObjectJsonUtils.JSON_Int(jsonObject, "BioID");
        posTillMaster.CASHDEVICE = ObjectJsonUtils.JSON_String(jsonObject, "CASHDEVICE");
        posTillMaster.CASHIERID = ObjectJsonUtils.JSON_String(jsonObject, "CASHIERID");
        posTillMaster.EndPointURL = ObjectJsonUtils.JSON_String(jsonObject, "ENDPOINTURL");
        posTillMaster.OFFLINETILL = ObjectJsonUtils.JSON_String(jsonObject, "OFFLINETILL");
        posTillMaster.COFTILLNO = ObjectJsonUtils.JSON_String(jsonObject, "COFTILLNO");
        posTillMaster.OTLLICKEY = ObjectJsonUtils.JSON_String(jsonObject, "OTLLICKEY");
        // Runs after every field above is assigned, so whatever it sets is not overwritten by
        // them. It also sees the parsed EndPointURL. Moving it earlier would change both of these.
        applyCurrentOpenDateTime(posTillMaster, posTillMaster.EndPointURL);
        return posTillMaster;
    }

    /**
     * Builds a transaction type from a JSON row, or returns null for a null object. RECID is the
     * only int. DRCR, APPLYTAX, ALLOWDISCOUNT and ALLOWGL are kept as the strings sent, not turned
     * into booleans.
     */
    public static SysTxTp JSON2TXTP(JsonObject jsonObject){
        if(jsonObject==null) return null;
        SysTxTp sysTxTp = new SysTxTp();

        sysTxTp.RecID = ObjectJsonUtils.JSON_Int(jsonObject, "RECID");
        sysTxTp.ModCode = ObjectJsonUtils.JSON_String(jsonObject, "MODCODE");
        sysTxTp.TxTp = ObjectJsonUtils.JSON_String(jsonObject, "TXTP");
        sysTxTp.TxTpDesc = ObjectJsonUtils.JSON_String(jsonObject, "TXTPDESC");
        sysTxTp.DrCr = ObjectJsonUtils.JSON_String(jsonObject, "DRCR");
        sysTxTp.ApplyTax = ObjectJsonUtils.JSON_String(jsonObject, "APPLYTAX");
        sysTxTp.ALLOWDISCOUNT = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWDISCOUNT");
        sysTxTp.AllowGL = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWGL");
        sysTxTp.TxTpType = ObjectJsonUtils.JSON_String(jsonObject, "TXTPTYPE");

        return sysTxTp;
    }

    /**
     * Builds a user from a JSON row, or returns null for a null object. The Allow, TenderType,
     * TenderForm, ProfitCalcCost and Limit fields use the same keys as JSON2USERGROUP, so one
     * payload shape fills either model. DTO comes from the clock rather than the JSON.
     */
    public static SysUser JSON2USER(JsonObject jsonObject){
        if(jsonObject==null) return null;
        SysUser sysUser = new SysUser();

        sysUser.USERID = ObjectJsonUtils.JSON_Int(jsonObject, "USERID");
        sysUser.USERCODE = ObjectJsonUtils.JSON_String(jsonObject, "USERCODE");
        sysUser.USERPSWD = ObjectJsonUtils.JSON_String(jsonObject, "USERPSWD");
        sysUser.USERGROUP = ObjectJsonUtils.JSON_String(jsonObject, "USERGROUP");
        sysUser.USERNAME = ObjectJsonUtils.JSON_String(jsonObject, "USERNAME");
        sysUser.STATUS = ObjectJsonUtils.JSON_String(jsonObject, "STATUS");
        sysUser.DEFCO = ObjectJsonUtils.JSON_String(jsonObject, "DEFCO");
        sysUser.DEFBRANCH = ObjectJsonUtils.JSON_String(jsonObject, "DEFBRANCH");
        sysUser.DEFSALESREP = ObjectJsonUtils.JSON_String(jsonObject, "DEFSALESREP");
        sysUser.DEFACCOUNT = ObjectJsonUtils.JSON_String(jsonObject, "DEFACCOUNT");
        sysUser.DEFTILLNO = ObjectJsonUtils.JSON_String(jsonObject, "DEFTILLNO");
        sysUser.USERNAME = ObjectJsonUtils.JSON_String(jsonObject, "USERNAME");
        sysUser.SUPERVISOR = ObjectJsonUtils.JSON_String(jsonObject, "SUPERVISOR");
        sysUser.SUPERCARDNO = ObjectJsonUtils.JSON_String(jsonObject, "SUPERCARDNO");
        sysUser.DEFWH = ObjectJsonUtils.JSON_String(jsonObject, "DEFWH");
        sysUser.AllowViewCost = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVIEWCOST");
        sysUser.AllowViewProfit = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVIEWPROFIT");

        // Tender permissions stay as strings as sent. The matching limits further down are
        // doubles.
        sysUser.AllowCash = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCASH");
        sysUser.AllowCheques = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCHEQUES");
        sysUser.AllowCreditCards = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCREDITCARDS");
        sysUser.AllowVouchers = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVOUCHERS");
        sysUser.AllowTransfers = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTRANSFERS");
        sysUser.AllowTenderType1 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE1");
        sysUser.AllowTenderType2 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE2");
        sysUser.AllowTenderType3 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE3");
        sysUser.AllowTenderType4 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE4");

        sysUser.TenderType1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE1");
        sysUser.TenderType2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE2");
        sysUser.TenderType3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE3");
        sysUser.TenderType4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE4");

        sysUser.TenderForm1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM1");
        sysUser.TenderForm2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM2");
        sysUser.TenderForm3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM3");
        sysUser.TenderForm4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM4");

        // DTO is stamped at conversion time from currentDto(), not read from the payload.
        // Converting the same JSON twice can give two different DTO values.
        sysUser.DTO = currentDto();

        sysUser.EMAIL = ObjectJsonUtils.JSON_String(jsonObject, "EMAIL");
        // The phone number is read from the CELLNO key, not from PHONE.
        sysUser.PHONE = ObjectJsonUtils.JSON_String(jsonObject, "CELLNO");

        sysUser.ProfitCalcCost = ObjectJsonUtils.JSON_String(jsonObject, "PROFITCALCCOST");

        // Limits are read as doubles, one per tender kind, in the same order as the Allow fields
        // above.
        sysUser.LimitCash = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCASH");
        sysUser.LimitCheques = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCHEQUES");
        sysUser.LimitCreditCards = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCREDITCARDS");
        sysUser.LimitVouchers = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITVOUCHERS");
        sysUser.LimitTransfers = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTRANSFERS");

        sysUser.LimitTenderType1 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE1");
        sysUser.LimitTenderType2 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE2");
        sysUser.LimitTenderType3 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE3");
        sysUser.LimitTenderType4 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE4");

        sysUser.LastLogDate = ObjectJsonUtils.JSON_String(jsonObject, "LASTLOGDATE");
        sysUser.LastLogTime = ObjectJsonUtils.JSON_String(jsonObject, "LASTLOGTIME");
        sysUser.LastLogMacID = ObjectJsonUtils.JSON_String(jsonObject, "LASTLOGMACID");
        sysUser.LastLogEXE = ObjectJsonUtils.JSON_String(jsonObject, "LASTLOGEXE");

        return sysUser;
    }

    /**
     * Builds a user group from a JSON row, or returns null for a null object. Its permission,
     * tender and limit keys mirror those read for a single user. DTO is stamped at conversion
     * time.
     */
    public static SysUserGroup JSON2USERGROUP(JsonObject jsonObject){
        if(jsonObject==null) return null;
        SysUserGroup sysUserGroup = new SysUserGroup();

        sysUserGroup.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
        sysUserGroup.USERGROUP = ObjectJsonUtils.JSON_String(jsonObject, "USERGROUP");
        sysUserGroup.GROUPDESC = ObjectJsonUtils.JSON_String(jsonObject, "GROUPDESC");
        sysUserGroup.GroupType = ObjectJsonUtils.JSON_String(jsonObject, "GROUPTYPE");
        sysUserGroup.AllowSaleGroup = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWSALEGROUP");
        sysUserGroup.BlockSaleGroup = ObjectJsonUtils.JSON_String(jsonObject, "BLOCKSALEGROUP");
        sysUserGroup.AllowViewCost = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVIEWCOST");
        sysUserGroup.AllowViewProfit = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVIEWPROFIT");

        sysUserGroup.AllowCash = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCASH");
        sysUserGroup.AllowCheques = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCHEQUES");
        sysUserGroup.AllowCreditCards = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCREDITCARDS");
        sysUserGroup.AllowVouchers = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVOUCHERS");
        sysUserGroup.AllowTransfers = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTRANSFERS");
        sysUserGroup.AllowTenderType1 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE1");
        sysUserGroup.AllowTenderType2 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE2");
        sysUserGroup.AllowTenderType3 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE3");
        sysUserGroup.AllowTenderType4 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE4");

        sysUserGroup.TenderType1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE1");
        sysUserGroup.TenderType2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE2");
        sysUserGroup.TenderType3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE3");
        sysUserGroup.TenderType4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE4");

        sysUserGroup.TenderForm1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM1");
        sysUserGroup.TenderForm2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM2");
        sysUserGroup.TenderForm3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM3");
        sysUserGroup.TenderForm4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM4");

        // As with users, DTO is the conversion time, not a value from the payload.
        sysUserGroup.DTO = currentDto();

        sysUserGroup.ProfitCalcCost = ObjectJsonUtils.JSON_String(jsonObject, "PROFITCALCCOST");

        sysUserGroup.LimitCash = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCASH");
        sysUserGroup.LimitCheques = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCHEQUES");
        sysUserGroup.LimitCreditCards = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCREDITCARDS");
        sysUserGroup.LimitVouchers = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITVOUCHERS");
        sysUserGroup.LimitTransfers = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTRANSFERS");

        sysUserGroup.LimitTenderType1 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE1");
        sysUserGroup.LimitTenderType2 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE2");
        sysUserGroup.LimitTenderType3 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE3");
        sysUserGroup.LimitTenderType4 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE4");


        return sysUserGroup;
    }

    /**
     * Builds a user shift from a JSON row, or returns null for a null object. RECID is the only
     * int. Shift start and end dates and times stay as the strings sent, and no ordering between
     * start and end is checked.
     */
    public static SysUserShift JSON2USERSHIFT(JsonObject jsonObject){
        if(jsonObject==null) return null;
        SysUserShift sysUserShift = new SysUserShift();

        sysUserShift.recID = ObjectJsonUtils.JSON_Int(jsonObject, "RECID");

        sysUserShift.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
        sysUserShift.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");

        sysUserShift.USERCODE = ObjectJsonUtils.JSON_String(jsonObject, "USERCODE");

        sysUserShift.SHIFTDATE_START = ObjectJsonUtils.JSON_String(jsonObject, "SHIFTDATE_START");
        sysUserShift.SHIFTDATE_END = ObjectJsonUtils.JSON_String(jsonObject, "SHIFTDATE_END");
        sysUserShift.SHIFTTIME_START = ObjectJsonUtils.JSON_String(jsonObject, "SHIFTTIME_START");
        sysUserShift.SHIFTTIME_END = ObjectJsonUtils.JSON_String(jsonObject, "SHIFTTIME_END");


        // Unlike users and groups, the shift keeps the DTO string sent in the JSON.
        sysUserShift.DTO = ObjectJsonUtils.JSON_String(jsonObject, "DTO");


        return sysUserShift;
    }

    /**
     * Builds a VIP category from a JSON row, or returns null for a null object. Every field is a
     * string, and the audit fields come from the payload rather than the clock.
     */
    public static VIPCategory JSON2VIPCAT(JsonObject jsonObject) {
        if(jsonObject==null) return null;
        VIPCategory vipCategory = new VIPCategory();

        vipCategory.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
        vipCategory.Description = ObjectJsonUtils.JSON_String(jsonObject, "DESCRIPTION");
        // VIPCatCode and the DTO keys below are mixed case, unlike DESCRIPTION and CO. Lookups are
        // case-sensitive, so these spellings must match the payload exactly.
        vipCategory.VIPCatCode = ObjectJsonUtils.JSON_String(jsonObject, "VIPCatCode");
        vipCategory.DTODate = ObjectJsonUtils.JSON_String(jsonObject, "DTODate");
        vipCategory.DTOTime = ObjectJsonUtils.JSON_String(jsonObject, "DTOTime");
        vipCategory.DTOUser = ObjectJsonUtils.JSON_String(jsonObject, "DTOUser");
        vipCategory.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject, "DTOMacID");

        return vipCategory;
    }

/**
 * Maps JSON payloads onto model records field by field; every converter returns null for a null
 * object. Some converters take a Gson JsonObject and others an org.json JSONObject, so callers
 * must pass the type each one declares.
 */


    /**
     * VIPNo is the only numeric field; dates, times and codes are kept as strings exactly as
     * received.
     */
    public static VIPMember JSON2VIPMEMBER(JsonObject anObject) {
        if (anObject == null) return null;
        VIPMember record = new VIPMember();
        record.CO = ObjectJsonUtils.JSON_String(anObject, "CO");
        record.VIPNo = ObjectJsonUtils.JSON_Int(anObject, "VIPNo");
        record.SourceBranch = ObjectJsonUtils.JSON_String(anObject, "SourceBranch");
        record.VIPCardNo = ObjectJsonUtils.JSON_String(anObject, "VIPCardNo");
        record.Name = ObjectJsonUtils.JSON_String(anObject, "Name");
        record.Title = ObjectJsonUtils.JSON_String(anObject, "Title");
        record.Address1 = ObjectJsonUtils.JSON_String(anObject, "Address1");
        record.Address2 = ObjectJsonUtils.JSON_String(anObject, "Address2");
        record.Address3 = ObjectJsonUtils.JSON_String(anObject, "Address3");
        record.Address4 = ObjectJsonUtils.JSON_String(anObject, "Address4");
        record.PostCode = ObjectJsonUtils.JSON_String(anObject, "PostCode");
        record.CellNo = ObjectJsonUtils.JSON_String(anObject, "CellNo");
        record.Telephone = ObjectJsonUtils.JSON_String(anObject, "Telephone");
        record.EMail = ObjectJsonUtils.JSON_String(anObject, "EMail");
        record.DateJoined = ObjectJsonUtils.JSON_String(anObject, "DateJoined");
        record.BirthDate = ObjectJsonUtils.JSON_String(anObject, "BirthDate");
        record.IDNo = ObjectJsonUtils.JSON_String(anObject, "IDNo");
        record.Gender = ObjectJsonUtils.JSON_String(anObject, "Gender");
        record.Status = ObjectJsonUtils.JSON_String(anObject, "Status");
        record.VIPCatCode = ObjectJsonUtils.JSON_String(anObject, "VIPCatCode");
        record.VIPPackCode = ObjectJsonUtils.JSON_String(anObject, "VIPPackCode");
        record.VIPGradeCode = ObjectJsonUtils.JSON_String(anObject, "VIPGradeCode");
        record.DEBAccount = ObjectJsonUtils.JSON_String(anObject, "DEBAccount");
        record.DTODate = ObjectJsonUtils.JSON_String(anObject, "DTODate");
        record.DTOTime = ObjectJsonUtils.JSON_String(anObject, "DTOTime");
        record.DTOUser = ObjectJsonUtils.JSON_String(anObject, "DTOUser");
        record.DTOMacID = ObjectJsonUtils.JSON_String(anObject, "DTOMacID");
        record.VendorCardNo = ObjectJsonUtils.JSON_String(anObject, "VendorCardNo");
        record.Area = ObjectJsonUtils.JSON_String(anObject, "Area");
        record.Suburb = ObjectJsonUtils.JSON_String(anObject, "Suburb");
        record.MemberPswd = ObjectJsonUtils.JSON_String(anObject, "MemberPswd");
        return record;
    }

    /**
     * Keys here are upper case ("DESCRIPTION", "SEQNO") beside mixed-case DTO keys, so each key
     * must match the payload spelling exactly.
     */
    public static POSVIPProgress JSON2VIPPROGRESSLEVEL(JsonObject anObject) {
        if (anObject == null) return null;
        POSVIPProgress record = new POSVIPProgress();
        record.CO = ObjectJsonUtils.JSON_String(anObject, "CO");
        record.Description = ObjectJsonUtils.JSON_String(anObject, "DESCRIPTION");
        record.Code = ObjectJsonUtils.JSON_String(anObject, "CODE");
        record.DTODate = ObjectJsonUtils.JSON_String(anObject, "DTODate");
        record.DTOTime = ObjectJsonUtils.JSON_String(anObject, "DTOTime");
        record.DTOUser = ObjectJsonUtils.JSON_String(anObject, "DTOUser");
        record.DTOMacID = ObjectJsonUtils.JSON_String(anObject, "DTOMacID");
        record.SeqNo = ObjectJsonUtils.JSON_Int(anObject, "SEQNO");
        record.Level = ObjectJsonUtils.JSON_Int(anObject, "LEVEL");
        record.MaxLevel = ObjectJsonUtils.JSON_Int(anObject, "MAXLEVEL");
        return record;
    }

    public static POSVIPProgressSub JSON2VIPPROGRESSSUB(JsonObject anObject) {
        if (anObject == null) return null;
        POSVIPProgressSub record = new POSVIPProgressSub();
        record.CO = ObjectJsonUtils.JSON_String(anObject, "CO");
        record.Description = ObjectJsonUtils.JSON_String(anObject, "DESCRIPTION");
        record.Code = ObjectJsonUtils.JSON_String(anObject, "CODE");
        record.DTODate = ObjectJsonUtils.JSON_String(anObject, "DTODate");
        record.DTOTime = ObjectJsonUtils.JSON_String(anObject, "DTOTime");
        record.DTOUser = ObjectJsonUtils.JSON_String(anObject, "DTOUser");
        record.DTOMacID = ObjectJsonUtils.JSON_String(anObject, "DTOMacID");
        record.SubCode = ObjectJsonUtils.JSON_String(anObject, "SUBCODE");
        record.Level = ObjectJsonUtils.JSON_Int(anObject, "LEVEL");
        return record;
    }

    /**
     * VIPNo and Points are read as integers; TranDate and the DTO fields stay strings.
     */
    public static VIPTxan JSON2VIPTXAN(JsonObject anObject) {
        if (anObject == null) return null;
        VIPTxan record = new VIPTxan();
        record.CO = ObjectJsonUtils.JSON_String(anObject, "CO");
        record.VIPNo = ObjectJsonUtils.JSON_Int(anObject, "VIPNo");
        record.TranDate = ObjectJsonUtils.JSON_String(anObject, "TranDate");
        record.TxTp = ObjectJsonUtils.JSON_String(anObject, "TxTp");
        record.Details = ObjectJsonUtils.JSON_String(anObject, "Details");
        record.DocNo = ObjectJsonUtils.JSON_String(anObject, "DocNo");
        record.Reference = ObjectJsonUtils.JSON_String(anObject, "Reference");
        record.DrCr = ObjectJsonUtils.JSON_String(anObject, "DrCr");
        record.Points = ObjectJsonUtils.JSON_Int(anObject, "Points");
        record.DTODate = ObjectJsonUtils.JSON_String(anObject, "DTODate");
        record.DTOTime = ObjectJsonUtils.JSON_String(anObject, "DTOTime");
        record.DTOUser = ObjectJsonUtils.JSON_String(anObject, "DTOUser");
        record.DTOMacID = ObjectJsonUtils.JSON_String(anObject, "DTOMacID");
        record.SourceBranch = ObjectJsonUtils.JSON_String(anObject, "SourceBranch");

        return record;
    }

    /**
     * Branch is read from the upper-case "BRANCH" key.
     */
    public static SYSWH JSON2WH(JsonObject anObject) {
        if (anObject == null) return null;
        SYSWH record = new SYSWH();
        record.CO = ObjectJsonUtils.JSON_String(anObject, "CO");
        record.Branch = ObjectJsonUtils.JSON_String(anObject, "BRANCH");
        record.WH = ObjectJsonUtils.JSON_String(anObject, "WH");
        record.WHNAME = ObjectJsonUtils.JSON_String(anObject, "WHNAME");
        return record;
    }

    /**
     * Splits one "yyyy/MM/dd HH:mm:ss" string into DATEOPEN and TIMEOPEN, written in the
     * application's own date and time formats.
     */
    private static void applyCurrentOpenDateTime(POSTillMaster record, String currentOpenDateTime) {
        // Null or empty input leaves DATEOPEN and TIMEOPEN unchanged.
        if (null == currentOpenDateTime || currentOpenDateTime.isEmpty()) {
            return;
        }
        try {
            Date parsed = Utils.String2Date("yyyy/MM/dd HH:mm:ss", currentOpenDateTime);
            // A null parse result also leaves both fields unchanged, so they are never
            // half-updated.
            if (parsed != null) {
                record.DATEOPEN = GENESIS.dateFormat.format(parsed);
                record.TIMEOPEN = GENESIS.timeFormat.format(parsed);
            }
        } catch (Exception e) {
            // A parse error is logged and the record keeps its previous open date and time.
            ExceptionLogger.logException(e);
        }
    }

    /**
     * The DTO stamp comes from the global GENESIS.DTO at the time of conversion, not from any
     * incoming JSON key.
     */
    private static String currentDto() {
        return ResultUtils.toText(GENESIS.DTO);
    }

    // Completion defaults to the DTO stamp (or now); the start is derived by subtracting TOTALHOURS.
    private static void populateCompletedTime(SVMTimeSheet record) {
        // Zero or negative HOURS leaves every completion and start field as it was.
        if (record.HOURS <= 0) {
            return;
        }

        // Completion is taken from the record's own DTO stamp before any fallback.
        record.DATECOMPLETE = record.DTODATE;
        record.TIMECOMPLETE = record.DTOTIME;
        // Only the time is tested for emptiness. When it is empty, both date and time are replaced
        // from the same instant so the pair stays consistent.
        if (record.TIMECOMPLETE.isEmpty()) {
            Date currentDateTime = new Date();
            record.DATECOMPLETE = GENESIS.dateFormat.format(currentDateTime);
            record.TIMECOMPLETE = GENESIS.timeFormat.format(currentDateTime);
        }

        try {
            // A TOTALHOURS value worth zero or fewer minutes keeps the completion fields just set
            // but leaves the start fields untouched.
            long hoursInMinutes = Utils.getTimeInMinutes(record.TOTALHOURS);
            if (hoursInMinutes <= 0) {
                return;
            }
            // Date and time are joined with one space and parsed as "yyyy/MM/dd HH:mm:ss".
            // GENESIS.dateFormat and timeFormat must therefore produce the two halves of that
            // pattern, or no start time is set.
            Date completionDate = Utils.String2Date("yyyy/MM/dd HH:mm:ss", record.DATECOMPLETE + " " + record.TIMECOMPLETE);
            if (completionDate != null) {
                // Start time is completion minus TOTALHOURS on epoch milliseconds, so it can cross
                // midnight: completion 01:00:00 with 120 minutes gives a start of 23:00:00 on the
                // previous day. Completion 17:00:00 with 90 minutes subtracts 5,400,000 ms and
                // gives 15:30:00.
                long diff = completionDate.getTime() - (hoursInMinutes * 60000L);
                Date taskStarted = new Date(diff);
                record.TIMESTARTED = GENESIS.timeFormat.format(taskStarted);
                record.DATESTARTED = GENESIS.dateFormat.format(taskStarted);
            }
        } catch (Exception e) {
            // Failures are swallowed without logging. The completion fields assigned above stay in
            // place and the start fields may be unset.
            e.fillInStackTrace();
        }
    }

    /**
     * Reads an org.json JSONObject, unlike the Gson-based converters. All three identifiers come
     * from "terminal_sn".
     */
    public static SysCardDevice JSON2CARDDEVICE_PAYCLOUD(JSONObject anObject) {
        if (anObject == null) return null;
        SysCardDevice record = new SysCardDevice();
        record.DEVICEID = ObjectJsonUtils.JSON_String(anObject, "terminal_sn");
        record.UNIQUEID = ObjectJsonUtils.JSON_String(anObject, "terminal_sn");
        record.SERIALNO = ObjectJsonUtils.JSON_String(anObject, "terminal_sn");
        // ISSUER and STATUS are fixed values rather than taken from the payload.
        record.ISSUER = "ADDPAY";
        record.STATUS = "Y";
        return record;
    }

    /**
     * Number is the only integer field; all the key fields are strings.
     */
    public static SysNumbers JSON2NUMBERS(JsonObject anObject) {
        if (anObject == null) return null;
        SysNumbers record = new SysNumbers();
        record.CO = ObjectJsonUtils.JSON_String(anObject, "CO");
        record.Branch = ObjectJsonUtils.JSON_String(anObject, "BRANCH");
        record.TxTp = ObjectJsonUtils.JSON_String(anObject, "TXTP");
        record.ModCode = ObjectJsonUtils.JSON_String(anObject, "MODCODE");
        record.FieldCode = ObjectJsonUtils.JSON_String(anObject, "FIELDCODE");
        record.Number = ObjectJsonUtils.JSON_Int(anObject, "NUMBER");
        return record;
    }

    public static DEBPreAuth JSON2DEBPREAUTH(JSONObject anObject) {
        if (anObject == null) return null;
        DEBPreAuth record = new DEBPreAuth();
        record.CO = ObjectJsonUtils.JSON_String(anObject, "CO");
        record.Branch = ObjectJsonUtils.JSON_String(anObject, "BRANCH");;
        record.Account = ObjectJsonUtils.JSON_String(anObject, "ACCOUNT");;
        record.CO = ObjectJsonUtils.JSON_String(anObject, "CO");;
        record.Branch = ObjectJsonUtils.JSON_String(anObject, "BRANCH");;
        // This read of "Account" runs after the "ACCOUNT" read above, so its result is the value
        // the record keeps.
        record.Account = ObjectJsonUtils.JSON_String(anObject, "Account");;
        record.TRANDATE = ObjectJsonUtils.JSON_String(anObject, "TRANDATE");;
        record.AUTHNO = ObjectJsonUtils.JSON_String(anObject, "AUTHNO");;
        record.NAME = ObjectJsonUtils.JSON_String(anObject, "NAME");;
        record.HQAUTHNO = ObjectJsonUtils.JSON_String(anObject, "HQAUTHNO");;
        record.Status = ObjectJsonUtils.JSON_String(anObject, "Status");;
        record.TxTp = ObjectJsonUtils.JSON_String(anObject, "TxTp");;
        record.UnAlloc = ObjectJsonUtils.JSON_String(anObject, "UnAlloc");;
        record.RetnDocNo = ObjectJsonUtils.JSON_String(anObject, "RetnDocNo");;
        record.OTP = ObjectJsonUtils.JSON_String(anObject, "OTP");;
        record.DTODATE = ObjectJsonUtils.JSON_String(anObject, "DTODATE");;
        record.DTOTIME = ObjectJsonUtils.JSON_String(anObject, "DTOTIME");;
        record.DTOUSER = ObjectJsonUtils.JSON_String(anObject, "DTOUSER");;
        record.DTOMACID = ObjectJsonUtils.JSON_String(anObject, "DTOMACID");;
        // The credit figures from here on are read as doubles; all earlier fields stay strings.
        record.CRLIMIT = ObjectJsonUtils.JSON_Double(anObject, "CRLIMIT");;
        record.BALANCE = ObjectJsonUtils.JSON_Double(anObject, "BALANCE");;
        record.OPENTOBUY = ObjectJsonUtils.JSON_Double(anObject, "OPENTOBUY");;
        record.CHEQLIMIT = ObjectJsonUtils.JSON_Double(anObject, "CHEQLIMIT");;
        record.CHEQUES = ObjectJsonUtils.JSON_Double(anObject, "CHEQUES");;
        record.PDC = ObjectJsonUtils.JSON_Double(anObject, "PDC");;
        record.TOTALUSED = ObjectJsonUtils.JSON_Double(anObject, "TOTALUSED");;

        return record;
    }

    public static SysUser JSON2USER(JSONObject anObject) {
        if (anObject == null) return null;
        SysUser record = new SysUser();
        record.USERID = ObjectJsonUtils.JSON_Int(anObject, "USERID");
        record.USERCODE = ObjectJsonUtils.JSON_String(anObject, "USERCODE");
        record.USERPSWD = ObjectJsonUtils.JSON_String(anObject, "USERPSWD");
        record.USERGROUP = ObjectJsonUtils.JSON_String(anObject, "USERGROUP");
        record.USERNAME = ObjectJsonUtils.JSON_String(anObject, "USERNAME");
        record.STATUS = ObjectJsonUtils.JSON_String(anObject, "STATUS");
        record.DEFCO = ObjectJsonUtils.JSON_String(anObject, "DEFCO");
        record.DEFBRANCH = ObjectJsonUtils.JSON_String(anObject, "DEFBRANCH");
        record.DEFSALESREP = ObjectJsonUtils.JSON_String(anObject, "DEFSALESREP");
        record.DEFACCOUNT = ObjectJsonUtils.JSON_String(anObject, "DEFACCOUNT");
        record.DEFTILLNO = ObjectJsonUtils.JSON_String(anObject, "DEFTILLNO");
        record.USERNAME = ObjectJsonUtils.JSON_String(anObject, "USERNAME");
        record.SUPERVISOR = ObjectJsonUtils.JSON_String(anObject, "SUPERVISOR");
        record.SUPERCARDNO = ObjectJsonUtils.JSON_String(anObject, "SUPERCARDNO");
        record.DEFWH = ObjectJsonUtils.JSON_String(anObject, "DEFWH");
        // The JSON keys are upper case even where the field names are mixed case.
        record.AllowViewCost = ObjectJsonUtils.JSON_String(anObject, "ALLOWVIEWCOST");
        record.AllowViewProfit = ObjectJsonUtils.JSON_String(anObject, "ALLOWVIEWPROFIT");
        record.AllowCash = ObjectJsonUtils.JSON_String(anObject, "ALLOWCASH");
        record.AllowCheques = ObjectJsonUtils.JSON_String(anObject, "ALLOWCHEQUES");
        record.AllowCreditCards = ObjectJsonUtils.JSON_String(anObject, "ALLOWCREDITCARDS");
        record.AllowVouchers = ObjectJsonUtils.JSON_String(anObject, "ALLOWVOUCHERS");
        record.AllowTransfers = ObjectJsonUtils.JSON_String(anObject, "ALLOWTRANSFERS");
        record.AllowTenderType1 = ObjectJsonUtils.JSON_String(anObject, "ALLOWTENDERTYPE1");
        record.AllowTenderType2 = ObjectJsonUtils.JSON_String(anObject, "ALLOWTENDERTYPE2");
        record.AllowTenderType3 = ObjectJsonUtils.JSON_String(anObject, "ALLOWTENDERTYPE3");
        record.AllowTenderType4 = ObjectJsonUtils.JSON_String(anObject, "ALLOWTENDERTYPE4");
        record.TenderType1 = ObjectJsonUtils.JSON_String(anObject, "TENDERTYPE1");
        record.TenderType2 = ObjectJsonUtils.JSON_String(anObject, "TENDERTYPE2");
        record.TenderType3 = ObjectJsonUtils.JSON_String(anObject, "TENDERTYPE3");
        record.TenderType4 = ObjectJsonUtils.JSON_String(anObject, "TENDERTYPE4");
        record.TenderForm1 = ObjectJsonUtils.JSON_String(anObject, "TENDERFORM1");
        record.TenderForm2 = ObjectJsonUtils.JSON_String(anObject, "TENDERFORM2");
        record.TenderForm3 = ObjectJsonUtils.JSON_String(anObject, "TENDERFORM3");
        record.TenderForm4 = ObjectJsonUtils.JSON_String(anObject, "TENDERFORM4");
        // The user's DTO reflects the current session state, so converting the same JSON at
        // different times can give different records.
        record.DTO = currentDto();
        record.EMAIL = ObjectJsonUtils.JSON_String(anObject, "EMAIL");
        // PHONE is filled from the "CELLNO" key; there is no "PHONE" key read.
        record.PHONE = ObjectJsonUtils.JSON_String(anObject, "CELLNO");
        record.ProfitCalcCost = ObjectJsonUtils.JSON_String(anObject, "PROFITCALCCOST");
        record.LimitCash = ObjectJsonUtils.JSON_Double(anObject, "LIMITCASH");
        record.LimitCheques = ObjectJsonUtils.JSON_Double(anObject, "LIMITCHEQUES");
        record.LimitCreditCards = ObjectJsonUtils.JSON_Double(anObject, "LIMITCREDITCARDS");
        record.LimitVouchers = ObjectJsonUtils.JSON_Double(anObject, "LIMITVOUCHERS");
        record.LimitTransfers = ObjectJsonUtils.JSON_Double(anObject, "LIMITTRANSFERS");
        record.LimitTenderType1 = ObjectJsonUtils.JSON_Double(anObject, "LIMITTENDERTYPE1");
        record.LimitTenderType2 = ObjectJsonUtils.JSON_Double(anObject, "LIMITTENDERTYPE2");
        record.LimitTenderType3 = ObjectJsonUtils.JSON_Double(anObject, "LIMITTENDERTYPE3");
        record.LimitTenderType4 = ObjectJsonUtils.JSON_Double(anObject, "LIMITTENDERTYPE4");
        record.LastLogDate = ObjectJsonUtils.JSON_String(anObject, "LASTLOGDATE");
        record.LastLogTime = ObjectJsonUtils.JSON_String(anObject, "LASTLOGTIME");
        record.LastLogMacID = ObjectJsonUtils.JSON_String(anObject, "LASTLOGMACID");
        record.LastLogEXE = ObjectJsonUtils.JSON_String(anObject, "LASTLOGEXE");
        return record;
    }
}
