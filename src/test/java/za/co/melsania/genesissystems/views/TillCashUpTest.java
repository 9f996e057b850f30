package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.ReportUtils;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.DOCHeader;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.SysBranch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A till's cash-up history (and its import), a cash-up's pay-outs and sales, posting a pick-up and listing it. */
@RunWith(RobolectricTestRunner.class)
public class TillCashUpTest {
    private GenesisApiServer server;
    private hubDB db;
    private POSTillMaster till;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "C1", "B1");
        db = hubDB.getInstance(RuntimeEnvironment.getApplication());
        till = cashUp("1", 4);
        till.STATUS = "O";
        till.CASH = 500;
        till.OPENFLOAT = 200;
        db.createPOSTillMaster(till);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static POSTillMaster cashUp(String tillNo, long cashUpNo) {
        POSTillMaster t = new POSTillMaster();
        t.CO = "C1";
        t.Branch = "B1";
        t.TILLNO = tillNo;
        t.NAME = "Till " + tillNo;
        t.CASHUPNO = cashUpNo;
        t.CASHUPDATE = "2026/01/0" + cashUpNo;
        return t;
    }

    private <T extends Activity> T open(Class<T> screen, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("POSTILLMASTER", till);
        if (type != null) intent.putExtra("TYPE", type);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static boolean awaitRows(Activity activity, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.lstEvents);
        return Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void theHistoryListsTheTillsCashUpsAndImportsTheServersOnes() throws Exception {
        db.updatePOSTillHistory(cashUp("1", 2));
        db.updatePOSTillHistory(cashUp("1", 3));
        db.updatePOSTillHistory(cashUp("2", 3));
        TillHistoryActivity history = open(TillHistoryActivity.class, null);
        assertTrue(awaitRows(history, 2));

        server.put("POSTILLHISTORY", Map.of("CO", "C1", "BRANCH", "B1", "TILLNO", "1", "CASHUPNO", 9, "NAME", "Till 1", "CASHUPDATE", "2026/02/01"));
        history.actImportRecord(false);
        assertTrue(Screens.awaitMessage("Till History 1 Imported"));
        assertEquals(3, db.searchPOSTillHistories("C1", "B1", "1", "", 0, 0).size());
    }

    @Test
    public void theStatsListTheCashUpsPayOuts() throws Exception {
        documentDB docs = documentDB.getInstance(RuntimeEnvironment.getApplication());
        for (long cashUpNo : new long[]{4, 3}) {
            POSPayout payout = new POSPayout();
            payout.CO = "C1";
            payout.BRANCH = "B1";
            payout.TILLNO = "1";
            payout.CASHUPNO = cashUpNo;
            payout.TXTP = "POSDBP";
            payout.DocNo = "P" + cashUpNo;
            payout.AMOUNT = 25;
            docs.updatePOSPayouts(payout, false);
        }
        assertTrue(awaitRows(open(TillStatsActivity.class, "PAYOUTS"), 1));
    }

    @Test
    public void importingTheCashUpAgainCountsItsPayOutOnce() throws Exception {
        server.put("POSPAYOUTS", Map.of("CO", "C1", "BRANCH", "B1", "TILLNO", "1", "CASHUPNO", 4, "TXTP", "POSDBP", "DOCNO", "P4", "AMOUNT", 25));
        TillStatsActivity stats = open(TillStatsActivity.class, "PAYOUTS");
        for (int run = 0; run < 2; run++) {
            stats.actImportRecord();
            assertTrue(Screens.awaitMessage("Done"));
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(25, db.getPOSTillMaster("C1", "B1", "1", 4).PAYOUTS, 0.001);
    }

    @Test
    public void theSalesStatsListTheCashUpsSalesByTender() throws Exception {
        documentDB docs = documentDB.getInstance(RuntimeEnvironment.getApplication());
        for (String docNo : new String[]{"S1", "S2", "S3"}) {
            DOCHeader sale = new DOCHeader();
            sale.CO = "C1";
            sale.BRANCH = "B1";
            sale.TXTP = "POSCSH";
            sale.DocNo = docNo;
            sale.Name = "Walk-in";
            sale.TillNo = "1";
            sale.CashUpnumber = 4;
            if (docNo.equals("S3")) sale.CreditCards = 80; else sale.Cash = 50;
            docs.updateDOCHeader(sale, false);
        }
        TillStatsActivity stats = open(TillStatsActivity.class, "SALES");
        assertTrue(awaitRows(stats, 3));
        ((Spinner) stats.findViewById(R.id.spType)).setSelection(2);
        assertTrue(awaitRows(stats, 1));
    }

    @Test
    public void aPickUpIsCheckedAgainstTheTillPostedAndListed() throws Exception {
        // Setting 953: one overall cash amount instead of a count per denomination.
        AppParam overallCash = new AppParam();
        overallCash.CO = "SYS";
        overallCash.MOD = "SYS";
        overallCash.ParamNo = 953;
        overallCash.ParamValue = "Y";
        db.createAppParam(overallCash);
        GENESIS.SYSTEM_SETTINGS.put(953, "Y");
        PostPickupActivity post = open(PostPickupActivity.class, null);
        View cash = post.findViewById(R.id.vwCashCount);
        assertTrue(Screens.await(() -> cash.getVisibility() == View.VISIBLE));

        ((TextView) post.findViewById(R.id.edtCashCount)).setText("701");
        post.findViewById(R.id.btnOk).performClick();
        assertTrue(Screens.awaitMessage("[CASH] The pick-up is more than the till holds."));

        ((TextView) post.findViewById(R.id.edtCashCount)).setText("650");
        post.findViewById(R.id.btnOk).performClick();
        assertTrue(Screens.awaitMessage("Are you sure, you want to pick-up?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(650, db.Sum_POSTillPickup("C1", "B1", "1", 4, ""), 0.001);

        assertTrue(awaitRows(open(TillPickUpsActivity.class, null), 1));
    }

    @Test
    public void aPickUpImportTheServerDoesNotAnswerKeepsTheTillsPickUps() throws Exception {
        POSTillPickup pickup = new POSTillPickup();
        pickup.CO = "C1";
        pickup.BRANCH = "B1";
        pickup.TILLNO = "1";
        pickup.CASHUPNO = 4;
        pickup.CASH = 650;
        db.updatePOSTillPickup(pickup);
        TillPickUpsActivity pickups = open(TillPickUpsActivity.class, null);
        server.stop();
        pickups.actImportRecord();
        assertTrue(Screens.awaitMessage("Pick Ups could not be imported from the server."));
        assertEquals(650, db.Sum_POSTillPickup("C1", "B1", "1", 4, ""), 0.001);
    }

    @Test
    public void theCashUpReportSetsTheVouchersCountedAgainstTheVouchersTaken() throws Exception {
        GENESIS.TEMP_DIR = RuntimeEnvironment.getApplication().getCacheDir();
        till.VOUCHERS = 100;
        till.VOUCHERSCOUNT = 60;
        till.CASHCOUNT = 500;
        till.CLOSEFLOAT = 200;
        File report = ReportUtils.GenerateTill_Report(RuntimeEnvironment.getApplication(), db, documentDB.getInstance(RuntimeEnvironment.getApplication()),
                stockDB.getInstance(RuntimeEnvironment.getApplication()), "", new SysBranch(), till, new ArrayList<>(), new ArrayList<>(), 0, 0);
        assertTrue(new String(Files.readAllBytes(report.toPath()), StandardCharsets.ISO_8859_1).contains("Till SHORT By 40.00"));
    }
}
