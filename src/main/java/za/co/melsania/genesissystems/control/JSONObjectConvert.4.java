package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.DEBMstAddresses;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.DOCDetails;

public class JSONObjectConvert {


    /**
     * Returns null for a null input and otherwise a new DEBMstAddresses. CO, BRANCH, ACCOUNT and
     * TRAVELDISTANCE are read from upper-case keys. The audit keys use mixed case ("DTODate",
     * "DTOTime", "DTOUser", "DTOMacID"). A renamed model field does not change the key that is
     * read.
     */
    public static DEBMstAddresses JSON2DEBMSTADDRESS(JsonObject address) {
        DEBMstAddresses aAddress;
        if (address != null) {
            aAddress = new DEBMstAddresses();
            aAddress.CO = ObjectJsonUtils.JSON_String(address, "CO");
            aAddress.Branch = ObjectJsonUtils.JSON_String(address, "BRANCH");
            aAddress.Account = ObjectJsonUtils.JSON_String(address, "ACCOUNT");
            aAddress.Description = ObjectJsonUtils.JSON_String(address, "Description");
            aAddress.Surname = ObjectJsonUtils.JSON_String(address, "Surname");
            aAddress.FirstName = ObjectJsonUtils.JSON_String(address, "FirstName");
            aAddress.Company = ObjectJsonUtils.JSON_String(address, "Company");
            aAddress.Telephone = ObjectJsonUtils.JSON_String(address, "Telephone");
            aAddress.Cellphone = ObjectJsonUtils.JSON_String(address, "Cellphone");
            aAddress.Address1 = ObjectJsonUtils.JSON_String(address, "Address1");
            aAddress.Address2 = ObjectJsonUtils.JSON_String(address, "Address2");
            aAddress.Address3 = ObjectJsonUtils.JSON_String(address, "Address3");
            aAddress.Address4 = ObjectJsonUtils.JSON_String(address, "Address4");
            aAddress.PostCode = ObjectJsonUtils.JSON_String(address, "PostCode");
            aAddress.CityCode = ObjectJsonUtils.JSON_String(address, "CityCode");
            aAddress.VATNumber = ObjectJsonUtils.JSON_String(address, "VATNumber");
            aAddress.RegNo = ObjectJsonUtils.JSON_String(address, "RegNo");
            aAddress.Longitude = ObjectJsonUtils.JSON_String(address, "Longitude");
            aAddress.Latitude = ObjectJsonUtils.JSON_String(address, "Latitude");
            // TravelDistance is the only numeric field in the address and is read with
            // JSON_Double. Longitude and Latitude are kept as strings, so any arithmetic on them
            // needs its own parsing.
            aAddress.TravelDistance = ObjectJsonUtils.JSON_Double(address, "TRAVELDISTANCE");
            aAddress.BillingAddr = ObjectJsonUtils.JSON_String(address, "BillingAddr");
            aAddress.ShippingAddr = ObjectJsonUtils.JSON_String(address, "ShippingAddr");
            aAddress.DTODATE = ObjectJsonUtils.JSON_String(address, "DTODate");
            aAddress.DTOTIME = ObjectJsonUtils.JSON_String(address, "DTOTime");
            aAddress.DTOUSER = ObjectJsonUtils.JSON_String(address, "DTOUser");
            aAddress.DTOMACID = ObjectJsonUtils.JSON_String(address, "DTOMacID");
        } else {
            aAddress = null;
        }
        return aAddress;
    }

