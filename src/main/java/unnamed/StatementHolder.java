package unnamed;

/**
 * Holds the object whose bound arguments a query carries.
 */
public final class StatementHolder {
    public Object target;
}
