/*
 * Emulates an NFC Forum Type 4 Tag over host card emulation and serves the static ndefMessage to a
 * reader. The byte field state tracks the exchange. SELECT of the NDEF application sets it to 1,
 * SELECT of the capability container file sets 2, and SELECT of the NDEF file sets 3. READ BINARY
 * returns whichever file state points at. Reading past the two-byte length header of the NDEF file
 * sets cardWasRead. onDeactivated then posts a CardEventTask to cardListener on the main thread
 * and resets both fields for the next tap. Every response ends in a two-byte status word from the
 * SW constants.
 */
package za.co.melsania.genesisauthenticatornative.services;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.CardEventTask;
import unnamed.CardListener;

public class VirtualCardHCEService extends HostApduService {
    /**
     * Appended to every successful response, after any data bytes.
     */
    public static final byte[] SW_OK = {(byte) 0x90, (byte) 0x00};

    public static final byte[] SW_FILE_NOT_FOUND   = {(byte) 0x6A, (byte) 0x82};
    public static final byte[] SW_WRONG_P1P2       = {(byte) 0x6B, (byte) 0x00};
    public static final byte[] SW_UNKNOWN          = {(byte) 0x6F, (byte) 0x00};
    public static final byte[] SW_CLA_NOT_SUPPORTED= {(byte) 0x6E, (byte) 0x00};
    public static final byte[] SW_INS_NOT_SUPPORTED= {(byte) 0x6D, (byte) 0x00};

    // ── AIDs ──────────────────────────────────────────────────────────────────
    // NDEF Type 4 Tag Application — D2760000850101
    public static final byte[] NDEF_AID = {
            (byte) 0xD2, (byte) 0x76, (byte) 0x00, (byte) 0x00,
            (byte) 0x85, (byte) 0x01, (byte) 0x01
    };

    // PPSE  — 2PAY.SYS.DDF01
    public static final byte[] PPSE_AID = "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);

    // Alternate AID — A0000000990001
    public static final byte[] ALT_AID = {
            (byte) 0xA0, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x99, (byte) 0x00, (byte) 0x01
    };

    // Type 4 tag file IDs
    public static final byte[] CC_FILE_ID   = {(byte) 0xE1, (byte) 0x03};
    public static final byte[] NDEF_FILE_ID = {(byte) 0xE1, (byte) 0x04};

    //  STATE
    //
    //  0  IDLE               reset on deactivation
    //  1  NDEF_APP_SELECTED  SELECT D2760000850101 received
    //  2  NDEF_CC_SELECTED   SELECT CC (E103) received
    //  3  NDEF_FILE_SELECTED SELECT NDEF (E104) received — READ BINARY mode
    //  4                     accepted by INS A8, which moves it to 5
    //  5                     INS A8 answered
    public byte state          = 0;
    /**
     * Set only by readBinary when NDEF content beyond the length header is served. It is consumed
     * and cleared in onDeactivated.
     */
    public boolean cardWasRead = false;

