/*
 * Resolves a column name to its index on a statement; when the name is unknown, it reports the
 * failure with every available column name.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ColumnIndexHelper {
    public final static int getColumnIndex(Statement statement, String name) {
        statement.getClass();
        int index = ColumnLookup.indexOf(statement, name);
        // A negative result from the lookup means no match, so the column names are collected in
        // order for the error message.
        if (index >= 0) {
            return index;
        }
        int columnCount = statement.getColumnCount();
        ArrayList arrayList = new ArrayList(columnCount);
        for (int i = 0; i < columnCount; i++) {
            arrayList.add(statement.getColumnName(i));
        }
        MultiHandler.throwIllegalArgumentWithValues("Column '", name, "' does not exist. Available columns: [", CollectionUtils.joinToString(arrayList, null, null, null, null, 63), ']');
        return 0;
    }
}
