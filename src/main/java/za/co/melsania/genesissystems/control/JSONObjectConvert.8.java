package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import za.co.melsania.genesissystems.model.ORDPickSlipDet;
import za.co.melsania.genesissystems.model.ORDPickSlipHdr;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.STKGRVHEAD;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.model.SysNumbers;

/**
 * Static helpers that build model objects (goods receipts, kits, system modules
 * and numbers, pick slips, POS payouts, till pickups and VIP rewards) from JSON
 * objects. Each returns null when given a null object.
 */
public class JSONObjectConvert {

    //STK JSON TO OBJECTS
    public static STKGRVHEAD JSON2GRVHEAD(JsonObject JSONObject) {

        // Builds a goods-received header. Most keys are upper case, but "DocNo", "Account", "Name"
        // and the GRVTally, GRVReturns and Tonnage keys are mixed case, and each must match the
        // JSON exactly. The "BRANCH" key fills the Branch field.
        if (JSONObject != null) {
            STKGRVHEAD o = new STKGRVHEAD();
            o.recID = ObjectJsonUtils.JSON_Int(JSONObject, "RECID");
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.Branch = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.TXTP = ObjectJsonUtils.JSON_String(JSONObject, "TXTP");
            o.DocNo = ObjectJsonUtils.JSON_String(JSONObject, "DocNo");
            o.GRVNO = ObjectJsonUtils.JSON_String(JSONObject, "GRVNO");
            o.Account = ObjectJsonUtils.JSON_String(JSONObject, "Account");
            o.Name = ObjectJsonUtils.JSON_String(JSONObject, "Name");
            // All dates and times on this header are read as strings. Nothing here parses them or
            // checks their format.
            o.GRVDATE = ObjectJsonUtils.JSON_String(JSONObject, "GRVDATE");
            o.DOCDATE = ObjectJsonUtils.JSON_String(JSONObject, "DOCDATE");
            o.DOCTYPE = ObjectJsonUtils.JSON_String(JSONObject, "DOCTYPE");
            o.DOCREFERENCE = ObjectJsonUtils.JSON_String(JSONObject, "DOCREFERENCE");
            o.AUTHUSER = ObjectJsonUtils.JSON_String(JSONObject, "AUTHUSER");
            o.AUTHDATE = ObjectJsonUtils.JSON_String(JSONObject, "AUTHDATE");
            o.AUTHTIME = ObjectJsonUtils.JSON_String(JSONObject, "AUTHTIME");
            o.AUTHMACID = ObjectJsonUtils.JSON_String(JSONObject, "AUTHMACID");
            o.POSTDATE = ObjectJsonUtils.JSON_String(JSONObject, "POSTDATE");
            o.DUEDATE = ObjectJsonUtils.JSON_String(JSONObject, "DUEDATE");
            o.INVDATE = ObjectJsonUtils.JSON_String(JSONObject, "INVDATE");
            o.DRIVER = ObjectJsonUtils.JSON_String(JSONObject, "DRIVER");
            o.TRUCKREGNO = ObjectJsonUtils.JSON_String(JSONObject, "TRUCKREGNO");
            o.CURRENCY = ObjectJsonUtils.JSON_String(JSONObject, "CURRENCY");
            // TAXINDICATOR and CREDITORPOST, like GRVSTATUS and FreeStockGRV further down, are
            // read as strings, not booleans.
            o.TAXINDICATOR = ObjectJsonUtils.JSON_String(JSONObject, "TAXINDICATOR");
            o.CREDITORPOST = ObjectJsonUtils.JSON_String(JSONObject, "CREDITORPOST");
            o.DOCTOTALINCL = ObjectJsonUtils.JSON_Double(JSONObject, "DOCTOTALINCL");
            o.DOCTOTALEXCL = ObjectJsonUtils.JSON_Double(JSONObject, "DOCTOTALEXCL");
            o.DOCTAX = ObjectJsonUtils.JSON_Double(JSONObject, "DOCTAX");
            o.GRVTOTALEXCL = ObjectJsonUtils.JSON_Double(JSONObject, "GRVTOTALEXCL");
            o.GRVTOTALINCL = ObjectJsonUtils.JSON_Double(JSONObject, "GRVTOTALINCL");
            o.GRVTAX = ObjectJsonUtils.JSON_Double(JSONObject, "GRVTAX");
            o.GRVDISCOUNT = ObjectJsonUtils.JSON_Double(JSONObject, "GRVDISCOUNT");
            o.RATE = ObjectJsonUtils.JSON_Double(JSONObject, "RATE");
            o.INVTOTAL = ObjectJsonUtils.JSON_Double(JSONObject, "INVTOTAL");
            o.INVTAX = ObjectJsonUtils.JSON_Double(JSONObject, "INVTAX");
            o.GRVTallyExcl = ObjectJsonUtils.JSON_Double(JSONObject, "GRVTallyExcl");
            o.GRVTallyIncl = ObjectJsonUtils.JSON_Double(JSONObject, "GRVTallyIncl");
            o.GRVReturnsExcl = ObjectJsonUtils.JSON_Double(JSONObject, "GRVReturnsExcl");
            o.GRVReturnsVAT = ObjectJsonUtils.JSON_Double(JSONObject, "GRVReturnsVAT");
            o.Tonnage = ObjectJsonUtils.JSON_Double(JSONObject, "Tonnage");
            o.TonnageRebExcl = ObjectJsonUtils.JSON_Double(JSONObject, "TonnageRebExcl");
            o.TonnageRebIncl = ObjectJsonUtils.JSON_Double(JSONObject, "TonnageRebIncl");
            // AP, ORDERNO and DETAILLINES are the only integers besides recID. Every amount above
            // is a double.
            o.AP = ObjectJsonUtils.JSON_Int(JSONObject, "AP");
            o.ORDERNO = ObjectJsonUtils.JSON_Int(JSONObject, "ORDERNO");
            o.DETAILLINES = ObjectJsonUtils.JSON_Int(JSONObject, "DETAILLINES");
            o.WH = ObjectJsonUtils.JSON_String(JSONObject, "WH");
            o.GRVSTATUS = ObjectJsonUtils.JSON_String(JSONObject, "GRVSTATUS");
            o.FreeStockGRV = ObjectJsonUtils.JSON_String(JSONObject, "FreeStockGRV");


            return o;
        } else {
            return null;
        }
    }

