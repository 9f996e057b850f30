package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.STKEnquiryHistory;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobGeo;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SVMLineOfBusMst;
import za.co.melsania.genesissystems.model.SVMProjectMst;
import za.co.melsania.genesissystems.model.SVMSLA;
import za.co.melsania.genesissystems.model.SVMSLARates;
import za.co.melsania.genesissystems.model.SVMTechBillCodes;
import za.co.melsania.genesissystems.model.SVMTechMaster;

/*
 * Private helpers that turn the current row of a database cursor into the
 * matching model object.
 */
public class hubDB
{
    /**
     * Unlike the other mappers, this one has no try/catch. An exception from any column read goes
     * straight to the caller, and no partly filled object is returned.
     */
    private STKEnquiryHistory cursorToSTKEnquiryHistory(Cursor cursor) {
        STKEnquiryHistory stk = new STKEnquiryHistory();

        // RecID is read as an int, and every other field of this row is either a string or a
        // double.
        stk.RecID = Utils.getCursorINT(cursor, "RECID");
        stk.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        stk.CO = Utils.getCursorString(cursor, "CO");
        stk.MODCODE = Utils.getCursorString(cursor, "MODCODE");
        stk.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
        stk.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
        stk.TXTP = Utils.getCursorString(cursor, "TXTP");
        stk.ACTION = Utils.getCursorString(cursor, "ACTION");
        // VALUE1 to VALUE5 are read as doubles and TEXT1 to TEXT5 as strings. Any change to one
        // slot's type must be made in the model as well.
        stk.VALUE1 = Utils.getCursorDouble(cursor, "VALUE1");
        stk.VALUE2 = Utils.getCursorDouble(cursor, "VALUE2");
        stk.VALUE3 = Utils.getCursorDouble(cursor, "VALUE3");
        stk.VALUE4 = Utils.getCursorDouble(cursor, "VALUE4");
        stk.VALUE5 = Utils.getCursorDouble(cursor, "VALUE5");
        stk.TEXT1 = Utils.getCursorString(cursor, "TEXT1");
        stk.TEXT2 = Utils.getCursorString(cursor, "TEXT2");
        stk.TEXT3 = Utils.getCursorString(cursor, "TEXT3");
        stk.TEXT4 = Utils.getCursorString(cursor, "TEXT4");
        stk.TEXT5 = Utils.getCursorString(cursor, "TEXT5");
        stk.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
        stk.DTO = Utils.getCursorString(cursor, "DTO");
        stk.STATUS = Utils.getCursorString(cursor, "STATUS");
        stk.Description1 = Utils.getCursorString(cursor, "DESCRIPTION1");
        stk.Description2 = Utils.getCursorString(cursor, "DESCRIPTION2");
        stk.Account = Utils.getCursorString(cursor, "ACCOUNT");
        stk.PriceCode = Utils.getCursorString(cursor, "PRICECODE");

        return stk;
    }//cursorToSTKEnquiryHistory

