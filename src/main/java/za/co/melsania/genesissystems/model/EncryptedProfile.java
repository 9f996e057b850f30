package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class EncryptedProfile implements Serializable {
    public String GROUP = "";
    public String NAME = "";
    public String profileId = "";
    public byte[] ciphertext;
    public byte[] iv;
    public byte[] wrappedAesKey;

    public EncryptedProfile(String profileId, String name, String group, byte[] wrappedAesKey, byte[] iv, byte[] ciphertext) {
        this.profileId = profileId;
        this.NAME = name;
        this.GROUP = group;
        this.wrappedAesKey = wrappedAesKey;
        this.iv = iv;
        this.ciphertext = ciphertext;
    }
}
