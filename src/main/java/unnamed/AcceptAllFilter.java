/*
 * Singleton filter that accepts every context; accepts only dereferences the context and the
 * shared delegate, so a null in either throws.
 */
package unnamed;

public final class AcceptAllFilter extends BaseFilter {
    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter();

    public static final FilterDelegate delegate = FilterDefaults.DEFAULT;

    @Override
    public final boolean accepts(FilterContext context) {
        context.getClass();
        delegate.getClass();
        return !false;
    }
}
