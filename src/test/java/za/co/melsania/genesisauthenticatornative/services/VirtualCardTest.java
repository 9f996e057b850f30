package za.co.melsania.genesisauthenticatornative.services;

import android.nfc.cardemulation.HostApduService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The virtual card answers a reader as an NFC Forum Type 4 tag holding the presented NDEF message. */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardTest {
    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final byte[] NOT_FOUND = {0x6A, (byte) 0x82};

    @After
    public void tearDown() {
        VirtualCardHCEService.ndefMessage = null;
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    @Test
    public void aReaderSelectsTheTagAndReadsItsNdefMessage() {
        byte[] ndef = "GENAUTH-CARD".getBytes(StandardCharsets.US_ASCII);
        VirtualCardHCEService.ndefMessage = ndef;
        VirtualCardHCEService card = Robolectric.setupService(VirtualCardHCEService.class);

        byte[] fci = card.processCommandApdu(hex("00A4040007D276000085010100"), null);
        assertArrayEquals(hex("6F0984" + "07D2760000850101" + "9000"), fci);
        assertArrayEquals(OK, card.processCommandApdu(hex("00A4000C02E103"), null));
        byte[] cc = card.processCommandApdu(hex("00B000000F"), null);
        assertEquals(17, cc.length);
        assertArrayEquals(hex("E104"), Arrays.copyOfRange(cc, 9, 11));
        assertArrayEquals(OK, card.processCommandApdu(hex("00A4000C02E104"), null));
        assertArrayEquals(hex("000C9000"), card.processCommandApdu(hex("00B0000002"), null));
        byte[] body = card.processCommandApdu(hex("00B000020C"), null);
        assertArrayEquals(ndef, Arrays.copyOf(body, ndef.length));
        assertArrayEquals(OK, Arrays.copyOfRange(body, ndef.length, body.length));
        card.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS);
        // After the reader leaves, files need the application selected again.
        assertArrayEquals(NOT_FOUND, card.processCommandApdu(hex("00A4000C02E104"), null));
    }

    @Test
    public void withoutACardOrForOtherCommandsItRefuses() {
        VirtualCardHCEService card = Robolectric.setupService(VirtualCardHCEService.class);
        assertArrayEquals(NOT_FOUND, card.processCommandApdu(hex("00A4040007D276000085010100"), null));
        assertArrayEquals(NOT_FOUND, card.processCommandApdu(hex("00A404000E" + "325041592E5359532E4444463031" + "00"), null));
        assertArrayEquals(hex("6E00"), card.processCommandApdu(hex("90A4040000"), null));
        assertArrayEquals(hex("6D00"), card.processCommandApdu(hex("00CA000000"), null));
        assertArrayEquals(hex("6F00"), card.processCommandApdu(hex("00A4"), null));
        VirtualCardHCEService.ndefMessage = new byte[]{1, 2, 3};
        card.processCommandApdu(hex("00A4040007D276000085010100"), null);
        card.processCommandApdu(hex("00A4000C02E104"), null);
        assertArrayEquals(hex("6B00"), card.processCommandApdu(hex("00B0000502"), null));
    }
}