    //Kits
    public static STKKitMaster JSON2KITMST(JsonObject JSONObject) {

        // Builds one kit component row. KITUNITS is the only integer; quantities and prices are
        // doubles.
        if (JSONObject != null) {
            STKKitMaster o = new STKKitMaster();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.KITSTOCKCODE = ObjectJsonUtils.JSON_String(JSONObject, "KITSTOCKCODE");
            o.STOCKCODE = ObjectJsonUtils.JSON_String(JSONObject, "STOCKCODE");
            o.KITLINKCODE = ObjectJsonUtils.JSON_String(JSONObject, "KITLINKCODE");
            o.KITUNITS = ObjectJsonUtils.JSON_Int(JSONObject, "KITUNITS");
            o.KITLINKQTY = ObjectJsonUtils.JSON_Double(JSONObject, "KITLINKQTY");
            o.KITQTY = ObjectJsonUtils.JSON_Double(JSONObject, "KITQTY");
            o.KITPRICEEXCL = ObjectJsonUtils.JSON_Double(JSONObject, "KITPRICEEXCL");
            o.KITPRICEINCL = ObjectJsonUtils.JSON_Double(JSONObject, "KITPRICEINCL");
            // KITFIXEDCOST, KITPRINTPRICE and KITWASTE are read with the string reader, not as
            // numbers, even though they sit beside the price fields.
            o.KITFIXEDCOST = ObjectJsonUtils.JSON_String(JSONObject, "KITFIXEDCOST");
            o.KITPRINTPRICE = ObjectJsonUtils.JSON_String(JSONObject, "KITPRINTPRICE");
            o.KITWASTE = ObjectJsonUtils.JSON_String(JSONObject, "KITWASTE");
            o.DESCRIPTION1 = ObjectJsonUtils.JSON_String(JSONObject, "DESCRIPTION1");

            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds a kit sales record. Period and DayNo are integers, and all quantities and values are
     * doubles. Branch comes from the upper-case key "BRANCH", while "StockCode" and the rest are
     * mixed case.
     */
    public static STKKitSales JSON2KITSALES(JsonObject JSONObject) {

        if (JSONObject != null) {
            STKKitSales o = new STKKitSales();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.Branch = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.StockCode = ObjectJsonUtils.JSON_String(JSONObject, "StockCode");
            o.Period = ObjectJsonUtils.JSON_Int(JSONObject, "Period");
            o.DayNo = ObjectJsonUtils.JSON_Int(JSONObject, "DayNo");
            o.SaleQty = ObjectJsonUtils.JSON_Double(JSONObject, "SaleQty");
            o.SaleExcl = ObjectJsonUtils.JSON_Double(JSONObject, "SaleExcl");
            o.RebateExcl = ObjectJsonUtils.JSON_Double(JSONObject, "RebateExcl");
            o.ReturnQty = ObjectJsonUtils.JSON_Double(JSONObject, "ReturnQty");
            o.ReturnCostex = ObjectJsonUtils.JSON_Double(JSONObject, "ReturnCostex");
            o.ReturnExcl = ObjectJsonUtils.JSON_Double(JSONObject, "ReturnExcl");
            o.ReturnRebate = ObjectJsonUtils.JSON_Double(JSONObject, "ReturnRebate");

            return o;
        } else {
            return null;
        }
    }


    //System Modules
    public static SysModule JSON2MOD(JsonObject JSONObject) {

        // Builds a system module entry. RECID, ACCESSNO and PARAMNO are integers; the rest are
        // strings.
        if (JSONObject != null) {
            SysModule o = new SysModule();
            o.RECID = ObjectJsonUtils.JSON_Int(JSONObject, "RECID");
            // The key is "Display" in mixed case while the field is DISPLAY. Gson matches keys
            // case-sensitively, so "DISPLAY" would not find this entry.
            o.DISPLAY = ObjectJsonUtils.JSON_String(JSONObject, "Display");
            o.MODCODE = ObjectJsonUtils.JSON_String(JSONObject, "MODCODE");
            o.MODNAME = ObjectJsonUtils.JSON_String(JSONObject, "MODNAME");
            o.ACCESSNO = ObjectJsonUtils.JSON_Int(JSONObject, "ACCESSNO");
            // The same rule applies to "ParamNo", "Swop" and "ExeName" below: each key must be
            // spelled exactly as it appears in the JSON, not as the field is named.
            o.PARAMNO = ObjectJsonUtils.JSON_Int(JSONObject, "ParamNo");
            o.MONTHEND = ObjectJsonUtils.JSON_String(JSONObject, "MONTHEND");
            o.SWOP = ObjectJsonUtils.JSON_String(JSONObject, "Swop");
            o.EXENAME = ObjectJsonUtils.JSON_String(JSONObject, "ExeName");

            return o;
        } else {
            return null;
        }
    }

    /**
     * Unlike every other converter here, this one takes an org.json JSONObject rather than a Gson
     * JsonObject, so it relies on ObjectJsonUtils readers for that type. A caller holding a Gson
     * object cannot pass it without converting first.
     */
    public static SysNumbers JSON2NUMBERS(JSONObject JSONObject) {

        if (JSONObject != null) {
            SysNumbers o = new SysNumbers();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.Branch = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.TxTp = ObjectJsonUtils.JSON_String(JSONObject, "TXTP");
            o.ModCode = ObjectJsonUtils.JSON_String(JSONObject, "MODCODE");
            o.FieldCode = ObjectJsonUtils.JSON_String(JSONObject, "FIELDCODE");
            o.Number = ObjectJsonUtils.JSON_Int(JSONObject, "NUMBER");

            return o;
        } else {
            return null;
        }
    }


    //Pick List
    public static ORDPickSlipHdr JSON2ORDPICKSLIP(JsonObject JSONObject) {

        // Builds a pick slip header. Apart from CO, BRANCH and WH, the keys here are mixed case
        // ("TxTp", "DocNo", "PickSlipNo"). They do not share spellings with the goods-received
        // header's "TXTP".
        if (JSONObject != null) {
            ORDPickSlipHdr o = new ORDPickSlipHdr();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.PickSlipNo = ObjectJsonUtils.JSON_Int(JSONObject, "PickSlipNo");
            o.Account = ObjectJsonUtils.JSON_String(JSONObject, "Account");
            o.TxTp = ObjectJsonUtils.JSON_String(JSONObject, "TxTp");
            o.DocNo = ObjectJsonUtils.JSON_String(JSONObject, "DocNo");
            o.Status = ObjectJsonUtils.JSON_String(JSONObject, "Status");
            o.Picker = ObjectJsonUtils.JSON_String(JSONObject, "Picker");
            o.CreateDate = ObjectJsonUtils.JSON_String(JSONObject, "CreateDate");
            o.CreateTime = ObjectJsonUtils.JSON_String(JSONObject, "CreateTime");
            o.CreateUser = ObjectJsonUtils.JSON_String(JSONObject, "CreateUser");
            o.CloseUser = ObjectJsonUtils.JSON_String(JSONObject, "CloseUser");
            o.CloseDate = ObjectJsonUtils.JSON_String(JSONObject, "CloseDate");
            o.CloseTime = ObjectJsonUtils.JSON_String(JSONObject, "CloseTime");
            o.ImportTxTp = ObjectJsonUtils.JSON_String(JSONObject, "ImportTxTp");
            o.ImportDocNo = ObjectJsonUtils.JSON_String(JSONObject, "ImportDocNo");
            o.ImportDate = ObjectJsonUtils.JSON_String(JSONObject, "ImportDate");
            o.ImportTime = ObjectJsonUtils.JSON_String(JSONObject, "ImportTime");
            o.ImportUser = ObjectJsonUtils.JSON_String(JSONObject, "ImportUser");
            o.WH = ObjectJsonUtils.JSON_String(JSONObject, "WH");

            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one pick slip line. It uses the same key spellings as the pick slip header for CO,
     * BRANCH, PickSlipNo, TxTp and DocNo. Unit is read as int while the quantities are doubles.
     */
    public static ORDPickSlipDet JSON2ORDPICKSLIP_ITEM(JsonObject JSONObject) {

        if (JSONObject != null) {
            ORDPickSlipDet o = new ORDPickSlipDet();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.PickSlipNo = ObjectJsonUtils.JSON_Int(JSONObject, "PickSlipNo");
            o.Account = ObjectJsonUtils.JSON_String(JSONObject, "Account");
            o.TxTp = ObjectJsonUtils.JSON_String(JSONObject, "TxTp");
            o.DocNo = ObjectJsonUtils.JSON_String(JSONObject, "DocNo");
            o.StockCode = ObjectJsonUtils.JSON_String(JSONObject, "StockCode");
            o.LinkCode = ObjectJsonUtils.JSON_String(JSONObject, "LinkCode");
            o.Account = ObjectJsonUtils.JSON_String(JSONObject, "Account");
            o.Description1 = ObjectJsonUtils.JSON_String(JSONObject, "Description1");
            o.Description2 = ObjectJsonUtils.JSON_String(JSONObject, "Description2");
            o.PickBinLoc = ObjectJsonUtils.JSON_String(JSONObject, "PickBinLoc");
            o.OrdQty = ObjectJsonUtils.JSON_Double(JSONObject, "OrdQty");
            o.AlreadyPicked = ObjectJsonUtils.JSON_Double(JSONObject, "AlreadyPicked");
            o.PickQty = ObjectJsonUtils.JSON_Double(JSONObject, "PickQty");
            o.SerialTrack = ObjectJsonUtils.JSON_String(JSONObject, "SerialTrack");
            o.StockType = ObjectJsonUtils.JSON_String(JSONObject, "StockType");
            o.Unit = ObjectJsonUtils.JSON_Int(JSONObject, "Unit");

            return o;
        } else {
            return null;
        }
    }


    //POS Payout
    public static POSPayout JSON2POSPAYOUT(JsonObject JSONObject) {

        // Builds a POS payout. The TILLNO field is filled from the mixed-case key "TillNo", unlike
        // the till pickup converter, which reads "TILLNO".
        if (JSONObject != null) {
            POSPayout o = new POSPayout();
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.TXTP = ObjectJsonUtils.JSON_String(JSONObject, "TXTP");
            o.DocNo = ObjectJsonUtils.JSON_String(JSONObject, "DocNo");
            o.TILLNO = ObjectJsonUtils.JSON_String(JSONObject, "TillNo");
            o.PAYOUTCODE = ObjectJsonUtils.JSON_String(JSONObject, "PAYOUTCODE");
            o.PAYDATE = ObjectJsonUtils.JSON_String(JSONObject, "PAYDATE");
            o.PAYTIME = ObjectJsonUtils.JSON_String(JSONObject, "PAYTIME");
            o.PAYEE = ObjectJsonUtils.JSON_String(JSONObject, "PAYEE");
            o.DETAILS = ObjectJsonUtils.JSON_String(JSONObject, "DETAILS");
            o.REFERENCE = ObjectJsonUtils.JSON_String(JSONObject, "REFERENCE");
            o.SUPERVISOR = ObjectJsonUtils.JSON_String(JSONObject, "SUPERVISOR");
            // AMOUNT and VATAMOUNT are read independently; nothing here checks one against the
            // other.
            o.AMOUNT = ObjectJsonUtils.JSON_Double(JSONObject, "AMOUNT");
            o.VATAMOUNT = ObjectJsonUtils.JSON_Double(JSONObject, "VATAMOUNT");
            o.GLACNO = ObjectJsonUtils.JSON_String(JSONObject, "GLACNO");
            o.SAPGLACNO = ObjectJsonUtils.JSON_String(JSONObject, "SAPGLACNO");
            // GRVNo and CASHUPNO are read as long here, while the till pickup converter reads its
            // CASHUPNO as int. The same key therefore maps to different widths depending on the
            // entity.
            o.GRVNo = ObjectJsonUtils.JSON_Long(JSONObject, "GRVNo");
            o.CASHUPNO = ObjectJsonUtils.JSON_Long(JSONObject, "CASHUPNO");
            o.DTODate = ObjectJsonUtils.JSON_String(JSONObject, "DTODate");
            o.DTOTime = ObjectJsonUtils.JSON_String(JSONObject, "DTOTime");
            o.DTOUser = ObjectJsonUtils.JSON_String(JSONObject, "DTOUser");
            o.DTOMacID = ObjectJsonUtils.JSON_String(JSONObject, "DTOMacID");

            return o;
        } else {
            return null;
        }
    }


    //POS Till Pickup
    public static POSTillPickup JSON2POSPICKUP(JsonObject JSONObject) {

        // Builds a till pickup record. All tender, note, coin and wallet amounts are doubles,
        // while CASHOFFICETILL and COFTILLNO are strings.
        if (JSONObject != null) {
            POSTillPickup o = new POSTillPickup();
            o.RECID = ObjectJsonUtils.JSON_Int(JSONObject, "RECID");
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.PICKUPDATE = ObjectJsonUtils.JSON_String(JSONObject, "PICKUPDATE");
            o.PICKUPTIME = ObjectJsonUtils.JSON_String(JSONObject, "PICKUPTIME");
            o.TILLNO = ObjectJsonUtils.JSON_String(JSONObject, "TILLNO");
            // CASHUPNO is read as int here, unlike the payout converter, which reads it as long.
            o.CASHUPNO = ObjectJsonUtils.JSON_Int(JSONObject, "CASHUPNO");
            o.CASH = ObjectJsonUtils.JSON_Double(JSONObject, "CASH");
            o.CHEQUES = ObjectJsonUtils.JSON_Double(JSONObject, "CHEQUES");
            o.CREDITCARDS = ObjectJsonUtils.JSON_Double(JSONObject, "CREDITCARDS");
            o.VOUCHERS = ObjectJsonUtils.JSON_Double(JSONObject, "VOUCHERS");
            o.TRANSFERS = ObjectJsonUtils.JSON_Double(JSONObject, "TRANSFERS");
            o.TENDERAMOUNT1 = ObjectJsonUtils.JSON_Double(JSONObject, "TENDERAMOUNT1");
            o.TENDERAMOUNT2 = ObjectJsonUtils.JSON_Double(JSONObject, "TENDERAMOUNT2");
            o.TENDERAMOUNT3 = ObjectJsonUtils.JSON_Double(JSONObject, "TENDERAMOUNT3");
            o.TENDERAMOUNT4 = ObjectJsonUtils.JSON_Double(JSONObject, "TENDERAMOUNT4");
            o.CASHOFFICETILL = ObjectJsonUtils.JSON_String(JSONObject, "CASHOFFICETILL");
            o.PickUpNotes = ObjectJsonUtils.JSON_Double(JSONObject, "PickUpNotes");
            o.PickUpCoins = ObjectJsonUtils.JSON_Double(JSONObject, "PickUpCoins");
            o.Wallets = ObjectJsonUtils.JSON_Double(JSONObject, "Wallets");
            o.COFTILLNO = ObjectJsonUtils.JSON_String(JSONObject, "COFTILLNO");
            o.DTODATE = ObjectJsonUtils.JSON_String(JSONObject, "DTODATE");
            o.DTOTIME = ObjectJsonUtils.JSON_String(JSONObject, "DTOTIME");
            o.DTOUSER = ObjectJsonUtils.JSON_String(JSONObject, "DTOUSER");
            o.DTOMACID = ObjectJsonUtils.JSON_String(JSONObject, "DTOMACID");

            return o;
        } else {
            return null;
        }
    }

    //POS VIP Rewards

    public static POSVIPRewardDet JSON2POSVIPRewardDet(JsonObject JSONObject) {

        // Builds one VIP reward detail row. The JSON keys are upper case while the fields are
        // mixed case; for example "FROMQTY" fills FromQty and "POINTS" fills Points.
        if (JSONObject != null) {
            POSVIPRewardDet o = new POSVIPRewardDet();
            o.RECID = ObjectJsonUtils.JSON_Int(JSONObject, "RECID");
            o.Points = ObjectJsonUtils.JSON_Int(JSONObject, "POINTS");
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            // FromQty and ToQty are read independently, and no ordering between them is enforced
            // here.
            o.FromQty = ObjectJsonUtils.JSON_Double(JSONObject, "FROMQTY");
            o.ToQty = ObjectJsonUtils.JSON_Double(JSONObject, "TOQTY");
            o.StockCode = ObjectJsonUtils.JSON_String(JSONObject, "STOCKCODE");
            o.LinkCode = ObjectJsonUtils.JSON_String(JSONObject, "LINKCODE");
            o.VIPRewardCode = ObjectJsonUtils.JSON_String(JSONObject, "VIPREWARDCODE");
            o.Description1 = ObjectJsonUtils.JSON_String(JSONObject, "DESCRIPTION1");
            o.DTODate = ObjectJsonUtils.JSON_String(JSONObject, "DTODATE");
            o.DTOTime = ObjectJsonUtils.JSON_String(JSONObject, "DTOTIME");
            o.DTOUser = ObjectJsonUtils.JSON_String(JSONObject, "DTOUSER");
            o.DTOMacID = ObjectJsonUtils.JSON_String(JSONObject, "DTOMACID");

            return o;
        } else {
            return null;
        }
    }

    public static POSVIPRewardHdr JSON2POSVIPRewardHdr(JsonObject JSONObject) {

        // Builds a VIP reward header with the same upper-case key convention as the detail row.
        // FROMDATE and TODATE are read as strings with no range check.
        if (JSONObject != null) {
            POSVIPRewardHdr o = new POSVIPRewardHdr();
            o.RECID = ObjectJsonUtils.JSON_Int(JSONObject, "RECID");
            o.CO = ObjectJsonUtils.JSON_String(JSONObject, "CO");
            o.BRANCH = ObjectJsonUtils.JSON_String(JSONObject, "BRANCH");
            o.FROMDATE = ObjectJsonUtils.JSON_String(JSONObject, "FROMDATE");
            o.TODATE = ObjectJsonUtils.JSON_String(JSONObject, "TODATE");
            o.VRType = ObjectJsonUtils.JSON_String(JSONObject, "VRTYPE");
            o.Source = ObjectJsonUtils.JSON_String(JSONObject, "SOURCE");
            o.VIPRewardCode = ObjectJsonUtils.JSON_String(JSONObject, "VIPREWARDCODE");
            o.Description = ObjectJsonUtils.JSON_String(JSONObject, "DESCRIPTION");
            o.DTODate = ObjectJsonUtils.JSON_String(JSONObject, "DTODATE");
            o.DTOTime = ObjectJsonUtils.JSON_String(JSONObject, "DTOTIME");
            o.DTOUser = ObjectJsonUtils.JSON_String(JSONObject, "DTOUSER");
            o.DTOMacID = ObjectJsonUtils.JSON_String(JSONObject, "DTOMACID");

            return o;
        } else {
            return null;
        }
    }
}
