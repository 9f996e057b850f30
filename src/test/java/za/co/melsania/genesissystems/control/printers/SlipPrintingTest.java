package za.co.melsania.genesissystems.control.printers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.POSTillMaster;

@RunWith(RobolectricTestRunner.class)
public class SlipPrintingTest {
    private static final String ESC = "\u001B", GS = "\u001D";

    /** A new database: MyPrinter saves the printer it builds from the settings, and would find an earlier test's. */
    @Before
    public void setUp() throws Exception {
        Screens.fresh();
    }

    @After
    public void clearSettings() {
        GENESIS.SYSTEM_SETTINGS.clear();
    }

    /** A printer set up in the settings as a network slip printer on the loopback printer, cutting paper. */
    private MyPrinter networkPrinter(LoopbackPrinter loopback) {
        GENESIS.SYSTEM_SETTINGS.put(30, "NET");
        GENESIS.SYSTEM_SETTINGS.put(31, "127.0.0.1");
        GENESIS.SYSTEM_SETTINGS.put(32, String.valueOf(loopback.port()));
        GENESIS.SYSTEM_SETTINGS.put(307, "Y");
        return new MyPrinter(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dailyZReadingPrintsTextBoldAndCut() throws Exception {
        try (LoopbackPrinter loopback = new LoopbackPrinter()) {
            MyPrinter printer = networkPrinter(loopback);
            MyPrinter.DailyZReport z = new MyPrinter.DailyZReport();
            z.storeName = "Corner Shop";
            z.totalSales = 1234.5;

            printer.PrintReport(MyPrinter.Daily_Z_Reading_Slip(false, z));

            String slip = new String(loopback.nextJob(), StandardCharsets.ISO_8859_1);
            assertTrue(slip.startsWith(ESC + "@"));
            assertTrue(slip.contains("DAILY Z READING"));
            assertTrue(slip.contains("Corner Shop"));
            int total = slip.indexOf("TOTAL SALES");
            assertEquals(ESC + "E\u0001", slip.substring(total - 3, total));
            assertTrue(slip.substring(total).contains("R1,234.50"));
            assertTrue(slip.endsWith(GS + "V\u0001\r"));
        }
    }

    @Test
    public void testPagePrintsBarcodeAndQrCode() throws Exception {
        try (LoopbackPrinter loopback = new LoopbackPrinter()) {
            MyPrinter printer = networkPrinter(loopback);

            assertEquals("0", printer.testPrint_RAW("127.0.0.1", String.valueOf(loopback.port()), null).get(0));

            String page = new String(loopback.nextJob(), StandardCharsets.ISO_8859_1);
            // CODE39 (GS k 69) with its length, then the data.
            assertTrue(page.contains(GS + "kE\u000E61000000000012"));
            // QR code: store the data (GS ( k pL pH 49 80 48), then print it (49 81 48).
            assertTrue(page.contains(GS + "(k\u0017\u00001P0Even me i don't know"));
            assertTrue(page.contains(GS + "(k\u0003\u00001Q0"));
            assertTrue(page.contains(ESC + "E\u0001"));
        }
    }

    @Test
    public void feedSendsTheLineCountAsOneByte() {
        // ESC d n: print, then feed n lines.
        assertEquals(ESC + "d\u0003", PrinterCommands.FEED(3));
    }

    @Test
    public void drawerPinHelperSendsTheDrawerPulse() {
        // ESC p m t1 t2: pulse on drawer pin m (1: pin 5), 50 ms on, 240 ms off.
        assertEquals(ESC + "p\u0001\u0019x\r", PrinterCommands.OPEN_CASHDRAWER_PINS(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void escPosPreviewReadsDoubleHeightFromItsPrintModeBit() {
        // ESC ! 0x10 selects double height; 0x01 selects font B, which keeps the height.
        int plain = EscPosToImageConverter.convertToImage((ESC + "!\u0001A\n").getBytes(StandardCharsets.ISO_8859_1)).getHeight();
        assertTrue(EscPosToImageConverter.convertToImage((ESC + "!\u0010A\n").getBytes(StandardCharsets.ISO_8859_1)).getHeight() > plain);
    }

    @Test
    public void aVoucherShortageShowsInTheTillReportStatus() {
        POSTillMaster till = new POSTillMaster();
        till.VOUCHERS = 100;
        till.VOUCHERSCOUNT = 80;
        android.app.Application app = RuntimeEnvironment.getApplication();
        String slip = new MyPrinter(app).MyTillReport(hubDB.getInstance(app), documentDB.getInstance(app), stockDB.getInstance(app),
                null, till, null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 0, 0).toString();
        assertTrue(slip.contains("Till SHORT By"));
    }

    @Test
    public void queuedJobsArePrintedByThePrintWorkerAndLeaveTheQueue() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        try (LoopbackPrinter loopback = new LoopbackPrinter()) {
            MyPrintJob job = new MyPrintJob();
            job.JOB_ID = "PICKUP-1";
            job.PRINTER_TYPE = "NET";
            job.PRINTER_HOST = "127.0.0.1";
            job.PRINTER_PORT = String.valueOf(loopback.port());
            job.PRINT_BODY = "PICK-UP SLIP";
            PrintJobManager.enqueuePrintJobs(RuntimeEnvironment.getApplication(), null, Collections.singletonList(job), "NET");

            assertEquals("PICK-UP SLIP", new String(loopback.nextJob(), StandardCharsets.ISO_8859_1));
            hubDB db = hubDB.getInstance(RuntimeEnvironment.getApplication());
            assertTrue(Screens.await(() -> db.getPrintJobs().isEmpty()));
        }
    }

    @Test
    public void aSerialLabelPrinterWritesToItsConfiguredPort() throws Exception {
        File port = File.createTempFile("ttyLabel", null);
        port.deleteOnExit();
        DevPeripheral label = new DevPeripheral("LBL1", "Labels");
        label.DEVICE_TYPE = "PRINTER";
        label.COM_TYPE = "SERIAL";
        label.DEVICE_SERIAL_PATH = port.getPath();
        label.DEVICE_BAUD_RATE = 9600;
        hubDB.getInstance(RuntimeEnvironment.getApplication()).updatePeripheral(label);
        GENESIS.SYSTEM_SETTINGS.put(1202, "LBL1");

        assertEquals("0", new MyPrinter(RuntimeEnvironment.getApplication()).PrintLabel("^XA^FDHi^FS^XZ").get(0));
        assertEquals("^XA^FDHi^FS^XZ", new String(Files.readAllBytes(port.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aSlipReachesTheBondedBluetoothPrinter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        GENESIS.SYSTEM_SETTINGS.put(30, "BT");
        GENESIS.SYSTEM_SETTINGS.put(33, "00:11:22:AA:BB:CC");
        GENESIS.SYSTEM_SETTINGS.put(301, "Y");

        assertEquals("0", new MyPrinter(RuntimeEnvironment.getApplication()).PrintReport(new StringBuilder("THANK YOU")).get(0));

        // Robolectric hands out one RFCOMM socket; the printer reads what was written to it.
        InputStream printer = shadowOf(device.createRfcommSocketToServiceRecord(null)).getOutputStreamSink();
        ByteArrayOutputStream slip = new ByteArrayOutputStream();
        assertTrue(Screens.await(() -> {
            try {
                while (printer.available() > 0) slip.write(printer.read());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return slip.toString(StandardCharsets.ISO_8859_1).equals(ESC + "@THANK YOU");
        }));
    }
}