    /**
     * Returns null for a null input and otherwise a new DEBPreAuth. Its audit keys are all upper
     * case ("DTODATE", "DTOTIME", "DTOUSER", "DTOMACID"), unlike the mixed-case keys the address
     * and transaction converters read. A payload meant for more than one converter has to carry
     * each spelling its converter expects.
     */
    public static DEBPreAuth JSON2DEBPREAUTH(JsonObject preauth) {
        DEBPreAuth aPreAuth;
        if (preauth != null) {
            aPreAuth = new DEBPreAuth();
            aPreAuth.CO = ObjectJsonUtils.JSON_String(preauth, "CO");
            aPreAuth.Branch = ObjectJsonUtils.JSON_String(preauth, "BRANCH");
            aPreAuth.Account = ObjectJsonUtils.JSON_String(preauth, "ACCOUNT");
            aPreAuth.CO = ObjectJsonUtils.JSON_String(preauth, "CO");
            aPreAuth.Branch = ObjectJsonUtils.JSON_String(preauth, "BRANCH");
            aPreAuth.Account = ObjectJsonUtils.JSON_String(preauth, "Account");
            aPreAuth.TRANDATE = ObjectJsonUtils.JSON_String(preauth, "TRANDATE");
            aPreAuth.AUTHNO = ObjectJsonUtils.JSON_String(preauth, "AUTHNO");
            aPreAuth.NAME = ObjectJsonUtils.JSON_String(preauth, "NAME");
            aPreAuth.HQAUTHNO = ObjectJsonUtils.JSON_String(preauth, "HQAUTHNO");
            aPreAuth.Status = ObjectJsonUtils.JSON_String(preauth, "Status");
            aPreAuth.TxTp = ObjectJsonUtils.JSON_String(preauth, "TxTp");
            aPreAuth.UnAlloc = ObjectJsonUtils.JSON_String(preauth, "UnAlloc");
            aPreAuth.RetnDocNo = ObjectJsonUtils.JSON_String(preauth, "RetnDocNo");
            aPreAuth.OTP = ObjectJsonUtils.JSON_String(preauth, "OTP");
            aPreAuth.DTODATE = ObjectJsonUtils.JSON_String(preauth, "DTODATE");
            aPreAuth.DTOTIME = ObjectJsonUtils.JSON_String(preauth, "DTOTIME");
            aPreAuth.DTOUSER = ObjectJsonUtils.JSON_String(preauth, "DTOUSER");
            aPreAuth.DTOMACID = ObjectJsonUtils.JSON_String(preauth, "DTOMACID");
            // The limit, balance, open-to-buy and cheque figures are read as doubles. Status,
            // TxTp, UnAlloc and the authorisation numbers stay strings, so comparisons on them are
            // text comparisons.
            aPreAuth.CRLIMIT = ObjectJsonUtils.JSON_Double(preauth, "CRLIMIT");
            aPreAuth.BALANCE = ObjectJsonUtils.JSON_Double(preauth, "BALANCE");
            aPreAuth.OPENTOBUY = ObjectJsonUtils.JSON_Double(preauth, "OPENTOBUY");
            aPreAuth.CHEQLIMIT = ObjectJsonUtils.JSON_Double(preauth, "CHEQLIMIT");
            aPreAuth.CHEQUES = ObjectJsonUtils.JSON_Double(preauth, "CHEQUES");
            aPreAuth.PDC = ObjectJsonUtils.JSON_Double(preauth, "PDC");
            aPreAuth.TOTALUSED = ObjectJsonUtils.JSON_Double(preauth, "TOTALUSED");
        } else {
            aPreAuth = null;
        }
        return aPreAuth;
    }

