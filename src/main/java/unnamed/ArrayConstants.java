package unnamed;

/**
 * Shared empty arrays.
 */
public abstract class ArrayConstants {
    public static final Object[] EMPTY_OBJECTS = new Object[0];
}
