package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device registration: a shop code the server knows, the company and branch imported, the profile saved. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {
    private GenesisApiServer server;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "HQ", "01");
        server.put("CLIENTS", Map.of("SHOPCODE", "SHOP7", "CUSTOMER_NO", "C700", "CO", "C7", "BRANCH", "B7", "NAME", "Shop Seven",
                "DB_HOST", "db.local", "DB_PORT", "1433", "DB_NAME", "genesis", "PROFILE_GROUP", "GENESIS"));
        server.put("SYSCOMPANY", Map.of("CO", "C7", "CONAME", "Seven Trading"));
        server.put("SYSBRANCH", Map.of("CO", "C7", "BRANCH", "B7", "BRNAME", "Seven Main"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SetupActivity setup() throws Exception {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class, new Intent().putExtra("USE_SHOPCODE", true)).setup().get();
        Screens.await(() -> activity.myPrinter != null);
        return activity;
    }

    @Test
    public void aShopCodeRegistersTheDevice() throws Exception {
        SetupActivity activity = setup();
        ((TextInputEditText) activity.findViewById(R.id.edtS2SCode)).setText("shop7");
        activity.findViewById(R.id.btnOk).performClick();

        assertTrue(Screens.await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("XX", shadowOf(activity).getResultIntent().getStringExtra("Status"));
        hubDB db = hubDB.getInstance(activity);
        AppProfile saved = null;
        for (AppProfile p : db.getAppProfiles("GENPOS")) if (p.CO.equals("C7")) saved = p;
        assertNotNull(saved);
        assertEquals("B7", saved.BRANCH);
        assertEquals("C700", saved.ServerCode);
        assertEquals("127.0.0.1:" + server.port(), saved.ServerHost);
        assertEquals("Seven Main", db.getSysBranch("C7", "B7").BRName);
    }

    @Test
    public void anEmptyOrUnknownShopCodeIsRefused() throws Exception {
        SetupActivity activity = setup();
        TextInputEditText code = activity.findViewById(R.id.edtS2SCode);
        activity.findViewById(R.id.btnOk).performClick();
        assertNotNull(code.getError());

        code.setText("NOSHOP");
        activity.findViewById(R.id.btnOk).performClick();
        assertTrue(Screens.awaitMessage("NOSHOP is not registered"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aScannedLocalProfileKeepsItsProtocol() throws Exception {
        SetupActivity activity = setup();
        activity.processScanContent("{\"CO\":\"C9\",\"BRANCH\":\"B9\",\"SERVER_CODE\":\"C900\",\"LOCALPROTOCOL\":\"http://\","
                + "\"LOCALSERVER\":\"10.0.0.9:8080\",\"PRIMARY_DB_HOST\":\"db9\",\"PRIMARY_DB_NAME\":\"genesis\"}");

        assertTrue(activity.isFinishing());
        List<AppProfile> profiles = hubDB.getInstance(activity).getAppProfiles("GENPOS");
        assertTrue(profiles.stream().anyMatch(p -> p.ServerCode.equals("C900") && p.ServerProtocol.equals("http://")));
    }

    @Test
    public void thePosConsentShowsTheRegistrationQrOfTheChosenQueue() throws Exception {
        server.put("SYSRABBITMQMASTER", Map.of("CODE", "Q1", "NAME", "genesis-customer-qa-queue", "HOST", "mq.local"));
        SetupActivity activity = setup();
        activity.findViewById(R.id.btnPOSConsent).performClick();
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spS2SQueue) != null));

        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(Screens.awaitMessage("Scan QR"));
        assertEquals("genesis-customer-qa-queue", server.query("SELECT QUEUE FROM PAYMENTS WHERE PLATFORM = 'S2S-REG'")
                .get(0).getAsJsonObject().get("QUEUE").getAsString());
    }

    @Test
    public void theManualProfileIsSaved() throws Exception {
        ManualProfileActivity activity = Robolectric.buildActivity(ManualProfileActivity.class).setup().get();
        activity.findViewById(R.id.btnOk).performClick();
        assertNotNull(((TextInputEditText) activity.findViewById(R.id.edtClient)).getError());

        ((TextInputEditText) activity.findViewById(R.id.edtClient)).setText("C800");
        ((TextInputEditText) activity.findViewById(R.id.edtCO)).setText("C8");
        ((TextInputEditText) activity.findViewById(R.id.edtBranch)).setText("B8");
        ((TextInputEditText) activity.findViewById(R.id.edtLocalServer)).setText("10.0.0.8:8080");
        ((TextInputEditText) activity.findViewById(R.id.edtPrimary_DB_HOST)).setText("db8");
        activity.findViewById(R.id.btnOk).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("XX", shadowOf(activity).getResultIntent().getStringExtra("Status"));
        List<AppProfile> profiles = hubDB.getInstance(activity).getAppProfiles("GENPOS");
        assertTrue(profiles.stream().anyMatch(p -> p.ServerCode.equals("C800") && p.ServerHost.equals("10.0.0.8:8080") && p.Primary_DB_HOST.equals("db8")));
    }
}
