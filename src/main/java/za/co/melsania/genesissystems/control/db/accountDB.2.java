package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.util.Log;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMasterSum;
import za.co.melsania.genesissystems.model.DEBMstAddresses;

/**
 * Maps single rows of debtor and creditor query results onto model objects. Each mapper reads only
 * the row the cursor already points at. None of them moves or closes the cursor, so positioning
 * and closing are left to the caller.
 */
public class accountDB {

    /**
     * Builds a DEBMasterSum from the current row. The result is never null: the object is created
     * before the try, so a failed read still returns it, with the fields set before the failure
     * filled in and the rest left at their defaults.
     */
    private DEBMasterSum cursorToDEBMasterSum(Cursor c){
        DEBMasterSum DebSum = new DEBMasterSum();
        try{
            DebSum.recID            = Utils.getCursorINT(c,"RECID");
            DebSum.CO               = Utils.getCursorString(c,"CO");
            DebSum.Branch           = Utils.getCursorString(c,"BRANCH");
            DebSum.Account          = Utils.getCursorString(c,"Account");
            DebSum.DebtorType       = Utils.getCursorString(c,"DebtorType");
            DebSum.Name             = Utils.getCursorString(c,"Name");
            // TOTAL is a column that cursorToDEBMaster never reads. The query feeding this mapper
            // has to supply it under this name, or the total comes back as whatever
            // Utils.getCursorDouble returns for it.
            DebSum.TOTAL            = Utils.getCursorDouble(c, "TOTAL");
        }catch(Exception ex){
            // Any exception from the reads above stops the remaining assignments, is logged under
            // the tag accountDB and goes no further. The caller cannot tell a partly filled object
            // from a complete one.
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMasterSum failed", ex);
        }
        return DebSum;
    }