    /**
     * Maps one job detail line. Every column is read inside one try, so a failure on any read
     * skips all later fields. Those fields keep whatever a new SVMJobDetails holds, and the partly
     * filled object is still returned, never null. A failed row can then be told apart from a row
     * of empty values only through the "SQLDB" log.
     */
    private SVMJobDetails cursorToSVMJobDetails(Cursor cursor) {
        SVMJobDetails det = new SVMJobDetails();
        try
        {
            det.RecID = Utils.getCursorINT(cursor, "RECID");
            det.CO = Utils.getCursorString(cursor, "CO");
            det.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            det.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
            det.JOBNO = Utils.getCursorLONG(cursor, "JOBNO");
            det.TASKID = Utils.getCursorLONG(cursor, "TASKID");
            det.TECHCODE = Utils.getCursorString(cursor, "TECHCODE");
            det.TECHNAME = Utils.getCursorString(cursor, "TECHNAME");
            det.ROUNDTRIP = Utils.getCursorString(cursor, "ROUNDTRIP");
            det.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            det.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            det.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            det.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            det.NOTES = Utils.getCursorString(cursor, "NOTES");
            det.LOB = Utils.getCursorString(cursor, "LOB");
            det.LOBNAME = Utils.getCursorString(cursor, "LOBNAME");
            det.TIMETOTAL = Utils.getCursorString(cursor, "TIMETOTAL");
            det.CATEGORY = Utils.getCursorString(cursor, "CATEGORY");
            det.PROJCODE = Utils.getCursorString(cursor, "PROJCODE");
            det.PROJNAME = Utils.getCursorString(cursor, "PROJNAME");
            // MONDAYTASKID is read as a string here, while the header mapper reads the same column
            // name as a long. Keep the two types apart when copying between a header and its
            // details.
            det.MONDAYTASKID = Utils.getCursorString(cursor, "MONDAYTASKID");
            det.GENCHATTICKET = Utils.getCursorString(cursor, "GENCHATTICKET");
            det.TRANDATE = Utils.getCursorString(cursor, "TRANDATE");
            det.TRANTIME = Utils.getCursorString(cursor, "TRANTIME");
            det.BILLCODE = Utils.getCursorString(cursor, "BILLCODE");
            det.LINENUMBER = Utils.getCursorINT(cursor, "LINENUMBER");
            det.SERVER_RECID = Utils.getCursorLONG(cursor, "SERVER_RECID");
            det.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            det.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            det.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
            det.DESCRIPTION2 = Utils.getCursorString(cursor, "DESCRIPTION2");
            // QUANTITY, PRICEEXCL and PRICEINCL are taken as stored. Nothing here derives
            // PRICEINCL from PRICEEXCL and VATRATE, so the two prices agree only if the stored row
            // does.
            det.QUANTITY = Utils.getCursorDouble(cursor, "QUANTITY");
            det.PRICEEXCL = Utils.getCursorDouble(cursor, "PRICEEXCL");
            det.PRICEINCL = Utils.getCursorDouble(cursor, "PRICEINCL");
            det.SERIALNO = Utils.getCursorString(cursor, "SERIALNO");
            det.TIMEBILLABLE = Utils.getCursorString(cursor, "TIMEBILLABLE");
            det.TIMENONBILLABLE = Utils.getCursorString(cursor, "TIMENONBILLABLE");
            // TIMETOTAL is also read further up from the same column. This later read is the value
            // the object ends up with.
            det.TIMETOTAL = Utils.getCursorString(cursor, "TIMETOTAL");
            det.TRAVELBILLABLE = Utils.getCursorString(cursor, "TRAVELBILLABLE");
            det.TECHPHONE = Utils.getCursorString(cursor, "TECHPHONE");
            det.TECHEMAIL = Utils.getCursorString(cursor, "TECHEMAIL");
            det.TASKTYPE = Utils.getCursorString(cursor, "TASKTYPE");
            det.Longitude = Utils.getCursorString(cursor, "Longitude");
            det.Latitude = Utils.getCursorString(cursor, "Latitude");
            det.VehicleNo = Utils.getCursorString(cursor, "VehicleNo");
            det.VehicleName = Utils.getCursorString(cursor, "VEHICLENAME");
            det.StartLongitude = Utils.getCursorString(cursor, "StartLongitude");
            det.StartLatitude = Utils.getCursorString(cursor, "StartLatitude");
            det.EndLongitude = Utils.getCursorString(cursor, "EndLongitude");
            det.EndLatitude = Utils.getCursorString(cursor, "EndLatitude");
            det.CustomerName = Utils.getCursorString(cursor, "CustomerName");
            det.EndAddress1 = Utils.getCursorString(cursor, "EndAddress1");
            det.EndAddress2 = Utils.getCursorString(cursor, "EndAddress2");
            det.EndAddress3 = Utils.getCursorString(cursor, "EndAddress3");
            det.EndAddress4 = Utils.getCursorString(cursor, "EndAddress4");
            det.EndPostCode = Utils.getCursorString(cursor, "EndPostCode");
            // The four kilometre values are read independently. TotalKM is not computed from
            // StartKM and EndKM here, so they can disagree exactly as the stored row does.
            det.StartKM = Utils.getCursorDouble(cursor, "StartKM");
            det.EndKM = Utils.getCursorDouble(cursor, "EndKM");
            det.BillableKM = Utils.getCursorDouble(cursor, "BillableKM");
            det.TotalKM = Utils.getCursorDouble(cursor, "TotalKM");
            det.TRAVEL_RATE = Utils.getCursorDouble(cursor, "TRAVEL_RATE");
            det.BILL_STOCKCODE = Utils.getCursorString(cursor, "BILL_STOCKCODE");
            det.BILL_TRAVELCODE = Utils.getCursorString(cursor, "BILL_TRAVELCODE");
            det.BILL_RATE = Utils.getCursorDouble(cursor, "BILL_RATE");
            det.BILLCODENAME = Utils.getCursorString(cursor, "BILLCODENAME");
            det.JOBTYPENAME = Utils.getCursorString(cursor, "JOBTYPENAME");
            det.JOBTYPE = Utils.getCursorString(cursor, "JOBTYPE");
            det.VATRATE = Utils.getCursorDouble(cursor, "VATRATE");
            det.VATCODE = Utils.getCursorString(cursor, "VATCODE");
            det.TravelStartTime = Utils.getCursorString(cursor, "TravelStartTime");
            det.TravelEndTime = Utils.getCursorString(cursor, "TravelEndTime");
            det.PLANNEDTASK = Utils.getCursorString(cursor, "PLANNEDTASK");
            // SLA balances and rates are doubles, but SLAUSED comes back as a string, so treat it
            // as text rather than a number.
            det.SLAHOURSBAL = Utils.getCursorDouble(cursor, "SLAHOURSBAL");
            det.SLATRIPBAL = Utils.getCursorDouble(cursor, "SLATRIPBAL");
            det.SLAHOURS_RATE = Utils.getCursorDouble(cursor, "SLAHOURS_RATE");
            det.SLATRIP_RATE = Utils.getCursorDouble(cursor, "SLATRIP_RATE");
            det.SLAUSED = Utils.getCursorString(cursor, "SLAUSED");
        }
        catch(Exception ex)
        {
            // The exception is logged under "SQLDB" and swallowed. The method then falls through
            // and returns the object with only the fields read before the failure.
            Log.e("SQLDB", ex.getMessage());
        }

        return det;
    }//cursorToSVMJobDetails

