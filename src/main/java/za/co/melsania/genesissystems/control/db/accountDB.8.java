package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMstAddresses;
import za.co.melsania.genesissystems.model.DEBMstAltReps;
import za.co.melsania.genesissystems.model.DEBPreAuth;

/**
 * Writes model objects into local SQLite tables through one shared database handle. Each
 * single-row create method swallows its exceptions and reports the outcome only through its
 * boolean result. createCRDTxan inserts a whole list and can throw.
 */
public class accountDB {

    private SQLiteDatabase database;

    /**
     * Inserts every item of the list into CRDTxan as one transaction. Nothing is returned. A
     * failure on a single item is only logged, while a failure outside the loop propagates to the
     * caller.
     */
    public void createCRDTxan(List<CRDTxan> items) {

        // open() is called when there is no handle, when the handle is closed, or when the current
        // thread already holds the database lock. The inserts below use the field directly, so it
        // must be an open database after this point. The same check opens every method.
        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            open();

        // All rows of the list go into one transaction, so they are written in a single commit and
        // become visible together.
        database.beginTransaction();

        try {

            // A null list throws here, after beginTransaction. The finally block then ends the
            // transaction without it being marked successful, so nothing is kept, and the
            // exception reaches the caller. An empty list commits an empty transaction.
            for(CRDTxan item : items){

                // The per-item try keeps one bad item from aborting the batch. That item is logged
                // and skipped, and the remaining rows are still committed.
                try {

                    ContentValues values = new ContentValues();

                    values.put("OldTxan", item.OldTxan);
                    values.put("CO", item.CO);
                    values.put("BRANCH", item.Branch);
                    values.put("Account", item.Account);
                    values.put("RebateCode", item.RebateCode);
                    values.put("DTODate", item.DTODate);
                    values.put("DTOTime", item.DTOTime);
                    values.put("DTOUser", item.DTOUser);
                    values.put("DTOMacID", item.DTOMacID);
                    values.put("AP", item.AP);
                    values.put("DCurr", item.DCurr);
                    values.put("D030", item.D030);
                    values.put("D060", item.D060);
                    values.put("D090", item.D090);
                    values.put("D120", item.D120);
                    values.put("D150", item.D150);
                    values.put("D180", item.D180);
                    values.put("DOver", item.DOver);
                    values.put("SubAccount", item.SubAccount);
                    values.put("SourceBranch", item.SourceBranch);
                    values.put("TranDate", item.TranDate);
                    values.put("DocType", item.DocType);
                    values.put("DocNo", item.DocNo);
                    values.put("Reference", item.Reference);
                    values.put("TxTp", item.TxTp);
                    values.put("Details", item.Details);
                    values.put("DrCr", item.DrCr);
                    values.put("VATCode", item.VATCode);
                    values.put("BaseDocType", item.BaseDocType);
                    values.put("BaseDocNo", item.BaseDocNo);
                    values.put("BaseDocDate", item.BaseDocDate);
                    values.put("TermCode", item.TermCode);
                    values.put("PaymentDue", item.PaymentDue);
                    values.put("PaymentMethod", item.PaymentMethod);
                    values.put("PaymentRef", item.PaymentRef);
                    values.put("PaymentStatus", item.PaymentStatus);
                    values.put("Previouspost", item.Previouspost);
                    values.put("TargetdocType", item.TargetdocType);
                    values.put("TargetDocNo", item.TargetDocNo);
                    values.put("PaymentDate", item.PaymentDate);
                    values.put("Notepad", item.Notepad);
                    values.put("PaymentBank", item.PaymentBank);
                    values.put("PostingDate", item.PostingDate);
                    values.put("ProductionDate", item.ProductionDate);
                    values.put("ReasonCode", item.ReasonCode);
                    values.put("AllocNo", item.AllocNo);
                    values.put("RebateNo", item.RebateNo);
                    values.put("Gltrace", item.Gltrace);
                    values.put("TxNo", item.TxNo);
                    values.put("RebatePerc", item.RebatePerc);
                    values.put("Amount", item.Amount);
                    values.put("VATAmount", item.VATAmount);
                    values.put("VATRate", item.VATRate);
                    values.put("Balance", item.Balance);
                    values.put("Discount", item.Discount);
                    values.put("DiscVATRate", item.DiscVATRate);
                    values.put("DiscVATAmount", item.DiscVATAmount);
                    values.put("PAIDAMOUNT", item.PAIDAMOUNT);
                    values.put("GRVDATE", item.GRVDATE);
                    values.put("GRVNO", item.GRVNO);

                    // SQLiteDatabase.insert reports a rejected row by returning -1 rather than
                    // throwing. Such a row is skipped without reaching the log below. This catch
                    // only sees errors raised while building the values, such as a null item.
                    database.insert("CRDTxan", null, values);

                }
                catch (Exception ex) {

                    // fillInStackTrace replaces the exception's recorded stack with the stack at
                    // this catch, so the logged trace points here rather than at the throw site.
                    // The same holds for each catch in this class.
                    ex.fillInStackTrace();

                    Log.e("accountDB", "createCRDTxan failed", ex);

                }
            }

            // This must stay after the loop and be the last step in the try. endTransaction in the
            // finally block commits only when this line was reached, and rolls back everything
            // otherwise.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts one row into DEBBalance. A null argument inserts nothing and returns false. Any
     * exception is logged and also yields false; nothing is thrown to the caller.
     */
    public boolean createDEBBalance(DEBBalance debBalance){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debBalance != null) {

                ContentValues values = new ContentValues();

                values.put("CO", debBalance.CO);
                values.put("BRANCH", debBalance.Branch);
                values.put("Account", debBalance.Account);
                values.put("DebtorType", debBalance.DebtorType);
                values.put("DTODate", debBalance.DTODate);
                values.put("DTOTime", debBalance.DTOTime);
                values.put("DTOUser", debBalance.DTOUser);
                values.put("DTOMacID", debBalance.DTOMacID);
                values.put("AP", debBalance.AP);
                values.put("DCurr", debBalance.DCurr);
                values.put("D030", debBalance.D030);
                values.put("D060", debBalance.D060);
                values.put("D090", debBalance.D090);
                values.put("D120", debBalance.D120);
                values.put("D150", debBalance.D150);
                values.put("D180", debBalance.D180);
                // SQLite matches column names without regard to case, so "Dover" and "Bover" reach
                // the same columns as "DOver" and "BOver" would. A key that names no existing
                // column makes insert reject the row and return -1.
                values.put("Dover", debBalance.DOver);
                values.put("PDC", debBalance.PDC);
                values.put("BCurr", debBalance.BCurr);
                values.put("B030", debBalance.B030);
                values.put("B060", debBalance.B060);
                values.put("B090", debBalance.B090);
                values.put("B120", debBalance.B120);
                values.put("B150", debBalance.B150);
                values.put("B180", debBalance.B180);
                values.put("Bover", debBalance.BOver);

                long rowid =
                        database.insert("DEBBalance", null, values);

                // insert returns -1 on failure. This test also treats a row id of 0 as failure, so
                // true means a positive row id came back. The same rule applies in each single-row
                // method.
                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBBalance failed", ex);
        }

        return result;
    }

    /**
     * Inserts one row into DEBContacts. It returns false for a null argument, for a rejected
     * insert, or when an exception is caught and logged.
     */
    public boolean createDEBContact(DEBContact debContact){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debContact != null){

                ContentValues values = new ContentValues();

                values.put("CO", debContact.CO);
                values.put("BRANCH", debContact.Branch);
                values.put("ACCOUNT", debContact.Account);
                values.put("DEBTORTYPE", debContact.DEBTORTYPE);
                values.put("TITLE", debContact.TITLE);
                values.put("Name", debContact.Name);
                values.put("SURNAME", debContact.SURNAME);
                values.put("BIRTHDAY", debContact.BIRTHDAY);
                values.put("DESIGNATION", debContact.DESIGNATION);
                values.put("RESTELCODE1", debContact.RESTELCODE1);
                values.put("RESTELPHONE1", debContact.RESTELPHONE1);
                values.put("RESTELCODE2", debContact.RESTELCODE2);
                values.put("RESTELPHONE2", debContact.RESTELPHONE2);
                values.put("BIZTELCODE1", debContact.BIZTELCODE1);
                values.put("BIZTELPHONE1", debContact.BIZTELPHONE1);
                values.put("CELLPHONE", debContact.CELLPHONE);
                values.put("BIZFAXCODE1", debContact.BIZFAXCODE1);
                values.put("BIZFAX", debContact.BIZFAX);
                values.put("DEPARTMENT", debContact.DEPARTMENT);
                values.put("EMAIL", debContact.EMAIL);
                values.put("WEBSITE", debContact.WEBSITE);
                values.put("TELPHONE", debContact.TELPHONE);
                values.put("FAX", debContact.FAX);
                values.put("MailStmt", debContact.MailStmt);
                values.put("MailInv", debContact.MailInv);
                values.put("MailOTP", debContact.MailOTP);
                values.put("SMSOTP", debContact.SMSOTP);
                values.put("Status", debContact.Status);
                values.put("PrtySeq", debContact.PrtySeq);
                values.put("SMSTxans", debContact.SMSTxans);
                values.put("SMSMarketing", debContact.SMSMarketing);
                values.put("WhatsAppStmt", debContact.WhatsAppStmt);
                values.put("WhatsAppTxans", debContact.WhatsAppTxans);
                values.put("WhatsAppOTP", debContact.WhatsAppOTP);
                values.put("WhatsAppMarketing", debContact.WhatsAppMarketing);
                values.put("DTODATE", debContact.DTODATE);
                values.put("DTOTIME", debContact.DTOTIME);
                values.put("DTOUSER", debContact.DTOUSER);
                values.put("DTOMACID", debContact.DTOMACID);

                // The table name is the plural "DEBContacts", unlike the model and method names.
                long rowid = database.insert("DEBContacts", null, values);

                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBContact failed", ex);
        }

        return result;
    }

