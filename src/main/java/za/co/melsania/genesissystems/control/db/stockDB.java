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
import za.co.melsania.genesissystems.model.STKAdjReason;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKBrand;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCageItems;
import za.co.melsania.genesissystems.model.STKCageMst;
import za.co.melsania.genesissystems.model.STKCategory0;
import za.co.melsania.genesissystems.model.STKCategory1;
import za.co.melsania.genesissystems.model.STKCategory2;
import za.co.melsania.genesissystems.model.STKColorMaster;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMasterSum;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKQuickScan;
import android.content.ContentValues;
import android.database.CursorWrapper;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.Checks;
import unnamed.ResultUtils;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.STKSUBDEPT;
import za.co.melsania.genesissystems.model.STKSizeMaster;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.STKVARIANT;
import android.os.Build;
import za.co.melsania.genesissystems.model.AppProfile;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.SparseArray;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;
import unnamed.ImportStatusUtils;
import java.io.Writer;
import za.co.melsania.genesissystems.model.STKLEVEL_SUM;
import za.co.melsania.genesissystems.model.STKPRICE_SUM;
import static za.co.melsania.genesissystems.control.Utils.Number_Map_String;
import static za.co.melsania.genesissystems.control.Utils.getCursorDouble;
import static za.co.melsania.genesissystems.control.Utils.getCursorString;
import unnamed.AnchorNames;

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
            // If opening throws, the catch below only logs it, so database stays null until
            // getInstance builds the store anew.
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

// Helpers that turn database cursor rows into the STK model objects.


    /**
     * Maps the current row of the cursor to an STKAdjReason. It reads only the row the caller has
     * moved the cursor to and never moves the cursor itself. The same holds for every mapper in
     * this class.
     */
    private STKAdjReason cursorToSTKAdjReasons(Cursor cursor)
    {
        // The object is created before the try block, so a non-null object is always returned. If
        // a column read throws, every field assigned after the failing one keeps the default from
        // STKAdjReason's constructor.
        STKAdjReason oSTKAdjReason = new STKAdjReason();
        try {

            oSTKAdjReason.RECID = Utils.getCursorINT(cursor, "RECID");
            oSTKAdjReason.CO =  Utils.getCursorString(cursor, "CO");
            oSTKAdjReason.Code = Utils.getCursorString(cursor, "Code");
            oSTKAdjReason.Description = Utils.getCursorString(cursor, "Description");
            oSTKAdjReason.GLAccNo = Utils.getCursorString(cursor, "GLAccNo");
            oSTKAdjReason.GLSubAccNo = Utils.getCursorString(cursor, "GLSubAccNo");

        }
        catch (Exception ex) {
            // This records the stack as of this catch block into ex before it is logged. The
            // exception is then swallowed, so callers never learn that a row was only partly
            // mapped.
            ex.fillInStackTrace();
            // Every mapper logs under the "stockDB" tag, so filtering on that tag shows failures
            // from all of them.
            Log.e("stockDB", "cursorToSTKAdjReasons failed" , ex);
        }
        // This is reached both on success and after a caught failure, so the result may be partly
        // filled.
        return oSTKAdjReason;

    }
    /**
     * Maps the current row to an STKAltBarcode. It follows the same catch-and-return-partial rule
     * as cursorToSTKAdjReasons.
     */
    private STKAltBarcode cursorToSTKAltBarcodes(Cursor cursor)
    {
        STKAltBarcode oSTKAltBarcodes = new STKAltBarcode();
        try {

            oSTKAltBarcodes.RECID = Utils.getCursorINT(cursor, "RECID");
            oSTKAltBarcodes.CO =  Utils.getCursorString(cursor, "CO");
            oSTKAltBarcodes.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            oSTKAltBarcodes.BARCODE = Utils.getCursorString(cursor, "BARCODE");
            oSTKAltBarcodes.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            oSTKAltBarcodes.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            // The field is upper case, but the column is read as "Description1". The query's
            // column names must match the names passed here.
            oSTKAltBarcodes.DESCRIPTION1 = Utils.getCursorString(cursor, "Description1");

        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKAltBarcodes failed" , ex);
        }
        return oSTKAltBarcodes;

    }
    /**
     * Maps the current row to an STKAltStockCode. The layout matches cursorToSTKAltBarcodes, with
     * ALTCODE in place of BARCODE.
     */
    private STKAltStockCode cursorToSTKAltStockCodes(Cursor cursor)
    {
        STKAltStockCode oSTKAltStockCodes = new STKAltStockCode();
        try {

            oSTKAltStockCodes.RECID = Utils.getCursorINT(cursor, "RECID");
            oSTKAltStockCodes.CO =  Utils.getCursorString(cursor, "CO");
            oSTKAltStockCodes.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            oSTKAltStockCodes.ALTCODE = Utils.getCursorString(cursor, "ALTCODE");
            oSTKAltStockCodes.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            oSTKAltStockCodes.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            oSTKAltStockCodes.DESCRIPTION1 = Utils.getCursorString(cursor, "Description1");

        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKAltStockCodes failed" , ex);
        }
        return oSTKAltStockCodes;

    }
    /**
     * Maps the current row to an STKAltSuppliers. A failed read leaves the remaining fields at
     * their defaults, and the object is still returned.
     */
    private STKAltSuppliers cursorToSTKAltSuppliers(Cursor cursor)
    {
        STKAltSuppliers oSTKAltSuppliers = new STKAltSuppliers();
        try {

            oSTKAltSuppliers.RECID = Utils.getCursorINT(cursor, "RECID");
            oSTKAltSuppliers.CO =  Utils.getCursorString(cursor, "CO");
            oSTKAltSuppliers.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            oSTKAltSuppliers.SUPPCODE = Utils.getCursorString(cursor, "SUPPCODE");
            oSTKAltSuppliers.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            oSTKAltSuppliers.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            oSTKAltSuppliers.ACCOUNT = Utils.getCursorString(cursor, "ACCOUNT");
            // UNITS is read as an int, while PACKCASE and CASEPALL are read as doubles. Changing a
            // column's type in the query must keep to these readers.
            oSTKAltSuppliers.UNITS = Utils.getCursorINT(cursor, "UNITS");
            oSTKAltSuppliers.NAME = Utils.getCursorString(cursor, "NAME");
            oSTKAltSuppliers.PACKCASE = Utils.getCursorDouble(cursor, "PACKCASE");
            oSTKAltSuppliers.PACKSIZE = Utils.getCursorString(cursor, "PACKSIZE");
            oSTKAltSuppliers.CASEPALL = Utils.getCursorDouble(cursor, "CASEPALL");
            oSTKAltSuppliers.REORDERTYPE = Utils.getCursorString(cursor, "REORDERTYPE");
            oSTKAltSuppliers.PINRULECODE = Utils.getCursorString(cursor, "PINRULECODE");

       }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKAltSuppliers failed" , ex);
        }
        return oSTKAltSuppliers;

    }
    /**
     * Maps the current row to an STKBalance, covering one stock code and link code per company,
     * branch and WH. A failed read returns the object with the later fields unset.
     */
    private STKBalance cursorToSTKBalance(Cursor cursor)
    {
        STKBalance oSTKBalance = new STKBalance();
        try {

            oSTKBalance.RECID = Utils.getCursorINT(cursor, "RECID");
            oSTKBalance.CO =  Utils.getCursorString(cursor, "CO");
            oSTKBalance.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            oSTKBalance.WH = Utils.getCursorString(cursor, "WH");
            oSTKBalance.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            oSTKBalance.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            oSTKBalance.LastSupplier = Utils.getCursorString(cursor, "LastSupplier");
            oSTKBalance.LastInvoiceNo = Utils.getCursorString(cursor, "LastInvoiceNo");
            oSTKBalance.LastGRVNo = Utils.getCursorString(cursor, "LastGRVNo");
            // AP is read as an int. The quantity fields that follow are doubles, except Cases and
            // SplitQty, which are ints.
            oSTKBalance.AP = Utils.getCursorINT(cursor, "AP");
            oSTKBalance.Onhand = Utils.getCursorDouble(cursor, "Onhand");
            oSTKBalance.SalesOrder = Utils.getCursorDouble(cursor, "SalesOrder");
            oSTKBalance.PurOrder = Utils.getCursorDouble(cursor, "PurOrder");
            oSTKBalance.Laybye = Utils.getCursorDouble(cursor, "Laybye");
            oSTKBalance.Dispatch = Utils.getCursorDouble(cursor, "Dispatch");
            oSTKBalance.Consignment = Utils.getCursorDouble(cursor, "Consignment");
            oSTKBalance.Unpacked = Utils.getCursorDouble(cursor, "Unpacked");
            oSTKBalance.Intransit = Utils.getCursorDouble(cursor, "Intransit");
            oSTKBalance.Cases = Utils.getCursorINT(cursor, "Cases");
            oSTKBalance.Damaged = Utils.getCursorDouble(cursor, "Damaged");
            oSTKBalance.SplitQty = Utils.getCursorINT(cursor, "SplitQty");
            oSTKBalance.Weight = Utils.getCursorDouble(cursor, "Weight");
            oSTKBalance.LastQuantity = Utils.getCursorDouble(cursor, "LastQuantity");
            oSTKBalance.LastCostExcl = Utils.getCursorDouble(cursor, "LastCostExcl");
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKBalance failed" , ex);
        }
        return oSTKBalance;

    }
    /**
     * Maps the current row to an STKBrand. It follows the same catch-and-return-partial rule as
     * the other guarded mappers.
     */
    private STKBrand cursorToSTKBrands(Cursor cursor)
    {
        STKBrand oSTKBrands = new STKBrand();
        try {

            // The field is named RecID, but the column read is "RECID".
            oSTKBrands.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKBrands.CO =  Utils.getCursorString(cursor, "CO");
            oSTKBrands.BrandID = Utils.getCursorString(cursor, "BrandID");
            oSTKBrands.BrandName = Utils.getCursorString(cursor, "BrandName");
            oSTKBrands.ParentID = Utils.getCursorString(cursor, "ParentID");

        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKBrands failed" , ex);
        }
        return oSTKBrands;

    }
    /**
     * Maps the current row to an STKCPRHDR. It has no try/catch, so any exception from a column
     * read reaches the caller and no object is returned.
     */
    private STKCPRHDR cursorToSTKCPRHDR(Cursor cursor)
    {
        STKCPRHDR oSTKCPARHDR = new STKCPRHDR();
        oSTKCPARHDR.RecID = Utils.getCursorINT(cursor, "RECID");
        oSTKCPARHDR.CPRNO = Utils.getCursorString(cursor, "CPRNO");
        oSTKCPARHDR.CPRTYPE =  Utils.getCursorString(cursor, "CPRTYPE");
        oSTKCPARHDR.CO =  Utils.getCursorString(cursor, "CO");
        oSTKCPARHDR.Branch = Utils.getCursorString(cursor, "BRANCH");
        oSTKCPARHDR.Status =  Utils.getCursorString(cursor, "STATUS");
        oSTKCPARHDR.DESCRIPTION =  Utils.getCursorString(cursor, "DESCRIPTION");
        // FROMDATE, TODATE, DTODate and DTOTime are kept as the strings read from the cursor,
        // without parsing.
        oSTKCPARHDR.FROMDATE =  Utils.getCursorString(cursor, "FROMDATE");
        oSTKCPARHDR.TODATE =  Utils.getCursorString(cursor, "TODATE");
        oSTKCPARHDR.SCALE =  Utils.getCursorString(cursor, "SCALE");
        oSTKCPARHDR.PriceRule =  Utils.getCursorString(cursor, "PriceRule");
        oSTKCPARHDR.VIPProgressLevel =  Utils.getCursorString(cursor, "VIPProgressLevel");
        oSTKCPARHDR.DTODate =  Utils.getCursorString(cursor, "DTODate");
        oSTKCPARHDR.DTOTime =  Utils.getCursorString(cursor, "DTOTime");
        oSTKCPARHDR.DTOUser =  Utils.getCursorString(cursor, "DTOUser");
        oSTKCPARHDR.DTOMacID =  Utils.getCursorString(cursor, "DTOMacID");
        oSTKCPARHDR.BeesStatus =  Utils.getCursorString(cursor, "BeesStatus");
        oSTKCPARHDR.OnlineRange =  Utils.getCursorString(cursor, "OnlineRange");
        oSTKCPARHDR.Source =  Utils.getCursorString(cursor, "Source");
        oSTKCPARHDR.PromoColour =  Utils.getCursorString(cursor, "PromoColour");
        return oSTKCPARHDR;
    }
    /**
     * Maps the current row to an STKCageItems, without quantity or price. Exceptions reach the
     * caller.
     */
    private STKCageItems cursorToSTKCageItems(Cursor cursor)
    {
        STKCageItems oSTKCageItems = new STKCageItems();
        oSTKCageItems.RecID = Utils.getCursorINT(cursor, "RECID");
        oSTKCageItems.CO = Utils.getCursorString(cursor, "CO");
        oSTKCageItems.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        oSTKCageItems.CAGECODE = Utils.getCursorString(cursor, "CAGECODE");
        oSTKCageItems.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
        oSTKCageItems.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
        oSTKCageItems.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
        oSTKCageItems.DTODate = Utils.getCursorString(cursor, "DTODate");
        oSTKCageItems.DTOTime = Utils.getCursorString(cursor, "DTOTime");
        oSTKCageItems.DTOUser = Utils.getCursorString(cursor, "DTOUser");
        oSTKCageItems.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");

        return oSTKCageItems;

    }
    /**
     * Same mapping as cursorToSTKCageItems, plus Quantity, Price, PriceExcl and PriceIncl. The
     * cursor passed in must include those four columns as well. Exceptions reach the caller.
     */
    private STKCageItems cursorToSTKCageItemsDoc(Cursor cursor)
    {
        STKCageItems oSTKCageItems = new STKCageItems();
        oSTKCageItems.RecID = Utils.getCursorINT(cursor, "RECID");
        oSTKCageItems.CO = Utils.getCursorString(cursor, "CO");
        oSTKCageItems.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        oSTKCageItems.CAGECODE = Utils.getCursorString(cursor, "CAGECODE");
        oSTKCageItems.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
        oSTKCageItems.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
        oSTKCageItems.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
        oSTKCageItems.DTODate = Utils.getCursorString(cursor, "DTODate");
        oSTKCageItems.DTOTime = Utils.getCursorString(cursor, "DTOTime");
        oSTKCageItems.DTOUser = Utils.getCursorString(cursor, "DTOUser");
        oSTKCageItems.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
        oSTKCageItems.Quantity = Utils.getCursorDouble(cursor, "Quantity");
        oSTKCageItems.Price = Utils.getCursorDouble(cursor, "Price");
        oSTKCageItems.PriceExcl = Utils.getCursorDouble(cursor, "PriceExcl");
        oSTKCageItems.PriceIncl = Utils.getCursorDouble(cursor, "PriceIncl");

        return oSTKCageItems;

    }
    /**
     * Maps the current row to an STKCageMst. It has no try/catch, so a failed column read throws
     * to the caller.
     */
    private STKCageMst cursorToSTKCageMst(Cursor cursor)
    {
        STKCageMst oSTKCageMst = new STKCageMst();
        oSTKCageMst.RecID = Utils.getCursorINT(cursor, "RECID");
        oSTKCageMst.CO = Utils.getCursorString(cursor, "CO");
        oSTKCageMst.BRANCH = Utils.getCursorString(cursor, "BRANCH");
        oSTKCageMst.CAGECODE = Utils.getCursorString(cursor, "CAGECODE");
        oSTKCageMst.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
        oSTKCageMst.CAGETYPE = Utils.getCursorString(cursor, "CAGETYPE");
        oSTKCageMst.NETPRINTER = Utils.getCursorString(cursor, "NETPRINTER");
        oSTKCageMst.DTODate = Utils.getCursorString(cursor, "DTODate");
        oSTKCageMst.DTOTime = Utils.getCursorString(cursor, "DTOTime");
        oSTKCageMst.DTOUser = Utils.getCursorString(cursor, "DTOUser");
        oSTKCageMst.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
        return oSTKCageMst;

    }
    /**
     * Maps the current row to an STKCategory0. It follows the catch-and-return-partial rule, so a
     * failure leaves the later GL fields at their defaults.
     */
    private STKCategory0 cursorToSTKCategory0(Cursor cursor)
    {
        STKCategory0 oSTKCategory0 = new STKCategory0();
        try {
            oSTKCategory0.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKCategory0.CO = Utils.getCursorString(cursor, "CO");
            oSTKCategory0.Category0 = Utils.getCursorString(cursor, "Category0");
            oSTKCategory0.Description = Utils.getCursorString(cursor, "Description");
            oSTKCategory0.GLPostGroupCode = Utils.getCursorString(cursor, "GLPostGroupCode");
            oSTKCategory0.GLSubAccNo = Utils.getCursorString(cursor, "GLSubAccNo");
            oSTKCategory0.GLAccNo = Utils.getCursorString(cursor, "GLAccNo");
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKCategory0 failed" , ex);
        }
        return oSTKCategory0;

    }
    /**
     * Maps the current row to an STKCategory1. Category0 is read alongside Category1, which ties
     * each row to its Category0.
     */
    private STKCategory1 cursorToSTKCategory1(Cursor cursor)
    {
        STKCategory1 oSTKCategory1 = new STKCategory1();
        try {
            oSTKCategory1.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKCategory1.CO = Utils.getCursorString(cursor, "CO");
            oSTKCategory1.Category0 = Utils.getCursorString(cursor, "Category0");
            oSTKCategory1.Description = Utils.getCursorString(cursor, "Description");
            oSTKCategory1.Category1 = Utils.getCursorString(cursor, "Category1");
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKCategory1 failed" , ex);
        }
        return oSTKCategory1;

    }
    /**
     * Maps the current row to an STKCategory2. Category1 is read alongside Category2, which ties
     * each row to its Category1.
     */
    private STKCategory2 cursorToSTKCategory2(Cursor cursor)
    {
        STKCategory2 oSTKCategory2 = new STKCategory2();
        try {
            oSTKCategory2.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKCategory2.CO = Utils.getCursorString(cursor, "CO");
            oSTKCategory2.Category2 = Utils.getCursorString(cursor, "Category2");
            oSTKCategory2.Description = Utils.getCursorString(cursor, "Description");
            oSTKCategory2.Category1 = Utils.getCursorString(cursor, "Category1");
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKCategory2 failed" , ex);
        }
        return oSTKCategory2;

    }
    /**
     * Maps the current row to an STKColorMaster. It has no try/catch, so exceptions reach the
     * caller.
     */
    private STKColorMaster cursorToSTKColorMaster(Cursor cursor)
    {
        STKColorMaster oSTKColorMaster = new STKColorMaster();
        oSTKColorMaster.RecID = Utils.getCursorINT(cursor, "RECID");
        oSTKColorMaster.CO = Utils.getCursorString(cursor, "CO");
        oSTKColorMaster.COLORCODE = Utils.getCursorString(cursor, "COLORCODE");
        oSTKColorMaster.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
        return oSTKColorMaster;

    }
    /**
     * Maps the current row to an STKDEPT. It follows the same catch-and-return-partial rule as the
     * other guarded mappers.
     */
    private STKDEPT cursorToSTKDEPT(Cursor cursor)
    {
        STKDEPT oSTKDEPT = new STKDEPT();
        try {
            oSTKDEPT.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKDEPT.CO = Utils.getCursorString(cursor, "CO");
            oSTKDEPT.DEPTCODE = Utils.getCursorString(cursor, "DEPTCODE");
            oSTKDEPT.Description = Utils.getCursorString(cursor, "Description");
            // DEFGP is read as a double. PRICEROUNDING is read as a string.
            oSTKDEPT.DEFGP = Utils.getCursorDouble(cursor, "DEFGP");
            oSTKDEPT.GLSubAccNo = Utils.getCursorString(cursor, "GLSubAccNo");
            oSTKDEPT.PRICEROUNDING = Utils.getCursorString(cursor, "PRICEROUNDING");
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKDEPT failed" , ex);
        }
        return oSTKDEPT;

    }
    /**
     * Maps the current row to an STKDailyStats, covering one company, branch, stock code and link
     * code per Period and DayNo. A failed read returns the object with the later fields unset.
     */
    private STKDailyStats cursorToSTKDailyStats(Cursor cursor)
    {
        STKDailyStats oSTKDailyStats = new STKDailyStats();
        try {

            oSTKDailyStats.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKDailyStats.CO =  Utils.getCursorString(cursor, "CO");
            oSTKDailyStats.Branch = Utils.getCursorString(cursor, "BRANCH");
            oSTKDailyStats.StockCode = Utils.getCursorString(cursor, "StockCode");
            oSTKDailyStats.LinkCode = Utils.getCursorString(cursor, "LinkCode");
            // Period, DayNo and Units are read as ints. All quantity and amount columns are read
            // as doubles.
            oSTKDailyStats.Period = Utils.getCursorINT(cursor, "Period");
            oSTKDailyStats.DayNo =  Utils.getCursorINT(cursor, "DayNo");
            oSTKDailyStats.SaleQty =  Utils.getCursorDouble(cursor, "SaleQty");
            oSTKDailyStats.SaleCostex =  Utils.getCursorDouble(cursor, "SaleCostex");
            oSTKDailyStats.SaleExcl =  Utils.getCursorDouble(cursor, "SaleExcl");
            oSTKDailyStats.RebateExcl =  Utils.getCursorDouble(cursor, "RebateExcl");
            oSTKDailyStats.LinkQty =  Utils.getCursorDouble(cursor, "LinkQty");
            oSTKDailyStats.Onhand =  Utils.getCursorDouble(cursor, "Onhand");
            oSTKDailyStats.GrvQty =  Utils.getCursorDouble(cursor, "GrvQty");
            oSTKDailyStats.GrvLinkQty =  Utils.getCursorDouble(cursor, "GrvLinkQty");
            oSTKDailyStats.GrvTotalExcl =  Utils.getCursorDouble(cursor, "GrvTotalExcl");
            oSTKDailyStats.GrvRebAmnt =  Utils.getCursorDouble(cursor, "GrvRebAmnt");
            oSTKDailyStats.ReturnQty =  Utils.getCursorDouble(cursor, "ReturnQty");
            oSTKDailyStats.ReturnCostex =  Utils.getCursorDouble(cursor, "ReturnCostex");
            oSTKDailyStats.ReturnExcl =  Utils.getCursorDouble(cursor, "ReturnExcl");
            oSTKDailyStats.PromoQty =  Utils.getCursorDouble(cursor, "PromoQty");
            oSTKDailyStats.PromoLinkQty =  Utils.getCursorDouble(cursor, "PromoLinkQty");
            oSTKDailyStats.PromoCost =  Utils.getCursorDouble(cursor, "PromoCost");
            oSTKDailyStats.PromoSale =  Utils.getCursorDouble(cursor, "PromoSale");
            oSTKDailyStats.InterQty =  Utils.getCursorDouble(cursor, "InterQty");
            oSTKDailyStats.InterLinkQty =  Utils.getCursorDouble(cursor, "InterLinkQty");
            oSTKDailyStats.InterCost =  Utils.getCursorDouble(cursor, "InterCost");
            oSTKDailyStats.InterSale =  Utils.getCursorDouble(cursor, "InterSale");
            oSTKDailyStats.Units =  Utils.getCursorINT(cursor, "Units");



        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKDailyStats failed" , ex);
        }
        return oSTKDailyStats;

    }
    /**
     * Maps the current row to an STKKitMaster, linking KITSTOCKCODE to a component STOCKCODE. It
     * follows the catch-and-return-partial rule.
     */
    private STKKitMaster cursorToSTKKitMaster(Cursor cursor)
    {
        STKKitMaster oSTKKitMaster = new STKKitMaster();
        try {

            oSTKKitMaster.RecID = Utils.getCursorINT(cursor, "RECID");
            oSTKKitMaster.CO =  Utils.getCursorString(cursor, "CO");
            oSTKKitMaster.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            oSTKKitMaster.KITSTOCKCODE = Utils.getCursorString(cursor, "KITSTOCKCODE");
            oSTKKitMaster.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            oSTKKitMaster.KITLINKCODE = Utils.getCursorString(cursor, "KITLINKCODE");
            // KITUNITS is read as an int, and the quantity and price columns as doubles.
            // KITFIXEDCOST, KITPRINTPRICE and KITWASTE are read as strings.
            oSTKKitMaster.KITUNITS = Utils.getCursorINT(cursor, "KITUNITS");
            oSTKKitMaster.KITLINKQTY =  Utils.getCursorDouble(cursor, "KITLINKQTY");
            oSTKKitMaster.KITQTY =  Utils.getCursorDouble(cursor, "KITQTY");
            oSTKKitMaster.KITPRICEEXCL =  Utils.getCursorDouble(cursor, "KITPRICEEXCL");
            oSTKKitMaster.KITPRICEINCL =  Utils.getCursorDouble(cursor, "KITPRICEINCL");
            oSTKKitMaster.KITFIXEDCOST = Utils.getCursorString(cursor, "KITFIXEDCOST");
            oSTKKitMaster.KITPRINTPRICE = Utils.getCursorString(cursor, "KITPRINTPRICE");
            oSTKKitMaster.KITWASTE = Utils.getCursorString(cursor, "KITWASTE");
            oSTKKitMaster.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");


        }
        catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKKitMaster failed" , ex);
        }
        return oSTKKitMaster;

    }
/**
 * Turns rows of stock-related query results into model objects. Each mapper reads only the row the
 * cursor is on now. Moving the cursor and closing it are left to the caller.
 */


    //Data From Cursor to kit sales
    private STKKitSales cursorToSTKKitSales(Cursor cursor) {
        // Maps one kit sales row. The names read here are "BRANCH" and "StockCode", not the field
        // names, so a query feeding this mapper has to use these column names.
        STKKitSales item = new STKKitSales();
        try {
            item.RECID = Utils.getCursorINT(cursor, "RECID");
            item.CO = Utils.getCursorString(cursor, "CO");
            item.Branch = Utils.getCursorString(cursor, "BRANCH");
            item.StockCode = Utils.getCursorString(cursor, "StockCode");
            item.Period = Utils.getCursorINT(cursor, "Period");
            item.DayNo = Utils.getCursorINT(cursor, "DayNo");
            item.SaleQty = Utils.getCursorDouble(cursor, "SaleQty");
            item.SaleExcl = Utils.getCursorDouble(cursor, "SaleExcl");
            item.RebateExcl = Utils.getCursorDouble(cursor, "RebateExcl");
            item.ReturnQty = Utils.getCursorDouble(cursor, "ReturnQty");
            item.ReturnCostex = Utils.getCursorDouble(cursor, "ReturnCostex");
            item.ReturnExcl = Utils.getCursorDouble(cursor, "ReturnExcl");
            item.ReturnRebate = Utils.getCursorDouble(cursor, "ReturnRebate");
        } catch (Exception e) {
            // Any exception from a column read stops the mapping early. Fields set before it keep
            // their values and the rest keep the defaults of a new object. The object is still
            // returned, so a caller cannot tell a partial row from a full one. fillInStackTrace
            // overwrites the recorded trace with the current stack before it is logged.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKKitSales failed", e);
        }
        return item;
    }

    //Data From Cursor to stcck item
    private STKMaster cursorToSTKMaster(Cursor cursor, boolean fullills) {
        // Maps a full stock master row. Fields are read in the order written, so a failing read
        // part-way through leaves every later field unset, including the price and stock values at
        // the end.
        STKMaster item = new STKMaster();
        try {
            item.RECID = Utils.getCursorINT(cursor, "RECID");
            item.BRANDID = Utils.getCursorString(cursor, "BrandID");
            item.CO = Utils.getCursorString(cursor, "CO");
            item.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            item.STOCKTYPE = Utils.getCursorString(cursor, "STOCKTYPE");
            item.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            item.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            item.BARCODE = Utils.getCursorString(cursor, "BARCODE");
            item.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
            item.DESCRIPTION2 = Utils.getCursorString(cursor, "DESCRIPTION2");
            item.VATCODE = Utils.getCursorString(cursor, "VATCODE");
            item.STATUS = Utils.getCursorString(cursor, "STATUS");
            item.DEPTCODE = Utils.getCursorString(cursor, "DEPTCODE");
            item.SUBDEPT = Utils.getCursorString(cursor, "SUBDEPT");
            item.CATEGORY0 = Utils.getCursorString(cursor, "CATEGORY0");
            item.CATEGORY1 = Utils.getCursorString(cursor, "CATEGORY1");
            item.CATEGORY2 = Utils.getCursorString(cursor, "CATEGORY2");
            item.CATEGORY3 = Utils.getCursorString(cursor, "CATEGORY3");
            item.CATEGORY4 = Utils.getCursorString(cursor, "CATEGORY4");
            item.SUPPLIER = Utils.getCursorString(cursor, "SUPPLIER");
            item.MANUFACTURER = Utils.getCursorString(cursor, "MANUFACTURER");
            item.SUPPCODE = Utils.getCursorString(cursor, "SUPPCODE");
            item.VARIANT = Utils.getCursorString(cursor, "VARIANT");
            item.BINLOCATION = Utils.getCursorString(cursor, "BINLOCATION");
            item.TILESIZE = Utils.getCursorString(cursor, "TILESIZE");
            item.TILEGRADE = Utils.getCursorString(cursor, "TILEGRADE");
            item.OEMNUMBER = Utils.getCursorString(cursor, "OEMNUMBER");

            item.COSTCODE = Utils.getCursorString(cursor, "COSTCODE");
            item.CUSTOMSGROUP = Utils.getCursorString(cursor, "CUSTOMSGROUP");
            item.DEFAULTWH = Utils.getCursorString(cursor, "DEFAULTWH");
            item.PACKSIZE = Utils.getCursorString(cursor, "PACKSIZE");
            item.SEASONCODE = Utils.getCursorString(cursor, "SEASONCODE");
            item.STOCKTAKEDATE = Utils.getCursorString(cursor, "STOCKTAKEDATE");
            item.DISPATCHWH = Utils.getCursorString(cursor, "DISPATCHWH");
            item.NOTES = Utils.getCursorString(cursor, "NOTES");
            item.ONLINEURL = Utils.getCursorString(cursor, "ONLINEURL");
            item.SERIALTRACK = Utils.getCursorString(cursor, "SERIALTRACK");
            item.PURCHASEITEM = Utils.getCursorString(cursor, "PURCHASEITEM");
            item.SALEITEM = Utils.getCursorString(cursor, "SALEITEM");
            item.INVENTORYITEM = Utils.getCursorString(cursor, "INVENTORYITEM");
            item.SCALETYPE = Utils.getCursorString(cursor, "SCALETYPE");
            item.SCALEITEM = Utils.getCursorString(cursor, "SCALEITEM");
            item.ALLOWRETURNS = Utils.getCursorString(cursor, "ALLOWRETURNS");
            item.FABRICITEM = Utils.getCursorString(cursor, "FABRICITEM");
            item.TILEITEM = Utils.getCursorString(cursor, "TILEITEM");
            item.WEIGHTEDITEM = Utils.getCursorString(cursor, "WEIGHTEDITEM");
            item.PALLETITEM = Utils.getCursorString(cursor, "PALLETITEM");
            item.SIZEITEM = Utils.getCursorString(cursor, "SIZEITEM");
            item.DISPATCHITEM = Utils.getCursorString(cursor, "DISPATCHITEM");
            item.BOMITEM = Utils.getCursorString(cursor, "BOMITEM");
            item.BEVERAGEITEM = Utils.getCursorString(cursor, "BEVERAGEITEM");

            item.UNITS = Utils.getCursorINT(cursor, "UNITS");
            item.COSTDECIMAL = Utils.getCursorINT(cursor, "COSTDECIMAL");
            item.QTYDECIMAL = Utils.getCursorINT(cursor, "QTYDECIMAL");
            item.SELLDECIMAL = Utils.getCursorINT(cursor, "SELLDECIMAL");
            item.WEIGHT = Utils.getCursorDouble(cursor, "WEIGHT");
            item.ITEMLENGTH = Utils.getCursorDouble(cursor, "ITEMLENGTH");
            item.ITEMBREADTH = Utils.getCursorDouble(cursor, "ITEMBREADTH");
            item.ITEMHEIGHT = Utils.getCursorDouble(cursor, "ITEMHEIGHT");
            item.SQMBOX = Utils.getCursorDouble(cursor, "SQMBOX");
            item.LastCostExcl = Utils.getCursorDouble(cursor, "LastCostExcl");
            item.LastCostIncl = Utils.getCursorDouble(cursor, "LastCostIncl");
            item.AvgCostExcl = Utils.getCursorDouble(cursor, "AvgCostExcl");
            item.AvgCostIncl = Utils.getCursorDouble(cursor, "AvgCostIncl");
            item.BuyCostExcl = Utils.getCursorDouble(cursor, "BuyCostExcl");
            item.BuyCostIncl = Utils.getCursorDouble(cursor, "BuyCostIncl");
            item.RebateAvgExcl = Utils.getCursorDouble(cursor, "RebateAvgExcl");
            item.RebateLastExcl = Utils.getCursorDouble(cursor, "RebateLastExcl");
            item.SugSell = Utils.getCursorDouble(cursor, "SugSell");
            item.MinQty = Utils.getCursorDouble(cursor, "MinQty");
            item.MaxQty = Utils.getCursorDouble(cursor, "MaxQty");
            item.CustomsRate = Utils.getCursorDouble(cursor, "CustomsRate");
            item.CostPlusExcl = Utils.getCursorDouble(cursor, "CostPlusExcl");
            item.CostPlusIncl = Utils.getCursorDouble(cursor, "CostPlusIncl");
            item.BaseCostExcl = Utils.getCursorDouble(cursor, "BaseCostExcl");
            item.BaseCostIncl = Utils.getCursorDouble(cursor, "BaseCostIncl");
            item.DefaultGP = Utils.getCursorDouble(cursor, "DefaultGP");
            item.TareWeight = Utils.getCursorDouble(cursor, "TareWeight");
            item.ListCostExcl = Utils.getCursorDouble(cursor, "ListCostExcl");
            item.ListCostIncl = Utils.getCursorDouble(cursor, "ListCostIncl");
            item.CustomVATRate = Utils.getCursorDouble(cursor, "CustomVATRate");
            item.AlcoholVolume = Utils.getCursorDouble(cursor, "AlcoholVolume");
            item.MISCGP = Utils.getCursorDouble(cursor, "MISCGP");
            item.AvgRebateExcl = Utils.getCursorDouble(cursor, "AvgRebateExcl");
            item.LastRebateExcl = Utils.getCursorDouble(cursor, "LastRebateExcl");

            item.CasePall = Utils.getCursorINT(cursor, "CasePall");
            item.Singles = Utils.getCursorINT(cursor, "Singles");
            item.PackCase = Utils.getCursorINT(cursor, "PackCase");
            item.SplitCode = Utils.getCursorINT(cursor, "SplitCode");
            item.VirtualCard = Utils.getCursorString(cursor, "VirtualCard");
            item.ReportingItem = Utils.getCursorString(cursor, "ReportingItem");
            item.SaleGroup = Utils.getCursorString(cursor, "SaleGroup");
            item.GLPostGroup = Utils.getCursorString(cursor, "GLPostGroup");
            item.KitFunction = Utils.getCursorString(cursor, "KitFunction");
            item.ChangeSelling = Utils.getCursorString(cursor, "ChangeSelling");
            item.NegativeQty = Utils.getCursorString(cursor, "NegativeQty");
            item.SellBelowCost = Utils.getCursorString(cursor, "SellBelowCost");
            item.IntegrationFlags = Utils.getCursorString(cursor, "IntegrationFlags");
            item.CreateDate = Utils.getCursorString(cursor, "CreateDate");
            item.CreateTime = Utils.getCursorString(cursor, "CreateTime");
            item.CreateUser = Utils.getCursorString(cursor, "CreateUser");
            item.CreateMacID = Utils.getCursorString(cursor, "CreateMacID");
            item.DTODate = Utils.getCursorString(cursor, "DTODate");
            item.DTOTime = Utils.getCursorString(cursor, "DTOTime");
            item.DTOUser = Utils.getCursorString(cursor, "DTOUser");
            item.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
            item.LastCountedDate = Utils.getCursorString(cursor, "LastCountedDate");

            item.LengthColor = Utils.getCursorINT(cursor, "LengthColor");
            item.LengthSize = Utils.getCursorINT(cursor, "LengthSize");
            item.WTCaseStart = Utils.getCursorINT(cursor, "WTCaseStart");
            item.WTCaseLength = Utils.getCursorINT(cursor, "WTCaseLength");
            item.LeadTimeDays = Utils.getCursorINT(cursor, "LeadTimeDays");
            item.PurCardPrty = Utils.getCursorINT(cursor, "PurCardPrty");
            item.AverageSTK = Utils.getCursorINT(cursor, "AverageSTK");
            item.KitBuildPer = Utils.getCursorINT(cursor, "KitBuildPer");
            item.ItemID = Utils.getCursorINT(cursor, "ItemID");
            item.WooID = Utils.getCursorINT(cursor, "WooID");
            item.ShelfLifeDays = Utils.getCursorINT(cursor, "ShelfLifeDays");
            item.SellByDays = Utils.getCursorINT(cursor, "SellByDays");
            item.PalletQuantity = Utils.getCursorINT(cursor, "PalletQuantity");

            // When fullills is false, the cursor has to carry price and quantity columns
            // (PRICECODE, EXCL, INCL, Onhand, SalesOrder) next to the master columns. When it is
            // true, these fields keep their defaults.
            if (!fullills) {
                item.PRICECODE = Utils.getCursorString(cursor, "PRICECODE");

                item.IntegrationFlags = Utils.getCursorString(cursor, "IntegrationFlags");

                // The column names differ from the field names: EXCL, INCL, Onhand and SalesOrder
                // fill the DEFAULT_ fields, so search by the column name to find where the value
                // comes from.
                item.DEFAULT_EXCL = Utils.getCursorDouble(cursor, "EXCL");
                item.DEFAULT_INCL = Utils.getCursorDouble(cursor, "INCL");

                item.DEFAULT_ONHAND = Utils.getCursorDouble(cursor, "Onhand");
                item.DEFAULT_ONSALES = Utils.getCursorDouble(cursor, "SalesOrder");
            }

        } catch (Exception e) {
            // Same partial-object rule as in the kit sales mapper: the row is returned with
            // whatever was read before the failure.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKMaster failed", e);
        }
        return item;
    }

    //Data From Cursor to stcck item
    private STKMasterSum cursorToSTKMasterSum(Cursor cursor, boolean fullills) {
        // Summary form of a stock master row: identity, descriptions and decimal settings plus
        // TOTAL. TOTAL goes through the integer getter, unlike the quantity and price values,
        // which are read as doubles.
        STKMasterSum item = new STKMasterSum();
        try {
            item.RECID = Utils.getCursorINT(cursor, "RECID");
            item.BRANDID = Utils.getCursorString(cursor, "BrandID");
            item.CO = Utils.getCursorString(cursor, "CO");
            item.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            item.STOCKTYPE = Utils.getCursorString(cursor, "STOCKTYPE");
            item.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            item.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            item.BARCODE = Utils.getCursorString(cursor, "BARCODE");
            item.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
            item.DESCRIPTION2 = Utils.getCursorString(cursor, "DESCRIPTION2");
            item.VATCODE = Utils.getCursorString(cursor, "VATCODE");
            item.STATUS = Utils.getCursorString(cursor, "STATUS");

            item.UNITS = Utils.getCursorINT(cursor, "UNITS");
            item.COSTDECIMAL = Utils.getCursorINT(cursor, "COSTDECIMAL");
            item.QTYDECIMAL = Utils.getCursorINT(cursor, "QTYDECIMAL");
            item.SELLDECIMAL = Utils.getCursorINT(cursor, "SELLDECIMAL");
            item.TOTAL = Utils.getCursorINT(cursor, "TOTAL");

            // Same fullills rule as in cursorToSTKMaster. When fullills is false, this needs the
            // PRICECODE, EXCL, INCL, Onhand and SalesOrder columns.
            if (!fullills) {
                item.PRICECODE = Utils.getCursorString(cursor, "PRICECODE");
                item.DEFAULT_EXCL = Utils.getCursorDouble(cursor, "EXCL");
                item.DEFAULT_INCL = Utils.getCursorDouble(cursor, "INCL");

                item.DEFAULT_ONHAND = Utils.getCursorDouble(cursor, "Onhand");
                item.DEFAULT_ONSALES = Utils.getCursorDouble(cursor, "SalesOrder");
            }

        } catch (Exception e) {
            // A failure here returns a summary with later fields, including TOTAL and the price
            // values, at their defaults.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKMasterSum failed", e);
        }
        return item;
    }

    /**
     * Maps one size row for a stock item. Cost and sell values come as separate excl and incl
     * columns and are read as stored. No VAT is worked out here.
     */
    private STKMstSize cursorToSTKMstSizes(Cursor cursor) {
        STKMstSize item = new STKMstSize();
        try {

            item.RECID = Utils.getCursorINT(cursor, "RECID");
            item.CO = Utils.getCursorString(cursor, "CO");
            item.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            item.SIZECODE = Utils.getCursorString(cursor, "SIZECODE");
            item.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            item.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            item.SEQ = Utils.getCursorINT(cursor, "SEQ");
            item.Quantity = Utils.getCursorDouble(cursor, "Quantity");
            item.CostExcl = Utils.getCursorDouble(cursor, "CostExcl");
            item.CostIncl = Utils.getCursorDouble(cursor, "CostIncl");
            item.SellExcl = Utils.getCursorDouble(cursor, "SellExcl");
            item.SellIncl = Utils.getCursorDouble(cursor, "SellIncl");

        } catch (Exception e) {
            // A failing read returns the size row with the remaining fields unset.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKMstSizes failed", e);
        }
        return item;
    }


    private STKMstSplitCode cursorToSTKMstSplitCodes(Cursor cursor, boolean fullCode) {
        STKMstSplitCode item = new STKMstSplitCode();
        try {
            item.RECID = Utils.getCursorINT(cursor, "RECID");
            item.CO = Utils.getCursorString(cursor, "CO");
            item.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            item.StockCode = Utils.getCursorString(cursor, "StockCode");
            item.LinkCode = Utils.getCursorString(cursor, "LinkCode");
            item.SplitCode = Utils.getCursorINT(cursor, "SplitCode");
            item.Description1 = Utils.getCursorString(cursor, "Description1");
            item.Units = Utils.getCursorINT(cursor, "Units");
            item.PriceExcl = Utils.getCursorDouble(cursor, "PriceExcl");
            item.PriceIncl = Utils.getCursorDouble(cursor, "PriceIncl");
            // The promotion window is kept as four separate date and time strings. They are read
            // as stored and not parsed or checked here.
            item.PromFDate = Utils.getCursorString(cursor, "PromFDate");
            item.PromTDate = Utils.getCursorString(cursor, "PromTDate");
            item.PromFTime = Utils.getCursorString(cursor, "PromFTime");
            item.PromTTime = Utils.getCursorString(cursor, "PromTTime");
            item.PromMaxQty = Utils.getCursorDouble(cursor, "PromMaxQty");
            item.PromQtySold = Utils.getCursorDouble(cursor, "PromQtySold");
            item.PromMCust = Utils.getCursorDouble(cursor, "PromMCust");
            item.DTODATE = Utils.getCursorString(cursor, "DTODATE");
            item.DTOTIME = Utils.getCursorString(cursor, "DTOTIME");
            item.DTOUSER = Utils.getCursorString(cursor, "DTOUSER");
            item.DTOMACID = Utils.getCursorString(cursor, "DTOMACID");
        } catch (Exception e) {
            // A failing read returns the split-code row with the remaining fields, including the
            // promotion values, unset.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKMstSplitCodes failed", e);
        }
        return item;
    }

    //Data From Cursor to Prices
    private STKPrice cursorToSTKPrice(Cursor cursor) {
        // Maps one price row. Every string column except CO is trimmed after reading, so padded
        // values come out without leading or trailing spaces.
        STKPrice item = new STKPrice();
        try {
            item.RECID = Utils.getCursorINT(cursor, "RECID");
            item.CO = Utils.getCursorString(cursor, "CO");
            // If a getter returns null for any trimmed column, trim throws and the catch below
            // logs it. That field and every one after it, including all numeric values, then stays
            // at its default.
            item.BRANCH = Utils.getCursorString(cursor, "BRANCH").trim();
            item.PRICECODE = Utils.getCursorString(cursor, "PRICECODE").trim();
            item.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE").trim();
            item.LINKCODE = Utils.getCursorString(cursor, "LINKCODE").trim();
            item.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION").trim();
            item.FROMDATE = Utils.getCursorString(cursor, "FROMDATE").trim();
            item.TODATE = Utils.getCursorString(cursor, "TODATE").trim();
            item.Rounding = Utils.getCursorString(cursor, "Rounding").trim();
            item.PriceRule = Utils.getCursorString(cursor, "PriceRule").trim();

            // Numeric values are taken as stored. Rounding and PriceRule are only carried as text
            // and are not applied to EXCL or INCL here.
            item.EXCL = Utils.getCursorDouble(cursor, "EXCL");
            item.INCL = Utils.getCursorDouble(cursor, "INCL");
            item.MUP = Utils.getCursorDouble(cursor, "MUP");
            item.GP = Utils.getCursorDouble(cursor, "GP");
            item.DISCP = Utils.getCursorDouble(cursor, "DISCP");
            item.DISCV = Utils.getCursorDouble(cursor, "DISCV");
            item.MAXDISCP = Utils.getCursorDouble(cursor, "MAXDISCP");
            item.MAXDISCV = Utils.getCursorDouble(cursor, "MAXDISCV");
            item.MINGP = Utils.getCursorDouble(cursor, "MINGP");

            // DEFAULTMUP and DEFAULTGP are their own columns, read as given, not worked out from
            // MUP or GP.
            item.DEFAULTMUP = Utils.getCursorDouble(cursor, "DEFAULTMUP");
            item.DEFAULTGP = Utils.getCursorDouble(cursor, "DEFAULTGP");
        } catch (Exception e) {
            // A failure here can leave every numeric price field at its default while the string
            // fields before it are filled.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKPrice failed", e);
        }
        return item;
    }


    //Data From Cursor to Quick Sales
    private STKQuickScan cursorToSTKQuickScanSubMenu(Cursor cursor) {
        // Maps one quick-scan button row. Rows are mapped one at a time, so button order is
        // whatever order the caller's query returns. BUTTONSEQ is only carried along, not used to
        // sort here.
        STKQuickScan item = new STKQuickScan();
        try {
            item.RECID = Utils.getCursorINT(cursor, "RECID");
            item.CO = Utils.getCursorString(cursor, "CO");
            item.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            item.ShortName = Utils.getCursorString(cursor, "ShortName");
            item.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            item.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            item.DESCRIPTION1 = Utils.getCursorString(cursor, "Description1");
            item.MENUCODE = Utils.getCursorString(cursor, "MENUCODE");
            item.ITEMTYPE = Utils.getCursorString(cursor, "ITEMTYPE");
            item.SPLITCODE = Utils.getCursorINT(cursor, "SPLITCODE");
            item.BUTTONSEQ = Utils.getCursorINT(cursor, "BUTTONSEQ");
            item.QUANTITY = Utils.getCursorDouble(cursor, "QUANTITY");
        } catch (Exception e) {
            // A failing read returns the button with the remaining fields unset, so SPLITCODE,
            // BUTTONSEQ or QUANTITY may be at their defaults.
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKQuickScanSubMenu failed", e);
        }
        return item;
    }
/**
 * Single shared access point to the stock database. Query methods log errors and return defaults
 * rather than throwing.
 */


    /**
     * Reopens whenever the connection is missing or was closed, so callers never get a closed
     * handle from here.
     */
    private SQLiteDatabase getDb() {
        if(database == null || !database.isOpen()){
            open();
        }
        return database;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The application
     * context is kept so that no Activity is held by the singleton.
     */
    public static synchronized stockDB getInstance(Context context) {
        if (instance == null || instance.database == null) {
            instance = new stockDB(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * On a read error, the failure is logged and a partly filled object is returned, never null.
     */
    private STKSUBDEPT cursorToSTKSUBDEPT(Cursor cursor) {
        STKSUBDEPT applicationHub = new STKSUBDEPT();
        try{
            applicationHub.RecID = Utils.getCursorINT(cursor, "RECID");
            applicationHub.CO = Utils.getCursorString(cursor, "CO");
            applicationHub.DEPTCODE = Utils.getCursorString(cursor, "DEPTCODE");
            applicationHub.Description = Utils.getCursorString(cursor, "Description");
            applicationHub.SUBDEPT = Utils.getCursorString(cursor, "SUBDEPT");
        }catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKSUBDEPT failed", ex);
        }
        return applicationHub;
    }

    /**
     * Unlike the other mappers, this has no try, so a cursor error reaches the caller. Reads
     * columns SIZE1 to SIZE50.
     */
    private STKSizeMaster cursorToSTKSizeMaster(Cursor cursor) {
        STKSizeMaster applicationHub = new STKSizeMaster();
        applicationHub.RecID = Utils.getCursorINT(cursor, "RECID");
        applicationHub.CO = Utils.getCursorString(cursor, "CO");
        applicationHub.SIZECODE = Utils.getCursorString(cursor, "SIZECODE");
        applicationHub.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
        applicationHub.UOM = Utils.getCursorString(cursor, "UOM");
        for (int i = 1; i <= 50; i++) {
            applicationHub.setSize(i,Utils.getCursorString(cursor, "SIZE" + i));
        }
        return applicationHub;
    }

    /**
     * Any column that fails stops the mapping there. The fields read so far are kept and the
     * failure is logged.
     */
    private STKTxan cursorToSTKTxan(Cursor cursor) {
        STKTxan applicationHub = new STKTxan();
        try {
            applicationHub.RecID = Utils.getCursorINT(cursor, "RECID");
            applicationHub.CO = Utils.getCursorString(cursor, "CO");
            applicationHub.BRANCH = Utils.getCursorString(cursor, "BRANCH");
            applicationHub.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
            applicationHub.LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
            applicationHub.WH = Utils.getCursorString(cursor, "WH");
            applicationHub.DRCR = Utils.getCursorString(cursor, "DRCR");
            applicationHub.AP = Utils.getCursorINT(cursor, "AP");
            applicationHub.Onhand = Utils.getCursorDouble(cursor, "Onhand");
            applicationHub.QTY = Utils.getCursorDouble(cursor, "QTY");
            applicationHub.LINKQTY = Utils.getCursorDouble(cursor, "LINKQTY");
            applicationHub.KITQTY = Utils.getCursorDouble(cursor, "KITQTY");
            applicationHub.PRICE = Utils.getCursorDouble(cursor, "PRICE");
            applicationHub.AMOUNT = Utils.getCursorDouble(cursor, "AMOUNT");
            applicationHub.TAXAMOUNT = Utils.getCursorDouble(cursor, "TAXAMOUNT");
            applicationHub.TAXRATE = Utils.getCursorDouble(cursor, "TAXRATE");
            applicationHub.LastCostExcl = Utils.getCursorDouble(cursor, "LastCostExcl");
            applicationHub.LastCostIncl = Utils.getCursorDouble(cursor, "LastCostIncl");
            applicationHub.AVGCostExcl = Utils.getCursorDouble(cursor, "AVGCostExcl");
            applicationHub.AVGCostIncl = Utils.getCursorDouble(cursor, "AVGCostIncl");
            applicationHub.DETAILS = Utils.getCursorString(cursor, "DETAILS");
            applicationHub.ADJUSTMENT = Utils.getCursorString(cursor, "ADJUSTMENT");
            applicationHub.SUPERVISOR = Utils.getCursorString(cursor, "SUPERVISOR");
            applicationHub.TAXINDICATOR = Utils.getCursorString(cursor, "TAXINDICATOR");
            applicationHub.BATCHNO = Utils.getCursorString(cursor, "BATCHNO");
            applicationHub.TXTP = Utils.getCursorString(cursor, "TXTP");
            applicationHub.DOCNO = Utils.getCursorString(cursor, "DOCNO");
            applicationHub.TRANDATE = Utils.getCursorString(cursor, "TRANDATE");
            applicationHub.TRANTIME = Utils.getCursorString(cursor, "TRANTIME");
            applicationHub.REFNO = Utils.getCursorString(cursor, "REFNO");
            applicationHub.UNITS = Utils.getCursorINT(cursor, "UNITS");
            applicationHub.CASES = Utils.getCursorINT(cursor, "CASES");
            applicationHub.LINENO = Utils.getCursorINT(cursor, "LINENO");
            applicationHub.REBATEAVGEXL = Utils.getCursorDouble(cursor, "REBATEAVGEXL");
            applicationHub.REBATEAMNT = Utils.getCursorDouble(cursor, "REBATEAMNT");
            applicationHub.VersionNo = Utils.getCursorString(cursor, "VersionNo");
            applicationHub.DTODate = Utils.getCursorString(cursor, "DTODate");
            applicationHub.DTOTime = Utils.getCursorString(cursor, "DTOTime");
            applicationHub.DTOUser = Utils.getCursorString(cursor, "DTOUser");
            applicationHub.DTOMacID = Utils.getCursorString(cursor, "DTOMacID");
            applicationHub.OldTxan = Utils.getCursorString(cursor, "OldTxan");
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKTxan failed", e);
        }
        return applicationHub;
    }

    private STKVARIANT cursorToSTKVARIANT(Cursor cursor) {
        STKVARIANT applicationHub = new STKVARIANT();
        try {
            applicationHub.RecID = Utils.getCursorINT(cursor, "RECID");
            applicationHub.CO = Utils.getCursorString(cursor, "CO");
            applicationHub.VARIANTCODE = Utils.getCursorString(cursor, "VARIANTCODE");
            applicationHub.DESCRIPTION = Utils.getCursorString(cursor, "DESCRIPTION");
        }
        catch (Exception e){
            e.fillInStackTrace();
            Log.e("stockDB", "cursorToSTKVARIANT failed", e);
        }
        return applicationHub;
    }

    /**
     * A null statement is skipped. Errors are logged, not thrown, so callers cannot tell whether
     * the statement ran.
     */
    private void execSQL(String sql) {
        try {
            if(sql != null){
                getDb().execSQL(sql);
            }
        } catch (Exception e) {
            Checks.logException(e, new StringBuilder("execSQL Error: "), "GENESIS-SYSTEMS");
        }
    }

    private void setBusyTimeout(int milliseconds) {
        try  {
            Cursor cursor = database.rawQuery("PRAGMA busy_timeout = " + milliseconds, null);
            try (cursor) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            Log.e("stockDB", "Failed to set PRAGMA busy_timeout", e);
        }
    }

    /**
     * DTO comes from the argument, not from the model object.
     */
    private ContentValues toSTKColorMasterValues(STKColorMaster applicationHub, String dto) {
        ContentValues values = new ContentValues();
        values.put("CO",applicationHub.CO);
        values.put("COLORCODE",applicationHub.COLORCODE);
        values.put("DESCRIPTION",applicationHub.DESCRIPTION);
        values.put("DTO",dto);
        return values;
    }

    private ContentValues toSTKSizeMasterValues(STKSizeMaster applicationHub, String dto) {
        ContentValues values = new ContentValues();
        values.put("CO",applicationHub.CO);
        values.put("SIZECODE",applicationHub.SIZECODE);
        values.put("DESCRIPTION",applicationHub.DESCRIPTION);
        values.put("UOM",applicationHub.UOM);
        // Writes the same 50 sizes, 1 to 50, that cursorToSTKSizeMaster reads.
        for (int i = 1; i <= 50; i++) {
            values.put(ResultUtils.appendIndex(i, "SIZE"),applicationHub.getSize(i));
        }
        values.put("DTO",dto);
        return values;
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it. For example, my"col becomes
     * "my""col".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Values are placed into the SQL text through Utils.QuotedStr rather than bound as parameters.
     */
    private String whereSTKColorMaster(String CO_V, String COLORCODE_V) {
        return "CO="+Utils.QuotedStr(CO_V)+" AND COLORCODE="+Utils.QuotedStr(COLORCODE_V)+"";
    }

    private String whereSTKSizeMaster(String CO_V, String SIZECODE_V) {
        return "CO="+Utils.QuotedStr(CO_V)+" AND SIZECODE="+Utils.QuotedStr(SIZECODE_V)+"";
    }

    /**
     * Starts from the stored balance, or from a new one keyed by the arguments, then recomputes
     * Onhand from transactions. D rows add LINKQTY and all others subtract it. For example, D 10
     * and C 3 give 7. An empty WH sums across all warehouses and is never saved. A null WH throws
     * inside the try, so the stored balance is returned unchanged.
     */
    public STKBalance CalcSTKBalances(String CO, String BRANCH, String STOCKCODE, String WH) {
        STKBalance result = getSTKBalance(CO,BRANCH,STOCKCODE,WH);
        if(result==null){
            result = new STKBalance();
            result.STOCKCODE = STOCKCODE;
            result.CO = CO;
            result.BRANCH = BRANCH;
            result.WH = WH;
        }
        try {
            // open() also runs when this thread holds the database lock, not only when the
            // database is closed.
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            StringBuilder query ;
            query = new StringBuilder("SELECT SUM(CASE WHEN DRCR='D' THEN LINKQTY ELSE LINKQTY*-1 END) AS 'TOT'");
            query.append(" FROM STKTxan WHERE CO=? AND BRANCH=? AND STOCKCODE=?");
            Cursor Cursor;
            if (!WH.isEmpty()){
                query.append(" AND WH=?");
                Cursor = database.rawQuery(query.toString(), new String[]{CO,BRANCH, STOCKCODE,WH});
            }
            else{
                Cursor = database.rawQuery(query.toString(), new String[]{CO,BRANCH, STOCKCODE});
            }
            try (Cursor) {
                Cursor.moveToFirst();
                if (!Cursor.isAfterLast()) {
                    result.Onhand = Utils.getCursorDouble(Cursor, "TOT");
                }
            }
            // Only a warehouse-level balance is written back.
            if (!WH.isEmpty()){
                updateSTKBalance(result);
            }
        } catch (Exception ex) {
            ResultUtils.logWarning("[CalcSTKBalance]::", "SQL LITE ER", ex);
        }
        return result;
    }

    /**
     * Asks dbHelper for one "STKMST" UPDATE trigger per stock item whose STOCKTYPE is not 'P'. It
     * does nothing when the database is not already open, because it never calls open().
     */
    public void GenerateUpdateTrigger(hubDB dbHelper, String CO, String BRANCH) {
        try {
            StringBuilder sb;
            String fromStr = "",whereStr = "";
            Cursor Cursor;

            fromStr = fromStr +  "FROM STKMaster T0  ";
            whereStr = whereStr + " WHERE  T0.CO=? AND T0.BRANCH=?   AND T0.STOCKTYPE<>'P' ";

            sb = new StringBuilder(" SELECT T0.STOCKCODE ,T0.LINKCODE  " + fromStr + whereStr + " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ");
            if(database != null && database.isOpen()){
                Cursor = database.rawQuery(sb.toString(), new String[]{CO, BRANCH});
                Cursor.moveToFirst();
                while (!Cursor.isAfterLast()) {
                    dbHelper.createAppTrigger(CO, BRANCH, "STKMST","UPDATE","","",Utils.getCursorString(Cursor, "STOCKCODE"),Utils.getCursorString(Cursor, "LINKCODE"),"","","");
                    Cursor.moveToNext();
                }
                Cursor.close();
            }
        } catch (Exception ex) {
            ResultUtils.logWarning("[GenerateUpdateTrigger]::", "SQL LITE ER", ex);
        }
    }

    /**
     * Returns the highest BUTTONSEQ for the menu, or 0 when the menu has no rows or the query
     * fails.
     */
    public int LAST_STKQuickScanSubMenu_SEQ(String CO, String BRANCH, String MENUCODE) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String fromStr = " FROM STKQuickScanSubMenu T0  ";
            String whereStr = " WHERE  T0.CO=? AND T0.BRANCH=?"
                    + " AND T0.MENUCODE=?";
            StringBuilder sb = new StringBuilder(" SELECT T0.BUTTONSEQ AS 'TOT' " + " " + fromStr + whereStr + " ORDER BY T0.BUTTONSEQ DESC LIMIT 1 ");
            Cursor Cursor = database.rawQuery(sb.toString(), new String[]{CO, BRANCH, MENUCODE});
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[STKQuickScanSubMenu]::", "SQL LITE ER", e);
        }
        return result;
    }

    /**
     * Same as LAST_STKQuickScanSubMenu_SEQ, but reads STKQuickScan.
     */
    public int LAST_STKQuickScan_SEQ(String CO, String BRANCH, String MENUCODE) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String fromStr = " FROM STKQuickScan T0  ";
            String whereStr = " WHERE  T0.CO=? AND T0.BRANCH=?"
                    + " AND T0.MENUCODE=?";
            StringBuilder sb = new StringBuilder(" SELECT T0.BUTTONSEQ AS 'TOT' " + " " + fromStr + whereStr + " ORDER BY T0.BUTTONSEQ DESC LIMIT 1 ");
            Cursor Cursor = database.rawQuery(sb.toString(), new String[]{CO, BRANCH, MENUCODE});
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[STKQuickScan]::", "SQL LITE ER", e);
        }
        return result;
    }

    /**
     * Attaches the database named HubDB as second_db so that Query can join across both files.
     * Returns null on any failure. The caller must close the returned cursor, because closing it
     * is what detaches second_db.
     */
    public Cursor RunCrossReport(Context context,String HubDB,String Query) {
        Cursor Cursor=null;
        boolean attached=false;
        try {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }

            String dbPath = context.getDatabasePath(HubDB).getAbsolutePath();
            try{
                database.execSQL("ATTACH DATABASE ? AS second_db", new Object[]{dbPath});
            }
            catch (Exception e){
                // An already attached second_db is reused
                if (e.getMessage() != null && e.getMessage().contains("already in use")) {
                    attached=true;
                }
                else{
                    throw e;
                }
            }
            attached=true;
            Cursor stockCursor = database.rawQuery(Query, null);

            // Detaches second_db once the returned cursor is closed
            CursorWrapper hubCursor = new CursorWrapper(stockCursor) {
                private boolean detached = false;
                private void detachSecondDb() {
                    if (detached) return;
                    detached = true;
                    try {
                        if (database != null && database.isOpen()) {
                            database.execSQL("DETACH DATABASE second_db");
                        }
                    } catch (Exception e) {
                        Log.w("CrossDB", "Failed to detach second_db: " + e.getMessage(), e);
                    }
                }
                @Override
                public void close() {
                    try {
                        super.close();
                    } finally {
                        detachSecondDb();
                    }
                }
            };
            Cursor = hubCursor;
        }
        catch (Exception e) {
            // Detaching on failure lets the next call attach second_db again. This also detaches
            // an attachment that was reused rather than made here.
            if(attached){
                try {
                    if (database != null && database.isOpen()) {
                        database.execSQL("DETACH DATABASE second_db");
                    }
                } catch (Exception detachEx) {
                    Log.w("CrossDB", "Failed to detach second_db after query error: " + detachEx.getMessage(), detachEx);
                }
            }
            Log.e("CrossDB", "Error: " + e.getMessage(), e);
        }
        return Cursor;
    }

    /**
     * No error handling here. Exceptions reach the caller, who must also close the cursor.
     */
    public Cursor RunReport(String Query) {
        return getDb().rawQuery(Query, null);
    }

    /**
     * Counts detail rows whose header is active today. An empty FROMDATE or TODATE counts as
     * open-ended. Dates are compared as text, so the range test is only right if
     * GENESIS.dateFormat sorts like the date.
     */
    public int Total_POSVIPRewardDets(String CO, String BRANCH) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String Todaystr = GENESIS.dateFormat.format(new Date());
            String fromStr = " FROM POSVIPRewardDet T0 " +
                      "  JOIN POSVIPRewardHdr TH ON T0.[CO]=TH.[CO] AND T0.[BRANCH]=TH.[BRANCH] AND T0.[VIPRewardCode]=TH.[VIPRewardCode] AND (TH.[FROMDATE] <="+Utils.QuotedStr(Todaystr)+" OR TH.[FROMDATE]='') AND (TH.[TODATE] >= "+Utils.QuotedStr(Todaystr)+" OR TH.[TODATE]='')  ";
            String whereStr = " WHERE  T0.CO=? AND T0.BRANCH=?";
            StringBuilder sb = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT' " + " " + fromStr + whereStr );
            Cursor Cursor = database.rawQuery(sb.toString(), new String[]{CO, BRANCH});
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[Total_POSVIPRewardHdrs]::", "SQL LITE ER", e);
        }
        return result;
    }

    /**
     * Counts headers active today, using the same empty-means-open rule and the same text
     * comparison as Total_POSVIPRewardDets.
     */
    public int Total_POSVIPRewardHdrs(String CO, String BRANCH) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String Todaystr = GENESIS.dateFormat.format(new Date());
            String fromStr = " FROM POSVIPRewardHdr T0  ";
            String whereStr = " WHERE  T0.CO=? AND T0.BRANCH=?"
                    + "    " +
                    " AND  (T0.[FROMDATE] <="+Utils.QuotedStr(Todaystr)+" OR T0.[FROMDATE]='') AND (T0.[TODATE] >= "+Utils.QuotedStr(Todaystr)+" OR T0.[TODATE]='') ";
            StringBuilder sb = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT' " + " " + fromStr + whereStr );
            Cursor Cursor = database.rawQuery(sb.toString(), new String[]{CO, BRANCH});
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[Total_POSVIPRewardHdrs]::", "SQL LITE ER", e);
        }
        return result;
    }

    /**
     * Counts SysComboHdr rows for CO and BRANCH that also match every key/value pair in are. An
     * empty map leaves only the CO/BRANCH filter. A null map throws inside the try, and 0 is
     * returned.
     */
    public int Total_PROMO_COMBO_HDRs(int top, String CO, String BRANCH, HashMap<String,String>are) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String fromStr = " FROM SysComboHdr T0  ";
            StringBuilder whereStr = new StringBuilder(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
            List<String> args = new ArrayList<>();
            args.add(CO);
            args.add(BRANCH);

            for (Map.Entry<String, String> entry : are.entrySet()) {
                // Column names cannot be bound, so keys are quoted as identifiers while values are
                // bound as parameters.
                whereStr.append(" AND T0.").append(quoteIdentifier(entry.getKey())).append("=?");
                args.add(entry.getValue());
            }
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' " + " " + fromStr + whereStr;
            // COUNT yields a single row, so any LIMIT of 1 or more leaves the count unchanged. A
            // top of 0 or less adds no LIMIT.
            if(top>0){
                sql += " LIMIT " + top;
            }
            Cursor Cursor = database.rawQuery(sql, args.toArray(new String[0]));
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[STKCPRHDR]::", "SQL LITE ER", e);
        }
        return result;
    }

    /**
     * Same rules as Total_PROMO_COMBO_HDRs, applied to SysVariantHdr.
     */
    public int Total_PROMO_VARIANT_HDRs(int top, String CO, String BRANCH, HashMap<String,String>are) {
        int result = 0;
        try
        {
            if(database == null || !(database.isOpen()) || database.isDbLockedByCurrentThread()){
                open();
            }
            String fromStr = " FROM SysVariantHdr T0  ";
            StringBuilder whereStr = new StringBuilder(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
            List<String> args = new ArrayList<>();
            args.add(CO);
            args.add(BRANCH);

            for (Map.Entry<String, String> entry : are.entrySet()) {
                whereStr.append(" AND T0.").append(quoteIdentifier(entry.getKey())).append("=?");
                args.add(entry.getValue());
            }
            String sql = " SELECT COUNT(T0.RECID) AS 'TOT' " + " " + fromStr + whereStr;
            if(top>0){
                sql += " LIMIT " + top;
            }
            Cursor Cursor = database.rawQuery(sql, args.toArray(new String[0]));
            Cursor.moveToFirst();
            if (!Cursor.isAfterLast()) {
                result = Utils.getCursorINT(Cursor, "TOT");
            }
            Cursor.close();
        }
        catch (Exception e) {
            ResultUtils.logWarning("[STKCPRHDR]::", "SQL LITE ER", e);
        }
        return result;
    }
/**
 * Class to manage the database
 */


    // the database


    /**
     * Counts SysCPRHdr rows for a company and branch, limited to the given statuses when any are
     * given. Any error is logged and 0 is returned.
     */
    public int Total_STKCPRHDRs(int Hide_Posted, String Co, String Branch, String []CPR_StatusList) {
        int output = 0;
        try{
            // Reopens when there is no handle, the handle is closed, or the current thread holds
            // the lock. The query then runs on whatever handle open() leaves behind.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            List<String> args = new ArrayList<>();
            args.add(Co);
            args.add(Branch);
            StringBuilder Statuses= new StringBuilder();
            for (String S:CPR_StatusList) {
                // StringBuilder.isEmpty() is only available from API 35. Older devices check the
                // emptiness of the built string instead, and both branches give the same result.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    if(!Statuses.isEmpty()){
                        Statuses.append(",");
                    }
                }else{
                    if(!Statuses.toString().isEmpty()){
                        Statuses.append(",");
                    }
                }
                Statuses.append("?");
                args.add(S);
            }

            StringBuilder where = new StringBuilder();
            where.append(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
            // An empty status list adds no IN clause, so all statuses are counted rather than
            // none.
            if(!Statuses.toString().isEmpty()){
                where.append(" AND T0.STATUS IN (").append(Statuses).append(") ");
            }
            String qry =
                    " SELECT COUNT(T0.RECID) AS 'TOT' " +
                            "  FROM SysCPRHdr T0  "
                            + where;
            if(Hide_Posted>0){
                qry+=" LIMIT "+Hide_Posted;
            }
            Cursor cursor =
                    database.rawQuery(qry, args.toArray(new String[0]));
            cursor.moveToFirst();
            // An empty cursor is already after last, so the result stays 0.
            if (!cursor.isAfterLast()) {
                output = Utils.getCursorINT(cursor, "TOT");
            }
            cursor.close();
        }catch (Exception ER){
            Checks.logWarning("[STKCPRHDR]::","SQL LITE ER",ER);
        }
        return output;
    }

    /**
     * Counts STKMaster rows for a company and branch. Setting 948 with a non-empty warehouse keeps
     * only items that have a balance row in that warehouse. Type 'P' is left out unless setting
     * 902 is "Y". Errors are logged and 0 is returned.
     */
    public int Total_STKMasters(int Hide_Posted, String Co, String Branch,String WH_Filter, String []CPR_StatusList) {
        int output = 0;
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // If the handle is still unusable after open(), no query runs and the count stays 0.
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                boolean Limit_Purchases = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");

                // Status values are held apart because the STATUS IN clause is written after the
                // optional warehouse EXISTS clause. Adding them in the loop would bind them to the
                // wrong placeholders.
                List<String> statusArgs = new ArrayList<>();
                StringBuilder Statuses= new StringBuilder();
                for (String S:CPR_StatusList) {
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM){
                        if(!Statuses.isEmpty()){
                            Statuses.append(",");
                        }
                    }else{
                        if(!Statuses.toString().isEmpty()){
                            Statuses.append(",");
                        }
                    }
                    Statuses.append("?");
                    statusArgs.add(S);
                }

                List<String> args = new ArrayList<>();
                StringBuilder where = new StringBuilder();
                where.append(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
                args.add(Co);
                args.add(Branch);


                // FILTER PRODUCT BY WAREHOUSE
                if( Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y") && !WH_Filter.isEmpty()){
                    where.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) ");
                    args.add(WH_Filter);
                }

                if( !Limit_Purchases){
                    where.append(" AND T0.STOCKTYPE<>'P' ");
                }
                if (!Statuses.toString().isEmpty()){
                    where.append(" AND T0.STATUS IN (").append(Statuses).append(") ");
                    // Appended only once the IN clause is in the text, which keeps it after Co,
                    // Branch and WH_Filter.
                    args.addAll(statusArgs);
                }

                String qry =
                        " SELECT COUNT(T0.RECID) AS 'TOT' " +
                                "  FROM STKMaster T0  "
                                + where;
                if(Hide_Posted>0){
                    qry+=" LIMIT "+Hide_Posted;
                }
                Cursor cursor =
                        database.rawQuery(qry, args.toArray(new String[0]));
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    output = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
            }
        }catch (Exception ER){
            Checks.logWarning("[Total_STKMasters]::","SQL LITE ER",ER);
        }
        return output;
    }

    /**
     * Counts split-code rows for a company and branch. Errors are logged and 0 is returned.
     */
    public int Total_STKMstSplitCodes(String Co, String Branch) {
        int output=0;
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String qry =
                    " SELECT COUNT(T0.RECID) AS 'TOT' " +
                            "  FROM STKMstSplitCodes T0 " +
                            "  WHERE  T0.CO=? AND T0.BRANCH=?  ";
            Cursor cursor =
                    database.rawQuery(qry, new String[]{Co, Branch});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                output = Utils.getCursorINT(cursor, "TOT");
            }
            cursor.close();
        }catch (Exception ER){
            Checks.logWarning("[Total_STKMasters]::","SQL LITE ER",ER);
        }
        return output;
    }

    /**
     * Counts quick-scan rows for a company and branch. Errors are logged and 0 is returned.
     */
    public int Total_STKQuickScan(int Hide_Posted, String Co, String Branch) {
        int output = 0;
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
                String qry =
                        " SELECT COUNT(T0.RECID) AS 'TOT' " +
                                "  FROM STKQuickScan T0 "+
                                "  WHERE  T0.CO=? AND T0.BRANCH=?"
                                + "  ";
                if(Hide_Posted>0){
                    qry+=" LIMIT "+Hide_Posted;
                }
                Cursor cursor =
                        database.rawQuery(qry, new String[]{Co, Branch});
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    output = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();

        }catch (Exception ER){
            Checks.logWarning("[STKQuickScan]::","SQL LITE ER",ER);
        }
        return output;
    }

    /**
     * Counts the transactions of one stock and link code in a company and branch. Errors are
     * logged and 0 is returned.
     */
    public int Total_STKTxan(String Co, String Branch,String StockCode,String LinkCode) {

        int output = 0;
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            String qry =
                    " SELECT COUNT(T0.RECID) AS 'TOT' " +
                            "  FROM STKTxan T0  "
                        .concat(" WHERE  T0.CO=? AND T0.BRANCH=?"
                                + "   AND  T0.STOCKCODE=? AND T0.LINKCODE=?  ");

            Cursor cursor =
                    database.rawQuery(qry, new String[]{Co, Branch, StockCode, LinkCode});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                output = Utils.getCursorINT(cursor, "TOT");
            }
            cursor.close();
        }catch (Exception ER){
            Checks.logWarning("[Total_STKTxan]::","SQL LITE ER",ER);
        }
        return output;
    }

    /**
     * Starts a transaction on the handle from getDb(). A failure is only logged, so the caller
     * gets no sign that no transaction is open.
     */
    public void beginBatch() {
        try {
            getDb().beginTransaction();
        } catch (Exception e) {
            Log.e("stockDB", "beginBatch", e);
        }
    }

    /**
     * Returns the items with the highest POS sales total, optionally for one transaction date and
     * one period. An empty TranDate or an ap of 0 removes that filter. Errors give an empty list.
     */
    public List<STKMasterSum> bestSellingSTKMasters(String Co, String Branch,String PriceCode,String WH_Filter,String WH_Stock, String SearchText,String TranDate, int ap) {
        List<STKMasterSum> output=new ArrayList<>();
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                // Setting 933 caps the row count. A missing, zero or negative value falls back to
                // 10.
                int Limit= Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,933));
                if(Limit<=0){
                    Limit=10;
                }
                String To_Day=GENESIS.dateFormat.format(new Date());

                boolean Limit_Purchases = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");

                // Price and balance joins
                String queryJoin=" FROM STKMaster T0   LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=?" +
                        "  AND (TP.[FROMDATE] <=? OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ? OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=?   ";
                // Binds the price join, the date window twice with today, and then the balance
                // warehouse, in that textual order.
                List<String> joinArgs = new ArrayList<>();
                joinArgs.add(PriceCode);
                joinArgs.add(To_Day);
                joinArgs.add(To_Day);
                joinArgs.add(WH_Stock);

                List<String> whereArgs = new ArrayList<>();
                StringBuilder where = new StringBuilder();
                where.append(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
                whereArgs.add(Co);
                whereArgs.add(Branch);

                // FILTER PRODUCT BY WAREHOUSE
                if( Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y") && !WH_Filter.isEmpty()){
                    where.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) ");
                    whereArgs.add(WH_Filter);
                }
                // With setting 906 on, items of types other than S, M, X and E need a positive
                // INCL price. Those four types pass even with no price row.
                if( Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,906).equalsIgnoreCase("Y")){// show only priced items
                    where.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
                }
                // When setting 902 is not "Y", items of type 'P' are left out.
                if( !Limit_Purchases){
                    where.append(" AND T0.STOCKTYPE<>'P' ");
                }
                if(!SearchText.isEmpty()) {
                    where.append(" AND ( T0.VARIANT=?")
                            .append(" OR T0.BARCODE=?")
                            .append(" OR T0.STOCKCODE=?")
                            .append("  OR T0.LINKCODE =?")
                            .append(buildSTKDescWhere(SearchText))
                            .append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE=?")
                            .append(" )  OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE=?")
                            .append(" )  ) ");
                    // Six copies, one for each ? written in this clause: VARIANT, BARCODE,
                    // STOCKCODE, LINKCODE, the alternate barcode and the alternate code. The
                    // fragment from buildSTKDescWhere gets no bound argument here.
                    for (int i = 0; i < 6; i++) {
                        whereArgs.add(SearchText);
                    }
                }

                //LETS GET SOME TRANSACTIONS
                String Subquery= "SELECT SUM(CASE WHEN S0.DRCR='C' THEN S0.QTY ELSE S0.QTY*-1 END) FROM STKTxan S0  WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE  AND S0.TXTP IN ('POSCSH','POSASL','POSCSR','POSART')";
                // Sums the quantity of POS transactions for each item. Rows with DRCR 'C' count
                // positive and all others count negative. For example, a 'C' row of 5 and a 'D'
                // row of 2 give a TOTAL of 3. An item with no matching rows gets NULL, which
                // SQLite sorts last in a descending order.
                List<String> subArgs = new ArrayList<>();

                if(!TranDate.isEmpty()){
                    Subquery=Subquery+" AND S0.TRANDATE=? ";
                    subArgs.add(TranDate);
                }

                if(ap!=0){
                    // ap is written into the SQL as a literal, not bound, so it adds no entry to
                    // subArgs. A value of 0 leaves all periods in.
                    Subquery=Subquery+" AND S0.AP='"+ap+"' ";
                }

                // The price and balance joins are LEFT joins, so an item with no price or balance
                // row still appears with those columns NULL. Empty FROMDATE or TODATE leaves that
                // side of the price window open.
                String qry =
                        " SELECT T0.[RECID],T0.[BrandID],T0.[CO],T0.[BRANCH],T0.[STOCKTYPE],T0.[STOCKCODE],T0.[LINKCODE],T0.[BARCODE],T0.[DESCRIPTION1],T0.[DESCRIPTION2],T0.[VATCODE],T0.[STATUS],T0.[UNITS],T0.[COSTDECIMAL],T0.[QTYDECIMAL],T0.[SELLDECIMAL]" +
                                " ,TP.[PRICECODE],TP.[EXCL],TP.[INCL] ,TB.[WH],TB.[Onhand],TB.[SalesOrder] " +
                                ",("+Subquery+") AS [TOTAL] " +
                                queryJoin+ where  +" ORDER BY ("+Subquery+") DESC"
                                + "  LIMIT " + Limit;

                // Positional binding must follow the order the placeholders appear in the SQL
                // text. The subquery first appears in the SELECT list, so its TRANDATE goes first.
                // Then come the join, the WHERE, and the subquery again for the ORDER BY copy.
                // With TranDate empty, subArgs adds nothing in either spot.
                List<String> args = new ArrayList<>(subArgs);
                args.addAll(joinArgs);
                args.addAll(whereArgs);
                args.addAll(subArgs);

                Cursor cursor = database.rawQuery(qry, args.toArray(new String[0]));
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    output.add(cursorToSTKMasterSum(cursor,false));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }catch (Exception ER){
            Checks.logWarning("[topBuyerDEBMasters]::","SQL LITE ER",ER);
        }
        return output;
    }
    /**
     * Ranks items by the summed SaleQty in STKDailyStats. The inner join leaves out items that
     * have no daily stats rows.
     */
    public List<STKMasterSum> bestSellingSTKMasters_old(String Co, String Branch,String PriceCode,String WH_Filter,String WH_Stock, String SearchText) {
        List<STKMasterSum> output=new ArrayList<>();
        try{
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                int Limit= Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,933));
                if(Limit<=0){
                    Limit=10;
                }
                String To_Day=GENESIS.dateFormat.format(new Date());

                boolean Limit_Purchases = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");

                // Daily stats, price and balance joins
                String queryJoin=" FROM STKMaster T0  " +

                        " JOIN STKDailyStats TS ON T0.[CO]=TS.[CO] AND T0.[BRANCH]=TS.[BRANCH] AND T0.[STOCKCODE]=TS.[STOCKCODE] AND T0.[LINKCODE]=TS.[LINKCODE] " +
                        " LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=?" +
                        "  AND (TP.[FROMDATE] <=? OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ? OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=?   ";
                // Here the binding order follows the text directly: join arguments, then Co and
                // Branch, then the optional warehouse, then the search values.
                List<String> args = new ArrayList<>();
                args.add(PriceCode);
                args.add(To_Day);
                args.add(To_Day);
                args.add(WH_Stock);

                StringBuilder where = new StringBuilder();
                where.append(" WHERE  T0.CO=? AND T0.BRANCH=?  ");
                args.add(Co);
                args.add(Branch);

                // FILTER PRODUCT BY WAREHOUSE
                if( Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y") && !WH_Filter.isEmpty()){
                    where.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) ");
                    args.add(WH_Filter);
                }
                if( Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,906).equalsIgnoreCase("Y")){// show only priced items
                    where.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
                }
                if( !Limit_Purchases){
                    where.append(" AND T0.STOCKTYPE<>'P' ");
                }
                if(!SearchText.isEmpty()) {
                    where.append(" AND ( T0.VARIANT=? OR T0.BARCODE=? OR T0.STOCKCODE=?  OR T0.LINKCODE =?").append(buildSTKDescWhere(SearchText)).append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE=? )  OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE=? )  ) ");
                    for (int i = 0; i < 6; i++) {
                        args.add(SearchText);
                    }
                }

                // Grouping on every selected non-aggregate column lets SUM total the daily rows
                // per item. Items with equal totals are ordered by company, branch, description,
                // stock code and link code, so the top rows stay the same between runs.
                String qry =
                        " SELECT T0.[RECID],T0.[BrandID],T0.[CO],T0.[BRANCH],T0.[STOCKTYPE],T0.[STOCKCODE],T0.[LINKCODE],T0.[BARCODE],T0.[DESCRIPTION1],T0.[DESCRIPTION2],T0.[VATCODE],T0.[STATUS],T0.[UNITS],T0.[COSTDECIMAL],T0.[QTYDECIMAL],T0.[SELLDECIMAL]" +
                                " ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder],SUM(TS.[SaleQty]) AS [TOTAL] " +

                                queryJoin+ where +
                                " GROUP BY T0.[RECID],T0.[BrandID],T0.[CO],T0.[BRANCH],T0.[STOCKTYPE],T0.[STOCKCODE],T0.[LINKCODE],T0.[BARCODE],T0.[DESCRIPTION1],T0.[DESCRIPTION2],T0.[VATCODE],T0.[STATUS],T0.[UNITS],T0.[COSTDECIMAL],T0.[QTYDECIMAL],T0.[SELLDECIMAL]" +
                                " ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder]" +
                                " ORDER BY SUM(TS.[SaleQty]) DESC, T0.CO ASC ,T0.BRANCH ASC ,T0.DESCRIPTION1 ASC,T0.STOCKCODE ASC ,T0.LINKCODE ASC"
                                + "  LIMIT " + Limit;

                Cursor cursor = database.rawQuery(qry, args.toArray(new String[0]));
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    output.add(cursorToSTKMasterSum(cursor,false));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }catch (Exception ER){
            Checks.logWarning("[bestSellingSTKMasters]::","SQL LITE ER",ER);
        }
        return output;
    }
/**
 * Data access for VIP reward and combo promotion tables. Every browse method resets and then fills
 * the public paging fields below, so they describe only the most recent call. Callers must read
 * them right after that call returns.
 */


    /**
     * Rows matching the filters, counted only when pageSize is above 0; otherwise it stays 0.
     */

    /**
     * Ceiling of TOTAL_RECORDS / pageSize, e.g. 25 rows at 10 per page gives 3; 0 rows gives 0.
     */

    /**
     * Zero-based row offset of the requested page, e.g. page 3 at 10 per page gives 20.
     */


    /**
     * Lists reward detail rows whose header is active today. queryFilter entries become
     * exact-match conditions. A pageSize of 0 or less returns every match and leaves the paging
     * fields at 0. Any failure, including a null searchStr or queryFilter, is logged, and the rows
     * gathered so far (usually none) are returned.
     */
    public List<POSVIPRewardDet> browserAllPOSVIPRewardDets(String co, String branch, HashMap<String, String> queryFilter, String searchStr, int pageNum, int pageSize) {
        List<POSVIPRewardDet> result = new ArrayList<>();
        try {
            // The connection is reopened when missing, closed, or locked by this thread.
            if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) this.open();
            String selectSQL;
            StringBuilder from = new StringBuilder();
            StringBuilder where = new StringBuilder();
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String sysDate = GENESIS.dateFormat.format(new Date());

            from.append(" FROM POSVIPRewardDet T0  ");
            // An inner join, so details whose header is missing or out of its date window are left
            // out entirely.
            from.append(" JOIN POSVIPRewardHdr TH ON T0.").append("[CO]=").append("TH.").append("[CO] AND ");
            from.append("T0.").append("[BRANCH]=").append("TH.").append("[BRANCH] AND ");
            from.append("T0.").append("[VIPRewardCode]=").append("TH.").append("[VIPRewardCode] AND ");
            // Today's formatted date is compared with the stored strings, so stored dates must use
            // GENESIS.dateFormat. An empty FROMDATE or TODATE leaves that side of the window open.
            from.append("(").append("TH.").append("[FROMDATE] ").append("<=").append(Utils.QuotedStr(sysDate)).append(" OR ").append("TH.").append("[FROMDATE]='') AND ");
            from.append("(").append("TH.").append("[TODATE] ").append(">= ").append(Utils.QuotedStr(sysDate)).append(" OR ").append("TH.").append("[TODATE]='') ");
            from.append(" ");

            where.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(co)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch)).append("  ");

            // Each key is quoted as an identifier and each value as a string literal; an empty map
            // adds no conditions.
            for (Map.Entry<String, String> x : queryFilter.entrySet()) {
                where.append(" AND T0.").append(quoteIdentifier(x.getKey())).append("=").append(Utils.QuotedStr(x.getValue()));
            }

            // Substring match on either stock code or description; an empty search adds no
            // condition.
            if (!searchStr.isEmpty()) {
                where.append(" AND (");
                where.append(" T0.StockCode LIKE '%").append(Utils.escapeSql(searchStr)).append("%'");
                where.append(" OR T0.Description1 LIKE '%").append(Utils.escapeSql(searchStr)).append("%' ");
                where.append(" ) ");
            }


            //ITEMS
            StringBuilder SBUFTXT = new StringBuilder();

            SBUFTXT.append(" SELECT T0.* ");

            SBUFTXT.append(from);
            SBUFTXT.append(where);

            SBUFTXT.append(" ORDER BY T0.CO ASC ");
            SBUFTXT.append(",T0.BRANCH ASC ");
            SBUFTXT.append(",T0.VIPRewardCode DESC");
            SBUFTXT.append(",T0.Description1 ASC");
            SBUFTXT.append(",TH.FROMDATE DESC ");
            SBUFTXT.append(",TH.TODATE DESC ");

            if (pageSize > 0) {
                // Reuses the same FROM and WHERE as the row query, join and date window included,
                // so the count matches the rows that can be paged through.
                String sqlString = " SELECT COUNT(T0.RECID) AS 'TOT'  " + from + where;
                Cursor cur = this.database.rawQuery(sqlString, null);
                cur.moveToFirst();//first
                if (!cur.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(cur, "TOT");
                cur.close();
                // The double division keeps the fractional part so a partial last page is counted.
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / (double) pageSize));
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                // A pageNum of 0 or less would give a negative offset; it is clamped to page 1.
                // The clamped PAGE_NUM is what the LIMIT below is built from.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            // LIMIT is only added when pageSize is above 0, the same condition that computed the
            // counts.
            if (pageSize > 0) {
                SBUFTXT.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, SBUFTXT);
                SBUFTXT.append(",").append(pageSize);
            }
            selectSQL = SBUFTXT + "";
            Cursor cursor = this.database.rawQuery(selectSQL, null);
            cursor.moveToFirst();//first
            while (!cursor.isAfterLast()) {
                POSVIPRewardDet model = cursorToPOSVIPRewardDet(cursor);
                result.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Checks.logError("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", ex);
        }
        return result;
    }
    /**
     * Lists details of one reward code. There is no header join here, so no date window applies,
     * and no extra filters are accepted.
     */
    public List<POSVIPRewardDet> browserPOSVIPRewardDets(String co, String branch,String VIPRewardCode, String searchStr, int pageNum, int pageSize) {
        List<POSVIPRewardDet> result = new ArrayList<>();
        try {
            if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) this.open();
            String selectSQL;
            StringBuilder from = new StringBuilder();
            StringBuilder where = new StringBuilder();
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            from.append(" FROM POSVIPRewardDet T0  ");

            where.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(co)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch));
            where.append("   AND ").append(" T0.VIPRewardCode=").append(Utils.QuotedStr(VIPRewardCode)).append("   ");

            if (!searchStr.isEmpty()) {
                where.append(" AND (");
                where.append(" T0.StockCode LIKE '%").append(Utils.escapeSql(searchStr)).append("%'");
                where.append(" OR T0.Description1 LIKE '%").append(Utils.escapeSql(searchStr)).append("%' ");
                where.append(" ) ");
            }


            //ITEMS
            StringBuilder SBUFTXT = new StringBuilder();

            SBUFTXT.append(" SELECT T0.* ");

            SBUFTXT.append(from);
            SBUFTXT.append(where);

            SBUFTXT.append(" ORDER BY T0.CO ASC ");
            SBUFTXT.append(",T0.BRANCH ASC ");
            SBUFTXT.append(",T0.VIPRewardCode DESC");
            SBUFTXT.append(",T0.Description1 ASC ");

            if (pageSize > 0) {
                String sqlString = " SELECT COUNT(T0.RECID) AS 'TOT'  " + from + where;
                Cursor cur = this.database.rawQuery(sqlString, null);
                cur.moveToFirst();//first
                if (!cur.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(cur, "TOT");
                cur.close();
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / (double) pageSize));
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            if (pageSize > 0) {
                SBUFTXT.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, SBUFTXT);
                SBUFTXT.append(",").append(pageSize);
            }
            selectSQL = SBUFTXT + "";
            Cursor cursor = this.database.rawQuery(selectSQL, null);
            cursor.moveToFirst();//first
            while (!cursor.isAfterLast()) {
                POSVIPRewardDet model = cursorToPOSVIPRewardDet(cursor);
                result.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Checks.logError("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", ex);
        }
        return result;
    }

    /**
     * Lists reward headers with no date restriction, filtered like the detail browse.
     */
    public List<POSVIPRewardHdr> browserPOSVIPRewardHdrs(String co, String branch, HashMap<String, String> queryFilter, String searchStr, int pageNum, int pageSize) {
        List<POSVIPRewardHdr> result = new ArrayList<>();
        try {
            if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) this.open();
            String selectSQL;
            StringBuilder from = new StringBuilder();
            StringBuilder where = new StringBuilder();
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            from.append(" FROM POSVIPRewardHdr T0  ");

            where.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(co)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch)).append("  ");

            for (Map.Entry<String, String> x : queryFilter.entrySet()) {
                where.append(" AND T0.").append(quoteIdentifier(x.getKey())).append("=").append(Utils.QuotedStr(x.getValue()));
            }

            // The search is an exact reward code match. The description condition from
            // buildSTKSimpleWhere is placed inside the same parentheses, so its text has to supply
            // its own connector.
            if (!searchStr.isEmpty()) {
                where.append(" AND (");
                where.append(" T0.VIPRewardCode=").append(Utils.QuotedStr(searchStr));
                where.append(buildSTKSimpleWhere("T0.Description", searchStr));
                where.append(" ) ");
            }


            //ITEMS
            StringBuilder SBUFTXT = new StringBuilder();

            SBUFTXT.append(" SELECT T0.* ");

            SBUFTXT.append(from);
            SBUFTXT.append(where);

            SBUFTXT.append(" ORDER BY T0.CO ASC ");
            SBUFTXT.append(",T0.BRANCH ASC ");
            SBUFTXT.append(",T0.VIPRewardCode DESC");
            SBUFTXT.append(",T0.FROMDATE DESC ");
            SBUFTXT.append(",T0.TODATE DESC");
            SBUFTXT.append(",T0.Description ASC ");

            if (pageSize > 0) {
                String sqlString = " SELECT COUNT(T0.RECID) AS 'TOT'  " + from + where;
                Cursor cur = this.database.rawQuery(sqlString, null);
                cur.moveToFirst();//first
                if (!cur.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(cur, "TOT");
                cur.close();
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / (double) pageSize));
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            if (pageSize > 0) {
                SBUFTXT.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, SBUFTXT);
                SBUFTXT.append(",").append(pageSize);
            }
            selectSQL = SBUFTXT + "";
            Cursor cursor = this.database.rawQuery(selectSQL, null);
            cursor.moveToFirst();//first
            while (!cursor.isAfterLast()) {
                POSVIPRewardHdr model = cursorToPOSVIPRewardHdr(cursor);
                result.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Checks.logError("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", ex);
        }
        return result;
    }

    /**
     * Lists combo headers. When currentOnly is set, only those active today are kept, with empty
     * dates treated as open-ended.
     */
    public List<PROMO_COMBO_HDR> browserPROMO_COMBO_HDRs(String co, String branch, HashMap<String, String> queryFilter, boolean currentOnly, String searchStr, int pageNum, int pageSize) {
        List<PROMO_COMBO_HDR> result = new ArrayList<>();
        try {
            if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) this.open();
            String selectSQL;
            StringBuilder from = new StringBuilder();
            StringBuilder where = new StringBuilder();
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            from.append(" FROM SysComboHdr T0  ");

            where.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(co)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch)).append("  ");

            // FROMDATE and TODATE are unqualified here, which only works while SysComboHdr is the
            // sole table in FROM. A join that adds columns of the same name would make them
            // ambiguous.
            if (currentOnly) {
                String sysDate = GENESIS.dateFormat.format(new Date());
                where.append(" AND  (").append("FROMDATE ").append("<=").append(Utils.QuotedStr(sysDate)).append(" OR ").append("FROMDATE").append("='') AND (");
                where.append("TODATE ").append(">= ").append(Utils.QuotedStr(sysDate)).append(" OR ").append("TODATE").append("='')");
            }
            for (Map.Entry<String, String> x : queryFilter.entrySet()) {
                where.append(" AND T0.").append(quoteIdentifier(x.getKey())).append("=").append(Utils.QuotedStr(x.getValue()));
            }

            // An exact combo number match, or the description condition built by
            // buildSTKSimpleWhere.
            if (!searchStr.isEmpty()) {
                where.append(" AND (");
                where.append(" T0.COMBONO=").append(Utils.QuotedStr(searchStr));
                where.append(buildSTKSimpleWhere("T0.DESCRIPTION", searchStr));
                where.append(" ) ");
            }


            //ITEMS
            StringBuilder SBUFTXT = new StringBuilder();

            SBUFTXT.append(" SELECT T0.* ");

            SBUFTXT.append(from);
            SBUFTXT.append(where);

            SBUFTXT.append(" ORDER BY T0.CO ASC ");
            SBUFTXT.append(",T0.BRANCH ASC ");
            SBUFTXT.append(",T0.COMBONO DESC");
            SBUFTXT.append(",T0.FROMDATE DESC ");
            SBUFTXT.append(",T0.TODATE DESC");
            SBUFTXT.append(",T0.DESCRIPTION ASC ");

            if (pageSize > 0) {
                String sqlString = " SELECT COUNT(T0.RECID) AS 'TOT'  " + from + where;
                Cursor cur = this.database.rawQuery(sqlString, null);
                cur.moveToFirst();//first
                if (!cur.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(cur, "TOT");
                cur.close();
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / (double) pageSize));
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            if (pageSize > 0) {
                SBUFTXT.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, SBUFTXT);
                SBUFTXT.append(",").append(pageSize);
            }
            selectSQL = SBUFTXT + "";
            Cursor cursor = this.database.rawQuery(selectSQL, null);
            cursor.moveToFirst();//first
            while (!cursor.isAfterLast()) {
                PROMO_COMBO_HDR model = cursorToPROMO_COMBO_HDR(cursor);
                result.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Checks.logError("[SysComboHdr]::", "SQL LITE ER", ex);
        }
        return result;
    }

    /**
     * Lists combo price rows, optionally limited to one combo number.
     */
    public List<PROMO_COMBO_PRICE> browserPROMO_COMBO_PRICE(String co, String branch, String COMBONO, HashMap<String, String> queryFilter, String searchStr, int pageNum, int pageSize) {
        List<PROMO_COMBO_PRICE> result = new ArrayList<>();
        try {
            if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) this.open();
            String selectSQL;
            StringBuilder from = new StringBuilder();
            StringBuilder where = new StringBuilder();
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNum;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            from.append(" FROM SysComboPrices T0  ");
            // A left join, so price rows without a matching header are still returned, with
            // PROMONAME NULL.
            from.append(" LEFT JOIN SysComboHdr TP ON ");
            from.append("T0.").append("[CO]=").append("TP.").append("[CO] AND ");
            from.append("T0.").append("[BRANCH]=").append("TP.").append("[BRANCH] AND ");
            from.append("T0.").append("[COMBONO]=").append("TP.").append("[COMBONO] ");
            from.append(" ");

            where.append(" WHERE ").append(" T0.CO=").append(Utils.QuotedStr(co)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch)).append("  ");

            // An empty COMBONO lists prices of every combo in the branch.
            if (!COMBONO.isEmpty()){
                where.append(" AND ").append(" T0.COMBONO=").append(Utils.QuotedStr(COMBONO)).append(" ");}

            for (Map.Entry<String, String> x : queryFilter.entrySet()) {
                where.append(" AND T0.").append(quoteIdentifier(x.getKey())).append("=").append(Utils.QuotedStr(x.getValue()));
            }

            // Matches the price row's own codes or description exactly. It also matches when a
            // stock row of the same company, branch and variant has that barcode, stock code or
            // link code, or contains the text in Description1.
            if (!searchStr.isEmpty()) {
                where.append(" AND (");
                where.append(" T0.VARIANTCODE=").append(Utils.QuotedStr(searchStr)).append(" ");
                where.append(" OR T0.STOCKCODE=").append(Utils.QuotedStr(searchStr)).append(" ");
                where.append(" OR T0.LINKCODE=").append(Utils.QuotedStr(searchStr)).append(" ");
                where.append(" OR T0.DESCRIPTION=").append(Utils.QuotedStr(searchStr)).append(" ");
                where.append(" OR EXISTS(SELECT S0.BARCODE FROM STKMaster S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.VARIANT=T0.VARIANTCODE AND ( ");
                where.append(" S0.BARCODE=").append(Utils.QuotedStr(searchStr));
                where.append(" OR S0.STOCKCODE=").append(Utils.QuotedStr(searchStr));
                where.append("  OR S0.LINKCODE =").append(Utils.QuotedStr(searchStr));
                where.append(" OR S0.DESCRIPTION1 LIKE '%").append(Utils.escapeSql(searchStr)).append("%' ");
                where.append(" ) ");
                where.append(" ) ");
            }


            //ITEMS
            StringBuilder SBUFTXT = new StringBuilder();

            SBUFTXT.append(" SELECT T0.* ");

            // The header description is returned under the alias PROMONAME alongside all price
            // columns.
            SBUFTXT.append(",TP.[DESCRIPTION] AS 'PROMONAME'");

            SBUFTXT.append(from);
            SBUFTXT.append(where);

            SBUFTXT.append(" ORDER BY T0.CO ASC ");
            SBUFTXT.append(",T0.BRANCH ASC ");
            SBUFTXT.append(",T0.COMBONO ASC ");
            SBUFTXT.append(",T0.VARIANTCODE ASC ");
            SBUFTXT.append(",T0.STOCKCODE ASC ");
            SBUFTXT.append(",T0.LINKCODE ASC ");

            if (pageSize > 0) {
                String sqlString = " SELECT COUNT(T0.RECID) AS 'TOT'  " + from + where;
                Cursor cur = this.database.rawQuery(sqlString, null);
                cur.moveToFirst();//first
                if (!cur.isAfterLast()) TOTAL_RECORDS = Utils.getCursorINT(cur, "TOT");
                cur.close();
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / (double) pageSize));
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }

            if (pageSize > 0) {
                SBUFTXT.append(" LIMIT ");
                Checks.appendOffset(PAGE_NUM, 1, pageSize, SBUFTXT);
                SBUFTXT.append(",").append(pageSize);
            }
            selectSQL = SBUFTXT + "";
            Cursor cursor = this.database.rawQuery(selectSQL, null);
            cursor.moveToFirst();//first
            while (!cursor.isAfterLast()) {
                PROMO_COMBO_PRICE model = cursorToPROMO_COMBO_PRICE(cursor);
                result.add(model);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Checks.logError("[PROMO_VARIANT_PRICE]::", "SQL LITE ER", ex);
        }
        return result;
    }

    /**
     * Wraps a name in double quotes and doubles any embedded quote, so a filter key is read as a
     * column name and never as SQL. For example, a"b becomes "a""b".
     */

/**
 * Query helper for contract and variant price tables; each browser method builds SQL text, fills a
 * list, and leaves paging results in the public fields for the caller to read afterwards.
 */


  
    /**
     * Shared paging state, reset at the start of every browser call, so it reflects only the
     * latest call on this instance.
     */


    /**
     * Lists contract price lines for one CO and BRANCH; an empty CPRNO or fltr drops that
     * condition, and a null one throws inside the try, so an empty list comes back.
     */
    public List<STKCprDet> browserPROMO_CONTRACT_PRICE(String folder, String biz, String CPRNO, HashMap<String, String> filter, String fltr, int resultsOption, int resultsLimit) {
        List<STKCprDet> xlist = new ArrayList<>();
        try {
            // Opens the database when it is missing or closed, and also when this thread already
            // holds its lock.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = resultsOption;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String strFrom, strWhere, strQry;
            strFrom = " FROM SysContactDet T0  ";
            // LEFT JOIN keeps detail rows whose header is absent; the CPRNONAME and date columns
            // are then null for those rows.
            strFrom += " LEFT JOIN SysCPRHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[CPRNO]=TP.[CPRNO]  ";
            //filter
            strWhere = " WHERE  T0.CO=" + Utils.QuotedStr(folder) + " AND T0.BRANCH=" + Utils.QuotedStr(biz) + "  ";
            if (!CPRNO.isEmpty()) {
                strWhere += " AND  T0.CPRNO=" + Utils.QuotedStr(CPRNO) + " ";
            }
            // Each filter key becomes a quoted column name and each value a quoted literal, all
            // joined with AND; an empty map adds nothing.
            for (Map.Entry<String, String> pair : filter.entrySet()) {
                strWhere += " AND T0."  + quoteIdentifier(pair.getKey()) + "=" + Utils.QuotedStr(pair.getValue());
            }
            if (!fltr.isEmpty()) {
                strWhere += " AND (";
                // Partial match on codes uses LIKE with the text escaped inside hand-written
                // quotes, while the barcode and alternate code checks below need an exact match.
                strWhere += " T0.STOCKCODE LIKE '%" + Utils.escapeSql(fltr) + "%' OR T0.LINKCODE LIKE '%" + Utils.escapeSql(fltr) + "%'";
                strWhere += buildSTKDescWhere(fltr);
                strWhere += " ";
                // EXISTS matches a line when any barcode or alternate code for the same CO,
                // BRANCH, STOCKCODE and LINKCODE equals the text, without adding extra rows.
                strWhere += " OR EXISTS(SELECT S0.BARCODE FROM STKMaster S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE=" + Utils.QuotedStr(fltr) + " ) ";
                strWhere += " OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE=" + Utils.QuotedStr(fltr) + " ) ";
                strWhere += " OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE=" + Utils.QuotedStr(fltr) + " ) ";
                strWhere += " ) ";
            }
            //qry
            strQry = " SELECT T0.* ";
            strQry += ",TP.[DESCRIPTION] AS 'CPRNONAME',TP.[FROMDATE] AS 'CPRFROMDATE',TP.[TODATE] AS 'CPRTODATE'";
            strQry += strFrom + strWhere;
            // Paging relies on this order staying fixed between calls; rows that tie on every key
            // can move between pages.
            strQry += " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CPRNO ASC ,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ";

            //get total records
            if (resultsLimit > 0) {
                //get totals
                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + strFrom + strWhere;
                // The count reuses the same FROM and WHERE text as the row query, so TOTAL_RECORDS
                // matches what the pages hold; edit both together.
                Cursor cursor = database.rawQuery(countQuery, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }

                // get pages
                cursor.close();

                // Rounds up so a partial last page counts, e.g. 45 records at 20 per page gives 3
                // pages.
                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) resultsLimit);
                // Zero-based start row, e.g. page 3 at 20 per page starts at row 40.
                PAGE_POS = (PAGE_NUM - 1) * resultsLimit;
                // A page number below 1 gives a negative start and is replaced by the first page;
                // PAGE_NUM may therefore differ from resultsOption after the call.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (resultsLimit > 0) {
                // SQLite reads "LIMIT a,b" as skip a rows then return b, so the value appended
                // here is the offset and the count follows after the comma.
                strQry += " LIMIT ";
                StringBuilder limitQry = new StringBuilder(strQry);
                Checks.appendPageOffset(PAGE_NUM, 1, resultsLimit, limitQry);
                strQry = limitQry.toString();
                strQry += "," + resultsLimit;
            }

            Cursor cursor = database.rawQuery(strQry, null);

            cursor.moveToFirst();
            // A resultsLimit of zero or less skips the count and LIMIT and returns every matching
            // row, leaving TOTAL_PAGES and TOTAL_RECORDS at 0.
            while (!cursor.isAfterLast()) {
                STKCprDet record = cursorToPROMO_CONTRACT_PRICE(cursor, true);
                xlist.add(record);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

            return xlist;
        } catch (Exception ex) {
            // Any failure is logged and the rows read so far are returned, so callers cannot tell
            // an error from an empty or shorter result.
            Checks.logWarning("[PROMO_CONTRACT_PRICE]::", "SQL LITE ER", ex);
            return xlist;
        }
    }

    /**
     * Lists contract suppliers; fltr matches a CPRNO exactly or any part of ACCOUNT.
     */
    public List<PROMO_CONTRACT_SUPPLIER> browserPROMO_CONTRACT_SUPPLIERs(String folder, String biz, HashMap<String, String> filter,  String fltr, int resultsOption, int resultsLimit) {
        List<PROMO_CONTRACT_SUPPLIER> xlist = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = resultsOption;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String currDate = GENESIS.dateFormat.format(new Date());
            String strFrom, strWhere, strQry;
            strFrom = " FROM SysContactSuppliers T0  ";
            //filter
            strWhere = " WHERE  T0.CO=" + Utils.QuotedStr(folder) + " AND T0.BRANCH=" + Utils.QuotedStr(biz) + "  ";
            for (Map.Entry<String, String> pair : filter.entrySet()) {
                strWhere += " AND T0."  + quoteIdentifier(pair.getKey()) + "=" + Utils.QuotedStr(pair.getValue());
            }
            if (!fltr.isEmpty()) {
                strWhere += " AND (";
                strWhere += " T0.CPRNO=" + Utils.QuotedStr(fltr);
                strWhere += " OR T0.ACCOUNT LIKE '%" + Utils.escapeSql(fltr) + "%' ";
                 
                strWhere += " ) ";
            }
            //qry
            strQry = " SELECT T0.* ";
            strQry += strFrom + strWhere;
            strQry += " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CPRNO DESC,T0.ACCOUNT ASC ";
             
            //get total records
            if (resultsLimit > 0) {
                //get totals
                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + strFrom + strWhere;
                Cursor cursor = database.rawQuery(countQuery, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }

                // get pages
                cursor.close();

                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) resultsLimit);
                PAGE_POS = (PAGE_NUM - 1) * resultsLimit;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (resultsLimit > 0) {
                strQry += " LIMIT ";
                StringBuilder limitQry = new StringBuilder(strQry);
                Checks.appendPageOffset(PAGE_NUM, 1, resultsLimit, limitQry);
                strQry = limitQry.toString();
                strQry += "," + resultsLimit;
            }

            Cursor cursor = database.rawQuery(strQry, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PROMO_CONTRACT_SUPPLIER record = cursorToPROMO_CONTRACT_SUPPLIER(cursor);
                xlist.add(record);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

            return xlist;
        } catch (Exception ex) {
            Checks.logWarning("[SysContactSuppliers]::", "SQL LITE ER", ex);
            return xlist;
        }
    }

   

    /**
     * Lists variant promotion headers; with cDate set only those running today are kept.
     */
    public List<PROMO_VARIANT_HDR> browserPROMO_VARIANT_HDRs(String folder, String biz, HashMap<String, String> filter, boolean cDate, String fltr, int resultsOption, int resultsLimit) {
        List<PROMO_VARIANT_HDR> xlist = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = resultsOption;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String strFrom, strWhere, strQry;
            strFrom = " FROM SysVariantHdr T0  ";
            //filter
            strWhere = " WHERE  T0.CO=" + Utils.QuotedStr(folder) + " AND T0.BRANCH=" + Utils.QuotedStr(biz) + "  ";
            if (cDate) {
                String currDate = GENESIS.dateFormat.format(new Date());
                // Dates are compared as text, so stored dates and GENESIS.dateFormat must share a
                // layout that sorts in date order; an empty FROMDATE or TODATE leaves that side
                // open.
                strWhere += " AND  (FROMDATE <=" + Utils.QuotedStr(currDate) + " OR FROMDATE='') AND (TODATE >= " + Utils.QuotedStr(currDate) + " OR TODATE='')";

            }
            for (Map.Entry<String, String> pair : filter.entrySet()) {
                strWhere += " AND T0."  + quoteIdentifier(pair.getKey()) + "=" + Utils.QuotedStr(pair.getValue());
            }
            if (!fltr.isEmpty()) {
                strWhere += " AND (";
                strWhere += " T0.VARIANTPROMO=" + Utils.QuotedStr(fltr);
                strWhere += buildSTKSimpleWhere("T0.DESCRIPTION", fltr);
                strWhere += " ) ";
            }
            //qry
            strQry = " SELECT T0.* ";
            strQry += strFrom + strWhere;
            strQry += " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.VARIANTPROMO DESC,T0.FROMDATE DESC ,T0.TODATE DESC,T0.DESCRIPTION ASC ";
             
            //get total records
            if (resultsLimit > 0) {
                //get totals
                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + strFrom + strWhere;
                Cursor cursor = database.rawQuery(countQuery, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }

                // get pages
                cursor.close();

                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) resultsLimit);
                PAGE_POS = (PAGE_NUM - 1) * resultsLimit;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (resultsLimit > 0) {
                strQry += " LIMIT ";
                StringBuilder limitQry = new StringBuilder(strQry);
                Checks.appendPageOffset(PAGE_NUM, 1, resultsLimit, limitQry);
                strQry = limitQry.toString();
                strQry += "," + resultsLimit;
            }

            Cursor cursor = database.rawQuery(strQry, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PROMO_VARIANT_HDR record = cursorToPROMO_VARIANT_HDR(cursor);
                xlist.add(record);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

            return xlist;
        } catch (Exception ex) {
            Checks.logWarning("[" + PROMO_VARIANT_HDR.class.getSimpleName() + "]::", "SQL LITE ER", ex);
            return xlist;
        }
    }

    /**
     * Lists variant price lines with header name and dates; an empty VARIANTPROMO lists lines of
     * every promotion.
     */
    public List<PROMO_VARIANT_PRICE> browserPROMO_VARIANT_PRICE(String folder, String biz,  String VARIANTPROMO, HashMap<String, String> filter,  String fltr, int resultsOption, int resultsLimit) {
        List<PROMO_VARIANT_PRICE> xlist = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = resultsOption;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String strFrom, strWhere, strQry;
            strFrom = " FROM SysVariantDet T0  ";
            strFrom += " LEFT JOIN SysVariantHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[VARIANTPROMO]=TP.[VARIANTPROMO]  ";;
            //filter
            strWhere = " WHERE  T0.CO=" + Utils.QuotedStr(folder) + " AND T0.BRANCH=" + Utils.QuotedStr(biz) + "  ";
            if (!VARIANTPROMO.isEmpty()) {
                strWhere += " AND  T0.VARIANTPROMO=" + Utils.QuotedStr(VARIANTPROMO) + " ";
            }
            for (Map.Entry<String, String> pair : filter.entrySet()) {
                strWhere += " AND T0."  + quoteIdentifier(pair.getKey()) + "=" + Utils.QuotedStr(pair.getValue());
            }
            if (!fltr.isEmpty()) {
                strWhere += " AND (";
                strWhere += " T0.VARIANTCODE=" + Utils.QuotedStr(fltr) + " ";
                
                // A line matches when any stock item carrying its variant code has the text as
                // barcode, stock code or link code, or inside DESCRIPTION1.
                strWhere += " OR EXISTS(SELECT S0.BARCODE FROM STKMaster S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.VARIANT=T0.VARIANTCODE AND ( ";
                strWhere += " S0.BARCODE=" + Utils.QuotedStr(fltr);

                strWhere += " OR S0.STOCKCODE=" + Utils.QuotedStr(fltr) + " ";
                strWhere += " OR S0.LINKCODE =" + Utils.QuotedStr(fltr);

                strWhere += " OR S0.DESCRIPTION1 LIKE '%" + Utils.escapeSql(fltr) + "%' ";
               
                // Three closings in turn: the OR group, the EXISTS subquery, then the outer AND
                // group.
                strWhere += " ) ";
                strWhere += " ) ";
                strWhere += " ) ";
            }
            //qry
            strQry = " SELECT T0.* ";
            strQry +=",TP.[DESCRIPTION] AS 'VARIANTPROMONAME',TP.[FROMDATE] AS 'VARIANTFROMDATE',TP.[TODATE] AS 'VARIANTTODATE' ";
            strQry += strFrom + strWhere;
            strQry += " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.VARIANTPROMO ASC ,T0.VARIANTCODE ASC ";
             
            //get total records
            if (resultsLimit > 0) {
                //get totals
                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + strFrom + strWhere;
                Cursor cursor = database.rawQuery(countQuery, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                // get pages
                cursor.close();

                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) resultsLimit);
                PAGE_POS = (PAGE_NUM - 1) * resultsLimit;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (resultsLimit > 0) {
                strQry += " LIMIT ";
                StringBuilder limitQry = new StringBuilder(strQry);
                Checks.appendPageOffset(PAGE_NUM, 1, resultsLimit, limitQry);
                strQry = limitQry.toString();
                strQry += "," + resultsLimit;
            }
            Cursor cursor = database.rawQuery(strQry, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PROMO_VARIANT_PRICE record = cursorToPROMO_VARIANT_PRICE(cursor);
                xlist.add(record);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
            return xlist;
        } catch (Exception ex) {
            Checks.logWarning("[" + PROMO_VARIANT_PRICE.class.getSimpleName() + "]::", "SQL LITE ER", ex);
            return xlist;
        }
    }

    /**
     * Lists contract headers; with cDate set only those running today are kept.
     */
    public List<STKCPRHDR> browserSTKCPRHDRs(String folder, String biz, HashMap<String, String> filter, boolean cDate, String fltr, int resultsOption, int resultsLimit) {
        List<STKCPRHDR> xlist = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            TOTAL_PAGES = 0;
            PAGE_NUM = resultsOption;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            String strFrom, strWhere, strQry;
            strFrom = " FROM SysCPRHdr T0  ";
            //filter
            strWhere = " WHERE  T0.CO=" + Utils.QuotedStr(folder) + " AND T0.BRANCH=" + Utils.QuotedStr(biz) + "  ";
            if (cDate) {
                String currDate = GENESIS.dateFormat.format(new Date());
                strWhere += " AND  (FROMDATE <=" + Utils.QuotedStr(currDate) + " OR FROMDATE='') AND (TODATE >= " + Utils.QuotedStr(currDate) + " OR TODATE='')";

            }
            for (Map.Entry<String, String> pair : filter.entrySet()) {
                strWhere += " AND T0."  + quoteIdentifier(pair.getKey()) + "=" + Utils.QuotedStr(pair.getValue());
            }
            if (!fltr.isEmpty()) {
                strWhere += " AND (";
                strWhere += " T0.CPRNO=" + Utils.QuotedStr(fltr);
                strWhere += buildSTKSimpleWhere("T0.DESCRIPTION", fltr);
                strWhere += " ) ";
            }
            //qry
            strQry = " SELECT T0.* ";
            strQry += strFrom + strWhere;
            strQry += " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CPRNO DESC,T0.FROMDATE DESC ,T0.TODATE DESC,T0.DESCRIPTION ASC ";
             
            //get total records
            if (resultsLimit > 0) {
                //get totals
                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  " + strFrom + strWhere;
                Cursor cursor = database.rawQuery(countQuery, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }

                // get pages
                cursor.close();

                TOTAL_PAGES = (int) Math.ceil(TOTAL_RECORDS / (double) resultsLimit);
                PAGE_POS = (PAGE_NUM - 1) * resultsLimit;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (resultsLimit > 0) {
                strQry += " LIMIT ";
                StringBuilder limitQry = new StringBuilder(strQry);
                Checks.appendPageOffset(PAGE_NUM, 1, resultsLimit, limitQry);
                strQry = limitQry.toString();
                strQry += "," + resultsLimit;
            }

            Cursor cursor = database.rawQuery(strQry, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCPRHDR record = cursorToSTKCPRHDR(cursor);
                xlist.add(record);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

            return xlist;
        } catch (Exception ex) {
            Checks.logWarning("[" + STKCPRHDR.class.getSimpleName() + "]::", "SQL LITE ER", ex);
            return xlist;
        }
    }

    /**
     * Wraps a filter key in double quotes and doubles any inner double quote, e.g. a"b becomes
     * "a""b", so the key is read as one column name.
     */

/**
 * Each browse call overwrites the public paging fields, so read them right after the call whose
 * page they describe, before the next browse on this instance.
 */



    /**
     * PAGING INT
     */

    /**
     * Number of pages for the last browse, rounded up; stays 0 when the browse did no paging.
     */

    /**
     * One-based page number; anything that would give a negative offset is reset to 1.
     */

    /**
     * Row offset of the first row on PAGE_NUM, e.g. page 3 of 20 rows starts at 40.
     */

    // Database fields



    /**
     * BROWSE TABLES
     **/
    public List<STKCageItems> browserSTKCageItems(String CO, String BRANCH, String CAGECODE, HashMap<String, String> ParaMap, String SearchTxt, int START_FROM, int _TAKE) {
        // Lists cage items for one CO and BRANCH, optionally narrowed by CAGECODE, exact column
        // filters and a search text. A null CAGECODE, ParaMap or SearchTxt throws inside the try,
        // so the caller gets an empty list.
        List<STKCageItems> page = new ArrayList<STKCageItems>();

        // Check for an open database.
        try {

            /** OPEN DB if needs it **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            /** RESET VARS **/
            TOTAL_PAGES = 0;
            PAGE_NUM = START_FROM;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            /**FROM AND JOINS**/
            StringBuilder fromClause = new StringBuilder();
            fromClause.append(" FROM STKCageItems T0  ");

            /**WHERE*/
            StringBuilder whereClause = new StringBuilder();
            // Values are inlined through Utils.QuotedStr rather than bound as arguments, and the
            // same FROM and WHERE text feeds both the count and the page query, so the totals
            // match the rows.
            whereClause.append(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");


            if(!CAGECODE.isEmpty()){
                whereClause.append(" AND T0.CAGECODE=").append(Utils.QuotedStr(CAGECODE));
            }


            /** APPLY PARAMMETERS **/
            for (Map.Entry<String, String> e : ParaMap.entrySet()) {
                // ParaMap keys become column names and pass through quoteColumn; values are
                // compared for equality only.
                whereClause.append(" AND T0." + quoteColumn(e.getKey()) + "=").append(Utils.QuotedStr(e.getValue()));
            }


            /***SEARHCTXT **/
            if (!SearchTxt.isEmpty()) {
                whereClause.append(" AND (");
                whereClause.append(" T0.STOCKCODE=").append(Utils.QuotedStr(SearchTxt));
                //DESC
                whereClause.append(buildSTKDescWhere(SearchTxt));
                whereClause.append(" ) ");
            }


            /**SQK**/
            StringBuilder SQL = new StringBuilder();

            SQL.append(" SELECT T0.* ");
            SQL.append(fromClause);
            SQL.append(whereClause);

            SQL.append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CAGECODE DESC,T0.DESCRIPTION1 ASC ");

            /** COUNT TOTAL RECORDS FIRST **/
            if (_TAKE > 0) {
                String CSQL = "";
                // COUNT(T0.RECID) counts only rows whose RECID is not null.
                CSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + fromClause + whereClause;
                Cursor countc = database.rawQuery(CSQL, null);
                countc.moveToFirst();
                // Runs at most once because of the break, so it acts as an if on a non-empty
                // cursor.
                while (!countc.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(countc, "TOT");
                    break;
                }
                countc.close();
                // For example, 45 records with a take of 20 gives ceil(2.25) = 3 pages.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) _TAKE);
                // A START_FROM of 0 gives (0 - 1) * 20 = -20, which is clamped below to page 1 at
                // offset 0.
                PAGE_POS = (PAGE_NUM - 1) * _TAKE;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }
            /** LIMIT VALUES*/
            if (_TAKE > 0) {
                SQL.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, _TAKE, SQL);
                SQL.append(",");
                SQL.append(_TAKE);
            }

            /** PROCESSING **/
            Cursor CC = database.rawQuery(SQL.toString(), null);
            CC.moveToFirst();
            while (!CC.isAfterLast()) {
                page.add(cursorToSTKCageItems(CC));
                CC.moveToNext();
            }
            CC.close();

        } catch (Exception e1) {
            // Any failure is logged and the list is returned as filled so far, which may be empty
            // or a partial page.
            Checks.logException("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", e1);
        }

        return page;
    }

    /**
     * Same paging rules as the cage item browse, over STKCageMst; the search matches CAGECODE
     * exactly or the DESCRIPTION column.
     */
    public List<STKCageMst> browserSTKCageMsts(String CO, String BRANCH, HashMap<String, String> ParaMap, String SearchTxt, int START_FROM, int _TAKE) {
        List<STKCageMst> page = new ArrayList<STKCageMst>();

        // Check for an open database.
        try {

            /** OPEN DB if needs it **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            /** RESET VARS **/
            TOTAL_PAGES = 0;
            PAGE_NUM = START_FROM;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            /**FROM AND JOINS**/
            StringBuilder fromClause = new StringBuilder();
            fromClause.append(" FROM STKCageMst T0  ");

            /**WHERE*/
            StringBuilder whereClause = new StringBuilder();
            whereClause.append(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");


            /** APPLY PARAMMETERS **/
            for (Map.Entry<String, String> e : ParaMap.entrySet()) {
                whereClause.append(" AND T0." + quoteColumn(e.getKey()) + "=").append(Utils.QuotedStr(e.getValue()));
            }

            /***SEARHCTXT **/
            if (!SearchTxt.isEmpty()) {
                whereClause.append(" AND (");
                whereClause.append(" T0.CAGECODE=").append(Utils.QuotedStr(SearchTxt));
                //DESC
                whereClause.append(buildSTKSimpleWhere("T0.DESCRIPTION", SearchTxt));
                whereClause.append(" ) ");
            }


            /**SQK**/
            StringBuilder SQL = new StringBuilder();

            SQL.append(" SELECT T0.* ");
            SQL.append(fromClause);
            SQL.append(whereClause);

            SQL.append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CAGECODE DESC,T0.DESCRIPTION ASC ");

            /** COUNT TOTAL RECORDS FIRST **/
            if (_TAKE > 0) {
                String CSQL = "";
                CSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + fromClause + whereClause;
                Cursor countc = database.rawQuery(CSQL, null);
                countc.moveToFirst();
                while (!countc.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(countc, "TOT");
                    break;
                }
                countc.close();
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) _TAKE);
                PAGE_POS = (PAGE_NUM - 1) * _TAKE;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }
            /** LIMIT VALUES*/
            if (_TAKE > 0) {
                SQL.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, _TAKE, SQL);
                SQL.append(",");
                SQL.append(_TAKE);
            }

            /** PROCESSING **/
            Cursor CC = database.rawQuery(SQL.toString(), null);
            CC.moveToFirst();
            while (!CC.isAfterLast()) {
                page.add(cursorToSTKCageMst(CC));
                CC.moveToNext();
            }
            CC.close();

        } catch (Exception e1) {
            Checks.logException("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", e1);
        }

        return page;
    }


    /**
     * SPEICAL BROWSERS
     **/
    public List<STKMaster> browserSTKMasters(boolean SInclOnly, boolean _IncBARCODE, String CO, String BRANCH, String PRICECODE, String WH, String CAGECODE, HashMap<String, String> ParaMap, String SearchTxt, String[] Exclude, int START_FROM, int _TAKE) {
        // Lists stock items with their price for PRICECODE and their balance row, filtered by
        // system settings, an exclusion list, exact column filters and a search text. A null
        // Exclude array throws and yields an empty list.
        List<STKMaster> page = new ArrayList<STKMaster>();

        // Check for an open database.
        try {
            /** OPEN DB if needs it **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            /** RESET VARS **/
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                TOTAL_PAGES = 0;
                PAGE_NUM = START_FROM;
                PAGE_POS = 0;
                TOTAL_RECORDS = 0;

                // Formatted once so both price date bounds compare against the same day.
                String _date = GENESIS.dateFormat.format(new Date());

                Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");


                StringBuilder xLIST = new StringBuilder();

                // Empty codes are skipped so the IN list never holds an empty entry; if all are
                // empty, no exclusion clause is added.
                for (String ex : Exclude) {
                    if (!ex.isEmpty()) {
                        if (xLIST.length() > 0) {
                            xLIST.append(",");
                        }
                        xLIST.append(Utils.QuotedStr(ex));
                    }
                }

                /**FROM AND JOINS**/
                StringBuilder fromClause = new StringBuilder();
                fromClause.append(" FROM STKMaster T0  ");
                // The price filter sits in the ON clause so items with no matching price still
                // appear, with null TP columns. An empty FROMDATE or TODATE means no bound on that
                // side. The date comparison is textual, so it orders correctly only if
                // GENESIS.dateFormat sorts like the dates it formats.
                fromClause.append(" LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=").append(Utils.QuotedStr(PRICECODE)).append("  AND (TP.[FROMDATE] <=").append(Utils.QuotedStr(_date)).append(" OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ").append(Utils.QuotedStr(_date)).append(" OR TP.[TODATE]='') ");
                fromClause.append(" LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=").append(Utils.QuotedStr(CAGECODE)).append("   ");


                /**WHERE*/
                StringBuilder whereClause = new StringBuilder();
                whereClause.append(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");


                boolean _checkStkWH = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y"));
                // With setting 948 on and a non-empty WH, only items that have a balance row in
                // that WH are kept.
                if (_checkStkWH) {
                    if (!WH.isEmpty()) {
                        whereClause.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =").append(Utils.QuotedStr(WH)).append(" ) ");
                    }
                }

                /**INCLUDE ONLY INCL PRICES*/
                boolean _EnoUseAll = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 906).equalsIgnoreCase("Y"));
                if (_EnoUseAll) {
                    // Types outside S, M, X and E must have a positive inclusive price; since TP
                    // comes from a LEFT JOIN, a missing price row gives a null INCL and drops the
                    // item.
                    whereClause.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
                } else {
                    // SInclOnly applies the same rule only when setting 906 is off, because with
                    // 906 on the rule is already in place.
                    if (SInclOnly) {
                        whereClause.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
                    }
                }

                /**NO PACS **/
                whereClause.append(" AND T0.STOCKTYPE<>'P' ");



		/*Excluded Items**/
                if (xLIST.length() != 0) {
                    // The same list is checked against both STOCKCODE and LINKCODE, so a code in
                    // the list drops items that use it as either.
                    whereClause.append(" AND T0.[STOCKCODE] NOT IN (").append(xLIST).append(") AND T0.[LINKCODE] NOT IN (").append(xLIST).append(") ");
                }

                /** APPLY PARAMMETERS **/
                for (Map.Entry<String, String> e : ParaMap.entrySet()) {
                    whereClause.append(" AND T0." + quoteColumn(e.getKey()) + "=").append(Utils.QuotedStr(e.getValue()));
                }


                /***SEARCHTXT**/
                if (!SearchTxt.isEmpty()) {
                    whereClause.append(" AND (");
                    whereClause.append(" T0.VARIANT=").append(Utils.QuotedStr(SearchTxt));
                    whereClause.append(" OR  T0.STOCKCODE=").append(Utils.QuotedStr(SearchTxt));
                    whereClause.append("  OR T0.LINKCODE =").append(Utils.QuotedStr(SearchTxt));
                    whereClause.append(buildSTKDescWhere(SearchTxt));

                    if (_IncBARCODE) {

                        // With _IncBARCODE the barcode and alternate code checks become substring
                        // LIKE matches instead of exact matches; SQLite LIKE also ignores ASCII
                        // case.
                        whereClause.append(" OR T0.BARCODE LIKE '%").append(Utils.escapeSql(SearchTxt)).append("%' ");
                        whereClause.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE " +
                                "S0.CO=T0.CO AND " +
                                " S0.BRANCH=T0.BRANCH AND " +
                                "S0.STOCKCODE=T0.STOCKCODE AND " +
                                "S0.LINKCODE=T0.LINKCODE AND " +
                                "S0.BARCODE LIKE '%").append(Utils.escapeSql(SearchTxt)).append("%' ) ");

                        whereClause.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE " +
                                "S0.CO=T0.CO AND " +
                                " S0.BRANCH=T0.BRANCH AND " +
                                "S0.STOCKCODE=T0.STOCKCODE AND " +
                                "S0.LINKCODE=T0.LINKCODE AND " +
                                "S0.ALTCODE LIKE '%").append(Utils.escapeSql(SearchTxt)).append("%' ) ");


                    } else {

                        whereClause.append(" OR T0.BARCODE='").append(Utils.escapeSql(SearchTxt)).append("' ");
                        whereClause.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE " +
                                "S0.CO=T0.CO AND " +
                                " S0.BRANCH=T0.BRANCH AND " +
                                "S0.STOCKCODE=T0.STOCKCODE AND " +
                                "S0.LINKCODE=T0.LINKCODE AND " +
                                "S0.BARCODE='").append(Utils.escapeSql(SearchTxt)).append("' ) ");

                        whereClause.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE " +
                                "S0.CO=T0.CO AND " +
                                " S0.BRANCH=T0.BRANCH AND " +
                                "S0.STOCKCODE=T0.STOCKCODE AND " +
                                "S0.LINKCODE=T0.LINKCODE AND " +
                                "S0.ALTCODE='").append(Utils.escapeSql(SearchTxt)).append("' ) ");
                    }


                    whereClause.append(" ) ");
                }


                /**SQK**/
                StringBuilder SQL = new StringBuilder();

                SQL.append(" SELECT T0.* ");
                // These extra columns are null when no price or balance row matched.
                SQL.append(",TP.[PRICECODE],TP.[EXCL],TP.[INCL]");
                SQL.append(",TB.[WH],TB.[Onhand],TB.[SalesOrder]");


                SQL.append(fromClause);
                SQL.append(whereClause);
                SQL.append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ");

                /** COUNT TOTAL RECORDS FIRST **/
                if (_TAKE > 0) {
                    String CSQL = "";
                    CSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + fromClause + whereClause;
                    if (database != null && database.isOpen()) {
                        try (Cursor countc = database.rawQuery(CSQL, null)) {
                            countc.moveToFirst();
                            while (!countc.isAfterLast()) {
                                TOTAL_RECORDS = Utils.getCursorINT(countc, "TOT");
                                break;
                            }
                        }
                        TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) _TAKE);
                        PAGE_POS = (PAGE_NUM - 1) * _TAKE;
                        if (PAGE_POS < 0) {
                            PAGE_NUM = 1;
                            PAGE_POS = 0;
                        }
                    }

                }
                /** LIMIT VALUES*/
                if (_TAKE > 0) {
                    SQL.append(" LIMIT ");
                    Checks.appendPageOffset(PAGE_NUM, 1, _TAKE, SQL);
                    SQL.append(",");
                    SQL.append(_TAKE);
                }
                /** PROCESSING **/
                if (database != null && database.isOpen()) {
                    // Try-with-resources closes the cursor even if reading a row throws.
                    try (Cursor CC = database.rawQuery(SQL.toString(), null)) {
                        CC.moveToFirst();
                        while (!CC.isAfterLast()) {
                            page.add(cursorToSTKMaster(CC, false));
                            CC.moveToNext();
                        }
                    }
                }
            }
        } catch (Exception e1) {
            Checks.logException("[browserSTKMasters]::", "SQL LITE ER", e1);
        }

        return page;
    }


    /**
     * CHECK EXISTYNG
     **/
    public boolean checkPOSVIPRewardDet(POSVIPRewardDet u) {
        // Reports whether a detail row exists for the same CO, BRANCH, VIPRewardCode, StockCode
        // and LinkCode. A null argument or a query failure gives false.
        boolean vRET = false;
        /** CHECK FOR NULL **/
        if (u != null) {
            try {
                /** OPEN IF NEEDED **/
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                // Arguments are bound, not inlined; String.valueOf turns a null field into the
                // text "null", so it matches only rows holding that text.
                Cursor C = database.query("POSVIPRewardDet", new String[]{"RECID"},
                        "CO=? AND BRANCH=? AND VIPRewardCode=? AND StockCode=? AND LinkCode=? ",
                        new String[]{String.valueOf(u.CO), String.valueOf(u.BRANCH), String.valueOf(u.VIPRewardCode), String.valueOf(u.StockCode), String.valueOf(u.LinkCode)}, null, null, null);

                /* successfull entry **/
                vRET = C.moveToFirst();
                /** CLOSE **/
                C.close();
            } catch (Exception e) {
                e.fillInStackTrace();
                Log.e("stockDB", "checkPOSVIPRewardDet failed", e);
            }
        }
        return vRET;
    }

    /**
     * Reports whether a header row exists for the CO, BRANCH and VIPRewardCode of u; false on null
     * or failure.
     */
    public boolean checkPOSVIPRewardHdr(POSVIPRewardHdr u) {
        boolean vRET = false;
        /** CHECK FOR NULL **/
        if (u != null) {
            try {
                /** OPEN IF NEEDED **/
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                Cursor C = database.query("POSVIPRewardHdr", new String[]{"RECID"},
                        "CO=? AND BRANCH=? AND VIPRewardCode=? ",
                        new String[]{String.valueOf(u.CO), String.valueOf(u.BRANCH), String.valueOf(u.VIPRewardCode)}, null, null, null);

                /* successfull entry **/
                vRET = C.moveToFirst();
                /** CLOSE **/
                C.close();
            } catch (Exception e) {
                e.fillInStackTrace();
                Log.e("stockDB", "checkPOSVIPRewardHdr failed", e);
            }
        }
        return vRET;
    }

    /**
     * Same check as checkPOSVIPRewardHdr, taking the key values directly.
     */
    public boolean checkPOSVIPRewardHdr_CodeExist(String _CO, String _BRANCH, String _VIPRewardCode) {
        boolean vRET = false;
        try {
            /** OPEN IF NEEDED **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor C = database.query("POSVIPRewardHdr", new String[]{"RECID"},
                    "CO=? AND BRANCH=? AND VIPRewardCode=? ",
                    new String[]{String.valueOf(_CO), String.valueOf(_BRANCH), String.valueOf(_VIPRewardCode)}, null, null, null);

            /* successfull entry **/
            vRET = C.moveToFirst();
            /** CLOSE **/
            C.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPOSVIPRewardHdr_CodeExist failed", e);
        }
        return vRET;
    }

    /**
     * Unlike the reward checks, the database is opened before the null test, so a null u still
     * opens it and then returns false.
     */
    public boolean checkPROMO_COMBO_HDR(PROMO_COMBO_HDR u) {
        boolean vRET = false;
        try {
            /** OPEN IF NEEDED **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            /** CHECK FOR NULL **/
            if (u != null) {
                Cursor C = database.query("SysComboHdr", new String[]{"RECID"},
                        "CO=? AND BRANCH=? AND COMBONO=? ",
                        new String[]{String.valueOf(u.CO), String.valueOf(u.BRANCH), String.valueOf(u.COMBONO)}, null, null, null);
                /* successfull entry **/
                vRET = C.moveToFirst();
                /** CLOSE **/
                C.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_COMBO_HDR failed", e);
        }
        return vRET;
    }

    /**
     * Existence check on SysComboHdr by CO, BRANCH and COMBONO, taking the key values directly;
     * false on failure.
     */
    public boolean checkPROMO_COMBO_HDR_CodeExist(String _CO, String _BRANCH, String _PROMO_COMBO_CODE) {
        boolean vRET = false;
        try {
            /** OPEN IF NEEDED **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            Cursor C = database.query("SysComboHdr", new String[]{"RECID"},
                    "CO=? AND BRANCH=? AND COMBONO=? ",
                    new String[]{String.valueOf(_CO), String.valueOf(_BRANCH), String.valueOf(_PROMO_COMBO_CODE)}, null, null, null);
            /* successfull entry **/
            vRET = C.moveToFirst();
            /** CLOSE **/
            C.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_COMBO_HDR_CodeExist failed", e);
        }
        return vRET;
    }

    /**
     * A price row counts only when the variant, stock code, link code, CO, BRANCH and COMBONO all
     * match.
     */
    public boolean checkPROMO_COMBO_PRICE(PROMO_COMBO_PRICE u) {
        boolean vRET = false;
        try {
            /** OPEN IF NEEDED **/
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            /** CHECK FOR NULL **/
            if (u != null) {
                Cursor C = database.query("SysComboPrices", new String[]{"RECID"},
                        "(VARIANTCODE=?) AND (STOCKCODE=? AND LINKCODE=?) AND CO=? AND BRANCH=? AND COMBONO=? ",
                        new String[]{String.valueOf(u.VARIANTCODE), String.valueOf(u.STOCKCODE), String.valueOf(u.LINKCODE), String.valueOf(u.CO), String.valueOf(u.BRANCH), String.valueOf(u.COMBONO)}, null, null, null);
                /* successfull entry **/
                vRET = C.moveToFirst();
                /** CLOSE **/
                C.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_COMBO_PRICE failed", e);
        }
        return vRET;
    }

    /**
     * Wraps a name in double quotes and doubles any embedded double quote, e.g. a"b becomes
     * "a""b", so SQLite always reads the key as one identifier.
     */
    private static String quoteColumn(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
/**
 * Existence checks for stock and promotion tables. Each method reports whether at least one row
 * matches the key fields of the given object. Any exception is logged and turned into false, so
 * false means either no match or a failed lookup.
 */



    /**
     * Shared handle used by every check. Each method calls open() before querying when the handle
     * is null, closed, or held by the calling thread's lock.
     */



    /**
     * Matches on RECID alone, so the row is found whatever its company or branch. A null pojo
     * gives false.
     */
    public boolean checkPROMO_COMBO_PRICE_ID(PROMO_COMBO_PRICE pojo){
        boolean result = false;

        try {
            // This check runs before the null test on pojo, so a null argument can still lead to
            // open().
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "SysComboPrices";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "(RECID=?) ";
                // The id is bound as text. The query binds every argument as a string.
                String[] args_rs = new String[]{String.valueOf(pojo.RECID)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    // moveToFirst is true when the cursor holds at least one row, so duplicate
                    // keys still give true. Only RECID is fetched because only existence is used.
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            // Failures are logged, not rethrown. Callers cannot tell a failed query from a missing
            // row.
            Log.e("stockDB", "checkPROMO_COMBO_PRICE_ID failed", e);
        }

        return result;
    }
    /**
     * Looks in SysContactDet with the full price-break key: company, branch, contract number,
     * stock and link code, and both quantity bounds. Rows that differ only in FROMQTY or TOQTY
     * count as different.
     */
    public boolean checkPROMO_CONTRACT_PRICE(STKCprDet pojo){
        boolean result = false;

        try {
            if (pojo != null) {
                // Here the database is opened only after pojo is known to be non-null.
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null) {
                    String table_or = "SysContactDet";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = "CO=? AND BRANCH=? AND CPRNO=? " +
                            "AND STOCKCODE=? AND LINKCODE=? " +
                            "AND FROMQTY=? AND TOQTY=?";
                    // The argument order must follow the placeholders: CO, Branch, CPRNO,
                    // STOCKCODE, LINKCODE, FROMQTY, TOQTY. A null String field becomes the
                    // four-letter text "null" and is compared as that text, not as SQL NULL.
                    String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Branch),
                            String.valueOf(pojo.CPRNO), String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE),
                            String.valueOf(pojo.FROMQTY), String.valueOf(pojo.TOQTY)};
                    Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                    if (mCursor_or != null) {
                        result = mCursor_or.moveToFirst();
                    }

                    mCursor_or.close();
                }
            }

        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_CONTRACT_PRICE failed", e);
        }

        return result;
    }
    /**
     * Checks SysContactSuppliers for one supplier account under a contract number, within one
     * company and branch.
     */
    public boolean checkPROMO_CONTRACT_SUPPLIER(PROMO_CONTRACT_SUPPLIER pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }
                String table_or = "SysContactSuppliers";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CPRNO=? " +
                        "AND ACCOUNT=? " +
                        "AND CO=? " +
                        "AND BRANCH=? " ;
                // The values pair with the placeholders in the order CPRNO, ACCOUNT, CO, BRANCH,
                // which is not the column order used by the other checks.
                String[] args_rs = new String[]{String.valueOf(pojo.CPRNO), String.valueOf(pojo.ACCOUNT),
                        String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_CONTRACT_SUPPLIER failed", e);
        }

        return result;
    }
    /**
     * Matches on company, branch and VARIANTPROMO, as checkPROMO_VARIANT_HDR_CodeExist does, but
     * takes the header itself.
     */
    public boolean checkPROMO_VARIANT_HDR(PROMO_VARIANT_HDR pojo){
        boolean result = false;
        try {
            if (pojo != null) {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null) {
                    String table_or = "SysVariantHdr";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = "CO=? AND BRANCH=? AND VARIANTPROMO=? ";
                    String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH), String.valueOf(pojo.VARIANTPROMO)};
                    Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                    if (mCursor_or != null) {
                        result = mCursor_or.moveToFirst();
                    }

                    mCursor_or.close();
                }
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_VARIANT_HDR failed", e);
        }

        return result;
    }
    /**
     * Takes raw codes instead of a model object and has no null guard. A null argument is bound as
     * the text "null".
     */
    public boolean checkPROMO_VARIANT_HDR_CodeExist(String CO, String BRANCH, String VARIANTPROMO){
        boolean result = false;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            String table_or = "SysVariantHdr";
            String[] columns_or = new String[]{"RECID"};
            String where_rs = "CO=? AND BRANCH=? AND VARIANTPROMO=? ";
            String[] args_rs = new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(VARIANTPROMO)};
            Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

            if (mCursor_or != null) {
                result = mCursor_or.moveToFirst();
            }

            mCursor_or.close();

        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_VARIANT_HDR_CodeExist failed", e);
        }

        return result;
    }
    /**
     * Matches a variant price line by company, branch, variant code, promotion and quantity
     * bounds. checkPROMO_VARIANT_PRICE_ID checks the same table by RECID instead.
     */
    public boolean checkPROMO_VARIANT_PRICE(PROMO_VARIANT_PRICE pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "SysVariantDet";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND BRANCH=? AND VARIANTCODE=? AND VARIANTPROMO=? AND FROMQTY=? AND TOQTY=?";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH), String.valueOf(pojo.VARIANTCODE), String.valueOf(pojo.VARIANTPROMO),
                        String.valueOf(pojo.FROMQTY), String.valueOf(pojo.TOQTY)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_VARIANT_PRICE failed", e);
        }

        return result;
    }
    public boolean checkPROMO_VARIANT_PRICE_ID(PROMO_VARIANT_PRICE pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "SysVariantDet";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "RECID=?";
                String[] args_rs = new String[]{String.valueOf(pojo.RECID)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkPROMO_VARIANT_PRICE_ID failed", e);
        }

        return result;
    }

    /**
     * Adjustment reasons are keyed by company and Code only, so branch plays no part.
     */
    public boolean checkSTKAdjReasons(STKAdjReason pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKAdjReasons";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND Code=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Code)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();

                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKAdjReasons failed", e);
        }

        return result;
    }
    /**
     * A barcode counts as present only for this exact company, branch, stock code and link code.
     * The same barcode on another item gives false.
     */
    public boolean checkSTKAltBarcodes(STKAltBarcode pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKAltBarcodes";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND BARCODE=? ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                        String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE), String.valueOf(pojo.BARCODE)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKAltBarcodes failed", e);
        }

        return result;
    }

    public boolean checkSTKAltStockCodes(STKAltStockCode pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKAltStockCodes";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND ALTCODE=? ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                        String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE), String.valueOf(pojo.ALTCODE)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKAltStockCodes failed", e);
        }

        return result;
    }
    /**
     * Both ACCOUNT and SUPPCODE must match, so the same supplier code under another account is a
     * different row.
     */
    public boolean checkSTKAltSuppliers(STKAltSuppliers pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKAltSuppliers";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND ACCOUNT=? AND SUPPCODE=? ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                        String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE), String.valueOf(pojo.ACCOUNT),
                        String.valueOf(pojo.SUPPCODE)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKAltSuppliers failed", e);
        }

        return result;
    }
    /**
     * WH is part of the key. A balance row in one warehouse says nothing about another warehouse
     * for the same item.
     */
    public boolean checkSTKBalance(STKBalance pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKBalance";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND WH=? ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                        String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE), String.valueOf(pojo.WH)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKBalance failed", e);
        }

        return result;
    }
    /**
     * Brands are keyed by company and BrandID only, with no branch.
     */
    public boolean checkSTKBrands(STKBrand pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKBrands";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND BrandID=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BrandID)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKBrands failed", e);
        }

        return result;
    }
    /**
     * Same key as checkSTKCPRHDR_CodeExist, but the values come from a header object. A null pojo
     * skips both the open and the lookup.
     */
    public boolean checkSTKCPRHDR(STKCPRHDR pojo){
        boolean result = false;

        try {
            if (pojo != null) {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null){
                    String table_or = "SysCPRHdr";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = "CO=?"+
                            " AND BRANCH=?"+
                            " AND CPRNO=? " ;
                    String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Branch),
                            String.valueOf(pojo.CPRNO)};
                    Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                    if (mCursor_or != null){
                        result = mCursor_or.moveToFirst();
                    }

                    mCursor_or.close();
                }
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCPRHDR failed", e);
        }

        return result;
    }
    /**
     * Raw-value form of checkSTKCPRHDR. A null argument is bound as the text "null" rather than
     * being rejected.
     */
    public boolean checkSTKCPRHDR_CodeExist(String CO, String BRANCH, String CPRNO){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            String table_or = "SysCPRHdr";
            String[] columns_or = new String[]{"RECID"};
            String where_rs = "CO=?"+
                    " AND BRANCH=?"+
                    " AND CPRNO=? " ;
            String[] args_rs = new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(CPRNO)};
            Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);
            if (mCursor_or != null){
                result = mCursor_or.moveToFirst();
            }
            mCursor_or.close();

        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCPRHDR_CodeExist failed", e);
        }

        return result;
    }
    /**
     * An item is matched within a cage for a given company and branch. The same stock and link
     * code in another cage is a separate row.
     */
    public boolean checkSTKCageItems(STKCageItems pojo){
        boolean result = false;

        try {
            if (pojo != null) {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null){
                    String table_or = "STKCageItems";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = "CO=? AND BRANCH=? AND CAGECODE=? " +
                            "AND STOCKCODE=? AND LINKCODE=? "
                            ;
                    String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                            String.valueOf(pojo.CAGECODE), String.valueOf(pojo.STOCKCODE), String.valueOf(pojo.LINKCODE)};
                    Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                    if (mCursor_or != null){
                        result = mCursor_or.moveToFirst();
                    }

                    mCursor_or.close();
                }
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCageItems failed", e);
        }

        return result;
    }
    /**
     * Matches the cage header on company, branch and CAGECODE only, so it says nothing about the
     * items in the cage.
     */
    public boolean checkSTKCageMst(STKCageMst pojo){
        boolean result = false;

        try {
            if (pojo != null) {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null){
                    String table_or = "STKCageMst";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = "CO=? AND BRANCH=? AND CAGECODE=? "
                            ;
                    String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.BRANCH),
                            String.valueOf(pojo.CAGECODE)};
                    Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                    if (mCursor_or != null){
                        result = mCursor_or.moveToFirst();
                    }

                    mCursor_or.close();
                }
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCageMst failed", e);
        }

        return result;
    }
    /**
     * Same key as checkSTKCageMst, built from raw values. Null arguments are bound as the text
     * "null".
     */
    public boolean checkSTKCageMst_CodeExist(String CO, String BRANCH, String CAGECODE){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }


            String table_or = "STKCageMst";
            String[] columns_or = new String[]{"RECID"};
            String where_rs = "CO=?"+
                    " AND BRANCH=?"+
                    " AND CAGECODE=? " ;
            String[] args_rs = new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(CAGECODE)};
            Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);
            if (mCursor_or != null){
                result = mCursor_or.moveToFirst();
            }
            mCursor_or.close();

        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCageMst_CodeExist failed", e);
        }

        return result;
    }
    /**
     * Top-level categories are keyed by company only.
     */
    public boolean checkSTKCategory0(STKCategory0 pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKCategory0";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND Category0=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Category0)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCategory0 failed", e);
        }

        return result;
    }
    /**
     * A Category1 value is checked within its parent Category0, so the same Category1 under a
     * different Category0 gives false.
     */
    public boolean checkSTKCategory1(STKCategory1 pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKCategory1";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND Category0=? AND Category1=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Category0),
                        String.valueOf(pojo.Category1)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCategory1 failed", e);
        }

        return result;
    }
    public boolean checkSTKCategory2(STKCategory2 pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKCategory2";
                String[] columns_or = new String[]{"RECID"};
                // The clause lists Category2 before Category1, and the argument array follows that
                // order. Swapping one without the other would compare each value against the wrong
                // column.
                String where_rs = "CO=? AND Category2=? AND Category1=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Category2),
                        String.valueOf(pojo.Category1)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKCategory2 failed", e);
        }

        return result;
    }
    /**
     * Unlike the other checks, the whole WHERE text comes from whereSTKColorMaster and no bind
     * arguments are passed. That text therefore must not contain ? placeholders.
     */
    public boolean checkSTKColorMaster(STKColorMaster pojo){
        boolean result = false;

        try {
            if (pojo != null) {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }

                if (pojo != null) {
                    String table_or = "STKColorMaster";
                    String[] columns_or = new String[]{"RECID"};
                    String where_rs = whereSTKColorMaster(pojo.CO, pojo.COLORCODE);
                    // Try-with-resources closes the cursor even when moveToFirst throws. The other
                    // checks close only on the normal path.
                    try (Cursor mCursor_or = database.query(table_or, columns_or, where_rs, null, null, null, null)){
                        if (mCursor_or != null){
                            result = mCursor_or.moveToFirst();
                        }
                    }
                }
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKColorMaster failed", e);
        }

        return result;
    }
    /**
     * Departments are keyed by company and DEPTCODE, with no branch.
     */
    public boolean checkSTKDEPT(STKDEPT pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKDEPT";
                String[] columns_or = new String[]{"RECID"};
                String where_rs = "CO=? AND DEPTCODE=?  ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.DEPTCODE)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKDEPT failed", e);
        }

        return result;
    }
    /**
     * Keyed per item per day: company, branch, stock and link code, plus Period and DayNo. A stats
     * row for the same day in another period does not match.
     */
    public boolean checkSTKDailyStats(STKDailyStats pojo){
        boolean result = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (pojo != null){
                String table_or = "STKDailyStats";
                String[] columns_or = new String[]{"RECID"};
                // The pieces join to "CO=? AND BRANCH=? AND StockCode=? AND LinkCode=? AND
                // Period=? AND DayNo=? ". The space before each AND comes from the end of the
                // piece before it, so dropping one would run "?AND" together.
                String where_rs = "CO=?" +
                        " AND BRANCH=?" +
                        " AND StockCode=?" +
                        " AND LinkCode=?" +
                        " AND Period=? " +
                        "AND DayNo=?" +
                        " ";
                String[] args_rs = new String[]{String.valueOf(pojo.CO), String.valueOf(pojo.Branch),
                        String.valueOf(pojo.StockCode), String.valueOf(pojo.LinkCode), String.valueOf(pojo.Period),
                        String.valueOf(pojo.DayNo)};
                Cursor mCursor_or = database.query(table_or, columns_or, where_rs, args_rs, null, null, null);

                if (mCursor_or != null){
                    result = mCursor_or.moveToFirst();
                }

                mCursor_or.close();
            }


        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "checkSTKDailyStats failed", e);
        }

        return result;
    }
/**
 * Existence checks and table clears for the stock tables. Existence checks return false for a null
 * key object, for no matching row, and when the query throws. Clears swallow errors and only write
 * them to logcat.
 */


    public void close() {
    }

    public boolean checkSTKKitMaster(STKKitMaster e) {
        boolean exists = false;
        try {
            // Calls open() when the handle is missing or closed, or when this thread already holds
            // its lock. Every method working on the field directly repeats this guard first.
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Each key is converted with String.valueOf. A null object field therefore becomes
                // the text "null" and only matches rows holding that text, never SQL NULL.
                Cursor cursor = database.query("STKKitMaster", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND STOCKCODE=? AND KITSTOCKCODE=? AND KITLINKCODE=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.KITSTOCKCODE), String.valueOf(e.KITLINKCODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            // The catch path returns whatever exists held when the throw happened. It can be true
            // if close() fails after a row was found.
            return exists;
        } catch (Exception err) {
            // This is the only check that also reports failures to ResultUtils.logError as well as
            // logcat.
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKKitMaster failed", err);
            ResultUtils.logError(err, new StringBuilder().append("[checkSTKKitMaster]"), "GENESIS-SYSTEMS");
        }
        return exists;
    }

    public boolean checkSTKKitSales(STKKitSales e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Matches one sales row per company, branch, stock code, period and day.
                Cursor cursor = database.query("STKKitSales", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND StockCode=? AND Period=? AND DayNo=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.Branch), String.valueOf(e.StockCode),
                        String.valueOf(e.Period), String.valueOf(e.DayNo)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKKitSales failed", err);
        }
        return exists;
    }

    /**
     * Check if STKMaster record exists
     */
    public boolean checkSTKMaster(STKMaster master) {
        // A null master is rejected before any database access.
        if (master == null) return false;
        try {
            String sql = "SELECT RECID FROM STKMaster WHERE CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ?";

            // The fields are passed as bind arguments without String.valueOf. A null field makes
            // Android reject the query, which lands in the catch and returns false.
            // try-with-resources closes the cursor on every path.
            try (Cursor cursor = getDb().rawQuery(sql, new String[]{
                    master.CO,
                    master.BRANCH,
                    master.STOCKCODE,
                    master.LINKCODE
            })) {
                return cursor.moveToFirst();
            }
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder().append("checkSTKMaster Error: "), "GENESIS-SYSTEMS");
            return false;
        }
    }

    /**
     * Check if STKMaster exists by CO, BRANCH and STOCKCODE
     */
    public boolean checkSTKMasterCode(String sCO, String sBranch, String sStockCode) {
        try {
            // Matches any link code, so this is true if the stock code exists under any link in
            // the branch.
            String sql = "SELECT RECID FROM STKMaster WHERE CO = ? AND BRANCH = ? AND STOCKCODE = ?";

            try (Cursor cursor = getDb().rawQuery(sql, new String[]{
                    sCO,
                    sBranch,
                    sStockCode
            })) {
                return cursor.moveToFirst();
            }
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder().append("checkSTKMasterCode Error: "), "GENESIS-SYSTEMS");
            return false;
        }
    }

    public boolean checkSTKMstSizes(STKMstSize e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                Cursor cursor = database.query("STKMstSizes", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND SIZECODE=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.LINKCODE), String.valueOf(e.SIZECODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKMstSizes failed", err);
        }
        return exists;
    }

    public boolean checkSTKMstSplitCode(String Company, String Branch, int SplitCode) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // There is no null guard here. Stock code and link code are not filtered, so this is
            // true if any stock item in the branch uses the split code.
            Cursor cursor = database.query("STKMstSplitCodes", new String[] {
                    "RECID"
            }, "CO=? AND BRANCH=? AND SplitCode=?  "
            , new String[] {
                    String.valueOf(Company), String.valueOf(Branch), String.valueOf(SplitCode)
            }, null, null, null);
            if (cursor.moveToFirst())
                exists = true;
            cursor.close();
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKMstSplitCode failed", err);
        }
        return exists;
    }

    public boolean checkSTKMstSplitCodes(STKMstSplitCode e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Narrower than checkSTKMstSplitCode: the split code must belong to this stock
                // code and link code.
                Cursor cursor = database.query("STKMstSplitCodes", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND StockCode=? AND LinkCode=? AND SplitCode=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.StockCode),
                        String.valueOf(e.LinkCode), String.valueOf(e.SplitCode)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKMstSplitCodes failed", err);
        }
        return exists;
    }

    public boolean checkSTKPrice(STKPrice e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Only the stored columns are trimmed. A padded stored code still matches a
                // trimmed key, but a key passed with padding never matches.
                Cursor cursor = database.query("STKPrice", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.LINKCODE), String.valueOf(e.PRICECODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKPrice failed", err);
        }
        return exists;
    }

    public boolean checkSTKQuickScan(STKQuickScan e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                Cursor cursor = database.query("STKQuickScan", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=? AND SPLITCODE=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.LINKCODE), String.valueOf(e.MENUCODE), String.valueOf(e.SPLITCODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKQuickScan failed", err);
        }
        return exists;
    }

    public boolean checkSTKQuickScanSubMenu(STKQuickScan e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Same key as checkSTKQuickScan, but this reads the sub-menu table.
                Cursor cursor = database.query("STKQuickScanSubMenu", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=? AND SPLITCODE=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.LINKCODE), String.valueOf(e.MENUCODE), String.valueOf(e.SPLITCODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKQuickScanSubMenu failed", err);
        }
        return exists;
    }

    public boolean checkSTKQuickScanSubMenu_ID(STKQuickScan e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Matches on RECID alone, with no company or branch filter.
                Cursor cursor = database.query("STKQuickScanSubMenu", new String[] {
                        "RECID"
                }, "RECID=? "
                , new String[] { String.valueOf(e.RECID) }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKQuickScanSubMenu_ID failed", err);
        }
        return exists;
    }

    public boolean checkSTKQuickScan_ID(STKQuickScan e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Matches on RECID alone, with no company or branch filter.
                Cursor cursor = database.query("STKQuickScan", new String[] {
                        "RECID"
                }, "RECID=? "
                , new String[] { String.valueOf(e.RECID) }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKQuickScan_ID failed", err);
        }
        return exists;
    }

    public boolean checkSTKSUBDEPT(STKSUBDEPT e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Sub-departments are keyed by company and department only, with no branch.
                Cursor cursor = database.query("STKSUBDEPT", new String[] {
                        "RECID"
                }, "CO=? AND SUBDEPT=? AND DEPTCODE=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.SUBDEPT), String.valueOf(e.DEPTCODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKSUBDEPT failed", err);
        }
        return exists;
    }

    public boolean checkSTKSizeMaster(STKSizeMaster e) {
        boolean exists = false;
        try {
            // Unlike the other checks, the null test comes before the open guard, so a null key
            // never touches the database.
            if (e != null) {
                if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                    open();

                // No selection arguments are passed, so the clause from whereSTKSizeMaster must
                // contain no ? placeholders.
                try (Cursor cursor = database.query("STKSizeMaster", new String[] {
                          "RECID"
                  }, whereSTKSizeMaster(e.CO, e.SIZECODE)
                  , null, null, null, null)) {
                    if (cursor.moveToFirst())
                        exists = true;
                }
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKSizeMaster failed", err);
        }
        return exists;
    }

    public boolean checkSTKTxan(STKTxan e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Twelve columns must all match, including line number, warehouse, date and
                // debit/credit flag. Rows that differ in any one of them count as separate
                // transactions.
                Cursor cursor = database.query("STKTxan", new String[] {
                        "RECID"
                }, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND TXTP=? AND DOCNO=? AND REFNO=? AND BATCHNO=? AND LINENO=? " +
                   " AND WH=? " +
                   " AND TRANDATE=? " +
                   "AND DRCR=? "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.BRANCH), String.valueOf(e.STOCKCODE),
                        String.valueOf(e.LINKCODE), String.valueOf(e.TXTP), String.valueOf(e.DOCNO),
                        String.valueOf(e.REFNO), String.valueOf(e.BATCHNO), String.valueOf(e.LINENO),
                        String.valueOf(e.WH), String.valueOf(e.TRANDATE), String.valueOf(e.DRCR)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKTxan failed", err);
        }
        return exists;
    }

    public boolean checkSTKVARIANT(STKVARIANT e) {
        boolean exists = false;
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            if (e != null) {
                // Variants are keyed by company only, with no branch.
                Cursor cursor = database.query("STKVARIANT", new String[] {
                        "RECID"
                }, "CO=? AND VARIANTCODE=?  "
                , new String[] {
                        String.valueOf(e.CO), String.valueOf(e.VARIANTCODE)
                }, null, null, null);
                if (cursor.moveToFirst())
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (Exception err) {
            err.fillInStackTrace();
            Log.e("stockDB", "checkSTKVARIANT failed", err);
        }
        return exists;
    }

    public void clearPOSVIPRewardDet() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // A null where clause deletes every row in the table, for all companies and branches.
            database.delete("POSVIPRewardDet", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPOSVIPRewardDet failed", e);
        }
    }

    public void clearPOSVIPRewardHdr() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            database.delete("POSVIPRewardHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPOSVIPRewardHdr failed", e);
        }
    }

    public void clearPROMO_COMBO_HDR() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysComboHdr.
            database.delete("SysComboHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_COMBO_HDR failed", e);
        }
    }

    public void clearPROMO_COMBO_PRICE() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysComboPrices.
            database.delete("SysComboPrices", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_COMBO_PRICE failed", e);
        }
    }

    public void clearPROMO_CONTRACT_PRICE() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysContactDet.
            database.delete("SysContactDet", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_CONTRACT_PRICE failed", e);
        }
    }

    public void clearPROMO_CONTRACT_SUPPLIER() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysContactSuppliers.
            database.delete("SysContactSuppliers", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_CONTRACT_SUPPLIER failed", e);
        }
    }

    public void clearPROMO_VARIANT_HDR() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysVariantHdr.
            database.delete("SysVariantHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_VARIANT_HDR failed", e);
        }
    }

    public void clearPROMO_VARIANT_PRICE() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysVariantDet.
            database.delete("SysVariantDet", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearPROMO_VARIANT_PRICE failed", e);
        }
    }

    public void clearSTKCPRHDR() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // The method name and the table differ: this empties SysCPRHdr.
            database.delete("SysCPRHdr", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKCPRHDR failed", e);
        }
    }

    public void clearSTKCageItems(String sCompany, String sBranch, String sCageCode) {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // Removes only one cage's items in one branch. A null argument becomes the text "null"
            // and deletes nothing unless a row holds that text.
            database.delete("STKCageItems", "CO=? AND BRANCH=? AND CAGECODE=? "
            , new String[] {
                    String.valueOf(sCompany), String.valueOf(sBranch), String.valueOf(sCageCode)
            });
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKCageItems failed", e);
        }
    }

    public void clearSTKCageMst() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            database.delete("STKCageMst", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKCageMst failed", e);
        }
    }

    public void clearSTKColorMaster(String CO) {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // Only the given company's colours are removed. The value goes into the clause text
            // through Utils.QuotedStr rather than as a bind argument.
            String sSQL = "CO=" + Utils.QuotedStr(CO);
            database.delete("STKColorMaster", sSQL, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKColorMaster failed", e);
        }
    }

    public void clearSTKDailyStats() {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            database.delete("STKDailyStats", null, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKDailyStats failed", e);
        }
    }

    public void clearSTKSizeMaster(String CO) {
        try {
            if ((database == null) || !database.isOpen() || (database.isDbLockedByCurrentThread() == true))
                open();

            // Only the given company's sizes are removed. The value goes into the clause text
            // through Utils.QuotedStr rather than as a bind argument.
            String sSQL = "CO=" + Utils.QuotedStr(CO);
            database.delete("STKSizeMaster", sSQL, null);
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "clearSTKSizeMaster failed", e);
        }
    }

    public void commitBatch() {
        try {
            // This only marks the open transaction as successful. Nothing is committed until
            // endTransaction runs on the same thread. Android throws if no transaction is open or
            // if it is already marked, and that is caught and logged here.
            getDb().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("stockDB", "commitBatch", e);
        }
    }

    /**
     * Shared handle used by every method that applies the reopen guard.
     */

/**
 * Bulk loaders that copy downloaded stock, promotion, contract and VIP reward records into local
 * SQLite tables. Each method writes one list into one table inside a single transaction.
 */


    /**
     * Shared connection. Every method checks it before use and calls open() when it is null,
     * closed, or locked by the current thread.
     */


    /**
     * Inserts variant promotion headers into SysVariantHdr. Returns true only when the loop
     * finishes and the transaction is marked successful. Any exception, including a null list, is
     * logged and yields false. An empty list still commits an empty transaction and returns true.
     */
    public boolean createPROMO_VARIANT_HDR( List<PROMO_VARIANT_HDR> add)

    {
        boolean result = false;

        try
        {
            // The reopen check runs before beginTransaction so the transaction starts on the
            // connection that open() leaves in the field.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(PROMO_VARIANT_HDR ni : add)
            {
                ContentValues values = new ContentValues();
                values.put("CO",ni.CO);
                values.put("VARIANTPROMO",ni.VARIANTPROMO);
                values.put("BRANCH",ni.BRANCH);
                values.put("DESCRIPTION",ni.DESCRIPTION);
                values.put("STATUS",ni.STATUS);
                values.put("FROMDATE",ni.FROMDATE);
                values.put("TODATE",ni.TODATE);
                values.put("VARPROMTYPE",ni.VARPROMTYPE);
                values.put("VIPProgressLevel", ni.VIPProgressLevel);
                values.put("PromoColour",ni.PromoColour);
                values.put("BeesStatus",ni.BeesStatus);
                // The audit columns are copied from the source object, and no DTO column is
                // written for this table. The other loaders add a DTO stamp.
                values.put("DTODate",ni.DTODATE);
                values.put("DTOTime",ni.DTOTIME);
                values.put("DTOUser",ni.DTOUSER);
                values.put("DTOMacID",ni.DTOMACID);

                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
                // Such a row is skipped without a log entry, and the batch still commits.
                database.insert("SysVariantHdr", null, values);
            }

            // The commit is marked only after every row in the list has been handed to insert. An
            // exception inside the loop jumps straight to the catch, so this line and
            // endTransaction are skipped.
            database.setTransactionSuccessful();
            database.endTransaction();
            result = true;
        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_VARIANT_HDR failed", ex);
        }

        return result;
    }

    /**
     * Inserts variant promotion price breaks into SysVariantDet. Failures are logged only, so the
     * caller cannot tell whether the rows were written.
     */
    public void createPROMO_VARIANT_PRICE( List<PROMO_VARIANT_PRICE> add)

    {

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(PROMO_VARIANT_PRICE ni : add)
            {

                ContentValues values = new ContentValues();
                values.put("CO",ni.CO);
                values.put("BRANCH",ni.BRANCH);
                values.put("VARIANTNAME",ni.VARIANTNAME);
                values.put("VARIANTCODE",ni.VARIANTCODE);
                values.put("VARIANTPROMO",ni.VARIANTPROMO);
                values.put("TOTAL_BUY_QTY",ni.TOTAL_BUY_QTY);
                values.put("PERQTY",ni.PERQTY);

                values.put("STATUS",ni.STATUS);

                values.put("FROMQTY",ni.FROMQTY);
                values.put("TOQTY",ni.TOQTY);

                values.put("ORIGSELLEXCL",ni.ORIGSELLEXCL);
                values.put("ORIGSELLINCL",ni.ORIGSELLINCL);

                values.put("PRICEEXCL",ni.PRICEEXCL);
                values.put("PRICEINCL",ni.PRICEINCL);
                values.put("PriceCode",ni.PriceCode);
                values.put("VATCode",ni.VATCode);
                values.put("OnlineRange",ni.OnlineRange);

                // The DTO stamp is taken per row from the current time, so rows in one batch can
                // carry different stamps if the clock ticks during the loop.
                values.put("DTO", GENESIS.DTO.format(new Date()));

                database.insert("SysVariantDet", null, values);
            }

            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_VARIANT_PRICE failed", ex);
        }
    }

    /**
     * Inserts combo promotion headers into SysComboHdr. For a BEES profile group, the BEES flag is
     * forced on before each row is built.
     */
    public void createPROMO_COMBO_HDR( List<PROMO_COMBO_HDR> add)
    {
        try
        {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();


            for(PROMO_COMBO_HDR ni : add)
            {

                // BEES profiles always flag combos as BEES
                if( GENESIS.CurrentProfile != null && GENESIS.CurrentProfile.PROFILE_GROUP != null && GENESIS.CurrentProfile.PROFILE_GROUP.equalsIgnoreCase("BEES")) {
                    // The match is case-insensitive, and the new value is stored back into the
                    // caller's object, so the list passed in is changed as well as the table.
                    // Under any other profile group, BEESIND is written unchanged.
                    if( !ni.BEESIND.equalsIgnoreCase("Y") )
                        ni.BEESIND = "Y";
                }

                ContentValues values = new ContentValues();
                values.put("COMBONO",ni.COMBONO);
                values.put("CO",ni.CO);
                values.put("BRANCH",ni.BRANCH);
                values.put("DESCRIPTION",ni.DESCRIPTION);
                values.put("STATUS",ni.STATUS);
                values.put("FROMDATE",ni.FROMDATE);
                values.put("TODATE",ni.TODATE);
                values.put("SELLEXCL",ni.SELLEXCL);
                values.put("SELLINCL",ni.SELLINCL);
                values.put("COSTEXCL",ni.COSTEXCL);
                values.put("COSTINCL",ni.COSTINCL);
                values.put("DEFSELLEXCL",ni.DEFSELLEXCL);
                values.put("DEFSELLINCL",ni.DEFSELLINCL);
                values.put("MAXCUST",ni.MAXCUST);
                values.put("PromoColour",ni.PROMOCOLOUR);
                values.put("BEESInd",ni.BEESIND);
                values.put("CostOverride",ni.CostOverride);
                values.put("DTODate",ni.DTODATE);
                values.put("DTOTime",ni.DTOTIME);
                values.put("DTOUser",ni.DTOUSER);
                values.put("DTOMacID",ni.DTOMACID);

                values.put("DTO", GENESIS.DTO.format(new Date()));

                database.insert("SysComboHdr", null, values);

            }

            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_COMBO_HDR failed", ex);
        }
    }


    /**
     * Inserts combo component prices into SysComboPrices. Unlike the header loaders, each row has
     * its own try/catch.
     */
    public void createPROMO_COMBO_PRICE( List<PROMO_COMBO_PRICE> add)

    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(PROMO_COMBO_PRICE ni : add)
            {
                // An exception while building or inserting one row is logged and the loop moves
                // on. One bad record therefore does not stop the rest of the batch from
                // committing.
                try
                {
                    ContentValues values = new ContentValues();
                    values.put("VARIANTCODE",ni.VARIANTCODE);
                    values.put("VARIANTNAME",ni.VARIANTNAME);
                    values.put("COMBONO",ni.COMBONO);
                    values.put("STATUS",ni.STATUS);
                    values.put("CO",ni.CO);
                    values.put("BRANCH",ni.BRANCH);
                    values.put("STOCKCODE",ni.STOCKCODE);
                    values.put("LINKCODE",ni.LINKCODE);
                    values.put("DESCRIPTION",ni.DESCRIPTION);
                    values.put("QUANTITY",ni.QUANTITY);
                    values.put("GRIDQTY",ni.GRIDQTY);
                    values.put("SELLEXCL",ni.SELLEXCL);
                    values.put("SELLINCL",ni.SELLINCL);
                    values.put("COSTEXCL",ni.COSTEXCL);
                    values.put("COSTINCL",ni.COSTINCL);
                    values.put("TOTCOSTEXCL",ni.TOTCOSTEXCL);
                    values.put("TOTCOSTINCL",ni.TOTCOSTINCL);
                    values.put("TOTALEXCL",ni.TOTALEXCL);
                    values.put("TOTALINCL",ni.TOTALINCL);
                    values.put("DEFSELLEXCL",ni.DEFSELLEXCL);
                    values.put("DEFSELLINCL",ni.DEFSELLINCL);
                    values.put("PERCOFTOTAL",ni.PERCOFTOTAL);
                    values.put("CostOverride",ni.CostOverride);
                    values.put("OverCostExcl",ni.OverCostExcl);
                    values.put("OverCostIncl",ni.OverCostIncl);
                    values.put("DTODate",ni.DTODATE);
                    values.put("DTOTime",ni.DTOTIME);
                    values.put("DTOUser",ni.DTOUSER);
                    values.put("DTOMacID",ni.DTOMACID);
                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    database.insert("SysComboPrices", null, values);

                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createPROMO_COMBO_PRICE failed", ex);
                }
            }

            // This line is reached even when some rows failed inside the loop, so the commit can
            // hold fewer rows than the list.
            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_COMBO_PRICE failed", ex);
        }
    }

    /**
     * Inserts contract supplier records into SysContactSuppliers. Rows are handled one at a time,
     * in the same way as the combo prices: a failing record is logged and skipped.
     */
    public void createPROMO_CONTRACT_SUPPLIER( List<PROMO_CONTRACT_SUPPLIER> add)

    {

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(PROMO_CONTRACT_SUPPLIER ni : add)
            {
                try
                {
                    ContentValues values = new ContentValues();
                    values.put("CPRNO",ni.CPRNO);
                    values.put("CO",ni.CO);
                    values.put("BRANCH",ni.BRANCH);
                    values.put("ACCOUNT",ni.ACCOUNT);
                    values.put("PRICECODE",ni.PRICECODE);
                    values.put("COSTPLUS",ni.COSTPLUS);
                    values.put("COSTPLUSF",ni.COSTPLUSF);
                    values.put("SELLPLUS",ni.SELLPLUS);
                    values.put("SELLMINUS",ni.SELLMINUS);
                    values.put("ALLOWPROMO",ni.ALLOWPROMO);
                    values.put("EXCLUDEACC",ni.EXCLUDEACC);
                    values.put("EXCLUDETENDER",ni.EXCLUDETENDER);
                    values.put("SELLMINUSPROMO",ni.SELLMINUSPROMO);
                    values.put("SELLPLUSPROMO",ni.SELLPLUSPROMO);
                    values.put("DISCOUNT",ni.DISCOUNT);
                    values.put("FORCEPRICE",ni.FORCEPRICE);
                    // The column name is upper case while the model field is PriceRule. The key
                    // string must match the table column, not the field.
                    values.put("PRICERULE", ni.PriceRule);

                    values.put("CPRTYPE",ni.CPRTYPE);

                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    database.insert("SysContactSuppliers", null, values);

                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createPROMO_CONTRACT_SUPPLIER failed", ex);
                }
            }

            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_CONTRACT_SUPPLIER failed", ex);
        }
    }

    /**
     * Inserts contract price lines into SysContactDet. There is no per-row catch, so the first
     * exception ends the loop and nothing is marked successful.
     */
    public void createPROMO_CONTRACT_PRICE( List<STKCprDet> add)

    {

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(STKCprDet ni : add) {

                ContentValues values = new ContentValues();
                values.put("CPRNO",ni.CPRNO);
                values.put("CO",ni.CO);
                // Several model fields use mixed case (Branch, VATCode, Units and others), while
                // the column keys are upper case. Keep each key matched to its column when
                // editing.
                values.put("BRANCH",ni.Branch);
                values.put("STOCKCODE",ni.STOCKCODE);
                values.put("LINKCODE",ni.LINKCODE);
                values.put("DESCRIPTION1",ni.DESCRIPTION1);
                values.put("PRCODE",ni.PRCODE);
                values.put("VATCODE",ni.VATCode);

                values.put("FROMQTY",ni.FROMQTY);
                values.put("TOQTY",ni.TOQTY);
                values.put("DISCOUNTPERC",ni.DISCOUNTPERC);
                values.put("PRICEINCL",ni.PRICEINCL);
                values.put("PRICEEXCL",ni.PRICEEXCL);

                values.put("MAXQTY",ni.MAXQTY);

                values.put("FREESTOCKCODE",ni.FREESTOCKCODE);

                values.put("FREELINKCODE",ni.FREELINKCODE);
                values.put("FREEDESCRIPTION1",ni.FREEDESCRIPTION1);
                values.put("FREEQTY",ni.FREEQTY);
                values.put("FREEPER",ni.FREEPER);

                values.put("LASTCOSTEXCL",ni.LASTCOSTEXCL);
                values.put("AVGCOSTEXCL",ni.AVGCOSTEXCL);
                values.put("BUYCOSTEXCL",ni.BUYCOSTEXCL);

                values.put("REBAMNT",ni.REBAMNT);

                values.put("SALESQTY",ni.SALESQTY);
                values.put("SALESEXCL",ni.SALESEXCL);

                values.put("PAGENO",ni.PAGENO);
                values.put("SCALERANGE",ni.SCALERANGE);
                values.put("MINBUY",ni.MINBUY);
                values.put("SPOTNO",ni.SPOTNO);

                values.put("UNITS",ni.Units);

                values.put("LASTCOSTINCL",ni.LastCostIncl);
                values.put("AVGCOSTINCL",ni.AvgCostIncl);
                values.put("BUYCOSTINCL",ni.BuyCostIncl);

                values.put("SALESCOSTEXCL",ni.SalesCostExcl);
                values.put("SALESVAT",ni.SalesVAT);
                values.put("SALESPROFIT",ni.SalesProfit);
                values.put("SALESINCL",ni.SalesIncl);
                values.put("SALESREBATE",ni.SalesRebate);

                values.put("PRODUCTIONDATE",ni.ProductionDate);

                values.put("DEALRANGEDAYS",ni.DealRangeDays);
                values.put("LOYALTYPNTS",ni.LoyaltyPnts);

                values.put("PRICEDISCOUNT",ni.PriceDiscount);
                values.put("VOUCHERDISCOUNT",ni.VoucherDiscount);
                values.put("SCALE",ni.Scale);
                values.put("PRICERULE",ni.PriceRule);

                values.put("CPRTYPE",ni.CPRTYPE);

                values.put("DTODate",ni.DTODate);
                values.put("DTOTime",ni.DTOTime);
                values.put("DTOUser",ni.DTOUser);
                values.put("DTOMacID",ni.DTOMacID);

                values.put("SellBelowCost",ni.SellBelowCost);

                values.put("OverCostExcl",ni.OverCostExcl);
                values.put("OverCostIncl",ni.OverCostIncl);

                values.put("SpifAmount",ni.SpifAmount);
                values.put("SpifPromo",ni.SpifPromo);
                values.put("OnlineRange",ni.OnlineRange);

                // A -1 from insert is not checked here either, so rows the database rejects are
                // dropped without notice.
                database.insert("SysContactDet", null, values);

            }

            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPROMO_CONTRACT_PRICE failed", ex);
        }


    }

    /**
     * Inserts alternate barcodes into STKAltBarcodes. The open() call and the timestamp formatting
     * sit outside the try, so an exception from either reaches the caller.
     */
    public void createSTKAltBarcodes(List<STKAltBarcode> add)
    {
        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            open();

        // Formatted once before the loop, so every barcode in the batch gets the same DTO value.
        String Dto = ResultUtils.formatNow(GENESIS.DTO);

        // The transaction begins before the try, so the finally block below only ever ends a
        // transaction that actually started.
        database.beginTransaction();

        try
        {
            for(STKAltBarcode ni : add)
            {
                // A failure in a single row is logged and the loop continues with the next
                // barcode.
                try
                {
                    ContentValues values = new ContentValues();
                    values.put("CO",ni.CO);
                    values.put("BRANCH",ni.BRANCH);
                    values.put("BARCODE",ni.BARCODE);
                    values.put("STOCKCODE",ni.STOCKCODE);
                    values.put("LINKCODE",ni.LINKCODE);
                    values.put("Description1",ni.DESCRIPTION1);
                    values.put("DTO", Dto);
                    database.insert("STKAltBarcodes", null, values);
                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createSTKAltBarcodes failed", ex);
                }
            }

            database.setTransactionSuccessful();
        }
        finally {

            // Runs on every path. If an exception escapes the loop (for example, a null list),
            // setTransactionSuccessful was never called and the inserts are rolled back.
            database.endTransaction();
        }


    }

    /**
     * Inserts stock adjustment reasons into STKAdjReasons. It uses the same structure as
     * createSTKAltBarcodes: one shared timestamp, a catch for each row, and endTransaction in a
     * finally block.
     */
    public void createSTKAdjReasons(List<STKAdjReason> add)
    {
        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            open();

        // One timestamp is shared by all rows written in this call.
        String Dto = ResultUtils.formatNow(GENESIS.DTO);

        database.beginTransaction();

        try
        {

            for(STKAdjReason ni : add)
            {
                try
                {
                    ContentValues values = new ContentValues();
                    values.put("CO",ni.CO);
                    values.put("Code",ni.Code);
                    values.put("Description",ni.Description);
                    values.put("GLAccNo",ni.GLAccNo);
                    values.put("GLSubAccNo",ni.GLSubAccNo);
                    values.put("DTO", Dto);

                    database.insert("STKAdjReasons", null, values);

                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createSTKAdjReasons failed", ex);
                }
            }

            database.setTransactionSuccessful();
        }
        finally {

            // Rolls back unless setTransactionSuccessful was reached. Exceptions from the loop
            // itself still reach the caller after this runs.
            database.endTransaction();
        }


    }

    /**
     * Inserts VIP reward headers into POSVIPRewardHdr. A null list or any row exception is logged
     * and not rethrown.
     */
    public void createPOSVIPRewardHdr( List<POSVIPRewardHdr> add)

    {

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(POSVIPRewardHdr ni : add)
            {
                ContentValues values = new ContentValues();
                values.put("CO",ni.CO);
                values.put("VIPRewardCode",ni.VIPRewardCode);
                values.put("BRANCH",ni.BRANCH);
                values.put("Description",ni.Description);
                values.put("Source",ni.Source);
                values.put("VRType",ni.VRType);
                values.put("FROMDATE",ni.FROMDATE);
                values.put("TODATE",ni.TODATE);

                values.put("DTODate",ni.DTODate);
                values.put("DTOTime",ni.DTOTime);
                values.put("DTOUser",ni.DTOUser);
                values.put("DTOMacID",ni.DTOMacID);
                // The DTO stamp comes from the time each row is built, not from the DTODate or
                // DTOTime values supplied by the record.
                values.put("DTO", GENESIS.DTO.format(new Date()));

                database.insert("POSVIPRewardHdr", null, values);

            }

            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardHdr failed", ex);
        }
    }

    /**
     * Inserts VIP reward detail lines into POSVIPRewardDet. Each row carries a quantity band,
     * FromQty to ToQty, with the points for that band.
     */
    public void createPOSVIPRewardDet( List<POSVIPRewardDet> add)

    {

        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            database.beginTransaction();

            for(POSVIPRewardDet ni : add)
            {
                ContentValues values = new ContentValues();
                values.put("CO",ni.CO);
                values.put("VIPRewardCode",ni.VIPRewardCode);
                values.put("BRANCH",ni.BRANCH);
                values.put("Description1",ni.Description1);
                values.put("StockCode",ni.StockCode);
                values.put("LinkCode",ni.LinkCode);
                values.put("FromQty",ni.FromQty);
                values.put("ToQty",ni.ToQty);
                values.put("Points",ni.Points);

                values.put("DTODate",ni.DTODate);
                values.put("DTOTime",ni.DTOTime);
                values.put("DTOUser",ni.DTOUser);
                values.put("DTOMacID",ni.DTOMacID);
                values.put("DTO", GENESIS.DTO.format( new Date()));

                database.insert("POSVIPRewardDet", null, values);

            }

            // Reached only when every row went through without an exception. Rows the database
            // rejects with -1 do not stop the commit.
            database.setTransactionSuccessful();
            database.endTransaction();

        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardDet failed", ex);
        }
    }
/**
 * Bulk and single-row inserts into the local SQLite stock tables. Every method opens the database
 * itself first, so callers need not prepare the connection.
 */


    // Database fields


    /**
     * Inserts all alternate stock codes in one transaction. An empty list commits an empty
     * transaction. A null list throws from the loop, the finally block ends the transaction
     * without committing, and the exception reaches the caller.
     */
    public void createSTKAltStockCodes(List<STKAltStockCode> altcodes) {
        // open() runs when there is no handle, the handle is closed, or the current thread already
        // holds the database lock. Otherwise the existing handle is reused.
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        // Computed once before the loop, so every row in this batch carries the identical DTO
        // value, however long the batch takes.
        String dto = ResultUtils.format(GENESIS.DTO);
        // One transaction for the whole list, so the rows become visible together when it ends.
        database.beginTransaction();
        try {
            for (STKAltStockCode Cd : altcodes) {
                // The per-row try keeps one bad element, such as a null entry, from aborting the
                // batch. That row is logged and skipped, and the rest are still inserted.
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", Cd.CO);
                    values.put("BRANCH", Cd.BRANCH);
                    values.put("ALTCODE", Cd.ALTCODE);
                    values.put("STOCKCODE", Cd.STOCKCODE);
                    values.put("LINKCODE", Cd.LINKCODE);
                    // The column is "Description1", spelled differently from the DESCRIPTION1
                    // field.
                    values.put("Description1", Cd.DESCRIPTION1);
                    values.put("DTO", dto);
                    // SQLiteDatabase.insert returns -1 on a constraint or SQL error instead of
                    // throwing. A rejected row is therefore skipped silently and never reaches the
                    // catch.
                    database.insert("STKAltStockCodes", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKAltStockCodes failed", e);
                }
            }
            // Reached even when some rows failed, so the rows that did insert are committed.
            database.setTransactionSuccessful();
        } finally {
            // Always ends the transaction. If the loop itself threw, nothing was marked successful
            // and the whole batch rolls back.
            database.endTransaction();
        }
    }

    /**
     * Same batch pattern as createSTKAltStockCodes: one shared DTO, per-row catch, commit of
     * whatever inserted.
     */
    public void createSTKAltSuppliers(List<STKAltSuppliers> altcodes) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKAltSuppliers Cd : altcodes) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", Cd.CO);
                    values.put("BRANCH", Cd.BRANCH);
                    values.put("STOCKCODE", Cd.STOCKCODE);
                    values.put("LINKCODE", Cd.LINKCODE);
                    values.put("SUPPCODE", Cd.SUPPCODE);
                    values.put("ACCOUNT", Cd.ACCOUNT);
                    values.put("NAME", Cd.NAME);
                    values.put("UNITS", Cd.UNITS);
                    values.put("PACKSIZE", Cd.PACKSIZE);
                    values.put("PACKCASE", Cd.PACKCASE);
                    values.put("CASEPALL", Cd.CASEPALL);
                    values.put("REORDERTYPE", Cd.REORDERTYPE);
                    values.put("PINRULECODE", Cd.PINRULECODE);
                    values.put("DTO", dto);
                    database.insert("STKAltSuppliers", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKAltSuppliers failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same batch pattern, writing one STKBalance row per element. No existing row is updated, so
     * whether repeated stock codes duplicate or fail depends on the table's constraints.
     */
    public void createSTKBalance(List<STKBalance> prodbalances) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKBalance Balance : prodbalances) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", Balance.CO);
                    values.put("BRANCH", Balance.BRANCH);
                    values.put("WH", Balance.WH);
                    values.put("STOCKCODE", Balance.STOCKCODE);
                    values.put("LINKCODE", Balance.LINKCODE);
                    values.put("LastSupplier", Balance.LastSupplier);
                    values.put("LastInvoiceNo", Balance.LastInvoiceNo);
                    values.put("LastGRVNo", Balance.LastGRVNo);
                    values.put("AP", Balance.AP);
                    values.put("Onhand", Balance.Onhand);
                    values.put("SalesOrder", Balance.SalesOrder);
                    values.put("PurOrder", Balance.PurOrder);
                    values.put("Laybye", Balance.Laybye);
                    values.put("Dispatch", Balance.Dispatch);
                    values.put("Consignment", Balance.Consignment);
                    values.put("Unpacked", Balance.Unpacked);
                    values.put("Intransit", Balance.Intransit);
                    values.put("Cases", Balance.Cases);
                    values.put("Damaged", Balance.Damaged);
                    values.put("SplitQty", Balance.SplitQty);
                    values.put("Weight", Balance.Weight);
                    values.put("LastQuantity", Balance.LastQuantity);
                    values.put("LastCostExcl", Balance.LastCostExcl);
                    values.put("DTO", dto);
                    database.insert("STKBalance", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKBalance failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same batch pattern for brand rows.
     */
    public void createSTKBrands(List<STKBrand> stkbrands) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKBrand brand : stkbrands) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", brand.CO);
                    values.put("BrandID", brand.BrandID);
                    values.put("ParentID", brand.ParentID);
                    values.put("BrandName", brand.BrandName);
                    values.put("DTO", dto);
                    database.insert("STKBrands", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKBrands failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Unlike the batch methods above, one try covers the whole method. The first exception stops
     * the loop, leaving later rows uninserted, and is logged rather than rethrown. A null list is
     * also caught here.
     */
    public void createSTKCPRHDR(List<STKCPRHDR> stkcpr) {
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.beginTransaction();
            for (STKCPRHDR cprhdr : stkcpr) {
                ContentValues values = new ContentValues();
                values.put("CO", cprhdr.CO);
                values.put("CPRNO", cprhdr.CPRNO);
                // Field names differ from column names here (Branch to BRANCH, Status to STATUS).
                values.put("BRANCH", cprhdr.Branch);
                values.put("DESCRIPTION", cprhdr.DESCRIPTION);
                values.put("STATUS", cprhdr.Status);
                values.put("FROMDATE", cprhdr.FROMDATE);
                values.put("TODATE", cprhdr.TODATE);
                values.put("CPRTYPE", cprhdr.CPRTYPE);
                values.put("SCALE", cprhdr.SCALE);
                values.put("PriceRule", cprhdr.PriceRule);
                values.put("VIPProgressLevel", cprhdr.VIPProgressLevel);
                values.put("DTODate", cprhdr.DTODate);
                values.put("DTOTime", cprhdr.DTOTime);
                values.put("DTOUser", cprhdr.DTOUser);
                values.put("DTOMacID", cprhdr.DTOMacID);
                values.put("BeesStatus", cprhdr.BeesStatus);
                values.put("OnlineRange", cprhdr.OnlineRange);
                values.put("Source", cprhdr.Source);
                values.put("PromoColour", cprhdr.PromoColour);
                // Formatted per row from the current time, so rows in one call can carry different
                // DTO values.
                values.put("DTO", GENESIS.DTO.format(new Date()));
                // The target table is SysCPRHdr, not a STK-prefixed table.
                database.insert("SysCPRHdr", null, values);
            }
            // Only reached when every row was processed without an exception.
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCPRHDR failed", e);
        }
    }

    /**
     * Same single-try shape as createSTKCPRHDR: the first exception ends the loop and is only
     * logged.
     */
    public void createSTKCageItems(List<STKCageItems> stkcageitems) {
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.beginTransaction();
            for (STKCageItems cageItems : stkcageitems) {
                ContentValues values = new ContentValues();
                values.put("CO", cageItems.CO);
                values.put("BRANCH", cageItems.BRANCH);
                values.put("DESCRIPTION1", cageItems.DESCRIPTION1);
                values.put("STOCKCODE", cageItems.STOCKCODE);
                values.put("CAGECODE", cageItems.CAGECODE);
                values.put("LINKCODE", cageItems.LINKCODE);
                values.put("DTODate", cageItems.DTODate);
                values.put("DTOTime", cageItems.DTOTime);
                values.put("DTOUser", cageItems.DTOUser);
                values.put("DTOMacID", cageItems.DTOMacID);
                values.put("DTO", GENESIS.DTO.format(new Date()));
                database.insert("STKCageItems", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCageItems failed", e);
        }
    }

    /**
     * Same single-try shape as createSTKCPRHDR, writing STKCageMst rows.
     */
    public void createSTKCageMst(List<STKCageMst> stkcagemst) {
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.beginTransaction();
            for (STKCageMst cagemst : stkcagemst) {
                ContentValues values = new ContentValues();
                values.put("CO", cagemst.CO);
                values.put("BRANCH", cagemst.BRANCH);
                values.put("DESCRIPTION", cagemst.DESCRIPTION);
                values.put("CAGETYPE", cagemst.CAGETYPE);
                values.put("CAGECODE", cagemst.CAGECODE);
                values.put("NETPRINTER", cagemst.NETPRINTER);
                values.put("DTODate", cagemst.DTODate);
                values.put("DTOTime", cagemst.DTOTime);
                values.put("DTOUser", cagemst.DTOUser);
                values.put("DTOMacID", cagemst.DTOMacID);
                values.put("DTO", GENESIS.DTO.format(new Date()));
                database.insert("STKCageMst", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCageMst failed", e);
        }
    }
    /**
     * Inserts one STKCategory0 row outside any transaction. It returns true only when insert
     * reports a row id above zero. A null argument, a -1 from insert, or any exception all give
     * false.
     */
    public boolean createSTKCategory0(STKCategory0 cat0) {
        boolean result = false;
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // A null argument skips the insert but still leaves the database opened.
            if (cat0 != null) {
                ContentValues values = new ContentValues();
                values.put("CO", cat0.CO);
                values.put("Category0", cat0.Category0);
                values.put("GLSubAccNo", cat0.GLSubAccNo);
                values.put("GLAccNo", cat0.GLAccNo);
                values.put("GLPostGroupCode", cat0.GLPostGroupCode);
                values.put("Description", cat0.Description);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // insert returns -1 on failure, so "> 0" is the success test.
                if (database.insert("STKCategory0", null, values) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCategory0 failed", e);
        }
        return result;
    }

    /**
     * Batch form of createSTKCategory0 with the shared-DTO, per-row-catch pattern. Unlike the
     * single form, it returns nothing, so failed rows are visible only in the log.
     */
    public void createSTKCategory0s(List<STKCategory0> stkcategory0) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKCategory0 cat0 : stkcategory0) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", cat0.CO);
                    values.put("Category0", cat0.Category0);
                    values.put("GLSubAccNo", cat0.GLSubAccNo);
                    values.put("GLAccNo", cat0.GLAccNo);
                    values.put("GLPostGroupCode", cat0.GLPostGroupCode);
                    values.put("Description", cat0.Description);
                    values.put("DTO", dto);
                    database.insert("STKCategory0", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKCategory0s failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Single-row insert with the same result rules as createSTKCategory0: true only for a positive
     * row id, false for null, failure or exception.
     */
    public boolean createSTKCategory1(STKCategory1 cat1) {
        boolean result = false;
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (cat1 != null) {
                ContentValues values = new ContentValues();
                values.put("CO", cat1.CO);
                values.put("DEPTCODE", cat1.DEPTCODE);
                values.put("Category0", cat1.Category0);
                values.put("Category1", cat1.Category1);
                values.put("Description", cat1.Description);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                if (database.insert("STKCategory1", null, values) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCategory1 failed", e);
        }
        return result;
    }

    /**
     * Batch form of createSTKCategory1. Failed rows are logged and skipped, and the rest commit.
     */
    public void createSTKCategory1s(List<STKCategory1> stkcategory1) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKCategory1 cat1 : stkcategory1) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", cat1.CO);
                    values.put("DEPTCODE", cat1.DEPTCODE);
                    values.put("Category0", cat1.Category0);
                    values.put("Category1", cat1.Category1);
                    values.put("Description", cat1.Description);
                    values.put("DTO", dto);
                    database.insert("STKCategory1", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKCategory1s failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Single-row insert with the same result rules as createSTKCategory0.
     */
    public boolean createSTKCategory2(STKCategory2 cat2) {
        boolean result = false;
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (cat2 != null) {
                ContentValues values = new ContentValues();
                values.put("CO", cat2.CO);
                values.put("Category2", cat2.Category2);
                values.put("Category1", cat2.Category1);
                values.put("Description", cat2.Description);
                values.put("DTO", GENESIS.DTO.format(new Date()));
                if (database.insert("STKCategory2", null, values) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCategory2 failed", e);
        }
        return result;
    }

    /**
     * Batch form of createSTKCategory2 with the shared-DTO, per-row-catch pattern.
     */
    public void createSTKCategory2s(List<STKCategory2> stkcategory2) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKCategory2 cat2 : stkcategory2) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", cat2.CO);
                    values.put("Category2", cat2.Category2);
                    values.put("Category1", cat2.Category1);
                    values.put("Description", cat2.Description);
                    values.put("DTO", dto);
                    database.insert("STKCategory2", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKCategory2s failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Row values come from toSTKColorMasterValues, which receives the batch's shared DTO.
     * Exceptions from that helper are caught per row like insert failures.
     */
    public void createSTKColorMaster(List<STKColorMaster> stkcolor) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKColorMaster colmst : stkcolor) {
                try {
                    ContentValues values = toSTKColorMasterValues(colmst, dto);
                    database.insert("STKColorMaster", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKColorMaster failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Single-row department insert. It returns true only for a positive row id, and false for
     * null, a failed insert or an exception.
     */
    public boolean createSTKDEPT(STKDEPT stkdept) {
        boolean result = false;
        try {
            if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (stkdept != null) {
                ContentValues values = new ContentValues();
                values.put("CO", stkdept.CO);
                values.put("DEPTCODE", stkdept.DEPTCODE);
                values.put("GLSubAccNo", stkdept.GLSubAccNo);
                values.put("DEFGP", stkdept.DEFGP);
                values.put("PRICEROUNDING", stkdept.PRICEROUNDING);
                values.put("Description", stkdept.Description);
                values.put("DTO", GENESIS.DTO.format(new Date()));
                if (database.insert("STKDEPT", null, values) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKDEPT failed", e);
        }
        return result;
    }

    /**
     * Batch form of createSTKDEPT with the shared-DTO, per-row-catch pattern.
     */
    public void createSTKDEPTs(List<STKDEPT> stkdepts) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKDEPT Dept : stkdepts) {
                try {

                    ContentValues values = new ContentValues();
                    values.put("CO", Dept.CO);
                    values.put("DEPTCODE", Dept.DEPTCODE);
                    values.put("GLSubAccNo", Dept.GLSubAccNo);
                    values.put("DEFGP", Dept.DEFGP);
                    values.put("PRICEROUNDING", Dept.PRICEROUNDING);
                    values.put("Description", Dept.Description);
                    values.put("DTO", dto);
                    database.insert("STKDEPT", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKDEPTs failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same batch pattern, with one STKDailyStats row per element. Field names differ in case from
     * some columns, such as Branch to BRANCH.
     */
    public void createSTKDailyStats(List<STKDailyStats> stkDailyStats) {
        if (database == null||!database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
        }
        String dto = ResultUtils.format(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKDailyStats stat : stkDailyStats) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", stat.CO);
                    values.put("BRANCH", stat.Branch);
                    values.put("StockCode", stat.StockCode);
                    values.put("LinkCode", stat.LinkCode);
                    values.put("Period", stat.Period);
                    values.put("DayNo", stat.DayNo);
                    values.put("SaleQty", stat.SaleQty);
                    values.put("SaleCostex", stat.SaleCostex);
                    values.put("SaleExcl", stat.SaleExcl);
                    values.put("RebateExcl", stat.RebateExcl);
                    values.put("LinkQty", stat.LinkQty);
                    values.put("Onhand", stat.Onhand);
                    values.put("GrvQty", stat.GrvQty);
                    values.put("GrvLinkQty", stat.GrvLinkQty);
                    values.put("GrvTotalExcl", stat.GrvTotalExcl);
                    values.put("GrvRebAmnt", stat.GrvRebAmnt);
                    values.put("ReturnQty", stat.ReturnQty);
                    values.put("ReturnCostex", stat.ReturnCostex);
                    values.put("ReturnExcl", stat.ReturnExcl);
                    values.put("PromoQty", stat.PromoQty);
                    values.put("PromoLinkQty", stat.PromoLinkQty);
                    values.put("PromoCost", stat.PromoCost);
                    values.put("PromoSale", stat.PromoSale);
                    values.put("InterQty", stat.InterQty);
                    values.put("InterLinkQty", stat.InterLinkQty);
                    values.put("InterCost", stat.InterCost);
                    values.put("InterSale", stat.InterSale);
                    values.put("Units", stat.Units);
                    values.put("DTO", dto);
                    database.insert("STKDailyStats", null, values);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKDailyStats failed", e);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
/**
 * Writes stock master, kit master and kit sales rows through one SQLiteDatabase handle; every
 * write method checks that handle before using it.
 */

    /**
     * Shared by all methods and reopened through open() on demand, so callers never need to open
     * it first.
     */


    //********************************************STKKitMaster********************************************
    
    public boolean createSTKKitMaster(STKKitMaster StkKtMaster) {
		// Inserts one kit line and returns true only when SQLite hands back a row id; any rejected
		// input or exception gives false.
		try {
                    // open() runs when the handle is null, closed, or the current thread already
                    // holds the database lock; this check is outside the input checks, so it
                    // happens even for input that is then rejected.
                    if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                        open();
                    
                    // A null kit is rejected quietly with false rather than throwing.
                    if (StkKtMaster != null) {
                        // STOCKCODE and KITSTOCKCODE are the required keys; a null or empty value
                        // in either skips the insert and returns false.
                        if (StkKtMaster.STOCKCODE != null && !StkKtMaster.STOCKCODE.isEmpty()) {
                            if (StkKtMaster.KITSTOCKCODE != null && !StkKtMaster.KITSTOCKCODE.isEmpty()) {
                                
                                ContentValues contentValues = new ContentValues();
                                
                                    contentValues.put("CO", StkKtMaster.CO);
                                    contentValues.put("BRANCH", StkKtMaster.BRANCH);
                                    contentValues.put("STOCKCODE",     StkKtMaster.STOCKCODE);
                                    contentValues.put("KITSTOCKCODE",     StkKtMaster.KITSTOCKCODE);
                                    contentValues.put("KITLINKCODE",     StkKtMaster.KITLINKCODE);
                                    contentValues.put("KITUNITS",   StkKtMaster.KITUNITS);
                                    contentValues.put("KITLINKQTY",  StkKtMaster.KITLINKQTY);
                                    contentValues.put("KITQTY",   StkKtMaster.KITQTY);
                                    contentValues.put("KITPRICEEXCL",  StkKtMaster.KITPRICEEXCL);
                                    contentValues.put("KITPRICEINCL",   StkKtMaster.KITPRICEINCL);
                                    contentValues.put("KITFIXEDCOST",     StkKtMaster.KITFIXEDCOST);
                                    contentValues.put("KITPRINTPRICE",  StkKtMaster.KITPRINTPRICE);
                                    contentValues.put("KITWASTE",   StkKtMaster.KITWASTE);
                                    // DTO is always the current time formatted by GENESIS.DTO, not
                                    // a value taken from the model.
                                    contentValues.put("DTO",   GENESIS.DTO.format(new Date()));

                                // insert reports failure by returning -1 instead of throwing, so
                                // the row id check below is what turns a rejected row into false.
                                long n = database.insert("STKKitMaster", null, contentValues);
                                // Only a positive row id counts as success; -1 falls through to
                                // the final false.
                                if (n > 0) {
                                    return true;
                                }
                            }
                        }
                    }
		} catch(Exception ex) { 
                    ex.fillInStackTrace();
                    Log.e("stockDB", "createSTKKitMaster failed", ex); 
                    // Failures here are also passed to ResultUtils.logException, not only to
                    // Logcat.
                    ResultUtils.logException(ex, new StringBuilder("[createSTKKitMaster]"), "RETAIL-APP");
		}
        // Reached for a null kit, a missing key, a failed insert or a caught exception; callers
        // cannot tell these cases apart.
        return false;
	}
    
    /**
     * Inserts a batch of kit lines in one transaction, applying the same key checks as the single
     * insert but returning nothing.
     */
    public void createSTKKitMasters(List<STKKitMaster> STKKitMasters) {
        // This check and open() run before the try, so anything they throw goes straight to the
        // caller.
        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
        
        // Formatted once, so every row in the batch carries an identical DTO value.
        String sync_now = ResultUtils.formatNow(GENESIS.DTO);
        
        // One transaction for the whole list keeps the batch to a single commit instead of one per
        // row.
        database.beginTransaction();
        try {
            // A null list throws here; the finally block then ends the transaction without it
            // being marked successful, so nothing is kept and the exception reaches the caller.
            for (STKKitMaster STKKitMaster : STKKitMasters) {
                // Each row has its own try, so a null element or a bad row is logged and skipped
                // while the rest of the batch still goes in.
                try {
                    // Rows with a null or empty STOCKCODE or KITSTOCKCODE are dropped without any
                    // log entry.
                    if (STKKitMaster.STOCKCODE != null && !STKKitMaster.STOCKCODE.isEmpty()) {
                        if (STKKitMaster.KITSTOCKCODE != null && !STKKitMaster.KITSTOCKCODE.isEmpty()) {

                            ContentValues contentValues = new ContentValues();

                                contentValues.put("CO", STKKitMaster.CO);
                                contentValues.put("BRANCH", STKKitMaster.BRANCH);
                                contentValues.put("STOCKCODE",     STKKitMaster.STOCKCODE);
                                contentValues.put("KITSTOCKCODE",     STKKitMaster.KITSTOCKCODE);
                                contentValues.put("KITLINKCODE",     STKKitMaster.KITLINKCODE);
                                contentValues.put("KITUNITS",   STKKitMaster.KITUNITS);
                                contentValues.put("KITLINKQTY",  STKKitMaster.KITLINKQTY);
                                contentValues.put("KITQTY",   STKKitMaster.KITQTY);
                                contentValues.put("KITPRICEEXCL",  STKKitMaster.KITPRICEEXCL);
                                contentValues.put("KITPRICEINCL",   STKKitMaster.KITPRICEINCL);
                                contentValues.put("KITFIXEDCOST",     STKKitMaster.KITFIXEDCOST);
                                contentValues.put("KITPRINTPRICE",  STKKitMaster.KITPRINTPRICE);
                                contentValues.put("KITWASTE",   STKKitMaster.KITWASTE);
                                contentValues.put("DTO",   sync_now);

                            // The returned row id is ignored, so a row that SQLite rejects is lost
                            // without notice.
                            database.insert("STKKitMaster", null, contentValues);
                        }
                    }
                }
                catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKKitMasters failed", e);
                }
            }
            // Reached even when some rows failed, so whatever rows did insert are committed; an
            // empty list commits an empty transaction.
            database.setTransactionSuccessful();
        }
        finally {
            // Always runs, so the transaction is closed whether the loop finished or threw.
            database.endTransaction();
        }
    }
    //********************************************STKKitMaster********************************************
    
    
    //********************************************STKKitSales********************************************

    public void createSTKKitSales(List<STKKitSales> STKKitSaless) {
        // Inserts a batch of kit sales rows in one transaction; unlike kit master rows there is no
        // key check, so every element is attempted.
        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
        
        // One timestamp for the whole batch, as in createSTKKitMasters.
        String sync_now = ResultUtils.formatNow(GENESIS.DTO);
        
        database.beginTransaction();
        try {

            // A null list throws and rolls back, as in createSTKKitMasters.
            for (STKKitSales STKKitSales : STKKitSaless) {
                try {
                    // A null element throws on its first field read and is caught below, so only
                    // that row is skipped.
                    ContentValues contentValues = new ContentValues();

                        contentValues.put("CO",             STKKitSales.CO);
                        // The model field is Branch but the column is BRANCH; SQLite column names
                        // ignore case, so the mixed spellings here such as StockCode still reach
                        // the same columns.
                        contentValues.put("BRANCH",         STKKitSales.Branch);
                        contentValues.put("StockCode",      STKKitSales.StockCode);
                        contentValues.put("Period",      STKKitSales.Period);
                        contentValues.put("DayNo",       STKKitSales.DayNo);
                        contentValues.put("SaleQty",       STKKitSales.SaleQty);
                        contentValues.put("SaleExcl",      STKKitSales.SaleExcl);
                        contentValues.put("RebateExcl",    STKKitSales.RebateExcl);
                        contentValues.put("ReturnQty",      STKKitSales.ReturnQty);
                        contentValues.put("ReturnCostex",   STKKitSales.ReturnCostex);
                        contentValues.put("ReturnExcl",   STKKitSales.ReturnExcl);
                        contentValues.put("ReturnRebate", STKKitSales.ReturnRebate);
                        contentValues.put("DTO",            sync_now);

                    // As in the other batch, a row id of -1 from a rejected row is not checked.
                    database.insert("STKKitSales", null, contentValues);
                }
                catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKKitSales failed", e);
                }
            }
            // Commits every row that inserted, even if others in the batch failed.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
    //********************************************STKKitSales********************************************
    
     
    //********************************************STKMaster********************************************
    
    public boolean createSTKMaster(STKMaster StkMaster) {
		// Inserts one stock master row and returns true only when SQLite returns a positive row
		// id.
		try {
                    // Runs inside the try, so a failure in open() is logged and turned into false
                    // rather than thrown.
                    if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                        open();
                    
                    // A null master returns false without an insert.
                    if (StkMaster != null) {
                        // This writes "A" into the caller's own object, so the caller sees the
                        // default after the call whether or not the insert succeeds.
                        if (StkMaster.STATUS == null || StkMaster.STATUS.isEmpty())
                            StkMaster.STATUS = "A";
                                
                        // No key check is done here, so a master with a null or empty STOCKCODE is
                        // still sent to insert.
                        ContentValues contentValues = new ContentValues();

                            contentValues.put("CO", StkMaster.CO);
                            contentValues.put("BRANCH", StkMaster.BRANCH);
                            contentValues.put("BrandID", StkMaster.BRANDID);
                            contentValues.put("STOCKTYPE", StkMaster.STOCKTYPE);
                            contentValues.put("STOCKCODE", StkMaster.STOCKCODE);
                            contentValues.put("LINKCODE", StkMaster.LINKCODE);
                            contentValues.put("BARCODE", StkMaster.BARCODE);
                            contentValues.put("LastCountedDate", StkMaster.LastCountedDate);
                            contentValues.put("DESCRIPTION1", StkMaster.DESCRIPTION1);
                            contentValues.put("DESCRIPTION2", StkMaster.DESCRIPTION2);
                            contentValues.put("VATCODE", StkMaster.VATCODE);
                            contentValues.put("STATUS", StkMaster.STATUS);
                            contentValues.put("DEPTCODE", StkMaster.DEPTCODE);
                            contentValues.put("SUBDEPT", StkMaster.SUBDEPT);
                            contentValues.put("CATEGORY0", StkMaster.CATEGORY0);
                            contentValues.put("CATEGORY1", StkMaster.CATEGORY1);
                            contentValues.put("CATEGORY2", StkMaster.CATEGORY2);
                            contentValues.put("CATEGORY3", StkMaster.CATEGORY3);
                            contentValues.put("CATEGORY4", StkMaster.CATEGORY4);
                            contentValues.put("SUPPLIER", StkMaster.SUPPLIER);
                            contentValues.put("MANUFACTURER", StkMaster.MANUFACTURER);
                            contentValues.put("SUPPCODE", StkMaster.SUPPCODE);
                            contentValues.put("VARIANT", StkMaster.VARIANT);
                            contentValues.put("BINLOCATION", StkMaster.BINLOCATION);
                            contentValues.put("TILESIZE", StkMaster.TILESIZE);
                            contentValues.put("TILEGRADE", StkMaster.TILEGRADE);
                            contentValues.put("OEMNUMBER", StkMaster.OEMNUMBER);
                            contentValues.put("COSTCODE", StkMaster.COSTCODE);
                            contentValues.put("CUSTOMSGROUP", StkMaster.CUSTOMSGROUP);
                            contentValues.put("DEFAULTWH", StkMaster.DEFAULTWH);
                            contentValues.put("PACKSIZE", StkMaster.PACKSIZE);
                            contentValues.put("SEASONCODE", StkMaster.SEASONCODE);
                            contentValues.put("STOCKTAKEDATE", StkMaster.STOCKTAKEDATE);
                            contentValues.put("DISPATCHWH", StkMaster.DISPATCHWH);
                            contentValues.put("NOTES", StkMaster.NOTES);
                            contentValues.put("ONLINEURL", StkMaster.ONLINEURL);
                            contentValues.put("SERIALTRACK", StkMaster.SERIALTRACK);
                            contentValues.put("PURCHASEITEM", StkMaster.PURCHASEITEM);
                            contentValues.put("SALEITEM", StkMaster.SALEITEM);
                            contentValues.put("INVENTORYITEM", StkMaster.INVENTORYITEM);
                            contentValues.put("SCALETYPE", StkMaster.SCALETYPE);
                            contentValues.put("SCALEITEM", StkMaster.SCALEITEM);
                            contentValues.put("ALLOWRETURNS", StkMaster.ALLOWRETURNS);
                            contentValues.put("FABRICITEM", StkMaster.FABRICITEM);
                            contentValues.put("TILEITEM", StkMaster.TILEITEM);
                            contentValues.put("WEIGHTEDITEM", StkMaster.WEIGHTEDITEM);
                            contentValues.put("PALLETITEM", StkMaster.PALLETITEM);
                            contentValues.put("SIZEITEM", StkMaster.SIZEITEM);
                            contentValues.put("DISPATCHITEM", StkMaster.DISPATCHITEM);
                            contentValues.put("BOMITEM", StkMaster.BOMITEM);
                            contentValues.put("BEVERAGEITEM", StkMaster.BEVERAGEITEM);
                            contentValues.put("UNITS", StkMaster.UNITS);
                            contentValues.put("COSTDECIMAL", StkMaster.COSTDECIMAL);
                            contentValues.put("QTYDECIMAL", StkMaster.QTYDECIMAL);
                            contentValues.put("SELLDECIMAL", StkMaster.SELLDECIMAL);
                            contentValues.put("WEIGHT", StkMaster.WEIGHT);
                            contentValues.put("ITEMLENGTH", StkMaster.ITEMLENGTH);
                            contentValues.put("ITEMBREADTH", StkMaster.ITEMBREADTH);
                            contentValues.put("ITEMHEIGHT", StkMaster.ITEMHEIGHT);
                            contentValues.put("SQMBOX", StkMaster.SQMBOX);
                            contentValues.put("LastCostExcl", StkMaster.LastCostExcl);
                            contentValues.put("LastCostIncl", StkMaster.LastCostIncl);
                            contentValues.put("AvgCostExcl", StkMaster.AvgCostExcl);
                            contentValues.put("AvgCostIncl", StkMaster.AvgCostIncl);
                            contentValues.put("BuyCostExcl", StkMaster.BuyCostExcl);
                            contentValues.put("BuyCostIncl", StkMaster.BuyCostIncl);
                            contentValues.put("RebateAvgExcl", StkMaster.RebateAvgExcl);
                            contentValues.put("RebateLastExcl", StkMaster.RebateLastExcl);
                            contentValues.put("SugSell", StkMaster.SugSell);
                            contentValues.put("MinQty", StkMaster.MinQty);
                            contentValues.put("MaxQty", StkMaster.MaxQty);
                            contentValues.put("CustomsRate", StkMaster.CustomsRate);
                            contentValues.put("CostPlusExcl", StkMaster.CostPlusExcl);
                            contentValues.put("CostPlusIncl", StkMaster.CostPlusIncl);
                            contentValues.put("BaseCostExcl", StkMaster.BaseCostExcl);
                            contentValues.put("BaseCostIncl", StkMaster.BaseCostIncl);
                            contentValues.put("DefaultGP", StkMaster.DefaultGP);
                            contentValues.put("TareWeight", StkMaster.TareWeight);
                            contentValues.put("ListCostExcl", StkMaster.ListCostExcl);
                            contentValues.put("ListCostIncl", StkMaster.ListCostIncl);
                            contentValues.put("CustomVATRate", StkMaster.CustomVATRate);
                            contentValues.put("AlcoholVolume", StkMaster.AlcoholVolume);
                            contentValues.put("MISCGP", StkMaster.MISCGP);
                            contentValues.put("AvgRebateExcl", StkMaster.AvgRebateExcl);
                            contentValues.put("LastRebateExcl", StkMaster.LastRebateExcl);
                            contentValues.put("CasePall", StkMaster.CasePall);
                            contentValues.put("Singles", StkMaster.Singles);
                            contentValues.put("PackCase", StkMaster.PackCase);
                            // Fields that are null on the model are stored as SQL NULL, since
                            // ContentValues keeps a null value for the column.
                            contentValues.put("SplitCode", StkMaster.SplitCode);

                            contentValues.put("VirtualCard", StkMaster.VirtualCard);
                            contentValues.put("ReportingItem", StkMaster.ReportingItem);
                            contentValues.put("SaleGroup", StkMaster.SaleGroup);
                            contentValues.put("GLPostGroup", StkMaster.GLPostGroup);
                            contentValues.put("KitFunction", StkMaster.KitFunction);
                            contentValues.put("ChangeSelling", StkMaster.ChangeSelling);
                            contentValues.put("NegativeQty", StkMaster.NegativeQty);
                            contentValues.put("SellBelowCost", StkMaster.SellBelowCost);
                            contentValues.put("IntegrationFlags", StkMaster.IntegrationFlags);
                            contentValues.put("LengthColor", StkMaster.LengthColor);
                            contentValues.put("LengthSize", StkMaster.LengthSize);
                            contentValues.put("WTCaseStart", StkMaster.WTCaseStart);
                            contentValues.put("WTCaseLength", StkMaster.WTCaseLength);
                            contentValues.put("LeadTimeDays", StkMaster.LeadTimeDays);
                            contentValues.put("PurCardPrty", StkMaster.PurCardPrty);
                            contentValues.put("AverageSTK", StkMaster.AverageSTK);
                            contentValues.put("KitBuildPer", StkMaster.KitBuildPer);
                            contentValues.put("ItemID", StkMaster.ItemID);
                            contentValues.put("WooID", StkMaster.WooID);
                            contentValues.put("ShelfLifeDays", StkMaster.ShelfLifeDays);
                            contentValues.put("SellByDays", StkMaster.SellByDays);
                            contentValues.put("PalletQuantity", StkMaster.PalletQuantity);
                            contentValues.put("PRICECODE", StkMaster.PRICECODE);
                            contentValues.put("Version", StkMaster.Version);
                            contentValues.put("ExpressItem", StkMaster.ExpressItem);
                            contentValues.put("BCAdjFactor", StkMaster.BCAdjFactor);
                            contentValues.put("BCAdjFrom", StkMaster.BCAdjFrom);
                            contentValues.put("BCAdjTo", StkMaster.BCAdjTo);
                            contentValues.put("BCPriceIncr", StkMaster.BCPriceIncr);
                            contentValues.put("BCAdjFactorPerc", StkMaster.BCAdjFactorPerc);
                            contentValues.put("BCAdjFactorVal", StkMaster.BCAdjFactorVal);
                            contentValues.put("Description3", StkMaster.Description3);
                            contentValues.put("OutSesnOrd", StkMaster.OutSesnOrd);
                            contentValues.put("KitCostDesc1", StkMaster.KitCostDesc1);
                            contentValues.put("KitCostDesc2", StkMaster.KitCostDesc2);
                            contentValues.put("KitCostDesc3", StkMaster.KitCostDesc3);
                            contentValues.put("KitCost1", StkMaster.KitCost1);
                            contentValues.put("KitCost2", StkMaster.KitCost2);
                            contentValues.put("KitCost3", StkMaster.KitCost3);
                            contentValues.put("KitWastePerc", StkMaster.KitWastePerc);
                            contentValues.put("BinlocMax", StkMaster.BinlocMax);
                            contentValues.put("BinlocRate", StkMaster.BinlocRate);
                            contentValues.put("LastRecvSupp", StkMaster.LastRecvSupp);
                            contentValues.put("AvgSalesQty", StkMaster.AvgSalesQty);
                            contentValues.put("ScalePrice", StkMaster.ScalePrice);
                            contentValues.put("KitWeightTol", StkMaster.KitWeightTol);
                            contentValues.put("OnlineRange", StkMaster.OnlineRange);
                            contentValues.put("BestBeforeCode", StkMaster.BestBeforeCode);
                            contentValues.put("SplitCodeItem", StkMaster.SplitCodeItem);
                            contentValues.put("LoyaltyPnts", StkMaster.LoyaltyPnts);
                            contentValues.put("KitCostFactor", StkMaster.KitCostFactor);
                            contentValues.put("UNIPin", StkMaster.UNIPin);
                            contentValues.put("TileBatchTrack", StkMaster.TileBatchTrack);
                            contentValues.put("AutoPurOrder", StkMaster.AutoPurOrder);
                            contentValues.put("CasingTemplate", StkMaster.CasingTemplate);
                            contentValues.put("ContainerID", StkMaster.ContainerID);
                            contentValues.put("CountryOfOrigin", StkMaster.CountryOfOrigin);
                            contentValues.put("DefaultLanguage", StkMaster.DefaultLanguage);
                            contentValues.put("BriefDescription", StkMaster.BriefDescription);
                            contentValues.put("IsEnabled", StkMaster.IsEnabled);
                            contentValues.put("IsHidden", StkMaster.IsHidden);
                            contentValues.put("IsAlcoholic", StkMaster.IsAlcoholic);
                            contentValues.put("IsNarcotic", StkMaster.IsNarcotic);
                            contentValues.put("FriendlyName", StkMaster.FriendlyName);
                            contentValues.put("PackageID", StkMaster.PackageID);
                            contentValues.put("SubBrandID", StkMaster.SubBrandID);
                            contentValues.put("VariableWeight", StkMaster.VariableWeight);
                            contentValues.put("IsVariant", StkMaster.IsVariant);
                            contentValues.put("MiscCostInput", StkMaster.MiscCostInput);
                            contentValues.put("MiscReserved", StkMaster.MiscReserved);
                            contentValues.put("FabricGramsSQM", StkMaster.FabricGramsSQM);
                            contentValues.put("FabricWidth", StkMaster.FabricWidth);
                            contentValues.put("FabricGramsMeter", StkMaster.FabricGramsMeter);
                            contentValues.put("FabricCoreWeight", StkMaster.FabricCoreWeight);
                            contentValues.put("BinlocMin", StkMaster.BinlocMin);
                            contentValues.put("GRVBinLocation", StkMaster.GRVBinLocation);
                            contentValues.put("MiscBuyoutItem", StkMaster.MiscBuyoutItem);
                            contentValues.put("DeliveryItem", StkMaster.DeliveryItem);
                            contentValues.put("TilePieces", StkMaster.TilePieces);
                            contentValues.put("ScaleVerify", StkMaster.ScaleVerify);
                            contentValues.put("ScaleTolerance", StkMaster.ScaleTolerance);
                            contentValues.put("BalerItem", StkMaster.BalerItem);
                            contentValues.put("PackBale", StkMaster.PackBale);
                            contentValues.put("FabricRolls", StkMaster.FabricRolls);
                            contentValues.put("SizeCode", StkMaster.SizeCode);
                            contentValues.put("ColorCode", StkMaster.ColorCode);
                            contentValues.put("SizeColorGrp", StkMaster.SizeColorGrp);
                            contentValues.put("SizeGrpCode", StkMaster.SizeGrpCode);
                            contentValues.put("LinkedSerial", StkMaster.LinkedSerial);
                            contentValues.put("PrintLabel", StkMaster.PrintLabel);
                            contentValues.put("SCTemplate", StkMaster.SCTemplate);
                            contentValues.put("Descriptions", StkMaster.Descriptions);
                            contentValues.put("KVI", StkMaster.KVI);
                            contentValues.put("DivertCode", StkMaster.DivertCode);
                            contentValues.put("WTCaseFactor", StkMaster.WTCaseFactor);
                            contentValues.put("ReOrderType", StkMaster.ReOrderType);
                            contentValues.put("ForeignBuyCost", StkMaster.ForeignBuyCost);
                            contentValues.put("ForeignCCY", StkMaster.ForeignCCY);
                            contentValues.put("LastSaleDate", StkMaster.LastSaleDate);
                            contentValues.put("GLSalesAcc", StkMaster.GLSalesAcc);
                            contentValues.put("GLExpenseAcc", StkMaster.GLExpenseAcc);
                            contentValues.put("DCItem", StkMaster.DCItem);
                            contentValues.put("TDSS", StkMaster.TDSS);
                            contentValues.put("PurCardRule", StkMaster.PurCardRule);
                            contentValues.put("KitPrint", StkMaster.KitPrint);
                            contentValues.put("Frequency", StkMaster.Frequency);
                            contentValues.put("OrdCase", StkMaster.OrdCase);
                            contentValues.put("Express", StkMaster.Express);
                            contentValues.put("IgnorePallet", StkMaster.IgnorePallet);
                            contentValues.put("Template", StkMaster.Template);
                            contentValues.put("ExclGRVDisc", StkMaster.ExclGRVDisc);

                            // Create and DTO date, time, user and machine fields are copied from
                            // the model as given and are not filled in here.
                            contentValues.put("CreateDate", StkMaster.CreateDate);
                            contentValues.put("CreateTime", StkMaster.CreateTime);
                            contentValues.put("CreateUser", StkMaster.CreateUser);
                            contentValues.put("CreateMacID", StkMaster.CreateMacID);
                            contentValues.put("DTODate", StkMaster.DTODate);
                            contentValues.put("DTOTime", StkMaster.DTOTime);
                            contentValues.put("DTOUser", StkMaster.DTOUser);
                            contentValues.put("DTOMacID", StkMaster.DTOMacID);
                            // Unlike DTODate and DTOTime above, DTO is overwritten with the
                            // current time on every insert.
                            contentValues.put("DTO",   GENESIS.DTO.format(new Date()));

                        // A rejected row makes insert return -1, which leads to the false at the
                        // end.
                        long n = database.insert("STKMaster", null, contentValues);
                        if (n > 0) {
                            return true;
                        }
                    }
		} catch(Exception ex) { 
                    ex.fillInStackTrace();
                    // Failures here go only to Logcat and are not passed to
                    // ResultUtils.logException as in createSTKKitMaster.
                    Log.e("stockDB", "createSTKMaster failed", ex); 
		}
        // Covers a null master, a failed insert and any caught exception alike.
        return false;
	}
/**
 * Bulk loaders for the stock tables. Each create method writes one list into one table inside a
 * single transaction. A row that throws is logged and skipped, and the rest of the batch still
 * commits.
 */

	
	/**
	 * Inserts every STKMaster into STKMaster. An empty list commits an empty transaction. A null
	 * list throws from the loop after the transaction has begun, so nothing is committed and the
	 * exception reaches the caller.
	 */
	public void createSTKMasters (List<STKMaster> stkMasters) {
		 // Reopen when there is no handle, when it is closed, or when this thread already holds
		 // the database lock. Everything below uses this.database directly, so it must be usable
		 // once this block ends.
		 if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
		 
	 		this.open();
	
		 }
		 
		 // Same DTO stamp for every row of this batch
		 String DTO = ResultUtils.format(GENESIS.DTO);
		 		 
		 // One transaction for the whole list, so the batch lands in a single commit rather than
		 // one per insert.
		 this.database.beginTransaction();
		 try {
		     for (STKMaster stkMaster: stkMasters) {
		    	 // The try is per row, so one bad row is skipped instead of aborting the batch.
		    	 try {
					// A null or empty STATUS becomes "A". This changes the caller's object as well
					// as the stored row.
					if (null == stkMaster.STATUS || stkMaster.STATUS.isEmpty())
						stkMaster.STATUS = "A";
					ContentValues values = new ContentValues();
					// ContentValues keys are the table's column names, not the field names. For
					// example, BRANDID is stored as "BrandID". SQLite matches column names without
					// regard to case.
					values.put("CO", stkMaster.CO);
					values.put("BRANCH", stkMaster.BRANCH);
					values.put("BrandID", stkMaster.BRANDID);
					values.put("STOCKTYPE", stkMaster.STOCKTYPE);
					values.put("STOCKCODE", stkMaster.STOCKCODE);
					values.put("LINKCODE", stkMaster.LINKCODE);
					values.put("BARCODE", stkMaster.BARCODE);
					values.put("LastCountedDate", stkMaster.LastCountedDate);
					values.put("DESCRIPTION1", stkMaster.DESCRIPTION1);
					values.put("DESCRIPTION2", stkMaster.DESCRIPTION2);
					values.put("VATCODE", stkMaster.VATCODE);
					values.put("STATUS", stkMaster.STATUS);
					values.put("DEPTCODE", stkMaster.DEPTCODE);
					values.put("SUBDEPT", stkMaster.SUBDEPT);
					values.put("CATEGORY0", stkMaster.CATEGORY0);
					values.put("CATEGORY1", stkMaster.CATEGORY1);
					values.put("CATEGORY2", stkMaster.CATEGORY2);
					values.put("CATEGORY3", stkMaster.CATEGORY3);
					values.put("CATEGORY4", stkMaster.CATEGORY4);
					values.put("SUPPLIER", stkMaster.SUPPLIER);
					values.put("MANUFACTURER", stkMaster.MANUFACTURER);
					values.put("SUPPCODE", stkMaster.SUPPCODE);
					values.put("VARIANT", stkMaster.VARIANT);
					values.put("BINLOCATION", stkMaster.BINLOCATION);
					values.put("TILESIZE", stkMaster.TILESIZE);
					values.put("TILEGRADE", stkMaster.TILEGRADE);
					values.put("OEMNUMBER", stkMaster.OEMNUMBER);
					values.put("COSTCODE", stkMaster.COSTCODE);
					values.put("CUSTOMSGROUP", stkMaster.CUSTOMSGROUP);
					values.put("DEFAULTWH", stkMaster.DEFAULTWH);
					values.put("PACKSIZE", stkMaster.PACKSIZE);
					values.put("SEASONCODE", stkMaster.SEASONCODE);
					values.put("STOCKTAKEDATE", stkMaster.STOCKTAKEDATE);
					values.put("DISPATCHWH", stkMaster.DISPATCHWH);
					values.put("NOTES", stkMaster.NOTES);
					values.put("ONLINEURL", stkMaster.ONLINEURL);
					values.put("SERIALTRACK", stkMaster.SERIALTRACK);
					values.put("PURCHASEITEM", stkMaster.PURCHASEITEM);
					values.put("SALEITEM", stkMaster.SALEITEM);
					values.put("INVENTORYITEM", stkMaster.INVENTORYITEM);
					values.put("SCALETYPE", stkMaster.SCALETYPE);
					values.put("SCALEITEM", stkMaster.SCALEITEM);
					values.put("ALLOWRETURNS", stkMaster.ALLOWRETURNS);
					values.put("FABRICITEM", stkMaster.FABRICITEM);
					values.put("TILEITEM", stkMaster.TILEITEM);
					values.put("WEIGHTEDITEM", stkMaster.WEIGHTEDITEM);
					values.put("PALLETITEM", stkMaster.PALLETITEM);
					values.put("SIZEITEM", stkMaster.SIZEITEM);
					values.put("DISPATCHITEM", stkMaster.DISPATCHITEM);
					values.put("BOMITEM", stkMaster.BOMITEM);
					values.put("BEVERAGEITEM", stkMaster.BEVERAGEITEM);
					values.put("UNITS", stkMaster.UNITS);
					values.put("COSTDECIMAL", stkMaster.COSTDECIMAL);
					values.put("QTYDECIMAL", stkMaster.QTYDECIMAL);
					values.put("SELLDECIMAL", stkMaster.SELLDECIMAL);
					values.put("WEIGHT", stkMaster.WEIGHT);
					values.put("ITEMLENGTH", stkMaster.ITEMLENGTH);
					values.put("ITEMBREADTH", stkMaster.ITEMBREADTH);
					values.put("ITEMHEIGHT", stkMaster.ITEMHEIGHT);
					values.put("SQMBOX", stkMaster.SQMBOX);
					values.put("LastCostExcl", stkMaster.LastCostExcl);
					values.put("LastCostIncl", stkMaster.LastCostIncl);
					values.put("AvgCostExcl", stkMaster.AvgCostExcl);
					values.put("AvgCostIncl", stkMaster.AvgCostIncl);
					values.put("BuyCostExcl", stkMaster.BuyCostExcl);
					values.put("BuyCostIncl", stkMaster.BuyCostIncl);
					values.put("RebateAvgExcl", stkMaster.RebateAvgExcl);
					values.put("RebateLastExcl", stkMaster.RebateLastExcl);
					values.put("SugSell", stkMaster.SugSell);
					values.put("MinQty", stkMaster.MinQty);
					values.put("MaxQty", stkMaster.MaxQty);
					values.put("CustomsRate", stkMaster.CustomsRate);
					values.put("CostPlusExcl", stkMaster.CostPlusExcl);
					values.put("CostPlusIncl", stkMaster.CostPlusIncl);
					values.put("BaseCostExcl", stkMaster.BaseCostExcl);
					values.put("BaseCostIncl", stkMaster.BaseCostIncl);
					values.put("DefaultGP", stkMaster.DefaultGP);
					values.put("TareWeight", stkMaster.TareWeight);
					values.put("ListCostExcl", stkMaster.ListCostExcl);
					values.put("ListCostIncl", stkMaster.ListCostIncl);
					values.put("CustomVATRate", stkMaster.CustomVATRate);
					values.put("AlcoholVolume", stkMaster.AlcoholVolume);
					values.put("MISCGP", stkMaster.MISCGP);
					values.put("AvgRebateExcl", stkMaster.AvgRebateExcl);
					values.put("LastRebateExcl", stkMaster.LastRebateExcl);
					values.put("CasePall", stkMaster.CasePall);
					values.put("Singles", stkMaster.Singles);
					values.put("PackCase", stkMaster.PackCase);
					values.put("SplitCode", stkMaster.SplitCode);
					values.put("VirtualCard", stkMaster.VirtualCard);
					values.put("ReportingItem", stkMaster.ReportingItem);
					values.put("SaleGroup", stkMaster.SaleGroup);
					values.put("GLPostGroup", stkMaster.GLPostGroup);
					values.put("KitFunction", stkMaster.KitFunction);
					values.put("ChangeSelling", stkMaster.ChangeSelling);
					values.put("NegativeQty", stkMaster.NegativeQty);
					values.put("SellBelowCost", stkMaster.SellBelowCost);
					values.put("IntegrationFlags", stkMaster.IntegrationFlags);
					values.put("CreateDate", stkMaster.CreateDate);
					values.put("CreateTime", stkMaster.CreateTime);
					values.put("CreateUser", stkMaster.CreateUser);
					values.put("CreateMacID", stkMaster.CreateMacID);
					// The row keeps the DTODate, DTOTime, DTOUser and DTOMacID it arrived with.
					// The batch-wide stamp goes only into the DTO column below.
					values.put("DTODate", stkMaster.DTODate);
					values.put("DTOTime", stkMaster.DTOTime);
					values.put("DTOUser", stkMaster.DTOUser);
					values.put("DTOMacID", stkMaster.DTOMacID);
					values.put("LengthColor", stkMaster.LengthColor);
					values.put("LengthSize", stkMaster.LengthSize);
					values.put("WTCaseStart", stkMaster.WTCaseStart);
					values.put("WTCaseLength", stkMaster.WTCaseLength);
					values.put("LeadTimeDays", stkMaster.LeadTimeDays);
					values.put("PurCardPrty", stkMaster.PurCardPrty);
					values.put("AverageSTK", stkMaster.AverageSTK);
					values.put("KitBuildPer", stkMaster.KitBuildPer);
					values.put("ItemID", stkMaster.ItemID);
					values.put("WooID", stkMaster.WooID);
					values.put("ShelfLifeDays", stkMaster.ShelfLifeDays);
					values.put("SellByDays", stkMaster.SellByDays);
					values.put("PalletQuantity", stkMaster.PalletQuantity);
					values.put("PRICECODE", stkMaster.PRICECODE);
					values.put("Version", stkMaster.Version);
					values.put("ExpressItem", stkMaster.ExpressItem);
					values.put("BCAdjFactor", stkMaster.BCAdjFactor);
					values.put("BCAdjFrom", stkMaster.BCAdjFrom);
					values.put("BCAdjTo", stkMaster.BCAdjTo);
					values.put("BCPriceIncr", stkMaster.BCPriceIncr);
					values.put("BCAdjFactorPerc", stkMaster.BCAdjFactorPerc);
					values.put("BCAdjFactorVal", stkMaster.BCAdjFactorVal);
					values.put("Description3", stkMaster.Description3);
					values.put("OutSesnOrd", stkMaster.OutSesnOrd);
					values.put("KitCostDesc1", stkMaster.KitCostDesc1);
					values.put("KitCostDesc2", stkMaster.KitCostDesc2);
					values.put("KitCostDesc3", stkMaster.KitCostDesc3);
					values.put("KitCost1", stkMaster.KitCost1);
					values.put("KitCost2", stkMaster.KitCost2);
					values.put("KitCost3", stkMaster.KitCost3);
					values.put("KitWastePerc", stkMaster.KitWastePerc);
					values.put("BinlocMax", stkMaster.BinlocMax);
					values.put("BinlocRate", stkMaster.BinlocRate);
					values.put("LastRecvSupp", stkMaster.LastRecvSupp);
					values.put("AvgSalesQty", stkMaster.AvgSalesQty);
					values.put("ScalePrice", stkMaster.ScalePrice);
					values.put("KitWeightTol", stkMaster.KitWeightTol);
					values.put("OnlineRange", stkMaster.OnlineRange);
					values.put("BestBeforeCode", stkMaster.BestBeforeCode);
					values.put("SplitCodeItem", stkMaster.SplitCodeItem);
					values.put("LoyaltyPnts", stkMaster.LoyaltyPnts);
					values.put("KitCostFactor", stkMaster.KitCostFactor);
					values.put("UNIPin", stkMaster.UNIPin);
					values.put("TileBatchTrack", stkMaster.TileBatchTrack);
					values.put("AutoPurOrder", stkMaster.AutoPurOrder);
					values.put("CasingTemplate", stkMaster.CasingTemplate);
					values.put("ContainerID", stkMaster.ContainerID);
					values.put("CountryOfOrigin", stkMaster.CountryOfOrigin);
					values.put("DefaultLanguage", stkMaster.DefaultLanguage);
					values.put("BriefDescription", stkMaster.BriefDescription);
					values.put("IsEnabled", stkMaster.IsEnabled);
					values.put("IsHidden", stkMaster.IsHidden);
					values.put("IsAlcoholic", stkMaster.IsAlcoholic);
					values.put("IsNarcotic", stkMaster.IsNarcotic);
					values.put("FriendlyName", stkMaster.FriendlyName);
					values.put("PackageID", stkMaster.PackageID);
					values.put("SubBrandID", stkMaster.SubBrandID);
					values.put("VariableWeight", stkMaster.VariableWeight);
					values.put("IsVariant", stkMaster.IsVariant);
					values.put("MiscCostInput", stkMaster.MiscCostInput);
					values.put("MiscReserved", stkMaster.MiscReserved);
					values.put("FabricGramsSQM", stkMaster.FabricGramsSQM);
					values.put("FabricWidth", stkMaster.FabricWidth);
					values.put("FabricGramsMeter", stkMaster.FabricGramsMeter);
					values.put("FabricCoreWeight", stkMaster.FabricCoreWeight);
					values.put("BinlocMin", stkMaster.BinlocMin);
					values.put("GRVBinLocation", stkMaster.GRVBinLocation);
					values.put("MiscBuyoutItem", stkMaster.MiscBuyoutItem);
					values.put("DeliveryItem", stkMaster.DeliveryItem);
					values.put("TilePieces", stkMaster.TilePieces);
					values.put("ScaleVerify", stkMaster.ScaleVerify);
					values.put("ScaleTolerance", stkMaster.ScaleTolerance);
					values.put("BalerItem", stkMaster.BalerItem);
					values.put("PackBale", stkMaster.PackBale);
					values.put("FabricRolls", stkMaster.FabricRolls);
					values.put("SizeCode", stkMaster.SizeCode);
					values.put("ColorCode", stkMaster.ColorCode);
					values.put("SizeColorGrp", stkMaster.SizeColorGrp);
					values.put("SizeGrpCode", stkMaster.SizeGrpCode);
					values.put("LinkedSerial", stkMaster.LinkedSerial);
					values.put("PrintLabel", stkMaster.PrintLabel);
					values.put("SCTemplate", stkMaster.SCTemplate);
					values.put("Descriptions", stkMaster.Descriptions);
					values.put("KVI", stkMaster.KVI);
					values.put("DivertCode", stkMaster.DivertCode);
					values.put("WTCaseFactor", stkMaster.WTCaseFactor);
					values.put("ReOrderType", stkMaster.ReOrderType);
					values.put("ForeignBuyCost", stkMaster.ForeignBuyCost);
					values.put("ForeignCCY", stkMaster.ForeignCCY);
					values.put("LastSaleDate", stkMaster.LastSaleDate);
					values.put("GLSalesAcc", stkMaster.GLSalesAcc);
					values.put("GLExpenseAcc", stkMaster.GLExpenseAcc);
					values.put("DCItem", stkMaster.DCItem);
					values.put("TDSS", stkMaster.TDSS);
		     		values.put("PurCardRule", stkMaster.PurCardRule);
		     		values.put("KitPrint", stkMaster.KitPrint);
		     		values.put("Frequency", stkMaster.Frequency);
		     		values.put("OrdCase", stkMaster.OrdCase);
		     		values.put("Express", stkMaster.Express);
		     		values.put("IgnorePallet", stkMaster.IgnorePallet);
		     		values.put("Template", stkMaster.Template);
		     		values.put("ExclGRVDisc", stkMaster.ExclGRVDisc);
					// Every row in this call gets the same DTO value, computed once before the
					// loop.
					values.put("DTO", DTO);
					// SQLiteDatabase.insert reports SQL errors such as constraint violations by
					// returning -1 rather than throwing. Those rows are dropped without reaching
					// the catch below.
					this.database.insert("STKMaster", null, values);
				} catch (Exception e) {
					
					e.fillInStackTrace();
					// Only exceptions thrown while building or inserting this row arrive here. The
					// loop then continues with the next row.
					Log.e("stockDB", "createSTKMasters failed", e);
					
				}		     	
		     }
		 		
		     // This is reached even when some rows failed, so the rows that did insert are
		     // committed.
		     this.database.setTransactionSuccessful();
			} finally {
				// If an exception escapes the loop before setTransactionSuccessful, endTransaction
				// rolls back every row of this call.
				this.database.endTransaction();
			}
		
	}

	/**
	 * Inserts every STKMstSize into STKMstSizes. It has the same open check, per-row skip and
	 * single commit as createSTKMasters. No fields are defaulted or trimmed.
	 */
	public void createSTKMstSizes (List<STKMstSize> stkMstSize) {
		 if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
		 
	 		this.open();
	
		 }
		  		 
		 // One stamp for the whole batch, as in createSTKMasters.
		 String DTO = ResultUtils.format(GENESIS.DTO);
		 
		 this.database.beginTransaction();
		 try {
		     for (STKMstSize mstSize: stkMstSize) {
		    	 try {
					ContentValues values = new ContentValues();
					values.put("CO", mstSize.CO);
					values.put("BRANCH", mstSize.BRANCH);
					values.put("SIZECODE", mstSize.SIZECODE);
					values.put("STOCKCODE", mstSize.STOCKCODE);
					values.put("LINKCODE", mstSize.LINKCODE);
					values.put("SEQ", mstSize.SEQ);
					values.put("Quantity", mstSize.Quantity);
					values.put("CostExcl", mstSize.CostExcl);
					values.put("CostIncl", mstSize.CostIncl);
					values.put("SellExcl", mstSize.SellExcl);
					values.put("SellIncl", mstSize.SellIncl);
					values.put("DTO", DTO);
					this.database.insert("STKMstSizes", null, values);
				} catch (Exception e) {
					
					e.fillInStackTrace();
					Log.e("stockDB", "createSTKMstSizes failed", e);
					
				}		     	
		     }
		 		
		     this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
	}
	
	/**
	 * Inserts every STKMstSplitCode into STKMstSplitCodes. A row that throws is logged and
	 * skipped, and the rest still commit.
	 */
	public void createSTKMstSplitCodes (List<STKMstSplitCode> stkMstSplitCodes) {
		 if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
		 
	 		this.open();
	
		 }
		 
		 String DTO = ResultUtils.format(GENESIS.DTO);
		 		 
		 this.database.beginTransaction();
		 try {
		     for (STKMstSplitCode splitCode: stkMstSplitCodes) {
		    	 try {
					ContentValues values = new ContentValues();
					values.put("CO", splitCode.CO);
					values.put("BRANCH", splitCode.BRANCH);
					values.put("StockCode", splitCode.StockCode);
					values.put("LinkCode", splitCode.LinkCode);
					values.put("SplitCode", splitCode.SplitCode);
					values.put("Description1", splitCode.Description1);
					values.put("Units", splitCode.Units);
					values.put("PriceExcl", splitCode.PriceExcl);
					values.put("PriceIncl", splitCode.PriceIncl);
					values.put("PromFDate", splitCode.PromFDate);
					values.put("PromTDate", splitCode.PromTDate);
					values.put("PromFTime", splitCode.PromFTime);
					values.put("PromTTime", splitCode.PromTTime);
					values.put("PromMaxQty", splitCode.PromMaxQty);
					values.put("PromQtySold", splitCode.PromQtySold);
					values.put("PromMCust", splitCode.PromMCust);
					// The per-row DTODATE, DTOTIME, DTOUSER and DTOMACID are stored as given. Only
					// the DTO column carries the batch stamp.
					values.put("DTODATE", splitCode.DTODATE);
					values.put("DTOTIME", splitCode.DTOTIME);
					values.put("DTOUSER", splitCode.DTOUSER);
					values.put("DTOMACID", splitCode.DTOMACID);
					values.put("DTO", DTO);
					this.database.insert("STKMstSplitCodes", null, values);
				} catch (Exception e) {
					
					e.fillInStackTrace();
					Log.e("stockDB", "createSTKMstSplitCodes failed", e);
					
				}		     	
		     }
		 		
		     this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
		
	}
	
	/**
	 * Inserts every STKPrice into STKPrice. Unlike the other loaders, it trims the code,
	 * description, date, Rounding and PriceRule strings before storing them.
	 */
	public void createSTKPrice (List<STKPrice> stkPrices) {
		 if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
		 
	 		this.open();
	
		 }
		 
		 String DTO = ResultUtils.format(GENESIS.DTO);
		 
		 this.database.beginTransaction();
		 try {
		     for (STKPrice stkPrice: stkPrices) {
		    	 try {
					ContentValues values = new ContentValues();
					values.put("CO", stkPrice.CO);
					values.put("BRANCH", stkPrice.BRANCH);
					// The trim calls dereference these fields. A null PRICECODE, STOCKCODE,
					// LINKCODE, DESCRIPTION, FROMDATE, TODATE, Rounding or PriceRule throws here,
					// and that price row is logged and skipped. CO and BRANCH are stored
					// untrimmed. For example, " A1 " is stored as "A1".
					values.put("PRICECODE", stkPrice.PRICECODE.trim());
					values.put("STOCKCODE", stkPrice.STOCKCODE.trim());
					values.put("LINKCODE", stkPrice.LINKCODE.trim());
					values.put("DESCRIPTION", stkPrice.DESCRIPTION.trim());
					values.put("FROMDATE", stkPrice.FROMDATE.trim());
					values.put("TODATE", stkPrice.TODATE.trim());
					values.put("EXCL", stkPrice.EXCL);
					values.put("INCL", stkPrice.INCL);
					values.put("MUP", stkPrice.MUP);
					values.put("GP", stkPrice.GP);
					values.put("DISCP", stkPrice.DISCP);
					values.put("DISCV", stkPrice.DISCV);
					values.put("MAXDISCP", stkPrice.MAXDISCP);
					values.put("MAXDISCV", stkPrice.MAXDISCV);
					values.put("MINGP", stkPrice.MINGP);
					values.put("DEFAULTMUP", stkPrice.DEFAULTMUP);
					values.put("DEFAULTGP", stkPrice.DEFAULTGP);
					values.put("Rounding", stkPrice.Rounding.trim());
					values.put("PriceRule", stkPrice.PriceRule.trim());
					values.put("DTO", DTO);
					this.database.insert("STKPrice", null, values);
				} catch (Exception e) {
					
					e.fillInStackTrace();
					Log.e("stockDB", "createSTKPrice failed", e);
					
				}		     	
		     }
		 		
		     this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
		
	}

	/**
	 * Inserts every STKQuickScan into STKQuickScan. It follows the same per-row skip and
	 * single-commit pattern as the other loaders.
	 */
	public void createSTKQuickScan (List<STKQuickScan> stkQuickScans) {
		 if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
		 
	 		this.open();
	
		 }
		 
		 String DTO = ResultUtils.format(GENESIS.DTO);
		 
		 this.database.beginTransaction();
		 try {
		     for (STKQuickScan quickScan: stkQuickScans) {
		    	 try {
					ContentValues values = new ContentValues();
					values.put("CO", quickScan.CO);
					values.put("BRANCH", quickScan.BRANCH);
					values.put("MENUCODE", quickScan.MENUCODE);
					values.put("ITEMTYPE", quickScan.ITEMTYPE);
					values.put("SPLITCODE", quickScan.SPLITCODE);
					values.put("STOCKCODE", quickScan.STOCKCODE);
					values.put("LINKCODE", quickScan.LINKCODE);
					// The DESCRIPTION1 field is written to the column named "Description1".
					values.put("Description1", quickScan.DESCRIPTION1);
					values.put("BUTTONSEQ", quickScan.BUTTONSEQ);
					values.put("QUANTITY", quickScan.QUANTITY);
					values.put("ShortName", quickScan.ShortName);
					values.put("DTO", DTO);
					// A failed insert returns -1 here too, so those rows are dropped without a log
					// entry.
					this.database.insert("STKQuickScan", null, values);
				} catch (Exception e) {
					
					e.fillInStackTrace();
					Log.e("stockDB", "createSTKQuickScan failed", e);
					
				}		     	
		     }
		 		
		     this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
		
	}
// Stock database methods that create and delete stock rows, and the database field they share.
// Members used here but declared elsewhere in the class:
//   private ContentValues toSTKSizeMasterValues(STKSizeMaster master, String s)
//   public void open()


    // Database object

    

    /**
     * Inserts every quick-scan entry in one transaction, and all rows get the same DTO stamp. A
     * row whose insert throws is logged and skipped while the other rows still commit. A null list
     * throws at the loop after the transaction has begun, so the finally block ends it uncommitted
     * and nothing is written.
     */
    public void createSTKQuickScanSubMenu(List<STKQuickScan> objs) {
        // The handle is reopened when it is null, closed, or already locked by this thread, and
        // this happens before any transaction starts on it.
        if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
            open();
        }
        // Formatted once, so every row in this batch carries an identical DTO value.
        String DateTimeNowStr = ResultUtils.formatNow(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKQuickScan obj : objs) {
                try {
                    ContentValues values = new ContentValues();

                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("MENUCODE", obj.MENUCODE);
                    values.put("ITEMTYPE", obj.ITEMTYPE);
                    values.put("SPLITCODE", obj.SPLITCODE);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("Description1", obj.DESCRIPTION1);
                    values.put("BUTTONSEQ", obj.BUTTONSEQ);
                    values.put("QUANTITY", obj.QUANTITY);
                    values.put("ShortName", obj.ShortName);

                    values.put("DTO", DateTimeNowStr);
                    // insert() reports a constraint failure by returning -1 rather than throwing,
                    // so such rows are dropped without reaching the catch below.
                    database.insert("STKQuickScanSubMenu", null, values);

                } catch (final Exception e) {
                    // fillInStackTrace replaces the recorded trace with the current stack, so the
                    // logged trace starts at this catch block.
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKQuickScanSubMenu failed", e);
                }
            } // foreach
            // This is reached even when some rows failed, so the rows that did insert are kept. An
            // empty list commits an empty transaction.
            database.setTransactionSuccessful();

        } finally {
            // If setTransactionSuccessful did not run, this rolls back every insert made in the
            // loop.
            database.endTransaction();
        }
    }

    /**
     * Returns true only when a row was inserted. A null object, a failed insert or an exception
     * gives false. The DTO comes from a fresh Date here rather than a shared batch value.
     */
    public boolean createSTKSUBDEPT(STKSUBDEPT obj) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            if (obj != null) {
                ContentValues values = new ContentValues();
                values.put("CO", obj.CO);
                values.put("DEPTCODE", obj.DEPTCODE);
                values.put("SUBDEPT", obj.SUBDEPT);
                values.put("Description", obj.Description);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // insert returns the new row id, or -1 on failure, so only a positive id counts as
                // success.
                if (database.insert("STKSUBDEPT", null, values) > 0) {
                    return true;
                }
            }
        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKSUBDEPT failed", e);
        }
        return false;
    }

    /**
     * Batch form of createSTKSUBDEPT. Failing rows are skipped in the same way as in
     * createSTKQuickScanSubMenu, and the rest commit together.
     */
    public void createSTKSUBDEPTs(List<STKSUBDEPT> objs) {
        if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
            open();
        }
        String DateTimeNowStr = ResultUtils.formatNow(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKSUBDEPT obj : objs) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("DEPTCODE", obj.DEPTCODE);
                    values.put("SUBDEPT", obj.SUBDEPT);
                    values.put("Description", obj.Description);
                    values.put("DTO", DateTimeNowStr);

                    database.insert("STKSUBDEPT", null, values);

                } catch (final Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKSUBDEPTs failed", e);
                }
            } // foreach
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * The column mapping comes from toSTKSizeMasterValues, which receives the shared batch
     * timestamp, so all rows in one call get the same DTO.
     */
    public void createSTKSizeMaster(List<STKSizeMaster> objs) {
        if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
            open();
        }
        String DateTimeNowStr = ResultUtils.formatNow(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKSizeMaster obj : objs) {
                try {

                    database.insert("STKSizeMaster", null, toSTKSizeMasterValues(obj, DateTimeNowStr));

                } catch (final Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKSizeMaster failed", e);
                }
            } // foreach
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes stock transaction rows in one batch. A row that throws is logged and skipped, and the
     * remaining rows still commit.
     */
    public void createSTKTxan(List<STKTxan> objs) {
        if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
            open();
        }
        String DateTimeNowStr = ResultUtils.formatNow(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKTxan obj : objs) {
                // A null DTODate makes the isEmpty check below throw, so that row is logged and
                // skipped rather than stamped.
                try {
                    // Stamp rows that carry no audit details with the current date, time, user and device
                    if (obj.DTODate.isEmpty()) {
                        // These assignments change the caller's objects, so the stamps remain on
                        // them after the call. User and device are filled only here, so a row that
                        // already has a DTODate keeps whatever user and device it carries.
                        obj.DTODate = GENESIS.dateFormat.format(new Date());
                        obj.DTOTime = GENESIS.timeFormat.format(new Date());
                        obj.DTOUser = GENESIS.CURRENT_USERCODE;
                        obj.DTOMacID = GENESIS.DEVICE_ID;
                    }

                    ContentValues values = new ContentValues();

                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("WH", obj.WH);
                    values.put("AP", obj.AP);
                    values.put("DRCR", obj.DRCR);
                    values.put("Onhand", obj.Onhand);
                    values.put("QTY", obj.QTY);
                    values.put("LINKQTY", obj.LINKQTY);
                    values.put("KITQTY", obj.KITQTY);
                    values.put("PRICE", obj.PRICE);
                    values.put("AMOUNT", obj.AMOUNT);
                    values.put("TAXAMOUNT", obj.TAXAMOUNT);
                    values.put("TAXRATE", obj.TAXRATE);
                    values.put("LastCostExcl", obj.LastCostExcl);
                    values.put("LastCostIncl", obj.LastCostIncl);
                    values.put("AVGCostExcl", obj.AVGCostExcl);
                    values.put("AVGCostIncl", obj.AVGCostIncl);
                    values.put("DETAILS", obj.DETAILS);
                    values.put("ADJUSTMENT", obj.ADJUSTMENT);
                    values.put("SUPERVISOR", obj.SUPERVISOR);
                    values.put("TAXINDICATOR", obj.TAXINDICATOR);
                    values.put("BATCHNO", obj.BATCHNO);
                    values.put("TXTP", obj.TXTP);
                    values.put("DOCNO", obj.DOCNO);
                    values.put("TRANDATE", obj.TRANDATE);
                    values.put("TRANTIME", obj.TRANTIME);
                    values.put("REFNO", obj.REFNO);
                    values.put("UNITS", obj.UNITS);
                    values.put("CASES", obj.CASES);
                    values.put("LINENO", obj.LINENO);
                    values.put("REBATEAVGEXL", obj.REBATEAVGEXL);
                    values.put("REBATEAMNT", obj.REBATEAMNT);
                    values.put("VersionNo", obj.VersionNo);
                    values.put("DTODate", obj.DTODate);
                    values.put("DTOTime", obj.DTOTime);
                    values.put("DTOUser", obj.DTOUser);
                    values.put("DTOMacID", obj.DTOMacID);
                    values.put("OldTxan", obj.OldTxan);

                    // DTO is the batch timestamp, shared by all rows. It is separate from the
                    // per-row DTODate and DTOTime above.
                    values.put("DTO", DateTimeNowStr);

                    database.insert("STKTxan", null, values);

                } catch (final Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKTxan failed", e);
                }
            } // foreach
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Variant rows follow the same batch rules: one shared DTO, per-row skip on exception, and
     * commit of the rest.
     */
    public void createSTKVARIANT(List<STKVARIANT> objs) {
        if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
            open();
        }
        String DateTimeNowStr = ResultUtils.formatNow(GENESIS.DTO);
        database.beginTransaction();
        try {
            for (STKVARIANT obj : objs) {
                try {
                    ContentValues values = new ContentValues();

                    values.put("CO", obj.CO);
                    values.put("VARIANTCODE", obj.VARIANTCODE);
                    values.put("DESCRIPTION", obj.DESCRIPTION);
                    values.put("DTO", DateTimeNowStr);
                    database.insert("STKVARIANT", null, values);

                } catch (final Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "createSTKVARIANT failed", e);
                }
            } // foreach
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns true only when at least one row matched RECID. Any exception leaves the count at 0,
     * so the result is false.
     */
    public boolean deletePOSVIPRewardDet(int recID) {
        boolean success = false;
        int deletedRows = 0;
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            // RECID is compared with the quoted text that Utils.QuotedStr produces for the boxed
            // integer.
            deletedRows = database.delete("POSVIPRewardDet", "RECID=" + Utils.QuotedStr(Integer.valueOf(recID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePOSVIPRewardDet failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Same result rule as deletePOSVIPRewardDet: true only when a row was removed.
     */
    public boolean deletePOSVIPRewardHdr(int recID) {
        boolean success = false;
        int deletedRows = 0;
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("POSVIPRewardHdr", "RECID=" + Utils.QuotedStr(Integer.valueOf(recID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePOSVIPRewardHdr failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Removes from SysComboHdr by RECID. The result is true only when a row was removed.
     */
    public boolean deletePROMO_COMBO_HDR(int RECID) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysComboHdr", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_COMBO_HDR failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * All three keys must match. Each key is built into the SQL text through Utils.QuotedStr
     * rather than bound as an argument.
     */
    public boolean deletePROMO_COMBO_PRICE(String Co, String Branch, String COMBONO) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysComboPrices", "CO=" + Utils.QuotedStr(Co) + " AND BRANCH=" + Utils.QuotedStr(Branch) + " AND COMBONO=" + Utils.QuotedStr(COMBONO), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_COMBO_PRICE failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Removes from SysContactDet by RECID. The result is true only when a row was removed.
     */
    public boolean deletePROMO_CONTRACT_PRICE(int RECID) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysContactDet", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_CONTRACT_PRICE failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Removes the SysContactDet rows for one company, branch and CPRNO. The result is true only
     * when at least one row was removed.
     */
    public boolean deletePROMO_CONTRACT_PRICE_BYCPRNO(String co, String branch, String CPRNO) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysContactDet", "CO=" + Utils.QuotedStr(co) + "AND BRANCH=" + Utils.QuotedStr(branch) + " AND CPRNO=" + Utils.QuotedStr(CPRNO), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_CONTRACT_PRICE_BYCPRNO failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Removes from SysVariantHdr by RECID. The result is true only when a row was removed.
     */
    public boolean deletePROMO_VARIANT_HDR(int RECID) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysVariantHdr", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_VARIANT_HDR failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * VARIANTPROMO is compared in the same quoted form as the RECID deletes.
     */
    public boolean deletePROMO_VARIANT_PRICE(String co, String branch, int VARIANTPROMO) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysVariantDet", "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(branch) + " AND VARIANTPROMO=" + Utils.QuotedStr(Integer.valueOf(VARIANTPROMO)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deletePROMO_VARIANT_PRICE failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Returns nothing, so callers cannot tell whether a row was removed or the delete failed. The
     * int is wrapped in single quotes, so 42 becomes RECID='42'.
     */
    public void deleteSTKAdjReasons(int objRecID) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKAdjReasons", "RECID='" + objRecID + "'", null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKAdjReasons failed", e);
        }
    }

    /**
     * Removes every alternate barcode for one company branch. CO is bound as an argument, and
     * String.valueOf turns a null co into the text "null". That text matches only rows storing it,
     * not SQL NULL.
     */
    public void deleteSTKAltBarcodes(String co, String branch) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKAltBarcodes", "CO=? AND BRANCH=" + Utils.QuotedStr(branch), new String[]{String.valueOf(co)});

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKAltBarcodes failed", e);
        }
    }

    /**
     * Same key rules as deleteSTKAltBarcodes: CO is bound and BRANCH is quoted into the SQL text.
     */
    public void deleteSTKAltStockCodes(String co, String branch) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKAltStockCodes", "CO=? AND BRANCH=" + Utils.QuotedStr(branch), new String[]{String.valueOf(co)});

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKAltStockCodes failed", e);
        }
    }

    /**
     * Same key rules as deleteSTKAltBarcodes, applied to STKAltSuppliers.
     */
    public void deleteSTKAltSuppliers(String co, String branch) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKAltSuppliers", "CO=? AND BRANCH=" + Utils.QuotedStr(branch), new String[]{String.valueOf(co)});

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKAltSuppliers failed", e);
        }
    }

    /**
     * Like deleteSTKAdjReasons, the caller gets no count and no failure signal.
     */
    public void deleteSTKBalance(int objRecID) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKBalance", "RECID='" + objRecID + "'", null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKBalance failed", e);
        }
    }

    /**
     * Returns true whenever the delete runs without an exception, even if no row matched. It
     * returns false only when something throws.
     */
    public boolean deleteSTKBrand(String sCO, String BrandId) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKBrands", "CO=? AND BrandID=?  ", new String[]{String.valueOf(sCO), String.valueOf(BrandId)});
            return true;
        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKBrand failed", e);
            return false;
        }
    }

    /**
     * Deletes by RECID instead of company and brand id, and reports nothing back.
     */
    public void deleteSTKBrands(int objRecID) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKBrands", "RECID='" + objRecID + "'", null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKBrands failed", e);
        }
    }

    /**
     * Removes from SysCPRHdr by RECID. The result is true only when a row was removed.
     */
    public boolean deleteSTKCPRHDR(int RECID) {
        boolean success = false;
        int deletedRows = 0;

        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("SysCPRHdr", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCPRHDR failed", e);
        }
        if (deletedRows > 0) success = true;
        return success;
    }

    /**
     * The result is true only when a cage item row with this RECID was removed.
     */
    public boolean deleteSTKCageItems(int RECID) {
        boolean success = false;
        int deletedRows = 0;
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("STKCageItems", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCageItems failed", e);
        }
        if (deletedRows > 0) success = true;
        return success;
    }

    /**
     * The result is true only when a cage master row was removed. STKCageItems rows are not
     * touched here.
     */
    public boolean deleteSTKCageMst(int RECID) {
        boolean success = false;
        int deletedRows = 0;
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            deletedRows = database.delete("STKCageMst", "RECID=" + Utils.QuotedStr(Integer.valueOf(RECID)), null);

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCageMst failed", e);
        }
        if (deletedRows > 0) success = true;

        return success;
    }

    /**
     * Returns true whenever no exception occurs, whether or not a row matched. STKCategory1 rows
     * under this Category0 are not removed.
     */
    public boolean deleteSTKCategory0(String objCo, String Cat0) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKCategory0", "CO=? AND Category0=?", new String[]{String.valueOf(objCo), String.valueOf(Cat0)});
            return true;
        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory0 failed", e);
            return false;
        }
    }

    /**
     * Removes every Category0 row of the company, whatever its Category0 value. STKCategory1 rows
     * are left as they are.
     */
    public void deleteSTKCategory0s(String objCo) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKCategory0", "CO=?", new String[]{String.valueOf(objCo)});

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory0s failed", e);
        }
    }

    /**
     * Returns true whenever no exception occurs, even when nothing matched all three keys.
     */
    public boolean deleteSTKCategory1(String objCo, String Cat0, String Cat1) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKCategory1", "CO=? AND Category0=? AND Category1=?  ", new String[]{String.valueOf(objCo), String.valueOf(Cat0), String.valueOf(Cat1)});
            return true;
        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory1 failed", e);
            return false;
        }
    }

    /**
     * Removes every Category1 row of the company, across all Category0 values.
     */
    public void deleteSTKCategory1s(String objCo) {
        try {
            if ((database == null) || (database.isOpen() == false) || (database.isDbLockedByCurrentThread())) {
                open();
            }
            database.delete("STKCategory1", "CO=?", new String[]{String.valueOf(objCo)});

        } catch (final Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory1s failed", e);
        }
    }

    public void deleteSTKCategory2s(String company)
    {
        try
        {
            // open() is called when there is no handle, the handle is closed, or the current
            // thread holds the database lock. Every single-table delete in this class repeats this
            // check.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKCategory2", "CO=?", new String[]{company});
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory2s failed", laspe);
        }
    }

    public void deleteSTKDEPTs(String company)
    {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("STKDEPT", "CO=?", new String[]{company});
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "deleteSTKDEPTs failed", ex);
        }
    }
    public boolean deleteSTKColorMaster(String ba_company,String ba_branch)
    {
        int deleted;
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // Returns true only when at least one row was removed. A failure is logged and
            // reported as false.
            deleted = database.delete("STKColorMaster",whereSTKColorMaster(ba_company,ba_branch), null);
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKColorMaster failed", laspe);
            return false;
        }
        return deleted > 0;
    }
    /**
     * Returns true even when no row matched, because the delete count is ignored. False means only
     * that an exception was caught.
     */
    public boolean deleteSTKCategory2(String company,String category1,String category2)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // The argument order is company, category2, category1, matching the order of the
            // placeholders in the WHERE text rather than the order of the method's parameters.
            database.delete("STKCategory2", "CO=? AND Category2=? AND Category1=?", new String[]{company, category2, category1});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKCategory2 failed", laspe);
            return false;
        }
    }
    public boolean deleteSTKDEPT(String company,String deptcode)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKDEPT", "CO=? AND DEPTCODE=?", new String[]{company, deptcode});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKDEPT failed", laspe);
            return false;
        }
    }
    public void deleteSTKMstSizes(String ba_company,String ba_branch)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // Only the company is bound as an argument. The branch is placed directly into the
            // WHERE text through Utils.QuotedStr.
            database.delete("STKMstSizes", "CO=? AND BRANCH=" + Utils.QuotedStr(ba_branch), new String[]{ba_company});
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKMstSizes failed", laspe);
        }
    }
    public void deleteSTKMstSplitCodess(String ba_company,String ba_branch)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKMstSplitCodes", "CO=? AND BRANCH=" + Utils.QuotedStr(ba_branch), new String[]{ba_company});
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKMstSplitCodess failed", laspe);
        }
    }
    public boolean deleteSTKPrice(String ba_company,String ba_branch,String stockCode,String Link,String priceCode)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // The stored columns are trimmed before comparison, so padded values still match. The
            // supplied stockCode, Link and priceCode are compared as given.
            database.delete("STKPrice", "CO=? AND BRANCH=" + Utils.QuotedStr(ba_branch) + " AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ",
                    new String[]{ba_company, stockCode, Link, priceCode});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKPrice failed", laspe);
            return false;
        }
    }
    public boolean deleteSTKKitMaster(String company,String branch,String stockCode,String kitStockCode,String kitLinkCode)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKKitMaster", "CO=?" +
                    " AND BRANCH=?" +
                    " AND STOCKCODE=?" +
                    " AND KITSTOCKCODE=?" +
                    " AND KITLINKCODE=? ", new String[]{company, branch, stockCode, kitStockCode, kitLinkCode});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKKitMaster failed", laspe);
            return false;
        }
    }
    public boolean deleteSTKMstSplitCodes(String ba_company,String ba_branch,String stockCode,String Link,int SplitCode)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // Every key except the company goes into the WHERE text through Utils.QuotedStr,
            // including the int SplitCode.
            database.delete("STKMstSplitCodes", "CO=? AND BRANCH=" + Utils.QuotedStr(ba_branch) + " AND  StockCode="+Utils.QuotedStr(stockCode)+" AND LinkCode="+Utils.QuotedStr(Link)
                    + " AND SplitCode="+Utils.QuotedStr(SplitCode)+"  ", new String[]{ba_company});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKMstSplitCodes failed", laspe);
            return false;
        }
    }
    public boolean deleteSTKQuickScanSubMenus(int recid)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            // RECID is compared against the number written as a quoted literal. Like the other
            // boolean deletes, this returns true whether or not a row matched.
            database.delete("STKQuickScanSubMenu", "RECID='" + recid +"'", null);

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKQuickScanSubMenus failed", laspe);
            return false;
        }
    }
    /**
     * Removes rows that share CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE and ITEMTYPE within one
     * company and branch, keeping only the row with the highest RECID in each group. Groups with a
     * single row are left alone.
     */
    public void deleteSTKQuickScanSubMenus_Duplicates(String company, String branch) {
        // Delete duplicates keeping the one with highest RECID

        String tbName = "STKQuickScanSubMenu";
        String primaryKeyColumns = "CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE, ITEMTYPE"; // primary colum index
        // CO and BRANCH appear in GROUP BY even though the WHERE clause already fixes them, which
        // keeps the grouping identical to the key listed above.
        String query = " SELECT STOCKCODE, LINKCODE,MENUCODE, ITEMTYPE," +
                "COUNT(1) AS TOT, MAX(RECID) AS LAST_ID " +
                " FROM " + tbName + " WHERE CO = ? AND BRANCH = ? " +
                " GROUP BY " + primaryKeyColumns + " HAVING COUNT(1) > 1 ";

        // Use a transaction for batch delete operations
        SQLiteDatabase db = this.getDb();
        // All deletes run in one transaction. If any query or delete throws,
        // setTransactionSuccessful is skipped, so endTransaction rolls back every delete made so
        // far and the table is left as it was.
        db.beginTransaction();
        try {
            // Query to find all duplicated groups and their MAX(RECID) where count > 1
            Cursor cursor = db.rawQuery(query, new String[]{company, branch});

            try {
                while (cursor.moveToNext()) {
                    String stockCode = Utils.getCursorString(cursor, "STOCKCODE");
                    String linkCode = Utils.getCursorString(cursor, "LINKCODE");
                    String menuCode = Utils.getCursorString(cursor, "MENUCODE");
                    String itemType = Utils.getCursorString(cursor, "ITEMTYPE");
                    int maxRecId = Utils.getCursorINT(cursor, "LAST_ID");

                    // DELETE THE OTHERS
                    // Delete rows of the group that are NOT the maxRecId
                    String deleteQuery = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND MENUCODE = ? AND LINKCODE = ?  AND ITEMTYPE = ? AND RECID <> ?";

                    // Create an ArrayList to hold your arguments
                    List<String> argsList = new ArrayList<>();
                    // Values must be added in the same order as the placeholders in deleteQuery
                    // (MENUCODE before LINKCODE), not the column order of the SELECT.
                    argsList.add(company);
                    argsList.add(branch);
                    argsList.add(stockCode);
                    argsList.add(menuCode);
                    argsList.add(linkCode);
                    argsList.add(itemType);
                    argsList.add(String.valueOf(maxRecId)); // Convert int to String

                    // Convert the ArrayList to a String[] for the db.delete method
                    String[] args = argsList.toArray(new String[0]);
                    // Runs once per duplicate group, so a table with many groups issues many
                    // delete statements inside the single transaction.
                    db.delete(tbName, deleteQuery, args);
                }
                // Reached only after every group has been processed. The transaction is marked
                // successful before the cursor is closed, and it commits in the outer finally.
                db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from " + tbName + ": " + ex.getMessage());
        } finally {
            // Always ends the transaction, whether it committed or failed, so a failed sweep does
            // not leave this handle inside an open transaction.
            db.endTransaction();
        }
    }
    public boolean deleteSTKQuickScanSubMenu(String company,String branch,String menuCode,String stockCode,String linkCode)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKQuickScanSubMenu", "CO=?"+
                    " AND BRANCH="+Utils.QuotedStr(branch) +
                    " AND MENUCODE="+Utils.QuotedStr(menuCode) +
                    "  AND STOCKCODE=? "+
                    " AND LINKCODE=? ", new String[]{company, stockCode, linkCode});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKQuickScanSubMenu failed", laspe);
            return false;
        }
    }
    public boolean deleteSTKQuickScan(String company,String branch,String stockCode,String linkCode,String menuCode)
    {
        try
        {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()){
                open();
            }
            database.delete("STKQuickScan", "CO=?"+
                            " AND BRANCH="+Utils.QuotedStr(branch) +

                            " AND STOCKCODE=? "+
                            " AND LINKCODE=? "+
                            " AND MENUCODE=? " +
                            " ", new String[]{company, stockCode, linkCode, menuCode});

            return true;
        }
        catch (Exception laspe)
        {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKQuickScan failed", laspe);
            return false;
        }
    }

    public void deleteSTKKitSales(int recid) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("STKKitSales", "RECID='" + recid + "'", null);
        } catch (Exception laspe) {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKKitSales failed", laspe);
        }
    }

    /**
     * Purges STKKitSales rows whose SERVER_UPDATE_DTO is set and older than Days days before now.
     * Rows with a null or empty SERVER_UPDATE_DTO are never removed. For example, Days = 30
     * deletes rows stamped more than 30 days ago, and Days = 0 uses the current moment as the
     * cutoff.
     */
    public void deleteSTKKitSales_Days(int Days) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Negating Days moves the cutoff into the past. A negative Days would put the cutoff
            // in the future and remove every row that has a stamp.
            java.util.Date creation_date = Utils.IncrementDay(new Date(), Days * -1);
            // If no cutoff date can be produced, nothing is deleted.
            if (creation_date != null) {
                // SERVER_UPDATE_DTO is compared with the cutoff formatted by GENESIS.DTO, so the
                // stored values have to use that same format for the less-than test to pick older
                // rows.
                database.delete("STKKitSales", "(SERVER_UPDATE_DTO IS NOT NULL AND SERVER_UPDATE_DTO != '') AND SERVER_UPDATE_DTO<" + Utils.QuotedStr(GENESIS.DTO.format(creation_date)), null);
            }
        } catch (Exception ex) {
            Checks.logWarning("[deleteSTKKitSales_Days]::", "SQL LITE ER", ex);
        }
    }

    public void deleteSTKDailyStats(int recid) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            database.delete("STKDailyStats", "RECID='" + recid + "'", null);
        } catch (Exception laspe) {
            laspe.fillInStackTrace();
            Log.e("stockDB", "deleteSTKDailyStats failed", laspe);
        }
    }

    /**
     * Same retention rule as deleteSTKKitSales_Days, applied to STKDailyStats.
     */
    public void deleteSTKDailyStats_Days(int Days) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            java.util.Date creation_date = Utils.IncrementDay(new Date(), Days * -1);
            if (creation_date != null) {
                database.delete("STKDailyStats", "(SERVER_UPDATE_DTO IS NOT NULL AND SERVER_UPDATE_DTO != '') AND SERVER_UPDATE_DTO<" + Utils.QuotedStr(GENESIS.DTO.format(creation_date)), null);
            }
        } catch (Exception ex) {
            Checks.logWarning("[deleteSTKDailyStats_Days]::", "SQL LITE ER", ex);
        }
    }
    /**
     * Uses getDb() directly rather than the open check above. Any error is passed to
     * ResultUtils.logError and is not rethrown.
     */
    public void deleteSTKMasters(String company,String branch) {


        String tbName="STKMaster";

        try {
            SQLiteDatabase db = this.getDb();
            db.delete(tbName, "CO = ? AND BRANCH = ?", new String[]{company,branch});
        }catch (Exception ex){
            ResultUtils.logError(ex, new StringBuilder("deleteSTKMasters Error: "), "GENESIS-SYSTEMS");
        }

    }

    public boolean deleteSTKMaster(String company,String branch,String stockCode, String linkCode)
    {

        String tbName="STKMaster";
        // Starts at 0 so that a caught exception also yields false. True means at least one row
        // was removed.
        int row_affected = 0;
        try {
            SQLiteDatabase db = this.getDb();
            row_affected = db.delete(tbName, "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ?",
                    new String[]{company,branch,stockCode,linkCode});
        }catch (Exception ex){
            ResultUtils.logError(ex, new StringBuilder("deleteSTKMaster Error: "), "GENESIS-SYSTEMS");
        }
        return row_affected>0;
    }

    /**
     * Same keep-highest-RECID sweep for STKKitMaster, keyed on CO, BRANCH, STOCKCODE, KITSTOCKCODE
     * and KITLINKCODE, inside a single transaction that rolls back entirely on any exception.
     */
    public void deleteSTKKitMaster_Duplicates(String company,String branch) {
        // primary colums CO, BRANCH, STOCKCODE, KITSTOCKCODE, KITLINKCODE

        String tbName = "STKKitMaster";
        String primaryKeyColumns = "CO, BRANCH, STOCKCODE, KITSTOCKCODE, KITLINKCODE"; // primary colum index
        String query = " SELECT STOCKCODE, KITSTOCKCODE, KITLINKCODE," +
                "COUNT(1) AS TOT, MAX(RECID) AS LAST_ID " +
                " FROM " + tbName + " WHERE CO = ? AND BRANCH = ? " +
                " GROUP BY " + primaryKeyColumns + " HAVING COUNT(1) > 1 ";

        // Use a transaction for batch delete operations
        SQLiteDatabase db = this.getDb();
        db.beginTransaction();
        try {
            // Query to find all duplicated groups and their MAX(RECID) where count > 1
            Cursor cursor = db.rawQuery(query, new String[]{company,branch});

            try {
                while (cursor.moveToNext()) {
                    String stockCode = Utils.getCursorString(cursor, "STOCKCODE");
                    String KITstockCode = Utils.getCursorString(cursor, "KITSTOCKCODE");
                    String KITlinkCode = Utils.getCursorString(cursor, "KITLINKCODE");
                    int maxRecId = Utils.getCursorINT(cursor, "LAST_ID");

                    // DELETE THE OTHERS
                    // Delete rows of the group that are NOT the maxRecId
                    String deleteQuery = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND KITSTOCKCODE = ? AND KITLINKCODE = ? AND RECID <> ?";

                    // Create an ArrayList to hold your arguments
                    List<String> argsList = new ArrayList<>();
                    // Order must match the placeholders in deleteQuery: CO, BRANCH, STOCKCODE,
                    // KITSTOCKCODE, KITLINKCODE, RECID.
                    argsList.add(company);
                    argsList.add(branch);
                    argsList.add(stockCode);
                    argsList.add(KITstockCode);
                    argsList.add(KITlinkCode);
                    argsList.add(String.valueOf(maxRecId)); // Convert int to String

                    // Convert the ArrayList to a String[] for the db.delete method
                    String[] args = argsList.toArray(new String[0]);
                    db.delete(tbName, deleteQuery, args);
                }
                db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from " + tbName + ": " + ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs three separate duplicate sweeps over STKMaster, STKPrice and STKBalance, each keeping
     * the highest RECID per key. Each sweep has its own transaction, so a failure rolls back only
     * that table's deletes and the later sweeps still run.
     */
    public void deleteSTKMasters_Duplicates(String company, String branch)
    {
        SQLiteDatabase db = this.getDb();
        String tbName = "STKMaster";
        // Use a transaction for batch delete operations
        db.beginTransaction();
        // Groups are only formed from rows whose STOCKTYPE is not 'P'. The key is CO, BRANCH,
        // STOCKCODE and LINKCODE.
        try {
            // Query to find all STOCKCODE groups and their MAX(RECID) where count > 1
            String query = "SELECT STOCKCODE, LINKCODE, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID" +
                    " FROM STKMaster" +
                    " WHERE CO = ? AND BRANCH = ? AND STOCKTYPE <> 'P'" +
                    " GROUP BY CO, BRANCH, STOCKCODE, LINKCODE" +
                    " HAVING COUNT(1) > 1";

            Cursor cursor = db.rawQuery(query,new String[]{company,branch});

            try {
                while (cursor.moveToNext()) {
                    String stockCode = Utils.getCursorString(cursor, "STOCKCODE");
                    String linkCode = Utils.getCursorString(cursor, "LINKCODE");
                    int maxRecId = Utils.getCursorINT(cursor, "LAST_ID");
                    // DELETE THE OTHERS
                    // Delete rows matching STOCKCODE, LINKCODE that are NOT the maxRecId
                    String deleteQuery = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND RECID <> ?";
                    db.delete(tbName, deleteQuery, new String[]{company, branch, stockCode, linkCode, String.valueOf(maxRecId)});
                }
                db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from "+tbName+": " + ex.getMessage());
        } finally {
            db.endTransaction();
        }

        // The second sweep reuses the same handle and starts a fresh transaction, independent of
        // the STKMaster result.
        tbName = "STKPrice";
        // Use a transaction for batch delete operations
        db.beginTransaction();
        try {
            // Query to find all STOCKCODE, LINKCODE, PRICECODE groups and their MAX(RECID) where count > 1
            String query = "SELECT STOCKCODE, LINKCODE, PRICECODE, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID" +
                    " FROM STKPrice" +
                    " WHERE CO = ? AND BRANCH = ?" +
                    " GROUP BY CO, BRANCH, STOCKCODE, LINKCODE, PRICECODE" +
                    " HAVING COUNT(1) > 1";

            Cursor cursor = db.rawQuery(query,new String[]{company,branch});

            try {
                while (cursor.moveToNext()) {
                    String stockCode = Utils.getCursorString(cursor, "STOCKCODE");
                    String linkCode = Utils.getCursorString(cursor, "LINKCODE");
                    int maxRecId = Utils.getCursorINT(cursor, "LAST_ID");
                    String PriceCode = Utils.getCursorString(cursor, "PRICECODE");
                    // DELETE THE OTHERS
                    // Delete rows matching STOCKCODE, LINKCODE, PRICECODE that are NOT the maxRecId
                    String deleteQuery = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND PRICECODE = ? AND RECID <> ?";
                    db.delete(tbName, deleteQuery, new String[]{company, branch, stockCode, linkCode,PriceCode, String.valueOf(maxRecId)});
                }
                db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from "+tbName+": " + ex.getMessage());
        } finally {
            db.endTransaction();
        }

        // The third sweep is keyed on CO, BRANCH, STOCKCODE, LINKCODE and WH.
        tbName = "STKBalance";

        // Use a transaction for batch delete operations
        db.beginTransaction();
        try {
            // Query to find all STOCKCODE, LINKCODE, WH groups and their MAX(RECID) where count > 1
            String query = "SELECT STOCKCODE, LINKCODE, WH, COUNT(1) AS TOT, MAX(RECID) AS LAST_ID" +
                    " FROM STKBalance" +
                    " WHERE CO = ? AND BRANCH = ?" +
                    " GROUP BY CO, BRANCH, STOCKCODE, LINKCODE, WH" +
                    " HAVING COUNT(1) > 1";

            Cursor cursor = db.rawQuery(query,new String[]{company,branch});

            try {
                while (cursor.moveToNext()) {
                    String stockCode = Utils.getCursorString(cursor, "STOCKCODE");
                    String linkCode = Utils.getCursorString(cursor, "LINKCODE");
                    int maxRecId = Utils.getCursorINT(cursor, "LAST_ID");
                    // The variable named PriceCode holds the WH value here.
                    String PriceCode = Utils.getCursorString(cursor, "WH");
                    // DELETE THE OTHERS
                    // Delete rows matching STOCKCODE, LINKCODE, WH that are NOT the maxRecId
                    String deleteQuery = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND LINKCODE = ? AND WH = ? AND RECID <> ?";
                    db.delete(tbName, deleteQuery, new String[]{company, branch, stockCode, linkCode,PriceCode, String.valueOf(maxRecId)});
                }
                db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from "+tbName+": " + ex.getMessage());
        } finally {
            db.endTransaction();
        }

    }

    public void deleteSTKQuickScan_Duplicates(String sCO, String sBranch){
        String[] DELETE_TABLES={"STKQuickScan"};
        String[] DELETE_GROUP_BYS={  "CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE, ITEMTYPE" };
        SQLiteDatabase db = this.getDb();

        //table name.......
        String table_name=DELETE_TABLES[0];

        //Find duplicate groups, keeping the record with the highest RECID
        String sql=  " SELECT STOCKCODE, LINKCODE,MENUCODE, ITEMTYPE,COUNT(1) AS TOT, MAX(RECID) AS LAST_ID  FROM "+table_name+" WHERE CO = ? AND BRANCH = ?  GROUP BY "+DELETE_GROUP_BYS[0]+" HAVING COUNT(1) > 1 ";

        db.beginTransaction();

        try {
            try (Cursor cursor = db.rawQuery(sql, new String[] { sCO, sBranch })) {
                while (cursor.moveToNext()) {
                    String STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
                    String LINKCODE = Utils.getCursorString(cursor, "LINKCODE");
                    String MENUCODE = Utils.getCursorString(cursor, "MENUCODE");
                    String ITEMTYPE = Utils.getCursorString(cursor, "ITEMTYPE");
                    int LAST_ID = Utils.getCursorINT(cursor, "LAST_ID");

                    ArrayList<String> filer_where_params = new ArrayList<>();
                    filer_where_params.add(sCO);
                    filer_where_params.add(sBranch);
                    filer_where_params.add(STOCKCODE);
                    filer_where_params.add(MENUCODE);
                    filer_where_params.add(LINKCODE);
                    filer_where_params.add(ITEMTYPE);
                    filer_where_params.add(String.valueOf(LAST_ID));

                    String whereClause = "CO = ? AND BRANCH = ? AND STOCKCODE = ? AND MENUCODE = ? AND LINKCODE = ?  AND ITEMTYPE = ? AND RECID <> ?";
                    db.delete(table_name, whereClause, filer_where_params.toArray(new String[0]));
                }
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Error removing duplicates from " + table_name + ": " + e.getMessage());
        }finally {
            db.endTransaction();
        }
    }

    public boolean deleteSTKSUBDEPT(String CO,String DEPTCODE,String SUBDEPT ){
        boolean bReturn=false;
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            database.delete("STKSUBDEPT", "CO=? AND DEPTCODE=? AND SUBDEPT=?", new String[]{String.valueOf(CO), String.valueOf(DEPTCODE), String.valueOf(SUBDEPT)});
            bReturn=true;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKSUBDEPT failed",e);
        }
        return bReturn;
    }

    public void deleteSTKSUBDEPTs(String CO){
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            database.delete("STKSUBDEPT", "CO=?", new String[]{String.valueOf(CO)});
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKSUBDEPTs failed",e);
        }
    }

    public boolean deleteSTKSizeMaster(String CO,String BRANCH ){
        String whereClause="";
        boolean bReturn=false;
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            whereClause=whereSTKSizeMaster(CO,BRANCH);
            int rows=database.delete("STKSizeMaster", whereClause, null);
            bReturn=rows>0;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKSizeMaster failed",e);
        }
        return bReturn;
    }


    public void deleteSTKTxan(String CO,String BRANCH,String STOCKCODE){
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            Log.e("stockDB","Delete deleteSTKTxan("+STOCKCODE+")");
            database.delete("STKTxan", "CO=? AND BRANCH=? AND STOCKCODE=?", new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(STOCKCODE)});
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKTxan failed",e);
        }
    }
    public void deleteSTKTxan_OldTXAN(String CO,String BRANCH,String STOCKCODE,Date yearBefore ){
        try {

            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            Log.e("stockDB","Delete Old deleteSTKTxan_OldTXAN("+STOCKCODE+")("+GENESIS.DTO.format(yearBefore)+")");
            database.delete("STKTxan", "CO=? AND BRANCH=? AND STOCKCODE=? AND (OldTxan='Y' OR TRANDATE<"+Utils.QuotedStr(GENESIS.dateFormat.format(yearBefore))+")", new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(STOCKCODE)});
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKTxan_OldTXAN failed",e);
        }
    }

    public void deleteSTKTxan_SubTXTP(String CO,String BRANCH,String mySubTXTP,String SubDOCNO){
        try {

            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            Log.e("stockDB","Delete deleteSTKTxan_SubTXTP(ALL)");
            database.delete("STKTxan", "CO=? AND BRANCH=? AND TXTP LIKE ? AND DOCNO=?", new String[]{String.valueOf(CO), String.valueOf(BRANCH), Utils.WrapText(mySubTXTP,5) +"%", String.valueOf(SubDOCNO)});
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKTxan_SubTXTP failed",e);
        }
    }
    public void deleteSTKTxans(String CO,String BRANCH,String STOCKCODE){
        try {

            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}

            database.delete("STKTxan", "CO=? AND BRANCH=? AND STOCKCODE=?", new String[]{String.valueOf(CO), String.valueOf(BRANCH), String.valueOf(STOCKCODE)});
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKTxans failed",e);
        }
    }
    public boolean deleteSTKVARIANT(String CO,String VARIANTCODE ){
        boolean bReturn=false;
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}

            database.delete("STKVARIANT", "CO=? AND VARIANTCODE=?", new String[]{String.valueOf(CO), String.valueOf(VARIANTCODE)});
            bReturn=true;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","deleteSTKVARIANT failed",e);
        }
        return bReturn;
    }


    public void deleteSTKVARIANT_Duplicates(String CO ){
        try {
            if (database == null){open();}else if (!database.isOpen() || database.isDbLockedByCurrentThread()) {open();}

            String deleteSQL = "DELETE FROM STKVARIANT WHERE CO=? AND  VARIANTCODE=? AND RECID<>?";

            ArrayList<String[]>  deleteArgs= new ArrayList<>();
            String MySQL=" WHERE  T0."+"CO"+"=?";
            MySQL=   " SELECT T0."+"VARIANTCODE"+", COUNT(1) AS ["+"TOT"+"],"+"MAX(T0."+"[RECID]"+") AS ["+"LAST_ID"+"]    FROM "+"STKVARIANT"+" T0  " + MySQL + " GROUP BY T0."+"CO"+"  ,T0."+"VARIANTCODE"+"   HAVING COUNT(1)>1 ";
            Cursor myCursor = database.rawQuery(MySQL, new String[]{String.valueOf(CO)});
            myCursor.moveToFirst();
            while (!myCursor.isAfterLast()) {
                String sKEYCOD=Utils.getCursorString(myCursor, "VARIANTCODE");
                int iGREATEST_ID=Utils.getCursorINT(myCursor,"LAST_ID");
                deleteArgs.add(new String[]{String.valueOf(CO), String.valueOf(sKEYCOD), String.valueOf(iGREATEST_ID)});
                myCursor.moveToNext();
            }
            myCursor.close();

            database.beginTransaction();
            for (String[] args : deleteArgs) {
                try {
                    database.execSQL(deleteSQL, args);
                } catch (SQLException e) {
                    e.fillInStackTrace();
                    Log.e("stockDB","deleteSTKVARIANT_Duplicates failed",e);
                }
            }
            database.setTransactionSuccessful();
            if(database!=null){database.endTransaction();}

        } catch (Exception E) {
            Log.e("SQL LITE ERROR","[deleteSTKVARIANT_Duplicates]"+E.getMessage());
            E.fillInStackTrace();
        }
    }


    public void endBatch(){
        try {
            getDb().endTransaction();
        } catch (Exception e) {
            Log.e("stockDB","endBatch",e);
        }

    }

    public SparseArray<String> exportSTKMastersToCSV(String CO, String BRANCH, String PRICECODE, String WHstckFilter, String WHstckFilterBal, HashMap<String, String> extraParameters, String SearchKey, int PageSize) {
        SparseArray<String> result = new SparseArray<>();
        try {
            TOTAL_PAGES=0;
            PAGE_POS=0;
            TOTAL_RECORDS=0;
            String sql;
            String env_TODAY = GENESIS.dateFormat.format(new Date());

            StringBuilder sb = new StringBuilder();

            StringBuilder sbJoin = new StringBuilder();
            sbJoin.append(" FROM ");sbJoin.append("STKMaster"); sbJoin.append(" T0  ");
            sbJoin.append(" LEFT JOIN "); sbJoin.append("STKPrice");sbJoin.append(" TP ON T0."+"[CO]"+"=TP."+"[CO]"+" AND T0."+"[BRANCH]"+"=TP."+"[BRANCH]"+" AND T0."+"[STOCKCODE]"+"=TP."+"[STOCKCODE]"+" AND T0."+"[LINKCODE]"+"=TP."+"[LINKCODE]"+" AND TP."+"[PRICECODE]"+"="+Utils.QuotedStr(PRICECODE)+"  AND (TP."+"[FROMDATE]"+" <="+Utils.QuotedStr(env_TODAY)+" OR TP."+"[FROMDATE]"+"='') AND (TP."+"[TODATE]"+" >= "+Utils.QuotedStr(env_TODAY)+" OR TP."+"[TODATE]"+"='') ");
            sbJoin.append(" LEFT JOIN "); sbJoin.append("STKBalance");sbJoin.append(" TB ON T0."+"[CO]"+"=TB."+"[CO]"+" AND T0."+"[BRANCH]"+"=TB."+"[BRANCH]"+" AND T0."+"[STOCKCODE]"+"=TB."+"[STOCKCODE]"+" AND TB."+"[WH]"+"="+Utils.QuotedStr(WHstckFilterBal)+"   ");



            StringBuilder sbConditions = new StringBuilder();

            boolean SHOW_Purchase_item_in_Slection = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");

            sbConditions.append(" WHERE  T0."+"CO"+"="+ Utils.QuotedStr(CO)+" AND T0."+"BRANCH"+"="+Utils.QuotedStr(BRANCH)+"  ");

////B Filter Stock Items per Selected Warehouse
            boolean FILTER_STOCK_PER_WH =Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y");

            if(FILTER_STOCK_PER_WH&& !WHstckFilter.isEmpty()){
                sql="";
                sql+=" AND EXISTS(SELECT S0."+"STOCKCODE"+" FROM "+"STKBalance"+" S0 WHERE S0."+"CO"+"=T0."+"CO"+" AND  S0."+"BRANCH"+"=T0."+"BRANCH"+" AND S0."+"STOCKCODE"+"=T0."+"STOCKCODE";
                sql+="  AND S0."+ "[WH]" +" ="+Utils.QuotedStr(WHstckFilter)+" ) ";
                sbConditions.append(sql);
            }

            boolean APPLY_PRICE_EXCLUSIVE= Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,906).equalsIgnoreCase("Y");
//Apply exclusive price filter ONLY to normal items
            if(APPLY_PRICE_EXCLUSIVE){
                sql="";
                sql+=" AND ((T0."+"STOCKTYPE"+" NOT IN('S','M','X','E') AND TP."+"[INCL]"+">0) OR (T0."+"STOCKTYPE"+" IN ('S','M','X','E') ))  ";
                sbConditions.append(sql);
            }

            if (!SHOW_Purchase_item_in_Slection){sbConditions.append(" AND T0."+"STOCKTYPE"+"<>'P' ");}

            Iterator myIterator = extraParameters.entrySet().iterator();

            while (myIterator.hasNext()) {
                Map.Entry pair = (Map.Entry) myIterator.next();
                String key = (String) pair.getKey();
                String value = (String) pair.getValue();
                sbConditions.append(" AND T0."+key+"="+Utils.QuotedStr(value));
            }

            if (!SearchKey.isEmpty()) {
                sql="";
                sql += " AND (";
                sql +=" T0."+"VARIANT"+"="+ Utils.QuotedStr(SearchKey);
                sql +=" OR T0."+"BARCODE"+"="+ Utils.QuotedStr(SearchKey);
                sql +=" OR T0."+"STOCKCODE"+"="+ Utils.QuotedStr(SearchKey);
                sql +="  OR T0."+"LINKCODE"+" ="+ Utils.QuotedStr(SearchKey);
                sql += buildSTKDescWhere(SearchKey);
//Alt Barcodes
                sql += " OR EXISTS(SELECT S0."+"BARCODE"+" FROM "+"STKAltBarcodes"+" S0 WHERE S0."+"CO"+"=T0."+"CO"+" AND  S0."+"BRANCH"+"=T0."+"BRANCH"+" AND S0."+"STOCKCODE"+"=T0."+"STOCKCODE"+" AND S0."+"LINKCODE"+"=T0."+"LINKCODE"+" AND S0."+"BARCODE"+"="+  Utils.QuotedStr(SearchKey)+" ) ";
//Alt Stock-Codes
                sql += " OR EXISTS(SELECT S0."+"ALTCODE"+" FROM "+"STKAltStockCodes"+" S0 WHERE S0."+"CO"+"=T0."+"CO"+" AND  S0."+"BRANCH"+"=T0."+"BRANCH"+" AND S0."+"STOCKCODE"+"=T0."+"STOCKCODE"+" AND S0."+"LINKCODE"+"=T0."+"LINKCODE"+" AND S0."+"ALTCODE"+"="+  Utils.QuotedStr(SearchKey)+" ) ";
                sql += " ) ";
                sbConditions.append(sql);
            }

            sb.append(" SELECT ");
            sb.append("T0.* ");
            //Price colums
            sb.append(",TP."+"[PRICECODE]"+",TP."+"[EXCL]"+",TP."+"[INCL]");
            //balance columns
            sb.append(",TB."+"[WH]"+",TB."+"[Onhand]"+",TB."+"[SalesOrder]");
            sb.append(sbJoin);
            sb.append(sbConditions);
            sb.append(" ORDER BY T0."+"CO"+" ASC ,T0."+"BRANCH"+" ASC ,T0."+"STOCKCODE"+" ASC ,T0."+"LINKCODE"+" ASC,T0."+"DESCRIPTION1"+" ASC ");

            if(PageSize>0){
                sql=" SELECT COUNT(T0."+"RECID"+") AS 'TOT'  ";
                sql+=sbJoin.toString()+sbConditions;
                Cursor cursorTOT= database.rawQuery(sql, null);
                cursorTOT.moveToFirst();
                while (!cursorTOT.isAfterLast()) {
                    TOTAL_RECORDS=Utils.getCursorINT(cursorTOT,"TOT");
                    break;
                }
                cursorTOT.close();
                TOTAL_PAGES=(int)Math.ceil((double)TOTAL_RECORDS/PageSize);
                PAGE_POS=(PAGE_NUM-1)*PageSize;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            StringBuilder sbErr = new StringBuilder();
            int exportCount = 0;
            if(TOTAL_PAGES<=0){
                String fileName = "STKMasters_" + GENESIS.CurrentProfile.S2SCODE + ".csv";
                File csvFile = new File(GENESIS.EXPORTS_DIR, fileName);
                try {
                    csvFile.createNewFile();
                    FileWriter fw = new FileWriter(csvFile);
                    BufferedWriter bw = new BufferedWriter(fw);
                    String sqlTxt = sb.toString();
                    Cursor cursor = database.rawQuery(sqlTxt, null);
                    String[] columnNames = cursor.getColumnNames();
                    bw.write(TextUtils.join(",", columnNames));
                    bw.newLine();
                    while (cursor.moveToNext()) {
                        List<String> rowValues = new ArrayList<>();
                        for (int i = 0; i < columnNames.length; i++) {
                            String value = cursor.getString(i);
                            rowValues.add(value != null ? value.replace(",", " ") : "");
                        }
                        bw.write(TextUtils.join(",", rowValues));
                        bw.newLine();
                    }
                    cursor.close();
                    bw.flush();
                    bw.close();
                    exportCount = 1; // Set to 1 for single file
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "exportSTKMastersToCSV failed", e);
                    sbErr.append("[PAGE] ");
                    sbErr.append(e.getMessage());
                }
            }else{
                for(int x=1;x<=TOTAL_PAGES;x++) {
                    String fileName = "STKMasters_" + GENESIS.CurrentProfile.S2SCODE + "_" + x + ".csv";
                    File csvFile = new File(GENESIS.EXPORTS_DIR, fileName);
                    try {
                        csvFile.createNewFile();
                        FileWriter fw = new FileWriter(csvFile);
                        BufferedWriter bw = new BufferedWriter(fw);
                        sql=sb.toString();
                        sql+= "  LIMIT "+( (x-1) *PageSize ) +", "+PageSize ;
                        Cursor cursor = database.rawQuery(sql, null);
                        String[] columnNames = cursor.getColumnNames();
                        // Write header
                        bw.write(TextUtils.join(",", columnNames));
                        bw.newLine();
                        // Write data rows
                        while (cursor.moveToNext()) {
                            // Build list of values for the row
                            List<String> rowValues = new ArrayList<>();
                            for (int i = 0; i < columnNames.length; i++) {
                                String value = cursor.getString(i);
                                rowValues.add(value != null ? value.replace(",", " ") : "");
                            }
                            // Join with commas and write as a row
                            bw.write(TextUtils.join(",", rowValues));
                            bw.newLine();
                        }
                        cursor.close();
                        bw.flush();
                        bw.close();
                        exportCount++;
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        Log.e("stockDB", "exportSTKMastersToCSV failed", e);
                        sbErr.append("[PAGE_");sbErr.append(x);sbErr.append("] ");
                        sbErr.append(e.getMessage());
                    }
                }
            }

            if (sbErr.toString().isEmpty()) {
                result.put(0, "0");
                result.put(1, "Exported " + exportCount + " File" + (exportCount > 1 ? "s" : ""));
            } else {
                result.put(0, "");
                result.put(1, sbErr.toString());
            }
        } catch(Exception e) {
            ImportStatusUtils.putException(result, 0, "EX", e, 1);
        }

        return result;
    }
/**
 * Wraps one SQLiteDatabase handle. The public paging fields hold the state of the last paged call,
 * so a shared instance mixes state between callers.
 */


    /**
     * Private class variables
     */


    /**
     * Pagination variables.
     */


    /**
     * Accepts a table name and exports all records as a csv file on the Export Folder
     *
     * @param tblName   the table name to dump
     * @param page_size the number of records to write in one file
     * @return Sparse Array
     */
    public SparseArray<String> exportToCSV(String tblName, int page_size) {
        // Result keys: 0 holds "0" on success and "" on per-file errors; 1 holds the message or
        // the collected errors.
        SparseArray<String> mReturn = new SparseArray<>();
        try {
            //reset
            resetPagination();

            //generate query
            //language=SQL
            String sql = (new StringBuilder())
                    .append(" FROM ").append(tblName).append(" T0 ")
                    .toString();

            //language=SQL
            String sel = (new StringBuilder())
                    .append(" SELECT T0.* ").append(sql)
                    .append(" ORDER BY T0.RECID ASC").toString();

            // With page_size 0 or less no count runs, so one file is written only if TOTAL_PAGES
            // is already 0 here. A table with zero rows gives TOTAL_PAGES 0 and also goes to the
            // single-file branch, which writes a header line only.
            if (page_size > 0) {
                //language=SQL
                String sqlCount = (new StringBuilder())
                        .append(" SELECT COUNT(T0.RECID) AS 'TOT' ").append(sql)
                        .toString();

                Cursor cursor = getDb().rawQuery(sqlCount, null);
                try {
                    if (cursor.moveToFirst()) {
                        TOTAL_RECORDS = cursor.getInt(cursor.getColumnIndexOrThrow("TOT"));
                    }

                } finally {
                    cursor.close();
                }

                //work out the number of pages;
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) page_size);
                //work out begin position
                PAGE_POS = ((PAGE_NUM - 1) * (page_size));
                //ensure its valid
                if (PAGE_POS < 0) {
                    //reset
                    PAGE_NUM = 1;
                    // PAGE_POS is only set here; the export loop below takes its offsets from the
                    // page counter, not from PAGE_POS.
                    PAGE_POS = 0;
                }


            }

            //if we have pages, write one file per page
            StringBuilder s_errors = new StringBuilder();
            int file_num = 0;
            // For example, 250 rows with page_size 100 give ceil(2.5) = 3 files, named
            // <table>_<S2SCODE>_1.csv through _3.csv.
            if (TOTAL_PAGES > 0) {
                for (int page = 1; page <= TOTAL_PAGES; page++) {
                    //create
                    String filename = tblName + "_" + GENESIS.CurrentProfile.S2SCODE + "_" + page + ".csv";
                    File csvFile = new File(GENESIS.EXPORTS_DIR, filename);
                    //create
                    try {
                        //file
                        if (!csvFile.exists()) {
                            csvFile.createNewFile();
                        }

                        // FileWriter truncates an existing file, so a re-export overwrites earlier
                        // output with the same name.
                        Writer writer = new FileWriter(csvFile);
                        try {
                            //chunk
                            BufferedWriter bw = new BufferedWriter(writer);

                            try {
                                StringBuilder sb = new StringBuilder()
                                        .append(sel).append(" LIMIT ");
                                // The offset text comes from Checks.appendPageOffset for the page
                                // with base 1. SQLite reads "LIMIT a, b" as offset a, count b, so
                                // the page size is appended after the comma.
                                Checks.appendPageOffset(page, 1, page_size, sb);
                                sb.append(", ").append(page_size);

                                Cursor cur = getDb().rawQuery(sb.toString(), null);
                                try {
                                    // The header row is written as the raw column names joined by
                                    // commas. Only data values have their commas replaced.
                                    String[] names = cur.getColumnNames();
                                    //write colum headers
                                    bw.write(TextUtils.join(",", names));
                                    bw.newLine();
                                    //partial segment
                                    List<String> newArray = new ArrayList<>(names.length);
                                    //import all records in segment
                                    while (cur.moveToNext()) {
                                        newArray.clear();
                                        for (int i = 0; i < names.length; i++) {
                                            String b = cur.getString(i);
                                            // Commas inside values become spaces so a value cannot
                                            // split into two columns. SQL NULL is written as an
                                            // empty field, so NULL and '' look the same in the
                                            // file.
                                            b = b != null ? b.replace(",", " ") : "";
                                            newArray.add(b);
                                        }
                                        bw.write(TextUtils.join(",", newArray));
                                        bw.newLine();
                                    }
                                } finally {
                                    cur.close();
                                }
                                bw.flush();
                            } finally {
                                bw.close();
                            }
                        } finally {
                            writer.close();
                        }
                        file_num++;
                    } catch (Exception ex) {
                        // A failed page is recorded and the loop goes on, so the other pages are
                        // still written. file_num counts only the pages that finished.
                        s_errors.append("[PAGE_").append(page).append("] ").append(ex.getMessage());
                    }
                }
            } else {
                //single file all entries
                String filename = tblName + "_" + GENESIS.CurrentProfile.S2SCODE + ".csv";
                File csvFile = new File(GENESIS.EXPORTS_DIR, filename);
                //create
                try {
                    //file
                    if (!csvFile.exists()) {
                        csvFile.createNewFile();
                    }

                    Writer writer = new FileWriter(csvFile);
                    try {
                        //chunk
                        BufferedWriter bw = new BufferedWriter(writer);
                        try {
                            Cursor cur = getDb().rawQuery(sel, null);
                            try {
                                String[] names = cur.getColumnNames();
                                //write colum headers
                                bw.write(TextUtils.join(",", names));
                                bw.newLine();

                                //partial segment
                                List<String> newArray = new ArrayList<>(names.length);
                                //import all records in segment
                                while (cur.moveToNext()) {
                                    newArray.clear();
                                    for (int i = 0; i < names.length; i++) {
                                        String b = cur.getString(i);
                                        b = b != null ? b.replace(",", " ") : "";
                                        newArray.add(b);
                                    }
                                    bw.write(TextUtils.join(",", newArray));
                                    bw.newLine();
                                }
                            } finally {
                                cur.close();
                            }
                            bw.flush();
                        } finally {
                            bw.close();
                        }
                    } finally {
                        writer.close();
                    }
                    // The single-file export always reports one file. Any failure goes to s_errors
                    // instead.
                    file_num = 1;
                } catch (Exception ex) {
                    s_errors.append("[PAGE] ").append(ex.getMessage());
                }
            }

            //output
            if (s_errors.length() == 0) {
                mReturn.put(0, "0");
                // The suffix is added for 2 or more, so this reads "Exported 1 File" or "Exported
                // 3 Files".
                mReturn.put(1, "Exported " + file_num + " File" + (file_num > 1 ? "s" : ""));
            } else {
                mReturn.put(0, "");
                mReturn.put(1, s_errors.toString());
            }

        } catch (Exception x) {
            ResultUtils.putError(mReturn, 0, "EX", x, 1);

        }
        return mReturn;
    }
    /**
     * TABLE: STKDEPT
     */

    /**
     * Page size is USER set
     *
     * @param: iPAGE_NUM   User requested page
     * @param: naPageSize  Selected PageSize
     * @return: List of RECORDS
     */
    public List<STKDEPT> getActiveSTKDept(String co, String branch, String mFilter1, int iPAGE_NUM, int naPageSize) {
        List<STKDEPT> stkDept = new ArrayList<>();

        //validate open
        try {

            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                // The database is reopened when the handle is missing, closed, or holds a lock
                // taken by this thread.
                this.open();
            }
            //ready
            this.TOTAL_PAGES = 0;
            // Paging state is reset on every call, so an earlier call leaves no page count behind.
            this.PAGE_NUM = iPAGE_NUM;
            this.PAGE_POS = 0;
            this.TOTAL_RECORDS = 0;

            // EXISTS keeps only departments that have at least one STKMaster row for this company
            // and branch. A null mFilter1 throws here. That exception is caught below and the list
            // comes back empty.
            String sql = (" FROM STKDEPT T0 "
                    + (" WHERE "
                    + " T0.CO=" + Utils.QuotedStr(co)
                    /* show only depts with active stock in them eg: AVTOMOBILE or SHOES */
                    + " " + " AND EXISTS(SELECT 1 FROM STKMaster S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=" + Utils.QuotedStr(branch) + " AND S0.DEPTCODE=T0.DEPTCODE " + ") "
                    + (mFilter1.isEmpty() ? ("") : (" AND (T0.DEPTCODE=" + Utils.QuotedStr(mFilter1) +
                    buildSTKSimpleWhere("T0.Description", mFilter1)
                    + ") ")))
            );

            String sel = (" SELECT T0.* " + sql + " ORDER BY T0.DEPTCODE ASC,T0.Description ASC  ");

            //retrieve the count only if require
            if (naPageSize > 0) {
                String sqlCount = (" SELECT COUNT(T0.RECID) AS 'TOT' " + sql);
                Cursor cursor1 = this.database.rawQuery((sqlCount), null);
                cursor1.moveToFirst();
                while (!cursor1.isAfterLast()) {
                    // Only the first row of the count is read; the loop breaks straight away.
                    this.TOTAL_RECORDS = Utils.getCursorINT(cursor1, "TOT");
                    break;
                }
                cursor1.close();

                //work out the number of pages;
                this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) naPageSize);
                //work out begin position
                this.PAGE_POS = ((this.PAGE_NUM - 1) * (naPageSize));
                //ensure its valid
                if (this.PAGE_POS < 0) {
                    //reset
                    this.PAGE_NUM = 1;
                    // A page number of 0 or less resets to page 1. The LIMIT below uses the
                    // corrected PAGE_NUM.
                    this.PAGE_POS = 0;
                }

            }

            //adjust
            if (naPageSize > 0) {
                StringBuilder limit = new StringBuilder(sel).append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, naPageSize, limit);
                sel = limit.append(",").append(naPageSize).toString();
            }

            // With page size 0 or less, every matching department is returned and the TOTAL_*
            // fields stay 0.
            Cursor cursor = this.database.rawQuery(sel, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // extract
                STKDEPT m = cursorToSTKDEPT(cursor);
                stkDept.add(m);
                // move onto next item
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

        } catch (Exception x) {
            Checks.warn("[STKDEPT]::", "SQL LITE ER", x);

        }

        // On an exception, the rows read up to that point are still returned.
        return stkDept;

    }

    /**
     * POS VIP: POSVIPRewardDet
     */
    public List<POSVIPRewardDet> getPOSVIPRewardDet() {
        // Returns every POSVIPRewardDet row with no filter and no ordering. An empty list means no
        // rows or a logged error.
        List<POSVIPRewardDet> arrRecs = new ArrayList<>();
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //runQuery
            String TABLE = "POSVIPRewardDet";
            String[] dbcolumns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;

            Cursor cursor = this.database.query(TABLE, dbcolumns, selection, selectionArgs, groupBy, having, orderBy);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                POSVIPRewardDet cat = cursorToPOSVIPRewardDet(cursor);
                arrRecs.add(cat);
                //move
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getPOSVIPRewardDet failed", ex);
        }
        return arrRecs;
    }

    /**
     * Returns detail rows for one stock and link code whose quantity band holds nQty. Both FromQty
     * and ToQty are inclusive. Rows are limited to headers active today.
     */
    public List<POSVIPRewardDet> getPOSVIPRewardDets(String co, String branch, String stockCode, String linkCode, double nQty) {
        List<POSVIPRewardDet> arrRecs = new ArrayList<>();

        //validate open
        try {

            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //ready


            String sysDate = GENESIS.dateFormat.format(new Date());
            //fields
            //language=SQL
            String sql = (" FROM POSVIPRewardDet T0  "
                    + " JOIN POSVIPRewardHdr TH ON T0.[CO]=TH.[CO] AND T0.[BRANCH]=TH.[BRANCH] AND T0.[VIPRewardCode]=TH.[VIPRewardCode]"
                    + " AND (TH.[FROMDATE] <=" + Utils.QuotedStr(sysDate) + " OR TH.[FROMDATE]='') AND (TH.[TODATE] >= " + Utils.QuotedStr(sysDate) + " OR TH.[TODATE]='') "
                    + (" WHERE "
                    + " T0.CO=" + Utils.QuotedStr(co) + " AND T0.BRANCH=" + Utils.QuotedStr(branch)
                    + (" AND T0.StockCode=" + Utils.QuotedStr(stockCode) + " AND T0.LinkCode=" + Utils.QuotedStr(linkCode))
                    + (" AND (T0.[FromQty] <=" + Utils.QuotedStr(nQty) + " ) AND (T0.[ToQty] >= " + Utils.QuotedStr(nQty) + " ) "))
                    + (" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.VIPRewardCode DESC,T0.Description1 ASC,TH.FROMDATE DESC ,TH.TODATE DESC ")
                    );

            //complete
            String sel = (" SELECT T0.* " + sql);

            // Ordered by VIPRewardCode descending, so callers that take the first row get the
            // highest reward code.
            Cursor cursor = this.database.rawQuery(sel, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                POSVIPRewardDet m = cursorToPOSVIPRewardDet(cursor);
                arrRecs.add(m);
                // move onto next item
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();

        } catch (Exception x) {
            Checks.warn("[browserPOSVIPRewardHdrs]::", "SQL LITE ER", x);

        }

        return arrRecs;

    }


    /**
     * TABLE: POSVIPRewardHdr
     */
    public POSVIPRewardHdr getPOSVIPRewardHdr(String co, String resolveBRANCH, String naVIPRewardCode) {
        // Returns null when no header matches or the query fails.
        POSVIPRewardHdr cat = null;
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //runQuery
            String TABLE = "POSVIPRewardHdr";
            String[] dbcolumns = null;
            String selection = "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(resolveBRANCH) + " AND VIPRewardCode=" + Utils.QuotedStr(naVIPRewardCode);
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;

            // There is no ORDER BY, so when several rows match, SQLite decides which one comes
            // first.
            Cursor cursor = this.database.query(TABLE, dbcolumns, selection, selectionArgs, groupBy, having, orderBy);
            cursor.moveToFirst();

            // first match only
            if (!cursor.isAfterLast()) {
                cat = cursorToPOSVIPRewardHdr(cursor);
                //move
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getPOSVIPRewardHdr failed", ex);
        }
        return cat;
    }


    /**
     * TABLE: PROMO_COMBO_HDR
     */
    public PROMO_COMBO_HDR getPROMO_COMBO_HDR(String co, String resolveBRANCH, String naCOMBONO) {
        // Reads from SysComboHdr and returns null when no combo matches or the query fails.
        PROMO_COMBO_HDR cat = null;
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //runQuery
            String TABLE = "SysComboHdr";
            String[] dbcolumns = null;
            String selection = "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(resolveBRANCH) + " AND COMBONO=" + Utils.QuotedStr(naCOMBONO);
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;

            Cursor cursor = this.database.query(TABLE, dbcolumns, selection, selectionArgs, groupBy, having, orderBy);
            cursor.moveToFirst();

            // first match only
            if (!cursor.isAfterLast()) {
                cat = cursorToPROMO_COMBO_HDR(cursor);
                //move
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getPROMO_COMBO_HDR failed", ex);
        }
        return cat;
    }

    /**
     * Uses the same open-ended date window as the VIP reward headers, across all companies and
     * branches.
     */
    public List<PROMO_COMBO_HDR> getPROMO_COMBO_HDR_VALID() {
        List<PROMO_COMBO_HDR> arrRecs = new ArrayList<>();
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //runQuery
            String TABLE = "SysComboHdr";
            String[] dbcolumns = null;
            String sysDate = GENESIS.dateFormat.format(new Date());
            // An empty FROMDATE or TODATE counts as unbounded. The text comparison depends on the
            // date format sorting in date order.
            String selection = "(FROMDATE <=" + Utils.QuotedStr(sysDate) + " OR FROMDATE='') AND (TODATE >= " + Utils.QuotedStr(sysDate) + " OR TODATE='')";
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;

            Cursor cursor = this.database.query(TABLE, dbcolumns, selection, selectionArgs, groupBy, having, orderBy);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                PROMO_COMBO_HDR cat = cursorToPROMO_COMBO_HDR(cursor);
                arrRecs.add(cat);
                //move
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getPROMO_COMBO_HDR_VALID failed", ex);
        }
        return arrRecs;
    }

    /**
     * TABLE: PROMO_COMBO_PRICE
     */
    public PROMO_COMBO_PRICE getPROMO_COMBO_PRICE(String co, String resolveBRANCH, String naRefNo, String cComboVariant, String naStockCode, String naLinkCode) {
        // Returns null when no price row matches or the query fails.
        PROMO_COMBO_PRICE cat = null;
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread()) {
                this.open();
            }
            //runQuery
            String TABLE = "SysComboPrices";
            String[] dbcolumns = null;
            String selection = null;
            String[] selectionArgs = null;
            // An empty stock code looks the price up by combo and variant only. A null stock code
            // throws, is logged, and gives null.
            if (naStockCode.isEmpty()) {
                selection = "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(resolveBRANCH) + " AND (COMBONO=? AND VARIANTCODE=?)";
                selectionArgs = new String[]{String.valueOf(naRefNo), String.valueOf(cComboVariant)};
            } else {
                // With both a stock code and a variant, a row matches on either the stock/link
                // pair or the variant.
                if (!cComboVariant.isEmpty()) {
                    selection = "CO=" + Utils.QuotedStr(co)
                            + " AND BRANCH=" + Utils.QuotedStr(resolveBRANCH)
                            + " AND COMBONO=? AND "
                            + " ((STOCKCODE=? AND LINKCODE=?) OR VARIANTCODE=?)";
                    selectionArgs = new String[]{String.valueOf(naRefNo), String.valueOf(naStockCode), String.valueOf(naLinkCode), String.valueOf(cComboVariant)};
                } else {
                    // With no variant, the combo, stock code and link code must all match.
                    selection = "CO=" + Utils.QuotedStr(co)
                            + " AND BRANCH=" + Utils.QuotedStr(resolveBRANCH)
                            + " AND COMBONO=? AND STOCKCODE=? AND LINKCODE=? ";
                    selectionArgs = new String[]{String.valueOf(naRefNo), String.valueOf(naStockCode), String.valueOf(naLinkCode)};
                }
            }
            String groupBy = null;
            String having = null;
            String orderBy = null;

            Cursor cursor = this.database.query(TABLE, dbcolumns, selection, selectionArgs, groupBy, having, orderBy);
            cursor.moveToFirst();

            // last match wins
            while (!cursor.isAfterLast()) {
                cat = cursorToPROMO_COMBO_PRICE(cursor);
                //move
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("stockDB", "getPROMO_COMBO_PRICE failed", ex);
        }
        return cat;
    }

    // Database fields


    public List<PROMO_COMBO_PRICE> getPROMO_COMBO_PRICE_SEARCH(String CO, String BRANCH, String SEARCH) {
        List<PROMO_COMBO_PRICE> rv = new ArrayList<PROMO_COMBO_PRICE>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String EscString=Utils.escapeSql(SEARCH);

            Cursor cursor = database.query("SysComboPrices",null,"CO="+Utils.QuotedStr(CO)+" AND BRANCH="+Utils.QuotedStr(BRANCH)+" AND (DESCRIPTION LIKE '%" + EscString+"%' OR STOCKCODE LIKE '%" + EscString+"%' )", null, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                PROMO_COMBO_PRICE contact = cursorToPROMO_COMBO_PRICE(cursor);
                rv.add(contact);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_COMBO_PRICE_SEARCH failed",e);
        }
        return rv;
    }

    public List<STKCprDet> getPROMO_CONTRACT_PRICE(String CO, String BRANCH,String STOCKCODE,String LINKCODE) {
        List<STKCprDet> rv = new ArrayList<STKCprDet>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String Now=GENESIS.dateFormat.format(new Date());

            String Prefix=" WHERE ";
            String Where=" FROM SysContactDet T0 ";

            Where += "  JOIN SysCPRHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[CPRNO]=TP.[CPRNO]  ";

            Where+=Prefix+" T0.CO="+Utils.QuotedStr(CO) + " AND T0.BRANCH="+Utils.QuotedStr(BRANCH);
            Where+="   AND TP.STATUS='A'   "
                    + "  AND  "
                    + "(TP.[FROMDATE] <="+Utils.QuotedStr(Now)+" OR TP.[FROMDATE]='')"
                    + " AND (TP.[TODATE] >= "+Utils.QuotedStr(Now)+" OR TP.[TODATE]='')";
            Where+="   AND T0.STOCKCODE=?";
            Where+=" AND T0.LINKCODE=?";


            String SelectCommand=" SELECT T0.* ," ;

            SelectCommand+="TP.[DESCRIPTION] AS 'CPRNONAME',";
            SelectCommand+="TP.[FROMDATE] AS 'CPRFROMDATE',";
            SelectCommand+="TP.[TODATE] AS 'CPRTODATE'";

            SelectCommand+=Where;
            SelectCommand+=" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CPRNO ASC ,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ";

            Cursor cursor = database.rawQuery(SelectCommand, new String[] {STOCKCODE,LINKCODE});
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                STKCprDet contact = cursorToPROMO_CONTRACT_PRICE(cursor, true);
                rv.add(contact);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_CONTRACT_PRICE failed",e);
        }
        return rv;
    }

    public List<STKCprDet> getPROMO_CONTRACT_PRICE_SEARCH(String SEARCH) {
        List<STKCprDet> rv = new ArrayList<STKCprDet>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String Now=GENESIS.dateFormat.format(new Date());

            String Prefix=" WHERE ";
            String Where=" FROM SysContactDet T0 ";

            Where += "  JOIN SysCPRHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[CPRNO]=TP.[CPRNO] ";
            Where+=" AND TP.STATUS='A'"
                    + "  AND  "
                    + "(TP.[FROMDATE] <="+Utils.QuotedStr(Now)+" OR TP.[FROMDATE]='') "
                    + "AND (TP.[TODATE] >= "+Utils.QuotedStr(Now)+" OR TP.[TODATE]='') ";
            Where+=Prefix+" T0.CO="+Utils.QuotedStr(GENESIS.CurrentProfile.CO) + " AND T0.BRANCH="+Utils.QuotedStr(GENESIS.CurrentProfile.BRANCH)+"  ";

            if (!SEARCH.isEmpty()) {
                String EscString=Utils.escapeSql(SEARCH);
                Where+="  AND (T0.STOCKCODE LIKE '%" + EscString+"%' OR T0.LINKCODE LIKE '%" + EscString+"%'" ;
                Where+=this.buildSTKDescWhere(SEARCH);
                Where+=" OR EXISTS(SELECT S0.BARCODE FROM STKMaster S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE='"+EscString+"')";
                Where+=" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE='"+EscString+"')";
                Where+=" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE='"+EscString+"')";
                Where+=")" ;
            }
            String SelectCommand=" SELECT T0.* ," ;

            SelectCommand+="TP.[DESCRIPTION] AS 'CPRNONAME',";
            SelectCommand+="TP.[FROMDATE] AS 'CPRFROMDATE',";
            SelectCommand+="TP.[TODATE] AS 'CPRTODATE'";

            SelectCommand+=Where;
            SelectCommand+=" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.CPRNO ASC ,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ";

            Cursor cursor = database.rawQuery(SelectCommand, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                STKCprDet contact = cursorToPROMO_CONTRACT_PRICE(cursor,true);
                rv.add(contact);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_CONTRACT_PRICE_SEARCH failed",e);
        }
        return rv;
    }

    public List<PROMO_CONTRACT_SUPPLIER> getPROMO_CONTRACT_SUPPLIERS(String CO, String BRANCH,String ACCOUNT) {
        List<PROMO_CONTRACT_SUPPLIER> rv = new ArrayList<PROMO_CONTRACT_SUPPLIER>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("SysContactSuppliers",null,"CO="+Utils.QuotedStr(CO)+" AND BRANCH="+Utils.QuotedStr(BRANCH)+" AND ACCOUNT=?", new String[] {ACCOUNT}, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                PROMO_CONTRACT_SUPPLIER contact = cursorToPROMO_CONTRACT_SUPPLIER(cursor);
                rv.add(contact);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_CONTRACT_SUPPLIERS failed",e);
        }
        return rv;
    }

    public List<PROMO_CONTRACT_SUPPLIER> getPROMO_CONTRACT_SUPPLIERS_SEARCH(String CO, String BRANCH,String ACCOUNT) {
        List<PROMO_CONTRACT_SUPPLIER> rv = new ArrayList<PROMO_CONTRACT_SUPPLIER>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("SysContactSuppliers",null,"CO="+Utils.QuotedStr(CO)+" AND "
                    + "BRANCH="+Utils.QuotedStr(BRANCH)+" AND ACCOUNT LIKE '%"+Utils.escapeSql(ACCOUNT)+"%'", null, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                PROMO_CONTRACT_SUPPLIER contact = cursorToPROMO_CONTRACT_SUPPLIER(cursor);
                rv.add(contact);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_CONTRACT_SUPPLIERS_SEARCH failed",e);
        }
        return rv;
    }

    public PROMO_VARIANT_HDR getPROMO_VARIANT_HDR(String CO, String BRANCH, String VARIANTPROMO) {
        PROMO_VARIANT_HDR rv = null;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("SysVariantHdr",null,"CO="+Utils.QuotedStr(CO)+" AND BRANCH="+Utils.QuotedStr(BRANCH)+" AND VARIANTPROMO="+Utils.QuotedStr(VARIANTPROMO), null, null, null, null);
            cursor.moveToFirst();

            if (!cursor.isAfterLast())
            {
                rv = cursorToPROMO_VARIANT_HDR(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_VARIANT_HDR failed",e);
        }
        return rv;
    }

    public List<PROMO_VARIANT_PRICE> getPROMO_VARIANT_PRICE(String CO, String BRANCH,int VARIANTPROMO, String VARIANTCODE) {
        List<PROMO_VARIANT_PRICE> rv = new ArrayList<PROMO_VARIANT_PRICE>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String Prefix=" WHERE ";
            String Where="  FROM SysVariantDet T0 ";
            Where += "  LEFT JOIN SysVariantHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[VARIANTPROMO]=TP.[VARIANTPROMO]  ";

            Where+=Prefix+" T0.CO="+Utils.QuotedStr(CO) + " AND T0.BRANCH="+Utils.QuotedStr(BRANCH);
            Where+="   AND  T0.VARIANTCODE="+Utils.QuotedStr(VARIANTCODE)+" AND  T0.VARIANTPROMO="+Utils.QuotedStr(Integer.valueOf(VARIANTPROMO))+" " ;

            String SelectCommand=" SELECT T0.* ," ;

            SelectCommand+="TP.[DESCRIPTION] AS 'VARIANTPROMONAME',";
            SelectCommand+="TP.[FROMDATE] AS 'VARIANTFROMDATE',";
            SelectCommand+="TP.[TODATE] AS 'VARIANTTODATE'";

            SelectCommand+=Where;
            SelectCommand+=" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.VARIANTPROMO ASC ,T0.VARIANTCODE ASC ";

            Cursor cursor = database.rawQuery(SelectCommand, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                PROMO_VARIANT_PRICE varpro = cursorToPROMO_VARIANT_PRICE(cursor);
                rv.add(varpro);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_VARIANT_PRICE failed",e);
        }
        return rv;
    }

    public List<PROMO_VARIANT_PRICE> getPROMO_VARIANT_PRICE_ITEM(String CO, String BRANCH, String VARIANTCODE) {
        List<PROMO_VARIANT_PRICE> rv = new ArrayList<PROMO_VARIANT_PRICE>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if(VARIANTCODE==null || VARIANTCODE.isEmpty()) return rv;

            String Prefix=" WHERE ";
            String Where="  FROM SysVariantDet T0 ";
            Where += "  LEFT JOIN SysVariantHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[VARIANTPROMO]=TP.[VARIANTPROMO]  ";

            Where+=Prefix+" T0.CO="+Utils.QuotedStr(CO) + " AND T0.BRANCH="+Utils.QuotedStr(BRANCH);
            Where+="   AND  T0.VARIANTCODE="+Utils.QuotedStr(VARIANTCODE)+" " ;

            String SelectCommand=" SELECT T0.* ," ;

            SelectCommand+="TP.[DESCRIPTION] AS 'VARIANTPROMONAME',";
            SelectCommand+="TP.[FROMDATE] AS 'VARIANTFROMDATE',";
            SelectCommand+="TP.[TODATE] AS 'VARIANTTODATE'";

            SelectCommand+=Where;
            SelectCommand+=" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.VARIANTPROMO ASC ,T0.VARIANTCODE ASC ";

            Cursor cursor = database.rawQuery(SelectCommand, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                PROMO_VARIANT_PRICE varpro = cursorToPROMO_VARIANT_PRICE(cursor);
                rv.add(varpro);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_VARIANT_PRICE_ITEM failed",e);
        }
        return rv;
    }

    public List<PROMO_VARIANT_PRICE> getPROMO_VARIANT_PRICE_ITEM_VALID(String CO, String BRANCH, String VARIANTCODE) {
        List<PROMO_VARIANT_PRICE> rv = new ArrayList<PROMO_VARIANT_PRICE>();

        try {
            String Now=GENESIS.dateFormat.format(new Date());
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if(VARIANTCODE==null || VARIANTCODE.isEmpty()) return rv;

            String Prefix=" WHERE ";
            String Where="  FROM SysVariantDet T0 ";
            Where += "  LEFT JOIN SysVariantHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[VARIANTPROMO]=TP.[VARIANTPROMO]  ";

            Where+=Prefix+" T0.CO="+Utils.QuotedStr(CO) + " AND T0.BRANCH="+Utils.QuotedStr(BRANCH);
            Where+="   AND  T0.VARIANTCODE="+Utils.QuotedStr(VARIANTCODE)+" " ;
            Where+="  AND TP.STATUS='A'"
                    + "  AND "
                    + "(TP.[FROMDATE] <="+Utils.QuotedStr(Now)+" OR TP.[FROMDATE]='')"
                    + " AND (TP.[TODATE] >= "+Utils.QuotedStr(Now)+" OR TP.[TODATE]='')" ;

            String SelectCommand=" SELECT T0.* ," ;

            SelectCommand+="TP.[DESCRIPTION] AS 'VARIANTPROMONAME',";
            SelectCommand+="TP.[FROMDATE] AS 'VARIANTFROMDATE',";
            SelectCommand+="TP.[TODATE] AS 'VARIANTTODATE'";

            SelectCommand+=Where;
            SelectCommand+=" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.VARIANTPROMO ASC ,T0.VARIANTCODE ASC ";

            Cursor cursor = database.rawQuery(SelectCommand, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                PROMO_VARIANT_PRICE varpro = cursorToPROMO_VARIANT_PRICE(cursor);
                rv.add(varpro);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_VARIANT_PRICE_ITEM_VALID failed",e);
        }
        return rv;
    }

    public List<PROMO_VARIANT_PRICE> getPROMO_VARIANT_PRICE_SEARCH(String CO, String BRANCH, String SEARCH) {
        List<PROMO_VARIANT_PRICE> rv = new ArrayList<PROMO_VARIANT_PRICE>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String EscString=Utils.escapeSql(SEARCH);
            Cursor cursor = database.query("SysVariantDet",null,"CO='"+Utils.escapeSql(CO)+"' AND BRANCH='"+Utils.escapeSql(BRANCH)+"' AND VARIANTCODE LIKE '%" + EscString+"%' ", null, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                PROMO_VARIANT_PRICE varpro = cursorToPROMO_VARIANT_PRICE(cursor);
                rv.add(varpro);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_VARIANT_PRICE_SEARCH failed",e);
        }
        return rv;
    }

    public List<STKAltBarcode>  getSTKAltBarcodes(String CO, String BRANCH,String STOCKCODE,String LINKCODE) {
        List<STKAltBarcode> rv = new ArrayList<STKAltBarcode>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("STKAltBarcodes",
                    null,
                    "CO=?"
                            +" AND BRANCH=?"
                            +" AND STOCKCODE=?"
                            +" AND LINKCODE=?"+" "
                    , new String[] {CO,BRANCH,STOCKCODE,LINKCODE}, null, null, " RECID ASC");

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                STKAltBarcode item = cursorToSTKAltBarcodes(cursor);
                rv.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getSTKAltBarcodes failed",e);
        }
        return rv;
    }

    public List<STKAltStockCode>  getSTKAltStockCodes(String CO, String BRANCH,String STOCKCODE,String LINKCODE) {
        List<STKAltStockCode> rv = new ArrayList<STKAltStockCode>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor = database.query("STKAltStockCodes",
                    null,"CO=?"
                            +" AND BRANCH=?"
                            +" AND STOCKCODE=?"
                            +" AND LINKCODE=?"
                            +" ",
                    new String[] {CO,BRANCH,STOCKCODE,LINKCODE},
                    null,
                    null,
                    " RECID ASC");

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                STKAltStockCode item = cursorToSTKAltStockCodes(cursor);
                rv.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getSTKAltStockCodes failed",e);
        }
        return rv;
    }

    public List<STKAltSuppliers>  getSTKAltSuppliers(String CO, String BRANCH,String STOCKCODE,String LINKCODE) {
        List<STKAltSuppliers> rv = new ArrayList<STKAltSuppliers>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            Cursor cursor =
                    database.query("STKAltSuppliers",
                            null,
                            "CO=?"
                                    +" AND BRANCH=?"
                                    +" AND STOCKCODE=?"
                                    +" AND LINKCODE=?"+" "
                            , new String[] {CO,BRANCH,STOCKCODE,LINKCODE}, null, null, " RECID ASC");

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                STKAltSuppliers AltSupp = cursorToSTKAltSuppliers(cursor);
                rv.add(AltSupp);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getSTKAltSuppliers failed",e);
        }
        return rv;
    }

    public STKBalance getSTKBalance(String CO, String BRANCH,String STOCKCODE,String WH) {
        STKBalance Balance = null;

        try {
            if(WH.isEmpty()){
                return Balance;
            }

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            String selectQuery =
                    "SELECT * FROM STKBalance WHERE CO=? AND BRANCH=? AND STOCKCODE=? AND WH=? ORDER BY RECID ASC LIMIT 1";

            try
                    (Cursor cursor = database.rawQuery(selectQuery, new String[] {CO,BRANCH,STOCKCODE,WH}))
            {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    Balance = cursorToSTKBalance(cursor);
                }
            }
        } catch (Exception e){
            Checks.logWarning("[getSTKBalance]::", "SQL LITE ER",e);
        }

        return Balance;

    }
/**
 * Lookups over the stock tables. Each method calls open() when the handle is null, closed or
 * locked by the current thread. Failures are logged rather than thrown, and the method returns its
 * empty or partial result.
 */


    public List<STKBalance> getSTKBalances(String co, String branch, String stockCode) {
        final List<STKBalance> list = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKBalance",
                    null,
                    "CO=? AND BRANCH=? AND STOCKCODE=?  "
                    , new String[]{co, branch, stockCode}
                    , null,
                    null,
                    " RECID ASC");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKBalance item = cursorToSTKBalance(cursor);
                // Balance rows with an empty WH are left out; the rest keep RECID order.
                if (!item.WH.isEmpty()) {
                    list.add(item);
                }
                cursor.moveToNext();

            }
            cursor.close();
            return list;
        } catch (Exception e) {
            Checks.logWarning("[getSTKBalances]::", "SQL LITE ER", e);
        }
        // After a failure partway through, this returns the rows collected before it.
        return list;
    }

    public STKCPRHDR getSTKCPRHDR(String co, String branch, String cprNo) {
        STKCPRHDR stkCPRHDR = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("SysCPRHdr",
                    null,
                    "CO=" + Utils.QuotedStr(co) + " AND " +
                            "BRANCH=" + Utils.QuotedStr(branch) + " AND " +
                            "CPRNO=" + Utils.QuotedStr(cprNo),
                    null,
                    null,
                    null,
                    null);

            cursor.moveToFirst();
            // Only the first matching row is used; moving the cursor afterwards does not change
            // the result.
            if (!cursor.isAfterLast()) {
                stkCPRHDR = cursorToSTKCPRHDR(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkCPRHDR;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKCPRHDR failed", e);
        }
        return stkCPRHDR;
    }

    public STKCageItems getSTKCageItem(String co, String branch, String cageCode, String stockCode, String linkCode) {
        STKCageItems stkCageItems = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKCageItems",
                    null,
                    "CO=" + Utils.QuotedStr(co) + " AND " +
                            "BRANCH=" + Utils.QuotedStr(branch) + " AND " +
                            "CAGECODE=" + Utils.QuotedStr(cageCode) + " AND " +
                            "STOCKCODE=" + Utils.QuotedStr(stockCode) + " AND " +
                            "LINKCODE=" + Utils.QuotedStr(linkCode),
                    null,
                    null,
                    null,
                    null);

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkCageItems = cursorToSTKCageItems(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkCageItems;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKCageItem failed", e);
        }
        return stkCageItems;
    }

    public List<STKCageItems> getSTKCageItemsByDOCDetails(Context c, String CO, String BRANCH, String TXTP, String DOCNO) {
        List<STKCageItems> list = new ArrayList<STKCageItems>();
        boolean isAttached = false;

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            // The documents database is attached so its DOCDetails table can be joined
            String docPath = c.getDatabasePath("documents.db").getAbsolutePath();
            try {
                database.execSQL("ATTACH DATABASE ? AS second_db", new Object[]{docPath});
            } catch (Exception e) {
                // A failed ATTACH whose message says "already in use" is taken as an existing
                // attachment; any other failure is rethrown to the outer catch, which logs it and
                // returns the empty list.
                if (e.getMessage() != null && e.getMessage().contains("already in use")) {
                    // Already attached - fine
                } else {
                    throw e;
                }
            }
            // Set even when the schema was already attached before this call, so the finally block
            // detaches it in that case too.
            isAttached = true;
            // DISTINCT collapses identical joined rows. The DOCDetails Quantity and price columns
            // follow all STKCageItems columns in each row. CO and BRANCH filter the cage items
            // only; TXTP and DocNo filter the document lines only.
            String queryString = "SELECT DISTINCT T0.*,T1.[Quantity],T1.[Price],T1.[PriceExcl],T1.[PriceIncl] FROM STKCageItems T0 " +
                    "INNER JOIN second_db.DOCDetails T1 " +
                    "ON T0.STOCKCODE = T1.StockCode" +
                    " AND T0.LINKCODE = T1.LinkCode" +
                    " WHERE T0.CO = " + Utils.QuotedStr(CO) +
                    " AND T0.BRANCH = " + Utils.QuotedStr(BRANCH) +
                    " AND T1.TXTP = " + Utils.QuotedStr(TXTP) +
                    " AND T1.DocNo = " + Utils.QuotedStr(DOCNO);

            Cursor cursor = database.rawQuery(queryString, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursorToSTKCageItemsDoc(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("stockDB", "[getSTKCageItemsByDOCDetails]::" + e.getMessage());
            e.fillInStackTrace();
        } finally {
            // DETACH runs only once the attach step was passed, and a DETACH failure is only
            // logged, so the list already built is still returned.
            if (isAttached) {
                try {
                    if (database != null && database.isOpen()) {
                        database.execSQL("DETACH DATABASE second_db");
                    }
                } catch (Exception e) {
                    Log.w("stockDB", "Failed to detach second_db: " + e.getMessage(), e);
                }
            }
        }
        return list;
    }

    public STKCageMst getSTKCageMst(String co, String branch, String cageCode) {
        STKCageMst stkCageMst = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKCageMst",
                    null,
                    "CO=" + Utils.QuotedStr(co) + " AND " +
                            "BRANCH=" + Utils.QuotedStr(branch) + " AND " +
                            "CAGECODE=" + Utils.QuotedStr(cageCode),
                    null,
                    null,
                    null,
                    null);

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkCageMst = cursorToSTKCageMst(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkCageMst;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKCageMst failed", e);
        }
        return stkCageMst;
    }

    public STKColorMaster getSTKColorMaster(String co, String branch) {
        STKColorMaster stkColorMaster = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            // try-with-resources closes the cursor even when reading the row throws.
            try (Cursor cursor = database.query("STKColorMaster",
                    null,
                    whereSTKColorMaster(co, branch),
                    null,
                    null,
                    null,
                    null)) {

                // Returns null when no colour row matches.
                if (cursor.moveToFirst()) {
                    stkColorMaster = cursorToSTKColorMaster(cursor);
                }
            }
            return stkColorMaster;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKColorMaster failed", e);
        }
        return stkColorMaster;
    }

    public STKDailyStats getSTKDailyStats(String co, String branch, String stockCode, String linkCode, final int Period, final int Day_no) {
        STKDailyStats stkDailyStats = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKDailyStats",
                    null,
                    "CO=? AND BRANCH=? AND StockCode=? AND LinkCode=? AND Period=? AND DayNo=?"
                    , new String[]{co, branch, stockCode, linkCode, String.valueOf(Period), String.valueOf(Day_no)}
                    , null,
                    null,
                    " RECID ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkDailyStats = cursorToSTKDailyStats(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkDailyStats;
        } catch (Exception e) {
            Checks.logWarning("[getSTKDailyStats]::", "SQL LITE ER", e);
        }
        return stkDailyStats;
    }

    public STKKitMaster getSTKKitMaster(String co, String branch, String kitStockCode, String kitLinkCode, String stockCode) {
        STKKitMaster stkKitMaster = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKKitMaster",
                    null,
                    "CO=? AND BRANCH=? AND STOCKCODE=? AND KITSTOCKCODE=?  AND KITLINKCODE=? "
                    , new String[]{co, branch, stockCode, kitStockCode, kitLinkCode}
                    , null,
                    null,
                    " RECID ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkKitMaster = cursorToSTKKitMaster(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkKitMaster;
        } catch (Exception e) {
            Checks.logWarning("[getSTKKitMaster]::", "SQL LITE ER", e);
        }
        return stkKitMaster;
    }

    public STKKitSales getSTKKitSales(String co, String branch, String stockCode, final int Period, final int Day_no) {
        STKKitSales stkKitSales = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            Cursor cursor = database.query("STKKitSales",
                    null,
                    "CO=? AND BRANCH=? AND StockCode=? AND  Period=? AND DayNo=?"
                    , new String[]{co, branch, stockCode, String.valueOf(Period), String.valueOf(Day_no)}
                    , null,
                    null,
                    " RECID ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkKitSales = cursorToSTKKitSales(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            return stkKitSales;
        } catch (Exception e) {
            Checks.logWarning("[getSTKDailyStats]::", "SQL LITE ER", e);
        }
        return stkKitSales;
    }

    /**
     * Rows are grouped per warehouse and link code, so one stock code can yield several rows; only
     * the first row that reads without error is returned, in CO, BRANCH, STOCKCODE, LINKCODE, WH
     * order. Only stock types C, N, E and K are counted. Returns null when nothing matches or the
     * query fails.
     */
    public STKLEVEL_SUM getSTKLevel(final String _co, final String _br, final String _stk, final String _wh) {
        STKLEVEL_SUM stkLevel = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            StringBuilder QUERY = new StringBuilder();
            QUERY.append(" WHERE  T0.CO=" + Utils.QuotedStr(_co) + " AND  T0.BRANCH=" + Utils.QuotedStr(_br) + " " +
                    "AND  T1.STOCKTYPE IN ('C','N','E','K') AND  T0.STOCKCODE=" + Utils.QuotedStr(_stk));
            // An empty _wh leaves out the warehouse filter so every warehouse is included; a null
            // _wh throws here and the outer catch returns null.
            if (!_wh.isEmpty()) {
                QUERY.append(" AND  T0.WH=" + Utils.QuotedStr(_wh));
            }

            // Balance quantities are summed per group while MinQty and MaxQty take the lowest and
            // highest master values. For example, two balance rows in one group with Onhand 4 and
            // 6 give Onhand 10.
            String _QUERY =
                    " SELECT T0.CO"
                            + " ,T0.BRANCH"
                            + ",T0.STOCKCODE"
                            + ", T0.WH"
                            + " ,MAX(T1.[DESCRIPTION1]) AS [DESCRIPTION1]"
                            + ",MIN(T1.[MinQty]) AS [MinQty]"
                            + ",MAX(T1.[MaxQty]) AS [MaxQty]"
                            + ",SUM(T0.[Onhand]) AS [Onhand]"
                            + ",SUM(T0.[SalesOrder]) AS [SalesOrder]"
                            + ",SUM(T0.[PurOrder]) AS [PurOrder]"
                            + " FROM STKBalance T0"
                            + "   JOIN STKMaster T1"
                            + " ON T0.[CO]=T1.[CO]"
                            + " AND T0.[BRANCH]=T1.[BRANCH]"
                            + " AND T0.[STOCKCODE]=T1.[STOCKCODE]  "
                            + QUERY
                            + " GROUP BY T0.CO"
                            + " ,T0.BRANCH"
                            + ",T0.STOCKCODE"
                            + ",T0.LINKCODE"
                            + ",T0.WH"
                            + "  ORDER BY T0.CO ASC"
                            + " ,T0.BRANCH ASC"
                            + ",T0.STOCKCODE ASC"
                            + ",T0.LINKCODE ASC"
                            + ",T0.WH ASC ";

            if (database == null) return null;
            Cursor cursor = database.rawQuery(_QUERY, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                try {
                    STKLEVEL_SUM level = new STKLEVEL_SUM();
                    level.CO = Utils.getCursorString(cursor, "CO");
                    level.BRANCH = Utils.getCursorString(cursor, "BRANCH");
                    level.WH = Utils.getCursorString(cursor, "WH");
                    level.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");
                    level.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
                    level.MAXQTY = Utils.getCursorDouble(cursor, "MaxQty");
                    level.MINQTY = Utils.getCursorDouble(cursor, "MinQty");
                    level.ONHAND = Utils.getCursorDouble(cursor, "Onhand");
                    level.SALESORDER = Utils.getCursorDouble(cursor, "SalesOrder");
                    level.PURORDER = Utils.getCursorDouble(cursor, "PurOrder");
                    stkLevel = level;
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("stockDB", "getSTKLevel failed", e);
                    // A row that cannot be read is skipped and the next one is tried
                    cursor.moveToNext();
                    continue;
                }
                // Reached only after a row was read, so the loop stops at the first readable row.
                break;
            }
            cursor.close();
        } catch (Exception e) {
            Checks.logWarning("[getSTKBalances]::", "SQL LITE ER", e);
        }
        return stkLevel;
    }

    /**
     * Returns the first row for one stock and link code, with the price valid today and the
     * balance in wh. The LEFT JOINs keep the item when it has no matching price or balance row,
     * leaving those columns null.
     */
    public STKMaster getSTKMaster(final String _co
            , final String _br
            , final String priceCode
            , final String wh_filter
            , final String wh
            , final String _stockcode
            , final String _linkcode) {
        STKMaster stkMaster = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            // Today's date is compared as text with FROMDATE and TODATE, so this holds only when
            // stored dates use the same format as GENESIS.dateFormat and sort in date order. An
            // empty FROMDATE or TODATE leaves that side of the price range open.
            final String fromDate = GENESIS.dateFormat.format(new Date());
            String JOIN_QUERY = " FROM STKMaster T0  "
                    + " LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO]"
                    + " AND T0.[BRANCH]=TP.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TP.[STOCKCODE]"
                    + " AND T0.[LINKCODE]=TP.[LINKCODE]"
                    + " AND TP.[PRICECODE]=" + Utils.QuotedStr(priceCode) +
                    "  AND (TP.[FROMDATE] <=" + Utils.QuotedStr(fromDate) + " OR TP.[FROMDATE]='')" +
                    " AND (TP.[TODATE] >= " + Utils.QuotedStr(fromDate) + " OR TP.[TODATE]='') " +

                    " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO]"
                    + " AND T0.[BRANCH]=TB.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TB.[STOCKCODE]"
                    + " AND TB.[WH]=" + Utils.QuotedStr(wh)
                    + "   ";

            String QUERY =
                    " WHERE  T0.CO=" + Utils.QuotedStr(_co) + " AND T0.BRANCH=" + Utils.QuotedStr(_br)
                            + "   AND  T0.STOCKCODE=" + Utils.QuotedStr(_stockcode)
                            + " AND T0.LINKCODE=" + Utils.QuotedStr(_linkcode)
                            + "  ";

            // When system setting 948 is "Y" and wh_filter is not empty, the item must also have a
            // balance row in wh_filter. The && checks wh_filter only when the setting is "Y"; a
            // null wh_filter then throws and null is returned.
            String _QUERY =
                    " SELECT T0.* " + ","
                            + "TP.[PRICECODE],"
                            + "TP.[EXCL],"
                            + "TP.[INCL],"
                            + "TB.[WH],"
                            + "TB.[Onhand],"
                            + "TB.[SalesOrder]"
                            + JOIN_QUERY
                            + (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")
                            && !wh_filter.isEmpty()
                            ? QUERY +
                            " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 " +
                                    "WHERE S0.CO=T0.CO" +
                                    " AND  S0.BRANCH=T0.BRANCH" +
                                    " AND S0.STOCKCODE=T0.STOCKCODE" +
                                    "  AND S0.[WH] =" + Utils.QuotedStr(wh_filter) + " ) "
                            : QUERY);

            try (Cursor cursor = database.rawQuery(_QUERY, null)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Only the first row is used. Several matching price or balance rows give
                    // several rows, and with no ORDER BY, which one comes first is not fixed.
                    stkMaster = cursorToSTKMaster(cursor, false);
                    break;
                }
            }
        } catch (Exception e) {
            Checks.logWarning("[getSTKMaster]::", "SQL LITE ER", e);
        }
        return stkMaster;
    }

    public STKMaster getSTKMaster_Barcode(final String _co
            , final String _br
            , final String priceCode
            , final String wh_filter
            , final String wh
            , final String barcode) {
        STKMaster stkMaster = null;
        try {

            // A null or empty barcode returns null before the database is touched.
            if (barcode == null || barcode.isEmpty())
                return null;

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            final String fromDate = GENESIS.dateFormat.format(new Date());
            String JOIN_QUERY = " FROM STKMaster T0  "
                    + " LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO]"
                    + " AND T0.[BRANCH]=TP.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TP.[STOCKCODE]"
                    + " AND T0.[LINKCODE]=TP.[LINKCODE]"
                    + " AND TP.[PRICECODE]=" + Utils.QuotedStr(priceCode) +
                    "  AND (TP.[FROMDATE] <=" + Utils.QuotedStr(fromDate) + " OR TP.[FROMDATE]='')" +
                    " AND (TP.[TODATE] >= " + Utils.QuotedStr(fromDate) + " OR TP.[TODATE]='') " +

                    " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO]"
                    + " AND T0.[BRANCH]=TB.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TB.[STOCKCODE]"
                    + " AND TB.[WH]=" + Utils.QuotedStr(wh)
                    + "   ";

            // The alternate barcode is passed as a bound argument
            String QUERY =
                    " WHERE  T0.CO=" + Utils.QuotedStr(_co) + " AND T0.BRANCH=" + Utils.QuotedStr(_br)
                            + "   AND ( T0.BARCODE=" + Utils.QuotedStr(barcode)
                            + " OR  EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 " +
                            "WHERE S0.CO=T0.CO" +
                            " AND  S0.BRANCH=T0.BRANCH" +
                            " AND S0.STOCKCODE=T0.STOCKCODE" +

                            " AND S0.LINKCODE=T0.LINKCODE" +

                            " AND S0.BARCODE=? )) ";

            String _QUERY =
                    " SELECT T0.* " + ","
                            + "TP.[PRICECODE],"
                            + "TP.[EXCL],"
                            + "TP.[INCL],"
                            + "TB.[WH],"
                            + "TB.[Onhand],"
                            + "TB.[SalesOrder]"
                            + JOIN_QUERY
                            + (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")
                            && !wh_filter.isEmpty()
                            ? QUERY +
                            " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 " +
                                    "WHERE S0.CO=T0.CO" +
                                    " AND  S0.BRANCH=T0.BRANCH" +
                                    " AND S0.STOCKCODE=T0.STOCKCODE" +

                                    "  AND S0.[WH] =" + Utils.QuotedStr(wh_filter) + " ) "
                            : QUERY);

            // The bind array must keep exactly one entry, matching the single placeholder in the
            // alternate barcode subquery.
            try (Cursor cursor = database.rawQuery(_QUERY, new String[]{barcode})) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    stkMaster = cursorToSTKMaster(cursor, false);
                    break;
                }
            }
        } catch (Exception e) {
            Checks.logWarning("[getSTKMaster_Barcode]::", "SQL LITE ER", e);
        }
        return stkMaster;
    }
/**
 * Stock lookups over the local SQLite tables. Every method calls open() on demand and catches its
 * own exceptions, so a failure shows up as null or an empty list, never as a thrown error.
 */


    /**
     * Opened by open() whenever it is null, closed, or locked by the current thread.
     */


    public STKMaster getSTKMaster_Code(String co, String branch, String pricecode, String altwarehouse, String warehouse, String code){
        STKMaster class_item =null;

        try{
            // A null or empty code returns null without running a query.
            if(code!=null && !code.isEmpty()) {
                if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

                Date date = new Date();
                String date_today = GENESIS.dateFormat.format(date);

                String selection = " SELECT T0.* ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder]";
                // Both joins are LEFT, so an item with no current price or no balance in the
                // warehouse is still returned, with those columns null.
                String from_clause = " FROM STKMaster T0 " +
                        "  LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=?  AND (TP.[FROMDATE] <=? OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ? OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=?   ";

                String where_clause = " WHERE  T0.CO=? AND T0.BRANCH=?   AND ( T0.STOCKCODE=? OR T0.LINKCODE=? OR T0.BARCODE=?"
                        + " OR  EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE=? )" + ") ";

                // Order must match the placeholders: price code, today twice and warehouse for the
                // two joins, then co, branch, and code four times for STOCKCODE, LINKCODE, BARCODE
                // and the alternate barcode.
                List<String> args = new ArrayList<>();
                args.add(pricecode);
                args.add(date_today);
                args.add(date_today);
                args.add(warehouse);
                args.add(co);
                args.add(branch);
                args.add(code);
                args.add(code);
                args.add(code);
                args.add(code);

                String copy_query = selection + from_clause;

                // The alternate-warehouse filter applies only when setting 948 is "Y" (any case)
                // and altwarehouse is non-empty. altwarehouse must not be null: a null goes to the
                // catch and the method returns null.
                boolean filter_alt = Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")&&!altwarehouse.isEmpty();
                copy_query+=filter_alt?(
                        where_clause
                        + " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) "):where_clause;
                // The extra EXISTS clause is appended after the WHERE clause, so its parameter
                // must be added last to keep args in step with the placeholders.
                if (filter_alt) args.add(altwarehouse);

                Cursor cursor = database.rawQuery(copy_query,args.toArray(new String[0]));
                try {
                    // Only the first row is used. There is no ORDER BY, so if the code matches
                    // several items or prices, SQLite decides which one wins.
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()){
                        class_item = cursorToSTKMaster(cursor,false);
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Checks.logWarning("[getSTKMaster_code]::","SQL LITE ER" ,e);
        }
        return  class_item;
    }

    public STKMaster getSTKMaster_Suppcode(String co, String branch, String pricecode, String altwarehouse, String warehouse, String account, String suppcode){
        STKMaster class_item =null;
        try{
            if(suppcode!=null && !suppcode.isEmpty()) {
                if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();
                Date date = new Date();
                String date_today = GENESIS.dateFormat.format(date);

                String selection = " SELECT T0.* ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder]";
                String from_clause = " FROM STKMaster T0 " +
                        "  LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=?  AND (TP.[FROMDATE] <=? OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ? OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=?   ";

                String where_clause = " WHERE  T0.CO=? AND T0.BRANCH=?   AND ( T0.SUPPCODE=?"
                        + " OR  EXISTS(SELECT S0.SUPPCODE FROM STKAltSuppliers S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ACCOUNT=? AND S0.SUPPCODE=? )" + ") ";

                // Order must match the placeholders: suppcode for T0.SUPPCODE, then account and
                // suppcode for the alternate-supplier check. The account only narrows the
                // alternate-supplier table.
                List<String> args = new ArrayList<>();
                args.add(pricecode);
                args.add(date_today);
                args.add(date_today);
                args.add(warehouse);
                args.add(co);
                args.add(branch);
                args.add(suppcode);
                args.add(account);
                args.add(suppcode);

                String copy_query = selection + from_clause;

                boolean filter_alt = Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")&&!altwarehouse.isEmpty();
                copy_query+=filter_alt?(
                        where_clause
                        + " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) "):where_clause;
                // Appended last, in step with the EXISTS clause added after the WHERE clause.
                if (filter_alt) args.add(altwarehouse);

                Cursor cursor = database.rawQuery(copy_query,args.toArray(new String[0]));
                try {
                    // First row only, with no ORDER BY.
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) class_item = cursorToSTKMaster(cursor,false);
                } finally {
                    if (cursor != null)cursor.close();
                }
            }
        } catch (Exception e) {
            Checks.logWarning("[getSTKMaster_Barcode]::","SQL LITE ER" ,e);
        }
        return  class_item;
    }

    public STKMaster getSTKMaster_variantcode(String co, String branch, String pricecode, String altwarehouse, String warehouse, String variant){
        STKMaster class_item =null;

        try{
            // A null or empty variant returns null without a query.
            if(variant!=null && !variant.isEmpty()) {
                if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

                Date date = new Date();
                String date_today = GENESIS.dateFormat.format(date);

                String selection = " SELECT T0.* ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder]";
                String from_clause = " FROM STKMaster T0 " +
                        "  LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=?  AND (TP.[FROMDATE] <=? OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ? OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=?   ";

                String where_clause = " WHERE  T0.CO=? AND T0.BRANCH=?   AND ( T0.VARIANT=? ) ";

                List<String> args = new ArrayList<>();
                args.add(pricecode);
                args.add(date_today);
                args.add(date_today);
                args.add(warehouse);
                args.add(co);
                args.add(branch);
                args.add(variant);

                String copy_query = selection + from_clause;

                boolean filter_alt = Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")&&!altwarehouse.isEmpty();
                copy_query+=filter_alt?(
                        where_clause
                        + " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =? ) "):where_clause;
                // Appended last, in step with the EXISTS clause added after the WHERE clause.
                if (filter_alt) args.add(altwarehouse);

                Cursor cursor = database.rawQuery(copy_query,args.toArray(new String[0]));
                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()){
                        class_item = cursorToSTKMaster(cursor,false);
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            Checks.logWarning("[getSTKMaster_code]::","SQL LITE ER" ,e);
        }
        return  class_item;
    }

    public List<STKMaster> getSTKMasters(String co, String branch){
        List<STKMaster> items = new ArrayList<>();
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();
            // Every item row, one entry per row, in RECID order.
            String query = "SELECT * FROM STKMaster WHERE CO=? AND BRANCH=? ORDER BY RECID ASC";
            Cursor cursor = database.rawQuery(query,new String[]{co,branch});
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    STKMaster class_item = cursorToSTKMaster(cursor,true);
                    items.add(class_item);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            Checks.logWarning("[getSTKMasters]::","SQL LITE ER" ,e);
        }
        return  items;
    }

    public List<STKMaster> getSTKMastersLowest_Unit(String co, String branch){
        List<STKMaster> items = new ArrayList<>();
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();
            // Only the row with the smallest unit size per stock code
            String query = "SELECT s1.* FROM STKMaster s1 " +
                    "WHERE s1.CO=? AND s1.BRANCH=? AND s1.STOCKTYPE IN ('C','N') " +
                    "AND s1.UNITS = (SELECT MIN(s2.UNITS) FROM STKMaster s2 " +
                    "WHERE s2.CO=s1.CO AND s2.BRANCH=s1.BRANCH AND s2.STOCKCODE=s1.STOCKCODE AND s2.STOCKTYPE IN ('C','N')) ORDER BY s1.RECID ASC";
            Cursor cursor = database.rawQuery(query,new String[]{co,branch});
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    STKMaster class_item = cursorToSTKMaster(cursor,true);
                    items.add(class_item);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            Checks.logWarning("[getSTKMastersLowest_Unit]::","SQL LITE ER" ,e);
        }
        return  items;
    }

    public List<STKMaster> getSTKMasters_Family(String co, String branch,String stockcode){
        List<STKMaster> items = new ArrayList<>();
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();
            // Smallest unit first.
            String query = "SELECT * FROM STKMaster WHERE CO=? AND BRANCH=? AND STOCKCODE=? ORDER BY UNITS ASC";
            Cursor cursor = database.rawQuery(query,new String[]{co,branch,stockcode});
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    STKMaster class_item = cursorToSTKMaster(cursor,true);
                    items.add(class_item);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            Checks.logWarning("[getSTKMasters_Family]::","SQL LITE ER" ,e);
        }
        return  items;
    }

    public List<STKMstSize> getSTKMstSizes(String co,String branch,String stockcode,String linkcode){
        List<STKMstSize> items = new ArrayList<>();
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            // String.valueOf turns a null argument into the text "null", which is then compared as
            // an ordinary value.
            Cursor cursor = database.query("STKMstSizes",null,"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? ",new String[]{String.valueOf(co),String.valueOf(branch),String.valueOf(stockcode),String.valueOf(linkcode)},null,null," RECID ASC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKMstSize class_item = cursorToSTKMstSizes(cursor);
                items.add(class_item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Checks.logWarning("[getSTKMstSizes]::","SQL LITE ER" ,e);
        }
        return  items;
    }

    public STKMstSplitCode getSTKMstSplitCodes(String co, String branch, String stockcode, String linkcode, int splitcode){
        STKMstSplitCode class_item =null;
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            // Only the lowest-RECID match is returned. splitcode is passed as its decimal text.
            Cursor cursor = database.query("STKMstSplitCodes",null,"CO=? AND BRANCH=? AND StockCode=? AND LinkCode=?  AND SplitCode=? ",new String[]{String.valueOf(co),String.valueOf(branch),String.valueOf(stockcode),String.valueOf(linkcode),String.valueOf(splitcode)},null,null," RECID ASC");
            cursor.moveToFirst();
            if (!cursor.isAfterLast()){
                class_item = cursorToSTKMstSplitCodes(cursor,true);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Checks.logWarning("[getSTKMaster]::","SQL LITE ER" ,e);
        }
        return  class_item;
    }

    public STKPrice getSTKPrice(String co, String branch, String stockcode, String linkcode, String pricecode){
        STKPrice class_item =null;
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            // Only the stored columns are trimmed. Callers must pass trimmed values, or a padded
            // code will not match. The lowest RECID wins.
            Cursor cursor = database.query("STKPrice",null,"CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ",new String[]{String.valueOf(co),String.valueOf(branch),String.valueOf(stockcode),String.valueOf(linkcode),String.valueOf(pricecode)},null,null," RECID ASC");
            cursor.moveToFirst();
            if (!cursor.isAfterLast()){
                class_item = cursorToSTKPrice(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "getSTKPrice failed", e);
        }
        return  class_item;
    }

    public List<STKPrice> getSTKPrices(String co, String branch, String stockcode, String linkcode, String pricecode){
        List<STKPrice> items = new ArrayList<>();
        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            // The same trimmed matching as getSTKPrice, but every matching row is returned, in
            // RECID order.
            Cursor cursor = database.query("STKPrice",null,"CO=? AND BRANCH=? AND TRIM(STOCKCODE)=? AND TRIM(LINKCODE)=? AND TRIM(PRICECODE)=? ",new String[]{String.valueOf(co),String.valueOf(branch),String.valueOf(stockcode),String.valueOf(linkcode),String.valueOf(pricecode)},null,null," RECID ASC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKPrice class_item = cursorToSTKPrice(cursor);
                items.add(class_item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "getSTKPrices failed", e);
        }
        return  items;
    }

    public STKPRICE_SUM getSTKPricingSum(String co, String branch, String stockcode, String pricecode){
        STKPRICE_SUM item =null;

        try {
            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            String selection = " SELECT T0.CO ,T0.BRANCH,T0.STOCKCODE, T0.DESCRIPTION,T0.PRICECODE,T0.EXCL ,T0.INCL ,T1.UNITS ," +
                    "T1.LastCostExcl ,T1.LastCostIncl ,T1.AvgCostExcl ,T1.AvgCostIncl,T1.BuyCostExcl ,T1.BuyCostIncl";
            // Inner join with TRIM on both sides: a price whose item row is missing is dropped.
            // Codes that differ only by padding still pair up.
            String from_clause = " FROM STKPrice T0 " +
                    "  JOIN STKMaster T1 ON T0.[CO]=T1.[CO] AND T0.[BRANCH]=T1.[BRANCH] AND TRIM(T0.[STOCKCODE])=TRIM(T1.[STOCKCODE]) AND TRIM(T0.[LINKCODE])=TRIM(T1.[LINKCODE])  ";

            // INCL>0 skips zero or negative inclusive prices. With price rows of 0 and 12.50, only
            // the 12.50 row can be returned.
            String where_clause = " WHERE  T0.CO=? AND  T0.BRANCH=? AND  TRIM(T0.STOCKCODE)=? AND  TRIM(T0.PRICECODE)=? AND  T0.INCL>0 ";

            String copy_query = selection + from_clause + where_clause + " ORDER BY T0.RECID ASC ";

            // Returns null if open() left no database.
            if (database == null) return null;

            Cursor cursor = database.rawQuery(copy_query,new String[]{co,branch,stockcode,pricecode});
            try {
                cursor.moveToFirst();
                // Takes the first row by RECID. The remaining rows are ignored.
                if (!cursor.isAfterLast()){
                    try {
                        STKPRICE_SUM class_item = new STKPRICE_SUM();
                        class_item.CO = getCursorString(cursor, "CO");
                        class_item.BRANCH = getCursorString(cursor, "BRANCH");
                        class_item.PRICECODE = getCursorString(cursor, "PRICECODE");
                        class_item.STOCKCODE = getCursorString(cursor, "STOCKCODE");
                        class_item.DESCRIPTION = getCursorString(cursor, "DESCRIPTION");
                        class_item.UNITS = getCursorDouble(cursor, "UNITS");
                        class_item.PRICEEXCL = getCursorDouble(cursor, "EXCL");
                        class_item.PRICEINCL = getCursorDouble(cursor, "INCL");
                        class_item.LastCostExcl = getCursorDouble(cursor,"LastCostExcl");
                        class_item.LastCostIncl = getCursorDouble(cursor,"LastCostIncl");
                        class_item.AvgCostExcl = getCursorDouble(cursor,"AvgCostExcl");
                        class_item.AvgCostIncl = getCursorDouble(cursor,"AvgCostIncl");
                        class_item.BuyCostExcl = getCursorDouble(cursor,"BuyCostExcl");
                        class_item.BuyCostIncl = getCursorDouble(cursor,"BuyCostIncl");
                        item = class_item;
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        android.util.Log.e("stockDB", "getSTKPricingSum failed", e);
                    }
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }

        } catch (Exception e) {
            Checks.logWarning("[getSTKPricingSum]::","SQL LITE ER" ,e);
        }
        return  item;
    }

    public List<STKQuickScan> getSTKQuickMenus(String co, String branch, String menucode){
        List<STKQuickScan> items = new ArrayList<>();
        try {

            if(database==null || !database.isOpen()|| database.isDbLockedByCurrentThread()) open();

            // Substring match on either MENUCODE or ShortName, so "%" or "_" inside menucode act
            // as wildcards. An empty menucode matches every menu item with a non-null MENUCODE or
            // ShortName. Only ITEMTYPE 'M' rows are returned, in BUTTONSEQ order.
            Cursor cursor = database.query("STKQuickScan",null,"CO=? AND BRANCH=? AND (MENUCODE LIKE ? OR ShortName LIKE ?)  AND ITEMTYPE='M' ",new String[]{String.valueOf(co),String.valueOf(branch),"%"+menucode+"%","%"+menucode+"%"},null,null," BUTTONSEQ ASC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKQuickScan class_item = cursorToSTKQuickScanSubMenu(cursor);
                items.add(class_item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            android.util.Log.e("stockDB", "getSTKQuickMenus failed", e);
        }
        return  items;
    }


    /*	STKQuickScan Start */

    public STKQuickScan getSTKQuickScan(String co, String branch, String MenuCode, String StockCode, String LinkCode)
    {
        STKQuickScan stkquickscan = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // Only the first row by BUTTONSEQ is returned, or null when nothing matches or the
            // query fails.
            Cursor cursor = database.query("STKQuickScan", null, "CO=? AND BRANCH=? AND MENUCODE=?  AND STOCKCODE=?  AND LINKCODE=? ",
                    new String[]{co, branch, MenuCode, StockCode, LinkCode}, null, null, " BUTTONSEQ ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                // Rows from STKQuickScan are read with the sub-menu mapper, so both tables must
                // keep the same columns.
                stkquickscan = cursorToSTKQuickScanSubMenu(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScan failed", e);
        }
        return stkquickscan;
    }


    public STKQuickScan getSTKQuickScanSubMenu(String co, String branch, String MenuCode, String StockCode, String LinkCode)
    {
        STKQuickScan stkquickscansubmenu = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // Only the row with the lowest BUTTONSEQ is returned, or null when nothing matches or
            // the query fails.
            Cursor cursor = database.query("STKQuickScanSubMenu", null, "CO=? AND BRANCH=? AND MENUCODE=?  AND STOCKCODE=?  AND LINKCODE=? ",
                    new String[]{co, branch, MenuCode, StockCode, LinkCode}, null, null, " BUTTONSEQ ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkquickscansubmenu = cursorToSTKQuickScanSubMenu(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScanSubMenu failed", e);
        }
        return stkquickscansubmenu;
    }

    public List<STKQuickScan> getSTKQuickScanSubMenu_Stocks(String co, String branch, String StockCode, String LinkCode)
    {
        List<STKQuickScan> liststkQuickScan = new ArrayList<STKQuickScan>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // MENUCODE is not filtered here, so buttons from every menu for this stock item are
            // returned, ordered by BUTTONSEQ.
            Cursor cursor = database.query("STKQuickScanSubMenu", null, "CO=? AND BRANCH=?  AND STOCKCODE=?  AND LINKCODE=? ",
                    new String[]{co, branch, StockCode, LinkCode}, null, null, " BUTTONSEQ ASC");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKQuickScan stkplu = cursorToSTKQuickScanSubMenu(cursor);
                liststkQuickScan.add(stkplu);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScanSubMenu_Stocks failed", e);
        }
        return liststkQuickScan;
    }

    public List<STKQuickScan> getSTKQuickScan_Stocks(String co, String branch, String StockCode, String LinkCode)
    {
        List<STKQuickScan> liststkQuickScan = new ArrayList<STKQuickScan>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // MENUCODE is not filtered here, so buttons from every menu for this stock item are
            // returned, ordered by BUTTONSEQ.
            Cursor cursor = database.query("STKQuickScan", null, "CO=? AND BRANCH=?  AND STOCKCODE=?  AND LINKCODE=? ",
                    new String[]{co, branch, StockCode, LinkCode}, null, null, " BUTTONSEQ ASC");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKQuickScan stkplu = cursorToSTKQuickScanSubMenu(cursor);
                liststkQuickScan.add(stkplu);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKQuickScan_Stocks failed", e);
        }
        return liststkQuickScan;
    }


    /*	STKQuickScan End */


    public STKSizeMaster getSTKSizeMaster(String co, String STOCKTYPE)
    {
        STKSizeMaster stksizemaster = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // The where clause comes complete from whereSTKSizeMaster, so no selection arguments
            // are passed. The try-with-resources block closes the cursor even when mapping throws.
            try (Cursor cursor = database.query("STKSizeMaster", null, whereSTKSizeMaster(co, STOCKTYPE), null, null, null, null)) {
                if (cursor.moveToFirst()) {
                    stksizemaster = cursorToSTKSizeMaster(cursor);
                }
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKSizeMaster failed", e);
        }
        return stksizemaster;
    }

    public STKVARIANT getSTKVARIANT(String co, String VARIANTCODE)
    {
        STKVARIANT stkVARIANT = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // Only the first match is returned, or null when none is found or the query fails.
            Cursor cursor = database.query("STKVARIANT", null, "CO=? AND VARIANTCODE=? ", new String[]{co, VARIANTCODE}, null, null, " VARIANTCODE ASC");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                stkVARIANT = cursorToSTKVARIANT(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "getSTKVARIANT failed", e);
        }

        return stkVARIANT;
    }


    public List<STKVARIANT> getSTKVARIANTs(String co)
    {
    List<STKVARIANT> listSTKVARIANT = new ArrayList<STKVARIANT>();
    try {
    if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
    open();

    // On failure the rows read so far stay in the list; the caller gets no other sign of the
    // error.
    Cursor cursor = database.query("STKVARIANT", null, "CO=? ", new String[]{co}, null, null, " VARIANTCODE ASC");

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
    STKVARIANT stkvariant = cursorToSTKVARIANT(cursor);
    listSTKVARIANT.add(stkvariant);
    cursor.moveToNext();
    }
    cursor.close();
    }
    catch (Exception e)
    {
    e.fillInStackTrace();
    Log.e("stockDB", "getSTKVARIANTs failed", e);
    }
    return listSTKVARIANT;
    }

    public List<STKLEVEL_SUM> getSTK_Negative(String CO, String BRANCH, String WH)
    {
    List<STKLEVEL_SUM> list = new ArrayList<STKLEVEL_SUM>();
    StringBuilder sbWhere;
    String strSQLLite = "";
    try {
    if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
    open();

    sbWhere = new StringBuilder(" WHERE  T0.CO=");
    sbWhere.append(Utils.QuotedStr(CO));
    sbWhere.append(" AND  T0.BRANCH=").append(Utils.QuotedStr(BRANCH));
    // An empty WH covers all warehouses. A null WH throws here and the outer catch returns an
    // empty list.
    if (!WH.isEmpty())
    sbWhere.append(" AND  T0.WH=").append(Utils.QuotedStr(WH));


    // Onhand < 0 filters single balance rows before grouping, so the sums cover only the negative
    // rows. LINKCODE is grouped on but not selected, so one STOCKCODE can appear once per link
    // code in a warehouse.
    strSQLLite = " SELECT T0.CO ,T0.BRANCH,T0.STOCKCODE, T0.WH ,"
    + "MAX(T1.[DESCRIPTION1]) AS [DESCRIPTION1],"
    + "MIN(T1.[MinQty]) AS [MinQty],"
    + "MAX(T1.[MaxQty]) AS [MaxQty],"
    + "SUM(T0.[Onhand]) AS [Onhand],"
    + "SUM(T0.[SalesOrder]) AS [SalesOrder],"
    + "SUM(T0.[PurOrder]) AS [PurOrder]"
    + " FROM STKBalance T0 "
    + "  JOIN STKMaster T1 "
    + "ON T0.[CO]=T1.[CO] AND T0.[BRANCH]=T1.[BRANCH] AND T0.[STOCKCODE]=T1.[STOCKCODE]  "
    + sbWhere
    + " AND T1.STOCKTYPE IN ('C','E','N','K') AND T0.[Onhand] < 0 "
    + " GROUP BY T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE,T0.WH "
    + " ORDER BY T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.WH ASC ";


    if (database != null) {

    Cursor cursor = database.rawQuery(strSQLLite, null);

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
    // A row that fails to map is logged and skipped, and the loop goes on to the next row instead
    // of giving up on the whole result.
    try {
    STKLEVEL_SUM stkbal = new STKLEVEL_SUM();
    stkbal.CO = Utils.getCursorString(cursor, "CO");
    stkbal.BRANCH = Utils.getCursorString(cursor, "BRANCH");
    stkbal.WH = Utils.getCursorString(cursor, "WH");
    stkbal.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");

    stkbal.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
    stkbal.MAXQTY = Utils.getCursorDouble(cursor, "MaxQty");
    stkbal.MINQTY = Utils.getCursorDouble(cursor, "MinQty");

    stkbal.ONHAND = Utils.getCursorDouble(cursor, "Onhand");
    stkbal.SALESORDER = Utils.getCursorDouble(cursor, "SalesOrder");
    stkbal.PURORDER = Utils.getCursorDouble(cursor, "PurOrder");
    list.add(stkbal);

    } catch (Exception e) {
    e.fillInStackTrace();
    Log.e("stockDB", "getSTK_Negative failed", e);
    }

    cursor.moveToNext();

    }
    cursor.close();

    }

    } catch (Exception e) {
    Checks.logWarning("[getSTK_Negative]::", "SQL LITE ER", e);
    }

    return list;
    }

    public List<STKLEVEL_SUM> getSTK_Refills(String CO, String BRANCH, String WH)
    {
    List<STKLEVEL_SUM> list = new ArrayList<STKLEVEL_SUM>();
    StringBuilder sbWhere;
    String strSQLLite = "";
    try {
    if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
    open();

    sbWhere = new StringBuilder(" WHERE  T0.CO=");
    sbWhere.append(Utils.QuotedStr(CO));
    sbWhere.append(" AND  T0.BRANCH=").append(Utils.QuotedStr(BRANCH));
    // An empty WH covers all warehouses. A null WH throws and yields an empty list.
    if (!WH.isEmpty())
    sbWhere.append(" AND  T0.WH=").append(Utils.QuotedStr(WH));

    // Stock items with a minimum level whose on-hand quantity is at or below that minimum
    strSQLLite = " SELECT T0.CO ,T0.BRANCH,T0.STOCKCODE, T0.WH ,"
    + "MAX(T1.[DESCRIPTION1]) AS [DESCRIPTION1],"
    + "MIN(T1.[MinQty]) AS [MinQty],"
    + "MAX(T1.[MaxQty]) AS [MaxQty],"
    + "SUM(T0.[Onhand]) AS [Onhand],"
    + "SUM(T0.[SalesOrder]) AS [SalesOrder],"
    + "SUM(T0.[PurOrder]) AS [PurOrder]"
    + " FROM STKBalance T0 "
    + "  JOIN STKMaster T1 "
    + "ON T0.[CO]=T1.[CO] AND T0.[BRANCH]=T1.[BRANCH] AND T0.[STOCKCODE]=T1.[STOCKCODE]  "
    + sbWhere
    + " AND T1.STOCKTYPE IN ('C','E','N','K') AND T1.MinQty>0 "
    + " AND T0.[Onhand] >= 0 "
    + "AND (T0.[Onhand]-T1.MinQty) < 1 "
    + " GROUP BY T0.CO ,T0.BRANCH,T0.STOCKCODE,T0.LINKCODE,T0.WH "
    + " ORDER BY T0.CO ASC ,T0.BRANCH ASC,T0.STOCKCODE ASC,T0.LINKCODE ASC,T0.WH ASC ";


    if (database != null) {

    Cursor cursor = database.rawQuery(strSQLLite, null);

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
    // A row that fails to map is logged and skipped; the remaining rows are still read.
    try {
    STKLEVEL_SUM stkbal = new STKLEVEL_SUM();
    stkbal.CO = Utils.getCursorString(cursor, "CO");
    stkbal.BRANCH = Utils.getCursorString(cursor, "BRANCH");
    stkbal.WH = Utils.getCursorString(cursor, "WH");
    stkbal.STOCKCODE = Utils.getCursorString(cursor, "STOCKCODE");

    stkbal.DESCRIPTION1 = Utils.getCursorString(cursor, "DESCRIPTION1");
    stkbal.MAXQTY = Utils.getCursorDouble(cursor, "MaxQty");
    stkbal.MINQTY = Utils.getCursorDouble(cursor, "MinQty");

    stkbal.ONHAND = Utils.getCursorDouble(cursor, "Onhand");
    stkbal.SALESORDER = Utils.getCursorDouble(cursor, "SalesOrder");
    stkbal.PURORDER = Utils.getCursorDouble(cursor, "PurOrder");
    list.add(stkbal);

    } catch (Exception e) {
    e.fillInStackTrace();
    Log.e("stockDB", "getSTK_Refills failed", e);
    }

    cursor.moveToNext();

    }
    cursor.close();

    }

    } catch (Exception e) {
    Checks.logWarning("[getSTK_Refills]::", "SQL LITE ER", e);
    }

    return list;
    }


    public List<STKMaster> newSTKMasters(String co,String branch,String pricecode,String REP_WH,String BAL_WH,String search)
    {
        List<STKMaster> listItems = new ArrayList<STKMaster>();

        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // The connection is checked again after open(); if it is still missing, closed or
            // locked by this thread, an empty list is returned instead of querying.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                return listItems;

            // Setting 933 caps the number of rows returned; zero or a negative value falls back to
            // 10 rows.
            int count = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 933));
            if (count <= 0)
                count = 10;

            Date date_now = new Date();

            String TODAY = GENESIS.dateFormat.format(date_now);
            boolean doesShowPriceList = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");

            // Both joins are LEFT joins, so items with no matching price or balance row are still
            // listed, with null price and balance columns. An empty FROMDATE or TODATE leaves that
            // side of the range open. Dates are compared as text, so stored dates and TODAY must
            // share one format for the range to hold.
            String query = " FROM STKMaster T0 "
                    + "  LEFT JOIN STKPrice TP ON"
                    + " T0.[CO]=TP.[CO]"
                    + " AND T0.[BRANCH]=TP.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TP.[STOCKCODE]"
                    + " AND T0.[LINKCODE]=TP.[LINKCODE]"
                    + " AND TP.[PRICECODE]=" + Utils.QuotedStr(pricecode) + " "
                    + " AND (TP.[FROMDATE] <=" + Utils.QuotedStr(TODAY) + " OR TP.[FROMDATE]='')"
                    + " AND (TP.[TODATE] >= " + Utils.QuotedStr(TODAY) + " OR TP.[TODATE]='') "
                    + " LEFT JOIN STKBalance TB ON"
                    + " T0.[CO]=TB.[CO]"
                    + " AND T0.[BRANCH]=TB.[BRANCH]"
                    + " AND T0.[STOCKCODE]=TB.[STOCKCODE]"
                    + " AND TB.[WH]=" + Utils.QuotedStr(BAL_WH) + "   "
                    ;

            StringBuilder sqlWhereSql = new StringBuilder(" WHERE  T0.CO=");
            sqlWhereSql.append(Utils.QuotedStr(co))
            .append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch)).append("  ");

            //InStock Only
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")) {

            // The in-stock filter applies only when a REP_WH is given. It checks that a balance
            // row exists for that warehouse, not that its quantity is positive.
            if (!REP_WH.isEmpty()) {
                sqlWhereSql.append( " AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE"
                        + " S0.CO=T0.CO AND "
                        + " S0.BRANCH=T0.BRANCH AND"
                        + " S0.STOCKCODE=T0.STOCKCODE " );
                sqlWhereSql.append( " AND S0.[WH] =" ).append(Utils.QuotedStr(REP_WH ));
                sqlWhereSql.append( " ) ");
            }

            }

            // With setting 906 on, types S, M, X and E pass as they are; every other type needs a
            // price row with INCL above zero. An item with no price row has a null INCL and is
            // dropped.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 906).equalsIgnoreCase("Y")) {

                sqlWhereSql.append( " AND"
                        + " ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0)"
                        + " OR (T0.STOCKTYPE IN ('S','M','X','E') ");
                sqlWhereSql.append( "))  ");
            }

            // Price list items are only shown when setting 902 is on
            if (!doesShowPriceList) {
                sqlWhereSql.append( " AND"
                        + " T0.STOCKTYPE<>'P' ");
            }

            // Every term is an exact match except the description clause, which buildSTKDescWhere
            // adds inside the same parentheses. Alternate barcodes and stock codes must also match
            // on LINKCODE.
            if (!search.isEmpty()) {
                sqlWhereSql.append( " AND"
                        + " ( T0.VARIANT=" ).append(Utils.QuotedStr(search) ).append( " OR T0.BARCODE='" ).append(Utils.escapeSql(search) ).append( "' OR T0.STOCKCODE='" ).append(Utils.escapeSql(search) ).append( "'  OR T0.LINKCODE ='" ).append(Utils.escapeSql(search)).append("'").append(buildSTKDescWhere(search) ).append( ""
                        + " OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND "
                        + " S0.BRANCH=T0.BRANCH AND"
                        + " S0.STOCKCODE=T0.STOCKCODE AND"
                        + " S0.LINKCODE=T0.LINKCODE AND S0.BARCODE='" ).append(Utils.escapeSql(search)).append( "' ) "
                        + " OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND "
                        + " S0.BRANCH=T0.BRANCH AND"
                        + " S0.STOCKCODE=T0.STOCKCODE AND"
                        + " S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE='" ).append(Utils.escapeSql(search)).append( "' ) "
                        + " ) ");
            }


            // The newest items come first, by create date, then time, then RECID, cut to count
            // rows.
            String strSQLLite = " SELECT T0.* ,TP.[PRICECODE]"
                    + ",TP.[EXCL]"
                    + ",TP.[INCL]"
                    + ",TB.[WH]"
                    + ",TB.[Onhand]"
                    + ",TB.[SalesOrder]"
                    + query
                    + sqlWhereSql
                    + " ORDER BY T0.CreateDate DESC ,T0.CreateTime DESC ,T0.RECID DESC "
                    + "  LIMIT " + count
                    ;

            Cursor cursor = database.rawQuery(strSQLLite, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKMaster stk = cursorToSTKMaster(cursor, false);
                listItems.add(stk);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            Checks.logWarning("[newSTKMasters]::",
                    "SQL LITE ER", e);
        }
        return listItems;

    }

    public void open() {}
/**
 * Data access for stock tables. The public pagination fields are shared by every search* call, and
 * each call overwrites them. Read them right after the search they belong to, before another
 * search runs on the same instance.
 */


    //region variables



    //pagination


    //endregion

    //region STKMaster

    public List<STKMaster> promoSTKMasters(String CO, String BRANCH, String PRICECODE, String priceList, String priceListSTOCK, String srcBarcode) {
        // Returns stock items that take part in at least one currently active promotion and have a
        // current price for PRICECODE. Balance columns come from warehouse priceListSTOCK. Returns
        // an empty list when the database cannot be opened or any step throws.
        List<STKMaster> out = new ArrayList<>();
        try {
            // Reopens when there is no usable handle, or when this thread already holds the lock.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            // Checked again after open(). If the handle is still unusable the query is skipped and
            // the empty list is returned.
            if (database != null && database.isOpen() && !database.isDbLockedByCurrentThread()) {
                Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 933));
                // One timestamp is used for every date window below, so the price and all three
                // promotion checks test the same moment.
                String nowDate = GENESIS.dateFormat.format(new Date());
                boolean allowService = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");
                // A price row counts only when today falls inside its FROMDATE/TODATE window. An
                // empty FROMDATE or TODATE leaves that side of the window open.
                String PriceJOIN = " FROM STKMaster T0 " +
                        "  LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=" + Utils.QuotedStr(PRICECODE) + " " +
                        " AND (TP.[FROMDATE] <=" + Utils.QuotedStr(nowDate) + " OR TP.[FROMDATE]='') AND (TP.[TODATE] >= " + Utils.QuotedStr(nowDate) + " OR TP.[TODATE]='') " +
                        " LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE]" +
                        " AND TB.[WH]=" + Utils.QuotedStr(priceListSTOCK) + " " +
                        "  ";
                StringBuilder cpClause = new StringBuilder();
                cpClause.append(" WHERE  T0.CO=");
                cpClause.append(Utils.QuotedStr(CO));
                cpClause.append(" AND T0.BRANCH=");
                cpClause.append(Utils.QuotedStr(BRANCH));
                cpClause.append(" ");
                // TP.[INCL]>0 drops every item with no matching current price row, even though
                // STKPrice is LEFT JOINed. The three EXISTS tests form one OR group: contact price
                // (SysCPR), variant promotion, or combo. Each has the same open-ended date window
                // as the price.
                cpClause.append("  AND TP.[INCL]>0 AND ( EXISTS(SELECT 1 FROM SysContactDet S0 JOIN SysCPRHdr S1 ON S0.[CO]=S1.[CO] AND S0.[BRANCH]=S1.[BRANCH] AND S0.[CPRNO]=S1.[CPRNO]");
                cpClause.append(" WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE");
                cpClause.append(" AND S0.STOCKCODE<>'' AND (S1.[FROMDATE] <=");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[FROMDATE]='')");
                cpClause.append(" AND (S1.[TODATE] >= ");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[TODATE]='') ) ");
                // Variant promotions match on T0.VARIANT, and only when the item has a non-empty
                // variant.
                cpClause.append(" OR EXISTS(SELECT 1 FROM SysVariantDet S0 JOIN SysVariantHdr S1 ON S0.[CO]=S1.[CO] AND S0.[BRANCH]=S1.[BRANCH] AND S0.[VARIANTPROMO]=S1.[VARIANTPROMO]");
                cpClause.append(" WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.VARIANTCODE=T0.VARIANT  AND T0.VARIANT<>''");
                cpClause.append(" AND (S1.[FROMDATE] <=");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[FROMDATE]='')");
                cpClause.append(" AND (S1.[TODATE] >= ");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[TODATE]='') ) ");
                // A combo line matches either by stock code and link code, or by variant. Each
                // branch ignores empty codes.
                cpClause.append(" OR EXISTS(SELECT 1 FROM SysComboPrices S0 JOIN SysComboHdr S1 ON S0.[CO]=S1.[CO] AND S0.[BRANCH]=S1.[BRANCH] AND S0.[COMBONO]=S1.[COMBONO]");
                cpClause.append(" WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND ( (S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.STOCKCODE<>'' ) OR (S0.VARIANTCODE=T0.VARIANT AND T0.VARIANT<>'' )) ");
                cpClause.append(" AND (S1.[FROMDATE] <=");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[FROMDATE]='')");
                cpClause.append(" AND (S1.[TODATE] >= ");
                cpClause.append(Utils.QuotedStr(nowDate));
                cpClause.append(" OR S1.[TODATE]='') ) )");
                // With setting 948 set to "Y", the item must also have a balance row in warehouse
                // priceList. This can differ from the priceListSTOCK warehouse used for the joined
                // balance columns. An empty priceList skips this filter.
                if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y") && !priceList.isEmpty()) {
                    cpClause.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE " +
                            " AND S0.[WH] =");
                    cpClause.append(Utils.QuotedStr(priceList));
                    cpClause.append(" ) ");
                }
                // Unless setting 902 is "Y", items with STOCKTYPE 'P' are left out.
                if (!allowService) cpClause.append(" AND T0.STOCKTYPE<>'P' ");
                // A non-empty srcBarcode narrows the result to items where it equals the variant,
                // barcode, stock code, link code, an alternate barcode or an alternate stock code.
                // Description matching from buildSTKDescWhere is also included. All of these sit
                // inside one parenthesised OR group.
                if (!srcBarcode.isEmpty()) {
                    cpClause.append(" AND ( T0.VARIANT=");
                    cpClause.append(Utils.QuotedStr(srcBarcode));
                    cpClause.append(" OR T0.BARCODE='");
                    cpClause.append(Utils.escapeSql(srcBarcode));
                    cpClause.append("' OR T0.STOCKCODE='");
                    cpClause.append(Utils.escapeSql(srcBarcode));
                    cpClause.append("' ");
                    cpClause.append(" OR T0.LINKCODE ='");
                    cpClause.append(Utils.escapeSql(srcBarcode));
                    cpClause.append("'");
                    cpClause.append(buildSTKDescWhere(srcBarcode));
                    cpClause.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE='");
                    cpClause.append(Utils.escapeSql(srcBarcode));
                    cpClause.append("' ) ");
                    cpClause.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE='");
                    cpClause.append(Utils.escapeSql(srcBarcode));
                    cpClause.append("' ) ");
                    cpClause.append(" ) ");
                }
                // Price and balance columns are appended after T0.*. cursorToSTKMaster receives
                // this column layout.
                String query = " SELECT T0.* ,TP.[PRICECODE],TP.[EXCL],TP.[INCL],TB.[WH],TB.[Onhand],TB.[SalesOrder]" + PriceJOIN + cpClause +
                        " ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC   ";
                Cursor cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    out.add(cursorToSTKMaster(cursor, false));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Rows added before an exception are still returned.
            Checks.logWarning("[promoSTKMasters]::", "SQL LITE ER", e);
        }
        return out;
    }

    //endregion

    //region  STKAdjReasons

    public void resetPagination() {
        // Sets all pagination fields back to their initial zeros.
        TOTAL_RECORDS = 0;
        TOTAL_PAGES = 0;
        PAGE_NUM = 0;
        PAGE_POS = 0;
    }

    /**
     * Paged lookup of adjustment reasons for one company. pNumber is 1-based. With pageSize <= 0
     * every matching row is returned, and TOTAL_RECORDS and TOTAL_PAGES stay 0. A null argument or
     * a failed open ends in the catch, which logs the error and returns what was collected so far.
     */
    public List<STKAdjReason> searchSTKAdjReasons(String CO, String lookupString, int pNumber, int pageSize) {
        List<STKAdjReason> out = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            // The fields are cleared first, so a failure below never leaves totals from an earlier
            // search.
            TOTAL_PAGES = 0;
            PAGE_NUM = pNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder srcFrom = new StringBuilder();
            srcFrom.append(" FROM STKAdjReasons T0  ");
            StringBuilder srcWhere = new StringBuilder();
            srcWhere.append(" WHERE  T0.CO=");
            srcWhere.append(Utils.QuotedStr(CO));
            srcWhere.append(" ");
            // An empty lookupString lists everything for the company. Otherwise the code must
            // match exactly, or the description must match through buildSTKSimpleWhere.
            if (!lookupString.isEmpty()) {
                srcWhere.append(" AND (T0.Code=");
                srcWhere.append(Utils.QuotedStr(lookupString));
                srcWhere.append(buildSTKSimpleWhere("T0.Description", lookupString));
                srcWhere.append(") ");
            }
            StringBuilder qSQL = new StringBuilder();
            qSQL.append(" SELECT T0.* ");
            qSQL.append(srcFrom);
            qSQL.append(srcWhere);
            qSQL.append(" ORDER BY T0.Description ASC,T0.Code ASC  ");
            if (pageSize > 0) {
                // The count uses the same FROM and WHERE as the data query, so TOTAL_RECORDS
                // matches the rows being paged. Only rows with a non-null RECID are counted.
                String csSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + srcFrom + srcWhere;
                Cursor cursor = database.rawQuery(csSQL, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
                // Rounds up. For example, 23 records with pageSize 10 gives 3 pages.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                // This is the zero-based offset of the first row on the page. For example, page 3
                // with pageSize 10 gives 20.
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                // A pNumber of 0 or less is treated as page 1. A page past TOTAL_PAGES is not
                // clamped and yields an empty list.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            // The offset is recomputed from the corrected PAGE_NUM. For example, page 3 with
            // pageSize 10 gives LIMIT 20,10.
            if (pageSize > 0) qSQL.append(" LIMIT ").append((PAGE_NUM - 1) * pageSize).append(",").append(pageSize);
            Cursor cursor = database.rawQuery(qSQL.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKAdjReason item = cursorToSTKAdjReasons(cursor);
                out.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "searchSTKAdjReasons failed", e);
        }
        return out;
    }

    /**
     * Same paging and lookup rules as searchSTKAdjReasons, applied to brands. BrandID is the
     * exact-match code and BrandName is searched through buildSTKSimpleWhere.
     */
    public List<STKBrand> searchSTKBrands(String CO, String lookupString, int pNumber, int pageSize) {
        List<STKBrand> out = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            TOTAL_PAGES = 0;
            PAGE_NUM = pNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder srcFrom = new StringBuilder();
            srcFrom.append(" FROM STKBrands T0  ");
            StringBuilder srcWhere = new StringBuilder();
            srcWhere.append(" WHERE  T0.CO=");
            srcWhere.append(Utils.QuotedStr(CO));
            srcWhere.append(" ");
            if (!lookupString.isEmpty()) {
                srcWhere.append(" AND (T0.BrandID=");
                srcWhere.append(Utils.QuotedStr(lookupString));
                srcWhere.append(buildSTKSimpleWhere("T0.BrandName", lookupString));
                srcWhere.append(") ");
            }
            StringBuilder qSQL = new StringBuilder();
            qSQL.append(" SELECT T0.* ");
            qSQL.append(srcFrom);
            qSQL.append(srcWhere);
            qSQL.append(" ORDER BY T0.BrandName ASC,T0.BrandID ASC  ");
            if (pageSize > 0) {
                String csSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + srcFrom + srcWhere;
                Cursor cursor = database.rawQuery(csSQL, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) qSQL.append(" LIMIT ").append((PAGE_NUM - 1) * pageSize).append(",").append(pageSize);
            Cursor cursor = database.rawQuery(qSQL.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKBrand item = cursorToSTKBrands(cursor);
                out.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "searchSTKBrands failed",e);
        }
        return out;
    }

    /**
     * Same paging and lookup rules as searchSTKAdjReasons, applied to top-level categories keyed
     * by Category0.
     */
    public List<STKCategory0> searchSTKCategory0(String CO, String lookupString, int pNumber, int pageSize) {
        List<STKCategory0> out = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            TOTAL_PAGES = 0;
            PAGE_NUM = pNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder srcFrom = new StringBuilder();
            srcFrom.append(" FROM STKCategory0 T0  ");
            StringBuilder srcWhere = new StringBuilder();
            srcWhere.append(" WHERE  T0.CO=");
            srcWhere.append(Utils.QuotedStr(CO));
            srcWhere.append(" ");
            if (!lookupString.isEmpty()) {
                srcWhere.append(" AND (T0.Category0=");
                srcWhere.append(Utils.QuotedStr(lookupString));
                srcWhere.append(buildSTKSimpleWhere("T0.Description", lookupString));
                srcWhere.append(") ");
            }
            StringBuilder qSQL = new StringBuilder();
            qSQL.append(" SELECT T0.* ");
            qSQL.append(srcFrom);
            qSQL.append(srcWhere);
            qSQL.append(" ORDER BY T0.Category0 ASC,T0.Description ASC  ");
            if (pageSize > 0) {
                String csSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + srcFrom + srcWhere;
                Cursor cursor = database.rawQuery(csSQL, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) qSQL.append(" LIMIT ").append((PAGE_NUM - 1) * pageSize).append(",").append(pageSize);
            Cursor cursor = database.rawQuery(qSQL.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCategory0 item = cursorToSTKCategory0(cursor);
                out.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "searchSTKCategory0 failed", e);
        }
        return out;
    }

    /**
     * Same paging and lookup rules as searchSTKAdjReasons, applied to Category1 entries.
     */
    public List<STKCategory1> searchSTKCategory1(String CO, String Category0, String lookupString, int pNumber, int pageSize) {
        List<STKCategory1> out = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            TOTAL_PAGES = 0;
            PAGE_NUM = pNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder srcFrom = new StringBuilder();
            srcFrom.append(" FROM STKCategory1 T0  ");
            StringBuilder srcWhere = new StringBuilder();
            srcWhere.append(" WHERE  T0.CO=");
            srcWhere.append(Utils.QuotedStr(CO));
            srcWhere.append(" ");
            // A non-empty Category0 restricts results to children of that parent. An empty one
            // lists Category1 entries across all parents.
            if (!Category0.isEmpty()) {
                srcWhere.append(" AND  T0.Category0=");
                srcWhere.append(Utils.QuotedStr(Category0));
                srcWhere.append(" ");
            }
            if (!lookupString.isEmpty()) {
                srcWhere.append(" AND (T0.Category1=");
                srcWhere.append(Utils.QuotedStr(lookupString));
                srcWhere.append(buildSTKSimpleWhere("T0.Description", lookupString));
                srcWhere.append(") ");
            }
            StringBuilder qSQL = new StringBuilder();
            qSQL.append(" SELECT T0.* ");
            qSQL.append(srcFrom);
            qSQL.append(srcWhere);
            qSQL.append(" ORDER BY T0.Category1 ASC,T0.Category0 ASC,T0.Description ASC  ");
            if (pageSize > 0) {
                String csSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + srcFrom + srcWhere;
                Cursor cursor = database.rawQuery(csSQL, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) qSQL.append(" LIMIT ").append((PAGE_NUM - 1) * pageSize).append(",").append(pageSize);
            Cursor cursor = database.rawQuery(qSQL.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCategory1 item = cursorToSTKCategory1(cursor);
                out.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "searchSTKCategory1 failed", e);
        }
        return out;
    }

    /**
     * Same paging and lookup rules as searchSTKAdjReasons, applied to Category2 entries.
     */
    public List<STKCategory2> searchSTKCategory2(String CO, String Category1, String lookupString, int pNumber, int pageSize) {
        List<STKCategory2> out = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();
            TOTAL_PAGES = 0;
            PAGE_NUM = pNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder srcFrom = new StringBuilder();
            srcFrom.append(" FROM STKCategory2 T0  ");
            StringBuilder srcWhere = new StringBuilder();
            srcWhere.append(" WHERE  T0.CO=");
            srcWhere.append(Utils.QuotedStr(CO));
            srcWhere.append(" ");
            // A non-empty Category1 restricts results to children of that parent. An empty one
            // lists Category2 entries across all parents.
            if (!Category1.isEmpty()) {
                srcWhere.append(" AND  T0.Category1=");
                srcWhere.append(Utils.QuotedStr(Category1));
                srcWhere.append(" ");
            }
            if (!lookupString.isEmpty()) {
                srcWhere.append(" AND (T0.Category2=");
                srcWhere.append(Utils.QuotedStr(lookupString));
                srcWhere.append(buildSTKSimpleWhere("T0.Description", lookupString));
                srcWhere.append(") ");
            }
            StringBuilder qSQL = new StringBuilder();
            qSQL.append(" SELECT T0.* ");
            qSQL.append(srcFrom);
            qSQL.append(srcWhere);
            qSQL.append(" ORDER BY T0.Category2 ASC,T0.Category1 ASC,T0.Description ASC  ");
            if (pageSize > 0) {
                String csSQL = " SELECT COUNT(T0.RECID) AS 'TOT'  " + srcFrom + srcWhere;
                Cursor cursor = database.rawQuery(csSQL, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                }
                cursor.close();
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / pageSize);
                PAGE_POS = (PAGE_NUM - 1) * pageSize;
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (pageSize > 0) qSQL.append(" LIMIT ").append((PAGE_NUM - 1) * pageSize).append(",").append(pageSize);
            Cursor cursor = database.rawQuery(qSQL.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCategory2 item = cursorToSTKCategory2(cursor);
                out.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "searchSTKCategory2 failed",  e);
        }
        return out;
    }

    //endregion

/**
 * Paged list queries over the stock tables. Each search call overwrites the shared paging fields,
 * so read them right after the call they belong to.
 */

    //SQLite database instance for all list queries.


    //Paging state shared across search methods.


    //Executes the STKColorMaster query with optional paging and keyword filter.
    public List<STKColorMaster> searchSTKColorMaster(String p_CO, String p_KEYS, int p_PAGE_NUM, int p_PAGE_SIZE) {
        final String aTag="searchSTKColorMaster";
        List<STKColorMaster> HList = new ArrayList<STKColorMaster>();
        try {
            // open() is called before any query when the handle is missing, closed, or held by a
            // lock on this thread.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            // Reset first so an unpaged call, or one that fails before counting, leaves zeros
            // rather than the previous search's totals.
            TOTAL_RECORDS=0;TOTAL_PAGES=0;PAGE_POS=0;PAGE_NUM=p_PAGE_NUM;
            StringBuilder FROMSQL=new StringBuilder();
            StringBuilder WHERESQL = new StringBuilder();
            FROMSQL.append(" FROM STKColorMaster T0  ");
            WHERESQL.append(" WHERE  T0.CO="+ Utils.QuotedStr(p_CO)+" ");
            if (p_KEYS!=null && !p_KEYS.isEmpty()){
                // The helper's text lands right after the code comparison inside the parentheses,
                // so it must open with its own connector or be empty. The keyword then widens the
                // match without escaping the CO condition.
                WHERESQL.append(" AND (T0.COLORCODE="+ Utils.QuotedStr(p_KEYS)+ buildSTKSimpleWhere("T0.DESCRIPTION",p_KEYS)+ ") ");
            }
            // The code column follows description so rows with equal descriptions keep a fixed
            // order across pages.
            String DATASQL=" SELECT T0.* "+ FROMSQL.toString()+WHERESQL.toString()+" ORDER BY T0.DESCRIPTION ASC,T0.COLORCODE ASC  ";
            // A page size of 0 or less returns every matching row, skips the count query and
            // leaves the totals at 0.
            if(p_PAGE_SIZE>0){
                // Uses the same FROM and WHERE as the data query, without ORDER BY, so the total
                // matches the rows that paging walks through.
                String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  "+ FROMSQL.toString()+WHERESQL.toString();
                try (Cursor cr = database.rawQuery(COUNT_SQL, null)) {
                    if (cr.moveToFirst()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cr, "TOT");
                    }
                }
                // Rounds up so a partial last page counts. For example, 45 records at size 20
                // gives 3 pages, and 0 records gives 0 pages.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / p_PAGE_SIZE);
                // Page numbers start at 1. For example, page 3 with size 20 gives offset 40. Page
                // 0 or below gives a negative offset, which the next line resets to page 1, offset
                // 0.
                PAGE_POS = (p_PAGE_NUM - 1) * p_PAGE_SIZE;
                if (PAGE_POS < 0) {PAGE_NUM = 1; PAGE_POS = 0;}
                // SQLite's LIMIT offset,count form: skip PAGE_POS rows, then take one page.
                DATASQL= DATASQL+ " LIMIT "+PAGE_POS+","+p_PAGE_SIZE;
            }
            try (Cursor cursor = database.rawQuery(DATASQL, null)) {
                while (cursor.moveToNext()) {
                    STKColorMaster result = cursorToSTKColorMaster(cursor);
                    HList.add(result);
                }
            }
        } catch (Exception ex) {
            // Failures are logged and swallowed. The caller gets the rows read before the error,
            // possibly none, and cannot tell that apart from no matches.
            ex.fillInStackTrace();
            Log.e("stockDB", aTag+" failed", ex);
        }
        return HList;
    }

    //Executes the STKDEPT query with optional paging and keyword filter.
    public List<STKDEPT> searchSTKDEPT(String p_CO, String p_KEYS, int p_PAGE_NUM, int p_PAGE_SIZE) {
        final String aTag="[STKDEPT]::";
        List<STKDEPT> HList = new ArrayList<STKDEPT>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            TOTAL_RECORDS=0;TOTAL_PAGES=0;PAGE_POS=0;PAGE_NUM=p_PAGE_NUM;
            StringBuilder FROMSQL=new StringBuilder();
            StringBuilder WHERESQL = new StringBuilder();
            FROMSQL.append(" FROM STKDEPT T0  ");
            WHERESQL.append(" WHERE  T0.CO="+ Utils.QuotedStr(p_CO)+" ");
            // Here p_KEYS is dereferenced without a null check. A null ends in the catch block and
            // returns an empty list.
            if (!p_KEYS.isEmpty()){
                WHERESQL.append(" AND (T0.DEPTCODE="+ Utils.QuotedStr(p_KEYS)+ buildSTKSimpleWhere("T0.Description", p_KEYS) + ") ");
            }
            String DATASQL=" SELECT T0.* "+ FROMSQL.toString()+WHERESQL.toString()+" ORDER BY T0.DEPTCODE ASC,T0.Description ASC  ";
            if(p_PAGE_SIZE>0){
                String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  "+ FROMSQL.toString()+WHERESQL.toString(); 
                Cursor cr = database.rawQuery(COUNT_SQL, null);
                cr.moveToFirst();
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // total stays 0.
                if (!cr.isAfterLast()) {TOTAL_RECORDS = Utils.getCursorINT(cr,"TOT");}
                cr.close();
                TOTAL_PAGES=(int) Math.ceil((double) TOTAL_RECORDS/p_PAGE_SIZE);
                PAGE_POS = (p_PAGE_NUM - 1) * p_PAGE_SIZE;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            if(p_PAGE_SIZE>0){
                StringBuilder LIMITSQL = new StringBuilder(DATASQL);
                LIMITSQL.append(" LIMIT ");
                // The offset is written by Checks.appendPageLimit from PAGE_NUM, not from the
                // PAGE_POS computed above. PAGE_POS is only kept as readable state, and PAGE_NUM
                // has already been clamped to 1 when the offset went negative.
                Checks.appendPageLimit(PAGE_NUM, 1, p_PAGE_SIZE, LIMITSQL);
                LIMITSQL.append(",");
                LIMITSQL.append(p_PAGE_SIZE);
                DATASQL=LIMITSQL.toString();
            }
            Cursor cursor = database.rawQuery(DATASQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKDEPT infoModel = cursorToSTKDEPT(cursor);
                HList.add(infoModel);
                cursor.moveToNext();
            }
            cursor.close();
        }catch(Exception ex){
            Checks.logError(aTag,"SQL LITE ER",ex);
        }
        return HList;
    }

    //Executes the STKDailyStats query with optional paging and keyword filter.
    public List<STKDailyStats> searchSTKDailyStats(String p_CO, String p_BRANCH, String p_STOCKCODE , int p_PERIOD , int p_DAYNO , String p_KEYS, int p_PAGE_NUM, int p_PAGE_SIZE) {
        final String aTag="[searchSTKDailyStats]::";
        List<STKDailyStats> HList = new ArrayList<STKDailyStats>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            TOTAL_RECORDS=0;TOTAL_PAGES=0;PAGE_POS=0;PAGE_NUM=p_PAGE_NUM;
            StringBuilder FROMSQL=new StringBuilder();
            StringBuilder WHERESQL = new StringBuilder();
            FROMSQL.append(" FROM STKDailyStats T0  ");
            // Company and branch are always matched exactly. The stock code filter is added only
            // when it is non-empty.
            WHERESQL.append(" WHERE  T0.CO="+ Utils.QuotedStr(p_CO)  +" AND T0.BRANCH=" + Utils.QuotedStr(p_BRANCH)+"  ");
            if (!p_STOCKCODE.isEmpty()) {
                WHERESQL.append(" AND  T0.StockCode=" + Utils.QuotedStr(p_STOCKCODE) + "  ");
            }
            // Period and day number are filtered on every call; there is no "all" value for them.
            WHERESQL.append(" AND  T0.Period="+ Utils.QuotedStr(p_PERIOD) + "   AND  T0.DayNo=" + Utils.QuotedStr(p_DAYNO)+ "  ");
            if (!p_KEYS.isEmpty()){
                // Appended straight after the day filter, so this block must bring its own leading
                // connector.
                WHERESQL.append(Utils.buildFuzzyKeywordBlock(p_KEYS,"T0.StockCode","T0.LinkCode"));
            }
            // Newest DTO first, with RECID breaking ties so rows keep one order from page to page.
            String DATASQL=" SELECT T0.* "+ FROMSQL.toString()+WHERESQL.toString()+" ORDER BY T0.DTO DESC, T0.RECID DESC ";
            if(p_PAGE_SIZE>0){
                String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  "+ FROMSQL.toString()+WHERESQL.toString();
                Cursor cr = database.rawQuery(COUNT_SQL, null);
                cr.moveToFirst();
                if (!cr.isAfterLast()) {TOTAL_RECORDS = Utils.getCursorINT(cr,"TOT");}
                cr.close();
                TOTAL_PAGES=(int) Math.ceil((double) TOTAL_RECORDS/p_PAGE_SIZE);
                PAGE_POS = (p_PAGE_NUM - 1) * p_PAGE_SIZE;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            if(p_PAGE_SIZE>0){
                StringBuilder LIMITSQL = new StringBuilder(DATASQL);
                LIMITSQL.append(" LIMIT ");
                Checks.appendPageLimit(PAGE_NUM, 1, p_PAGE_SIZE, LIMITSQL);
                LIMITSQL.append(",");
                LIMITSQL.append(p_PAGE_SIZE);
                DATASQL=LIMITSQL.toString();
            }
            Cursor cursor = database.rawQuery(DATASQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKDailyStats infoModel = cursorToSTKDailyStats(cursor);
                HList.add(infoModel);
                cursor.moveToNext();
            }
            cursor.close();
        }catch(Exception ex){
            Checks.logError(aTag,"SQL LITE ER",ex);
        }
        return HList;
    }

    //Executes the STKKitMaster query with optional paging and keyword filter.
    public List<STKKitMaster> searchSTKKitMaster(String p_CO, String p_BRANCH, String p_STOCKCODE, String p_KEYS, int p_PAGE_NUM, int p_PAGE_SIZE) {
        List<STKKitMaster> HList = new ArrayList<STKKitMaster>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            TOTAL_RECORDS=0;TOTAL_PAGES=0;PAGE_POS=0;PAGE_NUM=p_PAGE_NUM;
            StringBuilder FROMSQL=new StringBuilder();
            StringBuilder WHERESQL = new StringBuilder();
            // The LEFT JOIN keeps kits that have no matching STKMaster row, and DESCRIPTION1 is
            // null for them. Counting and paging run over joined rows, so several master rows
            // matching on all four keys would list and count a kit once per match.
            FROMSQL.append(" FROM STKKitMaster T0   LEFT JOIN STKMaster TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[KITSTOCKCODE]=TP.[STOCKCODE] AND T0.[KITLINKCODE]=TP.[LINKCODE]  ");
            WHERESQL.append(" WHERE  T0.CO="+ Utils.QuotedStr(p_CO) +" AND T0.BRANCH=" + Utils.QuotedStr(p_BRANCH)+"  ");
            if (!p_STOCKCODE.isEmpty()) {
                WHERESQL.append(" AND  T0.STOCKCODE=" + Utils.QuotedStr(p_STOCKCODE) + "  ");
            }
            if (!p_KEYS.isEmpty()){
                // The keyword goes through escapeSql and is wrapped in % for a substring match on
                // either kit code.
                WHERESQL.append(" AND (T0.KITSTOCKCODE LIKE '%" + Utils.escapeSql(p_KEYS)+"%'"+
                                " OR T0.KITLINKCODE LIKE '%"+Utils.escapeSql(p_KEYS)+"%'" +
                                buildSTKDescWhere(p_KEYS)+ ") ");
            }
            String DATASQL=" SELECT T0.*,   TP.DESCRIPTION1 "+ FROMSQL.toString()+WHERESQL.toString()+" ORDER BY T0.KITSTOCKCODE ASC,T0.KITLINKCODE ASC,TP.DESCRIPTION1 DESC  ";
            if(p_PAGE_SIZE>0){
                String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  "+ FROMSQL.toString()+WHERESQL.toString();
                Cursor cr = database.rawQuery(COUNT_SQL, null);
                cr.moveToFirst();
                if (!cr.isAfterLast()) {TOTAL_RECORDS = Utils.getCursorINT(cr,"TOT");}
                cr.close();
                TOTAL_PAGES=(int) Math.ceil((double) TOTAL_RECORDS/p_PAGE_SIZE);
                PAGE_POS = (p_PAGE_NUM - 1) * p_PAGE_SIZE;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            if(p_PAGE_SIZE>0){
                StringBuilder LIMITSQL = new StringBuilder(DATASQL);
                LIMITSQL.append(" LIMIT ");
                Checks.appendPageLimit(PAGE_NUM, 1, p_PAGE_SIZE, LIMITSQL);
                LIMITSQL.append(",");
                LIMITSQL.append(p_PAGE_SIZE);
                DATASQL=LIMITSQL.toString();
            }
            Cursor cursor = database.rawQuery(DATASQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKKitMaster infoModel = cursorToSTKKitMaster(cursor);
                HList.add(infoModel);
                cursor.moveToNext();
            }
            cursor.close();
        }catch(Exception ex){
            ex.fillInStackTrace();
            Log.e("stockDB", "searchSTKKitMaster failed", ex);
        }
        return HList;
    }

    //Executes the STKKitSales query with optional paging and stock code filter.
    public List<STKKitSales> searchSTKKitSales(String p_CO, String p_BRANCH, String p_STOCKCODE , int p_PERIOD , int p_DAYNO , String p_KEYS, int p_PAGE_NUM, int p_PAGE_SIZE) {
        final String aTag="[searchSTKKitSales]::";
        List<STKKitSales> HList = new ArrayList<STKKitSales>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {open();}
            TOTAL_RECORDS=0;TOTAL_PAGES=0;PAGE_POS=0;PAGE_NUM=p_PAGE_NUM;
            StringBuilder FROMSQL=new StringBuilder();
            StringBuilder WHERESQL = new StringBuilder();
            FROMSQL.append(" FROM STKKitSales T0  ");
            WHERESQL.append(" WHERE  T0.CO="+ Utils.QuotedStr(p_CO)  +" AND T0.BRANCH=" + Utils.QuotedStr(p_BRANCH)+
                    "   AND  T0.Period="+ Utils.QuotedStr(p_PERIOD) + "   AND  T0.DayNo=" + Utils.QuotedStr(p_DAYNO)+ "  ");
            if (!p_STOCKCODE.isEmpty()) {
                WHERESQL.append(" AND  T0.StockCode=" + Utils.QuotedStr(p_STOCKCODE) + "  ");
            }
            String DATASQL=" SELECT T0.* "+ FROMSQL.toString()+WHERESQL.toString()+" ORDER BY T0.CO ASC,T0.BRANCH ASC  ";
            if(p_PAGE_SIZE>0){
                String COUNT_SQL = " SELECT COUNT(T0.RECID) AS 'TOT'  "+ FROMSQL.toString()+WHERESQL.toString();
                Cursor cr = database.rawQuery(COUNT_SQL, null);
                cr.moveToFirst();
                if (!cr.isAfterLast()) {TOTAL_RECORDS = Utils.getCursorINT(cr,"TOT");}
                cr.close();
                TOTAL_PAGES=(int) Math.ceil((double) TOTAL_RECORDS/p_PAGE_SIZE);
                PAGE_POS = (p_PAGE_NUM - 1) * p_PAGE_SIZE;
                if(PAGE_POS<0){PAGE_NUM=1;PAGE_POS=0;}
            }
            if(p_PAGE_SIZE>0){
                StringBuilder LIMITSQL = new StringBuilder(DATASQL);
                LIMITSQL.append(" LIMIT ");
                Checks.appendPageLimit(PAGE_NUM, 1, p_PAGE_SIZE, LIMITSQL);
                LIMITSQL.append(",");
                LIMITSQL.append(p_PAGE_SIZE);
                DATASQL=LIMITSQL.toString();
            }
            Cursor cursor = database.rawQuery(DATASQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKKitSales infoModel = cursorToSTKKitSales(cursor);
                HList.add(infoModel);
                cursor.moveToNext();
            }
            cursor.close();
        }catch(Exception ex){
            Checks.logError(aTag,"SQL LITE ER",ex);
        }
        return HList;
    }

    // Stock types whose on-hand and sales order balances are calculated


    // -------------------------------------------------------------------------
    // Paging Attributes
    // -------------------------------------------------------------------------


    /**
     * Wraps a column name in double quotes and doubles any inner quote, so ab"c becomes "ab""c".
     */


    public List<STKMaster> searchSTKMasters(String[] StockTypes, boolean overridePrice, boolean loadSTKBalance, boolean enableBarcodeFuzzySearch, String CO, String BRANCH, String PriceCode, String BalanceWH, String TBWH, HashMap<String, String> Extra, String Search, String[] ExcludedCodes, int CurrentPage, int PagingSize) {
        List<STKMaster> Items = new ArrayList<>();
        int  retryCount = 0 ;
        boolean retry;
        do {
            retryCount ++;
            try {
                if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                    open();
                }
                // Initialize Variables
                TOTAL_PAGES = 0;
                PAGE_NUM = CurrentPage;
                PAGE_POS = 0;
                TOTAL_RECORDS = 0;
                final String CurrentDate = GENESIS.dateFormat.format(new Date());
                final boolean isPurchaseStockHide =  Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,902).equalsIgnoreCase("Y") ;

                // ----- Convert STRING[] Filtered LIST to SQL IN ()  -----
                StringBuilder Excludes = new StringBuilder();
                // Empty codes are skipped. If every code is empty, no NOT IN clause is added.
                for (String item : ExcludedCodes) {
                    if(!item.isEmpty() ) {
                        if (Excludes.length() > 0) Excludes.append(",");
                        Excludes.append(Utils.QuotedStr(item));
                    }
                }

                // ----- Convert STRING[] Filtered LIST to SQL IN ()  -----
                StringBuilder Codes = new StringBuilder();
                for (String item : StockTypes) {
                    if(!item.isEmpty() ) {
                        if (Codes.length() > 0) Codes.append(",");
                        Codes.append(Utils.QuotedStr(item));
                    }
                }

                // ----- JOINS  -----
                StringBuilder Join = new StringBuilder();
                Join.append(" FROM STKMaster T0  ");
                //PRICE
                Join.append(" LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] AND TP.[PRICECODE]=").append(Utils.QuotedStr(PriceCode)).append("  AND (TP.[FROMDATE] <=").append(Utils.QuotedStr(CurrentDate))
                        .append(" OR TP.[FROMDATE]='') AND (TP.[TODATE] >= ").append(Utils.QuotedStr(CurrentDate)).append(" OR TP.[TODATE]='') ");
               //BALANCE
               Join.append(" LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=").append(Utils.QuotedStr(TBWH)).append("   ");


                // ----- FILTER  -----
                StringBuilder Where = new StringBuilder();
                Where.append(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");
                // When setting 948 is "Y", only items with a balance row in BalanceWH are listed.
                // This warehouse can differ from TBWH, which supplies the joined balance columns.
                if(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y") && !BalanceWH.isEmpty() ) {
                    Where.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =")
                                    .append(Utils.QuotedStr(BalanceWH)).append(" ) ");
                }

                if(!isPurchaseStockHide){
                    Where.append(" AND T0.STOCKTYPE<>'P' ");
                }

                if(overridePrice){
                    // Types S, M, X and E always pass. Other types need a matching price with INCL
                    // above 0, and a missing price from the left join leaves INCL NULL, which
                    // fails that test.
                    Where.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
                }

                if(!Extra.isEmpty()){
                    for (Map.Entry<String,String> setEntry : Extra.entrySet()) {
                        // Each Extra key is a column name on STKMaster and is compared for exact
                        // equality with its value. All entries must match.
                        Where.append(" AND T0.").append(quoteIdentifier(setEntry.getKey())).append("=").append(Utils.QuotedStr(setEntry.getValue()));
                    }
                }

                //ADD EXCLUDED STOCK AND LINK CODES
                if(Excludes.length() != 0){
                    // One list excludes both stock codes and link codes, so a code matches either
                    // column.
                    Where.append(" AND T0.[STOCKCODE] NOT IN (").append(Excludes).append(") AND T0.[LINKCODE] NOT IN (").append(Excludes).append(") ");
                }

                //ADD INCLUDED STOCK TYPES
                if(!Codes.toString().isEmpty()){
                    Where.append(" AND T0.[STOCKTYPE] IN (").append(Codes).append(") ");
                }

                //SEARCH
                if(!Search.isEmpty()){
                    Where.append(" AND (");
                    Where.append(" T0.VARIANT=").append(Utils.QuotedStr(Search));
                    Where.append(" OR T0.STOCKCODE='").append(Utils.escapeSql(Search)).append("' ");
                    Where.append(" OR T0.LINKCODE ='").append(Utils.escapeSql(Search)).append("'");
                    Where.append(buildSTKDescWhere(Search));
                    // Fuzzy mode matches the search text anywhere in the barcode, alternate
                    // barcode or alternate code. Otherwise only exact matches count.
                    if(enableBarcodeFuzzySearch) {
                        Where.append(" OR T0.BARCODE LIKE '%" + Utils.escapeSql(Search) + "%' ");
                        Where.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE LIKE '%" + Utils.escapeSql(Search) + "%' ) ");
                        Where.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE LIKE '%" + Utils.escapeSql(Search) + "%' ) ");
                    }else{
                        Where.append(" OR T0.BARCODE='" + Utils.escapeSql(Search) + "' ");
                        Where.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE='" + Utils.escapeSql(Search) + "' ) ");
                        Where.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE='" + Utils.escapeSql(Search) + "' ) ");

                    }
                    Where.append(" ) ");
                 }
                // -----  QUERY BUILDER -----

                StringBuilder query = new StringBuilder();
                query.append(" SELECT T0.* ");
                //pricing
                query.append(",TP.[PRICECODE],TP.[EXCL],TP.[INCL]");
                query.append(",TB.[WH],TB.[Onhand],TB.[SalesOrder]");
                query.append(Join);
                query.append(Where);
                // A full, fixed ordering keeps LIMIT pages stable between calls.
                query.append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ");
                // The count reuses the same Join and Where as the main query, so TOTAL_RECORDS
                // matches the rows that paging walks through. With PagingSize 0 or less, no count
                // runs, all rows come back and the totals stay 0.
                if(PagingSize > 0) {
                    StringBuilder countQuery = new StringBuilder();
                    countQuery.append(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                    countQuery.append(Join);
                    countQuery.append(Where);
                    Cursor COUNT_CURSOR = database.rawQuery(countQuery.toString(), null);
                    // If the count returns no row, TOTAL_RECORDS stays 0.
                    COUNT_CURSOR.moveToFirst();
                    if (!COUNT_CURSOR.isAfterLast())
                        TOTAL_RECORDS = Utils.getCursorINT(COUNT_CURSOR,"TOT");

                    COUNT_CURSOR.close();

                    //CALC PAGES
                    TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / PagingSize));
                    PAGE_POS = ((PAGE_NUM - 1) * PagingSize);
                    if(PAGE_POS < 0){
                        PAGE_NUM = 1;
                        PAGE_POS = 0;
                    }

                }

                //MAIN PAGINATION
                if(PagingSize > 0) {
                    // In SQLite's LIMIT a,b form the first number is the row offset and the second
                    // the row count, so the offset must come before the comma.
                    query.append(" LIMIT "); Checks.appendPageOffset(PAGE_NUM,1,PagingSize,query);query.append(",");query.append(PagingSize);
                }
                // The cursor is closed even when reading a row throws.
                try (Cursor cursor = database.rawQuery(query.toString(), null)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Items.add(cursorToSTKMaster(cursor, false));
                        cursor.moveToNext();
                    }
                }

                    //LOAD BALANCE IF REQUIRED
                    if(loadSTKBalance) {

                        for(STKMaster record : Items){
                            try {
                                //LOAD STK BALANCE
                                if(BALANCE_STOCK_SET.contains(record.STOCKTYPE.toUpperCase())){
                                    STKBalance COL = CalcSTKBalances(record.CO, record.BRANCH, record.STOCKCODE, TBWH);
                                    if(COL != null) {
                                        record.DEFAULT_ONHAND = COL.Onhand;
                                        record.DEFAULT_ONSALES = COL.SalesOrder;
                                    }
                                }

                            } catch (Exception e) {
                                e.fillInStackTrace();
                                Log.e("stockDB", "searchSTKMasters failed", e);
                            }
                        }
                    }

                return  Items;

            } catch (Exception E) {
                // Retry up to three times before giving up
                if (retryCount > 3) {
                    Checks.reportError("[searchSTKMasters]::", "SQL LITE ER", E);
                    retry = false;
                }else{
                    AnchorNames.logRetry(retryCount ,"[searchSTKMasters]::TRY:", "SQL LITE");
                    retry = true;
                }
                E.fillInStackTrace();
            }

        }while (retry);
        // This is reached only after the retries run out. It returns whatever rows were added
        // before the last failure.
        return Items;
    }

    /**
     * Lists split codes for one stock code, with no retry. On error it logs and returns the rows
     * gathered so far. An empty LinkCode matches every link code.
     */
    public List<STKMstSplitCode> searchSTKMstSplitCodes(String CO, String BRANCH, String StockCode,String LinkCode,String Search, int CurrentPage, int PagingSize) {
        List<STKMstSplitCode> Items = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Initialize Variables
            TOTAL_PAGES = 0;
            PAGE_NUM = CurrentPage;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;
            StringBuilder Join = new StringBuilder(" FROM STKMstSplitCodes T0  ");
            // ----- FILTER  -----
            StringBuilder Where = new StringBuilder(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("   AND  T0.StockCode=").append(Utils.QuotedStr(StockCode)).append("  ");

            if(!LinkCode.isEmpty()){Where.append(" AND  T0.LinkCode=").append(Utils.QuotedStr(LinkCode)).append("  ");}
            //SEARCH
            if(!Search.isEmpty()){
                Where.append(Utils.buildFuzzyKeywordBlock(Search,"T0.Description1","T0.SplitCode"));
            }

            // -----  QUERY BUILDER -----
            StringBuilder query = new StringBuilder(" SELECT T0.* ");
            query.append(Join); query.append(Where);
            // RECID DESC breaks ties so that rows with equal codes and descriptions keep a fixed
            // order across pages.
            query.append(" ORDER BY T0.SplitCode ASC,T0.Description1 ASC,T0.RECID DESC  ");
            if(PagingSize > 0) {
                StringBuilder countQuery = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                countQuery.append(Join); countQuery.append(Where);
                Cursor COUNT_CURSOR = database.rawQuery(countQuery.toString(), null);
                COUNT_CURSOR.moveToFirst();
                if (!COUNT_CURSOR.isAfterLast())
                    TOTAL_RECORDS = Utils.getCursorINT(COUNT_CURSOR,"TOT");

                COUNT_CURSOR.close();
                //CALC PAGES
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / PagingSize));
                PAGE_POS = ((PAGE_NUM - 1) * PagingSize);
                if(PAGE_POS < 0){PAGE_NUM = 1; PAGE_POS = 0;}
            }
            //MAIN PAGINATION
            if(PagingSize > 0) {
                query.append(" LIMIT "); Checks.appendPageOffset(PAGE_NUM,1,PagingSize,query);query.append(",");query.append(PagingSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                    Items.add(cursorToSTKMstSplitCodes(cursor, true));
                    cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception E) {
            Checks.logError( "[searchSTKMstSplitCodes]::", "SQL LITE ER", E);
        }
        return  Items;
    }

    /**
     * Lists quick-scan rows in BUTTONSEQ order, with no retry. On error it logs and returns the
     * rows gathered so far.
     */
    public List<STKQuickScan> searchSTKQuickScan(String CO, String BRANCH, String BalanceWH,String Search, int CurrentPage, int PagingSize) {
        List<STKQuickScan> Items = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // Initialize Values
            TOTAL_PAGES = 0;
            PAGE_NUM = CurrentPage;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            StringBuilder Join = new StringBuilder(" FROM STKQuickScan T0  ");
            // ----- FILTER  -----
            StringBuilder Where = new StringBuilder(" WHERE  T0.CO=").append(Utils.QuotedStr(CO)).append(" AND T0.BRANCH=").append(Utils.QuotedStr(BRANCH)).append("  ");
            if(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,948).equalsIgnoreCase("Y") && !BalanceWH.isEmpty() ) {
               // Rows with an empty STOCKCODE are always kept, and so are stocked rows whose
               // ITEMTYPE is not M or S. M and S rows appear only when they have a balance row in
               // BalanceWH.
               Where.append(" AND  (T0.STOCKCODE='' OR (T0.STOCKCODE<>'' AND T0.ITEMTYPE NOT IN ('M','S')) OR EXISTS(SELECT 1 FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =")
                       .append(Utils.QuotedStr(BalanceWH)).append(" )) ");
            }
            if(!Search.isEmpty()){
                String SearchBy = " AND (";
                Where.append(SearchBy);
                Where.append("T0.STOCKCODE=").append(Utils.QuotedStr(Search));
                Where.append(" OR T0.LINKCODE=").append(Utils.QuotedStr(Search));
                // Menu code and short name match on any substring, while stock and link codes must
                // match exactly.
                Where.append(" OR T0.MENUCODE LIKE '%").append(Utils.escapeSql(Search)).append("%'");
                Where.append(" OR T0.ShortName LIKE '%").append(Utils.escapeSql(Search)).append("%'");
                Where.append(buildSTKDescWhere(Search));
                Where.append(") ");
            }
            // -----  QUERY BUILDER -----
            StringBuilder query = new StringBuilder(" SELECT T0.* ");
            query.append(Join); query.append(Where);
            query.append(" ORDER BY T0.BUTTONSEQ ASC  ");
            if(PagingSize > 0) {
                StringBuilder countQuery = new StringBuilder(" SELECT COUNT(T0.RECID) AS 'TOT'  ");
                countQuery.append(Join); countQuery.append(Where);
                Cursor COUNT_CURSOR = database.rawQuery(countQuery.toString(), null);
                COUNT_CURSOR.moveToFirst();
                if (!COUNT_CURSOR.isAfterLast())
                    TOTAL_RECORDS = Utils.getCursorINT(COUNT_CURSOR,"TOT");

                COUNT_CURSOR.close();
                //CALC PAGES
                TOTAL_PAGES = (int) Math.ceil(((double) TOTAL_RECORDS / PagingSize));
                PAGE_POS = ((PAGE_NUM - 1) * PagingSize);
                if(PAGE_POS < 0){PAGE_NUM = 1; PAGE_POS = 0;}
            }
            //MAIN PAGINATION
            if(PagingSize > 0) {
                query.append(" LIMIT "); Checks.appendPageOffset(PAGE_NUM,1,PagingSize,query);query.append(",");query.append(PagingSize);
            }

            Cursor cursor = database.rawQuery(query.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Items.add(cursorToSTKQuickScanSubMenu(cursor));
                cursor.moveToNext();
             }
            cursor.close();

        } catch (Exception E) {
            Checks.logError( "[STKQuickScan]::", "SQL LITE ER", E);
        }
        return  Items;
    }
/**
 * Search queries over the stock tables, each returning one page of rows. The public TOTAL_RECORDS,
 * TOTAL_PAGES, PAGE_NUM and PAGE_POS fields are reset by every search call, so they describe only
 * the most recent search on this instance.
 */


   public List<STKQuickScan> searchSTKQuickScanSubMenu(String coCode, String branch, String warehouse, String menuCode, String string_search, int page_number, int itemsPerPage) {

      List<STKQuickScan> itemList = new ArrayList<STKQuickScan>();

      //open sqlite
      try {
         // The handle is reopened before each search if it is null, closed, or locked by the
         // calling thread.
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKQuickScanSubMenu T0  ");//build query


         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch))
                 .append("   AND  T0.MENUCODE=").append(Utils.QuotedStr(menuCode)).append("  ");


         // The setting must read "Y" (case is ignored) and a warehouse must be given. Without a
         // warehouse no balance filter is applied.
         if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y") && !warehouse.isEmpty()) { //stock items only when they have a balance in the warehouse
            // Only items of type M or S need an STKBalance row in this warehouse. Rows with an
            // empty STOCKCODE, and stock rows of any other type, always pass.
            query_where.append(" AND  (T0.STOCKCODE='' OR (T0.STOCKCODE<>'' AND T0.ITEMTYPE NOT IN ('M','S')) OR EXISTS(SELECT 1 FROM STKBalance S0").append(" WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE  AND S0.[WH] =").append(Utils.QuotedStr(warehouse)).append(" )) ");
         }


         // string_search must not be null here. A null throws inside the try, and the method
         // returns an empty list.
         if (!string_search.isEmpty()) {

            // STOCKCODE and LINKCODE must match the search text exactly, while MENUCODE and
            // ShortName match it anywhere. The buildSTKDescWhere text sits inside the same
            // parenthesis, so it joins this OR group and not the outer AND chain.
            query_where.append(" AND (T0.STOCKCODE=").append(Utils.QuotedStr(string_search))
                    .append(" OR T0.LINKCODE=").append(Utils.QuotedStr(string_search))
                    .append(" OR T0.MENUCODE LIKE '%").append(Utils.escapeSql(string_search)).append("%' OR T0.ShortName LIKE '%").append(Utils.escapeSql(string_search)).append("%'")

                    .append(buildSTKDescWhere(string_search)).append(") ");
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.BUTTONSEQ ASC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor totalsCursor = database.rawQuery(totals_query, null);
            // Only the first row is read; the break stops the loop after one pass. On an empty
            // cursor the loop is skipped and TOTAL_RECORDS stays 0.
            totalsCursor.moveToFirst();
            //iterate result
            while (!totalsCursor.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(totalsCursor, "TOT");
               break;
            }
            totalsCursor.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            // Page numbers start at 1. Page 3 at 10 per page gives PAGE_POS (3-1)*10 = 20. Page 0
            // gives -10, so it is reset to page 1 at offset 0. A page past TOTAL_PAGES is not
            // clamped, and the query simply returns no rows.
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            // The offset is built from PAGE_NUM after the reset above, so a page number below 1
            // reaches it as page 1.
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         // Any exception in this loop ends it early, and the rows already added are still
         // returned.
         while (!cursor.isAfterLast()) {
            STKQuickScan item = cursorToSTKQuickScanSubMenu(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         Checks.logWarning("[STKQuickScanSubMenu]::", "SQL LITE ER", ex);
      }


      return itemList;
   }

   public List<STKSUBDEPT> searchSTKSUBDEPT(String coCode, String deptCode, String string_search, int page_number, int itemsPerPage) {

      List<STKSUBDEPT> itemList = new ArrayList<STKSUBDEPT>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKSUBDEPT T0  ");//build query

         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append("  AND  T0.DEPTCODE=").append(Utils.QuotedStr(deptCode)).append(" ");


         if (!string_search.isEmpty()) {

            // SUBDEPT must match the search text exactly. The description condition is placed
            // inside the same parenthesis, so it is OR'd with the code match.
            query_where.append(" AND (T0.SUBDEPT=").append(Utils.QuotedStr(string_search))

                    .append(buildSTKSimpleWhere("T0.Description", string_search)).append(") ");
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.SUBDEPT ASC,T0.DEPTCODE ASC,T0.Description ASC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor totalsCursor = database.rawQuery(totals_query, null);
            totalsCursor.moveToFirst();
            //iterate result
            while (!totalsCursor.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(totalsCursor, "TOT");
               break;
            }
            totalsCursor.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            STKSUBDEPT item = cursorToSTKSUBDEPT(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         ex.fillInStackTrace();
         Log.e("stockDB", "searchSTKSUBDEPT failed", ex);
      }


      return itemList;
   }

   //[SIZE MASTER]
   public List<STKSizeMaster> searchSTKSizeMaster(String coCode, String string_search, int page_number, int itemsPerPage) {

      List<STKSizeMaster> itemList = new ArrayList<STKSizeMaster>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKSizeMaster T0  ");//build query

         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" ");


         // This is the only search here that accepts a null string_search; null is treated as no
         // search text.
         if (string_search != null && !string_search.isEmpty()) {

            query_where.append(" AND (T0.SIZECODE=").append(Utils.QuotedStr(string_search))

                    .append(buildSTKSimpleWhere("T0.DESCRIPTION", string_search)).append(") ");
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.SIZECODE ASC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            try (Cursor totalsCursor = database.rawQuery(totals_query, null)) {
               // moveToFirst returns false on an empty result, which leaves TOTAL_RECORDS at 0.
               if (totalsCursor.moveToFirst()) {
                  this.TOTAL_RECORDS = Utils.getCursorINT(totalsCursor, "TOT");
               }
            }
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }


            // This search writes PAGE_POS straight into the LIMIT instead of passing PAGE_NUM to
            // Checks.appendPageOffset. The LIMIT sits inside the itemsPerPage check, so an unpaged
            // search returns all rows.
            query.append(" LIMIT ").append(this.PAGE_POS).append(",").append(itemsPerPage);

         }

         try (Cursor cursor = database.rawQuery(query.toString(), null)) {
            // A new cursor starts before the first row, so moveToNext visits every row, and an
            // empty result adds nothing.
            while (cursor.moveToNext()) {
               STKSizeMaster item = cursorToSTKSizeMaster(cursor);
               itemList.add(item);
            }
         }

      } catch (Exception ex) {

         ex.fillInStackTrace();
         Log.e("stockDB", "searchSTKSizeMaster failed", ex);
      }


      return itemList;
   }

   /**
    * Lists the transactions of one stock code in one branch, newest first. linkcode and warehouse
    * narrow the list only when they are non-empty, and none of the strings may be null.
    */
   public List<STKTxan> searchSTKTxan(boolean BALANCE_LINKED, String coCode, String branch, String stockcode, String linkcode, String warehouse, String string_search, int page_number, int itemsPerPage) {

      List<STKTxan> itemList = new ArrayList<STKTxan>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKTxan T0  ");//build query


         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch))
                 .append("  ");


         // Rows with OldTxan = 'Y' are shown only when BALANCE_LINKED is true. Otherwise they are
         // left out.
         if (!BALANCE_LINKED) {
            query_where.append(" AND  T0.OldTxan<>'Y' ");
         }

         query_where.append(" AND  T0.STOCKCODE=").append(Utils.QuotedStr(stockcode)).append("  ");

         if (!linkcode.isEmpty()) {
            query_where.append(" AND  T0.LINKCODE=").append(Utils.QuotedStr(linkcode)).append("  ");
         }

         if (!warehouse.isEmpty()) { //warehouse specific
            query_where.append(" AND  T0.WH=").append(Utils.QuotedStr(warehouse)).append("  ");
         }


         if (!string_search.isEmpty()) {

            // The keyword block is appended straight after the AND chain, so it has to supply its
            // own leading AND.
            query_where.append(Utils.buildFuzzyKeywordBlock(string_search, "T0.DETAILS", "T0.DOCNO", "T0.REFNO"));
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor totalsCursor = database.rawQuery(totals_query, null);
            totalsCursor.moveToFirst();
            //iterate result
            while (!totalsCursor.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(totalsCursor, "TOT");
               break;
            }
            totalsCursor.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            STKTxan item = cursorToSTKTxan(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         Checks.logWarning("[searchSTKTxan]::", "SQL LITE ER", ex);
      }


      return itemList;
   }

   /**
    * Lists the lines of a single document, where TXTP and DOCNO must match exactly.
    */
   public List<STKTxan> searchSTKTxan_Doc(String coCode, String branch, String TXTP, String docno, String string_search, int page_number, int itemsPerPage) {

      List<STKTxan> itemList = new ArrayList<STKTxan>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKTxan T0  ");//build query


         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch))
                 .append("   AND  T0.TXTP=").append(Utils.QuotedStr(TXTP))
                 .append("   AND  T0.DOCNO=").append(Utils.QuotedStr(docno))
                 .append("  ");


         if (!string_search.isEmpty()) {

            query_where.append(Utils.buildFuzzyKeywordBlock(string_search, "T0.DETAILS", "T0.DOCNO", "T0.REFNO"));
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor totalsCursor = database.rawQuery(totals_query, null);
            totalsCursor.moveToFirst();
            //iterate result
            while (!totalsCursor.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(totalsCursor, "TOT");
               break;
            }
            totalsCursor.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            STKTxan item = cursorToSTKTxan(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         Checks.logWarning("[searchSTKTxan_Doc]::", "SQL LITE ER", ex);
      }


      return itemList;
   }

   /**
    * Same as searchSTKTxan_Doc, except that TXTP is matched as a prefix.
    */
   public List<STKTxan> searchSTKTxan_DocSub(String coCode, String branch, String TXTP, String docno, String string_search, int page_number, int itemsPerPage) {

      List<STKTxan> itemList = new ArrayList<STKTxan>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKTxan T0  ");//build query


         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" AND T0.BRANCH=").append(Utils.QuotedStr(branch))
                 .append("   AND  T0.TXTP LIKE '").append(Utils.escapeSql(Utils.WrapText(TXTP, 5))).append("%'")
                 .append("   AND  T0.DOCNO=").append(Utils.QuotedStr(docno))
                 .append("  ");


         if (!string_search.isEmpty()) {

            query_where.append(Utils.buildFuzzyKeywordBlock(string_search, "T0.DETAILS", "T0.DOCNO", "T0.REFNO"));
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.TRANDATE DESC,T0.TRANTIME DESC,T0.RECID DESC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor totalsCursor = database.rawQuery(totals_query, null);
            totalsCursor.moveToFirst();
            //iterate result
            while (!totalsCursor.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(totalsCursor, "TOT");
               break;
            }
            totalsCursor.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            STKTxan item = cursorToSTKTxan(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         // This method logs under the searchSTKTxan_Doc tag, so its failures share a tag with that
         // method's failures.
         Checks.logWarning("[searchSTKTxan_Doc]::", "SQL LITE ER", ex);
      }


      return itemList;
   }

   //[VARIANT MASTER]
   public List<STKVARIANT> searchSTKVARIANT(String coCode, String string_search, int page_number, int itemsPerPage) {

      List<STKVARIANT> itemList = new ArrayList<STKVARIANT>();

      //open sqlite
      try {
         if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
            open();
         }

         //init
         this.TOTAL_PAGES = 0;
         this.PAGE_NUM = page_number;
         this.PAGE_POS = 0;
         this.TOTAL_RECORDS = 0;

         StringBuilder query_from = new StringBuilder();
         query_from.append(" FROM STKVARIANT T0  ");//build query

         StringBuilder query_where = new StringBuilder();

         query_where.append(" WHERE  T0.CO=")
                 .append(Utils.QuotedStr(coCode))
                 .append(" ");


         if (!string_search.isEmpty()) {

            // VARIANTCODE must match the search text exactly, OR'd with the description condition
            // inside the same parenthesis.
            query_where.append(" AND (T0.VARIANTCODE=").append(Utils.QuotedStr(string_search))

                    .append(buildSTKSimpleWhere("T0.DESCRIPTION", string_search)).append(") ");
         }


         StringBuilder query = new StringBuilder(" SELECT T0.* ");
         query.append(query_from).append(query_where);//append fields and from


         //add order by
         query.append(" ORDER BY T0.VARIANTCODE ASC,T0.DESCRIPTION ASC  ");

         //PAGE COMPILE
         if (itemsPerPage > 0) {

            //DETERMINE TOTAL PAGES
            String totals_query = " SELECT COUNT(T0.RECID) AS 'TOT'  " + query_from.toString() + query_where.toString();

            //lauch query
            Cursor totalsCursor = database.rawQuery(totals_query, null);
            totalsCursor.moveToFirst();
            //iterate result
            while (!totalsCursor.isAfterLast()) {
               this.TOTAL_RECORDS = Utils.getCursorINT(totalsCursor, "TOT");
               break;
            }
            totalsCursor.close();
            //RESET
            this.TOTAL_PAGES = (int) Math.ceil((double) this.TOTAL_RECORDS / (double) itemsPerPage);
            this.PAGE_POS = (this.PAGE_NUM - 1) * itemsPerPage;
            if (this.PAGE_POS < 0) {
               this.PAGE_NUM = 1;
               this.PAGE_POS = 0;
            }
         }


         if (itemsPerPage > 0) {
            query.append(" LIMIT ");
            Checks.appendPageOffset(this.PAGE_NUM, 1, itemsPerPage, query);
            query.append(",").append(itemsPerPage);
         }

         Cursor cursor = database.rawQuery(query.toString(), null);

         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            STKVARIANT item = cursorToSTKVARIANT(cursor);
            itemList.add(item);
            cursor.moveToNext();
         }
         // make sure to close the cursor
         cursor.close();

      } catch (Exception ex) {

         Checks.logWarning("[searchSTKVARIANT]::", "SQL LITE ER", ex);
      }


      return itemList;
   }
/**
 * SQLite access for stock transactions. The methods below compact STKTxan by folding rows older
 * than a cutoff into per-warehouse credit and debit lines.
 */


    //Access to database


    /**
     * Compacts every STKTxan row of one company and branch. Older rows collapse into one credit
     * and one debit line per stock code and warehouse, and the whole set is then rewritten.
     */
    public void sumSTKTxan(String company, String branch, int days) {
        //Initialize objects
        ArrayList<STKTxan> dataList = new ArrayList<>();
        try
        {
            if( database == null || !database.isOpen()  || database.isDbLockedByCurrentThread()) open();
            // days is negated before it goes to IncrementDay. Rows dated on or after the resulting
            // cutoff are kept one by one, and earlier rows are folded into lines whose TRANDATE is
            // the cutoff itself.
            Date startDt = Utils.IncrementDay(new Date(), days * -1);
            Log.d("stockDB", "Running sumSTKTxan(ALL)("+GENESIS.DTO.format(startDt)+")");
            // ?1 is numbered so that one cutoff value binds in all three SELECTs. The args array
            // must keep the order ?1 date, ?2 company, ?3 branch.
            String aduKashana = "?1";
            String lekhanaya = " AND T0.[CO]=?2 AND T0.[BRANCH]=?3";
            // The cutoff is bound as text, so the TranDate tests are string comparisons. They hold
            // only while GENESIS.dateFormat sorts the same way as the stored TranDate values.
            String[] args = new String[]{GENESIS.dateFormat.format(startDt), company, branch};
            // Recent transactions as they are, older ones folded into one credit and one debit line per item and warehouse
            String merge = " SELECT '' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[LINKCODE],T0.[TXTP],T0.[TRANDATE],T0.[TRANTIME],T0.[AP],T0.[DOCNO],"+
                    "T0.[REFNO],T0.[QTY],T0.[LINKQTY],T0.[PRICE],T0.[AMOUNT],T0.[DRCR],T0.[TAXAMOUNT],T0.[TAXRATE],T0.[TAXINDICATOR],T0.[LastCostExcl],"+
                    "T0.[LastCostIncl],T0.[AVGCostExcl],T0.[AVGCostIncl],T0.[ADJUSTMENT],T0.[DETAILS],T0.[ONHAND],T0.[WH],T0.[REBATEAMNT],T0.[SUPERVISOR],"+
                    "T0.[BATCHNO],T0.[DTODATE] AS [DTODATE],T0.[DTOTIME] AS [DTOTIME],T0.[DTOUSER] AS [DTOUSER],'SUM-SYS' AS [DTOMACID],T0.[KITQTY],"+
                    "T0.[VersionNo],T0.[UNITS],T0.[REBATEAVGEXL],T0.[LINENO],T0.[CASES] FROM [STKTxan] T0 WHERE T0.[TranDate]>="+aduKashana+lekhanaya+" UNION ALL"+
                    " SELECT 'CREDIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],'OLD CREDIT' AS [TXTP],"+aduKashana+" AS [TRANDATE],"+
                    "MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],"+
                    "AVG(T0.[PRICE]) AS [PRICE],SUM(T0.[AMOUNT]) AS [AMOUNT],'C' AS [DRCR],SUM(T0.[TAXAMOUNT]) AS [TAXAMOUNT],AVG(T0.[TAXRATE]) AS [TAXRATE],"+
                    "' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],"+
                    "'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],"+
                    "MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],"+
                    "0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='C' AND T0.[TranDate]<"+aduKashana+lekhanaya+" GROUP BY "+
                    "T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH] UNION ALL SELECT 'DEBIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],"+
                    "'OLD DEBIT' AS [TXTP],"+aduKashana+" AS [TRANDATE],MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],"+
                    "' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],AVG(T0.[PRICE]) AS [PRICE],SUM(T0.[AMOUNT]) AS [AMOUNT],"+
                    "'D' AS [DRCR],SUM(T0.[TAXAMOUNT]) AS [TAXAMOUNT],AVG(T0.[TAXRATE]) AS [TAXRATE],' ' AS [TAXINDICATOR],0 AS [LastCostExcl],"+
                    "0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],"+
                    "' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],"+
                    "'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 "+
                    "WHERE T0.[DRCR]='D' AND T0.[TranDate]<"+aduKashana+lekhanaya+" GROUP BY T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH]";
            // Folded lines here take AVG of PRICE and TAXRATE, but SUM of QTY, LINKQTY, AMOUNT
            // and TAXAMOUNT. Two old credits with amounts 20 and 45 give one credit line with
            // AMOUNT 65 and the two quantities added together.
            try (Cursor cursor = database.rawQuery(merge, args)) {
                // On an empty result the cursor already sits after the last row, so the loop body
                // never runs and dataList stays empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String line = Utils.getCursorString(cursor, "LINE");
                    STKTxan record = new STKTxan();
                    record.CO                   = Utils.getCursorString(cursor, "CO");
                    record.BRANCH               = Utils.getCursorString(cursor, "BRANCH");
                    record.STOCKCODE            = Utils.getCursorString(cursor, "STOCKCODE");
                    record.LINKCODE             = Utils.getCursorString(cursor, "LINKCODE");
                    record.WH                   = Utils.getCursorString(cursor, "WH");
                    record.DRCR                 = Utils.getCursorString(cursor, "DRCR");
                    record.AP                   = Utils.getCursorINT(cursor, "AP");
                    record.Onhand               = Utils.getCursorDouble(cursor, "Onhand");
                    record.QTY                  = Utils.getCursorDouble(cursor, "QTY");
                    record.LINKQTY              = Utils.getCursorDouble(cursor, "LINKQTY");
                    record.KITQTY               = Utils.getCursorDouble(cursor, "KITQTY");
                    record.PRICE                = Utils.getCursorDouble(cursor, "PRICE");
                    record.AMOUNT               = Utils.getCursorDouble(cursor, "AMOUNT");
                    record.TAXAMOUNT            = Utils.getCursorDouble(cursor, "TAXAMOUNT");
                    record.TAXRATE              = Utils.getCursorDouble(cursor, "TAXRATE");
                    record.LastCostExcl         = Utils.getCursorDouble(cursor, "LastCostExcl");
                    record.LastCostIncl         = Utils.getCursorDouble(cursor, "LastCostIncl");
                    record.AVGCostExcl          = Utils.getCursorDouble(cursor, "AVGCostExcl");
                    record.AVGCostIncl          = Utils.getCursorDouble(cursor, "AVGCostIncl");
                    record.DETAILS              = Utils.getCursorString(cursor, "DETAILS");
                    record.ADJUSTMENT           = Utils.getCursorString(cursor, "ADJUSTMENT");
                    record.SUPERVISOR           = Utils.getCursorString(cursor, "SUPERVISOR");
                    record.TAXINDICATOR         = Utils.getCursorString(cursor, "TAXINDICATOR");
                    record.BATCHNO              = Utils.getCursorString(cursor, "BATCHNO");
                    record.TXTP                 = Utils.getCursorString(cursor, "TXTP");
                    record.DOCNO                = Utils.getCursorString(cursor, "DOCNO");
                    record.TRANDATE             = Utils.getCursorString(cursor, "TRANDATE");
                    record.TRANTIME             = Utils.getCursorString(cursor, "TRANTIME");
                    record.REFNO                = Utils.getCursorString(cursor, "REFNO");
                    record.UNITS                = Utils.getCursorINT(cursor, "UNITS");
                    record.CASES                = Utils.getCursorINT(cursor, "CASES");
                    record.LINENO               = Utils.getCursorINT(cursor, "LINENO");
                    record.REBATEAVGEXL         = Utils.getCursorDouble(cursor, "REBATEAVGEXL");
                    record.REBATEAMNT           = Utils.getCursorDouble(cursor, "REBATEAMNT");
                    record.VersionNo            = Utils.getCursorString(cursor, "VersionNo");
                    record.DTODate              = Utils.getCursorString(cursor, "DTODATE");
                    record.DTOTime              = Utils.getCursorString(cursor, "DTOTIME");
                    record.DTOUser              = Utils.getCursorString(cursor, "DTOUSER");
                    // The query stamps every rewritten row 'SUM-SYS', recent rows included.
                    record.DTOMacID             = Utils.getCursorString(cursor, "DTOMACID");
                    // Only the CREDIT and DEBIT summary lines have a non-empty LINE, so only they
                    // are marked as old transactions.
                    record.OldTxan              = line.isEmpty() ? "N":"Y";
                    //Add new record
                    dataList.add(record);
                    cursor.moveToNext();
                }// Make sure to close the cursor
            }
            //Insert records
            if(!dataList.isEmpty()) {
                // Rows for this company and branch are replaced by the list just read, so any row
                // the query did not return is gone after the insert. That includes older rows
                // whose DRCR is neither 'C' nor 'D', or whose TranDate is null, since they match
                // none of the three SELECTs. When the query returns nothing, the table is left
                // untouched.
                deleteSTKTxan(company, branch);
                createSTKTxan(dataList);
            }
        } catch (Throwable th) {
            // Any Throwable, including a failure in the delete or the insert, is only logged. The
            // caller gets no result or exception telling it whether the table was rebuilt.
            Log.e("SQL LITE ER","[sumSTKTxan]::" + th.getMessage());
        }
    }

    /**
     * Does the same compaction for a single stock code, but folded lines take the price and tax
     * rate derived from their totals instead of averages.
     */
    public void sumSTKTxanSTK(String company, String branch, String itemcode, int days) {
        //Initialize objects
        ArrayList<STKTxan> dataList = new ArrayList<>();
        try
        {
            if( database == null || !database.isOpen()  || database.isDbLockedByCurrentThread()) open();
            Date startDt = Utils.IncrementDay(new Date(), days * -1);
            Log.d("stockDB", "Running sumSTKTxan("+itemcode+")("+GENESIS.DTO.format(startDt)+")");
            // The args array must keep the order ?1 date, ?2 company, ?3 branch, ?4 item code,
            // because ?1 is reused in every SELECT.
            String aduKashana = "?1";
            String lekhanaya = " AND T0.[CO]=?2 AND T0.[BRANCH]=?3 AND T0.[STOCKCODE]=?4";
            String[] args = new String[]{GENESIS.dateFormat.format(startDt), company, branch, itemcode};
            // Recent transactions as they are, older ones folded into one credit and one debit line per warehouse
            String merge = " SELECT '' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[LINKCODE],T0.[TXTP],T0.[TRANDATE],T0.[TRANTIME],T0.[AP],T0.[DOCNO],"+
                    "T0.[REFNO],T0.[QTY],T0.[LINKQTY],T0.[PRICE],T0.[AMOUNT],T0.[DRCR],T0.[TAXAMOUNT],T0.[TAXRATE],T0.[TAXINDICATOR],T0.[LastCostExcl],"+
                    "T0.[LastCostIncl],T0.[AVGCostExcl],T0.[AVGCostIncl],T0.[ADJUSTMENT],T0.[DETAILS],T0.[ONHAND],T0.[WH],T0.[REBATEAMNT],T0.[SUPERVISOR],"+
                    "T0.[BATCHNO],T0.[DTODATE] AS [DTODATE],T0.[DTOTIME] AS [DTOTIME],T0.[DTOUSER] AS [DTOUSER],'SUM-SYS' AS [DTOMACID],T0.[KITQTY],"+
                    "T0.[VersionNo],T0.[UNITS],T0.[REBATEAVGEXL],T0.[LINENO],T0.[CASES] FROM [STKTxan] T0 WHERE T0.[TranDate]>="+aduKashana+lekhanaya+" UNION ALL"+
                    " SELECT 'CREDIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],'OLD CREDIT' AS [TXTP],"+aduKashana+" AS [TRANDATE],"+
                    "MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],"+
                    "CASE WHEN SUM(T0.[QTY])<>0 THEN SUM(T0.[AMOUNT])/NULLIF(SUM(T0.[QTY]),0) ELSE 0 END AS [PRICE],SUM(T0.[AMOUNT]) AS [AMOUNT],"+
                    "'C' AS [DRCR],SUM(T0.[TAXAMOUNT]) AS [TAXAMOUNT],CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[TAXAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[TAXRATE]) END AS [TAXRATE],"+
                    "' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],"+
                    "'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],"+
                    "MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],"+
                    "0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='C' AND T0.[TranDate]<"+aduKashana+lekhanaya+" GROUP BY "+
                    "T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH] UNION ALL SELECT 'DEBIT' AS [LINE],T0.[CO],T0.[BRANCH],T0.[STOCKCODE],'' AS [LINKCODE],"+
                    "'OLD DEBIT' AS [TXTP],"+aduKashana+" AS [TRANDATE],MAX(T0.[TRANTIME]) AS [TRANTIME],MAX(T0.[AP]) AS [AP],' ' AS [DOCNO],"+
                    "' ' AS [REFNO],SUM(T0.[QTY]) AS [QTY],SUM(T0.[LINKQTY]) AS [LINKQTY],CASE WHEN SUM(T0.[QTY])<>0 THEN SUM(T0.[AMOUNT])/NULLIF(SUM(T0.[QTY]),0) ELSE 0 END AS [PRICE],"+
                    "SUM(T0.[AMOUNT]) AS [AMOUNT],'D' AS [DRCR],SUM(T0.[TAXAMOUNT]) AS [TAXAMOUNT],CASE WHEN SUM(T0.[AMOUNT])<>0 THEN SUM(T0.[TAXAMOUNT])/NULLIF(SUM(T0.[AMOUNT]),0)*100 ELSE MAX(T0.[TAXRATE]) END AS [TAXRATE],"+
                    "' ' AS [TAXINDICATOR],0 AS [LastCostExcl],0 AS [LastCostIncl],0 AS [AVGCostExcl],0 AS [AVGCostIncl],' ' AS [ADJUSTMENT],"+
                    "'OLD' AS [DETAILS],0 AS [ONHAND],T0.[WH],0 AS [REBATEAMNT],' ' AS [SUPERVISOR],' ' AS [BATCHNO],MAX(T0.[DTODATE]) AS [DTODATE],"+
                    "MAX(T0.[DTOTIME]) AS [DTOTIME],' ' AS [DTOUSER],'SUM-SYS' AS [DTOMACID],0 AS [KITQTY],' ' AS [VersionNo],0 AS [UNITS],0 AS [REBATEAVGEXL],"+
                    "0 AS [LINENO],0 AS [CASES] FROM [STKTxan] T0 WHERE T0.[DRCR]='D' AND T0.[TranDate]<"+aduKashana+lekhanaya+" GROUP BY T0.[CO],T0.[BRANCH],T0.[STOCKCODE],T0.[WH]";
            // Folded lines carry totals and derive price and tax rate from them. Old credits of 2
            // for 20 and 3 for 45, with tax 3 and 6.75, give QTY 5, AMOUNT 65, PRICE 13, TAXAMOUNT
            // 9.75 and TAXRATE 15. PRICE falls back to 0 when quantities net to zero, and TAXRATE
            // falls back to the largest stored rate when amounts net to zero.
            try (Cursor cursor = database.rawQuery(merge, args)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String line = Utils.getCursorString(cursor, "LINE");
                    STKTxan record = new STKTxan();
                    record.CO                   = Utils.getCursorString(cursor, "CO");
                    record.BRANCH               = Utils.getCursorString(cursor, "BRANCH");
                    record.STOCKCODE            = Utils.getCursorString(cursor, "STOCKCODE");
                    record.LINKCODE             = Utils.getCursorString(cursor, "LINKCODE");
                    record.WH                   = Utils.getCursorString(cursor, "WH");
                    record.DRCR                 = Utils.getCursorString(cursor, "DRCR");
                    record.AP                   = Utils.getCursorINT(cursor, "AP");
                    record.Onhand               = Utils.getCursorDouble(cursor, "Onhand");
                    record.QTY                  = Utils.getCursorDouble(cursor, "QTY");
                    record.LINKQTY              = Utils.getCursorDouble(cursor, "LINKQTY");
                    record.KITQTY               = Utils.getCursorDouble(cursor, "KITQTY");
                    record.PRICE                = Utils.getCursorDouble(cursor, "PRICE");
                    record.AMOUNT               = Utils.getCursorDouble(cursor, "AMOUNT");
                    record.TAXAMOUNT            = Utils.getCursorDouble(cursor, "TAXAMOUNT");
                    record.TAXRATE              = Utils.getCursorDouble(cursor, "TAXRATE");
                    record.LastCostExcl         = Utils.getCursorDouble(cursor, "LastCostExcl");
                    record.LastCostIncl         = Utils.getCursorDouble(cursor, "LastCostIncl");
                    record.AVGCostExcl          = Utils.getCursorDouble(cursor, "AVGCostExcl");
                    record.AVGCostIncl          = Utils.getCursorDouble(cursor, "AVGCostIncl");
                    record.DETAILS              = Utils.getCursorString(cursor, "DETAILS");
                    record.ADJUSTMENT           = Utils.getCursorString(cursor, "ADJUSTMENT");
                    record.SUPERVISOR           = Utils.getCursorString(cursor, "SUPERVISOR");
                    record.TAXINDICATOR         = Utils.getCursorString(cursor, "TAXINDICATOR");
                    record.BATCHNO              = Utils.getCursorString(cursor, "BATCHNO");
                    record.TXTP                 = Utils.getCursorString(cursor, "TXTP");
                    record.DOCNO                = Utils.getCursorString(cursor, "DOCNO");
                    record.TRANDATE             = Utils.getCursorString(cursor, "TRANDATE");
                    record.TRANTIME             = Utils.getCursorString(cursor, "TRANTIME");
                    record.REFNO                = Utils.getCursorString(cursor, "REFNO");
                    record.UNITS                = Utils.getCursorINT(cursor, "UNITS");
                    record.CASES                = Utils.getCursorINT(cursor, "CASES");
                    record.LINENO               = Utils.getCursorINT(cursor, "LINENO");
                    record.REBATEAVGEXL         = Utils.getCursorDouble(cursor, "REBATEAVGEXL");
                    record.REBATEAMNT           = Utils.getCursorDouble(cursor, "REBATEAMNT");
                    record.VersionNo            = Utils.getCursorString(cursor, "VersionNo");
                    record.DTODate              = Utils.getCursorString(cursor, "DTODATE");
                    record.DTOTime              = Utils.getCursorString(cursor, "DTOTIME");
                    record.DTOUser              = Utils.getCursorString(cursor, "DTOUSER");
                    record.DTOMacID             = Utils.getCursorString(cursor, "DTOMACID");
                    record.OldTxan              = line.isEmpty() ? "N":"Y";
                    //Add new record
                    dataList.add(record);
                    cursor.moveToNext();
                }// Make sure to close the cursor
            }
            //Insert records
            if(!dataList.isEmpty()) {
                // Rows are deleted only for this stock code, so the branch's other items keep
                // their rows as they were.
                deleteSTKTxan(company, branch, itemcode);
                createSTKTxan(dataList);
            }
        } catch (Throwable th) {
            // Failures are only logged here as well, so the caller cannot tell whether this item's
            // rows were rewritten.
            Log.e("SQL LITE ER","[sumSTKTxanSTK]::" + th.getMessage());
        }
    }
/**
 * Upsert helpers for the promotion and VIP reward tables. Each public method has the same shape.
 * It makes sure the handle is usable, then sends a row that its check method does not find to the
 * matching create method. Otherwise it overwrites every listed column of the rows matched by the
 * WHERE key. A null argument or any exception yields false, and exceptions are only logged under
 * the "stockDB" tag, never rethrown.
 */


    public boolean updatePOSVIPRewardDet(POSVIPRewardDet uPOSVIPRewardDet) {
        try {
            // The handle is reopened when it is missing, closed, or currently locked by this
            // thread; in every other case the existing connection is reused.
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPOSVIPRewardDet != null) {
                // When the check finds no row, the create method's result is returned as is and
                // none of the values below are written by this method.
                if (!checkPOSVIPRewardDet(uPOSVIPRewardDet))
                    return createPOSVIPRewardDet(uPOSVIPRewardDet);
                ContentValues contents = new ContentValues();
                contents.put("CO", uPOSVIPRewardDet.CO);
                contents.put("VIPRewardCode", uPOSVIPRewardDet.VIPRewardCode);
                contents.put("BRANCH", uPOSVIPRewardDet.BRANCH);
                contents.put("Description1", uPOSVIPRewardDet.Description1);
                contents.put("StockCode", uPOSVIPRewardDet.StockCode);
                contents.put("LinkCode", uPOSVIPRewardDet.LinkCode);
                contents.put("FromQty", Double.valueOf(uPOSVIPRewardDet.FromQty));
                contents.put("ToQty", Double.valueOf(uPOSVIPRewardDet.ToQty));
                contents.put("Points", Integer.valueOf(uPOSVIPRewardDet.Points));
                contents.put("DTODate", uPOSVIPRewardDet.DTODate);
                contents.put("DTOTime", uPOSVIPRewardDet.DTOTime);
                contents.put("DTOUser", uPOSVIPRewardDet.DTOUser);
                contents.put("DTOMacID", uPOSVIPRewardDet.DTOMacID);
                // DTO is always overwritten with the current time as formatted by GENESIS.DTO,
                // whatever the caller set. DTODate, DTOTime, DTOUser and DTOMacID are copied from
                // the object unchanged.
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // update returns the number of rows changed, not a row id. String.valueOf binds
                // every key as text, so a null object key becomes the text "null" and cannot match
                // a SQL NULL.
                long _id = this.database.update("POSVIPRewardDet", contents, "CO=? AND BRANCH=? AND VIPRewardCode=? AND StockCode=? AND LinkCode=? ",
                        new String[]{String.valueOf(uPOSVIPRewardDet.CO), String.valueOf(uPOSVIPRewardDet.BRANCH), String.valueOf(uPOSVIPRewardDet.VIPRewardCode), String.valueOf(uPOSVIPRewardDet.StockCode), String.valueOf(uPOSVIPRewardDet.LinkCode)});
                // Zero rows gives false, for instance when the row disappears between the check
                // and this update, and no insert is attempted in that case.
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePOSVIPRewardDet failed", e);
        }
        return false;
    }

    public boolean updatePOSVIPRewardHdr(POSVIPRewardHdr uPOSVIPRewardHdr) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPOSVIPRewardHdr != null) {
                if (!checkPOSVIPRewardHdr(uPOSVIPRewardHdr))
                    return createPOSVIPRewardHdr(uPOSVIPRewardHdr);
                ContentValues contents = new ContentValues();
                contents.put("CO", uPOSVIPRewardHdr.CO);
                contents.put("VIPRewardCode", uPOSVIPRewardHdr.VIPRewardCode);
                contents.put("BRANCH", uPOSVIPRewardHdr.BRANCH);
                contents.put("Description", uPOSVIPRewardHdr.Description);
                contents.put("Source", uPOSVIPRewardHdr.Source);
                contents.put("VRType", uPOSVIPRewardHdr.VRType);
                contents.put("FROMDATE", uPOSVIPRewardHdr.FROMDATE);
                contents.put("TODATE", uPOSVIPRewardHdr.TODATE);
                contents.put("DTODate", uPOSVIPRewardHdr.DTODate);
                contents.put("DTOTime", uPOSVIPRewardHdr.DTOTime);
                contents.put("DTOUser", uPOSVIPRewardHdr.DTOUser);
                contents.put("DTOMacID", uPOSVIPRewardHdr.DTOMacID);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // The key columns are also in the SET list, so they are rewritten with the same
                // values they were matched on.
                long _id = this.database.update("POSVIPRewardHdr", contents, "CO=? AND BRANCH=? AND VIPRewardCode=? ",
                        new String[]{String.valueOf(uPOSVIPRewardHdr.CO), String.valueOf(uPOSVIPRewardHdr.BRANCH), String.valueOf(uPOSVIPRewardHdr.VIPRewardCode)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePOSVIPRewardHdr failed", e);
        }
        return false;
    }

    public boolean updatePROMO_COMBO_HDR(PROMO_COMBO_HDR uPROMO_COMBO_HDR) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_COMBO_HDR != null) {
                // BEES profiles always flag combos as BEES combos
                if (GENESIS.CurrentProfile != null &&
                        GENESIS.CurrentProfile.PROFILE_GROUP != null &&
                        GENESIS.CurrentProfile.PROFILE_GROUP
                        .equalsIgnoreCase("BEES") && !uPROMO_COMBO_HDR.BEESIND
                        .equalsIgnoreCase("Y"))
                    uPROMO_COMBO_HDR.BEESIND = "Y";
                // The BEES flag above is set before this check, so a newly created combo carries
                // it as well as an updated one. Under a BEES profile BEESIND must not be null,
                // because equalsIgnoreCase on it would throw and the method would return false.
                if (!checkPROMO_COMBO_HDR(uPROMO_COMBO_HDR))
                    return createPROMO_COMBO_HDR(uPROMO_COMBO_HDR);
                ContentValues contents = new ContentValues();
                contents.put("COMBONO", uPROMO_COMBO_HDR.COMBONO);
                contents.put("CO", uPROMO_COMBO_HDR.CO);
                contents.put("BRANCH", uPROMO_COMBO_HDR.BRANCH);
                contents.put("DESCRIPTION", uPROMO_COMBO_HDR.DESCRIPTION);
                contents.put("STATUS", uPROMO_COMBO_HDR.STATUS);
                contents.put("FROMDATE", uPROMO_COMBO_HDR.FROMDATE);
                contents.put("TODATE", uPROMO_COMBO_HDR.TODATE);
                contents.put("SELLEXCL", Double.valueOf(uPROMO_COMBO_HDR.SELLEXCL));
                contents.put("SELLINCL", Double.valueOf(uPROMO_COMBO_HDR.SELLINCL));
                contents.put("COSTEXCL", Double.valueOf(uPROMO_COMBO_HDR.COSTEXCL));
                contents.put("COSTINCL", Double.valueOf(uPROMO_COMBO_HDR.COSTINCL));
                contents.put("DEFSELLEXCL", Double.valueOf(uPROMO_COMBO_HDR.DEFSELLEXCL));
                contents.put("DEFSELLINCL", Double.valueOf(uPROMO_COMBO_HDR.DEFSELLINCL));
                contents.put("MAXCUST", Integer.valueOf(uPROMO_COMBO_HDR.MAXCUST));
                contents.put("PromoColour", uPROMO_COMBO_HDR.PROMOCOLOUR);
                contents.put("BEESInd", uPROMO_COMBO_HDR.BEESIND);
                contents.put("CostOverride", uPROMO_COMBO_HDR.CostOverride);
                contents.put("DTODate", uPROMO_COMBO_HDR.DTODATE);
                contents.put("DTOTime", uPROMO_COMBO_HDR.DTOTIME);
                contents.put("DTOUser", uPROMO_COMBO_HDR.DTOUSER);
                contents.put("DTOMacID", uPROMO_COMBO_HDR.DTOMACID);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // Combo headers live in SysComboHdr and are matched on CO, BRANCH and COMBONO.
                long _id = this.database.update("SysComboHdr", contents, "CO=? AND BRANCH=? AND COMBONO=? ",
                        new String[]{String.valueOf(uPROMO_COMBO_HDR.CO), String.valueOf(uPROMO_COMBO_HDR.BRANCH), String.valueOf(uPROMO_COMBO_HDR.COMBONO)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_COMBO_HDR failed", e);
        }
        return false;
    }

    public boolean updatePROMO_COMBO_PRICE(PROMO_COMBO_PRICE uPROMO_COMBO_PRICE) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_COMBO_PRICE != null) {
                if (!checkPROMO_COMBO_PRICE(uPROMO_COMBO_PRICE))
                    return createPROMO_COMBO_PRICE(uPROMO_COMBO_PRICE);
                ContentValues contents = new ContentValues();
                contents.put("VARIANTCODE", uPROMO_COMBO_PRICE.VARIANTCODE);
                contents.put("VARIANTNAME", uPROMO_COMBO_PRICE.VARIANTNAME);
                contents.put("COMBONO", uPROMO_COMBO_PRICE.COMBONO);
                contents.put("STATUS", uPROMO_COMBO_PRICE.STATUS);
                contents.put("CO", uPROMO_COMBO_PRICE.CO);
                contents.put("BRANCH", uPROMO_COMBO_PRICE.BRANCH);
                contents.put("STOCKCODE", uPROMO_COMBO_PRICE.STOCKCODE);
                contents.put("LINKCODE", uPROMO_COMBO_PRICE.LINKCODE);
                contents.put("DESCRIPTION", uPROMO_COMBO_PRICE.DESCRIPTION);
                contents.put("QUANTITY", Double.valueOf(uPROMO_COMBO_PRICE.QUANTITY));
                contents.put("GRIDQTY", Double.valueOf(uPROMO_COMBO_PRICE.GRIDQTY));
                contents.put("SELLEXCL", Double.valueOf(uPROMO_COMBO_PRICE.SELLEXCL));
                contents.put("SELLINCL", Double.valueOf(uPROMO_COMBO_PRICE.SELLINCL));
                contents.put("COSTEXCL", Double.valueOf(uPROMO_COMBO_PRICE.COSTEXCL));
                contents.put("COSTINCL", Double.valueOf(uPROMO_COMBO_PRICE.COSTINCL));
                contents.put("TOTCOSTEXCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTCOSTEXCL));
                contents.put("TOTCOSTINCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTCOSTINCL));
                contents.put("TOTALEXCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTALEXCL));
                contents.put("TOTALINCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTALINCL));
                contents.put("DEFSELLEXCL", Double.valueOf(uPROMO_COMBO_PRICE.DEFSELLEXCL));
                contents.put("DEFSELLINCL", Double.valueOf(uPROMO_COMBO_PRICE.DEFSELLINCL));
                contents.put("PERCOFTOTAL", Double.valueOf(uPROMO_COMBO_PRICE.PERCOFTOTAL));
                contents.put("CostOverride", uPROMO_COMBO_PRICE.CostOverride);
                contents.put("OverCostExcl", Double.valueOf(uPROMO_COMBO_PRICE.OverCostExcl));
                contents.put("OverCostIncl", Double.valueOf(uPROMO_COMBO_PRICE.OverCostIncl));
                contents.put("DTODate", uPROMO_COMBO_PRICE.DTODATE);
                contents.put("DTOTime", uPROMO_COMBO_PRICE.DTOTIME);
                contents.put("DTOUser", uPROMO_COMBO_PRICE.DTOUSER);
                contents.put("DTOMacID", uPROMO_COMBO_PRICE.DTOMACID);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // Every natural key column is part of the match. An object whose VARIANTCODE,
                // STOCKCODE, LINKCODE or COMBONO was changed therefore does not move an existing
                // row; it simply matches a different one or none.
                long _id = this.database.update("SysComboPrices", contents, "(VARIANTCODE=?) AND (STOCKCODE=? AND LINKCODE=?) AND CO=? AND BRANCH=? AND COMBONO=? ",
                        new String[]{String.valueOf(uPROMO_COMBO_PRICE.VARIANTCODE), String.valueOf(uPROMO_COMBO_PRICE.STOCKCODE), String.valueOf(uPROMO_COMBO_PRICE.LINKCODE), String.valueOf(uPROMO_COMBO_PRICE.CO), String.valueOf(uPROMO_COMBO_PRICE.BRANCH), String.valueOf(uPROMO_COMBO_PRICE.COMBONO)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_COMBO_PRICE failed", e);
        }
        return false;
    }

    /**
     * Same column set as updatePROMO_COMBO_PRICE, but the stored row is found by RECID alone.
     * Because RECID is the only match, the natural key columns (VARIANTCODE, STOCKCODE, LINKCODE,
     * COMBONO, CO, BRANCH) can be changed in place here. RECID itself is never in the SET list.
     */
    public boolean updatePROMO_COMBO_PRICE_ID(PROMO_COMBO_PRICE uPROMO_COMBO_PRICE) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_COMBO_PRICE != null) {
                // A row not found by its id still goes to the same createPROMO_COMBO_PRICE that
                // the natural-key version uses.
                if (!checkPROMO_COMBO_PRICE_ID(uPROMO_COMBO_PRICE))
                    return createPROMO_COMBO_PRICE(uPROMO_COMBO_PRICE);
                ContentValues contents = new ContentValues();
                contents.put("VARIANTCODE", uPROMO_COMBO_PRICE.VARIANTCODE);
                contents.put("VARIANTNAME", uPROMO_COMBO_PRICE.VARIANTNAME);
                contents.put("COMBONO", uPROMO_COMBO_PRICE.COMBONO);
                contents.put("STATUS", uPROMO_COMBO_PRICE.STATUS);
                contents.put("CO", uPROMO_COMBO_PRICE.CO);
                contents.put("BRANCH", uPROMO_COMBO_PRICE.BRANCH);
                contents.put("STOCKCODE", uPROMO_COMBO_PRICE.STOCKCODE);
                contents.put("LINKCODE", uPROMO_COMBO_PRICE.LINKCODE);
                contents.put("DESCRIPTION", uPROMO_COMBO_PRICE.DESCRIPTION);
                contents.put("QUANTITY", Double.valueOf(uPROMO_COMBO_PRICE.QUANTITY));
                contents.put("GRIDQTY", Double.valueOf(uPROMO_COMBO_PRICE.GRIDQTY));
                contents.put("SELLEXCL", Double.valueOf(uPROMO_COMBO_PRICE.SELLEXCL));
                contents.put("SELLINCL", Double.valueOf(uPROMO_COMBO_PRICE.SELLINCL));
                contents.put("COSTEXCL", Double.valueOf(uPROMO_COMBO_PRICE.COSTEXCL));
                contents.put("COSTINCL", Double.valueOf(uPROMO_COMBO_PRICE.COSTINCL));
                contents.put("TOTCOSTEXCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTCOSTEXCL));
                contents.put("TOTCOSTINCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTCOSTINCL));
                contents.put("TOTALEXCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTALEXCL));
                contents.put("TOTALINCL", Double.valueOf(uPROMO_COMBO_PRICE.TOTALINCL));
                contents.put("DEFSELLEXCL", Double.valueOf(uPROMO_COMBO_PRICE.DEFSELLEXCL));
                contents.put("DEFSELLINCL", Double.valueOf(uPROMO_COMBO_PRICE.DEFSELLINCL));
                contents.put("PERCOFTOTAL", Double.valueOf(uPROMO_COMBO_PRICE.PERCOFTOTAL));
                contents.put("CostOverride", uPROMO_COMBO_PRICE.CostOverride);
                contents.put("OverCostExcl", Double.valueOf(uPROMO_COMBO_PRICE.OverCostExcl));
                contents.put("OverCostIncl", Double.valueOf(uPROMO_COMBO_PRICE.OverCostIncl));
                contents.put("DTODate", uPROMO_COMBO_PRICE.DTODATE);
                contents.put("DTOTime", uPROMO_COMBO_PRICE.DTOTIME);
                contents.put("DTOUser", uPROMO_COMBO_PRICE.DTOUSER);
                contents.put("DTOMacID", uPROMO_COMBO_PRICE.DTOMACID);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                long _id = this.database.update("SysComboPrices", contents, "(RECID=?)",
                        new String[]{String.valueOf(uPROMO_COMBO_PRICE.RECID)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_COMBO_PRICE_ID failed", e);
        }
        return false;
    }

    public boolean updatePROMO_CONTRACT_PRICE(STKCprDet uPROMO_CONTRACT_PRICE) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_CONTRACT_PRICE != null) {
                if (!checkPROMO_CONTRACT_PRICE(uPROMO_CONTRACT_PRICE))
                    return createPROMO_CONTRACT_PRICE(uPROMO_CONTRACT_PRICE);
                ContentValues contents = new ContentValues();
                contents.put("CPRNO", uPROMO_CONTRACT_PRICE.CPRNO);
                contents.put("CO", uPROMO_CONTRACT_PRICE.CO);
                contents.put("BRANCH", uPROMO_CONTRACT_PRICE.Branch);
                contents.put("STOCKCODE", uPROMO_CONTRACT_PRICE.STOCKCODE);
                contents.put("LINKCODE", uPROMO_CONTRACT_PRICE.LINKCODE);
                contents.put("DESCRIPTION1", uPROMO_CONTRACT_PRICE.DESCRIPTION1);
                contents.put("PRCODE", uPROMO_CONTRACT_PRICE.PRCODE);
                contents.put("VATCODE", uPROMO_CONTRACT_PRICE.VATCode);
                contents.put("FROMQTY", Double.valueOf(uPROMO_CONTRACT_PRICE.FROMQTY));
                contents.put("TOQTY", Double.valueOf(uPROMO_CONTRACT_PRICE.TOQTY));
                contents.put("DISCOUNTPERC", Double.valueOf(uPROMO_CONTRACT_PRICE.DISCOUNTPERC));
                contents.put("PRICEINCL", Double.valueOf(uPROMO_CONTRACT_PRICE.PRICEINCL));
                contents.put("PRICEEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.PRICEEXCL));
                contents.put("MAXQTY", Double.valueOf(uPROMO_CONTRACT_PRICE.MAXQTY));
                contents.put("FREESTOCKCODE", uPROMO_CONTRACT_PRICE.FREESTOCKCODE);
                contents.put("FREELINKCODE", uPROMO_CONTRACT_PRICE.FREELINKCODE);
                contents.put("FREEDESCRIPTION1", uPROMO_CONTRACT_PRICE.FREEDESCRIPTION1);
                contents.put("FREEQTY", Double.valueOf(uPROMO_CONTRACT_PRICE.FREEQTY));
                contents.put("FREEPER", Double.valueOf(uPROMO_CONTRACT_PRICE.FREEPER));
                contents.put("LASTCOSTEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.LASTCOSTEXCL));
                contents.put("AVGCOSTEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.AVGCOSTEXCL));
                contents.put("BUYCOSTEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.BUYCOSTEXCL));
                contents.put("REBAMNT", Double.valueOf(uPROMO_CONTRACT_PRICE.REBAMNT));
                contents.put("SALESQTY", Double.valueOf(uPROMO_CONTRACT_PRICE.SALESQTY));
                contents.put("SALESEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.SALESEXCL));
                contents.put("PAGENO", Integer.valueOf(uPROMO_CONTRACT_PRICE.PAGENO));
                contents.put("SCALERANGE", uPROMO_CONTRACT_PRICE.SCALERANGE);
                contents.put("MINBUY", Double.valueOf(uPROMO_CONTRACT_PRICE.MINBUY));
                contents.put("SPOTNO", uPROMO_CONTRACT_PRICE.SPOTNO);
                contents.put("UNITS", Integer.valueOf(uPROMO_CONTRACT_PRICE.Units));
                contents.put("LASTCOSTINCL", Double.valueOf(uPROMO_CONTRACT_PRICE.LastCostIncl));
                contents.put("AVGCOSTINCL", Double.valueOf(uPROMO_CONTRACT_PRICE.AvgCostIncl));
                contents.put("BUYCOSTINCL", Double.valueOf(uPROMO_CONTRACT_PRICE.BuyCostIncl));
                contents.put("SALESCOSTEXCL", Double.valueOf(uPROMO_CONTRACT_PRICE.SalesCostExcl));
                contents.put("SALESVAT", Double.valueOf(uPROMO_CONTRACT_PRICE.SalesVAT));
                contents.put("SALESPROFIT", Double.valueOf(uPROMO_CONTRACT_PRICE.SalesProfit));
                contents.put("SALESINCL", Double.valueOf(uPROMO_CONTRACT_PRICE.SalesIncl));
                contents.put("SALESREBATE", Double.valueOf(uPROMO_CONTRACT_PRICE.SalesRebate));
                contents.put("PRODUCTIONDATE", uPROMO_CONTRACT_PRICE.ProductionDate);
                contents.put("DEALRANGEDAYS", Integer.valueOf(uPROMO_CONTRACT_PRICE.DealRangeDays));
                contents.put("LOYALTYPNTS", Integer.valueOf(uPROMO_CONTRACT_PRICE.LoyaltyPnts));
                contents.put("PRICEDISCOUNT", Double.valueOf(uPROMO_CONTRACT_PRICE.PriceDiscount));
                contents.put("VOUCHERDISCOUNT", Double.valueOf(uPROMO_CONTRACT_PRICE.VoucherDiscount));
                contents.put("SCALE", uPROMO_CONTRACT_PRICE.Scale);
                contents.put("PRICERULE", uPROMO_CONTRACT_PRICE.PriceRule);
                contents.put("CPRTYPE", uPROMO_CONTRACT_PRICE.CPRTYPE);
                contents.put("DTODate", uPROMO_CONTRACT_PRICE.DTODate);
                contents.put("DTOTime", uPROMO_CONTRACT_PRICE.DTOTime);
                contents.put("DTOUser", uPROMO_CONTRACT_PRICE.DTOUser);
                contents.put("DTOMacID", uPROMO_CONTRACT_PRICE.DTOMacID);
                contents.put("SellBelowCost", uPROMO_CONTRACT_PRICE.SellBelowCost);
                // These three go in as Float, unlike the Double columns above, so they carry
                // single precision: 0.1f reads back as about 0.10000000149.
                contents.put("OverCostExcl", Float.valueOf(uPROMO_CONTRACT_PRICE.OverCostExcl));
                contents.put("OverCostIncl", Float.valueOf(uPROMO_CONTRACT_PRICE.OverCostIncl));
                contents.put("SpifAmount", Float.valueOf(uPROMO_CONTRACT_PRICE.SpifAmount));
                contents.put("SpifPromo", uPROMO_CONTRACT_PRICE.SpifPromo);
                contents.put("OnlineRange", uPROMO_CONTRACT_PRICE.OnlineRange);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // FROMQTY and TOQTY are part of the key and are bound as text; a double bound
                // gives its Java form, so 5.0 gives "5.0". A price band whose bounds changed on
                // the object no longer matches the stored row.
                long _id = this.database.update("SysContactDet", contents, "CO=? AND BRANCH=? AND CPRNO=? AND STOCKCODE=? AND LINKCODE=? AND FROMQTY=? AND TOQTY=?",
                        new String[]{String.valueOf(uPROMO_CONTRACT_PRICE.CO), String.valueOf(uPROMO_CONTRACT_PRICE.Branch), String.valueOf(uPROMO_CONTRACT_PRICE.CPRNO), String.valueOf(uPROMO_CONTRACT_PRICE.STOCKCODE), String.valueOf(uPROMO_CONTRACT_PRICE.LINKCODE), String.valueOf(uPROMO_CONTRACT_PRICE.FROMQTY), String.valueOf(uPROMO_CONTRACT_PRICE.TOQTY)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_CONTRACT_PRICE failed", e);
        }
        return false;
    }

    public boolean updatePROMO_VARIANT_HDR(PROMO_VARIANT_HDR uPROMO_VARIANT_HEADER) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_VARIANT_HEADER != null) {
                if (!checkPROMO_VARIANT_HDR(uPROMO_VARIANT_HEADER))
                    return createPROMO_VARIANT_HDR(uPROMO_VARIANT_HEADER);
                ContentValues contents = new ContentValues();
                contents.put("CO", uPROMO_VARIANT_HEADER.CO);
                contents.put("VARIANTPROMO", Integer.valueOf(uPROMO_VARIANT_HEADER.VARIANTPROMO));
                contents.put("BRANCH", uPROMO_VARIANT_HEADER.BRANCH);
                contents.put("DESCRIPTION", uPROMO_VARIANT_HEADER.DESCRIPTION);
                contents.put("STATUS", uPROMO_VARIANT_HEADER.STATUS);
                contents.put("FROMDATE", uPROMO_VARIANT_HEADER.FROMDATE);
                contents.put("TODATE", uPROMO_VARIANT_HEADER.TODATE);
                contents.put("VARPROMTYPE", uPROMO_VARIANT_HEADER.VARPROMTYPE);
                contents.put("VIPProgressLevel", uPROMO_VARIANT_HEADER.VIPProgressLevel);
                contents.put("PromoColour", uPROMO_VARIANT_HEADER.PromoColour);
                contents.put("BeesStatus", uPROMO_VARIANT_HEADER.BeesStatus);
                contents.put("DTODate", uPROMO_VARIANT_HEADER.DTODATE);
                contents.put("DTOTime", uPROMO_VARIANT_HEADER.DTOTIME);
                contents.put("DTOUser", uPROMO_VARIANT_HEADER.DTOUSER);
                contents.put("DTOMacID", uPROMO_VARIANT_HEADER.DTOMACID);
                // The key is CO, BRANCH and VARIANTPROMO, so other branches' rows under that promo
                // are left alone. The DTO column is not written by this method and keeps its
                // stored value.
                long _id = this.database.update("SysVariantHdr", contents, "CO=? AND BRANCH=? AND VARIANTPROMO=? ",
                        new String[]{String.valueOf(uPROMO_VARIANT_HEADER.CO), String.valueOf(uPROMO_VARIANT_HEADER.BRANCH), String.valueOf(uPROMO_VARIANT_HEADER.VARIANTPROMO)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_VARIANT_HDR failed", e);
        }
        return false;
    }

    public boolean updatePROMO_VARIANT_PRICE(PROMO_VARIANT_PRICE uPROMO_VARIANT_PRICE) {
        try {
            if (this.database == null || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
                open();
            if (uPROMO_VARIANT_PRICE != null) {
                if (!checkPROMO_VARIANT_PRICE(uPROMO_VARIANT_PRICE))
                    return createPROMO_VARIANT_PRICE(uPROMO_VARIANT_PRICE);
                ContentValues contents = new ContentValues();
                contents.put("CO", uPROMO_VARIANT_PRICE.CO);
                contents.put("BRANCH", uPROMO_VARIANT_PRICE.BRANCH);
                contents.put("VARIANTNAME", uPROMO_VARIANT_PRICE.VARIANTNAME);
                contents.put("VARIANTCODE", uPROMO_VARIANT_PRICE.VARIANTCODE);
                contents.put("VARIANTPROMO", Integer.valueOf(uPROMO_VARIANT_PRICE.VARIANTPROMO));
                contents.put("TOTAL_BUY_QTY", Double.valueOf(uPROMO_VARIANT_PRICE.TOTAL_BUY_QTY));
                contents.put("PERQTY", Double.valueOf(uPROMO_VARIANT_PRICE.PERQTY));
                contents.put("STATUS", uPROMO_VARIANT_PRICE.STATUS);
                contents.put("FROMQTY", Double.valueOf(uPROMO_VARIANT_PRICE.FROMQTY));
                contents.put("TOQTY", Double.valueOf(uPROMO_VARIANT_PRICE.TOQTY));
                contents.put("ORIGSELLEXCL", Double.valueOf(uPROMO_VARIANT_PRICE.ORIGSELLEXCL));
                contents.put("ORIGSELLINCL", Double.valueOf(uPROMO_VARIANT_PRICE.ORIGSELLINCL));
                contents.put("PRICEEXCL", Double.valueOf(uPROMO_VARIANT_PRICE.PRICEEXCL));
                contents.put("PRICEINCL", Double.valueOf(uPROMO_VARIANT_PRICE.PRICEINCL));
                contents.put("PriceCode", uPROMO_VARIANT_PRICE.PriceCode);
                contents.put("VATCode", uPROMO_VARIANT_PRICE.VATCode);
                contents.put("OnlineRange", uPROMO_VARIANT_PRICE.OnlineRange);
                contents.put("DTO", GENESIS.DTO.format(new Date()));
                // The match takes CO and BRANCH, so only this company and branch's row of that
                // VARIANTCODE, VARIANTPROMO and quantity band is rewritten.
                long _id = this.database.update("SysVariantDet", contents, "CO=? AND BRANCH=? AND VARIANTCODE=? AND VARIANTPROMO=? AND FROMQTY=? AND TOQTY=?",
                        new String[]{String.valueOf(uPROMO_VARIANT_PRICE.CO), String.valueOf(uPROMO_VARIANT_PRICE.BRANCH), String.valueOf(uPROMO_VARIANT_PRICE.VARIANTCODE), String.valueOf(uPROMO_VARIANT_PRICE.VARIANTPROMO), String.valueOf(uPROMO_VARIANT_PRICE.FROMQTY), String.valueOf(uPROMO_VARIANT_PRICE.TOQTY)});
                return _id > 0L;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updatePROMO_VARIANT_PRICE failed", e);
        }
        return false;
    }
/**
 * Local SQLite store for stock data. Each update method keeps the same shape: reopen the handle if
 * needed, fall back to the matching create method when the check finds no row, otherwise overwrite
 * the row picked out by its key columns. Failures are logged and end as false rather than being
 * thrown.
 */


    // Database fields


    /**
     * Returns true when a row was created or at least one row was updated, and false for a null
     * obj, zero matched rows or any exception.
     */
    public boolean updatePROMO_VARIANT_PRICE_ID(PROMO_VARIANT_PRICE obj) {
        try {
            // The handle is reopened when it is null, closed, or locked by the calling thread, so
            // every method below starts from an open database.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                // When the check reports no existing row, this method returns whatever the create
                // call returns and issues no update.
                if (!checkPROMO_VARIANT_PRICE_ID(obj))
                    return createPROMO_VARIANT_PRICE(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("VARIANTNAME", obj.VARIANTNAME);
                    values.put("VARIANTCODE", obj.VARIANTCODE);
                    values.put("VARIANTPROMO", obj.VARIANTPROMO);
                    values.put("TOTAL_BUY_QTY", obj.TOTAL_BUY_QTY);
                    values.put("PERQTY", obj.PERQTY);
                    values.put("STATUS", obj.STATUS);
                    values.put("FROMQTY", obj.FROMQTY);
                    values.put("TOQTY", obj.TOQTY);
                    values.put("ORIGSELLEXCL", obj.ORIGSELLEXCL);
                    values.put("ORIGSELLINCL", obj.ORIGSELLINCL);
                    values.put("PRICEEXCL", obj.PRICEEXCL);
                    values.put("PRICEINCL", obj.PRICEINCL);
                    values.put("PriceCode", obj.PriceCode);
                    values.put("VATCode", obj.VATCode);
                    values.put("OnlineRange", obj.OnlineRange);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // The row is picked out by RECID alone, and RECID is not among the values
                    // written, so that key never changes here. update returns the number of
                    // affected rows, not a row id.
                    long insertId = database.update("SysVariantDet", values, "RECID=?",
                            new String[]{String.valueOf(obj.RECID)});
                    // If the check found a row but this WHERE clause matched none, zero rows are
                    // affected and the method returns false.
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            // fillInStackTrace swaps the recorded trace for the current stack, so the logged trace
            // starts in this method rather than where the exception was thrown.
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updatePROMO_VARIANT_PRICE_ID failed", ce);
            return false;
        }

    }
    /**
     * Copies stock.DESCRIPTION1 into both DESCRIPTION1 and ShortName of every quick-scan entry and
     * sub-menu entry that matches the stock's CO, BRANCH, STOCKCODE and LINKCODE. This method does
     * not open the database itself.
     */
    public boolean updateQuickMenuStocks(STKMaster stock){
        try {
            // A null stock throws here, and the catch turns that into false.
            List<STKQuickScan> quickStock = getSTKQuickScan_Stocks(stock.CO,stock.BRANCH,stock.STOCKCODE,stock.LINKCODE);
            for (STKQuickScan scan:quickStock) {
                scan.DESCRIPTION1 = stock.DESCRIPTION1;
                scan.ShortName = stock.DESCRIPTION1;
                // The result of each per-entry update is ignored, so a failed entry does not stop
                // the loop or change the return value.
                updateSTKQuickScan(scan,false);
            }
            // Sub-menu entries are handled after the main entries. An exception part way through
            // leaves the earlier entries already written.
            List<STKQuickScan> quick = getSTKQuickScanSubMenu_Stocks(stock.CO,stock.BRANCH,stock.STOCKCODE,stock.LINKCODE);
            for (STKQuickScan scan:quick) {
                scan.DESCRIPTION1 = stock.DESCRIPTION1;
                scan.ShortName = stock.DESCRIPTION1;
                updateSTKQuickScanSubMenu(scan,false);
            }
            // True means both lists were walked without an exception. It does not mean any entry
            // matched or was changed.
            return true;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateQuickMenuStocks failed", ce);
            return false;
        }

    }

    /**
     * Keyed on CO and Code. Both are also written back in values with the same content, so the key
     * stays as it was.
     */
    public boolean updateSTKAdjReasons(STKAdjReason obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKAdjReasons(obj))
                    return createSTKAdjReasons(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("Code", obj.Code);
                    values.put("Description", obj.Description);
                    values.put("GLAccNo", obj.GLAccNo);
                    values.put("GLSubAccNo", obj.GLSubAccNo);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // A null key value becomes the text "null" through String.valueOf, so the
                    // clause then matches no row and the method returns false.
                    long insertId = database.update("STKAdjReasons",values,"CO=? AND Code=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Code)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKAdjReasons failed", ce);
            return false;
        }

    }

    /**
     * All five key columns are written back unchanged, so an alternate barcode cannot be moved to
     * another stock item through this method. Only Description1 and DTO really change.
     */
    public boolean updateSTKAltBarcodes(STKAltBarcode obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKAltBarcodes(obj))
                    return createSTKAltBarcodes(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("BARCODE", obj.BARCODE);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("Description1", obj.DESCRIPTION1);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // Matching needs all five of CO, BRANCH, STOCKCODE, LINKCODE and BARCODE.
                    long insertId = database.update("STKAltBarcodes",values,"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND BARCODE=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.STOCKCODE),
                                    String.valueOf(obj.LINKCODE), String.valueOf(obj.BARCODE)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKAltBarcodes failed", ce);
            return false;
        }

    }

    /**
     * Works like updateSTKAltBarcodes, with ALTCODE taking the place of BARCODE in the key.
     */
    public boolean updateSTKAltStockCodes(STKAltStockCode obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKAltStockCodes(obj))
                    return createSTKAltStockCodes(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("ALTCODE", obj.ALTCODE);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("Description1", obj.DESCRIPTION1);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    long insertId = database.update("STKAltStockCodes",values,"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND ALTCODE=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.STOCKCODE),
                                    String.valueOf(obj.LINKCODE), String.valueOf(obj.ALTCODE)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKAltStockCodes failed", ce);
            return false;
        }

    }

    /**
     * The key is six columns: CO, BRANCH, STOCKCODE, LINKCODE, ACCOUNT and SUPPCODE. The same
     * stock item can therefore hold one row per supplier account and supplier code.
     */
    public boolean updateSTKAltSuppliers(STKAltSuppliers obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKAltSuppliers(obj))
                    return createSTKAltSuppliers(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("SUPPCODE", obj.SUPPCODE);
                    values.put("ACCOUNT", obj.ACCOUNT);
                    values.put("NAME", obj.NAME);
                    values.put("UNITS", obj.UNITS);
                    values.put("PACKSIZE", obj.PACKSIZE);
                    values.put("PACKCASE", obj.PACKCASE);
                    values.put("CASEPALL", obj.CASEPALL);
                    values.put("REORDERTYPE", obj.REORDERTYPE);
                    values.put("PINRULECODE", obj.PINRULECODE);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // Pack and reorder fields are overwritten in full from obj. Any field left
                    // unset on obj is written as it stands, not kept from the stored row.
                    long insertId = database.update("STKAltSuppliers",values,"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND ACCOUNT=? AND SUPPCODE=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.STOCKCODE),
                                    String.valueOf(obj.LINKCODE), String.valueOf(obj.ACCOUNT), String.valueOf(obj.SUPPCODE)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKAltSuppliers failed", ce);
            return false;
        }

    }

    /**
     * Returns nothing, so callers cannot tell whether an update, a create or nothing took place.
     * Errors show up only in the log.
     */
    public void updateSTKBalance(STKBalance obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // A balance with an empty WH is skipped silently. A null WH throws inside the try and
            // is only logged.
            if (obj != null && !obj.WH.isEmpty()) {
                // The branches are the other way round from the sibling methods: the update runs
                // when the row exists and the create runs otherwise.
                if (checkSTKBalance(obj)) {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("WH", obj.WH);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("LastSupplier", obj.LastSupplier);
                    values.put("LastInvoiceNo", obj.LastInvoiceNo);
                    values.put("LastGRVNo", obj.LastGRVNo);
                    values.put("AP", obj.AP);
                    values.put("Onhand", obj.Onhand);
                    values.put("SalesOrder", obj.SalesOrder);
                    values.put("PurOrder", obj.PurOrder);
                    values.put("Laybye", obj.Laybye);
                    values.put("Dispatch", obj.Dispatch);
                    values.put("Consignment", obj.Consignment);
                    values.put("Unpacked", obj.Unpacked);
                    values.put("Intransit", obj.Intransit);
                    values.put("Cases", obj.Cases);
                    values.put("Damaged", obj.Damaged);
                    values.put("SplitQty", obj.SplitQty);
                    values.put("Weight", obj.Weight);
                    values.put("LastQuantity", obj.LastQuantity);
                    values.put("LastCostExcl", obj.LastCostExcl);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // The count of affected rows is dropped here. An update that matches nothing
                    // looks the same to the caller as one that succeeds.
                    database.update("STKBalance",values,"CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND WH=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.STOCKCODE),
                                    String.valueOf(obj.LINKCODE), String.valueOf(obj.WH)});
                } else
                    createSTKBalance(obj);
            }
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKBalance failed", ce);

        }
    }

    /**
     * Keyed on CO and BrandID. ParentID and BrandName are the only fields that really change.
     */
    public boolean updateSTKBrands(STKBrand obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKBrands(obj))
                    return createSTKBrands(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BrandID", obj.BrandID);
                    values.put("ParentID", obj.ParentID);
                    values.put("BrandName", obj.BrandName);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    long insertId = database.update("STKBrands",values,"CO=? AND BrandID=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BrandID)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKBrands failed", ce);
            return false;
        }

    }

    /**
     * No DTO value is stamped here. DTODate, DTOTime, DTOUser and DTOMacID are copied from obj as
     * given, so the caller must fill them in.
     */
    public boolean updateSTKCPRHDR(STKCPRHDR obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCPRHDR(obj))
                    return createSTKCPRHDR(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("CPRNO", obj.CPRNO);
                    values.put("BRANCH", obj.Branch);
                    values.put("DESCRIPTION", obj.DESCRIPTION);
                    values.put("STATUS", obj.Status);
                    values.put("FROMDATE", obj.FROMDATE);
                    values.put("TODATE", obj.TODATE);
                    values.put("CPRTYPE", obj.CPRTYPE);
                    values.put("SCALE", obj.SCALE);
                    values.put("PriceRule", obj.PriceRule);
                    values.put("VIPProgressLevel", obj.VIPProgressLevel);
                    // These audit fields are written straight from obj. Null values in obj
                    // overwrite the stored ones.
                    values.put("DTODate", obj.DTODate);
                    values.put("DTOTime", obj.DTOTime);
                    values.put("DTOUser", obj.DTOUser);
                    values.put("DTOMacID", obj.DTOMacID);
                    values.put("BeesStatus", obj.BeesStatus);
                    values.put("OnlineRange", obj.OnlineRange);
                    values.put("Source", obj.Source);
                    values.put("PromoColour", obj.PromoColour);
                    // The BRANCH column and the key both come from obj.Branch, and STATUS comes
                    // from obj.Status. The field names on this model differ in case from the
                    // column names.
                    long insertId = database.update("SysCPRHdr",values,"CO=? AND BRANCH=? AND CPRNO=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Branch), String.valueOf(obj.CPRNO)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCPRHDR failed", ce);
            return false;
        }

    }

    /**
     * Both kinds of audit data are written: the DTODate, DTOTime, DTOUser and DTOMacID fields from
     * obj, plus a fresh DTO stamp of the current time.
     */
    public boolean updateSTKCageItems(STKCageItems obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCageItems(obj))
                    return createSTKCageItems(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("DESCRIPTION1", obj.DESCRIPTION1);
                    values.put("STOCKCODE", obj.STOCKCODE);
                    values.put("CAGECODE", obj.CAGECODE);
                    values.put("LINKCODE", obj.LINKCODE);
                    values.put("DTODate", obj.DTODate);
                    values.put("DTOTime", obj.DTOTime);
                    values.put("DTOUser", obj.DTOUser);
                    values.put("DTOMacID", obj.DTOMacID);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    long insertId = database.update("STKCageItems",values,"CO=? AND BRANCH=? AND CAGECODE=? AND STOCKCODE=? AND LINKCODE=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.CAGECODE),
                                    String.valueOf(obj.STOCKCODE), String.valueOf(obj.LINKCODE)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCageItems failed", ce);
            return false;
        }
    }
    /**
     * Keyed on CO, BRANCH and CAGECODE. The same audit fields from obj are written, plus a DTO
     * stamp of the current time.
     */
    public boolean updateSTKCageMst(STKCageMst obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCageMst(obj))
                    return createSTKCageMst(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("BRANCH", obj.BRANCH);
                    values.put("DESCRIPTION", obj.DESCRIPTION);
                    values.put("CAGETYPE", obj.CAGETYPE);
                    values.put("CAGECODE", obj.CAGECODE);
                    values.put("NETPRINTER", obj.NETPRINTER);
                    values.put("DTODate", obj.DTODate);
                    values.put("DTOTime", obj.DTOTime);
                    values.put("DTOUser", obj.DTOUser);
                    values.put("DTOMacID", obj.DTOMacID);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // CAGECODE is part of the key and is also written, so the cage code of an
                    // existing row cannot be renamed through this method.
                    long insertId = database.update("STKCageMst",values,"CO=? AND BRANCH=? AND CAGECODE=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.BRANCH), String.valueOf(obj.CAGECODE)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCageMst failed", ce);
            return false;
        }
    }

    /**
     * Top level of the category tree, keyed on CO and Category0. GL account fields are overwritten
     * from obj.
     */
    public boolean updateSTKCategory0(STKCategory0 obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCategory0(obj))
                    return createSTKCategory0(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("Category0", obj.Category0);
                    values.put("GLSubAccNo", obj.GLSubAccNo);
                    values.put("GLAccNo", obj.GLAccNo);
                    values.put("GLPostGroupCode", obj.GLPostGroupCode);
                    values.put("Description", obj.Description);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    long insertId = database.update("STKCategory0",values,"CO=? AND Category0=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Category0)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCategory0 failed", ce);
            return false;
        }
    }
    /**
     * Keyed on CO, Category0 and Category1. DEPTCODE is written but is not part of the key, so it
     * can change on an existing row.
     */
    public boolean updateSTKCategory1(STKCategory1 obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCategory1(obj))
                    return createSTKCategory1(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("DEPTCODE", obj.DEPTCODE);
                    values.put("Category0", obj.Category0);
                    values.put("Category1", obj.Category1);
                    values.put("Description", obj.Description);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // Category1 is only unique within its Category0 here. The same Category1 under
                    // another Category0 is a different row.
                    long insertId = database.update("STKCategory1",values,"CO=? AND Category0=? AND Category1=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Category0), String.valueOf(obj.Category1)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCategory1 failed", ce);
            return false;
        }
    }
    /**
     * Keyed on CO, Category2 and Category1, with no Category0. A Category2 is tied to its
     * Category1 only.
     */
    public boolean updateSTKCategory2(STKCategory2 obj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (obj != null) {
                if (!checkSTKCategory2(obj))
                    return createSTKCategory2(obj);
                else {
                    ContentValues values = new ContentValues();
                    values.put("CO", obj.CO);
                    values.put("Category2", obj.Category2);
                    values.put("Category1", obj.Category1);
                    values.put("Description", obj.Description);
                    values.put("DTO", GENESIS.DTO.format(new Date()));
                    // The order of the arguments follows the clause: Category2 comes before
                    // Category1. Keep the array and the placeholders in step.
                    long insertId = database.update("STKCategory2",values,"CO=? AND Category2=? AND Category1=?",
                            new String[]{String.valueOf(obj.CO), String.valueOf(obj.Category2), String.valueOf(obj.Category1)});
                    if (insertId > 0)
                        return true;
                }
            }
            return false;
        } catch (Exception ce) {
            ce.fillInStackTrace();
            Log.e(stockDB.class.getSimpleName(), "updateSTKCategory2 failed", ce);
            return false;
        }
    }
/**
 * Insert-or-update helpers for the stock tables. Each looks up the row by its key columns, creates
 * it if absent and otherwise rewrites it. A null argument or any exception gives false (or
 * nothing, for kit sales) and is only logged.
 */



    public boolean updateSTKColorMaster(STKColorMaster stkcolormaster)
    {
        try
        {

            // The connection is reopened when missing, closed, or when this thread holds the
            // database lock; every method below starts with the same check.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            if (stkcolormaster != null) {
                if (checkSTKColorMaster(stkcolormaster))
                {
                    long rowcount = database.update("STKColorMaster", toSTKColorMasterValues(stkcolormaster, GENESIS.DTO.format(new Date())), whereSTKColorMaster(stkcolormaster.CO, stkcolormaster.COLORCODE), null);
                    // update returns how many rows matched the where clause, so false means no row
                    // with this CO and COLORCODE was found.
                    return rowcount > 0l;
                }
                else
                {
                    return createSTKColorMaster(stkcolormaster);
                }
            }
        }
        catch (Exception e)
        {
            // This re-records the stack at this line, so the logged trace points here rather than
            // at the original throw site.
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKColorMaster failed", e);
        }
        return false;
    }

    public boolean updateSTKDEPT(STKDEPT stkDept)
    {
        try
        {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (stkDept != null)
            {

                if (!checkSTKDEPT(stkDept))
                {
                    // Only a row that already exists is updated. A new key goes through the create
                    // path and returns its result.
                    return createSTKDEPT(stkDept);
                }
                else
                {
                    ContentValues values = new ContentValues();
                    values.put("CO", stkDept.CO);
                    values.put("DEPTCODE", stkDept.DEPTCODE);
                    values.put("GLSubAccNo", stkDept.GLSubAccNo);
                    values.put("DEFGP", stkDept.DEFGP);
                    values.put("PRICEROUNDING", stkDept.PRICEROUNDING);
                    values.put("Description", stkDept.Description);
                    // DTO is overwritten with the current time on every update, whether or not any
                    // other column changed.
                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    // Despite the name, this holds the count of affected rows, not a row id. The
                    // key is CO plus DEPTCODE, both passed as strings.
                    long rowid = database.update("STKDEPT", values, "CO=? AND DEPTCODE=? ",
                            new String[]{String.valueOf(stkDept.CO), String.valueOf(stkDept.DEPTCODE)});
                    if (rowid > 0L) return true;
                }
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKDEPT failed", e);
        }
        return false;
    }

    public boolean updateSTKDailyStats(STKDailyStats stkdailyStats, boolean updateServerDTO)
    {
        try
        {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            if (stkdailyStats != null) {
                if (!checkSTKDailyStats(stkdailyStats))
                {
                    return createSTKDailyStats(stkdailyStats, updateServerDTO);
                }
                else
                {
                    ContentValues values = new ContentValues();
                    values.put("CO", stkdailyStats.CO);
                    values.put("BRANCH", stkdailyStats.Branch);
                    values.put("StockCode", stkdailyStats.StockCode);
                    values.put("LinkCode", stkdailyStats.LinkCode);
                    values.put("Period", stkdailyStats.Period);
                    values.put("DayNo", stkdailyStats.DayNo);

                    values.put("SaleQty", stkdailyStats.SaleQty);
                    values.put("SaleCostex", stkdailyStats.SaleCostex);
                    values.put("SaleExcl", stkdailyStats.SaleExcl);
                    values.put("RebateExcl", stkdailyStats.RebateExcl);

                    values.put("LinkQty", stkdailyStats.LinkQty);
                    values.put("Onhand", stkdailyStats.Onhand);
                    values.put("GrvQty", stkdailyStats.GrvQty);
                    values.put("GrvLinkQty", stkdailyStats.GrvLinkQty);
                    values.put("GrvTotalExcl", stkdailyStats.GrvTotalExcl);
                    values.put("GrvRebAmnt", stkdailyStats.GrvRebAmnt);

                    values.put("ReturnQty", stkdailyStats.ReturnQty);
                    values.put("ReturnCostex", stkdailyStats.ReturnCostex);
                    values.put("ReturnExcl", stkdailyStats.ReturnExcl);

                    values.put("PromoQty", stkdailyStats.PromoQty);
                    values.put("PromoLinkQty", stkdailyStats.PromoLinkQty);
                    values.put("PromoCost", stkdailyStats.PromoCost);
                    values.put("PromoSale", stkdailyStats.PromoSale);

                    values.put("InterQty", stkdailyStats.InterQty);
                    values.put("InterLinkQty", stkdailyStats.InterLinkQty);
                    values.put("InterCost", stkdailyStats.InterCost);
                    values.put("InterSale", stkdailyStats.InterSale);

                    values.put("Units", stkdailyStats.Units);

                    // When the flag is false, SERVER_UPDATE_DTO is not in the values at all, so
                    // the stored value is left as it was rather than cleared.
                    if (updateServerDTO)
                        values.put("SERVER_UPDATE_DTO", GENESIS.DTO.format(new Date()));

                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    // The row key is six columns: CO, BRANCH, StockCode, LinkCode, Period and
                    // DayNo. Every one must match for the row to change.
                    long rowid = database.update("STKDailyStats", values, "CO=? AND BRANCH=? " +
                            "AND StockCode=? AND LinkCode=? " +
                            "AND Period=? AND DayNo=? ",
                            new String[]{String.valueOf(stkdailyStats.CO), String.valueOf(stkdailyStats.Branch),
                                    String.valueOf(stkdailyStats.StockCode), String.valueOf(stkdailyStats.LinkCode),
                                    String.valueOf(stkdailyStats.Period), String.valueOf(stkdailyStats.DayNo)});
                    if (rowid > 0L) return true;
                }
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKDailyStats failed", e);
        }
        return false;
    }


    public boolean updateSTKKitMaster(STKKitMaster stkKitMaster)
    {
        try
        {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // Both stock codes must be non-null and non-empty. Otherwise the call returns false
            // without reading or writing the table.
            if (stkKitMaster != null && stkKitMaster.STOCKCODE != null && !stkKitMaster.STOCKCODE.isEmpty() && stkKitMaster.KITSTOCKCODE != null && !stkKitMaster.KITSTOCKCODE.isEmpty())
            {
                if (!checkSTKKitMaster(stkKitMaster))
                {
                    return createSTKKitMaster(stkKitMaster);
                }
                else
                {
                    ContentValues values = new ContentValues();
                    values.put("CO", stkKitMaster.CO);
                    values.put("BRANCH", stkKitMaster.BRANCH);
                    values.put("STOCKCODE", stkKitMaster.STOCKCODE);
                    values.put("KITSTOCKCODE", stkKitMaster.KITSTOCKCODE);
                    values.put("KITLINKCODE", stkKitMaster.KITLINKCODE);
                    values.put("KITUNITS", stkKitMaster.KITUNITS);
                    values.put("KITLINKQTY", stkKitMaster.KITLINKQTY);
                    values.put("KITQTY", stkKitMaster.KITQTY);
                    values.put("KITPRICEEXCL", stkKitMaster.KITPRICEEXCL);
                    values.put("KITPRICEINCL", stkKitMaster.KITPRICEINCL);
                    values.put("KITFIXEDCOST", stkKitMaster.KITFIXEDCOST);
                    values.put("KITPRINTPRICE", stkKitMaster.KITPRINTPRICE);
                    values.put("KITWASTE", stkKitMaster.KITWASTE);
                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    // KITLINKCODE is part of the key, so the same kit with a different link code
                    // is a separate row.
                    long rowid = database.update("STKKitMaster", values, "CO=? AND BRANCH=? " + "AND STOCKCODE=? " +
                            "AND KITSTOCKCODE=? AND KITLINKCODE=? ",
                            new String[]{String.valueOf(stkKitMaster.CO), String.valueOf(stkKitMaster.BRANCH),
                                    String.valueOf(stkKitMaster.STOCKCODE), String.valueOf(stkKitMaster.KITSTOCKCODE),
                                    String.valueOf(stkKitMaster.KITLINKCODE)});
                    if (rowid > 0L) return true;
                }
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKKitMaster failed", e);
            ResultUtils.logException(e, new StringBuilder("[updateSTKKitMaster]"), "GENESIS-SYSTEMS");
        }
        return false;
    }

    /**
     * Returns nothing. The caller cannot tell whether the row was updated, created or left
     * untouched after a logged failure.
     */
    public void updateSTKKitSales(STKKitSales stkKitSales, boolean updateServerDTO)
    {
        try
        {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) open();

            if (stkKitSales != null) {
                // The branches are ordered the other way round from the methods above, existing
                // row first, with the same effect.
                if (checkSTKKitSales(stkKitSales))
                {
                    ContentValues values = new ContentValues();
                    values.put("CO", stkKitSales.CO);
                    values.put("BRANCH", stkKitSales.Branch);
                    values.put("StockCode", stkKitSales.StockCode);
                    values.put("Period", stkKitSales.Period);
                    values.put("DayNo", stkKitSales.DayNo);

                    values.put("SaleQty", stkKitSales.SaleQty);
                    values.put("SaleExcl", stkKitSales.SaleExcl);
                    values.put("RebateExcl", stkKitSales.RebateExcl);

                    values.put("ReturnQty", stkKitSales.ReturnQty);
                    values.put("ReturnCostex", stkKitSales.ReturnCostex);
                    values.put("ReturnExcl", stkKitSales.ReturnExcl);
                    values.put("ReturnRebate", stkKitSales.ReturnRebate);

                    if (updateServerDTO)
                        values.put("SERVER_UPDATE_DTO", GENESIS.DTO.format(new Date()));

                    values.put("DTO", GENESIS.DTO.format(new Date()));

                    // LinkCode is not part of this key, unlike STKDailyStats. Rows are matched on
                    // CO, BRANCH, StockCode, Period and DayNo only.
                    database.update("STKKitSales", values, "CO=? AND BRANCH=? " +
                            "AND StockCode=? " + "AND Period=? AND DayNo=? ",
                            new String[]{String.valueOf(stkKitSales.CO), String.valueOf(stkKitSales.Branch),
                                    String.valueOf(stkKitSales.StockCode), String.valueOf(stkKitSales.Period),
                                    String.valueOf(stkKitSales.DayNo)});
                }
                else
                {
                    createSTKKitSales(stkKitSales, updateServerDTO);
                }
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKKitSales failed", e);
        }
    }
/**
 * Writes stock master, size, split-code and price rows to the local SQLite database. Each method
 * opens the connection when needed and logs any exception under the tag "stockDB". Failure is
 * reported as false, or for sizes not at all.
 */


    // Database fields


    /**
     * Updates the STKMaster row keyed by CO, BRANCH, STOCKCODE and LINKCODE, or inserts it through
     * createSTKMaster when checkSTKMaster finds none. Returns false for a null object, an update
     * that matches nothing, or any exception.
     */
    public boolean updateSTKMaster(STKMaster manObj) {
        try {
            // open() also runs when this thread already holds the database lock, not only when
            // there is no open connection.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // UPDATE, or CREATE when the record does not exist yet
            boolean vret = false;

            if (manObj == null)
                return vret;

            // STATUS defaults to "A" before the existence check, so both the inserted row and the
            // updated row get it. The change is made on the caller's object.
            if (manObj.STATUS == null || manObj.STATUS.isEmpty())
                manObj.STATUS = "A";

            // When no row exists, the result of createSTKMaster is returned as is and the update
            // below never runs.
            if (!checkSTKMaster(manObj))
                return createSTKMaster(manObj);

            // Every column is overwritten from manObj. A null String field writes SQL NULL, so a
            // partly filled object clears the columns it leaves null.
            ContentValues values = new ContentValues();
            values.put("CO", manObj.CO);
            values.put("BRANCH", manObj.BRANCH);
            values.put("BrandID", manObj.BRANDID);
            values.put("STOCKTYPE", manObj.STOCKTYPE);
            values.put("STOCKCODE", manObj.STOCKCODE);
            values.put("LINKCODE", manObj.LINKCODE);
            values.put("BARCODE", manObj.BARCODE);
            values.put("LastCountedDate", manObj.LastCountedDate);
            values.put("DESCRIPTION1", manObj.DESCRIPTION1);
            values.put("DESCRIPTION2", manObj.DESCRIPTION2);
            values.put("VATCODE", manObj.VATCODE);
            values.put("STATUS", manObj.STATUS);
            values.put("DEPTCODE", manObj.DEPTCODE);
            values.put("SUBDEPT", manObj.SUBDEPT);
            values.put("CATEGORY0", manObj.CATEGORY0);
            values.put("CATEGORY1", manObj.CATEGORY1);
            values.put("CATEGORY2", manObj.CATEGORY2);
            values.put("CATEGORY3", manObj.CATEGORY3);
            values.put("CATEGORY4", manObj.CATEGORY4);
            values.put("SUPPLIER", manObj.SUPPLIER);
            values.put("MANUFACTURER", manObj.MANUFACTURER);
            values.put("SUPPCODE", manObj.SUPPCODE);
            values.put("VARIANT", manObj.VARIANT);
            values.put("BINLOCATION", manObj.BINLOCATION);
            values.put("TILESIZE", manObj.TILESIZE);
            values.put("TILEGRADE", manObj.TILEGRADE);
            values.put("OEMNUMBER", manObj.OEMNUMBER);
            values.put("COSTCODE", manObj.COSTCODE);
            values.put("CUSTOMSGROUP", manObj.CUSTOMSGROUP);
            values.put("DEFAULTWH", manObj.DEFAULTWH);
            values.put("PACKSIZE", manObj.PACKSIZE);
            values.put("SEASONCODE", manObj.SEASONCODE);
            values.put("STOCKTAKEDATE", manObj.STOCKTAKEDATE);
            values.put("DISPATCHWH", manObj.DISPATCHWH);
            values.put("NOTES", manObj.NOTES);
            values.put("ONLINEURL", manObj.ONLINEURL);
            values.put("SERIALTRACK", manObj.SERIALTRACK);
            values.put("PURCHASEITEM", manObj.PURCHASEITEM);
            values.put("SALEITEM", manObj.SALEITEM);
            values.put("INVENTORYITEM", manObj.INVENTORYITEM);
            values.put("SCALETYPE", manObj.SCALETYPE);
            values.put("SCALEITEM", manObj.SCALEITEM);
            values.put("ALLOWRETURNS", manObj.ALLOWRETURNS);
            values.put("FABRICITEM", manObj.FABRICITEM);
            values.put("TILEITEM", manObj.TILEITEM);
            values.put("WEIGHTEDITEM", manObj.WEIGHTEDITEM);
            values.put("PALLETITEM", manObj.PALLETITEM);
            values.put("SIZEITEM", manObj.SIZEITEM);
            values.put("DISPATCHITEM", manObj.DISPATCHITEM);
            values.put("BOMITEM", manObj.BOMITEM);
            values.put("BEVERAGEITEM", manObj.BEVERAGEITEM);
            values.put("UNITS", manObj.UNITS);
            values.put("COSTDECIMAL", manObj.COSTDECIMAL);
            values.put("QTYDECIMAL", manObj.QTYDECIMAL);
            values.put("SELLDECIMAL", manObj.SELLDECIMAL);
            values.put("WEIGHT", manObj.WEIGHT);
            values.put("ITEMLENGTH", manObj.ITEMLENGTH);
            values.put("ITEMBREADTH", manObj.ITEMBREADTH);
            values.put("ITEMHEIGHT", manObj.ITEMHEIGHT);
            values.put("SQMBOX", manObj.SQMBOX);
            values.put("LastCostExcl", manObj.LastCostExcl);
            values.put("LastCostIncl", manObj.LastCostIncl);
            values.put("AvgCostExcl", manObj.AvgCostExcl);
            values.put("AvgCostIncl", manObj.AvgCostIncl);
            values.put("BuyCostExcl", manObj.BuyCostExcl);
            values.put("BuyCostIncl", manObj.BuyCostIncl);
            values.put("RebateAvgExcl", manObj.RebateAvgExcl);
            values.put("RebateLastExcl", manObj.RebateLastExcl);
            values.put("SugSell", manObj.SugSell);
            values.put("MinQty", manObj.MinQty);
            values.put("MaxQty", manObj.MaxQty);
            values.put("CustomsRate", manObj.CustomsRate);
            values.put("CostPlusExcl", manObj.CostPlusExcl);
            values.put("CostPlusIncl", manObj.CostPlusIncl);
            values.put("BaseCostExcl", manObj.BaseCostExcl);
            values.put("BaseCostIncl", manObj.BaseCostIncl);
            values.put("DefaultGP", manObj.DefaultGP);
            values.put("TareWeight", manObj.TareWeight);
            values.put("ListCostExcl", manObj.ListCostExcl);
            values.put("ListCostIncl", manObj.ListCostIncl);
            values.put("CustomVATRate", manObj.CustomVATRate);
            values.put("AlcoholVolume", manObj.AlcoholVolume);
            values.put("MISCGP", manObj.MISCGP);
            values.put("AvgRebateExcl", manObj.AvgRebateExcl);
            values.put("LastRebateExcl", manObj.LastRebateExcl);
            values.put("CasePall", manObj.CasePall);
            values.put("Singles", manObj.Singles);
            values.put("PackCase", manObj.PackCase);
            values.put("SplitCode", manObj.SplitCode);
            values.put("VirtualCard", manObj.VirtualCard);
            values.put("ReportingItem", manObj.ReportingItem);
            values.put("SaleGroup", manObj.SaleGroup);
            values.put("GLPostGroup", manObj.GLPostGroup);
            values.put("KitFunction", manObj.KitFunction);
            values.put("ChangeSelling", manObj.ChangeSelling);
            values.put("NegativeQty", manObj.NegativeQty);
            values.put("SellBelowCost", manObj.SellBelowCost);
            values.put("IntegrationFlags", manObj.IntegrationFlags);
            values.put("LengthColor", manObj.LengthColor);
            values.put("LengthSize", manObj.LengthSize);
            values.put("WTCaseStart", manObj.WTCaseStart);
            values.put("WTCaseLength", manObj.WTCaseLength);
            values.put("LeadTimeDays", manObj.LeadTimeDays);
            values.put("PurCardPrty", manObj.PurCardPrty);
            values.put("AverageSTK", manObj.AverageSTK);
            values.put("KitBuildPer", manObj.KitBuildPer);
            values.put("ItemID", manObj.ItemID);
            values.put("WooID", manObj.WooID);
            values.put("ShelfLifeDays", manObj.ShelfLifeDays);
            values.put("SellByDays", manObj.SellByDays);
            values.put("PalletQuantity", manObj.PalletQuantity);
            values.put("PRICECODE", manObj.PRICECODE);
            values.put("Version", manObj.Version);
            values.put("ExpressItem", manObj.ExpressItem);
            values.put("BCAdjFactor", manObj.BCAdjFactor);
            values.put("BCAdjFrom", manObj.BCAdjFrom);
            values.put("BCAdjTo", manObj.BCAdjTo);
            values.put("BCPriceIncr", manObj.BCPriceIncr);
            values.put("BCAdjFactorPerc", manObj.BCAdjFactorPerc);
            values.put("BCAdjFactorVal", manObj.BCAdjFactorVal);
            values.put("Description3", manObj.Description3);
            values.put("OutSesnOrd", manObj.OutSesnOrd);
            values.put("KitCostDesc1", manObj.KitCostDesc1);
            values.put("KitCostDesc2", manObj.KitCostDesc2);
            values.put("KitCostDesc3", manObj.KitCostDesc3);
            values.put("KitCost1", manObj.KitCost1);
            values.put("KitCost2", manObj.KitCost2);
            values.put("KitCost3", manObj.KitCost3);
            values.put("KitWastePerc", manObj.KitWastePerc);
            values.put("BinlocMax", manObj.BinlocMax);
            values.put("BinlocRate", manObj.BinlocRate);
            values.put("LastRecvSupp", manObj.LastRecvSupp);
            values.put("AvgSalesQty", manObj.AvgSalesQty);
            values.put("ScalePrice", manObj.ScalePrice);
            values.put("KitWeightTol", manObj.KitWeightTol);
            values.put("OnlineRange", manObj.OnlineRange);
            values.put("BestBeforeCode", manObj.BestBeforeCode);
            values.put("SplitCodeItem", manObj.SplitCodeItem);
            values.put("LoyaltyPnts", manObj.LoyaltyPnts);
            values.put("KitCostFactor", manObj.KitCostFactor);
            values.put("UNIPin", manObj.UNIPin);
            values.put("TileBatchTrack", manObj.TileBatchTrack);
            values.put("AutoPurOrder", manObj.AutoPurOrder);
            values.put("CasingTemplate", manObj.CasingTemplate);
            values.put("ContainerID", manObj.ContainerID);
            values.put("CountryOfOrigin", manObj.CountryOfOrigin);
            values.put("DefaultLanguage", manObj.DefaultLanguage);
            values.put("BriefDescription", manObj.BriefDescription);
            values.put("IsEnabled", manObj.IsEnabled);
            values.put("IsHidden", manObj.IsHidden);
            values.put("IsAlcoholic", manObj.IsAlcoholic);
            values.put("IsNarcotic", manObj.IsNarcotic);
            values.put("FriendlyName", manObj.FriendlyName);
            values.put("PackageID", manObj.PackageID);
            values.put("SubBrandID", manObj.SubBrandID);
            values.put("VariableWeight", manObj.VariableWeight);
            values.put("IsVariant", manObj.IsVariant);
            values.put("MiscCostInput", manObj.MiscCostInput);
            values.put("MiscReserved", manObj.MiscReserved);
            values.put("FabricGramsSQM", manObj.FabricGramsSQM);
            values.put("FabricWidth", manObj.FabricWidth);
            values.put("FabricGramsMeter", manObj.FabricGramsMeter);
            values.put("FabricCoreWeight", manObj.FabricCoreWeight);
            values.put("BinlocMin", manObj.BinlocMin);
            values.put("GRVBinLocation", manObj.GRVBinLocation);
            values.put("MiscBuyoutItem", manObj.MiscBuyoutItem);
            values.put("DeliveryItem", manObj.DeliveryItem);
            values.put("TilePieces", manObj.TilePieces);
            values.put("ScaleVerify", manObj.ScaleVerify);
            values.put("ScaleTolerance", manObj.ScaleTolerance);
            values.put("BalerItem", manObj.BalerItem);
            values.put("PackBale", manObj.PackBale);
            values.put("FabricRolls", manObj.FabricRolls);
            values.put("SizeCode", manObj.SizeCode);
            values.put("ColorCode", manObj.ColorCode);
            values.put("SizeColorGrp", manObj.SizeColorGrp);
            values.put("SizeGrpCode", manObj.SizeGrpCode);
            values.put("LinkedSerial", manObj.LinkedSerial);
            values.put("PrintLabel", manObj.PrintLabel);
            values.put("SCTemplate", manObj.SCTemplate);
            values.put("Descriptions", manObj.Descriptions);
            values.put("KVI", manObj.KVI);
            values.put("DivertCode", manObj.DivertCode);
            values.put("WTCaseFactor", manObj.WTCaseFactor);
            values.put("ReOrderType", manObj.ReOrderType);
            values.put("ForeignBuyCost", manObj.ForeignBuyCost);
            values.put("ForeignCCY", manObj.ForeignCCY);
            values.put("LastSaleDate", manObj.LastSaleDate);
            values.put("GLSalesAcc", manObj.GLSalesAcc);
            values.put("GLExpenseAcc", manObj.GLExpenseAcc);
            values.put("DCItem", manObj.DCItem);
            values.put("TDSS", manObj.TDSS);
            values.put("PurCardRule", manObj.PurCardRule);
            values.put("KitPrint", manObj.KitPrint);
            values.put("Frequency", manObj.Frequency);
            values.put("OrdCase", manObj.OrdCase);
            values.put("Express", manObj.Express);
            values.put("IgnorePallet", manObj.IgnorePallet);
            values.put("Template", manObj.Template);
            values.put("ExclGRVDisc", manObj.ExclGRVDisc);
            // The Create fields are rewritten on every update as well, so manObj must still carry
            // the values from when the row was created.
            values.put("CreateDate", manObj.CreateDate);
            values.put("CreateTime", manObj.CreateTime);
            values.put("CreateUser", manObj.CreateUser);
            values.put("CreateMacID", manObj.CreateMacID);
            values.put("DTODate", manObj.DTODate);
            values.put("DTOTime", manObj.DTOTime);
            values.put("DTOUser", manObj.DTOUser);
            values.put("DTOMacID", manObj.DTOMacID);
            // DTO always takes the current time formatted with GENESIS.DTO, whatever manObj holds.
            // DTODate, DTOTime, DTOUser and DTOMacID above are copied from manObj unchanged.
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // String.valueOf turns a null key field into the text "null", which never matches a
            // SQL NULL column, so such a row is not updated. The key columns are also in values,
            // so a matched row keeps the same key.
            long id = database.update("STKMaster", values, " CO=?"
                    + " AND BRANCH=?"
                    + " AND STOCKCODE=?"
                    + " AND LINKCODE=? "
                    , new String[]{String.valueOf(manObj.CO), String.valueOf(manObj.BRANCH),
                            String.valueOf(manObj.STOCKCODE), String.valueOf(manObj.LINKCODE)});

            // update returns the number of affected rows. True means at least one row changed;
            // more than one is possible if the four key columns do not make a row unique.
            return id > 0;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKMaster failed", e);
        }
        return false;

    }

    /**
     * Writes only the count and stocktake dates, the DTO fields and the key columns to existing
     * STKMaster rows. Never inserts, and returns false when no row matches.
     */
    public boolean updateSTKMasterAll(STKMaster manObj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // UPDATE
            boolean vret = false;

            if (manObj == null)
                return vret;

            ContentValues values = new ContentValues();
            values.put("CO", manObj.CO);
            values.put("BRANCH", manObj.BRANCH);
            values.put("STOCKCODE", manObj.STOCKCODE);
            values.put("LastCountedDate", manObj.LastCountedDate);
            // SQLite column names are case-insensitive, so "StockTakeDate" is the same column that
            // updateSTKMaster writes as "STOCKTAKEDATE".
            values.put("StockTakeDate", manObj.STOCKTAKEDATE);
            values.put("DTODate", manObj.DTODate);
            values.put("DTOTime", manObj.DTOTime);
            values.put("DTOUser", manObj.DTOUser);
            values.put("DTOMacID", manObj.DTOMacID);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // The key leaves out LINKCODE, so one call updates every link-code row of the stock
            // item for that CO and BRANCH.
            long id = database.update("STKMaster", values, " CO=?"
                    + " AND BRANCH=?"
                    + " AND STOCKCODE=?"
                    + "  "
                    , new String[]{String.valueOf(manObj.CO), String.valueOf(manObj.BRANCH),
                            String.valueOf(manObj.STOCKCODE)});
            // True when at least one link-code row was updated.
            vret = id > 0;
            return vret;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKMasterAll failed", e);
        }
        return false;
    }

    /**
     * Updates or inserts an STKMstSizes row keyed by CO, BRANCH, STOCKCODE, LINKCODE and SIZECODE.
     * Returns nothing, so the caller cannot tell whether the insert, the update or neither took
     * effect.
     */
    public void updateSTKMstSizes(STKMstSize manObj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            if (manObj == null)
                return;

            // The result of createSTKMstSizes is discarded.
            if (!checkSTKMstSizes(manObj)) {
                createSTKMstSizes(manObj);
                return ;
            }

            ContentValues values = new ContentValues();
            values.put("CO", manObj.CO);
            values.put("BRANCH", manObj.BRANCH);
            values.put("SIZECODE", manObj.SIZECODE);
            values.put("STOCKCODE", manObj.STOCKCODE);
            values.put("LINKCODE", manObj.LINKCODE);
            values.put("SEQ", manObj.SEQ);
            values.put("Quantity", manObj.Quantity);
            values.put("CostExcl", manObj.CostExcl);
            values.put("CostIncl", manObj.CostIncl);
            values.put("SellExcl", manObj.SellExcl);
            values.put("SellIncl", manObj.SellIncl);

            values.put("DTO", GENESIS.DTO.format(new Date()));

            // The affected-row count is discarded, so an update that matches no row goes
            // unnoticed.
            database.update("STKMstSizes", values, " CO=?"
                    + " AND BRANCH=?"
                    + " AND STOCKCODE=?"
                    + " AND LINKCODE=?"
                            + "  AND SIZECODE=? "
                    , new String[]{String.valueOf(manObj.CO), String.valueOf(manObj.BRANCH),
                            String.valueOf(manObj.STOCKCODE), String.valueOf(manObj.LINKCODE),
                            String.valueOf(manObj.SIZECODE)});

        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKMstSizes failed", e);
        }
        return ;
    }

    /**
     * Updates the STKMstSplitCodes row keyed by CO, BRANCH, StockCode, LinkCode and SplitCode, or
     * inserts it through createSTKMstSplitCodes when checkSTKMstSplitCodes finds none.
     */
    public boolean updateSTKMstSplitCodes(STKMstSplitCode manObj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // UPDATE, or CREATE when the record does not exist yet
            boolean vret = false;

            if (manObj == null)
                return vret;

            if (!checkSTKMstSplitCodes(manObj))
                return createSTKMstSplitCodes(manObj);

            ContentValues values = new ContentValues();
            values.put("CO", manObj.CO);
            values.put("BRANCH", manObj.BRANCH);
            values.put("StockCode", manObj.StockCode);
            values.put("LinkCode", manObj.LinkCode);
            values.put("SplitCode", manObj.SplitCode);
            values.put("Description1", manObj.Description1);
            values.put("Units", manObj.Units);
            values.put("PriceExcl", manObj.PriceExcl);
            values.put("PriceIncl", manObj.PriceIncl);
            values.put("PromFDate", manObj.PromFDate);
            values.put("PromTDate", manObj.PromTDate);
            values.put("PromFTime", manObj.PromFTime);
            values.put("PromTTime", manObj.PromTTime);
            values.put("PromMaxQty", manObj.PromMaxQty);
            values.put("PromQtySold", manObj.PromQtySold);
            values.put("PromMCust", manObj.PromMCust);
            // The DTO user fields come from manObj; only DTO is stamped with the current time.
            values.put("DTODATE", manObj.DTODATE);
            values.put("DTOTIME", manObj.DTOTIME);
            values.put("DTOUSER", manObj.DTOUSER);
            values.put("DTOMACID", manObj.DTOMACID);
            values.put("DTO", GENESIS.DTO.format(new Date()));

            long id = database.update("STKMstSplitCodes", values, " CO=?"
                    + " AND BRANCH=?"
                    + " AND StockCode=?"
                    + " AND LinkCode=?"
                    + " AND SplitCode=? "
                    , new String[]{String.valueOf(manObj.CO), String.valueOf(manObj.BRANCH),
                            String.valueOf(manObj.StockCode), String.valueOf(manObj.LinkCode),
                            String.valueOf(manObj.SplitCode)});

            vret = id > 0;
            return vret;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKMstSplitCodes failed", e);
        }
        return false;
    }

    /**
     * Updates the STKPrice row keyed by CO, BRANCH, STOCKCODE, LINKCODE and PRICECODE, or inserts
     * it through createSTKPrice when checkSTKPrice finds none. Returns false for a null object, a
     * null trimmed field, an update that matches nothing, or any exception.
     */
    public boolean updateSTKPrice(STKPrice manObj) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            // UPDATE, or CREATE when the record does not exist yet
            boolean vret = false;

            if (manObj == null)
                return vret;

            // The existence check and a possible insert see manObj before any trimming done below.
            if (!checkSTKPrice(manObj))
                return createSTKPrice(manObj);

            ContentValues values = new ContentValues();
            values.put("CO", manObj.CO);
            values.put("BRANCH", manObj.BRANCH);
            values.put("PRICECODE", manObj.PRICECODE);
            // STOCKCODE, LINKCODE, DESCRIPTION, FROMDATE, TODATE, Rounding and PriceRule are
            // trimmed before writing. If any of them is null, a NullPointerException is thrown and
            // the catch turns it into a false return. PRICECODE is written as given.
            values.put("STOCKCODE", manObj.STOCKCODE.trim());
            values.put("LINKCODE", manObj.LINKCODE.trim());
            values.put("DESCRIPTION", manObj.DESCRIPTION.trim());
            values.put("FROMDATE", manObj.FROMDATE.trim());
            values.put("TODATE", manObj.TODATE.trim());
            values.put("EXCL", manObj.EXCL);
            values.put("INCL", manObj.INCL);
            values.put("MUP", manObj.MUP);
            values.put("GP", manObj.GP);
            values.put("DISCP", manObj.DISCP);
            values.put("DISCV", manObj.DISCV);
            values.put("MAXDISCP", manObj.MAXDISCP);
            values.put("MAXDISCV", manObj.MAXDISCV);
            values.put("MINGP", manObj.MINGP);
            values.put("DEFAULTMUP", manObj.DEFAULTMUP);
            values.put("DEFAULTGP", manObj.DEFAULTGP);
            values.put("Rounding", manObj.Rounding.trim());
            values.put("PriceRule", manObj.PriceRule.trim());
            values.put("DTO", GENESIS.DTO.format(new Date()));

            // Stored codes are compared after TRIM, but the arguments are passed untrimmed, and CO
            // and BRANCH are compared exactly. A code with leading or trailing spaces in manObj
            // therefore matches no row.
            long id = database.update("STKPrice", values, " CO=?"
                    + " AND BRANCH=?"
                    + " AND TRIM(STOCKCODE)=?"
                    + " AND TRIM(LINKCODE)=?"
                    + "  AND TRIM(PRICECODE)=? "
                    , new String[]{String.valueOf(manObj.CO), String.valueOf(manObj.BRANCH),
                            String.valueOf(manObj.STOCKCODE), String.valueOf(manObj.LINKCODE),
                            String.valueOf(manObj.PRICECODE)});

            vret = id > 0;
            return vret;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "updateSTKPrice failed", e);
        }
        return false;

    }

    /**
     * Upserts a quick-scan button keyed on CO, BRANCH, STOCKCODE, LINKCODE, MENUCODE and
     * SPLITCODE. With clearMenu set, a button already on the target BUTTONSEQ swaps into the slot
     * src is leaving. For example, src RECID 7 moving from 3 to 5 while RECID 12 holds 5 leaves
     * RECID 12 on 3. Returns false for a null src or a failure before the upsert.
     */
    public boolean updateSTKQuickScan(STKQuickScan src, boolean clearMenu)
    {
        boolean retVal=false;
        try {
            // Reopens when there is no handle, when it is closed, or when this thread holds the
            // database lock.
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }
            if (src != null)
            {
                int lastRecID=0;
                int lastBtnSeq=0;
                if(clearMenu)
                {
                    int clearRecID=0;
                    // Only the first row on the target slot is taken, so any further rows sharing
                    // that BUTTONSEQ stay where they are. If src itself is that row there is
                    // nothing to swap.
                    Cursor cursor = database.rawQuery("SELECT RECID FROM STKQuickScan WHERE CO=? AND BRANCH=? AND BUTTONSEQ="+src.BUTTONSEQ, new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH)});
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        clearRecID = Utils.getCursorINT(cursor, "RECID");
                        if(src.RECID==clearRecID)
                        {
                            clearRecID=0;
                        }
                    }
                    cursor.close();

                    // Must run before the upsert, which overwrites this BUTTONSEQ. When src has no
                    // row yet, lastBtnSeq stays 0 and the displaced button is moved to 0.
                    cursor = database.rawQuery("SELECT BUTTONSEQ FROM STKQuickScan WHERE RECID='"+src.RECID+"'", null);
                    cursor.moveToFirst();
                    lastBtnSeq=0;
                    if (!cursor.isAfterLast()) {
                        lastBtnSeq = Utils.getCursorINT(cursor, "BUTTONSEQ");
                    }
                    cursor.close();

                    // Set only after both lookups succeed. An exception in either one skips the
                    // swap and ends the method with false.
                    lastRecID=clearRecID;
                }

                if (!checkSTKQuickScan(src)) {
                    retVal= createSTKQuickScan(src);
                } else {
                    ContentValues r = new ContentValues();
                    r.put("CO", src.CO);
                    r.put("BRANCH", src.BRANCH);
                    r.put("MENUCODE", src.MENUCODE);
                    r.put("ITEMTYPE", src.ITEMTYPE);
                    r.put("SPLITCODE", src.SPLITCODE);
                    r.put("STOCKCODE", src.STOCKCODE);
                    r.put("LINKCODE", src.LINKCODE);
                    r.put("Description1", src.DESCRIPTION1);
                    r.put("BUTTONSEQ", src.BUTTONSEQ);
                    r.put("QUANTITY", src.QUANTITY);
                    r.put("ShortName", src.ShortName);

                    r.put("DTO", GENESIS.DTO.format(new Date()));
                    // True only when at least one row matched the six-column key. Zero matches
                    // returns false without inserting.
                    if(database.update("STKQuickScan", r, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=? AND SPLITCODE=? ", new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH), String.valueOf(src.STOCKCODE), String.valueOf(src.LINKCODE), String.valueOf(src.MENUCODE), String.valueOf(src.SPLITCODE)})>0)
                    {
                        retVal=true;
                    }

                }

                // Runs after the upsert, so if this statement throws, the catch below still
                // returns the true already set.
                if (clearMenu && lastRecID>0) {
                    database.execSQL(
                            "UPDATE STKQuickScan SET BUTTONSEQ = "+lastBtnSeq+",DTO='" + GENESIS.DTO.format(new Date()) + "' WHERE RECID="
                                    + lastRecID);
                }
            }

            return retVal;
        }
        catch (Exception er) {
            Checks.logWarning("[STKQuickScan]::", "SQL LITE ER", er);
        }
        return retVal;
    }

    /**
     * Same swap and upsert as updateSTKQuickScan, but on STKQuickScanSubMenu. Each swap step is
     * guarded, so its failures are logged and the upsert still runs.
     */
    public boolean updateSTKQuickScanSubMenu(STKQuickScan src, boolean clearMenu) {
        boolean retVal=false;
        int lastRecID=0;
        int lastBtnSeq=0;
        try {
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }

            if (src != null)
            {
                if(clearMenu)
                {
                    // A failure here is logged and the update still goes ahead
                    try {
                        int clearRecID=0;
                        Cursor cursor = database.rawQuery("SELECT RECID FROM STKQuickScanSubMenu WHERE CO=? AND BRANCH=? AND BUTTONSEQ="+src.BUTTONSEQ, new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH)});
                        cursor.moveToFirst();
                        if (!cursor.isAfterLast()) {
                            clearRecID = Utils.getCursorINT(cursor, "RECID");
                            if(src.RECID==clearRecID)
                            {
                                clearRecID=0;
                            }
                        }
                        // Set before the second lookup. If that lookup throws, the displaced
                        // button is still moved, with lastBtnSeq left at 0.
                        lastRecID=clearRecID;
                        cursor.close();

                        cursor = database.rawQuery("SELECT BUTTONSEQ FROM STKQuickScanSubMenu WHERE RECID='"+src.RECID+"'", null);
                        cursor.moveToFirst();
                        lastBtnSeq=0;
                        if (!cursor.isAfterLast()) {
                            lastBtnSeq = Utils.getCursorINT(cursor, "BUTTONSEQ");
                        }
                        cursor.close();
                    }
                    catch (Exception er) {
                        er.fillInStackTrace();
                        Log.e("stockDB", "updateSTKQuickScanSubMenu failed", er);
                    }
                }

                if ( checkSTKQuickScanSubMenu(src)==false ){
                    retVal=createSTKQuickScanSubMenu(src);
                } else {
                    ContentValues r = new ContentValues();
                    r.put("CO", src.CO);
                    r.put("BRANCH", src.BRANCH);
                    r.put("MENUCODE", src.MENUCODE);
                    r.put("ITEMTYPE", src.ITEMTYPE);
                    r.put("SPLITCODE", src.SPLITCODE);
                    r.put("STOCKCODE", src.STOCKCODE);
                    r.put("LINKCODE", src.LINKCODE);
                    r.put("Description1", src.DESCRIPTION1);
                    r.put("BUTTONSEQ", src.BUTTONSEQ);
                    r.put("QUANTITY", src.QUANTITY);
                    r.put("ShortName", src.ShortName);

                    r.put("DTO", GENESIS.DTO.format(new Date()));
                    // Same six-column key as the main table. A row whose codes changed is not
                    // found here and the method returns false.
                    if(database.update("STKQuickScanSubMenu", r, "CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? AND MENUCODE=?  AND SPLITCODE=? ", new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH), String.valueOf(src.STOCKCODE), String.valueOf(src.LINKCODE), String.valueOf(src.MENUCODE), String.valueOf(src.SPLITCODE)})>0)
                    {
                        retVal=true;
                    }
                }

                // Guarded on its own, so a failed swap is only logged and the upsert result is
                // still returned.
                if (clearMenu && lastRecID>0) {
                    try {
                        database.execSQL(
                                "UPDATE STKQuickScanSubMenu SET BUTTONSEQ = "+lastBtnSeq+",DTO='" + GENESIS.DTO.format(new Date()) + "' WHERE RECID="
                                        + lastRecID);
                    }
                    catch (Exception er) {
                        er.fillInStackTrace();
                        Log.e("stockDB", "updateSTKQuickScanSubMenu failed", er);
                    }
                }
            }

            return retVal;
        }
        catch (Exception er) {
            Checks.logWarning("[STKQuickScanSubMenu]::", "SQL LITE ER", er);
        }
        return retVal;
    }

    /**
     * Sub-menu upsert keyed on RECID alone rather than on the six code columns. A missing row
     * still goes through createSTKQuickScanSubMenu.
     */
    public boolean updateSTKQuickScanSubMenu_ID(STKQuickScan src, boolean clearMenu)
    {
        boolean retVal=false;
        int lastRecID=0;
        int lastBtnSeq=0;
        try {
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }
            if (src != null)
            {
                if(clearMenu)
                {
                    // A failure here is logged and the update still goes ahead
                    try {
                        int clearRecID=0;
                        Cursor cursor = database.rawQuery("SELECT RECID FROM STKQuickScanSubMenu WHERE CO=? AND BRANCH=? AND BUTTONSEQ="+src.BUTTONSEQ, new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH)});
                        cursor.moveToFirst();
                        if (!cursor.isAfterLast()) {
                            clearRecID = Utils.getCursorINT(cursor, "RECID");
                            if(src.RECID==clearRecID)
                            {
                                clearRecID=0;
                            }
                        }
                        lastRecID=clearRecID;
                        cursor.close();

                        cursor = database.rawQuery("SELECT BUTTONSEQ FROM STKQuickScanSubMenu WHERE RECID='"+src.RECID+"'", null);
                        cursor.moveToFirst();
                        lastBtnSeq=0;
                        if (!cursor.isAfterLast()) {
                            lastBtnSeq = Utils.getCursorINT(cursor, "BUTTONSEQ");
                        }
                        cursor.close();
                    }
                    catch (Exception er) {
                        er.fillInStackTrace();
                        Log.e("stockDB", "updateSTKQuickScanSubMenu_ID failed", er);
                    }
                }

                if (!checkSTKQuickScanSubMenu_ID(src)) {
                    retVal=createSTKQuickScanSubMenu(src);
                } else {
                    ContentValues r = new ContentValues();
                    r.put("CO", src.CO);
                    r.put("BRANCH", src.BRANCH);
                    r.put("MENUCODE", src.MENUCODE);
                    r.put("ITEMTYPE", src.ITEMTYPE);
                    r.put("SPLITCODE", src.SPLITCODE);
                    r.put("STOCKCODE", src.STOCKCODE);
                    r.put("LINKCODE", src.LINKCODE);
                    r.put("Description1", src.DESCRIPTION1);
                    r.put("BUTTONSEQ", src.BUTTONSEQ);
                    r.put("QUANTITY", src.QUANTITY);
                    r.put("ShortName", src.ShortName);

                    r.put("DTO", GENESIS.DTO.format(new Date()));
                    // Matching by RECID only lets CO, BRANCH and the code columns all change on
                    // this row.
                    if(database.update("STKQuickScanSubMenu", r, "RECID='"+src.RECID+"' ", null)>0)
                    {
                        retVal=true;
                    }
                }

                if (clearMenu && lastRecID>0) {
                    try {
                        database.execSQL(
                                "UPDATE STKQuickScanSubMenu SET BUTTONSEQ = "+lastBtnSeq+",DTO='" + GENESIS.DTO.format(new Date()) + "' WHERE RECID="
                                        + lastRecID);
                    }
                    catch (Exception er) {
                        er.fillInStackTrace();
                        Log.e("stockDB", "updateSTKQuickScanSubMenu_ID failed", er);
                    }
                }
            }

            return retVal;
        }
        catch (Exception er) {
            Checks.logWarning("[STKQuickScanSubMenu]::", "SQL LITE ER", er);

        }
        return retVal;
    }

    /**
     * STKQuickScan counterpart of updateSTKQuickScanSubMenu_ID, keyed on RECID. It uses the
     * unguarded swap of updateSTKQuickScan, so a failed swap lookup aborts the upsert.
     */
    public boolean updateSTKQuickScan_ID(STKQuickScan src, boolean clearMenu)
    {
        boolean retVal=false;
        int lastRecID=0;
        int lastBtnSeq=0;
        try {
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }

            if (src != null)
            {
                if(clearMenu)
                {
                    int clearRecID=0;
                    Cursor cursor = database.rawQuery("SELECT RECID FROM STKQuickScan WHERE CO=? AND BRANCH=? AND BUTTONSEQ="+src.BUTTONSEQ, new String[]{String.valueOf(src.CO), String.valueOf(src.BRANCH)});
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        clearRecID = Utils.getCursorINT(cursor, "RECID");
                        if(src.RECID==clearRecID)
                        {
                            clearRecID=0;
                        }
                    }
                    cursor.close();

                    cursor = database.rawQuery("SELECT BUTTONSEQ FROM STKQuickScan WHERE RECID='"+src.RECID+"'", null);
                    cursor.moveToFirst();
                    lastBtnSeq=0;
                    if (!cursor.isAfterLast()) {
                        lastBtnSeq = Utils.getCursorINT(cursor, "BUTTONSEQ");
                    }
                    cursor.close();

                    lastRecID=clearRecID;
                }

                if (checkSTKQuickScan_ID(src)==false ){
                    retVal=createSTKQuickScan(src);
                } else {
                    ContentValues r = new ContentValues();
                    r.put("CO", src.CO);
                    r.put("BRANCH", src.BRANCH);
                    r.put("MENUCODE", src.MENUCODE);
                    r.put("ITEMTYPE", src.ITEMTYPE);
                    r.put("SPLITCODE", src.SPLITCODE);
                    r.put("STOCKCODE", src.STOCKCODE);
                    r.put("LINKCODE", src.LINKCODE);
                    r.put("Description1", src.DESCRIPTION1);
                    r.put("BUTTONSEQ", src.BUTTONSEQ);
                    r.put("QUANTITY", src.QUANTITY);
                    r.put("ShortName", src.ShortName);

                    r.put("DTO", GENESIS.DTO.format(new Date()));
                    // Matching by RECID only lets the six key columns change on an existing
                    // button.
                    if(database.update("STKQuickScan", r, "RECID='"+src.RECID+"' ", null)>0)
                    {
                        retVal=true;
                    }
                }

                if (clearMenu && lastRecID>0) {
                    database.execSQL(
                            "UPDATE STKQuickScan SET BUTTONSEQ = "+lastBtnSeq+",DTO='" + GENESIS.DTO.format(new Date()) + "' WHERE RECID="
                                    + lastRecID);
                }
            }

            return retVal;
        }
        catch (Exception er) {
            Checks.logWarning("[STKQuickScan]::", "SQL LITE ER", er);
        }
        return retVal;
    }

    /* SUBDEPT */
    public boolean updateSTKSUBDEPT(STKSUBDEPT src) {
        // Upserts a sub-department keyed on CO, SUBDEPT and DEPTCODE. Returns false for a null
        // src, no matching row, or any exception, which is logged.
        try {
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }

            if (src != null) {
                if (checkSTKSUBDEPT(src) == false) {
                    return createSTKSUBDEPT(src);
                } else {
                    ContentValues r = new ContentValues();
                    r.put("CO", src.CO);
                    r.put("DEPTCODE", src.DEPTCODE);
                    r.put("SUBDEPT", src.SUBDEPT);
                    r.put("Description", src.Description);

                    r.put("DTO", GENESIS.DTO.format(new Date()));
                    int results = database.update("STKSUBDEPT", r, "CO=? AND SUBDEPT=? AND DEPTCODE=? ", new String[]{String.valueOf(src.CO), String.valueOf(src.SUBDEPT), String.valueOf(src.DEPTCODE)});

                    if (results > 0) {
                        return true;
                    }
                }
            }

            return false;
        }
        catch (Exception er) {
            er.fillInStackTrace();
            Log.e("stockDB", "updateSTKSUBDEPT failed", er);
        }
        return false;
    }

    //**************** SIZE MASTER

    public boolean updateSTKSizeMaster(STKSizeMaster sizeMaster) {
        // Returns false for null input or any logged exception. Otherwise it returns the create
        // result, or whether the update matched a row.
        try {
            if (this.database==null || !this.database.isOpen() ||this. database.isDbLockedByCurrentThread()) {
                open();
            }

            if (sizeMaster != null) {
                if (!checkSTKSizeMaster(sizeMaster)) {
                    return createSTKSizeMaster(sizeMaster);
                } else {

                    // The WHERE clause built from CO and SIZECODE carries its values inline, so no
                    // selection args are passed. The row and its DTO share one formatted
                    // timestamp.
                    int results = database.update("STKSizeMaster", toSTKSizeMasterValues(sizeMaster, GENESIS.DTO.format(new Date())), whereSTKSizeMaster(sizeMaster.CO, sizeMaster.SIZECODE), null);
                    return results > 0;
                }
            }
            return false;
        }
        catch (Exception er) {
            er.fillInStackTrace();
            Log.e("stockDB", "updateSTKSizeMaster failed", er);
        }
        return false;
    }
/**
 * Data access for the stock tables in the local SQLite database. Each public method opens the
 * connection on demand and catches and logs every exception itself, so no method here throws to
 * its caller.
 */


	public void updateSTKTxan(STKTxan s)
	{
		try
		{
			// Reopens when the handle is missing or closed, and also when the current thread
			// already holds the database lock. Most methods here repeat this test. It runs before
			// the null check, so even a null argument can trigger open().
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// Null input returns quietly, after the connection may already have been opened.
			if (s == null) {
				return;
			}
			// Audit fields are stamped only when DTODate is empty, so a record that already
			// carries them keeps its original user, device, date and time. A null DTODate throws
			// here and ends in the catch below with nothing written.
			if (s.DTODate.isEmpty())
			{
				s.DTODate = GENESIS.dateFormat.format(new Date());
				s.DTOTime = GENESIS.timeFormat.format(new Date());
				s.DTOUser = GENESIS.CURRENT_USERCODE;
				s.DTOMacID = GENESIS.DEVICE_ID;
			}
			// Upsert: the result of checkSTKTxan chooses between updating the matching row and
			// inserting through createSTKTxan.
			if (checkSTKTxan(s))
			{
				ContentValues updateValues = new ContentValues();
				updateValues.put("CO", s.CO);
				updateValues.put("BRANCH", s.BRANCH);
				updateValues.put("STOCKCODE", s.STOCKCODE);
				updateValues.put("LINKCODE", s.LINKCODE);
				updateValues.put("WH", s.WH);
				updateValues.put("AP", Integer.valueOf(s.AP));
				updateValues.put("DRCR", s.DRCR);
				updateValues.put("Onhand", Double.valueOf(s.Onhand));
				updateValues.put("QTY", Double.valueOf(s.QTY));
				updateValues.put("LINKQTY", Double.valueOf(s.LINKQTY));
				updateValues.put("KITQTY", Double.valueOf(s.KITQTY));
				updateValues.put("PRICE", Double.valueOf(s.PRICE));
				updateValues.put("AMOUNT", Double.valueOf(s.AMOUNT));
				updateValues.put("TAXAMOUNT", Double.valueOf(s.TAXAMOUNT));
				updateValues.put("TAXRATE", Double.valueOf(s.TAXRATE));
				updateValues.put("LastCostExcl", Double.valueOf(s.LastCostExcl));
				updateValues.put("LastCostIncl", Double.valueOf(s.LastCostIncl));
				updateValues.put("AVGCostExcl", Double.valueOf(s.AVGCostExcl));
				updateValues.put("AVGCostIncl", Double.valueOf(s.AVGCostIncl));
				updateValues.put("DETAILS", s.DETAILS);
				updateValues.put("ADJUSTMENT", s.ADJUSTMENT);
				updateValues.put("SUPERVISOR", s.SUPERVISOR);
				updateValues.put("TAXINDICATOR", s.TAXINDICATOR);
				updateValues.put("BATCHNO", s.BATCHNO);
				updateValues.put("TXTP", s.TXTP);
				updateValues.put("DOCNO", s.DOCNO);
				updateValues.put("TRANDATE", s.TRANDATE);
				updateValues.put("TRANTIME", s.TRANTIME);
				updateValues.put("REFNO", s.REFNO);
				updateValues.put("UNITS", Integer.valueOf(s.UNITS));
				updateValues.put("CASES", Integer.valueOf(s.CASES));
				updateValues.put("LINENO", Integer.valueOf(s.LINENO));
				updateValues.put("REBATEAVGEXL", Double.valueOf(s.REBATEAVGEXL));
				updateValues.put("REBATEAMNT", Double.valueOf(s.REBATEAMNT));
				updateValues.put("VersionNo", s.VersionNo);
				updateValues.put("DTODate", s.DTODate);
				updateValues.put("DTOTime", s.DTOTime);
				updateValues.put("DTOUser", s.DTOUser);
				updateValues.put("DTOMacID", s.DTOMacID);
				updateValues.put("OldTxan", s.OldTxan);
				// DTO is refreshed on every update, unlike the audit fields above, which are kept
				// once set.
				updateValues.put("DTO", GENESIS.DTO.format(new Date()));

				// The row is matched on twelve columns, and the same twelve columns are written
				// back with their current values, so this path never changes the key. Every
				// argument is bound as a string; for example, LINENO 3 is passed as "3". If
				// several rows match, all get the same values, and the count is ignored.
				this.database.update("STKTxan", updateValues, "CO=? AND BRANCH=? AND STOCKCODE=?"
						+ " AND LINKCODE=? AND TXTP=? AND DOCNO=? AND REFNO=? AND BATCHNO=?"
						+ " AND LINENO=?  AND WH=?  AND TRANDATE=? AND DRCR=? ",
						new String[] { String.valueOf(s.CO), String.valueOf(s.BRANCH), String.valueOf(s.STOCKCODE),
								String.valueOf(s.LINKCODE), String.valueOf(s.TXTP), String.valueOf(s.DOCNO), String.valueOf(s.REFNO), String.valueOf(s.BATCHNO),
								String.valueOf(s.LINENO), String.valueOf(s.WH), String.valueOf(s.TRANDATE), String.valueOf(s.DRCR) });
			}
			else
			{
				createSTKTxan(s);
			}
		}
		catch (Exception e) {
			// Failures are logged and swallowed, so callers get no signal that the write did not
			// happen.
			e.fillInStackTrace();
			Log.e("stockDB", "updateSTKTxan failed", e);
		}
	}

	/**
	 * Returns true only when an existing row changed. For a new variant it returns whatever
	 * createSTKVARIANT returns. For null input or an error it returns false.
	 */
	public boolean updateSTKVARIANT(STKVARIANT s)
	{
		boolean export = false;
		try
		{
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			if (s != null) {
				if (!checkSTKVARIANT(s))
				{
					// An unknown variant is inserted, and its insert result becomes the return
					// value.
					return createSTKVARIANT(s);
				}
				ContentValues updateValues = new ContentValues();

				updateValues.put("CO", s.CO);
				updateValues.put("VARIANTCODE", s.VARIANTCODE);
				updateValues.put("DESCRIPTION", s.DESCRIPTION);
				updateValues.put("DTO", GENESIS.DTO.format(new Date()));

				// Matches on CO and VARIANTCODE only, so DESCRIPTION and DTO are the values that
				// actually change.
				if (this.database.update("STKVARIANT", updateValues, "CO=? AND VARIANTCODE=?  ",
						new String[] { String.valueOf(s.CO), String.valueOf(s.VARIANTCODE) }) > 0L) {
					export = true;
				}
			}
		}
		catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "updateSTKVARIANT failed", e);
		}
		return export;
	}

	public void deleteSTKMaster(int recid)
	{
		try {
			// Goes through getDb() instead of the open check used elsewhere, and logs only the
			// message at verbose level.
			getDb().delete("STKMaster", "RECID = ?", new String[] { String.valueOf(recid) });
		} catch (Exception e) {
			Log.v("GENESIS-SYSTEMS", "deleteSTKMaster(id) Error: " + e.getMessage());
		}
	}

	public void deleteSTKMaster()
	{
		try {
			// A null where clause deletes every row in STKMaster.
			getDb().delete("STKMaster", null, null);
		} catch (Exception e) {
			Log.v("GENESIS-SYSTEMS", "deleteSTKMaster Error: " + e.getMessage());
		}
	}

	public void deleteSTKAdjReasons()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// A null where clause clears the whole table. The other no-argument deletes in this
			// class do the same to their own tables.
			this.database.delete("STKAdjReasons", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAdjReasons failed", e);
		}
	}

	public void deleteSTKBalance()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKBalance", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKBalance failed", e);
		}
	}

	public void deleteSTKBrands()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKBrands", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKBrands failed", e);
		}
	}

	public void deleteSTKCategory0s()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory0", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory0s failed", e);
		}
	}

	public void deleteSTKCategory1s()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory1", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory1s failed", e);
		}
	}

	public void deleteSTKCategory2s()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory2", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory2s failed", e);
		}
	}

	public void deleteSTKDEPTs()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKDEPT", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKDEPTs failed", e);
		}
	}

	public void deleteSTKKitSales()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKKitSales", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKKitSales failed", e);
		}
	}

	public void deleteSTKSUBDEPTs()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKSUBDEPT", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKSUBDEPTs failed", e);
		}
	}

	public void deleteSTKQuickScanSubMenus()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKQuickScanSubMenu", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKQuickScanSubMenus failed", e);
		}
	}

	public void deleteSTKAdjReasons(String co)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// String.valueOf turns a null co into the text "null", so a null argument matches only
			// rows whose CO holds that text.
			this.database.delete("STKAdjReasons", "CO=?", new String[] { String.valueOf(co) });
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAdjReasons failed", e);
		}
	}

	public void deleteSTKBrands(String brand)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// The argument is matched against the CO column, so every row with that CO value is
			// removed.
			this.database.delete("STKBrands", "CO=?", new String[] { String.valueOf(brand) });
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKBrands failed", e);
		}
	}

	public void deleteSTKAltBarcodes(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// recid is an int, so the quoted literal holds only digits and an optional minus sign.
			// The delete count is not returned.
			this.database.delete("STKAltBarcodes", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAltBarcodes failed", e);
		}
	}

	public void deleteSTKAltStockCodes(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKAltStockCodes", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAltStockCodes failed", e);
		}
	}

	public void deleteSTKAltSuppliers(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKAltSuppliers", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAltSuppliers failed", e);
		}
	}

	public void deleteSTKMstSizes(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKMstSizes", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKMstSizes failed", e);
		}
	}

	public void deleteSTKCategory0(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory0", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory0 failed", e);
		}
	}

	public void deleteSTKDEPT(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKDEPT", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKDEPT failed", e);
		}
	}

	public void deleteSTKVARIANT(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKVARIANT", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKVARIANT failed", e);
		}
	}

	public void deleteSTKAltBarcodes()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKAltBarcodes", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAltBarcodes failed", e);
		}
	}

	public void deleteSTKAltSuppliers()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKAltSuppliers", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKAltSuppliers failed", e);
		}
	}

	public void deleteSTKVARIANT(String code)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			// Removes every variant whose CO equals the argument, not a single variant code.
			this.database.delete("STKVARIANT", "CO=? " , new String[] { String.valueOf(code) });
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKVARIANT failed", e);
		}
	}

	public void clearSTKCageItems()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCageItems", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "clearSTKCageItems failed", e);
		}
	}

	public void deleteSTKCategory1(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory1", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory1 failed", e);
		}
	}

	public void deleteSTKCategory2(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKCategory2", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKCategory2 failed", e);
		}
	}

	public void deleteSTKSUBDEPT(int recid)
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKSUBDEPT", "RECID='" +recid +"'", null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKSUBDEPT failed", e);
		}
	}

	public void deleteSTKVARIANT()
	{
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			this.database.delete("STKVARIANT", null, null);
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "deleteSTKVARIANT failed", e);
		}
	}

	public boolean createSTKColorMaster(STKColorMaster s)
	{
		boolean result = false;
		try
		{
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			if (s != null) {
				// SQLiteDatabase.insert returns -1 on failure, so result is true only for a
				// positive row id. A null argument returns false without touching the table.
				result = this.database.insert("STKColorMaster", null, toSTKColorMasterValues(s,GENESIS.DTO.format(new Date()))) > 0L;
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "createSTKColorMaster failed", e);
		}
		return result;
	}

	public boolean createSTKSizeMaster(STKSizeMaster s)
	{
		boolean result = false;
		try {
			if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			{
				open();
			}
			if (s != null) {
				// True only for a positive row id from insert. Null input and errors both give
				// false.
				result = this.database.insert("STKSizeMaster", null, toSTKSizeMasterValues(s,GENESIS.DTO.format(new Date()))) > 0L;
			}
		}
		catch (Exception e) {
			e.fillInStackTrace();
			Log.e("stockDB", "createSTKSizeMaster failed", e);
		}
		return result;
	}

	 public boolean deletePROMO_COMBO_PRICE(int recid)
	 {
		 int rowsaffected = 0;
	 	try {
	 		if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
	 		{
	 			open();
	 		}
	 		// Returns true only when at least one row was removed, so an unknown RECID gives false
	 		// just as an error does.
	 		rowsaffected = this.database.delete("SysComboPrices", "RECID=" + Utils.QuotedStr(Integer.valueOf(recid)), null);
	 	} catch (Exception e) {
	 		e.fillInStackTrace();
	 		Log.e("stockDB", "deletePROMO_COMBO_PRICE failed", e);
	 	}
	 	return rowsaffected > 0;
	 }

	 public boolean deleteSTKKitMaster(int recid)
	 {
		 boolean result = false;
		 try
		 {
			 if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			 {
				 open();
			 }

			 // Result becomes true once the call returns without throwing, even if no row had this
			 // RECID. The PROMO deletes, by contrast, check the row count.
			 this.database.delete("STKKitMaster", "RECID='" + recid +"'", null);
			 result = true;

		 } catch (Exception e) {
			 e.fillInStackTrace();
			 Log.e("stockDB", "deleteSTKKitMaster failed", e);
		 }
		 return result;
	 }

	 public boolean deletePROMO_VARIANT_PRICE(int recid)
	 {
		 int rowsaffected = 0;
		 try
		 {
			 if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			 {
				 open();
			 }
			 rowsaffected = this.database.delete("SysVariantDet", "RECID=" +  Utils.QuotedStr(Integer.valueOf(recid)), null);

		 } catch (Exception e) {
			 e.fillInStackTrace();
			 Log.e("stockDB", "deletePROMO_VARIANT_PRICE failed", e);
		 }
		 return rowsaffected > 0;
	 }

	 public void deleteSTKPrice(int recid)
	 {
		 try
		 {
			 if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			 {
				 open();
			 }
			 this.database.delete("STKPrice", "RECID='" + recid + "'", null);

		 } catch (Exception e) {
			 e.fillInStackTrace();
			 Log.e("stockDB", "deleteSTKPrice failed", e);
		 }
	 }

	 public boolean deleteSTKQuickScan(int recid)
	 {
		 boolean result = false;
		 try
		 {
			 if ((this.database == null) || !this.database.isOpen() || this.database.isDbLockedByCurrentThread())
			 {
				 open();
			 }

			 // True means only that no exception was thrown, not that a row existed.
			 this.database.delete("STKQuickScan", "RECID='" + recid +"'", null);
			 result = true;

		 } catch (Exception e) {
			 e.fillInStackTrace();
			 Log.e("stockDB", "deleteSTKQuickScan failed", e);
		 }
		 return result;
	 }
/**
 * Every method opens the connection itself when it is null, closed or locked by the current
 * thread, and every method catches its own exceptions. Callers get an empty list, false or null on
 * failure, the same as for "no rows".
 */


	public void deleteSTKKitMaster() {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A null where clause deletes every row in the table, for all companies and branches.
			database.delete("STKKitMaster", null, null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKKitMaster failed", ex);
		}
	}	
	
	public void deleteSTKTxan(int RECID) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The int is written as a quoted literal, e.g. RECID 42 becomes RECID='42'.
			database.delete("STKTxan", "RECID='"
					+ RECID + "'", null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKTxan failed", ex);
		}
	}

	public void deleteSTKQuickScanSubMenu(String CO, String BRANCH, String MENUCODE) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// Only CO is bound through "?". BRANCH and MENUCODE are spliced into the SQL text via
			// Utils.QuotedStr. The argument array must keep exactly one element to match the
			// single placeholder.
			database.delete("STKQuickScanSubMenu", 
										"CO=? AND "
										+ "BRANCH="
										+ Utils.QuotedStr(BRANCH)
										+ " AND "
										+ "MENUCODE="
										+ Utils.QuotedStr(MENUCODE)
										, new String[] { CO });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKQuickScanSubMenu failed", ex);
		}
	}
	
	public void deleteSTKPrice(String CO, String BRANCH) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// CO is bound and BRANCH is inlined with Utils.QuotedStr, so the argument array holds
			// only CO.
			database.delete("STKPrice", "CO=? AND "
					+ "BRANCH="
					+ Utils.QuotedStr(BRANCH), new String[] { CO });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKPrice failed", ex);
		}
	}

	public void deleteSTKQuickScan(String CO, String BRANCH) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			database.delete("STKQuickScan", "CO=? AND "
					+ "BRANCH="
					+ Utils.QuotedStr(BRANCH), new String[] { CO });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKQuickScan failed", ex);
		}
	}
	
	public void deleteSTKTxan(String CO, String BRANCH) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			Log.e("stockDB", "Delete deleteSTKTxan(ALL)");
			
			// Removes all transactions for one company and branch. Both values are bound
			// parameters.
			database.delete("STKTxan", "CO=? AND "
					+ "BRANCH=? ", new String[] { CO, BRANCH });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKTxan failed", ex);
		}
	}	
	
	public void deleteSTKQuickScanSubMenu(String CO, String BRANCH) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			database.delete("STKQuickScanSubMenu", "CO=? AND "
					+ "BRANCH="
					+ Utils.QuotedStr(BRANCH), new String[] { CO });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKQuickScanSubMenu failed", ex);
		}
	}

	public void deleteSTKPrice() {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A null where clause removes all STKPrice rows. The (CO, BRANCH) overload limits the
			// delete to one branch.
			database.delete("STKPrice", null, null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKPrice failed", ex);
		}
	}

	public void deleteSTKQuickScan() {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A null where clause removes all STKQuickScan rows across every company and branch.
			database.delete("STKQuickScan", null, null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKQuickScan failed", ex);
		}
	}
	
	public void deleteSTKTxan() {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A null where clause removes every STKTxan row. The overloads narrow it by RECID,
			// branch or document.
			database.delete("STKTxan", null, null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKTxan failed", ex);
		}
	}	
	
	/**
	 * [POSVIPRewardHdr] OBJECTS
	 * 
	 */
	
	public List<POSVIPRewardHdr> getPOSVIPRewardHdr() {
		List<POSVIPRewardHdr> COMPANIES = new ArrayList<POSVIPRewardHdr>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A full-table read with no filter or ordering, so row order is whatever SQLite
			// returns.
			Cursor cursor = database.query("POSVIPRewardHdr", null,
					null, null, null, null,
					null);

			// On an empty result isAfterLast is already true, so the loop adds nothing and an
			// empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				POSVIPRewardHdr company = cursorToPOSVIPRewardHdr(cursor);
				COMPANIES.add(company);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			// Rows added before a failure stay in the list, so a partial list can be returned.
			ex.fillInStackTrace();
			Log.e("stockDB", "getPOSVIPRewardHdr failed", ex);
		}

		return COMPANIES;
	}
	
	/**
	 * [PROMO_COMBO_HDR] OBJECTS
	 * 
	 */
	
	public List<PROMO_COMBO_HDR> getPROMO_COMBO_HDR() {
		List<PROMO_COMBO_HDR> PROMOS = new ArrayList<PROMO_COMBO_HDR>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The model is PROMO_COMBO_HDR, but rows are read from SysComboHdr.
			Cursor cursor = database.query("SysComboHdr", null,
					null, null, null, null,
					null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PROMO_COMBO_HDR PROMO = cursorToPROMO_COMBO_HDR(cursor);
				PROMOS.add(PROMO);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getPROMO_COMBO_HDR failed", ex);
		}

		return PROMOS;
	}

	/**
	 * [PROMO_VARIANT_HDR] OBJECTS
	 * 
	 */
	
	public List<PROMO_VARIANT_HDR> getPROMO_VARIANT_HDR() {
		List<PROMO_VARIANT_HDR> PROMOS = new ArrayList<PROMO_VARIANT_HDR>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The model is PROMO_VARIANT_HDR, but rows are read from SysVariantHdr.
			Cursor cursor = database.query("SysVariantHdr", null,
					null, null, null, null,
					null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PROMO_VARIANT_HDR PROMO = cursorToPROMO_VARIANT_HDR(cursor);
				PROMOS.add(PROMO);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getPROMO_VARIANT_HDR failed", ex);
		}

		return PROMOS;
	}
	
	
	/**
	 * [STKCPRHDR] OBJECTS
	 * 
	 */
	
	public List<STKCPRHDR> getSTKCPRHDR() {
		List<STKCPRHDR> STKS = new ArrayList<STKCPRHDR>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The model is STKCPRHDR, but rows are read from SysCPRHdr.
			Cursor cursor = database.query("SysCPRHdr", null,
					null, null, null, null,
					null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				STKCPRHDR STK = cursorToSTKCPRHDR(cursor);
				STKS.add(STK);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKCPRHDR failed", ex);
		}

		return STKS;
	}

	
	public void deleteSTKMstSplitCodes(int RECID) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The RECID is quoted the same way as in deleteSTKTxan(int), e.g. RECID='7'.
			database.delete("STKMstSplitCodes", "RECID='"
					+ RECID + "'", null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKMstSplitCodes failed", ex);
		}
	}

	
	public void deleteSTKTxan(String CO, String BRANCH, String TXTP, String DOCNO) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// Removes one document's transactions. All four values are bound, so each must be
			// non-null.
			database.delete("STKTxan", "CO=? AND "
					+ "BRANCH=? AND "
					+ "TXTP=? AND "
					+ "DOCNO=? "
							, new String[] { CO, BRANCH, TXTP, DOCNO });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKTxan failed", ex);
		}
	}

	/**
	 * Returns false when the item is null, when the insert fails, or when an exception is thrown.
	 * The connection is opened even when the item is null.
	 */
	public boolean createSTKVARIANT(STKVARIANT selectedItem) {
		boolean result = false;
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			if (selectedItem != null) {
				ContentValues values = new ContentValues();
				values.put("CO", selectedItem.CO);
				values.put("VARIANTCODE", selectedItem.VARIANTCODE);
				values.put("DESCRIPTION", selectedItem.DESCRIPTION);
				// Each inserted row is stamped with the current time in the GENESIS.DTO format.
				values.put("DTO", GENESIS.DTO.format(new Date()));

				long insertId = database.insert("STKVARIANT", null, values);
				// SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
				// success.
				if (insertId > 0) {
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "createSTKVARIANT failed", ex);
		}
		return result;
	}	
	public void deleteSTKMstSplitCodes() {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// A null where clause removes every split code. The int overload removes one RECID.
			database.delete("STKMstSplitCodes", null, null);
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKMstSplitCodes failed", ex);
		}
	}

	public List<STKMstSplitCode> getSTKMstSplitCodes(String CO, String BRANCH) {
	    List<STKMstSplitCode> STKS = new ArrayList<STKMstSplitCode>();
	    try {
	        // check if DB Connection is available
	        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
	            open();
	        }

	        // Results are ordered by RECID so callers see rows in insertion order of the record
	        // id.
	        Cursor cursor = database.query("STKMstSplitCodes", null, 
	            "CO=? AND " 
	            + "BRANCH=? ", new String[] { CO, BRANCH }, null, null, 
	            " RECID ASC");
	        cursor.moveToFirst();
	        while (!cursor.isAfterLast()) {
	            STKMstSplitCode STK = cursorToSTKMstSplitCodes(cursor, true);
	            STKS.add(STK);
	            cursor.moveToNext();
	        }

	        // make sure to close the cursor
	        cursor.close();
	    } catch (Exception ex) {
	        // Failures here are reported through Checks.logWarning instead of Log.e, under the tag shown.
	        Checks.logWarning("[getSTKMaster]::", "SQL LITE ER", ex);
	    }
	    return STKS;
	}

	
	public List<PROMO_CONTRACT_SUPPLIER> getPROMO_CONTRACT_SUPPLIERS() {
		List<PROMO_CONTRACT_SUPPLIER> STKS = new ArrayList<PROMO_CONTRACT_SUPPLIER>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// The model is PROMO_CONTRACT_SUPPLIER, but rows are read from SysContactSuppliers.
			Cursor cursor = database.query("SysContactSuppliers", null,
					null, null, null, null,
					null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PROMO_CONTRACT_SUPPLIER STK = cursorToPROMO_CONTRACT_SUPPLIER(cursor);
				STKS.add(STK);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getPROMO_CONTRACT_SUPPLIERS failed", ex);
		}

		return STKS;
	}	

	public STKQuickScan getSTKQuickScan(int RECID) {
		STKQuickScan selectedQuickScan = null; 
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// Only the first row is read. If several rows share the RECID, the one with the lowest
			// BUTTONSEQ wins. The result is null when no row matches or the query fails.
			Cursor cursor = database.query("STKQuickScan", null,
					"RECID='" + RECID + "'  ", null, null, null,
					" BUTTONSEQ ASC");

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				// Rows from STKQuickScan are mapped with the same helper as STKQuickScanSubMenu
				// rows, so both tables must expose the columns that helper reads.
				selectedQuickScan = cursorToSTKQuickScanSubMenu(cursor);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKQuickScan failed", ex);
		}

		return selectedQuickScan;
	}
	
	public STKQuickScan getSTKQuickScanSubMenu(int RECID) {
		STKQuickScan selectedQuickSScanSubMenu = null; 
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// Only the first matching row is returned, ordered by BUTTONSEQ. The result is null
			// when none is found or on error.
			Cursor cursor = database.query("STKQuickScanSubMenu", null,
					"RECID='" + RECID + "'  ", null, null, null,
					" BUTTONSEQ ASC");

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				selectedQuickSScanSubMenu = cursorToSTKQuickScanSubMenu(cursor);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKQuickScanSubMenu failed", ex);
		}

		return selectedQuickSScanSubMenu;
	}

	public boolean createSTKBrands(STKBrand selectedItem) {
		boolean result = false;
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			if (selectedItem != null) {
				ContentValues values = new ContentValues();
				values.put("CO", selectedItem.CO);
				values.put("BrandID", selectedItem.BrandID);
				values.put("ParentID", selectedItem.ParentID);
				values.put("BrandName", selectedItem.BrandName);
				values.put("DTO", GENESIS.DTO.format(new Date()));

				// A rejected insert, for example a constraint violation, yields -1 and leaves
				// result false.
				long insertId = database.insert("STKBrands", null, values);
				if (insertId > 0) {
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "createSTKBrands failed", ex);
		}
		return result;
	}
	
	public List<STKPrice> getSTKPrices(String CO, String BRANCH,
			String STOCKCODE, String LINKCODE) {
		List<STKPrice> STKS = new ArrayList<STKPrice>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			// TRIM is applied only to the stored columns, so stored codes with padding still
			// match. STOCKCODE and LINKCODE must be passed already trimmed, or nothing is found.
			Cursor cursor = database.query("STKPrice", null,
					"CO=? AND "
							+ "BRANCH=? AND "
							+ "TRIM(STOCKCODE)=?"
							+ " AND TRIM(LINKCODE)=?"
							+ " ", new String[] { CO, BRANCH, STOCKCODE, LINKCODE }, null, null,
					" RECID ASC");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				STKPrice STK = cursorToSTKPrice(cursor);
				STKS.add(STK);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKPrices failed", ex);
		}

		return STKS;
	}

	public void deleteSTKTxan_OldTXAN(String CO, String BRANCH, Date DELETEDATE) {
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			Log.e("stockDB", "Delete Old deleteSTKTxan_OldTXAN(ALL)("+GENESIS.DTO.format(DELETEDATE)+")");
			
			// The parentheses keep the OR inside the CO and BRANCH filter. Without them, every
			// flagged or old row of every company and branch would be deleted.
			database.delete("STKTxan", "CO=? AND "
					+ "BRANCH=? AND "
					+ "(OldTxan='Y' OR "
					+ "TRANDATE<"
					+ Utils.QuotedStr(GENESIS.dateFormat.format(DELETEDATE)) + ") ",
					new String[] { CO, BRANCH });
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "deleteSTKTxan_OldTXAN failed", ex);
		}
	}
	
	public STKMstSplitCode getSTKMstSplitCodes(String CO, String BRANCH, String SplitCode) {
	    STKMstSplitCode stockSplits = null; ;
	    try {
	        // check if DB Connection is available
	        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
	            open();
	        }

	        // Returns the first match by lowest RECID, or null when no row matches or the query
	        // fails.
	        Cursor cursor = database.query("STKMstSplitCodes", null, 
	            "CO=? AND " 
	            + "BRANCH=? AND "
	            + "SplitCode=? ", new String[] { CO, BRANCH, SplitCode }, null, null, 
	            " RECID ASC");
	        cursor.moveToFirst();
	        if (!cursor.isAfterLast()) {
	            stockSplits = cursorToSTKMstSplitCodes(cursor, true);
	            cursor.moveToNext();
	        }

	        // make sure to close the cursor
	        cursor.close();
	    } catch (Exception ex) {
	        Checks.logWarning("[getSTKMaster]::", "SQL LITE ER", ex);
	    }
	    return stockSplits;
	}


	public boolean createSTKAdjReasons(STKAdjReason selectedItem) {
		boolean result = false;
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			if (selectedItem != null) {
				ContentValues values = new ContentValues();
				values.put("CO", selectedItem.CO);
				values.put("Code", selectedItem.Code);
				values.put("Description", selectedItem.Description);
				values.put("GLAccNo", selectedItem.GLAccNo);
				values.put("GLSubAccNo", selectedItem.GLSubAccNo);
				values.put("DTO", GENESIS.DTO.format(new Date()));

				// Same success rule: only a positive row id sets result to true.
				long insertId = database.insert("STKAdjReasons", null, values);
				if (insertId > 0) {
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "createSTKAdjReasons failed", ex);
		}
		return result;
	}	
	
	/**
	 * Returns the buttons for one menu and item type, in BUTTONSEQ order for display.
	 */
	public List<STKQuickScan> getSTKQuickScan(String CO, String BRANCH, String MENUCODE, String ITEMTYPE) {
		List<STKQuickScan> STKS = new ArrayList<STKQuickScan>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			Cursor cursor = database.query("STKQuickScan", null,
					"CO=? AND "
							+ "BRANCH=? AND "
							+ "MENUCODE=?"
							+ "  AND ITEMTYPE=?"
							+ " ", new String[] { CO, BRANCH, MENUCODE, ITEMTYPE }, null, null,
					" BUTTONSEQ ASC");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				STKQuickScan STK = cursorToSTKQuickScanSubMenu(cursor);
				STKS.add(STK);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKQuickScan failed", ex);
		}

		return STKS;
	}

	/**
	 * Same filter and ordering as getSTKQuickScan, but read from the sub-menu table.
	 */
	public List<STKQuickScan> getSTKQuickScanSubMenu(String CO, String BRANCH,
			String MENUCODE, String ITEMTYPE) {
		List<STKQuickScan> STKS = new ArrayList<STKQuickScan>();
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			Cursor cursor = database.query("STKQuickScanSubMenu", null,
					"CO=? AND "
							+ "BRANCH=? AND "
							+ "MENUCODE=?"
							+ "  AND ITEMTYPE=?"
							+ " ", new String[] { CO, BRANCH, MENUCODE, ITEMTYPE }, null, null,
					" BUTTONSEQ ASC");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				STKQuickScan STK = cursorToSTKQuickScanSubMenu(cursor);
				STKS.add(STK);
				cursor.moveToNext();
			}

			// make sure to close the cursor
			cursor.close();
		}
		catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "getSTKQuickScanSubMenu failed", ex);
		}

		return STKS;
	}	
	
	public boolean createSTKAltBarcodes(STKAltBarcode selectedItem) {
		boolean result = false;
		try {
			// check if DB Connection is available
			if(database == null ||
					!database.isOpen() || database.isDbLockedByCurrentThread()) {
				open();
			}
			
			if (selectedItem != null) {
				ContentValues values = new ContentValues();
				values.put("CO", selectedItem.CO);
				values.put("BRANCH", selectedItem.BRANCH);
				values.put("BARCODE", selectedItem.BARCODE);
				values.put("STOCKCODE", selectedItem.STOCKCODE);
				values.put("LINKCODE", selectedItem.LINKCODE);
				values.put("Description1", selectedItem.DESCRIPTION1);
				values.put("DTO", GENESIS.DTO.format(new Date()));

				// The model field DESCRIPTION1 is written to the column "Description1".
				long insertId = database.insert("STKAltBarcodes", null, values);
				if (insertId > 0) {
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
			Log.e("stockDB", "createSTKAltBarcodes failed", ex);
		}
		return result;
	}
/**
 * Data access for stock, promotion, contract-price and VIP-reward tables. Every create method
 * inserts one row and reports success as a boolean, and every get method returns a list.
 * Exceptions are caught and logged, and never reach the caller.
 */


    /**
     * Inserts one alternate stock code row. A null argument writes nothing and returns false.
     */
    public boolean createSTKAltStockCodes(STKAltStockCode pSTKAltStockCode) {
        try {
            // open() runs whenever there is no handle, the handle is closed, or the calling thread
            // already holds the database lock. Every method in this class begins with this same
            // check before it touches the database.
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKAltStockCode != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKAltStockCode.CO);
                initialValues.put("BRANCH", pSTKAltStockCode.BRANCH);
                initialValues.put("ALTCODE", pSTKAltStockCode.ALTCODE);
                initialValues.put("STOCKCODE", pSTKAltStockCode.STOCKCODE);
                initialValues.put("LINKCODE", pSTKAltStockCode.LINKCODE);
                // The model field DESCRIPTION1 is stored under the column name Description1.
                // SQLite column names are case-insensitive, so this still matches a DESCRIPTION1
                // column.
                initialValues.put("Description1", pSTKAltStockCode.DESCRIPTION1);
                // DTO is always the device's current time formatted by GENESIS.DTO, not a value
                // taken from the model. Re-inserting the same object therefore gives a different
                // DTO each time.
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                // SQLiteDatabase.insert returns the new row ID, not a count, and gives -1 when the
                // write fails. Any positive value therefore means the row was stored. A failed
                // insert returns false here rather than throwing.
                long affectedRows = this.database.insert("STKAltStockCodes", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKAltStockCodes failed", e);
            return false;
        }
    }

    /**
     * Returns the detail rows of one variant promotion, each carrying its header's description and
     * date range. A blank promotion code or any error yields an empty list.
     */
    public List<PROMO_VARIANT_PRICE> getPROMO_VARIANT_PRICE(String prevCO, String prevBranch, String VariantPromo) {
        List<PROMO_VARIANT_PRICE> PriceList = new ArrayList<>();
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            // A null or empty promotion code skips the query entirely, and the caller gets an
            // empty list rather than every detail row for the branch.
            if ((VariantPromo != null) && (!VariantPromo.isEmpty())) {
                // All three filters are inlined as quoted literals through Utils.QuotedStr rather
                // than bound arguments. Any change to quoting must keep the T0 alias, because both
                // tables share the CO, BRANCH and VARIANTPROMO column names.
                String WhereClause = " WHERE "
                        + " "
                        + " T0.CO=" + Utils.QuotedStr(prevCO) + " "
                        + " AND T0.BRANCH=" + Utils.QuotedStr(prevBranch) + "  "
                        + " AND  T0.VARIANTPROMO=" + Utils.QuotedStr(VariantPromo) + " "
                        + "  ";

                String sQry = " SELECT T0.* ,"
                        + "TP.[DESCRIPTION] AS 'VARIANTPROMONAME',"
                        + "TP.[FROMDATE] AS 'VARIANTFROMDATE',"
                        + "TP.[TODATE] AS 'VARIANTTODATE' "
                        + " FROM SysVariantDet T0  "
                        + " LEFT JOIN SysVariantHdr TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[VARIANTPROMO]=TP.[VARIANTPROMO] "
                        + " "
                        + WhereClause
                        + " "
                        + " ORDER BY  T0.CO ASC ,T0.BRANCH ASC ,T0.VARIANTPROMO ASC ,T0.VARIANTCODE ASC "
                        + " ";

                Cursor cursor = this.database.rawQuery(sQry, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PROMO_VARIANT_PRICE PriceBay = cursorToPROMO_VARIANT_PRICE(cursor);
                    PriceList.add(PriceBay);
                    cursor.moveToNext();
                }
                // Make sure to close the cursor
                cursor.close();
            }
            // The same list object is returned on success and on failure. After an exception it
            // holds only the rows that were read before the error, so an empty or short list does
            // not prove the promotion has no rows.
            return PriceList;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_VARIANT_PRICE failed", e);
            return PriceList;
        }
    }

    public boolean createSTKCageItems(STKCageItems pSTKCageItems) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKCageItems != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKCageItems.CO);
                initialValues.put("BRANCH", pSTKCageItems.BRANCH);
                initialValues.put("DESCRIPTION1", pSTKCageItems.DESCRIPTION1);
                initialValues.put("STOCKCODE", pSTKCageItems.STOCKCODE);
                initialValues.put("CAGECODE", pSTKCageItems.CAGECODE);
                initialValues.put("LINKCODE", pSTKCageItems.LINKCODE);
                initialValues.put("DTODate", pSTKCageItems.DTODate);
                initialValues.put("DTOTime", pSTKCageItems.DTOTime);
                initialValues.put("DTOUser", pSTKCageItems.DTOUser);
                initialValues.put("DTOMacID", pSTKCageItems.DTOMacID);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKCageItems", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCageItems failed", e);
            return false;
        }
    }

    public boolean createSTKCageMst(STKCageMst pSTKCageMst) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKCageMst != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKCageMst.CO);
                initialValues.put("BRANCH", pSTKCageMst.BRANCH);
                initialValues.put("DESCRIPTION", pSTKCageMst.DESCRIPTION);
                initialValues.put("CAGETYPE", pSTKCageMst.CAGETYPE);
                initialValues.put("CAGECODE", pSTKCageMst.CAGECODE);
                initialValues.put("NETPRINTER", pSTKCageMst.NETPRINTER);
                initialValues.put("DTODate", pSTKCageMst.DTODate);
                initialValues.put("DTOTime", pSTKCageMst.DTOTime);
                initialValues.put("DTOUser", pSTKCageMst.DTOUser);
                initialValues.put("DTOMacID", pSTKCageMst.DTOMacID);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKCageMst", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCageMst failed", e);
            return false;
        }
    }

    /**
     * Returns every contract-price detail row for one company, branch and contract number. An
     * error yields the rows read so far.
     */
    public List<STKCprDet> getPROMO_CONTRACT_PRICE(String prevCO, String prevBranch, String prevCPRNO) {
        List<STKCprDet> STKCprList = new ArrayList<>();
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }

            String WhereClause = "CO=? AND BRANCH=? AND CPRNO=? ";

            // String.valueOf turns a null argument into the text "null", so a null CO, BRANCH or
            // CPRNO matches that literal, not SQL NULL. The values go in as bound selection
            // arguments, and all columns of SysContactDet are returned.
            Cursor cursor = this.database.query("SysContactDet", null,
                    WhereClause, new String[]{String.valueOf(prevCO), String.valueOf(prevBranch),
                            String.valueOf(prevCPRNO)}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCprDet ContractDet = cursorToPROMO_CONTRACT_PRICE(cursor, false);
                STKCprList.add(ContractDet);
                cursor.moveToNext();
            }
            // Make sure to close the cursor
            cursor.close();
            return STKCprList;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_CONTRACT_PRICE failed", e);
            return STKCprList;
        }
    }

    /**
     * Inserts one VIP reward header. Its CO, BRANCH and VIPRewardCode are the values that the
     * detail rows written by createPOSVIPRewardDet also carry.
     */
    public boolean createPOSVIPRewardHdr(POSVIPRewardHdr pPOSVIPRewardHdr) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pPOSVIPRewardHdr != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pPOSVIPRewardHdr.CO);
                initialValues.put("VIPRewardCode", pPOSVIPRewardHdr.VIPRewardCode);
                initialValues.put("BRANCH", pPOSVIPRewardHdr.BRANCH);
                initialValues.put("Description", pPOSVIPRewardHdr.Description);
                initialValues.put("Source", pPOSVIPRewardHdr.Source);
                initialValues.put("VRType", pPOSVIPRewardHdr.VRType);
                initialValues.put("FROMDATE", pPOSVIPRewardHdr.FROMDATE);
                initialValues.put("TODATE", pPOSVIPRewardHdr.TODATE);
                initialValues.put("DTODate", pPOSVIPRewardHdr.DTODate);
                initialValues.put("DTOTime", pPOSVIPRewardHdr.DTOTime);
                initialValues.put("DTOUser", pPOSVIPRewardHdr.DTOUser);
                initialValues.put("DTOMacID", pPOSVIPRewardHdr.DTOMacID);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("POSVIPRewardHdr", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardHdr failed", e);
            return false;
        }
    }

    public boolean createSTKQuickScan(STKQuickScan pSTKQuickScan) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKQuickScan != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKQuickScan.CO);
                initialValues.put("BRANCH", pSTKQuickScan.BRANCH);
                initialValues.put("MENUCODE", pSTKQuickScan.MENUCODE);
                initialValues.put("ITEMTYPE", pSTKQuickScan.ITEMTYPE);
                initialValues.put("SPLITCODE", pSTKQuickScan.SPLITCODE);
                initialValues.put("STOCKCODE", pSTKQuickScan.STOCKCODE);
                initialValues.put("LINKCODE", pSTKQuickScan.LINKCODE);
                initialValues.put("Description1", pSTKQuickScan.DESCRIPTION1);
                initialValues.put("BUTTONSEQ", pSTKQuickScan.BUTTONSEQ);
                initialValues.put("QUANTITY", pSTKQuickScan.QUANTITY);
                initialValues.put("ShortName", pSTKQuickScan.ShortName);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKQuickScan", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKQuickScan failed", e);
            return false;
        }
    }

    /**
     * Writes the same fields as createSTKQuickScan, but into the STKQuickScanSubMenu table.
     */
    public boolean createSTKQuickScanSubMenu(STKQuickScan pSTKQuickScanSubMenu) {

        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKQuickScanSubMenu != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKQuickScanSubMenu.CO);
                initialValues.put("BRANCH", pSTKQuickScanSubMenu.BRANCH);
                initialValues.put("MENUCODE", pSTKQuickScanSubMenu.MENUCODE);
                initialValues.put("ITEMTYPE", pSTKQuickScanSubMenu.ITEMTYPE);
                initialValues.put("SPLITCODE", pSTKQuickScanSubMenu.SPLITCODE);
                initialValues.put("STOCKCODE", pSTKQuickScanSubMenu.STOCKCODE);
                initialValues.put("LINKCODE", pSTKQuickScanSubMenu.LINKCODE);
                initialValues.put("Description1", pSTKQuickScanSubMenu.DESCRIPTION1);
                initialValues.put("BUTTONSEQ", pSTKQuickScanSubMenu.BUTTONSEQ);
                initialValues.put("QUANTITY", pSTKQuickScanSubMenu.QUANTITY);
                initialValues.put("ShortName", pSTKQuickScanSubMenu.ShortName);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKQuickScanSubMenu", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            // Failures in this method are reported through Checks.logWarning, not Log.e under the stockDB
            // tag, so they will not show up when filtering the log on that tag.
            Checks.logWarning("[createSTKQuickScanSubMenu]::", "SQL LITE ER", e);
            return false;
        }
    }

    /**
     * Narrows the contract-price lookup to a single stock code and link code. It can still return
     * more than one row if the table holds duplicates for that key.
     */
    public List<STKCprDet> getPROMO_CONTRACT_PRICE(String prevCO, String prevBranch, String prevCPRNO,
                                                   String prevStockCode, String prevLinkCode) {
        List<STKCprDet> STKCprList = new ArrayList<>();
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }

            String WhereClause = "CO=? AND BRANCH=? AND CPRNO=?  AND STOCKCODE=? AND LINKCODE=?";

            // String.valueOf turns a null argument into the four-letter text "null", so a null
            // code matches rows holding that literal text, never SQL NULL rows. Every column,
            // including STOCKCODE and LINKCODE, must match exactly. Because the values are passed
            // as bound selection arguments, they are never spliced into the SQL text.
            Cursor cursor = this.database.query("SysContactDet", null,
                    WhereClause, new String[]{String.valueOf(prevCO), String.valueOf(prevBranch),
                            String.valueOf(prevCPRNO), String.valueOf(prevStockCode),
                            String.valueOf(prevLinkCode)}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                STKCprDet ContractDet = cursorToPROMO_CONTRACT_PRICE(cursor, false);
                STKCprList.add(ContractDet);
                cursor.moveToNext();
            }
            // Make sure to close the cursor
            cursor.close();
            return STKCprList;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "getPROMO_CONTRACT_PRICE failed", e);
            return STKCprList;
        }
    }

    /**
     * Inserts one variant promotion header into SysVariantHdr, which getPROMO_VARIANT_PRICE joins
     * on CO, BRANCH and VARIANTPROMO.
     */
    public boolean createPROMO_VARIANT_HDR(PROMO_VARIANT_HDR pPROMO_VARIANT_HDR) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pPROMO_VARIANT_HDR != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pPROMO_VARIANT_HDR.CO);
                initialValues.put("VARIANTPROMO", pPROMO_VARIANT_HDR.VARIANTPROMO);
                initialValues.put("BRANCH", pPROMO_VARIANT_HDR.BRANCH);
                initialValues.put("DESCRIPTION", pPROMO_VARIANT_HDR.DESCRIPTION);
                initialValues.put("STATUS", pPROMO_VARIANT_HDR.STATUS);
                initialValues.put("FROMDATE", pPROMO_VARIANT_HDR.FROMDATE);
                initialValues.put("TODATE", pPROMO_VARIANT_HDR.TODATE);
                initialValues.put("VARPROMTYPE", pPROMO_VARIANT_HDR.VARPROMTYPE);
                initialValues.put("VIPProgressLevel", pPROMO_VARIANT_HDR.VIPProgressLevel);
                initialValues.put("PromoColour", pPROMO_VARIANT_HDR.PromoColour);
                initialValues.put("BeesStatus", pPROMO_VARIANT_HDR.BeesStatus);
                initialValues.put("DTODate", pPROMO_VARIANT_HDR.DTODATE);
                initialValues.put("DTOTime", pPROMO_VARIANT_HDR.DTOTIME);
                initialValues.put("DTOUser", pPROMO_VARIANT_HDR.DTOUSER);
                initialValues.put("DTOMacID", pPROMO_VARIANT_HDR.DTOMACID);
                // Unlike the other inserts in this class, no DTO stamp is added here. Only the
                // DTODate, DTOTime, DTOUser and DTOMacID values carried on the model are written.
                long affectedRows = this.database.insert("SysVariantHdr", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPROMO_VARIANT_HDR failed", e);
            return false;
        }
    }

    /**
     * Inserts one VIP reward detail row, a quantity band from FromQty to ToQty with the points it
     * awards.
     */
    public boolean createPOSVIPRewardDet(POSVIPRewardDet pPOSVIPRewardDet) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pPOSVIPRewardDet != null) {

                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pPOSVIPRewardDet.CO);
                initialValues.put("VIPRewardCode", pPOSVIPRewardDet.VIPRewardCode);
                initialValues.put("BRANCH", pPOSVIPRewardDet.BRANCH);
                initialValues.put("Description1", pPOSVIPRewardDet.Description1);
                initialValues.put("StockCode", pPOSVIPRewardDet.StockCode);
                initialValues.put("LinkCode", pPOSVIPRewardDet.LinkCode);
                initialValues.put("FromQty", pPOSVIPRewardDet.FromQty);
                initialValues.put("ToQty", pPOSVIPRewardDet.ToQty);
                initialValues.put("Points", pPOSVIPRewardDet.Points);
                initialValues.put("DTODate", pPOSVIPRewardDet.DTODate);
                initialValues.put("DTOTime", pPOSVIPRewardDet.DTOTime);
                initialValues.put("DTOUser", pPOSVIPRewardDet.DTOUser);
                initialValues.put("DTOMacID", pPOSVIPRewardDet.DTOMacID);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("POSVIPRewardDet", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPOSVIPRewardDet failed", e);
            return false;
        }
    }

    /**
     * Inserts one size row for a stock item, carrying its sequence, quantity and both the
     * exclusive and inclusive cost and sell values exactly as given.
     */
    public boolean createSTKMstSizes(STKMstSize pSTKMstSize) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKMstSize != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKMstSize.CO);
                initialValues.put("BRANCH", pSTKMstSize.BRANCH);
                initialValues.put("SIZECODE", pSTKMstSize.SIZECODE);
                initialValues.put("STOCKCODE", pSTKMstSize.STOCKCODE);
                initialValues.put("LINKCODE", pSTKMstSize.LINKCODE);
                initialValues.put("SEQ", pSTKMstSize.SEQ);
                initialValues.put("Quantity", pSTKMstSize.Quantity);
                initialValues.put("CostExcl", pSTKMstSize.CostExcl);
                initialValues.put("CostIncl", pSTKMstSize.CostIncl);
                initialValues.put("SellExcl", pSTKMstSize.SellExcl);
                initialValues.put("SellIncl", pSTKMstSize.SellIncl);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKMstSizes", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKMstSizes failed", e);
            return false;
        }
    }

    /**
     * Inserts one alternate supplier row for a stock item, including pack, case and pallet sizes
     * and its reorder settings.
     */
    public boolean createSTKAltSuppliers(STKAltSuppliers pSTKAltSuppliers) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKAltSuppliers != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKAltSuppliers.CO);
                initialValues.put("BRANCH", pSTKAltSuppliers.BRANCH);
                initialValues.put("STOCKCODE", pSTKAltSuppliers.STOCKCODE);
                initialValues.put("LINKCODE", pSTKAltSuppliers.LINKCODE);
                initialValues.put("SUPPCODE", pSTKAltSuppliers.SUPPCODE);
                initialValues.put("ACCOUNT", pSTKAltSuppliers.ACCOUNT);
                initialValues.put("NAME", pSTKAltSuppliers.NAME);
                initialValues.put("UNITS", pSTKAltSuppliers.UNITS);
                initialValues.put("PACKSIZE", pSTKAltSuppliers.PACKSIZE);
                initialValues.put("PACKCASE", pSTKAltSuppliers.PACKCASE);
                initialValues.put("CASEPALL", pSTKAltSuppliers.CASEPALL);
                initialValues.put("REORDERTYPE", pSTKAltSuppliers.REORDERTYPE);
                initialValues.put("PINRULECODE", pSTKAltSuppliers.PINRULECODE);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKAltSuppliers", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKAltSuppliers failed", e);
            return false;
        }
    }

    /**
     * Inserts one kit sales row for a period and day. The flag controls whether the server update
     * stamp is written along with it.
     */
    public boolean createSTKKitSales(STKKitSales pSTKKitSales, boolean lastUploadDate) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKKitSales != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKKitSales.CO);
                // The model's Branch field goes into the BRANCH column, and StockCode is stored
                // under StockCode without a LINKCODE value.
                initialValues.put("BRANCH", pSTKKitSales.Branch);
                initialValues.put("StockCode", pSTKKitSales.StockCode);
                initialValues.put("Period", pSTKKitSales.Period);
                initialValues.put("DayNo", pSTKKitSales.DayNo);
                initialValues.put("SaleQty", pSTKKitSales.SaleQty);
                initialValues.put("SaleExcl", pSTKKitSales.SaleExcl);
                initialValues.put("RebateExcl", pSTKKitSales.RebateExcl);
                initialValues.put("ReturnQty", pSTKKitSales.ReturnQty);
                initialValues.put("ReturnCostex", pSTKKitSales.ReturnCostex);
                initialValues.put("ReturnExcl", pSTKKitSales.ReturnExcl);
                initialValues.put("ReturnRebate", pSTKKitSales.ReturnRebate);
                // SERVER_UPDATE_DTO is written only when the flag is set. Otherwise the column is
                // left out of the insert and takes whatever the table gives by default. Each new
                // Date() is taken separately, so this stamp and DTO can differ by a few
                // milliseconds.
                if (lastUploadDate) {
                    initialValues.put("SERVER_UPDATE_DTO", GENESIS.DTO.format(new Date()));
                }
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("STKKitSales", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKKitSales failed", e);
            return false;
        }
    }

    /**
     * Inserts one contract-price header into SysCPRHdr. A null argument writes nothing and returns
     * false.
     */
    public boolean createSTKCPRHDR(STKCPRHDR pSTKCPRHDR) {
        try {
            if ((this.database == null) || (!this.database.isOpen()) || (this.database.isDbLockedByCurrentThread())) {
                this.open();
            }
            if (pSTKCPRHDR != null) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CO", pSTKCPRHDR.CO);
                initialValues.put("CPRNO", pSTKCPRHDR.CPRNO);
                // The model's Branch and Status fields map to the BRANCH and STATUS columns. The
                // header row goes to SysCPRHdr, not to a table named after the model.
                initialValues.put("BRANCH", pSTKCPRHDR.Branch);
                initialValues.put("DESCRIPTION", pSTKCPRHDR.DESCRIPTION);
                initialValues.put("STATUS", pSTKCPRHDR.Status);
                initialValues.put("FROMDATE", pSTKCPRHDR.FROMDATE);
                initialValues.put("TODATE", pSTKCPRHDR.TODATE);
                initialValues.put("CPRTYPE", pSTKCPRHDR.CPRTYPE);
                initialValues.put("SCALE", pSTKCPRHDR.SCALE);
                initialValues.put("PriceRule", pSTKCPRHDR.PriceRule);
                initialValues.put("VIPProgressLevel", pSTKCPRHDR.VIPProgressLevel);
                initialValues.put("DTODate", pSTKCPRHDR.DTODate);
                initialValues.put("DTOTime", pSTKCPRHDR.DTOTime);
                initialValues.put("DTOUser", pSTKCPRHDR.DTOUser);
                initialValues.put("DTOMacID", pSTKCPRHDR.DTOMacID);
                initialValues.put("BeesStatus", pSTKCPRHDR.BeesStatus);
                initialValues.put("OnlineRange", pSTKCPRHDR.OnlineRange);
                initialValues.put("Source", pSTKCPRHDR.Source);
                initialValues.put("PromoColour", pSTKCPRHDR.PromoColour);
                initialValues.put("DTO", GENESIS.DTO.format(new Date()));
                long affectedRows = this.database.insert("SysCPRHdr", null, initialValues);
                if (affectedRows > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKCPRHDR failed", e);
            return false;
        }
    }
/**
 * Reads and writes the stock, balance, price and promotion tables through one SQLiteDatabase. The
 * create methods return false instead of throwing. Single-row getters return null and list getters
 * return an empty list when nothing matches or the query fails.
 */


    /**
     * Opened on demand at the start of each method rather than in a constructor, so callers never
     * need to open it first.
     */


    public boolean createPROMO_VARIANT_PRICE(PROMO_VARIANT_PRICE lData) {
        try {
            // The open() check also fires when this thread already holds the database lock, not
            // only when there is no connection or it is closed. Every method in this class repeats
            // this check before touching the database.
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                values.put("VARIANTNAME", lData.VARIANTNAME);
                values.put("VARIANTCODE", lData.VARIANTCODE);
                values.put("VARIANTPROMO", lData.VARIANTPROMO);
                values.put("TOTAL_BUY_QTY", lData.TOTAL_BUY_QTY);
                values.put("PERQTY", lData.PERQTY);
                values.put("STATUS", lData.STATUS);
                values.put("FROMQTY", lData.FROMQTY);
                values.put("TOQTY", lData.TOQTY);
                values.put("ORIGSELLEXCL", lData.ORIGSELLEXCL);
                values.put("ORIGSELLINCL", lData.ORIGSELLINCL);
                values.put("PRICEEXCL", lData.PRICEEXCL);
                values.put("PRICEINCL", lData.PRICEINCL);
                values.put("PriceCode",  lData.PriceCode);
                values.put("VATCode",  lData.VATCode);
                values.put("OnlineRange",  lData.OnlineRange);
                // DTO is always stamped with the current time at insert. It is never taken from
                // the model object, so every write refreshes it.
                values.put("DTO", GENESIS.DTO.format(new Date()));

                // SQLiteDatabase.insert returns -1 when the insert fails. Any id at or below zero
                // is treated as failure. Null input, a failed insert and any exception all give
                // false, so callers never see an exception.
                long insertId = database.insert("SysVariantDet", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createPROMO_VARIANT_PRICE failed",e);
            return false;
        }
    }

    public boolean createPROMO_CONTRACT_SUPPLIER(PROMO_CONTRACT_SUPPLIER lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("CPRNO", lData.CPRNO);
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                values.put("ACCOUNT", lData.ACCOUNT);
                values.put("PRICECODE", lData.PRICECODE);
                values.put("COSTPLUS", lData.COSTPLUS);
                values.put("COSTPLUSF", lData.COSTPLUSF);
                values.put("SELLPLUS", lData.SELLPLUS);
                values.put("SELLMINUS", lData.SELLMINUS);
                values.put("ALLOWPROMO", lData.ALLOWPROMO);
                values.put("EXCLUDEACC", lData.EXCLUDEACC);
                values.put("EXCLUDETENDER", lData.EXCLUDETENDER);
                values.put("SELLMINUSPROMO", lData.SELLMINUSPROMO);
                values.put("SELLPLUSPROMO", lData.SELLPLUSPROMO);
                values.put("DISCOUNT", lData.DISCOUNT);
                values.put("FORCEPRICE", lData.FORCEPRICE);
                values.put("PRICERULE", lData.PriceRule);
                values.put("CPRTYPE", lData.CPRTYPE);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("SysContactSuppliers", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createPROMO_CONTRACT_SUPPLIER failed",e);
            return false;
        }
    }

    public boolean createSTKMstSplitCodes(STKMstSplitCode lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                // Split codes are keyed by CO, BRANCH, StockCode and LinkCode like the other stock
                // tables. Values are stored exactly as given, with no trimming.
                values.put("StockCode", lData.StockCode);
                values.put("LinkCode", lData.LinkCode);
                values.put("SplitCode", lData.SplitCode);
                values.put("Description1", lData.Description1);
                values.put("Units", lData.Units);
                values.put("PriceExcl", lData.PriceExcl);
                values.put("PriceIncl", lData.PriceIncl);
                values.put("PromFDate", lData.PromFDate);
                values.put("PromTDate", lData.PromTDate);
                values.put("PromFTime", lData.PromFTime);
                values.put("PromTTime", lData.PromTTime);
                values.put("PromMaxQty", lData.PromMaxQty);
                values.put("PromQtySold", lData.PromQtySold);
                values.put("PromMCust", lData.PromMCust);
                values.put("DTODATE", lData.DTODATE);
                values.put("DTOTIME", lData.DTOTIME);
                values.put("DTOUSER", lData.DTOUSER);
                values.put("DTOMACID", lData.DTOMACID);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("STKMstSplitCodes", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createSTKMstSplitCodes failed",e);
            return false;
        }
    }

    public STKMaster getSTKMaster(String CO, String Branch, String StockORLinkCode) {
        STKMaster lData = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            StringBuilder sb = new StringBuilder();
            sb.append("SELECT * FROM STKMaster ");
            sb.append("WHERE CO=? AND BRANCH=? AND (STOCKCODE=? OR LINKCODE=?) ");
            sb.append("ORDER BY RECID ASC");

            String query = sb.toString();

            // The same value is bound twice, so a row matches on either STOCKCODE or LINKCODE.
            // Because rows are ordered by RECID ascending and only the first is read, the row with
            // the lowest RECID wins when several match.
            try (Cursor cc = database.rawQuery(query, new String[]{CO, Branch, StockORLinkCode, StockORLinkCode})) {
                cc.moveToFirst();
                // Works as an if: the break means at most one row is ever converted. An empty
                // cursor is already after last, so lData stays null.
                while (!cc.isAfterLast()) {
                    lData = cursorToSTKMaster(cc, true);
                    break;
                }
            }
            return lData;
        }catch(Exception e){
            // Errors are logged and swallowed. The method then returns whatever was read before
            // the failure, which is null if no row was converted.
            Checks.logWarning("[getSTKMaster]::","SQL LITE ER",e);
        }
        return lData;
    }

    public STKMaster getSTKMaster(String CO, String Branch, String StockCode, String LinkCode) {
        STKMaster lData = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();

            StringBuilder sb = new StringBuilder();
            sb.append("SELECT * FROM STKMaster ");
            sb.append("WHERE CO=? AND BRANCH=? AND STOCKCODE=? AND LINKCODE=? ");
            sb.append("ORDER BY RECID ASC");

            String query = sb.toString();

            // All four keys must match exactly here, unlike the overload above. The lowest RECID
            // still wins on duplicates.
            try (Cursor cc = database.rawQuery(query, new String[]{CO, Branch, StockCode, LinkCode})) {
                cc.moveToFirst();
                while (!cc.isAfterLast()) {
                    lData = cursorToSTKMaster(cc, true);
                    break;
                }
            }
            return lData;
        }catch(Exception e){
            Checks.logWarning("[getSTKMaster]::","SQL LITE ER",e);
        }
        return lData;
    }

    public List<PROMO_COMBO_PRICE> getPROMO_COMBO_PRICE(String co, String branch, String pcomboNo) {
        List<PROMO_COMBO_PRICE> llData = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // CO and BRANCH are inlined through Utils.QuotedStr and only COMBONO is bound as a
            // parameter. Nothing here trims the keys, so they must match the stored text exactly.
            // No match gives an empty list, never null.
            Cursor cc = database.query("SysComboPrices", null, "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(branch) + " AND COMBONO =?", new String[]{pcomboNo}, null, null, null);
            cc.moveToFirst();
            while (!cc.isAfterLast()) {
                llData.add(cursorToPROMO_COMBO_PRICE(cc));
                cc.moveToNext();
            }
            cc.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB" , "getPROMO_COMBO_PRICE failed",e);
        }
        return llData;
    }

    public boolean createPROMO_COMBO_HDR(PROMO_COMBO_HDR lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }
            // The BEES rule below writes "Y" into the caller's object, so the caller sees the
            // changed BEESIND after this returns. If BEESIND is null under a BEES profile,
            // equalsIgnoreCase throws, and the catch returns false with no row written.
            if (lData!= null) {
                // BEES profiles always flag their combos as BEES
                if (GENESIS.CurrentProfile != null && GENESIS.CurrentProfile.PROFILE_GROUP != null && GENESIS.CurrentProfile.PROFILE_GROUP .equalsIgnoreCase("BEES") && !lData.BEESIND .equalsIgnoreCase("Y"))
                    lData.BEESIND = "Y";

                ContentValues values = new ContentValues();
                values.put("COMBONO", lData.COMBONO);
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                values.put("DESCRIPTION", lData.DESCRIPTION);
                values.put("STATUS", lData.STATUS);
                values.put("FROMDATE", lData.FROMDATE);
                values.put("TODATE", lData.TODATE);
                values.put("SELLEXCL", lData.SELLEXCL);
                values.put("SELLINCL", lData.SELLINCL);
                values.put("COSTEXCL", lData.COSTEXCL);
                values.put("COSTINCL", lData.COSTINCL);
                values.put("DEFSELLEXCL", lData.DEFSELLEXCL);
                values.put("DEFSELLINCL", lData.DEFSELLINCL);
                values.put("MAXCUST", lData.MAXCUST);
                values.put("PromoColour", lData.PROMOCOLOUR);
                // The stored BEESInd reflects the profile rule applied above, not necessarily the
                // value the caller passed in.
                values.put("BEESInd", lData.BEESIND);
                values.put("CostOverride", lData.CostOverride);
                values.put("DTODate", lData.DTODATE);
                values.put("DTOTime", lData.DTOTIME);
                values.put("DTOUser", lData.DTOUSER);
                values.put("DTOMacID", lData.DTOMACID);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("SysComboHdr", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createPROMO_COMBO_HDR failed",e);
            return false;
        }
    }

    public List<PROMO_COMBO_PRICE> getPROMO_COMBO_PRICE() {
        List<PROMO_COMBO_PRICE> llData = new ArrayList<>();
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // No WHERE clause, so this loads combo prices for every company, branch and combo in
            // the table.
            Cursor cc = database.query("SysComboPrices", null, null, null, null, null, null);
            cc.moveToFirst();
            while (!cc.isAfterLast()) {
                llData.add(cursorToPROMO_COMBO_PRICE(cc));
                cc.moveToNext();
            }
            cc.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB" , "getPROMO_COMBO_PRICE failed",e);
        }
        return llData;
    }

    public PROMO_COMBO_PRICE getPROMO_COMBO_PRICE(String co, String branch, String pcomboNo, String stockcode, String linkcode) {
        PROMO_COMBO_PRICE lData = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // Every matching row is read and each one overwrites lData, so the last row returned
            // is the one kept. There is no ORDER BY, so SQLite does not fix which duplicate comes
            // last.
            Cursor cc = database.query("SysComboPrices", null, "CO=" + Utils.QuotedStr(co) + " AND BRANCH=" + Utils.QuotedStr(branch) + " AND COMBONO=? AND STOCKCODE=? AND LINKCODE=?", new String[]{pcomboNo, stockcode, linkcode}, null, null, null);
            cc.moveToFirst();
            while (!cc.isAfterLast()) {
                lData = cursorToPROMO_COMBO_PRICE(cc);
                cc.moveToNext();
            }

            cc.close();
        } catch (Exception e) {
            // On failure the result is the last row read before the error, or null if none was
            // read.
            e.fillInStackTrace();
            Log.e("stockDB" , "getPROMO_COMBO_PRICE failed", e);
        }
        return lData;
    }

    public boolean createSTKBalance( STKBalance lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread()) {
                open();
            }

            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                values.put("WH", lData.WH);
                values.put("STOCKCODE", lData.STOCKCODE);
                values.put("LINKCODE", lData.LINKCODE);
                values.put("LastSupplier", lData.LastSupplier);
                values.put("LastInvoiceNo", lData.LastInvoiceNo);
                values.put("LastGRVNo", lData.LastGRVNo);
                values.put("AP", lData.AP);
                values.put("Onhand", lData.Onhand);
                values.put("SalesOrder", lData.SalesOrder);
                values.put("PurOrder", lData.PurOrder);
                values.put("Laybye", lData.Laybye);
                values.put("Dispatch", lData.Dispatch);
                values.put("Consignment", lData.Consignment);
                values.put("Unpacked", lData.Unpacked);
                values.put("Intransit", lData.Intransit);
                values.put("Cases", lData.Cases);
                values.put("Damaged", lData.Damaged);
                values.put("SplitQty", lData.SplitQty);
                values.put("Weight", lData.Weight);
                values.put("LastQuantity", lData.LastQuantity);
                values.put("LastCostExcl", lData.LastCostExcl);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("STKBalance", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createSTKBalance failed",e);
            return false;
        }
    }

    public boolean createSTKPrice(STKPrice lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                // The key and text fields are trimmed before storing, so lookups against them must
                // pass trimmed values. CO and BRANCH are stored as given. A null in any trimmed
                // field throws, which the catch turns into false with no row written.
                values.put("PRICECODE", lData.PRICECODE.trim());
                values.put("STOCKCODE", lData.STOCKCODE.trim());
                values.put("LINKCODE", lData.LINKCODE.trim());
                values.put("DESCRIPTION", lData.DESCRIPTION.trim());
                values.put("FROMDATE", lData.FROMDATE.trim());
                values.put("TODATE", lData.TODATE.trim());
                values.put("EXCL", lData.EXCL);
                values.put("INCL", lData.INCL);
                values.put("MUP", lData.MUP);
                values.put("GP", lData.GP);
                values.put("DISCP", lData.DISCP);
                values.put("DISCV", lData.DISCV);
                values.put("MAXDISCP", lData.MAXDISCP);
                values.put("MAXDISCV",  lData.MAXDISCV);
                values.put("MINGP", lData.MINGP);
                values.put("DEFAULTMUP", lData.DEFAULTMUP);
                values.put("DEFAULTGP", lData.DEFAULTGP);
                // Rounding and PriceRule are trimmed too, so they must not be null either.
                values.put("Rounding", lData.Rounding.trim());
                values.put("PriceRule", lData.PriceRule.trim());
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("STKPrice", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createSTKPrice failed",e);
            return false;
        }
    }

    public PROMO_COMBO_PRICE getPROMO_COMBO_PRICE(String co, String branch, String pcomboNo, String variantcode) {
        PROMO_COMBO_PRICE lData = null;
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            // Same last-row-wins rule as the stock and link lookup, but keyed on VARIANTCODE
            // instead of STOCKCODE and LINKCODE.
            Cursor cc = database.query("SysComboPrices", null, "CO="+ Utils.QuotedStr(co)+" AND BRANCH="+ Utils.QuotedStr(branch)+" AND COMBONO=? AND VARIANTCODE=?", new String[]{pcomboNo, variantcode}, null, null, null);
            cc.moveToFirst();
            while (!cc.isAfterLast()) {
                lData= cursorToPROMO_COMBO_PRICE(cc);
                cc.moveToNext();
            }
            cc.close();
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","getPROMO_COMBO_PRICE failed",e);
        }
        return lData;
    }

    public boolean createPROMO_COMBO_PRICE(PROMO_COMBO_PRICE lData) {
        try {
            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                open();
            if (lData!= null) {
                ContentValues values = new ContentValues();
                values.put("VARIANTNAME", lData.VARIANTNAME);
                values.put("VARIANTCODE", lData.VARIANTCODE);
                values.put("COMBONO", lData.COMBONO);
                values.put("STATUS", lData.STATUS);
                values.put("CO", lData.CO);
                values.put("BRANCH", lData.BRANCH);
                values.put("STOCKCODE", lData.STOCKCODE);
                values.put("LINKCODE", lData.LINKCODE);
                values.put("DESCRIPTION", lData.DESCRIPTION);
                values.put("QUANTITY", lData.QUANTITY);
                values.put("GRIDQTY", lData.GRIDQTY);
                values.put("SELLEXCL", lData.SELLEXCL);
                values.put("SELLINCL", lData.SELLINCL);
                values.put("COSTEXCL", lData.COSTEXCL);
                values.put("COSTINCL", lData.COSTINCL);
                values.put("TOTCOSTEXCL", lData.TOTCOSTEXCL);
                values.put("TOTCOSTINCL", lData.TOTCOSTINCL);
                values.put("TOTALEXCL", lData.TOTALEXCL);
                values.put("TOTALINCL", lData.TOTALINCL);
                values.put("DEFSELLEXCL", lData.DEFSELLEXCL);
                values.put("DEFSELLINCL", lData.DEFSELLINCL);
                values.put("PERCOFTOTAL", lData.PERCOFTOTAL);
                values.put("CostOverride", lData.CostOverride);
                values.put("OverCostExcl", lData.OverCostExcl);
                values.put("OverCostIncl", lData.OverCostIncl);
                values.put("DTODate", lData.DTODATE);
                values.put("DTOTime", lData.DTOTIME);
                values.put("DTOUser", lData.DTOUSER);
                values.put("DTOMacID", lData.DTOMACID);
                values.put("DTO", GENESIS.DTO.format(new Date()));

                long insertId = database.insert("SysComboPrices", null, values);
                if (insertId > 0)
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB","createPROMO_COMBO_PRICE failed",e);
            return false;
        }
    }
/**
 * Inserts stock records and runs the paged stock browse query. The public counters hold the
 * results of the latest browserSTKMasters call.
 */


    public boolean createSTKDailyStats(STKDailyStats record, boolean isSRV) {
        try {
            // The connection is reopened when it is missing, closed or locked by this thread. It
            // is not checked again, so a handle that is still unusable fails into the catch and
            // returns false.
            if (database==null||!database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            if (record == null) {return false;}
            ContentValues values = new ContentValues();
            values.put("CO", record.CO);
            values.put("BRANCH", record.Branch);
            values.put("StockCode", record.StockCode);
            values.put("LinkCode", record.LinkCode);
            values.put("Period", record.Period);
            values.put("DayNo", record.DayNo);
            values.put("SaleQty", record.SaleQty);
            values.put("SaleCostex", record.SaleCostex);
            values.put("SaleExcl", record.SaleExcl);
            values.put("RebateExcl", record.RebateExcl);
            values.put("LinkQty", record.LinkQty);
            values.put("Onhand", record.Onhand);
            values.put("GrvQty", record.GrvQty);
            values.put("GrvLinkQty", record.GrvLinkQty);
            values.put("GrvTotalExcl", record.GrvTotalExcl);
            values.put("GrvRebAmnt", record.GrvRebAmnt);
            values.put("ReturnQty", record.ReturnQty);
            values.put("ReturnCostex", record.ReturnCostex);
            values.put("ReturnExcl", record.ReturnExcl);
            values.put("PromoQty", record.PromoQty);
            values.put("PromoLinkQty", record.PromoLinkQty);
            values.put("PromoCost", record.PromoCost);
            values.put("PromoSale", record.PromoSale);
            values.put("InterQty", record.InterQty);
            values.put("InterLinkQty", record.InterLinkQty);
            values.put("InterCost", record.InterCost);
            values.put("InterSale", record.InterSale);
            values.put("Units", record.Units);
            // SERVER_UPDATE_DTO is set only when isSRV is true. DTO is always stamped with the
            // current time.
            if (isSRV) {
                values.put("SERVER_UPDATE_DTO", GENESIS.DTO.format(new Date()));
            }
            values.put("DTO", GENESIS.DTO.format(new Date()));
            // insert returns -1 on failure, so any positive row id counts as success.
            return database.insert("STKDailyStats", null, values)>0;
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKDailyStats failed", e);
            return false;
        }
    }

    public boolean createSTKTxan(STKTxan stkTxan) {
        try {
            if (database==null||!database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            if (stkTxan == null) {return false;}

            // The audit fields are stamped only when DTODate is blank, and the values are written
            // back into the passed object. A null DTODate throws here and the method returns
            // false.
            if (stkTxan.DTODate.isEmpty()) {
                stkTxan.DTODate = GENESIS.dateFormat.format(new Date());
                stkTxan.DTOTime =  GENESIS.timeFormat.format(new Date());
                stkTxan.DTOUser=  GENESIS.CURRENT_USERCODE;
                stkTxan.DTOMacID =GENESIS.DEVICE_ID;
            }
            ContentValues values = new ContentValues();
            values.put("CO",stkTxan.CO);
            values.put("BRANCH",stkTxan.BRANCH);
            values.put("STOCKCODE",stkTxan.STOCKCODE);
            values.put("LINKCODE",stkTxan.LINKCODE);
            values.put("WH",stkTxan.WH);
            values.put("AP",stkTxan.AP);
            values.put("DRCR",stkTxan.DRCR);
            values.put("Onhand",stkTxan.Onhand);
            values.put("QTY",stkTxan.QTY);
            values.put("LINKQTY",stkTxan.LINKQTY);
            values.put("KITQTY",stkTxan.KITQTY);
            values.put("PRICE",stkTxan.PRICE);
            values.put("AMOUNT",stkTxan.AMOUNT);
            values.put("TAXAMOUNT",stkTxan.TAXAMOUNT);
            values.put("TAXRATE",stkTxan.TAXRATE);
            values.put("LastCostExcl",stkTxan.LastCostExcl);
            values.put("LastCostIncl",stkTxan.LastCostIncl);
            values.put("AVGCostExcl",stkTxan.AVGCostExcl);
            values.put("AVGCostIncl",stkTxan.AVGCostIncl);
            values.put("DETAILS",stkTxan.DETAILS);
            values.put("ADJUSTMENT",stkTxan.ADJUSTMENT);
            values.put("SUPERVISOR",stkTxan.SUPERVISOR);
            values.put("TAXINDICATOR",stkTxan.TAXINDICATOR);
            values.put("BATCHNO",stkTxan.BATCHNO);
            values.put("TXTP",stkTxan.TXTP);
            values.put("DOCNO",stkTxan.DOCNO);
            values.put("TRANDATE",stkTxan.TRANDATE);
            values.put("TRANTIME",stkTxan.TRANTIME);
            values.put("REFNO",stkTxan.REFNO);
            values.put("UNITS",stkTxan.UNITS);
            values.put("CASES",stkTxan.CASES);
            values.put("LINENO",stkTxan.LINENO);
            values.put("REBATEAVGEXL",stkTxan.REBATEAVGEXL);
            values.put("REBATEAMNT",stkTxan.REBATEAMNT);
            values.put("VersionNo",stkTxan.VersionNo);
            values.put("DTODate",stkTxan.DTODate);
            values.put("DTOTime",stkTxan.DTOTime);
            values.put("DTOUser",stkTxan.DTOUser);
            values.put("DTOMacID",stkTxan.DTOMacID);
            values.put("OldTxan",stkTxan.OldTxan);
            values.put("DTO", GENESIS.DTO.format(new Date()));
            return database.insert("STKTxan", null, values)>0;
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createSTKTxan failed", e);
            return false;
        }
    }

    public boolean createPROMO_CONTRACT_PRICE(STKCprDet c) {
        try {
            if (database==null||!database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            // A null record is rejected only after the connection check, so the database may be
            // opened even when nothing is inserted.
            if (c == null) {return false;}
            ContentValues values = new ContentValues();
            values.put("CPRNO",c.CPRNO);
            values.put("CO",c.CO);
            values.put("BRANCH",c.Branch);
            values.put("STOCKCODE",c.STOCKCODE);
            values.put("LINKCODE",c.LINKCODE);
            values.put("DESCRIPTION1",c.DESCRIPTION1);
            values.put("PRCODE",c.PRCODE);
            values.put("VATCODE",c.VATCode);
            values.put("FROMQTY",c.FROMQTY);
            values.put("TOQTY",c.TOQTY);
            values.put("DISCOUNTPERC",c.DISCOUNTPERC);
            values.put("PRICEINCL",c.PRICEINCL);
            values.put("PRICEEXCL",c.PRICEEXCL);
            values.put("MAXQTY",c.MAXQTY);
            values.put("FREESTOCKCODE",c.FREESTOCKCODE);
            values.put("FREELINKCODE",c.FREELINKCODE);
            values.put("FREEDESCRIPTION1",c.FREEDESCRIPTION1);
            values.put("FREEQTY",c.FREEQTY);
            values.put("FREEPER",c.FREEPER);
            values.put("LASTCOSTEXCL",c.LASTCOSTEXCL);
            values.put("AVGCOSTEXCL",c.AVGCOSTEXCL);
            values.put("BUYCOSTEXCL",c.BUYCOSTEXCL);
            values.put("REBAMNT",c.REBAMNT);
            values.put("SALESQTY",c.SALESQTY);
            values.put("SALESEXCL",c.SALESEXCL);
            values.put("PAGENO",c.PAGENO);
            values.put("SCALERANGE",c.SCALERANGE);
            values.put("MINBUY",c.MINBUY);
            values.put("SPOTNO",c.SPOTNO);
            values.put("UNITS",c.Units);
            values.put("LASTCOSTINCL",c.LastCostIncl);
            values.put("AVGCOSTINCL",c.AvgCostIncl);
            values.put("BUYCOSTINCL",c.BuyCostIncl);
            values.put("SALESCOSTEXCL",c.SalesCostExcl);
            values.put("SALESVAT",c.SalesVAT);
            values.put("SALESPROFIT",c.SalesProfit);
            values.put("SALESINCL",c.SalesIncl);
            values.put("SALESREBATE",c.SalesRebate);
            values.put("PRODUCTIONDATE",c.ProductionDate);
            values.put("DEALRANGEDAYS",c.DealRangeDays);
            values.put("LOYALTYPNTS",c.LoyaltyPnts);
            values.put("PRICEDISCOUNT",c.PriceDiscount);
            values.put("VOUCHERDISCOUNT",c.VoucherDiscount);
            values.put("SCALE",c.Scale);
            values.put("PRICERULE",c.PriceRule);
            values.put("CPRTYPE",c.CPRTYPE);
            // The audit fields are copied from c as given. Only DTO is stamped here.
            values.put("DTODate",c.DTODate);
            values.put("DTOTime",c.DTOTime );
            values.put("DTOUser",c.DTOUser );
            values.put("DTOMacID",c.DTOMacID );
            values.put("SellBelowCost",c.SellBelowCost);
            values.put("OverCostExcl",c.OverCostExcl);
            values.put("OverCostIncl",c.OverCostIncl);
            values.put("SpifAmount",c.SpifAmount);
            values.put("SpifPromo",c.SpifPromo);
            values.put("OnlineRange",c.OnlineRange);
            values.put("DTO", GENESIS.DTO.format(new Date()));
            // Contract price rows are written to the SysContactDet table.
            return database.insert("SysContactDet", null, values)>0;
        }catch (Exception e) {
            e.fillInStackTrace();
            Log.e("stockDB", "createPROMO_CONTRACT_PRICE failed", e);
            return false;
        }
    }

    /**
     * Builds one SQL string from the filters, counts matches when paging, then reads one page of
     * STKMaster rows. It never returns null.
     */
    public List<STKMaster> browserSTKMasters(String[] StockType, boolean incPrice, boolean BRC, String CO, String BRANCH, String PriceCode, String filterWH, String WH, String search, String[] FSC, int pageNumber, int ROWS) {
        List<STKMaster> list = new ArrayList<STKMaster>();
        try {
            if (database==null||!database.isOpen()||database.isDbLockedByCurrentThread()) {
                open();
            }
            // If opening did not give a usable connection, an empty list is returned and no query
            // runs.
            if (database==null||!database.isOpen()||database.isDbLockedByCurrentThread()) {
                return list;
            }
            // The paging fields are reset on each call so values from a previous search never
            // carry over.
            TOTAL_PAGES = 0;
            PAGE_NUM = pageNumber;
            PAGE_POS = 0;
            TOTAL_RECORDS = 0;

            String SelectedDate = GENESIS.dateFormat.format(new Date());
            boolean Is1STKSelect = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902).equalsIgnoreCase("Y");


            StringBuilder strSQL = new StringBuilder();
            StringBuilder sbFSC = new StringBuilder();
            // Blank entries are skipped and the rest are quoted and joined with commas. A null
            // array throws, and the catch then returns an empty list.
            for (String fsc : FSC) {
                if (!fsc.isEmpty()) {
                    if (sbFSC.length() > 0) {
                        sbFSC.append(",");
                    }
                    sbFSC.append(Utils.QuotedStr(fsc));
                }
            }
            StringBuilder sbST = new StringBuilder();
            for (String st : StockType) {
                if (!st.isEmpty()) {
                    if (sbST.length() > 0) {
                        sbST.append(",");
                    }
                    sbST.append(Utils.QuotedStr(st));
                }
            }
            StringBuilder sbFROM = new StringBuilder();

            sbFROM.append(" FROM STKMaster T0  ");
            // The price conditions sit in the ON clause, so stock without a current price still
            // appears with null TP columns. An empty FROMDATE or TODATE counts as open-ended.
            sbFROM.append(" LEFT JOIN STKPrice TP ON T0.[CO]=TP.[CO] AND T0.[BRANCH]=TP.[BRANCH] AND T0.[STOCKCODE]=TP.[STOCKCODE] AND T0.[LINKCODE]=TP.[LINKCODE] ");
            sbFROM.append(" AND TP.[PRICECODE]=" + Utils.QuotedStr(PriceCode) + " ");
            sbFROM.append(" AND (TP.[FROMDATE] <=" + Utils.QuotedStr(SelectedDate) + " OR TP.[FROMDATE]='') AND (TP.[TODATE] >= " + Utils.QuotedStr(SelectedDate) + " OR TP.[TODATE]='') ");
            // The balance is joined only for warehouse WH, which picks the Onhand and SalesOrder
            // columns shown. It does not remove rows.
            sbFROM.append(" LEFT JOIN STKBalance TB ON T0.[CO]=TB.[CO] AND T0.[BRANCH]=TB.[BRANCH] AND T0.[STOCKCODE]=TB.[STOCKCODE] AND TB.[WH]=" + Utils.QuotedStr(WH) + "  ");

            StringBuilder sbWHERE = new StringBuilder();
            sbWHERE.append(" WHERE  T0.CO=" + Utils.QuotedStr(CO) + " AND T0.BRANCH=" + Utils.QuotedStr(BRANCH) + "  ");
            // With setting 948 on and filterWH given, only stock with a balance row in that
            // warehouse is listed. This is separate from the WH used for the shown balance.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y") && !filterWH.isEmpty()) {
                sbWHERE.append(" AND EXISTS(SELECT S0.STOCKCODE FROM STKBalance S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE ");
                sbWHERE.append(" AND S0.[WH] =" + Utils.QuotedStr(filterWH));
                sbWHERE.append(" ) ");
            }
            // Stock types that require a price are only listed when they have one
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 906).equalsIgnoreCase("Y")) {
                sbWHERE.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
            } else if (incPrice) {
                // This is reached only when setting 906 is off, so here incPrice applies the same
                // price filter on its own.
                sbWHERE.append(" AND ((T0.STOCKTYPE NOT IN('S','M','X','E') AND TP.[INCL]>0) OR (T0.STOCKTYPE IN ('S','M','X','E') ))  ");
            }
            if (sbFSC.length() != 0) {
                // Each excluded code is checked against both STOCKCODE and LINKCODE.
                sbWHERE.append(" AND T0.[STOCKCODE] NOT IN (" + sbFSC + ") AND T0.[LINKCODE] NOT IN (" + sbFSC + ") ");
            }
            // When no stock types are given, every type except P is listed.
            if (sbST.toString().isEmpty()) {
                sbWHERE.append(" AND T0.STOCKTYPE<>'P' ");
            } else {
                sbWHERE.append(" AND T0.[STOCKTYPE] IN (" + sbST + ") ");
            }
            if (!search.isEmpty()) {
                // The search terms sit in parentheses so their ORs cannot widen the result past
                // the CO and BRANCH filter. Whatever buildSTKDescWhere appends stays inside this
                // group.
                sbWHERE.append(" AND (");
                sbWHERE.append(" T0.VARIANT=");
                sbWHERE.append(Utils.QuotedStr(search));
                sbWHERE.append(" OR T0.STOCKCODE='");
                sbWHERE.append(Utils.escapeSql(search));
                sbWHERE.append("'  OR T0.LINKCODE ='");
                sbWHERE.append(Utils.escapeSql(search));
                sbWHERE.append("'");
                sbWHERE.append(buildSTKDescWhere(search));
                // With BRC, barcodes and alternate codes match anywhere in the value through LIKE.
                // Otherwise only exact matches count.
                if (BRC) {
                    sbWHERE.append(" OR T0.BARCODE LIKE '%");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("%' ");
                    sbWHERE.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE LIKE '%");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("%' ) ");
                    sbWHERE.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE LIKE '%");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("%' ) ");
                } else {
                    sbWHERE.append(" OR T0.BARCODE='");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("' ");
                    sbWHERE.append(" OR EXISTS(SELECT S0.BARCODE FROM STKAltBarcodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.BARCODE='");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("' ) ");
                    sbWHERE.append(" OR EXISTS(SELECT S0.ALTCODE FROM STKAltStockCodes S0 WHERE S0.CO=T0.CO AND  S0.BRANCH=T0.BRANCH AND S0.STOCKCODE=T0.STOCKCODE AND S0.LINKCODE=T0.LINKCODE AND S0.ALTCODE='");
                    sbWHERE.append(Utils.escapeSql(search));
                    sbWHERE.append("' ) ");
                }
                sbWHERE.append(" ) ");
            }
            strSQL.append(" SELECT T0.* ");
            strSQL.append(",TP.[PRICECODE],TP.[EXCL],TP.[INCL]");
            strSQL.append(",TB.[WH],TB.[Onhand],TB.[SalesOrder]");
            strSQL.append(sbFROM);
            strSQL.append(sbWHERE);
            strSQL.append(" ORDER BY T0.CO ASC ,T0.BRANCH ASC ,T0.STOCKCODE ASC ,T0.LINKCODE ASC,T0.DESCRIPTION1 ASC ");
            String sql_Cnt = "";
            Cursor rs_cnt = null;
            // With ROWS of 0 or less, no count runs and no LIMIT is added, so every match is
            // returned and TOTAL_RECORDS and TOTAL_PAGES stay 0.
            if (ROWS > 0) {
                // Count all matching records to work out the paging
                sql_Cnt = " SELECT COUNT(T0.RECID) AS 'TOT'  " + sbFROM + sbWHERE;
                // The count reuses the same FROM and WHERE, so it stays in step with the rows
                // listed. Ordering and LIMIT are left out because they do not change it.
                rs_cnt = database.rawQuery(sql_Cnt, null);
                try {
                    rs_cnt.moveToFirst();
                    if (!rs_cnt.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(rs_cnt, "TOT");
                    }
                } finally {
                    rs_cnt.close();
                }
                // Example: 45 matching rows with ROWS 20 give 3 pages, and page 3 starts at
                // position 40.
                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / ROWS);
                PAGE_POS = (PAGE_NUM - 1) * ROWS;
                // A page number of 0 or below would give a negative start, so it falls back to
                // page 1 at position 0.
                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }
            }
            if (ROWS > 0) {
                // SQLite reads LIMIT a,b as skip a rows and then return b, so the value appended
                // before the comma is the row offset.
                strSQL.append(" LIMIT ");
                Checks.appendPageOffset(PAGE_NUM, 1, ROWS, strSQL);
                strSQL.append(",");
                strSQL.append(ROWS);
            }

            Cursor cursornew = database.rawQuery(strSQL.toString(), null);
            try {
                cursornew.moveToFirst();
                while (!cursornew.isAfterLast()) {
                    list.add(cursorToSTKMaster(cursornew, false));
                    cursornew.moveToNext();
                }
            }finally {
                cursornew.close();
            }
            return list;
        } catch (Exception sqe) {
            // A failure partway through the row loop returns the rows read so far.
            Checks.logError("[browserSTKMasters]::", "SQL LITE ER", sqe);
            return list;
        }
    }


}
