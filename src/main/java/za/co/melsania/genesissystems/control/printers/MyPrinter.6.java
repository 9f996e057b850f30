package za.co.melsania.genesissystems.control.printers;

import android.graphics.Bitmap;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.ComboItem;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysTender;

/**
 * Assembles receipt-printer text for till reports. Plain text is mixed with printer command bytes,
 * which are turned into characters with PRINT_CHARSET. Every row is laid out against the fixed
 * line width SLIP_LINE_CHAR_TOTALS.
 */
public class MyPrinter {

    /**
     * Charset used by Utils.ByteString to turn printer command bytes into characters, so they can
     * be appended to the StringBuilder with the slip text.
     */
    public String PRINT_CHARSET;

    /**
     * Characters per printed line at normal size. Rows, wraps, separators and column layouts are
     * all sized from this value.
     */
    private final int SLIP_LINE_CHAR_TOTALS;
    /**
     * Text repeated by slipSeparator to draw the divider lines between report sections.
     */
    private final String SLIP_LINE_CHAR;

    private final boolean PRINTER_PLAIN_PRINT; //when Printer has no text settings
    /**
     * When true, a paper-cut command is appended as the very last output of a report.
     */
    private final boolean PRINTER_CUT_PAPER;

    // Builds the till cash-up report slip.
    public StringBuilder MyTillReport(hubDB dbHUB,documentDB dbDOC,stockDB dbSTOCK, Bitmap ZATILL_LOGO, POSTillMaster mTill,
                                      SysBranch branch,List<POSPayout> aliPayouts,List<POSPayout> aliPayins,
                                      List<POSTillPickup> aliPickups,double cAliCASHBACK,double cAliCASHBACK_FEE){
        // The returned builder is the only output. mTill is changed in place (the count fields,
        // PAYOUTS and PICKUPS), so the caller sees those values afterwards. Any exception stops
        // the build, and the text gathered so far is still returned.
        StringBuilder printstring = new StringBuilder();
        // Setting 308 gives the number of blank lines fed at the end. A missing, zero or negative
        // value falls back to 5.
        int POS_PRINTING_LINE_FEEDS = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 308));
        if(POS_PRINTING_LINE_FEEDS <= 0) POS_PRINTING_LINE_FEEDS = 5;

        try {
            //GET TILL and NON-EOD tills information
            double TOTALPICKUP_TRANSFERS = 0;
            double TOTALPICKUP_CCARDS = 0;
            double TOTALPICKUP_WALLETS = 0;
            double TOTALPICKUP_TENDER1 = 0;
            double TOTALPICKUP_TENDER2 = 0;
            double TOTALPICKUP_TENDER3 = 0;
            double TOTALPICKUP_TENDER4 = 0;
            double TOTALPICKUP_CHEQUES = 0;
            double TOTALPICKUP_VOUCHERS = 0;
            double TOTALPICKUP_CASH = 0;


            double TOTALSALES_CASH = 0;
            double TOTALSALES_CHEQUES = 0;
            double TOTALSALES_VOUCHERS = 0;
            double TOTALSALES_CARDS = 0;
            double TOTALSALES_TRANSFERS = 0;
            double TOTALSALES_WALLETS = 0;
            double TOTALSALES_TENDER1 = 0;
            double TOTALSALES_TENDER2 = 0;
            double TOTALSALES_TENDER3 = 0;
            double TOTALSALES_TENDER4 = 0;
            double TOTALRETURNS_CASH = 0;
            double TOTALRETURNS_CHEQUES = 0;
            double TOTALRETURNS_VOUCHERS = 0;
            double TOTALRETURNS_CARDS = 0;
            double TOTALRETURNS_TRANSFERS = 0;
            double TOTALRETURNS_WALLETS = 0;
            double TOTALRETURNS_TENDER1 = 0;
            double TOTALRETURNS_TENDER2 = 0;
            double TOTALRETURNS_TENDER3 = 0;
            double TOTALRETURNS_TENDER4 = 0;

            //get pickups totals
            TOTALPICKUP_TRANSFERS = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "TRANSFERS");
            TOTALPICKUP_CCARDS = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "CREDITCARDS");
            TOTALPICKUP_WALLETS = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "WALLETS");
            TOTALPICKUP_TENDER1 = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "TENDERAMOUNT1");
            TOTALPICKUP_TENDER2 = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "TENDERAMOUNT2");
            TOTALPICKUP_TENDER3 = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "TENDERAMOUNT3");
            TOTALPICKUP_TENDER4 = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "TENDERAMOUNT4");
            TOTALPICKUP_CHEQUES = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "CHEQUES");
            TOTALPICKUP_VOUCHERS = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "VOUCHERS");
            TOTALPICKUP_CASH = dbHUB.Sum_POSTillPickup(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, "CASH");

            // Sales per tender come from four document types and returns from two. Each call
            // totals a single tender column for this till and cash-up.
            TOTALSALES_CASH = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "CASH");
            TOTALSALES_CHEQUES = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "CHEQUES");
            TOTALSALES_VOUCHERS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "VOUCHERS");
            TOTALSALES_CARDS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "CREDITCARDS");
            TOTALSALES_TRANSFERS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "TRANSFERS");
            TOTALSALES_WALLETS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "WALLETS");
            TOTALSALES_TENDER1 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "TENDERAMOUNT1");
            TOTALSALES_TENDER2 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "TENDERAMOUNT2");
            TOTALSALES_TENDER3 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "TENDERAMOUNT3");
            TOTALSALES_TENDER4 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSH", "POSASL","DEBPMT","DEBPMX"}, new String[]{}, "TENDERAMOUNT4");

            TOTALRETURNS_CASH = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "CASH");
            TOTALRETURNS_CHEQUES = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "CHEQUES");
            TOTALRETURNS_VOUCHERS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "VOUCHERS");
            TOTALRETURNS_CARDS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "CREDITCARDS");
            TOTALRETURNS_TRANSFERS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "TRANSFERS");
            TOTALRETURNS_WALLETS = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "WALLETS");
            TOTALRETURNS_TENDER1 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "TENDERAMOUNT1");
            TOTALRETURNS_TENDER2 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "TENDERAMOUNT2");
            TOTALRETURNS_TENDER3 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "TENDERAMOUNT3");
            TOTALRETURNS_TENDER4 = dbDOC.Total_DOCHeaders_Tender(mTill.CO, mTill.Branch, mTill.TILLNO, mTill.CASHUPNO, new String[]{"POSCSR", "POSART"}, new String[]{}, "TENDERAMOUNT4");

            // The counted value of these tenders is set to their recorded amount. Their
            // differences below therefore come out zero, and each printed variance is its pickup
            // total alone. CASHCOUNT and VOUCHERSCOUNT are not overwritten, so they keep the value
            // the caller set.
            mTill.TRANSFERSCOUNT = mTill.TRANSFERS;
            mTill.CREDITCARDSCOUNT = mTill.CREDITCARDS;
            mTill.WalletsCount = mTill.Wallets;
            mTill.TENDER1COUNT = mTill.TENDERAMOUNT1;
            mTill.TENDER2COUNT = mTill.TENDERAMOUNT2;
            mTill.TENDER3COUNT = mTill.TENDERAMOUNT3;
            mTill.TENDER4COUNT = mTill.TENDERAMOUNT4;
            mTill.CHEQUESCOUNT = mTill.CHEQUES;

            double TOTALPAYOUTS=0;
            // Both lists must be non-null. An empty list simply gives a total of 0.
            for (POSPayout mPAYOUT:aliPayouts) {
                TOTALPAYOUTS += mPAYOUT.AMOUNT;
            }

            double TOTALPAYINS=0;
            for (POSPayout mPAYIN:aliPayins) {
                TOTALPAYINS += mPAYIN.AMOUNT;
            }

            // PAYOUTS holds the net figure, payouts minus payins. For example, payouts of 150.00
            // and payins of 50.00 leave 100.00, and 100.00 is subtracted from the expected cash.
            mTill.PAYOUTS=TOTALPAYOUTS-TOTALPAYINS;

            // PICKUPS is rebuilt from the list rather than accumulated onto an earlier value, so
            // calling this twice does not double it.
            mTill.PICKUPS=0;
            for (POSTillPickup mPICKUP:aliPickups) {
                double cTOTAL_PICKUP_TENDERS = mPICKUP.TENDERAMOUNT1 + mPICKUP.TENDERAMOUNT2+mPICKUP.TENDERAMOUNT3 + mPICKUP.TENDERAMOUNT4;
                // This per-pickup sum covers cash, wallets, vouchers, cards, cheques and the four
                // other tenders. Transfers are not part of it.
                double cTOTAL_PICKUPS = mPICKUP.CASH + mPICKUP.Wallets + mPICKUP.VOUCHERS + mPICKUP.CREDITCARDS + mPICKUP.CHEQUES +cTOTAL_PICKUP_TENDERS;
                mTill.PICKUPS += cTOTAL_PICKUPS;
            }

            double TOTALROUNDINGS = mTill.ROUNDINGUP + mTill.ROUNDINGDOWN;
            double TOTALPICKUPS = mTill.PICKUPS;

            // Expected total across tenders is cash sales plus the opening float less net payouts,
            // plus each non-cash tender. Example: cash 1000, float 200, net payouts 100, cards 400
            // gives 1500. Transfers are not included.
            double cTOTAL_EXPECTED_ALL = Utils.FixNegZERO(mTill.CASH + mTill.OPENFLOAT - mTill.PAYOUTS+mTill.CHEQUES+mTill.CREDITCARDS+mTill.Wallets+mTill.VOUCHERS+mTill.TENDERAMOUNT1+mTill.TENDERAMOUNT2+mTill.TENDERAMOUNT3+mTill.TENDERAMOUNT4);

            double cTOTAL_COUNTED_ALL = Utils.FixNegZERO(mTill.CASHCOUNT+mTill.CHEQUESCOUNT+mTill.CREDITCARDSCOUNT+mTill.WalletsCount+mTill.VOUCHERS+mTill.TENDER1COUNT+mTill.TENDER2COUNT+mTill.TENDER3COUNT+mTill.TENDER4COUNT);

            double cTOTAL_DIFF_CASH = Utils.FixNegZERO(mTill.CASH + mTill.OPENFLOAT-mTill.PAYOUTS - (mTill.CASHCOUNT + TOTALPICKUPS+mTill.CLOSEFLOAT));

            // Cash variance before pickups. Count plus closing float plus roundings plus cashback,
            // less expected cash. Example: count 700, close float 200, roundings 0, cashback 0,
            // expected cash 1100 gives -200. The printed cash variance then adds cash pickups and
            // removes the roundings again.
            double cTOTAL_COUNT_CASH = Utils.FixNegZERO(mTill.CASHCOUNT + mTill.CLOSEFLOAT + TOTALROUNDINGS + cAliCASHBACK - (mTill.CASH + mTill.OPENFLOAT - mTill.PAYOUTS));

            double cTOTAL_DIFF_CARDS = Utils.FixNegZERO(mTill.CREDITCARDSCOUNT-mTill.CREDITCARDS);
            double cTOTAL_DIFF_TRANSFERS = Utils.FixNegZERO(mTill.TRANSFERSCOUNT-mTill.TRANSFERS);
            double cTOTAL_DIFF_WALLETS = Utils.FixNegZERO(mTill.WalletsCount-mTill.Wallets);
            double cTOTAL_DIFF_TENDER1 = Utils.FixNegZERO(mTill.TENDER1COUNT-mTill.TENDERAMOUNT1);
            double cTOTAL_DIFF_TENDER2 = Utils.FixNegZERO(mTill.TENDER2COUNT-mTill.TENDERAMOUNT2);
            double cTOTAL_DIFF_TENDER3 = Utils.FixNegZERO(mTill.TENDER3COUNT-mTill.TENDERAMOUNT3);
            double cTOTAL_DIFF_TENDER4 = Utils.FixNegZERO(mTill.TENDER4COUNT-mTill.TENDERAMOUNT4);
            double cTOTAL_DIFF_VOUCHERS = Utils.FixNegZERO(mTill.VOUCHERSCOUNT-mTill.VOUCHERS);
            double cTOTAL_DIFF_CHEQUES = Utils.FixNegZERO(mTill.CHEQUESCOUNT-mTill.CHEQUES);
            double cTOTAL_DIFF_ALL = Utils.FixNegZERO(cTOTAL_DIFF_CARDS+cTOTAL_DIFF_TRANSFERS+cTOTAL_DIFF_WALLETS);
            double cTOTAL_DIFF_ALL_OPEN_CLOSE = Utils.FixNegZERO(mTill.OPENFLOAT+cTOTAL_EXPECTED_ALL-cAliCASHBACK-mTill.CLOSEFLOAT);//no payouts

            // This is the variance that drives the status line. It equals counted + closing float
            // + pickups + cashback - expected. Example: expected 1500, counted 1000, close float
            // 200, pickups 300, cashback 0 gives 0.00. Rounding to 2 places first means the
            // equality test below works in whole cents and is not disturbed by floating-point
            // residue.
            double cTOTAL_COUNT_ALL_PULL_ROUNDING = Utils.sg_RoundTo(cTOTAL_COUNTED_ALL + mTill.CLOSEFLOAT -(cTOTAL_EXPECTED_ALL-(TOTALPICKUPS+cAliCASHBACK)),2);
            cTOTAL_COUNT_ALL_PULL_ROUNDING = Utils.FixNegZERO(cTOTAL_COUNT_ALL_PULL_ROUNDING);

            //status
            String cTILL_CASHUP_STATUS="";
            // Exact comparison with 0 is only reliable because the value was rounded to 2 decimals
            // above.
            if(cTOTAL_COUNT_ALL_PULL_ROUNDING==0){
                cTILL_CASHUP_STATUS="BALANCES";
            }
            else if(cTOTAL_COUNT_ALL_PULL_ROUNDING>0){
                cTILL_CASHUP_STATUS="OVER By "+Utils.format2Decimal(cTOTAL_COUNT_ALL_PULL_ROUNDING);
            }
            else if(cTOTAL_COUNT_ALL_PULL_ROUNDING<0){
                // The shortfall is negated so the message shows a positive amount. Example: -10.00
                // prints as "SHORT By 10.00".
                cTILL_CASHUP_STATUS="SHORT By "+Utils.format2Decimal(cTOTAL_COUNT_ALL_PULL_ROUNDING*-1);
            }
            else cTILL_CASHUP_STATUS="SHORT";

            // An empty department code asks for the whole till's sales on these two document
            // types. The sign is dropped so percentages are worked out on a positive base.
            double cTOTAL_TILL_SALES = dbDOC.getDocTotalAmount_Dept(mTill.CO, mTill.Branch, "", new String[]{"POSCSH", "POSASL"}, mTill.TILLNO, mTill.CASHUPNO, "", "");
            if (cTOTAL_TILL_SALES<0) cTOTAL_TILL_SALES=cTOTAL_TILL_SALES*-1;

            List<STKDEPT> mDEPTALL = dbSTOCK.getActiveSTKDept(mTill.CO, mTill.Branch, "", 0, 0);
            HashMap<String, ComboItem> aliStrinXDEPTS = new HashMap<String, ComboItem>();
            double x2DTotal=0;
            // Departments with no sales on this till are left off the report. When the till total
            // is 0 every percentage stays 0, so there is no division by zero.
            for (STKDEPT mDEPT:mDEPTALL) {
                double x2DMoney = dbDOC.getDocTotalAmount_Dept(mTill.CO, mTill.Branch, mDEPT.DEPTCODE, new String[]{"POSCSH", "POSASL"}, mTill.TILLNO, mTill.CASHUPNO, "", "");
                if(x2DMoney<0) x2DMoney=x2DMoney*-1;
                double x2DPercent=0;
                if(x2DMoney>0){
                    // Share of till sales. Example: 250 out of 1000 gives 25.0.
                    if(cTOTAL_TILL_SALES>0) x2DPercent = (x2DMoney/cTOTAL_TILL_SALES)*100;
                    ComboItem mDEPARTMENT = new ComboItem(mDEPT.Description, mDEPT.DEPTCODE);
                    mDEPARTMENT.qty1=x2DMoney;
                    mDEPARTMENT.qty2=x2DPercent;
                    aliStrinXDEPTS.put(mDEPT.DEPTCODE, mDEPARTMENT);
                    x2DTotal+=x2DMoney;
                }
            }
            // Sales not covered by any active department go under an "Unknown" line keyed "N/A".
            // Example: total 1000 with departments 600 and 300 leaves 100, which is 10%. Nothing
            // is added when the departments cover the total or exceed it.
            double x2DRemaining = cTOTAL_TILL_SALES-x2DTotal;
            if(x2DRemaining>0){
                double x2DPercent2=0;
                if(cTOTAL_TILL_SALES>0) x2DPercent2 = (x2DRemaining/cTOTAL_TILL_SALES)*100;
                ComboItem mpseudoDeps = new ComboItem("Unknown", "N/A");
                mpseudoDeps.qty1=x2DRemaining;
                mpseudoDeps.qty2=x2DPercent2;
                aliStrinXDEPTS.put("N/A", mpseudoDeps);
            }


            //print title
            printstring.append(PrinterCommands.RESET());
            printstring.append(MySlipTitle(PRINTER_PLAIN_PRINT, "TILL CASH-UP REPORT", "", ZATILL_LOGO));

            //print info
            printstring.append(MyBranchInfo(PRINTER_PLAIN_PRINT, branch));

            // TILLNO, DATEOPEN, DATECLOSE and the payout REFERENCE fields must not be null.
            // isEmpty on null throws, and that ends the report early.
            if (!mTill.TILLNO.isEmpty()) {
                printstring.append("Till : ");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cReqLine = mTill.TILLNO + "/" + mTill.NAME;
                // The width is reduced by the length of the "Till : " label (7 characters), so the
                // value fits on the rest of the same line.
                String cReqPrn = slipWrap(cReqLine, SLIP_LINE_CHAR_TOTALS - 7);
                printstring.append(cReqPrn);
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append("\n");
            }

            if (mTill.CASHUPNO>0) {
                printstring.append("Cash up No. : ");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cReqLine = String.valueOf(mTill.CASHUPNO);
                // 14 is the length of "Cash up No. : ".
                String cReqPrn = slipCut(cReqLine, SLIP_LINE_CHAR_TOTALS - 14);
                printstring.append(cReqPrn);
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append("\n");
            }

            if (!mTill.DATEOPEN.isEmpty()) {
                printstring.append("Open Time : ");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cReqLine = mTill.DATEOPEN + " " + mTill.TIMEOPEN;
                // 12 is the length of "Open Time : ".
                String cReqPrn = slipWrap(cReqLine, SLIP_LINE_CHAR_TOTALS - 12);
                printstring.append(cReqPrn);
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append("\n");
            }

            if (!mTill.DATECLOSE.isEmpty()) {
                printstring.append("Close Time : ");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cReqLine = mTill.DATECLOSE + " " + mTill.TIMECLOSE;
                // 13 is the length of "Close Time : ".
                String cReqPrn = slipWrap(cReqLine, SLIP_LINE_CHAR_TOTALS - 13);
                printstring.append(cReqPrn);
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append("\n");
            }

            printstring.append("\n");
            // Alignment commands are sent only when the printer takes text settings. In plain
            // mode, lines are laid out purely by padding.
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left

            //SALES
            String cProcessLabel="Opening float :";
            double cProcessAmount=mTill.OPENFLOAT;
            // The summary rows below print a label on the left and an amount on the right, padded
            // out to the full line width.
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CASH SALES :";
            cProcessAmount=TOTALSALES_CASH;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CARD SALES :";
            cProcessAmount=TOTALSALES_CARDS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="VOUCHER SALES :";
            cProcessAmount=TOTALSALES_VOUCHERS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="WALLET SALES :";
            cProcessAmount=TOTALSALES_WALLETS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TRANSFERS SALES :";
            cProcessAmount=TOTALSALES_TRANSFERS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CHEQUES SALES :";
            cProcessAmount=TOTALSALES_CHEQUES;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #1 SALES :";
            cProcessAmount=TOTALSALES_TENDER1;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #2 SALES :";
            cProcessAmount=TOTALSALES_TENDER2;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #3 SALES :";
            cProcessAmount=TOTALSALES_TENDER3;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #4 SALES :";
            cProcessAmount=TOTALSALES_TENDER4;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            //RETURNS
            cProcessLabel="CASH RETURNS :";
            cProcessAmount=TOTALRETURNS_CASH;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CARD RETURNS :";
            cProcessAmount=TOTALRETURNS_CARDS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="VOUCHER RETURNS :";
            cProcessAmount=TOTALRETURNS_VOUCHERS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="WALLET RETURNS :";
            cProcessAmount=TOTALRETURNS_WALLETS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TRANSFERS RETURNS :";
            cProcessAmount=TOTALRETURNS_TRANSFERS;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CHEQUES RETURNS :";
            cProcessAmount=TOTALRETURNS_CHEQUES;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #1 RETURNS :";
            cProcessAmount=TOTALRETURNS_TENDER1;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #2 RETURNS :";
            cProcessAmount=TOTALRETURNS_TENDER2;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #3 RETURNS :";
            cProcessAmount=TOTALRETURNS_TENDER3;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="TENDER #4 RETURNS :";
            cProcessAmount=TOTALRETURNS_TENDER4;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            //ROUNDINGS and Counting
            cProcessLabel="ROUNDING DOWN :";
            cProcessAmount=mTill.ROUNDINGDOWN;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="ROUNDING UP :";
            cProcessAmount=mTill.ROUNDINGUP;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CASH COUNT :";
            cProcessAmount=mTill.CASHCOUNT;
            // The "+" and "-" prefixes are text only, and the amounts themselves are not negated.
            // A negative amount would print with both signs.
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CARD COUNT :";
            cProcessAmount=mTill.CREDITCARDSCOUNT;
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="VOUCHER COUNT :";
            cProcessAmount=mTill.VOUCHERSCOUNT;
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="OTHER COUNT :";
            // The four other tenders are shown combined on a single row.
            cProcessAmount=mTill.TENDER1COUNT+mTill.TENDER2COUNT+mTill.TENDER3COUNT+mTill.TENDER4COUNT;
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="PAYOUTS :";
            cProcessAmount=TOTALPAYOUTS;
            printstring.append(slipRow(cProcessLabel, "-"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="PAYIN :";
            cProcessAmount=TOTALPAYINS;
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="PICKUPS :";
            cProcessAmount=mTill.PICKUPS;
            printstring.append(slipRow(cProcessLabel, "-"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CASHBACK :";
            cProcessAmount=cAliCASHBACK;
            printstring.append(slipRow(cProcessLabel, "-"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="CASHBACK Fee :";
            cProcessAmount=cAliCASHBACK_FEE;
            printstring.append(slipRow(cProcessLabel, "+"+Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="Closing float :";
            cProcessAmount=mTill.CLOSEFLOAT;
            printstring.append(slipRow(cProcessLabel, Utils.format2Decimal(cProcessAmount), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            cProcessLabel="";
            printstring.append("\n");
            // A 12-character underline under the amount column closes off the summary block.
            printstring.append(slipRow(cProcessLabel, Utils.CharReplicate("_", 12), SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            //TILL STATUS
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            printstring.append(Utils.CharReplicate("-", SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left

            //merge columns
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            // Column headings for the rows below. Each tender row gives expected amount, counted
            // amount with its pickups in brackets, and variance.
            printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,"Expected","Counts(Pick)","Variance"));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));

            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            printstring.append("CASH :-");
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
            // The expected cash column takes cashback away here, whereas it is not part of the
            // expected cash inside cTOTAL_COUNT_CASH. The variance adds cash pickups and removes
            // the roundings that cTOTAL_COUNT_CASH had added. Cash is printed even when all its
            // amounts are zero.
            printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.CASH-cAliCASHBACK+mTill.OPENFLOAT-mTill.PAYOUTS),Utils.format2Decimal(mTill.CASHCOUNT+mTill.CLOSEFLOAT)+"("+Utils.format2Decimal(TOTALPICKUP_CASH)+")",Utils.format2Decimal(cTOTAL_COUNT_CASH+TOTALPICKUP_CASH-TOTALROUNDINGS)));
            printstring.append("\n");

            //CARDS
            if(mTill.CREDITCARDS>0) {
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("CREDIT CARDS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                // Variance is the counted-minus-recorded difference plus the pickups of that
                // tender.
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.CREDITCARDS),Utils.format2Decimal(mTill.CREDITCARDSCOUNT)+"("+Utils.format2Decimal(TOTALPICKUP_CCARDS)+")",Utils.format2Decimal(cTOTAL_DIFF_CARDS+TOTALPICKUP_CCARDS)));
                printstring.append("\n");
            }

            if(mTill.CHEQUES>0) {
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("CHEQUES :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.CHEQUES),Utils.format2Decimal(mTill.CHEQUESCOUNT)+"("+Utils.format2Decimal(TOTALPICKUP_CHEQUES)+")",Utils.format2Decimal(cTOTAL_DIFF_CHEQUES+TOTALPICKUP_CHEQUES)));
                printstring.append("\n");
            }

            if(mTill.VOUCHERS>0) {
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("VOUCHERS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.VOUCHERS),Utils.format2Decimal(mTill.VOUCHERS)+"("+Utils.format2Decimal(TOTALPICKUP_VOUCHERS)+")",Utils.format2Decimal(cTOTAL_DIFF_VOUCHERS+TOTALPICKUP_VOUCHERS)));
                printstring.append("\n");
            }

            if(mTill.Wallets>0) {
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("WALLETS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.Wallets),Utils.format2Decimal(mTill.WalletsCount)+"("+Utils.format2Decimal(TOTALPICKUP_WALLETS)+")",Utils.format2Decimal(cTOTAL_DIFF_WALLETS+TOTALPICKUP_WALLETS)));
                printstring.append("\n");
            }

            if(mTill.TRANSFERS>0) {
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("TRANSFERS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.TRANSFERS),Utils.format2Decimal(mTill.TRANSFERSCOUNT)+"("+Utils.format2Decimal(TOTALPICKUP_TRANSFERS)+")",Utils.format2Decimal(cTOTAL_DIFF_TRANSFERS+TOTALPICKUP_TRANSFERS)));
                printstring.append("\n");
            }

            if(mTill.TENDERAMOUNT1>0) {
                // Entries 10 to 13 of GENESIS.BR_Param pick the tender record for tenders 1 to 4.
                // The lookup runs only when that tender has an amount.
                SysTender mPOSTENDER01 = dbHUB.getSysTender(mTill.CO,Utils.Number_Map_String(GENESIS.BR_Param,10));
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                // When no tender record is found, a numbered default label is used instead. A
                // record whose TENDERDESC is null would throw at toUpperCase.
                String cTENDER1LABEL =   (mPOSTENDER01!=null? mPOSTENDER01.TENDERDESC : "TENDER #1 :-");
                String cTENDERHeader1 = slipWrap(cTENDER1LABEL.toUpperCase(), SLIP_LINE_CHAR_TOTALS);
                printstring.append(cTENDERHeader1);
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.TENDERAMOUNT1),Utils.format2Decimal(mTill.TENDER1COUNT)+"("+Utils.format2Decimal(TOTALPICKUP_TENDER1)+")",Utils.format2Decimal(cTOTAL_DIFF_TENDER1+TOTALPICKUP_TENDER1)));
                printstring.append("\n");
            }
            if(mTill.TENDERAMOUNT2>0) {
                SysTender mPOSTENDER02 = dbHUB.getSysTender(mTill.CO,Utils.Number_Map_String(GENESIS.BR_Param,11));
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cTENDER2LABEL =   (mPOSTENDER02!=null? mPOSTENDER02.TENDERDESC : "TENDER #2 :-");
                String cTENDERHeader2 = slipWrap(cTENDER2LABEL.toUpperCase(), SLIP_LINE_CHAR_TOTALS);
                printstring.append(cTENDERHeader2);
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.TENDERAMOUNT2),Utils.format2Decimal(mTill.TENDER2COUNT)+"("+Utils.format2Decimal(TOTALPICKUP_TENDER2)+")",Utils.format2Decimal(cTOTAL_DIFF_TENDER2+TOTALPICKUP_TENDER2)));
                printstring.append("\n");
            }
            if(mTill.TENDERAMOUNT3>0) {
                SysTender mPOSTENDER03 = dbHUB.getSysTender(mTill.CO,Utils.Number_Map_String(GENESIS.BR_Param,12));
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cTENDER3LABEL =   (mPOSTENDER03!=null? mPOSTENDER03.TENDERDESC : "TENDER #3 :-");
                String cTENDERHeader3 = slipWrap(cTENDER3LABEL.toUpperCase(), SLIP_LINE_CHAR_TOTALS);
                printstring.append(cTENDERHeader3);
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.TENDERAMOUNT3),Utils.format2Decimal(mTill.TENDER3COUNT)+"("+Utils.format2Decimal(TOTALPICKUP_TENDER3)+")",Utils.format2Decimal(cTOTAL_DIFF_TENDER3+TOTALPICKUP_TENDER3)));
                printstring.append("\n");
            }
            if(mTill.TENDERAMOUNT4>0) {
                SysTender mPOSTENDER04 = dbHUB.getSysTender(mTill.CO,Utils.Number_Map_String(GENESIS.BR_Param,13));
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                String cTENDER4LABEL =   (mPOSTENDER04!=null? mPOSTENDER04.TENDERDESC : "TENDER #4 :-");
                String cTENDERHeader4 = slipWrap(cTENDER4LABEL.toUpperCase(), SLIP_LINE_CHAR_TOTALS);
                printstring.append(cTENDERHeader4);
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(mTill.TENDERAMOUNT4),Utils.format2Decimal(mTill.TENDER4COUNT)+"("+Utils.format2Decimal(TOTALPICKUP_TENDER4)+")",Utils.format2Decimal(cTOTAL_DIFF_TENDER4+TOTALPICKUP_TENDER4)));
                printstring.append("\n");
            }

            //total cash up
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            printstring.append(Utils.CharReplicate("_", SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            printstring.append("TOTAL");
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));

            // Grand totals use the same cashback treatment as the cash row. The variance column is
            // the same value that sets the status message.
            printstring.append(slipColumns(SLIP_LINE_CHAR_TOTALS,Utils.format2Decimal(cTOTAL_EXPECTED_ALL-cAliCASHBACK),Utils.format2Decimal(cTOTAL_COUNTED_ALL+mTill.CLOSEFLOAT)+"("+Utils.format2Decimal(TOTALPICKUPS)+")",Utils.format2Decimal(cTOTAL_COUNT_ALL_PULL_ROUNDING)));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left

            //print payout details
            if(!aliPayouts.isEmpty()){
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("PAY-OUT DETAILS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                for (POSPayout mPayout:aliPayouts) {
                    String cPayoutMemo1 = mPayout.DETAILS;
                    // Example memo: "[code/ref] details". The "/ref" part is left out when
                    // REFERENCE is empty.
                    String cPayoutMemo2 = "["+mPayout.PAYOUTCODE;
                    if(!mPayout.REFERENCE.isEmpty()) cPayoutMemo2+="/"+mPayout.REFERENCE;
                    cPayoutMemo2+="] ";
                    String cPayoutMemo = cPayoutMemo2+cPayoutMemo1;
                    String cPAYOUTTotal = Utils.format2Decimal(mPayout.AMOUNT);
                    int lPAYOUTOffset = cPayoutMemo.length()+cPAYOUTTotal.length();
                    // Strict less-than keeps at least one space between memo and amount. Example:
                    // width 32, memo 25 and amount 6 gives 31, so both go on one row. When they do
                    // not fit, the memo is wrapped and the amount printed right-aligned on its own
                    // line.
                    if(lPAYOUTOffset<SLIP_LINE_CHAR_TOTALS) {
                        printstring.append(slipRow(cPayoutMemo, cPAYOUTTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    else {
                        //wrap lines hardly
                        printstring.append(slipWrap(cPayoutMemo, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                        // Right alignment lasts only for the amount line. Left alignment is
                        // restored after the star divider, before the next entry.
                        if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(2)); //vaign right
                        printstring.append(slipWrap(cPAYOUTTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
                    printstring.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    printstring.append("\n");
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
                }
                printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                printstring.append("\n");
            }

            //print pay-in details
            if(!aliPayins.isEmpty()){
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("PAY-IN DETAILS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                for (POSPayout mPayIn:aliPayins) {
                    String cPayinMemo1 = mPayIn.DETAILS;
                    String cPayinMemo2 = "["+mPayIn.PAYOUTCODE;
                    if(!mPayIn.REFERENCE.isEmpty()) cPayinMemo2+="/"+mPayIn.REFERENCE;
                    cPayinMemo2+="] ";
                    String cPayinMemo = cPayinMemo2+cPayinMemo1;
                    String cPAYINTotal = Utils.format2Decimal(mPayIn.AMOUNT);
                    int lPAYINOffset = cPayinMemo.length()+cPAYINTotal.length();
                    // Same fit rule as for payouts. Memo and amount share a row only when their
                    // combined length is under the line width.
                    if(lPAYINOffset<SLIP_LINE_CHAR_TOTALS) {
                        printstring.append(slipRow(cPayinMemo, cPAYINTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    else {
                        printstring.append(slipWrap(cPayinMemo, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                        if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(2)); //vaign right
                        printstring.append(slipWrap(cPAYINTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
                    printstring.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    printstring.append("\n");
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
                }
                printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                printstring.append("\n");
            }

            //print pickup details
            if(!aliPickups.isEmpty()){
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("PICKUP DETAILS :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                for (POSTillPickup mPICKUP:aliPickups) {
                    String cPickupMemo1 = mPICKUP.REF;
                    String cPickupMemo2 = mPICKUP.PICKUPDATE+" "+mPICKUP.PICKUPTIME;
                    String cPickupMemo = "["+cPickupMemo2+"]"+" "+cPickupMemo1;
                    String cPICKUPTotal0 = "";
                    // Only tenders with a positive amount appear in a pickup's breakdown.
                    // Transfers are never listed. The four other tenders are combined into one
                    // OTHER figure.
                    if(mPICKUP.CASH>0) cPICKUPTotal0 += " [CASH: "+Utils.format2Decimal(mPICKUP.CASH)+"]";
                    if(mPICKUP.CREDITCARDS>0) cPICKUPTotal0 += " [CARDS: "+Utils.format2Decimal(mPICKUP.CREDITCARDS)+"]";
                    if(mPICKUP.CHEQUES>0) cPICKUPTotal0 += " [CHEQUES: "+Utils.format2Decimal(mPICKUP.CHEQUES)+"]";
                    if(mPICKUP.VOUCHERS>0) cPICKUPTotal0 += " [VOUCHERS: "+Utils.format2Decimal(mPICKUP.VOUCHERS)+"]";
                    if(mPICKUP.Wallets>0) cPICKUPTotal0 += " [WALLETS: "+Utils.format2Decimal(mPICKUP.Wallets)+"]";

                    double cTOTAL_PICKUP_TENDERS = mPICKUP.TENDERAMOUNT1 + mPICKUP.TENDERAMOUNT2+mPICKUP.TENDERAMOUNT3 + mPICKUP.TENDERAMOUNT4;
                    if(cTOTAL_PICKUP_TENDERS>0) cPICKUPTotal0+="[OTHER: "+Utils.format2Decimal(cTOTAL_PICKUP_TENDERS)+"]";

                    String cPICKUPTotal = cPICKUPTotal0;
                    //PICKUP AS A NOTE and ROW
                    int lPAYOUTOffset = cPickupMemo.length()+cPICKUPTotal.length();
                    // Same fit rule as the payout details. The breakdown of tenders is treated as
                    // the amount column.
                    if(lPAYOUTOffset<SLIP_LINE_CHAR_TOTALS) {
                        printstring.append(slipRow(cPickupMemo, cPICKUPTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    else {
                        //wrap lines hardly
                        printstring.append(slipWrap(cPickupMemo, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                        if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(2)); //vaign right
                        printstring.append(slipWrap(cPICKUPTotal, SLIP_LINE_CHAR_TOTALS));
                        printstring.append("\n");
                    }
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
                    printstring.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    printstring.append("\n");
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
                }
                printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                printstring.append("\n");
            }

            //print department details
            if(!aliStrinXDEPTS.isEmpty()){
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                printstring.append("DEPARTMENT SALES :-");
                printstring.append("\n");
                if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                // HashMap iteration order is unspecified, so department lines do not print in any
                // fixed order.
                Iterator ItDeptSales02 = aliStrinXDEPTS.entrySet().iterator();
                while (ItDeptSales02.hasNext()) {
                    Map.Entry<String, ComboItem> mapElement02 = (Map.Entry) ItDeptSales02.next();
                    ComboItem mDept2 = mapElement02.getValue();
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(2)); //vaign right
                    printstring.append(slipWrap(mDept2.title+" ["+Utils.format2Decimal(mDept2.qty1)+" - "+Utils.format2Decimal(mDept2.qty2)+"%]",SLIP_LINE_CHAR_TOTALS));
                    printstring.append("\n");
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
                    printstring.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    printstring.append("\n");
                    if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
                }
                // The total is always labelled 100%, whatever the department lines above it add up
                // to.
                String cDeptLabel0 = "TOTAL ["+Utils.format2Decimal(cTOTAL_TILL_SALES)+" - 100%]";
                printstring.append(slipWrap(cDeptLabel0, SLIP_LINE_CHAR_TOTALS));
                printstring.append("\n");
                printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                printstring.append("\n");
            }

            //print status message
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            // Big text takes more room per character, so the status is wrapped to slipBigLineChars
            // rather than the normal width.
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_BIG));
            String cTILLSTATUSInfo = "Till "+cTILL_CASHUP_STATUS;
            cTILLSTATUSInfo = slipWrap(cTILLSTATUSInfo, slipBigLineChars(PRINTER_PLAIN_PRINT,SLIP_LINE_CHAR_TOTALS));
            printstring.append(cTILLSTATUSInfo);
            printstring.append("\n");
            // Size and alignment are set back to normal right after the status line, so the footer
            // does not print enlarged.
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_NORMAL));
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left
            printstring.append("\n");
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            printstring.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            printstring.append("\n");

            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(1)); //vaign center
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
            // Print time comes from the device clock through the shared GENESIS.DTO formatter, and
            // it is stamped with the current user and app version.
            String cPRINTDATE = GENESIS.DTO.format(new Date());
            String cPRINTInfo = "PRINT TIME: "+cPRINTDATE+" ["+GENESIS.CURRENT_USERCODE+"]"+"[V:"+GENESIS.APP_VERSION+"]";
            cPRINTInfo = slipWrap(cPRINTInfo, SLIP_LINE_CHAR_TOTALS);
            printstring.append(cPRINTInfo);
            printstring.append("\n");

            String cPRINTENDER = "** END OF REPORT **";
            cPRINTENDER = slipWrap(cPRINTENDER, SLIP_LINE_CHAR_TOTALS);
            printstring.append(cPRINTENDER);
            printstring.append("\n");

            // The blank line feeds are appended before the cut command, so the whole report has
            // moved out of the printer before the paper is cut.
            printstring.append(Utils.CharReplicate("\n", POS_PRINTING_LINE_FEEDS));
            if (!PRINTER_PLAIN_PRINT) printstring.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
            if (!PRINTER_PLAIN_PRINT) printstring.append(PrinterCommands.V_ALIGN(0)); //vaign left

            // The cut command is the last thing added to the buffer. Anything appended after it
            // would print on the next piece of paper.
            if (PRINTER_CUT_PAPER) printstring.append(PrinterCommands.CUT_PAPER());

        } catch (Exception e) {
            // Exceptions are not passed on. Whatever text was built up to the failing step is
            // still returned below.
            e.fillInStackTrace();
        }
        return printstring;
    }

}