    /**
     * Inserts one row into DEBMaster, first applying the BEES indicator rule for the current
     * profile. It returns false for a null argument, a rejected insert or any caught exception.
     */
    public boolean createDEBMaster(DEBMaster debMaster){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debMaster != null) {

                // The profile is read once per call, so the BEES rule follows whichever profile is
                // current at this moment.
                AppProfile profile = GENESIS.CurrentProfile;

                // A missing profile or missing group leaves BEESInd as supplied. The group name is
                // compared ignoring case, so "bees" also matches.
                if (profile != null &&
                        profile.PROFILE_GROUP != null &&
                        profile.PROFILE_GROUP.equalsIgnoreCase("BEES")){
                    // When the profile group is BEES, the indicator is forced to "Y" on the
                    // caller's own object, so it stays "Y" even if the insert later fails. If
                    // BEESInd is null, this call throws NullPointerException. The catch below logs
                    // it, and the method returns false without inserting anything.
                    if(!debMaster.BEESInd.equalsIgnoreCase("Y")){
                        debMaster.BEESInd = "Y";
                    }
                }

                ContentValues values = new ContentValues();

                values.put("CO", debMaster.CO);
                values.put("BRANCH", debMaster.Branch);
                values.put("Account", debMaster.Account);
                values.put("DebtorType", debMaster.DebtorType);
                values.put("TradeName", debMaster.TradeName);
                values.put("Telephone", debMaster.Telephone);
                values.put("Name", debMaster.Name);
                values.put("BusAddress1", debMaster.BusAddress1);
                values.put("BusAddress2", debMaster.BusAddress2);
                values.put("BusAddress3", debMaster.BusAddress3);
                values.put("BusAddress4", debMaster.BusAddress4);
                values.put("BusPostCode", debMaster.BusPostCode);
                values.put("CellPhone", debMaster.CellPhone);
                values.put("Email", debMaster.Email);
                values.put("Contact", debMaster.Contact);
                values.put("AccountType", debMaster.AccountType);
                values.put("SaleType", debMaster.SaleType);
                values.put("VATIndicator", debMaster.VATIndicator);
                values.put("Interest", debMaster.Interest);
                values.put("Status", debMaster.Status);
                values.put("LimitChk", debMaster.LimitChk);
                values.put("TermCode", debMaster.TermCode);
                values.put("Salesrep", debMaster.Salesrep);
                values.put("Area", debMaster.Area);
                values.put("Region", debMaster.Region);
                values.put("Route", debMaster.Route);
                values.put("CommsMthd", debMaster.CommsMthd);
                values.put("Inhouse", debMaster.Inhouse);
                values.put("BlockReturns", debMaster.BlockReturns);
                values.put("Category2", debMaster.Category2);
                values.put("PriceCat", debMaster.PriceCat);
                values.put("CostPlusCode", debMaster.CostPlusCode);
                values.put("AllowPromo", debMaster.AllowPromo);
                values.put("SellPlusPromo", debMaster.SellPlusPromo);
                values.put("SellMinusPromo", debMaster.SellMinusPromo);
                values.put("DeptPrice", debMaster.DeptPrice);
                values.put("LastPrice", debMaster.LastPrice);
                values.put("AltCode", debMaster.AltCode);
                values.put("CreateDate", debMaster.CreateDate);
                values.put("CreateTime", debMaster.CreateTime);
                values.put("CreateUser", debMaster.CreateUser);
                values.put("CreateMacID", debMaster.CreateMacID);
                values.put("DTODate", debMaster.DTODate);
                values.put("DTOTime", debMaster.DTOTime);
                values.put("DTOUser", debMaster.DTOUser);
                values.put("DTOMacID", debMaster.DTOMacID);
                values.put("VATNumber", debMaster.VATNumber);
                values.put("BPNumber", debMaster.BPNumber);
                values.put("LegalName", debMaster.LegalName);
                values.put("BEESInd", debMaster.BEESInd);
                values.put("GroupType", debMaster.GroupType);
                values.put("PayMthd", debMaster.PayMthd);
                values.put("Currency", debMaster.Currency);
                values.put("Category", debMaster.Category);
                values.put("GroupCode", debMaster.GroupCode);
                values.put("DefBranch", debMaster.DefBranch);
                values.put("MailInd", debMaster.MailInd);
                values.put("SMSInd", debMaster.SMSInd);
                values.put("StokvelInd", debMaster.StokvelInd);
                values.put("CORegNo", debMaster.CORegNo);
                values.put("ECommInd", debMaster.ECommInd);
                values.put("CgsLimit", debMaster.CgsLimit);
                values.put("SellMinus", debMaster.SellMinus);
                values.put("SellPlus", debMaster.SellPlus);
                values.put("CostPlusF", debMaster.CostPlusF);
                values.put("CostPlus", debMaster.CostPlus);
                values.put("Balance", debMaster.Balance);
                values.put("TempCRLimit", debMaster.TempCRLimit);
                values.put("CreditLimit", debMaster.CreditLimit);
                values.put("IDNo", debMaster.IdNo);
                values.put("DEBDEAL", debMaster.DebDeal);
                values.put("GENESIS_API_SHOPCODE", debMaster.GENESIS_API_SHOPCODE);
                values.put("GENESIS_API_CLIENT", debMaster.GENESIS_API_CLIENT);
                values.put("GENESIS_API_CO", debMaster.GENESIS_API_CO);
                values.put("GENESIS_API_BRANCH", debMaster.GENESIS_API_BRANCH);
                values.put("PreAuthInd", debMaster.PreAuthInd);
                values.put("ECommPswd", debMaster.ECommPswd);
                values.put("StokvelPswd", debMaster.StokvelPswd);
                values.put("BeesAccountID", debMaster.BeesAccountID);
                values.put("CRMAccNo", debMaster.CRMAccNo);
                values.put("Longitude", debMaster.Longitude);
                values.put("Latitude", debMaster.Latitude);
                values.put("LicenseExpDate", debMaster.LicenseExpDate);
                values.put("LicenseNo", debMaster.LicenseNo);
                values.put("LicenseDescription", debMaster.LicenseDescription);
                values.put("LicenseType", debMaster.LicenseType);
                values.put("LicenseExpAction", debMaster.LicenseExpAction);
                values.put("Channel", debMaster.Channel);
                values.put("HasEmptiesLoan", debMaster.HasEmptiesLoan);
                values.put("PickupAllowed", debMaster.PickupAllowed);

                long rowid =
                        database.insert("DEBMaster", null, values);

                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBMaster failed", ex);
        }

