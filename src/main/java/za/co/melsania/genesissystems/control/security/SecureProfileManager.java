package za.co.melsania.genesissystems.control.security;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import za.co.melsania.genesissystems.model.EncryptedProfile;

/**
 * Biometric profiles: a profile's data is encrypted with its own AES key, and that key is wrapped
 * with the device's master RSA key kept in the Android key store. The master key's private half
 * can only be used after a strong biometric check, so a profile opens only behind the fingerprint.
 */
public class SecureProfileManager {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String MASTER_ALIAS = "genesis_profile_master";
    /** RSA-OAEP with SHA-256 and MGF1 over SHA-1, the padding the key store supports for unwrapping. */
    public final OAEPParameterSpec OAEP_SPEC = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
    private final Context context;

    public SecureProfileManager(Context context) {
        this.context = context;
    }

    public boolean masterKeyExists() {
        try {
            KeyStore store = KeyStore.getInstance(KEY_STORE);
            store.load(null);
            return store.containsAlias(MASTER_ALIAS);
        } catch (Exception e) {
            return false;
        }
    }

    /** Creates the master key pair; its private key needs a strong biometric check for each use. */
    public void generateMasterKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE);
        generator.initialize(new KeyGenParameterSpec.Builder(MASTER_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(2048)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .setUserAuthenticationRequired(true)
                .setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG)
                .setInvalidatedByBiometricEnrollment(true)
                .build());
        generator.generateKeyPair();
    }

    public PrivateKey getPrivateKey() throws Exception {
        KeyStore store = KeyStore.getInstance(KEY_STORE);
        store.load(null);
        return (PrivateKey) store.getKey(MASTER_ALIAS, null);
    }

    private PublicKey getPublicKey() throws Exception {
        KeyStore store = KeyStore.getInstance(KEY_STORE);
        store.load(null);
        return store.getCertificate(MASTER_ALIAS).getPublicKey();
    }

    /** Encrypts a profile's data (JSON) with a new AES-GCM key, wrapped with the master key. */
    public EncryptedProfile enrollProfile(String profileId, String name, String group, String data) throws Exception {
        if (!masterKeyExists()) generateMasterKey();
        KeyGenerator aes = KeyGenerator.getInstance("AES");
        aes.init(256);
        SecretKey key = aes.generateKey();
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.ENCRYPT_MODE, key);
        byte[] ciphertext = gcm.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // The public half comes out of the key store as a plain key, so wrapping needs no biometric.
        PublicKey publicKey = java.security.KeyFactory.getInstance(getPublicKey().getAlgorithm())
                .generatePublic(new java.security.spec.X509EncodedKeySpec(getPublicKey().getEncoded()));
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
        rsa.init(Cipher.WRAP_MODE, publicKey, OAEP_SPEC);
        return new EncryptedProfile(profileId, name, group, rsa.wrap(key), gcm.getIV(), ciphertext);
    }
}
