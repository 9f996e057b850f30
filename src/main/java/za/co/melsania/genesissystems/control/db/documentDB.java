package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.DOCImports;
import za.co.melsania.genesissystems.model.DOCSizes;
import za.co.melsania.genesissystems.model.GLGAccCategory;
import za.co.melsania.genesissystems.model.GLGAccMaster;
import za.co.melsania.genesissystems.model.GLGAccMasterSum;
import za.co.melsania.genesissystems.model.GLGAccSubMaster;
import za.co.melsania.genesissystems.model.GLGAccTxans;
import za.co.melsania.genesissystems.model.GLGBankMaster;
import za.co.melsania.genesissystems.model.GLGTxTpLinks;
import za.co.melsania.genesissystems.model.ORDPickSlipDet;
import za.co.melsania.genesissystems.model.ORDPickSlipHdr;
import za.co.melsania.genesissystems.model.ORDPickSlipSerials;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSVIPDocs;
import za.co.melsania.genesissystems.model.POSVoucher;
import za.co.melsania.genesissystems.model.PURORDDET;
import za.co.melsania.genesissystems.model.PURORDHDR;
import za.co.melsania.genesissystems.model.STKDocDet;
import za.co.melsania.genesissystems.model.STKDocHdr;
import za.co.melsania.genesissystems.model.STKGLOG;
import za.co.melsania.genesissystems.model.STKGRVDAvgCosts;
import za.co.melsania.genesissystems.model.STKGRVDDISC;
import za.co.melsania.genesissystems.model.STKGRVDETL;
import za.co.melsania.genesissystems.model.STKGRVDPrice;
import za.co.melsania.genesissystems.model.STKGRVHDISC;
import za.co.melsania.genesissystems.model.STKGRVHEAD;
import za.co.melsania.genesissystems.model.STKSTakeCounts;
import za.co.melsania.genesissystems.model.STKSTakeHead;
import za.co.melsania.genesissystems.model.STKSTakeSummary;
import za.co.melsania.genesissystems.model.TempPayments;
import za.co.melsania.genesissystems.model.TempSerials;

/**
 * Local store of the till's documents (sales, orders, parked sales, payouts, vouchers, GRVs,
 * stock takes) and the GL tables, in its own file documents.db (the name stockDB attaches it by),
 * set up by DBSETUP from db/documentdb.xml. Every table's columns carry the names of its model's
 * public fields, so rows are mapped by field name (toValues / cursorTo) instead of one
 * hand-written mapper per table. Like the other stores, every method logs and swallows its
 * exceptions: reads then return null, an empty list or 0, and writes return false.
 */
public class documentDB {

    private static final String TAG = "documentDB";
    private static final String DATABASE_NAME = "documents.db";
    private static final int DATABASE_VERSION = 1;
    private static documentDB instance;

    // Sales document types and the signed value of a header: debit documents (sales) count up,
    // credit documents (returns, payments) count down.
    private static final String[] SALE_TYPES = {"POSCSH", "POSASL"};
    private static final String SIGN = "(CASE WHEN T0.DrCr='C' THEN -1 ELSE 1 END)";

    Context context;
    private DBSETUP dbhelper;
    private SQLiteDatabase database;

    public int TOTAL_RECORDS = 0;
    public int TOTAL_PAGES = 0;
    public int PAGE_NUM = 0;
    public int PAGE_POS = 0;
    public String DBERROR = "";

    private documentDB(Context context) {
        try {
            this.context = context;
            dbhelper = new DBSETUP(context, DATABASE_NAME, DATABASE_VERSION, "db/documentdb.xml");
            database = dbhelper.getWritableDatabase();
            database.execSQL("PRAGMA case_sensitive_like=OFF");
            try (Cursor c = database.rawQuery("PRAGMA busy_timeout = 5000", null)) {
                c.moveToFirst();
            }
            Log.d(TAG, "Database connection initialized: " + DATABASE_NAME);
        } catch (Exception e) {
            Log.e(TAG, "open failed", e);
        }
    }

