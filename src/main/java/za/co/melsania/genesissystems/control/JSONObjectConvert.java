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
}
