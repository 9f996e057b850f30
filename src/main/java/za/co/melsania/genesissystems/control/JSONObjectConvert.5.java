package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.DOCDeliveryTasks;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.DOCImports;
import za.co.melsania.genesissystems.model.DOCSizes;
import za.co.melsania.genesissystems.model.TempSerials;

/**
 * Static, stateless converters from Gson JsonObject rows to the document model classes. Gson looks
 * up member names by exact, case-sensitive match. Several keys here differ in case from the field
 * they fill (RECID into recID, DocNo into DOCNO, EMAIL into Email), so change a key only together
 * with whatever produces the JSON.
 */
public class JSONObjectConvert {

    /**
     * Builds a DOCHeader from one header row. It returns null when the row itself is null, so
     * callers must check before use. A key that is present but absent from the row gets whatever
     * the matching ObjectJsonUtils accessor returns for a missing member.
     */
    public static DOCHeader JSON2DOCHEAD(JsonObject logJSON) {
        DOCHeader out;
        // This null check is the only guard on the whole row. Each field after it is read
        // independently, so the order of the assignments below does not matter.
        if(logJSON != null) {
            out = new DOCHeader();
            out.CO = ObjectJsonUtils.JSON_String(logJSON, "CO");
            // The key is upper-case RECID, while the field is recID.
            out.recID = ObjectJsonUtils.JSON_Int(logJSON, "RECID");
            out.BRANCH = ObjectJsonUtils.JSON_String(logJSON, "BRANCH");
            out.TXTP = ObjectJsonUtils.JSON_String(logJSON, "TXTP");
            out.TillNo = ObjectJsonUtils.JSON_String(logJSON, "TillNo");
            out.DocNo = ObjectJsonUtils.JSON_String(logJSON, "DocNo");
            out.Account = ObjectJsonUtils.JSON_String(logJSON, "Account");
            // Dates and times are kept as the strings sent, with no parsing here. Any format check
            // or comparison happens wherever these fields are used.
            out.TranDate = ObjectJsonUtils.JSON_String(logJSON, "TranDate");
            out.TranTime = ObjectJsonUtils.JSON_String(logJSON, "TranTime");
            out.Name = ObjectJsonUtils.JSON_String(logJSON, "Name");
            out.Address1 = ObjectJsonUtils.JSON_String(logJSON, "Address1");
            out.Address2 = ObjectJsonUtils.JSON_String(logJSON, "Address2");
            out.Address3 = ObjectJsonUtils.JSON_String(logJSON, "Address3");
            out.Address4 = ObjectJsonUtils.JSON_String(logJSON, "Address4");
            out.Contact = ObjectJsonUtils.JSON_String(logJSON, "Contact");
            out.Telephone = ObjectJsonUtils.JSON_String(logJSON, "Telephone");
            out.Fax = ObjectJsonUtils.JSON_String(logJSON, "Fax");
            out.VATNumber = ObjectJsonUtils.JSON_String(logJSON, "VATNumber");
            out.SalesRep = ObjectJsonUtils.JSON_String(logJSON, "SalesRep");
            out.Reference = ObjectJsonUtils.JSON_String(logJSON, "Reference");
            out.BaseType = ObjectJsonUtils.JSON_String(logJSON, "BaseType");
            out.BaseRef = ObjectJsonUtils.JSON_String(logJSON, "BaseRef");
            out.VATIndicator = ObjectJsonUtils.JSON_String(logJSON, "VATIndicator");
            // Amounts are copied as received and never recomputed. Nothing here checks that
            // TotalIncl equals TotalExcl plus TotalVAT, or that the tender amounts add up to
            // Tendered.
            out.DocDiscount = ObjectJsonUtils.JSON_Double(logJSON, "DocDiscount");
            out.TotalVAT = ObjectJsonUtils.JSON_Double(logJSON, "TotalVAT");
            out.TotalExcl = ObjectJsonUtils.JSON_Double(logJSON, "TotalExcl");
            out.TotalIncl = ObjectJsonUtils.JSON_Double(logJSON, "TotalIncl");
            out.TotalTaxable = ObjectJsonUtils.JSON_Double(logJSON, "TotalTaxable");
            out.TotalExempt = ObjectJsonUtils.JSON_Double(logJSON, "TotalExempt");
            out.TotalCostExcl = ObjectJsonUtils.JSON_Double(logJSON, "TotalCostExcl");
            out.TotalCostIncl = ObjectJsonUtils.JSON_Double(logJSON, "TotalCostIncl");
            out.Profit = ObjectJsonUtils.JSON_Double(logJSON, "Profit");
            out.AP = ObjectJsonUtils.JSON_Int(logJSON, "AP");
            out.WH = ObjectJsonUtils.JSON_String(logJSON, "WH");
            out.PaymentDate = ObjectJsonUtils.JSON_String(logJSON, "PaymentDate");
            out.Details = ObjectJsonUtils.JSON_String(logJSON, "Details");
            out.Notes = ObjectJsonUtils.JSON_String(logJSON, "Notes");
            out.DeliveryMethod = ObjectJsonUtils.JSON_String(logJSON, "DeliveryMethod");
            out.DeliveryDate = ObjectJsonUtils.JSON_String(logJSON, "DeliveryDate");
            out.Dispatch = ObjectJsonUtils.JSON_String(logJSON, "Dispatch");
            out.DTODate = ObjectJsonUtils.JSON_String(logJSON, "DTODate");
            out.DTOTime = ObjectJsonUtils.JSON_String(logJSON, "DTOTime");
            out.DTOUser = ObjectJsonUtils.JSON_String(logJSON, "DTOUser");
            out.DTOMacID = ObjectJsonUtils.JSON_String(logJSON, "DTOMacID");
            out.CashUpdate = ObjectJsonUtils.JSON_String(logJSON, "CashUpdate");
            out.CashUptime = ObjectJsonUtils.JSON_String(logJSON, "CashUptime");
            out.UField1 = ObjectJsonUtils.JSON_String(logJSON, "UField1");
            out.UField2 = ObjectJsonUtils.JSON_String(logJSON, "UField2");
            out.UField3 = ObjectJsonUtils.JSON_String(logJSON, "UField3");
            out.UField4 = ObjectJsonUtils.JSON_String(logJSON, "UField4");
            out.UnAllocated = ObjectJsonUtils.JSON_String(logJSON, "UnAllocated");
            out.ReturnInvoice = ObjectJsonUtils.JSON_String(logJSON, "ReturnInvoice");
            out.RefInv = ObjectJsonUtils.JSON_String(logJSON, "RefInv");
            out.OrderBy = ObjectJsonUtils.JSON_String(logJSON, "OrderBy");
            out.PurchaseOrder = ObjectJsonUtils.JSON_String(logJSON, "PurchaseOrder");
            out.Status = ObjectJsonUtils.JSON_String(logJSON, "Status");
            out.SBO_TimeStamp = ObjectJsonUtils.JSON_String(logJSON, "SBO_TimeStamp");
            out.DeliveryAddress1 = ObjectJsonUtils.JSON_String(logJSON, "DeliveryAddress1");
            out.DeliveryAddress2 = ObjectJsonUtils.JSON_String(logJSON, "DeliveryAddress2");
            out.DeliveryAddress3 = ObjectJsonUtils.JSON_String(logJSON, "DeliveryAddress3");
            out.DeliveryAddress4 = ObjectJsonUtils.JSON_String(logJSON, "DeliveryAddress4");
            out.EODDate = ObjectJsonUtils.JSON_String(logJSON, "EODDate");
            out.Supervisor = ObjectJsonUtils.JSON_String(logJSON, "Supervisor");
            out.SAPDocNo = ObjectJsonUtils.JSON_String(logJSON, "SAPDocNo");
            out.ServerStatus = ObjectJsonUtils.JSON_String(logJSON, "ServerStatus");
            out.ServerDate = ObjectJsonUtils.JSON_String(logJSON, "ServerDate");
            out.ServerTime = ObjectJsonUtils.JSON_String(logJSON, "ServerTime");
            out.Version = ObjectJsonUtils.JSON_String(logJSON, "Version");
            out.ScanUser = ObjectJsonUtils.JSON_String(logJSON, "ScanUser");
            out.ScanDate = ObjectJsonUtils.JSON_String(logJSON, "ScanDate");
            out.ScanTime = ObjectJsonUtils.JSON_String(logJSON, "ScanTime");
            out.SourceBranch = ObjectJsonUtils.JSON_String(logJSON, "SourceBranch");
            out.InUse = ObjectJsonUtils.JSON_String(logJSON, "InUse");
            out.CellPhone = ObjectJsonUtils.JSON_String(logJSON, "CellPhone");
            out.DispatchBranch = ObjectJsonUtils.JSON_String(logJSON, "DispatchBranch");
            out.OnlineAccount = ObjectJsonUtils.JSON_String(logJSON, "OnlineAccount");
            out.LicenseNo = ObjectJsonUtils.JSON_String(logJSON, "LicenseNo");
            out.LicenseExpDate = ObjectJsonUtils.JSON_String(logJSON, "LicenseExpDate");
            out.CashierID = ObjectJsonUtils.JSON_String(logJSON, "CashierID");
            out.ExportDoc = ObjectJsonUtils.JSON_String(logJSON, "ExportDoc");
            out.CCYSale = ObjectJsonUtils.JSON_String(logJSON, "CCYSale");
            out.RegNo = ObjectJsonUtils.JSON_String(logJSON, "RegNo");
            out.InUsePick = ObjectJsonUtils.JSON_String(logJSON, "InUsePick");
            out.DocOrigin = ObjectJsonUtils.JSON_String(logJSON, "DocOrigin");
            out.DocOriginRef = ObjectJsonUtils.JSON_String(logJSON, "DocOriginRef");
            out.DrCr = ObjectJsonUtils.JSON_String(logJSON, "DrCr");
            // PrintCount and TermDays use the int accessor, unlike the surrounding amounts. The
            // accessor chosen for each key has to stay assignable to the model field's declared
            // type.
            out.PrintCount = ObjectJsonUtils.JSON_Int(logJSON, "PrintCount");
            out.TermDays = ObjectJsonUtils.JSON_Int(logJSON, "TermDays");
            out.Cash = ObjectJsonUtils.JSON_Double(logJSON, "Cash");
            out.Cheques = ObjectJsonUtils.JSON_Double(logJSON, "Cheques");
            out.CreditCards = ObjectJsonUtils.JSON_Double(logJSON, "CreditCards");
            out.Vouchers = ObjectJsonUtils.JSON_Double(logJSON, "Vouchers");
            out.Transfers = ObjectJsonUtils.JSON_Double(logJSON, "Transfers");
            out.TenderAmount1 = ObjectJsonUtils.JSON_Double(logJSON, "TenderAmount1");
            out.TenderAmount2 = ObjectJsonUtils.JSON_Double(logJSON, "TenderAmount2");
            out.TenderAmount3 = ObjectJsonUtils.JSON_Double(logJSON, "TenderAmount3");
            out.TenderAmount4 = ObjectJsonUtils.JSON_Double(logJSON, "TenderAmount4");
            out.Tendered = ObjectJsonUtils.JSON_Double(logJSON, "Tendered");
            out.TenderChange = ObjectJsonUtils.JSON_Double(logJSON, "TenderChange");
            out.RoundingDown = ObjectJsonUtils.JSON_Double(logJSON, "RoundingDown");
            out.RoundingUp = ObjectJsonUtils.JSON_Double(logJSON, "RoundingUp");
            out.Deposit = ObjectJsonUtils.JSON_Double(logJSON, "Deposit");
            out.Paid = ObjectJsonUtils.JSON_Double(logJSON, "Paid");
            out.Balance = ObjectJsonUtils.JSON_Double(logJSON, "Balance");
            out.DCurr = ObjectJsonUtils.JSON_Double(logJSON, "DCurr");
            out.D030 = ObjectJsonUtils.JSON_Double(logJSON, "D030");
            out.D060 = ObjectJsonUtils.JSON_Double(logJSON, "D060");
            out.D090 = ObjectJsonUtils.JSON_Double(logJSON, "D090");
            out.D120 = ObjectJsonUtils.JSON_Double(logJSON, "D120");
            out.D150 = ObjectJsonUtils.JSON_Double(logJSON, "D150");
            out.D180 = ObjectJsonUtils.JSON_Double(logJSON, "D180");
            out.DOver = ObjectJsonUtils.JSON_Double(logJSON, "DOver");
            out.TotalLineDisc = ObjectJsonUtils.JSON_Double(logJSON, "TotalLineDisc");
            out.TotalRebAmnt = ObjectJsonUtils.JSON_Double(logJSON, "TotalRebAmnt");
            out.Weight = ObjectJsonUtils.JSON_Double(logJSON, "Weight");
            out.Cases = ObjectJsonUtils.JSON_Double(logJSON, "Cases");
            out.Pallets = ObjectJsonUtils.JSON_Double(logJSON, "Pallets");
            out.Dimensions = ObjectJsonUtils.JSON_Double(logJSON, "Dimensions");
            out.TotalDiscount = ObjectJsonUtils.JSON_Double(logJSON, "TotalDiscount");
            out.FinalTotal = ObjectJsonUtils.JSON_Double(logJSON, "FinalTotal");
            out.ManProfit = ObjectJsonUtils.JSON_Double(logJSON, "ManProfit");
            out.ManDiscount = ObjectJsonUtils.JSON_Double(logJSON, "ManDiscount");
            out.ManVAT = ObjectJsonUtils.JSON_Double(logJSON, "ManVAT");
            out.ManTotal = ObjectJsonUtils.JSON_Double(logJSON, "ManTotal");
            out.DocDiscVAT = ObjectJsonUtils.JSON_Double(logJSON, "DocDiscVAT");
            out.DropSafe = ObjectJsonUtils.JSON_Double(logJSON, "DropSafe");
            out.Wallets = ObjectJsonUtils.JSON_Double(logJSON, "Wallets");
            out.Transport = ObjectJsonUtils.JSON_Double(logJSON, "Transport");
            out.SallyDiscExcl = ObjectJsonUtils.JSON_Double(logJSON, "SallyDiscExcl");
            out.SallyDiscIncl = ObjectJsonUtils.JSON_Double(logJSON, "SallyDiscIncl");
            out.SallyDiscVAT = ObjectJsonUtils.JSON_Double(logJSON, "SallyDiscVAT");
            out.LoyaltyPnts = ObjectJsonUtils.JSON_Int(logJSON, "LoyaltyPnts");
            out.DetailLines = ObjectJsonUtils.JSON_Int(logJSON, "DetailLines");
            // This is the only field in the header read as a long.
            out.CashUpnumber = ObjectJsonUtils.JSON_Long(logJSON, "CashUpnumber");
            out.ExportRef = ObjectJsonUtils.JSON_String(logJSON, "ExportRef");
            out.ExportType = ObjectJsonUtils.JSON_String(logJSON, "ExportType");
            // The key is all upper-case EMAIL, unlike the mixed-case keys above.
            out.Email = ObjectJsonUtils.JSON_String(logJSON, "EMAIL");
        } else return null;
        return out;
    }