        return result;
    }

    /**
     * Inserts one address row into DEBMstAddresses. A null argument gives false, with no insert.
     */
    public boolean createDEBMstAddresses(DEBMstAddresses debMstAddress){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debMstAddress != null) {

                ContentValues values = new ContentValues();

                values.put("CO", debMstAddress.CO);
                values.put("BRANCH", debMstAddress.Branch);
                values.put("ACCOUNT", debMstAddress.Account);
                values.put("Description", debMstAddress.Description);
                values.put("Surname", debMstAddress.Surname);
                values.put("FirstName", debMstAddress.FirstName);
                values.put("Company", debMstAddress.Company);
                values.put("Telephone", debMstAddress.Telephone);
                values.put("Cellphone", debMstAddress.Cellphone);
                values.put("Address1", debMstAddress.Address1);
                values.put("Address2", debMstAddress.Address2);
                values.put("Address3", debMstAddress.Address3);
                values.put("Address4", debMstAddress.Address4);
                values.put("PostCode", debMstAddress.PostCode);
                values.put("CityCode", debMstAddress.CityCode);
                values.put("VATNumber", debMstAddress.VATNumber);
                values.put("RegNo", debMstAddress.RegNo);
                values.put("Longitude", debMstAddress.Longitude);
                values.put("Latitude", debMstAddress.Latitude);
                values.put("TravelDistance", debMstAddress.TravelDistance);
                values.put("BillingAddr", debMstAddress.BillingAddr);
                values.put("ShippingAddr", debMstAddress.ShippingAddr);
                // The upper-case audit fields of the model map to mixed-case keys here. SQLite
                // ignores the case difference when matching columns.
                values.put("DTODate", debMstAddress.DTODATE);
                values.put("DTOTime", debMstAddress.DTOTIME);
                values.put("DTOUser", debMstAddress.DTOUSER);
                values.put("DTOMacID", debMstAddress.DTOMACID);

                long rowid =
                        database.insert("DEBMstAddresses", null, values);

                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBMstAddresses failed", ex);
        }

        return result;
    }

    /**
     * Inserts one row into DEBMstAltReps, carrying only the company, branch, account and sales rep
     * keys. A null argument gives false.
     */
    public boolean createDEBMstAltReps(DEBMstAltReps debMstAltReps){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debMstAltReps != null) {

                ContentValues values = new ContentValues();

                values.put("CO", debMstAltReps.CO);
                values.put("BRANCH", debMstAltReps.Branch);
                values.put("Account", debMstAltReps.Account);
                values.put("Salesrep", debMstAltReps.Salesrep);

                long rowid =
                        database.insert("DEBMstAltReps", null, values);

                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBMstAltReps failed", ex);
        }

        return result;
    }

    /**
     * Inserts one row into DEBPreAuth. It returns false for a null argument, a rejected insert or
     * any caught exception.
     */
    public boolean createDEBPreAuth(DEBPreAuth debPreAuth){

        boolean result = false;

        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if(debPreAuth != null) {

                ContentValues values = new ContentValues();

                values.put("CO", debPreAuth.CO);
                values.put("BRANCH", debPreAuth.Branch);
                values.put("Account", debPreAuth.Account);
                values.put("TRANDATE", debPreAuth.TRANDATE);
                values.put("AUTHNO", debPreAuth.AUTHNO);
                values.put("NAME", debPreAuth.NAME);
                values.put("HQAUTHNO", debPreAuth.HQAUTHNO);
                values.put("Status", debPreAuth.Status);
                values.put("TxTp", debPreAuth.TxTp);
                values.put("UnAlloc", debPreAuth.UnAlloc);
                values.put("RetnDocNo", debPreAuth.RetnDocNo);
                values.put("OTP", debPreAuth.OTP);
                values.put("DTODATE", debPreAuth.DTODATE);
                values.put("DTOTIME", debPreAuth.DTOTIME);
                values.put("DTOUSER", debPreAuth.DTOUSER);
                values.put("DTOMACID", debPreAuth.DTOMACID);
                values.put("CRLIMIT", debPreAuth.CRLIMIT);
                values.put("BALANCE", debPreAuth.BALANCE);
                values.put("OPENTOBUY", debPreAuth.OPENTOBUY);
                values.put("CHEQLIMIT", debPreAuth.CHEQLIMIT);
                values.put("CHEQUES", debPreAuth.CHEQUES);
                values.put("PDC", debPreAuth.PDC);
                values.put("TOTALUSED", debPreAuth.TOTALUSED);

                long rowid =
                        database.insert("DEBPreAuth", null, values);

                if (rowid > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("accountDB", "createDEBPreAuth failed", ex);
        }

        return result;
    }

}
