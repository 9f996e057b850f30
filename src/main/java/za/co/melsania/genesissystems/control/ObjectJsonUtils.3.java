package za.co.melsania.genesissystems.control;

import org.json.JSONException;
import org.json.JSONObject;
import za.co.melsania.genesissystems.model.BioProfile;
import za.co.melsania.genesissystems.model.DOCDeliveryTasks;
import za.co.melsania.genesissystems.model.GLGAccMaster;
import za.co.melsania.genesissystems.model.ORDPickSlipDet;
import za.co.melsania.genesissystems.model.ORDPickSlipHdr;
import za.co.melsania.genesissystems.model.ORDPickSlipSerials;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobGeo;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SysUserShift;

/**
 * Builds flat JSONObjects from model records, with one overload per model type. Every overload
 * returns null for a null record and never returns an empty object, so callers must null-check
 * before nesting the result. Each key is the lower-cased field name written as a literal, so
 * renaming a field leaves its key unchanged.
 */
public class ObjectJsonUtils {

    /**
     * org.json's put removes the key when the value is null. A null field is therefore absent from
     * the output rather than written as JSON null, and readers must treat a missing key as null.
     * put also throws JSONException for a NaN or infinite number, which is why every overload
     * declares it.
     */
    public static JSONObject getJSON(SVMJobGeo jobGeo) throws JSONException {
        JSONObject obj = null;

        if (jobGeo != null) {
            obj = new JSONObject();

            // Up to 7 keys are written. Fewer appear when fields are null, because put drops null
            // values.
            obj.put("co", jobGeo.CO);
            obj.put("branch", jobGeo.BRANCH);
            obj.put("jobno", jobGeo.JOBNO);
            obj.put("techcode", jobGeo.TECHCODE);
            obj.put("longitude", jobGeo.Longitude);
            obj.put("latitude", jobGeo.Latitude);
            obj.put("dto", jobGeo.DTO);

        }

        return obj;
    }

    /**
     * Up to 8 keys are written, covering the same co/branch/jobno/techcode identity as the geo
     * record plus the dto date, time, user and machine fields.
     */
    public static JSONObject getJSON(SVMJobTeam jobTeam) throws JSONException {
        JSONObject obj = null;

        if (jobTeam != null) {
            obj = new JSONObject();

            obj.put("co", jobTeam.CO);
            obj.put("branch", jobTeam.BRANCH);
            obj.put("jobno", jobTeam.JOBNO);
            obj.put("techcode", jobTeam.TECHCODE);
            obj.put("dtodate", jobTeam.DTODATE);
            obj.put("dtotime", jobTeam.DTOTIME);
            obj.put("dtouser", jobTeam.DTOUSER);
            obj.put("dtomacid", jobTeam.DTOMACID);
        }

        return obj;
    }

