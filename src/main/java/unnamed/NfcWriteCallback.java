/*
 * Handles a tag found in NFC reader mode. It logs the card's id, writes the stored NdefMessage to
 * the tag, and reports the outcome on the UI thread through NfcStatusRunnable: code 0 when the tag
 * supports neither NDEF nor NDEF formatting, 1 on success and 2 on any error. Reader mode is
 * disabled afterwards in every case.
 */
package unnamed;

import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.util.Log;

import java.util.Objects;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.control.NFCUtils;

public final class NfcWriteCallback implements NfcAdapter.ReaderCallback {
    public final MainActivity activity;
    public final NdefMessage message;

    public NfcWriteCallback(MainActivity activity, NdefMessage message) {

        this.activity = activity;
        this.message = message;

    }


    @Override
    public final void onTagDiscovered(Tag tag) {
        MainActivity activity = this.activity;

        try {
            // Log the card id, falling back to the tag id when the NDEF content is blank
            try {

                String card_id = NFCUtils.readNdefTag(tag);

                if(card_id==null || card_id.trim().isEmpty()){

                    card_id = NFCUtils.readTagId(tag);

                }


                Log.d("CARD_ID", card_id.trim().toUpperCase());



            }
            catch (Exception e){

                // A null exception message is logged as "null" so the write still goes ahead.
                Log.e("NFC", String.valueOf(e.getMessage()));

            }


            final Ndef ndef = Ndef.get(tag);
            final NdefMessage message = this.message;

            // A tag that already supports NDEF is overwritten; otherwise a formatable tag is
            // formatted with the message as its content.
            if(ndef!=null) {

                // connect must come before the write, and the finally closes the connection even
                // when the write throws.
                ndef.connect();
                try {
                    ndef.writeNdefMessage(message);
                } finally {
                    ndef.close();
                }
            }
            else{


                final NdefFormatable formatable = NdefFormatable.get(tag);
                if (formatable == null) {

                    // This returns with status 0, and the outer finally still disables reader
                    // mode.
                    activity.activeActivity.runOnUiThread(new NfcStatusRunnable(activity, (byte)0));
                    return;

                }


                formatable.connect();


                try {
                    formatable.format(message);
                } finally {
                    formatable.close();
                }


            }



            activity.activeActivity.runOnUiThread(new NfcStatusRunnable(activity, (byte)1));
        } catch (Exception e) {

            // Connection, I/O and format errors all end here and report status 2.
            Log.e("ACME-NFC", "NFC write error", e);
            activity.activeActivity.runOnUiThread(new NfcStatusRunnable(activity, (byte)2));

        } finally {

            try {
                // Reader mode is turned off after every tag, and any failure while doing so is
                // ignored.
                activity.nfcAdapter.disableReaderMode(activity.activeActivity);
            } catch (Exception ignored) {
            }

        }
    }
}
