package unnamed;

/**
 * An open connection to a SQLite database.
 */
public interface SqlConnection {
    Statement prepare(String sql);
}
