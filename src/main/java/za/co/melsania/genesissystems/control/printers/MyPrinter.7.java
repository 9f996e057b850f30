package za.co.melsania.genesissystems.control.printers;

import android.graphics.Bitmap;
import java.util.Date;
import java.util.HashMap;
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
 * Deals with printing/formatting etc. to POS Receipt Printers.
 */
public class MyPrinter {
    /**
     * When true, a cut command ends each report.
     */
    private final boolean PRINTER_CUT_PAPER;
    /**
     * When true, no bold, alignment, size or cut-free formatting commands are added. Only the
     * text, line feeds and the optional cut are written.
     */
    private final boolean PRINTER_PLAIN_PRINT; // Skip encoding printer commands, plain receipt print
    /**
     * Character set used when printer command bytes are turned into text for the buffer.
     */
    public String PRINT_CHARSET;
    private final String SLIP_LINE_CHAR;
    /**
     * Number of characters per slip line. All row widths, wraps and separators are sized from it.
     */
    private final int SLIP_LINE_CHAR_TOTALS;

    /**
     * Builds the till cash-up report as one text buffer for a receipt printer. It changes inK as
     * it goes: the tender counts, PAYOUTS and PICKUPS are overwritten before anything is printed.
     * A null list or any other exception ends the report early, and the partly built buffer is
     * returned.
     */
    public StringBuilder MyTillReportSum(
            hubDB inH,
            documentDB inD,
            stockDB inS,
            Bitmap tPrinterLogo,
            POSTillMaster inK,
            SysBranch inB,
            List<POSPayout> inPayouts,
            List<POSPayout> inPayIns,
            List<POSTillPickup> inPickUps,
            double CashBack_Amount,
            double CashBack_HandlingFee) {

        StringBuilder nB = new StringBuilder();
        // Number of blank lines fed after the last text. A setting of 0 or less falls back to 5.
        int nB_LINES_b4cut = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 308));
        if (nB_LINES_b4cut <= 0) {
            nB_LINES_b4cut = 5;
        } // Set to the default

        // Any exception jumps to the catch below, which returns what was built so far without the
        // trailing feed or cut command.
        try {
            // Per-tender pickup sums are read by column name. They appear in brackets in the
            // counts column and are added into each tender's printed variance.
            double pick_transfers = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "TRANSFERS");
            double pick_creditcards = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "CREDITCARDS");
            double pick_wallets = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "WALLETS");
            double pick_tendera1 = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "TENDERAMOUNT1");
            double pick_tendera2 = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "TENDERAMOUNT2");
            double pick_tendera3 = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "TENDERAMOUNT3");
            double pick_tendera4 = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "TENDERAMOUNT4");
            double pick_cheques = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "CHEQUES");
            double pick_vouchers = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "VOUCHERS");
            // ---
            double pick_cash_pickups = inH.Sum_POSTillPickup(inK.CO, inK.Branch, inK.TILLNO, inK.CASHUPNO, "CASH");
            // --- Counts are taken as the recorded amounts ---
            inK.TRANSFERSCOUNT = inK.TRANSFERS;
            inK.CREDITCARDSCOUNT = inK.CREDITCARDS;
            inK.WalletsCount = inK.Wallets;
            inK.TENDER1COUNT = inK.TENDERAMOUNT1;
            inK.TENDER2COUNT = inK.TENDERAMOUNT2;
            inK.TENDER3COUNT = inK.TENDERAMOUNT3;
            inK.TENDER4COUNT = inK.TENDERAMOUNT4;
            inK.CHEQUESCOUNT = inK.CHEQUES;

            // --- COUNT PAYOUTS TOTAL ---
            double nTOT_PAYOUTS = 0;
            for (POSPayout iPay : inPayouts) {
                nTOT_PAYOUTS += iPay.AMOUNT;
            }

            // --- COUNT PAYINS TOTAL ---
            double nTOT_PAYINS = 0;
            for (POSPayout iPayin : inPayIns) {
                nTOT_PAYINS += iPayin.AMOUNT;
            }

            // PAYOUTS holds the net of payouts minus pay-ins, and every expected figure below uses
            // this net value. Example: payouts of 300 and pay-ins of 100 give 200. The slip still
            // prints the gross payouts and pay-ins as separate rows.
            inK.PAYOUTS = nTOT_PAYOUTS - nTOT_PAYINS;

            // --- COUNT PICKUPS TOTAL ---
            inK.PICKUPS = 0;
            // PICKUPS is rebuilt from the inPickUps list, not from the per-tender sums read from
            // the database above. Transfers are not part of a pickup's total.
            for (POSTillPickup iPickUp : inPickUps) {
                double nOTHER_ALl = iPickUp.TENDERAMOUNT1 + iPickUp.TENDERAMOUNT2 +
                        iPickUp.TENDERAMOUNT3 + iPickUp.TENDERAMOUNT4;
                double nPick_GTOT = iPickUp.CASH + iPickUp.Wallets +
                        iPickUp.VOUCHERS + iPickUp.CREDITCARDS +
                        iPickUp.CHEQUES + nOTHER_ALl;
                inK.PICKUPS += nPick_GTOT;
            }

            // --- SUM OF TILL SALES AND COUNT FOR VARIANCE ---
            double nROUNDING_TOTAL = inK.ROUNDINGUP + inK.ROUNDINGDOWN;
            double tot_pickups = inK.PICKUPS;
            // Transfers are not included in the expected total or the count total.
            double nEXP_TOTAL = Utils.FixNegZERO(inK.CASH + inK.OPENFLOAT - inK.PAYOUTS +
                    +inK.CHEQUES + inK.CREDITCARDS + inK.Wallets + inK.VOUCHERS
                    + inK.TENDERAMOUNT1 + inK.TENDERAMOUNT2 + inK.TENDERAMOUNT3 + inK.TENDERAMOUNT4);
            double nCNT_TOTAL = Utils.FixNegZERO(inK.CASHCOUNT + inK.CHEQUESCOUNT + inK.CREDITCARDSCOUNT + inK.WalletsCount + inK.VOUCHERS +
                    +inK.TENDER1COUNT + inK.TENDER2COUNT + inK.TENDER3COUNT + inK.TENDER4COUNT);
            double nTOT_TOTAL = Utils.FixNegZERO((inK.CASH + inK.OPENFLOAT - inK.PAYOUTS) - (inK.CASHCOUNT + tot_pickups + inK.CLOSEFLOAT));

            double cashVariance = Utils.FixNegZERO((inK.CASHCOUNT + inK.CLOSEFLOAT + nROUNDING_TOTAL + CashBack_Amount) - ((inK.CASH + inK.OPENFLOAT) - inK.PAYOUTS)); // Rounding is an Addition
            double CardsVariance = Utils.FixNegZERO(inK.CREDITCARDSCOUNT - inK.CREDITCARDS);
            double TransfersVariance = Utils.FixNegZERO(inK.TRANSFERSCOUNT - inK.TRANSFERS);
            double WalletsVariance = Utils.FixNegZERO(inK.WalletsCount - inK.Wallets);
            double Tender1cVariance = Utils.FixNegZERO(inK.TENDER1COUNT - inK.TENDERAMOUNT1);
            double Tender2cVariance = Utils.FixNegZERO(inK.TENDER2COUNT - inK.TENDERAMOUNT2);
            double Tender3cVariance = Utils.FixNegZERO(inK.TENDER3COUNT - inK.TENDERAMOUNT3);
            double Tender4cVariance = Utils.FixNegZERO(inK.TENDER4COUNT - inK.TENDERAMOUNT4);
            double VouchersVariance = Utils.FixNegZERO(inK.VOUCHERSCOUNT - inK.VOUCHERS);
            double CHEQUESCOUNTVariance = Utils.FixNegZERO(inK.CHEQUESCOUNT - inK.CHEQUES);
            double AllOtherCardsVariance = Utils.FixNegZERO(CardsVariance + TransfersVariance + WalletsVariance);

            double nVar1_Total = Utils.FixNegZERO((inK.OPENFLOAT + nEXP_TOTAL - CashBack_Amount) - inK.CLOSEFLOAT);
            // This figure decides the till status and the TOTAL variance. Example: cash 1000,
            // opening float 200, net payouts 50 and no other tenders give an expected total of
            // 1150. A cash count of 800, closing float 200, pickups 100 and no cashback then give
            // 800 + 200 - (1150 - 100) = -50, printed as "SHORT By 50.00".
            double nVar2_Total = ((nCNT_TOTAL) + inK.CLOSEFLOAT) - (nEXP_TOTAL - (inK.PICKUPS + CashBack_Amount));

            // This is rounded to 2 places before the comparisons, so a tiny floating-point
            // leftover cannot print as "OVER By 0.00".
            nTOT_TOTAL = Utils.FixNegZERO(Utils.sg_RoundTo(nVar2_Total, 2));
            String atillStatus = "BALANCES";
            if (nTOT_TOTAL == 0) {
                atillStatus = "BALANCES";
            } else if (nTOT_TOTAL > 0) {
                atillStatus = "OVER By " + Utils.format2Decimal(nTOT_TOTAL);
            } else if (nTOT_TOTAL < 0) {
                atillStatus = "SHORT By " + Utils.format2Decimal(nTOT_TOTAL * -1);
            } else {
                atillStatus = "SHORT";
            }

            // An empty department code is passed here to get the till's total sales. The
            // department rows and the "Unknown" remainder are measured against this total.
            double nALLSALES = inD.getDocTotalAmount_Dept(inK.CO, inK.Branch, "",
                    new String[]{"POSCSH", "POSASL"}, inK.TILLNO, inK.CASHUPNO, "", "");
            // Sales may come back negative, so the sign is dropped and the report shows positive
            // amounts.
            if (nALLSALES < 0) {
                nALLSALES *= -1;
            }

            // --------------------------------------------------------------
            List<STKDEPT> aDepartments = null;
            aDepartments = inS.getActiveSTKDept(inK.CO, inK.Branch, "", 0, 0);
            Map<String, ComboItem> aDataRows = new HashMap<String, ComboItem>();
            double nDATA_TOTAL = 0.00;
            for (STKDEPT iDept : aDepartments) {

                double nDocSales = inD.getDocTotalAmount_Dept(inK.CO, inK.Branch, iDept.DEPTCODE,
                        new String[]{"POSCSH", "POSASL"}, inK.TILLNO, inK.CASHUPNO, "", "");

                if (nDocSales < 0) {
                    nDocSales *= -1;
                } // Sales are taken as positive amounts

                // Departments with no sales are left off the slip and do not add to nDATA_TOTAL.
                if (nDocSales > 0) {

                    double nDocsales_Percent = 0;
                    // The check for a zero total avoids dividing by zero. Example: 250 of 1000
                    // gives 25%.
                    if (nALLSALES > 0) {
                        nDocsales_Percent = (nDocSales / nALLSALES) * 100;
                    }

                    ComboItem nI = new ComboItem(iDept.Description, iDept.DEPTCODE);
                    nI.qty1 = nDocSales;                            // SALES TOTAL
                    nI.qty2 = nDocsales_Percent;
                    // Rows are keyed by DEPTCODE, so a repeated code replaces the earlier row in
                    // the printed list.
                    aDataRows.put(iDept.DEPTCODE, nI);
                    nDATA_TOTAL += nDocSales;
                }
            }

            // Example: total sales of 1000 with 850 found across departments leaves 150, which
            // prints as an "Unknown" row at 15%. No row is added when nothing is left over or the
            // remainder is negative.
            double nNOT_ALLOCATED_DEPT = nALLSALES - nDATA_TOTAL;

            if (nNOT_ALLOCATED_DEPT > 0) {
                double nNotallocated_Percent = 0;
                if (nALLSALES > 0) {
                    nNotallocated_Percent = (nNOT_ALLOCATED_DEPT / nALLSALES) * 100;
                }
                // Sales not allocated to any department
                ComboItem nNA_I = new ComboItem("Unknown", "N/A");
                nNA_I.qty1 = nNOT_ALLOCATED_DEPT;
                nNA_I.qty2 = nNotallocated_Percent;
                aDataRows.put("N/A", nNA_I);
            }
            // --------------------------------------------------------------

            // Start printing
            nB.append(PrinterCommands.RESET());
            String HeadingTitle = "TILL CASH-UP REPORT";
            String HeadingSubtitle = "";
            nB.append(MySlipTitle(PRINTER_PLAIN_PRINT, HeadingTitle, HeadingSubtitle, tPrinterLogo));
            nB.append(MyBranchInfo(PRINTER_PLAIN_PRINT, inB));

            if (!inK.TILLNO.isEmpty()) {
                nB.append("Till : ");
                // Each bold-on has a matching bold-off after the value. Without it, bold would
                // carry into the rest of the slip. In plain-print mode no printer commands are
                // sent at all.
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                // The label "Till : " uses 7 characters, so the value is wrapped to the rest of
                // the line. Example: a 48-character line leaves 41.
                nB.append(slipWrap(inK.TILLNO + "/" + inK.NAME, SLIP_LINE_CHAR_TOTALS - 7));
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append("\n");
            }

            if (inK.CASHUPNO > 0) {
                nB.append("Cash up No. : ");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                // "Cash up No. : " uses 14 characters, and a longer number is cut to fit the rest
                // of the line.
                nB.append(slipCut(String.valueOf(inK.CASHUPNO), SLIP_LINE_CHAR_TOTALS - 14));
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append("\n");
            }

            if (!inK.DATEOPEN.isEmpty()) {
                nB.append("Open Time : ");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                // "Open Time : " uses 12 characters.
                nB.append(slipWrap(inK.DATEOPEN + " " + inK.TIMEOPEN, SLIP_LINE_CHAR_TOTALS - 12));
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append("\n");
            }

            if (!inK.DATECLOSE.isEmpty()) {
                nB.append("Close Time : ");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                // "Close Time : " uses 13 characters.
                nB.append(slipWrap(inK.DATECLOSE + " " + inK.TIMECLOSE, SLIP_LINE_CHAR_TOTALS - 13));
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append("\n");
            }
            nB.append("\n");

            // --------- Centred separator line
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
            }
            nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(0));
            }

            // --------- Sections TOTALS
            nB.append(slipRow("Opening float :", Utils.format2Decimal(inK.OPENFLOAT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("CASH SALES/RETURNS :", Utils.format2Decimal(inK.CASH), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("CARD SALES/RETURNS :", Utils.format2Decimal(inK.CREDITCARDS), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("VOUCHER SALES/RETURNS :", Utils.format2Decimal(inK.VOUCHERS), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("OTHER SALES/RETURNS :", Utils.format2Decimal(inK.TENDERAMOUNT1 + inK.TENDERAMOUNT2 + inK.TENDERAMOUNT3 + inK.TENDERAMOUNT4), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("ROUNDING DOWN :", Utils.format2Decimal(inK.ROUNDINGDOWN), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("ROUNDING UP :", Utils.format2Decimal(inK.ROUNDINGUP), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            nB.append(slipRow("CASH COUNT :", "+" + Utils.format2Decimal(inK.CASHCOUNT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("CARD COUNT :", "+" + Utils.format2Decimal(inK.CREDITCARDSCOUNT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("VOUCHER COUNT :", "+" + Utils.format2Decimal(inK.VOUCHERSCOUNT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("OTHER COUNT :", "+" + Utils.format2Decimal(inK.TENDER1COUNT + inK.TENDER2COUNT + inK.TENDER3COUNT + inK.TENDER4COUNT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            nB.append(slipRow("PAYOUTS :", "-" + Utils.format2Decimal(nTOT_PAYOUTS), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("PAYIN :", "+" + Utils.format2Decimal(nTOT_PAYINS), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("PICKUPS :", "-" + Utils.format2Decimal(inK.PICKUPS), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            nB.append(slipRow("CASHBACK :", "-" + Utils.format2Decimal(CashBack_Amount), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipRow("CASHBACK Fee :", "+" + Utils.format2Decimal(CashBack_HandlingFee), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            nB.append(slipRow("Closing float :", Utils.format2Decimal(inK.CLOSEFLOAT), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            nB.append("\n");
            // A short 12-character rule under the amount column closes the list of figures.
            nB.append(slipRow("", Utils.CharReplicate("_", 12), SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
            }
            nB.append(Utils.CharReplicate("-", SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(0));
            }

            // ------- Sub-Total standard
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            }
            nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, "Expected", "Counts(Pick)", "Variance"));
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
            }

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            }
            nB.append("CASH :-");
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
            }
            // The rounding added into cashVariance is taken off again here, so the printed cash
            // variance is count + closing float + cashback + cash pickups - (cash + opening float
            // - net payouts).
            nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal((inK.CASH - CashBack_Amount) + inK.OPENFLOAT - inK.PAYOUTS), Utils.format2Decimal(inK.CASHCOUNT + inK.CLOSEFLOAT) + "(" + Utils.format2Decimal(pick_cash_pickups) + ")", Utils.format2Decimal(cashVariance + pick_cash_pickups - nROUNDING_TOTAL)));
            nB.append("\n");

            // --- >>> Other Rows if used...
            if (inK.CREDITCARDS > 0) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("CREDIT CARDS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.CREDITCARDS), Utils.format2Decimal(inK.CREDITCARDSCOUNT) + "(" + Utils.format2Decimal(pick_creditcards) + ")", Utils.format2Decimal(CardsVariance + pick_creditcards)));
                nB.append("\n");
            }

            if (inK.CHEQUES > 0) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("CHEQUES :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.CHEQUES), Utils.format2Decimal(inK.CHEQUESCOUNT) + "(" + Utils.format2Decimal(pick_cheques) + ")", Utils.format2Decimal(CHEQUESCOUNTVariance + pick_cheques)));
                nB.append("\n");
            }

            if (inK.VOUCHERS > 0) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("VOUCHERS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.VOUCHERS), Utils.format2Decimal(inK.VOUCHERS) + "(" + Utils.format2Decimal(pick_vouchers) + ")", Utils.format2Decimal(VouchersVariance + pick_vouchers)));
                nB.append("\n");
            }

            if (inK.Wallets > 0) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("WALLETS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.Wallets), Utils.format2Decimal(inK.WalletsCount) + "(" + Utils.format2Decimal(pick_wallets) + ")", Utils.format2Decimal(WalletsVariance + pick_wallets)));
                nB.append("\n");
            }

            if (inK.TRANSFERS > 0) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("TRANSFERS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.TRANSFERS), Utils.format2Decimal(inK.TRANSFERSCOUNT) + "(" + Utils.format2Decimal(pick_transfers) + ")", Utils.format2Decimal(TransfersVariance + pick_transfers)));
                nB.append("\n");
            }

            // ------- Other tenders
            if (inK.TENDERAMOUNT1 > 0) {
                // Branch parameter 10 gives the tender code looked up for TENDERAMOUNT1. If no
                // tender is found, the fixed "TENDER #1 :-" label is used. Parameters 11 to 13 do
                // the same for tenders 2 to 4.
                String nReportValue = Utils.Number_Map_String(GENESIS.BR_Param, 10);
                SysTender sT = inH.getSysTender(inK.CO, nReportValue);
                String str_tendera1_desc = "TENDER #1 :-";
                if (sT != null) {
                    str_tendera1_desc = sT.TENDERDESC;
                }
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                // The description is wrapped to the full line width because tender descriptions
                // can be longer than one line.
                nB.append(slipWrap(str_tendera1_desc.toUpperCase(), SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.TENDERAMOUNT1), Utils.format2Decimal(inK.TENDER1COUNT) + "(" + Utils.format2Decimal(pick_tendera1) + ")", Utils.format2Decimal(Tender1cVariance + pick_tendera1)));
                nB.append("\n");
            }

            if (inK.TENDERAMOUNT2 > 0) {
                String nReportValue = Utils.Number_Map_String(GENESIS.BR_Param, 11);
                SysTender sT = inH.getSysTender(inK.CO, nReportValue);
                String str_tendera1_desc = "TENDER #2 :-";
                if (sT != null) {
                    str_tendera1_desc = sT.TENDERDESC;
                }
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append(slipWrap(str_tendera1_desc.toUpperCase(), SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.TENDERAMOUNT2), Utils.format2Decimal(inK.TENDER2COUNT) + "(" + Utils.format2Decimal(pick_tendera2) + ")", Utils.format2Decimal(Tender2cVariance + pick_tendera2)));
                nB.append("\n");
            }

            if (inK.TENDERAMOUNT3 > 0) {
                String nReportValue = Utils.Number_Map_String(GENESIS.BR_Param, 12);
                SysTender sT = inH.getSysTender(inK.CO, nReportValue);
                String str_tendera1_desc = "TENDER #3 :-";
                if (sT != null) {
                    str_tendera1_desc = sT.TENDERDESC;
                }
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append(slipWrap(str_tendera1_desc.toUpperCase(), SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.TENDERAMOUNT3), Utils.format2Decimal(inK.TENDER3COUNT) + "(" + Utils.format2Decimal(pick_tendera3) + ")", Utils.format2Decimal(Tender3cVariance + pick_tendera3)));
                nB.append("\n");
            }

            if (inK.TENDERAMOUNT4 > 0) {
                String nReportValue = Utils.Number_Map_String(GENESIS.BR_Param, 13);
                SysTender sT = inH.getSysTender(inK.CO, nReportValue);
                String str_tendera1_desc = "TENDER #4 :-";
                if (sT != null) {
                    str_tendera1_desc = sT.TENDERDESC;
                }
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append(slipWrap(str_tendera1_desc.toUpperCase(), SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(inK.TENDERAMOUNT4), Utils.format2Decimal(inK.TENDER4COUNT) + "(" + Utils.format2Decimal(pick_tendera4) + ")", Utils.format2Decimal(Tender4cVariance + pick_tendera4)));
                nB.append("\n");
            }

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
            }
            nB.append(Utils.CharReplicate("_", SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(0));
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
            }

            // ------- Grand totals
            nB.append("TOTAL");
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
            }
            // The expected total has cashback taken off. The variance column shows the same
            // rounded figure used for the till status.
            nB.append(slipColumns(SLIP_LINE_CHAR_TOTALS, Utils.format2Decimal(nEXP_TOTAL - CashBack_Amount), Utils.format2Decimal(nCNT_TOTAL + inK.CLOSEFLOAT) + "(" + Utils.format2Decimal(inK.PICKUPS) + ")", Utils.format2Decimal(nTOT_TOTAL)));
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
            }
            nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(0));
            }
            // -----------------------------------------------------------------
            if (!inPayouts.isEmpty()) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("PAY-OUT DETAILS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                for (POSPayout iPay : inPayouts) {
                    String prefix_Det = iPay.DETAILS;
                    String prefix = "[" + iPay.PAYOUTCODE;
                    if (!iPay.REFERENCE.isEmpty()) {
                        prefix += "/" + iPay.REFERENCE;
                    }
                    String prefix_p = prefix + "]";
                    String prefix_f = prefix_p + " " + prefix_Det;
                    String suffix_f = Utils.format2Decimal(iPay.AMOUNT);

                    // A row fits on one line only when the description plus the amount is strictly
                    // shorter than the line width. Otherwise the description is wrapped and the
                    // amount goes on its own line under alignment 2.
                    int GT = prefix_f.length() + suffix_f.length();
                    if (GT < SLIP_LINE_CHAR_TOTALS) {
                        nB.append(slipRow(prefix_f, suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    } else {
                        // Prefix + Suffix > Slip Line Chars...
                        nB.append(slipWrap(prefix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                        if (!PRINTER_PLAIN_PRINT) {
                            nB.append(PrinterCommands.V_ALIGN(2));
                        }
                        nB.append(slipWrap(suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    }

                    // Alignment 2 from the overflow branch stays in force until this switch to 1,
                    // and it is reset to 0 after the star line.
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(1));
                    }
                    nB.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    nB.append("\n");
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(0));
                    }
                }
                nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
            }

            // -----------------------------------------------------------------
            if (!inPayIns.isEmpty()) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("PAY-IN DETAILS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                for (POSPayout iPayin : inPayIns) {
                    String prefix_Det = iPayin.DETAILS;
                    String prefix = "[" + iPayin.PAYOUTCODE;
                    if (!iPayin.REFERENCE.isEmpty()) {
                        prefix += "/" + iPayin.REFERENCE;
                    }
                    String prefix_p = prefix + "]";
                    String prefix_f = prefix_p + " " + prefix_Det;
                    String suffix_f = Utils.format2Decimal(iPayin.AMOUNT);

                    // Same single-line rule as for payouts: the row must be strictly shorter than
                    // the line width, or it is split.
                    int GT = prefix_f.length() + suffix_f.length();
                    if (GT < SLIP_LINE_CHAR_TOTALS) {
                        nB.append(slipRow(prefix_f, suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    } else {
                        // Prefix + Suffix > Slip Line Chars...
                        nB.append(slipWrap(prefix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                        if (!PRINTER_PLAIN_PRINT) {
                            nB.append(PrinterCommands.V_ALIGN(2));
                        }
                        nB.append(slipWrap(suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    }

                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(1));
                    }
                    nB.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    nB.append("\n");
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(0));
                    }
                }
                nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
            }

            // -----------------------------------------------------------------
            //Print Pickups
            if (!inPickUps.isEmpty()) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("PICKUP DETAILS :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                for (POSTillPickup iPickUp : inPickUps) {
                    String prefix_Det = iPickUp.REF;
                    String prefix_info = iPickUp.PICKUPDATE + " " + iPickUp.PICKUPTIME;
                    String prefix = "[" + prefix_info;
                    String prefix_p = prefix + "]";
                    String prefix_f = prefix_p + " " + prefix_Det;
                    // The suffix lists only pickup parts above zero. A pickup with no positive
                    // part keeps an empty suffix and prints only its date, time and reference.
                    String suffix_f = "";
                    if (iPickUp.CASH > 0) {
                        suffix_f += " [CASH: " + Utils.format2Decimal(iPickUp.CASH) + "]";
                    }
                    if (iPickUp.CREDITCARDS > 0) {
                        suffix_f += " [CARDS: " + Utils.format2Decimal(iPickUp.CREDITCARDS) + "]";
                    }
                    if (iPickUp.CHEQUES > 0) {
                        suffix_f += " [CHEQUES: " + Utils.format2Decimal(iPickUp.CHEQUES) + "]";
                    }
                    if (iPickUp.VOUCHERS > 0) {
                        suffix_f += " [VOUCHERS: " + Utils.format2Decimal(iPickUp.VOUCHERS) + "]";
                    }
                    if (iPickUp.Wallets > 0) {
                        suffix_f += " [WALLETS: " + Utils.format2Decimal(iPickUp.Wallets) + "]";
                    }

                    double nOTHER_ALl = iPickUp.TENDERAMOUNT1 + iPickUp.TENDERAMOUNT2 +
                            iPickUp.TENDERAMOUNT3 + iPickUp.TENDERAMOUNT4;
                    if (nOTHER_ALl > 0) {
                        suffix_f += "[OTHER: " + Utils.format2Decimal(nOTHER_ALl) + "]";
                    }

                    int GT = prefix_f.length() + suffix_f.length();
                    if (GT < SLIP_LINE_CHAR_TOTALS) {
                        nB.append(slipRow(prefix_f, suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    } else {
                        // Prefix + Suffix > Slip Line Chars...
                        nB.append(slipWrap(prefix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                        if (!PRINTER_PLAIN_PRINT) {
                            nB.append(PrinterCommands.V_ALIGN(2));
                        }
                        nB.append(slipWrap(suffix_f, SLIP_LINE_CHAR_TOTALS));
                        nB.append("\n");
                    }

                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(1));
                    }
                    nB.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    nB.append("\n");
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(0));
                    }
                }
                nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
            }

            // ----------------------------------------------------------------------------
            if (!aDataRows.isEmpty()) {
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
                }
                nB.append("DEPARTMENT SALES :-");
                nB.append("\n");
                if (!PRINTER_PLAIN_PRINT) {
                    nB.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
                }
                // HashMap iteration order is not defined, so department rows can print in any
                // order.
                for (Map.Entry<String, ComboItem> eachRawItem : aDataRows.entrySet()) {
                    ComboItem eachTrimmedItem = eachRawItem.getValue();
                    if (!PRINTER_PLAIN_PRINT) {
                        // Alignment 2 is set for each department line, and it is reset through 1
                        // to 0 around the star line.
                        nB.append(PrinterCommands.V_ALIGN(2));
                    }
                    nB.append(slipWrap(eachTrimmedItem.title + " [" + Utils.format2Decimal(eachTrimmedItem.qty1) + " - " + Utils.format2Decimal(eachTrimmedItem.qty2) + "%]", SLIP_LINE_CHAR_TOTALS));
                    nB.append("\n");
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(1));
                    }
                    nB.append(Utils.CharReplicate("*", SLIP_LINE_CHAR_TOTALS));
                    nB.append("\n");
                    if (!PRINTER_PLAIN_PRINT) {
                        nB.append(PrinterCommands.V_ALIGN(0));
                    }
                }
                // This TOTAL line always shows 100% of all sales, including any "Unknown"
                // remainder.
                nB.append(slipWrap("TOTAL [" + Utils.format2Decimal(nALLSALES) + " - 100%]", SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
                nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
                nB.append("\n");
            }

            // --- Close section ---
            // Print Till Loss or Over...
            nB.append("\n");
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_BIG));
            }
            // The status is printed at big text size, so the wrap width comes from
            // slipBigLineChars and not from the normal line width.
            nB.append(slipWrap("Till " + atillStatus, slipBigLineChars(PRINTER_PLAIN_PRINT, SLIP_LINE_CHAR_TOTALS)));
            nB.append("\n");

            // Text size and alignment are put back to normal here. Otherwise the separator and
            // footer would also print big and centred.
            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_NORMAL));
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
                nB.append(PrinterCommands.V_ALIGN(0));
            }
            nB.append("\n");

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
            }
            nB.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(PrinterCommands.V_ALIGN(1));
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
            }
            nB.append(slipWrap("PRINT TIME: " + GENESIS.DTO.format(new Date()) + " [" + GENESIS.CURRENT_USERCODE + "][V:" + GENESIS.APP_VERSION + "]", SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            nB.append(slipWrap("** END OF REPORT **", SLIP_LINE_CHAR_TOTALS));
            nB.append("\n");
            // The configured blank lines are fed after the footer and before the optional cut.
            nB.append(Utils.CharReplicate("\n", nB_LINES_b4cut));

            if (!PRINTER_PLAIN_PRINT) {
                nB.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
                nB.append(PrinterCommands.V_ALIGN(0));
            }
            // The cut command is sent only when paper cutting is enabled, and only if no exception
            // happened earlier.
            if (PRINTER_CUT_PAPER) {
                nB.append(PrinterCommands.CUT_PAPER());
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return nB;
    }


}
