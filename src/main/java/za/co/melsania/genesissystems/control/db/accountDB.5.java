package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBPreAuth;

public class accountDB {
    private SQLiteDatabase database;
    private static accountDB instance = null;
    /** Pagination counters, reset by {@link #RestPagination()}. */
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;

    /**
     * Ages the account's {@code DEBTxan} amounts per AP into current / 30 / 60 / 90 / 120 / 150 / 180 / over
     * buckets, offsets the credits against them from the oldest bucket forward, stores the result with
     * {@link #updateDEBBalance} and writes the total to {@code DEBMaster.Balance}.
     *
     * @return the populated {@link DEBBalance}, or {@code null} on failure.
     */
    public DEBBalance GenerateDEBBalance(String debMaster, String branch, String Account, int intVal){
        double D030 = 0.00,D060 = 0.00,D090 = 0.00,D120 = 0.00,D150 = 0.00,D180 = 0.00,DOver = 0.00, TotDue = 0.00;
        double TotOver = 0.00,Tot180 = 0.00,Tot150 = 0.00,Tot120 = 0.00,Tot090 = 0.00,Tot060 = 0.00,Tot030 = 0.00;
        double DuePay = 0.00, DueCurr = 0.00, DueOver = 0.00;
        DEBBalance bal = null;

        int appCurr = intVal;
        int app030 = 0;
        int app060 = 0;
        int app090 = 0;
        int app120 = 0;
        int app150 = 0;
        int app180 = 0;

        try {
            bal = new DEBBalance();
            SimpleDateFormat dtf = new SimpleDateFormat("yyyyMMdd");

            // Compute the current and the six preceding AP codes.
            try {
                // intVal must be a six-digit year and month, e.g. 202403 parses as 1 March 2024.
                // On a parse failure appCurr keeps intVal and the six older APs stay 0, and those
                // values still go to dbal_Calc_Balance_By_Period.
                Date date = dtf.parse(intVal+"01");
                if (date != null) {
                    for (int i = 0; i < 7; i++) {
                        Calendar calendar = Calendar.getInstance();
                        // Each pass restarts from the parsed date, so i months are subtracted
                        // once, and Calendar handles crossing a year end.
                        calendar.setTime(date);
                        calendar.add(Calendar.MONTH, (i * -1));

                        if(i==0){appCurr = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==1){app030  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==2){app060  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==3){app090  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==4){app120  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==5){app150  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                        if(i==6){app180  = Utils.String2Int(GENESIS.APFormat.format(calendar.getTime()));}
                    }
                }
            } catch (ParseException e) {
                e.fillInStackTrace();
                Log.e("accountDB", "GenerateDEBBalance failed", e);
            }

            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){ open();  }

            String sbWhere = "";
            sbWhere += " WHERE  T0.CO=? AND T0.BRANCH=?";
            sbWhere += "   AND  T0.Account=?";
            sbWhere += "   AND  T0.AP<=?  ";

            String sql = "SELECT T0.Account, T0.AP, ";
            sql+= " ROUND(SUM(CASE WHEN T0.DrCr="+Utils.QuotedStr("D")+" THEN T0.Amount ELSE 0 END),3) AS 'Debits', ";
            sql+= " ROUND(SUM(CASE WHEN T0.DrCr="+Utils.QuotedStr("D")+" THEN 0 ELSE T0.Amount*-1 END),3) AS Credits ";
            sql+= " FROM DEBTxan T0  ";
            sql+= sbWhere;
            sql+= " GROUP BY T0.Account,T0.AP ";
            sql+= " ORDER BY T0.AP ";

            Cursor cursor = database.rawQuery(sql, new String[]{ debMaster, branch, Account, String.valueOf(intVal) } /* selection args */);

            try {

                cursor.moveToFirst();
                Object[][] cpy = new Object[cursor.getCount()][4];
                double od1 = 0.00, debit = 0.00,credit = 0.00;
                int cnt = 0;
                while (!cursor.isAfterLast()) {

                    int AP       = Utils.getCursorINT(cursor,"AP");
                    debit        = Utils.getCursorDouble(cursor,"Debits");
                    credit       = Utils.getCursorDouble(cursor,"Credits");

                    int apLast = (cpy[cnt][0] != null) ? (int) cpy[cnt][0] : AP;
                    {
                        if(apLast == AP){
                            cpy[cnt][0] = AP;
                            cpy[cnt][1] = 0;
                            cpy[cnt][2] = debit;
                            cpy[cnt][3] = credit;

                            // Credits are negated in the query, so od1 ends as the credit total,
                            // zero or negative.
                            od1 += credit;
                        }
                        cnt += 1; //Increment
                    }

                    cursor.moveToNext();
                }

                int iPer = 1;
                cursor.close();

                // Number the periods from the newest (1) back, capping at 8
                for (int iR = cpy.length -1; iR >= 0; iR--){
                    cpy[iR][1] = iPer;
                    iPer++;
                    if(iPer>8){iPer = 8;}
                }

                // Period 1 lands in D030 and feeds the current amount, and period 2 lands in D060
                // and feeds Tot030. Each stored bucket is therefore one label older than the local
                // that fills it. Period 7 feeds Tot180 and periods 8 and up feed DueOver.
                for (int iR = cpy.length -1; iR >= 0; iR--){
                    int AP         = (int)cpy[iR][1];
                    double debCnt= (double)cpy[iR][2];

                    if(AP==1){D030 = debCnt;}
                    if(AP==2){D060 = debCnt;}
                    if(AP==3){D090 = debCnt;}
                    if(AP==4){D120 = debCnt;}
                    if(AP==5){D150 = debCnt;}
                    if(AP==6){D180 = debCnt;}
                    if(AP==7){DOver= debCnt;}
                    if(AP>=8){TotOver= TotOver + debCnt;}
                }

                // Offset the accumulated credits against the periods, oldest first; a negative rest carries on
                DueOver = od1 + TotOver; if(DueOver < 0){od1 = DueOver;} if(DueOver >= 0){od1 = 0;} else {DueOver = 0;}
                Tot180  = od1 + DOver;   if(Tot180 < 0){od1 = Tot180;}   if(Tot180 >= 0){od1 = 0;}  else {Tot180 = 0;}
                Tot150  = od1 + D180;    if(Tot150 < 0){od1 = Tot150;}   if(Tot150 >= 0){od1 = 0;}  else {Tot150 = 0;}
                Tot120  = od1 + D150;    if(Tot120 < 0){od1 = Tot120;}   if(Tot120 >= 0){od1 = 0;}  else {Tot120 = 0;}
                Tot090  = od1 + D120;    if(Tot090 < 0){od1 = Tot090;}   if(Tot090 >= 0){od1 = 0;}  else {Tot090 = 0;}
                Tot060  = od1 + D090;    if(Tot060 < 0){od1 = Tot060;}   if(Tot060 >= 0){od1 = 0;}  else {Tot060 = 0;}
                Tot030  = od1 + D060;    if(Tot030 < 0){od1 = Tot030;}   if(Tot030 >= 0){od1 = 0;}  else {Tot030 = 0;}
                // Only the current amount can end negative. Unused credit stays in od1 and DuePay
                // stays 0, so TotDue shows an overpayment as a negative current amount.
                DueCurr = od1 + D030;    if(DueCurr < 0){od1 = DueCurr;} if(DueCurr >= 0){od1 = 0; DuePay = DueCurr;}

                TotDue = DuePay + od1;
            } catch (Exception e) { Checks.w("[GenerateDEBBalance]::", "SQL LITE ER", e); return null; } finally { cursor.close(); }

            double currApVal    = dbal_Calc_Balance_By_Period(debMaster,branch, Account, appCurr, "N");

            double infam1VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app030 , "N");
            double infam2VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app060 , "N");
            double infam3VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app090 , "N");
            double infam4VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app120 , "N");
            double infam5VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app150 , "N");
            double infam6VAmt   = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app180 , "N");

            // This uses the same AP as B180 but with flag "Y", and the result is stored as BOver.
            double outstandingVAmt  = dbal_Calc_Balance_By_Period(debMaster,branch, Account, app180 , "Y");

            bal.CO       = debMaster;
            bal.Branch   = branch;
            bal.Account  = Account;
            bal.AP       = intVal;

            bal.DCurr    = TotDue;
            bal.DOver    = DueOver;
            bal.D030     = Tot030;
            bal.D060     = Tot060;
            bal.D090     = Tot090;
            bal.D120     = Tot120;
            bal.D150     = Tot150;
            bal.D180     = Tot180;

            bal.BCurr    = currApVal;
            bal.BOver    = outstandingVAmt;
            bal.B030     = infam1VAmt;
            bal.B060     = infam2VAmt;
            bal.B090     = infam3VAmt;
            bal.B120     = infam4VAmt;
            bal.B150     = infam5VAmt;
            bal.B180     = infam6VAmt;

            Date dateTo = new Date();
            bal.DTODate  = GENESIS.dateFormat.format(dateTo);
            bal.DTOTime  = GENESIS.timeFormat.format(dateTo);
            bal.DTOUser  = GENESIS.CURRENT_USERCODE;
            bal.DTOMacID = GENESIS.DEVICE_ID;
            // This runs before the DEBMaster update. If that update throws, the method returns
            // null after updateDEBBalance has already run.
            updateDEBBalance(bal);

            // With non-negative debit sums, this always equals all debits plus all credits up to
            // intVal, since the offsetting only moves credit between buckets. E.g. debits 100 and
            // 80 with credits -150 give 0 + 30 = 30.
            double CrTot = bal.DCurr + bal.D030 + bal.D060 + bal.D090 + bal.D120 + bal.D150 + bal.D180 + bal.DOver;

            ContentValues values = new ContentValues();
            values.put("Balance",CrTot);
            database.update("DEBMaster", values, "CO=? AND BRANCH=? AND Account=?",
                    new String[]{ debMaster,branch, Account });
        } catch (Exception e) { Checks.w("[GenerateDEBBalance]::", "SQL LITE ER", e); return null; }

        return bal;
    }

    // --------------------------------------------------------
    // Generate a pre-authorisation OTP PIN code
    // --------------------------------------------------------
    public DEBPreAuth GeneratePreAuthOTP(hubDB myDB, DEBMaster debMaster, String AuthNo, String TxTp){

        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){ open();  }

            Date TodayD = new Date();
            String AAPDAY = GENESIS.dateFormat.format(TodayD);

            // One outstanding pre-auth is kept per company, branch, account, type and day. A
            // repeat call that day returns the stored record and its OTP instead of issuing a new
            // one.
            if(checkDEBPreAuthOutstanding(debMaster.CO, debMaster.Branch, debMaster.Account, TxTp, AAPDAY)){
                return getDEBPreAuth(debMaster.CO, debMaster.Branch, debMaster.Account, TxTp, AAPDAY);
            }else {

                int length = 5;
                String RND_OTP_KEY = Utils.GenerateRandomNumbersKeys(length);

                DEBPreAuth preAuth = new DEBPreAuth();
                preAuth.CO = debMaster.CO;
                preAuth.Branch = debMaster.Branch;
                preAuth.Account = debMaster.Account;
                preAuth.TRANDATE = AAPDAY;
                preAuth.AUTHNO = AuthNo;
                preAuth.NAME = debMaster.Name;
                preAuth.HQAUTHNO = "";
                preAuth.Status = "O";
                preAuth.TxTp = TxTp;
                preAuth.UnAlloc = "N";
                preAuth.RetnDocNo = "";
                preAuth.OTP = RND_OTP_KEY;

                preAuth.DTODATE = AAPDAY;
                preAuth.DTOTIME = GENESIS.timeFormat.format(TodayD);
                preAuth.DTOUSER = GENESIS.CURRENT_USERCODE;
                preAuth.DTOMACID = GENESIS.DEVICE_ID;
                preAuth.CRLIMIT = debMaster.CreditLimit;
                preAuth.BALANCE = debMaster.DEFAULT_BALANCE;
                // This is negative when the default balance exceeds the credit limit.
                preAuth.OPENTOBUY = preAuth.CRLIMIT - preAuth.BALANCE;
                preAuth.CHEQLIMIT = 0.00;
                preAuth.CHEQUES = 0.00;
                preAuth.PDC = 0.00;
                preAuth.TOTALUSED = 0.00;
                boolean isSaved = updateDEBPreAuth(preAuth);
                // The app trigger is created only after a successful save. Otherwise the method
                // falls through to return null.
                if (isSaved) {
                    myDB.createAppTrigger(preAuth.CO, preAuth.Branch, "DEBPREAUTH", "UPDATE", preAuth.TxTp, "", "", "", preAuth.Account, preAuth.TRANDATE, "");
                    return preAuth;
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "GeneratePreAuthOTP failed", e);
        }

        return  null;
    }

    // --------------------------------------------------------
    // Get Opening Balance for period X
    // --------------------------------------------------------
    public double GetOpeningBalance(String sCo, String sBranch, String Account, int intVal){
        double oBalance = 0.00;

        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){ open();  }
            String sql = "";
            sql = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Amount] ELSE T0.[Amount]*-1 END) AS 'TOT'  ";
            sql+= " FROM DEBTxan T0  ";
            sql+= " WHERE  T0.CO=? AND T0.BRANCH=?";
            sql+= "   AND  T0.Account=?";
            // Strictly before intVal, so the period itself is excluded. Returns 0 on error.
            sql+= "   AND  T0.AP<?  ";

            Cursor cursor = database.rawQuery(sql, new String[]{ sCo, sBranch, Account, String.valueOf(intVal) }); // selection args
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    oBalance = Utils.getCursorDouble(cursor,"TOT");
                }
            } finally { cursor.close(); }
        } catch (Exception e) { Checks.w("[GetOpeningBalance]::", "SQL LITE ER", e); }
        return oBalance;
    }
    /**
     * Same as GetOpeningBalance, but summed over CRDTxan.
     */
    public double GetOpeningCRDBalance(String sCo, String sBranch, String Account, int intVal){
        double oBalance = 0.00;

        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){ open();  }
            String sql = "";
            sql = " SELECT SUM(CASE WHEN T0.[DrCr]='D' THEN T0.[Amount] ELSE T0.[Amount]*-1 END) AS 'TOT'  ";
            sql+= " FROM CRDTxan T0  ";
            sql+= " WHERE  T0.CO=? AND T0.BRANCH=?";
            sql+= "   AND  T0.Account=?";
            sql+= "   AND  T0.AP<?  ";

            Cursor cursor = database.rawQuery(sql, new String[]{ sCo, sBranch, Account, String.valueOf(intVal) }); // selection args
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    oBalance = Utils.getCursorDouble(cursor,"TOT");
                }
            } finally { cursor.close(); }
        } catch (Exception e) { Checks.w("[GetOpeningCRDBalance]::", "SQL LITE ER", e); }
        return oBalance;
    }

    /**
     * Resets the pagination counters to zero.
     */
    public  void RestPagination(){
        TOTAL_RECORDS  = 0;
        TOTAL_PAGES    = 0;
        PAGE_NUM       = 0;
        PAGE_POS       = 0;
    }

    // --------------------------------------------------------
    // Run SQL statement and return Cursor
    // --------------------------------------------------------
    public Cursor RunReport(String sql) {
        // Runs sql exactly as given, with no bound arguments. The caller owns the cursor and must
        // close it.
        return getDb().rawQuery(sql, null);

    }

    public Cursor RunCrossReport(Context context, String DB, String sql) {
        boolean attached = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String stockControlDbPath = context.getDatabasePath(DB).getAbsolutePath();

            try {
                database.execSQL("ATTACH DATABASE ? AS second_db", new Object[]{stockControlDbPath});
            } catch (Exception ex) {
                // Attaching a name already in use is tolerated by matching the message text, and
                // any other failure goes to the outer catch. attached is set in both cases, so
                // closing the cursor detaches second_db even if it was attached before this call.
                if (ex.getMessage() == null || !ex.getMessage().contains("already in use")) {
                    throw ex; // rethrow other exceptions
                }
                // already attached, fine
            }
            attached = true;

            // Query against both databases
            Cursor raw = database.rawQuery(sql, null);
            // The returned cursor detaches second_db when closed, so the caller must close it. The
            // flag stops a repeated close from detaching again.
            return new CursorWrapper(raw) {
                private boolean detached = false;

                private void detachSecondDb() {
                    if (!detached) {
                        detached = true;
                        try {
                            SQLiteDatabase db = accountDB.this.database;
                            if (db != null && db.isOpen()) {
                                db.execSQL("DETACH DATABASE second_db");
                            }
                        } catch (Exception e) {
                            Log.w("CrossDB", "Failed to detach second_db: " + e.getMessage(), e);
                        }
                    }
                }

                @Override
                public void close() {
                    try {
                        super.close(); // close the underlying Cursor safely
                    } finally {
                        detachSecondDb(); // ensure detach happens
                    }
                }
            };

        } catch (Exception e) {
            // Detach only when the attach step got through. The method returns null on any
            // failure.
            if (attached) {
                try {
                    SQLiteDatabase db = this.database;
                    if (db != null && db.isOpen()) {
                        db.execSQL("DETACH DATABASE second_db");
                    }
                } catch (Exception detachEx) {
                    Log.w("CrossDB", "Failed to detach second_db after query error: " + detachEx.getMessage(), detachEx);
                }
            }
            Log.e("CrossDB", "Error: " + e.getMessage(), e);
            return null;
        }
    }

    public int Total_CRDMasters(int limit, String Co, String BB,
                                String[] omitAAC,
                                String[] excludeStatusVals){
        int iAgeinDays = 0;

        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){ open();  }

            StringBuilder sbOMitACC = new StringBuilder();
            List<String> omitArgs = new ArrayList<>();
            for (String aArg : omitAAC) {
                // StringBuilder.isEmpty exists only from API 35. Older devices test through
                // toString with the same result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!sbOMitACC.isEmpty()) {sbOMitACC.append(",");}
                } else {
                    if (!sbOMitACC.toString().isEmpty()) {sbOMitACC.append(",");}
                }
                sbOMitACC.append("?");
                omitArgs.add(aArg);
            }

            StringBuilder sbExclStatusList = new StringBuilder();
            List<String> statusArgs = new ArrayList<>();
            for (String aArg : excludeStatusVals) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!sbExclStatusList.isEmpty()) {sbExclStatusList.append(",");}
                } else {
                    if (!sbExclStatusList.toString().isEmpty()) {sbExclStatusList.append(",");}
                }
                sbExclStatusList.append("?");
                statusArgs.add(aArg);
            }

            // Arguments must be added in the same order as the placeholders: company, branch,
            // statuses, then omitted accounts.
            List<String> args = new ArrayList<>();
            StringBuilder sbWhere = new StringBuilder();
            sbWhere.append(" WHERE  T0.CO=?  ");
            args.add(Co);
            sbWhere.append(" AND  T0.BRANCH=?  ");
            args.add(BB);
            if(!sbExclStatusList.toString().isEmpty()){
                // Only accounts whose Status is one of the given values are counted. An empty
                // array adds no status filter.
                sbWhere.append(" AND T0.Status IN (").append(sbExclStatusList).append(") ");
                args.addAll(statusArgs);
            }
            if(!sbOMitACC.toString().isEmpty()){
                // Listed accounts are left out. An empty array adds no clause.
                sbWhere.append(" AND T0.Account NOT IN (").append(sbOMitACC).append(") ");
                args.addAll(omitArgs);
            }

            String sql = " SELECT COUNT(T0.RECID) AS 'TOT'  ";
            sql += " FROM CRDMaster T0  ";
            sql += sbWhere;

            // LIMIT applies to result rows. The COUNT query yields one row, so the count itself is
            // not capped.
            if(limit>0){
                sql += " LIMIT "+limit+"";
            }

            Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    iAgeinDays = Utils.getCursorINT(cursor,"TOT");
                }
            } finally { cursor.close(); }

        } catch (Exception e) { e.fillInStackTrace();  Log.e("accountDB", "Total_CRDMasters failed", e); }
        // Returns 0 on any error, including a null array.
        return iAgeinDays;
    }
}
