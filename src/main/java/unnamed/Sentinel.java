/*
 * Three distinct, fieldless marker instances that can only be told apart by reference identity.
 */
package unnamed;

public final class Sentinel implements DefaultMarker {

    public static final Sentinel PRIMARY = new Sentinel();

    public static final Sentinel SECONDARY = new Sentinel();

    public static final Sentinel TERTIARY = new Sentinel();
}
