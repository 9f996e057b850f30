package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.TextView;

import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SystemDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My store, the customer display and NFC reading. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndDevicesTest {
    private GenesisApiServer server;
    private hubDB db;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        // Work that a test registers runs within that test, not in the background of the next one.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "C1", "B1");
        db = hubDB.getInstance(RuntimeEnvironment.getApplication());
        SysBranch branch = new SysBranch();
        branch.CO = "C1";
        branch.Branch = "B1";
        branch.BRName = "Main Street";
        branch.ShortName = "MAIN";
        db.updateSysBranch(branch);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myStoresDetailsAreSavedAndQueuedForTheServer() throws Exception {
        MyStoreActivity store = AdminToolsTest.open(MyStoreActivity.class);
        TextView name = store.findViewById(R.id.txtName);
        assertTrue(Screens.await(() -> name.getText().toString().equals("Main Street")));

        name.setText("High Street");
        store.findViewById(R.id.btnDone).performClick();
        assertTrue(Screens.awaitMessage("Store updated."));
        assertEquals("High Street", db.getSysBranch("C1", "B1").BRName);
        // Queued as a BRANCH UPDATE trigger (in any status: the once-work it registers may have sent it already).
        assertNotNull(db.getTrigger("C1", "B1", "BRANCH", "UPDATE", new HashMap<>()));

        // A store needs a name.
        name.setText("");
        store.findViewById(R.id.btnDone).performClick();
        assertEquals("Please enter a name.", String.valueOf(name.getError()));
    }

    @Test
    public void aPlacePickedOnTheMapFillsInTheStoresCoordinates() throws Exception {
        MyStoreActivity store = AdminToolsTest.open(MyStoreActivity.class);
        TextView name = store.findViewById(R.id.txtName);
        assertTrue(Screens.await(() -> name.getText().toString().equals("Main Street")));

        store.findViewById(R.id.btnMapLocation).performClick();
        Intent map = shadowOf(store).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // As the map hands back the place it was asked to pick.
        Intent picked = new Intent().putExtra("Status", "0").putExtra("PICK_TYPE", "STORE").putExtra("PICK_CODE", "B1")
                .putExtra("LATITUDE", -26.2).putExtra("LONGITUDE", 28.04);
        shadowOf(store).receiveResult(map, Activity.RESULT_OK, picked);
        assertEquals("-26.2", ((TextView) store.findViewById(R.id.txtLatitude)).getText().toString());
        assertEquals("28.04", ((TextView) store.findViewById(R.id.txtLongitude)).getText().toString());
    }

    @Test
    public void theCustomerDisplayWelcomesToTheShop() throws Exception {
        GENESIS.SYSTEM_SETTINGS.put(904, "Y");
        db.updateAppParam("SYS", "SYS", 904, "Y");
        GENESIS.CurrentProfile.Name = "Main Street";
        // Saved, so that a screen that reloads the profile and settings from the database keeps them.
        db.updateAppProfile(GENESIS.CurrentProfile);
        ShadowDisplayManager.addDisplay("w480dp-h320dp");
        // The second screen is set up as the customer's display (the display settings).
        SystemDisplay customer = new SystemDisplay();
        customer.HARDWAREID = DisplayUtils.getDisplayUniqueId(RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class).getDisplays()[1]);
        customer.TYPE = "CUSTOMER";
        db.createSystemDisplay(customer);
        AboutActivity about = AdminToolsTest.open(AboutActivity.class);
        assertTrue(about.presentation.isShowing());
        String title = ((TextView) about.presentation.findViewById(R.id.txtTitle)).getText().toString();
        assertTrue(title, title.startsWith("Welcome To Main Street"));
        // The settings, whose screen keeps a database of its own, show it too.
        assertTrue(AdminToolsTest.open(SettingsActivity.class).presentation.isShowing());
    }

    @Test
    public void aTappedTagsIdIsShown() throws Exception {
        // An NFC-A tag with no NDEF: the reader shows its id.
        Tag tag = Tag.createMockTag(new byte[]{0x04, (byte) 0xA1, 0x3C}, new int[]{1}, new Bundle[]{new Bundle()}, 0);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Intent tapped = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        Robolectric.buildActivity(NFCReaderActivity.class, tapped).setup();
        assertTrue(Screens.await(() -> "Tag ID: 04:A1:3C".equals(ShadowToast.getTextOfLatestToast())));
    }
}