    /**
     * Builds a DEBMaster from the current row. The fields are read in a fixed order, and a failure
     * on any read skips every later assignment, including the balance fallback at the end.
     */
    private DEBMaster cursorToDEBMaster(Cursor c) {
        DEBMaster DeB = new DEBMaster();
        try {
            DeB.recID               = Utils.getCursorINT(c,"RECID");
            DeB.CO                  = Utils.getCursorString(c,"CO");
            DeB.DebDeal             = Utils.getCursorString(c,"DEBDEAL");
            DeB.Branch              = Utils.getCursorString(c,"BRANCH");
            DeB.Account             = Utils.getCursorString(c,"Account");
            DeB.DebtorType          = Utils.getCursorString(c,"DebtorType");
            DeB.TradeName           = Utils.getCursorString(c,"TradeName");
            DeB.Telephone           = Utils.getCursorString(c,"Telephone");
            DeB.Name                = Utils.getCursorString(c,"Name");
            DeB.BusAddress1         = Utils.getCursorString(c,"BusAddress1");
            DeB.BusAddress2         = Utils.getCursorString(c,"BusAddress2");
            DeB.BusAddress3         = Utils.getCursorString(c,"BusAddress3");
            DeB.BusAddress4         = Utils.getCursorString(c,"BusAddress4");
            DeB.BusPostCode         = Utils.getCursorString(c,"BusPostCode");
            DeB.IdNo                = Utils.getCursorString(c,"IDNo");
            DeB.CellPhone           = Utils.getCursorString(c,"CellPhone");
            DeB.Email               = Utils.getCursorString(c,"Email");
            DeB.Contact             = Utils.getCursorString(c,"Contact");
            DeB.AccountType         = Utils.getCursorString(c,"AccountType");
            DeB.SaleType            = Utils.getCursorString(c,"SaleType");
            DeB.VATIndicator        = Utils.getCursorString(c,"VATIndicator");
            DeB.Interest            = Utils.getCursorString(c,"Interest");
            DeB.Status              = Utils.getCursorString(c,"Status");
            DeB.LimitChk            = Utils.getCursorString(c,"LimitChk");
            DeB.TermCode            = Utils.getCursorString(c,"TermCode");
            DeB.Salesrep            = Utils.getCursorString(c,"Salesrep");
            DeB.Area                = Utils.getCursorString(c,"Area");
            DeB.Region              = Utils.getCursorString(c,"Region");
            DeB.Route               = Utils.getCursorString(c,"Route");
            DeB.CommsMthd           = Utils.getCursorString(c,"CommsMthd");
            DeB.Inhouse             = Utils.getCursorString(c,"Inhouse");
            DeB.BlockReturns        = Utils.getCursorString(c,"BlockReturns");
            DeB.Category2           = Utils.getCursorString(c,"Category2");
            DeB.PriceCat            = Utils.getCursorString(c,"PriceCat");
            DeB.CostPlusCode        = Utils.getCursorString(c,"CostPlusCode");
            DeB.AllowPromo          = Utils.getCursorString(c,"AllowPromo");
            DeB.SellPlusPromo       = Utils.getCursorString(c,"SellPlusPromo");
            DeB.SellMinusPromo      = Utils.getCursorString(c,"SellMinusPromo");
            DeB.DeptPrice           = Utils.getCursorString(c,"DeptPrice");
            DeB.LastPrice           = Utils.getCursorString(c,"LastPrice");
            DeB.AltCode             = Utils.getCursorString(c,"AltCode");
            DeB.CreateDate          = Utils.getCursorString(c,"CreateDate");
            DeB.CreateTime          = Utils.getCursorString(c,"CreateTime");
            DeB.CreateUser          = Utils.getCursorString(c,"CreateUser");
            DeB.CreateMacID         = Utils.getCursorString(c,"CreateMacID");
            DeB.DTODate             = Utils.getCursorString(c,"DTODate");
            DeB.DTOTime             = Utils.getCursorString(c,"DTOTime");
            DeB.DTOUser             = Utils.getCursorString(c,"DTOUser");
            DeB.DTOMacID            = Utils.getCursorString(c,"DTOMacID");
            DeB.VATNumber           = Utils.getCursorString(c,"VATNumber");
            DeB.BPNumber            = Utils.getCursorString(c,"BPNumber");
            DeB.LegalName           = Utils.getCursorString(c,"LegalName");
            DeB.BEESInd             = Utils.getCursorString(c,"BEESInd");
            DeB.GroupType           = Utils.getCursorString(c,"GroupType");
            DeB.PayMthd             = Utils.getCursorString(c,"PayMthd");
            DeB.Currency            = Utils.getCursorString(c,"Currency");
            DeB.Category            = Utils.getCursorString(c,"Category");
            DeB.GroupCode           = Utils.getCursorString(c,"GroupCode");
            DeB.DefBranch           = Utils.getCursorString(c,"DefBranch");
            DeB.MailInd             = Utils.getCursorString(c,"MailInd");
            DeB.SMSInd              = Utils.getCursorString(c,"SMSInd");
            DeB.StokvelInd          = Utils.getCursorString(c,"StokvelInd");
            DeB.CORegNo             = Utils.getCursorString(c,"CORegNo");
            DeB.ECommInd            = Utils.getCursorString(c,"ECommInd");
            // The limit, pricing and balance fields go through Utils.getCursorDouble. The code,
            // text and flag fields go through Utils.getCursorString, even where the value may look
            // numeric.
            DeB.CgsLimit            = Utils.getCursorDouble(c, "CgsLimit");
            DeB.SellMinus           = Utils.getCursorDouble(c, "SellMinus");
            DeB.SellPlus            = Utils.getCursorDouble(c, "SellPlus");
            DeB.CostPlusF           = Utils.getCursorDouble(c, "CostPlusF");
            DeB.CostPlus            = Utils.getCursorDouble(c, "CostPlus");
            DeB.Balance             = Utils.getCursorDouble(c, "Balance");
            DeB.TempCRLimit         = Utils.getCursorDouble(c, "TempCRLimit");
            DeB.CreditLimit         = Utils.getCursorDouble(c, "CreditLimit");
            // DEFAULT_BALANCE must be read before the fallback below, because the fallback copies
            // it into Balance. The test is exact equality with zero. A stored balance of exactly 0
            // (or -0.0) is therefore replaced as well: Balance 0.0 with DEFAULT_BALANCE 150.0
            // gives Balance 150.0, while Balance 0.01 stays 0.01.
            DeB.DEFAULT_BALANCE     = Utils.getCursorDouble(c, "DEFAULT_BALANCE");
            DeB.GENESIS_API_SHOPCODE = Utils.getCursorString(c,"GENESIS_API_SHOPCODE");
            DeB.GENESIS_API_CLIENT   = Utils.getCursorString(c,"GENESIS_API_CLIENT");
            DeB.GENESIS_API_CO       = Utils.getCursorString(c,"GENESIS_API_CO");
            DeB.GENESIS_API_BRANCH   = Utils.getCursorString(c,"GENESIS_API_BRANCH");
            DeB.PreAuthInd          = Utils.getCursorString(c,"PreAuthInd");
            // The row's ECommPswd and StokvelPswd values are copied onto the model as they are, so
            // anything that logs or serialises a DEBMaster carries them too.
            DeB.ECommPswd           = Utils.getCursorString(c,"ECommPswd");
            DeB.StokvelPswd         = Utils.getCursorString(c,"StokvelPswd");
            DeB.CRMAccNo            = Utils.getCursorString(c,"CRMAccNo");
            DeB.BeesAccountID       = Utils.getCursorString(c,"BeesAccountID");
            DeB.Longitude           = Utils.getCursorString(c,"Longitude");
            DeB.Latitude            = Utils.getCursorString(c,"Latitude");
            DeB.LicenseExpDate      = Utils.getCursorString(c,"LicenseExpDate");
            DeB.LicenseNo           = Utils.getCursorString(c,"LicenseNo");
            DeB.LicenseDescription  = Utils.getCursorString(c,"LicenseDescription");
            DeB.LicenseType         = Utils.getCursorString(c,"LicenseType");
            DeB.LicenseExpAction    = Utils.getCursorString(c,"LicenseExpAction");
            DeB.Channel             = Utils.getCursorString(c,"Channel");
            DeB.HasEmptiesLoan      = Utils.getCursorString(c,"HasEmptiesLoan");
            DeB.PickupAllowed       = Utils.getCursorString(c,"PickupAllowed");

            // Fall back to the default balance when none is stored
            if(DeB.Balance == 0)
                DeB.Balance = DeB.DEFAULT_BALANCE;
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMaster failed", ex);
        }
        // Same contract as the other mappers: a non-null object, possibly only partly filled if a
        // read failed.
        return DeB;
    }

