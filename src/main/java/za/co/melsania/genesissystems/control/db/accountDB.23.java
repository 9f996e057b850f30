package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBTxan;

public class accountDB {
    private SQLiteDatabase database;
    
    /**
     * Collapses the DEBTxan rows of one company and branch. Rows dated on or after the cutoff stay
     * as they are. Older rows become one credit total and one debit total per account and debtor
     * type.
     */
    public void sumDEBTxans(String co, String br, int dt) {
        
        List<DEBTxan> txans = new ArrayList<>();
        try {
            // Opens a handle when there is none, it is closed, or this thread already holds the
            // database lock.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            
            // The cutoff is dt days before now. For example, dt = 30 keeps the last 30 days line
            // by line. dt = 0 gives today, and a negative dt moves the cutoff into the future.
            Date dtFlt = Utils.IncrementDay(new Date(), -1 * dt);
            
            // Recent transactions are kept as they are
            String SQL = "  SELECT '' AS [LINE]," +
                    "'N' AS [OldTxan]," + 
                    "T0.[RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],T0.[SUBACCOUNT],T0.[SOURCEBRANCH],T0.[TXNO],T0.[TRANDATE],T0.[AP],T0.[DOCTYPE],T0.[DOCNO],T0.[REFERENCE],T0.[TXTP],T0.[DETAILS],T0.[AMOUNT],T0.[DRCR],T0.[VATAMOUNT],T0.[VATRATE],T0.[VATCODE],T0.[BALANCE]," + 
                    "T0.[DCURR],T0.[D030],T0.[D060],T0.[D090],T0.[D120],T0.[D150],T0.[D180],T0.[DOVER],T0.[DTODATE],T0.[DTOTIME],T0.[DTOUSER],T0.[DTOMACID],T0.[BASEDOCTYPE],T0.[BASEDOCNO],T0.[BASEDOCDATE],T0.[DISCOUNT],T0.[DISCVATRATE],T0.[DISCVATAMOUNT],T0.[TERMCODE],T0.[PAYMENTDUE],T0.[PAYMENTMETHOD],T0.[PAYMENTREF],T0.[PAIDAMOUNT]," + 
                    "T0.[PAYMENTSTATUS],T0.[PREVIOUSPOST],T0.[GLTRACE],T0.[TARGETDOCTYPE],T0.[TARGETDOCNO],T0.[PAYMENTDATE],T0.[NOTEPAD],T0.[PAYMENTBANK],T0.[GLACCNO],T0.[POSTINGDATE],T0.[PRODUCTIONDATE],T0.[REASONCODE],T0.[DEALRANGEDAYS],T0.[GLSUBACCNO] ";
            SQL += " FROM [DEBTxan] T0  ";
            // ">=" here and "<" in the older parts split on the same cutoff, so each row lands in
            // exactly one part. The cutoff is passed as a quoted formatted string, so the split
            // only follows date order if GENESIS.dateFormat sorts the same way as the dates it
            // writes. CASH rows are excluded from every part, so none of them are in the rebuilt
            // list.
            SQL += " WHERE T0.[ACCOUNT]<>'CASH' AND T0.[TranDate]>=" + Utils.QuotedStr(GENESIS.dateFormat.format(dtFlt)) + " ";
            SQL += " AND T0.[CO]=" + Utils.QuotedStr(co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(br) + " ";

            // Older credits are summed into one line per account
            SQL += " ";
            // UNION ALL takes its column names from the first SELECT. Every part must therefore
            // list the same columns in the same order, and the aliases in the later parts rename
            // nothing.
            SQL += " UNION ALL ";
            // Each old credit group becomes one row dated at the cutoff itself. A rerun with the
            // same cutoff then reads that row through the ">=" part and keeps it, rather than
            // summing it again. VATRATE is the group's VAT over its amount, so 150.00 VAT on
            // 1000.00 gives 15. A zero amount total would divide by zero, so such groups take the
            // highest rate in the group instead.
            SQL += " SELECT 'CREDIT' AS [LINE]," +
                    "'Y' AS [OldTxan]," +
                    "0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO]," + Utils.QuotedStr(GENESIS.dateFormat.format(dtFlt)) + " AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD CREDIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT]," +
                    "'C' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],"+
                    "CASE WHEN SUM(T0.[AMOUNT])<>0 THEN " +
                    "SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100" +
                    " ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE]," +
                    "SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT]," +
                    "'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT]," +
                    "'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ";
            SQL += " FROM [DEBTxan] T0  ";
            SQL += " WHERE T0.[DRCR]='C' AND T0.[ACCOUNT]<>'CASH' " +
                    " AND T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(dtFlt)) + " ";
            SQL += " AND T0.[CO]=" + Utils.QuotedStr(co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(br) + " ";
            // Grouping gives one summary row per account and debtor type. SUBACCOUNT and
            // SOURCEBRANCH are blanked so they cannot split a group. AP, DTODATE and DTOTIME are
            // separate MAX values, so the date and the time may come from different rows.
            SQL += " GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ";

            // Older debits are summed into one line per account
            SQL += " ";
            SQL += " UNION ALL ";
            // Mirrors the credit part with DRCR 'D'. When a column is added, add it to all three
            // column lists in the same place.
            SQL += " SELECT 'DEBIT' AS [LINE]," +
                    "'Y' AS [OldTxan]," +
                    "0 AS [RECID],T0.[CO],T0.[BRANCH],T0.[DEBTORTYPE],T0.[ACCOUNT],'' AS [SUBACCOUNT],'' AS [SOURCEBRANCH],'' AS [TXNO]," + Utils.QuotedStr(GENESIS.dateFormat.format(dtFlt)) + " AS [TRANDATE],MAX(T0.[AP]) AS [AP],'' AS [DOCTYPE],'' AS [DOCNO],'' AS [REFERENCE],'' AS [TXTP],'OLD DEBIT' AS [DETAILS],SUM(T0.[AMOUNT]) AS [AMOUNT]," +
                    "'D' AS [DRCR],SUM(T0.[VATAMOUNT]) AS [VATAMOUNT],"+
                    "CASE WHEN SUM(T0.[AMOUNT])<>0 THEN " +
                    "SUM(T0.[VATAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100" +
                    " ELSE MAX(T0.[VATRATE]) END AS [VATRATE],'' AS [VATCODE],SUM(T0.[BALANCE]) AS [BALANCE]," +
                    "SUM(T0.[DCURR]) AS [DCURR],SUM(T0.[D030]) AS [D030],SUM(T0.[D060]) AS [D060],SUM(T0.[D090]) AS [D090],SUM(T0.[D120]) AS [D120],SUM(T0.[D150]) AS [D150],SUM(T0.[D180]) AS [D180],SUM(T0.[DOVER]) AS [DOVER],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],'' AS [DTOUSER],'' AS [DTOMACID],'' AS [BASEDOCTYPE],'' AS [BASEDOCNO],'' AS [BASEDOCDATE],SUM(T0.[DISCOUNT]) AS [DISCOUNT],0 AS [DISCVATRATE],0 AS [DISCVATAMOUNT]," +
                    "'' AS [TERMCODE],'' AS [PAYMENTDUE],'' AS [PAYMENTMETHOD],'' AS [PAYMENTREF],SUM(T0.[PAIDAMOUNT]) AS [PAIDAMOUNT]," +
                    "'' AS [PAYMENTSTATUS],'' AS [PREVIOUSPOST],'' AS [GLTRACE],'' AS [TARGETDOCTYPE],'' AS [TARGETDOCNO],'' AS [PAYMENTDATE],'' AS [NOTEPAD],'' AS [PAYMENTBANK],'' AS [GLACCNO],'' AS [POSTINGDATE],'' AS [PRODUCTIONDATE],'' AS [REASONCODE],'' AS [DEALRANGEDAYS],'' AS [GLSUBACCNO] ";
            SQL += " FROM [DEBTxan] T0  ";
            SQL += " WHERE T0.[DRCR]='D' AND T0.[ACCOUNT]<>'CASH'" +
                    " AND T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat.format(dtFlt)) + " ";
            SQL += " AND T0.[CO]=" + Utils.QuotedStr(co) + " AND T0.[BRANCH]=" + Utils.QuotedStr(br) + " ";
            SQL += " GROUP BY T0.[CO], T0.[BRANCH], T0.[ACCOUNT],T0.[DEBTORTYPE] ";

            SQL += "  ";
            Cursor c = database.rawQuery(SQL, null);
            try {
                // On an empty result the cursor is already after the last row, so the loop does
                // not run.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    String line = Utils.getCursorString(c, "LINE");
                    DEBTxan tran = cursorToDEBTxan(c);
                    // The LINE marker decides the flag, not the stored OldTxan. An empty marker
                    // from the recent part gives "N", and 'CREDIT' or 'DEBIT' gives "Y".
                    tran.OldTxan = line.isEmpty() ? "N" : "Y";
                    txans.add(tran);
                    c.moveToNext();
                }
                // Make sure to close the cursor
            } finally {
                c.close();
            }

            // Replace the branch's transactions with the summarised ones
            if (!txans.isEmpty()) {
                deleteDEBTxan(co, br);
                createDEBTxan(txans);
            }

        } catch (Throwable e) {
            // Any failure, including one in the delete or the inserts, is only logged, and the
            // caller gets no signal.
            Log.e("SQL LITE ER", "[sumSTKTxan]::" + Objects.requireNonNull(e.getMessage()));
            e.fillInStackTrace();
        }

    }

    /**
     * Inserts one DEBTxan row. A null argument returns false without writing anything. RECID is
     * never put, so rows rewritten by sumDEBTxans do not keep the RECID they were read with.
     */
    public boolean createDEBTxan(DEBTxan deb_Txan) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            boolean result = false;
            if (deb_Txan != null) {

                ContentValues values = new ContentValues();

                values.put("OldTxan",deb_Txan.OldTxan);
                values.put("CO",deb_Txan.CO);
                values.put("BRANCH",deb_Txan.Branch);
                values.put("Account",deb_Txan.Account);
                values.put("DebtorType",deb_Txan.DebtorType);
                values.put("DTODate",deb_Txan.DTODate);
                values.put("DTOTime",deb_Txan.DTOTime);
                values.put("DTOUser",deb_Txan.DTOUser);
                values.put("DTOMacID",deb_Txan.DTOMacID);
                values.put("AP",deb_Txan.AP);
                values.put("DCurr",deb_Txan.DCurr);
                values.put("D030",deb_Txan.D030);
                values.put("D060",deb_Txan.D060);
                values.put("D090",deb_Txan.D090);
                values.put("D120",deb_Txan.D120);
                values.put("D150",deb_Txan.D150);
                values.put("D180",deb_Txan.D180);
                values.put("DOver",deb_Txan.DOver);
                values.put("SubAccount",deb_Txan.SubAccount);
                values.put("SourceBranch",deb_Txan.SourceBranch);
                values.put("TranDate",deb_Txan.TranDate);
                values.put("DocType",deb_Txan.DocType);
                values.put("DocNo",deb_Txan.DocNo);
                values.put("Reference",deb_Txan.Reference);
                values.put("TxTp",deb_Txan.TxTp);
                values.put("Details",deb_Txan.Details);
                values.put("DrCr",deb_Txan.DrCr);
                values.put("VATCode",deb_Txan.VATCode);
                values.put("BaseDocType",deb_Txan.BaseDocType);
                values.put("BaseDocNo",deb_Txan.BaseDocNo);
                values.put("BaseDocDate",deb_Txan.BaseDocDate);
                values.put("TermCode",deb_Txan.TermCode);
                values.put("PaymentDue",deb_Txan.PaymentDue);
                values.put("PaymentMethod",deb_Txan.PaymentMethod);
                values.put("PaymentRef",deb_Txan.PaymentRef);
                values.put("PaymentStatus",deb_Txan.PaymentStatus);
                values.put("Previouspost",deb_Txan.Previouspost);
                values.put("TargetdocType",deb_Txan.TargetdocType);
                values.put("TargetDocNo",deb_Txan.TargetDocNo);
                values.put("PaymentDate",deb_Txan.PaymentDate);
                values.put("Notepad",deb_Txan.Notepad);
                values.put("PaymentBank",deb_Txan.PaymentBank);
                values.put("PostingDate",deb_Txan.PostingDate);
                values.put("ProductionDate",deb_Txan.ProductionDate);
                values.put("ReasonCode",deb_Txan.ReasonCode);
                values.put("DealRangeDays",deb_Txan.DealRangeDays);
                values.put("GLAccNo",deb_Txan.GLAccNo);
                values.put("Gltrace",deb_Txan.Gltrace);
                values.put("TxNo",deb_Txan.TxNo);
                values.put("GLSubAccNo",deb_Txan.GLSubAccNo);
                values.put("Amount",deb_Txan.Amount);
                values.put("VATAmount",deb_Txan.VATAmount);
                values.put("VATRate",deb_Txan.VATRate);
                values.put("Balance",deb_Txan.Balance);
                values.put("Discount",deb_Txan.Discount);
                values.put("DiscVATRate",deb_Txan.DiscVATRate);
                values.put("DiscVATAmount",deb_Txan.DiscVATAmount);
                values.put("PaidAmount",deb_Txan.PaidAmount);

                // insert reports failure as -1 rather than throwing, and the "> 0" check turns
                // that into false.
                result = database.insert("DEBTxan", null, values) > 0;

            }
            return result;
        } catch ( Exception e) {

            // Exceptions are logged and reported as false, so callers must check the result.
            e.fillInStackTrace();
            Log.e("accountDB", "createDEBTxan failed", e);
            return false;
        }
    }

    /**
     * Inserts one CRDTxan row on the same terms as createDEBTxan. A null argument gives false, and
     * RECID is not written.
     */
    public boolean createCRDTxan(CRDTxan crd_txan) {

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            boolean result = false;
            if (crd_txan != null) {

                ContentValues values = new ContentValues();

                values.put("OldTxan", crd_txan.OldTxan);
                values.put("CO", crd_txan.CO);
                values.put("BRANCH", crd_txan.Branch);
                values.put("Account", crd_txan.Account);
                values.put("RebateCode", crd_txan.RebateCode);
                values.put("DTODate", crd_txan.DTODate);
                values.put("DTOTime", crd_txan.DTOTime);
                values.put("DTOUser", crd_txan.DTOUser);
                values.put("DTOMacID", crd_txan.DTOMacID);
                values.put("AP", crd_txan.AP);
                values.put("DCurr", crd_txan.DCurr);
                values.put("D030", crd_txan.D030);
                values.put("D060", crd_txan.D060);
                values.put("D090", crd_txan.D090);
                values.put("D120", crd_txan.D120);
                values.put("D150", crd_txan.D150);
                values.put("D180", crd_txan.D180);
                values.put("DOver", crd_txan.DOver);
                values.put("SubAccount", crd_txan.SubAccount);
                values.put("SourceBranch", crd_txan.SourceBranch);
                values.put("TranDate", crd_txan.TranDate);
                values.put("DocType", crd_txan.DocType);
                values.put("DocNo", crd_txan.DocNo);
                values.put("Reference", crd_txan.Reference);
                values.put("TxTp", crd_txan.TxTp);
                values.put("Details", crd_txan.Details);
                values.put("DrCr", crd_txan.DrCr);
                values.put("VATCode", crd_txan.VATCode);
                values.put("BaseDocType", crd_txan.BaseDocType);
                values.put("BaseDocNo", crd_txan.BaseDocNo);
                values.put("BaseDocDate", crd_txan.BaseDocDate);
                values.put("TermCode", crd_txan.TermCode);
                values.put("PaymentDue", crd_txan.PaymentDue);
                values.put("PaymentMethod", crd_txan.PaymentMethod);
                values.put("PaymentRef", crd_txan.PaymentRef);
                values.put("PaymentStatus", crd_txan.PaymentStatus);
                values.put("Previouspost", crd_txan.Previouspost);
                values.put("TargetdocType", crd_txan.TargetdocType);
                values.put("TargetDocNo", crd_txan.TargetDocNo);
                values.put("PaymentDate", crd_txan.PaymentDate);
                values.put("Notepad", crd_txan.Notepad);
                values.put("PaymentBank", crd_txan.PaymentBank);
                values.put("PostingDate", crd_txan.PostingDate);
                values.put("ProductionDate", crd_txan.ProductionDate);
                values.put("ReasonCode", crd_txan.ReasonCode);
                values.put("AllocNo", crd_txan.AllocNo);
                values.put("RebateNo", crd_txan.RebateNo);
                values.put("Gltrace", crd_txan.Gltrace);
                values.put("TxNo", crd_txan.TxNo);
                values.put("RebatePerc", crd_txan.RebatePerc);
                values.put("Amount", crd_txan.Amount);
                values.put("VATAmount", crd_txan.VATAmount);
                values.put("VATRate", crd_txan.VATRate);
                values.put("Balance", crd_txan.Balance);
                values.put("Discount", crd_txan.Discount);
                values.put("DiscVATRate", crd_txan.DiscVATRate);
                values.put("DiscVATAmount", crd_txan.DiscVATAmount);
                values.put("PAIDAMOUNT", crd_txan.PAIDAMOUNT);
                values.put("GRVDATE", crd_txan.GRVDATE);
                values.put("GRVNO", crd_txan.GRVNO);

                // A failed insert returns -1, which becomes false here.
                result = database.insert("CRDTxan", null, values) > 0;

            }
            return result;
        } catch (Exception e) {

            e.fillInStackTrace();
            Log.e("accountDB", "createCRDTxan failed", e);
            return false;
        }
    }
}
