/*
 * Holds one shared DefaultHolder instance, created when the class first loads.
 */
package unnamed;

public abstract class Defaults {
    public static final DefaultHolder DEFAULT = new DefaultHolder();
}
