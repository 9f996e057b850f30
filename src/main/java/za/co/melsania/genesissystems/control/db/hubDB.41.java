package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import unnamed.Checks;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.BlueLabelVoucher;
import za.co.melsania.genesissystems.model.BlueMeterStock;
import za.co.melsania.genesissystems.model.BlueStock;
import za.co.melsania.genesissystems.model.FLTVehicles;
import za.co.melsania.genesissystems.model.MailTrigger;

public class hubDB {

    private SQLiteDatabase database;

    /**
     * These hold the paging results of the most recent search call. Every search resets and then
     * overwrites them, so read them right after the call that set them, before another search runs
     * on this instance.
     */
    public int TOTAL_RECORDS=0;
    public int TOTAL_PAGES =0;
    /**
     * A search may correct PAGE_NUM to 1. PAGE_POS is the zero-based index of the page's first
     * row; page 3 at 20 rows per page gives 40.
     */
    public int PAGE_NUM=0, PAGE_POS=0;


    //============================== BLUE LABEL ==========================================
    public List<BlueMeterStock> searchBlueMeterStocks(String KEY_SEARCH, int PAGE_NUMBER, int PAGE_SIZE) {
    // Returns BlueLabelMeter rows matching KEY_SEARCH, highest RECID first. A PAGE_SIZE of 0 or
    // less returns every match and leaves the totals at 0. Any exception is logged and the rows
    // read so far are returned, so an empty list can mean either no match or a failure.
    List<BlueMeterStock> myContainer = new ArrayList<>();
    try {

        // The connection is reopened when it is missing, closed, or held by this thread's own
        // lock.
        if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
            this.open();

        // These are reset first so that a failed count leaves zeros rather than the previous
        // search's totals.
        TOTAL_PAGES = 0;
        PAGE_NUM = PAGE_NUMBER;
        PAGE_POS = 0;
        TOTAL_RECORDS =0;

        // | WHERE clause |
        StringBuilder createSqlComponent1 = new StringBuilder();
        createSqlComponent1.append(" WHERE ");
        // 1=1 gives the keyword block a complete condition to follow. The block's output must
        // therefore be empty or begin with its own connector.
        createSqlComponent1.append(" 1=1 ");
        createSqlComponent1.append(Utils.buildFuzzyKeywordBlock(KEY_SEARCH, "T0.MeterNum", "T0.AccountNumber", "T0.DOCNO", "T0.Reference", "T0.TransRef", "T0.Ref", "T0.CustomerName"));

        StringBuilder createSqlComponent2 = new StringBuilder();
        createSqlComponent2.append(" SELECT T0.* ");
        createSqlComponent2.append(" FROM ");
        createSqlComponent2.append("BlueLabelMeter");
        createSqlComponent2.append(" T0  ");
        // append copies the WHERE text as it stands at this point. A condition added to
        // createSqlComponent1 after this line would reach the count query but not the select, and
        // TOTAL_RECORDS would stop matching the listed rows.
        createSqlComponent2.append(createSqlComponent1);

        createSqlComponent2.append(" ORDER BY T0.RECID DESC ");

        if (PAGE_SIZE > 0) {

            // The count reuses the same WHERE text as the select, so TOTAL_RECORDS counts exactly
            // the rows the unpaged query would list.
            String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  "
                    + " FROM " + "BlueLabelMeter" + " T0  "
                    + createSqlComponent1;

            try (Cursor cursor = database.rawQuery(countQuery, null)) {
                // COUNT returns one row, so only the first row is read and the loop breaks at
                // once. If no row comes back, TOTAL_RECORDS stays 0.
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    // The Cursor is now set to the right position
                    TOTAL_RECORDS =Utils.getCursorINT(cursor,"TOT");
                    break;
                }
            }

            // The double cast avoids integer division. 45 records at 20 per page gives ceil(2.25)
            // = 3 pages, and 0 records gives 0 pages.
            TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);

            // Page 3 at size 20 gives 40. A page number of 0 or below makes this negative, and the
            // next check turns that into page 1.
            PAGE_POS = (PAGE_NUM - 1) * PAGE_SIZE;

            // Only the lower bound is clamped. A page number past TOTAL_PAGES is kept as given.
            if (PAGE_POS < 0) {
                PAGE_NUM = 1;
                PAGE_POS = 0;
            }


        }


