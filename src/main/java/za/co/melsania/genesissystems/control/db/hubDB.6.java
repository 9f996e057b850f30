package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SVMTimeSheet;
import za.co.melsania.genesissystems.model.SVMTimeSheetCats;
import za.co.melsania.genesissystems.model.SVMTripRate;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SYSCRDPAYMTHD;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SupportUser;
import za.co.melsania.genesissystems.model.SvrTrig;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysSalesRep;

// Private helpers that read a database cursor row and copy its columns
// into the matching model object.
public class hubDB {

    /**
     * Builds an SVMTimeSheet from the row the cursor is on. Columns are read top to bottom, so if
     * one read throws, every field after it keeps the value the SVMTimeSheet constructor gave it.
     * The part-filled object is still returned, and this method never returns null.
     */
    private SVMTimeSheet cursorToSVMTimeSheet(Cursor cursor) {
        SVMTimeSheet timesheet = new SVMTimeSheet();

        try {
            timesheet.RecID = Utils.getCursorINT(cursor, "RECID");
            timesheet.CO = Utils.getCursorString(cursor, "CO");
            timesheet.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            timesheet.JOBNO = Utils.getCursorLONG(cursor, "JOBNO");
            // The tech code is upper-cased as it is read. If getCursorString gives null here the
            // call throws, and the catch returns a timesheet with only RecID, CO, BRANCH and JOBNO
            // filled from the row.
            timesheet.TECHCODE = Utils.getCursorString(cursor, "TECHCODE").toUpperCase();
            timesheet.TECHNAME = Utils.getCursorString(cursor, "TECHNAME");
            timesheet.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            timesheet.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            timesheet.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            timesheet.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            timesheet.NOTES = Utils.getCursorString(cursor, "NOTES");
            timesheet.LOB = Utils.getCursorString(cursor, "LOB");
            timesheet.LOBNAME = Utils.getCursorString(cursor, "LOBNAME");
            timesheet.CATEGORY = Utils.getCursorString(cursor, "CATEGORY");
            timesheet.PROJCODE = Utils.getCursorString(cursor, "PROJCODE");
            timesheet.PROJNAME = Utils.getCursorString(cursor, "PROJNAME");
            // MONDAYTASKID, like JOBNO and SERVER_RECID, is read with the long helper, while RecID
            // and TICKETNO use the int one. Keep each column on the helper it uses now.
            timesheet.MONDAYTASKID = Utils.getCursorLONG(cursor, "MONDAYTASKID");
            timesheet.GENCHATTICKET = Utils.getCursorString(cursor, "GENCHATTICKET");
            timesheet.SERVER_RECID = Utils.getCursorLONG(cursor, "SERVER_RECID");
            timesheet.DATELOGGED = Utils.getCursorString(cursor, "DATELOGGED");
            timesheet.TIMELOGGED = Utils.getCursorString(cursor, "TIMELOGGED");
            timesheet.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
            timesheet.NAME = Utils.getCursorString(cursor, "NAME");
            timesheet.CONTACT = Utils.getCursorString(cursor, "CONTACT");
            timesheet.CELLPHONE = Utils.getCursorString(cursor, "CELLPHONE");
            timesheet.DATESTARTED = Utils.getCursorString(cursor, "DATESTARTED");
            timesheet.TIMESTARTED = Utils.getCursorString(cursor, "TIMESTARTED");
            timesheet.DATECOMPLETE = Utils.getCursorString(cursor, "DATECOMPLETE");
            timesheet.TIMECOMPLETE = Utils.getCursorString(cursor, "TIMECOMPLETE");
            // TOTALHOURS is kept as text, while HOURS below is read as a double. They are separate
            // columns, and nothing here derives one from the other.
            timesheet.TOTALHOURS = Utils.getCursorString(cursor, "TOTALHOURS");
            timesheet.HOURS = Utils.getCursorDouble(cursor, "HOURS");
            timesheet.TICKETNO = Utils.getCursorINT(cursor, "TICKETNO");
            timesheet.JOBTYPE = Utils.getCursorString(cursor, "JOBTYPE");
            timesheet.SLAEXTRAS = Utils.getCursorString(cursor, "SLAEXTRAS");
            timesheet.NOTES2 = Utils.getCursorString(cursor, "NOTES2");
            timesheet.PROJNAME = Utils.getCursorString(cursor, "PROJNAME");
            timesheet.BILLCODE = Utils.getCursorString(cursor, "BILLCODE");
            timesheet.BILLCODENAME = Utils.getCursorString(cursor, "BILLCODENAME");
            timesheet.TECHPHONE = Utils.getCursorString(cursor, "TECHPHONE");
            timesheet.TECHEMAIL = Utils.getCursorString(cursor, "TECHEMAIL");
            timesheet.CATNAME = Utils.getCursorString(cursor, "CATNAME");
            timesheet.BILLCODEGROUP = Utils.getCursorString(cursor, "BILLCODEGROUP");
            timesheet.BILLCODEGROUPNAME = Utils.getCursorString(cursor, "BILLCODEGROUPNAME");
            timesheet.JOBTYPENAME = Utils.getCursorString(cursor, "JOBTYPENAME");
            // The rate comes from column BILL_RATE, not BILLCODERATE. The field and column names
            // differ, so renaming either side alone leaves the field at its constructor value.
            timesheet.BILLCODERATE = Utils.getCursorDouble(cursor, "BILL_RATE");
            timesheet.TXTP = Utils.getCursorString(cursor, "TXTP");
            timesheet.DOCNO = Utils.getCursorString(cursor, "DOCNO");
            timesheet.SLAHOURSBAL = Utils.getCursorDouble(cursor, "SLAHOURSBAL");
            return timesheet;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return timesheet;
        }
    }

