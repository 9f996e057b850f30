package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMstAddresses;
import za.co.melsania.genesissystems.model.DEBMstAltReps;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.DEBTxan;

/*
 * Update methods that write contact, master, address, alternate rep, pre-authorisation
 * and transaction rows to the database, falling back to create when no matching row exists.
 */
public class accountDB {

    /**
     * Each update method checks this connection first and reopens it through open() when needed.
     */
    private SQLiteDatabase database;

    // #### DEBContact #### -------------------------------------------------------- start
	public boolean updateDEBContact(DEBContact obj){
		try {
            // The connection is reopened through open() when it is missing or closed, and also
            // when the current thread holds its lock. Every update method repeats this check
            // before touching the database.
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // A null object skips the write and returns false, but the connection may already have
            // been reopened above.
            if(obj!=null){
                // When no matching row is found, the object is created instead, and the create
                // result becomes this method's result; the update below is skipped.
                if (!checkDEBContact(obj)){
                    return createDEBContact(obj);
                }
                else {
                    // The key columns CO, BRANCH and ACCOUNT are included in the SET list as well,
                    // so each update rewrites them with the object's values.
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("ACCOUNT", obj.Account);
                    
                    values.put("DEBTORTYPE", obj.DEBTORTYPE);
                    values.put("TITLE", obj.TITLE);
                    values.put("Name", obj.Name);
                    values.put("SURNAME", obj.SURNAME);
                    values.put("BIRTHDAY", obj.BIRTHDAY);
                    values.put("DESIGNATION", obj.DESIGNATION);
                    values.put("RESTELCODE1", obj.RESTELCODE1);
                    values.put("RESTELPHONE1", obj.RESTELPHONE1);
                    values.put("RESTELCODE2", obj.RESTELCODE2);
                    values.put("RESTELPHONE2", obj.RESTELPHONE2);
                    values.put("BIZTELCODE1", obj.BIZTELCODE1);
                    values.put("BIZTELPHONE1", obj.BIZTELPHONE1);
                    values.put("CELLPHONE", obj.CELLPHONE);
                    values.put("BIZFAXCODE1", obj.BIZFAXCODE1);
                    values.put("BIZFAX", obj.BIZFAX);
                    values.put("DEPARTMENT", obj.DEPARTMENT);
                    values.put("EMAIL", obj.EMAIL);
                    values.put("WEBSITE", obj.WEBSITE);
                    values.put("TELPHONE", obj.TELPHONE);
                    values.put("FAX", obj.FAX);
                    values.put("MailStmt", obj.MailStmt);
                    values.put("MailInv", obj.MailInv);
                    values.put("MailOTP", obj.MailOTP);
                    values.put("SMSOTP", obj.SMSOTP);
                    values.put("Status", obj.Status);
                    values.put("PrtySeq", obj.PrtySeq);
                    values.put("SMSTxans", obj.SMSTxans);
                    values.put("SMSMarketing", obj.SMSMarketing);
                    values.put("WhatsAppStmt", obj.WhatsAppStmt);
                    values.put("WhatsAppTxans", obj.WhatsAppTxans);
                    values.put("WhatsAppOTP", obj.WhatsAppOTP);
                    values.put("WhatsAppMarketing", obj.WhatsAppMarketing);
                    values.put("DTODATE", obj.DTODATE);
                    values.put("DTOTIME", obj.DTOTIME);
                    values.put("DTOUSER", obj.DTOUSER);
                    values.put("DTOMACID", obj.DTOMACID);

                    // Name and CELLPHONE are part of the match key as well as the SET list. The
                    // row is found using the values the object carries now, so a contact whose
                    // name or cellphone has changed matches nothing and the method returns false.
                    // String.valueOf turns a null object field into the text "null", which only
                    // matches a stored "null".
                    long db_record = database.update("DEBContacts", values, "CO=? AND BRANCH=? AND ACCOUNT=? AND Name=? AND CELLPHONE=? ",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Branch), String.valueOf(obj.Account), String.valueOf(obj.Name), String.valueOf(obj.CELLPHONE)});
                    // update returns the number of rows it changed. Any positive count, whether 1
                    // or 5, gives true, and zero matched rows gives false even though the check
                    // step found a row.
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            // Any exception from this method, including one thrown while building the values, is
            // logged under the tag "accountDB" and returned as false. Callers see the same false
            // for a failure, for no match and for a null object.
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBContact failed", e);
            return false;
        }
	}
    // #### DEBContact #### --------------------------------------------------------- end


