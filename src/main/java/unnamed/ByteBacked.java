/*
 * Thin subclass that hands its byte straight to the AbstractBackend constructor and adds nothing.
 */
package unnamed;

public final class ByteBacked extends AbstractBackend {
    public ByteBacked(byte b) {
        super(b);
    }
}
