package unnamed;

/**
 * The query a cursor factory binds before it builds the cursor.
 */
public final class QueryContext {
    public StatementHolder statement;
}