    /**
     * This is the widest mapping, with up to 63 keys. Each key is written once, so no later put
     * overwrites an earlier one. Adding a field means adding one put here with a key that is not
     * already used.
     */
    public static JSONObject getJSON(SVMJobDetails jobDetails) throws JSONException {
        JSONObject obj = null;

        if (jobDetails != null) {
            obj = new JSONObject();

            obj.put("co", jobDetails.CO);
            obj.put("branch", jobDetails.BRANCH);
            obj.put("jobno", jobDetails.JOBNO);
            obj.put("taskid", jobDetails.TASKID);
            obj.put("techcode", jobDetails.TECHCODE);
            obj.put("trandate", jobDetails.TRANDATE);
            obj.put("trantime", jobDetails.TRANTIME);
            obj.put("billcode", jobDetails.BILLCODE);
            obj.put("lob", jobDetails.LOB);
            // This record writes its line field as "linenumber", while POSTillSuperReqAudit uses
            // "lineno". A reader handling both must look up different keys.
            obj.put("linenumber", jobDetails.LINENUMBER);
            obj.put("stockcode", jobDetails.STOCKCODE);
            obj.put("linkcode", jobDetails.LINKCODE);
            obj.put("description1", jobDetails.DESCRIPTION1);
            obj.put("description2", jobDetails.DESCRIPTION2);
            obj.put("quantity", jobDetails.QUANTITY);
            obj.put("priceexcl", jobDetails.PRICEEXCL);
            obj.put("priceincl", jobDetails.PRICEINCL);
            obj.put("serialno", jobDetails.SERIALNO);
            obj.put("timebillable", jobDetails.TIMEBILLABLE);
            obj.put("timenonbillable", jobDetails.TIMENONBILLABLE);
            obj.put("timetotal", jobDetails.TIMETOTAL);
            obj.put("travelbillable", jobDetails.TRAVELBILLABLE);
            obj.put("notes", jobDetails.NOTES);
            obj.put("category", jobDetails.CATEGORY);
            obj.put("projcode", jobDetails.PROJCODE);
            obj.put("mondaytaskid", jobDetails.MONDAYTASKID);
            obj.put("genchatticket", jobDetails.GENCHATTICKET);
            obj.put("tasktype", jobDetails.TASKTYPE);
            obj.put("longitude", jobDetails.Longitude);
            obj.put("latitude", jobDetails.Latitude);
            obj.put("vehicleno", jobDetails.VehicleNo);
            obj.put("startlongitude", jobDetails.StartLongitude);
            obj.put("startlatitude", jobDetails.StartLatitude);
            obj.put("endlongitude", jobDetails.EndLongitude);
            obj.put("endlatitude", jobDetails.EndLatitude);
            obj.put("endaddress1", jobDetails.EndAddress1);
            obj.put("endaddress2", jobDetails.EndAddress2);
            obj.put("endaddress3", jobDetails.EndAddress3);
            obj.put("endaddress4", jobDetails.EndAddress4);
            obj.put("endpostcode", jobDetails.EndPostCode);
            // Underscores in field names carry into keys such as "travel_rate" and
            // "slahours_rate". Only the letters are lower-cased.
            obj.put("travel_rate", jobDetails.TRAVEL_RATE);
            obj.put("startkm", jobDetails.StartKM);
            obj.put("endkm", jobDetails.EndKM);
            obj.put("billablekm", jobDetails.BillableKM);
            obj.put("totalkm", jobDetails.TotalKM);
            obj.put("customername", jobDetails.CustomerName);
            obj.put("vatcode", jobDetails.VATCODE);
            obj.put("vatrate", jobDetails.VATRATE);
            obj.put("jobtype", jobDetails.JOBTYPE);
            obj.put("dtodate", jobDetails.DTODATE);
            obj.put("dtotime", jobDetails.DTOTIME);
            obj.put("dtouser", jobDetails.DTOUSER);
            obj.put("dtomacid", jobDetails.DTOMACID);
            obj.put("travelstarttime", jobDetails.TravelStartTime);
            obj.put("travelendtime", jobDetails.TravelEndTime);
            obj.put("roundtrip", jobDetails.ROUNDTRIP);
            obj.put("plannedtask", jobDetails.PLANNEDTASK);
            obj.put("slahoursbal", jobDetails.SLAHOURSBAL);
            obj.put("slatripbal", jobDetails.SLATRIPBAL);
            obj.put("slahours_rate", jobDetails.SLAHOURS_RATE);
            obj.put("slatrip_rate", jobDetails.SLATRIP_RATE);
            obj.put("slaused", jobDetails.SLAUSED);
            obj.put("account", jobDetails.ACCOUNT);

        }

        return obj;
    }