    // ── shared state ─────────────────────────────────────────────────────────
    //
    //  ndefMessage   raw NDEF message served from the NDEF file
    //  cardListener  notified on the main thread once the card was read
    public static volatile byte[]       ndefMessage   = null;
    /**
     * Both fields are static and volatile, so values written from another thread are visible here.
     * Readers copy them into a local before the null check so the value cannot change between
     * check and use.
     */
    public static volatile CardListener cardListener  = null;
    // ═════════════════════════════════════════════════════════════════════════
    //  processCommandApdu
    // ═════════════════════════════════════════════════════════════════════════
    @Override
    public final byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        // Fewer than four bytes means there is no full CLA, INS, P1 and P2 header.
        if (apdu == null || apdu.length < 4) return SW_UNKNOWN;
        Log.d("VirtualCardHCE", "APDU ► " + toHex(apdu) + "  state=" + state);
        try {
            byte cla = apdu[0];
            int  claUnsigned = cla & 0xff;
            // Only CLA 00 and 80 are accepted. Any other class, for example 84, gets 6E00 before
            // INS is looked at.
            if (claUnsigned != 0x00 && claUnsigned != 0x80) {
                Log.w("VirtualCardHCE", "CLA not supported: " + String.format("%02X", claUnsigned));
                return SW_CLA_NOT_SUPPORTED;
            }
            byte ins  = apdu[1];
            int  insUnsigned = ins & 0xff;
            byte p1   = apdu[2];
            byte p2   = apdu[3];
            byte[] response;
            if      (insUnsigned == 0xA4) response = handleSelect(p1, apdu);
            else if (insUnsigned == 0xB0) {
                // The offset is built big-endian from P1 and P2. For example, P1 01 and P2 10 give
                // offset 272.
                int offset = ((p1 & 0xff) << 8) | (p2 & 0xff);
                int length = 0;
                // A header-only command leaves length 0, which readBinary treats as "rest of the
                // file". Otherwise the last byte is Le, and Le 00 means 256.
                if (apdu.length != 4) {
                    length = apdu[apdu.length - 1] & 0xff;
                    if (length == 0) length = 256;
                }
                response = readBinary(offset, length);
            }
            else if (insUnsigned == 0xB2) { response = SW_FILE_NOT_FOUND; }
            else if (insUnsigned == 0xA8) {
                // A8 answers 6A82 unless state is 4.
                response = SW_FILE_NOT_FOUND;
                if (state == 4) {
                    state = 5;
                    // Template 77 holding tags 82 and 94
                    byte[] aip = wrapTlv(new byte[]{0x00, 0x00}, 0x82);
                    // The body becomes 82 02 00 00 94 04 08 01 01 00, ten bytes in all.
                    byte[] afl = wrapTlv(new byte[]{0x08, 0x01, 0x01, 0x00}, 0x94);
                    byte[] body = new byte[aip.length + afl.length];
                    System.arraycopy(aip, 0, body, 0, aip.length);
                    System.arraycopy(afl, 0, body, aip.length, afl.length);
                    // Wrapping gives 77 0A followed by the body, and the appended 90 00 makes a
                    // 14-byte response.
                    byte[] tlv = wrapTlv(body, 0x77);
                    response = Arrays.copyOf(tlv, tlv.length + 2);
                    response[response.length - 2] = (byte) 0x90;
                    response[response.length - 1] = (byte) 0x00;
                }
            }

            else {
                Log.w("VirtualCardHCE", "INS not supported: " + String.format("%02X", insUnsigned));
                response = SW_INS_NOT_SUPPORTED;
            }
            Log.d("VirtualCardHCE", "APDU ◄ " + toHex(response));
            return response;

        } catch (Exception e) {
            Log.e("VirtualCardHCE", "processCommandApdu", e);
            return SW_UNKNOWN;
        }
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  handleSelect
    // ═════════════════════════════════════════════════════════════════════════
    public final byte[] handleSelect(byte p1, byte[] apdu) {
        int p1i = p1 & 0xFF;

        // ── SELECT BY DF NAME ────────────────────────────────────────────────
        if (p1i == 0x04) {
            // A SELECT by name needs at least the header, Lc and one data byte.
            if (apdu.length < 6) return SW_FILE_NOT_FOUND;
            int lc  = apdu[4] & 0xFF;
            // When Lc claims more bytes than were sent, the select is rejected. Only Lc bytes are
            // copied, so a trailing Le byte is ignored.
            if (apdu.length < 5 + lc) return SW_FILE_NOT_FOUND;
            byte[] aid = Arrays.copyOfRange(apdu, 5, 5 + lc);

            if (Arrays.equals(aid, PPSE_AID)
                    || Arrays.equals(aid, ALT_AID)) {
                // PPSE and the alternate AID are not supported
                return SW_FILE_NOT_FOUND;
            }

            if (Arrays.equals(aid, NDEF_AID)) {
                // Without a message to serve, the application select is refused, so a reader sees
                // no NDEF tag.
                if (ndefMessage == null) {
                    Log.w("VirtualCardHCE", "NDEF SELECT: sNdefMessageBytes is null — returning 6A82");
                    return SW_FILE_NOT_FOUND;
                }
                state = 1;
                byte[] dfName    = NDEF_AID;
                byte[] dfNameTlv = wrapTlv(dfName, 0x84);
                // The FCI is 6F 09 84 07 followed by the seven AID bytes, and 90 00 is then
                // appended for a 13-byte answer.
                byte[] adfFci    = wrapTlv(dfNameTlv, 0x6F);
                byte[] fciResponse = Arrays.copyOf(adfFci, adfFci.length + 2);
                fciResponse[adfFci.length]     = (byte) 0x90;
                fciResponse[adfFci.length + 1] = (byte) 0x00;
                return fciResponse;
            }

            return SW_FILE_NOT_FOUND;
        }

        // ── SELECT BY FILE ID ────────────────────────────────────────────────
        if (p1i != 0x00 && p1i != 0x02)
            return SW_UNKNOWN;

        // File selects by ID are refused until an application select has moved state off 0.
        if (state == 0) return SW_FILE_NOT_FOUND;
        if (apdu.length < 7) return SW_FILE_NOT_FOUND;

        // The first two bytes after Lc are taken as the file ID without checking that Lc is 2.
        byte[] fileId = new byte[]{apdu[5], apdu[6]};

        if (Arrays.equals(fileId, CC_FILE_ID)) {
            state = 2; return SW_OK;
        }
        // The NDEF file can be selected only while a message is set, matching the check made at
        // application select.
        if (Arrays.equals(fileId, NDEF_FILE_ID) && ndefMessage != null) {
            state = 3; return SW_OK;
        }
        return SW_FILE_NOT_FOUND;
    }

