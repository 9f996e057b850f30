package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDBalance;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.DEBMstAltReps;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.POSVIPProgress;
import za.co.melsania.genesissystems.model.POSVIPProgressSub;
import za.co.melsania.genesissystems.model.VIPCategory;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;

/**
 * Existence checks and inserts against the local SQLite tables. Every method catches any exception
 * and logs it under the tag "accountDB", then returns false, so false means either "no such row"
 * or "the call failed".
 */
public class accountDB {

    /**
     * Shared by every method and only ever set through open(); the code after each open() call
     * relies on it being usable by then.
     */
    private SQLiteDatabase database;

    /**
     * True when at least one DEBMstAltReps row matches company, branch, account and sales rep;
     * duplicate rows still give true. A null argument returns false without touching the database.
     */
    public boolean checkDEBMstAltReps(DEBMstAltReps o){
        boolean blnExist = false;

        try {
            // Reopen when there is no connection, it is closed, or this thread currently holds its
            // lock. Every method below starts with the same guard.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                // CO and Branch are bound to the two ? placeholders in order, while Account and
                // Salesrep are passed through Utils.escapeSql and written into the SQL text
                // between literal quotes. A new ? needs its value at the matching position in the
                // args array.
                Cursor cursor = database.query("DEBMstAltReps", new String[]{"RECID"}, "CO=? AND BRANCH=?  AND Account='" + Utils.escapeSql(o.Account) + "' AND Salesrep='" + Utils.escapeSql(o.Salesrep) + "' ", new String[]{String.valueOf(o.CO), String.valueOf(o.Branch)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }
                    
                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            // fillInStackTrace replaces the recorded trace with the current one, so the logged
            // trace starts in this catch block rather than where the exception was thrown.
            ex.fillInStackTrace();
            Log.e("accountDB", "checkDEBMstAltReps failed",ex);
        }
        return blnExist;
    }
    public boolean checkDEBPreAuth(DEBPreAuth o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                // All four keys are bound as arguments. A null field is turned into the text
                // "null" by String.valueOf, so it matches only a stored "null" string, never SQL
                // NULL.
                Cursor cursor = database.query("DEBPreAuth", new String[]{"RECID"}, "CO=? AND BRANCH=? AND Account=? AND AUTHNO=?  ", new String[]{String.valueOf(o.CO), String.valueOf(o.Branch), String.valueOf(o.Account), String.valueOf(o.AUTHNO)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }
            
        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkDEBPreAuth failed",ex);
        }
        return blnExist;
    }
    /**
     * True when a pre-auth with Status 'O' exists for this company, branch, account, transaction
     * type and date. CO and TranDate are bound; Branch, Account and TxTp are escaped into the SQL
     * text.
     */
    public boolean checkDEBPreAuthOutstanding(String CO, String Branch, String Account, String TxTp, String TranDate){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("DEBPreAuth", new String[]{"RECID"}, "CO=? AND BRANCH='" + Utils.escapeSql(Branch) + "' AND Account='" + Utils.escapeSql(Account) + "' AND TRANDATE=? AND TxTp='" + Utils.escapeSql(TxTp) + "' AND Status='O' ", new String[]{String.valueOf(CO), String.valueOf(TranDate)}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    blnExist = true;
                }

            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkDEBPreAuthOutstanding failed",ex);
        }
        return blnExist;
    }
    public boolean checkDEBTxan(DEBTxan o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                // Every key is written into the SQL text and no arguments are passed. Branch is
                // not part of the match, so a row with the same keys under another branch counts
                // as existing.
                Cursor cursor = database.query("DEBTxan", new String[]{"RECID"}, "CO='" +Utils.escapeSql(o.CO)+ "' AND Account='" + Utils.escapeSql(o.Account) + "'  AND TxTp='" + Utils.escapeSql(o.TxTp) + "' AND DocNo='" + Utils.escapeSql(o.DocNo) + "' AND DrCr='" + Utils.escapeSql(o.DrCr) + "' AND TxNo='" + Utils.escapeSql(o.TxNo) + "'  AND Reference='" + Utils.escapeSql(o.Reference) + "' AND AP='" + Utils.escapeSql(o.AP) + "' ", null, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkDEBTxan failed",ex);
        }
        return blnExist;
    }