    /**
     * Up to 38 keys are written. Header and detail share the keys "jobno", "techcode", "category",
     * "projcode", "mondaytaskid" and "genchatticket", so the two objects can be matched on them.
     */
    public static JSONObject getJSON(SVMJobHeader jobHeader) throws JSONException {
        JSONObject obj = null;

        if (jobHeader != null) {
            obj = new JSONObject();

            obj.put("co", jobHeader.CO);
            obj.put("branch", jobHeader.BRANCH);
            obj.put("jobno", jobHeader.JOBNO);
            obj.put("techcode", jobHeader.TECHCODE);
            obj.put("description", jobHeader.DESCRIPTION);
            obj.put("notes", jobHeader.NOTES);
            obj.put("datelogged", jobHeader.DATELOGGED);
            obj.put("timelogged", jobHeader.TIMELOGGED);
            obj.put("jobtype", jobHeader.JOBTYPE);
            obj.put("lob", jobHeader.LOB);
            obj.put("logmethod", jobHeader.LOGMETHOD);
            obj.put("status", jobHeader.STATUS);
            obj.put("priority", jobHeader.PRIORITY);
            obj.put("account", jobHeader.ACCOUNT);
            obj.put("name", jobHeader.NAME);
            obj.put("contact", jobHeader.CONTACT);
            obj.put("contactphone", jobHeader.CONTACTPHONE);
            obj.put("scheduledate", jobHeader.SCHEDULEDATE);
            obj.put("scheduletime", jobHeader.SCHEDULETIME);
            obj.put("datecomplete", jobHeader.DATECOMPLETE);
            obj.put("timecomplete", jobHeader.TIMECOMPLETE);
            obj.put("timebillable", jobHeader.TIMEBILLABLE);
            obj.put("timenonbillable", jobHeader.TIMENONBILLABLE);
            obj.put("timetotal", jobHeader.TIMETOTAL);
            obj.put("txtp", jobHeader.TXTP);
            obj.put("docno", jobHeader.DOCNO);
            obj.put("reference", jobHeader.REFERENCE);
            obj.put("scheduleenabled", jobHeader.SCHEDULEENABLED);
            obj.put("category", jobHeader.CATEGORY);
            obj.put("projcode", jobHeader.PROJCODE);
            obj.put("mondaytaskid", jobHeader.MONDAYTASKID);
            obj.put("genchatticket", jobHeader.GENCHATTICKET);
            obj.put("traveljob", jobHeader.TravelJob);
            obj.put("triptaskid", jobHeader.TripTaskID);
            obj.put("dtodate", jobHeader.DTODATE);
            obj.put("dtotime", jobHeader.DTOTIME);
            obj.put("dtouser", jobHeader.DTOUSER);
            obj.put("dtomacid", jobHeader.DTOMACID);
        }

        return obj;
    }

    /**
     * Up to 33 keys are written. Mixed-case fields such as IsSystem, BuildType and RawQuery still
     * produce all-lower-case keys.
     */
    public static JSONObject getJSON(ReportTemplate reportTemplate) throws JSONException {
        JSONObject obj = null;

        if (reportTemplate != null) {
            obj = new JSONObject();

            obj.put("co", reportTemplate.CO);
            obj.put("branch", reportTemplate.BRANCH);
            obj.put("code", reportTemplate.CODE);
            obj.put("name", reportTemplate.NAME);
            obj.put("description", reportTemplate.DESCRIPTION);
            obj.put("base_table", reportTemplate.BASE_TABLE);
            obj.put("columns", reportTemplate.COLUMNS);
            obj.put("joins", reportTemplate.JOINS);
            obj.put("filters", reportTemplate.FILTERS);
            obj.put("group_by", reportTemplate.GROUP_BY);
            obj.put("order_by", reportTemplate.ORDER_BY);
            obj.put("dtodate", reportTemplate.DTODATE);
            obj.put("dtotime", reportTemplate.DTOTIME);
            obj.put("dtouser", reportTemplate.DTOUSER);
            obj.put("issystem", reportTemplate.IsSystem);
            obj.put("param1", reportTemplate.PARAM1);
            obj.put("param2", reportTemplate.PARAM2);
            obj.put("param3", reportTemplate.PARAM3);
            obj.put("param4", reportTemplate.PARAM4);
            obj.put("param5", reportTemplate.PARAM5);
            obj.put("label_param1", reportTemplate.LABEL_PARAM1);
            obj.put("label_param2", reportTemplate.LABEL_PARAM2);
            obj.put("label_param3", reportTemplate.LABEL_PARAM3);
            obj.put("label_param4", reportTemplate.LABEL_PARAM4);
            obj.put("label_param5", reportTemplate.LABEL_PARAM5);
            obj.put("limits", reportTemplate.LIMITS);
            obj.put("database", reportTemplate.DATABASE);
            obj.put("database_second_file", reportTemplate.DATABASE_SECOND_FILE);
            obj.put("platform", reportTemplate.PLATFORM);
            obj.put("style", reportTemplate.STYLE);
            obj.put("group_by_filters", reportTemplate.GROUP_BY_FILTERS);
            obj.put("buildtype", reportTemplate.BuildType);
            obj.put("rawquery", reportTemplate.RawQuery);
        }

        return obj;
    }

