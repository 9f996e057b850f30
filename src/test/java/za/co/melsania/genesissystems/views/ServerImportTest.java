package za.co.melsania.genesissystems.views;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.hubDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server import pulls the checked data groups from the Genesis API server into the local stores. */
@RunWith(RobolectricTestRunner.class)
public class ServerImportTest {
    private GenesisApiServer server;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "C1", "B1");
        GENESIS.CURRENT_MODULE = "POS";
        online();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCheckedGroupsAreImportedFromTheServer() throws Exception {
        server.put("SYSCOMPANY", Map.of("CO", "C1", "CONAME", "Stand-in Trading"));
        server.put("SYSBRANCH", Map.of("CO", "C1", "BRANCH", "B1", "BRNAME", "Main Street"));
        server.put("SYSBRANCH", Map.of("CO", "C2", "BRANCH", "B9", "BRNAME", "Elsewhere"));
        // The device needs the company's and the branch's parameters and, for the till, a till master.
        server.put("SYSPARAM", Map.of("CO", "C1", "BRANCH", "", "MODCODE", "", "PARAMNO", 1, "PARAMVALUE", "C"));
        server.put("SYSPARAM", Map.of("CO", "C1", "BRANCH", "B1", "MODCODE", "", "PARAMNO", 2, "PARAMVALUE", "B"));
        server.put("POSTILLMASTER", Map.of("CO", "C1", "BRANCH", "B1", "TILLNO", "7", "NAME", "Front"));
        // The back office's value for an app parameter is applied.
        server.put("SYSPARAM", Map.of("CO", "C1", "BRANCH", "", "MODCODE", "APP", "PARAMNO", 16, "PARAMVALUE", "45"));
        server.put("SYSUSER", Map.of("CO", "C1", "BRANCH", "B1", "USERCODE", "BOB", "USERNAME", "Bob", "STATUS", "A"));
        Robolectric.buildActivity(ServerImportActivity.class).setup();

        // The checklist opens by itself with the groups checked; a tap on Users unchecks it and leaves users out.
        assertTrue(Screens.await(() -> prompt() != null));
        ListView checklist = prompt().findViewById(R.id.listViewChecklist);
        assertEquals("Users", checklist.getItemAtPosition(1));
        assertTrue(checklist.isItemChecked(1));
        checklist.performItemClick(null, 1, 1);
        assertFalse(checklist.isItemChecked(1));
        prompt().findViewById(R.id.btnOk).performClick();
        boolean done = Screens.awaitMessage("Import complete");
        assertTrue(Screens.message(), done);

        hubDB db = hubDB.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("Main Street", db.getSysBranch("C1", "B1").BRName);
        assertNull(db.getSysBranch("C2", "B9"));
        assertEquals("C", GENESIS.CO_Param.get(1));
        assertEquals("Front", db.getPOSTillMaster("C1", "B1", "7").NAME);
        assertEquals("45", db.getAppParam("SYS", "SYS", 16).ParamValue);
        assertNull(db.getSysUser("C1", "B1", "BOB"));
    }

    @Test
    public void anImportWithoutTheCompanysParametersLeavesTheDeviceUnusable() throws Exception {
        server.put("SYSBRANCH", Map.of("CO", "C1", "BRANCH", "B1", "BRNAME", "Main Street"));
        ServerImportActivity activity = Robolectric.buildActivity(ServerImportActivity.class).setup().get();
        assertTrue(Screens.await(() -> prompt() != null));
        // The info label stays empty until an import ends.
        assertEquals("", ((TextView) activity.findViewById(R.id.lblInfo)).getText().toString());
        prompt().findViewById(R.id.btnOk).performClick();

        assertTrue(Screens.awaitMessage("Company Parameters Cannot Be Empty"));
        assertEquals("Main Street", hubDB.getInstance(RuntimeEnvironment.getApplication()).getSysBranch("C1", "B1").BRName);
    }

    /** The device has an internet connection (Utils.isNetworkConnected). */
    static void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static Dialog prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.listViewChecklist) != null ? dialog : null;
    }
}
