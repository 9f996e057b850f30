/*
 * Builds printable and spreadsheet reports for a point-of-sale app: ad-hoc template query reports,
 * till cash-up and pick-up slips, a daily Z reading and a per-day device summary. PDF reports are
 * assembled as HTML fragments, wrapped by buildPdfHtml into the cached doc.html asset, and handed
 * to PdfRenderer. The output goes either to a caller-given path or to a generated name under
 * GENESIS.TEMP_DIR. Excel reports are built with Apache POI through addSheet and saveWorkbook.
 * Database handles come from the callers, while branch parameters, the current profile, the user
 * code and date formats are read from GENESIS statics. Both cash-up methods write their derived
 * totals back into the POSTillMaster they receive.
 */
package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import unnamed.PdfRenderer;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.StatsUtils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.CRDMasterSum;
import za.co.melsania.genesissystems.model.ComboItem;
import za.co.melsania.genesissystems.model.DEBMasterSum;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.GLGAccMasterSum;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKMasterSum;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.VIPMemberSum;

/**
 * All members are static, and the only state is the lazily loaded template string. Methods
 * returning a File give null on the failures they catch.
 */
public class ReportUtils {


    /**
     * Asset file read by loadDocHtmlTemplate. buildPdfHtml fills its [DOCUMENT_TYPE],
     * [DOCUMENT_NAME], [DOCUMENT_BODY] and [PRINT_TIME] placeholders, and a placeholder missing
     * from the asset simply gets no content.
     */
    private static final String DOC_TEMPLATE_ASSET = "doc.html";

    // Cache the template in RAM after first load
    private static volatile String cachedDocHtmlTemplate;




    /**
     * Runs the template's query through runTemplateReport and prints every column of every
     * returned row as one PDF table. ProfileCode, when non-empty, is the exact output path;
     * otherwise the file goes to the temp directory, named after REPORT_ plus the template code.
     * Try-with-resources closes the cursor whichever way the method leaves.
     */
    public static File GenerateReport_PDF(Context cxt, hubDB hDB, documentDB dDB, stockDB sDB, accountDB aDB,
                                          String ProfileCode, SysBranch rSysBranch, ReportTemplate rReport, String SearchCombo, String Filter1, String Filter2, String Filter3, String Filter4){

        // One table: a header row of the query's column names, then one row per result row.
        try (Cursor cur = runTemplateReport(hDB, dDB, sDB, aDB, rReport, SearchCombo, Filter1, Filter2, Filter3, Filter4)) {
            // A null resource is allowed in try-with-resources, where nothing is closed. An
            // unrecognised DATABASE value therefore ends here with no file.
            if (cur == null) return null;
            // The outer single-cell table carries the branch header in its thead and the data
            // table in its tbody. The empty third argument to Get_FILE_HEADER means the version
            // line stays blank.
            StringBuilder mHTML = new StringBuilder("<table style='width:100%'><thead><tr><td>" + Get_FILE_HEADER(rSysBranch, rReport.NAME, "")
                    + "</td></tr></thead><tbody><tr><td><table class='bordered' style='width:100%'><thead class='border'><tr >");
            // Headings are the cursor's column names, so aliases in the template's SQL become the
            // printed headings. They are HTML-encoded so characters such as < or & print literally
            // instead of breaking the markup.
            for (String column : cur.getColumnNames()) {
                mHTML.append("<th class='font-size-9 left bg-light-gray p-1'>").append(TextUtils.htmlEncode(column)).append("</th>");
            }
            mHTML.append("</tr></thead><tbody>");
            // Every cell is read with getString, so numbers print in the cursor's string form. A
            // null value becomes an empty cell rather than the word null.
            while (cur.moveToNext()) {
                mHTML.append("<tr >");
                for (int i = 0; i < cur.getColumnCount(); i++) {
                    String value = cur.getString(i);
                    mHTML.append("<td class='font-size-9 left p-1'>").append(value == null ? "" : TextUtils.htmlEncode(value)).append("</td>");
                }
                mHTML.append("</tr>");
            }
            mHTML.append("</tbody></table></td></tr></tbody></table>");
            // ProfileCode doubles as a destination path: non-empty selects the four-argument
            // overload that writes exactly there. In both branches the REPORT_ title ends up in
            // the template's [DOCUMENT_NAME].
            if (ProfileCode != null && !ProfileCode.isEmpty()) {
                return createPdfFromHtml_file(cxt, "REPORT_" + rReport.CODE, ProfileCode, mHTML.toString());
            }
            return createPdfFromHtml_file(cxt, "REPORT_" + rReport.CODE, mHTML.toString());
        }
    }