    /**
     * Up to 7 keys are written. Start and end date and time are separate keys, not combined
     * values.
     */
    public static JSONObject getJSON(SysUserShift userShift) throws JSONException {
        JSONObject obj = null;

        if (userShift != null) {
            obj = new JSONObject();

            obj.put("co", userShift.CO);
            obj.put("branch", userShift.BRANCH);
            obj.put("usercode", userShift.USERCODE);
            obj.put("shiftdate_start", userShift.SHIFTDATE_START);
            obj.put("shiftdate_end", userShift.SHIFTDATE_END);
            obj.put("shifttime_start", userShift.SHIFTTIME_START);
            obj.put("shifttime_end", userShift.SHIFTTIME_END);
        }

        return obj;
    }

    /**
     * Up to 20 keys are written. The request side (req*) and the authorisation side (auth*) are
     * independent keys, so a record still waiting for authorisation just lacks the auth keys whose
     * fields are null.
     */
    public static JSONObject getJSON(POSTillSupervisorReq posTillSupervisorReq) throws JSONException {
        JSONObject obj = null;

        if (posTillSupervisorReq != null) {
            obj = new JSONObject();

            obj.put("co", posTillSupervisorReq.CO);
            obj.put("branch", posTillSupervisorReq.BRANCH);
            obj.put("reqno", posTillSupervisorReq.ReqNo);
            obj.put("txtp", posTillSupervisorReq.TxTp);
            obj.put("docno", posTillSupervisorReq.DocNo);
            obj.put("account", posTillSupervisorReq.Account);
            obj.put("tillno", posTillSupervisorReq.TillNo);
            obj.put("temptablename", posTillSupervisorReq.TempTableName);
            obj.put("reqdate", posTillSupervisorReq.ReqDate);
            obj.put("reqtime", posTillSupervisorReq.ReqTime);
            obj.put("requser", posTillSupervisorReq.ReqUser);
            obj.put("reqmacid", posTillSupervisorReq.ReqMacID);
            obj.put("reqtype", posTillSupervisorReq.ReqType);
            obj.put("reqnotes", posTillSupervisorReq.ReqNotes);
            obj.put("status", posTillSupervisorReq.Status);
            obj.put("authnotes", posTillSupervisorReq.AuthNotes);
            obj.put("authdate", posTillSupervisorReq.AuthDate);
            obj.put("authtime", posTillSupervisorReq.AuthTime);
            obj.put("authuser", posTillSupervisorReq.AuthUser);
            obj.put("authmacid", posTillSupervisorReq.AuthMacID);
        }

        return obj;
    }

    /**
     * Up to 19 keys are written. Original and new values ("quantity"/"newqty", "price"/"newprice",
     * "rollno"/"newrollno") go out side by side, so a reader can compare them within one object.
     */
    public static JSONObject getJSON(POSTillSuperReqAudit posTillSuperReqAudit) throws JSONException {
        JSONObject obj = null;

        if (posTillSuperReqAudit != null) {
            obj = new JSONObject();

            obj.put("co", posTillSuperReqAudit.CO);
            obj.put("branch", posTillSuperReqAudit.BRANCH);
            obj.put("reqno", posTillSuperReqAudit.ReqNo);
            obj.put("txtp", posTillSuperReqAudit.TxTp);
            obj.put("docno", posTillSuperReqAudit.DocNo);
            obj.put("account", posTillSuperReqAudit.Account);
            obj.put("tillno", posTillSuperReqAudit.TillNo);
            obj.put("action", posTillSuperReqAudit.Action);
            obj.put("lineno", posTillSuperReqAudit.LineNo);
            obj.put("stockcode", posTillSuperReqAudit.StockCode);
            obj.put("linkcode", posTillSuperReqAudit.LinkCode);
            obj.put("description1", posTillSuperReqAudit.Description1);
            obj.put("description2", posTillSuperReqAudit.Description2);
            obj.put("quantity", posTillSuperReqAudit.Quantity);
            obj.put("price", posTillSuperReqAudit.Price);
            obj.put("rollno", posTillSuperReqAudit.RollNo);
            obj.put("newqty", posTillSuperReqAudit.NewQty);
            obj.put("newprice", posTillSuperReqAudit.NewPrice);
            obj.put("newrollno", posTillSuperReqAudit.NewRollNo);
        }

        return obj;
    }

