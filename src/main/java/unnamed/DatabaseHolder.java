package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps an open framework database.
 */
public final class DatabaseHolder {
    public final SQLiteDatabase database;

    public DatabaseHolder(SQLiteDatabase database) {
        this.database = database;
    }

    public final void close() {
        database.close();
    }

    @Override
    public final String toString() {
        return database.toString();
    }
}
