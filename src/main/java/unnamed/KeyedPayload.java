package unnamed;

public final class KeyedPayload {
    public final KeyMaterial key;
    public final byte[] payload;

    public KeyedPayload(KeyMaterial keyMaterial, byte[] bArr) {
        this.key = keyMaterial;
        this.payload = bArr;
    }
}