    public static synchronized documentDB getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton never holds an Activity.
            instance = new documentDB(context.getApplicationContext());
        }
        return instance;
    }

    public void open() {
        try {
            if (database == null || !database.isOpen()) database = dbhelper.getWritableDatabase();
        } catch (Exception e) {
            Log.e(TAG, "open failed", e);
        }
    }

    public void close() {
        // The connection is shared by every caller and stays open, as in the other stores.
    }

    private SQLiteDatabase getDb() {
        if (database == null || !database.isOpen()) open();
        return database;
    }

    // =============================================================================================
    // Row mapping: a model's public instance fields are its table's columns; RecID maps to RECID.
    // =============================================================================================

    private static boolean isColumn(Field f) {
        return !Modifier.isStatic(f.getModifiers()) && f.getType() != boolean.class;
    }

    private static ContentValues toValues(Object item) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : item.getClass().getFields()) {
            // RECID is the table's own row id, so it is never written from the item.
            if (!isColumn(f) || f.getName().equalsIgnoreCase("RECID")) continue;
            Object v = f.get(item);
            if (v == null || v instanceof String) values.put(f.getName(), (String) v);
            else if (v instanceof Integer) values.put(f.getName(), (Integer) v);
            else if (v instanceof Long) values.put(f.getName(), (Long) v);
            else if (v instanceof Double) values.put(f.getName(), (Double) v);
            else if (v instanceof Float) values.put(f.getName(), (Float) v);
            else if (v instanceof byte[]) values.put(f.getName(), (byte[]) v);
        }
        return values;
    }

    private static <T> T cursorTo(Cursor cursor, Class<T> cls) throws Exception {
        T item = cls.newInstance();
        for (Field f : cls.getFields()) {
            if (!isColumn(f)) continue;
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 && f.getName().equalsIgnoreCase("RECID")) i = cursor.getColumnIndex("RECID");
            if (i < 0 || cursor.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == String.class) f.set(item, cursor.getString(i));
            else if (t == int.class) f.setInt(item, cursor.getInt(i));
            else if (t == long.class) f.setLong(item, cursor.getLong(i));
            else if (t == double.class) f.setDouble(item, cursor.getDouble(i));
            else if (t == float.class) f.setFloat(item, cursor.getFloat(i));
            else if (t == byte[].class) f.set(item, cursor.getBlob(i));
        }
        return item;
    }

    private <T> List<T> select(Class<T> cls, String sql, String... args) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = getDb().rawQuery(sql, args)) {
            while (cursor.moveToNext()) list.add(cursorTo(cursor, cls));
        } catch (Exception e) {
            Log.e(TAG, "select " + cls.getSimpleName(), e);
        }
        return list;
    }

    private <T> T selectOne(Class<T> cls, String sql, String... args) {
        List<T> list = select(cls, sql + " LIMIT 1", args);
        return list.isEmpty() ? null : list.get(0);
    }

    /** One number from the first column of the first row; 0 when there is none. */
    private double scalar(String sql, List<String> args) {
        try (Cursor cursor = getDb().rawQuery(sql, args.toArray(new String[0]))) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        } catch (Exception e) {
            Log.e(TAG, "scalar", e);
            return 0;
        }
    }

    /**
     * Updates the row whose key columns match the item's and inserts the item when none does.
     * updateServerDTO stamps SERVER_UPDATE_DTO, marking a row that came from or went to the
     * server, as stockDB.updateSTKDailyStats does.
     */
    private boolean save(String table, Object item, boolean updateServerDTO, String... keys) {
        try {
            if (item == null) return false;
            ContentValues values = toValues(item);
            if (updateServerDTO) values.put("SERVER_UPDATE_DTO", GENESIS.DTO.format(new Date()));
            StringBuilder where = new StringBuilder();
            String[] args = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                where.append(i == 0 ? "" : " AND ").append(keys[i]).append("=?");
                args[i] = values.getAsString(keys[i]);
            }
            if (getDb().update(table, values, where.toString(), args) > 0) return true;
            return getDb().insert(table, null, values) > 0;
        } catch (Exception e) {
            Log.e(TAG, "save " + table, e);
            DBERROR = String.valueOf(e.getMessage());
            return false;
        }
    }

    private void delete(String table, String where, String... args) {
        try {
            getDb().delete(table, where, args);
        } catch (Exception e) {
            Log.e(TAG, "delete " + table, e);
        }
    }

    /** Appends " AND column IN (?,?..)" for a non-empty list; an empty list filters nothing. */
    private static void in(StringBuilder where, List<String> args, String column, String[] list) {
        if (list == null || list.length == 0) return;
        where.append(" AND ").append(column).append(" IN (");
        for (int i = 0; i < list.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(list[i]);
        }
        where.append(") ");
    }

    /** A filter key names a column of the searched table; anything else is not a name and is skipped. */
    private static void filters(StringBuilder where, List<String> args, Map<String, String> filter) {
        if (filter == null) return;
        for (Map.Entry<String, String> e : filter.entrySet()) {
            if (!e.getKey().matches("[A-Za-z_][A-Za-z0-9_]*")) continue;
            where.append(" AND T0.[").append(e.getKey()).append("]=? ");
            args.add(e.getValue());
        }
    }

    /** Sets the paging fields from a count over fromWhere and returns the LIMIT clause. */
    private String page(String fromWhere, List<String> args, int pageNum, int pageSize) {
        TOTAL_RECORDS = 0;
        TOTAL_PAGES = 0;
        PAGE_NUM = pageNum;
        PAGE_POS = 0;
        if (pageSize <= 0) return "";
        TOTAL_RECORDS = (int) scalar("SELECT COUNT(T0.RECID) " + fromWhere, args);
        TOTAL_PAGES = (int) Math.ceil((double) TOTAL_RECORDS / (double) pageSize);
        PAGE_POS = (PAGE_NUM - 1) * pageSize;
        if (PAGE_POS < 0) {
            PAGE_POS = 0;
            PAGE_NUM = 1;
        }
        return " LIMIT " + pageSize + " OFFSET " + PAGE_POS;
    }

    private static String today() {
        return GENESIS.dateFormat.format(new Date());
    }

    private static String daysAgo(int days) {
        return GENESIS.dateFormat.format(Utils.IncrementDay(new Date(), -days));
    }

    // =============================================================================================
    // Reports
    // =============================================================================================

    /** The caller owns the cursor; SQL errors reach the caller, as in the other stores. */
    public Cursor RunReport(String sql) {
        return getDb().rawQuery(sql, null);
    }

    /**
     * Attaches the database file dbFile as second_db for the query and detaches it when the
     * caller closes the cursor. Returns null on any failure.
     */
    public Cursor RunCrossReport(Context context, String dbFile, String sql) {
        final SQLiteDatabase db = getDb();
        boolean attached = false;
        try {
            try {
                db.execSQL("ATTACH DATABASE ? AS second_db", new Object[]{context.getDatabasePath(dbFile).getAbsolutePath()});
            } catch (Exception e) {
                // a database that is already attached is reused
                if (e.getMessage() == null || !e.getMessage().contains("already in use")) throw e;
            }
            attached = true;
            return new CursorWrapper(db.rawQuery(sql, null)) {
                @Override
                public void close() {
                    super.close();
                    try {
                        db.execSQL("DETACH DATABASE second_db");
                    } catch (Exception e) {
                        Log.w(TAG, "detach second_db", e);
                    }
                }
            };
        } catch (Exception e) {
            if (attached) {
                try {
                    db.execSQL("DETACH DATABASE second_db");
                } catch (Exception ignored) {
                    // nothing left to undo
                }
            }
            Log.e(TAG, "RunCrossReport", e);
            return null;
        }
    }

    // =============================================================================================
    // Documents: DOC* (posted sales), ORD* (orders) and ParkDOC* (parked sales) share one layout.
    // =============================================================================================

    private static final String DOC_KEY = " WHERE CO=? AND BRANCH=? AND TXTP=? AND DocNo=? ";

    private DOCHeader header(String table, String co, String branch, String txtp, String docNo) {
        return selectOne(DOCHeader.class, "SELECT * FROM " + table + DOC_KEY, co, branch, txtp, docNo);
    }

    private <T> List<T> lines(Class<T> cls, String table, String order, String co, String branch, String txtp, String docNo) {
        return select(cls, "SELECT * FROM " + table + DOC_KEY + " ORDER BY " + order, co, branch, txtp, docNo);
    }

    /** Deletes the headers dated before the cut-off and every line of those documents. */
    private void deleteDays(String header, String[] children, String co, String branch, int days) {
        String cutoff = daysAgo(days);
        for (String child : children) {
            delete(child, "EXISTS(SELECT 1 FROM " + header + " H WHERE H.CO=" + child + ".CO AND H.BRANCH=" + child + ".BRANCH"
                    + " AND H.TXTP=" + child + ".TXTP AND H.DocNo=" + child + ".DocNo AND H.CO=? AND H.BRANCH=? AND H.TranDate<?)",
                    co, branch, cutoff);
        }
        delete(header, "CO=? AND BRANCH=? AND TranDate<?", co, branch, cutoff);
    }

    public DOCHeader getDOCHeader_DOCNO(String CO, String BRANCH, String TXTP, String DOCNO) {
        return header("DOCHeader", CO, BRANCH, TXTP, DOCNO);
    }

    public List<DOCDetails> getDOCDetails(String CO, String BRANCH, String TXTP, String DOCNO) {
        return lines(DOCDetails.class, "DOCDetails", "LineNo", CO, BRANCH, TXTP, DOCNO);
    }

    public List<DOCImports> getDOCImports(String CO, String BRANCH, String TXTP, String DOCNO) {
        return lines(DOCImports.class, "DOCImports", "RECID", CO, BRANCH, TXTP, DOCNO);
    }

    public List<TempPayments> getDOCPayments(String CO, String BRANCH, String TXTP, String DOCNO) {
        return lines(TempPayments.class, "DOCPayments", "LINENO", CO, BRANCH, TXTP, DOCNO);
    }

    public List<TempSerials> getDOCSerials(String CO, String BRANCH, String TXTP, String DOCNO) {
        return lines(TempSerials.class, "DOCSerials", "LINENO", CO, BRANCH, TXTP, DOCNO);
    }

    public List<DOCSizes> getDOCSizes(String CO, String BRANCH, String TXTP, String DOCNO) {
        return lines(DOCSizes.class, "DOCSizes", "LineNo, Seq", CO, BRANCH, TXTP, DOCNO);
    }

    public boolean updateDOCHeader(DOCHeader doc, boolean updateServerDTO) {
        return save("DOCHeader", doc, updateServerDTO, "CO", "BRANCH", "TXTP", "DocNo");
    }

    public boolean updateDOCDetails(DOCDetails det) {
        return save("DOCDetails", det, false, "CO", "BRANCH", "TXTP", "DocNo", "LineNo");
    }

    public boolean updateDOCImports(DOCImports imp) {
        return save("DOCImports", imp, false, "CO", "BRANCH", "TXTP", "DOCNO", "ImpTxTp", "ImpDocNo");
    }

    public boolean updateDOCSerials(TempSerials ser) {
        return save("DOCSerials", ser, false, "CO", "BRANCH", "TXTP", "DOCNO", "LINENO", "SerialNo");
    }

    public boolean updateDOCSizes(DOCSizes size) {
        return save("DOCSizes", size, false, "CO", "BRANCH", "TXTP", "DOCNO", "LineNo", "SizeCode");
    }

    public void deleteDOCHeader_Days(String CO, String BRANCH, int days) {
        deleteDays("DOCHeader", new String[]{"DOCDetails", "DOCImports", "DOCPayments", "DOCSerials", "DOCSizes"}, CO, BRANCH, days);
    }

    public DOCHeader getORDHeader_DOCNO(String CO, String BRANCH, String TXTP, String DOCNO) {
        return header("ORDHeader", CO, BRANCH, TXTP, DOCNO);
    }

    public List<DOCDetails> getORDDetails(String CO, String BRANCH, String TXTP, String DOCNO) {
        return lines(DOCDetails.class, "ORDDetails", "LineNo", CO, BRANCH, TXTP, DOCNO);
    }

    public List<DOCImports> getORDImports(String CO, String BRANCH, String TXTP, String DOCNO) {
        return lines(DOCImports.class, "ORDImports", "RECID", CO, BRANCH, TXTP, DOCNO);
    }

    public List<TempSerials> getORDSerials(String CO, String BRANCH, String TXTP, String DOCNO) {
        return lines(TempSerials.class, "ORDSerials", "LINENO", CO, BRANCH, TXTP, DOCNO);
    }

    public List<DOCSizes> getORDSizes(String CO, String BRANCH, String TXTP, String DOCNO) {
        return lines(DOCSizes.class, "ORDSizes", "LineNo, Seq", CO, BRANCH, TXTP, DOCNO);
    }

    public boolean updateORDHeader(DOCHeader doc, boolean updateServerDTO) {
        return save("ORDHeader", doc, updateServerDTO, "CO", "BRANCH", "TXTP", "DocNo");
    }

    public boolean updateORDDetails(DOCDetails det) {
        return save("ORDDetails", det, false, "CO", "BRANCH", "TXTP", "DocNo", "LineNo");
    }

    public boolean updateORDImports(DOCImports imp) {
        return save("ORDImports", imp, false, "CO", "BRANCH", "TXTP", "DOCNO", "ImpTxTp", "ImpDocNo");
    }

    public boolean updateORDSerials(TempSerials ser) {
        return save("ORDSerials", ser, false, "CO", "BRANCH", "TXTP", "DOCNO", "LINENO", "SerialNo");
    }

    public boolean updateORDSizes(DOCSizes size) {
        return save("ORDSizes", size, false, "CO", "BRANCH", "TXTP", "DOCNO", "LineNo", "SizeCode");
    }

    public void deleteORDHeader_Days(String CO, String BRANCH, int days) {
        deleteDays("ORDHeader", new String[]{"ORDDetails", "ORDImports", "ORDSerials", "ORDSizes"}, CO, BRANCH, days);
    }

    public DOCHeader getParkDOCHeader_DOCNO(String CO, String BRANCH, String TXTP, String DOCNO) {
        return header("ParkDOCHeader", CO, BRANCH, TXTP, DOCNO);
    }

    public List<DOCDetails> getParkDOCDetails(String CO, String BRANCH, String TXTP, String DOCNO) {
        return lines(DOCDetails.class, "ParkDOCDetails", "LineNo", CO, BRANCH, TXTP, DOCNO);
    }

    public List<TempSerials> getParkDOCSerials(String CO, String BRANCH, String TXTP, String DOCNO) {
        return lines(TempSerials.class, "ParkDOCSerials", "LINENO", CO, BRANCH, TXTP, DOCNO);
    }

    public boolean updateParkDOCHeader(DOCHeader doc, boolean updateServerDTO) {
        return save("ParkDOCHeader", doc, updateServerDTO, "CO", "BRANCH", "TXTP", "DocNo");
    }

    public boolean updateParkDOCDetails(DOCDetails det) {
        return save("ParkDOCDetails", det, false, "CO", "BRANCH", "TXTP", "DocNo", "LineNo");
    }

    public boolean updateParkDOCSerials(TempSerials ser) {
        return save("ParkDOCSerials", ser, false, "CO", "BRANCH", "TXTP", "DOCNO", "LINENO", "SerialNo");
    }

    public void clearParkDOCHeader(String CO, String BRANCH, String TXTP, String DOCNO) {
        delete("ParkDOCHeader", "CO=? AND BRANCH=? AND TXTP=? AND DocNo=?", CO, BRANCH, TXTP, DOCNO);
    }

    public void clearParkDOCDetails(String CO, String BRANCH, String TXTP, String DOCNO) {
        delete("ParkDOCDetails", "CO=? AND BRANCH=? AND TXTP=? AND DocNo=?", CO, BRANCH, TXTP, DOCNO);
    }

    public void clearParkDOCSerials(String CO, String BRANCH, String TXTP, String DOCNO) {
        delete("ParkDOCSerials", "CO=? AND BRANCH=? AND TXTP=? AND DOCNO=?", CO, BRANCH, TXTP, DOCNO);
    }

    public void clearParkDOCSizes(String CO, String BRANCH, String TXTP, String DOCNO) {
        delete("ParkDOCSizes", "CO=? AND BRANCH=? AND TXTP=? AND DOCNO=?", CO, BRANCH, TXTP, DOCNO);
    }

    public void deleteParkDOCHeader_Days(String CO, String BRANCH, int days) {
        deleteDays("ParkDOCHeader", new String[]{"ParkDOCDetails", "ParkDOCSerials", "ParkDOCSizes"}, CO, BRANCH, days);
    }

    /**
     * Headers of a company with the given types (all when empty) and statuses (all when empty),
     * matching the keyword on number, account or name and every filter column exactly, newest
     * first.
     */
    public List<DOCHeader> searchDOCHeaders(String CO, String[] TXTPS, String[] STATUS, String keyword,
                                            HashMap<String, String> filter, int pageNum, int pageSize) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder(" FROM DOCHeader T0 WHERE T0.CO=? ");
        args.add(CO);
        in(where, args, "T0.TXTP", TXTPS);
        in(where, args, "T0.Status", STATUS);
        keyword(where, args, keyword);
        filters(where, args, filter);
        String limit = page(where.toString(), args, pageNum, pageSize);
        return select(DOCHeader.class, "SELECT T0.* " + where + " ORDER BY T0.TranDate DESC, T0.TranTime DESC" + limit,
                args.toArray(new String[0]));
    }

    /**
     * Headers of one till and cash-up. Each STATUSFROM[i]..STATUSTO[i] pair is a status range and
     * a header in any range matches; no ranges match every status. TENDER is the stats screen's
     * tender code: "ALL" or empty lists every header, a tender code those with an amount in it.
     */
    public List<DOCHeader> searchDOCHeaders_Till(String CO, String BRANCH, String TILLNO, long CASHUPNO, String TENDER,
                                                 String[] STATUSFROM, String[] STATUSTO, String SALESREP,
                                                 HashMap<String, String> filter, int pageNum, int pageSize) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        till(where, args, CO, BRANCH, TILLNO, CASHUPNO);
        if (STATUSFROM != null && STATUSFROM.length > 0) {
            where.append(" AND (");
            for (int i = 0; i < STATUSFROM.length; i++) {
                where.append(i == 0 ? "" : " OR ").append("(T0.Status>=? AND T0.Status<=?)");
                args.add(STATUSFROM[i]);
                args.add(i < STATUSTO.length ? STATUSTO[i] : STATUSFROM[i]);
            }
            where.append(") ");
        }
        if (!SALESREP.isEmpty()) {
            where.append(" AND T0.SalesRep=? ");
            args.add(SALESREP);
        }
        if (TENDER != null && !TENDER.isEmpty() && !TENDER.equalsIgnoreCase("ALL")) {
            where.append(" AND ").append(tenderColumn(tenderCode(TENDER))).append("<>0 ");
        }
        filters(where, args, filter);
        String limit = page(where.toString(), args, pageNum, pageSize);
        return select(DOCHeader.class, "SELECT T0.* " + where + " ORDER BY T0.TranDate DESC, T0.TranTime DESC" + limit,
                args.toArray(new String[0]));
    }

    /** The header column of a tender code the till screens use (CARD, VOUCHER, TENDER1..4 differ from it). */
    private static String tenderCode(String code) {
        switch (code.toUpperCase()) {
            case "CARD": return "CreditCards";
            case "VOUCHER": return "Vouchers";
            case "TENDER1": case "TENDER2": case "TENDER3": case "TENDER4": return "TenderAmount" + code.substring(6);
            default: return code;
        }
    }

    private static void keyword(StringBuilder where, List<String> args, String keyword) {
        if (keyword == null || keyword.isEmpty()) return;
        where.append(" AND (T0.DocNo LIKE ? OR T0.Account LIKE ? OR T0.Name LIKE ?) ");
        String like = "%" + keyword + "%";
        args.addAll(Arrays.asList(like, like, like));
    }

    /** " FROM DOCHeader T0 WHERE" for a company and branch, narrowed to a till and cash-up when given. */
    private static void till(StringBuilder where, List<String> args, String co, String branch, String tillNo, long cashUpNo) {
        where.append(" FROM DOCHeader T0 WHERE T0.CO=? AND T0.BRANCH=? ");
        args.add(co);
        args.add(branch);
        if (tillNo != null && !tillNo.isEmpty()) {
            where.append(" AND T0.TillNo=? ");
            args.add(tillNo);
        }
        if (cashUpNo > 0) {
            where.append(" AND T0.CashUpnumber=? ");
            args.add(String.valueOf(cashUpNo));
        }
    }

    /** Sum of a header expression over a till's documents of the given types. */
    private double tillTotal(String expression, String co, String branch, String tillNo, long cashUpNo, String[] txtps) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        till(where, args, co, branch, tillNo, cashUpNo);
        in(where, args, "T0.TXTP", txtps);
        return scalar("SELECT COALESCE(SUM(" + expression + "),0) " + where, args);
    }

    /**
     * Sum of a header expression for a company and branch over the documents held on this device,
     * or only those dated today. Empty lists filter nothing.
     */
    private double docTotal(String expression, boolean todayOnly, String co, String branch, String[] txtps, String[] status) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder(" FROM DOCHeader T0 WHERE T0.CO=? AND T0.BRANCH=? ");
        args.add(co);
        args.add(branch);
        if (todayOnly) {
            where.append(" AND T0.TranDate=? ");
            args.add(today());
        }
        in(where, args, "T0.TXTP", txtps);
        in(where, args, "T0.Status", status);
        return scalar("SELECT COALESCE(" + expression + ",0) " + where, args);
    }

    /** A tender type names one of the header's tender columns; any other type sums to 0. */
    private static String tenderColumn(String tender) {
        String[] columns = {"Cash", "Cheques", "CreditCards", "Vouchers", "Transfers", "Wallets",
                "TenderAmount1", "TenderAmount2", "TenderAmount3", "TenderAmount4"};
        for (String column : columns) {
            if (column.equalsIgnoreCase(tender)) return "T0." + column;
        }
        return "0";
    }

    public int Total_DOCHeaders_Today(int limit, String CO, String BRANCH, String[] TXTPS, String[] STATUS) {
        return (int) docTotal("COUNT(T0.RECID)", true, CO, BRANCH, TXTPS, STATUS);
    }

    public int Total_DOCHeaders_Device(int limit, String CO, String BRANCH, String[] TXTPS, String[] STATUS) {
        return (int) docTotal("COUNT(T0.RECID)", false, CO, BRANCH, TXTPS, STATUS);
    }

    public double Total_DOCHeaders_Today_Value(String CO, String BRANCH, String[] TXTPS, String[] STATUS) {
        return docTotal("SUM(T0.TotalIncl*" + SIGN + ")", true, CO, BRANCH, TXTPS, STATUS);
    }

    public double Total_DOCHeaders_Device_Value(String CO, String BRANCH, String[] TXTPS, String[] STATUS) {
        return docTotal("SUM(T0.TotalIncl*" + SIGN + ")", false, CO, BRANCH, TXTPS, STATUS);
    }

    public double Total_DOCHeaders_Today_Profit(String CO, String BRANCH, String[] TXTPS, String[] STATUS) {
        return docTotal("SUM(T0.Profit*" + SIGN + ")", true, CO, BRANCH, TXTPS, STATUS);
    }

    public double Total_DOCHeaders_Device_Profit(String CO, String BRANCH, String[] TXTPS, String[] STATUS) {
        return docTotal("SUM(T0.Profit*" + SIGN + ")", false, CO, BRANCH, TXTPS, STATUS);
    }

    public double Total_DOCHeaders_Today_VAT(String CO, String BRANCH, String[] TXTPS, String[] STATUS) {
        return docTotal("SUM(T0.TotalVAT*" + SIGN + ")", true, CO, BRANCH, TXTPS, STATUS);
    }

    public double Total_DOCHeaders_Device_VAT(String CO, String BRANCH, String[] TXTPS, String[] STATUS) {
        return docTotal("SUM(T0.TotalVAT*" + SIGN + ")", false, CO, BRANCH, TXTPS, STATUS);
    }

    public float Total_DOCHeaders_Today_Tender(String CO, String BRANCH, String[] TXTPS, String[] STATUS, String TENDER) {
        return (float) docTotal("SUM(" + tenderColumn(TENDER) + "*" + SIGN + ")", true, CO, BRANCH, TXTPS, STATUS);
    }

    public float Total_DOCHeaders_Device_Tender(String CO, String BRANCH, String[] TXTPS, String[] STATUS, String TENDER) {
        return (float) docTotal("SUM(" + tenderColumn(TENDER) + "*" + SIGN + ")", false, CO, BRANCH, TXTPS, STATUS);
    }

    public double Total_Invoice_Discounts_Today(String CO, String BRANCH) {
        return docTotal("SUM(T0.TotalDiscount)", true, CO, BRANCH, SALE_TYPES, null);
    }

    public double Total_Invoice_Discounts_Device(String CO, String BRANCH) {
        return docTotal("SUM(T0.TotalDiscount)", false, CO, BRANCH, SALE_TYPES, null);
    }

    public double Total_Invoice_VIPPoints_Today(String CO, String BRANCH) {
        return docTotal("SUM(T0.LoyaltyPnts*" + SIGN + ")", true, CO, BRANCH, null, null);
    }

    public double Total_Invoice_VIPPoints_Device(String CO, String BRANCH) {
        return docTotal("SUM(T0.LoyaltyPnts*" + SIGN + ")", false, CO, BRANCH, null, null);
    }

    public double Total_TransportFee_Today(String CO, String BRANCH) {
        return docTotal("SUM(T0.Transport*" + SIGN + ")", true, CO, BRANCH, null, null);
    }

    public double Total_TransportFee_Device(String CO, String BRANCH) {
        return docTotal("SUM(T0.Transport*" + SIGN + ")", false, CO, BRANCH, null, null);
    }

    /** Signed tender total of a till's documents, e.g. "CASH" or "TENDERAMOUNT1". */
    public double Total_DOCHeaders_Tender(String CO, String BRANCH, String TILLNO, long CASHUPNO, String[] TXTPS,
                                          String[] STATUS, String TENDER) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        till(where, args, CO, BRANCH, TILLNO, CASHUPNO);
        in(where, args, "T0.TXTP", TXTPS);
        in(where, args, "T0.Status", STATUS);
        return scalar("SELECT COALESCE(SUM(" + tenderColumn(TENDER) + "*" + SIGN + "),0) " + where, args);
    }

    public int Total_DOCHeaders_Till_Count(String CO, String BRANCH, String TILLNO, long CASHUPNO, String[] TXTPS) {
        return (int) tillTotal("1", CO, BRANCH, TILLNO, CASHUPNO, TXTPS);
    }

    public double Total_DOCHeaders_Till_VAT(String CO, String BRANCH, String TILLNO, long CASHUPNO, String[] TXTPS) {
        return tillTotal("T0.TotalVAT*" + SIGN, CO, BRANCH, TILLNO, CASHUPNO, TXTPS);
    }

    public double Total_Invoice_Discounts(String CO, String BRANCH, String TILLNO, long CASHUPNO) {
        return tillTotal("T0.TotalDiscount", CO, BRANCH, TILLNO, CASHUPNO, SALE_TYPES);
    }

    public double Total_CashReturn(String CO, String BRANCH, String TILLNO, long CASHUPNO) {
        return tillTotal("T0.TotalIncl", CO, BRANCH, TILLNO, CASHUPNO, new String[]{"POSCSR"});
    }

    public double Total_AccountReturn(String CO, String BRANCH, String TILLNO, long CASHUPNO) {
        return tillTotal("T0.TotalIncl", CO, BRANCH, TILLNO, CASHUPNO, new String[]{"POSART"});
    }

    public double Total_AccountSales(String CO, String BRANCH, String TILLNO, long CASHUPNO) {
        return tillTotal("T0.TotalIncl", CO, BRANCH, TILLNO, CASHUPNO, new String[]{"POSASL"});
    }

    public double Total_AccountPayment(String CO, String BRANCH, String TILLNO, long CASHUPNO) {
        return tillTotal("T0.TotalIncl*" + SIGN, CO, BRANCH, TILLNO, CASHUPNO, new String[]{"DEBPMT", "DEBPMX", "DEBPMR"});
    }

    /** Quantity sold on the detail lines of a till's documents of the given types. */
    public double Total_DOCDetails_Till_Qty(String CO, String BRANCH, String TILLNO, long CASHUPNO, String[] TXTPS) {
        return tillTotal("(SELECT COALESCE(SUM(D.Quantity),0) FROM DOCDetails D WHERE D.CO=T0.CO AND D.BRANCH=T0.BRANCH"
                + " AND D.TXTP=T0.TXTP AND D.DocNo=T0.DocNo)", CO, BRANCH, TILLNO, CASHUPNO, TXTPS);
    }

    /**
     * Cash-back paid out and its fees are GL lines of the till's documents, posted to the GL
     * accounts held in system settings 1011 (running cash) and 1014 (cash-back fees clearing).
     */
    private double cashback(int setting, String co, String branch, String tillNo, long cashUpNo, String[] txtps, String[] status) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        till(where, args, co, branch, tillNo, cashUpNo);
        in(where, args, "T0.TXTP", txtps);
        in(where, args, "T0.Status", status);
        args.add(0, Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, setting));
        return scalar("SELECT COALESCE(SUM(G.Amount),0) FROM GLGAccTxans G WHERE G.GLAccNo=? AND EXISTS(SELECT 1 "
                + where + " AND G.CO=T0.CO AND G.DocTxTp=T0.TXTP AND G.DocNo=T0.DocNo)", args);
    }

    public double Total_DOCHeaders_Till_Cashback(String CO, String BRANCH, String TILLNO, long CASHUPNO, String[] TXTPS, String[] STATUS) {
        return cashback(1011, CO, BRANCH, TILLNO, CASHUPNO, TXTPS, STATUS);
    }

    public double Total_DOCHeaders_Till_Cashback_Fee(String CO, String BRANCH, String TILLNO, long CASHUPNO, String[] TXTPS, String[] STATUS) {
        return cashback(1014, CO, BRANCH, TILLNO, CASHUPNO, TXTPS, STATUS);
    }

    /**
     * Signed line total (incl.) of the documents of the given types, narrowed to a department,
     * till, cash-up, sales rep and date where each is given.
     */
    public double getDocTotalAmount_Dept(String CO, String BRANCH, String DEPT, String[] TXTPS, String TILLNO,
                                         long CASHUPNO, String SALESREP, String TRANDATE) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        till(where, args, CO, BRANCH, TILLNO, CASHUPNO);
        in(where, args, "T0.TXTP", TXTPS);
        StringBuilder lines = new StringBuilder();
        if (!DEPT.isEmpty()) {
            lines.append(" AND D.Dept=? ");
        }
        if (!SALESREP.isEmpty()) {
            where.append(" AND T0.SalesRep=? ");
            args.add(SALESREP);
        }
        if (!TRANDATE.isEmpty()) {
            where.append(" AND T0.TranDate=? ");
            args.add(TRANDATE);
        }
        if (!DEPT.isEmpty()) args.add(DEPT);
        return scalar("SELECT COALESCE(SUM(D.LineTotalIncl*" + SIGN + "),0) " + where.toString().replace(" FROM DOCHeader T0 ",
                " FROM DOCHeader T0 JOIN DOCDetails D ON D.CO=T0.CO AND D.BRANCH=T0.BRANCH AND D.TXTP=T0.TXTP AND D.DocNo=T0.DocNo ")
                + lines, args);
    }

    /** Lines sold per stock item on one day (all days when empty), optionally for one sales rep. */
    public List<DOCDetails> getSALE_SUMMARY(String CO, String BRANCH, String TRANDATE, String SALESREP, String[] TXTPS) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        till(where, args, CO, BRANCH, "", 0);
        if (!TRANDATE.isEmpty()) {
            where.append(" AND T0.TranDate=? ");
            args.add(TRANDATE);
        }
        return saleSummary(where, args, SALESREP, TXTPS);
    }

    /** Lines sold per stock item on one till and cash-up, optionally for one sales rep. */
    public List<DOCDetails> getSALE_SUMMARY(String CO, String BRANCH, String TILLNO, long CASHUPNO, String SALESREP, String[] TXTPS) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        till(where, args, CO, BRANCH, TILLNO, CASHUPNO);
        return saleSummary(where, args, SALESREP, TXTPS);
    }

    private List<DOCDetails> saleSummary(StringBuilder where, List<String> args, String salesRep, String[] txtps) {
        in(where, args, "T0.TXTP", txtps);
        if (!salesRep.isEmpty()) {
            where.append(" AND T0.SalesRep=? ");
            args.add(salesRep);
        }
        return select(DOCDetails.class, "SELECT D.StockCode, D.LinkCode, MAX(D.Description1) AS Description1,"
                + " SUM(D.Quantity) AS Quantity, SUM(D.LineTotalExcl) AS LineTotalExcl, SUM(D.LineTotalIncl) AS LineTotalIncl"
                + where.toString().replace(" FROM DOCHeader T0 ", " FROM DOCHeader T0 JOIN DOCDetails D ON D.CO=T0.CO"
                + " AND D.BRANCH=T0.BRANCH AND D.TXTP=T0.TXTP AND D.DocNo=T0.DocNo ")
                + " GROUP BY D.StockCode, D.LinkCode ORDER BY D.StockCode", args.toArray(new String[0]));
    }

    /**
     * Tender totals of a cash-up's documents under the keys the till master reads (DOC_CASH ...
     * DOC_RoundingUp), with the type and number of its latest document as LAST_TXTP and LAST_DOCNO.
     */
    public HashMap<String, String> getCashupValues(String CO, String BRANCH, String TILLNO, String CASHUPNO) {
        HashMap<String, String> values = new HashMap<>();
        String[] columns = {"Cash", "Cheques", "CreditCards", "Vouchers", "Transfers", "Wallets",
                "TenderAmount1", "TenderAmount2", "TenderAmount3", "TenderAmount4", "RoundingDown", "RoundingUp"};
        StringBuilder sql = new StringBuilder("SELECT ");
        for (String column : columns) {
            sql.append("COALESCE(SUM(T0.").append(column).append("*").append(SIGN).append("),0) AS DOC_").append(column).append(",");
        }
        sql.append("(SELECT L.TXTP FROM DOCHeader L WHERE L.CO=?1 AND L.BRANCH=?2 AND L.TillNo=?3 AND L.CashUpnumber=?4"
                + " ORDER BY L.TranDate DESC, L.TranTime DESC, L.RECID DESC LIMIT 1) AS LAST_TXTP,");
        sql.append("(SELECT L.DocNo FROM DOCHeader L WHERE L.CO=?1 AND L.BRANCH=?2 AND L.TillNo=?3 AND L.CashUpnumber=?4"
                + " ORDER BY L.TranDate DESC, L.TranTime DESC, L.RECID DESC LIMIT 1) AS LAST_DOCNO");
        sql.append(" FROM DOCHeader T0 WHERE T0.CO=?1 AND T0.BRANCH=?2 AND T0.TillNo=?3 AND T0.CashUpnumber=?4");
        try (Cursor cursor = getDb().rawQuery(sql.toString(), new String[]{CO, BRANCH, TILLNO, CASHUPNO})) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String value = cursor.getString(i);
                    values.put(cursor.getColumnName(i), value == null ? "" : value);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getCashupValues", e);
        }
        return values;
    }

    // =============================================================================================
    // Payouts, vouchers and VIP documents
    // =============================================================================================

    public POSPayout getPOSPayouts(String CO, String BRANCH, String TXTP, String DOCNO) {
        return selectOne(POSPayout.class, "SELECT * FROM POSPayouts" + DOC_KEY, CO, BRANCH, TXTP, DOCNO);
    }

    public void updatePOSPayouts(POSPayout payout, boolean updateServerDTO) {
        save("POSPayouts", payout, updateServerDTO, "CO", "BRANCH", "TXTP", "DocNo");
    }

    private static void payoutWhere(StringBuilder where, List<String> args, String co, String branch, String tillNo, long cashUpNo, String txtp) {
        where.append(" FROM POSPayouts T0 WHERE T0.CO=? AND T0.BRANCH=? AND T0.TXTP=? ");
        args.addAll(Arrays.asList(co, branch, txtp));
        if (!tillNo.isEmpty()) {
            where.append(" AND T0.TILLNO=? ");
            args.add(tillNo);
        }
        if (cashUpNo > 0) {
            where.append(" AND T0.CASHUPNO=? ");
            args.add(String.valueOf(cashUpNo));
        }
    }

    /** Payouts (POSDBP) or pay-ins (POSDBR) of a till and cash-up; an empty till or 0 cash-up means all. */
    public List<POSPayout> searchPOSPayouts(String CO, String BRANCH, String TILLNO, long CASHUPNO, String TXTP,
                                            HashMap<String, String> filter, String keyword, int pageNum, int pageSize) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        payoutWhere(where, args, CO, BRANCH, TILLNO, CASHUPNO, TXTP);
        filters(where, args, filter);
        if (!keyword.isEmpty()) {
            where.append(" AND (T0.DocNo LIKE ? OR T0.PAYEE LIKE ? OR T0.REFERENCE LIKE ? OR T0.DETAILS LIKE ?) ");
            String like = "%" + keyword + "%";
            args.addAll(Arrays.asList(like, like, like, like));
        }
        String limit = page(where.toString(), args, pageNum, pageSize);
        return select(POSPayout.class, "SELECT T0.* " + where + " ORDER BY T0.PAYDATE, T0.PAYTIME" + limit, args.toArray(new String[0]));
    }

    public double Sum_POSPayouts_Value(String CO, String BRANCH, String TILLNO, long CASHUPNO, String TXTP) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        payoutWhere(where, args, CO, BRANCH, TILLNO, CASHUPNO, TXTP);
        return scalar("SELECT COALESCE(SUM(T0.AMOUNT),0) " + where, args);
    }

    public double Total_POSPayouts_Today_Value(String CO, String BRANCH, String[] TILLS, String[] STATUS, String TXTP) {
        return payoutTotal(true, CO, BRANCH, TILLS, TXTP);
    }

    public double Total_POSPayouts_Device_Value(String CO, String BRANCH, String[] TILLS, String[] STATUS, String TXTP) {
        return payoutTotal(false, CO, BRANCH, TILLS, TXTP);
    }

    private double payoutTotal(boolean todayOnly, String co, String branch, String[] tills, String txtp) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        payoutWhere(where, args, co, branch, "", 0, txtp);
        if (todayOnly) {
            where.append(" AND T0.PAYDATE=? ");
            args.add(today());
        }
        in(where, args, "T0.TILLNO", tills);
        return scalar("SELECT COALESCE(SUM(T0.AMOUNT),0) " + where, args);
    }

    public void deletePOSPayouts_Days(String CO, String BRANCH, int days) {
        delete("POSPayouts", "CO=? AND BRANCH=? AND PAYDATE<?", CO, BRANCH, daysAgo(days));
    }

    /** The voucher a document issued, by voucher type and number. */
    public POSVoucher getPOSVoucher(String CO, String BRANCH, String TXTP, String DOCNO) {
        return selectOne(POSVoucher.class, "SELECT * FROM POSVoucher WHERE CO=? AND VOUCHERBRANCH=? AND VOUCHERTXTP=? AND VOUCHERNO=?",
                CO, BRANCH, TXTP, DOCNO);
    }

    /** A voucher with a RecID replaces that row; any other is saved by company and voucher number. */
    public void updatePOSVoucher(POSVoucher voucher, boolean updateServerDTO) {
        try {
            if (voucher != null && voucher.RecID > 0) {
                ContentValues values = toValues(voucher);
                if (updateServerDTO) values.put("SERVER_UPDATE_DTO", GENESIS.DTO.format(new Date()));
                if (getDb().update("POSVoucher", values, "RECID=?", new String[]{String.valueOf(voucher.RecID)}) > 0) return;
            }
        } catch (Exception e) {
            Log.e(TAG, "updatePOSVoucher", e);
        }
        save("POSVoucher", voucher, updateServerDTO, "CO", "VOUCHERNO");
    }

    public void deletePOSVoucher_Days(String CO, int days) {
        delete("POSVoucher", "CO=? AND DATECREATED<?", CO, daysAgo(days));
    }

    public List<POSVIPDocs> getPOSVIPDocs(String CO, int VIPNO, String TXTP, String DOCNO) {
        return select(POSVIPDocs.class, "SELECT * FROM POSVIPDocs WHERE CO=? AND VIPNo=? AND TxTp=? AND DocNo=?",
                CO, String.valueOf(VIPNO), TXTP, DOCNO);
    }

    public void deletePOSVIPDocs_Days(String CO, String BRANCH, int days) {
        delete("POSVIPDocs", "CO=? AND SourceBranch=? AND TranDate<?", CO, BRANCH, daysAgo(days));
    }

    // =============================================================================================
    // Orders, pick slips, stock documents, GRVs and stock takes
    // =============================================================================================

    public PURORDHDR getPURORDHDR(String CO, String BRANCH, int ORDERNO) {
        return selectOne(PURORDHDR.class, "SELECT * FROM PURORDHDR WHERE CO=? AND BRANCH=? AND ORDERNO=?", CO, BRANCH, String.valueOf(ORDERNO));
    }

    public List<PURORDDET> getPURORDDETs(String CO, String BRANCH, int ORDERNO) {
        return select(PURORDDET.class, "SELECT * FROM PURORDDET WHERE CO=? AND BRANCH=? AND ORDERNO=? ORDER BY LINENO",
                CO, BRANCH, String.valueOf(ORDERNO));
    }

    public ORDPickSlipHdr getORDPickSlipHdr(String CO, String BRANCH, int PICKSLIPNO) {
        return selectOne(ORDPickSlipHdr.class, "SELECT * FROM ORDPickSlipHdr WHERE CO=? AND BRANCH=? AND PickSlipNo=?",
                CO, BRANCH, String.valueOf(PICKSLIPNO));
    }

    public List<ORDPickSlipDet> getORDPickSlipDets(String CO, String BRANCH, int PICKSLIPNO) {
        return select(ORDPickSlipDet.class, "SELECT * FROM ORDPickSlipDet WHERE CO=? AND BRANCH=? AND PickSlipNo=? ORDER BY RECID",
                CO, BRANCH, String.valueOf(PICKSLIPNO));
    }

    public List<ORDPickSlipSerials> getORDPickSlipSerials(String CO, String BRANCH, int PICKSLIPNO) {
        return select(ORDPickSlipSerials.class, "SELECT * FROM ORDPickSlipSerials WHERE CO=? AND BRANCH=? AND PickSlipNo=? ORDER BY RECID",
                CO, BRANCH, String.valueOf(PICKSLIPNO));
    }

    public void updateORDPickSlipHdr(ORDPickSlipHdr hdr, boolean updateServerDTO) {
        save("ORDPickSlipHdr", hdr, updateServerDTO, "CO", "BRANCH", "PickSlipNo");
    }

    public STKDocHdr getSTKDocHdr(String CO, String BRANCH, String TXTP, long DOCNO) {
        return selectOne(STKDocHdr.class, "SELECT * FROM STKDocHdr WHERE CO=? AND BRANCH=? AND TxTp=? AND DocNo=?",
                CO, BRANCH, TXTP, String.valueOf(DOCNO));
    }

    public List<STKDocDet> getSTKDocDets(String CO, String BRANCH, String TXTP, long DOCNO) {
        return select(STKDocDet.class, "SELECT * FROM STKDocDet WHERE CO=? AND BRANCH=? AND TxTp=? AND DocNo=? ORDER BY LineNo",
                CO, BRANCH, TXTP, String.valueOf(DOCNO));
    }

    private static final String GRV_KEY = " WHERE CO=? AND Branch=? AND TXTP=? AND GRVNO=? ";

    public STKGRVHEAD getSTKGRVHEAD(String CO, String BRANCH, String TXTP, String GRVNO) {
        return selectOne(STKGRVHEAD.class, "SELECT * FROM STKGRVHEAD" + GRV_KEY, CO, BRANCH, TXTP, GRVNO);
    }

    public List<STKGRVDETL> getSTKGRVDETLs(String CO, String BRANCH, String TXTP, String GRVNO) {
        return select(STKGRVDETL.class, "SELECT * FROM STKGRVDETL" + GRV_KEY + " ORDER BY LINENO", CO, BRANCH, TXTP, GRVNO);
    }

    public List<STKGRVDAvgCosts> getSTKGRVDAvgCosts(String CO, String BRANCH, String TXTP, String GRVNO) {
        return select(STKGRVDAvgCosts.class, "SELECT * FROM STKGRVDAvgCosts" + GRV_KEY + " ORDER BY RECID", CO, BRANCH, TXTP, GRVNO);
    }

    public List<STKGRVDDISC> getSTKGRVDDISC(String CO, String BRANCH, String TXTP, String GRVNO) {
        return select(STKGRVDDISC.class, "SELECT * FROM STKGRVDDISC" + GRV_KEY + " ORDER BY LINENO, SEQNO", CO, BRANCH, TXTP, GRVNO);
    }

    public List<STKGRVDPrice> getSTKGRVDPrices(String CO, String BRANCH, String TXTP, String GRVNO) {
        return select(STKGRVDPrice.class, "SELECT * FROM STKGRVDPrice" + GRV_KEY + " ORDER BY RECID", CO, BRANCH, TXTP, GRVNO);
    }

    public List<STKGRVHDISC> getSTKGRVHDISC(String CO, String BRANCH, String TXTP, String GRVNO) {
        return select(STKGRVHDISC.class, "SELECT * FROM STKGRVHDISC" + GRV_KEY + " ORDER BY RECID", CO, BRANCH, TXTP, GRVNO);
    }

    public List<STKGLOG> getSTKGLOGs(String CO, String BRANCH, String TXTP, String GRVNO) {
        return select(STKGLOG.class, "SELECT * FROM STKGLOG" + GRV_KEY + " ORDER BY RECID", CO, BRANCH, TXTP, GRVNO);
    }

    public boolean updateSTKGRVHEAD(STKGRVHEAD head, boolean updateServerDTO) {
        return save("STKGRVHEAD", head, updateServerDTO, "CO", "Branch", "TXTP", "GRVNO");
    }

    public boolean updateSTKGRVDETL(STKGRVDETL det) {
        return save("STKGRVDETL", det, false, "CO", "Branch", "TXTP", "GRVNO", "LINENO");
    }

    public boolean updateSTKGRVDAvgCosts(STKGRVDAvgCosts det) {
        return save("STKGRVDAvgCosts", det, false, "CO", "Branch", "TXTP", "GRVNO", "StockCode", "LinkCode");
    }

    public boolean updateSTKGRVDDISC(STKGRVDDISC det) {
        return save("STKGRVDDISC", det, false, "CO", "Branch", "TXTP", "GRVNO", "LINENO", "SEQNO");
    }

    public boolean updateSTKGLOG(STKGLOG log) {
        return save("STKGLOG", log, false, "CO", "Branch", "TXTP", "GRVNO");
    }

    public STKSTakeHead getSTKSTakeHead(String CO, String BRANCH, int BATCHNO) {
        return selectOne(STKSTakeHead.class, "SELECT * FROM STKSTakeHead WHERE CO=? AND BRANCH=? AND BatchNo=?", CO, BRANCH, String.valueOf(BATCHNO));
    }

    public List<STKSTakeCounts> getSTKSTakeCountss(String CO, String BRANCH, int BATCHNO) {
        return select(STKSTakeCounts.class, "SELECT * FROM STKSTakeCounts WHERE CO=? AND BRANCH=? AND BatchNo=? ORDER BY PageNo, LineNo",
                CO, BRANCH, String.valueOf(BATCHNO));
    }

    public List<STKSTakeCounts> getSTKSTakeCounts_Page(String CO, String BRANCH, int BATCHNO, String PAGENO) {
        return select(STKSTakeCounts.class, "SELECT * FROM STKSTakeCounts WHERE CO=? AND BRANCH=? AND BatchNo=? AND PageNo=? ORDER BY LineNo",
                CO, BRANCH, String.valueOf(BATCHNO), PAGENO);
    }

    public STKSTakeCounts getSTKSTakeCount(String CO, String BRANCH, int BATCHNO, String PAGENO, int LINENO,
                                           String STOCKCODE, String LINKCODE, String COUNTNAME) {
        return selectOne(STKSTakeCounts.class, "SELECT * FROM STKSTakeCounts WHERE CO=? AND BRANCH=? AND BatchNo=? AND PageNo=?"
                        + " AND LineNo=? AND StockCode=? AND LinkCode=? AND CountName=?",
                CO, BRANCH, String.valueOf(BATCHNO), PAGENO, String.valueOf(LINENO), STOCKCODE, LINKCODE, COUNTNAME);
    }

    public List<STKSTakeSummary> getSTKSTakeSummary(String CO, String BRANCH, int BATCHNO) {
        return select(STKSTakeSummary.class, "SELECT * FROM STKSTakeSummary WHERE CO=? AND BRANCH=? AND BatchNo=? ORDER BY StockCode",
                CO, BRANCH, String.valueOf(BATCHNO));
    }

    // =============================================================================================
    // General ledger
    // =============================================================================================

    public GLGAccMaster getGLGAccMaster(String CO, int GLACCNO) {
        return selectOne(GLGAccMaster.class, "SELECT * FROM GLGAccMaster WHERE CO=? AND GLAccNo=?", CO, String.valueOf(GLACCNO));
    }

    public List<GLGAccMaster> getGLGAccMasters(String CO, int GLACCNO) {
        return select(GLGAccMaster.class, "SELECT * FROM GLGAccMaster WHERE CO=? AND GLAccNo=?", CO, String.valueOf(GLACCNO));
    }

    /**
     * GL accounts of a company that allow journals (or all when journalsOnly is false), matching
     * the type, category and control flag where given and the keyword on number or description.
     */
    public List<GLGAccMaster> searchGLGAccMasters(boolean journalsOnly, String CO, String BRANCH, String ACCTYPE,
                                                  String GLCATEGORY, String CONTROLACC, String keyword, int pageNum, int pageSize) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder(" FROM GLGAccMaster T0 WHERE T0.CO=? ");
        args.add(CO);
        if (journalsOnly) where.append(" AND T0.AllowJnls='Y' ");
        String[][] exact = {{"T0.AccType", ACCTYPE}, {"T0.GLCategory", GLCATEGORY}, {"T0.ControlAcc", CONTROLACC}};
        for (String[] e : exact) {
            if (!e[1].isEmpty()) {
                where.append(" AND ").append(e[0]).append("=? ");
                args.add(e[1]);
            }
        }
        if (!keyword.isEmpty()) {
            where.append(" AND (T0.GLAccNo LIKE ? OR T0.Description LIKE ?) ");
            args.add("%" + keyword + "%");
            args.add("%" + keyword + "%");
        }
        String limit = page(where.toString(), args, pageNum, pageSize);
        return select(GLGAccMaster.class, "SELECT T0.* " + where + " ORDER BY T0.GLAccNo" + limit, args.toArray(new String[0]));
    }

    /**
     * Net posted amount (debit less credit) per GL account of a branch, largest first, on one day
     * when dateFrom is given. The number of rows comes from system setting 933, 10 by default.
     */
    public List<GLGAccMasterSum> topGLGAccMasters(String CO, String BRANCH, String keyword, String dateFrom) {
        int limit = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 933));
        if (limit <= 0) limit = 10;
        List<String> args = new ArrayList<>(Arrays.asList(CO, BRANCH));
        StringBuilder sql = new StringBuilder("SELECT MAX(M.Description) AS Description, SUM(T0.Debit-T0.Credit) AS TOTAL"
                + " FROM GLGAccTxans T0 JOIN GLGAccMaster M ON M.CO=T0.CO AND M.GLAccNo=T0.GLAccNo WHERE T0.CO=? AND T0.SourceBranch=? ");
        if (!dateFrom.isEmpty()) {
            sql.append(" AND T0.TranDate=? ");
            args.add(dateFrom);
        }
        if (!keyword.isEmpty()) {
            sql.append(" AND M.Description LIKE ? ");
            args.add("%" + keyword + "%");
        }
        sql.append(" GROUP BY T0.GLAccNo ORDER BY TOTAL DESC LIMIT ").append(limit);
        return select(GLGAccMasterSum.class, sql.toString(), args.toArray(new String[0]));
    }

    public List<GLGAccTxans> getGLGAccTxans(String CO, String BRANCH, int GLTRACE) {
        return select(GLGAccTxans.class, "SELECT * FROM GLGAccTxans WHERE CO=? AND SourceBranch=? AND GLTrace=? ORDER BY RECID",
                CO, BRANCH, String.valueOf(GLTRACE));
    }

    /**
     * Keeps the branch's GL lines from the cut-off on and folds the older ones into one old
     * line per account, sub-account and debit/credit side, dated on the cut-off.
     */
    public void sumGLGAccTxans(String CO, String BRANCH, int days) {
        SQLiteDatabase db = getDb();
        String cutoff = daysAgo(days);
        try {
            db.beginTransaction();
            try {
                db.execSQL("INSERT INTO GLGAccTxans (CO, SourceBranch, GLAccNo, GLSubAccNo, DrCr, Debit, Credit, Amount, VATAmount,"
                        + " TranDate, PostingDate, Details, OldTxan) SELECT CO, SourceBranch, GLAccNo, GLSubAccNo, DrCr, SUM(Debit),"
                        + " SUM(Credit), SUM(Amount), SUM(VATAmount), ?, ?, 'OLD BALANCE', 'Y' FROM GLGAccTxans"
                        + " WHERE CO=? AND SourceBranch=? AND TranDate<? GROUP BY CO, SourceBranch, GLAccNo, GLSubAccNo, DrCr",
                        new Object[]{cutoff, cutoff, CO, BRANCH, cutoff});
                db.delete("GLGAccTxans", "CO=? AND SourceBranch=? AND TranDate<?", new String[]{CO, BRANCH, cutoff});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            Log.e(TAG, "sumGLGAccTxans", e);
        }
    }

    public boolean updateGLGAccMaster(GLGAccMaster record, boolean updateServerDTO) {
        return save("GLGAccMaster", record, updateServerDTO, "CO", "GLAccNo");
    }

    public boolean updateGLGAccCategory(GLGAccCategory record, boolean updateServerDTO) {
        return save("GLGAccCategory", record, updateServerDTO, "CO", "AccType", "GLCategory");
    }

    public boolean updateGLGAccSubMaster(GLGAccSubMaster record, boolean updateServerDTO) {
        return save("GLGAccSubMaster", record, updateServerDTO, "CO", "GLAccNo", "GLSubAccNo");
    }

    public boolean updateGLGAccTxans(GLGAccTxans record, boolean updateServerDTO) {
        return save("GLGAccTxans", record, updateServerDTO, "CO", "SourceBranch", "GLTrace", "TxTp", "DocNo", "GLAccNo", "GLSubAccNo", "DrCr");
    }

    public boolean updateGLGBankMaster(GLGBankMaster record, boolean updateServerDTO) {
        return save("GLGBankMaster", record, updateServerDTO, "CO", "BankCode");
    }

    public boolean updateGLGTxTpLinks(GLGTxTpLinks record, boolean updateServerDTO) {
        return save("GLGTxTpLinks", record, updateServerDTO, "CO", "ModCode", "TxTp", "AmountType", "DrCr");
    }

    public void clearGLGAccMasters(String CO) {
        delete("GLGAccMaster", "CO=?", CO);
    }

    public void clearGLGAccCategories(String CO) {
        delete("GLGAccCategory", "CO=?", CO);
    }

    public void clearGLGAccSubMasters(String CO) {
        delete("GLGAccSubMaster", "CO=?", CO);
    }

    public void clearGLGAccTxans(String CO, String BRANCH) {
        delete("GLGAccTxans", "CO=? AND SourceBranch=?", CO, BRANCH);
    }

    public void clearGLGBankMaster(String CO) {
        delete("GLGBankMaster", "CO=?", CO);
    }

    public void clearGLGTxTpLinks(String CO) {
        delete("GLGTxTpLinks", "CO=?", CO);
    }
}
