package za.co.melsania.genesissystems.control;

import android.util.Log;

import com.google.gson.JsonObject;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobImages;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SVMLineOfBusMst;
import za.co.melsania.genesissystems.model.SVMProjectMst;
import za.co.melsania.genesissystems.model.SVMSLA;
import za.co.melsania.genesissystems.model.SVMSLARates;
import za.co.melsania.genesissystems.model.SVMTechBillCodes;

/**
 * Static converters from Gson JsonObject records into the SVM model classes. Each one maps server
 * keys, mostly upper case, onto fields of a new model object. Each returns null for a null input,
 * so callers must check the result before use.
 */
public class JSONObjectConvert {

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
                Log.e("IMAGE_ERROR", ex.getMessage());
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
}
