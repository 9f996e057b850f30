package za.co.melsania.genesissystems.control.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DEBMasterSum;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.VIPMemberSum;
import za.co.melsania.genesissystems.model.VIPTxan;

public class accountDB {
    // Database fields
    private SQLiteDatabase database;
    /** Old Summary Debtor Txan
     * Keeps the transactions from the cut-off date on and folds the older ones
     * into one old credit and one old debit total line per account. */
    public void sumDEBTxans(String Co, String iBranch, final String Account, int iDays) {
        // Transactions
        List<DEBTxan> dtxans = new ArrayList<>();
        try {
            // Active DB validation
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            Date cutoff = Utils.IncrementDay(new Date(), iDays * -1);

            // Build the query
            String QRY = "  SELECT '' AS [LINE],'N' AS [OldTxan],T0.[RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[AP],T0.[DOCTYPE],T0.[DOCNO],T0.[REFERENCE],T0.[TXTP],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATRATE],T0.[VATCODE],T0.[BALANCE],"
                    + "T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],"
                    + "T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[PAIDAMOUNT],T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[PAYMENTDATE],T0.[NOTEPAD],T0.[PAYMENTBANK],T0.[GLACCNO],"
                    + "T0.[POSTINGDATE],T0.[PRODUCTIONDATE],T0.[REASONCODE],T0.[DEALRANGEDAYS],T0.[GLSUBACCNO] ";
            QRY += " FROM [DEBTxan] T0  ";
            QRY += " WHERE T0.[ACCOUNT]<>'CASH' AND T0.[TranDate]>=" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(iBranch)
                   + "  AND T0.[ACCOUNT]=" + Utils.QuotedStr(Account) + " ";
            QRY += "".concat(" ");
            // ADD THE OLD OUT BAL THEN
            QRY += " UNION ALL "
                    + " SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],"
                    + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff))
                    + " AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],"
                    + "CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE],"
                    + "SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],"
                    + "MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT],"
                    + "'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],"
                    + "'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ";
            QRY += " FROM [DEBTxan] T0  ";
            QRY += " WHERE T0.[DRCR]='C' AND T0.[ACCOUNT]<>'CASH'  AND T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(iBranch)
                   + "   AND T0.[ACCOUNT]=" + Utils.QuotedStr(Account) + " ";
            QRY += "".concat(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ");
            QRY += "".concat(" ");
            // ADD THE OLD OUT BAL THEN
            QRY += " UNION ALL "
                    + " SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO],"
                    + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff))
                    + " AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],"
                    + "CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE],"
                    + "SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],"
                    + "MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT],"
                    + "'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT],'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],"
                    + "'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ";
            QRY += " FROM [DEBTxan] T0  ";
            QRY += " WHERE T0.[DRCR]='D' AND T0.[ACCOUNT]<>'CASH' AND T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(iBranch)
            + "   AND T0.[ACCOUNT]=" + Utils.QuotedStr(Account) + " ";
            QRY += "".concat(" GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ");
            QRY += "".concat("  ");

            // the cursor is closed when the block ends
            try (Cursor cursor = database.rawQuery(QRY, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    DEBTxan txan = cursorToDEBTxan(cursor);
                    String oldTxn = Utils.getCursorString(cursor, "LINE");
                    txan.OldTxan = (!oldTxn.isEmpty()) ? "Y" :"N";

                    dtxans.add(txan);
                    cursor.moveToNext();
                }
            }

            // **
            // now update local database with all the records
            //
            if (!dtxans.isEmpty()) {
                deleteDEBTxan(Co, iBranch);
                createDEBTxan(dtxans);
            }
        } catch (Throwable e) {
            Log.e("SQL LITE ER", "[sumSTKTxan]::" + e.getMessage());
            e.fillInStackTrace();
        }
    }

    /** Old Summary Debtor Vip Txan
     * Keeps the transactions from the cut-off date on and folds the older ones
     * into one old credit and one old debit total line per VIP member. */
    public void sumVIPTxans(String Co, String SourceBranch, int iDays) {
        // Transactions
        List<VIPTxan> vipMembers = new ArrayList<>();
        try {

            // Active DB validation
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            Date cutoff = Utils.IncrementDay(new Date(), iDays * -1);

            // Build the query
            String QRY = "  SELECT '' AS [LINE],'N' AS [OldTxan],T0.[RECID],T0.[CO], T0.[VIPNO], T0.[TRANDATE], T0.[TXTP], T0.[DETAILS], T0.[DOCNO], T0.[REFERENCE], T0.[DRCR], T0.[POINTS], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[SOURCEBRANCH]";
            QRY += " FROM [VIPTxan] T0  ";
            QRY += " WHERE T0.[TranDate]>=" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[SourceBranch]=" + Utils.QuotedStr(SourceBranch)
                    + " ";
            QRY += "".concat(" ");
            // ADD THE OLD OUT BAL THEN
            QRY += " UNION ALL "
                    + " SELECT 'CREDIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO], T0.[VIPNO], "
                    + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " AS [TRANDATE],"
                    + " '' AS [TXTP], 'OLD CREDIT' AS [DETAILS], 'OLD' AS [DOCNO], '' AS [REFERENCE], 'C' AS [DRCR],"
                    + " SUM(T0.[POINTS]) AS [POINTS], MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] ,"
                    + " '' AS [DTOUSER], '' AS [DTOMACID], T0.[SOURCEBRANCH] ";
            QRY += " FROM [VIPTxan] T0  ";
            QRY += " WHERE T0.[DRCR]='C' AND  T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[SourceBranch]=" + Utils.QuotedStr(SourceBranch) + " ";
            QRY += "".concat(" GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ");
            QRY += "".concat(" ");
            // ADD THE OLD OUT BAL THEN
            QRY += " UNION ALL "
                    + " SELECT 'DEBIT' AS [LINE],'Y' AS [OldTxan],0 AS [RECID],T0.[CO], T0.[VIPNO], "
                    + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " AS [TRANDATE],"
                    + " '' AS [TXTP], 'OLD DEBIT' AS [DETAILS], 'OLD' AS [DOCNO], '' AS [REFERENCE], 'D' AS [DRCR],"
                    + " SUM(T0.[POINTS]) AS [POINTS], MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] ,"
                    + " '' AS [DTOUSER], '' AS [DTOMACID], T0.[SOURCEBRANCH]  ";
            QRY += " FROM [VIPTxan] T0 ";
            QRY += " WHERE  T0.[DRCR]='D' AND  T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(cutoff)) + " ";
            QRY += " AND T0.[CO]=" + Utils.QuotedStr(Co) + " AND T0.[SourceBranch]=" + Utils.QuotedStr(SourceBranch) + " ";
            QRY += "".concat(" GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ");
            QRY += "".concat(" ");

            // the cursor is closed when the block ends
            try (Cursor cursor = database.rawQuery(QRY, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    VIPTxan txan = cursorToVIPTxan(cursor);
                    String oldTxn = Utils.getCursorString(cursor, "LINE");
                    txan.OldTxan = (!oldTxn.isEmpty()) ? "Y" :"N";

                    vipMembers.add(txan);
                    cursor.moveToNext();
                }
            }

            // **
            // now update local database with all the records
            //
            if (!vipMembers.isEmpty()) {
                deleteVIPTxan(Co, SourceBranch);
                createVIPTxan(vipMembers);
            }
        } catch (Throwable e) {
            Log.e("SQL LITE ER", "[sumVIPTxans]::" + e.getMessage());
            e.fillInStackTrace();
        }
    }

    /** Top DEB Buyers Master */
    public List<DEBMasterSum> topBuyerDEBMasters(String Co, String SourceBranch, String SalesRep, String iKeyWord, String iTranDate)  {
        List<DEBMasterSum> topbuyer = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                return topbuyer;
            String QRY = "", QRY2 = "";
            int iRecTop = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 933));
            if (iRecTop<=0)  iRecTop = 10;
            String trandate = GENESIS.dateFormat.format(new Date());
            boolean IgnoreCashSales = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y"));
            String CashAccNo = Utils.Number_Map_String(GENESIS.CO_Param, 76);
            QRY2 =" WHERE  T0.CO=" + Utils.QuotedStr(Co) + " AND T0.BRANCH=" + Utils.QuotedStr(SourceBranch)
                    + "   AND T0.Status='O'"
                    + " AND  T0.Account<>" + Utils.QuotedStr(CashAccNo) + " " ; // EXCLUDE CASH ACCOUNT
            // EXISTS TRANS
            QRY2 +=  " AND EXISTS (SELECT 1 FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH"
                    + " AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')";
            if (!iTranDate.isEmpty()) {
                QRY2 += " AND S0.TranDate=" + Utils.QuotedStr(iTranDate) + " ";
            }

            if (SalesRep!=null&&!SalesRep.isEmpty()) {
                QRY2+=" AND ( T0.Salesrep="+Utils.QuotedStr(SalesRep)
                +"   OR EXISTS(SELECT 1 FROM DEBMstAltReps S0 WHERE S0.CO=T0.CO"
                +" AND  S0.BRANCH=T0.BRANCH"
                +" AND S0.Account=T0.Account "
                        +" AND S0.[Salesrep] ="+Utils.QuotedStr(SalesRep)
               +" ) " // ALT REPS
               +" ) ";
            }

            QRY2 +=" ) ";

            QRY = " SELECT T0.RECID,T0.CO,T0.BRANCH"
                    + ",T0.Account,T0.Name,T0.[DebtorType] ";
            QRY += ",(SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH"
                    + " AND S0.Account=T0.Account AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) AS [TOTAL] ";
            QRY += " FROM DEBMaster T0  "+QRY2+buildDEBKeywordWhere(iKeyWord);
            QRY += " ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Amount ELSE S0.Amount*-1 END) FROM DEBTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH"
                    + " AND S0.Account=T0.Account"
                    + " AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) DESC "
                    + " LIMIT "+iRecTop;

            // the cursor is closed when the block ends
            try (Cursor cursor = database.rawQuery(QRY, null)) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    topbuyer.add(cursorToDEBMasterSum(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Checks.w("[topBuyerDEBMasters]::", "SQL LITE ER", e);

        }
        return topbuyer;
    }

    /** Top VIP Members */
    public List<VIPMemberSum> topBuyerVIPMembers(String Co, String SourceBranch, String iKeyWord, String iTranDate)  {
        List<VIPMemberSum> topbuyer = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                return topbuyer;
            String QRY = "", QRY2 = "";
            int iRecTop = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 933));
            if (iRecTop<=0)  iRecTop = 10;
            String trandate = GENESIS.dateFormat.format(new Date());

            QRY2 =" WHERE  T0.CO=" + Utils.QuotedStr(Co) + " AND T0.SourceBranch=" + Utils.QuotedStr(SourceBranch)
                    + "   AND T0.Status='O' ";
            // EXISTS TRANS
            QRY2 +=  "  AND EXISTS(SELECT 1 FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch"
                    + " AND S0.VIPNo=T0.VIPNo AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')  ";
            if (!iTranDate.isEmpty()) {
                QRY2 += " AND S0.TranDate=" + Utils.QuotedStr(iTranDate) + " ";
            }
            QRY2 +=" ) ";
            if (!iKeyWord.isEmpty()) {
                QRY2 += Utils.buildFuzzyKeywordBlock(iKeyWord,
                        "T0.VIPCardNo",
                        "T0.VIPNo",
                        "T0.Name");
            }

            QRY = " SELECT T0.RECID,T0.CO,T0.SourceBranch"
                    + ",T0.VIPNo,T0.Name ";
            QRY += ",(SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Points ELSE S0.Points*-1 END) FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch"
                    + " AND S0.VIPNo=T0.VIPNo AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) AS [TOTAL] ";
            QRY += " FROM VIPMember T0  "+QRY2;
            QRY += " ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='D' THEN S0.Points ELSE S0.Points*-1 END) FROM VIPTxan S0  WHERE S0.CO=T0.CO AND S0.SourceBranch=T0.SourceBranch"
                    + " AND S0.VIPNo=T0.VIPNo"
                    + " AND S0.TxTp IN ('POSCSH','POSASL','POSCSR','POSART')) DESC "
                    + " LIMIT "+iRecTop;

            // the cursor is closed when the block ends
            try (Cursor cursor = database.rawQuery(QRY, null)) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    topbuyer.add(cursorToVIPMemberSum(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Checks.w("[topBuyerVIPMembers]::", "SQL LITE ER", e);

        }
        return topbuyer;
    }

}
