package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDMasterSum;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;

/**
 * Reads and upserts the CRDMaster, CRDBalance, CRDContacts, CRDTxan and DEBBalance tables. Each
 * public method opens the database itself before use, so callers need not open it first.
 */
public class accountDB {

    /**
     * Set by open(). It may be null or closed between calls, which is why every method checks it
     * first.
     */
    private SQLiteDatabase database;

    /**
     * Returns up to `limit` open CRDMaster rows for one CO and BRANCH, with each row's net CRDTxan
     * total, highest total first. Any failure, including a null dateFrom, is logged and gives an
     * empty or partly filled list rather than an exception.
     */
    public List<CRDMasterSum> topSellerCRDMasters(String realcompany, String branch,
                                                  String keyword,String dateFrom){

        List<CRDMasterSum> srecords =new ArrayList<CRDMasterSum>();
        String selectQuery ="";
        try {
            if(this.database!=null){
                // Reopens when the handle is missing, closed or held by this thread's own lock, so
                // the query below does not run against it in that state.
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            // If open() could not produce a usable handle, the method returns an empty list
            // instead of querying.
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread()){
                    return srecords;
                }
            }else
                return srecords;

            String where="";

            // Number of rows to return comes from system setting 933, defaulting to 10
            int limit=Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,933));
            if(limit<=0) limit=10;

            GENESIS.dateFormat.format(new Date());

            // Bind values are positional. They must be added in the order their placeholders
            // appear: CO, BRANCH, then the optional TranDate.
            List<String> args = new ArrayList<String>();
            where+=" WHERE  T0.CO=? AND T0.BRANCH=?";
            args.add(realcompany);
            args.add(branch);

            where+="   AND T0.Status='O'   AND EXISTS(SELECT 1 FROM CRDTxan S0 "+
                    " WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account   ";

            // An empty dateFrom adds no date filter, so any transaction qualifies. A non-empty one
            // must match TranDate exactly and only decides which accounts qualify, because the
            // EXISTS subquery is still open at this point.
            if(!dateFrom.isEmpty()) {
                where+=" AND S0.TranDate=? ";
                args.add(dateFrom);
            }

            // TOTAL nets every transaction for the account, ignoring dateFrom: 'C' amounts add and
            // all other DrCr values subtract. For example, C 500 plus D 120 gives 380.
            String bfilter=" SELECT T0.RECID,T0.CO,T0.BRANCH,T0.Account,T0.Name" +
                    " ,(SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM CRDTxan S0 " +
                    " WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ) AS [TOTAL] ";
            bfilter+=" FROM CRDMaster T0  ";

            where+=" ) "+buildCRDKeywordWhere(keyword);

            // The sort repeats the TOTAL subquery rather than naming the alias. The limit is an
            // int, so appending it does not add text from outside the method to the SQL.
            selectQuery = bfilter+where+" ORDER BY (SELECT SUM(CASE WHEN S0.DrCr='C' THEN S0.Amount ELSE S0.Amount*-1 END) FROM CRDTxan S0 " +
                    " WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.Account=T0.Account ) DESC  LIMIT "+limit;

            Cursor cursor = database.rawQuery(selectQuery, args.toArray(new String[0]));

            // looping through all rows and adding to list
            try{
                // moveToFirst is false on an empty result, so no rows are added and the list stays
                // empty.
                if (cursor.moveToFirst()) {
                    do {
                        CRDMasterSum master=cursorToCRDMasterSum(cursor);
                        srecords.add(master);
                    } while (cursor.moveToNext());
                }

            } finally {
                // The cursor is closed even if mapping a row throws, before the outer catch
                // handles the error.
                if(cursor != null)
                    cursor.close();
            }


        } catch (Exception e) {
            // Rows added before a failure stay in srecords, so a caller can receive a partial list
            // with no error.
            Checks.w("[topSellerCRDMasters]::", "SQL LITE ER", e);
        }

        return srecords;
    }


    /**
     * Upsert: inserts through createCRDBalance when checkCRDBalance finds no row, otherwise
     * overwrites every listed column. Returns false for null input, when no row was updated, or on
     * any exception.
     */
    public boolean updateCRDBalance(CRDBalance CRDBalance){

        try{
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            if(CRDBalance!=null){
                // Unlike the read path, there is no re-check after open(). A handle that is still
                // unusable surfaces as an exception, which is logged and turned into false.
                boolean chckExistence=this.checkCRDBalance(CRDBalance);
                if(!chckExistence)
                    return this.createCRDBalance(CRDBalance);
                else{

                    ContentValues
                            values = new ContentValues();
                    values.put("CO", CRDBalance.CO);
                    values.put("BRANCH", CRDBalance.Branch);
                    values.put("Account", CRDBalance.Account);
                    values.put("DELIVERYBALANCE", CRDBalance.DELIVERYBALANCE);
                    values.put("DTODate", CRDBalance.DTODate);
                    values.put("DTOTime", CRDBalance.DTOTime);
                    values.put("DTOUser", CRDBalance.DTOUser);
                    values.put("DTOMacID", CRDBalance.DTOMacID);
                    values.put("AP", CRDBalance.AP);
                    values.put("DCurr", CRDBalance.DCurr);
                    values.put("D030", CRDBalance.D030);
                    values.put("D060", CRDBalance.D060);
                    values.put("D090", CRDBalance.D090);
                    values.put("D120", CRDBalance.D120);
                    values.put("D150", CRDBalance.D150);
                    values.put("D180", CRDBalance.D180);
                    // SQLite column names are case-insensitive, so "Dover" and "Bover" address the
                    // same columns however the schema spells them.
                    values.put("Dover", CRDBalance.DOver);
                    values.put("PDC", CRDBalance.PDC);
                    values.put("BCurr", CRDBalance.BCurr);
                    values.put("B030", CRDBalance.B030);
                    values.put("B060", CRDBalance.B060);
                    values.put("B090", CRDBalance.B090);
                    values.put("B120", CRDBalance.B120);
                    values.put("B150", CRDBalance.B150);
                    values.put("B180", CRDBalance.B180);
                    values.put("Bover", CRDBalance.BOver);

                    // Rows are matched on CO, Account and AP only. BRANCH is among the values
                    // written, not among the match keys. Every row sharing those three keys
                    // receives the same values.
                    long result= this.database.update("CRDBalance", values, "CO=?" +
                            " AND Account=?  AND AP=? ",
                            new String[]{CRDBalance.CO, CRDBalance.Account, String.valueOf(CRDBalance.AP)});

                    // update returns the number of rows changed. Any count above zero, including
                    // more than one, counts as success.
                    if(result>0)
                        return true;
                }

            }

            return false;
        }
        catch (Exception e){
            // fillInStackTrace replaces the recorded trace with the current stack, so the logged
            // trace starts in this catch block rather than at the original throw site.
            e.fillInStackTrace();
            Log.e("accountDB","updateCRDBalance failed",e);
        }
        return false;

    }

    /**
     * Upsert for a CRDContacts row. It returns false for null input, when no row was updated, or
     * on any exception.
     */
    public boolean updateCRDContact(CRDContact CRDContact){
        try{
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            if(CRDContact!=null){
                boolean chckExistence=this.checkCRDContact(CRDContact);
                if(!chckExistence)
                    return this.createCRDContact(CRDContact);
                else{

                    ContentValues
                            values = new ContentValues();
                    values.put("CO", CRDContact.CO);
                    values.put("BRANCH", CRDContact.Branch);
                    values.put("ACCOUNT", CRDContact.Account);
                    values.put("CONTACTNAME", CRDContact.CONTACTNAME);
                    values.put("DESIGNATION", CRDContact.DESIGNATION);
                    values.put("CELLPHONE", CRDContact.CELLPHONE);
                    values.put("EMAIL", CRDContact.EMAIL);
                    values.put("TELPHONE", CRDContact.TELPHONE);
                    values.put("FAX", CRDContact.FAX);
                    values.put("DTODate", CRDContact.DTODATE);
                    values.put("DTOTime", CRDContact.DTOTIME);
                    values.put("DTOUser", CRDContact.DTOUSER);
                    values.put("DTOMacID", CRDContact.DTOMACID);

                    // Matching on RECID alone lets CO, BRANCH and ACCOUNT be rewritten by this
                    // update. recID must identify the row that checkCRDContact found.
                    long result= this.database.update("CRDContacts", values, "RECID=? ",
                            new String[]{String.valueOf(CRDContact.recID)});

                    if(result>0)
                        return true;
                }

            }

            return false;
        }
        catch (Exception e){
            e.fillInStackTrace();
            Log.e("accountDB","updateCRDContact failed",e);
        }
        return false;

    }

    /**
     * Upsert for a CRDMaster row. Every column below is overwritten on update, so fields left
     * unset in the object replace stored values.
     */
    public boolean updateCRDMaster(CRDMaster CRDMaster){

        try{
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            if(CRDMaster!=null){
                boolean chckExistence=this.checkCRDMaster(CRDMaster);
                if(!chckExistence)
                    return this.createCRDMaster(CRDMaster);
                else{

                    ContentValues
                            values = new ContentValues();
                    values.put("CO", CRDMaster.CO);
                    values.put("BRANCH", CRDMaster.Branch);
                    values.put("Account", CRDMaster.Account);
                    values.put("Telephone", CRDMaster.Telephone);
                    values.put("Name", CRDMaster.Name);
                    values.put("BusAddress1", CRDMaster.BusAddress1);
                    values.put("BusAddress2", CRDMaster.BusAddress2);
                    values.put("BusAddress3", CRDMaster.BusAddress3);
                    values.put("BusAddress4", CRDMaster.BusAddress4);
                    values.put("BusPostCode", CRDMaster.BusPostCode);
                    values.put("CellPhone", CRDMaster.CellPhone);
                    values.put("Email", CRDMaster.Email);
                    values.put("Contact", CRDMaster.Contact);
                    values.put("AccountType", CRDMaster.AccountType);
                    values.put("VATIndicator", CRDMaster.VATIndicator);
                    values.put("Status", CRDMaster.Status);
                    values.put("CreateDate", CRDMaster.CreateDate);
                    values.put("CreateTime", CRDMaster.CreateTime);
                    values.put("CreateUser", CRDMaster.CreateUser);
                    values.put("CreateMacID", CRDMaster.CreateMacID);
                    values.put("DTODate", CRDMaster.DTODate);
                    values.put("DTOTime", CRDMaster.DTOTime);
                    values.put("DTOUser", CRDMaster.DTOUser);
                    values.put("DTOMacID", CRDMaster.DTOMacID);
                    values.put("VATNumber", CRDMaster.VATNumber);
                    values.put("CORegNo", CRDMaster.CORegNo);
                    values.put("Currency", CRDMaster.Currency);
                    values.put("Balance", CRDMaster.Balance);
                    values.put("Fax", CRDMaster.Fax);
                    values.put("BANKNAME", CRDMaster.BANKNAME);
                    values.put("BANKBRANCHNAME", CRDMaster.BANKBRANCHNAME);
                    values.put("BANKBRANCHCODE", CRDMaster.BANKBRANCHCODE);
                    values.put("BANKACCNO", CRDMaster.BANKACCNO);
                    values.put("BANKACCNAME", CRDMaster.BANKACCNAME);
                    values.put("GRVDocType", CRDMaster.GRVDocType);
                    values.put("GRVCredPost", CRDMaster.GRVCredPost);
                    values.put("GRVVATInd", CRDMaster.GRVVATInd);
                    values.put("GRVVATCalc", CRDMaster.GRVVATCalc);
                    values.put("GRVAutoGLog", CRDMaster.GRVAutoGLog);
                    values.put("GRVProcess", CRDMaster.GRVProcess);
                    values.put("Notepad", CRDMaster.Notepad);
                    values.put("GENESIS_API_SHOPCODE", CRDMaster.GENESIS_API_SHOPCODE);
                    values.put("GENESIS_API_CLIENT", CRDMaster.GENESIS_API_CLIENT);
                    values.put("GENESIS_API_CO", CRDMaster.GENESIS_API_CO);
                    values.put("GENESIS_API_BRANCH", CRDMaster.GENESIS_API_BRANCH);
                    values.put("SUPPACC", CRDMaster.SUPPACC);
                    values.put("CATEGORY", CRDMaster.CATEGORY);
                    values.put("TRADE", CRDMaster.TRADE);
                    values.put("PAYMTHD", CRDMaster.PAYMTHD);
                    values.put("COMMSMTHD", CRDMaster.COMMSMTHD);
                    values.put("TERMCODE", CRDMaster.TERMCODE);
                    values.put("TERMFROMVALUE", CRDMaster.TERMFROMVALUE);
                    values.put("TERMFROMTYPE", CRDMaster.TERMFROMTYPE);
                    values.put("TERMFROM", CRDMaster.TERMFROM);
                    values.put("CRLIMIT", CRDMaster.CRLIMIT);
                    values.put("MONTHEND", CRDMaster.MONTHEND);
                    values.put("TERMDISCOUNT", CRDMaster.TERMDISCOUNT);
                    values.put("BUYER", CRDMaster.BUYER);
                    values.put("ALLOWRETURNS", CRDMaster.ALLOWRETURNS);
                    values.put("CROSSORDER", CRDMaster.CROSSORDER);
                    values.put("ORDERCALENDER", CRDMaster.ORDERCALENDER);
                    values.put("DELIVERYCALENDER", CRDMaster.DELIVERYCALENDER);
                    values.put("PURCARDRULE", CRDMaster.PURCARDRULE);
                    values.put("AvgStkBulk", CRDMaster.AvgStkBulk);
                    values.put("AvgStkReplenish", CRDMaster.AvgStkReplenish);
                    values.put("Buffer", CRDMaster.Buffer);
                    values.put("LeadTime", CRDMaster.LeadTime);
                    values.put("MinimumFactor", CRDMaster.MinimumFactor);
                    values.put("MaximumFactor", CRDMaster.MaximumFactor);
                    values.put("SalesMonths", CRDMaster.SalesMonths);
                    values.put("BulkFormula", CRDMaster.BulkFormula);
                    values.put("ReplenishFormula", CRDMaster.ReplenishFormula);
                    values.put("PeriodDays", CRDMaster.PeriodDays);
                    values.put("Periods", CRDMaster.Periods);
                    values.put("PeriodOrder", CRDMaster.PeriodOrder);
                    values.put("PeriodAvgCalcInd", CRDMaster.PeriodAvgCalcInd);
                    values.put("AllowBackOrders", CRDMaster.AllowBackOrders);
                    values.put("OrdersEMail", CRDMaster.OrdersEMail);
                    values.put("Transporter", CRDMaster.Transporter);
                    values.put("BEEExpDate", CRDMaster.BEEExpDate);
                    values.put("BEEScore", CRDMaster.BEEScore);
                    values.put("BEE", CRDMaster.BEE);
                    values.put("HoldingAccount", CRDMaster.HoldingAccount);
                    values.put("XPCVendorCode", CRDMaster.XPCVendorCode);
                    values.put("BuyGroupAccNo", CRDMaster.BuyGroupAccNo);
                    values.put("OrderMandatory", CRDMaster.OrderMandatory);
                    values.put("BCPriceIncr", CRDMaster.BCPriceIncr);
                    values.put("BCAdjFactor", CRDMaster.BCAdjFactor);
                    values.put("BCAdjFrom", CRDMaster.BCAdjFrom);
                    values.put("BCAdjTo", CRDMaster.BCAdjTo);
                    values.put("ContraDEBAccount", CRDMaster.ContraDEBAccount);
                    values.put("DCSUPPLIER", CRDMaster.DCSUPPLIER);
                    values.put("DESTCO", CRDMaster.DESTCO);
                    values.put("DESTBRANCH", CRDMaster.DESTBRANCH);
                    values.put("DEBACCOUNT", CRDMaster.DEBACCOUNT);
                    values.put("CRDSELITEMS", CRDMaster.CRDSELITEMS);
                    values.put("BILLTOACCOUNT", CRDMaster.BILLTOACCOUNT);
                    values.put("PARTIALORDERS", CRDMaster.PARTIALORDERS);
                    values.put("GLNO", CRDMaster.GLNO);




                    // Matched on CO and Account only. BRANCH is written but not used to select the
                    // row.
                    long result= this.database.update("CRDMaster", values, "CO=?" +
                            " AND Account=? ", new String[]{CRDMaster.CO, CRDMaster.Account});

                    if(result>0)
                        return true;
                }

            }

            return false;
        }
        catch (Exception e){
            e.fillInStackTrace();
            Log.e("accountDB","updateCRDMaster failed",e);
        }
        return false;


    }

    /**
     * Upsert for a CRDTxan row. It returns false for null input, when no row was updated, or on
     * any exception.
     */
    public boolean updateCRDTxan(CRDTxan CRDTxan){
        try{
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            if(CRDTxan!=null){
                boolean chckExistence=this.checkCRDTxan(CRDTxan);
                if(!chckExistence)
                    return this.createCRDTxan(CRDTxan);
                else{

                    ContentValues
                            values = new ContentValues();
                    values.put("OldTxan", CRDTxan.OldTxan );
                    values.put("CO", CRDTxan.CO );
                    values.put("BRANCH", CRDTxan.Branch );
                    values.put("Account",CRDTxan.Account);
                    values.put("RebateCode", CRDTxan.RebateCode);
                    values.put("DTODate", CRDTxan.DTODate );
                    values.put("DTOTime", CRDTxan.DTOTime );
                    values.put("DTOUser", CRDTxan.DTOUser );
                    values.put("DTOMacID", CRDTxan.DTOMacID );
                    values.put("AP", CRDTxan.AP );
                    values.put("DCurr", CRDTxan.DCurr );
                    values.put("D030", CRDTxan.D030 );
                    values.put("D060", CRDTxan.D060 );
                    values.put("D090", CRDTxan.D090 );
                    values.put("D120", CRDTxan.D120 );
                    values.put("D150", CRDTxan.D150 );
                    values.put("D180", CRDTxan.D180);
                    values.put("DOver",CRDTxan.DOver);
                    values.put("SubAccount", CRDTxan.SubAccount);
                    values.put("SourceBranch", CRDTxan.SourceBranch);
                    values.put("TranDate", CRDTxan.TranDate);
                    values.put("DocType", CRDTxan.DocType);
                    values.put("DocNo", CRDTxan.DocNo);
                    values.put("Reference", CRDTxan.Reference);
                    values.put("TxTp", CRDTxan.TxTp);
                    values.put("Details",CRDTxan.Details);
                    values.put("DrCr", CRDTxan.DrCr);
                    values.put("VATCode",CRDTxan.VATCode);
                    values.put("BaseDocType",CRDTxan.BaseDocType);
                    values.put("BaseDocNo", CRDTxan.BaseDocNo);
                    values.put("BaseDocDate", CRDTxan.BaseDocDate);
                    values.put("TermCode", CRDTxan.TermCode);
                    values.put("PaymentDue",CRDTxan.PaymentDue);
                    values.put("PaymentMethod", CRDTxan.PaymentMethod);
                    values.put("PaymentRef", CRDTxan.PaymentRef);
                    values.put("PaymentStatus", CRDTxan.PaymentStatus);
                    values.put("Previouspost",CRDTxan.Previouspost);
                    values.put("TargetdocType", CRDTxan.TargetdocType);
                    values.put("TargetDocNo", CRDTxan.TargetDocNo);
                    values.put("PaymentDate", CRDTxan.PaymentDate);
                    values.put("Notepad", CRDTxan.Notepad);
                    values.put("PaymentBank",CRDTxan.PaymentBank);
                    values.put("PostingDate",CRDTxan.PostingDate);
                    values.put("ProductionDate",CRDTxan.ProductionDate);
                    values.put("ReasonCode", CRDTxan.ReasonCode);
                    values.put("AllocNo", CRDTxan.AllocNo);
                    values.put("RebateNo", CRDTxan.RebateNo);
                    values.put("Gltrace", CRDTxan.Gltrace);
                    values.put("TxNo", CRDTxan.TxNo);
                    values.put("RebatePerc", CRDTxan.RebatePerc);
                    values.put("Amount", CRDTxan.Amount);
                    values.put("VATAmount", CRDTxan.VATAmount);
                    values.put("VATRate", CRDTxan.VATRate);
                    values.put("Balance", CRDTxan.Balance);
                    values.put("Discount", CRDTxan.Discount);
                    values.put("DiscVATRate", CRDTxan.DiscVATRate);
                    values.put("DiscVATAmount", CRDTxan.DiscVATAmount);
                    values.put("PAIDAMOUNT", CRDTxan.PAIDAMOUNT);
                    values.put("GRVDATE", CRDTxan.GRVDATE);
                    values.put("GRVNO", CRDTxan.GRVNO);


                    // The nine bind values must stay in the same order as the nine placeholders:
                    // CO, Account, TxTp, DocNo, GRVNO, DrCr, TxNo, Reference, AP. Each is
                    // converted to a string because SQLite compares the bound text against the
                    // column values.
                    long result= this.database.update("CRDTxan", values, "CO=? AND " +
                            "Account=?  AND TxTp=?" +
                            " AND DocNo=?  AND GRVNO=?"+
                            " AND DrCr=?"+
                            " AND TxNo=?  AND Reference=?"+
                            " AND AP=? ",
                            new String[]{CRDTxan.CO, CRDTxan.Account, String.valueOf(CRDTxan.TxTp),
                                    String.valueOf(CRDTxan.DocNo), String.valueOf(Integer.valueOf(CRDTxan.GRVNO)),
                                    String.valueOf(CRDTxan.DrCr), String.valueOf(Integer.valueOf(CRDTxan.TxNo)),
                                    String.valueOf(CRDTxan.Reference), String.valueOf(Integer.valueOf(CRDTxan.AP))});

                    if(result>0)
                        return true;
                }

            }

            return false;
        }
        catch (Exception e){
            e.fillInStackTrace();
            Log.e("accountDB","updateCRDTxan failed",e);
        }
        return false;

    }



    /**
     * Upsert for a DEBBalance row, following the same rules as updateCRDBalance.
     */
    public boolean updateDEBBalance(DEBBalance DEBBalance){
        try{
            if(this.database!=null){
                if(!this.database.isOpen() || database.isDbLockedByCurrentThread())
                    this.open();
            }
            else
                this.open();

            if(DEBBalance!=null){
                boolean chckExistence=this.checkDEBBalance(DEBBalance);
                if(!chckExistence)
                    return this.createDEBBalance(DEBBalance);
                else{

                    ContentValues
                            values = new ContentValues();
                    values.put("CO", DEBBalance.CO);
                    values.put("BRANCH", DEBBalance.Branch );
                    values.put("Account",DEBBalance.Account);
                    values.put("DebtorType", DEBBalance.DebtorType);
                    values.put("DTODate", DEBBalance.DTODate );
                    values.put("DTOTime", DEBBalance.DTOTime );
                    values.put("DTOUser", DEBBalance.DTOUser );
                    values.put("DTOMacID", DEBBalance.DTOMacID );
                    values.put("AP", DEBBalance.AP );
                    values.put("DCurr", DEBBalance.DCurr );
                    values.put("D030", DEBBalance.D030 );
                    values.put("D060", DEBBalance.D060 );
                    values.put("D090", DEBBalance.D090 );
                    values.put("D120", DEBBalance.D120 );
                    values.put("D150", DEBBalance.D150 );
                    values.put("D180", DEBBalance.D180);
                    values.put("Dover",DEBBalance.DOver);
                    values.put("PDC",DEBBalance.PDC);
                    values.put("BCurr", DEBBalance.BCurr);
                    values.put("B030", DEBBalance.B030);
                    values.put("B060", DEBBalance.B060);
                    values.put("B090", DEBBalance.B090);
                    values.put("B120", DEBBalance.B120);
                    values.put("B150", DEBBalance.B150);
                    values.put("B180", DEBBalance.B180);
                    values.put("Bover", DEBBalance.BOver);

                    // Matched on CO, Account and AP. BRANCH and DebtorType are written but not
                    // used to select the row.
                    long result= this.database.update("DEBBalance", values, "CO=?" +
                            " AND Account=?  AND AP=? ",
                            new String[]{DEBBalance.CO, DEBBalance.Account, String.valueOf(DEBBalance.AP)});

                    if(result>0)
                        return true;
                }

            }

            return false;
        }
        catch (Exception e){
            e.fillInStackTrace();
            Log.e("accountDB","updateDEBBalance failed",e);
        }
        return false;

    }

}