        if (PAGE_SIZE > 0) {
            // SQLite reads LIMIT a,b as offset a, then row count b, so appendOffset must write the
            // offset before the comma. It is given the page number as corrected above, not
            // PAGE_POS.
            createSqlComponent2.append(" LIMIT ");

            Checks.appendOffset(PAGE_NUM,1,PAGE_SIZE,createSqlComponent2);


            createSqlComponent2.append(",");
            createSqlComponent2.append(PAGE_SIZE);
        }

        // go over each row, build the object and add it to list
        try (Cursor cursor = database.rawQuery(createSqlComponent2.toString(), null)) {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // never runs and the list stays empty.
            cursor.moveToFirst();
            BlueMeterStock rObjectMeterCustomers;

            while (!cursor.isAfterLast()) {
                // The Cursor is now set to the right position
                rObjectMeterCustomers = cursorToBlueMeterStock(cursor);
                myContainer.add(rObjectMeterCustomers);

                cursor.moveToNext();
            }
        }
    }
    catch (Exception ex)
    {
        Log.e("SQLDB",ex.getMessage());
    }


    return myContainer;
}


    /**
     * This works like searchBlueMeterStocks but keeps only unpaid rows dated before today minus
     * _DAYS. With _DAYS of 30, only rows whose DTO is earlier than 30 days ago remain. A negative
     * _DAYS moves the bound into the future.
     */
    public List<BlueMeterStock> searchBlueMeterStocks_InDays(int _DAYS, String KEY_SEARCH, int PAGE_NUMBER, int PAGE_SIZE) {
        List<BlueMeterStock> myContainer = new ArrayList<>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                this.open();

            TOTAL_PAGES = 0;
            PAGE_NUM = PAGE_NUMBER;
            PAGE_POS = 0;
            TOTAL_RECORDS =0;

            StringBuilder createSqlComponent1 = new StringBuilder();
            createSqlComponent1.append(" WHERE ");
            createSqlComponent1.append(" 1=1");
            createSqlComponent1.append(" AND");
            // PAID and DTO are not prefixed with T0. This works because the count and the select
            // each read only one table.
            createSqlComponent1.append(" PAID<>'Y' ");

            // add date restrictions
            Date dt0 = Utils.IncrementDay(new Date(), _DAYS * -1);
            // If IncrementDay yields null, the date bound is dropped and only the PAID and keyword
            // filters remain.
            if (dt0 != null) {
                createSqlComponent1.append(" AND ");
                createSqlComponent1.append(" DTO<");
                // The bound is a quoted text value formatted by GENESIS.DTO, so it must match the
                // format in which DTO is stored.
                createSqlComponent1.append(Utils.QuotedStr(GENESIS.DTO.format(dt0)));
            }

            createSqlComponent1.append(Utils.buildFuzzyKeywordBlock(KEY_SEARCH, "T0.MeterNum", "T0.AccountNumber", "T0.DOCNO", "T0.Reference", "T0.TransRef", "T0.Ref", "T0.CustomerName"));

            StringBuilder createSqlComponent2 = new StringBuilder();
            createSqlComponent2.append(" SELECT T0.* ");
            createSqlComponent2.append(" FROM ");
            createSqlComponent2.append("BlueLabelMeter");
            createSqlComponent2.append(" T0  ");
            createSqlComponent2.append(createSqlComponent1);
            createSqlComponent2.append(" ORDER BY T0.RECID DESC ");

            if (PAGE_SIZE > 0) {

                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  "
                        + " FROM " + "BlueLabelMeter" + " T0  "
                        + createSqlComponent1;
                try (Cursor cursor = database.rawQuery(countQuery, null)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        break;
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);

                PAGE_POS = (PAGE_NUM - 1) * PAGE_SIZE;

                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }


            }


            if (PAGE_SIZE > 0) {
                createSqlComponent2.append(" LIMIT ");

                Checks.appendOffset(PAGE_NUM, 1, PAGE_SIZE, createSqlComponent2);


                createSqlComponent2.append(",");
                createSqlComponent2.append(PAGE_SIZE);
            }

            // go over each row, build the object and add it to list
            try (Cursor cursor = database.rawQuery(createSqlComponent2.toString(), null)) {
                cursor.moveToFirst();
                BlueMeterStock rObjectMeterCustomers;

                while (!cursor.isAfterLast()) {
                    // The Cursor is now set to the right position
                    rObjectMeterCustomers = cursorToBlueMeterStock(cursor);
                    myContainer.add(rObjectMeterCustomers);

                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            Log.e("SQLDB", ex.getMessage());
        }


        return myContainer;
    }

    /**
     * This works like searchBlueMeterStocks but over BlueLabelStock. Keywords are matched on
     * product, manufacturer, reference and serial columns.
     */
    public List<BlueStock> searchBlueStocks(String KEY_SEARCH, int PAGE_NUMBER, int PAGE_SIZE) {
        List<BlueStock> myContainer = new ArrayList<>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                this.open();

            TOTAL_PAGES = 0;
            PAGE_NUM = PAGE_NUMBER;
            PAGE_POS = 0;
            TOTAL_RECORDS =0;


            // | WHERE clause |
            StringBuilder createSqlComponent1 = new StringBuilder();
            createSqlComponent1.append(" WHERE ");
            createSqlComponent1.append(" 1=1 ");
            createSqlComponent1.append(Utils.buildFuzzyKeywordBlock(KEY_SEARCH, "T0.ProductName", "T0.MANUFACTURER", "T0.DOCNO", "T0.Reference", "T0.TransRef", "T0.Ref", "T0.SerialNo"));

            StringBuilder createSqlComponent2 = new StringBuilder();
            createSqlComponent2.append(" SELECT T0.* ");
            createSqlComponent2.append(" FROM ");
            createSqlComponent2.append("BlueLabelStock");
            createSqlComponent2.append(" T0  ");
            createSqlComponent2.append(createSqlComponent1);

            createSqlComponent2.append(" ORDER BY T0.RECID DESC ");

            if (PAGE_SIZE > 0) {

                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  "
                        + " FROM " + "BlueLabelStock" + " T0  "
                        + createSqlComponent1;

                try (Cursor cursor = database.rawQuery(countQuery, null)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast())
                    {
                        // The Cursor is now set to the right position
                        TOTAL_RECORDS =Utils.getCursorINT(cursor,"TOT");
                        break;
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);

                PAGE_POS = (PAGE_NUM - 1) * PAGE_SIZE;

                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }


            }


            if (PAGE_SIZE > 0) {
                createSqlComponent2.append(" LIMIT ");

                Checks.appendOffset(PAGE_NUM,1,PAGE_SIZE,createSqlComponent2);


                createSqlComponent2.append(",");
                createSqlComponent2.append(PAGE_SIZE);
            }

            // go over each row, build the object and add it to list
            try (Cursor cursor = database.rawQuery(createSqlComponent2.toString(), null)) {
                cursor.moveToFirst();
                BlueStock rObject;

                while (!cursor.isAfterLast()) {
                    // The Cursor is now set to the right position
                    rObject = cursorToBlueStock(cursor);
                    myContainer.add(rObject);

                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("SQLDB",ex.getMessage());
        }


        return myContainer;
    }

    /**
     * This is the BlueLabelStock form of the unpaid, older-than-_DAYS search. The filters behave
     * as in searchBlueMeterStocks_InDays.
     */
    public List<BlueStock> searchBlueStocks_InDays(int _DAYS, String KEY_SEARCH, int PAGE_NUMBER, int PAGE_SIZE) {
        List<BlueStock> myContainer = new ArrayList<>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                this.open();

            TOTAL_PAGES = 0;
            PAGE_NUM = PAGE_NUMBER;
            PAGE_POS = 0;
            TOTAL_RECORDS =0;

            StringBuilder createSqlComponent1 = new StringBuilder();
            createSqlComponent1.append(" WHERE ");
            createSqlComponent1.append(" 1=1");
            createSqlComponent1.append(" AND");
            createSqlComponent1.append(" PAID<>'Y' ");

            // add date restrictions
            Date dt0 = Utils.IncrementDay(new Date(), _DAYS * -1);
            if (dt0 != null) {
                createSqlComponent1.append(" AND ");
                createSqlComponent1.append(" DTO<");
                createSqlComponent1.append(Utils.QuotedStr(GENESIS.DTO.format(dt0)));
            }

            createSqlComponent1.append(Utils.buildFuzzyKeywordBlock(KEY_SEARCH, "T0.ProductName", "T0.MANUFACTURER", "T0.DOCNO", "T0.Reference", "T0.TransRef", "T0.Ref", "T0.SerialNo"));


            StringBuilder createSqlComponent2 = new StringBuilder();
            createSqlComponent2.append(" SELECT T0.* ");
            createSqlComponent2.append(" FROM ");
            createSqlComponent2.append("BlueLabelStock");
            createSqlComponent2.append(" T0  ");
            createSqlComponent2.append(createSqlComponent1);

            createSqlComponent2.append(" ORDER BY T0.RECID DESC ");

            if (PAGE_SIZE > 0) {

                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  "
                        + " FROM " + "BlueLabelStock" + " T0  "
                        + createSqlComponent1;

                try (Cursor cursor = database.rawQuery(countQuery, null)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // The Cursor is now set to the right position
                        TOTAL_RECORDS = Utils.getCursorINT(cursor, "TOT");
                        break;
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);

                PAGE_POS = (PAGE_NUM - 1) * PAGE_SIZE;

                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }


            }


            if (PAGE_SIZE > 0) {
                createSqlComponent2.append(" LIMIT ");

                Checks.appendOffset(PAGE_NUM, 1, PAGE_SIZE, createSqlComponent2);


                createSqlComponent2.append(",");
                createSqlComponent2.append(PAGE_SIZE);
            }

            // go over each row, build the object and add it to list
            try (Cursor cursor = database.rawQuery(createSqlComponent2.toString(), null)) {
                cursor.moveToFirst();
                BlueStock rObject;

                while (!cursor.isAfterLast()) {
                    // The Cursor is now set to the right position
                    rObject = cursorToBlueStock(cursor);
                    myContainer.add(rObject);

                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("SQLDB",ex.getMessage());
        }


        return myContainer;
    }

    /**
     * Returns vouchers for one manufacturer, and optionally one category, ordered by manufacturer,
     * name, value and code. MANUFACTURER is always filtered, even when empty. CATEGORY_CODE must
     * not be null, and an empty value skips the category filter.
     */
    public List<BlueLabelVoucher> searchBlueLabelVoucher(String MANUFACTURER, String CATEGORY_CODE, String KEY_SEARCH, int PAGE_NUMBER, int PAGE_SIZE) {

        List<BlueLabelVoucher> myContainer = new ArrayList<BlueLabelVoucher>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                this.open();

            TOTAL_PAGES = 0;
            PAGE_NUM = PAGE_NUMBER;
            PAGE_POS = 0;
            TOTAL_RECORDS =0;


            // FROM and WHERE are kept in separate builders so the count query can reuse both
            // without the select list or ORDER BY.
            StringBuilder createSqlComponent1 = new StringBuilder();
            createSqlComponent1.append(" FROM ");
            createSqlComponent1.append("BlueLabelVoucher");
            createSqlComponent1.append(" T0  ");

            // | WHERE clause |
            StringBuilder createSqlComponent2 = new StringBuilder();
            createSqlComponent2.append(" WHERE ");

            // Square brackets are SQLite identifier quoting; this is the same column as
            // T0.MANUFACTURER in the keyword block.
            createSqlComponent2.append(" T0.[MANUFACTURER]=");
            createSqlComponent2.append(Utils.QuotedStr(MANUFACTURER));
            createSqlComponent2.append(" ");

            if (!CATEGORY_CODE.isEmpty()) {
                createSqlComponent2.append(" AND ");
                createSqlComponent2.append(" T0.[CATEGORY_CODE]=");
                createSqlComponent2.append(Utils.QuotedStr(CATEGORY_CODE));
                createSqlComponent2.append(" ");
            }

            createSqlComponent2.append(Utils.buildFuzzyKeywordBlock(KEY_SEARCH, "T0.NAME", "T0.MANUFACTURER", "T0.CATEGORY_CODE"));

            // |  select + FROM + WHERE + ORDER BY clause |
            StringBuilder createSqlComponent3 = new StringBuilder();
            createSqlComponent3.append(" SELECT");
            createSqlComponent3.append(" T0.* ");
            createSqlComponent3.append(createSqlComponent1);
            createSqlComponent3.append(createSqlComponent2);
            // RECID DESC comes last to break ties among rows that are equal on all the other keys.
            createSqlComponent3.append(" ORDER BY T0.MANUFACTURER ASC,T0.NAME ASC,T0.VALUE ASC,T0.CODE ASC,T0.RECID DESC ");


            if (PAGE_SIZE > 0) {

                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  "
                        + createSqlComponent1
                        + createSqlComponent2;

                try (Cursor cursor = database.rawQuery(countQuery, null)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast())
                    {
                        // The Cursor is now set to the right position
                        TOTAL_RECORDS =Utils.getCursorINT(cursor,"TOT");
                        break;
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);

                PAGE_POS = (PAGE_NUM - 1) * PAGE_SIZE;

                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }


            }


            if (PAGE_SIZE > 0) {
                createSqlComponent3.append(" LIMIT ");

                Checks.appendOffset(PAGE_NUM,1,PAGE_SIZE,createSqlComponent3);


                createSqlComponent3.append(",");
                createSqlComponent3.append(PAGE_SIZE);
            }

            // go over each row, build the object and add it to list
            try (Cursor cursor = database.rawQuery(createSqlComponent3.toString(), null)) {
                cursor.moveToFirst();
                BlueLabelVoucher rObjectCodes;

                while (!cursor.isAfterLast()) {
                    rObjectCodes = cursorToBlueLabelVoucher(cursor);
                    myContainer.add(rObjectCodes);

                    cursor.moveToNext();
                }
            }

        }
        catch (Exception ex)
        {
            Log.e("SQLDB",ex.getMessage());
        }


        return myContainer;

    }

    /**
     * Returns vehicles for company CO, optionally limited to STATUSES, ordered by CO, Description
     * and RegisterNo. The array must not be null. An empty array drops the status filter and
     * returns every status.
     */
    public List<FLTVehicles> searchFLTVehicles(String CO, String[] STATUSES, String KEY_SEARCH, int PAGE_NUMBER, int PAGE_SIZE) {
        List<FLTVehicles> myContainer = new ArrayList<>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                this.open();

            TOTAL_PAGES = 0;
            PAGE_NUM = PAGE_NUMBER;
            PAGE_POS = 0;
            TOTAL_RECORDS =0;

            StringBuilder _IN = new StringBuilder();
            for (String status : STATUSES) {
                // StringBuilder.isEmpty exists only from API 35, where Java 15's
                // CharSequence.isEmpty arrived. Older devices test the string form instead. Both
                // branches produce the same comma-joined list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (!_IN.isEmpty()) {
                        _IN.append(",");
                    }
                }
                else
                {
                    if (!_IN.toString().isEmpty()) {
                        _IN.append(",");
                    }
                }
                // Each status passes through QuotedStr on its own, and the values are joined by
                // single commas with no comma before the first.
                _IN.append(Utils.QuotedStr(status));
            }

            StringBuilder createSqlComponent1 = new StringBuilder();
            createSqlComponent1.append(" FROM ");
            createSqlComponent1.append("FLTVehicles");
            createSqlComponent1.append(" T0  ");

            // | WHERE clause |
            StringBuilder createSqlComponent2 = new StringBuilder();
            // CO is always filtered, so only one company's vehicles are counted and listed.
            createSqlComponent2.append(" WHERE ");
            createSqlComponent2.append("T0.");
            createSqlComponent2.append("CO");
            createSqlComponent2.append(" =");
            createSqlComponent2.append(Utils.QuotedStr(CO));


            // This is skipped when no status was given, so no Status restriction applies.
            if (!_IN.toString().isEmpty())
            {
                createSqlComponent2.append(" AND");

                createSqlComponent2.append(" T0.");
                createSqlComponent2.append("Status");
                createSqlComponent2.append(" IN ");
                createSqlComponent2.append("(");
                createSqlComponent2.append(_IN);
                createSqlComponent2.append(") ");
            }

            createSqlComponent2.append(Utils.buildFuzzyKeywordBlock(KEY_SEARCH, "T0.Model", "T0.Make", "T0.EngineNo", "T0.VINNo", "T0.RegisterNo", "T0.Description", "T0.LicenseNo"));

            // |  select + FROM + WHERE + ORDER BY clause |
            StringBuilder createSqlComponent3 = new StringBuilder();
            createSqlComponent3.append(" SELECT");
            createSqlComponent3.append(" T0.* ");
            createSqlComponent3.append(createSqlComponent1);
            createSqlComponent3.append(createSqlComponent2);
            createSqlComponent3.append(" ORDER BY T0.");
            createSqlComponent3.append("CO");
            createSqlComponent3.append(" ASC,T0.");
            createSqlComponent3.append("Description");
            createSqlComponent3.append(" ASC,T0.");
            createSqlComponent3.append("RegisterNo");
            createSqlComponent3.append(" ASC ");

            if (PAGE_SIZE > 0) {

                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  "
                        + createSqlComponent1
                        + createSqlComponent2;

                try (Cursor cursor = database.rawQuery(countQuery, null)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast())
                    {
                        // The Cursor is now set to the right position
                        TOTAL_RECORDS =Utils.getCursorINT(cursor,"TOT");
                        break;
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);

                PAGE_POS = (PAGE_NUM - 1) * PAGE_SIZE;

                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }


            }

            if (PAGE_SIZE > 0) {
                createSqlComponent3.append(" LIMIT ");

                Checks.appendOffset(PAGE_NUM,1,PAGE_SIZE,createSqlComponent3);

                createSqlComponent3.append(",");
                createSqlComponent3.append(PAGE_SIZE);
            }

            // go over each row, build the object and add it to list
            try (Cursor cursor = database.rawQuery(createSqlComponent3.toString(), null)) {
                cursor.moveToFirst();
                FLTVehicles rObjectCodes;

                while (!cursor.isAfterLast()) {
                    // The Cursor is now set to the right position
                    rObjectCodes = cursorToFLTVehicles(cursor);
                    myContainer.add(rObjectCodes);

                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("SQLDB",ex.getMessage());
        }

        return myContainer;
    }


    /**
     * Returns mail triggers, optionally limited to one STATUS, highest RECID first. STATUS must
     * not be null, and an empty value means every status. Keywords are matched on recipient,
     * subject, title and body.
     */
    public List<MailTrigger> searchMailTrigger(String STATUS, String KEY_SEARCH, int PAGE_NUMBER, int PAGE_SIZE) {
        List<MailTrigger> myContainer = new ArrayList<MailTrigger>();
        try {

            if (database == null || !database.isOpen() || database.isDbLockedByCurrentThread())
                this.open();

            TOTAL_PAGES = 0;
            PAGE_NUM = PAGE_NUMBER;
            PAGE_POS = 0;
            TOTAL_RECORDS =0;


            MailTrigger rObject;
            StringBuilder createSqlComponent1 = new StringBuilder();
            createSqlComponent1.append(" FROM ");
            createSqlComponent1.append("MailTrigger");
            createSqlComponent1.append(" T0  ");

            // | WHERE clause |
            StringBuilder createSqlComponent2 = new StringBuilder();
            createSqlComponent2.append(" WHERE ");
            createSqlComponent2.append(" 1=1 ");

            if (!STATUS.isEmpty())
            {
                createSqlComponent2.append(" AND ");

                createSqlComponent2.append(" T0.");
                createSqlComponent2.append("STATUS");
                createSqlComponent2.append("=");
                createSqlComponent2.append(Utils.QuotedStr(STATUS));
                createSqlComponent2.append(" ");
            }


            createSqlComponent2.append(Utils.buildFuzzyKeywordBlock(KEY_SEARCH,
                    "T0.MAIL_TO",
                    "T0.MAIL_SUBJECT",
                    "T0.MAIL_TITLE",
                    "T0.MAIL_BODY"));

            // |  select + FROM + WHERE + ORDER BY clause |
            StringBuilder createSqlComponent3 = new StringBuilder();
            createSqlComponent3.append(" SELECT");
            createSqlComponent3.append(" T0.* ");
            createSqlComponent3.append(createSqlComponent1);
            createSqlComponent3.append(createSqlComponent2);

            createSqlComponent3.append(" ORDER BY T0.RECID DESC  ");

            if (PAGE_SIZE > 0) {

                String countQuery = " SELECT COUNT(T0.RECID) AS 'TOT'  "
                        + createSqlComponent1
                        + createSqlComponent2;

                try (Cursor cursor = database.rawQuery(countQuery, null)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast())
                    {
                        // The Cursor is now set to the right position
                        TOTAL_RECORDS =Utils.getCursorINT(cursor,"TOT");
                        break;
                    }
                }

                TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / PAGE_SIZE);

                PAGE_POS = (PAGE_NUM - 1) * PAGE_SIZE;

                if (PAGE_POS < 0) {
                    PAGE_NUM = 1;
                    PAGE_POS = 0;
                }

            }

            if (PAGE_SIZE > 0) {
                createSqlComponent3.append(" LIMIT ");

                Checks.appendOffset(PAGE_NUM,1,PAGE_SIZE,createSqlComponent3);

                createSqlComponent3.append(",");
                createSqlComponent3.append(PAGE_SIZE);
            }

            // go over each row, build the object and add it to list
            try (Cursor cursor = database.rawQuery(createSqlComponent3.toString(), null)) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // The Cursor is now set to the right position
                    rObject = cursorToMailTrigger(cursor);
                    myContainer.add(rObject);

                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex)
        {
            String message = ex.getMessage();
            Objects.requireNonNull(message);
            // The first log line carries the method name so it can be told apart from the other
            // searches, which log only under SQLDB.
            Log.e("SQL LITE ER","[searchMailTrigger]::".concat(message));
            Log.e("SQLDB",ex.getMessage());
        }

        return myContainer;
    }


}