    /**
     * Builds a DOCImports row and returns null for a null row. The Imp* fields describe the
     * imported document, separate from the TXTP and DocNo of the document that holds the import.
     */
    public static DOCImports JSON2DOCIMPORTS(JsonObject logJSON) {
        DOCImports out;
        if(logJSON != null) {
            out = new DOCImports();
            out.recID = ObjectJsonUtils.JSON_Int(logJSON, "RECID");
            out.CO = ObjectJsonUtils.JSON_String(logJSON, "CO");
            out.BRANCH = ObjectJsonUtils.JSON_String(logJSON, "BRANCH");
            out.TXTP = ObjectJsonUtils.JSON_String(logJSON, "TXTP");
            // The key is DocNo, while the field is DOCNO.
            out.DOCNO = ObjectJsonUtils.JSON_String(logJSON, "DocNo");
            out.Account = ObjectJsonUtils.JSON_String(logJSON, "Account");
            out.SourceBranch = ObjectJsonUtils.JSON_String(logJSON, "SourceBranch");
            out.ImpTxTp = ObjectJsonUtils.JSON_String(logJSON, "ImpTxTp");
            out.ImpDocNo = ObjectJsonUtils.JSON_String(logJSON, "ImpDocNo");
            out.ImpAccount = ObjectJsonUtils.JSON_String(logJSON, "ImpAccount");
            out.ImpTillNo = ObjectJsonUtils.JSON_String(logJSON, "ImpTillNo");
            out.ImpDocDate = ObjectJsonUtils.JSON_String(logJSON, "ImpDocDate");
            out.ImpDocType = ObjectJsonUtils.JSON_String(logJSON, "ImpDocType");
        } else return null;
        return out;
    }

