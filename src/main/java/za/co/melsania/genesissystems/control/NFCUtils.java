package za.co.melsania.genesissystems.control;

import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ResultUtils;

public class NFCUtils {

    private static final String NFC_KEY_SEED = "NFC_CARD_KEY_PLACEHOLDER";

    public static byte[] buildReadApdu(int offset, int length) {
        // READ BINARY: CLA INS P1-P2 (offset) Le.
        return new byte[] {0x00, (byte) 0xB0, (byte) (offset >> 8), (byte) offset, (byte) length};
    }

    private static byte[] buildSelectAidApdu(byte[] aid) {
        byte[] apdu = new byte[6 + aid.length];
        apdu[0] = 0x00;
        apdu[1] = (byte) 0xA4;
        apdu[2] = 0x04;
        apdu[3] = 0x00;
        apdu[4] = (byte) aid.length;
        System.arraycopy(aid, 0, apdu, 5, aid.length);
        apdu[apdu.length - 1] = 0x00;
        return apdu;
    }

    public static byte[] buildSelectApdu(String aid) {
        byte[] aidBytes = aid.getBytes(StandardCharsets.UTF_8);
        byte[] apdu = new byte[5 + aidBytes.length];
        apdu[0] = 0x00;
        apdu[1] = (byte) 0xA4;
        apdu[2] = 0x04;
        apdu[3] = 0x00;
        apdu[4] = (byte) aidBytes.length;
        System.arraycopy(aidBytes, 0, apdu, 5, aidBytes.length);
        return apdu;
    }

    public static NdefMessage buildTextNdefMessage(String text) {
        byte[] typeBytes = "text/plain".getBytes(StandardCharsets.US_ASCII);
        byte[] id = new byte[0];
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        NdefRecord record = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, typeBytes, id, payload);
        return new NdefMessage(new NdefRecord[]{record});
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(":");
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static String decodePayload(byte[] payload) {
        String text = new String(payload, StandardCharsets.UTF_8)
                .replaceAll("\\p{Cntrl}", "").trim();
        if (text.isEmpty()) {
            return bytesToHex(payload);
        }
        return text;
    }

