package za.co.melsania.genesissystems.views.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.views.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private GenesisApiServer server;
    private hubDB db;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "C1", "B1");
        db = hubDB.getInstance(RuntimeEnvironment.getApplication());
        SysUser user = new SysUser();
        user.USERCODE = "CLERK";
        user.USERNAME = "Clerk Name";
        user.DEFCO = "C1";
        user.DEFBRANCH = "B1";
        user.STATUS = "A";
        db.createSysUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Fragment page(SettingsActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_settings);
        return host == null || host.getChildFragmentManager().getFragments().isEmpty() ? null : host.getChildFragmentManager().getFragments().get(0);
    }

    private static SettingsActivity open(String user, boolean bypass) throws Exception {
        GENESIS.CURRENT_USERCODE = user;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("bypass", bypass);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertTrue(Screens.await(() -> page(activity) instanceof SettingsDashFragment && page(activity).getView() != null
                && String.valueOf(((TextView) page(activity).getView().findViewById(R.id.lblDisplay)).getText()).contains("User:")));
        return activity;
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        int[] cards = {R.id.btnStores, R.id.btnUsers, R.id.btnUserShifts, R.id.btnTenderTypes, R.id.btnTransactionType, R.id.btnWarehouse,
                R.id.btnSalesRep, R.id.btnCodes, R.id.btnParams, R.id.btnCardDevices, R.id.btnProfiles, R.id.btnTriggers, R.id.btnUISet,
                R.id.btnGeneral, R.id.btnTemplates, R.id.btnPrinters, R.id.btnPeripherals, R.id.btnScanner, R.id.btnCamera, R.id.btnScale,
                R.id.btnPoleDisplay, R.id.btnDisplays, R.id.btnBlueLabel, R.id.btnBlueLabelMeter, R.id.btnReportTemplates, R.id.btnTills};
        for (int card : cards) {
            SettingsActivity activity = open("SYSADMIN", false);
            try {
                page(activity).getView().findViewById(card).performClick();
                Screens.await(() -> !(page(activity) instanceof SettingsDashFragment) && page(activity).getView() != null);
                Thread.sleep(500);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                System.out.println("PAGE " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(card) + " -> "
                        + (page(activity) == null ? null : page(activity).getClass().getSimpleName()) + " MSG[" + Screens.message() + "]");
            } catch (Throwable t) {
                System.out.println("PAGE " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(card) + " FAILED " + t);
                t.printStackTrace(System.out);
            }
        }
    }

    @Test
    public void smoke() throws Exception {
        SettingsActivity activity = open("SYSADMIN", false);
        View dash = page(activity).getView();
        assertEquals(View.VISIBLE, dash.findViewById(R.id.btnUsers).getVisibility());
        dash.findViewById(R.id.btnUsers).performClick();
        assertTrue(Screens.await(() -> page(activity) instanceof UsersFragment));
        System.out.println("MSG " + Screens.message());
    }
}
