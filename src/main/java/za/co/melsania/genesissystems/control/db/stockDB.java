package za.co.melsania.genesissystems.control.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_CONTRACT_SUPPLIER;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKCprDet;

public class stockDB {
    private static final String TAG = "stockDB";
    private static final int DATABASE_VERSION = 51;
    private static final String DATABASE_NAME = "stock.db";
    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;


    private static stockDB instance;

    public static String[] balance_stock = {"C", "N", "E"};
    /**
     * The set copies the array's values once, at class load, so later changes to balance_stock
     * elements are not seen by this set.
     */
    public static final Set<String> BALANCE_STOCK_SET = new HashSet<>(Arrays.asList(balance_stock));

    private SQLiteDatabase database; // SQLite database connection
    /**
     * Returns the raw connection of the given instance. This is null if the constructor failed to
     * open the database.
     */
    public static SQLiteDatabase getDatabase(stockDB SQLDB) { // GET SQLITE CONN
        return SQLDB.database;

    }
    public String DBERROR = "";

    private stockDB(Context context) {
        try {
            // If opening throws, the catch below only logs it, so database stays null and every
            // later use of this instance sees a null connection.
            database = new DBSETUP(context, DATABASE_NAME, DATABASE_VERSION, "db/stockdb.xml").getWritableDatabase();
            database.execSQL("PRAGMA case_sensitive_like=OFF");
            // NORMAL syncs to disk less often than FULL, which trades a little durability on power
            // loss for faster writes.
            database.execSQL("PRAGMA synchronous=NORMAL");
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("PRAGMA wal_autocheckpoint=200", null);
                cursor.moveToFirst();
            } finally {
                if (cursor != null) cursor.close();
            }
            setBusyTimeout(5000);
            Log.d(TAG, "Database connection initialized: " + DATABASE_NAME);
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
    }

