package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_CONTRACT_SUPPLIER;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKCprDet;

public class stockDB {

    // Database fields
    private SQLiteDatabase database;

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
            Checks.w("[getSTKBalance]::", "SQL LITE ER",e);
        }

        return Balance;

    }
}
