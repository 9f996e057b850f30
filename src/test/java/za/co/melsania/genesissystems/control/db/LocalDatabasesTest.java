package za.co.melsania.genesissystems.control.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.AITask;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKImage;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKTxan;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabasesTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // Each test gets a fresh application, so the stores' singletons must open it anew.
        for (Class<?> store : new Class<?>[]{hubDB.class, stockDB.class, accountDB.class, documentDB.class, sysimgDB.class, agentDB.class}) {
            java.lang.reflect.Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        GENESIS.CurrentProfile = new AppProfile();
        GENESIS.CurrentProfile.CO = "C1";
        GENESIS.CurrentProfile.BRANCH = "B1";
    }

    @Test
    public void firstStartCreatesEveryDatabaseFromItsSchema() throws Exception {
        hubDB.getInstance(ctx);
        stockDB.getInstance(ctx);
        accountDB.getInstance(ctx);
        documentDB.getInstance(ctx);
        sysimgDB.getInstance(ctx);
        agentDB.getInstance(ctx);
        String[][] files = {{"core.db", "coredb"}, {"stock.db", "stockdb"}, {"accounts.db", "accountsdb"},
                {"documents.db", "documentdb"}, {"sysimg.db", "sysimgdb"}, {"ai_agent.db", "agentdb"}};
        for (String[] file : files) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath(file[0]).getPath(), null, SQLiteDatabase.OPEN_READONLY);
            NodeList tables = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(ctx.getAssets().open("db/" + file[1] + ".xml")).getElementsByTagName("TABLE");
            assertTrue(file[0], tables.getLength() > 0);
            for (int i = 0; i < tables.getLength(); i++) {
                Element table = (Element) tables.item(i);
                Set<String> columns = new HashSet<>();
                try (Cursor c = db.rawQuery("PRAGMA table_info(" + table.getAttribute("name") + ")", null)) {
                    while (c.moveToNext()) columns.add(c.getString(1).toLowerCase());
                }
                NodeList wanted = table.getElementsByTagName("COLUMN");
                for (int j = 0; j < wanted.getLength(); j++) {
                    String column = ((Element) wanted.item(j)).getAttribute("name");
                    assertTrue(file[0] + " " + table.getAttribute("name") + "." + column, columns.contains(column.toLowerCase()));
                }
            }
            db.close();
        }
        // The settings screens read these seeded parameter rows straight after the first start.
        assertNotNull(hubDB.getInstance(ctx).getAppParam("SYS", "SYS", 900));
        assertNotNull(hubDB.getInstance(ctx).getAppParam("SYS", "SYS", 65));
    }

    /** A core.db of an older version gets the schema's new tables and columns, keeps its rows and drops APP_PARAM triggers. */
    @Test
    public void anOlderCoreDatabaseIsUpgradedInPlace() {
        ctx.getDatabasePath("core.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("core.db"), null);
        old.execSQL("CREATE TABLE AppTrigger(RECID INTEGER PRIMARY KEY AUTOINCREMENT, CO TEXT, TASK TEXT)");
        old.execSQL("INSERT INTO AppTrigger(CO, TASK) VALUES ('C1', 'DEBTOR'), ('C1', 'APP_PARAM')");
        old.setVersion(1);
        old.close();

        hubDB.getInstance(ctx);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("core.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT TASK, STATUS FROM AppTrigger", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("DEBTOR", c.getString(0));
        }
        assertNotNull(hubDB.getInstance(ctx).getAppParam("SYS", "SYS", 900));
        db.close();
    }

    @Test
    public void coreAndAgentStoresReadBackWhatTheySave() {
        hubDB hub = hubDB.getInstance(ctx);
        AppParam param = hub.getAppParam("SYS", "SYS", 948);
        param.ParamValue = "Y";
        assertTrue(hub.updateAppParam(param, "U1"));
        assertEquals("Y", hub.getAppParam("SYS", "SYS", 948).ParamValue);
        assertEquals("Y", hub.getAppParamArray("SYS", "SYS").get(948));

        agentDB agent = agentDB.getInstance(ctx);
        AITask task = new AITask();
        task.REQUEST = "greet";
        task.INTENT = "hello";
        task.TASK = "Say hello";
        assertTrue(agent.createAITask(task));
        assertEquals("Say hello", agent.getAITask("greet", "hello"));
    }

    @Test
    public void stockAccountAndImageStoresReadBackWhatTheySave() {
        STKMaster item = new STKMaster();
        item.CO = "C1";
        item.BRANCH = "B1";
        item.STOCKCODE = "S1";
        item.LINKCODE = "S1";
        item.DESCRIPTION1 = "Bread";
        assertTrue(stockDB.getInstance(ctx).updateSTKMaster(item));
        assertEquals("Bread", stockDB.getInstance(ctx).getSTKMaster("C1", "B1", "S1", "S1").DESCRIPTION1);

        DEBMaster debtor = new DEBMaster();
        debtor.CO = "C1";
        debtor.Branch = "B1";
        debtor.Account = "D1";
        debtor.Name = "Debtor One";
        assertTrue(accountDB.getInstance(ctx).updateDEBMaster(debtor));
        assertEquals("Debtor One", accountDB.getInstance(ctx).getDEBMaster("C1", "B1", "D1", 0, "").Name);

        STKImage image = new STKImage();
        image.CO = "C1";
        image.BRANCH = "B1";
        image.STOCKCODE = "S1";
        image.LINKCODE = "S1";
        image.IMAGEDATA = new byte[]{1, 2, 3};
        assertTrue(sysimgDB.getInstance(ctx).updateSTKImage(image));
        assertArrayEquals(new byte[]{1, 2, 3}, sysimgDB.getInstance(ctx).getSTKImage("C1", "B1", "S1", "S1"));
    }

    private static DOCHeader header(String txtp, String docNo, String drCr, double cash) {
        DOCHeader doc = new DOCHeader();
        doc.CO = "C1";
        doc.BRANCH = "B1";
        doc.TXTP = txtp;
        doc.DocNo = docNo;
        doc.DrCr = drCr;
        doc.TillNo = "T1";
        doc.CashUpnumber = 7;
        doc.Cash = cash;
        doc.TotalIncl = cash;
        doc.TranDate = GENESIS.dateFormat.format(new Date());
        return doc;
    }

    private static DOCDetails line(String txtp, String docNo, double excl) {
        DOCDetails det = new DOCDetails();
        det.CO = "C1";
        det.BRANCH = "B1";
        det.TXTP = txtp;
        det.DocNo = docNo;
        det.LineNo = 1;
        det.StockCode = "S1";
        det.LineTotalExcl = excl;
        det.TranDate = GENESIS.dateFormat.format(new Date());
        return det;
    }

    @Test
    public void documentsAndStatsTotalTheSavedSales() {
        documentDB docs = documentDB.getInstance(ctx);
        assertTrue(docs.updateDOCHeader(header("POSCSH", "1", "D", 115), false));
        assertTrue(docs.updateDOCDetails(line("POSCSH", "1", 100)));
        assertTrue(docs.updateDOCHeader(header("POSCSR", "2", "C", 23), false));
        assertTrue(docs.updateDOCDetails(line("POSCSR", "2", 20)));
        // A second save of the same document replaces it instead of adding a row.
        assertTrue(docs.updateDOCHeader(header("POSCSH", "1", "D", 115), true));

        assertEquals(115, docs.getDOCHeader_DOCNO("C1", "B1", "POSCSH", "1").Cash, 0);
        assertEquals(1, docs.getDOCDetails("C1", "B1", "POSCSH", "1").size());
        // Returns are credit documents, so they count against the till.
        assertEquals(92, docs.Total_DOCHeaders_Tender("C1", "B1", "T1", 7, new String[0], new String[0], "CASH"), 0.001);
        assertEquals(92, Double.parseDouble(docs.getCashupValues("C1", "B1", "T1", "7").get("DOC_Cash")), 0.001);

        // Pickups of the same cash-up are summed in cents, not whole rands.
        POSTillPickup pickup = new POSTillPickup();
        pickup.CO = "C1";
        pickup.BRANCH = "B1";
        pickup.TILLNO = "T1";
        pickup.CASHUPNO = 7;
        pickup.CASH = 12.5;
        assertTrue(hubDB.getInstance(ctx).createPOSTillPickup(pickup));
        assertEquals(12.5, hubDB.getInstance(ctx).Sum_POSTillPickup("C1", "B1", "T1", 7, "CASH"), 0.001);

        StatsUtils stats = new StatsUtils(ctx, hubDB.getInstance(ctx), docs, stockDB.getInstance(ctx), accountDB.getInstance(ctx));
        List<String[]> rows = stats.getDocStats("C1", "B1", "", "");
        assertEquals(31, rows.size());
        assertEquals("TOT_TURN_EXCL", rows.get(0)[0]);
        assertEquals(80, Double.parseDouble(rows.get(0)[2]), 0.001);
        assertEquals(80, Double.parseDouble(rows.get(0)[3]), 0.001);
    }

    @Test
    public void missingTablesAndBadRowsAreRefusedWithoutCrashing() {
        // A report on a table that is not in the schema reaches the caller as an SQL error.
        try {
            documentDB.getInstance(ctx).RunReport("SELECT * FROM NoSuchTable").close();
            fail();
        } catch (SQLiteException expected) {
            assertTrue(expected.getMessage().contains("no such table"));
        }
        SparseArray<String> export = accountDB.getInstance(ctx).exportToCSV("NoSuchTable", 0);
        assertEquals("EX", export.get(0));
        assertTrue(export.get(1).contains("Unknown table"));

        // A parameter row numbered 0 is stored but never loaded into the settings.
        hubDB hub = hubDB.getInstance(ctx);
        AppParam bad = new AppParam();
        bad.CO = "SYS";
        bad.MOD = "SYS";
        bad.ParamNo = 0;
        bad.ParamValue = "bad";
        assertTrue(hub.createAppParam(bad));
        assertNull(hub.getAppParamArray("SYS", "SYS").get(0));
        assertFalse(documentDB.getInstance(ctx).updateDOCHeader(null, false));
    }

    private static STKBalance balance(String wh, double onhand) {
        STKBalance bal = new STKBalance();
        bal.CO = "C1";
        bal.BRANCH = "B1";
        bal.STOCKCODE = "S1";
        bal.LINKCODE = "S1";
        bal.WH = wh;
        bal.Onhand = onhand;
        return bal;
    }

    @Test
    public void aBalanceRowReadsBackItsDamagedQuantity() {
        STKBalance bal = balance("01", 10);
        bal.Intransit = 2;
        bal.Damaged = 3;
        assertTrue(stockDB.getInstance(ctx).createSTKBalance(bal));
        assertEquals(3, stockDB.getInstance(ctx).getSTKBalance("C1", "B1", "S1", "01").Damaged, 0);
    }

    @Test
    public void duplicatePricesWithAnEmptyCodeLeaveCode01Alone() {
        stockDB stock = stockDB.getInstance(ctx);
        for (String code : new String[]{"01", "", ""}) {
            STKPrice price = new STKPrice();
            price.CO = "C1";
            price.BRANCH = "B1";
            price.STOCKCODE = "S1";
            price.LINKCODE = "S1";
            price.PRICECODE = code;
            assertTrue(stock.createSTKPrice(price));
        }
        stock.deleteSTKMasters_Duplicates("C1", "B1");
        assertEquals(1, stock.getSTKPrices("C1", "B1", "S1", "S1", "01").size());
        assertEquals(1, stock.getSTKPrices("C1", "B1", "S1", "S1", "").size());
    }

    @Test
    public void duplicateBalancesWithAnEmptyWarehouseLeaveWarehouse01Alone() {
        stockDB stock = stockDB.getInstance(ctx);
        assertTrue(stock.createSTKBalance(balance("01", 5)));
        assertTrue(stock.createSTKBalance(balance("", 1)));
        assertTrue(stock.createSTKBalance(balance("", 2)));
        stock.deleteSTKMasters_Duplicates("C1", "B1");
        assertEquals(5, stock.getSTKBalance("C1", "B1", "S1", "01").Onhand, 0);
        try (Cursor c = stock.RunReport("SELECT COUNT(1) FROM STKBalance WHERE WH=''")) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void variantPromoHeadersOfTwoBranchesAreSavedApart() {
        stockDB stock = stockDB.getInstance(ctx);
        for (String branch : new String[]{"B1", "B2", "B2"}) {
            PROMO_VARIANT_HDR hdr = new PROMO_VARIANT_HDR();
            hdr.CO = "C1";
            hdr.BRANCH = branch;
            hdr.VARIANTPROMO = 5;
            hdr.DESCRIPTION = "Promo " + branch;
            assertTrue(stock.updatePROMO_VARIANT_HDR(hdr));
        }
        assertEquals("Promo B1", stock.getPROMO_VARIANT_HDR("C1", "B1", "5").DESCRIPTION);
        assertEquals("Promo B2", stock.getPROMO_VARIANT_HDR("C1", "B2", "5").DESCRIPTION);
    }

    @Test
    public void variantPromoPricesOfTwoBranchesAreSavedApart() {
        stockDB stock = stockDB.getInstance(ctx);
        for (String branch : new String[]{"B1", "B2", "B2"}) {
            PROMO_VARIANT_PRICE price = new PROMO_VARIANT_PRICE();
            price.CO = "C1";
            price.BRANCH = branch;
            price.VARIANTCODE = "V1";
            price.VARIANTPROMO = 5;
            price.TOQTY = 10;
            price.PRICEINCL = branch.equals("B1") ? 8 : 9;
            assertTrue(stock.updatePROMO_VARIANT_PRICE(price));
        }
        assertEquals(8, stock.getPROMO_VARIANT_PRICE("C1", "B1", 5, "V1").get(0).PRICEINCL, 0);
        assertEquals(9, stock.getPROMO_VARIANT_PRICE("C1", "B2", 5, "V1").get(0).PRICEINCL, 0);
    }

    @Test
    public void compactionSumsTheAmountsOfOldTransactions() {
        stockDB stock = stockDB.getInstance(ctx);
        ArrayList<STKTxan> old = new ArrayList<>();
        for (double amount : new double[]{20, 45}) {
            STKTxan txan = new STKTxan();
            txan.CO = "C1";
            txan.BRANCH = "B1";
            txan.STOCKCODE = "S1";
            txan.WH = "01";
            txan.DRCR = "C";
            txan.TRANDATE = "2020/01/01";
            txan.QTY = 1;
            txan.AMOUNT = amount;
            txan.TAXAMOUNT = amount * 0.15;
            old.add(txan);
        }
        stock.createSTKTxan(old);
        stock.sumSTKTxan("C1", "B1", 30);
        try (Cursor c = stock.RunReport("SELECT QTY, AMOUNT, TAXAMOUNT FROM STKTxan")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(2, c.getDouble(0), 0);
            assertEquals(65, c.getDouble(1), 0.001);
            assertEquals(9.75, c.getDouble(2), 0.001);
        }
    }
}