    /**
     * Builds a DEBContact from the current row. Most column keys here are upper case (ACCOUNT,
     * DEBTORTYPE, DTODATE), while Name, Status and the WhatsApp and SMS flags keep mixed case.
     * Keep each key as written unless the lookup in Utils is known to ignore case.
     */
    private DEBContact cursorToDEBContact(Cursor c) {
        DEBContact Cont = new DEBContact();
        try{
            Cont.recID              = Utils.getCursorINT(c,"RECID");
            Cont.CO                 = Utils.getCursorString(c,"CO");
            Cont.Branch             = Utils.getCursorString(c,"BRANCH");
            Cont.Account            = Utils.getCursorString(c,"ACCOUNT");
            Cont.DEBTORTYPE         = Utils.getCursorString(c,"DEBTORTYPE");
            Cont.TITLE              = Utils.getCursorString(c,"TITLE") ;
            Cont.Name               = Utils.getCursorString(c,"Name") ;
            Cont.SURNAME            = Utils.getCursorString(c,"SURNAME") ;
            Cont.BIRTHDAY           = Utils.getCursorString(c,"BIRTHDAY");
            Cont.DESIGNATION        = Utils.getCursorString(c,"DESIGNATION") ;
            Cont.RESTELCODE1        = Utils.getCursorString(c,"RESTELCODE1") ;
            Cont.RESTELPHONE1       = Utils.getCursorString(c,"RESTELPHONE1") ;
            Cont.RESTELCODE2        = Utils.getCursorString(c,"RESTELCODE2") ;
            Cont.RESTELPHONE2       = Utils.getCursorString(c,"RESTELPHONE2") ;
            Cont.BIZTELCODE1        = Utils.getCursorString(c,"BIZTELCODE1") ;
            Cont.BIZTELPHONE1       = Utils.getCursorString(c,"BIZTELPHONE1") ;
            Cont.CELLPHONE          = Utils.getCursorString(c,"CELLPHONE") ;
            Cont.BIZFAXCODE1        = Utils.getCursorString(c,"BIZFAXCODE1") ;
            Cont.BIZFAX             = Utils.getCursorString(c,"BIZFAX") ;
            Cont.DEPARTMENT         = Utils.getCursorString(c,"DEPARTMENT") ;
            Cont.EMAIL              = Utils.getCursorString(c,"EMAIL") ;
            Cont.WEBSITE            = Utils.getCursorString(c,"WEBSITE") ;
            Cont.TELPHONE           = Utils.getCursorString(c,"TELPHONE") ;
            Cont.FAX                = Utils.getCursorString(c,"FAX");
            Cont.MailStmt           = Utils.getCursorString(c,"MailStmt") ;
            Cont.MailInv            = Utils.getCursorString(c,"MailInv") ;
            Cont.MailOTP            = Utils.getCursorString(c,"MailOTP") ;
            Cont.SMSOTP             = Utils.getCursorString(c,"SMSOTP") ;
            Cont.Status             = Utils.getCursorString(c,"Status") ;
            // PrtySeq is read as an integer, unlike the other contact fields, which are all
            // strings.
            Cont.PrtySeq            = Utils.getCursorINT(c,"PrtySeq") ;
            Cont.SMSTxans           = Utils.getCursorString(c,"SMSTxans") ;
            Cont.SMSMarketing       = Utils.getCursorString(c,"SMSMarketing") ;
            Cont.WhatsAppStmt       = Utils.getCursorString(c,"WhatsAppStmt") ;
            Cont.WhatsAppTxans      = Utils.getCursorString(c,"WhatsAppTxans") ;
            Cont.WhatsAppOTP        = Utils.getCursorString(c,"WhatsAppOTP") ;
            Cont.WhatsAppMarketing  = Utils.getCursorString(c,"WhatsAppMarketing") ;
            Cont.DTODATE            = Utils.getCursorString(c,"DTODATE") ;
            Cont.DTOTIME            = Utils.getCursorString(c,"DTOTIME") ;
            Cont.DTOUSER            = Utils.getCursorString(c,"DTOUSER") ;
            Cont.DTOMACID           = Utils.getCursorString(c,"DTOMACID") ;
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBContact failed", ex);
        }
        return Cont;
    }