    /**
     * Builds a TempSerials row from one serial-number record, returning null for a null row.
     * LINENO links the serial to a detail line of the same document.
     */
    public static TempSerials JSON2DOCSERIALS(JsonObject logJSON) {
        TempSerials out;
        if(logJSON != null) {
            out = new TempSerials();
            // On this model the field is RecID, but the key is still RECID.
            out.RecID = ObjectJsonUtils.JSON_Int(logJSON, "RECID");
            out.CO = ObjectJsonUtils.JSON_String(logJSON, "CO");
            out.BRANCH = ObjectJsonUtils.JSON_String(logJSON, "BRANCH");
            out.TXTP = ObjectJsonUtils.JSON_String(logJSON, "TXTP");
            // The keys stay mixed-case (TillNo, DocNo, Account, TranDate) even though the fields
            // here are upper-case.
            out.TILLNO = ObjectJsonUtils.JSON_String(logJSON, "TillNo");
            out.DOCNO = ObjectJsonUtils.JSON_String(logJSON, "DocNo");
            out.ACCOUNT = ObjectJsonUtils.JSON_String(logJSON, "Account");
            out.TRANDATE = ObjectJsonUtils.JSON_String(logJSON, "TranDate");
            out.LINENO = ObjectJsonUtils.JSON_Int(logJSON, "LineNo");
            out.STOCKCODE = ObjectJsonUtils.JSON_String(logJSON, "StockCode");
            out.LINKCODE = ObjectJsonUtils.JSON_String(logJSON, "LinkCode");
            out.NoOfBox = ObjectJsonUtils.JSON_Int(logJSON, "NoOfBox");
            out.LinkedSerialNo = ObjectJsonUtils.JSON_String(logJSON, "LinkedSerialNo");
            out.SerialNo = ObjectJsonUtils.JSON_String(logJSON, "SerialNo");
        } else return null;
        return out;
    }

