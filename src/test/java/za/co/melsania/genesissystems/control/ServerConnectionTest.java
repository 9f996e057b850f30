package za.co.melsania.genesissystems.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DOCDetails;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.STKMaster;

/**
 * The server calls the app makes through GENESIS.connection, against the server stand-in: sign-in,
 * a local trigger uploaded by ServiceTask (the model written to JSON and read back), the SQL the
 * server runs, and the failures the callers check (no server, an answer that is not the API's).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private GenesisApiServer server;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(context, "GENPOS", "C1", "B1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInGivesTheWebUserCodeOrTheServersRefusal() throws Exception {
        String code = server.addUser("ann", "secret");
        SparseArray<String> result = GENESIS.connection.WebUserSignIn("ann", "secret", message -> { });
        assertEquals("0", result.get(0));
        assertEquals(code, result.get(2));

        result = GENESIS.connection.WebUserSignIn("ann", "wrong", message -> { });
        assertEquals("1", result.get(0));
        assertEquals("The user name or password is not correct.", result.get(1));
    }

    /** A pending DEBTOR trigger uploads the debtor; the server's copy reads back as the same debtor. */
    @Test
    public void aLocalTriggerUploadsItsRowAndIsMarkedDone() throws Exception {
        hubDB db = hubDB.getInstance(context);
        addDebtor("D100", "Corner Cafe");
        db.createAppTrigger("C1", "B1", "DEBTOR", "UPDATE", "", "D100", "", "", "", "", "");

        new ServiceTask(context).RunLocalTrigger(false, null);

        List<AppTrigger> done = db.getAppTriggers("9");
        assertEquals(1, done.size());
        assertEquals("D100", done.get(0).DOCNO);
        List<DEBMaster> onServer = GENESIS.connection.GetDEBMaster("C1", "B1", "D100", "", "", "", 1, 10, true, true);
        assertEquals(1, onServer.size());
        assertEquals("Corner Cafe", onServer.get(0).Name);
    }

    /** A new stock master goes up through the stock handler and ServerSTKConnection, and is on the server. */
    @Test
    public void aNewStockMasterTriggerPutsTheMasterOnTheServer() throws Exception {
        GENESIS.CURRENT_MODULE = "POS";
        STKMaster master = new STKMaster();
        master.CO = "C1";
        master.BRANCH = "B1";
        master.STOCKCODE = "S100";
        master.DESCRIPTION1 = "Rooibos Tea";
        assertTrue(stockDB.getInstance(context).createSTKMaster(master));
        hubDB db = hubDB.getInstance(context);
        db.createAppTrigger("C1", "B1", "NEWSTKMST", "INSERT", "N", "", "S100", "", "", "", "");

        new ServiceTask(context).RunLocalTrigger(false, null);

        assertEquals("S100", db.getAppTriggers("9").get(0).STOCKCODE);
        assertEquals("Rooibos Tea", server.query("SELECT * FROM STKMASTER WHERE STOCKCODE='S100'")
                .get(0).getAsJsonObject().get("DESCRIPTION1").getAsString());
    }

    /** A till sale goes up through the document handler and ServerPOSConnection, header and lines. */
    @Test
    public void aSaleTriggerPutsTheSaleAndItsLinesOnTheServer() throws Exception {
        GENESIS.CURRENT_MODULE = "POS";
        DOCHeader sale = new DOCHeader();
        sale.CO = "C1";
        sale.BRANCH = "B1";
        sale.TXTP = "POSCSH";
        sale.DocNo = "INV9";
        sale.DrCr = "D";
        sale.Cash = sale.TotalIncl = 23;
        DOCDetails line = new DOCDetails();
        line.CO = "C1";
        line.BRANCH = "B1";
        line.TXTP = "POSCSH";
        line.DocNo = "INV9";
        line.LineNo = 1;
        line.StockCode = "S1";
        line.LineTotalExcl = 20;
        assertTrue(documentDB.getInstance(context).updateDOCHeader(sale, false));
        assertTrue(documentDB.getInstance(context).updateDOCDetails(line));
        hubDB db = hubDB.getInstance(context);
        db.createAppTrigger("C1", "B1", "SALES", "UPLOAD", "POSCSH", "INV9", "", "", "", "", "");

        new ServiceTask(context).RunLocalTrigger(false, null);

        assertEquals("INV9", db.getAppTriggers("9").get(0).DOCNO);
        assertEquals(23, server.query("SELECT * FROM DOCHEADER WHERE DOCNO='INV9'").get(0).getAsJsonObject().get("CASH").getAsDouble(), 0.001);
        assertEquals(1, server.query("SELECT * FROM DOCDETAILS WHERE DOCNO='INV9'").size());
    }

    /** An order goes to SAVE_ORDERS under its own branch, with whether it is the main one as a flag of its own. */
    @Test
    public void anOrderIsSentWithItsBranchAndTheMainFlag() throws Exception {
        String[] query = {""};
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("SAVE_ORDERS")) query[0] = exchange.getRequestURI().getQuery();
            byte[] out = "{\"CODE\":\"0\",\"MESSAGE\":\"Saved\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        gateway.start();
        try {
            GENESIS.CURRENT_MODULE = "POS";
            GENESIS.CurrentProfile.ServerHost = "127.0.0.1:" + gateway.getAddress().getPort();
            GENESIS.connection.ServerURL = "http://" + GENESIS.CurrentProfile.ServerHost + "/";
            DOCHeader order = new DOCHeader();
            order.CO = "C1";
            order.BRANCH = "B2";
            order.TXTP = "ORD";
            order.DocNo = "ORD7";
            SparseArray<String> result = new ServerPOSConnection().UpdateOrders(true, "T", "N", order,
                    List.of(), List.of(), List.of(), List.of(), List.of(), List.of());
            assertEquals("0", result.get(0));
            List<String> sent = List.of(query[0].split("&"));
            assertTrue(query[0], sent.contains("branch=B2") && sent.contains("main=Y"));
            assertFalse(query[0], sent.contains("branch=Y"));
        } finally {
            gateway.stop(0);
        }
    }

    @Test
    public void sqlIsRunByTheServerAndItsRowsComeBack() throws Exception {
        server.put("SYSUSER", Map.of("CO", "C1", "BRANCH", "B1", "USERCODE", "U7", "NAME", "Bea"));
        JsonObject reply = GENESIS.connection.GetSQLResultJson("SELECT [NAME] FROM [SYSUSER] WHERE [USERCODE]='U7'", "SYS", "");
        assertEquals("0", ObjectJsonUtils.JSON_String(reply, "CODE"));
        assertEquals("Bea", ObjectJsonUtils.JSON_String(reply.getAsJsonArray("RESULT").get(0).getAsJsonObject(), "NAME"));
    }

    /** No server: a network error, no rows, and uploads left pending (a trigger at status 0, an audit) to be tried again. */
    @Test
    public void withTheServerDownCallsFailAndTriggersStayPending() throws Exception {
        server.stop();
        addDebtor("D200", "Night Shop");
        hubDB.getInstance(context).createAppTrigger("C1", "B1", "DEBTOR", "UPDATE", "", "D200", "", "", "", "", "");

        assertFalse(GENESIS.connection.IsOnline());
        assertEquals("13.3", ObjectJsonUtils.JSON_String(GENESIS.connection.GetSQLResultJson("SELECT 1", "SYS", ""), "CODE"));
        assertTrue(GENESIS.connection.GetReportTemplates("C1", "B1", "").isEmpty());
        assertTrue(GENESIS.connection.ErrorMessage.toString().contains("13.3"));

        new ServiceTask(context).RunLocalTrigger(false, null);
        AppTrigger trigger = hubDB.getInstance(context).getAppTriggers("0").get(0);
        assertEquals(1, trigger.TRIES);
        assertTrue(trigger.RES_MSG, trigger.RES_MSG.contains("NET ERROR"));

        hubDB.getInstance(context).createSysAudit("C1", "B1", "DEB", "DEBMASTER", "D200", "", "", "Limit changed", "LIMIT", "Limit", 0.0, 50.0);
        new ServiceTask(context).UploadSysAudit();
        assertEquals(1, hubDB.getInstance(context).getSysAuditsToBeUploaded("C1", "B1").size());
    }

    /** A gateway's HTML page and a JSON answer without CODE become error codes, not results. */
    @Test
    public void anAnswerThatIsNotTheApisBecomesAnErrorCode() throws Exception {
        String[] reply = {""};
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] out = reply[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        gateway.start();
        try {
            GENESIS.CurrentProfile.ServerHost = "127.0.0.1:" + gateway.getAddress().getPort();
            reply[0] = "<html>Bad gateway</html>";
            assertEquals("13.3", ObjectJsonUtils.JSON_String(GENESIS.connection.GetSQLResultJson("SELECT 2", "SYS", ""), "CODE"));

            reply[0] = "{\"Message\":\"An error has occurred.\"}";
            SparseArray<String> result = GENESIS.connection.WebUserSignIn("ann", "secret", message -> { });
            assertEquals("X-JSON", result.get(0));
            assertTrue(result.get(1).contains("An error has occurred."));
        } finally {
            gateway.stop(0);
        }
    }

    private void addDebtor(String account, String name) {
        DEBMaster debtor = new DEBMaster();
        debtor.CO = "C1";
        debtor.Branch = "B1";
        debtor.Account = account;
        debtor.Name = name;
        assertTrue(accountDB.getInstance(context).createDEBMaster(debtor));
    }
}
