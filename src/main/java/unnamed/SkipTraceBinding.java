/*
 * SyncTask carrying a SpanExtras root. SKIP_TRACE is named "<skip trace>", gets a random UUID with
 * an id derived from it by idFor, and uses the EMPTY extras. resolve combines the root with EMPTY,
 * which gives back the root itself.
 */
package unnamed;

import java.util.Set;
import java.util.UUID;

public final class SkipTraceBinding extends SyncTask
{
    public static final SkipTraceBinding SKIP_TRACE;
    public final SpanExtras root;
    
    static {
        UUID randomUUID;
        SKIP_TRACE = new SkipTraceBinding("<skip trace>", randomUUID = UUID.randomUUID(), idFor(randomUUID), SpanExtrasBuilder.EMPTY, SyncStateFactory.create());
    }
    
    public SkipTraceBinding(final String s, final UUID uuid, final String s2, final SpanExtras spanExtras, final SyncState syncState) {
        super(s, uuid, s2, syncState);
        // spanExtras must be non-null since its payload is read, and that payload goes through
        // Checks2.checkNotNull.
        Checks2.checkNotNull(spanExtras.payload);
        this.root = spanExtras;
    }
    
    @Override
    public final SpanExtras resolve() {
        final SpanExtras e = SpanExtrasBuilder.EMPTY;
        final SpanExtras root = this.root;
        root.getClass();
        final SpanExtras e2 = SpanExtrasBuilder.EMPTY;
        // An EMPTY root returns EMPTY; otherwise, as the other side is EMPTY, the root is returned
        // as is.
        if (root != e2) {
            e.getClass();
            if (e == e2) {
                return root;
            }
            final Set set = SetUtils.setOf(2, root, e);
            if (set.isEmpty()) {
                return e2;
            }
            if (set.size() == 1) {
                return (SpanExtras)set.iterator().next();
            }
            // For a merge, binding counts along each extras' parent chain size the table, and a
            // key seen twice fails checkArgument with "Duplicate bindings".
            int n = 0;
            for (SpanExtras extras : (Set<SpanExtras>)set) {
                do {
                    n += extras.bindings.size;
                    extras = extras.parent;
                } while (extras != null);
            }
            if (n == 0) {
                return SpanExtrasBuilder.EMPTY;
            }
            final EntryTable table = new EntryTable(n);
            for (SpanExtras extras : (Set<SpanExtras>)set) {
                do {
                    for (int i = 0; i < extras.bindings.size; ++i) {
                        Checks2.checkArgument(table.put((BindingKey)extras.bindings.keyAt(i), extras.bindings.valueAt(i)) == null, "Duplicate bindings: %s", extras.bindings.keyAt(i));
                    }
                    extras = extras.parent;
                } while (extras != null);
            }
            return new SpanExtrasBuilder(null, table).build();
        }
        return e;
    }
}