    /**
     * Builds an SVMTimeSheetCats from the current row. On failure it follows the same rule as the
     * timesheet mapper: fields after the failing read keep their constructor values.
     */
    private SVMTimeSheetCats cursorToSVMTimeSheetCats(Cursor cursor) {
        SVMTimeSheetCats timesheetcats = new SVMTimeSheetCats();

        try {
            timesheetcats.RecID = Utils.getCursorINT(cursor, "RECID");
            timesheetcats.CO = Utils.getCursorString(cursor, "CO");
            timesheetcats.BUSLINECODE = Utils.getCursorString(cursor, "BUSLINECODE");
            timesheetcats.CATCODE = Utils.getCursorString(cursor, "CATCODE");
            timesheetcats.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
            timesheetcats.DTO = Utils.getCursorString(cursor, "DTO");
            return timesheetcats;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return timesheetcats;
        }
    }

    /**
     * Builds an SVMTripRate from the current row. FROMKM, TOKM and RATE are read as doubles and
     * copied as they are, with no check on their range or order.
     */
    private SVMTripRate cursorToSVMTripRate(Cursor cursor) {
        SVMTripRate sysdiary = new SVMTripRate();

        try {
            sysdiary.RecID = Utils.getCursorINT(cursor, "RECID");
            sysdiary.CO = Utils.getCursorString(cursor, "CO");
            sysdiary.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            sysdiary.FROMKM = Utils.getCursorDouble(cursor, "FROMKM");
            sysdiary.TOKM = Utils.getCursorDouble(cursor, "TOKM");
            sysdiary.RATE = Utils.getCursorDouble(cursor, "RATE");
            sysdiary.DTO = Utils.getCursorString(cursor, "DTO");
            return sysdiary;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return sysdiary;
        }
    }

    /**
     * SYSCRDPAYMTHD mapper. The id field here is RECID, not RecID as in the timesheet models.
     */
    private SYSCRDPAYMTHD cursorToSYSCRDPAYMTHD(Cursor cursor) {
        SYSCRDPAYMTHD syscrdpaymthd = new SYSCRDPAYMTHD();

        try {
            syscrdpaymthd.RECID = Utils.getCursorINT(cursor, "RECID");
            syscrdpaymthd.CO = Utils.getCursorString(cursor, "CO");
            syscrdpaymthd.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            syscrdpaymthd.PAYMTHD = Utils.getCursorString(cursor, "PAYMTHD");
            syscrdpaymthd.BANKCODE = Utils.getCursorString(cursor, "BANKCODE");
            return syscrdpaymthd;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return syscrdpaymthd;
        }
    }