    /**
     * Up to 5 keys are written. "id" and "token" come from lower-case fields and keep their names.
     */
    public static JSONObject getJSON(BioProfile profile) throws JSONException {
        JSONObject obj = null;

        if (profile != null) {
            obj = new JSONObject();

            obj.put("co", profile.CO);
            obj.put("branch", profile.BRANCH);
            obj.put("id", profile.id);
            obj.put("token", profile.token);
            obj.put("name", profile.NAME);
        }

        return obj;
    }

    /**
     * Up to 20 keys are written. Promotion dates and times are four separate keys.
     */
    public static JSONObject getJSON(STKMstSplitCode stkMstSplitCode) throws JSONException {
        JSONObject obj = null;

        if (stkMstSplitCode != null) {
            obj = new JSONObject();

            obj.put("co", stkMstSplitCode.CO);
            obj.put("branch", stkMstSplitCode.BRANCH);
            obj.put("stockcode", stkMstSplitCode.StockCode);
            obj.put("linkcode", stkMstSplitCode.LinkCode);
            obj.put("splitcode", stkMstSplitCode.SplitCode);
            obj.put("description1", stkMstSplitCode.Description1);
            obj.put("units", stkMstSplitCode.Units);
            obj.put("priceexcl", stkMstSplitCode.PriceExcl);
            obj.put("priceincl", stkMstSplitCode.PriceIncl);
            obj.put("promfdate", stkMstSplitCode.PromFDate);
            obj.put("promtdate", stkMstSplitCode.PromTDate);
            obj.put("promftime", stkMstSplitCode.PromFTime);
            obj.put("promttime", stkMstSplitCode.PromTTime);
            obj.put("prommaxqty", stkMstSplitCode.PromMaxQty);
            obj.put("promqtysold", stkMstSplitCode.PromQtySold);
            obj.put("prommcust", stkMstSplitCode.PromMCust);
            obj.put("dtodate", stkMstSplitCode.DTODATE);
            obj.put("dtotime", stkMstSplitCode.DTOTIME);
            obj.put("dtouser", stkMstSplitCode.DTOUSER);
            obj.put("dtomacid", stkMstSplitCode.DTOMACID);
        }

        return obj;
    }

    /**
     * Up to 24 keys are written. Both "tillno" and "coftillno" are included, and they come from
     * different fields.
     */
    public static JSONObject getJSON(POSTillPickup posTillPickup) throws JSONException {
        JSONObject obj = null;

        if (posTillPickup != null) {
            obj = new JSONObject();

            obj.put("co", posTillPickup.CO);
            obj.put("branch", posTillPickup.BRANCH);
            obj.put("tillno", posTillPickup.TILLNO);
            obj.put("cashupno", posTillPickup.CASHUPNO);
            obj.put("pickupdate", posTillPickup.PICKUPDATE);
            obj.put("pickuptime", posTillPickup.PICKUPTIME);
            obj.put("cash", posTillPickup.CASH);
            obj.put("cheques", posTillPickup.CHEQUES);
            obj.put("creditcards", posTillPickup.CREDITCARDS);
            obj.put("vouchers", posTillPickup.VOUCHERS);
            obj.put("transfers", posTillPickup.TRANSFERS);
            obj.put("tenderamount1", posTillPickup.TENDERAMOUNT1);
            obj.put("tenderamount2", posTillPickup.TENDERAMOUNT2);
            obj.put("tenderamount3", posTillPickup.TENDERAMOUNT3);
            obj.put("tenderamount4", posTillPickup.TENDERAMOUNT4);
            obj.put("cashofficetill", posTillPickup.CASHOFFICETILL);
            obj.put("pickupnotes", posTillPickup.PickUpNotes);
            obj.put("pickupcoins", posTillPickup.PickUpCoins);
            obj.put("wallets", posTillPickup.Wallets);
            obj.put("coftillno", posTillPickup.COFTILLNO);
            obj.put("dtodate", posTillPickup.DTODATE);
            obj.put("dtotime", posTillPickup.DTOTIME);
            obj.put("dtouser", posTillPickup.DTOUSER);
            obj.put("dtomacid", posTillPickup.DTOMACID);

        }

        return obj;
    }

