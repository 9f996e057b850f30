package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import unnamed.AnchorNames;
import unnamed.Checks;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.POSTillAudit;
import za.co.melsania.genesissystems.model.POSTillCount;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;

/**
 * Read-only lookups of till, cashier and peripheral rows. Every method catches its own exceptions,
 * logs them and returns null or an empty list, so a caller cannot tell a failed query from one
 * that matched nothing.
 */
public class hubDB  {

    /**
     * Each method calls open() first when this is null, closed, or locked by the current thread.
     */
    private SQLiteDatabase database;



    //*****************************************************************************************

    
    //GET POS CASHIER - BY CO, BRANCH, EMPLOYEE
    public POSCashier getPOSCashier(String CO, String BRANCH, String EMPLNO) {
        // Returns the first row the query yields. With no ORDER BY, SQLite does not fix which row
        // comes first among duplicates. Null when none match or the query fails.
        POSCashier tObj = null;
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
            Cursor cursor = database.query("POSCashiers", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + " AND EMPLNO=" +  Utils.QuotedStr(EMPLNO) + "  ", null, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    tObj = cursorToPOSCashier(cursor);
                    cursor.moveToNext();
                }
            } finally {
                // Closing in finally releases the cursor even when mapping a row throws.
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return tObj;
    }

    
    public List<POSTillAudit> getPOSTillAudits(String CO, String BRANCH, String TILLNO, long CASHUPNO) {
        // Every audit row for one cash-up, in no set order. Empty on no match or error.
        List<POSTillAudit> result = new ArrayList<POSTillAudit>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            Cursor cursor = database.query("POSTillAudit", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + " AND TILLNO=" +  Utils.QuotedStr(TILLNO) + " AND CASHUPNO=" +  Utils.QuotedStr(CASHUPNO), null, null, null, null);

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillAudit tObj = cursorToPOSTillAudit(cursor);
                    result.add(tObj);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return result;
    }



    //GET POS TILL COUNT - A NEW RECORD WHEN NONE IS FOUND
    public POSTillCount getPOSTillCount(String CO, String BRANCH, String TILLNO, long CASHUPNO, String COIN_CODE) {
        // Never returns null from the lookup itself; see the fallback below.
        POSTillCount tObj = null;
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            Cursor cursor = database.query("POSTillCount", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + "  AND TILLNO=" +  Utils.QuotedStr(TILLNO) + " AND CASHUPNO=" +  Utils.QuotedStr(CASHUPNO) + " AND COIN_CODE=" +  Utils.QuotedStr(COIN_CODE), null, null, null, null);
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    tObj = cursorToPOSTillCount(cursor);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }

        // Reached when no row matches or the query failed: a fresh count carrying only the five
        // key values is returned, e.g. for a coin code not yet counted. Every other field keeps
        // the POSTillCount defaults.
        if (tObj==null) {
            tObj = new POSTillCount();
            tObj.CO = CO;
            tObj.BRANCH = BRANCH;
            tObj.TILLNO = TILLNO;
            tObj.CASHUPNO = CASHUPNO;
            tObj.COIN_CODE = COIN_CODE;
        }

