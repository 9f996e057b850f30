package unnamed;

import android.database.sqlite.SQLiteException;

public final class StatementErrors {
    /**
     * Never returns: raises the SQLite error with its result code.
     */
    public static void raise(int code, String message) {
        throw new SQLiteException("Error code: " + code + ", message: " + message);
    }
}