    /**
     * Builds a DEBMstAddresses from the current row. TravelDistance is the only numeric field
     * besides recID. Longitude and Latitude are kept as strings, matching DEBMaster.
     */
    private DEBMstAddresses cursorToDEBMstAddresses(Cursor c) {
        DEBMstAddresses Addr = new DEBMstAddresses();
        try{
            Addr.recID            = Utils.getCursorINT(c,"RECID") ;
            Addr.CO               = Utils.getCursorString(c,"CO") ;
            Addr.Branch           = Utils.getCursorString(c,"BRANCH") ;
            Addr.Account          = Utils.getCursorString(c,"ACCOUNT") ;
            Addr.Description      = Utils.getCursorString(c,"Description") ;
            Addr.Surname          = Utils.getCursorString(c,"Surname") ;
            Addr.FirstName        = Utils.getCursorString(c,"FirstName") ;
            Addr.Company          = Utils.getCursorString(c,"Company") ;
            Addr.Telephone        = Utils.getCursorString(c,"Telephone") ;
            Addr.Cellphone        = Utils.getCursorString(c,"Cellphone") ;
            Addr.Address1         = Utils.getCursorString(c,"Address1") ;
            Addr.Address2         = Utils.getCursorString(c,"Address2") ;
            Addr.Address3         = Utils.getCursorString(c,"Address3") ;
            Addr.Address4         = Utils.getCursorString(c,"Address4") ;
            Addr.PostCode         = Utils.getCursorString(c,"PostCode") ;
            Addr.CityCode         = Utils.getCursorString(c,"CityCode") ;
            Addr.VATNumber        = Utils.getCursorString(c,"VATNumber") ;
            Addr.RegNo            = Utils.getCursorString(c,"RegNo") ;
            Addr.Longitude        = Utils.getCursorString(c,"Longitude") ;
            Addr.Latitude         = Utils.getCursorString(c,"Latitude") ;
            Addr.TravelDistance   = Utils.getCursorDouble(c, "TravelDistance") ;
            Addr.BillingAddr      = Utils.getCursorString(c,"BillingAddr") ;
            Addr.ShippingAddr     = Utils.getCursorString(c,"ShippingAddr") ;
            // The upper-case DTO fields are filled from the mixed-case keys DTODate, DTOTime,
            // DTOUser and DTOMacID. The contact mapper uses upper-case keys for the same names, so
            // the two mappers are not interchangeable on key spelling.
            Addr.DTODATE          = Utils.getCursorString(c,"DTODate") ;
            Addr.DTOTIME          = Utils.getCursorString(c,"DTOTime") ;
            Addr.DTOUSER          = Utils.getCursorString(c,"DTOUser") ;
            Addr.DTOMACID         = Utils.getCursorString(c,"DTOMacID") ;
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBMstAddresses failed", ex);
        }
        return Addr;
    }

