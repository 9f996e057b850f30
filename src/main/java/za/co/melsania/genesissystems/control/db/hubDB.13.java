package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.NewsArticles;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.POSTillAudit;
import za.co.melsania.genesissystems.model.POSTillCount;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SysNumbers;

/**
 * Data-access helper over one SQLiteDatabase. Every check method reopens the handle when needed,
 * runs one query and reports whether it returned a row. Any exception is logged under the tag
 * "SQLDB" and the method's starting value is returned.
 */
public class hubDB {

    /**
     * Opened lazily by open(). Each check calls open() first when this is null, closed, or held by
     * the calling thread's lock.
     */
    private SQLiteDatabase database;

    // Existence checks: each queries a table by key fields and reports whether any row matches.
    public boolean checkMailTrigger(MailTrigger MT) {
        // Stays false for a null MailTrigger or a failed query, so callers cannot tell "no match"
        // from "could not check".
        boolean lAns = false;
        try {
            // This reopen guard is repeated in every check. Changing the condition here alone
            // leaves the other methods behaving the old way.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (MT != null) {
                // Matches on mail subject and recipient, not on PARAM_1..PARAM_5. The _instance
                // variant uses the opposite key set, so the two can disagree about the same
                // trigger.
                try (Cursor myRead = database.query("MailTrigger",
                        new String[]{
                                "RECID"
                        },
                        "CO=? AND BRANCH=? AND TXTP=? AND DOCNO=? AND ACCOUNT=? AND STOCKCODE=? AND LINKCODE=? AND TASK=? AND TASK_ACTION=? AND MAIL_SUBJECT=? AND MAIL_TO=? ",
                        new String[]{
                                String.valueOf(MT.CO), String.valueOf(MT.BRANCH), String.valueOf(MT.TXTP),
                                String.valueOf(MT.DOCNO), String.valueOf(MT.ACCOUNT), String.valueOf(MT.STOCKCODE),
                                String.valueOf(MT.LINKCODE), String.valueOf(MT.TASK), String.valueOf(MT.TASK_ACTION),
                                String.valueOf(MT.MAIL_SUBJECT), String.valueOf(MT.MAIL_TO)
                        },
                        null, null, null)) {
                    // moveToFirst() is false on an empty cursor. The cursor is closed by
                    // try-with-resources before the value is returned.
                    lAns = myRead.moveToFirst();
                }
                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    public boolean checkMailTrigger_instance(MailTrigger MT) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (MT != null) {
                // The order of the argument array must follow the placeholders exactly: TASK comes
                // before ACCOUNT here, unlike in checkMailTrigger. Reordering one list without the
                // other silently compares the wrong columns.
                try (Cursor myRead = database.query("MailTrigger",
                        new String[]{
                                "RECID"
                        },
                        "CO=? AND BRANCH=? AND TASK=?  AND TASK_ACTION=?  AND ACCOUNT=?   AND STOCKCODE=? AND LINKCODE=? AND TXTP=? AND DOCNO=? AND PARAM_1=?  AND PARAM_2=?  AND PARAM_3=?  AND PARAM_4=?  AND PARAM_5=? ",
                        new String[]{
                                String.valueOf(MT.CO), String.valueOf(MT.BRANCH), String.valueOf(MT.TASK),
                                String.valueOf(MT.TASK_ACTION), String.valueOf(MT.ACCOUNT), String.valueOf(MT.STOCKCODE),
                                String.valueOf(MT.LINKCODE), String.valueOf(MT.TXTP), String.valueOf(MT.DOCNO),
                                String.valueOf(MT.PARAM_1), String.valueOf(MT.PARAM_2), String.valueOf(MT.PARAM_3),
                                String.valueOf(MT.PARAM_4), String.valueOf(MT.PARAM_5)
                        },
                        null, null, null)) {
                    lAns = myRead.moveToFirst();
                }
                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    public boolean checkNewsArticle(NewsArticles N) {

        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            if (N != null) {

                try (Cursor myRead = database.query("NewsArticles",
                        new String[]{
                                "RECID"
                        },
                        " CODE=? ",
                        new String[]{String.valueOf(N.CODE)},
                        null, null, null)) {
                    lAns = myRead.moveToFirst();
                }
                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    public boolean checkNumber(SysNumbers N) {

        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            if (N != null) {

                // Only RECID is fetched because the caller needs existence, not the row.
                try (Cursor myRead = database.query("SysNumbers",
                        new String[]{
                                "RECID"
                        },
                        "MODCODE=? AND TXTP=? AND CO=? AND BRANCH=? ",
                        new String[]{
                                String.valueOf(N.ModCode), String.valueOf(N.TxTp), String.valueOf(N.CO), String.valueOf(N.Branch)
                        },
                        null, null, null)) {
                    lAns = myRead.moveToFirst();
                }
                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    public boolean checkPOSCashier(POSCashier P) {

        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            if (P != null) {

                // The clause is built from Utils.QuotedStr output, so the selection-args parameter
                // is null. A value added here must go through QuotedStr in the same way.
                try (Cursor myRead = database.query("POSCashiers",
                        new String[]{
                                "RECID"
                        },
                        "CO=" + Utils.QuotedStr(P.CO) + " AND BRANCH=" + Utils.QuotedStr(P.BRANCH) + " AND EMPLNO=" + Utils.QuotedStr(P.EMPLNO) + "  ",
                        null, null, null, null)) {
                    lAns = myRead.moveToFirst();
                }
                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }
    }

    public boolean checkPOSTillAudit(POSTillAudit P) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (P != null) {

                try (Cursor myRead = database.query("POSTillAudit",
                        new String[]{
                                "RECID"

                        },


                        "RECID=" + Utils.QuotedStr(P.RECID) + "  ",
                        null, null, null, null)) {
                    lAns = myRead.moveToFirst();

                }

                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }
    }

    public boolean checkPOSTillCount(POSTillCount myTC) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (myTC != null) {

                // One row is expected per coin code within a cash-up. COIN_CODE is part of the
                // key, so each denomination is checked separately.
                try (Cursor myRead = database.query("POSTillCount",
                        new String[]{
                                "RECID"

                        },


                        "CO=" + Utils.QuotedStr(myTC.CO)
                                + "  AND BRANCH=" + Utils.QuotedStr(myTC.BRANCH)
                                + "  AND TILLNO=" + Utils.QuotedStr(myTC.TILLNO)
                                + "  AND CASHUPNO=" + Utils.QuotedStr(myTC.CASHUPNO)
                                + " AND COIN_CODE=" + Utils.QuotedStr(myTC.COIN_CODE)
                        ,
                        null, null, null, null)) {
                    lAns = myRead.moveToFirst();

                }

                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    /**
     * Takes a POSTillMaster but looks in POSTillHistory, matching the same company, branch, till
     * and cash-up number.
     */
    public boolean checkPOSTillHistory(POSTillMaster P) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (P != null) {

                try (Cursor myRead = database.query("POSTillHistory",
                        new String[]{
                                "RECID"

                        },

                        "CO=" + Utils.QuotedStr(P.CO) + " AND BRANCH=" + Utils.QuotedStr(P.Branch) + " AND TILLNO=" + Utils.QuotedStr(P.TILLNO) + " AND CASHUPNO=" + Utils.QuotedStr(P.CASHUPNO) + "  ",

                        null, null, null, null)) {
                    lAns = myRead.moveToFirst();

                }

                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }

    /**
     * Starts true, unlike the object-based checks. A failure during open() or the query is
     * reported as "cash-up exists".
     */
    public boolean checkPOSTillHistory_ChashupExist(String CashupNo) {
        boolean lAns = true;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // Matches CASHUPNO across every company, branch and till. A number used under any
            // branch counts as taken.
            try (Cursor myRead = database.query("POSTillHistory",
                    new String[]{
                            "RECID"
                    },
                    " CASHUPNO=? ",
                    new String[]{String.valueOf(CashupNo)},
                    null, null, null)) {
                // A null CashupNo is bound as the text "null" by String.valueOf.
                lAns = myRead.moveToFirst();

            }

            return lAns;

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    public boolean checkPOSTillMaster(POSTillMaster P) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (P != null) {

                try (Cursor myRead = database.query("POSTillMaster",
                        new String[]{
                                "RECID"

                        },
                        "CO=" + Utils.QuotedStr(P.CO) + " AND BRANCH=" + Utils.QuotedStr(P.Branch) + " AND TILLNO=" + Utils.QuotedStr(P.TILLNO) + "  ",
                        null, null, null, null)) {
                    lAns = myRead.moveToFirst();

                }

                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }

    /**
     * Starts true, like the history variant. An exception reports the cash-up as existing.
     */
    public boolean checkPOSTillMaster_ChashupExist(String CashupNo) {
        boolean lAns = true;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // Like the history check, this is not narrowed by company, branch or till.
            try (Cursor myRead = database.query("POSTillMaster",
                    new String[]{
                            "RECID"
                    },
                    " CASHUPNO=? ",
                    new String[]{String.valueOf(CashupNo)},
                    null, null, null)) {
                lAns = myRead.moveToFirst();

            }

            return lAns;

        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    public boolean checkPOSTillPickup(POSTillPickup P) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (P != null) {

                // Pickup date and time are part of the key. Two pickups on the same till and
                // cash-up are distinct only if they differ in date or time.
                try (Cursor myRead = database.query("POSTillPickups",
                        new String[]{
                                "RECID"
                        },
                        "CO=? AND BRANCH=? AND TILLNO=? AND CASHUPNO=? AND PICKUPDATE=? AND PICKUPTIME=? ",
                        new String[]{
                                String.valueOf(P.CO), String.valueOf(P.BRANCH), String.valueOf(P.TILLNO),
                                String.valueOf(P.CASHUPNO), String.valueOf(P.PICKUPDATE), String.valueOf(P.PICKUPTIME)
                        },
                        null, null, null)) {
                    lAns = myRead.moveToFirst();
                }
                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    /**
     * There is no null check on req before its fields are read. A null req throws inside the try,
     * and the method returns false.
     */
    public boolean checkPOSTillSuperReqAudit(POSTillSuperReqAudit req) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // Key is company, branch and request number. Two entries for the same request collapse
            // to one "exists".
            try (Cursor myRead = database.query("POSTillSuperReqAudit",
                    new String[]{
                            "RECID"
                    },
                    "CO=? AND BRANCH=?  AND ReqNo=? ",
                    new String[]{
                            String.valueOf(req.CO), String.valueOf(req.BRANCH), String.valueOf(req.ReqNo)
                    },
                    null, null, null)) {
                lAns = myRead.moveToFirst();

            }

            return lAns;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }

    public boolean checkPOSTillSupervisorReq(POSTillSupervisorReq req) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // Same key as the audit check, but against the live request table.
            try (Cursor myRead = database.query("POSTillSupervisorReq",
                    new String[]{
                            "RECID"
                    },
                    "CO=? AND BRANCH=?  AND ReqNo=? ",
                    new String[]{
                            String.valueOf(req.CO), String.valueOf(req.BRANCH), String.valueOf(req.ReqNo)
                    },
                    null, null, null)) {
                lAns = myRead.moveToFirst();

            }

            return lAns;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }

    /**
     * Matches on DEVICE_CODE only, the same lookup as checkPeripheral_CodeExist but built with
     * QuotedStr instead of a bound argument.
     */
    public boolean checkPeripheral(DevPeripheral myPeripheral) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (myPeripheral != null) {

                try (Cursor myRead = database.query("Peripherals",
                        new String[]{
                                "RECID"

                        },
                        "DEVICE_CODE=" + Utils.QuotedStr(myPeripheral.DEVICE_CODE),
                        null, null, null, null)) {
                    lAns = myRead.moveToFirst();

                }

                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    /**
     * Use this form when only the code is known. A null devCode becomes the text "null".
     */
    public boolean checkPeripheral_CodeExist(String devCode) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            try (Cursor myRead = database.query("Peripherals",
                    new String[]{"RECID"},
                    "DEVICE_CODE=? ",
                    new String[]{String.valueOf(devCode)},
                    null, null, null)) {
                lAns = myRead.moveToFirst();

            }

            return lAns;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    public boolean checkPrintJob(MyPrintJob myPrnL) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (myPrnL != null) {

                // A print job is identified by company, branch and JOB_ID together. The same
                // JOB_ID under another branch is a different job.
                try (Cursor myRead = database.query("PrintJobs",
                        new String[]{
                                "RECID"

                        },

                        "CO=" + Utils.QuotedStr(myPrnL.CO)
                                + " AND BRANCH=" + Utils.QuotedStr(myPrnL.BRANCH)
                                + " AND JOB_ID=" + Utils.QuotedStr(myPrnL.JOB_ID),
                        null, null, null, null)) {
                    lAns = myRead.moveToFirst();

                }

                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    public boolean checkReportTemplate(ReportTemplate myRT) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (myRT != null) {

                // Template codes are unique per company and branch, not globally.
                try (Cursor myRead = database.query("ReportTemplate",
                        new String[]{
                                "RECID"

                        },
                        "CO=? AND BRANCH=? AND CODE=? ",
                        new String[]{
                                String.valueOf(myRT.CO), String.valueOf(myRT.BRANCH), String.valueOf(myRT.CODE)
                        },
                        null, null, null)) {
                    lAns = myRead.moveToFirst();

                }

                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }
    }


    /**
     * Omits JOBNO, so this is true when the task id exists under any job in the branch.
     */
    public boolean checkSVMJobDetail_CodeExist(String Co,String Branch,long TaskID) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            try (Cursor myRead = database.query("SVMJobDetails",
                    new String[]{
                            "RECID"
                    },
                    "CO=? AND BRANCH=? AND TASKID=? ",
                    new String[]{
                            String.valueOf(Co), String.valueOf(Branch), String.valueOf(TaskID)
                    },
                    null, null, null)) {
                lAns = myRead.moveToFirst();

            }

            return lAns;
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }


    public boolean checkSVMJobDetails(SVMJobDetails MyDet) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (MyDet != null) {

                try (Cursor myRead = database.query("SVMJobDetails",
                        new String[]{
                                "RECID"
                        },
                        " CO=? AND BRANCH=? AND JOBNO=?  AND TASKID=?  ",
                        new String[]{
                                String.valueOf(MyDet.CO), String.valueOf(MyDet.BRANCH),
                                String.valueOf(MyDet.JOBNO), String.valueOf(MyDet.TASKID)
                        },
                        null, null, null)) {
                    lAns = myRead.moveToFirst();

                }

                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }



    public boolean checkSVMJobHeader(SVMJobHeader myHDR) {
        boolean lAns = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (myHDR != null) {

                // A header exists per company, branch and job number. Details for the job are
                // checked separately by checkSVMJobDetails.
                try (Cursor myRead = database.query("SVMJobHeader",
                        new String[]{
                                "RECID"
                        },
                        " CO=? AND BRANCH=? AND JOBNO=?  ",
                        new String[]{
                                String.valueOf(myHDR.CO), String.valueOf(myHDR.BRANCH), String.valueOf(myHDR.JOBNO)
                        },
                        null, null, null)) {
                    lAns = myRead.moveToFirst();
                }
                return lAns;
            } else {
                return lAns;
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return lAns;
        }

    }

}