    /**
     * Returns null for a null input and otherwise a new DEBTxan, held in a local named aDebtor.
     * CO, BRANCH, ACCOUNT and DEBTORTYPE use upper-case keys, while the audit keys use the
     * mixed-case "DTODate" style.
     */
    public static DEBTxan JSON2DEBTXAN(JsonObject txan) {
        DEBTxan aDebtor;
        if (txan != null) {
            aDebtor = new DEBTxan();
            aDebtor.CO = ObjectJsonUtils.JSON_String(txan, "CO");
            aDebtor.Branch = ObjectJsonUtils.JSON_String(txan, "BRANCH");
            aDebtor.Account = ObjectJsonUtils.JSON_String(txan, "ACCOUNT");
            aDebtor.DebtorType = ObjectJsonUtils.JSON_String(txan, "DEBTORTYPE");
            aDebtor.DTODate = ObjectJsonUtils.JSON_String(txan, "DTODate");
            aDebtor.DTOTime = ObjectJsonUtils.JSON_String(txan, "DTOTime");
            aDebtor.DTOUser = ObjectJsonUtils.JSON_String(txan, "DTOUser");
            aDebtor.DTOMacID = ObjectJsonUtils.JSON_String(txan, "DTOMacID");
            // AP is read with JSON_Int, and the ageing buckets that follow (DCurr, DOver, D030 to
            // D180) are read with JSON_Double. Changing a model field's type means changing the
            // reader used here to match.
            aDebtor.AP = ObjectJsonUtils.JSON_Int(txan, "AP");
            aDebtor.DCurr = ObjectJsonUtils.JSON_Double(txan, "DCurr");
            aDebtor.DOver = ObjectJsonUtils.JSON_Double(txan, "DOver");
            aDebtor.D030 = ObjectJsonUtils.JSON_Double(txan, "D030");
            aDebtor.D060 = ObjectJsonUtils.JSON_Double(txan, "D060");
            aDebtor.D090 = ObjectJsonUtils.JSON_Double(txan, "D090");
            aDebtor.D120 = ObjectJsonUtils.JSON_Double(txan, "D120");
            aDebtor.D150 = ObjectJsonUtils.JSON_Double(txan, "D150");
            aDebtor.D180 = ObjectJsonUtils.JSON_Double(txan, "D180");
            aDebtor.SubAccount = ObjectJsonUtils.JSON_String(txan, "SubAccount");
            aDebtor.SourceBranch = ObjectJsonUtils.JSON_String(txan, "SourceBranch");
            // Every date on the transaction, including TranDate, PaymentDue, PaymentDate,
            // PostingDate and ProductionDate, is carried as a string exactly as received. No date
            // parsing or validation happens in this converter.
            aDebtor.TranDate = ObjectJsonUtils.JSON_String(txan, "TranDate");
            aDebtor.DocType = ObjectJsonUtils.JSON_String(txan, "DocType");
            aDebtor.DocNo = ObjectJsonUtils.JSON_String(txan, "DocNo");
            aDebtor.Reference = ObjectJsonUtils.JSON_String(txan, "Reference");
            aDebtor.TxTp = ObjectJsonUtils.JSON_String(txan, "TxTp");
            aDebtor.Details = ObjectJsonUtils.JSON_String(txan, "Details");
            aDebtor.DrCr = ObjectJsonUtils.JSON_String(txan, "DrCr");
            aDebtor.VATCode = ObjectJsonUtils.JSON_String(txan, "VATCode");
            aDebtor.BaseDocType = ObjectJsonUtils.JSON_String(txan, "BaseDocType");
            aDebtor.BaseDocNo = ObjectJsonUtils.JSON_String(txan, "BaseDocNo");
            aDebtor.BaseDocDate = ObjectJsonUtils.JSON_String(txan, "BaseDocDate");
            aDebtor.TermCode = ObjectJsonUtils.JSON_String(txan, "TermCode");
            aDebtor.PaymentDue = ObjectJsonUtils.JSON_String(txan, "PaymentDue");
            aDebtor.PaymentMethod = ObjectJsonUtils.JSON_String(txan, "PaymentMethod");
            aDebtor.PaymentRef = ObjectJsonUtils.JSON_String(txan, "PaymentRef");
            aDebtor.PaymentStatus = ObjectJsonUtils.JSON_String(txan, "PaymentStatus");
            aDebtor.Previouspost = ObjectJsonUtils.JSON_String(txan, "Previouspost");
            aDebtor.TargetdocType = ObjectJsonUtils.JSON_String(txan, "TargetdocType");
            aDebtor.TargetDocNo = ObjectJsonUtils.JSON_String(txan, "TargetDocNo");
            aDebtor.PaymentDate = ObjectJsonUtils.JSON_String(txan, "PaymentDate");
            aDebtor.Notepad = ObjectJsonUtils.JSON_String(txan, "Notepad");
            aDebtor.PaymentBank = ObjectJsonUtils.JSON_String(txan, "PaymentBank");
            aDebtor.PostingDate = ObjectJsonUtils.JSON_String(txan, "PostingDate");
            aDebtor.ProductionDate = ObjectJsonUtils.JSON_String(txan, "ProductionDate");
            aDebtor.ReasonCode = ObjectJsonUtils.JSON_String(txan, "ReasonCode");
            // DealRangeDays and the GL and trace numbers are read as ints, so they go through
            // JSON_Int rather than JSON_String even though the same account codes elsewhere are
            // strings.
            aDebtor.DealRangeDays = ObjectJsonUtils.JSON_Int(txan, "DealRangeDays");
            aDebtor.GLAccNo = ObjectJsonUtils.JSON_Int(txan, "GLAccNo");
            aDebtor.Gltrace = ObjectJsonUtils.JSON_Int(txan, "Gltrace");
            aDebtor.TxNo = ObjectJsonUtils.JSON_Int(txan, "TxNo");
            aDebtor.GLSubAccNo = ObjectJsonUtils.JSON_Int(txan, "GLSubAccNo");
            // The monetary figures from Amount to PaidAmount are read as doubles, as are the VAT
            // and discount rates.
            aDebtor.Amount = ObjectJsonUtils.JSON_Double(txan, "Amount");
            aDebtor.VATAmount = ObjectJsonUtils.JSON_Double(txan, "VATAmount");
            aDebtor.VATRate = ObjectJsonUtils.JSON_Double(txan, "VATRate");
            aDebtor.Balance = ObjectJsonUtils.JSON_Double(txan, "Balance");
            aDebtor.Discount = ObjectJsonUtils.JSON_Double(txan, "Discount");
            aDebtor.DiscVATRate = ObjectJsonUtils.JSON_Double(txan, "DiscVATRate");
            aDebtor.DiscVATAmount = ObjectJsonUtils.JSON_Double(txan, "DiscVATAmount");
            aDebtor.PaidAmount = ObjectJsonUtils.JSON_Double(txan, "PaidAmount");
        } else {
            aDebtor = null;
        }
        return aDebtor;
    }

