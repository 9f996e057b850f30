package za.co.melsania.genesissystems.views;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.printers.LoopbackPrinter;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** POS sign-in: cashier to a till, admin (safe mode) to the settings, and the till left open on an earlier day. */
@RunWith(RobolectricTestRunner.class)
public class PosSignInTest {
    private GenesisApiServer server;
    private hubDB db;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "C1", "B1");
        db = hubDB.getInstance(RuntimeEnvironment.getApplication());
        SysBranch branch = new SysBranch();
        branch.CO = "C1";
        branch.Branch = "B1";
        branch.BRName = "Main Street";
        db.updateSysBranch(branch);
        user("CASH1", "1234", "N", "1");
        user("SUP1", "9999", "Y", "");
        POSTillMaster till = new POSTillMaster();
        till.CO = "C1";
        till.Branch = "B1";
        till.TILLNO = "1";
        till.NAME = "Front";
        till.STATUS = "C";
        till.CASHUPNO = 4;
        till.DEFAULTFLOAT = 500;
        db.createPOSTillMaster(till);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void user(String code, String password, String supervisor, String till) {
        SysUser user = new SysUser();
        user.USERCODE = code;
        user.USERNAME = code + " Name";
        user.USERPSWD = password;
        user.DEFCO = "C1";
        user.DEFBRANCH = "B1";
        user.STATUS = "A";
        user.SUPERVISOR = supervisor;
        user.DEFTILLNO = till;
        db.createSysUser(user);
    }

    private void setting(int no, String value) {
        if (!db.updateAppParam("SYS", "SYS", no, value)) {
            AppParam p = new AppParam();
            p.CO = "SYS";
            p.MOD = "SYS";
            p.ParamNo = no;
            p.ParamValue = value;
            db.createAppParam(p);
        }
        GENESIS.SYSTEM_SETTINGS.put(no, value);
    }

    public static AuthActivity signIn(String user, String password, int button) throws Exception {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Screens.await(() -> AuthActivity.getPrinter(activity) != null);
        ((NoImeEditText) activity.findViewById(R.id.edtUser)).setText(user);
        ((NoImeEditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(button).performClick();
        return activity;
    }

    private static void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(id));
        dialog.findViewById(id).performClick();
    }

    @Test
    public void aCashierOpensTheTillWithItsFloatAndTheSlipPrints() throws Exception {
        try (LoopbackPrinter printer = new LoopbackPrinter()) {
            setting(30, "NET");
            setting(31, "127.0.0.1");
            setting(32, String.valueOf(printer.port()));
            setting(988, "Y");
            AuthActivity activity = signIn("cash1", "1234", R.id.btnOk);

            assertTrue(Screens.awaitMessage("Open till 1 with a float of 500"));
            click(R.id.btnAutoOpen);

            assertTrue(Screens.awaitMessage("Signed in on till 1"));
            POSTillMaster till = db.getPOSTillMaster("C1", "B1", "1");
            assertEquals("O", till.STATUS);
            assertEquals(5, till.CASHUPNO);
            assertEquals(500, till.OPENFLOAT, 0.001);
            assertEquals("CASH1", Screens.session().getString("USERCODE", ""));
            assertEquals("1", Screens.session().getString("TILLNO", ""));
            assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("Status"));
            String slip = new String(printer.nextJob(), StandardCharsets.ISO_8859_1);
            assertTrue(slip.contains("TILL CASH-UP"));
        }
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theNetworkIconFollowsTheStartCheckAndTheBroadcasts() throws Exception {
        setting(70, "Y");
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ImageView logo = activity.findViewById(R.id.imgLogo);
        // The start's check: the test device has no network.
        assertTrue(Screens.await(() -> icon(logo) == R.drawable.cloud_error_32));
        activity.sendBroadcast(new Intent("network_status").putExtra("connected", true).putExtra("server_reachable", true));
        assertTrue(Screens.await(() -> icon(logo) == R.drawable.cloud_ok_32));
    }

    @Test
    public void aDeviceWithoutAProfileShowsNoPlaceholderSubtitle() {
        db.clearAppProfiles();
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertEquals("", ((TextView) activity.findViewById(R.id.lblSubTitle)).getText().toString());
    }

    @Test
    public void missingOrWrongCredentialsAreRefused() throws Exception {
        AuthActivity activity = signIn("", "1234", R.id.btnOk);
        assertNotNull(((NoImeEditText) activity.findViewById(R.id.edtUser)).getError());

        activity = signIn("cash1", "", R.id.btnOk);
        assertNotNull(((NoImeEditText) activity.findViewById(R.id.edtPassword)).getError());

        activity = signIn("cash1", "0000", R.id.btnOk);
        assertEquals("The password is not correct.", String.valueOf(((NoImeEditText) activity.findViewById(R.id.edtPassword)).getError()));

        signIn("nobody", "1234", R.id.btnOk);
        assertTrue(Screens.awaitMessage("NOBODY was not found"));
        assertEquals("", Screens.session().getString("USERCODE", ""));
    }

    @Test
    public void anAdminSignsInInSafeModeToTheSettings() throws Exception {
        signIn("cash1", "1234", R.id.btnSafeModeLogin);
        assertTrue(Screens.awaitMessage("may not sign in as admin"));

        AuthActivity activity = signIn("sup1", "9999", R.id.btnSafeModeLogin);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SUP1", GENESIS.CURRENT_SYSUSER);
        assertEquals("Y", Screens.session().getString("NO_CASHUP_SESSION", ""));
        assertEquals("", Screens.session().getString("TILLNO", "-"));
    }

    @Test
    public void aTillLeftOpenOnAnEarlierDayIsCashedUpFirst() throws Exception {
        POSTillMaster till = db.getPOSTillMaster("C1", "B1", "1");
        till.STATUS = "O";
        till.DATEOPEN = "2020/01/01";
        db.updatePOSTillMaster(till);
        signIn("cash1", "1234", R.id.btnOk);

        assertTrue(Screens.awaitMessage("is open since 2020/01/01"));
        click(R.id.btnAutoClose);
        assertEquals("C", db.getPOSTillMaster("C1", "B1", "1").STATUS);
        // The cash-up's print options; closing them goes on to open the till for today.
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn5) != null));
        assertEquals("Open", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn5)).getText().toString());
        click(R.id.btnClose);
        assertTrue(Screens.awaitMessage("Open till 1"));
        click(R.id.btnAutoOpen);
        assertTrue(Screens.awaitMessage("Signed in on till 1"));
        assertEquals(5, db.getPOSTillMaster("C1", "B1", "1").CASHUPNO);
    }
}
