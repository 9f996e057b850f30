/*
 * Immutable pairing of a Class with a ValueHandler, with no checks on either field.
 */
package unnamed;

public final class TypeHandlerBinding {
    public final Class type;
    public final ValueHandler handler;

    public TypeHandlerBinding(Class type, ValueHandler handler) {
        this.type = type;
        this.handler = handler;
    }
}
