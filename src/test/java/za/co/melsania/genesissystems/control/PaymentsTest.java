package za.co.melsania.genesissystems.control;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.SysCardDevice;

import static org.junit.Assert.assertEquals;

/** A Shop2Shop card prompt and a QR payment link become pending payments at the card service. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    private GenesisApiServer server;
    private hubDB db;
    private PayUtils pay;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "C1", "B1");
        db = hubDB.getInstance(RuntimeEnvironment.getApplication());
        pay = new PayUtils(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject payment(String reference) throws Exception {
        JsonArray rows = server.query("SELECT * FROM PAYMENTS WHERE REFERENCE = '" + reference + "'");
        assertEquals(1, rows.size());
        return rows.get(0).getAsJsonObject();
    }

    @Test
    public void aCardPromptGoesToTheTerminalWithTheAmountInCents() throws Exception {
        SysCardDevice terminal = new SysCardDevice();
        terminal.DEVICEID = "T100";
        SparseArray<String> sent = pay.S2S_CardDevice(db, terminal, "SHOP1", "INV-1", 12.5);
        assertEquals("0", sent.get(0));
        JsonObject row = payment("INV-1");
        assertEquals("T100", row.get("TERMINALID").getAsString());
        assertEquals(1250, row.get("AMOUNT_CENTS").getAsInt());

        assertEquals("The shop code is missing", pay.S2S_CardDevice(db, terminal, "", "INV-2", 1).get(1));
        assertEquals("Please select a card device.", pay.S2S_CardDevice(db, null, "SHOP1", "INV-2", 1).get(1));
    }

    @Test
    public void aQrPaymentGetsALinkAndWaits() throws Exception {
        SparseArray<String> link = pay.S2S_QRPay(db, "SHOP1", "INV-3", 99.99);
        assertEquals("0", link.get(0));
        assertEquals(server.url() + "pay/INV-3", link.get(2));
        JsonObject row = payment("INV-3");
        assertEquals("S2S-QR", row.get("PLATFORM").getAsString());
        assertEquals(9999, row.get("AMOUNT_CENTS").getAsInt());
        assertEquals("0", row.get("STATUS").getAsString());
    }
}