    /**
     * SYSDIARY mapper. All dates and times (ENTRYDATE, DUEDATE, COMPLETEDATE and the CREATE and
     * DTO columns) are copied as text with no parsing or checks.
     */
    private SYSDIARY cursorToSYSDIARY(Cursor cursor) {
        SYSDIARY sysdiary = new SYSDIARY();

        try {
            sysdiary.RECID = Utils.getCursorINT(cursor, "RECID");
            sysdiary.CO = Utils.getCursorString(cursor, "CO");
            sysdiary.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            sysdiary.MODCODE = Utils.getCursorString(cursor, "MODCODE");
            sysdiary.USERCODE = Utils.getCursorString(cursor, "USERCODE");
            sysdiary.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
            sysdiary.TITLE = Utils.getCursorString(cursor, "TITLE");
            sysdiary.ENTRYDATE = Utils.getCursorString(cursor, "ENTRYDATE");
            sysdiary.DUEDATE = Utils.getCursorString(cursor, "DUEDATE");
            sysdiary.COMPLETEDATE = Utils.getCursorString(cursor, "COMPLETEDATE");
            sysdiary.PRIVATE = Utils.getCursorString(cursor, "PRIVATE");
            sysdiary.NOTEPAD = Utils.getCursorString(cursor, "NOTEPAD");
            sysdiary.CREATEUSER = Utils.getCursorString(cursor, "CREATEUSER");
            sysdiary.CREATEDATE = Utils.getCursorString(cursor, "CREATEDATE");
            sysdiary.CREATETIME = Utils.getCursorString(cursor, "CREATETIME");
            sysdiary.CREATEMACID = Utils.getCursorString(cursor, "CREATEMACID");
            sysdiary.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            sysdiary.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            sysdiary.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            sysdiary.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
            return sysdiary;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return sysdiary;
        }
    }

    /**
     * SysSalesRep mapper. The rep code comes from column CODE and the name from REPNAME, so the
     * model names do not match the column names. A failed read returns the part-filled object, as
     * in the other mappers.
     */
    private SysSalesRep cursorToSalesRep(Cursor cursor) {
        SysSalesRep salesrep = new SysSalesRep();

        try {
            salesrep.RecID = Utils.getCursorINT(cursor, "RECID");
            salesrep.CO = Utils.getCursorString(cursor, "CO");
            salesrep.Branch = Utils.getCursorString(cursor, "BRANCH");
            salesrep.RepCode = Utils.getCursorString(cursor, "CODE");
            salesrep.RepName = Utils.getCursorString(cursor, "REPNAME");
            salesrep.EarnComm = Utils.getCursorString(cursor, "EARNCOMM");
            salesrep.SalesCategory = Utils.getCursorString(cursor, "SALESCATEGORY");
            return salesrep;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return salesrep;
        }
    }

    /**
     * SupportUser mapper. DAYNO is read as a string, not a number, so comparisons on it are text
     * comparisons.
     */
    private SupportUser cursorToSupportUser(Cursor cursor) {
        SupportUser supportuser = new SupportUser();

        try {
            supportuser.RecID = Utils.getCursorINT(cursor, "RECID");
            supportuser.USERCODE = Utils.getCursorString(cursor, "USERCODE");
            supportuser.DAYNO = Utils.getCursorString(cursor, "DAYNO");
            supportuser.USERNAME = Utils.getCursorString(cursor, "USERNAME");
            return supportuser;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return supportuser;
        }
    }

