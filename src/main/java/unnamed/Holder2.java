package unnamed;

/**
 * A shared instance.
 */
public final class Holder2 {
    public static final Holder2 c = new Holder2();
}