    /**
     * Builds an extra description condition for a stock search. The result starts with " OR (", so
     * the caller must append it after an existing condition. Null, empty or whitespace-only input
     * returns "", which appends nothing. Every word must match, and each word may match either
     * DESCRIPTION1 or DESCRIPTION2. For "red  apple" the result is " OR ((D1~red OR D2~red) AND
     * (D1~apple OR D2~apple))". The query must alias the stock table as T0.
     */
    private String buildSTKDescWhere(String desc) {
        if (desc == null || desc.trim().isEmpty()) return "";

        // The input is trimmed before splitting on runs of whitespace, so no empty words are
        // produced even with repeated spaces.
        String[] words = desc.trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        sb.append(" OR (");

        for (int i = 0; i < words.length; i++) {
            if (i > 0) sb.append(" AND ");
            // Each word is escaped before it goes into the SQL text, because the condition is
            // built by string concatenation rather than bound parameters.
            String word = Utils.escapeSql(words[i]);

            sb.append("(")
                    .append(Utils.buildFuzzyFieldSearch("T0.DESCRIPTION1", word))
                    .append(" OR ")
                    .append(Utils.buildFuzzyFieldSearch("T0.DESCRIPTION2", word))
                    .append(")");
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Passes value first and field second, in the reverse of this method's own parameter order.
     */
    private  String buildSTKSimpleWhere(String field, String value) {
        return Utils.buildFuzzyKeywordBlock(value, field);
    }

    /**
     * Reads only the row the cursor is on now. It neither moves nor closes the cursor, so the
     * caller owns both. Column names must match the query's result columns.
     */
    private POSVIPRewardDet cursorToPOSVIPRewardDet(Cursor cursor) {
        POSVIPRewardDet rec = new POSVIPRewardDet();

        rec.RECID      =   Utils.getCursorINT(cursor,"RECID");
        rec.VIPRewardCode    =   Utils.getCursorString(cursor,"VIPRewardCode");
        rec.LinkCode   =   Utils.getCursorString(cursor,"LinkCode");
        rec.CO         =   Utils.getCursorString(cursor,"CO");
        rec.BRANCH     =   Utils.getCursorString(cursor,"BRANCH");
        rec.StockCode  =   Utils.getCursorString(cursor,"StockCode");
        rec.Description1 =  Utils.getCursorString(cursor,"Description1");
        rec.FromQty    =   Utils.getCursorDouble(cursor,"FromQty");
        rec.ToQty      =   Utils.getCursorDouble(cursor,"ToQty");
        rec.Points     =   Utils.getCursorINT(cursor,"Points");
        rec.DTODate  =   Utils.getCursorString(cursor,"DTODate");
        rec.DTOTime  =   Utils.getCursorString(cursor,"DTOTime");
        rec.DTOUser  =   Utils.getCursorString(cursor,"DTOUser");
        rec.DTOMacID =   Utils.getCursorString(cursor,"DTOMacID");

        return rec;
    }

    /**
     * Maps the current row to a reward header. The cursor is left where it is and stays open.
     */
    private POSVIPRewardHdr cursorToPOSVIPRewardHdr(Cursor cursor) {
        POSVIPRewardHdr rec =   new POSVIPRewardHdr();

        rec.RECID      =   Utils.getCursorINT(cursor,"RECID");
        rec.VIPRewardCode    =   Utils.getCursorString(cursor,"VIPRewardCode");
        rec.VRType     =   Utils.getCursorString(cursor,"VRType");
        rec.CO         =   Utils.getCursorString(cursor,"CO");
        rec.BRANCH     =   Utils.getCursorString(cursor,"BRANCH");
        rec.Source     =   Utils.getCursorString(cursor,"Source");
        rec.Description =   Utils.getCursorString(cursor,"Description");
        rec.FROMDATE   =   Utils.getCursorString(cursor,"FROMDATE");
        rec.TODATE     =   Utils.getCursorString(cursor,"TODATE");
        rec.DTODate  =   Utils.getCursorString(cursor,"DTODate");
        rec.DTOTime  =   Utils.getCursorString(cursor,"DTOTime");
        rec.DTOUser  =   Utils.getCursorString(cursor,"DTOUser");
        rec.DTOMacID =   Utils.getCursorString(cursor,"DTOMacID");

        return rec;
    }

    /**
     * Maps the current row to a combo header. Fields whose names differ in case from their
     * columns, such as PROMOCOLOUR from "PromoColour", must keep the column spelling used here.
     */
    private  PROMO_COMBO_HDR cursorToPROMO_COMBO_HDR(Cursor cursor)
    {
        PROMO_COMBO_HDR rec =   new PROMO_COMBO_HDR();

        rec.RECID       = Utils.getCursorINT(cursor,     "RECID"      );
        rec.COMBONO     = Utils.getCursorString(cursor,  "COMBONO"    );
        rec.MAXCUST     = Utils.getCursorINT(cursor,     "MAXCUST"    );
        rec.CO          = Utils.getCursorString(cursor,  "CO"         );
        rec.BRANCH      = Utils.getCursorString(cursor,  "BRANCH"     );
        rec.STATUS      = Utils.getCursorString(cursor,  "STATUS"     );
        rec.PROMOCOLOUR = Utils.getCursorString(cursor,  "PromoColour");
        rec.BEESIND     = Utils.getCursorString(cursor,  "BEESInd"    );
        rec.CostOverride = Utils.getCursorString(cursor, "CostOverride");
        rec.DESCRIPTION = Utils.getCursorString(cursor,  "DESCRIPTION");
        rec.FROMDATE    = Utils.getCursorString(cursor,  "FROMDATE"   );
        rec.TODATE      = Utils.getCursorString(cursor,  "TODATE"     );
        rec.SELLEXCL    = Utils.getCursorDouble(cursor,  "SELLEXCL"   );
        rec.SELLINCL    = Utils.getCursorDouble(cursor,  "SELLINCL"   );
        rec.COSTEXCL    = Utils.getCursorDouble(cursor,  "COSTEXCL"   );
        rec.COSTINCL    = Utils.getCursorDouble(cursor,  "COSTINCL"   );
        rec.DEFSELLEXCL = Utils.getCursorDouble(cursor,  "DEFSELLEXCL");
        rec.DEFSELLINCL = Utils.getCursorDouble(cursor,  "DEFSELLINCL");
        rec.DTODATE     = Utils.getCursorString(cursor,  "DTODate"    );
        rec.DTOTIME     = Utils.getCursorString(cursor,  "DTOTime"    );
        rec.DTOUSER     = Utils.getCursorString(cursor,  "DTOUser"    );
        rec.DTOMACID    = Utils.getCursorString(cursor,  "DTOMacID"   );

        return rec;
    }

    /**
     * Maps one combo price line from the current row. Quantities, prices and totals are read as
     * doubles, and CostOverride as a string.
     */
    private  PROMO_COMBO_PRICE cursorToPROMO_COMBO_PRICE(Cursor cursor)
    {
        PROMO_COMBO_PRICE rec = new PROMO_COMBO_PRICE();

        rec.RECID        =  Utils.getCursorINT(cursor,    "RECID"       );
        rec.VARIANTCODE  =  Utils.getCursorString(cursor, "VARIANTCODE" );
        rec.VARIANTNAME  =  Utils.getCursorString(cursor, "VARIANTNAME" );
        rec.COMBONO      =  Utils.getCursorString(cursor, "COMBONO"     );
        rec.CO           =  Utils.getCursorString(cursor, "CO"          );
        rec.STATUS       =  Utils.getCursorString(cursor, "STATUS"      );
        rec.BRANCH       =  Utils.getCursorString(cursor, "BRANCH"      );
        rec.STOCKCODE    =  Utils.getCursorString(cursor, "STOCKCODE"   );
        rec.LINKCODE     =  Utils.getCursorString(cursor, "LINKCODE"    );
        rec.DESCRIPTION  =  Utils.getCursorString(cursor, "DESCRIPTION" );
        rec.QUANTITY     =  Utils.getCursorDouble (cursor,"QUANTITY"    );
        rec.GRIDQTY      =  Utils.getCursorDouble (cursor,"GRIDQTY"     );
        rec.SELLEXCL     =  Utils.getCursorDouble (cursor,"SELLEXCL"    );
        rec.SELLINCL     =  Utils.getCursorDouble (cursor,"SELLINCL"    );
        rec.COSTEXCL     =  Utils.getCursorDouble (cursor,"COSTEXCL"    );
        rec.COSTINCL     =  Utils.getCursorDouble (cursor,"COSTINCL"    );
        rec.TOTCOSTEXCL  =  Utils.getCursorDouble (cursor,"TOTCOSTEXCL" );
        rec.TOTCOSTINCL  =  Utils.getCursorDouble (cursor,"TOTCOSTINCL" );
        rec.TOTALEXCL    =  Utils.getCursorDouble (cursor,"TOTALEXCL"   );
        rec.TOTALINCL    =  Utils.getCursorDouble (cursor,"TOTALINCL"   );
        rec.DEFSELLEXCL  =  Utils.getCursorDouble (cursor,"DEFSELLEXCL" );
        rec.DEFSELLINCL  =  Utils.getCursorDouble (cursor,"DEFSELLINCL" );
        rec.PERCOFTOTAL  =  Utils.getCursorDouble (cursor,"PERCOFTOTAL" );
        rec.OverCostExcl =  Utils.getCursorDouble (cursor,"OverCostExcl");
        rec.OverCostIncl =  Utils.getCursorDouble (cursor,"OverCostIncl");
        rec.CostOverride =  Utils.getCursorString(cursor, "CostOverride" );
        rec.DTODATE      =  Utils.getCursorString(cursor, "DTODate"      );
        rec.DTOTIME      =  Utils.getCursorString(cursor, "DTOTime"      );
        rec.DTOUSER      =  Utils.getCursorString(cursor, "DTOUser"      );
        rec.DTOMACID     =  Utils.getCursorString(cursor, "DTOMacID"     );

        return rec;
    }

    /**
     * Maps a contract price row into an STKCprDet. HASCPR tells whether the query joined in the
     * contract header columns.
     */
    private STKCprDet cursorToPROMO_CONTRACT_PRICE(Cursor cursor, boolean HASCPR) {
        STKCprDet rec = new STKCprDet();

        rec.RecID=Utils.getCursorINT(cursor, "RECID");
        rec.CO=Utils.getCursorString(cursor, "CO");
        rec.Branch=Utils.getCursorString(cursor, "BRANCH");
        rec.CPRNO=Utils.getCursorString(cursor, "CPRNO");
        // The contract name and date columns are read only when the query supplied them. Otherwise
        // these three fields keep whatever STKCprDet sets by default.
        if(HASCPR) {
            rec.CPRNONAME = Utils.getCursorString(cursor, "CPRNONAME");
            rec.CPRFROMDATE = Utils.getCursorString(cursor, "CPRFROMDATE");
            rec.CPRTODATE = Utils.getCursorString(cursor, "CPRTODATE");
        }
        rec.STOCKCODE =Utils.getCursorString(cursor, "STOCKCODE");
        rec.LINKCODE=Utils.getCursorString(cursor, "LINKCODE");
        rec.DESCRIPTION1=Utils.getCursorString(cursor, "DESCRIPTION1");

        rec.VATCode=Utils.getCursorString(cursor, "VATCODE");
        rec.PRCODE=Utils.getCursorString(cursor, "PRCODE");
        rec.FROMQTY=Utils.getCursorDouble(cursor, "FROMQTY");
        rec.TOQTY=Utils.getCursorDouble(cursor, "TOQTY");
        rec.DISCOUNTPERC=Utils.getCursorDouble(cursor, "DISCOUNTPERC");
        rec.PRICEINCL=Utils.getCursorDouble(cursor, "PRICEINCL");
        rec.PRICEEXCL=Utils.getCursorDouble(cursor, "PRICEEXCL");

        rec.MAXQTY=Utils.getCursorDouble(cursor, "MAXQTY");
        rec.FREESTOCKCODE=Utils.getCursorString(cursor, "FREESTOCKCODE");
        rec.FREELINKCODE=Utils.getCursorString(cursor, "FREELINKCODE");
        rec.FREEDESCRIPTION1=Utils.getCursorString(cursor, "FREEDESCRIPTION1");
        rec.FREEQTY=Utils.getCursorDouble(cursor, "FREEQTY");
        rec.FREEPER=Utils.getCursorDouble(cursor, "FREEPER");
        rec.LASTCOSTEXCL=Utils.getCursorDouble(cursor, "LASTCOSTEXCL");
        rec.AVGCOSTEXCL=Utils.getCursorDouble(cursor, "AVGCOSTEXCL");
        rec.BUYCOSTEXCL=Utils.getCursorDouble(cursor, "BUYCOSTEXCL");

        rec.REBAMNT=Utils.getCursorDouble(cursor, "REBAMNT");
        rec.SALESQTY=Utils.getCursorDouble(cursor, "SALESQTY");
        rec.SALESEXCL=Utils.getCursorDouble(cursor, "SALESEXCL");
        rec.PAGENO=Utils.getCursorINT(cursor, "PAGENO");
        rec.SCALERANGE=Utils.getCursorString(cursor, "SCALERANGE");
        rec.MINBUY=Utils.getCursorDouble(cursor, "MINBUY");
        rec.SPOTNO=Utils.getCursorString(cursor, "SPOTNO");

        rec.Units=Utils.getCursorINT(cursor, "UNITS");
        rec.LastCostIncl=Utils.getCursorDouble(cursor, "LASTCOSTINCL");
        rec.AvgCostIncl=Utils.getCursorDouble(cursor, "AVGCOSTINCL");
        rec.BuyCostIncl=Utils.getCursorDouble(cursor, "BUYCOSTINCL");
        rec.SalesCostExcl=Utils.getCursorDouble(cursor, "SALESCOSTEXCL");
        rec.SalesVAT=Utils.getCursorDouble(cursor, "SALESVAT");
        rec.SalesProfit=Utils.getCursorDouble(cursor, "SALESPROFIT");

        rec.SalesIncl=Utils.getCursorDouble(cursor, "SALESINCL");
        rec.SalesRebate=Utils.getCursorDouble(cursor, "SALESREBATE");
        rec.ProductionDate=Utils.getCursorString(cursor, "PRODUCTIONDATE");
        rec.DealRangeDays=Utils.getCursorINT(cursor, "DEALRANGEDAYS");
        rec.LoyaltyPnts=Utils.getCursorINT(cursor, "LOYALTYPNTS");
        rec.PriceDiscount=Utils.getCursorDouble(cursor, "PRICEDISCOUNT");
        rec.VoucherDiscount=Utils.getCursorDouble(cursor, "VOUCHERDISCOUNT");
        rec.Scale=Utils.getCursorString(cursor, "SCALE");
        rec.PriceRule=Utils.getCursorString(cursor, "PRICERULE");
        rec.CPRTYPE=Utils.getCursorString(cursor, "CPRTYPE");

        rec.DTODate = Utils.getCursorString(cursor, "DTODate");
        rec.DTOTime = Utils.getCursorString(cursor, "DTOTime");
        rec.DTOUser = Utils.getCursorString(cursor, "DTOUser");
        rec.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");

        rec.SellBelowCost = Utils.getCursorString(cursor, "SellBelowCost");
        rec.SpifPromo = Utils.getCursorString(cursor, "SpifPromo");

        rec.OnlineRange = Utils.getCursorString(cursor, "OnlineRange");

        // These three columns are read as float, unlike the other amounts here, which are read as
        // double.
        rec.OverCostExcl = Utils.getCursorFloat(cursor, "OverCostExcl");
        rec.OverCostIncl = Utils.getCursorFloat(cursor, "OverCostIncl");
        rec.SpifAmount = Utils.getCursorFloat(cursor, "SpifAmount");

        return rec;
    }

    /**
     * Maps the current row to a contract supplier record. The cursor is neither moved nor closed.
     */
    private PROMO_CONTRACT_SUPPLIER cursorToPROMO_CONTRACT_SUPPLIER(Cursor cursor)
    {
        PROMO_CONTRACT_SUPPLIER rec = new PROMO_CONTRACT_SUPPLIER();

        rec.RECID = Utils.getCursorINT(cursor, "RECID");
        rec.CO = Utils.getCursorString(cursor, "CO");
        rec.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        rec.CPRNO = Utils.getCursorString(cursor, "CPRNO");
        rec.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
        rec.PRICECODE = Utils.getCursorString(cursor, "PRICECODE");
        rec.COSTPLUS = Utils.getCursorDouble(cursor, "COSTPLUS");
        rec.COSTPLUSF = Utils.getCursorDouble(cursor, "COSTPLUSF");
        rec.SELLPLUS = Utils.getCursorDouble(cursor, "SELLPLUS");
        rec.SELLMINUS = Utils.getCursorDouble(cursor, "SELLMINUS");
        rec.ALLOWPROMO = Utils.getCursorString(cursor, "ALLOWPROMO");
        rec.EXCLUDEACC = Utils.getCursorString(cursor, "EXCLUDEACC");
        rec.EXCLUDETENDER = Utils.getCursorString(cursor, "EXCLUDETENDER");
        rec.SELLMINUSPROMO = Utils.getCursorString(cursor, "SELLMINUSPROMO");
        rec.SELLPLUSPROMO = Utils.getCursorString(cursor, "SELLPLUSPROMO");
        rec.DISCOUNT = Utils.getCursorDouble(cursor, "DISCOUNT");
        rec.FORCEPRICE = Utils.getCursorString(cursor, "FORCEPRICE");
        rec.PriceRule = Utils.getCursorString(cursor, "PRICERULE");
        rec.CPRTYPE = Utils.getCursorString(cursor, "CPRTYPE");

        return rec;
    }

    /**
     * Maps the current row to a variant promo header. VARIANTPROMO is read as an int, and the date
     * fields are kept as strings.
     */
    private PROMO_VARIANT_HDR cursorToPROMO_VARIANT_HDR(Cursor cursor)
    {
        PROMO_VARIANT_HDR rec = new PROMO_VARIANT_HDR();

        rec.RECID           =   Utils.getCursorINT(cursor,     "RECID"          );
        rec.VARIANTPROMO    =   Utils.getCursorINT(cursor,     "VARIANTPROMO"   );
        rec.VARPROMTYPE     =   Utils.getCursorString(cursor,   "VARPROMTYPE"    );
        rec.CO              =   Utils.getCursorString(cursor,   "CO"             );
        rec.BRANCH          =   Utils.getCursorString(cursor,   "BRANCH"         );
        rec.STATUS          =   Utils.getCursorString(cursor,   "STATUS"         );
        rec.DESCRIPTION     =   Utils.getCursorString(cursor,   "DESCRIPTION"    );
        rec.FROMDATE        =   Utils.getCursorString(cursor,   "FROMDATE"       );
        rec.TODATE          =   Utils.getCursorString(cursor,   "TODATE"         );
        rec.VIPProgressLevel=   Utils.getCursorString(cursor,   "VIPProgressLevel" );
        rec.PromoColour     =   Utils.getCursorString(cursor,   "PromoColour"     );
        rec.BeesStatus      =   Utils.getCursorString(cursor,   "BeesStatus"      );
        rec.DTODATE         =   Utils.getCursorString(cursor,   "DTODate"         );
        rec.DTOTIME         =   Utils.getCursorString(cursor,   "DTOTime"         );
        rec.DTOUSER         =   Utils.getCursorString(cursor,   "DTOUser"         );
        rec.DTOMACID        =   Utils.getCursorString(cursor,   "DTOMacID"        );

        return rec;
    }

    /**
     * Maps a database {@link Cursor} to a {@link PROMO_VARIANT_PRICE} object.
     * <p>The method retrieves all required data fields from the cursor. PERQTY is set
     * to 1 when FROMQTY != TOQTY, otherwise to TOQTY.</p>
     *
     * @param cursor a valid {@link Cursor} containing VARIANT PROMO price data
     * @return a {@link PROMO_VARIANT_PRICE} object populated with data from the cursor
     */
    private PROMO_VARIANT_PRICE cursorToPROMO_VARIANT_PRICE(Cursor cursor)
    {
        PROMO_VARIANT_PRICE rec = new PROMO_VARIANT_PRICE();

        rec.RECID = Utils.getCursorINT(cursor, "RECID");
        rec.CO    = Utils.getCursorString(cursor, "CO");
        rec.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        rec.VARIANTNAME = Utils.getCursorString(cursor, "VARIANTNAME");
        rec.VARIANTPROMO = Utils.getCursorINT(cursor, "VARIANTPROMO");
        rec.VARIANTPROMONAME = Utils.getCursorString(cursor, "VARIANTPROMONAME");
        rec.VARIANTFROMDATE = Utils.getCursorString(cursor, "VARIANTFROMDATE");
        rec.VARIANTTODATE = Utils.getCursorString(cursor, "VARIANTTODATE");
        rec.TOTAL_BUY_QTY = Utils.getCursorDouble(cursor, "TOTAL_BUY_QTY");
        rec.VARIANTCODE = Utils.getCursorString(cursor, "VARIANTCODE");
        // The PERQTY read here is always replaced below, based on FROMQTY and TOQTY.
        rec.PERQTY = Utils.getCursorDouble(cursor, "PERQTY");
        rec.STATUS = Utils.getCursorString(cursor, "STATUS");
        rec.FROMQTY = Utils.getCursorDouble(cursor, "FROMQTY");
        rec.TOQTY = Utils.getCursorDouble(cursor, "TOQTY");
        rec.ORIGSELLEXCL = Utils.getCursorDouble(cursor, "ORIGSELLEXCL");
        rec.ORIGSELLINCL = Utils.getCursorDouble(cursor, "ORIGSELLINCL");
        rec.PRICEEXCL = Utils.getCursorDouble(cursor, "PRICEEXCL");
        rec.PRICEINCL = Utils.getCursorDouble(cursor, "PRICEINCL");
        rec.PriceCode = Utils.getCursorString(cursor, "PriceCode");
        rec.VATCode = Utils.getCursorString(cursor, "VATCode");
        rec.OnlineRange = Utils.getCursorString(cursor, "OnlineRange");

        // The two doubles are compared exactly. A range such as FROMQTY 1 to TOQTY 10 gives PERQTY
        // 1. A fixed quantity such as 3 to 3 gives PERQTY 3. If both are 0, PERQTY becomes 0.
        if(rec.FROMQTY != rec.TOQTY) rec.PERQTY = 1;
        else rec.PERQTY = rec.TOQTY;

        return rec;
    }

}