    /**
     * Builds a DOCSizes row for one size breakdown of a document line, returning null for a null
     * row. LineNo and Seq together place the size within the document.
     */
    public static DOCSizes JSON2DOCSIZE(JsonObject logJSON) {
        DOCSizes out;
        if(logJSON != null) {
            out = new DOCSizes();
            out.recID = ObjectJsonUtils.JSON_Int(logJSON, "RECID");
            out.CO = ObjectJsonUtils.JSON_String(logJSON, "CO");
            out.BRANCH = ObjectJsonUtils.JSON_String(logJSON, "BRANCH");
            out.TXTP = ObjectJsonUtils.JSON_String(logJSON, "TXTP");
            out.DOCNO = ObjectJsonUtils.JSON_String(logJSON, "DocNo");
            out.Account = ObjectJsonUtils.JSON_String(logJSON, "Account");
            out.SourceBranch = ObjectJsonUtils.JSON_String(logJSON, "SourceBranch");
            out.TranDate = ObjectJsonUtils.JSON_String(logJSON, "TranDate");
            out.LineNo = ObjectJsonUtils.JSON_Int(logJSON, "LineNo");
            out.StockCode = ObjectJsonUtils.JSON_String(logJSON, "StockCode");
            out.SizeCode = ObjectJsonUtils.JSON_String(logJSON, "SizeCode");
            out.Seq = ObjectJsonUtils.JSON_Int(logJSON, "Seq");
            // Quantity and the four prices are read as doubles and stored unchanged. The Excl and
            // Incl pairs are not derived from each other here.
            out.Quantity = ObjectJsonUtils.JSON_Double(logJSON, "Quantity");
            out.CostExcl = ObjectJsonUtils.JSON_Double(logJSON, "CostExcl");
            out.CostIncl = ObjectJsonUtils.JSON_Double(logJSON, "CostIncl");
            out.SellExcl = ObjectJsonUtils.JSON_Double(logJSON, "SellExcl");
            out.SellIncl = ObjectJsonUtils.JSON_Double(logJSON, "SellIncl");
        } else return null;
        return out;
    }

