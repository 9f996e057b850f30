/*
 * Forwards each tag discovered by the NFC reader to the static MyAppActivity.onNfcTag handler.
 */
package unnamed;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class NfcTagListener implements NfcAdapter.ReaderCallback {
    @Override
    public final void onTagDiscovered(Tag tag) {
        MyAppActivity.onNfcTag(tag);
    }
}
