package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SVMLineOfBusMst;
import za.co.melsania.genesissystems.model.SVMProjectMst;
import za.co.melsania.genesissystems.model.SVMSLA;
import za.co.melsania.genesissystems.model.SVMSLARates;
import za.co.melsania.genesissystems.model.SVMTechBillCodes;
import za.co.melsania.genesissystems.model.SVMTechMaster;
import za.co.melsania.genesissystems.model.SVMTimeSheet;
import za.co.melsania.genesissystems.model.SVMTimeSheetCats;
import za.co.melsania.genesissystems.model.SVMTripRate;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SYSCRDPAYMTHD;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SupportUser;
import za.co.melsania.genesissystems.model.SvrTrig;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysSalesRep;

/*
 * Checks whether a record already exists in the local database,
 * reporting any error to the log.
 */
public class hubDB {

    /**
     * Shared by every check and opened inside each method when needed. The methods close their
     * cursors but never this handle.
     */
    private SQLiteDatabase database;


    /**
     * Looks up a job header by company, branch and job number. The cursor is closed on both the
     * success and the failure path.
     */
    public boolean checkSVMJobHeader_CodeExist(String CO, String Branch, long JobID )  {
        // reports an existing record when the lookup fails
        boolean nResult = true;
        try {
            // The shared handle is reopened when it is missing, closed, or locked by the current
            // thread; otherwise it is reused. No method in this class closes it.
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SVMJobHeader", new String[]{"RECID"},
                        "CO=? AND BRANCH=? AND JOBNO=? ",
                        new String[]{String.valueOf(CO), String.valueOf(Branch), String.valueOf(JobID)}, null, null, null);
                // moveToFirst is true for one or more matching rows and false for none, so
                // duplicate rows still give true.
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        // A failure while closing is attached to the original error. The query
                        // error stays the one that propagates and is logged.
                        throwable.addSuppressed(throwable1);
                    }
                }
                // Only an Exception is caught by the outer handler, so a rethrown Exception is
                // logged and the default result is returned. An Error passes out of the method.
                // Java allows this rethrow without a throws clause because the try body throws no
                // checked exception.
                throw throwable;
            }
            // The cursor is closed outside any finally block. If close throws here, the outer
            // handler returns the value already read by moveToFirst.
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }


    /**
     * True when the technician already has a row for this job, matched on company, branch, job
     * number and upper-cased technician code.
     */
    public boolean checkSVMJobTeam(SVMJobTeam svmjobteam)
    {
        // Starts false, so any failed lookup reports the record as absent.
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            // The null check comes after the open step, so a null argument still opens the
            // database before false is returned. The other checks follow the same order.
            if (svmjobteam == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SVMJobTeam", new String[]{ "RECID" },
                        " CO=? AND BRANCH=? AND JOBNO=? AND UPPER(TECHCODE)=? ",
                        new String[]{String.valueOf(svmjobteam.CO), String.valueOf(svmjobteam.BRANCH),
                                String.valueOf(svmjobteam.JOBNO), svmjobteam.TECHCODE.toUpperCase()}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }


    public boolean checkSVMLineOfBusMst(SVMLineOfBusMst svmlineofbusmst)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (svmlineofbusmst == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SVMLineOfBusMst", new String[]{ "RECID" },
                        " CO=? AND  BUSLINECODE=? ",
                        new String[]{String.valueOf(svmlineofbusmst.CO), String.valueOf(svmlineofbusmst.BUSLINECODE)}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSVMProjectMst(SVMProjectMst svmprojectmst)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (svmprojectmst == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SVMProjectMst", new String[]{ "RECID" },
                        " CO=? AND BRANCH=? AND PROJCODE=? ",
                        new String[]{String.valueOf(svmprojectmst.CO), String.valueOf(svmprojectmst.BRANCH),
                                String.valueOf(svmprojectmst.PROJCODE)}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSVMSLA(SVMSLA svmsla)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (svmsla == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SVMSLA", new String[]{ "RECID" },
                        " CO=? AND BRANCH=? AND ACCOUNT=? AND SLACODE=? ",
                        new String[]{String.valueOf(svmsla.CO), String.valueOf(svmsla.BRANCH),
                                String.valueOf(svmsla.ACCOUNT), String.valueOf(svmsla.SLACODE)}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSVMSLARates(SVMSLARates svmslarates)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (svmslarates == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SVMSLARates", new String[]{ "RECID" },
                        " CO=? AND BRANCH=? AND ACCOUNT=? AND BILLGROUP=? ",
                        new String[]{String.valueOf(svmslarates.CO), String.valueOf(svmslarates.BRANCH),
                                String.valueOf(svmslarates.ACCOUNT), String.valueOf(svmslarates.BILLGROUP)}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSVMTechBillCodes(SVMTechBillCodes svmtechbillcodes)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (svmtechbillcodes == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SVMTechBillCodes", new String[]{ "RECID" },
                        " CO=? AND BRANCH=? AND UPPER(BILLCODE)=UPPER(?) AND UPPER(TECHCODE)=UPPER(?) ",
                        new String[]{String.valueOf(svmtechbillcodes.CO), String.valueOf(svmtechbillcodes.BRANCH),
                                String.valueOf(svmtechbillcodes.BILLCODE), String.valueOf(svmtechbillcodes.TECHCODE)}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSVMTechMaster(SVMTechMaster svmtechmaster)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()){
                this.open();
            }
            if (svmtechmaster == null) {
                return false;
            }
            Cursor cursor = null;
            try {
                cursor = database.query("SVMTechMaster", new String[]{ "RECID" },
                        " CO=? AND BRANCH=? AND UPPER(TECHCODE)=UPPER(?)   ",
                        new String[]{String.valueOf(svmtechmaster.CO), String.valueOf(svmtechmaster.BRANCH),
                                String.valueOf(svmtechmaster.TECHCODE)}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSVMTimeSheet(SVMTimeSheet svmtimesheet)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (svmtimesheet == null) {
                return false;
            }

            Cursor cursor = null;
            try
            {
                // TECHCODE and ACCOUNT are compared case-insensitively. DATELOGGED and TIMELOGGED
                // must equal the String.valueOf text of the fields, so the same moment held in
                // another text form is not found.
                String sqlCmd = "  CO =? AND BRANCH =? AND " +
                        "UPPER(TECHCODE) =UPPER(?) " +
                        " AND UPPER(ACCOUNT) =UPPER(?) " +
                        "AND DATELOGGED =? AND "+
                        "TIMELOGGED =?";
                cursor = database.query("SVMTimeSheet", new String[]{ "RECID" },
                        sqlCmd,
                        new String[]{String.valueOf(svmtimesheet.CO), String.valueOf(svmtimesheet.BRANCH),
                                String.valueOf(svmtimesheet.TECHCODE), String.valueOf(svmtimesheet.ACCOUNT),
                                String.valueOf(svmtimesheet.DATELOGGED), String.valueOf(svmtimesheet.TIMELOGGED)},
                        null, null, null);
                // True when a timesheet row with the same technician, account, date and time
                // exists for the company and branch.
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSVMTimeSheetCats(SVMTimeSheetCats svmtimesheetcats)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (svmtimesheetcats == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SVMTimeSheetCats", new String[]{ "RECID" },
                        " CO=? AND  CATCODE=? ",
                        new String[]{String.valueOf(svmtimesheetcats.CO), String.valueOf(svmtimesheetcats.CATCODE)}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }


    public boolean checkSVMTimeSheet_ID(SVMTimeSheet svmtimesheet)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (svmtimesheet == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                // Matches on RECID alone and ignores every other timesheet field. It shows whether
                // that row id is taken, not whether an entry with the same content exists.
                cursor = database.query("SVMTimeSheet", new String[]{ "RECID" },
                        " RECID=? ", new String[]{String.valueOf(svmtimesheet.RecID)}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSVMTripRate(SVMTripRate svmtriprate)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (svmtriprate == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SVMTripRate", new String[]{ "RECID" },
                        " CO=? AND BRANCH=? AND FROMKM=? AND TOKM=? ",
                        new String[]{String.valueOf(svmtriprate.CO), String.valueOf(svmtriprate.BRANCH),
                                String.valueOf(svmtriprate.FROMKM), String.valueOf(svmtriprate.TOKM)}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSYSCRDPAYMTHD(SYSCRDPAYMTHD syscrdpaymthd)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (syscrdpaymthd == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SYSCRDPAYMTHD", new String[]{ "RECID" },
                        "CO=? AND BRANCH=? AND PAYMTHD=? ",
                        new String[]{String.valueOf(syscrdpaymthd.CO), String.valueOf(syscrdpaymthd.BRANCH),
                                String.valueOf(syscrdpaymthd.PAYMTHD)},
                        null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSYSDIARY(SYSDIARY sydiary)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (sydiary == null) {
                return false;
            }

            Cursor cursor = null;
            try {
            cursor = database.query("SYSDIARY", new String[]{"RECID"},
                "CO=? AND BRANCH=? AND USERCODE=? AND  ACCOUNT=? AND  TITLE=? AND  ENTRYDATE=? AND  COMPLETEDATE=?",
                new String[]{String.valueOf(sydiary.CO), String.valueOf(sydiary.BRANCH),
                        String.valueOf(sydiary.USERCODE), String.valueOf(sydiary.ACCOUNT),
                        String.valueOf(sydiary.TITLE), String.valueOf(sydiary.ENTRYDATE),
                        String.valueOf(sydiary.COMPLETEDATE)}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();
            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSalesRep(SysSalesRep sysSalesRep)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (sysSalesRep == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SysSalesRep", new String[]{"RECID"},
                        "CO=? AND BRANCH=? AND CODE=? ",
                        new String[]{String.valueOf(sysSalesRep.CO), String.valueOf(sysSalesRep.Branch),
                                String.valueOf(sysSalesRep.RepCode)},
                        null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSupportUser(SupportUser supportUser)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (supportUser == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                // USERCODE is the only key, with no company or branch filter. Only that column is
                // fetched because the result is used for presence alone.
                cursor = database.query("SupportUser", new String[]{ "USERCODE" },
                        "USERCODE=?  ",
                        new String[]{String.valueOf(supportUser.USERCODE)}, null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    /**
     * Checks for an identical trigger row, including all three free-text fields and the till
     * number.
     */
    public boolean checkSvrTrig(SvrTrig svrTrig)
    {
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (svrTrig == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                cursor = database.query("SvrTrig", new String[]{ "RECID" },
                        "CO=? AND BRANCH=? AND TxTp=? AND DocNo=? " +
                                "  AND StockCode=? AND LinkCode=? AND Account=? AND SubAccount=? " +
                                " AND PriceCode=? AND Text1=? " +
                                " AND Text2=? " +
                                " AND Text3=? AND TillNo=? ",
                        new String[]{String.valueOf(svrTrig.CO), String.valueOf(svrTrig.BRANCH),
                                String.valueOf(svrTrig.TxTp), String.valueOf(svrTrig.DocNo),
                                String.valueOf(svrTrig.StockCode), String.valueOf(svrTrig.LinkCode),
                                String.valueOf(svrTrig.Account), String.valueOf(svrTrig.SubAccount),
                                String.valueOf(svrTrig.PriceCode), String.valueOf(svrTrig.Text1),
                                String.valueOf(svrTrig.Text2), String.valueOf(svrTrig.Text3),
                                String.valueOf(svrTrig.TillNo)},
                        null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;
        }
    }

    public boolean checkSysBrShare(SYSBRSHARE sysbrshare){
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (sysbrshare == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                // Only CO is fetched because presence is all that is read. Company and branch are
                // the whole key.
                cursor = database.query("SysBrShare", new String[]{ "CO" },
                        "CO=? AND BRANCH=?  ",
                        new String[]{String.valueOf(sysbrshare.CO), String.valueOf(sysbrshare.BRANCH)},
                        null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;

        }
    }



    public boolean checkSysBranch(SysBranch sysbranch){
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (sysbranch == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                // The Branch field is bound to the BRANCH column. As above, only CO is fetched.
                cursor = database.query("SysBranch", new String[]{ "CO" },
                        "CO=? AND BRANCH=?  ",
                        new String[]{String.valueOf(sysbranch.CO), String.valueOf(sysbranch.Branch)},
                        null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;

        }
    }

    /**
     * Device ids are unique only within a company and branch here; the same id under another
     * branch is reported absent.
     */
    public boolean checkSysCardDevice(SysCardDevice syscarddevice){
        boolean nResult = false;
        try
        {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
            {
                this.open();
            }

            if (syscarddevice == null) {
                return false;
            }

            Cursor cursor = null;
            try {
                // Queries the SysCardDevices table and matches a device id within one company and
                // branch.
                cursor = database.query("SysCardDevices", new String[]{ "RECID" },
                        "CO=? AND BRANCH=? AND DEVICEID=?  ",
                        new String[]{String.valueOf(syscarddevice.CO), String.valueOf(syscarddevice.BRANCH),
                                String.valueOf(syscarddevice.DEVICEID)},
                        null, null, null);
                nResult = cursor.moveToFirst();
            } catch (Throwable throwable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            cursor.close();

            return nResult;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return nResult;

        }
    }


}
