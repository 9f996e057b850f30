package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SysTillReg;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserGroup;
import za.co.melsania.genesissystems.model.SysUserShift;
import za.co.melsania.genesissystems.model.VIPCategory;

/**
 * Maps JSON objects onto till, till registration, transaction type, user,
 * user group, user shift and VIP category models.
 */
public class JSONObjectConvert {

    /**
     * Builds a till registration from a JSON row. A null object gives null rather than an empty
     * registration, so callers must check the result. Every field is read as a string, including
     * PORTNO and ATTACHSCALE.
     */
    public static SysTillReg JSON2TILLREG(JsonObject jsonObject){
        if(jsonObject==null) return null;
        SysTillReg sysTillReg = new SysTillReg();

        sysTillReg.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
        sysTillReg.Branch = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
        sysTillReg.TillNo = ObjectJsonUtils.JSON_String(jsonObject, "TILLNO");
        sysTillReg.TillMacID = ObjectJsonUtils.JSON_String(jsonObject, "TILLMACID");
        sysTillReg.PortNo = ObjectJsonUtils.JSON_String(jsonObject, "PORTNO");
        sysTillReg.AttachScale = ObjectJsonUtils.JSON_String(jsonObject, "ATTACHSCALE");

        return sysTillReg;
    }

    /**
     * Builds a till master from a JSON row, or returns null for a null object. CASHUPNO,
     * VOIDCOUNT, EXPRESSCALLTIME and BioID are read as ints. The amounts and the COUNT fields are
     * read as doubles, and the rest as strings. DATECLOSE and UnderOver each have a second key to
     * fall back on. applyCurrentOpenDateTime runs last, once every field is set.
     */
    public static POSTillMaster JSON2TILL(JsonObject jsonObject){
        if(jsonObject==null) return null;
        POSTillMaster posTillMaster = new POSTillMaster();
        posTillMaster.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
        posTillMaster.Branch = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
        posTillMaster.TILLNO = ObjectJsonUtils.JSON_String(jsonObject, "TILLNO");
        posTillMaster.UNLOCKKEY = ObjectJsonUtils.JSON_String(jsonObject, "UNLOCKKEY");
        posTillMaster.DATEOPEN = ObjectJsonUtils.JSON_String(jsonObject, "DATEOPEN");
        posTillMaster.DATECLOSE = ObjectJsonUtils.JSON_String(jsonObject, "DATECLOSE");
        // Falls back to CASHUPDATE only when DATECLOSE comes back empty. Calling isEmpty here
        // means a null DATECLOSE would throw, so this step relies on JSON_String returning a
        // string for the key.
        if(posTillMaster.DATECLOSE.isEmpty()) posTillMaster.DATECLOSE = ObjectJsonUtils.JSON_String(jsonObject, "CASHUPDATE");
        posTillMaster.TIMEOPEN = ObjectJsonUtils.JSON_String(jsonObject, "TIMEOPEN");
        posTillMaster.TIMECLOSE = ObjectJsonUtils.JSON_String(jsonObject, "TIMECLOSE");
        posTillMaster.DTODATE = ObjectJsonUtils.JSON_String(jsonObject, "DTODATE");
        posTillMaster.DTOTIME = ObjectJsonUtils.JSON_String(jsonObject, "DTOTIME");
        posTillMaster.DTOUSER = ObjectJsonUtils.JSON_String(jsonObject, "DTOUSER");
        posTillMaster.DTOMACID = ObjectJsonUtils.JSON_String(jsonObject, "DTOMACID");
        posTillMaster.NAME = ObjectJsonUtils.JSON_String(jsonObject, "NAME");
        posTillMaster.STATUS = ObjectJsonUtils.JSON_String(jsonObject, "STATUS");
        posTillMaster.DOCPREFIX = ObjectJsonUtils.JSON_String(jsonObject, "DOCPREFIX");
        posTillMaster.CASHUPNO = ObjectJsonUtils.JSON_Int(jsonObject, "CASHUPNO");
        posTillMaster.VOIDCOUNT = ObjectJsonUtils.JSON_Int(jsonObject, "VOIDCOUNT");
        posTillMaster.ExpressCallTime = ObjectJsonUtils.JSON_Int(jsonObject, "EXPRESSCALLTIME");
        posTillMaster.TENDERCODE1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERCODE1");
        posTillMaster.TENDERCODE2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERCODE2");
        posTillMaster.TENDERCODE3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERCODE3");
        posTillMaster.TENDERCODE4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERCODE4");
        posTillMaster.TENDERFORM1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM1");
        posTillMaster.TENDERFORM2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM2");
        posTillMaster.TENDERFORM3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM3");
        posTillMaster.TENDERFORM4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM4");
        posTillMaster.LASTCASHUPDATE = ObjectJsonUtils.JSON_String(jsonObject, "LASTCASHUPDATE");
        posTillMaster.LASTCASHUPTIME = ObjectJsonUtils.JSON_String(jsonObject, "LASTCASHUPTIME");
        posTillMaster.LASTTXTP = ObjectJsonUtils.JSON_String(jsonObject, "LASTTXTP");
        posTillMaster.LASTDOCNO = ObjectJsonUtils.JSON_String(jsonObject, "LASTDOCNO");
        posTillMaster.TILLMESSAGE = ObjectJsonUtils.JSON_String(jsonObject, "TILLMESSAGE");
        posTillMaster.SEALNO = ObjectJsonUtils.JSON_String(jsonObject, "SEALNO");
        posTillMaster.SEALSECURITY = ObjectJsonUtils.JSON_String(jsonObject, "SEALSECURITY");
        posTillMaster.RELIEFTILL = ObjectJsonUtils.JSON_String(jsonObject, "RELIEFTILL");
        posTillMaster.RETURNVOUCHERS = ObjectJsonUtils.JSON_String(jsonObject, "RETURNVOUCHERS");
        posTillMaster.AdminTill = ObjectJsonUtils.JSON_String(jsonObject, "ADMINTILL");
        posTillMaster.DefaultName = ObjectJsonUtils.JSON_String(jsonObject, "DEFAULTNAME");
        posTillMaster.SysLock = ObjectJsonUtils.JSON_String(jsonObject, "SYSLOCK");
        posTillMaster.ParkSalesOnly = ObjectJsonUtils.JSON_String(jsonObject, "PARKSALESONLY");
        posTillMaster.ExpressTill = ObjectJsonUtils.JSON_String(jsonObject, "EXPRESSTILL");
        posTillMaster.ExpressStatus = ObjectJsonUtils.JSON_String(jsonObject, "EXPRESSSTATUS");
        posTillMaster.ExpressCallTill = ObjectJsonUtils.JSON_String(jsonObject, "EXPRESSCALLTILL");
        posTillMaster.TellerTill = ObjectJsonUtils.JSON_String(jsonObject, "TELLERTILL");
        posTillMaster.WalletKey = ObjectJsonUtils.JSON_String(jsonObject, "WALLETKEY");
        // The float, tender, count, pickup, payout and rounding figures are all doubles from here
        // to WalletsCount.
        posTillMaster.OPENFLOAT = ObjectJsonUtils.JSON_Double(jsonObject, "OPENFLOAT");
        posTillMaster.CLOSEFLOAT = ObjectJsonUtils.JSON_Double(jsonObject, "CLOSEFLOAT");
        posTillMaster.CASH = ObjectJsonUtils.JSON_Double(jsonObject, "CASH");
        posTillMaster.CHEQUES = ObjectJsonUtils.JSON_Double(jsonObject, "CHEQUES");
        posTillMaster.CREDITCARDS = ObjectJsonUtils.JSON_Double(jsonObject, "CREDITCARDS");
        posTillMaster.VOUCHERS = ObjectJsonUtils.JSON_Double(jsonObject, "VOUCHERS");
        posTillMaster.TRANSFERS = ObjectJsonUtils.JSON_Double(jsonObject, "TRANSFERS");
        posTillMaster.TENDERAMOUNT1 = ObjectJsonUtils.JSON_Double(jsonObject, "TENDERAMOUNT1");
        posTillMaster.TENDERAMOUNT2 = ObjectJsonUtils.JSON_Double(jsonObject, "TENDERAMOUNT2");
        posTillMaster.TENDERAMOUNT3 = ObjectJsonUtils.JSON_Double(jsonObject, "TENDERAMOUNT3");
        posTillMaster.TENDERAMOUNT4 = ObjectJsonUtils.JSON_Double(jsonObject, "TENDERAMOUNT4");
        posTillMaster.CASHCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "CASHCOUNT");
        posTillMaster.CHEQUESCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "CHEQUESCOUNT");
        posTillMaster.CREDITCARDSCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "CREDITCARDSCOUNT");
        posTillMaster.VOUCHERSCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "VOUCHERSCOUNT");
        posTillMaster.TRANSFERSCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TRANSFERSCOUNT");
        posTillMaster.TENDER1COUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TENDER1COUNT");
        posTillMaster.TENDER2COUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TENDER2COUNT");
        posTillMaster.TENDER3COUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TENDER3COUNT");
        posTillMaster.TENDER4COUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TENDER4COUNT");
        posTillMaster.PICKUPS = ObjectJsonUtils.JSON_Double(jsonObject, "PICKUPS");
        posTillMaster.PAYOUTS = ObjectJsonUtils.JSON_Double(jsonObject, "PAYOUTS");
        posTillMaster.DEFAULTFLOAT = ObjectJsonUtils.JSON_Double(jsonObject, "DEFAULTFLOAT");
        posTillMaster.ROUNDINGUP = ObjectJsonUtils.JSON_Double(jsonObject, "ROUNDINGUP");
        posTillMaster.ROUNDINGDOWN = ObjectJsonUtils.JSON_Double(jsonObject, "ROUNDINGDOWN");
        posTillMaster.CASHCOUNTGROSS = ObjectJsonUtils.JSON_Double(jsonObject, "CASHCOUNTGROSS");
        posTillMaster.MANDISCOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "MANDISCOUNT");
        posTillMaster.MANTOTAL = ObjectJsonUtils.JSON_Double(jsonObject, "MANTOTAL");
        posTillMaster.UnderOver = ObjectJsonUtils.JSON_Double(jsonObject, "UNDEROVER");
        // A zero UNDEROVER is treated as absent and replaced by OVERUNDER. A real zero under
        // UNDEROVER therefore cannot win over a non-zero OVERUNDER. For example, UNDEROVER 0 with
        // OVERUNDER -12.5 gives -12.5. UNDEROVER 3.2 keeps 3.2 whatever OVERUNDER holds.
        if(posTillMaster.UnderOver==0) posTillMaster.UnderOver = ObjectJsonUtils.JSON_Double(jsonObject, "OVERUNDER");
        posTillMaster.Wallets = ObjectJsonUtils.JSON_Double(jsonObject, "WALLETS");
        posTillMaster.WalletsCount = ObjectJsonUtils.JSON_Double(jsonObject, "WALLETSCOUNT");
        // This key is mixed case, unlike its neighbours. JsonObject lookups are case-sensitive, so
        // a payload sending BIOID would not match it.
        posTillMaster.BioID = ObjectJsonUtils.JSON_Int(jsonObject, "BioID");
        posTillMaster.CASHDEVICE = ObjectJsonUtils.JSON_String(jsonObject, "CASHDEVICE");
        posTillMaster.CASHIERID = ObjectJsonUtils.JSON_String(jsonObject, "CASHIERID");
        posTillMaster.EndPointURL = ObjectJsonUtils.JSON_String(jsonObject, "ENDPOINTURL");
        posTillMaster.OFFLINETILL = ObjectJsonUtils.JSON_String(jsonObject, "OFFLINETILL");
        posTillMaster.COFTILLNO = ObjectJsonUtils.JSON_String(jsonObject, "COFTILLNO");
        posTillMaster.OTLLICKEY = ObjectJsonUtils.JSON_String(jsonObject, "OTLLICKEY");
        // Runs after every field above is assigned, so whatever it sets is not overwritten by
        // them. It also sees the parsed EndPointURL. Moving it earlier would change both of these.
        applyCurrentOpenDateTime(posTillMaster, posTillMaster.EndPointURL);
        return posTillMaster;
    }

    /**
     * Builds a transaction type from a JSON row, or returns null for a null object. RECID is the
     * only int. DRCR, APPLYTAX, ALLOWDISCOUNT and ALLOWGL are kept as the strings sent, not turned
     * into booleans.
     */
    public static SysTxTp JSON2TXTP(JsonObject jsonObject){
        if(jsonObject==null) return null;
        SysTxTp sysTxTp = new SysTxTp();

        sysTxTp.RecID = ObjectJsonUtils.JSON_Int(jsonObject, "RECID");
        sysTxTp.ModCode = ObjectJsonUtils.JSON_String(jsonObject, "MODCODE");
        sysTxTp.TxTp = ObjectJsonUtils.JSON_String(jsonObject, "TXTP");
        sysTxTp.TxTpDesc = ObjectJsonUtils.JSON_String(jsonObject, "TXTPDESC");
        sysTxTp.DrCr = ObjectJsonUtils.JSON_String(jsonObject, "DRCR");
        sysTxTp.ApplyTax = ObjectJsonUtils.JSON_String(jsonObject, "APPLYTAX");
        sysTxTp.ALLOWDISCOUNT = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWDISCOUNT");
        sysTxTp.AllowGL = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWGL");
        sysTxTp.TxTpType = ObjectJsonUtils.JSON_String(jsonObject, "TXTPTYPE");

        return sysTxTp;
    }

    /**
     * Builds a user from a JSON row, or returns null for a null object. The Allow, TenderType,
     * TenderForm, ProfitCalcCost and Limit fields use the same keys as JSON2USERGROUP, so one
     * payload shape fills either model. DTO comes from the clock rather than the JSON.
     */
    public static SysUser JSON2USER(JsonObject jsonObject){
        if(jsonObject==null) return null;
        SysUser sysUser = new SysUser();

        sysUser.USERID = ObjectJsonUtils.JSON_Int(jsonObject, "USERID");
        sysUser.USERCODE = ObjectJsonUtils.JSON_String(jsonObject, "USERCODE");
        sysUser.USERPSWD = ObjectJsonUtils.JSON_String(jsonObject, "USERPSWD");
        sysUser.USERGROUP = ObjectJsonUtils.JSON_String(jsonObject, "USERGROUP");
        sysUser.USERNAME = ObjectJsonUtils.JSON_String(jsonObject, "USERNAME");
        sysUser.STATUS = ObjectJsonUtils.JSON_String(jsonObject, "STATUS");
        sysUser.DEFCO = ObjectJsonUtils.JSON_String(jsonObject, "DEFCO");
        sysUser.DEFBRANCH = ObjectJsonUtils.JSON_String(jsonObject, "DEFBRANCH");
        sysUser.DEFSALESREP = ObjectJsonUtils.JSON_String(jsonObject, "DEFSALESREP");
        sysUser.DEFACCOUNT = ObjectJsonUtils.JSON_String(jsonObject, "DEFACCOUNT");
        sysUser.DEFTILLNO = ObjectJsonUtils.JSON_String(jsonObject, "DEFTILLNO");
        sysUser.USERNAME = ObjectJsonUtils.JSON_String(jsonObject, "USERNAME");
        sysUser.SUPERVISOR = ObjectJsonUtils.JSON_String(jsonObject, "SUPERVISOR");
        sysUser.SUPERCARDNO = ObjectJsonUtils.JSON_String(jsonObject, "SUPERCARDNO");
        sysUser.DEFWH = ObjectJsonUtils.JSON_String(jsonObject, "DEFWH");
        sysUser.AllowViewCost = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVIEWCOST");
        sysUser.AllowViewProfit = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVIEWPROFIT");

        // Tender permissions stay as strings as sent. The matching limits further down are
        // doubles.
        sysUser.AllowCash = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCASH");
        sysUser.AllowCheques = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCHEQUES");
        sysUser.AllowCreditCards = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCREDITCARDS");
        sysUser.AllowVouchers = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVOUCHERS");
        sysUser.AllowTransfers = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTRANSFERS");
        sysUser.AllowTenderType1 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE1");
        sysUser.AllowTenderType2 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE2");
        sysUser.AllowTenderType3 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE3");
        sysUser.AllowTenderType4 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE4");

        sysUser.TenderType1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE1");
        sysUser.TenderType2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE2");
        sysUser.TenderType3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE3");
        sysUser.TenderType4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE4");

        sysUser.TenderForm1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM1");
        sysUser.TenderForm2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM2");
        sysUser.TenderForm3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM3");
        sysUser.TenderForm4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM4");

        // DTO is stamped at conversion time from currentDto(), not read from the payload.
        // Converting the same JSON twice can give two different DTO values.
        sysUser.DTO = currentDto();

        sysUser.EMAIL = ObjectJsonUtils.JSON_String(jsonObject, "EMAIL");
        // The phone number is read from the CELLNO key, not from PHONE.
        sysUser.PHONE = ObjectJsonUtils.JSON_String(jsonObject, "CELLNO");

        sysUser.ProfitCalcCost = ObjectJsonUtils.JSON_String(jsonObject, "PROFITCALCCOST");

        // Limits are read as doubles, one per tender kind, in the same order as the Allow fields
        // above.
        sysUser.LimitCash = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCASH");
        sysUser.LimitCheques = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCHEQUES");
        sysUser.LimitCreditCards = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCREDITCARDS");
        sysUser.LimitVouchers = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITVOUCHERS");
        sysUser.LimitTransfers = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTRANSFERS");

        sysUser.LimitTenderType1 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE1");
        sysUser.LimitTenderType2 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE2");
        sysUser.LimitTenderType3 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE3");
        sysUser.LimitTenderType4 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE4");

        sysUser.LastLogDate = ObjectJsonUtils.JSON_String(jsonObject, "LASTLOGDATE");
        sysUser.LastLogTime = ObjectJsonUtils.JSON_String(jsonObject, "LASTLOGTIME");
        sysUser.LastLogMacID = ObjectJsonUtils.JSON_String(jsonObject, "LASTLOGMACID");
        sysUser.LastLogEXE = ObjectJsonUtils.JSON_String(jsonObject, "LASTLOGEXE");

        return sysUser;
    }

    /**
     * Builds a user group from a JSON row, or returns null for a null object. Its permission,
     * tender and limit keys mirror those read for a single user. DTO is stamped at conversion
     * time.
     */
    public static SysUserGroup JSON2USERGROUP(JsonObject jsonObject){
        if(jsonObject==null) return null;
        SysUserGroup sysUserGroup = new SysUserGroup();

        sysUserGroup.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
        sysUserGroup.USERGROUP = ObjectJsonUtils.JSON_String(jsonObject, "USERGROUP");
        sysUserGroup.GROUPDESC = ObjectJsonUtils.JSON_String(jsonObject, "GROUPDESC");
        sysUserGroup.GroupType = ObjectJsonUtils.JSON_String(jsonObject, "GROUPTYPE");
        sysUserGroup.AllowSaleGroup = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWSALEGROUP");
        sysUserGroup.BlockSaleGroup = ObjectJsonUtils.JSON_String(jsonObject, "BLOCKSALEGROUP");
        sysUserGroup.AllowViewCost = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVIEWCOST");
        sysUserGroup.AllowViewProfit = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVIEWPROFIT");

        sysUserGroup.AllowCash = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCASH");
        sysUserGroup.AllowCheques = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCHEQUES");
        sysUserGroup.AllowCreditCards = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWCREDITCARDS");
        sysUserGroup.AllowVouchers = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWVOUCHERS");
        sysUserGroup.AllowTransfers = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTRANSFERS");
        sysUserGroup.AllowTenderType1 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE1");
        sysUserGroup.AllowTenderType2 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE2");
        sysUserGroup.AllowTenderType3 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE3");
        sysUserGroup.AllowTenderType4 = ObjectJsonUtils.JSON_String(jsonObject, "ALLOWTENDERTYPE4");

        sysUserGroup.TenderType1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE1");
        sysUserGroup.TenderType2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE2");
        sysUserGroup.TenderType3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE3");
        sysUserGroup.TenderType4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERTYPE4");

        sysUserGroup.TenderForm1 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM1");
        sysUserGroup.TenderForm2 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM2");
        sysUserGroup.TenderForm3 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM3");
        sysUserGroup.TenderForm4 = ObjectJsonUtils.JSON_String(jsonObject, "TENDERFORM4");

        // As with users, DTO is the conversion time, not a value from the payload.
        sysUserGroup.DTO = currentDto();

        sysUserGroup.ProfitCalcCost = ObjectJsonUtils.JSON_String(jsonObject, "PROFITCALCCOST");

        sysUserGroup.LimitCash = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCASH");
        sysUserGroup.LimitCheques = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCHEQUES");
        sysUserGroup.LimitCreditCards = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITCREDITCARDS");
        sysUserGroup.LimitVouchers = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITVOUCHERS");
        sysUserGroup.LimitTransfers = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTRANSFERS");

        sysUserGroup.LimitTenderType1 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE1");
        sysUserGroup.LimitTenderType2 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE2");
        sysUserGroup.LimitTenderType3 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE3");
        sysUserGroup.LimitTenderType4 = ObjectJsonUtils.JSON_Double(jsonObject, "LIMITTENDERTYPE4");


        return sysUserGroup;
    }

    /**
     * Builds a user shift from a JSON row, or returns null for a null object. RECID is the only
     * int. Shift start and end dates and times stay as the strings sent, and no ordering between
     * start and end is checked.
     */
    public static SysUserShift JSON2USERSHIFT(JsonObject jsonObject){
        if(jsonObject==null) return null;
        SysUserShift sysUserShift = new SysUserShift();

        sysUserShift.recID = ObjectJsonUtils.JSON_Int(jsonObject, "RECID");

        sysUserShift.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
        sysUserShift.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");

        sysUserShift.USERCODE = ObjectJsonUtils.JSON_String(jsonObject, "USERCODE");

        sysUserShift.SHIFTDATE_START = ObjectJsonUtils.JSON_String(jsonObject, "SHIFTDATE_START");
        sysUserShift.SHIFTDATE_END = ObjectJsonUtils.JSON_String(jsonObject, "SHIFTDATE_END");
        sysUserShift.SHIFTTIME_START = ObjectJsonUtils.JSON_String(jsonObject, "SHIFTTIME_START");
        sysUserShift.SHIFTTIME_END = ObjectJsonUtils.JSON_String(jsonObject, "SHIFTTIME_END");


        // Unlike users and groups, the shift keeps the DTO string sent in the JSON.
        sysUserShift.DTO = ObjectJsonUtils.JSON_String(jsonObject, "DTO");


        return sysUserShift;
    }

    /**
     * Builds a VIP category from a JSON row, or returns null for a null object. Every field is a
     * string, and the audit fields come from the payload rather than the clock.
     */
    public static VIPCategory JSON2VIPCAT(JsonObject jsonObject) {
        if(jsonObject==null) return null;
        VIPCategory vipCategory = new VIPCategory();

        vipCategory.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
        vipCategory.Description = ObjectJsonUtils.JSON_String(jsonObject, "DESCRIPTION");
        // VIPCatCode and the DTO keys below are mixed case, unlike DESCRIPTION and CO. Lookups are
        // case-sensitive, so these spellings must match the payload exactly.
        vipCategory.VIPCatCode = ObjectJsonUtils.JSON_String(jsonObject, "VIPCatCode");
        vipCategory.DTODate = ObjectJsonUtils.JSON_String(jsonObject, "DTODate");
        vipCategory.DTOTime = ObjectJsonUtils.JSON_String(jsonObject, "DTOTime");
        vipCategory.DTOUser = ObjectJsonUtils.JSON_String(jsonObject, "DTOUser");
        vipCategory.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject, "DTOMacID");

        return vipCategory;
    }
}
