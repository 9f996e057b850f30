/*
 * Holds two separate NoOpSubclass instances shared through static fields; reset does nothing here.
 */
package unnamed;

public abstract class SharedEmpties {
    public static final NoOpSubclass emptyPrimary = new NoOpSubclass();
    public static final NoOpSubclass emptySecondary = new NoOpSubclass();

    public void reset() {
    }
}
