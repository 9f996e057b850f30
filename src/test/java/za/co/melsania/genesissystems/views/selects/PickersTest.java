package za.co.melsania.genesissystems.views.selects;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.BlueLabelTransType;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.POSTillMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The till picker (by status) and the debtor picker return the chosen row; the Blue Label
 * transaction types come from the server and a type opens its vouchers.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private GenesisApiServer server;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "C1", "B1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the list's rows, then taps the row at position as the list would. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void tapRow(Activity screen, int rows, int position) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.lstEvents);
        assertTrue(Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows));
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void theTillPickerListsTheOpenTillsAndReturnsTheOneTapped() throws Exception {
        hubDB db = hubDB.getInstance(RuntimeEnvironment.getApplication());
        String[][] tills = {{"1", "O"}, {"2", "C"}, {"3", "O"}};
        for (String[] t : tills) {
            POSTillMaster till = new POSTillMaster("C1", "B1", t[0], "Till " + t[0]);
            till.STATUS = t[1];
            db.createPOSTillMaster(till);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectTillActivity.class).putExtra("STATUS_GROUP", "OPEN").putExtra("TASK", "SALE");
        SelectTillActivity picker = Robolectric.buildActivity(SelectTillActivity.class, open).setup().get();
        tapRow(picker, 2, 1);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("0", result.getStringExtra("Status"));
        assertEquals("3", ((POSTillMaster) result.getSerializableExtra("POSTILLMASTER")).TILLNO);
        assertEquals("SALE", result.getStringExtra("TASK"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theDebtorPickerReturnsTheConfirmedAccount() throws Exception {
        accountDB accounts = accountDB.getInstance(RuntimeEnvironment.getApplication());
        for (String account : new String[]{"D001", "D002"}) {
            DEBMaster debtor = new DEBMaster();
            debtor.CO = "C1";
            debtor.Branch = "B1";
            debtor.Account = account;
            debtor.Name = "Customer " + account;
            debtor.Status = "A";
            accounts.createDEBMaster(debtor);
        }
        SelectDebtorActivity picker = Robolectric.buildActivity(SelectDebtorActivity.class).setup().get();
        tapRow(picker, 2, 0);
        assertTrue(Screens.awaitMessage("You selected account: Customer D001?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("0", result.getStringExtra("Status"));
        assertEquals("D001", ((DEBMaster) result.getSerializableExtra("DEBMASTER")).Account);
    }

    @Test
    public void aDebtorImportThatCannotReachTheServerKeepsTheStoredContacts() throws Exception {
        accountDB accounts = accountDB.getInstance(RuntimeEnvironment.getApplication());
        DEBContact contact = new DEBContact();
        contact.CO = "C1";
        contact.Branch = "B1";
        contact.Account = "D001";
        contact.Name = "Alice";
        contact.DESIGNATION = "Sales";
        accounts.createDEBContact(contact);
        SelectDebtorActivity picker = Robolectric.buildActivity(SelectDebtorActivity.class).setup().get();
        GENESIS.CurrentProfile.ServerHost = "127.0.0.1:1";
        GENESIS.connection.ServerURL = "http://127.0.0.1:1/";
        picker.findViewById(R.id.btnReset).performLongClick();
        assertTrue(Screens.awaitMessage("[DEBCONTACTS]"));
        assertEquals(1, accounts.searchDEBContacts("C1", "B1", "D001", true, "", 1, 10).size());
    }

    @Test
    public void theBlueLabelTypesComeFromTheServerAndATypeOpensItsVouchers() throws Exception {
        server.put("BLUELABELTRANSTYPES", Map.of("CODE", "AIRTIME", "NAME", "Airtime"));
        SelectBlueTransTypeActivity types = Robolectric.buildActivity(SelectBlueTransTypeActivity.class).setup().get();
        GridView grid = types.findViewById(R.id.lstEvents);
        assertTrue(Screens.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
        grid.performItemClick(null, 0, 0);
        Intent vouchers = shadowOf(types).getNextStartedActivity();
        assertEquals(SelectBlueLabelVoucherActivity.class.getName(), vouchers.getComponent().getClassName());
        assertEquals("AIRTIME", ((BlueLabelTransType) vouchers.getSerializableExtra("BLUELABELTYPE")).CODE);
    }
}
