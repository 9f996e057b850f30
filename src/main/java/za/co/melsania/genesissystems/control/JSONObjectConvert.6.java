package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;

import org.json.JSONObject;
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

/*
 * Static methods that convert JSON objects into model records, such as
 * vehicles, chat cart items, chats, shops, and general ledger accounts,
 * banks, categories and links.
 */
public class JSONObjectConvert {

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

}
