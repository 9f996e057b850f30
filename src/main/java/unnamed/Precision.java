package unnamed;

/**
 * The precision divisions of segment counts are made with.
 */
public final class Precision {
    public static final int level = 0;
}