    /**
     * SvrTrig mapper. The column names here are in mixed case, unlike the upper-case names in most
     * other mappers. RecID and RetryCnt are the only fields read as ints.
     */
    private SvrTrig cursorToSvrTrig(Cursor cursor) {
        SvrTrig svrTrig = new SvrTrig();

        try {
            svrTrig.RecID = Utils.getCursorINT(cursor, "RECID");
            svrTrig.CO = Utils.getCursorString(cursor, "CO");
            svrTrig.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            svrTrig.Status = Utils.getCursorString(cursor, "Status");
            svrTrig.TxTp = Utils.getCursorString(cursor, "TxTp");
            svrTrig.StockCode = Utils.getCursorString(cursor, "StockCode");
            svrTrig.LinkCode = Utils.getCursorString(cursor, "LinkCode");
            svrTrig.Description1 = Utils.getCursorString(cursor, "Description1");
            svrTrig.PriceCode = Utils.getCursorString(cursor, "PriceCode");
            svrTrig.Account = Utils.getCursorString(cursor, "Account");
            svrTrig.SubAccount = Utils.getCursorString(cursor, "SubAccount");
            svrTrig.DocNo = Utils.getCursorString(cursor, "DocNo");
            svrTrig.Text1 = Utils.getCursorString(cursor, "Text1");
            svrTrig.Text2 = Utils.getCursorString(cursor, "Text2");
            svrTrig.Text3 = Utils.getCursorString(cursor, "Text3");
            svrTrig.CreateDate = Utils.getCursorString(cursor, "CreateDate");
            svrTrig.CreateTime = Utils.getCursorString(cursor, "CreateTime");
            svrTrig.CreateUser = Utils.getCursorString(cursor, "CreateUser");
            svrTrig.CreateMacID = Utils.getCursorString(cursor, "CreateMacID");
            svrTrig.ProcessDate = Utils.getCursorString(cursor, "ProcessDate");
            svrTrig.ProcessTime = Utils.getCursorString(cursor, "ProcessTime");
            svrTrig.ProcessUser = Utils.getCursorString(cursor, "ProcessUser");
            svrTrig.ProcessMacID = Utils.getCursorString(cursor, "ProcessMacID");
            svrTrig.ReturnMsg = Utils.getCursorString(cursor, "ReturnMsg");
            svrTrig.SAPRetnCode = Utils.getCursorString(cursor, "SAPRetnCode");
            svrTrig.SAPRetnMsg = Utils.getCursorString(cursor, "SAPRetnMsg");
            svrTrig.SAPKey = Utils.getCursorString(cursor, "SAPKey");
            svrTrig.TillNo = Utils.getCursorString(cursor, "TillNo");
            svrTrig.RetryCnt = Utils.getCursorINT(cursor, "RetryCnt");
            svrTrig.APIRequest = Utils.getCursorString(cursor, "APIRequest");
            svrTrig.APIResponse = Utils.getCursorString(cursor, "APIResponse");
            return svrTrig;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return svrTrig;
        }
    }

    /**
     * SysAccess mapper. AccessNO is read as an int and AccessValue as text.
     */
    private SysAccess cursorToSysAccess(Cursor cursor) {
        SysAccess sysaccess = new SysAccess();

        try {
            sysaccess.recID = Utils.getCursorINT(cursor, "RECID");
            sysaccess.CO = Utils.getCursorString(cursor, "CO");
            sysaccess.Branch = Utils.getCursorString(cursor, "BRANCH");
            sysaccess.MODCODE = Utils.getCursorString(cursor, "MODCODE");
            sysaccess.AccessNO = Utils.getCursorINT(cursor, "ACCESSNO");
            sysaccess.AccessValue = Utils.getCursorString(cursor, "ACCESSVALUE");
            sysaccess.AccessName = Utils.getCursorString(cursor, "ACCESSNAME");
            return sysaccess;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return sysaccess;
        }
    }