    public static String decryptNfcPayload(String ciphertextHex) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] ciphertext = new byte[ciphertextHex.length() / 2];
        for (int i = 0; i < ciphertextHex.length(); i += 2) {
            ciphertext[i / 2] = (byte) ((Character.digit(ciphertextHex.charAt(i), 16) << 4)
                    + Character.digit(ciphertextHex.charAt(i + 1), 16));
        }
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, nfcKey(), nfcIv());
        return new String(cipher.doFinal(ciphertext), StandardCharsets.UTF_8);
    }

    public static String determineTagType(String[] techs) {
        for (String tech : techs) {
            switch (tech) {
                case "android.nfc.tech.IsoDep":
                    return "Type 4 (ISO-DEP)";
                case "android.nfc.tech.MifareClassic":
                    return "MIFARE Classic";
                case "android.nfc.tech.MifareUltralight":
                    return "MIFARE Ultralight (Type 2)";
                case "android.nfc.tech.NfcA":
                    return "Type 1/2 (NFC-A)";
                case "android.nfc.tech.NfcB":
                    return "Type 4B (NFC-B)";
                case "android.nfc.tech.NfcF":
                    return "Type 3 (FeliCa)";
                case "android.nfc.tech.NfcV":
                    return "Type 5 (ISO 15693)";
                case "android.nfc.tech.Ndef":
                    return "NDEF-formatted tag";
            }
        }
        return "Unknown";
    }

    public static String encryptNfcPayload(String plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, nfcKey(), nfcIv());
        byte[] ciphertext = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(ciphertext.length * 2);
        for (byte b : ciphertext) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    public static boolean formatAndWriteNdefTag(Tag tag, String text) {
        NdefMessage message = buildTextNdefMessage(text);
        NdefFormatable formatable = NdefFormatable.get(tag);
        if (formatable == null) {
            Log.w("ACME-APP", "formatAndWriteNdefTag: NdefFormatable.get returned null");
            return false;
        }
        try {
            formatable.connect();
            formatable.format(message);
            Log.i("ACME-APP", "formatAndWriteNdefTag: success");
            return true;
        } catch (IOException | FormatException e) {
            Log.e("ACME-APP", "formatAndWriteNdefTag: " + e.getMessage());
            return false;
        } finally {
            try { formatable.close(); } catch (IOException ignored) {}
        }
    }

    public static String generateCardNo(String cardUid) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(NFC_KEY_SEED.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] raw = mac.doFinal(cardUid.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(20);
        for (int i = 0; i < 10; i++) hex.append(String.format("%02X", raw[i]));
        return hex.toString();
    }

    public static boolean isIsoDepCompatible(Tag tag) {
        for (String tech : tag.getTechList()) {
            if (tech.equals("android.nfc.tech.IsoDep")) return true;
        }
        return false;
    }

    public static boolean isIsoDepSuccess(byte[] response) {
        return response != null && response.length >= 2
                && (response[response.length - 2] & 0xFF) == 0x90
                && (response[response.length - 1] & 0xFF) == 0x00;
    }

    public static boolean isMifareClassicCompatible(Tag tag) {
        for (String tech : tag.getTechList()) {
            if (tech.equals("android.nfc.tech.MifareClassic")) return true;
        }
        return false;
    }

    public static boolean isMifareUltralightCompatible(Tag tag) {
        for (String tech : tag.getTechList()) {
            if (tech.equals("android.nfc.tech.MifareUltralight")) return true;
        }
        return false;
    }

    public static boolean isNdefCompatible(Tag tag) {
        for (String tech : tag.getTechList()) {
            if (tech.equals("android.nfc.tech.Ndef")) return true;
        }
        return false;
    }

    public static boolean isNdefFormatable(Tag tag) {
        for (String tech : tag.getTechList()) {
            if (tech.equals("android.nfc.tech.NdefFormatable")) return true;
        }
        return false;
    }

    private static IvParameterSpec nfcIv() {
        return new IvParameterSpec(new byte[16]);
    }

    private static SecretKeySpec nfcKey() throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(NFC_KEY_SEED.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] key = mac.doFinal(new byte[0]);
        return new SecretKeySpec(key, "AES");
    }

    public static String parseIsoDepResponse(byte[] response) {
        if (response == null || response.length < 2) return "";
        return bytesToHex(Arrays.copyOf(response, response.length - 2));
    }

    public static String parseNdefMessage(NdefMessage message) {
        StringBuilder sb = new StringBuilder();
        Log.d("NFC_NDEF", "Records: " + message.getRecords().length);
        for (NdefRecord record : message.getRecords()) {
            byte[] payload = record.getPayload();
            Log.d("NFC_NDEF", "" + record.getTnf() + " type=" + bytesToHex(record.getType()) +
                    " payload=" + (payload == null ? "null" : payload.length == 0 ? "empty" : bytesToHex(payload)));

            if (payload == null || payload.length == 0) continue;

            switch (record.getTnf()) {
                case NdefRecord.TNF_WELL_KNOWN:
                    if (Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                        int langLen = payload[0] & 0x3F;
                        if (langLen + 1 < payload.length) {
                            sb.append(new String(payload, langLen + 1, payload.length - langLen - 1, StandardCharsets.UTF_8));
                        } else {
                            sb.append(decodePayload(payload));
                        }
                    } else if (Arrays.equals(record.getType(), NdefRecord.RTD_URI)) {
                        sb.append(record.toUri());
                    } else if (Arrays.equals(record.getType(), NdefRecord.RTD_SMART_POSTER)) {
                        try {
                            sb.append(parseNdefMessage(new NdefMessage(payload)));
                        } catch (android.nfc.FormatException e) {
                            sb.append(decodePayload(payload));
                        }
                    } else {
                        sb.append(decodePayload(payload));
                    }
                    break;
                case NdefRecord.TNF_MIME_MEDIA:
                    sb.append(new String(payload, StandardCharsets.UTF_8));
                    break;
                case NdefRecord.TNF_ABSOLUTE_URI:
                    sb.append(new String(record.getType(), StandardCharsets.UTF_8));
                    sb.append(new String(payload, StandardCharsets.UTF_8));
                    break;
                case NdefRecord.TNF_EMPTY:
                    break;
                default:
                    sb.append(decodePayload(payload));
                    break;
            }
        }
        Log.d("NFC_NDEF", "parseNdefMessage result: " + sb);
        return sb.toString();
    }

    public static String readAllPayloads(Tag tag) {
        if (isNdefCompatible(tag)) {
            String payload = readNdefTag(tag);
            if (payload != null && !payload.trim().isEmpty()) {
                return payload.trim();
            }
        }

        if (isIsoDepCompatible(tag)) {
            String payload = readIsoDep(tag);
            if (payload != null && !payload.trim().isEmpty()) {
                return payload.trim();
            }
        }

        if (isMifareUltralightCompatible(tag)) {
            String payload = readMifareUltralight(tag);
            if (payload != null && !payload.trim().isEmpty()) {
                return payload.trim();
            }
        }

        if (isMifareClassicCompatible(tag)) {
            String payload = readMifareClassic(tag);
            if (payload != null && !payload.trim().isEmpty()) {
                return payload.trim();
            }
        }

        return readTagId(tag);
    }

    public static String readIsoDep(Tag tag) {
        try (IsoDep isoDep = IsoDep.get(tag)) {
            if (isoDep == null) return null;
            isoDep.connect();

            // NDEF Tag Application, then its Capability Container file (E103) and the NDEF file.
            byte[] selectResp = isoDep.transceive(buildSelectAidApdu(new byte[] {(byte) 0xD2, 0x76, 0x00, 0x00, (byte) 0x85, 0x01, 0x01}));
            if (!isIsoDepSuccess(selectResp)) {
                Log.w("ACME-APP", "readIsoDep: SELECT app failed: " + bytesToHex(selectResp));
                return null;
            }

            byte[] ccResp = isoDep.transceive(new byte[] {0x00, (byte) 0xA4, 0x00, 0x0C, 0x02, (byte) 0xE1, 0x03});
            if (!isIsoDepSuccess(ccResp)) {
                Log.w("ACME-APP", "readIsoDep: SELECT CC failed: " + bytesToHex(ccResp));
                return null;
            }

            byte[] readCcResp = isoDep.transceive(buildReadApdu(0, 0x0F));
            if (!isIsoDepSuccess(readCcResp) || readCcResp.length < 17) {
                Log.w("ACME-APP", "readIsoDep: READ CC failed: " + bytesToHex(readCcResp));
                return null;
            }
            byte[] ndefFileId = { readCcResp[9], readCcResp[10] };

            byte[] selectNdefApdu = new byte[7];
            selectNdefApdu[0] = 0x00;
            selectNdefApdu[1] = (byte) 0xA4;
            selectNdefApdu[2] = 0x00;
            selectNdefApdu[3] = 0x0C;
            selectNdefApdu[4] = 0x02;
            selectNdefApdu[5] = ndefFileId[0];
            selectNdefApdu[6] = ndefFileId[1];
            byte[] selectNdefResp = isoDep.transceive(selectNdefApdu);
            if (!isIsoDepSuccess(selectNdefResp)) {
                Log.w("ACME-APP", "readIsoDep: SELECT NDEF file failed: " + bytesToHex(selectNdefResp));
                return null;
            }

            byte[] readLenResp = isoDep.transceive(buildReadApdu(0, 2));
            if (!isIsoDepSuccess(readLenResp) || readLenResp.length < 4) {
                Log.w("ACME-APP", "readIsoDep: READ length failed: " + bytesToHex(readLenResp));
                return null;
            }
            int ndefLen = ((readLenResp[0] & 0xFF) << 8) | (readLenResp[1] & 0xFF);
            if (ndefLen == 0) return null;

            byte[] ndefBytes = new byte[ndefLen];
            int offset = 0;
            while (offset < ndefLen) {
                byte[] chunkResp = isoDep.transceive(
                        buildReadApdu(2 + offset, Math.min(0xF0, ndefLen - offset)));
                if (!isIsoDepSuccess(chunkResp)) {
                    Log.w("ACME-APP", "readIsoDep: READ data failed at offset " + offset
                            + ": " + bytesToHex(chunkResp));
                    return null;
                }
                System.arraycopy(chunkResp, 0, ndefBytes, offset, chunkResp.length - 2);
                offset += chunkResp.length - 2;
            }

            NdefMessage ndef = new NdefMessage(ndefBytes);
            Log.d("ACME-APP", "readIsoDep: parsed NDEF message OK");
            return parseNdefMessage(ndef);
        } catch (IOException | android.nfc.FormatException e) {
            ResultUtils.logException(e, new StringBuilder("readIsoDep: "), "ACME-APP");
            return null;
        }
    }

    public static String readMifareClassic(Tag tag) {
        try (MifareClassic mifare = MifareClassic.get(tag)) {
            if (mifare == null) return null;
            mifare.connect();
            StringBuilder sb = new StringBuilder();
            int sectorCount = mifare.getSectorCount();
            for (int sector = 0; sector < sectorCount; sector++) {
                if (mifare.authenticateSectorWithKeyA(sector, MifareClassic.KEY_DEFAULT)) {
                    int blockCount = mifare.getBlockCountInSector(sector);
                    for (int block = 0; block < blockCount; block++) {
                        byte[] data = mifare.readBlock(mifare.sectorToBlock(sector) + block);
                        sb.append(bytesToHex(data)).append("\n");
                    }
                }
            }
            return sb.toString().trim();
        } catch (IOException e) {
            Log.e("ACME-APP", "readMifareClassic: " + e.getMessage());
            return null;
        }
    }

    public static String readMifareUltralight(Tag tag) {
        try (MifareUltralight ultralight = MifareUltralight.get(tag)) {
            if (ultralight == null) return null;
            ultralight.connect();
            int maxPage = ultralight.getType() == MifareUltralight.TYPE_ULTRALIGHT_C ? 48 : 16;
            StringBuilder sb = new StringBuilder();
            for (int page = 4; page < maxPage; page += 4) {
                byte[] data = ultralight.readPages(page);
                if (data != null) {
                    sb.append(new String(data, StandardCharsets.UTF_8));
                }
            }
            String result = sb.toString().replace("\u0000", "").trim();
            return result.isEmpty() ? null : result;
        } catch (IOException e) {
            Log.e("ACME-APP", "readMifareUltralight: " + e.getMessage());
            return null;
        }
    }

    public static String readNdefTag(Tag tag) {
        Ndef ndef = Ndef.get(tag);
        if (ndef == null) return null;
        try {
            for (int attempt = 0; attempt < 3 && !ndef.isConnected(); attempt++) {
                try {
                    ndef.connect();
                } catch (IOException e) {
                    Log.w("ACME-APP", "NFC connect attempt " + (attempt + 1) + " failed: " + e.getMessage());
                    if (attempt == 2) {
                        Log.e("ACME-APP", "NFC FAILED TO READ NDEF-TAG after 3 attempts");
                        return null;
                    }
                    try { Thread.sleep(50); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
                }
            }
            NdefMessage message;
            try {
                message = ndef.getNdefMessage();
            } catch (android.nfc.FormatException e) {
                Log.e("ACME-APP", "NFC getNdefMessage failed, trying cached: " + e.getMessage());
                message = ndef.getCachedNdefMessage();
            }
            if (message == null) return null;
            return parseNdefMessage(message);
        } catch (IOException e) {
            Log.e("ACME-APP", "NFC FAILED TO READ NDEF-TAG: " + e.getMessage());
            return null;
        } finally {
            try { ndef.close(); } catch (IOException ignored) {}
        }
    }

    public static String readTagId(Tag tag) {
        return bytesToHex(tag.getId());
    }

    public static boolean writeNdefTag(Tag tag, String text) {
        NdefMessage message = buildTextNdefMessage(text);
        Ndef ndef = Ndef.get(tag);
        if (ndef == null) {
            Log.w("ACME-APP", "writeNdefTag: Ndef.get returned null");
            return false;
        }
        try {
            for (int attempt = 0; attempt < 3 && !ndef.isConnected(); attempt++) {
                try {
                    ndef.connect();
                } catch (IOException e) {
                    Log.w("ACME-APP", "NFC write connect attempt " + (attempt + 1) + " failed: " + e.getMessage());
                    if (attempt == 2) {
                        Log.w("ACME-APP", "writeNdefTag failed after 3 attempts, trying NdefFormatable");
                        return formatAndWriteNdefTag(tag, text);
                    }
                    try { Thread.sleep(50); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
                }
            }
            if (!ndef.isWritable()) {
                Log.w("ACME-APP", "writeNdefTag: tag is read-only");
                return false;
            }
            if (ndef.getMaxSize() < message.toByteArray().length) {
                Log.w("ACME-APP", "writeNdefTag: message too large for tag");
                return false;
            }
            ndef.writeNdefMessage(message);
            Log.i("ACME-APP", "writeNdefTag: success");
            return true;
        } catch (IOException | android.nfc.FormatException e) {
            Log.w("ACME-APP", "writeNdefTag failed (" + e.getMessage() + "), trying NdefFormatable");
            return formatAndWriteNdefTag(tag, text);
        } finally {
            try { ndef.close(); } catch (IOException ignored) {}
        }
    }

    /**
     * High-level write entry point.
     * Detects tag capabilities and delegates to the appropriate write method.
     */
    public static boolean writeTag(Tag tag, String text) {
        if (isNdefCompatible(tag)) {
            boolean ok = writeNdefTag(tag, text);
            if (!ok) {
                Log.w("ACME-APP", "writeTag: NDEF write failed, tag may be read-only or unsupported");
            }
            return ok;
        }
        if (isNdefFormatable(tag)) {
            return formatAndWriteNdefTag(tag, text);
        }
        Log.w("ACME-APP", "writeTag: tag does not support NDEF (techs: " + Arrays.toString(tag.getTechList()) + ")");
        return false;
    }
}
