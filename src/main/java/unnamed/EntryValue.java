package unnamed;

/**
 * A value of a linked map entry.
 */
public interface EntryValue {
}
