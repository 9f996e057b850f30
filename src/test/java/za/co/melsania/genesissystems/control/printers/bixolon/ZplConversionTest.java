package za.co.melsania.genesissystems.control.printers.bixolon;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import za.co.melsania.genesissystems.control.printers.LoopbackPrinter;

@RunWith(RobolectricTestRunner.class)
public class ZplConversionTest {

    @Test
    public void zplLabelIsSentAsSlcs() throws Exception {
        String zpl = "^XA^LH10,20\n^FO5,5^A0N,30,20^FDHello^FS"
                + "^FO5,50^BY3^BCN,60,N^FD12345^FS"
                + "^FO5,150^BQN,2,4^FDQR-1^FS^PQ3^XZ";
        try (LoopbackPrinter printer = new LoopbackPrinter()) {
            new BixolonPrintHelper(RuntimeEnvironment.getApplication())
                    .printSlcsNet(zpl, "127.0.0.1", printer.port(), 1);

            assertEquals("V15,25,U,30,20,0,N,N,N,0,L,0,'Hello'\r\n"
                            + "B115,70,0,3,6,60,0,0,'12345'\r\n"
                            + "B215,170,Q,2,M,4,0,'QR-1'\r\n"
                            + "P1,1\r\n",
                    new String(printer.nextJob(), StandardCharsets.ISO_8859_1));
        }
    }

    @Test
    public void zplLabelDrawnThroughTheConnectorKeepsItsQrCode() throws Exception {
        try (LoopbackPrinter printer = new LoopbackPrinter()) {
            new BixolonPrintHelper(RuntimeEnvironment.getApplication())
                    .printZplNet("^XA^FO5,150^BQN,2,4^FDQA,QR-1^FS^XZ", "127.0.0.1", printer.port(), 1);

            assertEquals("CB\r\nB25,150,Q,2,M,4,0,'QR-1'\r\nP1,1\r\n",
                    new String(printer.nextJob(), StandardCharsets.ISO_8859_1));
        }
    }

    @Test
    public void eanThirteenBarcodeIsSentAsEanThirteen() {
        byte[] slcs = ZplToSlcsConverter.convert("^XA^FO5,5^BY2^BEN,60,N^FD6001234567890^FS^XZ");
        assertEquals("B15,5,10,2,4,60,0,0,'6001234567890'\r\nP1,1\r\n", new String(slcs, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void graphicBoxIsDrawnAsABoxOfItsThickness() throws Exception {
        String zpl = "^XA^FO10,20^GB100,50,3^FS^XZ";
        assertEquals("BD10,20,110,70,B,3\r\nP1,1\r\n",
                new String(ZplToSlcsConverter.convert(zpl), StandardCharsets.ISO_8859_1));
        try (LoopbackPrinter printer = new LoopbackPrinter()) {
            new BixolonPrintHelper(RuntimeEnvironment.getApplication()).printZplNet(zpl, "127.0.0.1", printer.port(), 1);

            assertEquals("CB\r\nBD10,20,110,70,B,3\r\nP1,1\r\n",
                    new String(printer.nextJob(), StandardCharsets.ISO_8859_1));
        }
    }
}
