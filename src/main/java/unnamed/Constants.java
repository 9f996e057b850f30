/*
 * Holds one shared TypeCode, built from the byte 20 when the class loads.
 */
package unnamed;

public abstract class Constants {
    public static final TypeCode typeCode = new TypeCode((byte) 20);
}
