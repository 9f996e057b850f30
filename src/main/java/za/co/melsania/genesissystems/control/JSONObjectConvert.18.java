package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;

import java.util.Date;

import org.json.JSONObject;

import unnamed.ResultUtils;
import unnamed.Logger3;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSVIPProgress;
import za.co.melsania.genesissystems.model.POSVIPProgressSub;
import za.co.melsania.genesissystems.model.SVMTimeSheet;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysNumbers;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;

/**
 * Maps JSON payloads onto model records field by field; every converter returns null for a null
 * object. Some converters take a Gson JsonObject and others an org.json JSONObject, so callers
 * must pass the type each one declares.
 */
public class JSONObjectConvert {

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
            Logger3.logException(e);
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
        if (record.HOURS <= (double) 0) {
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