    /**
     * Maps one location point for a job. Latitude and Longitude are kept as strings, so anything
     * that measures distance must parse them first. A failed read leaves the later fields at their
     * defaults.
     */
    private SVMJobGeo cursorToSVMJobGeo(Cursor cursor) {
        SVMJobGeo geo = new SVMJobGeo();

        try
        {
            geo.RecID = Utils.getCursorINT(cursor, "RECID");
            geo.CO = Utils.getCursorString(cursor, "CO");
            geo.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            geo.JOBNO = Utils.getCursorLONG(cursor, "JOBNO");
            geo.TECHCODE = Utils.getCursorString(cursor, "TECHCODE");
            geo.Latitude = Utils.getCursorString(cursor, "Latitude");
            geo.Longitude = Utils.getCursorString(cursor, "Longitude");
            geo.DTO = Utils.getCursorString(cursor, "DTO");
        }
        catch(Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }

        return geo;
    }//cursorToSVMJobGeo

    /**
     * Maps one job header under the same rule as the other guarded mappers: a failed read stops
     * the rest and the partial object is returned. JOBNO, SERVER_RECID, MONDAYTASKID and
     * TripTaskID are read as longs, while RecID, PRIORITY and LINES are read as ints. Switching a
     * column to another helper means changing the model field type with it.
     */
    private SVMJobHeader cursorToSVMJobHeader(Cursor cursor) {
        SVMJobHeader job = new SVMJobHeader();

        try {
            // RecID is the local row id, read as an int. SERVER_RECID is a separate key read as a
            // long, so the two are never interchangeable.
            job.RecID = Utils.getCursorINT(cursor, "RECID");
            job.SERVER_RECID = Utils.getCursorLONG(cursor, "SERVER_RECID");
            job.CO = Utils.getCursorString(cursor, "CO");
            job.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            job.JOBNO = Utils.getCursorLONG(cursor, "JOBNO");
            job.TECHCODE = Utils.getCursorString(cursor, "TECHCODE");
            job.TECHNAME = Utils.getCursorString(cursor, "TECHNAME");
            job.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            job.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            job.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            job.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            job.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
            job.NOTES = Utils.getCursorString(cursor, "NOTES");
            job.DATELOGGED = Utils.getCursorString(cursor, "DATELOGGED");
            job.TIMELOGGED = Utils.getCursorString(cursor, "TIMELOGGED");
            job.JOBTYPE = Utils.getCursorString(cursor, "JOBTYPE");
            job.LOB = Utils.getCursorString(cursor, "LOB");
            job.LOBNAME = Utils.getCursorString(cursor, "LOBNAME");
            job.LOGMETHOD = Utils.getCursorString(cursor, "LOGMETHOD");
            job.STATUS = Utils.getCursorString(cursor, "STATUS");
            job.PRIORITY = Utils.getCursorINT(cursor, "PRIORITY");
            job.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
            job.NAME = Utils.getCursorString(cursor, "NAME");
            job.CONTACT = Utils.getCursorString(cursor, "CONTACT");
            job.CONTACTPHONE = Utils.getCursorString(cursor, "CONTACTPHONE");
            job.SCHEDULEDATE = Utils.getCursorString(cursor, "SCHEDULEDATE");
            job.SCHEDULETIME = Utils.getCursorString(cursor, "SCHEDULETIME");
            job.DATECOMPLETE = Utils.getCursorString(cursor, "DATECOMPLETE");
            job.TIMECOMPLETE = Utils.getCursorString(cursor, "TIMECOMPLETE");
            job.TIMEBILLABLE = Utils.getCursorString(cursor, "TIMEBILLABLE");
            job.TIMETOTAL = Utils.getCursorString(cursor, "TIMETOTAL");
            job.TXTP = Utils.getCursorString(cursor, "TXTP");
            job.DOCNO = Utils.getCursorString(cursor, "DOCNO");
            job.REFERENCE = Utils.getCursorString(cursor, "REFERENCE");
            job.SCHEDULEENABLED = Utils.getCursorString(cursor, "SCHEDULEENABLED");
            job.CATEGORY = Utils.getCursorString(cursor, "CATEGORY");
            job.PROJCODE = Utils.getCursorString(cursor, "PROJCODE");
            job.PROJNAME = Utils.getCursorString(cursor, "PROJNAME");
            job.MONDAYTASKID = Utils.getCursorLONG(cursor, "MONDAYTASKID");
            job.GENCHATTICKET = Utils.getCursorString(cursor, "GENCHATTICKET");
            job.TravelJob = Utils.getCursorString(cursor, "TravelJob");
            job.TECHPHONE = Utils.getCursorString(cursor, "TECHPHONE");
            job.TECHEMAIL = Utils.getCursorString(cursor, "TECHEMAIL");
            job.STATUSNAME = Utils.getCursorString(cursor, "STATUSNAME");
            job.LOGMETHODNAME = Utils.getCursorString(cursor, "LOGMETHODNAME");
            job.JOBTYPENAME = Utils.getCursorString(cursor, "JOBTYPENAME");
            job.LINES = Utils.getCursorINT(cursor, "LINES");
            job.TripTaskID = Utils.getCursorLONG(cursor, "TripTaskID");
            job.TIMENONBILLABLE = Utils.getCursorString(cursor, "TIMENONBILLABLE");
        }
        catch(Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }

        return job;
    }//cursorToSVMJobHeader

