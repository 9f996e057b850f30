package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.POSTillSuperReqAudit;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SupportUser;

// Static helpers that convert JSON objects into stock, price, till supervisor and support user
// model objects.
public class JSONObjectConvert {

    /**
     * Builds a stock balance from JSON. A null object returns null, so callers must check the
     * result before reading fields. AP, Cases and SplitQty are read as ints, and the quantity and
     * cost fields as doubles.
     */
    public static STKBalance JSON2STOCKBAL(JsonObject jsonObject){

        if (jsonObject != null){

            STKBalance bal_ = new STKBalance();
            bal_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            bal_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            bal_.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject, "STOCKCODE");
            bal_.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject, "LINKCODE");
            bal_.WH = ObjectJsonUtils.JSON_String(jsonObject, "WH");
            bal_.AP = ObjectJsonUtils.JSON_Int(jsonObject, "AP");
            bal_.Onhand = ObjectJsonUtils.JSON_Double(jsonObject, "Onhand");
            bal_.LastSupplier = ObjectJsonUtils.JSON_String(jsonObject, "LastSupplier");
            bal_.LastInvoiceNo = ObjectJsonUtils.JSON_String(jsonObject, "LastInvoiceNo");
            bal_.LastGRVNo = ObjectJsonUtils.JSON_String(jsonObject, "LastGRVNo");
            bal_.SalesOrder = ObjectJsonUtils.JSON_Double(jsonObject, "SalesOrder");
            bal_.PurOrder = ObjectJsonUtils.JSON_Double(jsonObject, "PurOrder");
            bal_.Laybye = ObjectJsonUtils.JSON_Double(jsonObject, "Laybye");
            bal_.Dispatch = ObjectJsonUtils.JSON_Double(jsonObject, "Dispatch");
            bal_.Consignment = ObjectJsonUtils.JSON_Double(jsonObject, "Consignment");
            bal_.Unpacked = ObjectJsonUtils.JSON_Double(jsonObject, "Unpacked");
            bal_.Intransit = ObjectJsonUtils.JSON_Double(jsonObject, "Intransit");
            bal_.Cases = ObjectJsonUtils.JSON_Int(jsonObject, "Cases");
            bal_.Damaged = ObjectJsonUtils.JSON_Double(jsonObject, "Damaged");
            bal_.SplitQty = ObjectJsonUtils.JSON_Int(jsonObject, "SplitQty");
            bal_.Weight = ObjectJsonUtils.JSON_Double(jsonObject, "Weight");
            bal_.LastQuantity = ObjectJsonUtils.JSON_Double(jsonObject, "LastQuantity");
            bal_.LastCostExcl = ObjectJsonUtils.JSON_Double(jsonObject, "LastCostExcl");