    /**
     * Up to 10 keys are written. Unlike every other overload this one writes no "branch" key, so a
     * reader that expects co and branch on every record gets only co here.
     */
    public static JSONObject getJSON(GLGAccMaster glgAccMaster) throws JSONException {
        JSONObject obj = null;

        if (glgAccMaster != null) {
            obj = new JSONObject();

            obj.put("co", glgAccMaster.CO);
            obj.put("acctype", glgAccMaster.AccType);
            obj.put("glcategory", glgAccMaster.GLCategory);
            obj.put("description", glgAccMaster.Description);
            obj.put("glaccno", glgAccMaster.GLAccNo);
            obj.put("allowjnls", glgAccMaster.AllowJnls);
            obj.put("allowvat", glgAccMaster.AllowVAT);
            obj.put("vatcode", glgAccMaster.VATCode);
            obj.put("controlacc", glgAccMaster.ControlAcc);
            obj.put("groupdescription", glgAccMaster.GroupDescription);

        }

        return obj;
    }

    /**
     * Up to 19 keys are written. Create, close and import each have their own user, date and time
     * keys.
     */
    public static JSONObject getJSON(ORDPickSlipHdr ordPickSlipHdr) throws JSONException {
        JSONObject obj = null;

        if (ordPickSlipHdr != null) {
            obj = new JSONObject();

            obj.put("co", ordPickSlipHdr.CO);
            obj.put("branch", ordPickSlipHdr.BRANCH);
            obj.put("pickslipno", ordPickSlipHdr.PickSlipNo);
            obj.put("account", ordPickSlipHdr.Account);
            obj.put("txtp", ordPickSlipHdr.TxTp);
            obj.put("docno", ordPickSlipHdr.DocNo);
            obj.put("status", ordPickSlipHdr.Status);
            obj.put("picker", ordPickSlipHdr.Picker);
            obj.put("createdate", ordPickSlipHdr.CreateDate);
            obj.put("createtime", ordPickSlipHdr.CreateTime);
            obj.put("createuser", ordPickSlipHdr.CreateUser);
            obj.put("closeuser", ordPickSlipHdr.CloseUser);
            obj.put("closedate", ordPickSlipHdr.CloseDate);
            obj.put("closetime", ordPickSlipHdr.CloseTime);
            obj.put("importtxtp", ordPickSlipHdr.ImportTxTp);
            obj.put("importdocno", ordPickSlipHdr.ImportDocNo);
            obj.put("importdate", ordPickSlipHdr.ImportDate);
            obj.put("importtime", ordPickSlipHdr.ImportTime);
            obj.put("importuser", ordPickSlipHdr.ImportUser);

        }

        return obj;
    }

    /**
     * Up to 14 keys are written. "ordqty", "alreadypicked" and "pickqty" are written as the fields
     * hold them, with nothing derived here.
     */
    public static JSONObject getJSON(ORDPickSlipDet ordPickSlipDet) throws JSONException {
        JSONObject obj = null;

        if (ordPickSlipDet != null) {
            obj = new JSONObject();

            obj.put("co", ordPickSlipDet.CO);
            obj.put("branch", ordPickSlipDet.BRANCH);
            obj.put("txtp", ordPickSlipDet.TxTp);
            obj.put("docno", ordPickSlipDet.DocNo);
            obj.put("pickslipno", ordPickSlipDet.PickSlipNo);
            obj.put("stockcode", ordPickSlipDet.StockCode);
            obj.put("linkcode", ordPickSlipDet.LinkCode);
            obj.put("account", ordPickSlipDet.Account);
            obj.put("description1", ordPickSlipDet.Description1);
            obj.put("description2", ordPickSlipDet.Description2);
            obj.put("ordqty", ordPickSlipDet.OrdQty);
            obj.put("alreadypicked", ordPickSlipDet.AlreadyPicked);
            obj.put("pickqty", ordPickSlipDet.PickQty);
            obj.put("pickbinloc", ordPickSlipDet.PickBinLoc);

        }

        return obj;
    }