    public boolean checkPOSVIPProgress(POSVIPProgress o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                // Matched on company and code only.
                Cursor cursor = database.query("POSVIPProgress", new String[]{"RECID"}, "CO=? AND Code=? ", new String[]{String.valueOf(o.CO), String.valueOf(o.Code)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }
                    
                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkPOSVIPProgress failed",ex);
        }
        return blnExist;
    }
    public boolean checkPOSVIPProgressSub(POSVIPProgressSub o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            
            if (o != null) {
                // Matched on company, code and sub-code.
                Cursor cursor = database.query("POSVIPProgressSub", new String[]{"RECID"}, "CO=? AND Code=? AND SubCode=? ", new String[]{String.valueOf(o.CO), String.valueOf(o.Code), String.valueOf(o.SubCode)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkPOSVIPProgressSub failed",ex);
        }
        return blnExist;
    }
    public boolean checkVIPCategory(VIPCategory o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                Cursor cursor = database.query("VIPCategory", new String[]{"RECID"}, "CO=? AND VIPCatCode=? ", new String[]{String.valueOf(o.CO), String.valueOf(o.VIPCatCode)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkVIPCategory failed",ex);
        }
        return blnExist;
    }
    public boolean checkVIPMember(VIPMember o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                Cursor cursor = database.query("VIPMember", new String[]{"RECID"}, "CO=? AND VIPNo=? ", new String[]{String.valueOf(o.CO), String.valueOf(o.VIPNo)}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkVIPMember failed",ex);
        }
        return blnExist;
    }
    /**
     * True when another member of the company already uses this cell number. VIPNo<>? leaves out
     * the member's own row, so saving member 12 with its own number gives false.
     */
    public boolean checkVIPMemberCellNo(String CO, String CellNo, int VIPNo){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("VIPMember", new String[]{"RECID"}, "CO=? AND CellNo=? AND VIPNo<>?  ", new String[]{String.valueOf(CO), String.valueOf(CellNo), String.valueOf(VIPNo)}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    blnExist = true;
                }
                
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkVIPMemberCellNo failed",ex);
        }
        return blnExist;
    }
    /**
     * True when the company already has a member with this number, for example a second member 12
     * in the same CO.
     */
    public boolean checkVIPMemberNo(String CO, int VIPNo){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("VIPMember", new String[]{"RECID"}, "CO=? AND VIPNo=?  ", new String[]{String.valueOf(CO), String.valueOf(VIPNo)}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    blnExist = true;
                }

            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkVIPMemberNo failed",ex);
        }
        return blnExist;
    }
    public boolean checkVIPTxan(VIPTxan o){
        boolean blnExist = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                // Each Utils.QuotedStr result goes into the SQL text with no quotes around it, so
                // its output has to carry its own quoting. Unlike checkDEBTxan, this match
                // includes SourceBranch.
                Cursor cursor = database.query("VIPTxan", new String[]{"RECID"}, "CO=" + Utils.QuotedStr(o.CO) + " AND SourceBranch=" + Utils.QuotedStr(o.SourceBranch) + "  AND VIPNo=" + Utils.QuotedStr(o.VIPNo) + "  AND TxTp=" + Utils.QuotedStr(o.TxTp) + " AND DocNo=" + Utils.QuotedStr(o.DocNo) + "  AND  DrCr=" + Utils.QuotedStr(o.DrCr) + " AND Reference=" + Utils.QuotedStr(o.Reference) + " ", null, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        blnExist = true;
                    }

                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "checkVIPTxan failed",ex);
        }
        return blnExist;
    }

    /**
     * Deletes every DEBPreAuth row for the company and branch, whatever its status or date.
     * Failures are only logged, so the caller cannot tell a failed delete from an empty table.
     */
    public void clearDEBPreAuth(String co, String branch){
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            // A null co or branch becomes the text "null" and then deletes only rows that store
            // that string.
            database.delete("DEBPreAuth", "CO=? AND BRANCH=?  ", new String[]{String.valueOf(co), String.valueOf(branch)});
        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "clearDEBPreAuth failed",ex);
        }
    }

    /**
     * Inserts one CRDBalance row from o. There is no existence check, so a second call adds a
     * second row unless a table constraint rejects it. Returns false for a null argument.
     */
    public boolean createCRDBalance(CRDBalance o){
        boolean blnSuccess = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                ContentValues db = new ContentValues();
                db.put("CO", o.CO);
                db.put("BRANCH", o.Branch);
                db.put("Account", o.Account);
                db.put("DTODate", o.DTODate);
                db.put("DTOTime", o.DTOTime);
                db.put("DTOUser", o.DTOUser);
                db.put("DTOMacID", o.DTOMacID);
                db.put("AP", o.AP);
                db.put("DCurr", o.DCurr);
                db.put("D030", o.D030);
                db.put("D060", o.D060);
                db.put("D090", o.D090);
                db.put("D120", o.D120);
                db.put("D150", o.D150);
                db.put("D180", o.D180);
                // "Dover" and "Bover" differ in case from the fields DOver and BOver; SQLite
                // matches column names without regard to case.
                db.put("Dover", o.DOver);
                db.put("PDC", o.PDC);
                db.put("BCurr", o.BCurr);
                db.put("B030", o.B030);
                db.put("B060", o.B060);
                db.put("B090", o.B090);
                db.put("B120", o.B120);
                db.put("B150", o.B150);
                db.put("B180", o.B180);
                db.put("Bover", o.BOver);
                db.put("DELIVERYBALANCE", o.DELIVERYBALANCE);


                // Insert the new row, returning the primary key value of the new row
                if (database.insert("CRDBalance", null, db) > 0) {
                    // Reached only for a row id above 0. insert returns -1 instead of throwing
                    // when SQLite rejects the row, for example on a constraint, and the > 0 test
                    // also counts a row id of 0 as failure.
                    blnSuccess = true;
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "createCRDBalance failed",ex);
        }
        return blnSuccess;
    }
    /**
     * Rows go to the table CRDContacts, plural, not CRDContact. Field names such as DTODATE are
     * written to the mixed-case columns DTODate and the like.
     */
    public boolean createCRDContact(CRDContact o){
        boolean blnSuccess = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                ContentValues db = new ContentValues();
                db.put("CO", o.CO);
                db.put("BRANCH", o.Branch);
                db.put("ACCOUNT", o.Account);
                db.put("CONTACTNAME", o.CONTACTNAME);
                db.put("DESIGNATION", o.DESIGNATION);
                db.put("CELLPHONE", o.CELLPHONE);
                db.put("EMAIL", o.EMAIL);
                db.put("TELPHONE", o.TELPHONE);
                db.put("FAX", o.FAX);
                db.put("DTODate", o.DTODATE);
                db.put("DTOTime", o.DTOTIME);
                db.put("DTOUser", o.DTOUSER);
                db.put("DTOMacID", o.DTOMACID);

                // Insert the new row, returning the primary key value of the new row
                if (database.insert("CRDContacts", null, db) > 0) {
                    blnSuccess = true;
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "createCRDContact failed",ex);
        }
        return blnSuccess;
    }

    /**
     * Copies every field of o into one CRDMaster row with no existence check. If the table
     * enforces a unique key, a repeated insert makes insert return -1 and this method return
     * false.
     */
    public boolean createCRDMaster(CRDMaster o){
        boolean blnSuccess = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (o != null) {
                ContentValues db = new ContentValues();
                db.put("CO", o.CO);
                db.put("BRANCH", o.Branch);
                db.put("Account", o.Account);
                db.put("Telephone", o.Telephone);
                db.put("Name", o.Name);
                db.put("BusAddress1", o.BusAddress1);
                db.put("BusAddress2", o.BusAddress2);
                db.put("BusAddress3", o.BusAddress3);
                db.put("BusAddress4", o.BusAddress4);
                db.put("BusPostCode", o.BusPostCode);
                db.put("CellPhone", o.CellPhone);
                db.put("Email", o.Email);
                db.put("Contact", o.Contact);
                db.put("AccountType", o.AccountType);
                db.put("VATIndicator", o.VATIndicator);
                db.put("Status", o.Status);
                db.put("CreateDate", o.CreateDate);
                db.put("CreateTime", o.CreateTime);
                db.put("CreateUser", o.CreateUser);
                db.put("CreateMacID", o.CreateMacID);
                db.put("DTODate", o.DTODate);
                db.put("DTOTime", o.DTOTime);
                db.put("DTOUser", o.DTOUser);
                db.put("DTOMacID", o.DTOMacID);
                db.put("VATNumber", o.VATNumber);
                db.put("CORegNo", o.CORegNo);
                db.put("Currency", o.Currency);
                db.put("Balance", o.Balance);
                db.put("Fax", o.Fax);
                db.put("BANKNAME", o.BANKNAME);
                db.put("BANKBRANCHNAME", o.BANKBRANCHNAME);
                db.put("BANKBRANCHCODE", o.BANKBRANCHCODE);
                db.put("BANKACCNO", o.BANKACCNO);
                db.put("BANKACCNAME", o.BANKACCNAME);
                db.put("GRVDocType", o.GRVDocType);
                db.put("GRVCredPost", o.GRVCredPost);
                db.put("GRVVATInd", o.GRVVATInd);
                db.put("GRVVATCalc", o.GRVVATCalc);
                db.put("GRVAutoGLog", o.GRVAutoGLog);
                db.put("GRVProcess", o.GRVProcess);
                db.put("Notepad", o.Notepad);
                db.put("GENESIS_API_SHOPCODE", o.GENESIS_API_SHOPCODE);
                db.put("GENESIS_API_CLIENT", o.GENESIS_API_CLIENT);
                db.put("GENESIS_API_CO", o.GENESIS_API_CO);
                db.put("GENESIS_API_BRANCH", o.GENESIS_API_BRANCH);
                db.put("SUPPACC", o.SUPPACC);
                db.put("CATEGORY", o.CATEGORY);
                db.put("TRADE", o.TRADE);
                db.put("PAYMTHD", o.PAYMTHD);
                db.put("COMMSMTHD", o.COMMSMTHD);
                db.put("TERMCODE", o.TERMCODE);
                db.put("TERMFROMVALUE", o.TERMFROMVALUE);
                db.put("TERMFROMTYPE", o.TERMFROMTYPE);
                db.put("TERMFROM", o.TERMFROM);
                db.put("CRLIMIT", o.CRLIMIT);
                db.put("MONTHEND", o.MONTHEND);
                db.put("TERMDISCOUNT", o.TERMDISCOUNT);
                db.put("BUYER", o.BUYER);
                db.put("ALLOWRETURNS", o.ALLOWRETURNS);
                db.put("CROSSORDER", o.CROSSORDER);
                db.put("ORDERCALENDER", o.ORDERCALENDER);
                db.put("DELIVERYCALENDER", o.DELIVERYCALENDER);
                db.put("PURCARDRULE", o.PURCARDRULE);
                db.put("AvgStkBulk", o.AvgStkBulk);
                db.put("AvgStkReplenish", o.AvgStkReplenish);
                db.put("Buffer", o.Buffer);
                db.put("LeadTime", o.LeadTime);
                db.put("MinimumFactor", o.MinimumFactor);
                db.put("MaximumFactor", o.MaximumFactor);
                db.put("SalesMonths", o.SalesMonths);
                db.put("BulkFormula", o.BulkFormula);
                db.put("ReplenishFormula", o.ReplenishFormula);
                db.put("PeriodDays", o.PeriodDays);
                db.put("Periods", o.Periods);
                db.put("PeriodOrder", o.PeriodOrder);
                db.put("PeriodAvgCalcInd", o.PeriodAvgCalcInd);
                db.put("AllowBackOrders", o.AllowBackOrders);
                db.put("OrdersEMail", o.OrdersEMail);
                db.put("Transporter", o.Transporter);
                db.put("BEEExpDate", o.BEEExpDate);
                db.put("BEEScore", o.BEEScore);
                db.put("BEE", o.BEE);
                db.put("HoldingAccount", o.HoldingAccount);
                db.put("XPCVendorCode", o.XPCVendorCode);
                db.put("BuyGroupAccNo", o.BuyGroupAccNo);
                db.put("OrderMandatory", o.OrderMandatory);
                db.put("BCPriceIncr", o.BCPriceIncr);
                db.put("BCAdjFactor", o.BCAdjFactor);
                db.put("BCAdjFrom", o.BCAdjFrom);
                db.put("BCAdjTo", o.BCAdjTo);
                db.put("ContraDEBAccount", o.ContraDEBAccount);
                db.put("DCSUPPLIER", o.DCSUPPLIER);
                db.put("DESTCO", o.DESTCO);
                db.put("DESTBRANCH", o.DESTBRANCH);
                db.put("DEBACCOUNT", o.DEBACCOUNT);
                db.put("CRDSELITEMS", o.CRDSELITEMS);
                db.put("BILLTOACCOUNT", o.BILLTOACCOUNT);
                db.put("PARTIALORDERS", o.PARTIALORDERS);
                db.put("GLNO", o.GLNO);

                // Insert the new row, returning the primary key value of the new row
                if (database.insert("CRDMaster", null, db) > 0) {
                    blnSuccess = true;
                }
            }

        } catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "createCRDMaster failed",ex);
        }
        return blnSuccess;
    }

    public void close() {
    }
}