            return bal_;

        }

        // No object is created for null input, so callers must handle null rather than expect an
        // empty balance.
        return null;
    }

    /**
     * Builds a price record from JSON. A null object returns null. Dates and the rounding and rule
     * settings stay as strings, and the price, markup, GP and discount values are read as doubles.
     */
    public static STKPrice JSON2STOCKPRICE(JsonObject jsonObject){

        if (jsonObject != null){

            STKPrice pric_ = new STKPrice();
            pric_.RECID = ObjectJsonUtils.JSON_Int(jsonObject, "RECID");
            pric_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            pric_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            pric_.PRICECODE = ObjectJsonUtils.JSON_String(jsonObject, "PRICECODE");
            pric_.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject, "STOCKCODE");
            pric_.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject, "LINKCODE");
            pric_.DESCRIPTION = ObjectJsonUtils.JSON_String(jsonObject, "DESCRIPTION");
            pric_.FROMDATE = ObjectJsonUtils.JSON_String(jsonObject, "FROMDATE");
            pric_.TODATE = ObjectJsonUtils.JSON_String(jsonObject, "TODATE");
            pric_.Rounding = ObjectJsonUtils.JSON_String(jsonObject, "Rounding");
            // This key is upper case while the field is mixed case. Gson JsonObject lookups are
            // case-sensitive, so the key must match the sender's spelling exactly, not the field
            // name.
            pric_.PriceRule = ObjectJsonUtils.JSON_String(jsonObject, "PRICERULE");
            pric_.EXCL = ObjectJsonUtils.JSON_Double(jsonObject, "EXCL");
            pric_.INCL = ObjectJsonUtils.JSON_Double(jsonObject, "INCL");
            pric_.MUP = ObjectJsonUtils.JSON_Double(jsonObject, "MUP");
            pric_.GP = ObjectJsonUtils.JSON_Double(jsonObject, "GP");
            pric_.DISCP = ObjectJsonUtils.JSON_Double(jsonObject, "DISCP");
            pric_.DISCV = ObjectJsonUtils.JSON_Double(jsonObject, "DISCV");
            pric_.MAXDISCP = ObjectJsonUtils.JSON_Double(jsonObject, "MAXDISCP");
            pric_.MAXDISCV = ObjectJsonUtils.JSON_Double(jsonObject, "MAXDISCV");
            pric_.MINGP = ObjectJsonUtils.JSON_Double(jsonObject, "MINGP");
            pric_.DEFAULTMUP = ObjectJsonUtils.JSON_Double(jsonObject, "DEFAULTMUP");
            pric_.DEFAULTGP = ObjectJsonUtils.JSON_Double(jsonObject, "DEFAULTGP");

            return pric_;

        }

        // Null input gives null, not an empty price with zero values.
        return null;
    }

    /**
     * Builds a stock size row from JSON. A null object returns null. SEQ and RECID are ints, and
     * the quantity and cost or sell values are doubles.
     */
    public static STKMstSize JSON2STOCKSIZE(JsonObject jsonObject){

        if (jsonObject != null){

            STKMstSize size_ = new STKMstSize();
            size_.RECID = ObjectJsonUtils.JSON_Int(jsonObject, "RECID");
            size_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            size_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            size_.SIZECODE = ObjectJsonUtils.JSON_String(jsonObject, "SIZECODE");
            size_.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject, "STOCKCODE");
            size_.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject, "LINKCODE");
            size_.SEQ = ObjectJsonUtils.JSON_Int(jsonObject, "SEQ");
            size_.Quantity = ObjectJsonUtils.JSON_Double(jsonObject, "Quantity");
            size_.CostExcl = ObjectJsonUtils.JSON_Double(jsonObject, "CostExcl");
            size_.CostIncl = ObjectJsonUtils.JSON_Double(jsonObject, "CostIncl");
            size_.SellExcl = ObjectJsonUtils.JSON_Double(jsonObject, "SellExcl");
            size_.SellIncl = ObjectJsonUtils.JSON_Double(jsonObject, "SellIncl");

            return size_;

        }

        return null;
    }

    /**
     * Builds a split-code record. All keys here are upper case even where the fields are mixed
     * case. SPLITCODE and UNITS are read as ints, and the promotion dates and times are kept as
     * strings.
     */
    public static STKMstSplitCode JSON2STOCKSPLIT(JsonObject jsonObject){

        if (jsonObject != null){

            STKMstSplitCode spli_ = new STKMstSplitCode();
            spli_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            spli_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            spli_.SplitCode = ObjectJsonUtils.JSON_Int(jsonObject, "SPLITCODE");
            spli_.StockCode = ObjectJsonUtils.JSON_String(jsonObject, "STOCKCODE");
            spli_.LinkCode = ObjectJsonUtils.JSON_String(jsonObject, "LINKCODE");
            spli_.Units = ObjectJsonUtils.JSON_Int(jsonObject, "UNITS");
            spli_.PromMaxQty = ObjectJsonUtils.JSON_Double(jsonObject, "PROMMAXQTY");
            spli_.PromQtySold = ObjectJsonUtils.JSON_Double(jsonObject, "PROMQTYSOLD");
            spli_.PriceExcl = ObjectJsonUtils.JSON_Double(jsonObject, "PRICEEXCL");
            spli_.PriceIncl = ObjectJsonUtils.JSON_Double(jsonObject, "PRICEINCL");
            spli_.PromFDate = ObjectJsonUtils.JSON_String(jsonObject, "PROMFDATE");
            spli_.PromTDate = ObjectJsonUtils.JSON_String(jsonObject, "PROMTDATE");
            spli_.PromFTime = ObjectJsonUtils.JSON_String(jsonObject, "PROMFTIME");
            spli_.PromTTime = ObjectJsonUtils.JSON_String(jsonObject, "PROMTTIME");
            spli_.PromMCust = ObjectJsonUtils.JSON_Double(jsonObject, "PROMMCUST");
            spli_.Description1 = ObjectJsonUtils.JSON_String(jsonObject, "DESCRIPTION1");
            spli_.DTODATE = ObjectJsonUtils.JSON_String(jsonObject, "DTODATE");

            return spli_;

        }

        return null;
    }

    /**
     * Builds a stock transaction from JSON. Unlike the other converters it does not copy every
     * value as sent: UNITS and LINKQTY are normalised below, so a round trip can change those two
     * fields.
     */
    public static STKTxan JSON2STOCKTXAN(JsonObject jsonObject){

        if (jsonObject != null){

            STKTxan txan_ = new STKTxan();
            txan_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            txan_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            txan_.STOCKCODE = ObjectJsonUtils.JSON_String(jsonObject, "STOCKCODE");
            txan_.LINKCODE = ObjectJsonUtils.JSON_String(jsonObject, "LINKCODE");
            txan_.WH = ObjectJsonUtils.JSON_String(jsonObject, "WH");
            txan_.DRCR = ObjectJsonUtils.JSON_String(jsonObject, "DRCR");
            txan_.AP = ObjectJsonUtils.JSON_Int(jsonObject, "AP");
            txan_.Onhand = ObjectJsonUtils.JSON_Double(jsonObject, "Onhand");
            txan_.UNITS = ObjectJsonUtils.JSON_Int(jsonObject, "UNITS");
            // UNITS is forced to at least 1 before LINKQTY is handled, so the derivation below
            // never multiplies by zero or a negative unit count. A missing or zero UNITS ends up
            // as 1.
            if (txan_.UNITS <= 0){ txan_.UNITS = 1;}
            // QTY and UNITS must both be read before the LINKQTY check, because the comparison and
            // the product use the values from this object.
            txan_.QTY = ObjectJsonUtils.JSON_Double(jsonObject, "QTY");
            // For example, QTY 3 with UNITS 12 and LINKQTY 0 gives LINKQTY 36. LINKQTY 5 with QTY
            // 2 is kept as 5, even though it is not QTY times UNITS.
            txan_.LINKQTY = ObjectJsonUtils.JSON_Double(jsonObject, "LINKQTY");
            // a linked quantity below the quantity is derived from the quantity and units
            if (txan_.LINKQTY < txan_.QTY){ txan_.LINKQTY = txan_.QTY * txan_.UNITS; }
            txan_.KITQTY = ObjectJsonUtils.JSON_Double(jsonObject, "KITQTY");
            txan_.PRICE = ObjectJsonUtils.JSON_Double(jsonObject, "PRICE");
            txan_.AMOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "AMOUNT");
            txan_.TAXAMOUNT = ObjectJsonUtils.JSON_Double(jsonObject, "TAXAMOUNT");
            txan_.TAXRATE = ObjectJsonUtils.JSON_Double(jsonObject, "TAXRATE");
            txan_.LastCostExcl = ObjectJsonUtils.JSON_Double(jsonObject, "LastCostExcl");
            txan_.LastCostIncl = ObjectJsonUtils.JSON_Double(jsonObject, "LastCostIncl");
            txan_.AVGCostExcl = ObjectJsonUtils.JSON_Double(jsonObject, "AVGCostExcl");
            txan_.AVGCostIncl = ObjectJsonUtils.JSON_Double(jsonObject, "AVGCostIncl");
            txan_.DETAILS = ObjectJsonUtils.JSON_String(jsonObject, "DETAILS");
            txan_.ADJUSTMENT = ObjectJsonUtils.JSON_String(jsonObject, "ADJUSTMENT");
            txan_.SUPERVISOR = ObjectJsonUtils.JSON_String(jsonObject, "SUPERVISOR");
            txan_.TAXINDICATOR = ObjectJsonUtils.JSON_String(jsonObject, "TAXINDICATOR");
            txan_.BATCHNO = ObjectJsonUtils.JSON_String(jsonObject, "BATCHNO");
            txan_.TXTP = ObjectJsonUtils.JSON_String(jsonObject, "TXTP");
            txan_.DOCNO = ObjectJsonUtils.JSON_String(jsonObject, "DOCNO");
            txan_.TRANDATE = ObjectJsonUtils.JSON_String(jsonObject, "TRANDATE");
            txan_.TRANTIME = ObjectJsonUtils.JSON_String(jsonObject, "TRANTIME");
            txan_.REFNO = ObjectJsonUtils.JSON_String(jsonObject, "REFNO");
            txan_.CASES = ObjectJsonUtils.JSON_Int(jsonObject, "CASES");
            txan_.LINENO = ObjectJsonUtils.JSON_Int(jsonObject, "LINENO");
            txan_.REBATEAVGEXL = ObjectJsonUtils.JSON_Double(jsonObject, "REBATEAVGEXL");
            txan_.REBATEAMNT = ObjectJsonUtils.JSON_Double(jsonObject, "REBATEAMNT");
            txan_.VersionNo = ObjectJsonUtils.JSON_String(jsonObject, "VersionNo");
            // The mixed-case fields DTODate, DTOTime, DTOUser and DTOMacID are read from
            // upper-case keys. Renaming a field does not change which key is read.
            txan_.DTODate = ObjectJsonUtils.JSON_String(jsonObject, "DTODATE");
            txan_.DTOTime = ObjectJsonUtils.JSON_String(jsonObject, "DTOTIME");
            txan_.DTOUser = ObjectJsonUtils.JSON_String(jsonObject, "DTOUSER");
            txan_.DTOMacID = ObjectJsonUtils.JSON_String(jsonObject, "DTOMACID");

            return txan_;

        }

        // Null input gives null. The UNITS and LINKQTY adjustments only run when an object is
        // present.
        return null;
    }

    /**
     * Builds a supervisor request audit entry. A null object returns null. Keys use the mixed-case
     * spelling of the fields. Quantity and price are doubles, while the roll numbers and line
     * number are ints.
     */
    public static POSTillSuperReqAudit JSON2SUPERAUDIT(JsonObject jsonObject){

        if (jsonObject != null){

            POSTillSuperReqAudit audit_ = new POSTillSuperReqAudit();
            audit_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            audit_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            audit_.ReqNo = ObjectJsonUtils.JSON_Int(jsonObject, "ReqNo");
            audit_.TxTp = ObjectJsonUtils.JSON_String(jsonObject, "TxTp");
            audit_.DocNo = ObjectJsonUtils.JSON_String(jsonObject, "DocNo");
            audit_.Account = ObjectJsonUtils.JSON_String(jsonObject, "Account");
            audit_.TillNo = ObjectJsonUtils.JSON_String(jsonObject, "TillNo");
            audit_.Action = ObjectJsonUtils.JSON_String(jsonObject, "Action");
            audit_.LineNo = ObjectJsonUtils.JSON_Int(jsonObject, "LineNo");
            audit_.StockCode = ObjectJsonUtils.JSON_String(jsonObject, "StockCode");
            audit_.LinkCode = ObjectJsonUtils.JSON_String(jsonObject, "LinkCode");
            audit_.Description1 = ObjectJsonUtils.JSON_String(jsonObject, "Description1");
            audit_.Description2 = ObjectJsonUtils.JSON_String(jsonObject, "Description2");
            audit_.Quantity = ObjectJsonUtils.JSON_Double(jsonObject, "Quantity");
            audit_.Price = ObjectJsonUtils.JSON_Double(jsonObject, "Price");
            audit_.RollNo = ObjectJsonUtils.JSON_Int(jsonObject, "RollNo");
            audit_.NewQty = ObjectJsonUtils.JSON_Double(jsonObject, "NewQty");
            audit_.NewPrice = ObjectJsonUtils.JSON_Double(jsonObject, "NewPrice");
            audit_.NewRollNo = ObjectJsonUtils.JSON_Int(jsonObject, "NewRollNo");

            return audit_;

        }

        return null;
    }

    /**
     * Builds a supervisor request. A null object returns null. Every value except ReqNo is kept as
     * a string, including the request and authorisation dates and times.
     */
    public static POSTillSupervisorReq JSON2SUPERREQ(JsonObject jsonObject){

        if (jsonObject != null){

            POSTillSupervisorReq supe_ = new POSTillSupervisorReq();
            supe_.CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            supe_.BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");
            supe_.ReqNo = ObjectJsonUtils.JSON_Int(jsonObject, "ReqNo");
            supe_.TxTp = ObjectJsonUtils.JSON_String(jsonObject, "TxTp");
            supe_.DocNo = ObjectJsonUtils.JSON_String(jsonObject, "DocNo");
            supe_.Account = ObjectJsonUtils.JSON_String(jsonObject, "Account");
            supe_.TillNo = ObjectJsonUtils.JSON_String(jsonObject, "TillNo");
            supe_.TempTableName = ObjectJsonUtils.JSON_String(jsonObject, "TempTableName");
            supe_.ReqDate = ObjectJsonUtils.JSON_String(jsonObject, "ReqDate");
            supe_.ReqTime = ObjectJsonUtils.JSON_String(jsonObject, "ReqTime");
            supe_.ReqUser = ObjectJsonUtils.JSON_String(jsonObject, "ReqUser");
            supe_.ReqMacID = ObjectJsonUtils.JSON_String(jsonObject, "ReqMacID");
            supe_.ReqType = ObjectJsonUtils.JSON_String(jsonObject, "ReqType");
            supe_.ReqNotes = ObjectJsonUtils.JSON_String(jsonObject, "ReqNotes");
            supe_.Status = ObjectJsonUtils.JSON_String(jsonObject, "Status");
            supe_.AuthNotes = ObjectJsonUtils.JSON_String(jsonObject, "AuthNotes");
            supe_.AuthDate = ObjectJsonUtils.JSON_String(jsonObject, "AuthDate");
            supe_.AuthTime = ObjectJsonUtils.JSON_String(jsonObject, "AuthTime");
            supe_.AuthUser = ObjectJsonUtils.JSON_String(jsonObject, "AuthUser");
            supe_.AuthMacID = ObjectJsonUtils.JSON_String(jsonObject, "AuthMacID");

            return supe_;

        }

        return null;
    }

    /**
     * Builds a support user from three string keys. A null object returns null. DAYNO is read as a
     * string, not a number.
     */
    public static SupportUser JSON2SUPPORTUSER(JsonObject jsonObject){

        if (jsonObject != null){

            SupportUser user_ = new SupportUser();
            user_.USERCODE = ObjectJsonUtils.JSON_String(jsonObject, "USERCODE");
            user_.DAYNO = ObjectJsonUtils.JSON_String(jsonObject, "DAYNO");
            user_.USERNAME = ObjectJsonUtils.JSON_String(jsonObject, "USERNAME");

            return user_;

        }

        return null;
    }


}