    /**
     * Up to 9 keys are written. The identity keys match the pick slip detail, with "serialno" in
     * place of the description, quantity and bin fields.
     */
    public static JSONObject getJSON(ORDPickSlipSerials ordPickSlipSerials) throws JSONException {
        JSONObject obj = null;

        if (ordPickSlipSerials != null) {
            obj = new JSONObject();

            obj.put("co", ordPickSlipSerials.CO);
            obj.put("branch", ordPickSlipSerials.BRANCH);
            obj.put("txtp", ordPickSlipSerials.TxTp);
            obj.put("docno", ordPickSlipSerials.DocNo);
            obj.put("pickslipno", ordPickSlipSerials.PickSlipNo);
            obj.put("stockcode", ordPickSlipSerials.StockCode);
            obj.put("linkcode", ordPickSlipSerials.LinkCode);
            obj.put("account", ordPickSlipSerials.Account);
            obj.put("serialno", ordPickSlipSerials.SerialNo);

        }

        return obj;
    }

    /**
     * Up to 31 keys are written.
     */
    public static JSONObject getJSON(DOCDeliveryTasks docDeliveryTasks) throws JSONException {
        JSONObject obj = null;

        if (docDeliveryTasks != null) {
            obj = new JSONObject();

            obj.put("co", docDeliveryTasks.CO);
            // This key comes from the mixed-case Branch field but is written as "branch", the same
            // key every other overload uses.
            obj.put("branch", docDeliveryTasks.Branch);
            obj.put("txtp", docDeliveryTasks.TXTP);
            obj.put("docno", docDeliveryTasks.DOCNO);
            obj.put("apitype", docDeliveryTasks.APITYPE);
            obj.put("tasktype", docDeliveryTasks.TASKTYPE);
            obj.put("taskid", docDeliveryTasks.TASKID);
            obj.put("status", docDeliveryTasks.STATUS);
            obj.put("status_msg", docDeliveryTasks.STATUS_MSG);
            obj.put("param1", docDeliveryTasks.PARAM1);
            obj.put("param2", docDeliveryTasks.PARAM2);
            obj.put("param3", docDeliveryTasks.PARAM3);
            obj.put("param4", docDeliveryTasks.PARAM4);
            obj.put("param5", docDeliveryTasks.PARAM5);
            obj.put("sheetno", docDeliveryTasks.SHEETNO);
            obj.put("tracking_link", docDeliveryTasks.TRACKING_LINK);
            obj.put("waybillnumber", docDeliveryTasks.WAYBILLNUMBER);
            obj.put("duedate", docDeliveryTasks.DUEDATE);
            obj.put("duetime", docDeliveryTasks.DUETIME);
            obj.put("pick_longitude", docDeliveryTasks.PICK_LONGITUDE);
            obj.put("pick_latitude", docDeliveryTasks.PICK_LATITUDE);
            obj.put("pick_address", docDeliveryTasks.PICK_ADDRESS);
            obj.put("delivery_longitude", docDeliveryTasks.DELIVERY_LONGITUDE);
            obj.put("delivery_latitude", docDeliveryTasks.DELIVERY_LATITUDE);
            obj.put("delivery_address", docDeliveryTasks.DELIVERY_ADDRESS);
            obj.put("review_rate", docDeliveryTasks.REVIEW_RATE);
            obj.put("review_comments", docDeliveryTasks.REVIEW_COMMENTS);
            obj.put("createdate", docDeliveryTasks.CREATEDATE);
            obj.put("createtime", docDeliveryTasks.CREATETIME);
            obj.put("createuser", docDeliveryTasks.CREATEUSER);
            // A single "dto" key stands in for the separate dtodate/dtotime/dtouser/dtomacid keys
            // written by most other overloads. The geo record does the same.
            obj.put("dto", docDeliveryTasks.DTO);

        }

        return obj;
    }
}
