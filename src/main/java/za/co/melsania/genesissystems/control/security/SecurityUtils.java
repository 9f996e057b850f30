package za.co.melsania.genesissystems.control.security;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signed requests of the card payment gateway: its private key read from PEM text, and the request
 * body with the RSA2 (SHA256withRSA) signature of its sorted parameters.
 */
public class SecurityUtils {

    /**
     * A private key from PEM text, PKCS#8 ("BEGIN PRIVATE KEY") or PKCS#1 ("BEGIN RSA PRIVATE
     * KEY", put into a PKCS#8 envelope).
     */
    public static PrivateKey loadPrivateKey(String pem) throws Exception {
        boolean pkcs1 = pem.contains("BEGIN RSA PRIVATE KEY");
        byte[] der = Base64.decode(pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""), Base64.DEFAULT);
        if (pkcs1) der = pkcs1ToPkcs8(der);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    // PrivateKeyInfo ::= SEQUENCE { version 0, AlgorithmIdentifier rsaEncryption, OCTET STRING key }
    private static byte[] pkcs1ToPkcs8(byte[] pkcs1) {
        byte[] algorithm = {0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00};
        byte[] version = {0x02, 0x01, 0x00};
        byte[] octet = concat(new byte[]{0x04}, derLength(pkcs1.length), pkcs1);
        byte[] body = concat(version, algorithm, octet);
        return concat(new byte[]{0x30}, derLength(body.length), body);
    }

    private static byte[] derLength(int length) {
        if (length < 0x80) return new byte[]{(byte) length};
        if (length < 0x100) return new byte[]{(byte) 0x81, (byte) length};
        if (length < 0x10000) return new byte[]{(byte) 0x82, (byte) (length >> 8), (byte) length};
        return new byte[]{(byte) 0x83, (byte) (length >> 16), (byte) (length >> 8), (byte) length};
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        int at = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, at, p.length);
            at += p.length;
        }
        return out;
    }

    /**
     * The parameters as a JSON body plus "sign": the Base64 SHA256withRSA signature of
     * "k1=v1&k2=v2…" over the non-empty parameters in key order.
     */
    public static JSONObject buildRequestBodyWithSignature(TreeMap<String, String> parameters, PrivateKey key) throws Exception {
        StringBuilder content = new StringBuilder();
        JSONObject body = new JSONObject();
        for (Map.Entry<String, String> e : parameters.entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) continue;
            if (content.length() > 0) content.append('&');
            content.append(e.getKey()).append('=').append(e.getValue());
            body.put(e.getKey(), e.getValue());
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
        body.put("sign", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        return body;
    }
}
