package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SVMSLARates;
import za.co.melsania.genesissystems.model.SVMTechBillCodes;
import za.co.melsania.genesissystems.model.SVMTechMaster;
import za.co.melsania.genesissystems.model.SVMTimeSheet;
import za.co.melsania.genesissystems.model.SVMTimeSheetCats;
import za.co.melsania.genesissystems.model.SVMTripRate;
import za.co.melsania.genesissystems.model.SYSCRDPAYMTHD;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SupportUser;
import za.co.melsania.genesissystems.model.SysSalesRep;

/**
 * Local SQLite store for the hub tables. Each update method works as an upsert. It uses the
 * matching check method, inserts through the create method when that check reports false, and
 * otherwise updates the rows that match the record's key.
 */
public class hubDB {

    // Database fields
    private SQLiteDatabase database;

    //<editor-fold defaultstate="collapsed" desc="Update methods">
    public boolean updateSVMSLARates(SVMSLARates SVMSLArates) {
        try {
            // open() is called when there is no handle, when the handle is closed, and also when
            // this thread holds the database lock. Every update method below starts with this same
            // guard.
            if (database == null || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            // A null record skips the write and the method returns false. It does not throw.
            if (SVMSLArates != null) {
                if (!checkSVMSLARates(SVMSLArates)) {
                    // When the check fails, the result of the insert is returned as it is, and no
                    // update is attempted.
                    return (createSVMSLARates(SVMSLArates));
                }
                ContentValues values = new ContentValues();
                values.put("CO", SVMSLArates.CO);
                values.put("BRANCH", SVMSLArates.BRANCH);
                values.put("RATE", SVMSLArates.RATE);
                values.put("ACCOUNT", SVMSLArates.ACCOUNT);
                values.put("BILLGROUP", SVMSLArates.BILLGROUP);
                values.put("NAME", SVMSLArates.NAME);
                values.put("HOURS", SVMSLArates.HOURS);
                values.put("TRIPRATE", SVMSLArates.TRIPRATE);
                values.put("TRIPS", SVMSLArates.TRIPS);

                // Every row written here is stamped with the current time, formatted by
                // GENESIS.DTO, in the DTO column.
                values.put("DTO", GENESIS.DTO.format(new Date()));
                // The row is matched on CO, BRANCH, ACCOUNT and BILLGROUP. Only RATE, NAME, HOURS,
                // TRIPRATE, TRIPS and DTO can actually change; the key columns are rewritten with
                // the values they were matched on.
                if (database.update("SVMSLARates",
                        values, " CO=?" +
                                " AND BRANCH=?" +
                                " AND ACCOUNT=?" +
                                " AND BILLGROUP=?" +
                                " "
                                , new String[]{String.valueOf(SVMSLArates.CO), String.valueOf(SVMSLArates.BRANCH),
                                        String.valueOf(SVMSLArates.ACCOUNT), String.valueOf(SVMSLArates.BILLGROUP)}) > 0)
                    return (true);
            }
        } catch (Exception ex) {
            // Any exception is logged under "SQLDB" and ends in a false return. A caller cannot
            // tell a failed write from an update that matched no rows.
            Log.e("SQLDB", ex.getMessage());
        }
        // This is reached on a null record, an exception, or an update that changed zero rows.
        return (false);
    }

    public boolean updateSVMTechBillCodes(SVMTechBillCodes System_SVMTechBillCodes) {
        try {
            if (database == null || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (System_SVMTechBillCodes != null) {
                if (!checkSVMTechBillCodes(System_SVMTechBillCodes)) {
                    return (createSVMTechBillCodes(System_SVMTechBillCodes));
                }
                ContentValues values = new ContentValues();
                values.put("CO", System_SVMTechBillCodes.CO);
                values.put("BRANCH", System_SVMTechBillCodes.BRANCH);
                values.put("RATE", System_SVMTechBillCodes.RATE);
                values.put("BILLCODE", System_SVMTechBillCodes.BILLCODE);
                values.put("TECHCODE", System_SVMTechBillCodes.TECHCODE);
                values.put("STOCKCODE", System_SVMTechBillCodes.STOCKCODE);
                values.put("TRAVELCODE", System_SVMTechBillCodes.TRAVELCODE);
                values.put("TRAVELBILLABLE", System_SVMTechBillCodes.TRAVELBILLABLE);

                values.put("DTO", GENESIS.DTO.format(new Date()));
                // BILLCODE and TECHCODE are compared case-insensitively, but they are stored
                // exactly as given. A record that differs only in case updates the existing row
                // and replaces its casing.
                if (database.update("SVMTechBillCodes",
                        values,
                        " CO=?" +
                                " AND BRANCH=?" +
                                " AND UPPER(BILLCODE)=UPPER(?)" +
                                " AND UPPER(TECHCODE)=UPPER(?) "
                        , new String[]{String.valueOf(System_SVMTechBillCodes.CO), String.valueOf(System_SVMTechBillCodes.BRANCH),
                                String.valueOf(System_SVMTechBillCodes.BILLCODE), String.valueOf(System_SVMTechBillCodes.TECHCODE)}) > 0)
                    return (true);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return (false);
    }

    public boolean updateSVMTechMaster(SVMTechMaster System_SVMTechMaster) {
        try {
            if (database == null || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (System_SVMTechMaster != null) {
                if (!checkSVMTechMaster(System_SVMTechMaster)) {
                    return (createSVMTechMaster(System_SVMTechMaster));
                }
                ContentValues values = new ContentValues();
                values.put("CO", System_SVMTechMaster.CO);
                values.put("BRANCH", System_SVMTechMaster.BRANCH);
                // TECHCODE and GENESISUSERCODE are stored in upper case. A null in either field
                // throws here, so the method returns false without writing anything.
                values.put("TECHCODE", System_SVMTechMaster.TECHCODE.toUpperCase());
                values.put("TECHNAME", System_SVMTechMaster.TECHNAME);
                values.put("SHORTNAME", System_SVMTechMaster.SHORTNAME);
                values.put("CELLPHONE", System_SVMTechMaster.CELLPHONE);
                values.put("EMAILADDY", System_SVMTechMaster.EMAILADDY);
                values.put("GENESISUSERCODE", System_SVMTechMaster.GENESISUSERCODE.toUpperCase());
                values.put("DTO", GENESIS.DTO.format(new Date()));
                // The match on TECHCODE ignores case, so rows stored in mixed case are still found
                // and rewritten in upper case.
                if (database.update("SVMTechMaster",
                        values,
                        " CO=?" +
                                " AND BRANCH=?" +
                                " AND UPPER(TECHCODE)=UPPER(?) "
                        , new String[]{String.valueOf(System_SVMTechMaster.CO), String.valueOf(System_SVMTechMaster.BRANCH),
                                String.valueOf(System_SVMTechMaster.TECHCODE)}) > 0)
                    return (true);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return (false);
    }

    public boolean updateSVMTimeSheet(SVMTimeSheet timeSheet) {
        try {
            if (database == null || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (timeSheet != null) {
                if (!checkSVMTimeSheet(timeSheet)) {
                    return (createSVMTimeSheet(timeSheet));
                }
                ContentValues values = new ContentValues();
                values.put("CO", timeSheet.CO);
                values.put("BRANCH", timeSheet.BRANCH);
                values.put("JOBNO", timeSheet.JOBNO);
                // A null TECHCODE throws here, which makes the method return false.
                values.put("TECHCODE", timeSheet.TECHCODE.toUpperCase());
                values.put("BILLCODE", timeSheet.BILLCODE);
                values.put("DATELOGGED", timeSheet.DATELOGGED);
                values.put("TIMELOGGED", timeSheet.TIMELOGGED);
                values.put("ACCOUNT", timeSheet.ACCOUNT);
                values.put("SERVER_RECID", timeSheet.SERVER_RECID);
                values.put("NAME", timeSheet.NAME);
                values.put("CONTACT", timeSheet.CONTACT);
                values.put("CELLPHONE", timeSheet.CELLPHONE);
                values.put("DATESTARTED", timeSheet.DATESTARTED);
                values.put("TIMESTARTED", timeSheet.TIMESTARTED);
                values.put("DATECOMPLETE", timeSheet.DATECOMPLETE);
                values.put("TIMECOMPLETE", timeSheet.TIMECOMPLETE);
                values.put("TOTALHOURS", timeSheet.TOTALHOURS);
                values.put("HOURS", timeSheet.HOURS);
                // JOBNO is written a second time with the same value, so the stored value does not
                // change.
                values.put("JOBNO", timeSheet.JOBNO);
                values.put("TICKETNO", timeSheet.TICKETNO);
                values.put("LOB", timeSheet.LOB);
                values.put("JOBTYPE", timeSheet.JOBTYPE);
                values.put("SLAEXTRAS", timeSheet.SLAEXTRAS);
                values.put("NOTES2", timeSheet.NOTES2);
                values.put("NOTES", timeSheet.NOTES);
                values.put("CATEGORY", timeSheet.CATEGORY);
                values.put("PROJCODE", timeSheet.PROJCODE);
                values.put("MONDAYTASKID", timeSheet.MONDAYTASKID);
                values.put("GENCHATTICKET", timeSheet.GENCHATTICKET);
                values.put("SLAHOURSBAL", timeSheet.SLAHOURSBAL);

                // If the record already carries audit values (DTODATE is not empty), all four of
                // them are kept. If DTODATE is empty, the row is stamped with this device's
                // current date, time, user code and device id. A null DTODATE throws, and the
                // method returns false.
                if (!timeSheet.DTODATE.isEmpty()) {
                    values.put("DTODATE", timeSheet.DTODATE);
                    values.put("DTOTIME", timeSheet.DTOTIME);
                    values.put("DTOUSER", timeSheet.DTOUSER);
                    values.put("DTOMACID", timeSheet.DTOMACID);
                } else {
                    values.put("DTODATE", GENESIS.dateFormat.format(new Date()));
                    values.put("DTOTIME", GENESIS.timeFormat.format(new Date()));
                    values.put("DTOUSER", GENESIS.CURRENT_USERCODE);
                    values.put("DTOMACID", GENESIS.DEVICE_ID);
                }
                // The key is CO, BRANCH, TECHCODE (ignoring case), ACCOUNT, DATELOGGED and
                // TIMELOGGED. Each value is inlined through Utils.QuotedStr rather than bound,
                // which is why the argument array is null. If a record changes any of these
                // fields, it no longer matches its old row.
                if (database.update("SVMTimeSheet",
                        values,
                        "  CO =" + Utils.QuotedStr(timeSheet.CO) +
                                " AND BRANCH =" + Utils.QuotedStr(timeSheet.BRANCH) +
                                " AND UPPER(TECHCODE) =UPPER(" + Utils.QuotedStr(timeSheet.TECHCODE) + ") " +
                                " AND ACCOUNT =" + Utils.QuotedStr(timeSheet.ACCOUNT) +
                                " AND DATELOGGED =" + Utils.QuotedStr(timeSheet.DATELOGGED) +
                                " AND TIMELOGGED =" + Utils.QuotedStr(timeSheet.TIMELOGGED)
                        , (String[]) null) > 0)
                    return (true);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return (false);
    }

    public boolean updateSVMTimeSheetCats(SVMTimeSheetCats SVMTimeSheetCats) {
        try {
            if (database == null || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (SVMTimeSheetCats != null) {
                if (!checkSVMTimeSheetCats(SVMTimeSheetCats)) {
                    return (createSVMTimeSheetCats(SVMTimeSheetCats));
                }
                ContentValues values = new ContentValues();
                values.put("CO", SVMTimeSheetCats.CO);
                values.put("CATCODE", SVMTimeSheetCats.CATCODE);
                values.put("DESCRIPTION", SVMTimeSheetCats.DESCRIPTION);
                values.put("BUSLINECODE", SVMTimeSheetCats.BUSLINECODE);

                values.put("DTO", GENESIS.DTO.format(new Date()));
                if (database.update("SVMTimeSheetCats",
                        values, " CO=?" +
                                " AND CATCODE=?" +
                                " "
                        , new String[]{String.valueOf(SVMTimeSheetCats.CO), String.valueOf(SVMTimeSheetCats.CATCODE)}) > 0)
                    return (true);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return (false);
    }

    /**
     * This variant has the same column mapping and audit rules as updateSVMTimeSheet, but it
     * identifies the row by RECID.
     */
    public boolean updateSVMTimeSheet_ID(SVMTimeSheet timeSheet) {
        try {
            if (database == null || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (timeSheet != null) {
                if (!checkSVMTimeSheet_ID(timeSheet)) {
                    // When the RECID check fails, a new row is inserted through the same create
                    // method that the key-based variant uses.
                    return (createSVMTimeSheet(timeSheet));
                }
                ContentValues values = new ContentValues();
                values.put("CO", timeSheet.CO);
                values.put("BRANCH", timeSheet.BRANCH);
                values.put("JOBNO", timeSheet.JOBNO);
                values.put("TECHCODE", timeSheet.TECHCODE.toUpperCase());
                values.put("BILLCODE", timeSheet.BILLCODE);
                values.put("DATELOGGED", timeSheet.DATELOGGED);
                values.put("TIMELOGGED", timeSheet.TIMELOGGED);
                values.put("ACCOUNT", timeSheet.ACCOUNT);
                values.put("SERVER_RECID", timeSheet.SERVER_RECID);
                values.put("NAME", timeSheet.NAME);
                values.put("CONTACT", timeSheet.CONTACT);
                values.put("CELLPHONE", timeSheet.CELLPHONE);
                values.put("DATESTARTED", timeSheet.DATESTARTED);
                values.put("TIMESTARTED", timeSheet.TIMESTARTED);
                values.put("DATECOMPLETE", timeSheet.DATECOMPLETE);
                values.put("TIMECOMPLETE", timeSheet.TIMECOMPLETE);
                values.put("TOTALHOURS", timeSheet.TOTALHOURS);
                values.put("HOURS", timeSheet.HOURS);
                values.put("JOBNO", timeSheet.JOBNO);
                values.put("TICKETNO", timeSheet.TICKETNO);
                values.put("LOB", timeSheet.LOB);
                values.put("JOBTYPE", timeSheet.JOBTYPE);
                values.put("SLAEXTRAS", timeSheet.SLAEXTRAS);
                values.put("NOTES2", timeSheet.NOTES2);
                values.put("NOTES", timeSheet.NOTES);
                values.put("CATEGORY", timeSheet.CATEGORY);
                values.put("PROJCODE", timeSheet.PROJCODE);
                values.put("MONDAYTASKID", timeSheet.MONDAYTASKID);
                values.put("GENCHATTICKET", timeSheet.GENCHATTICKET);
                values.put("SLAHOURSBAL", timeSheet.SLAHOURSBAL);

                if (!timeSheet.DTODATE.isEmpty()) {
                    values.put("DTODATE", timeSheet.DTODATE);
                    values.put("DTOTIME", timeSheet.DTOTIME);
                    values.put("DTOUSER", timeSheet.DTOUSER);
                    values.put("DTOMACID", timeSheet.DTOMACID);
                } else {
                    values.put("DTODATE", GENESIS.dateFormat.format(new Date()));
                    values.put("DTOTIME", GENESIS.timeFormat.format(new Date()));
                    values.put("DTOUSER", GENESIS.CURRENT_USERCODE);
                    values.put("DTOMACID", GENESIS.DEVICE_ID);
                }
                // Matching on RECID alone means this path can change CO, BRANCH, TECHCODE,
                // ACCOUNT, DATELOGGED and TIMELOGGED on an existing row.
                if (database.update("SVMTimeSheet",
                        values,
                        " RECID=? ", new String[]{String.valueOf(timeSheet.RecID)}) > 0)
                    return (true);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return (false);
    }

    public boolean updateSVMTripRate(SVMTripRate SVMTripRates) {
        try {
            if (database == null || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (SVMTripRates != null) {
                if (!checkSVMTripRate(SVMTripRates)) {
                    return (createSVMTripRate(SVMTripRates));
                }
                ContentValues values = new ContentValues();
                values.put("CO", SVMTripRates.CO);
                values.put("BRANCH", SVMTripRates.BRANCH);
                values.put("RATE", SVMTripRates.RATE);
                values.put("FROMKM", SVMTripRates.FROMKM);
                values.put("TOKM", SVMTripRates.TOKM);

                values.put("DTO", GENESIS.DTO.format(new Date()));
                // FROMKM and TOKM are part of the key. A band with different limits never updates
                // an existing row, so only RATE changes through this path.
                if (database.update("SVMTripRate",
                        values, " CO=?" +
                                " AND BRANCH=?" +
                                " AND FROMKM=?" +
                                " AND TOKM=?" +
                                " "
                        , new String[]{String.valueOf(SVMTripRates.CO), String.valueOf(SVMTripRates.BRANCH),
                                String.valueOf(SVMTripRates.FROMKM), String.valueOf(SVMTripRates.TOKM)}) > 0)
                    return (true);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return (false);
    }

    public boolean updateSYSCRDPAYMTHD(SYSCRDPAYMTHD SYSCRDPAYMTHDs) {
        try {
            if (database == null || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (SYSCRDPAYMTHDs != null) {
                if (!checkSYSCRDPAYMTHD(SYSCRDPAYMTHDs)) {
                    return (createSYSCRDPAYMTHD(SYSCRDPAYMTHDs));
                }
                ContentValues values = new ContentValues();
                values.put("CO", SYSCRDPAYMTHDs.CO);
                values.put("BRANCH", SYSCRDPAYMTHDs.BRANCH);
                values.put("PAYMTHD", SYSCRDPAYMTHDs.PAYMTHD);
                values.put("BANKCODE", SYSCRDPAYMTHDs.BANKCODE);

                values.put("DTO", GENESIS.DTO.format(new Date()));
                // Key values are inlined with Utils.QuotedStr instead of bound arguments, so the
                // argument array is null.
                if (database.update("SYSCRDPAYMTHD",
                        values,
                        "CO=" + Utils.QuotedStr(SYSCRDPAYMTHDs.CO) + " AND BRANCH=" + Utils.QuotedStr(SYSCRDPAYMTHDs.BRANCH) +
                                " AND PAYMTHD=" + Utils.QuotedStr(SYSCRDPAYMTHDs.PAYMTHD) + " "
                        , (String[]) null) > 0)
                    return (true);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return (false);
    }

    public boolean updateSYSDIARY(SYSDIARY SYSDIARYs) {
        try {
            if (database == null || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (SYSDIARYs != null) {
                if (!checkSYSDIARY(SYSDIARYs)) {
                    return (createSYSDIARY(SYSDIARYs));
                }
                ContentValues values = new ContentValues();
                values.put("CO", SYSDIARYs.CO);
                values.put("BRANCH", SYSDIARYs.BRANCH);
                values.put("MODCODE", SYSDIARYs.MODCODE);
                values.put("USERCODE", SYSDIARYs.USERCODE);
                values.put("ACCOUNT", SYSDIARYs.ACCOUNT);
                values.put("TITLE", SYSDIARYs.TITLE);
                values.put("ENTRYDATE", SYSDIARYs.ENTRYDATE);
                values.put("DUEDATE", SYSDIARYs.DUEDATE);
                values.put("COMPLETEDATE", SYSDIARYs.COMPLETEDATE);
                values.put("PRIVATE", SYSDIARYs.PRIVATE);
                values.put("NOTEPAD", SYSDIARYs.NOTEPAD);
                values.put("CREATEUSER", SYSDIARYs.CREATEUSER);
                values.put("CREATEDATE", SYSDIARYs.CREATEDATE);
                values.put("CREATETIME", SYSDIARYs.CREATETIME);
                values.put("CREATEMACID", SYSDIARYs.CREATEMACID);
                values.put("DTOUSER", SYSDIARYs.DTOUSER);
                values.put("DTODATE", SYSDIARYs.DTODATE);
                values.put("DTOTIME", SYSDIARYs.DTOTIME);
                values.put("DTOMACID", SYSDIARYs.DTOMACID);

                // Both the DTO stamp and the record's own DTOUSER, DTODATE, DTOTIME and DTOMACID
                // values are written. Unlike the timesheet methods, no fallback stamp replaces
                // empty DTO fields.
                values.put("DTO", GENESIS.DTO.format(new Date()));
                // MODCODE is written but is not part of the key. The match uses the incoming
                // COMPLETEDATE, so only a row that already holds that completion date is updated.
                if (database.update("SYSDIARY",
                        values, "CO=?" +
                                " AND BRANCH=?" +
                                " AND USERCODE=?" +
                                " AND  ACCOUNT=?" +
                                " AND  TITLE=?" +
                                " AND  ENTRYDATE=?" +
                                " AND  COMPLETEDATE=?"
                        , new String[]{String.valueOf(SYSDIARYs.CO), String.valueOf(SYSDIARYs.BRANCH),
                                String.valueOf(SYSDIARYs.USERCODE), String.valueOf(SYSDIARYs.ACCOUNT),
                                String.valueOf(SYSDIARYs.TITLE), String.valueOf(SYSDIARYs.ENTRYDATE),
                                String.valueOf(SYSDIARYs.COMPLETEDATE)}) > 0)
                    return (true);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return (false);
    }
//</editor-fold>  

    //<editor-fold defaultstate="collapsed" desc="updateSalesRep">
    public boolean updateSalesRep(SysSalesRep mSysSalesRep) {
        try {
            if (database == null || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (mSysSalesRep != null) {
                if (!checkSalesRep(mSysSalesRep)) {
                    return (createSalesRep(mSysSalesRep));
                }
                ContentValues values = new ContentValues();
                values.put("CO", mSysSalesRep.CO);
                // Model fields map to differently named columns: Branch goes to BRANCH, RepCode to
                // CODE and RepName to REPNAME.
                values.put("BRANCH", mSysSalesRep.Branch);
                values.put("CODE", mSysSalesRep.RepCode);
                values.put("REPNAME", mSysSalesRep.RepName);
                values.put("EARNCOMM", mSysSalesRep.EarnComm);
                values.put("SALESCATEGORY", mSysSalesRep.SalesCategory);

                values.put("DTO", GENESIS.DTO.format(new Date()));
                // The sales rep is keyed on CO, BRANCH and CODE. EARNCOMM, SALESCATEGORY, REPNAME
                // and DTO are the columns that actually change.
                if (database.update("SysSalesRep",
                        values,
                        "CO=" + Utils.QuotedStr(mSysSalesRep.CO) + " AND BRANCH=" + Utils.QuotedStr(mSysSalesRep.Branch) +
                                " AND CODE=" + Utils.QuotedStr(mSysSalesRep.RepCode) + " "
                        , (String[]) null) > 0)
                    return (true);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
            // The same message is logged a second time under the method's own tag.
            Log.e("updateSalesRep", ex.getMessage());
        }
        return (false);
    }
    //</editor-fold> 

    //<editor-fold defaultstate="collapsed" desc="updateSupportUser">
    public boolean updateSupportUser(SupportUser mSupportUser) {
        try {
            if (database == null || (!database.isOpen()) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (mSupportUser != null) {
                if (!checkSupportUser(mSupportUser)) {
                    return (createSupportUser(mSupportUser));
                }
                ContentValues values = new ContentValues();
                values.put("USERCODE", mSupportUser.USERCODE);
                values.put("DAYNO", mSupportUser.DAYNO);
                values.put("USERNAME", mSupportUser.USERNAME);

                values.put("DTO", GENESIS.DTO.format(new Date()));
                // A support user is keyed on USERCODE alone, with no CO or BRANCH. This update
                // rewrites DAYNO, USERNAME and DTO for every row holding that code.
                if (database.update("SupportUser",
                        values, "USERCODE=?  "
                        , new String[]{String.valueOf(mSupportUser.USERCODE)}) > 0)
                    return (true);
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return (false);
    }
    //</editor-fold> 
}
