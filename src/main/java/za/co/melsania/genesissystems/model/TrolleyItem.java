/*
 * Represents one item line as public fields that callers read and write directly, covering stock
 * codes, quantities, prices, costs, discounts, promotions, VAT, serial and pin details, dispatch
 * and scale data, and order, invoice and receiving figures. The constructor gives every String
 * field a non-null value and sets a handful of flags and limits. Those defaults matter because
 * equals and hashCode call methods on eight key fields. Two lines count as the same when
 * StockCode, LinkCode, SizeCode, Parent_StockCode, KitStockCode, KitLinkCode, UUID and SplitCode
 * all match; prices and quantities play no part. Cloning gives a field-by-field copy that
 * therefore equals its source.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class TrolleyItem implements Serializable, Cloneable {
    /**
     * Keep this fixed so serialized instances stay readable; changing it makes previously
     * serialized TrolleyItem data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public boolean CHECKED;

    public int recID;

    /**
     * This is the int part of the identity key: lines that differ only in SplitCode are distinct
     * in sets and maps.
     */
    public int SplitCode;
    public double Quantity;
	public int LoyaltyPnts;
    public double PickQty;
    public int PickBox;
    public double LastPickQty;
    public int LastPickBox;
    public double CostExcl;
    public double CostIncl;
    public double Excl;
    public double Incl;
    public double PromoFromQty;
    public double PromoToQty;
    public double FreePerQty;
    public double FreeQuantity;
    public int FreeNOOFBOX;
    public double GP;
    public double Price;
    public double Profit;

    /**
     * StockCode and LinkCode, together with the size, parent and kit codes, make up most of the
     * identity key. Changing any of them after the item is stored in a HashSet or used as a
     * HashMap key leaves it unreachable under its new hash.
     */
    public String StockCode;
    public String LinkCode;

    public String Parent_StockCode;
    public String FreeStockCode;
    public String FreeLinkCode;

    public double ListCostIncl;
    public double ListCostExcl;
    public double AvgCostIncl;
    public double AvgCostExcl;
    public double BuyCostExcl;
    public double BuyCostIncl;
    public double LastCostIncl;
    public double LastCostExcl;
    public double MUP;
    public String Editable;
    public double FreeStockQty;
    public String FreeDescription01;
    public String BeverageItem;
    public double DIMENSIONS;
    public String SuppCode;
    public String Group;

    /**
     * UUID is part of the identity key and defaults to empty, so two lines with the same codes
     * stay distinct only when callers give them different UUID values.
     */
    public String UUID;
    public String FreeItem;
    public String SizeItem;
    public String SizeCode;
    public String Supplier;
    public String LineNotes;
    public String DispatchItem;
    public String DelMethod;
    public String IsQuickButton;

    public String CO;
    public String Branch;
    /**
     * LineNo is not part of equals, so renumbering lines never changes identity, and two lines
     * with the same key fields but different LineNo are equal.
     */
    public int LineNo;
    public String PriceCode;
    public String StockType;
    public String KitStockCode;
    public String KitLinkCode;
    public String KitFunction;

    public String Description1;
    public String Description2;
    public String PackSize;
    public String Barcode;
    public String WH;

    public String Promotion;
    public String PromotionType;
    public String PromotionCode;
    public String PromotionNo;
    public String PromotionDescription;
    public String PromotionFromDate;
    public String PromotionToDate;
    public double Sub_QTY;
    public int Sub_TotalLines;
    public double PromoMaxQuantity;

    public String DiscountType;
    public double DiscountValue;
    public double DiscP;
    public double DiscV;
    public double LineDiscount;
    public int Units;
    public int Singles;
    public double WEIGHT;
    public double CASES;
    public double PALETTES;
    public double SQMBOX;
    public int NOOFBOX;
    public String Dept;
    public String SubDept;

    public String Status;
    public double VATRate;
    public double CustomVATRate;
    public String VATCode;
    public String TileItem;
    public String SaleGroup;
    public String DRCR;
    public String TILESIZE;
    public String TILEGRADE;
    public double QTYRETURNED;
    public double QTYBalance;
    public double DebDealExcl;
    public double DebDealIncl;
    public double OldPrice;
    public double OldIncl;
    public double OldExcl;
    public double MaxDiscP;
    public double MaxDiscV;
    public double SplitPriceExcl;
    public double SplitPriceIncl;
    public double Incl01;
    public double Excl01;
    public double Price01;
    public String Rounding;
    public String Pin;
    public String PinExpiry;
    public String PinQR;
    public String PinCallCenter;
    public String PinRequestID;
    public String PinAccount;
    public String PinType;
    public String Reference;
	public String Serial;
    public String SerialTrack;
    public String Variant;
    public int SerialCount;
    public String PinHeader;
    public String PinBody;
    public String PinHelp;
    public String PinFooter;
    public double onHand;
    public double onAvailable;
    public double onDispatch;
    public double onLaybye;
    public String SalesRep;
    public String DEBDeal;
    public String SellBelow;
    public String TrueMiscItem;
    public String AuthoriseCode;
    public int QtyDecimal;
    public int CostDecimal;
    public int SellDecimal;
    public double MaxQuantity;
    public double MinGP;
    public double MiscGP;
    public double QTYInvoice;
    public int OrdItemUnits;
    public String NegativeQty;
    public String BinLocation;
    public String DispatchBranch;
    public String SUPERVISOR;
    public String Supervisor2;
    public int DispatchID;
    public int DispatchBox;
    public String ChangeSelling;
    public String BasePriceCode;
    public double BasePrice;
    public double SplitRemQty;
    public String PriceChange;
    public double VarPromCount;
    public double VarPromMulti;
    public String ScaleItem;
    public String ScaleType;
    public double ScaleValue;
    public int SplitQty;
    public int SplitUnits;
    public String ScaleLine;
    public String GLPostGroup;

    /**
     * These totals are stored fields, not computed here; nothing in this class keeps them in step
     * with Quantity, Price or the discount fields.
     */
    public double LineTotalCostExcl;
    public double LineTotalCostIncl;
    public double LineTotalExcl;
    public double LineTotalIncl;
    public double LineTotal;
    public double LineVAT;
    public double LineWEIGHT;
    public double PromoExcl;
    public double PromoIncl;

    public double ORDERQTY;
    public double ORDERFREEQTY;
    public double ORDERPRICE;

    public double INVQTY;
    public double INVFREEQTY;
    public double INVPRICE;

    public double INVDISCOUNT;
    public double INVTAX;
    public double Invweight;
    public double Invcases;
    public String FOREIGNCCY;
    public double RATE;
    public double REBATECOST;
    public double REBATENCOST;
    public String INPUTRTOTAL;
    public String INPUTITOTAL;
    public double LinkQty;

    public String BASETYPE;
    public String BASEREF;
    public int BASELINE;
    public String SapDocNo;
    public double LINKCODENETCOST;
    public String Virtualcard;
    public double Doccharges;
    public double Docdiscounts;
    public double RECVNETUNIT;
    public double RECVNNET;
    public double Doctallyexcl;
    public double Doctallyincl;
    public double Linetallyexcl;
    public double Linetallyincl;
    public double Tonnagerebcosted;
	public double Tonnagerebnoncosted;
	public double RebAmnt;
    public double RebAvgAmnt;
    public String Returnline;
    public String Returnreason;

    public String TEXT1;
    public String TEXT2;
    public String TEXT3;
    public String TEXT4;

    /**
     * Beyond the string defaults, Status starts as A and Editable as Y, while FreeItem,
     * SerialTrack, NegativeQty and ChangeSelling start as N. Numeric fields that are not mentioned
     * keep Java's zero default.
     */
    public TrolleyItem() {
        // Default values

        Editable = "Y";

        IsQuickButton = "";
        BeverageItem = "";
        UUID = "";
        StockCode = "";
        LinkCode = "";
        Parent_StockCode = "";
        Group = "";
        Supplier = "";
        FreeItem = "N";
        SizeItem = "";
        SizeCode = "";
        LineNotes = "";
        DispatchItem = "";
        DelMethod = "";

        CO = "";
        Branch = "";

        SplitCode = 0;
        LineNo = 0;
        FreeStockCode = "";
        FreeLinkCode = "";
        FreeDescription01 = "";

        PriceCode = "";
        StockType = "";

        KitStockCode = "";
        KitLinkCode = "";
        KitFunction = "";

        Description1 = "";
        Description2 = "";
        PackSize = "";
        Barcode = "";
        WH = "";

        Promotion = "";
        PromotionType = "";
        PromotionCode = "";
        PromotionNo = "";
        PromotionDescription = "";
        PromotionFromDate = "";
        PromotionToDate = "";

        Sub_QTY = 0;
        Sub_TotalLines = 0;
        // PromoMaxQuantity, MaxQuantity and QTYInvoice all start at 9999999 rather than 0, so code
        // that reads them before a real value is assigned sees that number.
        PromoMaxQuantity = 9999999;

        DiscountType = "";

        Dept = "";
        SubDept = "";

        Status = "A";
        VATCode = "";
        TileItem = "";
        SaleGroup = "";
        DRCR = "";
        TILESIZE = "";
        TILEGRADE = "";
        MaxQuantity = 9999999;

        Rounding = "";
        Pin = "";
        PinExpiry = "";
        PinQR = "";
        PinCallCenter = "";
        PinRequestID = "";
        PinAccount = "";
        PinType = "";
        Reference = "";
	    Serial = "";
        SerialTrack = "N";
        Variant = "";
        SerialCount = 0;
        PinHeader = "";
        PinBody = "";
        PinHelp = "";
        PinFooter = "";

        SalesRep = "";
        DEBDeal = "";
        SellBelow = "";
        TrueMiscItem = "";
        AuthoriseCode = "";

        // QtyDecimal, CostDecimal and SellDecimal start at 3 rather than Java's default of 0.
        QtyDecimal = 3;
        CostDecimal = 3;
        SellDecimal = 3;
        QTYInvoice = 9999999;
        NegativeQty = "N";
        BinLocation = "";
        DispatchBranch = "";
        SUPERVISOR = "";
        Supervisor2 = "";

        ChangeSelling = "N";
        BasePriceCode = "";
        BasePrice = 0;
        SplitRemQty = 0;
        PriceChange = "";

        VarPromCount = 0;
        VarPromMulti = 0;
        ScaleItem = "";

        ScaleType = "";
        ScaleValue = 0;

        ScaleLine = "";
        GLPostGroup = "";

        SuppCode = "";
        ORDERQTY = 0;
        ORDERFREEQTY = 0;
        ORDERPRICE = 0;

        INVQTY = 0;
        INVFREEQTY = 0;
        INVPRICE = 0;

        INVDISCOUNT = 0;
        INVTAX = 0;
        Invweight = 0;
        Invcases = 0;
        FOREIGNCCY = "";
        RATE = 0;
        REBATECOST = 0;
        REBATENCOST = 0;
        INPUTRTOTAL = "";
        INPUTITOTAL = "";

        BASETYPE = "";
        BASEREF = "";
        BASELINE = 0;
        SapDocNo = "";
        LINKCODENETCOST = 0;
        Virtualcard = "";
        Doccharges = 0;
        Docdiscounts = 0;
        RECVNETUNIT = 0;
        RECVNNET = 0;
        Doctallyexcl = 0;
        Doctallyincl = 0;
        Linetallyexcl = 0;
        Linetallyincl = 0;
        Tonnagerebcosted = 0;
        Tonnagerebnoncosted = 0;
        Returnline = "";
        Returnreason = "";

        TEXT1 = "";
        TEXT2 = "";
        TEXT3 = "";
        TEXT4 = "";
    }

    /**
     * Override this for unique list of stock
     */
    @Override
    public boolean equals(Object obj) {
        // Checks the int SplitCode first, then seven strings with String.equals, returning false
        // at the first mismatch. The getClass test means a subclass instance never equals a
        // TrolleyItem. Example: the same StockCode and LinkCode added twice with different UUIDs
        // gives two distinct lines, while equal UUIDs collapse them to one in a HashSet.
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        TrolleyItem it = (TrolleyItem) obj;
        return this.SplitCode == it.SplitCode
                && this.Parent_StockCode.equals(it.Parent_StockCode)
                && this.UUID.equals(((TrolleyItem) obj).UUID)
                && this.StockCode.equals(it.StockCode)
                && this.KitStockCode.equals(it.KitStockCode)
                && this.KitLinkCode.equals(it.KitLinkCode)
                && this.SizeCode.equals(it.SizeCode)
                && this.LinkCode.equals(it.LinkCode);
    }

    @Override
    public int hashCode() {
        // Combines only the key fields that equals compares. Setting any of them to null
        // makes this throw NullPointerException.
        int result = StockCode.hashCode();
        // Each step multiplies the running value by 31 and adds the next key. Example: SplitCode 1
        // versus 2, with all else equal, shifts the final hash by 31 to the sixth power,
        // 887503681, with int wraparound.
        result = 31 * result + SplitCode;
        result = 31 * result + UUID.hashCode();
        result = 31 * result + LinkCode.hashCode();
        result = 31 * result + SizeCode.hashCode();
        result = 31 * result + Parent_StockCode.hashCode();
        result = 31 * result + KitStockCode.hashCode();
        result = 31 * result + KitLinkCode.hashCode();
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field as is. Every field here is a primitive or a String, so
        // reassigning a field on the copy never affects the source. The copy has the same key
        // fields, so it equals the source and collides with it in a set until SplitCode, UUID or
        // another key is changed.
        return super.clone();
    }

    @Override
    public String toString() {
        // Returns only Description1, which is empty by default, so anything that renders items
        // through toString shows a blank entry until the description is set. It returns null only
        // if a caller assigns null to Description1.
        return Description1;
    }
}
