package unnamed;

/**
 * Marks the flag suppliers that also choose module versions.
 */
public interface FlagSupplierBase {
}
