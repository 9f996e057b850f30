package unnamed;

/**
 * The network request a work spec requires, kept in its serialized form.
 */
public final class NetworkRequestSpec {
    public final byte[] bytes;

    public NetworkRequestSpec(byte[] bytes) {
        this.bytes = bytes;
    }
}