        return tObj;
    }



    public List<POSTillCount> getPOSTillCounts(String CO, String BRANCH, String TILLNO, long CASHUPNO) {
        List<POSTillCount> result = new ArrayList<POSTillCount>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            Cursor cursor = database.query("POSTillCount", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + "  AND TILLNO=" +  Utils.QuotedStr(TILLNO) + " AND CASHUPNO=" +  Utils.QuotedStr(CASHUPNO) + "  ", null, null, null, null);

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillCount tObj = cursorToPOSTillCount(cursor);
                    result.add(tObj);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return result;
    }


    public List<POSTillMaster> getPOSTillHistories(String CO, String BRANCH, String TILLNO) {
        List<POSTillMaster> result = new ArrayList<POSTillMaster>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            Cursor cursor = database.query("POSTillHistory", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + " AND TILLNO=" +  Utils.QuotedStr(TILLNO) + "  ", null, null, null, null);

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillMaster tObj = cursorToPOSTillHistory(cursor);
                    result.add(tObj);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }


        } catch (Exception ex) {
            String s = ex.getMessage();
            // A null exception message makes this throw NullPointerException, which escapes the
            // method instead of the empty result being returned.
            Objects.requireNonNull(s);
            Log.e("SQL LITE ER", "[getPOSTillHistories]::" + s);
            Log.e("SQLDB", ex.getMessage());
        }
        return result;
    }



    //GET POS TILL HISTORY
    public POSTillMaster getPOSTillHistory(String CO, String BRANCH, String TILLNO, long CASHUPNO) {
        // If several history rows match, the loop leaves the last one read. Null when none match.
        POSTillMaster tObj = null;
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            Cursor cursor = database.query("POSTillHistory", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + " AND TILLNO=" +  Utils.QuotedStr(TILLNO) + " AND CASHUPNO=" +  Utils.QuotedStr(CASHUPNO), null, null, null, null);

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    tObj = cursorToPOSTillHistory(cursor);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception ex) {
            String s = ex.getMessage();
            Objects.requireNonNull(s);
            Log.e("SQL LITE ER", "[getPOSTillHistories]::" + s);
            Log.e("SQLDB", ex.getMessage());
        }
        return tObj;
    }


    //GET POS TILL MASTER RECORD - RETRIES UP TO 4 TIMES ON ERROR
    public POSTillMaster getPOSTillMaster(String CO, String BRANCH, String TILLNO, long CASHUPNO) {
        // Up to four attempts: cnt runs 1 to 4, and only a failure with cnt above 3 ends the loop
        // without a successful read. Example: failures on tries 1 and 2 and a success on try 3
        // return the row read on try 3.
        POSTillMaster tObj = null;
        int cnt=0;

        do {
            cnt++;
            // redo starts true on every pass and is cleared only when the query and mapping
            // complete, or on the final failure, so any other exception loops again.
            boolean redo = true;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
            Cursor cursor = database.query("POSTillMaster", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + " AND TILLNO=" +  Utils.QuotedStr(TILLNO) + " AND CASHUPNO=" +  Utils.QuotedStr(CASHUPNO), null, null, null, null);
            try {
                cursor.moveToFirst();
                // When several rows share the key, the last one read is returned.
                while (!cursor.isAfterLast()) {
                    tObj = cursorToPOSTillMaster(cursor);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
            redo = false;

        }catch (Exception ex) {
            // Fourth failure: logged through Checks.logError and the loop stops. tObj is not reset
            // between attempts, so a row mapped before a later failure is still returned.
            if (cnt>3) {
                Checks.logError("[getPOSTillMaster]::", "SQL LITE ER", ex);
                redo = false;
            } else {
                AnchorNames.logRetry(cnt,"[getPOSTillMaster]::TRY:","SQL LITE");
            }
            Log.e("SQLDB", ex.getMessage());
        }
            if (redo) { } //MUST RUN AGAIN
            else { break; }
        } while (true);

        return tObj;
    }


    /**
     * Latest cash-up for the till, read from POSTillHistory rather than POSTillMaster. Rows are
     * sorted by CASHUPNO descending and limited to one, so cash-ups 3, 7 and 5 give 7. Null when
     * the till has no history.
     */
    public POSTillMaster getPOSTillMasterLastCashup(String CO, String BRANCH, String TILLNO) {
        POSTillMaster tObj = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
            Cursor cursor = database.query("POSTillHistory", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + " AND TILLNO=" +  Utils.QuotedStr(TILLNO) , null, null, null, "CASHUPNO DESC", "1");
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    tObj = cursorToPOSTillHistory(cursor);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } catch (Exception ex) {
            String s = ex.getMessage();
            Objects.requireNonNull(s);
            Log.e("SQL LITE ER", "[getPOSTillHistories]::" + s);
            Log.e("SQLDB", ex.getMessage());
        }
        return tObj;
    }

    

    /**
     * Same four-attempt retry as getPOSTillMaster, matched on UNLOCKKEY. When several tills share
     * a key, the last row read is returned.
     */
    public POSTillMaster getPOSTillMaster_ByKey(String CO, String BRANCH, String UNLOCKKEY) {
        POSTillMaster tObj = null;
        int cnt=0;

        do {
            cnt++;
            boolean redo = true;

            try {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }
                Cursor cursor = database.query("POSTillMaster", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + " AND UNLOCKKEY=" +  Utils.QuotedStr(UNLOCKKEY), null, null, null, null);
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        tObj = cursorToPOSTillMaster(cursor);
                        cursor.moveToNext();
                    }
                } finally {
                    cursor.close();
                }
                redo = false;
            } catch (Exception ex) {
                if (cnt>3) {
                    Checks.logError("[getPOSTillMaster_ByKey]::", "SQL LITE ER", ex);
                    redo = false;
                } else {
                    AnchorNames.logRetry(cnt,"[getPOSTillMaster_ByKey]::TRY:","SQL LITE");
                }
                Log.e("SQLDB", ex.getMessage());
            }
            if (redo) { } //MUST RUN AGAIN
            else { break; }
        } while (true);
        return tObj;
    }



    //GET POS TILL MASTER
    public List<POSTillMaster> getPOSTillMasters(String CO, String BRANCH) {
        List<POSTillMaster> result = new ArrayList<POSTillMaster>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            // Sorted by TILLNO, then NAME for tills sharing a number.
            Cursor cursor = database.query("POSTillMaster", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + "  ", null, null, null, "TILLNO ASC,NAME ASC");

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillMaster tObj = cursorToPOSTillMaster(cursor);
                    result.add(tObj);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception ex) {
            String s = ex.getMessage();
            Objects.requireNonNull(s);
            Log.e("SQL LITE ER", "[getPOSTillMasters]::" + s);
            Log.e("SQLDB", ex.getMessage());
        }
        return result;
    }



    //GET POS TILL MASTER - TILLS NOT THE DEFAULT TILL OF ANOTHER USER
    public List<POSTillMaster> getPOSTillMastersWithNoUser(String CO, String BRANCH, String USER_CODE) {
        List<POSTillMaster> result = new ArrayList<POSTillMaster>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            // Drops a till only when a different user (USERCODE other than USER_CODE) has it as
            // default for the same CO and BRANCH. The caller's own default till and tills nobody
            // defaults to stay. A null USER_CODE is bound as the text "null" by String.valueOf.
            Cursor cursor = database.query("POSTillMaster", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + " AND NOT EXISTS(SELECT S0.DEFTILLNO FROM SysUser S0 WHERE S0.DEFCO=POSTillMaster.CO AND  S0.DEFBRANCH=POSTillMaster.BRANCH AND S0.DEFTILLNO=POSTillMaster.TILLNO AND S0.USERCODE<>? )", new String[]{String.valueOf(USER_CODE)}, null, null, "TILLNO ASC,NAME ASC");

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillMaster tObj = cursorToPOSTillMaster(cursor);
                    result.add(tObj);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception ex) {
            String s = ex.getMessage();
            Objects.requireNonNull(s);
            Log.e("SQL LITE ER", "[getPOSTillMasters]::" + s);
            Log.e("SQLDB", ex.getMessage());
        }
        return result;
    }


    public List<POSTillMaster> getPOSTillMasters_OPEN(String CO, String BRANCH) {
        List<POSTillMaster> result = new ArrayList<POSTillMaster>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            // Open tills are those with status not 'C' and a cash-up number above 0. A row with
            // STATUS NULL fails STATUS<>'C' in SQL and is left out, as is a till at cash-up 0.
            Cursor cursor = database.query("POSTillMaster", null, "CO=" + Utils.QuotedStr(CO) + " AND BRANCH=" + Utils.QuotedStr(BRANCH) + "  AND STATUS<>'C' AND CASHUPNO>0  ", null, null, null, "TILLNO ASC,NAME ASC");

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillMaster tObj = cursorToPOSTillMaster(cursor);
                    result.add(tObj);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception ex) {
            String s = ex.getMessage();
            Objects.requireNonNull(s);
            Log.e("SQL LITE ER", "[getPOSTillMasters]::" + s);
            Log.e("SQLDB", ex.getMessage());
        }
        return result;
    }

    


    //GET POS TILL PICKUPS
    public List<POSTillPickup> getPOSTillPickups(String CO, String BRANCH, String TILLNO, long CASHUPNO) {
        List<POSTillPickup> result = new ArrayList<POSTillPickup>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            // CO, BRANCH and TILLNO are bound as arguments, while CASHUPNO is written into the SQL
            // as a quoted literal. Pickups come back in RECID order.
            Cursor cursor = database.query("POSTillPickups", null, " CO= ?  AND BRANCH= ? AND TILLNO= ?  AND CASHUPNO= '" + CASHUPNO + "' ", new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(TILLNO)}, null, null, " RECID ASC");
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillPickup tObj = cursorToPOSTillPickup(cursor);
                    result.add(tObj);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return result;
    }


    //GET POS TILL SUPERVISOR REQUEST AUDIT
    public List<POSTillSuperReqAudit> getPOSTillSuperReqAudit(String CO, String BRANCH, int REQ_NO) {
        List<POSTillSuperReqAudit> result = new ArrayList<POSTillSuperReqAudit>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            // ReqNo is compared with the request number written into the SQL as a quoted literal.
            // Rows come back in RECID order.
            Cursor cursor = database.query("POSTillSuperReqAudit", null, "CO=? AND BRANCH=? AND ReqNo='" + REQ_NO + "' ", new String[]{String.valueOf(CO), String.valueOf(BRANCH)}, null, null, "RECID ASC");

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillSuperReqAudit tObj = cursorToPOSTillSuperReqAudit(cursor);
                    result.add(tObj);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return result;
    }


    //GET POS TILL SUPERVISOR REQUESTS
    public List<POSTillSupervisorReq> getPOSTillSupervisorReq(String CO, String BRANCH, int REQ_NO) {
        List<POSTillSupervisorReq> result = new ArrayList<POSTillSupervisorReq>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            Cursor cursor = database.query("POSTillSupervisorReq", null, "CO=? AND BRANCH=? AND ReqNo='" + REQ_NO + "' ", new String[]{String.valueOf(CO), String.valueOf(BRANCH)}, null, null, "RECID ASC");

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    POSTillSupervisorReq tObj = cursorToPOSTillSupervisorReq(cursor);
                    result.add(tObj);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return result;
    }


    //GET PERIPHERAL - FIRST RECORD FOR THE DEVICE
    public DevPeripheral getPeripheral(String DDEVICE_CODE) {
        DevPeripheral tObj = null;
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) { open(); }

            // Several peripherals may share a device code. RECID ascending makes the one with the
            // lowest RECID the result.
            Cursor cursor = database.query("Peripherals", null, "DEVICE_CODE=" +  Utils.QuotedStr(DDEVICE_CODE), null, null, null, "RECID ASC");
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    tObj = cursorToPeripheral(cursor);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }

        } catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }
        return tObj;
    }


  
}
