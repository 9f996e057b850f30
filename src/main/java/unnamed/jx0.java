package unnamed;

/**
 * A loader: M its fatal error, H its current load.
 */
public final class jx0 {
    public Object M;
    public Object H;
}
