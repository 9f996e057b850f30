package unnamed;

import android.database.sqlite.SQLiteProgram;

/**
 * Binds values onto a framework SQLite program.
 */
public final class QueryBinder implements StatementBinder {
    public final SQLiteProgram program;

    public QueryBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public final void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public final void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public final void bindDouble(double value, int index) {
        program.bindDouble(index, value);
    }

    @Override
    public final void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public final void bindBlob(byte[] value, int index) {
        program.bindBlob(index, value);
    }
}
