/*
 * Holds one shared instance whose cache StateHolder starts at the EMPTY record.
 */
package unnamed;

public final class SharedState {
    /**
     * Declared before INSTANCE, so it is already set when INSTANCE's cache field reads it.
     */
    public static final StateRecord EMPTY = new StateRecord(true, null, null);
    public static final SharedState INSTANCE = new SharedState();
    public final StateHolder cache = new StateHolder(SharedState.EMPTY);
}