    /**
     * SysAudit mapper. Each audited change carries a text pair (OldText and NewText) and a numeric
     * pair (OldValue and NewValue), both copied as they are. UPLOADED is named in upper case,
     * while the other columns here are mixed case.
     */
    private SysAudit cursorToSysAudit(Cursor cursor) {
        SysAudit sysaudit = new SysAudit();

        try {
            sysaudit.recID = Utils.getCursorINT(cursor, "RECID");
            sysaudit.CO = Utils.getCursorString(cursor, "CO");
            sysaudit.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            sysaudit.ModCode = Utils.getCursorString(cursor, "ModCode");
            sysaudit.FormCode = Utils.getCursorString(cursor, "FormCode");
            sysaudit.Account = Utils.getCursorString(cursor, "Account");
            sysaudit.StockCode = Utils.getCursorString(cursor, "StockCode");
            sysaudit.LinkCode = Utils.getCursorString(cursor, "LinkCode");
            sysaudit.Description1 = Utils.getCursorString(cursor, "Description1");
            sysaudit.FieldName = Utils.getCursorString(cursor, "FieldName");
            sysaudit.FieldDesc = Utils.getCursorString(cursor, "FieldDesc");
            sysaudit.OldText = Utils.getCursorString(cursor, "OldText");
            sysaudit.NewText = Utils.getCursorString(cursor, "NewText");
            sysaudit.OldValue = Utils.getCursorDouble(cursor, "OldValue");
            sysaudit.NewValue = Utils.getCursorDouble(cursor, "NewValue");
            sysaudit.DTODate = Utils.getCursorString(cursor, "DTODate");
            sysaudit.DTOTime = Utils.getCursorString(cursor, "DTOTime");
            sysaudit.DTOUser = Utils.getCursorString(cursor, "DTOUser");
            sysaudit.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
            sysaudit.Uploaded = Utils.getCursorString(cursor, "UPLOADED");
            return sysaudit;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return sysaudit;
        }
    }

    /**
     * SYSBRSHARE mapper. Every SH column, including the ones ending in CO, is copied as a plain
     * string.
     */
    private SYSBRSHARE cursorToSysBrShare(Cursor cursor) {
        SYSBRSHARE sysbrshare = new SYSBRSHARE();

        try {
            sysbrshare.RECID = Utils.getCursorINT(cursor, "RECID");
            sysbrshare.CO = Utils.getCursorString(cursor, "CO");
            sysbrshare.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            sysbrshare.SHSTK = Utils.getCursorString(cursor, "SHSTK");
            sysbrshare.SHCRD = Utils.getCursorString(cursor, "SHCRD");
            sysbrshare.SHDEB = Utils.getCursorString(cursor, "SHDEB");
            sysbrshare.SHGLG = Utils.getCursorString(cursor, "SHGLG");
            sysbrshare.SHPUR = Utils.getCursorString(cursor, "SHPUR");
            sysbrshare.SHVIP = Utils.getCursorString(cursor, "SHVIP");
            sysbrshare.SHSTKCO = Utils.getCursorString(cursor, "SHSTKCO");
            sysbrshare.SHCRDCO = Utils.getCursorString(cursor, "SHCRDCO");
            sysbrshare.SHDEBCO = Utils.getCursorString(cursor, "SHDEBCO");
            sysbrshare.SHGLGCO = Utils.getCursorString(cursor, "SHGLGCO");
            sysbrshare.SHPURCO = Utils.getCursorString(cursor, "SHPURCO");
            sysbrshare.SHVIPCO = Utils.getCursorString(cursor, "SHVIPCO");
            return sysbrshare;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return sysbrshare;
        }
    }