    // #### DEBMaster #### --------------------------------------------------------- start
    public boolean updateDEBMaster(DEBMaster obj) {
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null) {
                
                // The profile is read from the shared GENESIS.CurrentProfile at call time. With no
                // profile or no profile group, BEESInd is stored as the object carries it.
                AppProfile currentProfile = GENESIS.CurrentProfile;
                if (currentProfile!=null){
                    String pGroup = currentProfile.PROFILE_GROUP;
                    if (pGroup!=null){
                        if (pGroup.equalsIgnoreCase("BEES")){
                            // Under a BEES profile, BEESInd is forced to "Y" on the caller's
                            // object before the check, so both the create path and the update path
                            // store "Y". A null BEESInd throws here and is caught below, and the
                            // method then returns false without writing anything.
                            if (!obj.BEESInd.equalsIgnoreCase("Y"))
                                obj.BEESInd = "Y";
                        }
                    }
                }

                // The existence check runs after the BEES override, so a newly created master also
                // carries the forced indicator.
                if (!checkDEBMaster(obj))
                    return createDEBMaster(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("Account", obj.Account);
                    values.put("DebtorType", obj.DebtorType);
                    values.put("TradeName", obj.TradeName);
                    values.put("Telephone", obj.Telephone);
                    values.put("Name", obj.Name);
                    values.put("BusAddress1", obj.BusAddress1);
                    values.put("BusAddress2", obj.BusAddress2);
                    values.put("BusAddress3", obj.BusAddress3);
                    values.put("BusAddress4", obj.BusAddress4);
                    values.put("BusPostCode", obj.BusPostCode);
                    values.put("CellPhone", obj.CellPhone);
                    values.put("Email", obj.Email);
                    values.put("Contact", obj.Contact);
                    values.put("AccountType", obj.AccountType);
                    values.put("SaleType", obj.SaleType);
                    values.put("VATIndicator", obj.VATIndicator);
                    values.put("Interest", obj.Interest);
                    values.put("Status", obj.Status);
                    values.put("LimitChk", obj.LimitChk);
                    values.put("TermCode", obj.TermCode);
                    values.put("Salesrep", obj.Salesrep);
                    values.put("Area", obj.Area);
                    values.put("Region", obj.Region);
                    values.put("Route", obj.Route);
                    values.put("CommsMthd", obj.CommsMthd);
                    values.put("Inhouse", obj.Inhouse);
                    values.put("BlockReturns", obj.BlockReturns);
                    values.put("Category2", obj.Category2);
                    values.put("PriceCat", obj.PriceCat);
                    values.put("CostPlusCode", obj.CostPlusCode);
                    values.put("AllowPromo", obj.AllowPromo);
                    values.put("SellPlusPromo", obj.SellPlusPromo);
                    values.put("SellMinusPromo", obj.SellMinusPromo);
                    values.put("DeptPrice", obj.DeptPrice);
                    values.put("LastPrice", obj.LastPrice);
                    values.put("AltCode", obj.AltCode);
                    values.put("CreateDate", obj.CreateDate);
                    values.put("CreateTime", obj.CreateTime);
                    values.put("CreateUser", obj.CreateUser);
                    values.put("CreateMacID", obj.CreateMacID);
                    values.put("DTODate", obj.DTODate);
                    values.put("DTOTime", obj.DTOTime);
                    values.put("DTOUser", obj.DTOUser);
                    values.put("DTOMacID", obj.DTOMacID);
                    values.put("VATNumber", obj.VATNumber);
                    values.put("BPNumber", obj.BPNumber);
                    values.put("LegalName", obj.LegalName);
                    values.put("BEESInd", obj.BEESInd);
                    values.put("GroupType", obj.GroupType);
                    values.put("PayMthd", obj.PayMthd);
                    values.put("Currency", obj.Currency);
                    values.put("Category", obj.Category);
                    values.put("GroupCode", obj.GroupCode);
                    values.put("DefBranch", obj.DefBranch);
                    values.put("MailInd", obj.MailInd);
                    values.put("SMSInd", obj.SMSInd);
                    values.put("StokvelInd", obj.StokvelInd);
                    values.put("CORegNo", obj.CORegNo);
                    values.put("ECommInd", obj.ECommInd);
                    values.put("CgsLimit", obj.CgsLimit);
                    values.put("SellMinus", obj.SellMinus);
                    values.put("SellPlus", obj.SellPlus);
                    values.put("CostPlusF", obj.CostPlusF);
                    values.put("CostPlus", obj.CostPlus);
                    values.put("Balance", obj.Balance);
                    values.put("TempCRLimit", obj.TempCRLimit);
                    values.put("CreditLimit", obj.CreditLimit);
                    // The object field IdNo is written to the column IDNo, and DebDeal to DEBDEAL.
                    // Column names here do not always follow the field names.
                    values.put("IDNo", obj.IdNo);
                    values.put("DEBDEAL", obj.DebDeal);
                    values.put("GENESIS_API_SHOPCODE", obj.GENESIS_API_SHOPCODE);
                    values.put("GENESIS_API_CLIENT", obj.GENESIS_API_CLIENT);
                    values.put("GENESIS_API_CO", obj.GENESIS_API_CO);
                    values.put("GENESIS_API_BRANCH", obj.GENESIS_API_BRANCH);
                    values.put("PreAuthInd", obj.PreAuthInd);
                    values.put("ECommPswd", obj.ECommPswd);
                    values.put("StokvelPswd", obj.StokvelPswd);
                    values.put("BeesAccountID", obj.BeesAccountID);
                    values.put("CRMAccNo", obj.CRMAccNo);
                    values.put("Longitude", obj.Longitude);
                    values.put("Latitude", obj.Latitude);
                    values.put("LicenseExpDate", obj.LicenseExpDate);
                    values.put("LicenseNo", obj.LicenseNo);
                    values.put("LicenseDescription", obj.LicenseDescription);
                    values.put("LicenseType", obj.LicenseType);
                    values.put("LicenseExpAction", obj.LicenseExpAction);
                    values.put("Channel", obj.Channel);
                    values.put("HasEmptiesLoan", obj.HasEmptiesLoan);
                    values.put("PickupAllowed", obj.PickupAllowed);

                    // The match uses only CO and Account, not BRANCH, so every DEBMaster row for
                    // that company and account is rewritten, and its BRANCH is set to obj.Branch.
                    // Both values are passed through Utils.escapeSql and placed inside quotes in
                    // the clause; no bind arguments are used.
                    long db_record = database.update("DEBMaster", values, "CO='" + Utils.escapeSql(obj.CO) + "' AND Account='" +Utils.escapeSql(obj.Account)+"' ", null);
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBMaster failed", e);
            return false;
        }
    }
    // #### DEBMaster #### --------------------------------------------------------- end


