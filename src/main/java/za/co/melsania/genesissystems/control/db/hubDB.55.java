package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.STKEnquiryHistory;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SVMLineOfBusMst;
import za.co.melsania.genesissystems.model.SVMProjectMst;
import za.co.melsania.genesissystems.model.SVMSLA;

// Update methods that write changed print jobs, report templates, STK enquiry history
// and SVM records to the SQLite database, falling back to create when no matching row exists.
public class hubDB {

    /**
     * One handle shared by every update method; each method reopens it on demand before use.
     */
    private SQLiteDatabase  database;

    /**
     * Writes job over the PrintJobs row with the same CO, BRANCH and JOB_ID, or creates it when
     * checkPrintJob finds none. It returns false for a null job, a caught exception, or no row
     * changed.
     */
    public boolean updatePrintJob(MyPrintJob job){

        try {

            // The database is opened when the handle is missing, closed, or held by this thread's
            // lock. An open handle locked by another thread is used as it is.
            if (database == null ||   !database.isOpen() || database.isDbLockedByCurrentThread())  open();

            if (job !=null){
                //check if i need to update or create this record
                if (!checkPrintJob(job)){//create
                    // The create result is passed straight back, so the caller gets a single
                    // boolean and cannot tell an insert from an update.
                    return createPrintJob(job);
                }else {//update

                    ContentValues args = new ContentValues();
                    args.put("CO",       job.CO);
                    args.put("BRANCH",   job.BRANCH);
                    args.put("JOB_ID",   job.JOB_ID);
                    args.put("JOB_TYPE", job.JOB_TYPE);
                    args.put("JOB_STATUS",job.JOB_STATUS);
                    args.put("JOB_STATUS_MESSAGE",job.JOB_STATUS_MESSAGE);
                    args.put("PRINT_BODY",job.PRINT_BODY);
                    args.put("PRINTER_CODE",job.PRINTER_CODE);
                    args.put("PRINTER_TYPE",job.PRINTER_TYPE);
                    args.put("PRINTER_HOST",job.PRINTER_HOST);
                    args.put("PRINTER_PORT",job.PRINTER_PORT);
                    args.put("PRINTER_MACID",job.PRINTER_MACID);
                    args.put("PRINTER_PRODUCT_ID",job.PRINTER_PRODUCT_ID);
                    args.put("PRINTER_VENDOR_ID",job.PRINTER_VENDOR_ID);
                    args.put("PRINTER_SERIAL_PATH",job.PRINTER_SERIAL_PATH);
                    args.put("PRINTER_BAUD_RATE",job.PRINTER_BAUD_RATE);
                    args.put("WAIT_TIMEOUT",job.WAIT_TIMEOUT);
                    args.put("TRIES",    job.TRIES);
                    args.put("PARAM1", job.PARAM1);
                    args.put("PARAM2", job.PARAM2);
                    args.put("PARAM3", job.PARAM3);


                    // The print job's DTO is always the time of this update. Any DTO on the job
                    // object is not used.
                    args.put("DTO", GENESIS.DTO.format(new Date()));

                    // The key values are quoted into the SQL text by Utils.QuotedStr instead of
                    // being bound, which is why update gets null for whereArgs. CO, BRANCH and
                    // JOB_ID are also in args, so the key columns are rewritten with the same
                    // values they were matched on.
                    String where =  "CO=" + Utils.QuotedStr(job.CO)
                            + " AND BRANCH="+ Utils.QuotedStr(job.BRANCH)
                            + " AND JOB_ID=" + Utils.QuotedStr(job.JOB_ID);

                    // update returns the number of rows changed, so true needs at least one match.
                    // If checkPrintJob found the row but this update matches none, the result is
                    // false and no row is created.
                    return database.update("PrintJobs",     args, where, null) > 0;
                }
            }
        }catch(Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        // Reached when job is null or an exception was caught and logged. The database may already
        // have been opened by then.
        return false;//if we got this far we have a problem.
    }

    /**
     * Writes the template over the ReportTemplate row with the same CO, BRANCH and CODE, or
     * creates it. It returns false for a null template, an exception, or no match.
     */
    public boolean updateReportTemplate(ReportTemplate template){

        try {

            if (database == null ||   !database.isOpen() || database.isDbLockedByCurrentThread())  open();

            if (template !=null){

                // This stamps the caller's template object itself, before the check, so a template
                // created below gets the same date, time and user as one that is updated. Date and
                // time come from one Date, so they always describe the same instant. A template
                // that already has a DTODATE keeps its stamp.
                if (template.DTODATE == null || template.DTODATE.isEmpty()){
                    Date now = new Date();
                    template.DTODATE = GENESIS.dateFormat.format(now);
                    template.DTOTIME = GENESIS.timeFormat.format(now);
                    template.DTOUSER = GENESIS.CURRENT_USERCODE;
                }

                //check if i need to update or create this record
                if (!checkReportTemplate(template)){//create
                    return createReportTemplate(template);
                }else {//update

                    ContentValues args = new ContentValues();
                    args.put("CO",       template.CO);
                    args.put("BRANCH",   template.BRANCH);
                    args.put("CODE",   template.CODE);
                    args.put("NAME", template.NAME);
                    args.put("DESCRIPTION",  template.DESCRIPTION);
                    args.put("BASE_TABLE",template.BASE_TABLE);
                    args.put("COLUMNS",template.COLUMNS);
                    args.put("JOINS",template.JOINS);
                    args.put("FILTERS",template.FILTERS);
                    args.put("GROUP_BY",template.GROUP_BY);
                    args.put("ORDER_BY",template.ORDER_BY);
                    args.put("DTODATE",template.DTODATE);
                    args.put("DTOTIME",template.DTOTIME);
                    args.put("DTOUSER",template.DTOUSER);
                    args.put("IsSystem",template.IsSystem);

                    args.put("PARAM1", template.PARAM1);
                    args.put("PARAM2", template.PARAM2);
                    args.put("PARAM3", template.PARAM3);
                    args.put("PARAM4", template.PARAM4);
                    args.put("PARAM5", template.PARAM5);

                    args.put("LABEL_PARAM1",  template.LABEL_PARAM1);
                    args.put("LABEL_PARAM2",  template.LABEL_PARAM2);
                    args.put("LABEL_PARAM3",  template.LABEL_PARAM3);
                    args.put("LABEL_PARAM4",  template.LABEL_PARAM4);
                    args.put("LABEL_PARAM5",  template.LABEL_PARAM5);

                    args.put("LIMITS",      template.LIMITS);
                    args.put("DATABASE",    template.DATABASE);
                    args.put("DATABASE_SECOND_FILE",template.DATABASE_SECOND_FILE);
                    args.put("PLATFORM",    template.PLATFORM);
                    args.put("STYLE",       template.STYLE);
                    args.put("GROUP_BY_FILTERS",       template.GROUP_BY_FILTERS);
                    args.put("BuildType",       template.BuildType);
                    args.put("RawQuery",       template.RawQuery);


                    String where =  "CO=?"
                            +" AND BRANCH=?"
                            +" AND CODE=? ";
                    // String.valueOf turns a null field into the text "null", so a template with
                    // no CODE only matches a row whose CODE is literally "null", never a row where
                    // CODE is SQL NULL.
                    String[] whereArgs = new String[]{
                            String.valueOf(template.CO),
                            String.valueOf(template.BRANCH),
                            String.valueOf(template.CODE)};

                    return database.update("ReportTemplate",     args, where, whereArgs) > 0;
                }
            }
        }catch(Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return false;//if we got this far we have a problem.
    }

    /**
     * Updates the STKEnquiryHistory row with the same RECID, or creates it when
     * checkSTKEnquiryHistory finds none.
     */
    public boolean updateSTKEnquiryHistory(STKEnquiryHistory history) {

        // The null check sits outside the try, so a null history returns false without opening the
        // database, unlike the other update methods.
        if (history != null) {

            try {
                if (database == null ||   !database.isOpen() || database.isDbLockedByCurrentThread())  open();
                //check if i need to update or create this record
                if (!checkSTKEnquiryHistory(history)) {//create
                    return createSTKEnquiryHistory(history);
                } else {//update

                    ContentValues args = new ContentValues();
                    args.put("CO", history.CO);
                    args.put("BRANCH", history.BRANCH);
                    args.put("MODCODE", history.MODCODE);
                    args.put("STOCKCODE", history.STOCKCODE);
                    args.put("LINKCODE", history.LINKCODE);
                    args.put("TXTP", history.TXTP);
                    args.put("ACTION", history.ACTION);

                    args.put("VALUE1", history.VALUE1);
                    args.put("VALUE2", history.VALUE2);
                    args.put("VALUE3", history.VALUE3);
                    args.put("VALUE4", history.VALUE4);
                    args.put("VALUE5", history.VALUE5);

                    args.put("TEXT1", history.TEXT1);
                    args.put("TEXT2", history.TEXT2);
                    args.put("TEXT3", history.TEXT3);
                    args.put("TEXT4", history.TEXT4);
                    args.put("TEXT5", history.TEXT5);

                    args.put("DTOUSER", history.DTOUSER);
                    // DTO comes from the caller and is not stamped here, so the stored value is
                    // whatever history.DTO holds.
                    args.put("DTO", history.DTO);
                    args.put("STATUS", history.STATUS);
                    args.put("DESCRIPTION1", history.Description1);
                    args.put("DESCRIPTION2", history.Description2);

                    args.put("ACCOUNT", history.Account);
                    args.put("PRICECODE", history.PriceCode);

                    // The row is matched by RECID alone, and RECID is not in args, so the row
                    // keeps its RecID while every other column, CO and BRANCH included, can
                    // change.
                    String where = "RECID=? ";
                    String[] whereArgs = new String[]{String.valueOf(history.RecID)};
                    return database.update("STKEnquiryHistory", args, where, whereArgs) > 0;
                }
            } catch (Exception e) {
                Log.e("SQLDB", e.getMessage());
            }
        }
        return false;//if we got this far we have a problem.
    }

    /**
     * Updates the SVMJobDetails row for CO, BRANCH, JOBNO and TASKID, or creates it.
     */
    public boolean updateSVMJobDetails(SVMJobDetails details){

        try {

            if (database == null ||   !database.isOpen() || database.isDbLockedByCurrentThread())  open();

            if (details !=null){
                //check if i need to update or create this record

                if (!checkSVMJobDetails(details)){//create
                    return createSVMJobDetails(details);
                }else {//update

                    ContentValues args = new ContentValues();
                    args.put("CO",       details.CO);
                    args.put("BRANCH",   details.BRANCH);
                    args.put("ACCOUNT", details.ACCOUNT);
                    args.put("JOBNO",   details.JOBNO);
                    args.put("TASKID", details.TASKID);
                    args.put("TECHCODE",        details.TECHCODE);

                    args.put("TRANDATE",     details.TRANDATE);
                    args.put("TRANTIME",     details.TRANTIME);
                    args.put("BILLCODE",     details.BILLCODE);
                    args.put("LOB",          details.LOB);
                    args.put("LINENUMBER",        details.LINENUMBER);


                    args.put("SERVER_RECID",        details.SERVER_RECID);
                    args.put("STOCKCODE",     details.STOCKCODE);
                    args.put("LINKCODE",          details.LINKCODE);
                    args.put("DESCRIPTION1",        details.DESCRIPTION1);
                    args.put("DESCRIPTION2",    details.DESCRIPTION2);
                    args.put("QUANTITY",     details.QUANTITY);
                    args.put("PRICEEXCL",          details.PRICEEXCL);
                    args.put("PRICEINCL",        details.PRICEINCL);
                    args.put("SERIALNO",    details.SERIALNO);

                    args.put("TIMEBILLABLE", details.TIMEBILLABLE);
                    args.put("TIMENONBILLABLE", details.TIMENONBILLABLE);
                    args.put("TIMETOTAL", details.TIMETOTAL);
                    args.put("TRAVELBILLABLE", details.TRAVELBILLABLE);

                    args.put("NOTES", details.NOTES);
                    args.put("CATEGORY", details.CATEGORY);
                    args.put("PROJCODE", details.PROJCODE);
                    args.put("MONDAYTASKID", details.MONDAYTASKID);
                    args.put("GENCHATTICKET", details.GENCHATTICKET);

                    args.put("TASKTYPE", details.TASKTYPE);

                    args.put("Longitude", details.Longitude);
                    args.put("Latitude", details.Latitude);
                    args.put("VehicleNo", details.VehicleNo);
                    args.put("StartLongitude", details.StartLongitude);
                    args.put("StartLatitude", details.StartLatitude);
                    args.put("EndLongitude", details.EndLongitude);
                    args.put("EndLatitude", details.EndLatitude);
                    args.put("EndAddress1", details.EndAddress1);
                    args.put("EndAddress2", details.EndAddress2);
                    args.put("EndAddress3", details.EndAddress3);
                    args.put("EndAddress4", details.EndAddress4);
                    args.put("EndPostCode", details.EndPostCode);

                    args.put("CustomerName", details.CustomerName);

                    args.put("StartKM", details.StartKM);
                    args.put("EndKM", details.EndKM);
                    args.put("BillableKM", details.BillableKM);
                    args.put("TotalKM", details.TotalKM);

                    args.put("VATCODE", details.VATCODE);
                    args.put("VATRATE", details.VATRATE);
                    args.put("JOBTYPE", details.JOBTYPE);

                    args.put("TRAVEL_RATE", details.TRAVEL_RATE);

                    args.put("TravelStartTime", details.TravelStartTime);
                    args.put("TravelEndTime", details.TravelEndTime);
                    args.put("ROUNDTRIP", details.ROUNDTRIP);
                    args.put("PLANNEDTASK", details.PLANNEDTASK);

                    args.put("SLAHOURSBAL", details.SLAHOURSBAL);
                    args.put("SLATRIPBAL", details.SLATRIPBAL);
                    args.put("SLAHOURS_RATE", details.SLAHOURS_RATE);

                    args.put("SLATRIP_RATE", details.SLATRIP_RATE);
                    args.put("SLAUSED", details.SLAUSED);

                    // DTODATE must not be null: isEmpty on null throws, the catch logs it and the
                    // method returns false without writing. A non-empty DTODATE keeps all four
                    // audit fields from the caller, and an empty one replaces all four with this
                    // device's current values.
                    if (!details.DTODATE.isEmpty()) {
                        args.put("DTODATE", details.DTODATE);
                        args.put("DTOTIME", details.DTOTIME);
                        args.put("DTOUSER", details.DTOUSER);
                        args.put("DTOMACID", details.DTOMACID);
                    }else {
                        args.put("DTODATE", GENESIS.dateFormat.format(new Date()));
                        args.put("DTOTIME", GENESIS.timeFormat.format(new Date()));
                        args.put("DTOUSER", GENESIS.CURRENT_USERCODE);
                        args.put("DTOMACID", GENESIS.DEVICE_ID);
                    }

                    //where closure
                    String where =   " CO=?"
                            + " AND BRANCH=?"
                            + " AND JOBNO=?" //JOBNO
                            + " AND  TASKID=? "
                            + " ";
                    String[] whereArgs = new String[]{
                            String.valueOf(details.CO),
                            String.valueOf(details.BRANCH),
                            String.valueOf(details.JOBNO),
                            String.valueOf(details.TASKID)};

                    // TASKID within CO, BRANCH and JOBNO picks the line. LINENUMBER is written but
                    // is not part of the key, so changing it does not select a different row.
                    return database.update("SVMJobDetails",     args, where, whereArgs) > 0;
                }
            }
        }catch(Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return false;//if we got this far we have a problem.
    }
    /**
     * Updates the SVMJobHeader row for CO, BRANCH and JOBNO, or creates it.
     */
    public boolean updateSVMJobHeader(SVMJobHeader header){
        try {

            if (database == null ||   !database.isOpen() || database.isDbLockedByCurrentThread())  open();

            if (header !=null){


                //check if i need to update or create this record
                if (!checkSVMJobHeader(header)){//create


                    return createSVMJobHeader(header);

                }else {//update --

                    ContentValues args = new ContentValues();
                    args.put("SERVER_RECID",        header.SERVER_RECID);
                    args.put("CO",        header.CO);
                    args.put("BRANCH",        header.BRANCH);
                    args.put("JOBNO",        header.JOBNO);

                    // A null TECHCODE throws here and the method returns false. A non-null one is
                    // stored upper-cased.
                    args.put("TECHCODE",        header.TECHCODE.toUpperCase());

                    args.put("TIMENONBILLABLE",        header.TIMENONBILLABLE);
                    args.put("DESCRIPTION",        header.DESCRIPTION);
                    args.put("NOTES",        header.NOTES);

                    args.put("DATELOGGED",        header.DATELOGGED);
                    args.put("TIMELOGGED",        header.TIMELOGGED);
                    args.put("JOBTYPE",        header.JOBTYPE);

                    args.put("LOB",        header.LOB);
                    args.put("LOGMETHOD",        header.LOGMETHOD);
                    args.put("STATUS",        header.STATUS);
                    args.put("PRIORITY",        header.PRIORITY);
                    args.put("ACCOUNT",        header.ACCOUNT);
                    args.put("NAME",        header.NAME);
                    args.put("CONTACT",        header.CONTACT);
                    args.put("CONTACTPHONE",        header.CONTACTPHONE);

                    args.put("SCHEDULEDATE",        header.SCHEDULEDATE);
                    args.put("SCHEDULETIME",        header.SCHEDULETIME);
                    args.put("DATECOMPLETE",        header.DATECOMPLETE);
                    args.put("TIMECOMPLETE",        header.TIMECOMPLETE);
                    args.put("TIMEBILLABLE",        header.TIMEBILLABLE);
                    args.put("TIMETOTAL",        header.TIMETOTAL);

                    args.put("TXTP",        header.TXTP);
                    args.put("DOCNO",        header.DOCNO);
                    args.put("REFERENCE",        header.REFERENCE);
                    args.put("SCHEDULEENABLED",        header.SCHEDULEENABLED);

                    args.put("CATEGORY",        header.CATEGORY);
                    args.put("PROJCODE",        header.PROJCODE);

                    args.put("MONDAYTASKID",        header.MONDAYTASKID);
                    args.put("GENCHATTICKET",        header.GENCHATTICKET);
                    args.put("TravelJob",        header.TravelJob);
                    args.put("TripTaskID",        header.TripTaskID);

                    // As with job details, a null DTODATE throws and returns false. A non-empty
                    // DTODATE keeps the caller's four audit fields, and an empty one replaces them
                    // with the current date, time, user and device.
                    if (!header.DTODATE.isEmpty()) {

                        args.put("DTODATE", header.DTODATE);
                        args.put("DTOTIME", header.DTOTIME);
                        args.put("DTOUSER", header.DTOUSER);
                        args.put("DTOMACID", header.DTOMACID);
                    }else {

                        args.put("DTODATE", GENESIS.dateFormat.format(new Date()));
                        args.put("DTOTIME", GENESIS.timeFormat.format(new Date()));
                        args.put("DTOUSER", GENESIS.CURRENT_USERCODE);
                        args.put("DTOMACID", GENESIS.DEVICE_ID);
                    }

                    //where closure
                    String where =   " CO=?"
                            + " AND BRANCH=?"
                            + " AND JOBNO=? "
                            ;
                    String[] whereArgs = new String[]{
                            String.valueOf(header.CO),
                            String.valueOf(header.BRANCH),
                            String.valueOf(header.JOBNO)};

                    // The header key is CO, BRANCH and JOBNO. SERVER_RECID is written like any
                    // other column and is not used to find the row.
                    return database.update("SVMJobHeader",     args, where, whereArgs) > 0;
                }
            }
        }catch(Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return false;//if we got this far we have a problem.
    }
    /**
     * Updates the SVMJobTeam row for CO, BRANCH, JOBNO and TECHCODE, ignoring case, or creates it.
     */
    public boolean updateSVMJobTeam(SVMJobTeam team){
        try{

            if (database == null ||   !database.isOpen() || database.isDbLockedByCurrentThread())  open();

            if (team !=null){


                //check if i need to update or create this record
                if (!checkSVMJobTeam(team)){//create
                    return createSVMJobTeam(team);
                }else {//update --

                    ContentValues args = new ContentValues();
                    args.put("SERVER_RECID",        team.SERVER_RECID);
                    args.put("CO",        team.CO);
                    args.put("BRANCH",        team.BRANCH);
                    args.put("JOBNO",        team.JOBNO);

                    // TECHCODE is stored upper-cased and the row is matched through
                    // UPPER(TECHCODE) with an upper-cased argument, so a team code "abc" finds a
                    // row saved as "Abc" and rewrites it as "ABC". A null TECHCODE throws here and
                    // ends in the catch, so the method returns false.
                    args.put("TECHCODE",        team.TECHCODE.toUpperCase());

                    // Team audit fields are always replaced with the current date, time, user and
                    // device, and whatever the team object carried is ignored.
                    args.put("DTODATE",        GENESIS.dateFormat.format(new Date()));
                    args.put("DTOTIME",        GENESIS.timeFormat.format(new Date()));
                    args.put("DTOUSER",        GENESIS.CURRENT_USERCODE);
                    args.put("DTOMACID",        GENESIS.DEVICE_ID);

                    //where closure
                    String where =   " CO=?"
                            + " AND BRANCH=?"
                            + " AND JOBNO=? "
                            + " AND  UPPER(TECHCODE)=? "
                            ;
                    String[] whereArgs = new String[]{
                            String.valueOf(team.CO),
                            String.valueOf(team.BRANCH),
                            String.valueOf(team.JOBNO),
                            team.TECHCODE.toUpperCase()};

                    return database.update("SVMJobTeam",     args, where, whereArgs) > 0;
                }
            }
        }catch(Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return false;//if we got this far we have a problem.
    }

    public boolean updateSVMLineOfBusMst(SVMLineOfBusMst mst){
        try {

            if (database == null ||   !database.isOpen() || database.isDbLockedByCurrentThread())  open();

            if (mst !=null){


                //check if i need to update or create this record
                if (!checkSVMLineOfBusMst(mst)){//create
                    return createSVMLineOfBusMst(mst);
                }else {//update --

                    ContentValues args = new ContentValues();
                    args.put("CO",        mst.CO);
                    args.put("DESCRIPTION",        mst.DESCRIPTION);
                    args.put("BUSLINECODE",        mst.BUSLINECODE);
                    // DTO is stamped at update time and replaces any value on the object.
                    args.put("DTO",        GENESIS.DTO.format(new Date()));

                    //where closure
                    String where =   " CO=?" + " AND BUSLINECODE=? ";
                    // The line of business is keyed by CO and BUSLINECODE with no BRANCH, so one
                    // row covers every branch of a company.
                    String[] whereArgs = new String[]{
                            String.valueOf(mst.CO),
                            String.valueOf(mst.BUSLINECODE)};
                    return database.update("SVMLineOfBusMst",     args, where, whereArgs) > 0;
                }
            }
        }catch(Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return false;//if we got this far we have a problem.
    }
    public boolean updateSVMProjectMst(SVMProjectMst mst){
        try{

            if (database == null ||   !database.isOpen() || database.isDbLockedByCurrentThread())  open();

            if (mst !=null){


                //check if i need to update or create this record
                if (!checkSVMProjectMst(mst)){//create
                    return createSVMProjectMst(mst);
                }else {//update --

                    ContentValues args = new ContentValues();
                    args.put("CO",        mst.CO);
                    args.put("BRANCH",        mst.BRANCH);
                    args.put("PROJCODE",        mst.PROJCODE);
                    args.put("PROJNAME",        mst.PROJNAME);
                    args.put("STATUS",        mst.STATUS);

                    args.put("DTODATE",        GENESIS.dateFormat.format(new Date()));
                    args.put("DTOTIME",        GENESIS.timeFormat.format(new Date()));
                    args.put("DTOUSER",        GENESIS.CURRENT_USERCODE);
                    args.put("DTOMACID",        GENESIS.DEVICE_ID);

                    //where closure
                    String where =   " CO=?" + " AND BRANCH=?"+ " AND PROJCODE=? ";
                    // The project key is CO, BRANCH and PROJCODE. The audit fields above are
                    // always the current device values.
                    String[] whereArgs = new String[]{
                            String.valueOf(mst.CO),
                            String.valueOf(mst.BRANCH),
                            String.valueOf(mst.PROJCODE)};
                    return database.update("SVMProjectMst",     args, where, whereArgs) > 0;
                }
            }
        }catch(Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return false;//if we got this far we have a problem.
    }
    public boolean updateSVMSLA(SVMSLA slacode){
        try{

            if (database == null ||   !database.isOpen() || database.isDbLockedByCurrentThread())  open();

            if (slacode !=null){


                //check if i need to update or create this record
                if (!checkSVMSLA(slacode)){//create
                    return createSVMSLA(slacode);
                }else {//update --

                    ContentValues args = new ContentValues();
                    args.put("CO",        slacode.CO);
                    args.put("BRANCH",    slacode.BRANCH);
                    args.put("SLACODE",   slacode.SLACODE);
                    args.put("ACCOUNT",        slacode.ACCOUNT);
                    args.put("DTO",        GENESIS.DTO.format(new Date()));

                    //where closure
                    String where =   " CO=?" + " AND BRANCH=?"  + " AND ACCOUNT=? " + " AND SLACODE=? ";
                    // ACCOUNT is part of the SLA key, so the same SLACODE under two accounts is
                    // two rows, and the update only touches the row for this account.
                    String[] whereArgs = new String[]{
                            String.valueOf(slacode.CO),
                            String.valueOf(slacode.BRANCH),
                            String.valueOf(slacode.ACCOUNT),
                            String.valueOf(slacode.SLACODE)};

                    return database.update("SVMSLA",     args, where, whereArgs) > 0;
                }
            }
        }catch(Exception e) {
            Log.e("SQLDB",e.getMessage());
        }

        return false;//if we got this far we have a problem.
    }
}
