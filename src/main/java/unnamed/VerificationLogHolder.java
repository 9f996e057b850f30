/*
 * Holds a single static ByteDelimiter created at class load for shared use.
 */
package unnamed;

public abstract class VerificationLogHolder {
    public static final ByteDelimiter logger = new ByteDelimiter("PhoneskyVerificationUtils", (byte) 3);
}