    /**
     * Returns null for a null input and otherwise a new DOCDetails. recID is read from the
     * upper-case key "RECID", and BRANCH and TXTP are also upper case. The remaining keys match
     * the field names' casing.
     */
    public static DOCDetails JSON2DOCDET(JsonObject docDet) {
        DOCDetails aDocDetails;
        if (docDet != null) {
            aDocDetails = new DOCDetails();
            aDocDetails.CO = ObjectJsonUtils.JSON_String(docDet, "CO");
            aDocDetails.recID = ObjectJsonUtils.JSON_Int(docDet, "RECID");
            aDocDetails.recID = ObjectJsonUtils.JSON_Int(docDet, "RECID");
            aDocDetails.CO = ObjectJsonUtils.JSON_String(docDet, "CO");
            aDocDetails.BRANCH = ObjectJsonUtils.JSON_String(docDet, "BRANCH");
            aDocDetails.TXTP = ObjectJsonUtils.JSON_String(docDet, "TXTP");
            aDocDetails.TillNo = ObjectJsonUtils.JSON_String(docDet, "TillNo");
            aDocDetails.DocNo = ObjectJsonUtils.JSON_String(docDet, "DocNo");
            aDocDetails.Account = ObjectJsonUtils.JSON_String(docDet, "Account");
            aDocDetails.TranDate = ObjectJsonUtils.JSON_String(docDet, "TranDate");
            aDocDetails.StockCode = ObjectJsonUtils.JSON_String(docDet, "StockCode");
            aDocDetails.LinkCode = ObjectJsonUtils.JSON_String(docDet, "LinkCode");
            aDocDetails.Description1 = ObjectJsonUtils.JSON_String(docDet, "Description1");
            aDocDetails.Description2 = ObjectJsonUtils.JSON_String(docDet, "Description2");
            aDocDetails.DiscountType = ObjectJsonUtils.JSON_String(docDet, "DiscountType");
            aDocDetails.VATCode = ObjectJsonUtils.JSON_String(docDet, "VATCode");
            aDocDetails.VATIndicator = ObjectJsonUtils.JSON_String(docDet, "VATIndicator");
            aDocDetails.Wh = ObjectJsonUtils.JSON_String(docDet, "Wh");
            aDocDetails.SalesRep = ObjectJsonUtils.JSON_String(docDet, "SalesRep");
            aDocDetails.Dept = ObjectJsonUtils.JSON_String(docDet, "Dept");
            aDocDetails.SubDept = ObjectJsonUtils.JSON_String(docDet, "SubDept");
            aDocDetails.StockType = ObjectJsonUtils.JSON_String(docDet, "StockType");
            aDocDetails.Text1 = ObjectJsonUtils.JSON_String(docDet, "Text1");
            aDocDetails.Text2 = ObjectJsonUtils.JSON_String(docDet, "Text2");
            aDocDetails.PriceCode = ObjectJsonUtils.JSON_String(docDet, "PriceCode");
            aDocDetails.Promotion = ObjectJsonUtils.JSON_String(docDet, "Promotion");
            aDocDetails.PromotionType = ObjectJsonUtils.JSON_String(docDet, "PromotionType");
            aDocDetails.PromotionCode = ObjectJsonUtils.JSON_String(docDet, "PromotionCode");
            aDocDetails.AuthoriseCode = ObjectJsonUtils.JSON_String(docDet, "AuthoriseCode");
            aDocDetails.PackSize = ObjectJsonUtils.JSON_String(docDet, "PackSize");
            aDocDetails.SerialTrack = ObjectJsonUtils.JSON_String(docDet, "SerialTrack");
            aDocDetails.TileSize = ObjectJsonUtils.JSON_String(docDet, "TileSize");
            aDocDetails.TileGrade = ObjectJsonUtils.JSON_String(docDet, "TileGrade");
            aDocDetails.FreeLineInd = ObjectJsonUtils.JSON_String(docDet, "FreeLineInd");
            aDocDetails.CreditNoteReason = ObjectJsonUtils.JSON_String(docDet, "CreditNoteReason");
            aDocDetails.BarCode = ObjectJsonUtils.JSON_String(docDet, "BarCode");
            aDocDetails.EODDate = ObjectJsonUtils.JSON_String(docDet, "EODDate");
            aDocDetails.Supervisor = ObjectJsonUtils.JSON_String(docDet, "Supervisor");
            aDocDetails.SapDocNo = ObjectJsonUtils.JSON_String(docDet, "SapDocNo");
            aDocDetails.Supervisor2 = ObjectJsonUtils.JSON_String(docDet, "Supervisor2");
            aDocDetails.Variant = ObjectJsonUtils.JSON_String(docDet, "Variant");
            aDocDetails.SourceBranch = ObjectJsonUtils.JSON_String(docDet, "SourceBranch");
            aDocDetails.BasePriceCode = ObjectJsonUtils.JSON_String(docDet, "BasePriceCode");
            aDocDetails.PriceChange = ObjectJsonUtils.JSON_String(docDet, "PriceChange");
            aDocDetails.SaleGroup = ObjectJsonUtils.JSON_String(docDet, "SaleGroup");
            aDocDetails.DispatchBranch = ObjectJsonUtils.JSON_String(docDet, "DispatchBranch");
            aDocDetails.SizeItem = ObjectJsonUtils.JSON_String(docDet, "SizeItem");
            aDocDetails.SizeCode = ObjectJsonUtils.JSON_String(docDet, "SizeCode");
            aDocDetails.FabricItem = ObjectJsonUtils.JSON_String(docDet, "FabricItem");
            aDocDetails.DelMthd = ObjectJsonUtils.JSON_String(docDet, "DelMthd");
            aDocDetails.CCYCode = ObjectJsonUtils.JSON_String(docDet, "CCYCode");
            aDocDetails.CCYRateDate = ObjectJsonUtils.JSON_String(docDet, "CCYRateDate");
            aDocDetails.Text3 = ObjectJsonUtils.JSON_String(docDet, "Text3");
            aDocDetails.Text4 = ObjectJsonUtils.JSON_String(docDet, "Text4");
            aDocDetails.ImportTxTp = ObjectJsonUtils.JSON_String(docDet, "ImportTxTp");
            aDocDetails.ImportDocNo = ObjectJsonUtils.JSON_String(docDet, "ImportDocNo");
            aDocDetails.LineNotes = ObjectJsonUtils.JSON_String(docDet, "LineNotes");
            aDocDetails.DispatchItem = ObjectJsonUtils.JSON_String(docDet, "DispatchItem");
            aDocDetails.PORequest = ObjectJsonUtils.JSON_String(docDet, "PORequest");
            // From here the numeric fields are read as doubles, covering quantities, prices,
            // totals, costs and currency values. POReqQty, Quantity and the other quantities are
            // therefore fractional. PORequest just above is the string reference, and POReqNo
            // further down is its int counterpart.
            aDocDetails.POReqQty = ObjectJsonUtils.JSON_Double(docDet, "POReqQty");
            aDocDetails.Quantity = ObjectJsonUtils.JSON_Double(docDet, "Quantity");
            aDocDetails.Price = ObjectJsonUtils.JSON_Double(docDet, "Price");
            aDocDetails.PriceExcl = ObjectJsonUtils.JSON_Double(docDet, "PriceExcl");
            aDocDetails.PriceIncl = ObjectJsonUtils.JSON_Double(docDet, "PriceIncl");
            aDocDetails.DiscountValue = ObjectJsonUtils.JSON_Double(docDet, "DiscountValue");
            aDocDetails.LineDiscount = ObjectJsonUtils.JSON_Double(docDet, "LineDiscount");
            aDocDetails.LineVAT = ObjectJsonUtils.JSON_Double(docDet, "LineVAT");
            aDocDetails.LineTotal = ObjectJsonUtils.JSON_Double(docDet, "LineTotal");
            aDocDetails.LineTotalExcl = ObjectJsonUtils.JSON_Double(docDet, "LineTotalExcl");
            aDocDetails.LineTotalIncl = ObjectJsonUtils.JSON_Double(docDet, "LineTotalIncl");
            aDocDetails.LinkQty = ObjectJsonUtils.JSON_Double(docDet, "LinkQty");
            aDocDetails.VATRate = ObjectJsonUtils.JSON_Double(docDet, "VATRate");
            aDocDetails.CostExcl = ObjectJsonUtils.JSON_Double(docDet, "CostExcl");
            aDocDetails.CostIncl = ObjectJsonUtils.JSON_Double(docDet, "CostIncl");
            aDocDetails.TotalCostExcl = ObjectJsonUtils.JSON_Double(docDet, "TotalCostExcl");
            aDocDetails.TotalCostIncl = ObjectJsonUtils.JSON_Double(docDet, "TotalCostIncl");
            aDocDetails.Profit = ObjectJsonUtils.JSON_Double(docDet, "Profit");
            aDocDetails.Weight = ObjectJsonUtils.JSON_Double(docDet, "Weight");
            aDocDetails.OldPrice = ObjectJsonUtils.JSON_Double(docDet, "OldPrice");
            aDocDetails.SqmBox = ObjectJsonUtils.JSON_Double(docDet, "SqmBox");
            aDocDetails.Cases = ObjectJsonUtils.JSON_Double(docDet, "Cases");
            aDocDetails.Palettes = ObjectJsonUtils.JSON_Double(docDet, "Palettes");
            aDocDetails.DispatchQty = ObjectJsonUtils.JSON_Double(docDet, "DispatchQty");
            aDocDetails.DispatchReturns = ObjectJsonUtils.JSON_Double(docDet, "DispatchReturns");
            aDocDetails.DispatchBalance = ObjectJsonUtils.JSON_Double(docDet, "DispatchBalance");
            aDocDetails.RebAmnt = ObjectJsonUtils.JSON_Double(docDet, "RebAmnt");
            aDocDetails.QtyInvoice = ObjectJsonUtils.JSON_Double(docDet, "QtyInvoice");
            aDocDetails.QtyReturned = ObjectJsonUtils.JSON_Double(docDet, "QtyReturned");
            aDocDetails.QtyBalance = ObjectJsonUtils.JSON_Double(docDet, "QtyBalance");
            aDocDetails.BaseDocAmnt = ObjectJsonUtils.JSON_Double(docDet, "BaseDocAmnt");
            aDocDetails.BaseDocBal = ObjectJsonUtils.JSON_Double(docDet, "BaseDocBal");
            aDocDetails.BasePayamnt = ObjectJsonUtils.JSON_Double(docDet, "BasePayamnt");
            aDocDetails.BasePayDisc = ObjectJsonUtils.JSON_Double(docDet, "BasePayDisc");
            aDocDetails.Dimensions = ObjectJsonUtils.JSON_Double(docDet, "TotalDiscount");
            aDocDetails.TotalDiscount = ObjectJsonUtils.JSON_Double(docDet, "TotalDiscount");
            aDocDetails.FinalTotal = ObjectJsonUtils.JSON_Double(docDet, "FinalTotal");
            aDocDetails.ManProfit = ObjectJsonUtils.JSON_Double(docDet, "ManProfit");
            aDocDetails.ManDiscount = ObjectJsonUtils.JSON_Double(docDet, "ManDiscount");
            aDocDetails.ManVAT = ObjectJsonUtils.JSON_Double(docDet, "ManVAT");
            aDocDetails.ManTotal = ObjectJsonUtils.JSON_Double(docDet, "ManTotal");
            aDocDetails.Onhand = ObjectJsonUtils.JSON_Double(docDet, "Onhand");
            aDocDetails.AvgWeekSale = ObjectJsonUtils.JSON_Double(docDet, "AvgWeekSale");
            aDocDetails.AvgCostExcl = ObjectJsonUtils.JSON_Double(docDet, "AvgCostExcl");
            aDocDetails.AvgCostIncl = ObjectJsonUtils.JSON_Double(docDet, "AvgCostIncl");
            aDocDetails.RebAvgAmnt = ObjectJsonUtils.JSON_Double(docDet, "RebAvgAmnt");
            aDocDetails.BasePrice = ObjectJsonUtils.JSON_Double(docDet, "BasePrice");
            aDocDetails.ManQty = ObjectJsonUtils.JSON_Double(docDet, "ManQty");
            aDocDetails.ManPrice = ObjectJsonUtils.JSON_Double(docDet, "ManPrice");
            aDocDetails.PickQty = ObjectJsonUtils.JSON_Double(docDet, "PickQty");
            // The currency fields are copied independently of CCYCode and CCYRateDate. Nothing
            // here recomputes the CCY prices or totals from CCYRate, so they keep whatever values
            // were sent.
            aDocDetails.CCYRate = ObjectJsonUtils.JSON_Double(docDet, "CCYRate");
            aDocDetails.CCYPriceExcl = ObjectJsonUtils.JSON_Double(docDet, "CCYPriceExcl");
            aDocDetails.CCYPriceIncl = ObjectJsonUtils.JSON_Double(docDet, "CCYPriceIncl");
            aDocDetails.CCYTotalExcl = ObjectJsonUtils.JSON_Double(docDet, "CCYTotalExcl");
            aDocDetails.CCYTotalIncl = ObjectJsonUtils.JSON_Double(docDet, "CCYTotalIncl");
            aDocDetails.CCYTax = ObjectJsonUtils.JSON_Double(docDet, "CCYTax");
            aDocDetails.SallyDiscExcl = ObjectJsonUtils.JSON_Double(docDet, "SallyDiscExcl");
            aDocDetails.SallyDiscIncl = ObjectJsonUtils.JSON_Double(docDet, "SallyDiscIncl");
            // The count-like fields from LineNo to POReqNo are read with JSON_Int. These include
            // line numbers, unit and box counts, split values, loyalty points and the import and
            // dispatch ids.
            aDocDetails.LineNo = ObjectJsonUtils.JSON_Int(docDet, "LineNo");
            aDocDetails.Units = ObjectJsonUtils.JSON_Int(docDet, "Units");
            aDocDetails.AP = ObjectJsonUtils.JSON_Int(docDet, "AP");
            aDocDetails.SerialCount = ObjectJsonUtils.JSON_Int(docDet, "SerialCount");
            aDocDetails.NoOfBox = ObjectJsonUtils.JSON_Int(docDet, "NoOfBox");
            aDocDetails.BaseLine = ObjectJsonUtils.JSON_Int(docDet, "BaseLine");
            aDocDetails.DispatchBox = ObjectJsonUtils.JSON_Int(docDet, "DispatchBox");
            aDocDetails.SplitCode = ObjectJsonUtils.JSON_Int(docDet, "SplitCode");
            aDocDetails.SplitQty = ObjectJsonUtils.JSON_Int(docDet, "SplitQty");
            aDocDetails.SplitUnits = ObjectJsonUtils.JSON_Int(docDet, "SplitUnits");
            aDocDetails.LoyaltyPnts = ObjectJsonUtils.JSON_Int(docDet, "LoyaltyPnts");
            aDocDetails.PickBox = ObjectJsonUtils.JSON_Int(docDet, "PickBox");
            aDocDetails.ImportRecID = ObjectJsonUtils.JSON_Int(docDet, "ImportRecID");
            aDocDetails.DispatchID = ObjectJsonUtils.JSON_Int(docDet, "DispatchID");
            aDocDetails.POReqNo = ObjectJsonUtils.JSON_Int(docDet, "POReqNo");
        } else {
            aDocDetails = null;
        }
        return aDocDetails;
    }




}