    /**
     * Excel counterpart of GenerateReport_PDF. It uses the same query path and returns null for an
     * unknown database, but it has no branch header. ProfileCode again acts as the output path,
     * and saveWorkbook picks a temp name when it is empty.
     */
    public static File GenerateReport_Excel(hubDB hDB, documentDB dDB, stockDB sDB, accountDB aDB,
                                            String ProfileCode, ReportTemplate rReport, String SearchCombo, String Filter1, String Filter2, String Filter3, String Filter4){

        // One sheet: a header row of the query's column names, then one row per result row (numbers as numbers).
        try (Cursor cur = runTemplateReport(hDB, dDB, sDB, aDB, rReport, SearchCombo, Filter1, Filter2, Filter3, Filter4)) {
            if (cur == null) return null;
            XSSFWorkbook workbook = new XSSFWorkbook();
            // The sheet name falls back to the template code when NAME is empty. POI's
            // createSafeSheetName replaces characters Excel forbids and trims the name to Excel's
            // 31-character limit.
            Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(rReport.NAME.isEmpty() ? rReport.CODE : rReport.NAME));
            String[] columns = cur.getColumnNames();
            // Row 0 holds the column names, so data rows start at index 1. r increases with each
            // successful moveToNext until the cursor is exhausted.
            Row header = sheet.createRow(0);
            for (int i = 0; i < columns.length; i++) header.createCell(i).setCellValue(columns[i]);
            for (int r = 1; cur.moveToNext(); r++) {
                Row row = sheet.createRow(r);
                for (int i = 0; i < columns.length; i++) {
                    // Integer and float columns become numeric cells so sums work in the
                    // spreadsheet; an integer 12 is stored as the double 12.0. Text, null and any
                    // other column type go through getString.
                    int type = cur.getType(i);
                    if (type == Cursor.FIELD_TYPE_INTEGER || type == Cursor.FIELD_TYPE_FLOAT) row.createCell(i).setCellValue(cur.getDouble(i));
                    else row.createCell(i).setCellValue(cur.getString(i));
                }
            }
            // saveWorkbook closes the workbook, so it must not be touched after this call.
            return saveWorkbook(workbook, "REPORT_" + rReport.CODE, ProfileCode);
        }
    }



    /**
     * Encodes mText as a Code 128 barcode of the given pixel size and returns it as an inline
     * <img> tag carrying a base64 PNG data URI, so the PDF needs no separate image file. Any
     * exception while encoding or compressing returns an empty string: the page then has no
     * barcode, but the report itself does not fail.
     */
    public static String GenerateBarcode(final String mText, final int width, final int height){

        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            // writer.encode produces a BitMatrix of width by height, and
            // BarcodePdfGenerator.bitMatrixToBitmap turns it into the Bitmap compressed below.
            Bitmap bmp = BarcodePdfGenerator.bitMatrixToBitmap(writer.encode(mText, BarcodeFormat.CODE_128, width, height));
            try {
                try (ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
                    // PNG is lossless, so the quality argument 100 has no effect and the bars keep
                    // hard edges.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    byte[] byteArray = bytes.toByteArray();

                    String imgBase64 = Base64.getEncoder().encodeToString(byteArray);

                    return "<img src='data:image/png;base64," + imgBase64 + "' style='margin:0;padding:0'/>";
                }
            } finally {
                // Recycling happens in finally, so the bitmap's pixel memory is released even when
                // compression throws. The returned string already holds its own base64 copy of the
                // bytes.
                bmp.recycle();
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }


        return "";
    }


    /**
     * Builds the three-column page header: the branch or profile name on the left, contact and
     * registration lines in the middle, and title and version on the right. rSysBranch may be
     * null; the name then comes from GENESIS.CurrentProfile and the middle column stays empty.
     */
    public static String Get_FILE_HEADER(SysBranch rSysBranch, String mTitle, String mVersion){

        StringBuilder mHTML=new StringBuilder("<table style='width:100%'>" +
                "<tr ><td class='left title col-4'>");

                // The branch name takes priority over the current profile's Name. When both are
                // null the left cell is emitted empty.
                if(rSysBranch!=null){
                    mHTML.append("<h2>"+rSysBranch.BRName+"</h2>");
                }else if(GENESIS.CurrentProfile!=null){
                    mHTML.append("<h2>"+GENESIS.CurrentProfile.Name+"</h2>");
                }

        mHTML.append("</td><td class='font-size-11 col-4 center'>");
        // Each contact line is emitted only when non-empty, so a branch with only a phone and a
        // VAT number gets two lines. A null field throws on isEmpty. The catch swallows it, keeps
        // the lines already appended, drops the rest, and the header still closes normally.
        try{
            if(rSysBranch!=null){
                if(!rSysBranch.BRBusAddress1.isEmpty()){
                    mHTML.append(rSysBranch.BRBusAddress1+"<br/>");
                }
                if(!rSysBranch.BRBusAddress2.isEmpty()){
                    mHTML.append(rSysBranch.BRBusAddress2+"<br/>");
                }
                if(!rSysBranch.BRBusAddress3.isEmpty()){
                    mHTML.append(rSysBranch.BRBusAddress3+"<br/>");
                }
                if(!rSysBranch.BRBusAddress4.isEmpty()){
                    mHTML.append(rSysBranch.BRBusAddress4+"<br/>");
                }


                if(!rSysBranch.BREmail.isEmpty()){
                    mHTML.append("EMAIL: "+rSysBranch.BREmail+"<br/>");
                }

                if(!rSysBranch.BRTel.isEmpty()){
                    mHTML.append("TEL: "+rSysBranch.BRTel+"<br/>");
                }

                if(!rSysBranch.BRRegNo.isEmpty()){
                    mHTML.append("Reg No.: "+rSysBranch.BRRegNo+"<br/>");
                }

                if(!rSysBranch.BRVATNo.isEmpty()){
                    mHTML.append("VAT No.: "+rSysBranch.BRVATNo+"<br/>");
                }




            }
        }catch (Exception e){
            e.fillInStackTrace();
        }

        mHTML.append("</td>");

        // An empty mVersion still emits an empty h3 element under the title.
        mHTML.append("<td class='right col-4'><h2 class='title right'>"+mTitle+"</h2><h3>"+mVersion+"</h3></td></tr></table>");

        return mHTML.toString();
    }


    /**
     * Builds the cash-up PDF for one till session. Expected amounts come from tm, pick-ups from
     * the database, and pay-outs, pay-ins and cashback figures from the caller. tm is changed
     * (count fields, PAYOUTS, PICKUPS) before rendering, so callers see those values afterwards.
     * rSysBranch must be non-null because its Branch field is read directly further down.
     */
    public static File GenerateTill_Report(Context cxt, hubDB hDB, documentDB dDB, stockDB sDB, final String ProfileCode, final SysBranch rSysBranch, final POSTillMaster tm, final List<POSPayout> lPayins, final List<POSPayout> lPayouts, final double cashbackAmount, final double cashbackFee){


        // Every lookup is keyed by tm's company, branch, till number and cash-up number, so
        // pick-ups and sums belong to this one session.
        List<POSTillPickup> lPickups=hDB.getPOSTillPickups(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO);

        // These per-tender pick-up sums are only displayed, in the parentheses of the Counted
        // column. The balance itself uses the PICKUPS total built from lPickups below.
        double PickupsTransfers=hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"TRANSFERS");
        double PickupsCreditCards=hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"CREDITCARDS");
        double PickupsWallets=hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"WALLETS");
        double PickupsOTHER1=hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"TENDERAMOUNT1");
        double PickupsOTHER2=hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"TENDERAMOUNT2");
        double PickupsOTHER3=hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"TENDERAMOUNT3");
        double PickupsOTHER4=hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"TENDERAMOUNT4");
        double PickupsCHEQUES=hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"CHEQUES");
        double PickupsVOUCHERS=hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"VOUCHERS");
        double PickupsCash=hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"CASH");


        // For transfers, cards, wallets, the four extra tenders and cheques, the counted value is
        // set to the recorded value, so the differences computed for them below are zero. Cash and
        // vouchers keep their own counts, so only they can show a variance.
        tm.TRANSFERSCOUNT=tm.TRANSFERS;
        tm.CREDITCARDSCOUNT=tm.CREDITCARDS;
        tm.WalletsCount=tm.Wallets;
        tm.TENDER1COUNT=tm.TENDERAMOUNT1;
        tm.TENDER2COUNT=tm.TENDERAMOUNT2;
        tm.TENDER3COUNT=tm.TENDERAMOUNT3;
        tm.TENDER4COUNT=tm.TENDERAMOUNT4;
        tm.CHEQUESCOUNT=tm.CHEQUES;


        // Net payout is outgoing amounts minus pay-ins, stored in tm.PAYOUTS and subtracted from
        // expected cash. For example, payouts of 80 and pay-ins of 30 give 50.
        double payouts=0;
        for(POSPayout pop:lPayouts){
            payouts+=pop.AMOUNT;
        }

        double payins=0;
        for(POSPayout pop:lPayins){
            payins+=pop.AMOUNT;
        }

        tm.PAYOUTS=payouts-payins;


        // PICKUPS is rebuilt from zero as the sum of every tender part of every pick-up: cash,
        // wallets, vouchers, cards, cheques and the four extra tenders. Transfers are not
        // included.
        tm.PICKUPS=0;
        for(POSTillPickup tp:lPickups){
            tm.PICKUPS+=tp.CASH+tp.Wallets+tp.VOUCHERS+tp.CREDITCARDS+tp.CHEQUES+(tp.TENDERAMOUNT1+tp.TENDERAMOUNT2+tp.TENDERAMOUNT3+tp.TENDERAMOUNT4);
        }

        double total_pickups=tm.PICKUPS;

        // ROUNDING combines both rounding totals. It appears only on the cash side of the
        // variance.
        double ROUNDING=tm.ROUNDINGUP+tm.ROUNDINGDOWN;
        // own_Cash is what the till should hold before pick-ups: cash sales plus opening float,
        // minus net payouts, plus every non-cash tender except transfers. With cash 1000, float
        // 200, net payouts 50 and cards 300, it is 1450.
        double own_Cash=tm.CASH+tm.OPENFLOAT - tm.PAYOUTS + tm.CHEQUES + tm.CREDITCARDS + tm.Wallets +tm.VOUCHERS+tm.TENDERAMOUNT1+tm.TENDERAMOUNT2+tm.TENDERAMOUNT3+tm.TENDERAMOUNT4;
        own_Cash=Utils.FixNegZERO(own_Cash);
        // real_Cash is the counted total across the same tenders, again without transfers. With a
        // cash count of 900 and the card count forced to 300, it is 1200.
        double real_Cash=tm.CASHCOUNT+tm.CHEQUESCOUNT+tm.CREDITCARDSCOUNT+tm.WalletsCount+tm.VOUCHERSCOUNT+tm.TENDER1COUNT+tm.TENDER2COUNT+tm.TENDER3COUNT+tm.TENDER4COUNT;
        real_Cash=Utils.FixNegZERO(real_Cash);

        // Cash-only difference: counted cash plus closing float, rounding and cashback, against
        // cash sales plus opening float less net payouts. It feeds the CASH row's variance cell.
        double shortOver_CASH=Utils.FixNegZERO((tm.CASHCOUNT+tm.CLOSEFLOAT+ROUNDING+cashbackAmount) - (tm.CASH+tm.OPENFLOAT-tm.PAYOUTS));
        double shortOver_CARDS=Utils.FixNegZERO(tm.CREDITCARDSCOUNT - tm.CREDITCARDS);
        double shortOver_TRANSFERS=Utils.FixNegZERO(tm.TRANSFERSCOUNT - tm.TRANSFERS);
        double shortOver_WALLETS=Utils.FixNegZERO(tm.WalletsCount - tm.Wallets);
        double shortOver_OTHER1=Utils.FixNegZERO(tm.TENDER1COUNT - tm.TENDERAMOUNT1);
        double shortOver_OTHER2=Utils.FixNegZERO(tm.TENDER2COUNT - tm.TENDERAMOUNT2);
        double shortOver_OTHER3=Utils.FixNegZERO(tm.TENDER3COUNT - tm.TENDERAMOUNT3);
        double shortOver_OTHER4=Utils.FixNegZERO(tm.TENDER4COUNT - tm.TENDERAMOUNT4);
        double shortOver_VOUCHERS=Utils.FixNegZERO(tm.VOUCHERSCOUNT - tm.VOUCHERS);
        double shortOver_CHEQUES=Utils.FixNegZERO(tm.CHEQUESCOUNT - tm.CHEQUES);

        // Overall variance: counted total plus closing float, against expected total less pick-ups
        // and cashback. Continuing the example with closing float 200, pick-ups 100 and no
        // cashback gives (1200 + 200) - (1450 - 100), a raw difference of 50. That is positive, so
        // the till is reported as over.
        double shortOver=(real_Cash+tm.CLOSEFLOAT)-(own_Cash-(total_pickups+cashbackAmount));
        shortOver=Utils.FixNegZERO(Utils.sg_RoundTo(shortOver,2));

        // Balanced means the value left after sg_RoundTo with 2 and FixNegZERO compares equal to
        // zero. A positive value reads OVER; a negative one reads SHORT with the sign flipped, so
        // the amount shown is always positive.
        boolean balanced=shortOver==0 ? true:false;
        String value = "";
        if(!balanced){
            if(shortOver>0){
                value="OVER By "+Utils.format2Decimal(shortOver);
            }else if(shortOver<0){
                value="SHORT By "+Utils.format2Decimal((shortOver*-1));
            }else{
                value="SHORT";
            }
        }else{
            value="BALANCES";
        }


        // Expected stock sales are the total for an empty department code over the POSCSH and
        // POSASL document types of this session. A negative total is flipped so the percentages
        // below use a positive base.
        double ExpectedStockSales=dDB.getDocTotalAmount_Dept(tm.CO,tm.Branch,"",new String[]{"POSCSH", "POSASL"},tm.TILLNO,tm.CASHUPNO,"","");
        if(ExpectedStockSales<0){
            ExpectedStockSales=ExpectedStockSales*-1;
        }

        //GET ALL DEPARTMENTS
        List<STKDEPT> allDepts=sDB.getActiveSTKDept(tm.CO,tm.Branch,"",0,0);

        // Keyed by department code, so each department contributes at most one row. Because this
        // is a HashMap, the printed department rows come out in no particular order.
        HashMap<String,ComboItem> lDepartmentSales=new HashMap<>();
        double totalQty=0;


        // This issues one query per active department on top of the total above. Departments with
        // zero sales are skipped.
        for(STKDEPT dept:allDepts){

            double deptSales=dDB.getDocTotalAmount_Dept(tm.CO,tm.Branch,dept.DEPTCODE,new String[]{"POSCSH", "POSASL"},tm.TILLNO,tm.CASHUPNO,"","");


            if(deptSales<0){
                deptSales=deptSales*-1;
            }

            if(deptSales!=0){

                double perc=0;

                // perc is the department's share of the total: 500 out of 2000 gives 25. A zero
                // total leaves perc at 0 instead of dividing by zero.
                if(ExpectedStockSales>0){
                    perc=(deptSales/ExpectedStockSales)*100;
                }

                ComboItem mComboItem=new ComboItem(dept.Description,dept.DEPTCODE);
                mComboItem.qty1=deptSales;
                mComboItem.qty2=perc;
                lDepartmentSales.put(dept.DEPTCODE,mComboItem);

                totalQty+=deptSales;

            }

        }


        // Sales not covered by any active department become an Unknown row under the key N/A. For
        // example, departments summing 1800 of 2000 leave 200 at 10 percent. No such row is added
        // when the departments cover or exceed the total.
        double leftOvers=ExpectedStockSales-totalQty;
        Log.d("DEPARTMENTS","TOTAL:"+ExpectedStockSales);
        Log.d("DEPARTMENTS","TOTAL VALID:"+totalQty);
        if(leftOvers>0){

            double perc=0;

            if(ExpectedStockSales>0){
                perc=(leftOvers/ExpectedStockSales)*100;
            }

            ComboItem mComboItem=new ComboItem("Unknown","N/A");
            mComboItem.qty1=leftOvers;
            mComboItem.qty2=perc;
            lDepartmentSales.put("N/A",mComboItem);


        }


        // Page layout: header and session details sit in the outer thead, the tender table and
        // lists in the tbody, and the balance verdict in the tfoot.
        StringBuilder mHTML=new StringBuilder("<table style='width:100%;Height:100%'><thead><tr><td>"+ Get_FILE_HEADER(rSysBranch,"TILL CASH-UP REPORT","")+"</td></tr><tr><td>");
        mHTML.append("<table style='width:100%'><tr >" +
                "<td class='col-6 left  p-1'>");

                // A zero cash-up number prints neither the barcode nor the Cash-up Number line.
                if(tm.CASHUPNO!=0){
                    mHTML.append(GenerateBarcode(tm.CASHUPNO+"",200,50));
                    mHTML.append("<br/>");
                }

                if(!tm.TILLNO.isEmpty()){
                    mHTML.append("Till Number: <b>"+tm.TILLNO+"</b><br/>");
                }

               if(!rSysBranch.Branch.isEmpty()){
                    mHTML.append("Store Code: <b>"+rSysBranch.Branch+"</b><br/>");
                }

                if(!tm.NAME.isEmpty()){
                    mHTML.append("Name: <b>"+tm.NAME+"</b><br/>");
                }

                if(!tm.CASHIERID.isEmpty()){
                    mHTML.append("Cashier ID: <b>"+tm.CASHIERID+"</b><br/>");
                }


                if(tm.CASHUPNO!=0){
                    mHTML.append("Cash-up Number: <b>"+tm.CASHUPNO+"</b><br/>");
                }

                if(!tm.DATEOPEN.isEmpty()){
                    mHTML.append("Open Time: <b>"+tm.DATEOPEN+" "+tm.TIMEOPEN+"</b><br/>");
                }

                if(!tm.DATECLOSE.isEmpty()){
                    mHTML.append("Close Time: <b>"+tm.DATECLOSE+" "+tm.TIMECLOSE+"</b><br/>");
                }

               // The summary panel pads each amount to 12 through Utils.FullSizeString with
               // &nbsp;. The + and - prefixes are display text only; the numbers themselves are
               // not negated. PAY-OUT and PAY-IN show the gross lists, not the netted tm.PAYOUTS.
               // In the CASH row, expected is cash less cashback plus opening float less net
               // payouts, and counted is cash count plus closing float. The variance adds
               // picked-up cash to shortOver_CASH and removes the ROUNDING that was included
               // there.
               mHTML.append("</td>" +
                "<td class='col-6 right p-1'>" +
                "<table class='bordered' style='width:100%'>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>Opening float  :</td><td class='font-size-9 right p-1 col-7'><b>"+ Utils.FullSizeString(Utils.format2Decimal(tm.OPENFLOAT),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CASH SALES     :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString(Utils.format2Decimal(tm.CASH),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>VOUCHER SALES     :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString(Utils.format2Decimal(tm.VOUCHERS),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CARD SALES     :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString(Utils.format2Decimal(tm.CREDITCARDS),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>OTHER SALES     :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString(Utils.format2Decimal(tm.TENDERAMOUNT1+tm.TENDERAMOUNT2+tm.TENDERAMOUNT3+tm.TENDERAMOUNT4),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CASH COUNT     :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString("+"+Utils.format2Decimal(tm.CASHCOUNT),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>VOUCHER COUNT     :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString("+"+Utils.format2Decimal(tm.VOUCHERSCOUNT),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CARD COUNT     :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString("+"+Utils.format2Decimal(tm.CREDITCARDSCOUNT),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>OTHER COUNT     :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString("+"+Utils.format2Decimal(tm.TENDER1COUNT+tm.TENDER2COUNT+tm.TENDER3COUNT+tm.TENDER4COUNT),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>PAY-OUT        :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString("-"+Utils.format2Decimal(payouts),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>PAY-IN        :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString("+"+Utils.format2Decimal(payins),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>PICKUPS        :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString("-"+Utils.format2Decimal(tm.PICKUPS),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CASHBACK        :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString("-"+Utils.format2Decimal(cashbackAmount),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>CASHBACK FEE       :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString(Utils.format2Decimal(cashbackFee),"&nbsp;",12)+"</b></td></tr>" +
                "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>Closing float  :</td><td class='font-size-9 right p-1 col-7'><b>"+ Utils.FullSizeString(Utils.format2Decimal(tm.CLOSEFLOAT),"&nbsp;",12)+"</b></td></tr>" +
                "</table>" +
                "</td>" +
                "</tr></table>")
                .append("</td></tr></thead><tbody><tr><td><table class='bordered' style='width:100%'><thead class='border'><tr ><th class='font-size-9 left bg-light-gray p-1'>Expected</th><th class='font-size-9 center bg-light-gray p-1'>Counted(Picked)</th><th class='font-size-9 right bg-light-gray p-1'>Variance</th></tr></thead>" +
                "<tbody>" +
                "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>CASH :-</th></tr><tr ><td class='font-size-9 left p-1'>"+Utils.format2Decimal(tm.CASH-cashbackAmount + tm.OPENFLOAT - tm.PAYOUTS)+"</th><td class='font-size-9 center p-1'>"+Utils.format2Decimal(tm.CASHCOUNT + tm.CLOSEFLOAT)+"("+Utils.format2Decimal(PickupsCash)+")"+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal((shortOver_CASH+PickupsCash)-ROUNDING)+"</th></tr>" +
                "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>CREDIT CARDS :-</th></tr><tr ><td class='font-size-9 left p-1'>"+Utils.format2Decimal(tm.CREDITCARDS)+"</th><td class='font-size-9 center p-1'>"+Utils.format2Decimal(tm.CREDITCARDSCOUNT)+"("+Utils.format2Decimal(PickupsCreditCards)+")"+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal(shortOver_CARDS)+"</th></tr>" +
                "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>VOUCHERS:-</th></tr><tr ><td class='font-size-9 left p-1'>"+Utils.format2Decimal(tm.VOUCHERS)+"</th><td class='font-size-9 center p-1'>"+Utils.format2Decimal(tm.VOUCHERSCOUNT)+"("+Utils.format2Decimal(PickupsVOUCHERS)+")"+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal(shortOver_VOUCHERS)+"</th></tr>" +
               "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>CHEQUES :-</th></tr><tr ><td class='font-size-9 left p-1'>"+Utils.format2Decimal(tm.CHEQUES)+"</th><td class='font-size-9 center p-1'>"+Utils.format2Decimal(tm.CHEQUESCOUNT)+"("+Utils.format2Decimal(PickupsCHEQUES)+")"+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal(shortOver_CHEQUES)+"</th></tr>" +
               "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>WALLETS :-</th></tr><tr ><td class='font-size-9 left p-1'>"+Utils.format2Decimal(tm.Wallets)+"</th><td class='font-size-9 center p-1'>"+Utils.format2Decimal(tm.WalletsCount)+"("+Utils.format2Decimal(PickupsWallets)+")"+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal(shortOver_WALLETS)+"</th></tr>" +
                "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>TRANSFERS :-</th></tr><tr ><td class='font-size-9 left p-1'>"+Utils.format2Decimal(tm.TRANSFERS)+"</th><td class='font-size-9 center p-1'>"+Utils.format2Decimal(tm.TRANSFERSCOUNT)+"("+Utils.format2Decimal(PickupsTransfers)+")"+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal(shortOver_TRANSFERS)+"</th></tr>");

        // The extra tender rows take their labels from the SysTender returned for
        // Utils.Number_Map_String of GENESIS.BR_Param with 10 to 13, uppercased. The label falls
        // back to TENDER #1 to #4 when no tender is found.
        SysTender tender1=hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,10));
        mHTML.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>"+(tender1!=null? tender1.TENDERDESC:"TENDER #1 :-").toUpperCase()+"</th></tr><tr ><td class='font-size-9 left p-1'>"+Utils.format2Decimal(tm.TENDERAMOUNT1)+"</th><td class='font-size-9 center p-1'>"+Utils.format2Decimal(tm.TENDER1COUNT)+"("+Utils.format2Decimal(PickupsOTHER1)+")"+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal(shortOver_OTHER1)+"</th></tr>");
        SysTender tender2=hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,11));
        mHTML.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>"+(tender2!=null? tender2.TENDERDESC:"TENDER #2 :-").toUpperCase()+"</th></tr><tr ><td class='font-size-9 left p-1'>"+Utils.format2Decimal(tm.TENDERAMOUNT2)+"</th><td class='font-size-9 center p-1'>"+Utils.format2Decimal(tm.TENDER2COUNT)+"("+Utils.format2Decimal(PickupsOTHER2)+")"+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal(shortOver_OTHER2)+"</th></tr>");
        SysTender tender3=hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,12));
        mHTML.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>"+(tender3!=null? tender3.TENDERDESC:"TENDER #3 :-").toUpperCase()+"</th></tr><tr ><td class='font-size-9 left p-1'>"+Utils.format2Decimal(tm.TENDERAMOUNT3)+"</th><td class='font-size-9 center p-1'>"+Utils.format2Decimal(tm.TENDER3COUNT)+"("+Utils.format2Decimal(PickupsOTHER3)+")"+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal(shortOver_OTHER3)+"</th></tr>");
        SysTender tender4=hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,13));
        mHTML.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>"+(tender4!=null? tender4.TENDERDESC:"TENDER #4 :-").toUpperCase()+"</th></tr><tr ><td class='font-size-9 left p-1'>"+Utils.format2Decimal(tm.TENDERAMOUNT4)+"</th><td class='font-size-9 center p-1'>"+Utils.format2Decimal(tm.TENDER4COUNT)+"("+Utils.format2Decimal(PickupsOTHER4)+")"+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal(shortOver_OTHER4)+"</th></tr>");

        // In the totals row, expected is own_Cash. Counted adds closing float and cashback to
        // real_Cash, with total pick-ups in parentheses. The variance is the overall shortOver,
        // not the sum of the per-tender variances above.
        mHTML.append("</tbody>" +
                "<tfoot class='border'>" +
                "<tr ><th class='left bg-light-gray p-1' colspan='3'>TOTAL :-</th></tr><tr ><th class='font-size-9 left bg-light-gray p-1'>"+Utils.format2Decimal(own_Cash)+"</th><th class='font-size-9 center bg-light-gray p-1'>"+Utils.format2Decimal(real_Cash+tm.CLOSEFLOAT+cashbackAmount)+"("+Utils.format2Decimal(total_pickups)+")"+"</th><th class='font-size-9 right bg-light-gray p-1'>"+Utils.format2Decimal(shortOver)+"</th></tr>" +
                "</tfoot>" +
                "</table><br/>");


        // The pay-out and pay-in lists are printed only when non-empty, with codes and details
        // exactly as stored.
        if(!lPayouts.isEmpty()){

            mHTML.append("<h2>Pay-out</h2><table class='bordered' style='width:100%'><thead class='border'><tr ><th class='left bg-light-gray p-1'>CODE</th><th class='font-size-9 center bg-light-gray p-1'>DETAILS</th><th class='font-size-9 right bg-light-gray p-1'>AMOUNT</th></tr></thead><tbody>");


            for(POSPayout p:lPayouts){

                String code=p.PAYOUTCODE;
                String details=p.DETAILS;

                mHTML.append("<tr ><td class='font-size-9 left p-1'>"+code+"</th><td class='font-size-9 center p-1'>"+details+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal(p.AMOUNT)+"</th></tr>");

            }

            mHTML.append("</tbody></table><br/>");

        }




        if(!lPayins.isEmpty()){

            mHTML.append("<h2>Pay-in</h2><table class='bordered' style='width:100%'><thead class='border'><tr ><th class='left bg-light-gray p-1'>CODE</th><th class='font-size-9 center bg-light-gray p-1'>DETAILS</th><th class='font-size-9 right bg-light-gray p-1'>AMOUNT</th></tr></thead><tbody>");


            for(POSPayout p:lPayins){

                String code=p.PAYOUTCODE;
                String details=p.DETAILS;

                mHTML.append("<tr ><td class='font-size-9 left p-1'>"+code+"</th><td class='font-size-9 center p-1'>"+details+"</th><td class='font-size-9 right p-1'>"+Utils.format2Decimal(p.AMOUNT)+"</th></tr>");

            }

            mHTML.append("</tbody></table><br/>");

        }



        // Pick-ups are listed under the heading Expenses. Each row shows date and time, the
        // reference, and only the positive cash, card, cheque, voucher and wallet parts. A pick-up
        // made only of extra tenders therefore has an empty detail cell.
        if(!lPickups.isEmpty()){

            mHTML.append("<h2>Expenses</h2><table class='bordered' style='width:100%'><thead class='border'><tr ><th class='left bg-light-gray p-1'>TIME</th><th class='font-size-9 center bg-light-gray p-1'>REFERENCE</th><th class='font-size-9 right bg-light-gray p-1'>AMOUNT</th></tr></thead><tbody>");


            for(POSTillPickup tp:lPickups){

                String date=tp.PICKUPDATE +" "+ tp.PICKUPTIME;
                String ref=tp.REF;
                String details="";

                if(tp.CASH>0){
                    details+=" [CASH: "+Utils.format2Decimal(tp.CASH)+"]";
                }

                if(tp.CREDITCARDS>0){
                    details+=" [CARDS: "+Utils.format2Decimal(tp.CREDITCARDS)+"]";
                }

                if(tp.CHEQUES>0){
                    details+=" [CHEQUES: "+Utils.format2Decimal(tp.CHEQUES)+"]";
                }

                if(tp.VOUCHERS>0){
                    details+=" [VOUCHERS: "+Utils.format2Decimal(tp.VOUCHERS)+"]";
                }

                if(tp.Wallets>0){
                    details+=" [WALLETS: "+Utils.format2Decimal(tp.Wallets)+"]";
                }

                mHTML.append("<tr ><td class='font-size-9 left p-1'>"+date+"</th><td class='font-size-9 center p-1'>"+ref+"</th><td class='font-size-9 right p-1'>"+details+"</th></tr>");

            }

            mHTML.append("</tbody></table><br/>");

        }



        // The footer prints the expected total and a fixed 100% label rather than summing the
        // listed rows.
        if(!lDepartmentSales.isEmpty()){

            mHTML.append("<h2>Department Sales</h2>" +
                    "<table class='bordered' style='width:100%'>" +
                    "<thead class='border'>" +
                    "<tr >" +
                    "<th class='left bg-light-gray p-1'>DEPARTMENT</th>" +
                    "<th class='font-size-9 center bg-light-gray p-1'>AMOUNT</th>" +
                    "<th class='font-size-9 right bg-light-gray p-1'>PERC%</th>" +
                    "</tr>" +
                    "</thead>" +
                    "<tbody>");


            for(Map.Entry<String, ComboItem> mStringComboItemEntry: lDepartmentSales.entrySet()){

                ComboItem mComboItem=mStringComboItemEntry.getValue();

                mHTML.append("<tr >" +
                        "<td class='font-size-9 left p-1'>"+mComboItem.title+
                        "</th><td class='font-size-9 center p-1'>"+Utils.format2Decimal(mComboItem.qty1)+"</th>" +
                        "<td class='font-size-9 right p-1'>"+Utils.format2Decimal(mComboItem.qty2)+"</th>" +
                        "</tr>");

            }

            mHTML.append("</tbody><tfoot class='border'>" +
                    "<tr >" +
                    "<th class='left bg-light-gray p-1'>TOTAL" +
                    "</th>" +
                    "<th class='font-size-9 center bg-light-gray p-1'>"+Utils.format2Decimal(ExpectedStockSales)+"</th>" +
                    "<th class='font-size-9 right bg-light-gray p-1'>100%</th>" +
                    "</tr></tfoot></table><br/>");

        }

        mHTML.append("</td></tr></tbody><tfoot><tr><td>");

        // Verdict colours: green when balanced, red when over, orange when short.
        if(!balanced){
            if(shortOver>0){
                mHTML.append("<h2 class='center p-2 m-1 text-red'>Till "+value+"</h2>");
            }else if(shortOver<0){
                mHTML.append("<h2 class='center p-2 m-1 text-orange'>Till "+value+"</h2>");
            }
        }else{
            mHTML.append("<h2 class='center p-2 m-1 text-green'>Till "+value+"</h2>");
        }

        mHTML.append("</td></tr></tfoot></table>");

        // Same path rule as the template report: a non-empty ProfileCode is the output file;
        // otherwise a temp file is named after CASHUP_ and the cash-up number.
        if (ProfileCode != null && !ProfileCode.isEmpty()) {
            return createPdfFromHtml_file(cxt,"CASHUP_"+tm.CASHUPNO,ProfileCode,mHTML.toString());
        }
        return createPdfFromHtml_file(cxt,"CASHUP_"+tm.CASHUPNO,mHTML.toString());
    }

    /**
     * Spreadsheet version of the cash-up. Payouts, pick-ups, expected and counted totals are
     * computed as in GenerateTill_Report, but cashback and the payout lists are read from the
     * document database here instead of being passed in. It writes a Cash-up summary sheet and a
     * Departments sheet, and it overwrites tm's count fields, PAYOUTS and PICKUPS just like the
     * PDF path.
     */
    public static File GenerateTill_Report_Excel(Context cxt, StatsUtils mStatsUtils, hubDB hDB, documentDB dDB, stockDB sDB, final String ProfileCode, final POSTillMaster tm){

        hDB.getSysBranch(tm.CO,tm.Branch);
        new Date();

        // Counts for transfers, cards, wallets, extra tenders and cheques are forced to their
        // recorded amounts, as in the PDF path, so the Counted figure here matches that report.
        tm.TRANSFERSCOUNT=tm.TRANSFERS;
        tm.CREDITCARDSCOUNT=tm.CREDITCARDS;
        tm.WalletsCount=tm.Wallets;
        tm.TENDER1COUNT=tm.TENDERAMOUNT1;
        tm.TENDER2COUNT=tm.TENDERAMOUNT2;
        tm.TENDER3COUNT=tm.TENDERAMOUNT3;
        tm.TENDER4COUNT=tm.TENDERAMOUNT4;
        tm.CHEQUESCOUNT=tm.CHEQUES;

        // Cashback is the total over this session's document headers, queried with empty type
        // arrays.
        double cashbackAmount=dDB.Total_DOCHeaders_Till_Cashback(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,new String[]{},new String[]{});
        dDB.Total_DOCHeaders_Till_Cashback_Fee(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,new String[]{},new String[]{});

        // The list used as payouts is queried with POSDBP and the pay-ins list with POSDBR. They
        // are then netted as payouts minus pay-ins.
        List<POSPayout> lPayouts=dDB.searchPOSPayouts(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"POSDBP",new HashMap<>(),"",0,0);
        List<POSPayout> lPayins=dDB.searchPOSPayouts(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"POSDBR",new HashMap<>(),"",0,0);
        List<POSTillPickup> lPickups=hDB.getPOSTillPickups(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO);

        dDB.getSALE_SUMMARY(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"",new String[]{"POSCSH","POSASL"});
        dDB.getSALE_SUMMARY(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"",new String[]{"POSCSR","POSART"});
        sDB.getSTK_Refills(tm.CO,tm.Branch,"");
        sDB.getSTK_Negative(tm.CO,tm.Branch,"");
        dDB.searchGLGAccMasters(true,tm.CO,tm.Branch,"","","","",0,0);

        hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"TRANSFERS");
        hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"CREDITCARDS");
        hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"WALLETS");
        hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"TENDERAMOUNT1");
        hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"TENDERAMOUNT2");
        hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"TENDERAMOUNT3");
        hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"TENDERAMOUNT4");
        hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"CHEQUES");
        hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"VOUCHERS");
        hDB.Sum_POSTillPickup(tm.CO,tm.Branch,tm.TILLNO,tm.CASHUPNO,"CASH");

        double payouts=0;
        for(POSPayout pop:lPayouts){
            payouts+=pop.AMOUNT;
        }

        double payins=0;
        for(POSPayout pop:lPayins){
            payins+=pop.AMOUNT;
        }

        tm.PAYOUTS=payouts-payins;

        // PICKUPS is reset and summed over every tender part of each pick-up, the same way as in
        // the PDF report.
        tm.PICKUPS=0;
        for(POSTillPickup tp:lPickups){
            tm.PICKUPS+=tp.CASH+tp.Wallets+tp.VOUCHERS+tp.CREDITCARDS+tp.CHEQUES+(tp.TENDERAMOUNT1+tp.TENDERAMOUNT2+tp.TENDERAMOUNT3+tp.TENDERAMOUNT4);
        }

        double ROUNDING=tm.ROUNDINGUP+tm.ROUNDINGDOWN;
        double own_Cash=Utils.FixNegZERO(tm.CASH+tm.OPENFLOAT - tm.PAYOUTS + tm.CHEQUES + tm.CREDITCARDS + tm.Wallets +tm.VOUCHERS+tm.TENDERAMOUNT1+tm.TENDERAMOUNT2+tm.TENDERAMOUNT3+tm.TENDERAMOUNT4);
        double real_Cash=Utils.FixNegZERO(tm.CASHCOUNT+tm.CHEQUESCOUNT+tm.CREDITCARDSCOUNT+tm.WalletsCount+tm.VOUCHERSCOUNT+tm.TENDER1COUNT+tm.TENDER2COUNT+tm.TENDER3COUNT+tm.TENDER4COUNT);

        Utils.FixNegZERO((tm.CASHCOUNT+tm.CLOSEFLOAT+ROUNDING+cashbackAmount) - (tm.CASH+tm.OPENFLOAT-tm.PAYOUTS));
        Utils.FixNegZERO(tm.CREDITCARDSCOUNT - tm.CREDITCARDS);
        Utils.FixNegZERO(tm.TRANSFERSCOUNT - tm.TRANSFERS);
        Utils.FixNegZERO(tm.WalletsCount - tm.Wallets);
        Utils.FixNegZERO(tm.TENDER1COUNT - tm.TENDERAMOUNT1);
        Utils.FixNegZERO(tm.TENDER2COUNT - tm.TENDERAMOUNT2);
        Utils.FixNegZERO(tm.TENDER3COUNT - tm.TENDERAMOUNT3);
        Utils.FixNegZERO(tm.TENDER4COUNT - tm.TENDERAMOUNT4);
        Utils.FixNegZERO(tm.VOUCHERSCOUNT - tm.VOUCHERS);
        Utils.FixNegZERO(tm.CHEQUESCOUNT - tm.CHEQUES);

        // This is the same overall variance as the PDF report, written as one step. Counted 1200,
        // closing float 200, expected 1450, pick-ups 100 and no cashback again give a raw 50.
        double shortOver=Utils.FixNegZERO(Utils.sg_RoundTo((real_Cash+tm.CLOSEFLOAT)-(own_Cash-(tm.PICKUPS+cashbackAmount)),2));

        String value = "";
        // There is no BALANCES text here: a zero variance leaves value empty, and the sheet shows
        // 0.00 instead.
        if(shortOver!=0){
            if(shortOver>0){
                value="OVER By "+Utils.format2Decimal(shortOver);
            }else if(shortOver<0){
                value="SHORT By "+Utils.format2Decimal((shortOver*-1));
            }
        }

        hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,10));
        hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,11));
        hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,12));
        hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,13));

        Utils.Number_Map_String(GENESIS.BR_Param,6).isEmpty();
        Utils.Number_Map_String(GENESIS.BR_Param,1);

        mStatsUtils.getDocStats(tm.CO,tm.Branch,tm.DATEOPEN,tm.DATECLOSE);

        // The department breakdown repeats the PDF logic: absolute per-department totals, their
        // shares of the absolute session total, and an Unknown row under N/A for any remainder.
        double ExpectedStockSales=dDB.getDocTotalAmount_Dept(tm.CO,tm.Branch,"",new String[]{"POSCSH", "POSASL"},tm.TILLNO,tm.CASHUPNO,"","");
        if(ExpectedStockSales<0){
            ExpectedStockSales=ExpectedStockSales*-1;
        }

        List<STKDEPT> allDepts=sDB.getActiveSTKDept(tm.CO,tm.Branch,"",0,0);

        HashMap<String,ComboItem> lDepartmentSales=new HashMap<>();
        double totalQty=0;

        for(STKDEPT dept:allDepts){

            double deptSales=dDB.getDocTotalAmount_Dept(tm.CO,tm.Branch,dept.DEPTCODE,new String[]{"POSCSH", "POSASL"},tm.TILLNO,tm.CASHUPNO,"","");

            if(deptSales<0){
                deptSales=deptSales*-1;
            }

            if(deptSales>0){

                double perc=0;

                if(ExpectedStockSales>0){
                    perc=(deptSales/ExpectedStockSales)*100;
                }

                ComboItem mComboItem=new ComboItem(dept.Description,dept.DEPTCODE);
                mComboItem.qty1=deptSales;
                mComboItem.qty2=perc;
                lDepartmentSales.put(dept.DEPTCODE,mComboItem);

                totalQty+=deptSales;
            }
        }

        double leftOvers=ExpectedStockSales-totalQty;
        if(leftOvers>0){

            double perc=0;

            if(ExpectedStockSales>0){
                perc=(leftOvers/ExpectedStockSales)*100;
            }

            ComboItem mComboItem=new ComboItem("Unknown","N/A");
            mComboItem.qty1=leftOvers;
            mComboItem.qty2=perc;
            lDepartmentSales.put("N/A",mComboItem);
        }

        // LinkedHashMap keeps insertion order, so the sheet reads Till, Cash-up, Pay-outs and so
        // on from top to bottom. Numeric values become number cells in addSheet, while Short/Over
        // is text.
        XSSFWorkbook workbook = new XSSFWorkbook();
        Map<String, Object> cashUp = new LinkedHashMap<>();
        cashUp.put("Till", tm.TILLNO);
        cashUp.put("Cash-up", tm.CASHUPNO);
        cashUp.put("Pay-outs", payouts);
        cashUp.put("Pay-ins", payins);
        cashUp.put("Pick-ups", tm.PICKUPS);
        cashUp.put("Cashback", cashbackAmount);
        cashUp.put("Expected", own_Cash);
        cashUp.put("Counted", real_Cash);
        cashUp.put("Short/Over", value.isEmpty() ? "0.00" : value);
        // The two sheet names differ, which matters because POI refuses a second sheet with the
        // same name in one workbook.
        addSheet(workbook, "Cash-up " + tm.CASHUPNO, cashUp);
        addSheet(workbook, "Departments", departmentRows(lDepartmentSales));
        return saveWorkbook(workbook, "CASHUP_" + tm.CASHUPNO, ProfileCode);
    }

    /**
     * Renders a single pick-up slip for a till: the session details plus the amount of each tender
     * in tp. Nothing is computed or written back. rSysBranch must be non-null, and the temp name
     * uses the CASHUP_ prefix with the session's cash-up number.
     */
    public static File GeneratePickUp_Report(Context cxt, hubDB hDB, final String ProfileCode, final SysBranch rSysBranch, final POSTillMaster tm, final POSTillPickup tp){
        StringBuilder mHTML=new StringBuilder("<table style='width:100%;Height:100%'><thead><tr><td>"+ Get_FILE_HEADER(rSysBranch,"TILL PICK-UP","")+"</td></tr><tr><td>");
        mHTML.append("<table style='width:100%'><tr >" +
                "<td class='col-6 left  p-1'>");

                if(tm.CASHUPNO!=0){
                    mHTML.append(GenerateBarcode(tm.CASHUPNO+"",200,50));
                    mHTML.append("<br/>");
                }

                if(!tm.TILLNO.isEmpty()){
                    mHTML.append("Till Number: <b>"+tm.TILLNO+"</b><br/>");
                }

                if(!rSysBranch.Branch.isEmpty()){
                    mHTML.append("Store Code: <b>"+rSysBranch.Branch+"</b><br/>");
                }

                if(!tm.NAME.isEmpty()){
                    mHTML.append("Name: <b>"+tm.NAME+"</b><br/>");
                }

                if(!tm.CASHIERID.isEmpty()){
                    mHTML.append("Cashier ID: <b>"+tm.CASHIERID+"</b><br/>");
                }



                // The Time cell pads date and time to 12 through Utils.FullSizeString, like the
                // cash-up summary panel.
                mHTML.append("</td>" +
                        "<td class='col-6 right p-1'>" +
                        "<table class='bordered' style='width:100%'>" +
                        "<tr ><td class='font-size-9 right bg-light-gray p-1 col-5'>Time  :</td><td class='font-size-9 right p-1 col-7'><b>"+Utils.FullSizeString(tp.PICKUPDATE+" "+tp.PICKUPTIME,"&nbsp;",12)+"</b></td></tr>" +
                        "</table>" +
                        "</td>" +
                        "</tr></table>")
                .append("</td></tr></thead><tbody><tr><td><table class='bordered' style='width:100%'><thead class='border'><tr ><th class='font-size-9 left bg-light-gray p-1'>Expected</th><th class='font-size-9 center bg-light-gray p-1'>Counted</th><th class='font-size-9 right bg-light-gray p-1'>Variance</th></tr></thead>" +
                "<tbody>" +
                "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>CASH :-</th></tr><tr ><th class='font-size-9 left p-1'>"+Utils.format2Decimal(tp.CASH)+"</th></tr>" +
                "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>CREDIT CARDS :-</th></tr><tr ><th class='font-size-9 left p-1'>"+Utils.format2Decimal(tp.CREDITCARDS)+"</th></tr>" +
                "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>VOUCHERS:-</th></tr><tr ><th class='font-size-9 left p-1'>"+Utils.format2Decimal(tp.VOUCHERS)+"</th></tr>" +
                "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>CHEQUES :-</th></tr><tr ><th class='font-size-9 left p-1'>"+Utils.format2Decimal(tp.CHEQUES)+"</th></tr>" +
                "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>WALLETS :-</th></tr><tr ><th class='font-size-9 left p-1'>"+Utils.format2Decimal(tp.Wallets)+"</th></tr>" +
                "<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>TRANSFERS :-</th></tr><tr ><th class='font-size-9 left p-1'>"+Utils.format2Decimal(tp.TRANSFERS)+"</th></tr>");

        // Extra tender labels use the same SysTender lookups and TENDER #n fallback as the cash-up
        // report, with amounts from tp's TENDERAMOUNT1 to 4.
        SysTender tender1=hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,10));
        mHTML.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>"+(tender1!=null? tender1.TENDERDESC:"TENDER #1 :-").toUpperCase()+"</th></tr><tr ><th class='font-size-9 left p-1'>"+Utils.format2Decimal(tp.TENDERAMOUNT1)+"</th></tr>");
        SysTender tender2=hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,11));
        mHTML.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>"+(tender2!=null? tender2.TENDERDESC:"TENDER #2 :-").toUpperCase()+"</th></tr><tr ><th class='font-size-9 left p-1'>"+Utils.format2Decimal(tp.TENDERAMOUNT2)+"</th></tr>");
        SysTender tender3=hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,12));
        mHTML.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>"+(tender3!=null? tender3.TENDERDESC:"TENDER #3 :-").toUpperCase()+"</th></tr><tr ><th class='font-size-9 left p-1'>"+Utils.format2Decimal(tp.TENDERAMOUNT3)+"</th></tr>");
        SysTender tender4=hDB.getSysTender(tm.CO,Utils.Number_Map_String(GENESIS.BR_Param,13));
        mHTML.append("<tr ><th class='font-size-10 left bg-light-gray p-1' colspan='3'>"+(tender4!=null? tender4.TENDERDESC:"TENDER #4 :-").toUpperCase()+"</th></tr><tr ><th class='font-size-9 left p-1'>"+Utils.format2Decimal(tp.TENDERAMOUNT4)+"</th></tr>" +
                "</tbody>" +
                "</table><br/></td></tr></tbody><tfoot><tr><td></td></tr></tfoot></table>");



        // A non-empty ProfileCode is the exact output path; otherwise a temp file is created.
        if (ProfileCode != null && !ProfileCode.isEmpty()) {
            return createPdfFromHtml_file(cxt,"CASHUP_"+tm.CASHUPNO,ProfileCode,mHTML.toString());
        }
        return createPdfFromHtml_file(cxt,"CASHUP_"+tm.CASHUPNO,mHTML.toString());
    }

    /**
     * Builds the SQL from the template, its search value and four filters through
     * SQLReportBuilder.build, then runs it on the database named by rTemplate.DATABASE: CORE,
     * DOCUMENT, STOCK or ACCOUNT. Any other name returns null, which makes both public generators
     * return null. A null DATABASE throws from the string switch.
     */
    private static Cursor runTemplateReport(hubDB hDB, documentDB dDB, stockDB sDB, accountDB aDB,
                                            ReportTemplate rTemplate, String SearchCombo, String Filter1, String Filter2, String Filter3, String Filter4){

        String query= SQLReportBuilder.build(rTemplate,SearchCombo,Filter1,Filter2,Filter3,Filter4);

        switch(rTemplate.DATABASE){
            case "CORE":{
                return hDB.RunReport(query);
            }
            case "DOCUMENT":{
                return dDB.RunReport(query);
            }
            case "STOCK":{
                return sDB.RunReport(query);
            }
            case "ACCOUNT":{
                return aDB.RunReport(query);
            }
            default: {

            }
        }

        return null;
    }


    /**
     * Loads the doc.html asset once per process using double-checked locking. The volatile field
     * lets the unsynchronised first check see a fully built string. The second check inside the
     * lock stops two threads that both saw null from reading the asset twice. If opening or
     * reading fails, the IOException propagates and the cache stays null, so the next call tries
     * again.
     */
    private static String loadDocHtmlTemplate(Context context) throws IOException {
        if (cachedDocHtmlTemplate != null) return cachedDocHtmlTemplate;

        synchronized (ReportUtils.class) {
            if (cachedDocHtmlTemplate != null) return cachedDocHtmlTemplate;

            String template;
            try (InputStream in = context.getAssets().open(DOC_TEMPLATE_ASSET);
                 ByteArrayOutputStream out = new ByteArrayOutputStream()) {

                // Copies the asset in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }

                // ByteArrayOutputStream.toString(Charset) exists only from API 33. Older devices
                // use the no-argument form, which decodes with the platform default charset, UTF-8
                // on Android.
                template = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? out.toString(StandardCharsets.UTF_8) : out.toString();
            }

            cachedDocHtmlTemplate = template;
            return template;
        }
    }

    /**
     * Fills the cached template with a fixed invoice-box document type, the title, the report
     * body, and a print stamp. The stamp is the current time formatted with GENESIS.DTO, plus the
     * user code when one is set. The replacements run in this order and String.replace swaps every
     * occurrence. A placeholder string inside the title or body is therefore also replaced by the
     * steps after it.
     */
    private static String buildPdfHtml(Context context, String pdfTitle, String docBodyHtml) throws IOException {
        String template = loadDocHtmlTemplate(context);
        Date printDate = new Date();
        String dateString = GENESIS.DTO.format(printDate);
        if (!GENESIS.CURRENT_USERCODE.isEmpty()) dateString += " User " + GENESIS.CURRENT_USERCODE;
        template = template.replace("[DOCUMENT_TYPE]", "invoice-box");
        template = template.replace("[DOCUMENT_NAME]", pdfTitle);
        template = template.replace("[DOCUMENT_BODY]", docBodyHtml);
        template = template.replace("[PRINT_TIME]", dateString);
        return template;
    }


    /**
     * Builds a daily summary workbook for docDate with one sheet each for sales per hour and per
     * weekday, best sellers, top customers, top suppliers, top VIP members, top GL accounts and
     * department sales. All filters use the formatted TranDate. A null mStatsUtils is tolerated,
     * but rSysBranch must be non-null.
     */
    public static File GenerateDevice_Report_Excel(final StatsUtils mStatsUtils,
                                                   final hubDB hDB,
                                                   final documentDB dDB,
                                                   final stockDB sDB,
                                                   final accountDB aDB,
                                                   final String ProfileCode,
                                                   final SysBranch rSysBranch,
                                                   final Date docDate) {

        Float zero = 0f;

        // Both values default to 01. InvoiceNumberPrefix keeps 01 when Utils.Number_Map_String
        // returns empty for 6. BestSellingFilter keeps 01 unless TranTime is non-empty, a check
        // made at the top of the try block.
        String InvoiceNumberPrefix = Utils.Number_Map_String(GENESIS.BR_Param, 6),
                BestSellingFilter = "01";

        if (InvoiceNumberPrefix.isEmpty()) {
            InvoiceNumberPrefix = "01";
        }

        String TranTime = Utils.Number_Map_String(GENESIS.BR_Param, 1);

        DateFormat dateFormat = GENESIS.dateFormat;
        dateFormat.format(docDate);
        dateFormat.format(docDate);
        // TranDate is docDate formatted with GENESIS.dateFormat. The document search matches on
        // it, and the output file name reuses it with slashes removed.
        String TranDate = dateFormat.format(docDate);


        // TreeMaps keep their keys sorted, so the hour and weekday sheets read in numeric order
        // and the name-keyed sheets alphabetically. Two entries with the same name collapse into
        // one, and the later value wins.
        final TreeMap<Integer, Float> mPeaksPerHour = new TreeMap<>(),
                mPeaksPerDay = new TreeMap<>();
        final TreeMap<String, Float> mBestSellingSTKMasters = new TreeMap<>(),
                mTopBuyerDEBMasters = new TreeMap<>(),
                mTopSellerCRDMasters = new TreeMap<>(),
                mTopBuyerVIPMembers = new TreeMap<>(),
                mTopGLGAccMasters = new TreeMap<>();

        final HashMap<String, String> mPOSDBP_Search_Map = new HashMap<>();
        mPOSDBP_Search_Map.put("PAYDATE", TranDate);

        // Document headers for the hour and weekday statistics are filtered by the TranDate key
        // set to the report date.
        final HashMap<String, String> DocSearch_Map = new HashMap<>();
        DocSearch_Map.put("TranDate", TranDate);

        dDB.searchPOSPayouts(rSysBranch.CO, rSysBranch.Branch, "", 0L, "POSDBP", mPOSDBP_Search_Map, "", 0, 0);
        dDB.searchPOSPayouts(rSysBranch.CO, rSysBranch.Branch, "", 0L, "POSDBR", mPOSDBP_Search_Map, "", 0, 0);

        dDB.Total_DOCHeaders_Today(0, rSysBranch.CO, rSysBranch.Branch, new String[]{}, new String[]{});
        dDB.Total_DOCHeaders_Today_Value(rSysBranch.CO, rSysBranch.Branch, new String[]{"POSASL", "POSART"}, new String[]{});
        dDB.Total_DOCHeaders_Today_Value(rSysBranch.CO, rSysBranch.Branch, new String[]{"POSCSR", "POSART"}, new String[]{});
        dDB.Total_DOCHeaders_Today_Value(rSysBranch.CO, rSysBranch.Branch, new String[]{"POSCSH", "POSASL", "POSCSR", "POSART"}, new String[]{});
        dDB.Total_DOCHeaders_Today_Value(rSysBranch.CO, rSysBranch.Branch, new String[]{"DEBPMX", "POSASL", "DEBPMT", "DEBPMR"}, new String[]{});
        dDB.Total_DOCHeaders_Today_Profit(rSysBranch.CO, rSysBranch.Branch, new String[]{}, new String[]{});
        dDB.Total_DOCHeaders_Today_VAT(rSysBranch.CO, rSysBranch.Branch, new String[]{}, new String[]{});
        dDB.Total_POSPayouts_Today_Value(rSysBranch.CO, rSysBranch.Branch, new String[]{}, new String[]{}, "POSDBP");
        dDB.Total_POSPayouts_Today_Value(rSysBranch.CO, rSysBranch.Branch, new String[]{}, new String[]{}, "POSDBR");
        dDB.Total_Invoice_Discounts_Today(rSysBranch.CO, rSysBranch.Branch);
        dDB.Total_Invoice_VIPPoints_Today(rSysBranch.CO, rSysBranch.Branch);
        dDB.Total_TransportFee_Today(rSysBranch.CO, rSysBranch.Branch);

        hDB.getSysTender(rSysBranch.CO, Utils.Number_Map_String(GENESIS.BR_Param, 10));
        hDB.getSysTender(rSysBranch.CO, Utils.Number_Map_String(GENESIS.BR_Param, 11));
        hDB.getSysTender(rSysBranch.CO, Utils.Number_Map_String(GENESIS.BR_Param, 12));
        hDB.getSysTender(rSysBranch.CO, Utils.Number_Map_String(GENESIS.BR_Param, 13));

        hDB.getPOSTillPickups(rSysBranch.CO, rSysBranch.Branch, TranDate);

        dDB.getSALE_SUMMARY(rSysBranch.CO, rSysBranch.Branch, TranDate, "", new String[]{"POSCSH", "POSASL"});
        dDB.getSALE_SUMMARY(rSysBranch.CO, rSysBranch.Branch, TranDate, "", new String[]{"POSCSR", "POSART"});

        sDB.getSTK_Refills(rSysBranch.CO, rSysBranch.Branch, "");
        sDB.getSTK_Negative(rSysBranch.CO, rSysBranch.Branch, "");
        dDB.searchGLGAccMasters(true, rSysBranch.CO, rSysBranch.Branch, "", "", "", "", 0, 0);

        new ArrayList<>();
        new ArrayList<>();

        if (mStatsUtils != null) {
            mStatsUtils.getDocStats(rSysBranch.CO, rSysBranch.Branch, TranDate, TranDate);
            mStatsUtils.getSolvencySTKStats(rSysBranch.CO, rSysBranch.Branch);
        }

        // Day-wide expected total: an empty till, a zero cash-up number and TranDate as the last
        // argument take the place of the session filter used by the cash-up reports.
        double ExpectedStockSales = dDB.getDocTotalAmount_Dept(rSysBranch.CO, rSysBranch.Branch, "",
                new String[]{"POSCSH", "POSASL"}, "", 0L, "", TranDate);
        if (ExpectedStockSales < 0) {
            ExpectedStockSales = ExpectedStockSales * -1;
        }

        List<STKDEPT> allDepts = sDB.getActiveSTKDept(rSysBranch.CO, rSysBranch.Branch, "", 0, 0);

        HashMap<String, ComboItem> lDepartmentSales = new HashMap<>();
        double totalQty = 0;

        for (STKDEPT dept : allDepts) {

            double deptSales = dDB.getDocTotalAmount_Dept(rSysBranch.CO, rSysBranch.Branch, dept.DEPTCODE,
                    new String[]{"POSCSH", "POSASL"}, "", 0L, "", TranDate);

            if (deptSales < 0) {
                deptSales = deptSales * -1;
            }

            if (deptSales > 0) {

                // The share is computed inline, with the same zero-total guard as the cash-up
                // reports; 500 of 2000 again gives 25.
                double perc = ExpectedStockSales > 0 ? (deptSales / ExpectedStockSales) * 100 : 0;

                ComboItem mComboItem = new ComboItem(dept.Description, dept.DEPTCODE);
                mComboItem.qty1 = deptSales;
                mComboItem.qty2 = perc;
                lDepartmentSales.put(dept.DEPTCODE, mComboItem);

                totalQty += deptSales;
            }
        }

        double leftOvers = ExpectedStockSales - totalQty;
        if (leftOvers > 0) {

            double perc = ExpectedStockSales > 0 ? (leftOvers / ExpectedStockSales) * 100 : 0;

            ComboItem mComboItem = new ComboItem("Unknown", "N/A");
            mComboItem.qty1 = leftOvers;
            mComboItem.qty2 = perc;
            lDepartmentSales.put("N/A", mComboItem);
        }

        // One try block wraps every statistic. An exception escaping here leaves the later maps
        // unfilled, yet the workbook is still built from whatever was gathered. The per-entry try
        // blocks inside the loops stop one bad row from ending its loop.
        try {
            if (!TranTime.isEmpty()) {
                BestSellingFilter = TranTime;
            }

            // All 24 hours and days 1 to 7 start at zero because accumulateHeaderStats adds to the
            // existing value; a missing key would unbox null, and that document would be skipped.
            // Days follow Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
            for (int hour = 0; hour < 24; hour++) {
                mPeaksPerHour.put(hour, zero);
            }
            for (int day = 1; day <= 7; day++) {
                mPeaksPerDay.put(day, zero);
            }

            // The day's POSCSH, POSASL, POSCSR and POSART documents feed the hour and weekday
            // totals. Documents that are not debits are subtracted inside accumulateHeaderStats.
            accumulateHeaderStats(dDB.searchDOCHeaders(rSysBranch.CO,
                    new String[]{"POSCSH", "POSASL", "POSCSR", "POSART"},
                    new String[]{},
                    "",
                    DocSearch_Map,
                    0,
                    0), mPeaksPerHour, mPeaksPerDay);

            // Only the description and total are kept, narrowed to float. The TreeMap then orders
            // best sellers by name, not by the order the query returned them in.
            for (STKMasterSum sum : sDB.bestSellingSTKMasters(rSysBranch.CO, rSysBranch.Branch, InvoiceNumberPrefix, BestSellingFilter, BestSellingFilter, "", TranDate, 0)) {
                try {
                    mBestSellingSTKMasters.put(sum.DESCRIPTION1, (float) sum.TOTAL);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

            for (DEBMasterSum sum : aDB.topBuyerDEBMasters(rSysBranch.CO, rSysBranch.Branch, "", "", TranDate)) {
                try {
                    mTopBuyerDEBMasters.put(sum.Name, (float) sum.TOTAL);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

            for (CRDMasterSum sum : aDB.topSellerCRDMasters(rSysBranch.CO, rSysBranch.Branch, "", TranDate)) {
                try {
                    mTopSellerCRDMasters.put(sum.Name, (float) sum.TOTAL);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

            for (VIPMemberSum sum : aDB.topBuyerVIPMembers(rSysBranch.CO, rSysBranch.Branch, "", TranDate)) {
                try {
                    mTopBuyerVIPMembers.put(sum.Name, (float) sum.TOTAL);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

            for (GLGAccMasterSum sum : dDB.topGLGAccMasters(rSysBranch.CO, rSysBranch.Branch, "", TranDate)) {
                try {
                    mTopGLGAccMasters.put(sum.Description, sum.TOTAL);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // Eight sheets are created in a fixed order. Hour keys 0 to 23 and weekday keys 1 to 7
        // become text labels in addSheet, and their values become numbers.
        XSSFWorkbook workbook = new XSSFWorkbook();
        addSheet(workbook, "Sales per hour", mPeaksPerHour);
        addSheet(workbook, "Sales per day", mPeaksPerDay);
        addSheet(workbook, "Best selling", mBestSellingSTKMasters);
        addSheet(workbook, "Top customers", mTopBuyerDEBMasters);
        addSheet(workbook, "Top suppliers", mTopSellerCRDMasters);
        addSheet(workbook, "Top VIP members", mTopBuyerVIPMembers);
        addSheet(workbook, "Top GL accounts", mTopGLGAccMasters);
        addSheet(workbook, "Departments", departmentRows(lDepartmentSales));
        // Removing slashes from the date keeps the file name a single path segment. A non-empty
        // ProfileCode replaces this name with a full path.
        return saveWorkbook(workbook, "DEVICE_" + TranDate.replace("/", ""), ProfileCode);
    }

    /** One sheet of label and value rows (numbers stay numbers). */
    private static void addSheet(XSSFWorkbook workbook, String name, Map<?, ?> rows) {
        // Keys are written as text in column A and values in column B. Rows follow the map's own
        // iteration order: LinkedHashMap and TreeMap give a predictable order, HashMap does not. A
        // null value is written as the text null.
        Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(name));
        int r = 0;
        for (Map.Entry<?, ?> entry : rows.entrySet()) {
            Row row = sheet.createRow(r++);
            row.createCell(0).setCellValue(String.valueOf(entry.getKey()));
            if (entry.getValue() instanceof Number) row.createCell(1).setCellValue(((Number) entry.getValue()).doubleValue());
            else row.createCell(1).setCellValue(String.valueOf(entry.getValue()));
        }
    }

    /**
     * Flattens department items into title and amount pairs and drops the percentage. Departments
     * that share a title keep only the last amount read, and row order follows the source map's
     * iteration.
     */
    private static Map<String, Object> departmentRows(Map<String, ComboItem> departments) {
        Map<String, Object> rows = new LinkedHashMap<>();
        for (ComboItem department : departments.values()) rows.put(department.title, department.qty1);
        return rows;
    }

    /**
     * Writes the workbook to path, as the callers pass it (their "ProfileCode"), or to GENESIS.TEMP_DIR as
     * gen_TYPE_ID.xlsx when path is empty; null when it cannot be written.
     */
    private static File saveWorkbook(XSSFWorkbook workbook, String type, String path) {
        File file = path == null || path.isEmpty() ? new File(GENESIS.TEMP_DIR, "gen_" + type + "_" + Utils.createTransactionID() + ".xlsx") : new File(path);
        // Declaring the workbook as a resource closes it after writing, so callers hand over
        // ownership. An IOException while opening or writing returns null, and any partly written
        // file is left in place.
        try (XSSFWorkbook book = workbook; FileOutputStream fos = new FileOutputStream(file)) {
            book.write(fos);
            return file;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Renders a daily Z reading from a prepared MyPrinter.DailyZReport. Every figure is taken as
     * given, and nothing is read from a database. tm and rSysBranch may be null: tm only supplies
     * the barcode and the fallback Z number, and rSysBranch only the store code and the header.
     */
    public static File GenerateDailyZ_Report(Context cxt, String eReceiptPrefix, SysBranch rSysBranch, POSTillMaster tm, MyPrinter.DailyZReport report){
        // A null report is replaced by a fresh DailyZReport, so the layout still renders using
        // whatever values that class starts with.
        if (report == null) {
            report = new MyPrinter.DailyZReport();
        }

        StringBuilder mHTML=new StringBuilder("<table style='width:100%;Height:100%'><thead><tr><td>"+ Get_FILE_HEADER(rSysBranch,"DAILY Z READING REPORT","")+"</td></tr><tr><td>");
        mHTML.append("<table style='width:100%'><tr >" +
                "<td class='col-6 left  p-1'>");

                // The barcode needs a POSTillMaster with a non-zero cash-up number; otherwise it
                // is omitted.
                if (tm != null && tm.CASHUPNO != 0) {
                    mHTML.append(GenerateBarcode(tm.CASHUPNO+"", 200, 50));
                    mHTML.append("<br/>");
                }

                if (!report.tillNo.isEmpty()) {
                    mHTML.append("Till Number: <b>" + report.tillNo + "</b><br/>");
                }

                if (rSysBranch != null && !rSysBranch.Branch.isEmpty()) {
                    mHTML.append("Store Code: <b>" + rSysBranch.Branch + "</b><br/>");
                }

                if (!report.cashier.isEmpty()) {
                    mHTML.append("Cashier: <b>" + report.cashier + "</b><br/>");
                }

                if (!report.zNumber.isEmpty()) {
                    mHTML.append("Z Number: <b>" + report.zNumber + "</b><br/>");
                }

                if (!report.date.isEmpty()) {
                    mHTML.append("Date: <b>" + report.date + " " + report.time + "</b><br/>");
                }

               mHTML.append("</td>" +
                "<td class='col-6 right p-1'>" +
                "<table class='bordered' style='width:100%'>");

        // The sales summary fills the right-hand panel next to the session details. Each later
        // section gets its own two-column bordered table in the body.
        ZSection(mHTML, "SALES SUMMARY");
        ZRow(mHTML, "Transactions", String.valueOf(report.transactions), false);
        ZRow(mHTML, "Items Sold", String.valueOf(report.itemsSold), false);
        ZRow(mHTML, "Gross Sales", ZMoney(report.grossSales), false);
        // Discounts and refunds pass through ZMoneyMinus, so they show a leading minus whether the
        // stored figure is positive or negative.
        ZRow(mHTML, "Discounts", ZMoneyMinus(report.discounts), false);
        ZRow(mHTML, "Refunds", ZMoneyMinus(report.refunds), false);
        ZRow(mHTML, "TOTAL SALES", ZMoney(report.totalSales), true);

        mHTML.append("</table>" +
                "</td>" +
                "</tr></table>")
                .append("</td></tr></thead><tbody><tr><td><table class='bordered' style='width:100%'>");

        ZSection(mHTML, "VAT SUMMARY");
        ZRow(mHTML, "VATABLE SALES", ZMoney(report.vatableSales), false);
        // vatRate is printed as stored, so a rate of 15 reads VAT @15%.
        ZRow(mHTML, "VAT @" + report.vatRate + "%", ZMoney(report.vatAmount), false);
        ZRow(mHTML, "ZERO RATED SALES", ZMoney(report.zeroRatedSales), false);

        mHTML.append("</table><br/>");
        mHTML.append("<table class='bordered' style='width:100%'>");

        ZSection(mHTML, "PAYMENT TYPES");
        ZRow(mHTML, "Cash Sales", ZMoney(report.cashSales), false);
        ZRow(mHTML, "Card Sales", ZMoney(report.cardSales), false);
        ZRow(mHTML, report.otherLabel, ZMoney(report.otherSales), false);
        ZRow(mHTML, "Customer Account Sales", ZMoney(report.accountSales), false);
        ZRow(mHTML, "Vouchers Redeemed", ZMoney(report.vouchersRedeemed), false);
        ZRow(mHTML, "TOTAL SALES TENDERS", ZMoney(report.totalTenders), true);

        mHTML.append("</table><br/>");
        mHTML.append("<table class='bordered' style='width:100%'>");

        ZSection(mHTML, "ACCOUNT PAYMENTS RECEIVED");
        ZRow(mHTML, "Cash Account Payments", ZMoney(report.cashAccountPayments), false);
        ZRow(mHTML, "Card Account Payments", ZMoney(report.cardAccountPayments), false);
        ZRow(mHTML, "TOTAL ACCOUNT PAYMENTS", ZMoney(report.totalAccountPayments), true);

        mHTML.append("</table><br/>");
        mHTML.append("<table class='bordered' style='width:100%'>");

        ZSection(mHTML, "VOUCHER ACTIVITY");
        ZRow(mHTML, "Vouchers Issued", ZMoney(report.vouchersIssued), false);
        ZRow(mHTML, "Vouchers Redeemed", ZMoneyMinus(report.vouchersRedeemedActivity), false);

        mHTML.append("</table><br/>");
        mHTML.append("<table class='bordered' style='width:100%'>");

        ZSection(mHTML, "CASH DRAWER");
        ZRow(mHTML, "Opening Float", ZMoney(report.openingFloat), false);
        ZRow(mHTML, "Cash Sales", ZMoney(report.drawerCashSales), false);
        ZRow(mHTML, "Account Payments", ZMoney(report.drawerAccountPayments), false);
        ZRow(mHTML, "Pay-In", ZMoney(report.payIn), false);
        ZRow(mHTML, "TOTAL CASH IN", ZMoney(report.totalCashIn), true);
        ZRow(mHTML, "Paid Outs", ZMoneyMinus(report.paidOuts), false);
        ZRow(mHTML, "Pickups", ZMoneyMinus(report.pickups), false);
        ZRow(mHTML, "EXPECTED CASH", ZMoney(report.expectedCash), true);
        ZRow(mHTML, "ACTUAL CASH COUNTED", ZMoney(report.actualCashCounted), false);
        // shortOver is printed with ZMoney, which keeps its sign, unlike the deduction rows above
        // it.
        ZRow(mHTML, "SHORT / OVER", ZMoney(report.shortOver), true);

        mHTML.append("</table><br/>");

        // Department totals appear only when the map is non-null and non-empty. A null amount
        // prints as zero, and row order follows the map's iteration order.
        if (report.departments != null && !report.departments.isEmpty()) {
            mHTML.append("<table class='bordered' style='width:100%'>");
            ZSection(mHTML, "DEPARTMENT TOTALS");

            for (Map.Entry<String, Double> entry : report.departments.entrySet()) {
                double value = entry.getValue() == null ? 0 : entry.getValue();
                ZRow(mHTML, entry.getKey(), ZMoney(value), false);
            }

            mHTML.append("</table><br/>");
        }

        mHTML.append("<table class='bordered' style='width:100%'>");
        ZSection(mHTML, "CASHIER ACTIVITY");
        ZRow(mHTML, "Voids", String.valueOf(report.voids), false);
        ZRow(mHTML, "Cancelled Sales", String.valueOf(report.cancelledSales), false);
        ZRow(mHTML, "Saved Sales", String.valueOf(report.savedSales), false);

        mHTML.append("</table><br/>"
                + "</td></tr></tbody><tfoot><tr><td>");

        // A difference under half a cent counts as balanced, so 0.004 shows BALANCES and 0.006
        // shows OVER. Over is red; short is orange, with the amount made positive.
        if (Math.abs(report.shortOver) < 0.005) {
            mHTML.append("<h2 class='center p-2 m-1 text-green'>Till BALANCES</h2>");
        } else if (report.shortOver > 0) {
            mHTML.append("<h2 class='center p-2 m-1 text-red'>Till OVER By " + Utils.format2Decimal(report.shortOver) + "</h2>");
        } else {
            mHTML.append("<h2 class='center p-2 m-1 text-orange'>Till SHORT By " + Utils.format2Decimal(report.shortOver * -1) + "</h2>");
        }

        mHTML.append("</td></tr></tfoot></table>");

        // The file name prefers the report's Z number, then the cash-up number of tm. If neither
        // is available, the suffix is empty and the name is DAILYZ_ alone.
        String zNumber = !report.zNumber.isEmpty() ? report.zNumber : (tm != null ? String.valueOf(tm.CASHUPNO) : "");

        // eReceiptPrefix works like ProfileCode elsewhere: when non-empty, it is the exact output
        // path.
        if (eReceiptPrefix != null && !eReceiptPrefix.isEmpty())
        {
          return createPdfFromHtml_file(cxt, "DAILYZ_" + zNumber, eReceiptPrefix, mHTML.toString());
        }else{
            return createPdfFromHtml_file(cxt, "DAILYZ_" + zNumber, mHTML.toString());
        }


    }


    /**
     * Section heading spanning both columns, matching the two cells each ZRow emits; the title
     * gets a trailing :- marker.
     */
    private static void ZSection(StringBuilder sb, String title) {
        sb.append("<tr >")
                .append("<th class='font-size-10 left bg-light-gray p-1' colspan='2'>")
                .append(title)
                .append(" :-</th>")
                .append("</tr>");
    }

    /**
     * A single label and value row. Total rows are bold in both cells, and the col-8 and col-4
     * classes set the label and value widths.
     */
    private static void ZRow(StringBuilder sb, String label, String value, boolean total) {
        sb.append("<tr >");
        if (total) {
            sb.append("<td class='font-size-9 left p-1 col-8'><b>")
                    .append(label)
                    .append("</b></td>")
                    .append("<td class='font-size-9 right p-1 col-4'><b>")
                    .append(value)
                    .append("</b></td>");
        } else {
            sb.append("<td class='font-size-9 left p-1 col-8'>")
                    .append(label)
                    .append("</td>")
                    .append("<td class='font-size-9 right p-1 col-4'>")
                    .append(value)
                    .append("</td>");
        }
        sb.append("</tr>");
    }

    /**
     * Puts the sign ahead of the R: -12.5 gives -R followed by format2Decimal of 12.5, and 12.5
     * gives R followed by the same text.
     */
    private static String ZMoney(double amount) {
        if (amount < 0) {
            return "-R" + Utils.format2Decimal(Math.abs(amount));
        }
        return "R" + Utils.format2Decimal(amount);
    }

    /**
     * Shows a deduction: the magnitude always gets a leading minus, so 7 and -7 both read -R
     * followed by 7 formatted. Anything under half a cent prints as the plain zero amount, without
     * a minus.
     */
    private static String ZMoneyMinus(double amount) {
        if (Math.abs(amount) < 0.005) {
            return ZMoney(0);
        }
        return "-" + ZMoney(Math.abs(amount));
    }


    /**
     * Adds each document's signed TotalIncl to its hour bucket and its weekday bucket. Debit
     * documents (DrCr D, in any case) add and all others subtract, so a D document of 100 and a C
     * document of 30 in the same hour leave 70 there. The hour is Utils.getHour of TranTime, and
     * the weekday comes from TranDate parsed as yyyy/MM/dd.
     */
    private static void accumulateHeaderStats(List<DOCHeader> headers,
                                              TreeMap<Integer, Float> dailyCounts,
                                              TreeMap<Integer, Float> weeklyCounts) {
        // One Calendar instance is reused, reset for each document through setTime.
        Calendar calendar = Calendar.getInstance();
        for (DOCHeader doc : headers) {
            try {
                // The hour bucket is updated before the date is parsed. A document with an
                // unreadable date still counts in its hour but is missing from the weekday totals.
                int hour = Utils.getHour(doc.TranTime);
                boolean debit = doc.DrCr.equalsIgnoreCase("D");
                float delta = (float) (debit ? doc.TotalIncl : (doc.TotalIncl * -1));

                /* per hour of the day */
                dailyCounts.put(hour, dailyCounts.get(hour) + delta);

                /* per day of the week */
                calendar.setTime(Utils.String2Date("yyyy/MM/dd", doc.TranDate));
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                weeklyCounts.put(day, weeklyCounts.get(day) + delta);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }




    /**
     * Wraps html_content in the page template and renders it to a new file under GENESIS.TEMP_DIR.
     * The name is gen_TYPE_ID.pdf, or gen_pdf_ID.pdf when file_type is empty, and file_type is
     * also used as the document title. Returns null on any exception, including a missing template
     * asset.
     */
    public static File createPdfFromHtml_file(Context cxt, String file_type, String html_content) {
        try {


            // Wrap into the HTML template
            String pdfHtml = buildPdfHtml(cxt,file_type, html_content);

            // Output file
             String fileNamePDF = "gen_pdf_" + Utils.createTransactionID() + ".pdf";
            if(!file_type.isEmpty()){
                fileNamePDF = "gen_" + file_type + "_" + Utils.createTransactionID() + ".pdf";
            }
            File tempDir = GENESIS.TEMP_DIR;
            File outputPdfFile = new File(tempDir, fileNamePDF);

            try{
                // A file already at this name is deleted first. A failed delete is ignored, since
                // FileOutputStream truncates an existing file anyway.
                if(outputPdfFile.exists()){
                    outputPdfFile.delete();
                }
            }catch (Exception ee){
                ee.fillInStackTrace();
            }

            // Render
            try (FileOutputStream fos = new FileOutputStream(outputPdfFile)) {
                // Try-with-resources closes the stream before the file is returned. If rendering
                // throws, the partly written file stays on disk and the method returns null.
                PdfRenderer.render(pdfHtml, fos);
            }


            return outputPdfFile;

        } catch (IOException e) {
            e.fillInStackTrace();
        }catch (Exception e){
            // other failures yield no file
        }
        return null;
    }

    /**
     * Same as the three-argument overload, but writes to file_path exactly as given, with
     * file_type used only as the title. If the parent directory is missing, opening the stream
     * fails and the method returns null.
     */
    public static File createPdfFromHtml_file(Context cxt, String file_type, String file_path, String html_content) {
        try {

            // Wrap into the HTML template
            String pdfHtml = buildPdfHtml(cxt,file_type, html_content);

            // Output file
            File outputPdfFile = new File(file_path);

            try{
                if(outputPdfFile.exists()){
                    outputPdfFile.delete();
                }
            }catch (Exception ee){
                ee.fillInStackTrace();
            }

            // Render
            try (FileOutputStream fos = new FileOutputStream(outputPdfFile)) {
                PdfRenderer.render(pdfHtml, fos);
            }


            return outputPdfFile;

        } catch (IOException e) {
            e.fillInStackTrace();
        }catch (Exception e){
            // other failures yield no file
        }
        return null;
    }

    /**
     * Renders html_content into memory as it is, without the doc.html template or the print stamp.
     * The result is a ByteArrayOutputStream typed as OutputStream, so callers cast it to read the
     * bytes. Returns null if rendering throws.
     */
    public static OutputStream createPdfFromHtml_stream(final String html_content) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PdfRenderer.render(html_content, out);
            return out;
        }catch (Exception e){
            e.fillInStackTrace();
        }
        return null;
    }



}
