package unnamed;

/**
 * A key of a linked map entry.
 */
public interface EntryKey {
}