    /**
     * Builds a DOCDeliveryTasks row and returns null for a null row. Unlike the other converters,
     * no RECID key is read here.
     */
    public static DOCDeliveryTasks JSON2DOCTASKID(JsonObject logJSON) {
        DOCDeliveryTasks out;
        if(logJSON != null) {
            out = new DOCDeliveryTasks();
            out.CO = ObjectJsonUtils.JSON_String(logJSON, "CO");
            // The key is upper-case BRANCH, while the field is Branch.
            out.Branch = ObjectJsonUtils.JSON_String(logJSON, "BRANCH");
            out.TXTP = ObjectJsonUtils.JSON_String(logJSON, "TXTP");
            // The task is tied to its document through CO, BRANCH, TXTP and DocNo, the same keys
            // the header carries.
            out.DOCNO = ObjectJsonUtils.JSON_String(logJSON, "DocNo");
            out.APITYPE = ObjectJsonUtils.JSON_String(logJSON, "APITYPE");
            out.TASKTYPE = ObjectJsonUtils.JSON_String(logJSON, "TASKTYPE");
            out.TASKID = ObjectJsonUtils.JSON_String(logJSON, "TASKID");
            out.STATUS = ObjectJsonUtils.JSON_String(logJSON, "STATUS");
            out.STATUS_MSG = ObjectJsonUtils.JSON_String(logJSON, "STATUS_MSG");
            out.PARAM1 = ObjectJsonUtils.JSON_String(logJSON, "PARAM1");
            out.PARAM2 = ObjectJsonUtils.JSON_String(logJSON, "PARAM2");
            out.PARAM3 = ObjectJsonUtils.JSON_String(logJSON, "PARAM3");
            out.PARAM4 = ObjectJsonUtils.JSON_String(logJSON, "PARAM4");
            out.PARAM5 = ObjectJsonUtils.JSON_String(logJSON, "PARAM5");
            out.SHEETNO = ObjectJsonUtils.JSON_String(logJSON, "SHEETNO");
            out.TRACKING_LINK = ObjectJsonUtils.JSON_String(logJSON, "TRACKING_LINK");
            out.WAYBILLNUMBER = ObjectJsonUtils.JSON_String(logJSON, "WAYBILLNUMBER");
            out.DUEDATE = ObjectJsonUtils.JSON_String(logJSON, "DUEDATE");
            out.DUETIME = ObjectJsonUtils.JSON_String(logJSON, "DUETIME");
            // Pick and delivery coordinates stay as strings. Any numeric conversion is left to the
            // code that uses them.
            out.PICK_LONGITUDE = ObjectJsonUtils.JSON_String(logJSON, "PICK_LONGITUDE");
            out.PICK_LATITUDE = ObjectJsonUtils.JSON_String(logJSON, "PICK_LATITUDE");
            out.PICK_ADDRESS = ObjectJsonUtils.JSON_String(logJSON, "PICK_ADDRESS");
            out.DELIVERY_LONGITUDE = ObjectJsonUtils.JSON_String(logJSON, "DELIVERY_LONGITUDE");
            out.DELIVERY_LATITUDE = ObjectJsonUtils.JSON_String(logJSON, "DELIVERY_LATITUDE");
            out.DELIVERY_ADDRESS = ObjectJsonUtils.JSON_String(logJSON, "DELIVERY_ADDRESS");
            // REVIEW_RATE is the only numeric field on a task. Everything else, including due
            // dates and times, is read as a string.
            out.REVIEW_RATE = ObjectJsonUtils.JSON_Int(logJSON, "REVIEW_RATE");
            out.REVIEW_COMMENTS = ObjectJsonUtils.JSON_String(logJSON, "REVIEW_COMMENTS");
            out.CREATEDATE = ObjectJsonUtils.JSON_String(logJSON, "CREATEDATE");
            out.CREATETIME = ObjectJsonUtils.JSON_String(logJSON, "CREATETIME");
            out.CREATEUSER = ObjectJsonUtils.JSON_String(logJSON, "CREATEUSER");
        } else return null;
        return out;
    }

}
