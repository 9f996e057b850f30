/*
 * A CodecFailure built from an IllegalStateException and a CodecInfo, both passed unchanged to the
 * superclass.
 */
package unnamed;

public final class WrappedIllegalStateException extends CodecFailure {
    public WrappedIllegalStateException(IllegalStateException exception, CodecInfo decoder) {
        super(exception, decoder);
    }
}