    /**
     * Maps one team member on a job. The same partial-object rule applies: a failure stops the
     * remaining reads and the object is still returned.
     */
    private SVMJobTeam cursorToSVMJobTeam(Cursor cursor) {
        SVMJobTeam team = new SVMJobTeam();

        try
        {
            team.RecID = Utils.getCursorINT(cursor, "RECID");
            team.CO = Utils.getCursorString(cursor, "CO");
            team.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            team.JOBNO = Utils.getCursorLONG(cursor, "JOBNO");
            // Only this mapper upper-cases TECHCODE; the header, details, bill code and tech
            // master mappers keep the stored case. toUpperCase runs on whatever the helper
            // returns, so if that is null the call throws, the catch below logs it, and DTODATE
            // through SERVER_RECID keep the defaults of a new SVMJobTeam.
            team.TECHCODE = Utils.getCursorString(cursor, "TECHCODE").toUpperCase();
            team.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            team.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            team.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            team.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            team.TECHNAME = Utils.getCursorString(cursor, "TECHNAME");
            team.TECHPHONE = Utils.getCursorString(cursor, "TECHPHONE");
            team.TECHEMAIL = Utils.getCursorString(cursor, "TECHEMAIL");
            team.SERVER_RECID = Utils.getCursorLONG(cursor, "SERVER_RECID");
        }
        catch(Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }

        return team;
    }//cursorToSVMJobTeam

    /**
     * Maps one line of business. A failed read leaves the later fields unset, and the object is
     * still returned.
     */
    private SVMLineOfBusMst cursorToSVMLineOfBusMst(Cursor cursor) {
        SVMLineOfBusMst stk = new SVMLineOfBusMst();
        try{

            stk.RecID = Utils.getCursorINT(cursor, "RECID");
            stk.CO = Utils.getCursorString(cursor, "CO");
            stk.BUSLINECODE = Utils.getCursorString(cursor, "BUSLINECODE");
            stk.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
            stk.DTO = Utils.getCursorString(cursor, "DTO");
        }
        catch(Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }

        return stk;
    }//cursorToSVMLineOfBusMst