    // #### DEBMstAddresses #### --------------------------------------------------------- start
    public boolean updateDEBMstAddresses(DEBMstAddresses obj) {
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null){
                
                // When checkDEBMstAddresses returns false, the object is created and that result
                // is returned.
                if (!checkDEBMstAddresses(obj))
                    return createDEBMstAddresses(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("ACCOUNT", obj.Account);
                    
                    values.put("Description", obj.Description);
                    values.put("Surname", obj.Surname);
                    values.put("FirstName", obj.FirstName);
                    values.put("Company", obj.Company);
                    values.put("Telephone", obj.Telephone);
                    values.put("Cellphone", obj.Cellphone);
                    values.put("Address1", obj.Address1);
                    values.put("Address2", obj.Address2);
                    values.put("Address3", obj.Address3);
                    values.put("Address4", obj.Address4);
                    values.put("PostCode", obj.PostCode);
                    values.put("CityCode", obj.CityCode);
                    values.put("VATNumber", obj.VATNumber);
                    values.put("RegNo", obj.RegNo);
                    values.put("Longitude", obj.Longitude);
                    values.put("Latitude", obj.Latitude);
                    values.put("TravelDistance", obj.TravelDistance);
                    values.put("BillingAddr", obj.BillingAddr);
                    values.put("ShippingAddr", obj.ShippingAddr);
                    // The upper-case DTO fields on the object are written to the mixed-case
                    // DTODate, DTOTime, DTOUser and DTOMacID columns.
                    values.put("DTODate", obj.DTODATE);
                    values.put("DTOTime", obj.DTOTIME);
                    values.put("DTOUser", obj.DTOUSER);
                    values.put("DTOMacID", obj.DTOMACID);
                    // This clause mixes placeholders and quoted literals. The four "?" stand for
                    // CO, BRANCH, Description and Surname, in that order, and the array below must
                    // keep that order. Account, FirstName and Company go in as quoted text through
                    // Utils.escapeSql instead, so adding a "?" means inserting its argument at the
                    // matching position.
                    long db_record = database.update("DEBMstAddresses", values, "CO=? AND BRANCH=?  AND ACCOUNT='" + Utils.escapeSql(obj.Account) + "'   AND Description=? AND Surname=?  AND FirstName='" + Utils.escapeSql(obj.FirstName) + "'  AND Company='" + Utils.escapeSql(obj.Company) + "'  ",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Branch), String.valueOf(obj.Description), String.valueOf(obj.Surname)});
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBMstAddresses failed", e);
            return false;
        }
    }

    public boolean updateDEBMstAddresses_ID(DEBMstAddresses obj) {
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null){
                
                // Existence is decided by checkDEBMstAddresses_ID, but a miss still goes through
                // the same createDEBMstAddresses used by the field-keyed variant.
                if (!checkDEBMstAddresses_ID(obj))
                    return createDEBMstAddresses(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("ACCOUNT", obj.Account);
                    
                    values.put("Description", obj.Description);
                    values.put("Surname", obj.Surname);
                    values.put("FirstName", obj.FirstName);
                    values.put("Company", obj.Company);
                    values.put("Telephone", obj.Telephone);
                    values.put("Cellphone", obj.Cellphone);
                    values.put("Address1", obj.Address1);
                    values.put("Address2", obj.Address2);
                    values.put("Address3", obj.Address3);
                    values.put("Address4", obj.Address4);
                    values.put("PostCode", obj.PostCode);
                    values.put("CityCode", obj.CityCode);
                    values.put("VATNumber", obj.VATNumber);
                    values.put("RegNo", obj.RegNo);
                    values.put("Longitude", obj.Longitude);
                    values.put("Latitude", obj.Latitude);
                    values.put("TravelDistance", obj.TravelDistance);
                    values.put("BillingAddr", obj.BillingAddr);
                    values.put("ShippingAddr", obj.ShippingAddr);
                    values.put("DTODate", obj.DTODATE);
                    values.put("DTOTime", obj.DTOTIME);
                    values.put("DTOUser", obj.DTOUSER);
                    values.put("DTOMacID", obj.DTOMACID);
                    // This variant matches on RECID alone, so the other key columns may change
                    // freely. RECID is not in the SET list, so the row keeps its id.
                    long db_record = database.update("DEBMstAddresses", values, "RECID=? ", new String[]{String.valueOf(obj.recID)});
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBMstAddresses_ID failed", e);
            return false;
        }
    }
    // #### DEBMstAddresses #### --------------------------------------------------------- end
    
    
    // #### DEBMstAltReps #### --------------------------------------------------------- start
    public boolean updateDEBMstAltReps(DEBMstAltReps obj) {
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null){
                
                // When checkDEBMstAltReps returns false, the rep is created and that result is
                // returned.
                if (!checkDEBMstAltReps(obj))
                    return createDEBMstAltReps(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("Account", obj.Account);
                    values.put("Salesrep", obj.Salesrep);
                    // Every column in this SET list also appears in the WHERE clause with the same
                    // value, so a matching row is written back unchanged. For example, CO "01",
                    // Branch "02", Account "A1" and Salesrep "S9" are matched and then set to
                    // those same four values. The call therefore only reports whether the row
                    // exists, and alternate reps are never reassigned here.
                    long db_record = database.update("DEBMstAltReps", values, "CO=? AND BRANCH=?  AND Account='" + Utils.escapeSql(obj.Account) + "' AND Salesrep='" + Utils.escapeSql(obj.Salesrep) + "' ",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Branch)});
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBMstAltReps failed", e);
            return false;
        }
    }
    // #### DEBMstAltReps #### --------------------------------------------------------- end
    
    
    // #### DEBPreAuth #### --------------------------------------------------------- start
    public boolean updateDEBPreAuth(DEBPreAuth obj) {
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null){
                
                // When checkDEBPreAuth returns false, the pre-authorisation is created and that
                // result is returned.
                if (!checkDEBPreAuth(obj))
                    return createDEBPreAuth(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.Branch);
                    values.put("Account", obj.Account);
                    
                    values.put("TRANDATE", obj.TRANDATE);
                    values.put("AUTHNO", obj.AUTHNO);
                    values.put("NAME", obj.NAME);
                    values.put("HQAUTHNO", obj.HQAUTHNO);
                    values.put("Status", obj.Status);
                    values.put("TxTp", obj.TxTp);
                    values.put("UnAlloc", obj.UnAlloc);
                    values.put("RetnDocNo", obj.RetnDocNo);
                    values.put("OTP", obj.OTP);
                    values.put("DTODATE", obj.DTODATE);
                    values.put("DTOTIME", obj.DTOTIME);
                    values.put("DTOUSER", obj.DTOUSER);
                    values.put("DTOMACID", obj.DTOMACID);
                    
                    values.put("CRLIMIT", obj.CRLIMIT);
                    values.put("BALANCE", obj.BALANCE);
                    values.put("OPENTOBUY", obj.OPENTOBUY);
                    values.put("CHEQLIMIT", obj.CHEQLIMIT);
                    values.put("CHEQUES", obj.CHEQUES);
                    values.put("PDC", obj.PDC);
                    values.put("TOTALUSED", obj.TOTALUSED);
                    
                    // Pre-authorisations are keyed by CO, BRANCH, Account and AUTHNO. AUTHNO is
                    // also in the SET list, so a changed authorisation number will not find the
                    // old row.
                    long db_record = database.update("DEBPreAuth", values, "CO=? AND BRANCH=? AND Account=? AND AUTHNO=?  ",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Branch), String.valueOf(obj.Account), String.valueOf(obj.AUTHNO)});
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBPreAuth failed", e);
            return false;
        }
    }
    // #### DEBPreAuth #### --------------------------------------------------------- end


    // #### DEBTxan #### --------------------------------------------------------- start
    public boolean updateDEBTxan(DEBTxan obj){
        try {
            if(database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            if(obj!=null){
                // When checkDEBTxan returns false, the transaction is created and that result is
                // returned.
                if (!checkDEBTxan(obj)){
                    return createDEBTxan(obj);
                }
                else {
                    ContentValues values = new ContentValues();
                    // OldTxan is written like any other column and takes no part in locating the
                    // row.
                    values.put("OldTxan", obj.OldTxan);                    
                    values.put("CO", obj.CO);                    
                    values.put("BRANCH", obj.Branch);                    
                    values.put("Account", obj.Account);                    
                    values.put("DebtorType", obj.DebtorType);                    
                    values.put("DTODate", obj.DTODate);                    
                    values.put("DTOTime", obj.DTOTime);                    
                    values.put("DTOUser", obj.DTOUser);                    
                    values.put("DTOMacID", obj.DTOMacID);                    
                    values.put("AP", obj.AP);                    
                    values.put("DCurr", obj.DCurr);                    
                    values.put("D030", obj.D030);                    
                    values.put("D060", obj.D060);                    
                    values.put("D090", obj.D090);                    
                    values.put("D120", obj.D120);                    
                    values.put("D150", obj.D150);                    
                    values.put("D180", obj.D180);                    
                    values.put("DOver", obj.DOver);                    
                    values.put("SubAccount", obj.SubAccount);                    
                    values.put("SourceBranch", obj.SourceBranch);                    
                    values.put("TranDate", obj.TranDate);                    
                    values.put("DocType", obj.DocType);                    
                    values.put("DocNo", obj.DocNo);                    
                    values.put("Reference", obj.Reference);                    
                    values.put("TxTp", obj.TxTp);                    
                    values.put("Details", obj.Details);                    
                    values.put("DrCr", obj.DrCr);                    
                    values.put("VATCode", obj.VATCode);                    
                    values.put("BaseDocType", obj.BaseDocType);                    
                    values.put("BaseDocNo", obj.BaseDocNo);                    
                    values.put("BaseDocDate", obj.BaseDocDate);                    
                    values.put("TermCode", obj.TermCode);                    
                    values.put("PaymentDue", obj.PaymentDue);                    
                    values.put("PaymentMethod", obj.PaymentMethod);                    
                    values.put("PaymentRef", obj.PaymentRef);                    
                    values.put("PaymentStatus", obj.PaymentStatus);                    
                    values.put("Previouspost", obj.Previouspost);                    
                    values.put("TargetdocType", obj.TargetdocType);                    
                    values.put("TargetDocNo", obj.TargetDocNo);                    
                    values.put("PaymentDate", obj.PaymentDate);                    
                    values.put("Notepad", obj.Notepad);                    
                    values.put("PaymentBank", obj.PaymentBank);                    
                    values.put("PostingDate", obj.PostingDate);                    
                    values.put("ProductionDate", obj.ProductionDate);                    
                    values.put("ReasonCode", obj.ReasonCode);                    
                    values.put("DealRangeDays", obj.DealRangeDays);                    
                    values.put("GLAccNo", obj.GLAccNo);                    
                    values.put("Gltrace", obj.Gltrace);                    
                    values.put("TxNo", obj.TxNo);                    
                    values.put("GLSubAccNo", obj.GLSubAccNo);                    
                    values.put("Amount", obj.Amount);
                    values.put("VATAmount", obj.VATAmount);                    
                    values.put("VATRate", obj.VATRate);  
                    values.put("Balance", obj.Balance);                    
                    values.put("Discount", obj.Discount);                    
                    values.put("DiscVATRate", obj.DiscVATRate);                    
                    values.put("DiscVATAmount", obj.DiscVATAmount);
                    values.put("PaidAmount", obj.PaidAmount);
                    // A transaction row is identified by eight columns: CO, Account, TxTp, DocNo,
                    // DrCr, TxNo, Reference and AP. BRANCH is not among them. A change to any of
                    // these eight on the object makes the update miss the stored row and return
                    // false.
                    long db_record = database.update("DEBTxan", values, "CO='" + Utils.escapeSql(obj.CO) + "' AND Account='" + Utils.escapeSql(obj.Account) + "'  AND TxTp='" + Utils.escapeSql(obj.TxTp) + "' AND DocNo='" + Utils.escapeSql(obj.DocNo) + "' AND DrCr='" + Utils.escapeSql(obj.DrCr) + "' AND TxNo='" + Utils.escapeSql(obj.TxNo) + "'  AND Reference='" + Utils.escapeSql(obj.Reference) + "' AND AP='" + Utils.escapeSql(obj.AP) + "' ", null);
                    if (db_record > 0) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("accountDB", "updateDEBTxan failed", e);
            return false;
        }
    }
    // #### DEBTxan #### --------------------------------------------------------- end

}
