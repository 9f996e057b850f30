/*
 * Handles an SQLite corruption report. It makes sure the shared holder wraps the reported
 * database, logs the report and deletes the database files. A closed database loses only its main
 * file. An open one is closed first, and then its attached files are deleted, or its main file
 * when the attached list could not be read.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {

    public final Dispatcher fileDeleter;
    public final DbRefHolder holder;

    public CorruptionHandler(DbRefHolder serviceHost, Dispatcher dispatcher) {
        this.fileDeleter = dispatcher;
        this.holder = serviceHost;
    }

    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        dbObj.getClass();
        DatabaseHolder db2 = (DatabaseHolder) this.holder.wrapper;
        // The cached wrapper is replaced when it is missing or wraps a different database, so the
        // holder tracks the one reported.
        if (db2 == null || !db2.database.equals(dbObj)) {
            db2 = new DatabaseHolder(dbObj);
            this.holder.wrapper = db2;
        }
        SQLiteDatabase db = db2.database;
        this.fileDeleter.getClass();
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + db2 + ".path");
        // For a closed database only the main file is deleted, and a null path means no file is
        // deleted.
        if (!db.isOpen()) {
            String path = db.getPath();
            if (path != null) {
                Dispatcher.deleteFile(path);
                return;
            }
            return;
        }
        List<Pair<String, String>> attachedDbs = null;
        try {
            try {
                // The attached list is read before closing. A SQLiteException leaves it null, so
                // the finally block deletes the main path instead.
                attachedDbs = db.getAttachedDbs();
            } catch (SQLiteException unused) {
            }
            try {
                db2.close();
            } catch (Exception e) {
                // only an IOException from closing is ignored
                if (!(e instanceof IOException)) {
                    throw e;
                }
            }
        } finally {
            // Deletion sits in finally, so the files are removed even when close throws a non-IO
            // exception.
            if (attachedDbs != null) {
                for (Pair<String, String> pair : attachedDbs) {
                    Object obj = pair.second;
                    obj.getClass();
                    Dispatcher.deleteFile((String) obj);
                }
            } else {
                String path2 = db.getPath();
                if (path2 != null) {
                    Dispatcher.deleteFile(path2);
                }
            }
        }
    }
}
