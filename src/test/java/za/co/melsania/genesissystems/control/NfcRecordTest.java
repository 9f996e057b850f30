package za.co.melsania.genesissystems.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.nfc.NdefMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NfcRecordTest {

    @Test
    public void cardPayloadSurvivesTheNdefRecord() throws Exception {
        String profile = "{\"TYPE\":\"GENESIS\",\"CO\":\"01\",\"BRANCH\":\"001\",\"USERCODE\":\"ADMIN\"}";
        String cardText = NFCUtils.encryptNfcPayload(profile);
        assertNotEquals(profile, cardText);

        // Written to the card as one NDEF record, read back from the card's bytes.
        byte[] onCard = NFCUtils.buildTextNdefMessage(cardText).toByteArray();
        String read = NFCUtils.parseNdefMessage(new NdefMessage(onCard));

        assertEquals(cardText, read);
        assertEquals(profile, NFCUtils.decryptNfcPayload(read));
    }
}
