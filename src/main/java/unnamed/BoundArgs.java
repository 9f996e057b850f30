package unnamed;

/**
 * The arguments bound to a query, by 1-based position: a type code (1 long, 2 double, 3 string,
 * 4 blob, 5 null) and one array per kind of value.
 */
public final class BoundArgs {
    public int[] types;
    public long[] longValues;
    public double[] doubleValues;
    public String[] stringValues;
    public byte[][] blobValues;
}