    /**
     * Builds a DEBBalance from the current row. It carries a D and a B group of the same buckets,
     * with PDC only in the D group. AP is read as an integer, and every bucket is read as a
     * double.
     */
    private DEBBalance cursorToDEBBalance(Cursor c) {
        DEBBalance Bal = new DEBBalance();
        try{
            Bal.recID       = Utils.getCursorINT(c,"RECID");
            Bal.CO          = Utils.getCursorString(c,"CO");
            Bal.Branch      = Utils.getCursorString(c,"BRANCH");
            Bal.Account     = Utils.getCursorString(c,"Account");
            Bal.DebtorType  = Utils.getCursorString(c,"DebtorType");
            Bal.DTODate     = Utils.getCursorString(c,"DTODate");
            Bal.DTOTime     = Utils.getCursorString(c,"DTOTime");
            Bal.DTOUser     = Utils.getCursorString(c,"DTOUser");
            Bal.DTOMacID    = Utils.getCursorString(c,"DTOMacID");
            Bal.AP          = Utils.getCursorINT(c,"AP");
            Bal.DCurr       = Utils.getCursorDouble(c, "DCurr");
            // The keys Dover here and Bover below differ in case from DOver in cursorToCRDTxan.
            // Change them only together with the query or with whatever Utils does when looking up
            // a column.
            Bal.DOver       = Utils.getCursorDouble(c, "Dover");
            Bal.PDC         = Utils.getCursorDouble(c, "PDC");
            Bal.D030        = Utils.getCursorDouble(c, "D030");
            Bal.D060        = Utils.getCursorDouble(c, "D060");
            Bal.D090        = Utils.getCursorDouble(c, "D090");
            Bal.D120        = Utils.getCursorDouble(c, "D120");
            Bal.D150        = Utils.getCursorDouble(c, "D150");
            Bal.D180        = Utils.getCursorDouble(c, "D180");
            Bal.BCurr       = Utils.getCursorDouble(c, "BCurr");
            Bal.BOver       = Utils.getCursorDouble(c, "Bover");
            Bal.B030        = Utils.getCursorDouble(c, "B030");
            Bal.B060        = Utils.getCursorDouble(c, "B060");
            Bal.B090        = Utils.getCursorDouble(c, "B090");
            Bal.B120        = Utils.getCursorDouble(c, "B120");
            Bal.B150        = Utils.getCursorDouble(c, "B150");
            Bal.B180        = Utils.getCursorDouble(c, "B180");
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToDEBBalance failed", ex);
        }
        return Bal;
    }