    /**
     * Maps one project row. PROJCODE and PROJNAME match the columns of the same name read by the
     * header and details mappers.
     */
    private SVMProjectMst cursorToSVMProjectMst(Cursor cursor) {
        SVMProjectMst pro = new SVMProjectMst();
        try{

            pro.RecID = Utils.getCursorINT(cursor, "RECID");
            pro.CO = Utils.getCursorString(cursor, "CO");
            pro.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            pro.PROJCODE = Utils.getCursorString(cursor, "PROJCODE");
            pro.PROJNAME = Utils.getCursorString(cursor, "PROJNAME");
            pro.STATUS = Utils.getCursorString(cursor, "STATUS");
            pro.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            pro.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            pro.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            pro.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
        }
        catch(Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }

        return pro;
    }//cursorToSVMProjectMst

    /**
     * Maps one SLA row for an account. A failed read leaves the later fields unset, and the object
     * is still returned.
     */
    private SVMSLA cursorToSVMSLA(Cursor cursor) {
        SVMSLA stk = new SVMSLA();
        try{

            stk.RecID = Utils.getCursorINT(cursor, "RECID");
            stk.CO = Utils.getCursorString(cursor, "CO");
            stk.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            stk.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
            stk.SLACODE = Utils.getCursorString(cursor, "SLACODE");
            stk.DTO = Utils.getCursorString(cursor, "DTO");
        }
        catch(Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }

        return stk;
    }//cursorToSVMSLA

    /**
     * HOURS, TRIPRATE and RATE are read as doubles, but TRIPS is an int count, so fractional trips
     * are not kept.
     */
    private SVMSLARates cursorToSVMSLARates(Cursor cursor) {
        SVMSLARates stk = new SVMSLARates();

        try{

            stk.RecID = Utils.getCursorINT(cursor, "RECID");
            stk.CO = Utils.getCursorString(cursor, "CO");
            stk.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            stk.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
            stk.BILLGROUP = Utils.getCursorString(cursor, "BILLGROUP");
            stk.NAME = Utils.getCursorString(cursor, "NAME");
            stk.HOURS = Utils.getCursorDouble(cursor, "HOURS");
            stk.TRIPRATE = Utils.getCursorDouble(cursor, "TRIPRATE");
            stk.TRIPS = Utils.getCursorINT(cursor, "TRIPS");
            stk.RATE = Utils.getCursorDouble(cursor, "RATE");
            stk.DTO = Utils.getCursorString(cursor, "DTO");
        }
        catch(Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }

        return stk;
    }//cursorToSVMSLARates

    /**
     * Maps the bill and travel codes for a tech. RATE is the only numeric field. TRAVELBILLABLE
     * stays a string here, as it does in the job details mapper.
     */
    private SVMTechBillCodes cursorToSVMTechBillCodes(Cursor cursor) {
        SVMTechBillCodes codes = new SVMTechBillCodes();

        try{

            codes.RecID = Utils.getCursorINT(cursor, "RECID");
            codes.CO = Utils.getCursorString(cursor, "CO");
            codes.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            codes.TRAVELCODE = Utils.getCursorString(cursor, "TRAVELCODE");
            codes.BILLCODE = Utils.getCursorString(cursor, "BILLCODE");
            codes.TECHCODE = Utils.getCursorString(cursor, "TECHCODE");
            codes.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            codes.BILLCODENAME = Utils.getCursorString(cursor, "BILLCODENAME");
            codes.TRAVELBILLABLE = Utils.getCursorString(cursor, "TRAVELBILLABLE");
            codes.RATE = Utils.getCursorDouble(cursor, "RATE");
            codes.DTO = Utils.getCursorString(cursor, "DTO");
        }
        catch(Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }

        return codes;
    }//cursorToSVMTechBillCodes

    /**
     * Maps one tech master row. TECHCODE keeps its stored case here, unlike the team mapper, so
     * compare codes with that in mind.
     */
    private SVMTechMaster cursorToSVMTechMaster(Cursor cursor) {
        SVMTechMaster tech = new SVMTechMaster();
        try{

            tech.RecID = Utils.getCursorINT(cursor, "RECID");
            tech.CO = Utils.getCursorString(cursor, "CO");
            tech.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            tech.TECHCODE = Utils.getCursorString(cursor, "TECHCODE");
            tech.TECHNAME = Utils.getCursorString(cursor, "TECHNAME");
            tech.SHORTNAME = Utils.getCursorString(cursor, "SHORTNAME");
            tech.CELLPHONE = Utils.getCursorString(cursor, "CELLPHONE");
            tech.EMAILADDY = Utils.getCursorString(cursor, "EMAILADDY");
            tech.GENESISUSERCODE = Utils.getCursorString(cursor, "GENESISUSERCODE");
            tech.DTO = Utils.getCursorString(cursor, "DTO");
        }
        catch(Exception ex)
        {
            Log.e("SQLDB", ex.getMessage());
        }

        return tech;
    }//cursorToSVMTechMaster
}
