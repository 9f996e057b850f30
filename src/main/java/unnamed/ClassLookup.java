/*
 * Per-class lookup: reports whether an adapter exists and returns its RawMessageInfo.
 */
package unnamed;

public interface ClassLookup {

    boolean hasAdapter(Class cls);

    RawMessageInfo getAdapter(Class cls);
}