    /**
     * Builds a CRDTxan from the current row. It repeats the D bucket fields of DEBBalance without
     * PDC or any B group, and adds the document, payment, VAT and rebate fields. On failure it
     * returns the object partly filled, like the other mappers.
     */
    private CRDTxan cursorToCRDTxan(Cursor c) {
        CRDTxan Tan = new CRDTxan();
        try{
            Tan.recID           = Utils.getCursorINT(c,"RECID");
            Tan.CO              = Utils.getCursorString(c,"CO");
            Tan.Branch          = Utils.getCursorString(c,"BRANCH");
            Tan.Account         = Utils.getCursorString(c,"Account");
            Tan.RebateCode      = Utils.getCursorString(c,"RebateCode");
            Tan.DTODate         = Utils.getCursorString(c,"DTODate");
            Tan.DTOTime         = Utils.getCursorString(c,"DTOTime");
            Tan.DTOUser         = Utils.getCursorString(c,"DTOUser");
            Tan.DTOMacID        = Utils.getCursorString(c,"DTOMacID");
            Tan.AP              = Utils.getCursorINT(c,"AP");
            Tan.DCurr           = Utils.getCursorDouble(c, "DCurr");
            Tan.DOver           = Utils.getCursorDouble(c, "DOver");
            Tan.D030            = Utils.getCursorDouble(c, "D030");
            Tan.D060            = Utils.getCursorDouble(c, "D060");
            Tan.D090            = Utils.getCursorDouble(c, "D090");
            Tan.D120            = Utils.getCursorDouble(c, "D120");
            Tan.D150            = Utils.getCursorDouble(c, "D150");
            Tan.D180            = Utils.getCursorDouble(c, "D180");
            Tan.SubAccount      = Utils.getCursorString(c,"SubAccount");
            Tan.SourceBranch    = Utils.getCursorString(c,"SourceBranch");
            // The date fields (TranDate, BaseDocDate, PaymentDue, PaymentDate, PostingDate,
            // ProductionDate, GRVDATE) are kept as strings. No parsing or format check happens
            // here.
            Tan.TranDate        = Utils.getCursorString(c,"TranDate");
            Tan.DocType         = Utils.getCursorString(c,"DocType");
            Tan.DocNo           = Utils.getCursorString(c,"DocNo");
            Tan.Reference       = Utils.getCursorString(c,"Reference");
            Tan.TxTp            = Utils.getCursorString(c,"TxTp");
            Tan.Details         = Utils.getCursorString(c,"Details");
            Tan.DrCr            = Utils.getCursorString(c,"DrCr");
            Tan.VATCode         = Utils.getCursorString(c,"VATCode");
            Tan.BaseDocType     = Utils.getCursorString(c,"BaseDocType");
            Tan.BaseDocNo       = Utils.getCursorString(c,"BaseDocNo");
            Tan.BaseDocDate     = Utils.getCursorString(c,"BaseDocDate");
            Tan.TermCode        = Utils.getCursorString(c,"TermCode");
            Tan.PaymentDue      = Utils.getCursorString(c,"PaymentDue");
            Tan.PaymentMethod   = Utils.getCursorString(c,"PaymentMethod");
            Tan.PaymentRef      = Utils.getCursorString(c,"PaymentRef");
            Tan.PaymentStatus   = Utils.getCursorString(c,"PaymentStatus");
            Tan.Previouspost    = Utils.getCursorString(c,"Previouspost");
            Tan.TargetdocType   = Utils.getCursorString(c,"TargetdocType");
            Tan.TargetDocNo     = Utils.getCursorString(c,"TargetDocNo");
            Tan.PaymentDate     = Utils.getCursorString(c,"PaymentDate");
            Tan.Notepad         = Utils.getCursorString(c,"Notepad");
            Tan.PaymentBank     = Utils.getCursorString(c,"PaymentBank");
            Tan.PostingDate     = Utils.getCursorString(c,"PostingDate");
            Tan.ProductionDate  = Utils.getCursorString(c,"ProductionDate");
            Tan.ReasonCode      = Utils.getCursorString(c,"ReasonCode");
            // AllocNo, RebateNo, Gltrace, TxNo and GRVNO are read as integers through
            // Utils.getCursorINT. DocNo, BaseDocNo and TargetDocNo stay strings.
            Tan.AllocNo         = Utils.getCursorINT(c,"AllocNo");
            Tan.RebateNo        = Utils.getCursorINT(c,"RebateNo");
            Tan.Gltrace         = Utils.getCursorINT(c,"Gltrace");
            Tan.TxNo            = Utils.getCursorINT(c,"TxNo");
            // The rate and amount fields are doubles taken straight from the row. Nothing here
            // recomputes VATAmount from Amount and VATRate, or checks that PAIDAMOUNT and Balance
            // agree with Amount.
            Tan.RebatePerc      = Utils.getCursorDouble(c, "RebatePerc");
            Tan.Amount          = Utils.getCursorDouble(c, "Amount");
            Tan.VATAmount       = Utils.getCursorDouble(c, "VATAmount");
            Tan.VATRate         = Utils.getCursorDouble(c, "VATRate");
            Tan.Balance         = Utils.getCursorDouble(c, "Balance");
            Tan.Discount        = Utils.getCursorDouble(c, "Discount");
            Tan.DiscVATRate     = Utils.getCursorDouble(c, "DiscVATRate");
            Tan.DiscVATAmount   = Utils.getCursorDouble(c, "DiscVATAmount");
            Tan.PAIDAMOUNT      = Utils.getCursorDouble(c, "PAIDAMOUNT");
            Tan.OldTxan         = Utils.getCursorString(c,"OldTxan");
            Tan.GRVDATE         = Utils.getCursorString(c,"GRVDATE");
            Tan.GRVNO           = Utils.getCursorINT(c,"GRVNO");
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("accountDB", "cursorToCRDTxan failed", ex);
        }
        return Tan;
    }

}