    // ═════════════════════════════════════════════════════════════════════════
    //  readBinary
    // ═════════════════════════════════════════════════════════════════════════
    public final byte[] readBinary(int offset, int expectedLe) {
        byte[] file;
        boolean isNdef = false;

        // The file content is chosen by state. Any state other than 2 or 3 answers 6A82, so READ
        // BINARY fails before a file select.
        switch (state) {

            case 2: // NDEF_CC_SELECTED
                file = new byte[]{
                        (byte) 0x00, (byte) 0x0F,   //  CCLEN = 15
                        (byte) 0x20,                 //  Mapping Version v2.0
                        (byte) 0x00, (byte) 0xFF,    //  MLe = 255
                        (byte) 0x00, (byte) 0x34,    //  MLc = 52
                        (byte) 0x04, (byte) 0x06,    //  TLV: tag=04, len=06
                        NDEF_FILE_ID[0], NDEF_FILE_ID[1],
                        (byte) 0x07, (byte) 0xFF,    //  max NDEF size — 2047 bytes
                        (byte) 0x00,                 //  read: open
                        (byte) 0xFF                  //  write: none
                };
                break;

            case 3: // NDEF_FILE_SELECTED
                byte[] ndef = ndefMessage;
                if (ndef == null) return SW_FILE_NOT_FOUND;
                // Prepend 2-byte NLEN
                file = new byte[2 + ndef.length];
                // NLEN is the message length in big-endian order. A 300-byte message gives 01 2C.
                file[0] = (byte)((ndef.length >> 8) & 0xFF);
                file[1] = (byte)( ndef.length        & 0xFF);
                System.arraycopy(ndef, 0, file, 2, ndef.length);
                isNdef = true;
                break;

            default:
                return SW_FILE_NOT_FOUND;
        }

        // An offset at or past the end gives 6B00. For example, offset 15 on the 15-byte CC file.
        if (offset >= file.length) return SW_WRONG_P1P2;

        int maxRead = file.length - offset;
        // Le 0 reads the whole remainder, and any other Le is clipped to what remains. File 32,
        // offset 30 and Le 255 yield 2 bytes.
        int readLen = (expectedLe == 0) ? maxRead : Math.min(expectedLe, maxRead);

        // Reading beyond the 2-byte NLEN header counts as the card having been read
        if (isNdef && offset + readLen > 2) {
            cardWasRead = true;
        }

        // The response is the data slice followed by 90 00.
        byte[] result = new byte[readLen + 2];
        System.arraycopy(file, offset, result, 0, readLen);
        result[result.length - 2] = (byte) 0x90;
        result[result.length - 1] = (byte) 0x00;
        return result;
    }

    // ── TLV helpers ──────────────────────────────────────────────────────────


    public static byte[] wrapTlv(byte[] value, int tag) {
        int len = value.length;
        // Lengths under 128 use one length byte. A 10-byte value with tag 77 becomes 77 0A plus
        // the value. Longer values use 81 and one length byte, so 200 bytes become tag, 81, C8.
        if (len < 128) {
            byte[] r = new byte[len + 2];
            r[0] = (byte) tag;
            r[1] = (byte) len;
            System.arraycopy(value, 0, r, 2, len);
            return r;
        } else {
            byte[] r = new byte[len + 3];
            r[0] = (byte) tag;
            r[1] = (byte) 0x81;
            r[2] = (byte) len;
            System.arraycopy(value, 0, r, 3, len);
            return r;
        }
    }

    // ── Deactivation ─────────────────────────────────────────────────────────

    @Override
    public final void onDeactivated(int reason) {
        Log.d("VirtualCardHCE", "onDeactivated reason=" + reason
                + " cardWasRead=" + cardWasRead);

        // The listener is told only when content past NLEN was served during this tap. The event
        // is posted to the main looper rather than run on the service's thread.
        if (cardWasRead) {
            CardListener listener = cardListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(
                        new CardEventTask(listener, (byte) 11));
            }
        }
        // Full reset — next tap starts clean
        state       = 0;
        // Resetting both fields means the next tap must select the application and files again
        // before any read succeeds.
        cardWasRead = false;
    }

    // ── hex util ─────────────────────────────────────────────────────────────
    public static String toHex(byte[] b) {
        // Each byte is written as two hex digits and a space, and trim drops the final space, so
        // 90 00 becomes "90 00".
        StringBuilder sb = new StringBuilder(b.length * 3);
        for (byte x : b) sb.append(String.format("%02X ", x));
        return sb.toString().trim();
    }
}
