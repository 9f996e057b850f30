/*
 * ClassCastException subtype that only passes its message to the parent.
 */
package unnamed;

public final class TypeMismatchException extends ClassCastException {
    public TypeMismatchException(String detailMessage) {
        super(detailMessage);
    }
}
