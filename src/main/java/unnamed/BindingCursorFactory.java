/*
 * SQLite cursor factory that, when the database creates a cursor, binds the argument values held
 * in the QueryContext's statement onto that SQLiteQuery, then wraps it in a plain SQLiteCursor.
 * The arguments sit in parallel arrays indexed by bind position: one type code per slot plus long,
 * double, string and blob values.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

public final class BindingCursorFactory implements SQLiteDatabase.CursorFactory
{
    public final QueryContext holder;
    
    public BindingCursorFactory(final QueryContext holder) {
        this.holder = holder;
    }
    
    @Override
    public final Cursor newCursor(final SQLiteDatabase database, final SQLiteCursorDriver cursorDriver, final String s, final SQLiteQuery sqLiteQuery) {
        // Read on each newCursor call, so the values bound are whatever statement.target holds at
        // that moment.
        final StatementHolder statement = this.holder.statement;
        final StatementBinder binder = new QueryBinder(Objects.requireNonNull(sqLiteQuery));
        final BoundArgs args = (BoundArgs)statement.target;
        final int length = args.types.length;
        // Bind positions start at 1, so slot 0 of every array is skipped; types {0, 1, 3} binds
        // longValues[1] at 1 and stringValues[2] at 2. Codes outside 1 to 5 leave the position
        // unbound.
        for (int i = 1; i < length; ++i) {
            final int type = args.types[i];
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type == 5) {
                                binder.bindNull(i);
                            }
                        }
                        else {
                            final byte[] array = args.blobValues[i];
                            // getClass() raises NullPointerException when a slot marked as blob or
                            // string holds null.
                            array.getClass();
                            binder.bindBlob(array, i);
                        }
                    }
                    else {
                        final String s2 = args.stringValues[i];
                        s2.getClass();
                        binder.bindString(i, s2);
                    }
                }
                else {
                    // bindDouble and bindBlob take the value first and the index second, unlike
                    // bindLong and bindString.
                    binder.bindDouble(args.doubleValues[i], i);
                }
            }
            else {
                binder.bindLong(i, args.longValues[i]);
            }
        }
        return (Cursor)new SQLiteCursor(cursorDriver, s, sqLiteQuery);
    }
}