    /**
     * SysBranch mapper. Several fields take columns under other names: BRName from NAME,
     * BRBusAddress1 to BRBusAddress4 from ADDRESS1 to ADDRESS4, BRTel from PHONE, BREmail from
     * EMAIL, BRFax from FAX and BRWebSite from WEBSITE. Keep both sides in step when renaming.
     */
    private SysBranch cursorToSysBranch(Cursor cursor) {
        SysBranch sysbranch = new SysBranch();

        try {
            sysbranch.recID = Utils.getCursorINT(cursor, "RECID");
            sysbranch.CO = Utils.getCursorString(cursor, "CO");
            sysbranch.Branch = Utils.getCursorString(cursor, "BRANCH");
            sysbranch.BRName = Utils.getCursorString(cursor, "NAME");
            sysbranch.BRBusAddress1 = Utils.getCursorString(cursor, "ADDRESS1");
            sysbranch.BRBusAddress2 = Utils.getCursorString(cursor, "ADDRESS2");
            sysbranch.BRBusAddress3 = Utils.getCursorString(cursor, "ADDRESS3");
            sysbranch.BRBusAddress4 = Utils.getCursorString(cursor, "ADDRESS4");
            sysbranch.BRTel = Utils.getCursorString(cursor, "PHONE");
            sysbranch.BREmail = Utils.getCursorString(cursor, "EMAIL");
            sysbranch.BRFax = Utils.getCursorString(cursor, "FAX");
            sysbranch.BRWebSite = Utils.getCursorString(cursor, "WEBSITE");
            sysbranch.TradingBranch = Utils.getCursorString(cursor, "TRADINGBRANCH");
            sysbranch.BranchCategory = Utils.getCursorString(cursor, "BRANCHCATEGORY");
            sysbranch.BranchType = Utils.getCursorString(cursor, "BRANCHTYPE");
            sysbranch.ShortName = Utils.getCursorString(cursor, "SHORTNAME");
            sysbranch.BRBankName = Utils.getCursorString(cursor, "BRBankName");
            sysbranch.BRBranchName = Utils.getCursorString(cursor, "BRBranchName");
            sysbranch.BRBranchCode = Utils.getCursorString(cursor, "BRBranchCode");
            sysbranch.BRAccNo = Utils.getCursorString(cursor, "BRAccNo");
            sysbranch.BRAccName = Utils.getCursorString(cursor, "BRAccName");
            sysbranch.BRRegNo = Utils.getCursorString(cursor, "BRRegNo");
            sysbranch.BRVATNo = Utils.getCursorString(cursor, "BRVATNo");
            // Longitude and Latitude are copied as text. Any numeric use has to parse them and
            // handle blank values itself.
            sysbranch.Longitude = Utils.getCursorString(cursor, "Longitude");
            sysbranch.Latitude = Utils.getCursorString(cursor, "Latitude");
            sysbranch.GENCHATCO = Utils.getCursorString(cursor, "GENCHATCO");
            return sysbranch;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return sysbranch;
        }
    }

    /**
     * SysCardDevice mapper. Every field except RECID is read as a string.
     */
    private SysCardDevice cursorToSysCardDevice(Cursor cursor) {
        SysCardDevice syscarddevice = new SysCardDevice();

        try {
            syscarddevice.RECID = Utils.getCursorINT(cursor, "RECID");
            syscarddevice.CO = Utils.getCursorString(cursor, "CO");
            syscarddevice.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            syscarddevice.DEVICEID = Utils.getCursorString(cursor, "DEVICEID");
            syscarddevice.BANKNAME = Utils.getCursorString(cursor, "BANKNAME");
            syscarddevice.DEVICETYPE = Utils.getCursorString(cursor, "DEVICETYPE");
            syscarddevice.REFERENCEID = Utils.getCursorString(cursor, "REFERENCEID");
            syscarddevice.DEFAULTMACID = Utils.getCursorString(cursor, "DEFAULTMACID");
            syscarddevice.DEFAULTTILL = Utils.getCursorString(cursor, "DEFAULTTILL");
            syscarddevice.HOSTADDRESS = Utils.getCursorString(cursor, "HOSTADDRESS");
            syscarddevice.UNIQUEID = Utils.getCursorString(cursor, "UNIQUEID");
            syscarddevice.SERIALNO = Utils.getCursorString(cursor, "SERIALNO");
            syscarddevice.ISSUER = Utils.getCursorString(cursor, "ISSUER");
            syscarddevice.STATUS = Utils.getCursorString(cursor, "STATUS");
            return syscarddevice;
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            return syscarddevice;
        }
    }


}
