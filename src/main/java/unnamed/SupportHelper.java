package unnamed;

public final class SupportHelper {
    /** The SQLite result code of a corrupt database. */
    public static final int CODE = 11;
}
